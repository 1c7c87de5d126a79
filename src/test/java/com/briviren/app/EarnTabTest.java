/*
 * End-to-end tests of HomeFragment2, the fragment on home tab 0, against a backend restarted
 * before each test. It shows the next user who asked for followers, or an empty view when there is
 * none. A follow that returns after at least three seconds away credits 5 coins and moves on to
 * the next user. The tests also cover skip and reset, the jumps to tab 1, and sharing. Users are
 * made by logging in on the backend.
 */
package com.briviren.app;

import static com.briviren.app.AppTestSupport.await;
import static com.briviren.app.AppTestSupport.home;
import static com.briviren.app.AppTestSupport.nextStarted;
import static com.briviren.app.AppTestSupport.post;
import static com.briviren.app.AppTestSupport.startBackend;
import static com.briviren.app.AppTestSupport.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.briviren.app.activity.HomeActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import app.home.HomeFragment2;

@RunWith(RobolectricTestRunner.class)
public class EarnTabTest {
    private HomeActivity home;
    private HomeFragment2 earn;

    /**
     * Restarting keeps users, coins and follow requests from earlier tests out of each test.
     */
    @Before
    public void freshBackend() throws Exception {
        startBackend();
    }

    /** A user who has asked for followers. */
    private static JSONObject pending(String name) throws Exception {
        // Checking in and then asking for 3 followers makes this user one the earn tab can offer.
        JSONObject user = user(name);
        post("/app/checkin", "fgFollowerId", user.getString("_id"));
        post("/follower/get", "fgFollowerId", user.getString("_id"), "followers", "3");
        return user;
    }

    private void openEarnTab(String name) throws Exception {
        home = home(user(name));
        home.tabs.getChildAt(0).performClick();
        earn = (HomeFragment2) home.fragments[0];
    }

    private void awaitShown(String handle) {
        // A null handle means the empty layout is expected; otherwise the handle text must show
        // it, once loading has finished.
        await(() -> earn.progressBar.getVisibility() == View.GONE);
        if (handle == null) {
            assertEquals(View.VISIBLE, earn.emptyLayout.getVisibility());
        } else {
            assertEquals(View.VISIBLE, earn.handleText.getVisibility());
            assertEquals(handle, earn.handleText.getText().toString());
        }
    }

    @Test
    public void showsTheNextUserOrTheEmptyView() throws Exception {
        openEarnTab("leo");
        awaitShown(null);
        await(() -> earn.usernameButton.getText().toString().equals("leo"));
        pending("kim");
        // With kim now pending, okButton on the empty view loads again and shows her.
        home.findViewById(R.id.okButton).performClick();
        awaitShown("@kim");
    }

    @Test
    public void followingForThreeSecondsEarnsFiveCoins() throws Exception {
        pending("kim");
        openEarnTab("leo");
        awaitShown("@kim");
        ShadowActivity shadow = shadowOf((Activity) home);
        earn.boostButton.performClick();
        // boostButton opens kim's profile URL for a result.
        Intent profile = shadow.getNextStartedActivityForResult().intent;
        assertEquals("https://www.tiktok.com/@kim", profile.getDataString());
        // Coming back at once gives no toast and no coins.
        shadow.receiveResult(profile, Activity.RESULT_OK, null);
        await(() -> true);
        assertNull(ShadowToast.getLatestToast());
        assertEquals(0, user("leo").getInt("coins"));

        earn.boostButton.performClick();
        // Moving the open time back 3000 ms makes the return count as three seconds away.
        earn.lastTikTokOpenTime -= 3000;
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        await(() -> true);
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(R.id.toastText);
        // The reward shows a 5-coin toast and confetti, moves on to the empty view, and the
        // backend shows 5 coins for leo and 1 follower for kim.
        assertEquals("5 Coins added", toast.getText().toString());
        assertFalse(earn.confettiView.h.isEmpty());
        awaitShown(null);
        assertEquals(5, user("leo").getInt("coins"));
        assertEquals(1, user("kim").getInt("followers"));
    }

    @Test
    public void skipShowsAnotherUserAndResetBringsThemBack() throws Exception {
        pending("kim");
        pending("mia");
        openEarnTab("leo");
        awaitShown("@kim");
        // Each buyCoinsButton click passes over the current user: kim, then mia, then the empty
        // view.
        earn.buyCoinsButton.performClick();
        awaitShown("@mia");
        earn.buyCoinsButton.performClick();
        awaitShown(null);
        // After refreshButton and a reload through okButton, kim is offered again.
        earn.refreshButton.performClick();
        await(() -> earn.progressBar.getVisibility() == View.GONE);
        home.findViewById(R.id.okButton).performClick();
        awaitShown("@kim");
    }

    @Test
    public void navigationAndShare() throws Exception {
        openEarnTab("leo");
        // usernameButton and backButton both switch to tab 1.
        earn.usernameButton.performClick();
        assertEquals(1, home.tabs.selected);
        home.tabs.getChildAt(0).performClick();
        home.findViewById(R.id.backButton).performClick();
        assertEquals(1, home.tabs.selected);
        // Both buttons should share the stored share_message followed by leo's id.
        String text = home.getSharedPreferences("tf_prefs ", 0).getString("share_message", "") + user("leo").getString("_id");
        for (int button : new int[] {R.id.shareButton, R.id.sendFollowersButton}) {
            earn.getActivity().findViewById(button).performClick();
            Intent chooser = nextStarted();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            assertEquals(text, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
        }
    }
}
