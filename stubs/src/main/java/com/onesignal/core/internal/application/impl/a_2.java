// Stand-in for OneSignal's ApplicationService: runs tasks on the current activity's window.
package com.onesignal.core.internal.application.impl;

import android.app.Activity;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class a_2 {
    public Activity current;
    public final List<Runnable> pending = new CopyOnWriteArrayList<>();

    /** Posts the task to the current activity's decor view; without one it waits in pending. */
    public static void a(a_2 service, Runnable task, a_2 applicationService) {
        Activity activity = service.current;
        if (activity == null) {
            applicationService.pending.add(task);
        } else {
            activity.getWindow().getDecorView().post(task);
        }
    }
}
