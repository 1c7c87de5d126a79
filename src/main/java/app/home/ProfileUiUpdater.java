package app.home;

import android.content.Context;
import android.widget.ImageView;

import app.compat.ResourceLoader;
import app.model.FollowerModel;
import app.prefs.AppPrefs;

public final class ProfileUiUpdater implements Runnable {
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
                homeFragment22.profile = followerModel;
                if (this.success && followerModel != null) {
                    homeFragment22.contentLayout.setVisibility(0);
                    homeFragment22.emptyLayout.setVisibility(8);
                    homeFragment22.avatarImage.setVisibility(0);
                    homeFragment22.coverImage.setVisibility(0);
                    homeFragment22.handleText.setVisibility(0);
                    homeFragment22.buyCoinsButton.setVisibility(0);
                    homeFragment22.boostButton.setVisibility(0);
                    homeFragment22.sendFollowersButton.setVisibility(0);
                    homeFragment22.statusText.setVisibility(0);
                    homeFragment22.progressBar.setVisibility(8);
                    homeFragment22.shareIcon.setImageDrawable(ResourceLoader.getDrawable(homeFragment22.context, 2131165403));
                    homeFragment22.shareIcon.setOnClickListener(new EmptyClickListener());
                    homeFragment22.closeIcon.setVisibility(0);
                    if (AppPrefs.instance == null) {
                        AppPrefs.instance = new AppPrefs();
                    }
                    Context context = homeFragment22.context;
                    ImageView avatarImage = homeFragment22.avatarImage;
                    AppPrefs.loadImage(context, followerModel.avatarUrl, avatarImage);
                    homeFragment22.handleText.setText("@" + followerModel.username);
                } else {
                    homeFragment22.progressBar.setVisibility(8);
                    homeFragment22.contentLayout.setVisibility(8);
                    homeFragment22.emptyLayout.setVisibility(0);
                    homeFragment22.shareIcon.setImageDrawable(ResourceLoader.getDrawable(homeFragment22.context, 2131165404));
                    homeFragment22.shareIcon.setOnClickListener(new EmptyClickListener());
                    homeFragment22.closeIcon.setVisibility(0);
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
