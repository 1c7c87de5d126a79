/*
 * Serves HomeFragment2 in three roles. As a refresh listener it refetches the account and stops
 * the spinner. As an API result listener it posts a ProfileUiUpdater to the host's UI thread. As
 * an activity-result callback it posts CoinsRewardRunnable with action 1 once the launched
 * activity returns.
 */
package app.home;

import androidx.activity.result.ActivityResultCallback;

import app.api.ResultListener;
import app.model.ApiError;
import app.model.FollowerModel;
import app.refresh.ErrorCallback;

public final class FollowerCallback implements ActivityResultCallback, ResultListener, ErrorCallback {
    public final HomeFragment2 fragment;

    public FollowerCallback(HomeFragment2 fragment2) {
        this.fragment = fragment2;
    }

    @Override // app.refresh.ErrorCallback
    public void onRefreshed() {
        HomeFragment2 homeFragment2 = this.fragment;
        homeFragment2.fetchAccount();
        homeFragment2.swipeRefresh.setRefreshing(false);
    }

    @Override
    public void onResult(boolean z, FollowerModel followerModel, ApiError apiError) {
        // Uses the constructor that takes the boolean before the model, which selects mode 0: keep
        // a successful reply as pendingProfile and rebind.
        this.fragment.host.runOnUiThread(new ProfileUiUpdater(this.fragment, z, followerModel));
    }

    @Override
    public void onActivityResult(Object obj) {
        HomeFragment2 homeFragment2 = this.fragment;
        // Any returned result triggers the reward runnable, and the result object itself is
        // ignored. Whether anything happens is decided by that runnable's 3000 ms check.
        homeFragment2.host.runOnUiThread(new CoinsRewardRunnable(homeFragment2, 1));
    }
}
