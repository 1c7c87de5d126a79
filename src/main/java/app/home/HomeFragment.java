/*
 * Home tab fragment that inflates its layout, gives each tappable card a HomeClickListener with
 * its own action, and fills the coin, follower, handle, name and avatar views. The profile comes
 * from HomeActivity when that already holds one. Otherwise bindProfile starts a single fetch
 * through requestHelper, and HomeRefreshListener later stores the result and calls bindProfile
 * again on the UI thread. Pull-to-refresh and z each start a fresh fetch through loadData.
 */
package app.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.briviren.app.R;
import com.briviren.app.activity.HomeActivity;

import app.api.ApiClient;
import app.model.FollowerModel;
import app.prefs.AppPrefs;
import app.ui.BaseCompatActivity;

public class HomeFragment extends Fragment {
  /**
   * One client per fragment; its store keeps the listener for fetch results, and loadData replaces
   * that listener each time.
   */
  public final ApiClient requestHelper = new ApiClient();
  public BaseCompatActivity activity;
  public SwipeRefreshLayout swipeRefresh;
  public Context context;
  public TextView coinsView;
  public TextView followersView;
  public TextView handleView;
  public Button actionButton;
  public FollowerModel profile;
  public ImageView avatarView;
  /**
   * Stops repeated fetches while profile is still null; it is set after the first loadData and
   * never cleared here.
   */
  public boolean loadRequested = false;

  @Override
  public final View u(LayoutInflater inflater, ViewGroup container) {
    final var root = inflater.inflate(
        R.layout.fragment_home,
        container,
        false);

    // Captured here because the listeners read activity and context later.
    activity = getActivity();
    context = i();
    final var act = (HomeActivity) getActivity();
    if (act != null) {
      // Left null if the activity has no profile yet, in which case bindProfile fetches one.
      profile = act.profile;
    }

    swipeRefresh = root.findViewById(R.id.swipe_refresh);
    swipeRefresh.setOnRefreshListener(
        new HomeRefreshListener(this));

    handleView = root.findViewById(R.id.handle);
    followersView = root.findViewById(R.id.followers);
    actionButton = root.findViewById(R.id.btn_visit);
    avatarView = root.findViewById(R.id.avatar);
    // The action button switches to tab 1, the same as the bonus card.
    actionButton.setOnClickListener(new HomeClickListener(this,
            HomeClickListener.ACTION_BUTTON));

    coinsView = root.findViewById(R.id.coins);

    ((ConstraintLayout) root.findViewById(R.id.c_bonus)).setOnClickListener(
        new HomeClickListener(this,
            HomeClickListener.BONUS));

    ((ConstraintLayout) root.findViewById(R.id.c_daily)).setOnClickListener(
        new HomeClickListener(this,
            HomeClickListener.DAILY));

    ((ConstraintLayout) root.findViewById(R.id.c_visit)).setOnClickListener(
        new HomeClickListener(this,
            HomeClickListener.VISIT));

    ((ConstraintLayout) root.findViewById(R.id.c_task)).setOnClickListener(
        new HomeClickListener(this,
            HomeClickListener.TASK));

    ((ConstraintLayout) root.findViewById(R.id.c_share)).setOnClickListener(
        new HomeClickListener(this,
            HomeClickListener.SHARE));

    ((ConstraintLayout) root.findViewById(R.id.c_market)).setOnClickListener(
        new HomeClickListener(this,
            HomeClickListener.MARKET));

    ((ConstraintLayout) root.findViewById(R.id.c_leaderboard)).setOnClickListener(
        new HomeClickListener(this,
            HomeClickListener.LEADERBOARD));

    ((ConstraintLayout) root.findViewById(R.id.c_history)).setOnClickListener(
        new HomeClickListener(this,
            HomeClickListener.LOGOUT));

    // Runs only after every view is looked up, since it writes into them.
    bindProfile();

    return root;
  }

  @Override
  public final void z() {
    // Sets mCalled as overriding Fragment lifecycle methods must, so the Fragment super-call check
    // passes.
    mCalled = true;
    loadData();
  }

  public final void bindProfile() {
    if (profile == null) {
      // First call with a null profile fetches and sets the flag; a second call while still null
      // returns without another request.
      if (!loadRequested) {
        loadData();
        loadRequested = true;
      }
      return;
    }
    actionButton.setText(profile.getDisplayName());

    AppPrefs.getInstance();
    // Coins come from the check-in count in preferences, defaulting to 0, not from the profile.
    coinsView.setText("" +
        context.getSharedPreferences("tf_prefs ", 0)
            .getInt("checkin_coins", 0));

    // Makes sure an AppPrefs instance exists before the static loadImage call.
    if (AppPrefs.instance == null) {
      AppPrefs.instance = new AppPrefs();
    }
    AppPrefs.loadImage(context, profile.avatarUrl, avatarView);

    // For example, username "alice" is shown as "@alice".
    handleView.setText("@" + profile.username);

    followersView.setText("" + profile.followers);
  }

  public final void loadData() {
    // A fresh listener is installed before the request, so the result is delivered to this
    // fragment.
    requestHelper.store.resultListener = new HomeRefreshListener(this);
    AppPrefs.getInstance();
    requestHelper.fetchFollower(AppPrefs.getUserId(context));
  }
}
