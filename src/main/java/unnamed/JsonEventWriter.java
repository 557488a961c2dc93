/*
 * Serializes a value tree into a JsonWriter that wraps the given Writer, testing types in a fixed
 * order: null and plain values first, then maps as objects and collections as arrays, then an
 * object encoder, a value encoder or the fallback. Every encoder result goes back through write,
 * so nested values follow the same rules.
 */
package unnamed;

import android.util.JsonWriter;

import java.io.IOException;
import java.io.Writer;
import java.util.Collection;
import java.util.Map;
import java.util.function.Function;

/**
 * Writes values as JSON: plain values, maps and collections as themselves, other objects through
 * the encoder for their class.
 */
public final class JsonEventWriter {

    public final Writer out;
    private final JsonWriter json;
    private final Map<Class<?>, Function<Object, Object>> objectEncoders;
    private final Map<Class<?>, Function<Object, Object>> valueEncoders;
    private final Function<Object, Object> fallbackEncoder;
    private final boolean ignoreNullValues;

    public JsonEventWriter(Writer out, Map<Class<?>, Function<Object, Object>> objectEncoders,
            Map<Class<?>, Function<Object, Object>> valueEncoders,
            Function<Object, Object> fallbackEncoder, boolean ignoreNullValues) {
        this.out = out;
        this.json = new JsonWriter(out);
        this.objectEncoders = objectEncoders;
        this.valueEncoders = valueEncoders;
        this.fallbackEncoder = fallbackEncoder;
        this.ignoreNullValues = ignoreNullValues;
    }

    public JsonEventWriter write(Object value) throws IOException, EncodingException {
        if (value == null) {
            json.nullValue();
        } else if (value instanceof String) {
            json.value((String) value);
        } else if (value instanceof Number) {
            json.value((Number) value);
        } else if (value instanceof Boolean) {
            json.value((Boolean) value);
        } else if (value instanceof Map) {
            json.beginObject();
            for (Map.Entry<?, ?> member : ((Map<?, ?>) value).entrySet()) {
                // Null members are dropped only when ignoreNullValues is set; with it, an event
                // with id 7 and a null payload is written as {"id":7}.
                if (member.getValue() != null || !ignoreNullValues) {
                    // Keys pass through String.valueOf, so a null key becomes the name "null".
                    json.name(String.valueOf(member.getKey()));
                    write(member.getValue());
                }
            }
            json.endObject();
        } else if (value instanceof Collection) {
            json.beginArray();
            for (Object item : (Collection<?>) value) {
                write(item);
            }
            json.endArray();
        } else if (objectEncoders.containsKey(value.getClass())) {
            // Encoders are looked up by exact runtime class, so a subclass of a registered class
            // matches none; an object encoder must return a Map or this cast throws
            // ClassCastException.
            write((Map<?, ?>) objectEncoders.get(value.getClass()).apply(value));
        } else if (valueEncoders.containsKey(value.getClass())) {
            // Object encoders are checked first, so a class in both maps uses its object encoder;
            // the value returned here is dispatched again from the top.
            write(valueEncoders.get(value.getClass()).apply(value));
        } else if (fallbackEncoder != null) {
            write(fallbackEncoder.apply(value));
        } else {
            throw new EncodingException("No encoder for " + value.getClass().getName());
        }
        return this;
    }

    /**
     * Ends the document; out stays open.
     */
    public void finish() throws IOException {
        json.flush();
    }
}
