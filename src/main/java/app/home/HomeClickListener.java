/*
 * One click handler class for the home screen, where the action constant given at construction
 * decides what a click does. Several actions only switch HomeActivity tabs. LOGOUT opens a
 * confirmation dialog, VISIT shows a progress dialog and posts a check-in request with the stored
 * user id, and SHARE opens a text share chooser. MARKET and LEADERBOARD open a target through a
 * helper. Each click reads fields that HomeFragment fills while creating its view, so it needs the
 * view to exist first.
 */
package app.home;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.briviren.app.activity.HomeActivity;

import app.api.ApiCallback;
import app.api.ApiClient;
import app.api.ApiUrls;
import app.call.HttpCall;
import app.client.FormBody;
import app.form.FormBuilder;
import app.request.RequestBuilder;
import app.config.Targets;
import app.dialog.MessageDialog;
import app.prefs.AppPrefs;
import app.session.SessionContext;

public final class HomeClickListener implements View.OnClickListener {
  public static final int LOGOUT = 0;
  public static final int ACTION_BUTTON = 1;
  public static final int BONUS = 2;
  public static final int DAILY = 3;
  public static final int VISIT = 4;
  public static final int TASK = 5;
  public static final int SHARE = 6;
  public static final int MARKET = 7;
  public static final int LEADERBOARD = 8;
  public final HomeFragment fragment;
  /**
   * Any value that matches no case above LEADERBOARD, and LEADERBOARD itself, falls to the default
   * branch.
   */
  public final int action;

  public HomeClickListener(HomeFragment fragment, int action) {
    this.action = action;
    this.fragment = fragment;
  }

  @Override
  public final void onClick(View view) {
    switch (action) {
      case LOGOUT: {
        final MessageDialog dialog =
            new MessageDialog(fragment.context,
                "Are you sure?",
                "",
                "Yes, Logout",
                "Cancel");
        // What happens on confirmation is left to a SessionContext built with code 12 and the
        // fragment.
        dialog.onConfirm = new SessionContext(12, fragment);
        final Dialog shown = (Dialog) dialog.dialog;
        // The dialog is shown only if it is not already showing, so repeated taps do not show it
        // twice.
        if (!shown.isShowing()) {
          shown.show();
        }
        break;
      }

      // ACTION_BUTTON and BONUS both switch to tab 1. DAILY and TASK switch to tab 0.
      case ACTION_BUTTON: {
        ((HomeActivity) fragment.activity).tabs.selectTab(1);
        break;
      }

      case BONUS: {
        ((HomeActivity) fragment.activity).tabs.selectTab(1);
        break;
      }

      case DAILY: {
        ((HomeActivity) fragment.activity).tabs.selectTab(0);
        break;
      }

      case VISIT: {
        // The progress dialog is created before the request and is passed to the holder below.
        final SessionContext dialog = new SessionContext(fragment.context, 14);
        final Dialog progress = (Dialog) dialog.dialog;
        if (!progress.isShowing()) {
          progress.show();
        }
        final ApiClient requestHelper = fragment.requestHelper;
        // The holder is installed before the request is enqueued, so it is already in place when
        // the callback can run.
        requestHelper.store.followerFetchHolder =
            new FollowerFetchHolder(
                fragment, 0, dialog);

        FormBuilder form = new FormBuilder(11);
        AppPrefs.getInstance();
        // The check-in form carries a single field: the stored user id under fgFollowerId.
        form.add("fgFollowerId", AppPrefs.getUserId(fragment.context));
        FormBody formBody = new FormBody(form.names, form.values);
        RequestBuilder request = new RequestBuilder();
        request.url(ApiUrls.CHECKIN_URL);
        request.post(formBody);
        // enqueue returns at once; the response goes to an ApiCallback built with code 0 over
        // requestHelper.
        new HttpCall(
            requestHelper.client,
            request.build()).enqueue(
            new ApiCallback(requestHelper, 0));

        break;
      }

      case TASK: {
        ((HomeActivity) fragment.activity).tabs.selectTab(0);
        break;
      }

      case SHARE: {
        /* OPEN SHARE MENU */
        var fragment = this.fragment;
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");

        AppPrefs.getInstance();
        // The share text is the saved share_message followed by the user id. For example, "Join
        // me: " and id "42" give "Join me: 42". With no saved message, the text is the id alone.
        String body = fragment.G()
            .getSharedPreferences("tf_prefs ", 0)
            .getString("share_message", "");
        AppPrefs.getInstance();
        body = body + AppPrefs.getUserId(fragment.G());

        sendIntent.putExtra(Intent.EXTRA_TEXT, body);

        // A chooser is wrapped around the send intent, so the user picks the target app on each
        // share.
        Intent shareIntent = Intent.createChooser(sendIntent, "Share via");
        fragment.startActivity(shareIntent);

        break;
      }

      case MARKET: {
        com.bumptech.glide.f_2.v(fragment.context,
            Targets.MARKET);
        break;
      }

      default: {
        com.bumptech.glide.f_2.v(fragment.context,
            Targets.LEADERBOARD);
        break;
      }
    }
  }
}
