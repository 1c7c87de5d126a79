/*
 * Connects ShareFragment's swipe-to-refresh and a follower API reply back to that fragment. A
 * refresh reloads the profile and stops the spinner. A reply is handed to UiActionRunnable action
 * 2 on the activity's UI thread, together with the model and the success flag.
 */
package app.home;

import app.api.ResultListener;
import app.model.ApiError;
import app.model.FollowerModel;
import app.refresh.ErrorCallback;

public final class CountCallback implements ResultListener, ErrorCallback {
    public final ShareFragment fragment;

    public CountCallback(ShareFragment shareFragment) {
        this.fragment = shareFragment;
    }

    @Override // app.refresh.ErrorCallback
    public void onRefreshed() {
        ShareFragment shareFragment = this.fragment;
        shareFragment.loadProfile();
        // The spinner is stopped as soon as the reload starts, not when it finishes.
        shareFragment.swipeRefresh.setRefreshing(false);
    }

    @Override
    public void onResult(boolean z, FollowerModel followerModel, ApiError apiError) {
        ShareFragment shareFragment = this.fragment;
        // runOnUiThread is used because the runnable updates views. The ApiError argument is not
        // passed on.
        shareFragment.activity.runOnUiThread(new UiActionRunnable(2, shareFragment, followerModel, z));
    }
}
