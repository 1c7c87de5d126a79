/*
 * Builds the get-followers page and wires each button to a DialogClickListener whose action is the
 * button's index in BUTTONS. A CountCallback handles both pull-to-refresh and the profile fetch.
 * buyFollowers asks for confirmation, keeping the chosen count in followerCount, before purchase
 * action 8 can run. A profile already held by HomeActivity is shown at once, then reloaded from
 * the backend.
 */
package app.home;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.briviren.app.R;
import com.briviren.app.activity.HomeActivity;

import app.api.ApiClient;
import app.dialog.MessageDialog;
import app.model.FollowerModel;
import app.prefs.AppPrefs;
import app.session.SessionContext;
import app.ui.BaseCompatActivity;

/**
 * Get-followers tab: the user's coins and followers, a button for each package, support and share.
 */
public class ShareFragment extends Fragment {
    /** Button ids in the order of their DialogClickListener actions; 8 is the confirm action. */
    static final int[] BUTTONS = {R.id.buy100, R.id.buy500, R.id.buy1000, R.id.buy1500, R.id.buy2000,
            R.id.buy2500, R.id.buy3000, R.id.buy4000, 0, R.id.support, R.id.buy5000, R.id.buy7500,
            R.id.buy10000, R.id.share};
    public final ApiClient apiClient = new ApiClient();
    public BaseCompatActivity activity;
    public Context context;
    public SessionContext sessionContext;
    public MessageDialog messageDialog;
    public FollowerModel profile;
    public int followerCount;
    public SwipeRefreshLayout swipeRefresh;
    public TextView coinsText;
    public TextView followersText;

    @Override
    public final View u(LayoutInflater inflater, ViewGroup container) {
        View root = inflater.inflate(R.layout.fragment_share, container, false);
        activity = getActivity();
        context = i();
        // Kind 14 gives this fragment the non-cancelable progress dialog.
        sessionContext = new SessionContext(context, 14);
        messageDialog = new MessageDialog(context);
        coinsText = root.findViewById(R.id.coinsText);
        followersText = root.findViewById(R.id.followersText);
        swipeRefresh = root.findViewById(R.id.swipeRefresh);
        swipeRefresh.setOnRefreshListener(new CountCallback(this));
        // The loop index becomes the action number. Zero entries are skipped because no view has
        // id 0.
        for (int action = 0; action < BUTTONS.length; action++) {
            if (BUTTONS[action] != 0) {
                root.findViewById(BUTTONS[action]).setOnClickListener(new DialogClickListener(this, action));
            }
        }
        // The cast assumes HomeActivity hosts this fragment. A profile it already holds is shown
        // before the network reply arrives.
        profile = ((HomeActivity) activity).profile;
        if (profile != null) {
            showProfile();
        }
        loadProfile();
        return root;
    }

    @Override
    public final void z() {
        mCalled = true;
    }

    public final void buyFollowers(int count) {
        // Integer division sets the offer: 1000 coins reads "Get 100 followers", and 105 would
        // read "Get 10".
        followerCount = count;
        MessageDialog confirm = new MessageDialog(context, "Get Followers",
                "Get " + (count / 10) + " followers for " + count + " coins?", "Yes", "Cancel");
        confirm.onConfirm = new DialogClickListener(this, 8);
        ((Dialog) confirm.dialog).show();
    }

    public final void loadProfile() {
        // The listener is assigned before fetchFollower is called, the same order MainActivity
        // uses.
        apiClient.store.resultListener = new CountCallback(this);
        apiClient.fetchFollower(AppPrefs.getUserId(context));
    }

    public final void showProfile() {
        // setText given an int would treat it as a resource id, so the counts are turned into
        // strings first.
        coinsText.setText("" + profile.coins);
        followersText.setText("" + profile.followers);
    }
}
