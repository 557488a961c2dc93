// Stand-in for the mobile_scanner plugin's MobileScanner: the members the project calls.
package dev.steenbakker.mobile_scanner;

import androidx.camera.core.ImageProxy;

import com.google.mlkit.vision.barcode.BarcodeScanner;

import unnamed.ScannerResultCallback;
import unnamed.ScannerState;
import unnamed.ScannerSuccessCallback;
import unnamed.TaskResult;

public class MobileScanner {

    /** Closes the scanner once its task completes. */
    public static void j(BarcodeScanner scanner, TaskResult task) {
        scanner.close();
    }

    /** Closes the image once its task completes. */
    public static void a(ImageProxy image, TaskResult task) {
        image.close();
    }

    public static void l(ScannerState state, Exception error) {
        state.onError(error);
    }

    public static void c(ScannerSuccessCallback callback, Object result) {
        callback.onSuccess(result);
    }

    public static void m(ScannerResultCallback callback, Object result) {
        callback.onResult(result);
    }
}
