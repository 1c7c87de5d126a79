/*
 * One shared instance holds an OkHttp client and an ObjectStore of pending handlers that
 * ApiCallback reads when a call completes.
 */
package app.api;

import java.util.concurrent.TimeUnit;

import app.call.HttpCall;
import app.request.RequestBuilder;
import app.store.ObjectStore;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * Owns the shared HTTP client and the callback store and sends API requests.
 */
public final class ApiClient {

    public static final ApiClient INSTANCE = new ApiClient();

    public final OkHttpClient client;
    public final ObjectStore store;

    public ApiClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        TimeUnit unit = TimeUnit.SECONDS;
        // Connect, read and write each time out after 30 seconds, after which the call ends up in
        // ApiCallback.onFailure.
        builder.connectTimeout(30, unit);
        builder.readTimeout(30, unit);
        builder.writeTimeout(30, unit);
        this.client = builder.build();
        this.store = new ObjectStore();
    }

    /**
     * Fetch follower details for the given id.
     */
    public void fetchFollower(String id) {
        RequestBuilder builder = new RequestBuilder();
        // The id is appended as the fgFollowerId query value, so an id of abc gives AUTH_URL
        // followed by ?fgFollowerId=abc.
        builder.url(ApiUrls.AUTH_URL + "?fgFollowerId=" + id);
        Request request = builder.build();
        // Type 5 routes the result to store.resultListener, which has to be set before the
        // response arrives.
        new HttpCall(client, request).enqueue(new ApiCallback(this, 5));
    }
}
