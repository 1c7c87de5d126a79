/*
 * Pairs an OkHttp client with one fixed request. Each enqueue makes a fresh Call, so the same
 * HttpCall can be sent more than once, always asynchronously.
 */
package app.call;

import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public final class HttpCall {
    public final OkHttpClient client;
    public final Request request;

    public HttpCall(OkHttpClient client, Request request) {
        this.client = client;
        this.request = request;
    }

    public void enqueue(Callback callback) {
        client.newCall(request).enqueue(callback);
    }
}
