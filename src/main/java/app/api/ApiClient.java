package app.api;

import B5.h;

import L.d_2;

import java.util.concurrent.TimeUnit;

import app.store.ObjectStore;

import u5.s_2;
import u5.t_2;

import v5.b_2;

/**
 * Owns the shared HTTP client and the callback store and sends API requests.
 */
public final class ApiClient {

    /**
     * Shared instance whose store is where callers register the targets that ApiCallback reports
     * to.
     */
    public static final ApiClient INSTANCE = new ApiClient();

    public final t_2 client;
    public final ObjectStore store;

    public ApiClient() {
        s_2 builder = new s_2();
        TimeUnit unit = TimeUnit.SECONDS;
        builder.t = b_2.b(unit);
        builder.s = b_2.b(unit);
        builder.r = b_2.b(unit);
        this.client = new t_2(builder);
        this.store = new ObjectStore();
    }

    /**
     * Fetch follower details for the given id.
     */
    public void fetchFollower(String id) {
        // The id is appended as the fgFollowerId query parameter; the reply is handled as type 5
        // and goes to store.resultListener.
        d_2 builder = new d_2();
        builder.r(ApiUrls.AUTH_URL + "?fgFollowerId=" + id);
        h request = builder.a();
        new y5.h(client, request).e(new ApiCallback(this, 5));
    }
}
