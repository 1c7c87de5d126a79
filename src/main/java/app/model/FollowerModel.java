/*
 * An immutable user record. Being Serializable lets HomeActivity read it back from the fg_follower
 * intent extra.
 */
package app.model;

import java.io.Serializable;

/**
 * A user as the backend describes it.
 */
public final class FollowerModel implements Serializable {
    public final String id;
    public final String username;
    public final int followersPending;
    public final int coins;
    public final String avatarUrl;
    public final int followers;

    /**
     * Values are stored as given; the counts are not checked for negatives.
     */
    public FollowerModel(String id, String username, int followersPending, int coins, String avatarUrl, int followers) {
        this.id = id;
        this.username = username;
        this.followersPending = followersPending;
        this.coins = coins;
        this.avatarUrl = avatarUrl;
        this.followers = followers;
    }

    /**
     * The query reply's form; the trailing value is not kept.
     */
    public FollowerModel(String id, String username, int followersPending, int coins, String avatarUrl, int followers, int unused) {
        this(id, username, followersPending, coins, avatarUrl, followers);
    }

    /**
     * Returns username with no fallback, so it is null whenever null was passed in.
     */
    public String getDisplayName() {
        return username;
    }
}
