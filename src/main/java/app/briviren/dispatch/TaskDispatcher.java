/*
 * One class implementing several callback interfaces, where kind picks the behaviour inside the
 * multi-way methods and target holds the object that behaviour works on, cast to the type it
 * expects. It covers sending a gzipped JSON log batch over HTTP, maintenance transactions on the
 * event database, building a heartbeat component, and posting load results to MainActivity. It
 * also creates an SQLite open helper, cancels or completes pending work, hands IME content to an
 * edit text, turns a messaging registration result into a token, and starts a topic sync. Callers
 * must pair each kind with a target of the matching type, since a mismatch only fails at the cast.
 */
package app.briviren.dispatch;

import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessaging;
import com.briviren.app.activity.MainActivity;

import app.api.ResultListener;
import backend.TransportBackend;
import backend.TransportRequest;
import backend.TransportResponse;
import builders.ReportBuilder;
import components.ComponentFactory;
import components.QualifiedKey;
import content.LegacyPayloadBuilder;
import content.PayloadBuilder;
import content.ViewSupport;
import core.AppInstance;
import db.OpenCallback;
import encoding.EncodingException;
import guards.StateCheck;
import helper.FrameworkOpenHelper;
import input.InputContentInfo;
import json.EncoderConfig;
import json.JsonEncoderContext;
import locking.GuardedWork;
import logs.LogBatch;
import logs.LogResponse;
import messaging.ComponentLookup;
import messaging.CursorHandler;
import messaging.ServiceTask;
import messaging.TopicSync;
import messaging.WakefulIntents;
import metrics.DropReason;
import metrics.MetricsReport;
import app.model.ApiError;
import app.model.FollowerModel;
import persistence.EventDatabase;
import app.prefs.AppPrefs;
import prefs.HeartbeatController;
import queries.QueryFunction;
import scheduling.EventRescheduler;
import scheduling.MetricsUploader;
import session.HeartbeatInfo;
import app.session.SessionContext;
import sqlite.HelperConfig;
import sqlite.HelperFactory;
import sqlite.OpenHelper;
import tasks.CompleteListener;
import tasks.PendingTask;
import tasks.SuccessCallback;
import tasks.TaskContinuation;
import tasks.TaskFailedException;
import transport.EventContext;
import widget.ContentEditText;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledFuture;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public final class TaskDispatcher implements ResultListener, ComponentFactory, CompleteListener, TaskContinuation, SuccessCallback, GuardedWork, HelperFactory {
    /**
     * The object the selected behaviour acts on; its required type depends on the method called
     * and, in the switching methods, on kind.
     */
    public final Object target;
    /**
     * Selector read only by runTask, createInstance and cancelTask; the other methods ignore it.
     */
    public final int kind;

    public TaskDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Posts request.body as gzip-compressed JSON and maps the outcome to a TransportResponse:
     * redirects carry the Location URL, 200 carries the wait time parsed from the body, other
     * codes carry only the code, and connect or encode failures become synthetic 500 or 400
     * responses.
     */
    public TransportResponse sendRequest(Object requestObj) throws IOException {
        TransportRequest request = (TransportRequest) requestObj;
        TransportBackend transportBackend = (TransportBackend) target;
        URL url = request.url;
        String tag = com.bumptech.glide.f_2.r("CctTransportBackend");
        // The isLoggable check means the URL is formatted only when INFO logging is enabled for
        // this tag.
        if (Log.isLoggable(tag, Log.INFO)) {
            Log.i(tag, String.format("Making request to: %s", url));
        }
        HttpURLConnection connection = (HttpURLConnection) request.url.openConnection();
        // Connecting may take at most 30000 ms, that is 30 seconds; the read limit comes from the
        // backend instance.
        connection.setConnectTimeout(30000);
        connection.setReadTimeout(transportBackend.readTimeout);
        connection.setDoOutput(true);
        // Redirects are not followed automatically, so 301, 302 and 307 reach the status check
        // below and are returned with their Location for the caller to act on.
        connection.setInstanceFollowRedirects(false);
        connection.setRequestMethod("POST");
        connection.setRequestProperty("User-Agent", "datatransport/3.1.8 android/");
        connection.setRequestProperty("Content-Encoding", "gzip");
        connection.setRequestProperty("Content-Type", "application/json");
        connection.setRequestProperty("Accept-Encoding", "gzip");
        String apiKey = request.apiKey;
        // The key header is added only when the request carries one.
        if (apiKey != null) {
            connection.setRequestProperty("X-Goog-Api-Key", apiKey);
        }
        try {
            OutputStream outputStream = connection.getOutputStream();
            try {
                // Bytes are compressed as they are written, matching the gzip Content-Encoding
                // header set above.
                OutputStream gzipStream = new GZIPOutputStream(outputStream);
                try {
                    SessionContext sessionContext = transportBackend.encoder;
                    LogBatch body = request.body;
                    BufferedWriter bufferedWriter = new BufferedWriter(new OutputStreamWriter(gzipStream));
                    EncoderConfig config = (EncoderConfig) sessionContext.delegate;
                    // The encoder context takes its object encoders, value encoders, fallback and
                    // null-value setting from the backend's shared EncoderConfig, so every request
                    // is encoded the same way.
                    JsonEncoderContext encoderContext = new JsonEncoderContext(bufferedWriter, config.objectEncoders, config.valueEncoders, config.fallbackEncoder, config.ignoreNullValues);
                    encoderContext.add(body);
                    encoderContext.finish();
                    // Flushing pushes the buffered JSON into the compressor before the gzip stream
                    // is closed, and closing it then writes the gzip trailer.
                    encoderContext.jsonWriter.flush();
                } catch (Throwable encodeError) {
                    try {
                        gzipStream.close();
                    } catch (Throwable closeError) {
                        encodeError.addSuppressed(closeError);
                    }
                    throw encodeError;
                }
                gzipStream.close();
            } catch (Throwable writeError) {
                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (Throwable closeError) {
                        writeError.addSuppressed(closeError);
                    }
                }
                throw writeError;
            }
            if (outputStream != null) {
                outputStream.close();
            }
        } catch (ConnectException e) {
            com.bumptech.glide.f_2.n("CctTransportBackend", "Couldn't open connection, returning with 500", e);
            return new TransportResponse(500, (URL) null, 0L);
        } catch (UnknownHostException e2) {
            com.bumptech.glide.f_2.n("CctTransportBackend", "Couldn't open connection, returning with 500", e2);
            return new TransportResponse(500, (URL) null, 0L);
        } catch (EncodingException | IOException e3) {
            com.bumptech.glide.f_2.n("CctTransportBackend", "Couldn't encode request, returning with 400", e3);
            return new TransportResponse(400, (URL) null, 0L);
        }
        // Only the write phase is guarded above; an IOException while reading the status or body
        // reaches the caller.
        int responseCode = connection.getResponseCode();
        Integer statusCode = Integer.valueOf(responseCode);
        String statusTag = com.bumptech.glide.f_2.r("CctTransportBackend");
        if (Log.isLoggable(statusTag, Log.INFO)) {
            Log.i(statusTag, String.format("Status Code: %d", statusCode));
        }
        com.bumptech.glide.f_2.l("CctTransportBackend", "Content-Type: %s", connection.getHeaderField("Content-Type"));
        com.bumptech.glide.f_2.l("CctTransportBackend", "Content-Encoding: %s", connection.getHeaderField("Content-Encoding"));
        // Example: a 307 with a Location header returns code 307, that URL and a wait of 0.
        if (responseCode == 302 || responseCode == 301 || responseCode == 307) {
            String headerField = connection.getHeaderField("Location");
            return new TransportResponse(responseCode, new URL(headerField), 0L);
        }
        if (responseCode != 200) {
            return new TransportResponse(responseCode, (URL) null, 0L);
        }
        InputStream inputStream = connection.getInputStream();
        TransportResponse response;
        try {
            // The body is gunzipped only when the server marks it gzip; otherwise it is read as it
            // is.
            InputStream bodyStream = "gzip".equals(connection.getHeaderField("Content-Encoding")) ? new GZIPInputStream(inputStream) : inputStream;
            try {
                // Only waitMillis is kept from the parsed response body.
                long waitMillis = LogResponse.parse(new BufferedReader(new InputStreamReader(bodyStream))).waitMillis;
                response = new TransportResponse(responseCode, (URL) null, waitMillis);
            } catch (Throwable readError) {
                if (bodyStream != null) {
                    try {
                        bodyStream.close();
                    } catch (Throwable closeError) {
                        readError.addSuppressed(closeError);
                    }
                }
                throw readError;
            }
            if (bodyStream != null) {
                bodyStream.close();
            }
        } catch (Throwable streamError) {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Throwable closeError) {
                    streamError.addSuppressed(closeError);
                }
            }
            throw streamError;
        }
        if (inputStream != null) {
            inputStream.close();
        }
        return response;
    }

    @Override
    public Object runTask() {
        Object obj = this.target;
        switch (kind) {
            case 11: {
                // Collect the dropped-event counters into a metrics report.
                EventDatabase store = (EventDatabase) obj;
                // The builder starts with an empty source-metrics list and no window or global
                // metrics; it and map are passed to the CursorHandler below together with the
                // store.
                ReportBuilder builder = new ReportBuilder();
                builder.timeWindow = null;
                builder.sourceMetrics = new ArrayList<>();
                builder.globalMetrics = null;
                builder.appNamespace = "";
                HashMap map = new HashMap<>();
                SQLiteDatabase database = store.getDatabase();
                // Reading inside a transaction gives one consistent view of log_event_dropped; the
                // transaction is marked successful only if readCursor returns without throwing,
                // and finally always ends it.
                database.beginTransaction();
                try {
                    MetricsReport report = (MetricsReport) EventDatabase.readCursor(database.rawQuery("SELECT log_source, reason, events_dropped_count FROM log_event_dropped", new String[0]), new CursorHandler(store, map, builder, 4));
                    database.setTransactionSuccessful();
                    return report;
                } finally {
                    database.endTransaction();
                }
            }
            case 12: {
                // Delete events older than the cutoff, recording them as dropped.
                EventDatabase store = (EventDatabase) obj;
                // Example: a clock time of 1,000,000 ms and maxEventAgeMs of 600,000 give a cutoff
                // of 400,000, so events stamped before 400,000 are counted per transport_name,
                // recorded as MESSAGE_TOO_OLD, then deleted.
                long cutoff = store.clock.getTime() - store.config.maxEventAgeMs;
                SQLiteDatabase database = store.getDatabase();
                // Counting and deleting share one transaction and the same args, so the recorded
                // drops match the rows removed.
                database.beginTransaction();
                int deleted;
                try {
                    String[] args = {String.valueOf(cutoff)};
                    Cursor cursor = database.rawQuery("SELECT COUNT(*), transport_name FROM events WHERE timestamp_ms < ? GROUP BY transport_name", args);
                    try {
                        while (cursor.moveToNext()) {
                            int count = cursor.getInt(0);
                            String transportName = cursor.getString(1);
                            store.recordDropped(count, DropReason.MESSAGE_TOO_OLD, transportName);
                        }
                    } finally {
                        // The cursor is closed before the delete runs, even when recordDropped
                        // throws.
                        cursor.close();
                    }
                    deleted = database.delete("events", "timestamp_ms < ?", args);
                    database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                }
                // Returns the number of deleted rows, which is 0 when no event is older than the
                // cutoff.
                return deleted;
            }
            case 13: {
                // Clear the dropped-event counters and stamp the upload time.
                EventDatabase store = (EventDatabase) ((MetricsUploader) obj).store;
                // For this kind target is a MetricsUploader, and the work runs on its store.
                SQLiteDatabase database = store.getDatabase();
                database.beginTransaction();
                try {
                    // Clearing the counters and stamping last_metrics_upload_ms share one
                    // transaction, so either both take effect or neither does; the current time
                    // goes into the SQL as a literal number.
                    database.compileStatement("DELETE FROM log_event_dropped").execute();
                    database.compileStatement("UPDATE global_log_event_state SET last_metrics_upload_ms=" + store.clock.getTime()).execute();
                    database.setTransactionSuccessful();
                    return null;
                } finally {
                    database.endTransaction();
                }
            }
            default: {
                // Reschedule every stored event context.
                EventRescheduler rescheduler = (EventRescheduler) obj;
                // Any kind other than 11, 12 or 13 lands here and needs an EventRescheduler
                // target; QueryFunction(21) runs inside a store transaction and yields the event
                // contexts, and each one is passed to the scheduler.
                for (EventContext eventContext : (Iterable<EventContext>) ((EventDatabase) rescheduler.store).runInTransaction(new QueryFunction(21))) {
                    rescheduler.scheduler.schedule(eventContext, 1, false);
                }
                return null;
            }
        }
    }

    @Override
    public Object createInstance(ComponentLookup lookup) {
        // Kind 2 assembles a HeartbeatController from the lookup: the context, the app instance's
        // persistence key, the set of AppPrefs, a HeartbeatInfo provider, and the executor
        // registered under target, which must then be a QualifiedKey. Any other kind returns
        // target itself as a ready-made instance.
        switch (kind) {
            case 2:
                return new HeartbeatController(
                    (Context) lookup.get(Context.class),
                    ((AppInstance) lookup.get(AppInstance.class)).getPersistenceKey(),
                    lookup.setOf(AppPrefs.class),
                    lookup.getProvider(HeartbeatInfo.class),
                    (Executor) lookup.getQualified((QualifiedKey) this.target)
                );
            default:
                return this.target;
        }
    }

    @Override
    public void onResult(boolean success, FollowerModel followerModel, ApiError apiError) {
        // runOnUiThread makes MainResultRunnable touch the activity on the UI thread; target must
        // be the MainActivity. The constructor takes apiError before followerModel, the reverse of
        // this method's parameter order.
        MainActivity mainActivity = (MainActivity) this.target;
        mainActivity.runOnUiThread(new MainResultRunnable(mainActivity, success, apiError, followerModel));
    }

    @Override
    public OpenHelper createConfiguration(HelperConfig config) {
        // Builds the open helper with target as the Context; a null or empty name throws
        // IllegalArgumentException before any helper is made.
        Context context = (Context) this.target;
        OpenCallback callback = config.callback;
        String name = config.name;
        if (name == null || name.length() == 0) {
            throw new IllegalArgumentException("Must set a non-null database name to a configuration that uses the no backup directory.");
        }
        return new FrameworkOpenHelper(context, name, callback, true, true);
    }

    @Override
    public void cancelTask(PendingTask task) {
        // Kind 5 completes the held wakeful intent, and kind 6 sets a null result on the service
        // task's completion. Any other kind cancels the ScheduledFuture without interrupting a run
        // already in progress.
        switch (kind) {
            case 5:
                WakefulIntents.complete((Intent) this.target);
                return;
            case 6:
                ((ServiceTask) this.target).completion.setResult(null);
                return;
            default:
                ((ScheduledFuture) this.target).cancel(false);
                return;
        }
    }

    /**
     * Hands IME content to the ContentEditText in target; it returns false when permission cannot
     * be obtained, and otherwise reports whether the receiving view handed anything back.
     */
    public boolean commitContent(SessionContext sessionContext, int flags, Bundle bundle) {
        Bundle bundle2;
        // On API 25 and above, when the lowest bit of flags is set, read permission for the
        // content is requested first; a failure is logged and the content is rejected.
        if (Build.VERSION.SDK_INT >= 25 && (flags & 1) != 0) {
            try {
                ((InputContentInfo) sessionContext.delegate).requestPermission();
            } catch (Exception e) {
                Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", e);
                return false;
            }
            Object contentInfo = ((InputContentInfo) sessionContext.delegate).unwrap();
            // The caller's bundle is copied rather than changed before the content info is added
            // under the androidx extra key.
            if (bundle == null) {
                bundle2 = new Bundle();
            } else {
                bundle2 = new Bundle(bundle);
            }
            bundle2.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", (Parcelable) contentInfo);
            bundle = bundle2;
        }

        ClipData clip = new ClipData(((InputContentInfo) sessionContext.delegate).getDescription(), new ClipData.Item(((InputContentInfo) sessionContext.delegate).getContentUri()));
        PayloadBuilder builder;
        // On API 31 and above the payload is built through SessionContext, and on older versions a
        // LegacyPayloadBuilder is filled directly; both use source value 2 and then receive the
        // same link URI and extras.
        if (Build.VERSION.SDK_INT >= 31) {
            builder = new SessionContext(clip, 2);
        } else {
            LegacyPayloadBuilder legacyBuilder = new LegacyPayloadBuilder();
            legacyBuilder.clip = clip;
            legacyBuilder.source = 2;
            builder = legacyBuilder;
        }
        builder.setLinkUri(((InputContentInfo) sessionContext.delegate).getLinkUri());
        builder.setExtras(bundle);

        // The result is true only when performReceiveContent returns null.
        return ViewSupport.performReceiveContent((ContentEditText) this.target, builder.build()) == null;
    }

    @Override
    public Object fetchToken(PendingTask task) throws IOException {
        Object result;
        // Reads the finished task's outcome under its lock. The task must be complete, a cancelled
        // task becomes CancellationException, an IOException is rethrown unchanged, and any other
        // exception is wrapped in TaskFailedException.
        synchronized (task.lock) {
            StateCheck.checkState("Task is not yet complete", task.complete);
            if (task.canceled) {
                throw new CancellationException("Task is already canceled.");
            }
            if (IOException.class.isInstance(task.exception)) {
                throw IOException.class.cast(task.exception);
            }
            Exception exception = task.exception;
            if (exception != null) {
                throw new TaskFailedException(exception);
            }
            result = task.result;
        }
        // The result is then read as a Bundle, and a null bundle counts as SERVICE_NOT_AVAILABLE.
        Bundle bundle = (Bundle) result;
        if (bundle == null) {
            throw new IOException("SERVICE_NOT_AVAILABLE");
        }
        // registration_id is checked first, then unregistered, and error is consulted only when
        // both are absent. Example: a bundle holding only error RST throws INSTANCE_ID_RESET,
        // error with any other text throws that text, and an empty bundle is logged and throws
        // SERVICE_NOT_AVAILABLE.
        String string = bundle.getString("registration_id");
        if (string == null) {
            string = bundle.getString("unregistered");
            if (string == null) {
                String string2 = bundle.getString("error");
                if ("RST".equals(string2)) {
                    throw new IOException("INSTANCE_ID_RESET");
                } else {
                    if (string2 != null) {
                        throw new IOException(string2);
                    } else {
                        String tag = "FirebaseMessaging";
                        String message = "Unexpected response: " + bundle;
                        Throwable th = new Throwable();
                        Log.w(tag, message, th);
                        throw new IOException("SERVICE_NOT_AVAILABLE");
                    }
                }
            }
        }
        return string;
    }

    @Override
    public void checkSubscription(Object result) {
        // Starts a topic sync only when auto-init is enabled on the FirebaseMessaging in target
        // and peek on the topic store returns an entry.
        FirebaseMessaging firebaseMessaging = (FirebaseMessaging) this.target;
        TopicSync topicSync = (TopicSync) result;
        if (firebaseMessaging.isAutoInitEnabled() && topicSync.store.peek() != null) {
            boolean syncing;
            // syncing is read under the TopicSync monitor so the value last set under that lock is
            // seen; when no sync is running, one is scheduled with a delay of 0.
            synchronized (topicSync) {
                syncing = topicSync.syncing;
            }
            if (!syncing) {
                topicSync.scheduleSync(0L);
            }
        }
    }
}
