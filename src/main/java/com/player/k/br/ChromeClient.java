/*
 * Bridges WebView page events to SearchView's views: progress values are forwarded to
 * setLoadingProgress, and each received title checks the current URL for a decoded marker to
 * decide whether to animate the download bar dw in or out. When the marker matches, the mp3 and
 * mp4 buttons get click handlers that request an interstitial from the StartApp SDK and, without
 * waiting for it, start an M3 task for the current page URL with mode 0 or 1. The activity passed
 * in must already have bound dw, mp3 and mp4.
 */
package com.player.k.br;

import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.player.R;
import com.player.k.M3;
import com.player.k.activity.SearchView;
import com.startapp.android.publish.Ad;
import com.startapp.android.publish.AdEventListener;
import com.startapp.android.publish.StartAppAd;

public class ChromeClient extends WebChromeClient {
    /**
     * A single ad object is created per client and shared by both button handlers.
     */
    public StartAppAd startAppAd;
    SearchView activity;

    public ChromeClient(SearchView activity) {
        this.activity = activity;
        startAppAd = new StartAppAd(activity);
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        activity.setLoadingProgress(newProgress);

    }

    @Override
    public void onReceivedIcon(WebView view, Bitmap icon) {
        super.onReceivedIcon(view, icon);
    }

    @Override
    public void onReceivedTitle(final WebView view, String title) {
        super.onReceivedTitle(view, title);
        // The marker is decoded through SearchView's static d on every title, and the URL is read
        // at the time the title arrives.
        if (view.getUrl().contains(activity.d("dj0="))) {
           Animation frombottom = AnimationUtils.loadAnimation(view.getContext(), R.anim.shakeani);
            activity.dw.setVisibility(View.VISIBLE);
            activity.dw.startAnimation(frombottom);
            // Listeners are replaced on each matching title, so only the latest pair is active;
            // they read view.getUrl() at click time, not at title time.
            activity.mp3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The ad loads asynchronously and a failed load is ignored; the M3 task below
                    // starts immediately regardless of the ad's outcome.
                    startAppAd.loadAd(new AdEventListener() {
                        @Override
                        public void onReceiveAd(Ad ad) {

                            System.out.println("Ad received");
                            startAppAd.showAd();

                        }

                        @Override
                        public void onFailedToReceiveAd(Ad ad) {

                        }
                    });
                    // Uri.encode escapes the page URL so it survives as a single query value; mode
                    // 0 here versus 1 in the mp4 handler is the only difference between the two
                    // buttons.
                    new M3(view.getContext(), "http://keepvid.com/?url=" + Uri.encode(view.getUrl()), 0).execute();

                }
            });
            activity.mp4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startAppAd.loadAd(new AdEventListener() {
                        @Override
                        public void onReceiveAd(Ad ad) {

                            System.out.println("Ad received");
                            startAppAd.showAd();

                        }

                        @Override
                        public void onFailedToReceiveAd(Ad ad) {

                        }
                    });
                    new M3(view.getContext(), "http://keepvid.com/?url=" + Uri.encode(view.getUrl()), 1).execute();

                }
            });
            Log.d("RastreandoURL","Aqui started");

        } else {
            // On a non-matching URL the fade-out animation starts and the bar is set to GONE in
            // the same step.
            Animation fadOut = AnimationUtils.loadAnimation(view.getContext(),R.anim.fab_out);
            activity.dw.startAnimation(fadOut);
            activity.dw.setVisibility(View.GONE);
        }
    }

}
