/*
 * Receives fetch results and pull-to-refresh events for a HomeFragment. Results are handed to the
 * UI thread as a kind-0 UiActionRunnable, and a refresh starts a new fetch but hides the spinner
 * at once rather than when the result arrives.
 */
package app.home;

import app.api.ResultListener;
import app.model.ApiError;
import app.model.FollowerModel;

import app.refresh.ErrorCallback;

public final class HomeRefreshListener implements ResultListener, ErrorCallback {
	public final HomeFragment fragment;

	public HomeRefreshListener(HomeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResult(boolean success, FollowerModel profile, ApiError error) {
		fragment.activity.runOnUiThread(
			new UiActionRunnable(0, fragment, profile, success));
	}

	@Override
	public void onRefreshed() {
		fragment.loadData();
		fragment.swipeRefresh.setRefreshing(false);
	}
}
