// Stand-in for Firebase's notification-delegate helper (API 29+ NotificationManager calls).
package B;

import android.app.NotificationManager;

public final class a_2 {
    /** Makes the Google Play services package the notification delegate. */
    public static void k(NotificationManager manager) {
        manager.setNotificationDelegate("com.google.android.gms");
    }

    /** Clears the notification delegate. */
    public static void u(NotificationManager manager) {
        manager.setNotificationDelegate(null);
    }
}
