/*
 * Static helpers that parse the reply text into a new JSONObject on every call and read one key,
 * turning any exception into a default. It also reads the stored user id and loads images in the
 * background. getInstance lazily creates one shared instance.
 */
package app.prefs;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import org.json.JSONObject;

import java.io.InputStream;
import java.net.URL;
import java.time.Instant;
import java.util.Date;

/**
 * Stored user and JSON reply helpers. The helpers give "", 0 or null for a missing key or text
 * that is not JSON, since failure replies are parsed the same way as successful ones.
 */
public final class AppPrefs {
    public static AppPrefs instance;

    public static AppPrefs getInstance() {
        if (instance == null) {
            instance = new AppPrefs();
        }
        return instance;
    }

    public static boolean isSuccess(String json) {
        try {
            // False when success is missing or not a boolean; the string "true" also counts as
            // true.
            return new JSONObject(json).optBoolean("success");
        } catch (Exception e) {
            return false;
        }
    }

    public static String getString(String json, String key) {
        try {
            JSONObject object = new JSONObject(json);
            // isNull covers both a missing key and JSON null. Any other value is turned into text,
            // so 42 becomes "42" and a nested object becomes its JSON text.
            return object.isNull(key) ? "" : object.get(key).toString();
        } catch (Exception e) {
            return "";
        }
    }

    public static int getInt(String json, String key) {
        try {
            // optInt converts numeric strings and drops decimals, so 7.9 gives 7.
            return new JSONObject(json).optInt(key, 0);
        } catch (Exception e) {
            return 0;
        }
    }

    public static Date getDate(String json, String key) {
        try {
            // A missing key yields "", which Instant.parse rejects, so the result is null.
            return Date.from(Instant.parse(getString(json, key)));
        } catch (Exception e) {
            return null;
        }
    }

    public static String getUserId(Context context) {
        // Mode 0 is MODE_PRIVATE. When no user is stored this returns "", and MainActivity sends
        // that to fetchFollower unchanged.
        return context.getSharedPreferences("tf_prefs ", 0).getString("fg_follower_id", "");
    }

    /**
     * Downloads the image on a background thread and sets it on the view's thread.
     */
    public static void loadImage(Context context, String url, ImageView view) {
        new Thread(() -> {
            // try-with-resources closes the stream on every path. A null bitmap, from data that is
            // not an image, leaves the view unchanged.
            try (InputStream in = new URL(url).openStream()) {
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                if (bitmap != null) {
                    view.post(() -> view.setImageBitmap(bitmap));
                }
            } catch (Exception e) {
                android.util.Log.w("AppPrefs", "Image not loaded: " + url, e);
            }
        }).start();
    }
}
