// Stand-in for Firebase's ValueEncoder: writes an object as one plain JSON value through ctx.add(value).
package json;

import java.io.IOException;

public interface ValueEncoder {
    void encode(Object value, JsonEncoderContext ctx) throws IOException;
}
