// Stand-in for Play services' Preconditions: null checks.
package E1;

public final class s_2 {
    public static Object e(Object reference) {
        if (reference == null) {
            throw new NullPointerException("null reference");
        }
        return reference;
    }
}
