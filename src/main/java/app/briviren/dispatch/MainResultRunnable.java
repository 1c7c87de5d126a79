/*
 * Applies the result of MainActivity's load on the UI thread; TaskDispatcher.onResult builds it
 * and posts it with runOnUiThread. On success it stores check-in coins and the share message when
 * check-in data is present, and keeps the follower on the activity. It then either shows a
 * blocking update dialog whose confirm action opens the update URL through a FormBuilder, or
 * starts HomeActivity with the follower. On failure it hands control to the activity's
 * onLoadFailed.
 */
package app.briviren.dispatch;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;

import com.briviren.app.activity.HomeActivity;
import com.briviren.app.activity.MainActivity;

import app.prefs.AppPrefs;
import app.model.FollowerModel;
import app.model.ApiError;
import app.form.FormBuilder;
import app.dialog.MessageDialog;

public final class MainResultRunnable implements Runnable {
    public final MainActivity activity;
    public final boolean success;
    public final ApiError checkinInfo;
    public final FollowerModel userInfo;

    public MainResultRunnable(MainActivity activity, boolean success, ApiError checkinInfo, FollowerModel userInfo) {
        this.activity = activity;
        this.success = success;
        this.checkinInfo = checkinInfo;
        this.userInfo = userInfo;
    }

    @Override
    public final void run() {
        MainActivity mainActivity = this.activity;
        
        if (this.success) {
            ApiError apiResponse = this.checkinInfo;
            // checkinInfo may be null even on success; then no preferences are written and the
            // update check below falls through to HomeActivity.
            if (apiResponse != null) {
                AppPrefs.getInstance();
                Context context = mainActivity.context;
                context.getSharedPreferences("tf_prefs ", 0).edit().putInt("checkin_coins", apiResponse.checkinCoins).apply();
                
                AppPrefs.getInstance();
                Context context2 = mainActivity.context;
                String message = (String) apiResponse.shareMessage;
                context2.getSharedPreferences("tf_prefs ", 0).edit().putString("share_message", message).apply();
            }
            
            // The follower is stored on the activity before either branch because the Home intent
            // below reads it back from there.
            mainActivity.follower = this.userInfo;
            
            // Example: updateLevel 2 shows the update dialog and HomeActivity is not opened;
            // updateLevel 0 or 1, or no check-in data, goes straight to Home.
            if (apiResponse != null && apiResponse.updateLevel > 1) {
                MessageDialog loadingDialog = new MessageDialog(mainActivity, "Update Now!", (String) apiResponse.updateMessage, "Update", "");
                // The FormBuilder made with the update URL becomes the dialog's confirm action for
                // the Update button.
                loadingDialog.onConfirm = new FormBuilder(mainActivity, (String) apiResponse.updateUrl);
                
                Dialog dialog = (Dialog) loadingDialog.dialog;
                if (dialog != null) {
                    // setCancelable(false) stops the back button and outside touches from closing
                    // the dialog, and autoDismiss is also turned off on the MessageDialog.
                    dialog.setCancelable(false);
                }
                loadingDialog.autoDismiss = false;
                if (!dialog.isShowing()) {
                    dialog.show();
                }
            } else {
                Context context3 = mainActivity.getApplicationContext();
                Class<?> destClass = HomeActivity.class;
                Intent intent = new Intent(context3, destClass);
                intent.putExtra("fg_follower", mainActivity.follower);
                // An existing HomeActivity is brought forward with the activities above it cleared.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                mainActivity.startActivity(intent);
            }
        } else {
            mainActivity.onLoadFailed();
        }
    }
}
