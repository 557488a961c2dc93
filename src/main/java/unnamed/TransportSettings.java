/*
 * Builds the default encoder set that JsonEventWriter consumes, with object encoders for the
 * upload batch and for each event; null members are left out by default.
 */
package unnamed;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.function.Function;

/**
 * Encoders by class: an object encoder gives a map of members, a value encoder one value.
 */
public final class TransportSettings {

    public final HashMap<Class<?>, Function<Object, Object>> objectEncoders = new HashMap<>();
    public final HashMap<Class<?>, Function<Object, Object>> valueEncoders = new HashMap<>();
    /**
     * Null unless set, so any class without an encoder makes the writer throw EncodingException.
     */
    public Function<Object, Object> fallbackEncoder;
    public boolean ignoreNullValues = true;

    public TransportSettings() {
        objectEncoders.put(LogRequestPayload.class, value -> {
            // The LinkedHashMap keeps attemptNumber before events, giving
            // {"attemptNumber":1,"events":[...]} in that order.
            LinkedHashMap<String, Object> members = new LinkedHashMap<>();
            members.put("attemptNumber", ((LogRequestPayload) value).attemptNumber);
            // The list is written as a JSON array, and each event in it goes through the encoder
            // registered below.
            members.put("events", ((LogRequestPayload) value).events);
            return members;
        });
        objectEncoders.put(LogEventRecord.class, value -> {
            LinkedHashMap<String, Object> members = new LinkedHashMap<>();
            members.put("id", ((LogEventRecord) value).id);
            members.put("payload", ((LogEventRecord) value).payload);
            return members;
        });
    }
}
