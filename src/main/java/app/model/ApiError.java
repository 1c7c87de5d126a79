/*
 * An immutable value holding five backend settings exactly as given. No field is validated, so the
 * strings may be null or empty and the ints may take any value.
 */
package app.model;

/**
 * The backend's settings: check-in coins, update level (version code), update message and URL,
 * share message.
 */
public final class ApiError {
    public final int checkinCoins;
    public final int updateLevel;
    public final String updateMessage;
    public final String updateUrl;
    public final String shareMessage;

    public ApiError(int checkinCoins, int updateLevel, String updateMessage, String updateUrl, String shareMessage) {
        this.checkinCoins = checkinCoins;
        this.updateLevel = updateLevel;
        this.updateMessage = updateMessage;
        this.updateUrl = updateUrl;
        this.shareMessage = shareMessage;
    }
}
