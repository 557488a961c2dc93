// Stand-in for CameraX's SurfaceProcessorNode (androidx.camera:camera-core): the member the project calls.
package androidx.camera.core.processing;

import androidx.camera.core.SurfaceRequest;

import java.util.Map;

public class SurfaceProcessorNode {

    /** Every output in the map gets the info. */
    public static void b(Map outputs, SurfaceRequest.TransformationInfo info) {
        for (Object output : outputs.values()) {
            ((SurfaceRequest.TransformationInfoListener) output).onTransformationInfoUpdate(info);
        }
    }
}
