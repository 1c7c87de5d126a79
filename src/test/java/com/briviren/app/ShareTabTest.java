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
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.TextView;

import com.briviren.app.activity.HomeActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ShareTabTest {
    private HomeActivity openShareTab(JSONObject user) throws Exception {
        HomeActivity home = home(user);
        home.tabs.getChildAt(1).performClick();
        return home;
    }

    private static String text(HomeActivity home, int id) {
        return ((TextView) home.pages[1].findViewById(id)).getText().toString();
    }

    private static void buy(HomeActivity home, int button, String question) {
        home.findViewById(button).performClick();
        awaitDialog(question).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void packagesRequestFollowersForCoins() throws Exception {
        JSONObject nina = user("nina");
        post("/app/checkin", "fgFollowerId", nina.getString("_id"));
        HomeActivity home = openShareTab(nina);
        await(() -> text(home, R.id.coinsText).equals("100"));
        buy(home, R.id.buy100, "Get 10 followers for 100 coins?");
        awaitDialog("10 followers requested!");
        await(() -> text(home, R.id.coinsText).equals("0"));
        assertEquals(10, user("nina").getInt("followersPending"));

        buy(home, R.id.buy500, "Get 50 followers for 500 coins?");
        awaitDialog("Not enough coins");

        post("/follower/follow", "fgFollowerId", user("otto").getString("_id"), "myFgFollowerId", nina.getString("_id"));
        pull(home.pages[1].findViewById(R.id.swipeRefresh));
        await(() -> text(home, R.id.coinsText).equals("5"));

        AppTestSupport.backend.stop();
        try {
            buy(home, R.id.buy100, "Get 10 followers for 100 coins?");
            awaitDialog("Something went wrong, please try again");
        } finally {
            startBackend();
        }
    }

    @Test
    public void supportMailAndShare() throws Exception {
        JSONObject pia = user("pia");
        HomeActivity home = openShareTab(pia);
        home.findViewById(R.id.support).performClick();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        Intent mail = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:support@mail.example"));
        ResolveInfo mailApp = new ResolveInfo();
        mailApp.activityInfo = new ActivityInfo();
        mailApp.activityInfo.packageName = "mail.example";
        mailApp.activityInfo.name = "Compose";
        shadowOf(home.getPackageManager()).addResolveInfoForIntent(mail, mailApp);
        home.findViewById(R.id.support).performClick();
        Intent sent = nextStarted();
        assertEquals(mail.getData(), sent.getData());
        assertEquals("App Support", sent.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("ID: " + pia.getString("_id") + "\n\n", sent.getStringExtra(Intent.EXTRA_TEXT));

        home.findViewById(R.id.share).performClick();
        Intent chooser = nextStarted();
        String text = home.getSharedPreferences("tf_prefs ", 0).getString("share_message", "") + pia.getString("_id");
        assertEquals(text, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
    }
}
