// Stand-in for CameraX's MetadataImageReader (androidx.camera:camera-core): keeps the images it takes.
package androidx.camera.core;

import androidx.camera.core.impl.ImageReaderProxy;

import java.util.ArrayList;
import java.util.List;

public class MetadataImageReader {

    public final List<ImageProxy> images = new ArrayList<>();

    /** Takes the proxy's next image into the reader. */
    public static void b(MetadataImageReader reader, ImageReaderProxy proxy) {
        ImageProxy image = proxy.acquireNextImage();
        if (image != null) {
            reader.images.add(image);
        }
    }
}
