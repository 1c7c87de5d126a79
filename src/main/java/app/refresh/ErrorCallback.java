/*
 * A single callback with no arguments and no result.
 */
package app.refresh;

/**
 * Told when the user pulls a SwipeRefreshLayout.
 */
public interface ErrorCallback {
    void onRefreshed();
}
