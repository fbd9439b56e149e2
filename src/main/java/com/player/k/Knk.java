/*
 * Fetches JSON from the knk_url string resource and passes the ativo field to the callback. It
 * passes false when that field is absent or the request fails, so a failure looks the same as
 * false.
 */
package com.player.k;

import android.content.Context;

import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.player.R;

public class Knk {
    private Context context;

    public interface VolleyCallback {
        void onSuccess(Boolean result);
    }

    public Knk(Context context) {
        this.context = context;
    }

    public void requestJson(VolleyCallback callback) {
        Volley.newRequestQueue(context).add(new JsonObjectRequest(context.getString(R.string.knk_url),
                response -> callback.onSuccess(response.optBoolean("ativo")), error -> callback.onSuccess(false)));
    }
}
