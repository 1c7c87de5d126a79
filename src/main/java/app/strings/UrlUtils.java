/*
 * Changes the caller's builder; any earlier contents also appear in the result.
 */
package app.strings;

public final class UrlUtils {
    public static String appendAndBuild(StringBuilder builder, String first, String second) {
        return builder.append(first).append(second).toString();
    }
}
