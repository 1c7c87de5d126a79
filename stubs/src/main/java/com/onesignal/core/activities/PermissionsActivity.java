// Stand-in for OneSignal's PermissionsActivity: hands results to the waiting callbacks, closes.
package com.onesignal.core.activities;

import android.app.Activity;
import android.content.pm.PackageManager;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Consumer;

public class PermissionsActivity extends Activity {
    /** Callbacks by permission, each told once whether it was granted. */
    public static final Map<String, Consumer<Boolean>> callbacks = new ConcurrentHashMap<>();

    public static void a(PermissionsActivity activity, String[] permissions, int[] grantResults) {
        for (int i = 0; i < permissions.length; i++) {
            Consumer<Boolean> callback = callbacks.remove(permissions[i]);
            if (callback != null) {
                callback.accept(i < grantResults.length
                        && grantResults[i] == PackageManager.PERMISSION_GRANTED);
            }
        }
        activity.finish();
    }
}
