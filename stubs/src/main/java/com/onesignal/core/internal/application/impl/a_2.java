// Stand-in for OneSignal's ApplicationService: runs tasks on the current activity's window.
package com.onesignal.core.internal.application.impl;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public final class a_2 {
    public Activity current;

    /** Posts the task to the current activity's decor view, or to the main thread without one. */
    public static void a(a_2 service, Runnable task, a_2 applicationService) {
        Activity activity = service.current;
        if (activity == null) {
            new Handler(Looper.getMainLooper()).post(task);
        } else {
            activity.getWindow().getDecorView().post(task);
        }
    }
}
