/*
 * Fetches the page at the URL with Jsoup off the main thread. On the main thread, it then gives
 * the first link whose href contains mp3 (type 0) or mp4 (any other type) to the system download
 * manager, saving the file under public Downloads and naming it after the page title.
 */
package com.player.k;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.widget.Toast;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

import java.io.IOException;

public class M3 extends AsyncTask<Void, Void, Document> {
    private Context context;
    private String url;
    private String extension;

    public M3(Context context, String url, int type) {
        this.context = context;
        this.url = url;
        this.extension = type == 0 ? "mp3" : "mp4";
    }

    @Override
    protected Document doInBackground(Void... params) {
        try {
            return Jsoup.connect(url).get();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected void onPostExecute(Document page) {
        // abs:href resolves the link against the page URL; a null page or no matching link leaves
        // an empty string and only a toast.
        String link = page == null ? "" : page.select("a[href*=" + extension + "]").attr("abs:href");
        if (link.isEmpty()) {
            Toast.makeText(context, "Download not found", Toast.LENGTH_LONG).show();
            return;
        }
        // A page titled abc123 with type 0 gives the file name abc123.mp3.
        String file = page.title() + "." + extension;
        ((DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(
                new DownloadManager.Request(Uri.parse(link)).setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, file));
        Toast.makeText(context, "Download started: " + file, Toast.LENGTH_LONG).show();
    }
}
