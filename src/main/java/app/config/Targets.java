/*
 * LEADERBOARD is built only once, when the class loads, so backend.url must be set before Targets
 * is first used.
 */
package app.config;

import app.util.UrlUtils;

/**
 * Pages the home tiles open.
 */
public final class Targets {
    public static final String MARKET = "https://play.google.com/store/apps/details?id=com.briviren.app";
    public static final String LEADERBOARD = UrlUtils.join("https://backend.example/api", "/leaderboard");
}
