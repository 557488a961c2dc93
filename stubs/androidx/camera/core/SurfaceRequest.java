// Stand-in for CameraX's SurfaceRequest (androidx.camera:camera-core): its nested listener and info types.
package androidx.camera.core;

public class SurfaceRequest {

    public interface TransformationInfoListener {
        void onTransformationInfoUpdate(TransformationInfo info);
    }

    public static class TransformationInfo {
    }
}
