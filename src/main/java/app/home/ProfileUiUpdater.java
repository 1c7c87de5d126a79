/*
 * Applies a server reply to HomeFragment2's views on the UI thread, in a mode fixed by which
 * constructor built the object. Mode 0 keeps a successful reply as pendingProfile and reruns
 * bindProfile. Mode 1 stores the reply as the displayed profile and switches the screen to the
 * loaded state, or to the empty state on failure.
 */
package app.home;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import app.compat.ResourceLoader;
import app.model.FollowerModel;
import app.prefs.AppPrefs;

import com.briviren.app.R;

public final class ProfileUiUpdater implements Runnable {
    /**
     * Set only by the constructors: 1 from the (fragment, model, boolean) form and 0 from the
     * (fragment, boolean, model) form. The two constructors differ only in argument order.
     */
    public final int action;
    public final HomeFragment2 fragment;
    public final FollowerModel profile;
    public final boolean success;

    public ProfileUiUpdater(HomeFragment2 fragment2, FollowerModel followerModel, boolean z) {
        this.action = 1;
        this.fragment = fragment2;
        this.profile = followerModel;
        this.success = z;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0:
                // A failed reply leaves pendingProfile and the views unchanged.
                if (!this.success) {
                    return;
                }
                HomeFragment2 homeFragment2 = this.fragment;
                homeFragment2.pendingProfile = this.profile;
                homeFragment2.bindProfile();
                return;
            default:
                HomeFragment2 homeFragment22 = this.fragment;
                FollowerModel followerModel = this.profile;
                // profile is assigned even on failure or a null model. The skip and open actions
                // in HomeClickListener2 then ignore taps because they check it for null.
                homeFragment22.profile = followerModel;
                // Both a success flag and a non-null model are required. Missing either one shows
                // the empty state.
                if (this.success && followerModel != null) {
                    homeFragment22.contentLayout.setVisibility(View.VISIBLE);
                    homeFragment22.emptyLayout.setVisibility(View.GONE);
                    homeFragment22.avatarImage.setVisibility(View.VISIBLE);
                    homeFragment22.coverImage.setVisibility(View.VISIBLE);
                    homeFragment22.handleText.setVisibility(View.VISIBLE);
                    homeFragment22.buyCoinsButton.setVisibility(View.VISIBLE);
                    homeFragment22.boostButton.setVisibility(View.VISIBLE);
                    homeFragment22.sendFollowersButton.setVisibility(View.VISIBLE);
                    homeFragment22.statusText.setVisibility(View.VISIBLE);
                    homeFragment22.progressBar.setVisibility(View.GONE);
                    homeFragment22.shareIcon.setImageDrawable(ResourceLoader.getDrawable(homeFragment22.context, R.drawable.ic_share_active));
                    // In both states the share icon gets a no-op listener, replacing any earlier
                    // one.
                    homeFragment22.shareIcon.setOnClickListener(new EmptyClickListener());
                    homeFragment22.closeIcon.setVisibility(View.VISIBLE);
                    // Creates the AppPrefs singleton if it does not exist yet, before the static
                    // loadImage call.
                    if (AppPrefs.instance == null) {
                        AppPrefs.instance = new AppPrefs();
                    }
                    Context context = homeFragment22.context;
                    ImageView avatarImage = homeFragment22.avatarImage;
                    AppPrefs.loadImage(context, followerModel.avatarUrl, avatarImage);
                    homeFragment22.handleText.setText("@" + followerModel.username);
                } else {
                    // The empty state hides the spinner and the whole content layout, shows the
                    // empty layout, and uses the empty-state share drawable.
                    homeFragment22.progressBar.setVisibility(View.GONE);
                    homeFragment22.contentLayout.setVisibility(View.GONE);
                    homeFragment22.emptyLayout.setVisibility(View.VISIBLE);
                    homeFragment22.shareIcon.setImageDrawable(ResourceLoader.getDrawable(homeFragment22.context, R.drawable.ic_share_empty));
                    homeFragment22.shareIcon.setOnClickListener(new EmptyClickListener());
                    homeFragment22.closeIcon.setVisibility(View.VISIBLE);
                }
                return;
        }
    }

    public ProfileUiUpdater(HomeFragment2 fragment2, boolean z, FollowerModel followerModel) {
        this.action = 0;
        this.fragment = fragment2;
        this.success = z;
        this.profile = followerModel;
    }
}
