/*
 * Dispatches HomeFragment2 taps by the action index set at construction. The actions reload the
 * profile, reset skips, switch the host's tab, share the app, skip the shown profile, or open the
 * shown profile's page through the fragment's launcher. The skip request routes its reply through
 * a FollowerCallback placed in the ApiClient store first. Opening the page stamps
 * lastTikTokOpenTime, which CoinsRewardRunnable later compares against.
 */
package app.home;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.api.ApiCallback;
import app.api.ApiClient;
import app.api.ApiUrls;
import app.call.HttpCall;
import app.callback.SimpleCallback;
import app.client.FormBody;
import app.form.FormBuilder;
import app.model.FollowerModel;
import app.prefs.AppPrefs;
import app.request.RequestBuilder;
import app.text.StringUtils;

import com.briviren.app.activity.HomeActivity;

public final class HomeClickListener2 implements View.OnClickListener {
    /**
     * Wiring in HomeFragment2: 0 is okButton, 1 is refreshButton, 2 is backButton, 3 is
     * userNameButton, 4 is shareButton, 5 is buyCoinsButton, 6 is boostButton, and 7 is
     * sendFollowersButton, which falls to the default and shares.
     */
    public final int action;
    public final HomeFragment2 fragment;

    public HomeClickListener2(HomeFragment2 fragment2, int action) {
        this.action = action;
        this.fragment = fragment2;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                this.fragment.loadProfile();
                return;
            case 1:
                HomeFragment2 homeFragment2 = this.fragment;
                String userId = AppPrefs.getInstance().getUserId(homeFragment2.context);
                ApiClient apiClient = homeFragment2.apiClient;
                RequestBuilder builder = new RequestBuilder();
                // The reset request has no body and carries the user id only in the query string,
                // appended as is.
                builder.url(ApiUrls.FOLLOWER_SKIP_RESET_URL + "?id=" + userId);
                HttpCall httpCall = new HttpCall(apiClient.client, builder.build());
                // loadProfile starts straight away rather than after the reset reply, so both
                // requests are in flight together.
                httpCall.enqueue(new SimpleCallback(3));
                homeFragment2.loadProfile();
                return;
            case 2:
            case 3:
                ((HomeActivity) this.fragment.host).tabs.selectTab(1);
                return;
            case 4:
                this.fragment.shareApp();
                return;
            case 5:
                HomeFragment2 homeFragment22 = this.fragment;
                FollowerModel followerModel = homeFragment22.profile;
                // Without a loaded profile there is nothing to skip, so the tap is ignored.
                if (followerModel != null) {
                    homeFragment22.showLoading();
                    ApiClient apiClient2 = homeFragment22.apiClient;
                    apiClient2.store.followerSkipResetCallback = new FollowerCallback(homeFragment22);
                    String str = followerModel.id;
                    String userId2 = AppPrefs.getInstance().getUserId(homeFragment22.context);
                    FormBuilder form = new FormBuilder(11);
                    // fgFollowerIdToSkip is the profile currently shown, and fgFollowerId is the
                    // signed-in user.
                    form.add("fgFollowerIdToSkip", str);
                    form.add("fgFollowerId", userId2);
                    FormBody formBody = new FormBody(form.names, form.values);
                    RequestBuilder builder2 = new RequestBuilder();
                    builder2.url(ApiUrls.FOLLOWER_SKIP_URL);
                    builder2.post(formBody);
                    HttpCall httpCall2 = new HttpCall(apiClient2.client, builder2.build());
                    ApiCallback callback = new ApiCallback(apiClient2, 4);
                    httpCall2.enqueue(callback);
                    return;
                }
                return;
            case 6:
                if (this.fragment.profile != null) {
                    String concat = StringUtils.concat("https://www.tiktok.com/@", this.fragment.profile.username.trim());
                    // The time is stamped before launching, so the 3000 ms check in
                    // CoinsRewardRunnable measures the time since this tap.
                    this.fragment.lastTikTokOpenTime = System.currentTimeMillis();
                    try {
                        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(concat));
                        // The specific app package is tried first. If no activity resolves for it,
                        // a generic VIEW intent for the same URL is launched instead.
                        intent.setPackage("com.zhiliaoapp.musically");
                        if (intent.resolveActivity(this.fragment.context.getPackageManager()) != null) {
                            this.fragment.launcher.a(intent);
                            return;
                        }
                        Intent intent2 = new Intent("android.intent.action.VIEW", Uri.parse(concat));
                        this.fragment.launcher.a(intent2);
                    } catch (NullPointerException e) {
                        e.getLocalizedMessage();
                    }
                }
                return;
            default:
                this.fragment.shareApp();
                return;
        }
    }
}
