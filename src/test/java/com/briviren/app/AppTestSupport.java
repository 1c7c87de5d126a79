package com.briviren.app;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.briviren.app.activity.HomeActivity;
import com.briviren.app.activity.MainActivity;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import server.BackendServer;

/**
 * Test helpers: one stand-in backend per JVM (the app's URLs are fixed once read), waiting for
 * replies, following started activities and talking to the backend directly.
 */
public final class AppTestSupport {
    public static BackendServer backend;

    /** (Re)starts the backend with the given settings, on the same port once it has one. */
    public static void startBackend(String... args) throws Exception {
        String port = "0";
        if (backend != null) {
            port = backend.url().replaceAll(".*:(\\d+)/api", "$1");
            backend.stop();
        }
        String[] all = new String[args.length + 2];
        all[0] = "--port";
        all[1] = port;
        System.arraycopy(args, 0, all, 2, args.length);
        backend = BackendServer.start(all);
        System.setProperty("backend.url", backend.url());
    }

    /** Runs the main looper until the condition holds (replies arrive on OkHttp's threads). */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("condition not met in time");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits for the app to start an activity and returns the intent. */
    public static Intent nextStarted() {
        Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Creates, starts and resumes the activity that the intent names, as Android would. */
    public static <T extends Activity> T open(Intent intent) throws ClassNotFoundException {
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** POSTs a form (name, value, ...) to the backend and gives the JSON reply. */
    public static JSONObject post(String path, String... form) throws Exception {
        if (backend == null) {
            startBackend();
        }
        StringBuilder body = new StringBuilder();
        for (int i = 0; i < form.length; i += 2) {
            body.append(i == 0 ? "" : "&").append(form[i]).append('=').append(form[i + 1]);
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(backend.url() + path).openConnection();
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        return new JSONObject(new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
    }

    /** Logs a user in on the backend and gives the user. */
    public static JSONObject user(String name) throws Exception {
        return post("/app/login", "username", name).getJSONObject("fgFollower");
    }

    /** Stores the user as logged in, as LoginResultRunnable does. */
    public static void storeUser(JSONObject user) throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("tf_prefs ", 0).edit()
                .putString("fg_follower_id", user.getString("_id"))
                .putString("username", user.getString("username"))
                .commit();
    }

    /** Starts the app with the user stored and gives the HomeActivity it opens. */
    public static HomeActivity home(JSONObject user) throws Exception {
        storeUser(user);
        Robolectric.buildActivity(MainActivity.class).setup();
        return open(nextStarted());
    }

    /** Waits for a dialog showing the message. */
    public static AlertDialog awaitDialog(String message) {
        await(() -> {
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            return dialog != null && dialog.isShowing() && message.equals(String.valueOf(shadowOf(dialog).getMessage()));
        });
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** A downward pull on a swipe-refresh view. */
    public static void pull(View swipe) {
        swipe.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        swipe.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 10, 600, 0));
    }
}
