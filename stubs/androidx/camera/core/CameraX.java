// Stand-in for CameraX's CameraX (androidx.camera:camera-core): the project only passes it on.
package androidx.camera.core;

public class CameraX {
}
