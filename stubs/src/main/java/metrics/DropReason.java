// Stand-in for Firebase transport's LogEventDropped.Reason; the stored code is the ordinal.
package metrics;

public enum DropReason {
    REASON_UNKNOWN, MESSAGE_TOO_OLD, CACHE_FULL, PAYLOAD_TOO_BIG, MAX_RETRIES_REACHED, INVALID_PAYLOAD, SERVER_ERROR;

    public static DropReason of(int code) {
        return code > 0 && code < values().length ? values()[code] : REASON_UNKNOWN;
    }
}
