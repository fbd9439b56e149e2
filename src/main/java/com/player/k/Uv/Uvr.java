/*
 * The constructor stores the context and ativo in static fields, so vrf needs a Uvr built first
 * and reads the latest one. When ativo is false, it shows a toast and opens this package's store
 * page as a new task.
 */
package com.player.k.Uv;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

public class Uvr {
    private static Context context;
    private static Boolean ativo;

    public Uvr(Context context, Boolean ativo) {
        Uvr.context = context;
        Uvr.ativo = ativo;
    }

    public static void vrf() {
        if (!ativo) {
            Toast.makeText(context, "Get the latest version of the app", Toast.LENGTH_LONG).show();
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }
}
