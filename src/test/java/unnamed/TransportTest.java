/*
 * Runs CallbackDispatcher's transport work against an in-memory DatabaseHolder and a local
 * HttpServer. The store tests check that a metrics upload clears the dropped counts and stamps the
 * clock, and that stored events enter a batch only once. The send tests post a one-event batch and
 * check both what the server received and the HttpResponse in the gzipped, plain, redirect,
 * unreachable and unencodable cases.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TransportTest {

    /**
     * The clock lambda reads this array, so changing now[0] moves the time seen by the store; at
     * 5, the first open stamps 5.
     */
    private final long[] now = {5L};
    /**
     * A null name gives each test instance its own in-memory database.
     */
    private final DatabaseHolder store = new DatabaseHolder(RuntimeEnvironment.getApplication(), null, () -> now[0]);
    private final List<String> received = new ArrayList<>();
    private HttpServer server;

    @After
    public void tearDown() {
        store.close();
        if (server != null) {
            // A delay of 0 stops the server at once, so its port is freed.
            server.stop(0);
        }
    }

    @Test
    public void metricsUploadClearsDroppedAndStampsTime() {
        // Opening the database here runs onCreate, which stamps the state row with 5 before the
        // clock moves.
        SQLiteDatabase db = store.getDatabase();
        db.execSQL("INSERT INTO log_event_dropped VALUES (?, ?, ?)", new Object[] {"source", 1, 3});
        // The clock moves only after creation, so a stored 1234 can come only from the upload
        // under test.
        now[0] = 1234L;
        new CallbackDispatcher(16, new ServiceHolder(store)).execute();
        assertEquals(0, DatabaseUtils.queryNumEntries(db, "log_event_dropped"));
        assertEquals(1234L, DatabaseUtils.longForQuery(db, "SELECT last_metrics_upload_ms FROM global_log_event_state", null));
    }

    @Test
    public void storedEventsAreEnqueuedOnce() {
        store.getDatabase().execSQL("INSERT INTO events VALUES (1, 'a'), (2, 'b')");
        LogRequestPayload batch = new LogRequestPayload();
        CallbackDispatcher dispatcher = new CallbackDispatcher(0, new DispatchState(store, new HttpRequest(null, batch, null)));
        dispatcher.execute();
        // Running twice still expects two events, not four, and attempt 1, so the second pass must
        // not add duplicates.
        dispatcher.execute();
        assertEquals(2, batch.events.size());
        assertEquals("b", batch.events.get(1).payload);
        assertEquals(1, batch.attemptNumber);
    }

    private URL serve() throws Exception {
        // Port 0 lets the system pick a free port on the loopback address.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // Each request is logged as method, encoding, type, API key header and decompressed
            // body; a body that is not gzipped would throw inside this handler.
            received.add(exchange.getRequestMethod() + " " + exchange.getRequestHeaders().getFirst("Content-Encoding")
                    + " " + exchange.getRequestHeaders().getFirst("Content-Type")
                    + " " + exchange.getRequestHeaders().getFirst("X-Goog-Api-Key")
                    + " " + new String(new GZIPInputStream(exchange.getRequestBody()).readAllBytes(), StandardCharsets.UTF_8));
            String path = exchange.getRequestURI().getPath();
            byte[] body = "{\"nextRequestMillis\":42}".getBytes(StandardCharsets.UTF_8);
            // /moved answers 302 with a Location header, and length -1 sends no body.
            if (path.equals("/moved")) {
                exchange.getResponseHeaders().add("Location", "http://127.0.0.1/next");
                exchange.sendResponseHeaders(302, -1);
            } else if (path.equals("/gzip")) {
                ByteArrayOutputStream zipped = new ByteArrayOutputStream();
                try (GZIPOutputStream gzip = new GZIPOutputStream(zipped)) {
                    gzip.write(body);
                }
                exchange.getResponseHeaders().add("Content-Encoding", "gzip");
                exchange.sendResponseHeaders(200, zipped.size());
                exchange.getResponseBody().write(zipped.toByteArray());
            } else {
                exchange.sendResponseHeaders(200, body.length);
                exchange.getResponseBody().write(body);
            }
            exchange.close();
        });
        server.start();
        return new URL("http://127.0.0.1:" + server.getAddress().getPort());
    }

    private static HttpResponse send(TransportSettings settings, URL url, String apiKey) throws Exception {
        LogRequestPayload batch = new LogRequestPayload();
        // An HttpRequest with a null URL serves here only to put event 7, with a null payload,
        // into the batch at attempt 1.
        new HttpRequest(null, batch, null).enqueue(new LogEventRecord(7L, null), 1, false);
        // The backend gets a 5000 read timeout and the given encoder settings.
        CallbackDispatcher backend = new CallbackDispatcher(0, new TransportConfig(5000, new RequestBundle(settings)));
        return backend.sendRequest(new HttpRequest(url, batch, apiKey));
    }

    @Test
    public void sendRequestPostsGzippedBatch() throws Exception {
        URL base = serve();
        TransportSettings settings = new TransportSettings();
        // The gzipped and the plain response must both yield the 42 from the body.
        assertEquals(42L, send(settings, new URL(base, "/gzip"), "key").nextRequestMillis);
        assertEquals(42L, send(settings, new URL(base, "/plain"), null).nextRequestMillis);
        HttpResponse moved = send(settings, new URL(base, "/moved"), null);
        assertEquals(302, moved.code);
        // The redirect is expected to be the Location value, not a followed request.
        assertEquals(new URL("http://127.0.0.1/next"), moved.redirect);
        // The payload is absent because it is null and null members are skipped; the leading space
        // separates the body from the header fields.
        String batch = " {\"attemptNumber\":1,\"events\":[{\"id\":7}]}";
        // An absent API key shows as "null", because getFirst returns null for a missing header.
        assertEquals(List.of("POST gzip application/json key" + batch, "POST gzip application/json null" + batch,
                "POST gzip application/json null" + batch), received);
    }

    @Test
    public void sendRequestFailures() throws Exception {
        URL base = serve();
        int closedPort;
        // Opening and closing a socket yields a port with no listener, so the connection is
        // refused and 500 is expected.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        HttpResponse unreachable = send(new TransportSettings(), new URL("http://127.0.0.1:" + closedPort), null);
        assertEquals(500, unreachable.code);
        TransportSettings settings = new TransportSettings();
        // Without the event encoder and with no fallback, the writer throws EncodingException,
        // which is expected to surface as 400 with no redirect.
        settings.objectEncoders.remove(LogEventRecord.class);
        HttpResponse unencodable = send(settings, base, null);
        assertEquals(400, unencodable.code);
        assertNull(unencodable.redirect);
    }
}
