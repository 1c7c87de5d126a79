/*
 * Tests TaskDispatcher, whose int selector and wrapped object decide what each call does, against
 * real collaborators under Robolectric. These are a loopback HTTP server, an SQLite event store
 * whose clock the test moves, and the shadow activity stack. The tests cover HTTP sends of gzip
 * JSON batches, a reschedule pass over stored contexts, and pruning of old events with drop counts
 * that a report shows and a reset clears. They also cover building a heartbeat controller from a
 * component lookup, opening a database in the no-backup directory, and choosing between login and
 * home.
 */
package app.briviren.dispatch;

import static metrics.DropReason.MESSAGE_TOO_OLD;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import app.prefs.AppPrefs;
import backend.*;
import com.briviren.app.activity.*;
import com.sun.net.httpserver.HttpServer;
import components.QualifiedKey;
import core.AppInstance;
import db.OpenCallback;
import java.io.*;
import java.net.*;
import java.util.*;
import java.util.zip.*;
import logs.LogBatch;
import messaging.ComponentLookup;
import metrics.MetricsReport;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import persistence.EventDatabase;
import prefs.HeartbeatController;
import scheduling.*;
import session.HeartbeatInfo;
import sqlite.HelperConfig;

@RunWith(RobolectricTestRunner.class)
public class TransportAndStoreTest {
    final Context ctx = RuntimeEnvironment.getApplication();

