/*
 * Handles clicks for ShareFragment's controls, choosing behaviour by the action index fixed at
 * construction. Most indices buy a fixed follower package. Index 8 shows the session dialog and
 * posts a follower request whose reply comes back through a CountCallback placed in the ApiClient
 * store. Index 9 opens a support email draft, and any other index shares a text message ending
 * with the user's id.
 */
package app.home;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.api.ApiCallback;
import app.api.ApiClient;
import app.api.ApiUrls;
import app.call.HttpCall;
import app.client.FormBody;
import app.form.FormBuilder;
import app.prefs.AppPrefs;
import app.request.RequestBuilder;
import app.strings.UrlUtils;

public final class DialogClickListener implements View.OnClickListener {
    /**
     * Indices 0–7 map to 100, 500, 1000, 1500, 2000, 2500, 3000 and 4000. Indices 10, 11 and 12
     * map to 5000, 7500 and 10000, with 8 and 9 used for other actions in between.
     */
    public final int action;
    public final ShareFragment fragment;

    public DialogClickListener(ShareFragment shareFragment, int action) {
        this.action = action;
        this.fragment = shareFragment;
    }

    @Override
    public final void onClick(View view) {
        ShareFragment shareFragment;
        switch (this.action) {
            case 0:
                shareFragment = this.fragment;
                shareFragment.buyFollowers(100);
                return;
            case 1:
                shareFragment = this.fragment;
                shareFragment.buyFollowers(500);
                return;
            case 2:
                shareFragment = this.fragment;
                shareFragment.buyFollowers(1000);
                return;
            case 3:
                shareFragment = this.fragment;
                shareFragment.buyFollowers(1500);
                return;
            case 4:
                shareFragment = this.fragment;
                shareFragment.buyFollowers(2000);
                return;
            case 5:
                shareFragment = this.fragment;
                shareFragment.buyFollowers(2500);
                return;
            case 6:
                shareFragment = this.fragment;
                shareFragment.buyFollowers(3000);
                return;
            case 7:
                shareFragment = this.fragment;
                shareFragment.buyFollowers(4000);
                return;
            case 8:
                ShareFragment shareFragment2 = this.fragment;
                Dialog dialog = (Dialog) shareFragment2.sessionContext.dialog;
                // The dialog is shown only if it is not already visible, so repeated taps do not
                // call show() again.
                if (!dialog.isShowing()) {
                    dialog.show();
                }
                ApiClient apiClient = shareFragment2.apiClient;
                // The CountCallback is placed in the store before enqueueing, so the reply is
                // handed back to this fragment.
                apiClient.store.countCallback = new CountCallback(shareFragment2);
                String userId = AppPrefs.getInstance().getUserId(shareFragment2.context);
                // Integer division drops the remainder. For example, a followerCount of 1234 sends
                // "123", and any count below 10 sends "0".
                int followerCount = shareFragment2.followerCount / 10;
                FormBuilder form = new FormBuilder(11);
                form.add("fgFollowerId", userId);
                form.add("followers", "" + followerCount);
                FormBody formBody = new FormBody(form.names, form.values);
                RequestBuilder request = new RequestBuilder();
                request.url(ApiUrls.FOLLOWER_GET_URL);
                request.post(formBody);
                HttpCall call = new HttpCall(apiClient.client, request.build());
                ApiCallback callback = new ApiCallback(apiClient, 6);
                call.enqueue(callback);
                return;
            case 9:
                StringBuilder builder = new StringBuilder("ID: ");
                ShareFragment shareFragment3 = this.fragment;
                // The mail body starts with the "ID: " prefix and is given the shown profile's id
                // and two newlines.
                String format = UrlUtils.appendAndBuild(builder, shareFragment3.profile.id, "\n\n");
                Intent intent = new Intent("android.intent.action.SENDTO", Uri.parse("mailto:support@mail.example"));
                intent.putExtra("android.intent.extra.SUBJECT", "App Support");
                intent.putExtra("android.intent.extra.TEXT", format);
                // When no app can handle the mailto intent, resolveActivity returns null and the
                // tap does nothing, instead of calling startActivity with an unhandled intent.
                if (intent.resolveActivity(shareFragment3.F().getPackageManager()) != null) {
                    shareFragment3.startActivity(intent);
                    return;
                }
                return;
            case 10:
                shareFragment = this.fragment;
                shareFragment.buyFollowers(5000);
                return;
            case 11:
                shareFragment = this.fragment;
                shareFragment.buyFollowers(7500);
                return;
            case 12:
                shareFragment = this.fragment;
                shareFragment.buyFollowers(10000);
                return;
            default:
                ShareFragment shareFragment4 = this.fragment;
                Intent intent2 = new Intent("android.intent.action.SEND");
                intent2.setType("text/plain");
                AppPrefs.getInstance();
                Context context = shareFragment4.G();
                String string = context.getSharedPreferences("tf_prefs ", 0).getString("share_message", "");
                // The saved share_message (empty if none is stored) is followed directly by the
                // user id with no separator. For example, "Join me: " and "42" give "Join me: 42".
                intent2.putExtra("android.intent.extra.TEXT", string + AppPrefs.getInstance().getUserId(shareFragment4.G()));
                shareFragment4.startActivity(Intent.createChooser(intent2, "Share via"));
                return;
        }
    }
}
