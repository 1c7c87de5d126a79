// Stand-in for Play services' Preconditions.checkState: throws IllegalStateException(message) unless ok.
package guards;

public final class StateCheck {
    public static void checkState(String message, boolean ok) {
        if (!ok) {
            throw new IllegalStateException(message);
        }
    }
}
