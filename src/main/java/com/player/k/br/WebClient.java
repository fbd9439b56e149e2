/*
 * Decides which navigations stay inside SearchView's WebView: shouldOverrideUrlLoading guesses a
 * MIME type from the URL's extension and swallows audio and video links, keeps URLs on the video
 * site in the WebView, and hands the rest to the default handling. onLoadResource repeats the same
 * MIME guess per resource.
 */
package com.player.k.br;

import android.graphics.Bitmap;
import android.webkit.MimeTypeMap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.player.k.activity.SearchView;

import java.net.URLConnection;

public class WebClient extends WebViewClient {
    SearchView vsearchActivity;
    public WebClient(SearchView searchActivity){
        super();
        this.vsearchActivity = searchActivity;
    }


    @Override
    public void onLoadResource(WebView view, String url) {
        String extension = MimeTypeMap.getFileExtensionFromUrl(url);
        if (extension != null) {
            // The guesser works from a file name, so a dummy base name is prefixed to the
            // extension, e.g. "mp4" becomes "placeholder.mp4".
            String mimeType = URLConnection.guessContentTypeFromName("placeholder." + extension);
            if (mimeType != null) {

                if (!url.contains("sndcdn.com")&&!mimeType.contains("video") && !mimeType.contains("audio"))
                {

                }
            }
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        String extension = MimeTypeMap.getFileExtensionFromUrl(url);
        if (extension != null) {
            String mimeType = URLConnection.guessContentTypeFromName("placeholder." + extension);
            if (mimeType != null) {
                // Returning true marks the URL as handled, so the WebView never loads direct audio
                // or video links.
                if (mimeType.contains("video") || mimeType.contains("audio")) {
                    return true;
                }
            }
        }
        // URLs on the video site return false so the WebView loads them itself; all others go to
        // the superclass decision.
        if (!url.contains("youtube.com")) {
            return super.shouldOverrideUrlLoading(view, url);
        } else {

            return false;
        }

    }
    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);

    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view,url,favicon);

    }

}
