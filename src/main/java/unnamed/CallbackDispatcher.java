/*
 * Adapts one object to many callback interfaces: the int kind picks the branch and payload holds
 * the target that branch casts and calls. onComplete routes a finished TaskResult to a result
 * collector, a MessageSink, an Intent handler, a channel or scanner helpers, and by default
 * cancels a ScheduledFuture. execute either runs a database transaction or re-enqueues stored log
 * events. sendRequest posts gzip-compressed JSON over HTTP and maps each outcome to an
 * HttpResponse. The other callbacks ignore kind, so each instance must carry the payload type the
 * invoked method casts to.
 */
package unnamed;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import android.util.Size;

import androidx.camera.core.CameraX;
import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.ImageProxy;
import androidx.camera.core.MetadataImageReader;
import androidx.camera.core.SurfaceRequest;
import androidx.camera.core.impl.ImageReaderProxy;
import androidx.camera.core.impl.utils.futures.AsyncFunction;
import androidx.camera.core.processing.SurfaceProcessorNode;
import androidx.camera.core.resolutionselector.ResolutionFilter;
import androidx.camera.lifecycle.ProcessCameraProvider;

import com.google.mlkit.vision.barcode.BarcodeScanner;

import dev.steenbakker.mobile_scanner.MobileScanner;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ScheduledFuture;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import org.json.JSONException;
import org.json.JSONObject;

