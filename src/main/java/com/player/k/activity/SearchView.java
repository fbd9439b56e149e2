/*
 * An activity that first asks Knk for a yes/no flag and only when the flag is true inflates its
 * layout, configures a WebView with a WebClient and a ChromeClient, and loads a mobile video site.
 * ChromeClient writes to the public fields dw, mp3 and mp4 and calls setLoadingProgress, so those
 * views must be bound before any page reports progress or a title. The back key walks the WebView
 * history before finishing, and onDestroy releases the WebView if one was created.
 */
package com.player.k.activity;

import android.app.Activity;
import android.os.Bundle;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.player.R;
import com.player.k.AppRater;
import com.player.k.Knk;
import com.player.k.Uv.Uvr;
import com.player.k.br.ChromeClient;
import com.player.k.br.WebClient;

import java.io.UnsupportedEncodingException;

public class SearchView extends Activity {

    public WebView webview;
    private WebClient webClient;
    private ChromeClient chromeClient;
    public Button mp3,mp4;
    /**
     * Static flag shared with the callback; it is reset to false on every onCreate and replaced by
     * the Knk result once that arrives.
     */
    public static Boolean ativo;
    public ProgressBar loadingProgress;
    public LinearLayout dw;

    // Decodes the part of a Base64 string before the first '='
    public static String d(String base64){
        String stringDecoded = null;
        // Splitting on '=' keeps only the text before the first '=', so padding and anything after
        // it are dropped, which is why NO_PADDING is passed to the decoder.
        String[] vetorDecoded = base64.split("=");
        try {
            byte[] data = Base64.decode(vetorDecoded[0], Base64.NO_PADDING);
            stringDecoded = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Stays null only when UTF-8 decoding throws.
        return stringDecoded;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ativo = false;
        // All view setup happens inside this asynchronous callback, so until it fires webview is
        // null, which is why onKeyDown and onDestroy check for null.
        new Knk(this).requestJson(new Knk.VolleyCallback() {
            @Override
            public void onSuccess(Boolean result) {
                ativo = result;
        // When the result is false no layout is set and no WebView exists, but Uvr below still
        // runs with the false flag.
        if (ativo) {
            AppRater.app_launched(SearchView.this);
        }
        if (ativo) {
            setContentView(R.layout.activity_search);
            webview = findViewById(R.id.webView);
            dw = findViewById(R.id.dw);
            mp3 = findViewById(R.id.button);
            mp4 = findViewById(R.id.button2);

            loadingProgress = findViewById(R.id.progressBar);
            WebSettings webSettings = webview.getSettings();
            webSettings.setJavaScriptEnabled(true);
            webSettings.setDomStorageEnabled(true);
            webSettings.setAllowFileAccess(true);

            webSettings.setLoadWithOverviewMode(true);
            webSettings.setUseWideViewPort(true);

            webSettings.setGeolocationEnabled(true);
            webSettings.setPluginState(WebSettings.PluginState.ON);


            webClient = new WebClient(SearchView.this);
            webview.setWebViewClient(webClient);

            chromeClient = new ChromeClient(SearchView.this);
            webview.setWebChromeClient(chromeClient);
            // Loading starts here; progress and title events then flow back through chromeClient
            // into setLoadingProgress and the dw bar.
            webview.loadUrl("https://m.youtube.com/");

        }
        // Runs on both branches, constructing Uvr with the flag before its static vrf is called.
        new Uvr(getApplicationContext(), ativo);
        Uvr.vrf();
            }
        });


    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (keyCode) {

                case KeyEvent.KEYCODE_BACK:
                    // Back navigates within page history while there is any; otherwise, or if the
                    // WebView was never created, the activity closes.
                    if (webview != null && webview.canGoBack()) {
                        webview.goBack();
                    }
                    else{
                        finish();
                    }
                    return true;

            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onDestroy() {
        if (webview != null) {
            webview.onPause();
            webview.destroy();
        }

        super.onDestroy();
    }
    /**
     * Called by ChromeClient on each progress change, so it is only reached after onCreate's
     * callback has bound loadingProgress.
     */
    public void setLoadingProgress(int progress)
    {
        // At 100 the bar is hidden and reset to 0 so the next load starts empty; for example 40
        // shows the bar at 40.
        if (progress == 100)
        {
            loadingProgress.setVisibility(View.GONE);
            loadingProgress.setProgress(0);
        }
        else
        {
            loadingProgress.setVisibility(View.VISIBLE);
            loadingProgress.setProgress(progress);
        }
    }



}
