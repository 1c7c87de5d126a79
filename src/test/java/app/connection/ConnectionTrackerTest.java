/*
 * Tests the ConnectionTracker singleton, which binds services through a Context and keeps the
 * connections it tracks in connectionMap, against Robolectric's shadow application. The cases
 * cover tracking after a successful bind, removal on unbind, a repeated unbind that throws inside,
 * a connection type that is bound but not tracked, a bind that throws, an unbindable service and a
 * stopped package. All tests share the one tracker instance. A last test checks that Factory gives
 * a new Product on each call.
 */
package app.connection;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.*;
import android.content.pm.*;
import android.os.*;
import app.factory.Factory;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

@RunWith(RobolectricTestRunner.class)
public class ConnectionTrackerTest {
    Application app = RuntimeEnvironment.getApplication();
    ShadowApplication shadow = shadowOf(app);
    ConnectionTracker tracker = ConnectionTracker.getInstance();
    ComponentName svc = new ComponentName("s", "s.S");
    Intent intent = new Intent().setComponent(svc);

    boolean bind(ServiceConnection c) {
        return tracker.bind(app, "t", intent, c, Context.BIND_AUTO_CREATE);
    }

    ServiceConnection conn() {
        return new ServiceConnection() {
            public void onServiceConnected(ComponentName n, IBinder b) {}
            public void onServiceDisconnected(ComponentName n) {}
        };
    }

    @Test
    public void bindTracksUnbindUntracks() {
        ServiceConnection c = conn();
        assertTrue(bind(c));
        assertTrue(tracker.connectionMap.containsKey(c));
        tracker.unbind(app, c);
        // The map is checked only after the main looper has run.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(tracker.connectionMap.containsKey(c));
        assertTrue(shadow.getUnboundServiceConnections().contains(c));
        // The second unbind makes the shadow throw IllegalArgumentException; the test passes only
        // if the tracker keeps it from reaching the caller.
        shadow.setUnbindServiceShouldThrowIllegalArgument(true);
        tracker.unbind(app, c);
    }

    @Test
    public void bindCases() {
        E1.A_2 untracked = new E1.A_2();
        // This connection is bound through the shadow but never added to connectionMap.
        assertTrue(bind(untracked));
        assertTrue(shadow.getBoundServiceConnections().contains(untracked));
        assertFalse(tracker.connectionMap.containsKey(untracked));
        ServiceConnection c = conn();
        shadow.setThrowInBindService(new SecurityException());
        // A SecurityException from bindService reaches the caller, and the connection is not left
        // tracked.
        assertThrows(SecurityException.class, () -> bind(c));
        assertFalse(tracker.connectionMap.containsKey(c));
        shadow.setThrowInBindService(null);
        shadow.declareComponentUnbindable(svc);
        // When the service cannot be bound, bind returns false and nothing is tracked.
        assertFalse(bind(c));
        assertFalse(tracker.connectionMap.containsKey(c));
        PackageInfo pi = new PackageInfo();
        pi.packageName = "p";
        pi.applicationInfo = new ApplicationInfo();
        // A package flagged as stopped makes bind return false without ever reaching bindService.
        pi.applicationInfo.flags = ApplicationInfo.FLAG_STOPPED;
        shadowOf(app.getPackageManager()).installPackage(pi);
        intent.setComponent(new ComponentName("p", "p.S"));
        ServiceConnection d = conn();
        assertFalse(bind(d));
        assertFalse(shadow.getBoundServiceConnections().contains(d));
    }

    @Test
    public void factoryGivesNewProducts() {
        Object a = Factory.INSTANCE.invoke();
        assertTrue(a instanceof app.factory.Product);
        assertNotSame(a, Factory.INSTANCE.invoke());
    }
}
