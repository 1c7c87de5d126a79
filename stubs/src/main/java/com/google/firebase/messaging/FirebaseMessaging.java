// Stand-in for FirebaseMessaging: its auto-init switch, kept in shared preferences.
package com.google.firebase.messaging;

import android.content.Context;
import android.content.SharedPreferences;

public class FirebaseMessaging {
    private final SharedPreferences prefs;

    public FirebaseMessaging(Context context) {
        prefs = context.getSharedPreferences("com.google.firebase.messaging", Context.MODE_PRIVATE);
    }

    public void setAutoInitEnabled(boolean enabled) {
        prefs.edit().putBoolean("auto_init", enabled).apply();
    }

    /** Auto-init is on unless it was switched off. */
    public boolean isAutoInitEnabled() {
        // With no stored value this gives true, while FirebaseMessaging falls back to the manifest
        // flag and the data-collection default.
        return prefs.getBoolean("auto_init", true);
    }
}
