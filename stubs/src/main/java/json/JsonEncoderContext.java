// Stand-in for Firebase's JsonValueObjectEncoderContext: writes values as JSON with android.util.JsonWriter.
package json;

import android.util.JsonWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.Collection;
import java.util.Map;

public final class JsonEncoderContext {
    public final JsonWriter jsonWriter;
    private final Map<Class<?>, ObjectEncoder> objectEncoders;
    private final Map<Class<?>, ValueEncoder> valueEncoders;
    private final ObjectEncoder fallbackEncoder;
    private final boolean ignoreNullValues;

    public JsonEncoderContext(Writer writer, Map<Class<?>, ObjectEncoder> objectEncoders,
            Map<Class<?>, ValueEncoder> valueEncoders, ObjectEncoder fallbackEncoder, boolean ignoreNullValues) {
        this.jsonWriter = new JsonWriter(writer);
        this.objectEncoders = objectEncoders;
        this.valueEncoders = valueEncoders;
        this.fallbackEncoder = fallbackEncoder;
        this.ignoreNullValues = ignoreNullValues;
    }

    public JsonEncoderContext add(String name, Object value) throws IOException {
        if (value == null && ignoreNullValues) {
            return this;
        }
        jsonWriter.name(name);
        return add(value);
    }

    /** JSON built-ins directly, anything else through its encoder or the fallback. */
    public JsonEncoderContext add(Object value) throws IOException {
        if (value == null) {
            jsonWriter.nullValue();
        } else if (value instanceof Number n) {
            jsonWriter.value(n);
        } else if (value instanceof Boolean b) {
            jsonWriter.value(b);
        } else if (value instanceof CharSequence) {
            jsonWriter.value(value.toString());
        } else if (value instanceof Collection<?> items) {
            jsonWriter.beginArray();
            for (Object item : items) {
                add(item);
            }
            jsonWriter.endArray();
        } else if (value instanceof Map<?, ?> map) {
            jsonWriter.beginObject();
            for (Map.Entry<?, ?> e : map.entrySet()) {
                // Keys of any type are turned into strings here, while Firebase's encoder throws
                // EncodingException for a key that is not a String.
                add(String.valueOf(e.getKey()), e.getValue());
            }
            jsonWriter.endObject();
        } else if (valueEncoders.containsKey(value.getClass())) {
            valueEncoders.get(value.getClass()).encode(value, this);
        } else {
            jsonWriter.beginObject();
            // Enums and arrays also land here and reach the fallback, which throws by default,
            // while Firebase's context writes an enum as its name and a byte array as Base64.
            objectEncoders.getOrDefault(value.getClass(), fallbackEncoder).encode(value, this);
            jsonWriter.endObject();
        }
        return this;
    }

    public void finish() throws IOException {
        jsonWriter.flush();
    }
}
