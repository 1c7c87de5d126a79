/*
 * The home screen: it shows one follower profile fetched from the server, with controls to skip
 * it, open it, share the app and reload. u inflates the layout, registers a FollowerCallback as
 * the activity-result handler behind launcher, wires each button to a HomeClickListener2 index,
 * and then calls bindProfile and loadProfile. Every request goes through one ApiClient, and each
 * request method puts a fresh FollowerCallback into the store before enqueueing. Replies reach the
 * views through ProfileUiUpdater on the host's UI thread. showLoading and the updater switch the
 * same set of views between the loading, loaded and empty states.
 */
package app.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.F_2;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.p_2;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.api.ApiCallback;
import app.api.ApiClient;
import app.api.ApiUrls;
import app.call.HttpCall;
import app.compat.ResourceLoader;
import app.model.FollowerModel;
import app.prefs.AppPrefs;
import app.request.RequestBuilder;
import app.shape.DrawableShape;
import app.support.ConfettiBuilder;
import app.ui.BaseCompatActivity;

import com.briviren.app.R;
import com.briviren.app.activity.HomeActivity;

import java.util.concurrent.atomic.AtomicReference;

import nl.dionsegijn.konfetti.xml.KonfettiView;

public class HomeFragment2 extends Fragment {
  /**
   * One client per fragment. Each request overwrites its callback slot in the shared store.
   */
  public final ApiClient apiClient = new ApiClient();
  public ImageView avatarImage;
  public Button boostButton;
  public Button buyCoinsButton;
  public ImageView closeIcon;
  public RelativeLayout contentLayout;
  public ImageView coverImage;
  /**
   * Stays null when the heart drawable lookup in u returns null.
   */
  public DrawableShape confettiDrawable = null;
  public KonfettiView confettiView = null;
  public Context context;
  public LinearLayout emptyLayout;
  public TextView handleText;
  public BaseCompatActivity host;
  /**
   * Built in u around the same AtomicReference that the registration receives. HomeClickListener2
   * passes profile intents to it.
   */
  public androidx.fragment.app.m_2 launcher;
  /**
   * Wall-clock milliseconds set when the profile page is opened.
   */
  public long lastTikTokOpenTime;
  public ProgressBar progressBar;
  /**
   * Ensures bindProfile calls fetchAccount at most once while pendingProfile is still null.
   */
  public boolean profileRequested = false;
  public Button refreshButton;
  public Button sendFollowersButton;
  public ImageView shareIcon;
  public TextView statusText;
  public SwipeRefreshLayout swipeRefresh;
  public Button usernameButton;
  /**
   * pendingProfile holds the signed-in user's account, taken from HomeActivity or from
   * fetchAccount. profile holds the account currently displayed.
   */
  public FollowerModel pendingProfile;
  public FollowerModel profile;

  /**
   * Until the account is known, it only fetches it (once). After that, it attaches the refresh
   * listener and shows the display name on the username button.
   */
  public final void bindProfile() {
    if (this.pendingProfile == null) {
      if (!this.profileRequested) {
        fetchAccount();
        this.profileRequested = true;
      }
    } else  {
      this.refreshButton.setOnClickListener(new HomeClickListener2(this, 1));
      this.usernameButton.setText(this.pendingProfile.getDisplayName());
    }
  }

  public final void fetchAccount() {
    ApiClient apiClient2 = this.apiClient;
    // A new FollowerCallback replaces the resultListener slot before fetchFollower, so the reply
    // can reach this fragment.
    apiClient2.store.resultListener = new FollowerCallback(this);
    String userId = AppPrefs.getInstance().getUserId(this.context);
    apiClient2.fetchFollower(userId);
  }

  public final void loadProfile() {
    showLoading();
    ApiClient apiClient2 = this.apiClient;
    apiClient2.store.followerQueryCallback = new FollowerCallback(this);
    AppPrefs.getInstance();
    // Mode 0 is MODE_PRIVATE. A missing username yields an empty string in the query.
    String string = this.context.getSharedPreferences("tf_prefs ", 0).getString("username", "");
    String userId = AppPrefs.getInstance().getUserId(this.context);
    RequestBuilder request = new RequestBuilder();
    // Username and user id are concatenated into the query string without encoding.
    request.url(ApiUrls.FOLLOWER_QUERY_URL + "?username=" + string + "&fgFollowerId=" + userId);
    new HttpCall(apiClient2.client, request.build()).enqueue(new ApiCallback(apiClient2, 2));
  }

  public final void shareApp() {
    Intent createChooser;
    Intent intent = new Intent("android.intent.action.SEND");
    intent.setType("text/plain");
    AppPrefs.getInstance();
    // Produces the same message-plus-id text as DialogClickListener's default share action, with
    // no separator before the id.
    String string = G().getSharedPreferences("tf_prefs ", 0).getString("share_message", "");
    intent.putExtra("android.intent.extra.TEXT", string + AppPrefs.getInstance().getUserId(G()));
    createChooser = Intent.createChooser(intent, "Share via");
    startActivity(createChooser);
  }

