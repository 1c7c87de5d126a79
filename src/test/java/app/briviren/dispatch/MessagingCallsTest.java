/*
 * Robolectric tests that drive TaskDispatcher through one delegate form per kind: cancelling
 * pending work, turning a finished task into a token or an exception, scheduling topic sync, and
 * passing keyboard content to a view. JUnit makes a new instance per test method, so ctx, d and
 * task start fresh each time.
 */
package app.briviren.dispatch;

import static org.junit.Assert.*;

import android.content.*;
import android.net.Uri;
import android.os.Bundle;
import android.view.ContentInfo;
import app.session.SessionContext;
import com.google.firebase.messaging.FirebaseMessaging;
import input.InputContentInfo;
import java.io.IOException;
import java.util.*;
import java.util.concurrent.*;
import messaging.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import tasks.*;
import widget.ContentEditText;

@RunWith(RobolectricTestRunner.class)
public class MessagingCallsTest {
    final Context ctx = RuntimeEnvironment.getApplication();
    final TaskDispatcher d = new TaskDispatcher(0, null);
    final PendingTask task = new PendingTask();

    @Test
    public void cancelTaskCompletesByKind() {
        var intent = new Intent();
        // hold acquires the shared wake lock, so the kind 5 cancel can be seen releasing it.
        WakefulIntents.hold(ctx, intent);
        assertTrue(WakefulIntents.lock.isHeld());
        new TaskDispatcher(5, intent).cancelTask(task);
        assertFalse(WakefulIntents.lock.isHeld());
        var st = new ServiceTask();
        // Kind 6 marks the service task's completion instead of cancelling anything.
        new TaskDispatcher(6, st).cancelTask(task);
        assertTrue(st.completion.complete);
        var ex = Executors.newSingleThreadScheduledExecutor();
        var f = ex.schedule(() -> { }, 1, TimeUnit.HOURS);
        // Kind 0 with a future cancels it; the one-hour delay keeps it from running first.
        new TaskDispatcher(0, f).cancelTask(task);
        assertTrue(f.isCancelled());
        ex.shutdownNow();
    }

    /**
     * Builds a Bundle from key/value pairs and stores it as task.result, or null when no pairs are
     * given. It returns "ok " plus the token, or the IOException message.
     */
    private String token(String... kv) {
        var b = new Bundle();
        for (int i = 0; i < kv.length; i += 2) b.putString(kv[i], kv[i + 1]);
        task.result = kv.length == 0 ? null : b;
        try {
            return "ok " + d.fetchToken(task);
        } catch (IOException e) {
            return e.getMessage();
        }
    }

    @Test
    public void fetchTokenWalksEveryOutcome() {
        assertEquals("Task is not yet complete", assertThrows(IllegalStateException.class, () -> d.fetchToken(task)).getMessage());
        task.complete = task.canceled = true;
        assertThrows(CancellationException.class, () -> d.fetchToken(task));
        task.canceled = false;
        Exception io = new IOException(), other = new Exception();
        task.exception = io;
        // An IOException is rethrown as the same object, while any other exception is wrapped in
        // TaskFailedException as its cause.
        assertSame(io, assertThrows(IOException.class, () -> d.fetchToken(task)));
        task.exception = other;
        assertSame(other, assertThrows(TaskFailedException.class, () -> d.fetchToken(task)).getCause());
        task.exception = null;
        // registration_id takes precedence over unregistered, which takes precedence over error.
        // An error of RST maps to INSTANCE_ID_RESET, and other error texts pass through.
        assertEquals("ok tok", token("registration_id", "tok", "unregistered", "u", "error", "RST"));
        assertEquals("ok u", token("unregistered", "u", "error", "RST"));
        assertEquals("INSTANCE_ID_RESET", token("error", "RST"));
        assertEquals("TOO_MANY", token("error", "TOO_MANY"));
        // Having no known key, or no result at all, gives SERVICE_NOT_AVAILABLE.
        assertEquals("SERVICE_NOT_AVAILABLE", token("other", "x"));
        assertEquals("SERVICE_NOT_AVAILABLE", token());
    }

    @Test
    public void checkSubscriptionSchedulesSyncOnlyWhenDue() throws Exception {
        var fm = new FirebaseMessaging(ctx);
        var ex = new ScheduledThreadPoolExecutor(1);
        var sent = new CopyOnWriteArrayList<String>();
        var sync = new TopicSync(ex, sent::add);
        var dm = new TaskDispatcher(0, fm);
        // None of these three calls may schedule anything: the first has an empty store, the
        // second has auto-init off and the third has a sync already running.
        dm.checkSubscription(sync);
        sync.store.add("S!news");
        fm.setAutoInitEnabled(false);
        dm.checkSubscription(sync);
        fm.setAutoInitEnabled(true);
        sync.syncing = true;
        dm.checkSubscription(sync);
        assertEquals(0, ex.getTaskCount());
        sync.syncing = false;
        // Only with a stored topic, auto-init on and no sync running does it mark syncing and
        // schedule the send.
        dm.checkSubscription(sync);
        assertTrue(sync.syncing);
        ex.shutdown();
        // Waiting for termination lets the scheduled sync finish before sent is checked.
        assertTrue(ex.awaitTermination(5, TimeUnit.SECONDS));
        assertEquals(List.of("S!news"), sent);
    }

    @Test
    public void commitContentOffersImeContentToView() {
        var view = new ContentEditText(ctx);
        var got = new ContentInfo[1];
        // The listener accepts images and records the payload it is offered.
        view.setOnReceiveContentListener(new String[] {"image/*"}, (v, p) -> { got[0] = p; return null; });
        Uri uri = Uri.parse("content://files/cat.png"), link = Uri.parse("https://x.test/cat");
        var raw = new android.view.inputmethod.InputContentInfo(
            uri, new ClipDescription("cat", new String[] {"image/png"}), link);
        var extras = new Bundle();
        extras.putString("k", "v");
        var dv = new TaskDispatcher(0, view);
        var info = new SessionContext(0, new InputContentInfo(raw));
        // Flag 1 asks for read permission. The payload carries the clip URI, the input-method
        // source, the link and a copy of the extras.
        assertTrue(dv.commitContent(info, 1, extras));
        assertEquals(uri, got[0].getClip().getItemAt(0).getUri());
        assertEquals(ContentInfo.SOURCE_INPUT_METHOD, got[0].getSource());
        assertEquals(link, got[0].getLinkUri());
        assertEquals("v", got[0].getExtras().getString("k"));
        var key = "androidx.core.view.extra.INPUT_CONTENT_INFO";
        // The raw InputContentInfo is added under the androidx key only in the delivered extras;
        // the caller's Bundle stays unchanged.
        assertSame(raw, got[0].getExtras().getParcelable(key));
        assertFalse(extras.containsKey(key));
        assertTrue(dv.commitContent(info, 0, null));
        // Null extras with flag 0 deliver no extras at all.
        assertNull(got[0].getExtras());
        got[0] = null;
        var denied = new SessionContext(0, new InputContentInfo(raw) {
            public void requestPermission() { throw new SecurityException(); }
        });
        // A SecurityException from requestPermission makes commitContent return false without
        // reaching the listener.
        assertFalse(dv.commitContent(denied, 1, null));
        assertNull(got[0]);
        // A view with no receive listener also returns false.
        assertFalse(new TaskDispatcher(0, new ContentEditText(ctx)).commitContent(info, 0, null));
    }
}
