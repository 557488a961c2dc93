/*
 * Parses an upload response body as one JSON object and keeps only its nextRequestMillis field.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.stream.Collectors;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The parsed response body.
 */
public final class JsonReader {

    public final long nextRequestMillis;

    public JsonReader(long nextRequestMillis) {
        this.nextRequestMillis = nextRequestMillis;
    }

    public static JsonReader read(BufferedReader reader) throws IOException {
        try {
            JSONObject body = new JSONObject(reader.lines().collect(Collectors.joining("\n")));
            // A missing field yields 0, while malformed JSON becomes an IOException, the same type
            // a failed read throws.
            return new JsonReader(body.optLong("nextRequestMillis", 0L));
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }
}
