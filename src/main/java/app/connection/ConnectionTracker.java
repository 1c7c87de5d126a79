/*
 * Wraps Context.bindService and unbindService with one process-wide registry of ServiceConnection
 * objects, so unbind only touches the registry for connections that bind recorded. Connections of
 * type A_2 skip the registry in both directions. bind first refuses explicit intents whose target
 * package is in the stopped state, then records the connection, binds, and removes the record
 * again if binding returns false or throws. unbind swallows the usual unbind exceptions and always
 * drops the record afterwards.
 */
package app.connection;

import E1.A_2;
import E1.s_2;

import K1.c_2;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import java.util.NoSuchElementException;
import java.util.concurrent.ConcurrentHashMap;

public final class ConnectionTracker {
    /**
     * Volatile so a thread that sees a non-null instance outside the lock also sees its
     * initialised connectionMap.
     */
    public static volatile ConnectionTracker instance;
    public static final Object lock = new Object();
    /**
     * Each key maps to itself; an entry means bind recorded the connection and it has not been
     * unbound since.
     */
    public ConcurrentHashMap connectionMap;

    public static ConnectionTracker getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    ConnectionTracker tracker = new ConnectionTracker();
                    // The map is assigned before the tracker is published to instance, so no
                    // caller can see a tracker with a null map.
                    tracker.connectionMap = new ConcurrentHashMap<>();
                    instance = tracker;
                }
            }
        }

        ConnectionTracker tracker = instance;
        s_2.e(tracker);
        return tracker;
    }

    public final void unbind(Context context, ServiceConnection serviceConnection) {
        // A_2 connections and connections with no entry take the else branch and are unbound
        // directly.
        if (!(serviceConnection instanceof A_2)
            && connectionMap.containsKey(serviceConnection)) {
            try {
                var connection = (ServiceConnection) connectionMap.get(serviceConnection);
                context.unbindService(connection);
            } catch (IllegalArgumentException | IllegalStateException | NoSuchElementException e) {
            } finally {
                // Runs even when unbindService threw, so a failed unbind does not leave a stale
                // entry behind.
                connectionMap.remove(serviceConnection);
            }

        } else {
            try {
                context.unbindService(serviceConnection);
            } catch (IllegalArgumentException | IllegalStateException | NoSuchElementException e) {
            }
        }
    }

    public final boolean bind(
        Context context, String name, Intent intent, ServiceConnection serviceConnection, int flags) {
        // Only intents with an explicit component get the stopped-package check; implicit intents
        // go straight to binding.
        var componentName = intent.getComponent();
        if (componentName != null) {
            String packageName = componentName.getPackageName();
            "com.google.android.gms".equals(packageName);
            // If the package is not installed, NameNotFoundException is ignored and binding
            // proceeds.
            try {
                var info =
                    c_2.a(context).i.getPackageManager().getApplicationInfo(packageName, 0);
                // A stopped package makes bind return false before the map is touched.
                if ((info.flags & ApplicationInfo.FLAG_STOPPED) != 0) {
                    Log.w("ConnectionTracker",
                        "Attempted to bind to a service in a STOPPED package.");
                    return false;
                }
            } catch (PackageManager.NameNotFoundException ignored) {
            }
        }

        if (serviceConnection instanceof A_2) {
            return context.bindService(intent, serviceConnection, flags);
        }

        // putIfAbsent returns the stored object; the warning fires only when that object is a
        // different reference that compares equal as a key.
        var putResult = connectionMap.putIfAbsent(serviceConnection, serviceConnection);
        if (putResult != null && serviceConnection != putResult) {
            Log.w("ConnectionTracker",
                String.format("Duplicate binding with the same ServiceConnection: %s, %s, %s.",
                    serviceConnection, name, intent.getAction()));
        }

        boolean result;
        try {
            result = context.bindService(intent, serviceConnection, flags);
        } catch (Throwable e) {
            // The two-argument remove deletes the entry only if it still maps to this same
            // connection; the error is then rethrown.
            this.connectionMap.remove(serviceConnection, serviceConnection);
            throw e;
        }
        if (!result) {
            // With the entry gone, a later unbind of this connection calls unbindService directly.
            this.connectionMap.remove(serviceConnection, serviceConnection);
            return false;
        }

        return result;
    }
}
