/*
 * Checks that CallbackDispatcher picks its behavior from the kind and target given to its
 * constructor. It covers answering a MessageSink, replying through PartialResultAdapter, releasing
 * wake locks, cancelling futures, and forwarding to scanner, camera and key-event callbacks. Every
 * fake callback appends to the calls list, and each test asserts the exact entries in order.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;
import android.util.Size;

import androidx.camera.core.CameraX;
import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.ImageProxy;
import androidx.camera.core.MetadataImageReader;
import androidx.camera.core.SurfaceRequest;
import androidx.camera.core.impl.ImageReaderProxy;
import androidx.camera.lifecycle.ProcessCameraProvider;

import com.google.mlkit.vision.barcode.BarcodeScanner;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CallbackDispatcherTest {

    /**
     * JUnit creates a new instance per test, so each test starts with an empty list.
     */
    private final List<Object> calls = new ArrayList<>();

    /**
     * Success is recorded as ["success", result] and errors as [code, message, details], so both
     * shapes compare in one list.
     */
    private final MessageSink sink = new MessageSink() {
        @Override
        public void success(Object result) {
            calls.add(Arrays.asList("success", result));
        }

        @Override
        public void error(String code, String message, Object details) {
            calls.add(Arrays.asList(code, message, details));
        }
    };

    @Test
    public void finishedTaskAnswersChannel() {
        CallbackDispatcher dispatcher = new CallbackDispatcher(new ContextHolder(), sink);
        dispatcher.onComplete(new TaskResult("token", null, false));
        dispatcher.onComplete(new TaskResult(null, new IOException("offline"), false));
        dispatcher.onComplete(new TaskResult(null, null, true));
        // For a failure, the details map carries "unknown" and the exception message, while the
        // channel error code is the fixed first element of the expected entry.
        Map<String, Object> failed = new HashMap<>();
        failed.put("code", "unknown");
        failed.put("message", "offline");
        // A canceled task has no exception, so the channel message is null and the details carry a
        // generic message.
        Map<String, Object> canceled = new HashMap<>();
        canceled.put("code", "unknown");
        canceled.put("message", "An unknown error has occurred.");
        assertEquals(Arrays.asList(Arrays.asList("success", "token"),
                Arrays.asList("firebase_messaging", "offline", failed),
                Arrays.asList("firebase_messaging", null, canceled)), calls);
    }

    /**
     * Each reply uses a fresh adapter whose results list starts as ["rest"] and whose listener
     * appends the reply to calls.
     */
    private void reply(int kind, int type, TaskResult task) {
        new CallbackDispatcher(kind, new PartialResultAdapter(type, new ArrayList(Arrays.asList("rest")), calls::add))
                .onComplete(task);
    }

    @Test
    public void listRepliesPutResultFirstOrFail() {
        ScanBarcode barcode = new ScanBarcode();
        // Kind 1 expects null in the first slot whatever the result, so "ignored" never appears.
        reply(1, 0, new TaskResult("ignored", null, false));
        // Kind 2 expects the task result in front of the stored results, for types 4 and 5 alike.
        reply(2, 4, new TaskResult(Arrays.asList(1), null, false));
        reply(2, 5, new TaskResult(barcode, null, false));
        // errorCodes is static, so this mapping stays in place for any later test in the same JVM.
        MessagingConstants.errorCodes.put(IOException.class, "io");
        reply(2, 4, new TaskResult(null, new IOException("gone"), false));
        // The unmapped IllegalStateException falls back to "unknown", and both error replies end
        // in null.
        reply(1, 0, new TaskResult(null, new IllegalStateException("bad"), false));
        assertEquals(Arrays.asList(Arrays.asList(null, "rest"), Arrays.asList(Arrays.asList(1), "rest"),
                Arrays.asList(barcode, "rest"), Arrays.asList("io", "gone", null),
                Arrays.asList("unknown", "bad", null)), calls);
    }

    @Test
    public void otherKindsReleaseAnswerOrCancel() {
        PowerManager power = (PowerManager) RuntimeEnvironment.getApplication().getSystemService(Context.POWER_SERVICE);
        PowerManager.WakeLock lock = power.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "test");
        lock.acquire();
        Intent intent = new Intent("message");
        // The held lock is stored under the intent in the static map, where kind 17 looks it up.
        IntentHandler.wakeLocks.put(intent, lock);
        // Completing with a null task must release the lock and remove its map entry.
        new CallbackDispatcher(17, intent).onComplete(null);
        assertFalse(lock.isHeld());
        assertFalse(IntentHandler.wakeLocks.containsKey(intent));

        new CallbackDispatcher(18, new ChannelHolder(sink)).onComplete(null);
        assertEquals(Arrays.asList(Arrays.asList("success", null)), calls);

        ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
        // A task due in an hour cannot have run before the assertion, so isCancelled shows that
        // the dispatcher cancelled it.
        ScheduledFuture future = executor.schedule(() -> { }, 1, TimeUnit.HOURS);
        new CallbackDispatcher(5, future).onComplete(null);
        assertTrue(future.isCancelled());
        executor.shutdown();
    }

    @Test
    public void scannerCallbacksReachMobileScanner() {
        TaskResult done = new TaskResult(null, null, false);
        // Each lambda supplies the target's single method and records a marker, so each entry
        // shows the dispatcher called it on completion.
        new CallbackDispatcher(11, (BarcodeScanner) () -> calls.add("scanner closed")).onComplete(done);
        new CallbackDispatcher(13, (ImageProxy) () -> calls.add("image closed")).onComplete(done);
        new CallbackDispatcher(9, (ScannerSuccessCallback) result -> calls.add("success " + result)).onSuccess("a");
        // Kind 10 appears with two different targets, so the dispatcher is expected to choose the
        // call by the target's type.
        new CallbackDispatcher(10, (ScannerResultCallback) result -> calls.add("result " + result)).onSuccess("b");
        Exception error = new Exception("no camera");
        new CallbackDispatcher(10, (ScannerState) calls::add).onFailure(error);
        assertEquals(Arrays.asList("scanner closed", "image closed", "success a", "result b", error), calls);
    }

    @Test
    public void cameraCallbacksReachCameraX() {
        ImageProxy image = () -> { };
        new CallbackDispatcher(0, (ImageAnalysis.Analyzer) calls::add).analyze(image);
        assertEquals(Arrays.asList(image), calls);

        // Against a 640x480 target, the 320x240 size is expected to stay and the 1280x720 size to
        // be dropped.
        List sizes = new CallbackDispatcher(0, new Size(640, 480))
                .filter(Arrays.asList(new Size(320, 240), new Size(1280, 720)), 0);
        assertEquals(Arrays.asList(new Size(320, 240)), sizes);

        MetadataImageReader reader = new MetadataImageReader();
        new CallbackDispatcher(0, reader).onImageAvailable((ImageReaderProxy) () -> image);
        assertEquals(Arrays.asList(image), reader.images);

        CameraX cameraX = new CameraX();
        // With a null argument, apply is expected to yield a FutureResult whose provider wraps
        // this same CameraX instance.
        FutureResult provider = new CallbackDispatcher(0, cameraX).apply(null);
        assertSame(cameraX, ((ProcessCameraProvider) provider.value).cameraX);

        SurfaceRequest.TransformationInfo info = new SurfaceRequest.TransformationInfo();
        Map<String, SurfaceRequest.TransformationInfoListener> outputs = new HashMap<>();
        outputs.put("preview", calls::add);
        new CallbackDispatcher(0, outputs).onTransformationInfoUpdate(info);
        // Index 1, because index 0 still holds the image from the analyzer step.
        assertSame(info, calls.get(1));
    }

    @Test
    public void keyEventReplyHandsHandledOn() throws Exception {
        // The outer dispatcher gets the JSON reply and hands a boolean to the inner dispatcher's
        // KeyEventHandler.
        CallbackDispatcher dispatcher = new CallbackDispatcher(0, new CallbackDispatcher(0, (KeyEventHandler) calls::add));
        dispatcher.handleKeyEventReply(new JSONObject("{\"handled\":true}"));
        // A null reply and a reply without "handled" are both expected to give false.
        dispatcher.handleKeyEventReply(null);
        dispatcher.handleKeyEventReply(new JSONObject("{}"));
        assertEquals(Arrays.asList(true, false, false), calls);
    }
}
