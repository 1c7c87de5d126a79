// Stand-in for the Play services helper that fetches system services.
package A2;

import android.app.NotificationManager;
import android.content.Context;

public final class k_2 {
    public static NotificationManager i(Context context) {
        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }
}
