/*
 * Walks the app from MainActivity through each activity it starts, building and resuming each in
 * turn. The walk stops when nothing new is started within the wait, a dialog is showing, or a
 * started intent names no component. On the way it fills and submits the login form once if asked,
 * and then may select a home tab. At the end it prints the shown view tree and any showing dialog,
 * and renders the root view into a PNG.
 */
package com.briviren.app;

import static com.briviren.app.AppTestSupport.await;
import static com.briviren.app.AppTestSupport.nextStarted;
import static com.briviren.app.AppTestSupport.open;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.briviren.app.activity.HomeActivity;
import com.briviren.app.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;

/**
 * The app's start (README): the stand-in backend on a free port (settings from -Dbackend.args),
 * MainActivity under Robolectric, then each activity the app starts; prints the views shown and
 * writes a screenshot (-Dscreenshot, default target/screenshot.png). -Duser=NAME starts with NAME
 * stored, -Dlogin=NAME logs in, -Dtab=N then shows home tab N.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchMainActivity {
    @Test
    public void launch() throws Exception {
        String settings = System.getProperty("backend.args", "").trim();
        // Settings are split on runs of spaces; a blank property gives no arguments.
        AppTestSupport.startBackend(settings.isEmpty() ? new String[0] : settings.split(" +"));
        System.out.println("Backend: " + AppTestSupport.backend.url());
        if (System.getProperty("user") != null) {
            AppTestSupport.storeUser(AppTestSupport.user(System.getProperty("user")));
        }
        Activity shown = Robolectric.buildActivity(MainActivity.class).setup().get();
        String login = System.getProperty("login");
        while (true) {
            Intent[] next = new Intent[1];
            try {
                // peek rather than take, so nextStarted() below can still consume the intent; a
                // showing dialog also ends the wait.
                await(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity()) != null
                        || ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
            } catch (AssertionError settled) {
                break;
            }
            // A dialog, or an intent naming no component, ends the walk.
            if (next[0] == null || next[0].getComponent() == null) {
                break;
            }
            shown = open(nextStarted());
            // The login form is recognised by its username field; login is cleared so only one
            // login is tried.
            if (login != null && shown.findViewById(R.id.username) != null) {
                ((EditText) shown.findViewById(R.id.username)).setText(login);
                shown.findViewById(R.id.login_button).performClick();
                login = null;
            }
        }
        if (shown instanceof HomeActivity && System.getProperty("tab") != null) {
            ((HomeActivity) shown).tabs.selectTab(Integer.parseInt(System.getProperty("tab")));
        }
        // The sleep gives replies on background threads time to arrive, and the idle then delivers
        // them on the main looper.
        Thread.sleep(500);
        await(() -> true);
        System.out.println("Activity shown: " + shown.getClass().getSimpleName());
        View root = shown.getWindow().getDecorView();
        print(root, "  ");
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("Dialog shown:");
            print(dialog.getWindow().getDecorView(), "  ");
        }
        // Native graphics mode gives real pixels, so the bitmap takes the root's laid-out size.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        String file = System.getProperty("screenshot", "target/screenshot.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file);
    }

    private static void print(View view, String indent) {
        // A view that is not shown is skipped along with all its children.
        if (!view.isShown()) {
            return;
        }
        // Only positive ids are looked up as resource names; views without one get no "#name".
        String id = view.getId() > 0 ? "#" + view.getResources().getResourceEntryName(view.getId()) : "";
        if (view instanceof TextView || !id.isEmpty()) {
            String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\""
                    + (view instanceof EditText ? " hint \"" + ((EditText) view).getHint() + "\"" : "") : "";
            System.out.println(indent + view.getClass().getSimpleName() + id + text);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
