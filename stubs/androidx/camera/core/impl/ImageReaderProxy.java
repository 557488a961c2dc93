// Stand-in for CameraX's ImageReaderProxy (androidx.camera:camera-core): an image source the caller hands in.
package androidx.camera.core.impl;

import androidx.camera.core.ImageProxy;

public interface ImageReaderProxy {

    ImageProxy acquireNextImage();

    interface OnImageAvailableListener {
        void onImageAvailable(ImageReaderProxy reader);
    }
}