  /**
   * The content layout stays visible, but inside it only the progress bar shows. ProfileUiUpdater
   * later switches to the loaded or empty state.
   */
  public final void showLoading() {
    this.contentLayout.setVisibility(View.VISIBLE);
    this.emptyLayout.setVisibility(View.GONE);
    this.avatarImage.setVisibility(View.GONE);
    this.coverImage.setVisibility(View.GONE);
    this.handleText.setVisibility(View.GONE);
    this.buyCoinsButton.setVisibility(View.GONE);
    this.boostButton.setVisibility(View.GONE);
    this.sendFollowersButton.setVisibility(View.GONE);
    this.statusText.setVisibility(View.GONE);
    this.progressBar.setVisibility(View.VISIBLE);
    this.closeIcon.setVisibility(View.GONE);
  }

  @Override
  public final View u(LayoutInflater inflater, ViewGroup container) {
    View root = inflater.inflate(R.layout.fragment_home2, container, false);
    this.host = getActivity();
    this.context = i();
    HomeActivity activity = (HomeActivity) getActivity();
    if (activity != null) {
      this.pendingProfile = activity.profile;
    }
    F_2 contract = new F_2(2);
    FollowerCallback callback = new FollowerCallback(this);
    ConfettiBuilder registryProvider = new ConfettiBuilder(7, this);
    // Inlined registerForActivityResult: only allowed before the fragment is created
    if (mState > 1) {
      throw new IllegalStateException("Fragment " + this + " is attempting to registerForActivityResult after being created. Fragments must call registerForActivityResult() before they are created (i.e. initialization, onAttach(), or onCreate()).");
    }
    AtomicReference ref = new AtomicReference<>();
    p_2 registration = new p_2(this, registryProvider, ref, contract, callback);
    // When mState is already at least 0 the registration runs now. Otherwise it is queued in
    // mOnPreAttachedListeners.
    if (mState >= 0) {
      registration.a();
    } else {
      mOnPreAttachedListeners.add(registration);
    }
    this.launcher = new androidx.fragment.app.m_2(ref);
    SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) root.findViewById(R.id.swipeRefresh);
    this.swipeRefresh = swipeRefreshLayout;
    // A swipe triggers FollowerCallback.onRefreshed, which refetches the account and stops the
    // spinner.
    swipeRefreshLayout.setOnRefreshListener(new FollowerCallback(this));
    ((Button) root.findViewById(R.id.backButton)).setOnClickListener((View.OnClickListener) new HomeClickListener2(this, 2));
    Button button = (Button) root.findViewById(R.id.userNameButton);
    this.usernameButton = button;
    button.setOnClickListener((View.OnClickListener) new HomeClickListener2(this, 3));
    this.coverImage = (ImageView) root.findViewById(R.id.coverImage);
    this.avatarImage = (ImageView) root.findViewById(R.id.avatarImage);
    this.handleText = (TextView) root.findViewById(R.id.handleText);
    this.contentLayout = (RelativeLayout) root.findViewById(R.id.contentLayout);
    this.emptyLayout = (LinearLayout) root.findViewById(R.id.emptyLayout);
    TextView textView = (TextView) root.findViewById(R.id.title);
    this.shareIcon = (ImageView) root.findViewById(R.id.shareIcon);
    this.closeIcon = (ImageView) root.findViewById(R.id.closeIcon);
    ((Button) root.findViewById(R.id.shareButton)).setOnClickListener((View.OnClickListener) new HomeClickListener2(this, 4));
    Button button2 = (Button) root.findViewById(R.id.buyCoinsButton);
    this.buyCoinsButton = button2;
    button2.setOnClickListener((View.OnClickListener) new HomeClickListener2(this, 5));
    Button button3 = (Button) root.findViewById(R.id.boostButton);
    this.boostButton = button3;
    button3.setOnClickListener((View.OnClickListener) new HomeClickListener2(this, 6));
    Button button4 = (Button) root.findViewById(R.id.sendFollowersButton);
    this.sendFollowersButton = button4;
    button4.setOnClickListener((View.OnClickListener) new HomeClickListener2(this, 7));
    this.statusText = (TextView) root.findViewById(R.id.statusText);
    this.progressBar = (ProgressBar) root.findViewById(R.id.progressBar);
    ((Button) root.findViewById(R.id.okButton)).setOnClickListener((View.OnClickListener) new HomeClickListener2(this, 0));
    this.refreshButton = (Button) root.findViewById(R.id.refreshButton);
    Drawable drawable = ResourceLoader.getDrawable(this.context, R.drawable.ic_heart);
    if (drawable != null) {
      // The heart becomes the third shape in every confetti effect.
      this.confettiDrawable = new DrawableShape(drawable, true);
    }
    this.confettiView = (KonfettiView) root.findViewById(R.id.konfettiView);
    // bindProfile may start fetchAccount, and loadProfile then sends the profile query, so both
    // replies can arrive in either order.
    bindProfile();
    loadProfile();
    return root;
  }

  @Override
  public final void z() {
    mCalled = true;
    fetchAccount();
  }
}
