// Stand-in for Firebase's WakeLockHolder: a partial wake lock held while a wakeful intent is handled.
package messaging;

import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;

public final class WakefulIntents {
    private static final String EXTRA = "com.google.firebase.iid.WakeLockHolder.wakefulintent";
    public static PowerManager.WakeLock lock;

    public static synchronized void hold(Context context, Intent intent) {
        if (lock == null) {
            PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            lock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "wake:messaging");
        }
        intent.putExtra(EXTRA, true);
        lock.acquire(60_000);
    }

    public static synchronized void complete(Intent intent) {
        if (lock != null && intent.getBooleanExtra(EXTRA, false)) {
            intent.removeExtra(EXTRA);
            lock.release();
        }
    }
}
