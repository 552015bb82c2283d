/*
 * Holds, unchanged, the preview size CameraSource set on the camera and the rotation it computed;
 * width and height are those of the frame as it comes, before any turn.
 */
package vision;

/**
 * Size and rotation of one camera frame, as CameraSource hands it to a ProcessorBase.
 */
public class FrameMetadata {
    private final int width;
    private final int height;
    private final int rotation;

    public FrameMetadata(int width, int height, int rotation) {
        this.width = width;
        this.height = height;
        this.rotation = rotation;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /**
     * Degrees (0, 90, 180 or 270) the frame must turn clockwise to stand upright.
     */
    public int getRotation() {
        return rotation;
    }
}
