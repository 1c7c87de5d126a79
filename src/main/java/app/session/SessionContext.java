/*
 * Does unrelated jobs depending on the constructor: a non-cancelable progress dialog, a logout
 * click action when kind is 12 and delegate is a HomeFragment, and a PayloadBuilder that forwards
 * to a ContentInfo.Builder. Each method casts the field its constructor set, so each needs the
 * matching constructor.
 */
package app.session;

import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.ContentInfo;
import android.view.View;

import com.briviren.app.activity.LoginActivity;

import app.home.HomeFragment;
import content.PayloadBuilder;

/**
 * Holds one of several session objects: a progress dialog (kind 14), the logout confirm action
 * (kind 12), a content payload builder, or a wrapped delegate.
 */
public final class SessionContext implements View.OnClickListener, PayloadBuilder {
    public final int kind;
    public Object dialog;
    public Object delegate;

    public SessionContext(Context context, int kind) {
        // kind is stored but has no effect on the dialog; every kind gets one.
        this.kind = kind;
        ProgressDialog progress = new ProgressDialog(context);
        progress.setMessage("Please wait...");
        progress.setCancelable(false);
        this.dialog = progress;
    }

    public SessionContext(int kind, Object delegate) {
        this.kind = kind;
        this.delegate = delegate;
    }

    public SessionContext(ClipData clip, int source) {
        // In this form kind holds the ContentInfo source value.
        this.kind = source;
        this.delegate = new ContentInfo.Builder(clip, source);
    }

    @Override
    public void onClick(View view) {
        if (kind == 12) {
            HomeFragment fragment = (HomeFragment) delegate;
            // Removes the fg_follower_id key that AppPrefs.getUserId reads, so afterwards that
            // method returns "". apply updates memory at once and writes to disk later.
            fragment.context.getSharedPreferences("tf_prefs ", 0).edit().remove("fg_follower_id").remove("username").apply();
            Intent intent = new Intent(fragment.context, LoginActivity.class);
            // CLEAR_TASK with NEW_TASK starts login in a fresh task with every earlier activity
            // finished, so back cannot return to the signed-in screens.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            fragment.startActivity(intent);
        }
    }

    @Override
    public void setLinkUri(Uri linkUri) {
        ((ContentInfo.Builder) delegate).setLinkUri(linkUri);
    }

    @Override
    public void setExtras(Bundle extras) {
        ((ContentInfo.Builder) delegate).setExtras(extras);
    }

    @Override
    public ContentInfo build() {
        return ((ContentInfo.Builder) delegate).build();
    }
}
