// Stand-in for FirebaseMessaging: its auto-init switch (field e, g() = enabled), kept in shared preferences.
package com.google.firebase.messaging;

import android.content.Context;
import android.content.SharedPreferences;

public class FirebaseMessaging {
    public final AutoInit e;

    public FirebaseMessaging(Context context) {
        e = new AutoInit(context.getSharedPreferences("com.google.firebase.messaging", Context.MODE_PRIVATE));
    }

    public void setAutoInitEnabled(boolean enabled) {
        e.prefs.edit().putBoolean("auto_init", enabled).apply();
    }

    public static final class AutoInit {
        private final SharedPreferences prefs;

        AutoInit(SharedPreferences prefs) {
            this.prefs = prefs;
        }

        /** Auto-init is on unless it was switched off. */
        public boolean g() {
            return prefs.getBoolean("auto_init", true);
        }
    }
}
