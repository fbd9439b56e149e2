// Stand-in for the switch (answers the given JSON) and keepvid.com (a page titled with the
// video's v id, linking <id>.mp3 and <id>.mp4).
package stub;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;

public class Server {
    public static HttpServer start(int port, String json) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(port), 0);
        server.createContext("/", exchange -> {
            String body = json;
            if ("keepvid.com".equals(exchange.getRequestHeaders().getFirst("Host"))) {
                String id = exchange.getRequestURI().getQuery().replaceFirst(".*[?&]v=([^&]*).*", "$1");
                body = "<title>" + id + "</title><a href=/" + id + ".mp3>MP3</a><a href=/" + id + ".mp4>MP4</a>";
            }
            exchange.sendResponseHeaders(200, 0);
            exchange.getResponseBody().write(body.getBytes());
            exchange.close();
        });
        server.start();
        return server;
    }
}
