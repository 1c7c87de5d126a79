/*
 * Builds the tab bar, sends tab changes to showTab and opens on the home tab. Each tab's fragment
 * and page are created once and are afterwards only shown or hidden. The activity tracks whether
 * it is resumed, so fragments created later still get z(). It relays activity results to callbacks
 * registered in resultCallbacks by request code.
 */
package com.briviren.app.activity;

import android.app.Instrumentation;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.activity.result.ActivityResultCallback;
import androidx.fragment.app.Fragment;

import com.briviren.app.R;
import com.google.android.material.tabs.TabLayout;

import app.home.HomeFragment;
import app.home.HomeFragment2;
import app.home.ShareFragment;
import app.model.FollowerModel;
import app.ui.BaseCompatActivity;

/**
 * Hosts three tabs: 0 earn (HomeFragment2), 1 get followers (ShareFragment), 2 home (HomeFragment).
 * A tab's fragment is made the first time the tab is shown.
 */
public final class HomeActivity extends BaseCompatActivity {
    /**
     * Read from the fg_follower intent extra; it is null when that extra is missing.
     */
    public FollowerModel profile;
    public TabLayout tabs;
    public final Fragment[] fragments = new Fragment[3];
    public final View[] pages = new View[3];
    public final SparseArray<ActivityResultCallback> resultCallbacks = new SparseArray<>();
    public FrameLayout container;
    public boolean resumed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        profile = (FollowerModel) getIntent().getSerializableExtra("fg_follower");
        container = findViewById(R.id.container);
        tabs = findViewById(R.id.tabs);
        tabs.addTab("Earn");
        tabs.addTab("Get Followers");
        tabs.addTab("Home");
        // The listener is set before selectTab(2) so the first selection can reach showTab.
        tabs.listener = this::showTab;
        tabs.selectTab(2);
    }

    public void showTab(int index) {
        // index must be 0 to 2, since it indexes both three-slot arrays.
        if (fragments[index] == null) {
            Fragment fragment = index == 0 ? new HomeFragment2() : index == 1 ? new ShareFragment() : new HomeFragment();
            fragments[index] = fragment;
            fragment.attach(this);
            pages[index] = fragment.u(getLayoutInflater(), container);
            fragment.mState = 2;
            container.addView(pages[index]);
            // onResume only reaches fragments that already existed, so a tab first opened while
            // resumed gets z() here.
            if (resumed) {
                fragment.z();
            }
        }
        // Every other built page is set to GONE, keeping its state but taking no space; unbuilt
        // slots are null and skipped. For example, the first showTab(1) after start shows page 1,
        // hides page 2 and skips slot 0.
        for (int i = 0; i < pages.length; i++) {
            if (pages[i] != null) {
                pages[i].setVisibility(i == index ? View.VISIBLE : View.GONE);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set before the loop and cleared in onPause, so a tab built while paused waits for the
        // next resume.
        resumed = true;
        for (Fragment fragment : fragments) {
            if (fragment != null) {
                fragment.z();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        resumed = false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Codes with no entry in resultCallbacks are ignored.
        ActivityResultCallback callback = resultCallbacks.get(requestCode);
        if (callback != null) {
            callback.onActivityResult(new Instrumentation.ActivityResult(resultCode, data));
        }
    }
}
