// Stand-in for Firebase's EncodingException: an object could not be encoded (unchecked, not an IOException).
package encoding;

public final class EncodingException extends RuntimeException {
    public EncodingException(String message) {
        super(message);
    }
}
