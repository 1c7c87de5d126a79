// Stand-in for Firebase's JsonDataEncoderBuilder config: encoders by class, the fallback, and null handling.
package json;

import encoding.EncodingException;
import java.util.HashMap;
import java.util.Map;

public final class EncoderConfig {
    public final Map<Class<?>, ObjectEncoder> objectEncoders = new HashMap<>();
    public final Map<Class<?>, ValueEncoder> valueEncoders = new HashMap<>();
    public ObjectEncoder fallbackEncoder = (value, ctx) -> {
        throw new EncodingException("Couldn't find encoder for type " + value.getClass().getCanonicalName());
    };
    public boolean ignoreNullValues;
}
