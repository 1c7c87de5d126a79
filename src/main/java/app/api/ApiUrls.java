/*
 * Holds the backend routes as constants, each built once at class load by joining the same base
 * address with a route path through UrlUtils.join.
 */
package app.api;

import app.util.UrlUtils;

/**
 * Backend route constants.
 */
public abstract class ApiUrls {

    /**
     * BASE, LOGIN_URL, AUTH_URL and CHECKIN_URL share the /app prefix, while the follower routes
     * sit directly under the base address.
     */
    public static final String BASE =
            UrlUtils.join("https://backend.example/api", "/app");

    public static final String LOGIN_URL = UrlUtils.join("https://backend.example/api", "/app/login");

    public static final String AUTH_URL = UrlUtils.join("https://backend.example/api", "/app/auth");

    public static final String FOLLOWER_QUERY_URL =
            UrlUtils.join("https://backend.example/api", "/follower/query");

    public static final String FOLLOWER_FOLLOW_URL =
            UrlUtils.join("https://backend.example/api", "/follower/follow");

    public static final String FOLLOWER_SKIP_URL =
            UrlUtils.join("https://backend.example/api", "/follower/skip");

    /**
     * The skip reset route nests one level under the skip route.
     */
    public static final String FOLLOWER_SKIP_RESET_URL =
            UrlUtils.join("https://backend.example/api", "/follower/skip/reset");

    public static final String FOLLOWER_GET_URL =
            UrlUtils.join("https://backend.example/api", "/follower/get");

    public static final String CHECKIN_URL = UrlUtils.join("https://backend.example/api", "/app/checkin");
}
