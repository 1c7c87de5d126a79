/*
 * Public Object slots, one per target. Assigning a slot replaces whatever target was there, and
 * readers must cast the value back.
 */
package app.store;

/**
 * The target each ApiCallback request type reports to: VISIT 0, login 1, query 2, follow 3,
 * skip 4, fetchFollower 5, get-followers 6.
 */
public final class ObjectStore {
    public Object followerFetchHolder;
    public Object taskDispatcher;
    public Object followerQueryCallback;
    public Object followerSkipCallback;
    public Object followerSkipResetCallback;
    public Object resultListener;
    public Object countCallback;
}
