package com.briviren.app;

import static com.briviren.app.AppTestSupport.await;
import static com.briviren.app.AppTestSupport.awaitDialog;
import static com.briviren.app.AppTestSupport.home;
import static com.briviren.app.AppTestSupport.nextStarted;
import static com.briviren.app.AppTestSupport.open;
import static com.briviren.app.AppTestSupport.startBackend;
import static com.briviren.app.AppTestSupport.storeUser;
import static com.briviren.app.AppTestSupport.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.briviren.app.activity.HomeActivity;
import com.briviren.app.activity.LoginActivity;
import com.briviren.app.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartAndLoginTest {
    private SharedPreferences prefs;

    @Before
    public void setUp() throws Exception {
        if (AppTestSupport.backend == null) {
            startBackend();
        }
        prefs = RuntimeEnvironment.getApplication().getSharedPreferences("tf_prefs ", 0);
    }

    private LoginActivity startToLogin() throws Exception {
        Robolectric.buildActivity(MainActivity.class).setup();
        return open(nextStarted());
    }

    @Test
    public void loginSavesTheUserAndOpensHome() throws Exception {
        LoginActivity login = startToLogin();
        ((EditText) login.findViewById(R.id.username)).setText("alice");
        login.findViewById(R.id.login_button).performClick();
        HomeActivity home = open(nextStarted());
        assertEquals("alice", home.profile.username);
        assertEquals("alice", prefs.getString("username", null));
        assertEquals(100, prefs.getInt("checkin_coins", 0));
        assertEquals(user("alice").getString("_id"), prefs.getString("fg_follower_id", null));
        assertFalse(prefs.getString("share_message", "").isEmpty());
        assertEquals("@alice", ((TextView) home.findViewById(R.id.handle)).getText().toString());
    }

    @Test
    public void blankLoginShowsTheBackendsMessage() throws Exception {
        LoginActivity login = startToLogin();
        login.findViewById(R.id.login_button).performClick();
        awaitDialog("Please enter a username");
        assertFalse(((android.app.Dialog) login.progressDialog.dialog).isShowing());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void startWithAStoredUserOpensHomeAndAnUnknownOneLogin() throws Exception {
        storeUser(user("bob"));
        Robolectric.buildActivity(MainActivity.class).setup();
        Intent intent = nextStarted();
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        HomeActivity home = open(intent);
        assertEquals("@bob", ((TextView) home.findViewById(R.id.handle)).getText().toString());

        prefs.edit().putString("fg_follower_id", "nobody").commit();
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void anUpdateLevelAboveOneBlocksTheStart() throws Exception {
        startBackend("--version-code", "2", "--update-message", "Please update", "--update-url", "https://update.example/app");
        try {
            storeUser(user("carl"));
            Robolectric.buildActivity(MainActivity.class).setup();
            AlertDialog dialog = awaitDialog("Please update");
            assertEquals("Update Now!", shadowOf(dialog).getTitle().toString());
            assertFalse(shadowOf(dialog).isCancelable());
            assertEquals(View.GONE, dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility());
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            Intent view = nextStarted();
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertEquals("https://update.example/app", view.getDataString());
            assertTrue(dialog.isShowing());
            assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        } finally {
            startBackend();
        }
    }

    @Test
    public void logoutAsksThenClearsTheUser() throws Exception {
        HomeActivity home = home(user("dora"));
        home.findViewById(R.id.c_history).performClick();
        AlertDialog dialog = awaitDialog("");
        assertEquals("Are you sure?", shadowOf(dialog).getTitle().toString());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        AlertDialog cancelled = dialog;
        await(() -> !cancelled.isShowing());
        assertFalse(prefs.getString("fg_follower_id", "").isEmpty());

        home.findViewById(R.id.c_history).performClick();
        dialog = awaitDialog("");
        assertEquals("Yes, Logout", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals("", prefs.getString("fg_follower_id", ""));
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
