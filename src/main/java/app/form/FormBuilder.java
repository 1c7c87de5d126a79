/*
 * Plays two unrelated roles, chosen by constructor. The capacity form collects URL-encoded fields
 * for FormBody. The activity form is a click listener that opens url in a viewer.
 */
package app.form;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

/**
 * Collects form fields, encoded, as parallel lists: names and values.
 * Built with an activity and a URL, it is a confirm action that opens the URL.
 */
public final class FormBuilder implements View.OnClickListener {
    public final ArrayList<String> names = new ArrayList<>();
    public final ArrayList<String> values = new ArrayList<>();
    public Activity activity;
    public String url;

    /**
     * Only presizes both lists; activity and url stay null, so this form cannot serve as a click
     * action.
     */
    public FormBuilder(int capacity) {
        names.ensureCapacity(capacity);
        values.ensureCapacity(capacity);
    }

    public FormBuilder(Activity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    public void add(String name, String value) {
        // UTF-8 form encoding turns a space into + and & into %26, which is the pre-encoded text
        // FormBody's addEncoded expects.
        names.add(URLEncoder.encode(name, StandardCharsets.UTF_8));
        values.add(URLEncoder.encode(value, StandardCharsets.UTF_8));
    }

    @Override
    public void onClick(View view) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
