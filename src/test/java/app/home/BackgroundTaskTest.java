/*
 * Tests BackgroundTask, whose constructor arguments and trailing int pick the job that run() does,
 * and UiActionRunnable with selector 3. The jobs are an intent handler followed by completion, an
 * emoji font load on a thread pool, a runnable posted through an application service, a permission
 * result forwarded to a callback, and event scheduling on registered backends. UiActionRunnable
 * sets or clears the notification delegate depending on the caller's uid and its flag. Results
 * reach the list got so each test can check them in order.
 */
package app.home;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.*;
import android.content.pm.*;
import android.net.Uri;
import android.os.Looper;
import com.onesignal.core.activities.PermissionsActivity;
import java.io.ByteArrayInputStream;
import java.nio.ByteBuffer;
import java.util.*;
import java.util.concurrent.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBinder;

@RunWith(RobolectricTestRunner.class)
public class BackgroundTaskTest {
    Application app = RuntimeEnvironment.getApplication();
    List<Object> got = new ArrayList<>();

    com.bumptech.glide.c_2 callback = new com.bumptech.glide.c_2() {
        // The overrides record the font bytes as text, or the error, in got.
        public void n(ByteBuffer font) { got.add(new String(font.array())); }
        public void m(Throwable e) { got.add(e); }
    };

    @Test
    public void handlerErrorStillCompletes() {
        U1.i_2 done = new U1.i_2();
        Intent intent = new Intent("x");
        R2.g_2 handler = i -> { got.add(i); throw new IllegalStateException(); };
        // The handler's exception still reaches the caller, yet done.complete is already true, so
        // completion is signalled even when the handler fails.
        assertThrows(IllegalStateException.class, new BackgroundTask(handler, intent, done, 1)::run);
        assertEquals(List.of(intent), got);
        assertTrue(done.complete);
    }

    void emoji(ThreadPoolExecutor pool) throws Exception {
        new BackgroundTask(new K1.b_2(app), callback, pool, 2).run();
        // awaitTermination returns true only after the pool is shut down and drained, so this
        // waits until the task has done its work and shut the pool down.
        assertTrue(pool.awaitTermination(5, TimeUnit.SECONDS));
    }

    @Test
    public void emojiFont() throws Exception {
        ThreadPoolExecutor pool = new ThreadPoolExecutor(1, 1, 1, TimeUnit.SECONDS, new LinkedBlockingQueue<>());
        emoji(pool);
        // With no font provider installed, the callback receives an error whose message mentions
        // "not available".
        assertTrue(((Exception) got.get(0)).getMessage().contains("not available"));
        ProviderInfo p = new ProviderInfo();
        p.packageName = p.authority = "f";
        p.name = "f.P";
        PackageInfo pi = new PackageInfo();
        pi.packageName = "f";
        pi.applicationInfo = new ApplicationInfo();
        pi.applicationInfo.flags = ApplicationInfo.FLAG_SYSTEM;
        p.applicationInfo = pi.applicationInfo;
        var pm = shadowOf(app.getPackageManager());
        pm.installPackage(pi);
        pm.addOrUpdateProvider(p);
        pm.addIntentFilterForProvider(new ComponentName("f", "f.P"),
                new IntentFilter("androidx.content.action.LOAD_EMOJI_FONT"));
        shadowOf(app.getContentResolver()).registerInputStream(Uri.parse("content://f/emoji"),
                new ByteArrayInputStream("font".getBytes()));
        got.clear();
        // A fresh pool is needed because the task shut the first one down.
        emoji(new ThreadPoolExecutor(1, 1, 1, TimeUnit.SECONDS, new LinkedBlockingQueue<>()));
        assertEquals(List.of("font"), got);
    }

    @Test
    public void applicationStepAndPermissions() {
        var service = new com.onesignal.core.internal.application.impl.a_2();
        service.current = Robolectric.buildActivity(Activity.class).setup().get();
        new BackgroundTask(service, (Runnable) () -> got.add("ran"), service, 3).run();
        // The posted runnable only runs once the main looper is idled.
        shadowOf(Looper.getMainLooper()).idle();
        PermissionsActivity.callbacks.put("p", got::add);
        var activity = Robolectric.buildActivity(PermissionsActivity.class).create().get();
        // A result of 0 for "p" reaches the registered callback as true, and the activity finishes
        // afterwards.
        new BackgroundTask(activity, new String[] {"p"}, new int[] {0}, 4).run();
        assertEquals(List.of("ran", true), got);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void schedulesOnlyRegisteredBackends() {
        s1.a_2 scheduler = new s1.a_2();
        n1.h event = new n1.h();
        event.a.put("k", "v");
        List<Exception> dropped = new ArrayList<>();
        new BackgroundTask(scheduler, new n1.i_2("cct"), dropped::add, event).run();
        // With no backend registered for "cct", nothing is scheduled and an
        // IllegalArgumentException goes to the error consumer.
        assertTrue(scheduler.d.isEmpty());
        assertTrue(dropped.get(0) instanceof IllegalArgumentException);
        scheduler.c.backends.put("cct", new l1.d_2());
        new BackgroundTask(scheduler, new n1.i_2("cct"), dropped::add, event).run();
        // Once "cct" is registered, no new error is added and the scheduled event keeps its field
        // k and gains a "model" entry.
        assertEquals(1, dropped.size());
        Map<?, ?> sent = ((n1.h) scheduler.d.get(0)[1]).a;
        assertEquals("v", sent.get("k"));
        assertTrue(sent.containsKey("model"));
    }

    @Test
    public void notificationDelegate() {
        NotificationManager nm = app.getSystemService(NotificationManager.class);
        SharedPreferences prefs = app.getSharedPreferences("com.google.firebase.messaging", 0);
        U1.i_2 done = new U1.i_2();
        // A calling uid other than the app's own: the task still completes but leaves prefs and
        // the delegate untouched.
        ShadowBinder.setCallingUid(app.getApplicationInfo().uid + 1);
        new UiActionRunnable(3, app, done, true).run();
        assertTrue(done.complete);
        assertFalse(prefs.contains("proxy_notification_initialized"));
        ShadowBinder.setCallingUid(app.getApplicationInfo().uid);
        new UiActionRunnable(3, app, new U1.i_2(), true).run();
        assertTrue(prefs.getBoolean("proxy_notification_initialized", false));
        // From the app's own uid, true sets the delegate to "com.google.android.gms" and records
        // the initialized flag.
        assertEquals("com.google.android.gms", nm.getNotificationDelegate());
        done = new U1.i_2();
        new UiActionRunnable(3, app, done, false).run();
        assertNull(nm.getNotificationDelegate());
        assertTrue(done.complete);
        // A delegate set to the app's own package is left in place when false runs.
        nm.setNotificationDelegate(app.getPackageName());
        new UiActionRunnable(3, app, new U1.i_2(), false).run();
        assertEquals(app.getPackageName(), nm.getNotificationDelegate());
    }
}
