/*
 * Joins base and path with no separator handling. backend.url is read on every call, and a
 * non-empty value replaces base.
 */
package app.util;

public final class UrlUtils {
    /**
     * base + path; a set system property backend.url stands in for the base.
     */
    public static String join(String base, String path) {
        String override = System.getProperty("backend.url");
        return (override == null || override.isEmpty() ? base : override) + path;
    }
}
