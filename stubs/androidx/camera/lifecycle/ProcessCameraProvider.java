// Stand-in for CameraX's ProcessCameraProvider (androidx.camera:camera-lifecycle): a provider for one CameraX.
package androidx.camera.lifecycle;

import androidx.camera.core.CameraX;

import unnamed.FutureResult;

public class ProcessCameraProvider {

    public final CameraX cameraX;

    public ProcessCameraProvider(CameraX cameraX) {
        this.cameraX = cameraX;
    }

    public static FutureResult a(CameraX cameraX, Void unused) {
        return new FutureResult(new ProcessCameraProvider(cameraX));
    }
}
