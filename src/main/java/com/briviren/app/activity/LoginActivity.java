/*
 * Shows a non-cancelable progress dialog, then posts the typed username as a one-field form to the
 * login URL through the shared ApiClient, as request type 1. Nothing in this class dismisses the
 * dialog.
 */
package com.briviren.app.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.EditText;

import com.briviren.app.R;

import app.api.ApiCallback;
import app.api.ApiClient;
import app.api.ApiUrls;
import app.briviren.dispatch.TaskDispatcher;
import app.call.HttpCall;
import app.client.FormBody;
import app.dialog.MessageDialog;
import app.form.FormBuilder;
import app.request.RequestBuilder;
import app.session.SessionContext;
import app.ui.BaseCompatActivity;

/**
 * Logs in with a username; LoginResultRunnable handles the reply.
 */
public final class LoginActivity extends BaseCompatActivity {
    public SessionContext progressDialog;
    public MessageDialog messageDialog;
    public EditText usernameInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        progressDialog = new SessionContext(this, 14);
        messageDialog = new MessageDialog(this);
        usernameInput = findViewById(R.id.username);
        findViewById(R.id.login_button).setOnClickListener(view -> login());
    }

    public void login() {
        ((Dialog) progressDialog.dialog).show();
        ApiClient apiClient = ApiClient.INSTANCE;
        // Placed in the shared store before the request is enqueued, because the reply callback
        // may run at any time after that.
        apiClient.store.taskDispatcher = new TaskDispatcher(0, this);
        FormBuilder form = new FormBuilder(11);
        // The text is sent as typed, untrimmed; FormBuilder encodes it.
        form.add("username", usernameInput.getText().toString());
        RequestBuilder request = new RequestBuilder();
        request.url(ApiUrls.LOGIN_URL);
        request.post(new FormBody(form.names, form.values));
        // Type 1 is the login entry in ObjectStore's list. OkHttp runs the call off the main
        // thread.
        new HttpCall(apiClient.client, request.build()).enqueue(new ApiCallback(apiClient, 1));
    }
}
