package app.api;

import app.model.ApiError;
import app.model.FollowerModel;

/**
 * Receives the parsed result of an auth request.
 */
public interface ResultListener {
    /**
     * On a transport failure all three arguments are false or null; on a response both models are
     * built even when success is false.
     */
    void onResult(boolean success, FollowerModel follower, ApiError settings);
}