    @Test
    public void sendRequestPostsGzipJsonAndMapsReplies() throws Exception {
        // One-element arrays let the handler lambda pass values out: seen[0] gets the gunzipped
        // request body and seen[1] the API key header, and code[0] lets the test change the status
        // between calls.
        var seen = new String[2];
        int[] code = {200};
        // Port 0 makes the server take any free loopback port; the URL below reads the real one
        // back.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", x -> {
            seen[0] = new String(new GZIPInputStream(x.getRequestBody()).readAllBytes());
            seen[1] = x.getRequestHeaders().getFirst("X-Goog-Api-Key");
            // The path picks the reply form: "/gz" answers gzip-encoded with a numeric wait, any
            // other path answers plain with the wait as the string "42", so both decodings and
            // both number forms are covered.
            boolean gz = x.getRequestURI().getPath().equals("/gz");
            var out = new ByteArrayOutputStream();
            try (OutputStream o = gz ? new GZIPOutputStream(out) : out) {
                o.write((gz ? "{\"nextRequestWaitMillis\":7}" : "{\"nextRequestWaitMillis\":\"42\"}").getBytes());
            }
            if (gz) x.getResponseHeaders().add("Content-Encoding", "gzip");
            x.getResponseHeaders().add("Location", "http://h/m");
            // For non-200 codes a length of -1 sends headers with no body, so redirects and 404
            // must be mapped from the status and Location header alone.
            x.sendResponseHeaders(code[0], code[0] == 200 ? out.size() : -1);
            if (code[0] == 200) x.getResponseBody().write(out.toByteArray());
            x.close();
        });
        server.start();
        var base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        var d = new TaskDispatcher(0, new TransportBackend(5000));
        var batch = new LogBatch(List.of(Map.of("source", 7)));
        try {
            assertEquals(new TransportResponse(200, null, 42), d.sendRequest(new TransportRequest(new URL(base), batch, "key")));
            assertEquals("{\"logRequest\":[{\"source\":7}]}", seen[0]);
            assertEquals("key", seen[1]);
            // With a null key the header is expected to be left out entirely, as the next line
            // checks.
            assertEquals(7, d.sendRequest(new TransportRequest(new URL(base + "gz"), batch, null)).waitMillis());
            assertNull(seen[1]);
            for (int c : new int[] {301, 302, 307, 404}) {
                code[0] = c;
                var r = d.sendRequest(new TransportRequest(new URL(base), batch, null));
                // For 301, 302 and 307 the Location header becomes redirectUrl; for 404 it is
                // dropped; the wait is 0 in every case since no body is sent.
                assertEquals(c + " " + (c == 404 ? null : "http://h/m") + " 0",
                    r.code() + " " + r.redirectUrl() + " " + r.waitMillis());
            }
            var bad = new LogBatch(List.of(new Object()));
            // code[0] is still 404 here, so this 400 cannot come from the server; it is the
            // dispatcher's answer for a batch holding a bare Object.
            assertEquals(400, d.sendRequest(new TransportRequest(new URL(base), bad, null)).code());
        } finally {
            server.stop(0);
        }
        // Binding and then closing a socket leaves a port with nothing listening, so the
        // connection fails and is expected to map to 500.
        var closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        closed.close();
        var nobody = new URL("http://127.0.0.1:" + closed.getLocalPort() + "/");
        assertEquals(500, d.sendRequest(new TransportRequest(nobody, batch, null)).code());
    }

    @Test
    public void runTaskDropsReportsResetsReschedules() {
        long[] now = {100_000_000L};
        // With the 86,400,000 ms limit and the clock at 100,000,000, the cutoff is 13,600,000.
        var store = new EventDatabase(ctx, "events.db", () -> now[0], new EventDatabase.Config(86_400_000L));
        var db = store.getDatabase();
        db.execSQL("INSERT INTO transport_contexts VALUES (1,'cct',0,NULL),(2,'fl',1,NULL),(3,'idle',0,NULL)");
        db.execSQL("INSERT INTO events (context_id,transport_name,timestamp_ms) VALUES"
            + " (1,'a',1),(1,'a',99000000),(2,'b',5),(2,'b',13600000)");
        var scheduled = new ArrayList<String>();
        new TaskDispatcher(0, new EventRescheduler(store, (c, n, force) ->
            scheduled.add(c.backendName() + n + force + db.inTransaction()))).runTask();
        Collections.sort(scheduled);
        assertEquals(List.of("cct1falsefalse", "fl1falsefalse"), scheduled);

        // Events at 1 and 5 are older than the cutoff 13,600,000, so 2 go; after the clock moves
        // by 1 the cutoff is 13,600,001 and the event at 13,600,000 also goes, giving 1.
        assertEquals(2, new TaskDispatcher(12, store).runTask());
        now[0]++;
        assertEquals(1, new TaskDispatcher(12, store).runTask());
        // Drop counts add up per transport name: a lost 1 event, b lost 2.
        assertEquals(Map.of("a", Map.of(MESSAGE_TOO_OLD, 1L), "b", Map.of(MESSAGE_TOO_OLD, 2L)), dropped(store));

        now[0] = 555;
        // Selector 13 returns null and clears the counts, and the next report's window starts at
        // the clock value of that reset, 555.
        assertNull(new TaskDispatcher(13, new MetricsUploader(store)).runTask());
        assertEquals(Map.of(), dropped(store));
        assertEquals(555, ((MetricsReport) new TaskDispatcher(11, store).runTask()).timeWindow[0]);
    }

    /**
     * Reads one report (selector 11) and maps each source's name to its dropped counts.
     */
    private static Map<String, Object> dropped(EventDatabase store) {
        var bySource = new HashMap<String, Object>();
        for (var s : ((MetricsReport) new TaskDispatcher(11, store).runTask()).sourceMetrics) {
            bySource.put(s.logSource(), s.dropped());
        }
        return bySource;
    }

    @Test
    public void createInstanceBuildsHeartbeatControllerFromLookup() {
        var key = new QualifiedKey(Deprecated.class, java.util.concurrent.Executor.class);
        var executor = ctx.getMainExecutor();
        var info = new HeartbeatInfo() { };
        var app = new AppInstance("[DEFAULT]", "1:2:android:3");
        var lookup = new ComponentLookup().add(Context.class, ctx).add(AppInstance.class, app)
            .add(AppPrefs.class, AppPrefs.getInstance()).add(HeartbeatInfo.class, info).add(key, executor);
        // Selector 2 builds the controller from the lookup; each assert checks one field against
        // the entry it should come from.
        var hb = (HeartbeatController) new TaskDispatcher(2, key).createInstance(lookup);
        assertSame(ctx, hb.context);
        assertEquals(app.getPersistenceKey(), hb.persistenceKey);
        assertEquals(Set.of(AppPrefs.getInstance()), hb.consumers);
        assertSame(info, hb.userAgent.get());
        assertSame(executor, hb.executor);
        // Selector 3 hands back the wrapped key itself.
        assertSame(key, new TaskDispatcher(3, key).createInstance(lookup));
    }

    @Test
    public void createConfigurationUsesNoBackupDir() {
        int[] calls = new int[2];
        var cb = new OpenCallback(1) {
            public void onCreate(SQLiteDatabase db) { calls[0]++; }
            public void onOpen(SQLiteDatabase db) { calls[1]++; }
        };
        var d = new TaskDispatcher(0, ctx);
        // Opening a new file runs onCreate and then onOpen once each, and the path must lie in the
        // no-backup directory.
        var db = d.createConfiguration(new HelperConfig("cfg.db", cb)).getWritableDatabase();
        assertEquals(new File(ctx.getNoBackupFilesDir(), "cfg.db").getPath(), db.getPath());
        assertArrayEquals(new int[] {1, 1}, calls);
        db.close();
        // Both a null and an empty name are rejected with IllegalArgumentException.
        for (String name : new String[] {null, ""}) {
            assertThrows(IllegalArgumentException.class, () -> d.createConfiguration(new HelperConfig(name, cb)));
        }
    }

    @Test
    public void onResultOpensLoginOrHome() {
        // get() without setup() gives the instance without running its lifecycle, so only onResult
        // starts activities.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).get();
        var d = new TaskDispatcher(0, main);
        d.onResult(false, null, null);
        assertEquals(LoginActivity.class.getName(), next(main));
        d.onResult(true, null, null);
        assertEquals(HomeActivity.class.getName(), next(main));
    }

    /**
     * Takes the next started activity off the shadow's queue, so each call sees a new one.
     */
    private static String next(MainActivity main) {
        return shadowOf(main).getNextStartedActivity().getComponent().getClassName();
    }
}
