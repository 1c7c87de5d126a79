/*
 * Finishes a login attempt for LoginActivity by closing its progress dialog, then branching on the
 * result. On success it saves the check-in coins, share message, username and follower id to
 * shared preferences and opens HomeActivity with the follower attached. On failure it shows the
 * given message in the activity's message dialog. The fields are set once in the constructor and
 * read only in run, so each instance carries exactly one result.
 */
package app.briviren.dispatch;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;

import com.briviren.app.activity.HomeActivity;
import com.briviren.app.activity.LoginActivity;

import app.prefs.AppPrefs;
import app.model.FollowerModel;
import app.model.ApiError;

public final class LoginResultRunnable implements Runnable {
    public final String message;
    public final LoginActivity activity;
    public final boolean success;
    public final ApiError checkinInfo;
    public final FollowerModel userInfo;

    public LoginResultRunnable(LoginActivity activity, boolean success, ApiError checkinInfo, FollowerModel userInfo, String message) {
        this.activity = activity;
        this.success = success;
        this.checkinInfo = checkinInfo;
        this.userInfo = userInfo;
        this.message = message;
    }

    @Override
    public final void run() {
        LoginActivity activity = this.activity;
        // The dialog is closed before branching, so it goes away on success and failure alike; the
        // isShowing check skips the dismiss when it is already gone.
        Dialog dialog = (Dialog) activity.progressDialog.dialog;
        if (dialog.isShowing()) {
            dialog.dismiss();
        }

        // On success both checkinInfo and userInfo are dereferenced without null checks, so the
        // caller must supply both; message is read only on failure.
        if (this.success) {
            AppPrefs.getInstance();
            Context applicationContext = activity.getApplicationContext();
            ApiError apiError = this.checkinInfo;
            int coins = apiError.checkinCoins;
            // Every value is written to the same preferences file name with its own edit, so
            // readers must use that exact string; apply writes in the background, so run does not
            // wait on disk.
            applicationContext.getSharedPreferences("tf_prefs ", 0).edit().putInt("checkin_coins", coins).apply();

            AppPrefs.getInstance();
            Context applicationContext2 = activity.getApplicationContext();
            String shareMessage = (String) apiError.shareMessage;
            applicationContext2.getSharedPreferences("tf_prefs ", 0).edit().putString("share_message", shareMessage).apply();

            AppPrefs.getInstance();
            Context applicationContext3 = activity.getApplicationContext();
            String username = this.userInfo.username;
            applicationContext3.getSharedPreferences("tf_prefs ", 0).edit().putString("username", username).apply();

            AppPrefs.getInstance();
            Context applicationContext4 = activity.getApplicationContext();
            String followerId = this.userInfo.id;
            applicationContext4.getSharedPreferences("tf_prefs ", 0).edit().putString("fg_follower_id", followerId).apply();

            Context applicationContext5 = activity.getApplicationContext();
            Class<?> homeActivityClass = HomeActivity.class;
            Intent intent = new Intent(applicationContext5, homeActivityClass);
            // HomeActivity receives the whole follower under the fg_follower key, alongside the
            // username and id just stored.
            intent.putExtra("fg_follower", this.userInfo);
            activity.startActivity(intent);
            return;
        }
        // On failure nothing is stored and the activity stays open with the message shown under
        // the title Info.
        activity.messageDialog.showMessage("Info", this.message);
    }
}
