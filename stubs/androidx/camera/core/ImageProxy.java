// Stand-in for CameraX's ImageProxy (androidx.camera:camera-core): a camera frame the caller hands in.
package androidx.camera.core;

public interface ImageProxy {

    void close();
}
