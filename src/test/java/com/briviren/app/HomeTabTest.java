/*
 * End-to-end tests of HomeActivity's home page against the backend held by AppTestSupport, started
 * on the first post if none runs yet. They cover the profile fields and their reload on
 * pull-to-refresh and on resume. They cover the daily check-in dialogs, including a stopped
 * backend. They also cover tiles that switch tabs or start other pages.
 */
package com.briviren.app;

import static com.briviren.app.AppTestSupport.await;
import static com.briviren.app.AppTestSupport.awaitDialog;
import static com.briviren.app.AppTestSupport.home;
import static com.briviren.app.AppTestSupport.nextStarted;
import static com.briviren.app.AppTestSupport.post;
import static com.briviren.app.AppTestSupport.pull;
import static com.briviren.app.AppTestSupport.startBackend;
import static com.briviren.app.AppTestSupport.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.app.Instrumentation;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.briviren.app.activity.HomeActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.config.Targets;

@RunWith(RobolectricTestRunner.class)
public class HomeTabTest {
    private static String text(HomeActivity home, int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    /** Another user follows this one, on the backend. */
    private static void followedBy(JSONObject user, String name) throws Exception {
        post("/follower/follow", "fgFollowerId", user.getString("_id"), "myFgFollowerId", user(name).getString("_id"));
    }

    @Test
    public void showsTheProfileAndReloadsOnPullAndResume() throws Exception {
        JSONObject erik = user("erik");
        HomeActivity home = home(erik);
        assertEquals("@erik", text(home, R.id.handle));
        assertEquals("erik", text(home, R.id.btn_visit));
        // A new user starts with 100 coins and 0 followers; the avatar loads later, so it is
        // awaited.
        assertEquals("100", text(home, R.id.coins));
        assertEquals("0", text(home, R.id.followers));
        await(() -> ((ImageView) home.findViewById(R.id.avatar)).getDrawable() != null);

        followedBy(erik, "fay");
        // A pull reloads the profile, and the follower count goes up.
        pull(home.findViewById(R.id.swipe_refresh));
        await(() -> text(home, R.id.followers).equals("1"));

        followedBy(erik, "gus");
        // Pausing and resuming also reloads it.
        new Instrumentation().callActivityOnPause(home);
        new Instrumentation().callActivityOnResume(home);
        await(() -> text(home, R.id.followers).equals("2"));
    }

    @Test
    public void dailyCheckInShowsTheBackendsAnswer() throws Exception {
        HomeActivity home = home(user("hal"));
        home.findViewById(R.id.c_visit).performClick();
        // A progress dialog shows while the check-in runs and is closed when the answer dialog
        // appears.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        Dialog progress = ShadowDialog.getLatestDialog();
        awaitDialog("You got 100 coins!");
        assertFalse(progress.isShowing());
        home.findViewById(R.id.c_visit).performClick();
        awaitDialog("You have already checked in today");

        // With the backend down, the generic error appears; the restart in finally reuses the port
        // so the app's fixed URL still works for later tests.
        AppTestSupport.backend.stop();
        try {
            home.findViewById(R.id.c_visit).performClick();
            awaitDialog("Something went wrong, please try again later");
        } finally {
            startBackend();
        }
    }

    @Test
    public void tilesSwitchTabsAndOpenPages() throws Exception {
        JSONObject ida = user("ida");
        HomeActivity home = home(ida);
        // Each pair is a tile id and the tab it should select; the chosen page must show and page
        // 2 must hide.
        int[][] tiles = {{R.id.c_bonus, 1}, {R.id.c_daily, 0}, {R.id.btn_visit, 1}, {R.id.c_task, 0}};
        for (int[] tile : tiles) {
            home.pages[2].findViewById(tile[0]).performClick();
            assertEquals(tile[1], home.tabs.selected);
            assertEquals(View.VISIBLE, home.pages[tile[1]].getVisibility());
            assertEquals(View.GONE, home.pages[2].getVisibility());
        }
        home.pages[2].findViewById(R.id.c_share).performClick();
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        String shareMessage = home.getSharedPreferences("tf_prefs ", 0).getString("share_message", "");
        // The shared text is the stored share_message followed by the user's id.
        assertEquals(shareMessage + ida.getString("_id"), send.getStringExtra(Intent.EXTRA_TEXT));
        home.pages[2].findViewById(R.id.c_market).performClick();
        // Market and leaderboard tiles start views of the Targets URLs.
        assertEquals(Targets.MARKET, nextStarted().getDataString());
        home.pages[2].findViewById(R.id.c_leaderboard).performClick();
        assertEquals(Targets.LEADERBOARD, nextStarted().getDataString());
    }
}
