// Stand-in for CameraX's ImageAnalysis (androidx.camera:camera-core): the members the project calls.
package androidx.camera.core;

import android.util.Size;

import java.util.ArrayList;
import java.util.List;

public class ImageAnalysis {

    public interface Analyzer {
        void analyze(ImageProxy image);
    }

    /** Hands the image to the analyzer. */
    public static void b(Analyzer analyzer, ImageProxy image) {
        analyzer.analyze(image);
    }

    /** Keeps the supported sizes that fit within the given size. */
    public static List d(Size maxSize, List sizes, int rotationDegrees) {
        List<Size> kept = new ArrayList<>();
        for (Object item : sizes) {
            Size size = (Size) item;
            if (size.getWidth() <= maxSize.getWidth() && size.getHeight() <= maxSize.getHeight()) {
                kept.add(size);
            }
        }
        return kept;
    }
}
