// Stand-in for Firebase's ObjectEncoder: writes an object's fields through ctx.add(name, value).
package json;

import java.io.IOException;

public interface ObjectEncoder {
    void encode(Object value, JsonEncoderContext ctx) throws IOException;
}