public final class CallbackDispatcher implements EventListener, ImageAnalysis.Analyzer, ResolutionFilter, ImageListener,
        ImageReaderProxy.OnImageAvailableListener, ScanListener, ResultListener, AsyncFunction,
        SurfaceRequest.TransformationInfoListener, ViewListener {

    /**
     * Selects the branch in onComplete, onSuccess and execute; a value without a matching case
     * falls to that method's default branch.
     */
    public final int kind;
    /**
     * Its runtime type must match the cast made by whichever branch runs, or a ClassCastException
     * is thrown.
     */
    public final Object payload;

    /**
     * contextHolder is ignored; kind is fixed at 3, so onComplete reports the task outcome to the
     * given MessageSink.
     */
    public CallbackDispatcher(ContextHolder contextHolder, MessageSink callback) {
        super();
        this.kind = 3;
        this.payload = callback;
    }

    public CallbackDispatcher(int typeCode, Object target) {
        super();
        this.kind = typeCode;
        this.payload = target;
    }

    @Override public void onComplete(TaskResult task) {
        String code = null;
        switch (kind) {
            case 1: {
                // On success, null is inserted as the first element of the collector's results and
                // the whole list is sent as the reply, e.g. ["a"] becomes [null, "a"]. On failure
                // the exception goes to collector.fail instead.
                PartialResultAdapter collector = (PartialResultAdapter) payload;
                if (task.isSuccessful()) {
                    switch (collector.type) {
                        case 0:
                            ArrayList encoded = collector.results;
                            encoded.add(0, null);
                            collector.listener.reply(encoded);
                            break;
                        case 1:
                            encoded = collector.results;
                            encoded.add(0, null);
                            collector.listener.reply(encoded);
                            break;
                        default:
                            encoded = collector.results;
                            encoded.add(0, null);
                            collector.listener.reply(encoded);
                            break;
                    }
                } else {
                    collector.fail(task.getException());
                }
                return;
            }
            case 2: {
                PartialResultAdapter collector = (PartialResultAdapter) payload;
                if (task.isSuccessful()) {
                    Object result = task.getResult();
                    // collector.type decides the cast before the result is inserted at index 0: 3
                    // casts to ScanResult, 4 to List, and any other value to ScanBarcode. A result
                    // of another class throws before reply runs.
                    switch (collector.type) {
                        case 3:
                            ArrayList encoded = collector.results;
                            encoded.add(0, (ScanResult) result);
                            collector.listener.reply(encoded);
                            return;
                        case 4:
                            encoded = collector.results;
                            encoded.add(0, (List) result);
                            collector.listener.reply(encoded);
                            return;
                        default:
                            encoded = collector.results;
                            encoded.add(0, (ScanBarcode) result);
                            collector.listener.reply(encoded);
                            return;

                    }
                } else {
                    collector.fail(task.getException());
                }
                return;
            }
            case 3: {
                MessageSink callback = (MessageSink) payload;
                if (task.isSuccessful()) {
                    callback.success(task.getResult());
                } else {
                    // The error code sent to the sink is the exception message, or null when there
                    // is no exception. details always carries code "unknown" plus that message or
                    // a fallback text.
                    Throwable exception = task.getException();
                    if (exception != null) {
                        code = exception.getMessage();
                    }
                    HashMap<String,Object> details = new HashMap<String,Object>();
                    details.put("code", "unknown");
                    if (exception != null) {
                        details.put("message", exception.getMessage());
                    } else {
                        details.put("message", "An unknown error has occurred.");
                    }
                    callback.error("firebase_messaging", code, details);
                }
                return;
            }
            case 17: {
                IntentHandler.handle((Intent) payload);
                return;
            }
            case 18: {
                ((ChannelHolder) payload).channel.success(null);
                return;
            }
            case 11: {
                BarcodeScanner scanner = (BarcodeScanner) payload;
                MobileScanner.j(scanner,task);
                return;
            }
            case 13: {
                MobileScanner.a((ImageProxy) payload, task);
                return;
            }
            // Kinds with no case here, such as 9 or 16, treat payload as a ScheduledFuture.
            // cancel(false) does not interrupt a task that is already running.
            default: {
                ScheduledFuture handle = (ScheduledFuture) payload;
                handle.cancel(false);
            }
        }
    }

    /**
     * Ignores kind, so payload must be a ScannerState for every instance that receives failures.
     */
    @Override public void onFailure(Exception error) {
        MobileScanner.l((ScannerState) payload, error);
    }

    @Override
    public void onImageAvailable(ImageReaderProxy reader) {
        MetadataImageReader.b((MetadataImageReader) payload, reader);
    }

    @Override
    public void onSuccess(Object result) {
        // Kind 9 expects a ScannerSuccessCallback payload; every other kind expects a
        // ScannerResultCallback.
        switch (kind) {
            case 9: {
                MobileScanner.c((ScannerSuccessCallback) payload,result);
                return;
            }
            default: {
                MobileScanner.m((ScannerResultCallback) payload,result);
            }
        }
    }

    @Override
    public void analyze(ImageProxy imageProxy) {
        ImageAnalysis.b((ImageAnalysis.Analyzer) payload, imageProxy);
    }

    @Override
    public List filter(List sizes, int rotationDegrees) {
        return ImageAnalysis.d((Size) payload, sizes, rotationDegrees);
    }

    /**
     * The cast to Void only succeeds when arg is null.
     */
    @Override
    public FutureResult apply(Object arg) {
        return ProcessCameraProvider.a((CameraX) payload, (Void) arg);
    }

    @Override
    public void onTransformationInfoUpdate(SurfaceRequest.TransformationInfo info) {
        SurfaceProcessorNode.b((Map) payload, info);
    }

    @Override
    public Object execute() {
        switch (this.kind) {
            // Deletes every row of log_event_dropped and stamps last_metrics_upload_ms with the
            // clock's current time in one transaction. Because endTransaction runs in finally and
            // commits only once setTransactionSuccessful is reached, a failure in either statement
            // rolls both back.
            case 16: {
                ServiceHolder holder = (ServiceHolder) payload;
                DatabaseHolder database = (DatabaseHolder) holder.databaseHolder;
                SQLiteDatabase db = database.getDatabase();
                db.beginTransaction();
                try {
                    db.compileStatement("DELETE FROM log_event_dropped").execute();
                    db.compileStatement("UPDATE global_log_event_state SET last_metrics_upload_ms=" + database.clock.now()).execute();
                    db.setTransactionSuccessful();
                } finally {
                    db.endTransaction();
                }
                return null;
            }
            default: {
                DispatchState state = (DispatchState) payload;
                DatabaseHolder database = (DatabaseHolder) state.databaseHolder;
                // Each record the query returns is enqueued on the state's handler with the
                // arguments 1 and false; an empty result enqueues nothing.
                for (LogEventRecord event : (Iterable<LogEventRecord>) database.query(new Messages(29))) {
                    HttpRequest handler = (HttpRequest) state.requestHandler;
                    handler.enqueue(event, 1, false);
                }
                return null;
            }
        }
    }

    @Override
    public void handleKeyEventReply(Object reply) {
        boolean handled = false;
        // payload is itself a CallbackDispatcher, and its payload must be the KeyEventHandler
        // notified below.
        CallbackDispatcher inner = (CallbackDispatcher) payload;

        // handled stays false when reply is null or its "handled" entry cannot be read as a
        // boolean. The JSONException is only logged, so the delegate is still called.
        if (reply != null) {
            try {
                JSONObject decodedReply = (JSONObject) reply;
                handled = decodedReply.getBoolean("handled");
            } catch (JSONException e) {
                Log.e("KeyEventChannel", "Unable to unpack JSON message: " + e);
            }
        }

        KeyEventHandler delegate = (KeyEventHandler) inner.payload;
        delegate.handle(handled);
    }

    /**
     * request.first is the target URL, request.second the body and request.third an optional API
     * key. payload supplies the read timeout and the encoders. The result holds a status code, an
     * optional redirect URL and a next-request time.
     */
    public HttpResponse sendRequest(HttpRequest request) throws IOException {
        TransportConfig config = (TransportConfig) payload;
        URL url = (URL) request.first;
        String logTag = TransportLogger.createTag("CctTransportBackend");

        if (Log.isLoggable(logTag, Log.INFO)) {
            Log.i(
                    logTag, String.format("Making request to: %s", url));
        }

        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        // The connect timeout is fixed at 30000 ms, while the read timeout comes from the config.
        connection.setConnectTimeout(30000);
        connection.setReadTimeout(config.readTimeout);

        connection.setDoOutput(true);
        // Redirects are not followed here; 301, 302 and 307 are handed back to the caller with
        // their Location URL.
        connection.setInstanceFollowRedirects(false);
        connection.setRequestMethod("POST");
        connection.setRequestProperty("User-Agent", "datatransport/3.1.9 android/");
        connection.setRequestProperty("Content-Encoding", "gzip");
        connection.setRequestProperty("Content-Type", "application/json");
        connection.setRequestProperty("Accept-Encoding", "gzip");
        String apiKey = (String) request.third;
        if (apiKey != null) {
            connection.setRequestProperty("X-Goog-Api-Key", apiKey);
        }

        // Closing the gzip stream when this block ends writes the gzip trailer and closes the
        // request body before the response code is read.
        try (OutputStream outputStream = connection.getOutputStream();
             GZIPOutputStream gzip = new GZIPOutputStream(outputStream)) {
            RequestBundle requestor = config.bundle;
            LogRequestPayload body = (LogRequestPayload) request.second;
            BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(gzip));

            TransportSettings settings = (TransportSettings) requestor.settings;
            JsonEventWriter writeOut =
                    new JsonEventWriter(
                            writer, settings.objectEncoders, settings.valueEncoders,
                            settings.fallbackEncoder, settings.ignoreNullValues);

            writeOut.write(body);
            writeOut.finish();
            // The BufferedWriter is never closed, so this flush moves its buffered text into the
            // gzip stream before that stream closes. Without it, the tail of the body could be
            // lost.
            writeOut.out.flush();
        } catch (ConnectException | UnknownHostException e) {
            TransportLogger.logError("CctTransportBackend", "Couldn't open connection, returning with 500", e);
            return new HttpResponse(500, null, 0L);
        } catch (EncodingException | IOException e) {
            TransportLogger.logError("CctTransportBackend", "Couldn't encode request, returning with 400", e);
            return new HttpResponse(400, null, 0L);
        }

        // An IOException thrown here is not caught and propagates to the caller.
        int code = connection.getResponseCode();
        String statusTag = TransportLogger.createTag("CctTransportBackend");

        if (Log.isLoggable(statusTag, Log.INFO)) {
            Log.i(
                    statusTag, String.format("Status Code: %d", code));
        }

        TransportLogger.logInfo("CctTransportBackend", "Content-Type: %s", connection.getHeaderField("Content-Type"));
        TransportLogger.logInfo("CctTransportBackend", "Content-Encoding: %s", connection.getHeaderField("Content-Encoding"));

        if (code == 302 || code == 301 || code == 307) {
            String link = connection.getHeaderField("Location");
            return new HttpResponse(code, new URL(link), 0L);
        } else if (code != 200) {
            return new HttpResponse(code, null, 0L);
        } else {
            long nextBackendTime;
            // The body is gunzipped only when the response declares gzip Content-Encoding, and
            // both streams close after parsing.
            try (InputStream inputStream = connection.getInputStream();
                 InputStream responseStream = "gzip".equals(connection.getHeaderField("Content-Encoding"))
                         ? new GZIPInputStream(inputStream)
                         : inputStream) {
                // Of the parsed JSON, only nextRequestMillis is kept and returned with the 200
                // status.
                nextBackendTime = JsonReader.read(new BufferedReader(new InputStreamReader(responseStream))).nextRequestMillis;
            }

            return new HttpResponse(code, null, nextBackendTime);
        }
    }
}
