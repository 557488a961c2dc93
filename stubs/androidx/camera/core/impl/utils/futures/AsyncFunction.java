// Stand-in for CameraX's AsyncFunction (androidx.camera:camera-core).
package androidx.camera.core.impl.utils.futures;

public interface AsyncFunction {

    Object apply(Object input);
}
