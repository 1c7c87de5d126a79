// Stand-in for the transport runtime's logging helper (obfuscated f_2): tagged logs, and opening a URL.
package com.bumptech.glide;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

public final class f_2 {
    public static String r(String tag) {
        return "TRuntime." + tag;
    }

    public static void n(String tag, String message, Throwable error) {
        if (Log.isLoggable(r(tag), Log.ERROR)) {
            Log.e(r(tag), message, error);
        }
    }

    public static void l(String tag, String format, Object arg) {
        if (Log.isLoggable(r(tag), Log.DEBUG)) {
            Log.d(r(tag), String.format(format, arg));
        }
    }

    public static void v(Context context, String url) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
