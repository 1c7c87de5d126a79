/*
 * Fetches the profile for the stored user id through the shared ApiClient, after setting a
 * TaskDispatcher as its result listener. onLoadFailed switches to the login screen.
 */
package com.briviren.app.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.briviren.app.R;

import app.api.ApiClient;
import app.briviren.dispatch.TaskDispatcher;
import app.model.FollowerModel;
import app.prefs.AppPrefs;
import app.ui.BaseCompatActivity;

/**
 * Launcher: authenticates the stored user; MainResultRunnable goes on to HomeActivity, or here
 * to onLoadFailed.
 */
public final class MainActivity extends BaseCompatActivity {
    public Context context;
    public FollowerModel follower;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        context = this;
        ApiClient.INSTANCE.store.resultListener = new TaskDispatcher(0, this);
        // When no user is stored, the id is "" and is still sent.
        ApiClient.INSTANCE.fetchFollower(AppPrefs.getUserId(this));
    }

    public void onLoadFailed() {
        startActivity(new Intent(this, LoginActivity.class));
        // finish takes the launcher off the back stack, so back from login does not return here.
        finish();
    }
}
