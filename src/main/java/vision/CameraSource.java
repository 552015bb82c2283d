/*
 * Opens one camera of the chosen facing, sets a preview size close to the one asked in NV21, and
 * passes each preview frame with its size and upright rotation to the current processor, which
 * draws on the given overlay. start and stop may be paired many times; release ends both the
 * camera and the processor. The processor can be swapped while the camera runs, because the
 * preview callback reads the field at each frame.
 */
package vision;

import android.app.Activity;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.view.SurfaceHolder;

import it.nbf.piazzabm.helpers.camera.GraphicOverlay;

import java.io.IOException;
import java.util.List;

/**
 * The camera of the scan screen: shows its picture on the surface it is started on and hands every
 * preview frame to the processor. The camera is opened on the main thread, so its frames come there
 * too, where the processor's answers also come.
 */
public class CameraSource {
    /**
     * Preview size asked when the caller names none.
     */
    private static final int DEFAULT_WIDTH = 640;
    private static final int DEFAULT_HEIGHT = 480;

    private final Activity activity;
    private final GraphicOverlay graphicOverlay;
    private final int requestedWidth;
    private final int requestedHeight;

    private int facing = Camera.CameraInfo.CAMERA_FACING_BACK;
    private Camera camera;
    private ProcessorBase<?> processor;

    public CameraSource(Activity activity, GraphicOverlay graphicOverlay) {
        this(activity, graphicOverlay, DEFAULT_WIDTH, DEFAULT_HEIGHT);
    }

    public CameraSource(Activity activity, GraphicOverlay graphicOverlay, int width, int height) {
        this.activity = activity;
        this.graphicOverlay = graphicOverlay;
        requestedWidth = width;
        requestedHeight = height;
    }

    /**
     * 0 the back camera, 1 the front one; it takes effect at the next start.
     */
    public void setFacing(int facing) {
        this.facing = facing;
    }

    /**
     * The previous processor is stopped before it is replaced, so a detection still running for it
     * reports no result; passing null just stops the current one.
     */
    public void setProcessor(ProcessorBase<?> processor) {
        if (this.processor != null) {
            this.processor.stop();
        }
        this.processor = processor;
    }

    /**
     * Opens the camera on the surface; a started camera stays as it is.
     */
    public void start(SurfaceHolder holder) throws IOException {
        if (camera != null) {
            return;
        }
        Camera.CameraInfo info = new Camera.CameraInfo();
        int id = -1;
        // The loop stops at the first camera whose facing matches, so info keeps that camera's
        // data for the rotation below.
        for (int i = 0; i < Camera.getNumberOfCameras() && id < 0; i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == facing) {
                id = i;
            }
        }
        if (id < 0) {
            throw new IOException("No camera facing " + facing);
        }
        try {
            camera = Camera.open(id);
        } catch (RuntimeException e) {
            throw new IOException("The camera does not open", e);
        }

        Camera.Parameters parameters = camera.getParameters();
        Camera.Size size = closestSize(parameters.getSupportedPreviewSizes());
        parameters.setPreviewSize(size.width, size.height);
        parameters.setPreviewFormat(ImageFormat.NV21);
        if (parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
        }
        camera.setParameters(parameters);

        // The screen turns the preview upright; a frame is handed on with the turn that makes it
        // upright (Camera.setDisplayOrientation tells both).
        int degrees = 90 * activity.getWindowManager().getDefaultDisplay().getRotation();
        // getRotation gives 0 to 3, so degrees is 0, 90, 180 or 270. A back camera mounted at 90
        // on a screen at rotation 0 gives (90 - 0 + 360) % 360 = 90. A front camera mounted at 270
        // on a screen at rotation 1 gives (270 + 90) % 360 = 0, and the display is then turned
        // (360 - 0) % 360 = 0.
        int frameRotation = info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT
                ? (info.orientation + degrees) % 360 : (info.orientation - degrees + 360) % 360;
        camera.setDisplayOrientation(info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT
                ? (360 - frameRotation) % 360 : frameRotation);

        // The metadata is built once per start, so every frame until the next start carries this
        // size and rotation.
        FrameMetadata metadata = new FrameMetadata(size.width, size.height, frameRotation);
        camera.setPreviewCallback((data, cam) -> {
            if (processor != null) {
                processor.process(data, metadata, graphicOverlay);
            }
        });
        try {
            camera.setPreviewDisplay(holder);
        } catch (IOException e) {
            // Releasing here clears camera, so a later start opens it again instead of returning
            // early.
            stop();
            throw e;
        }
        camera.startPreview();
    }

    public void stop() {
        if (camera != null) {
            // The callback is cleared first so that no frame reaches the processor while the
            // camera is torn down. camera is then set to null, so a second stop does nothing and
            // start can reopen the camera.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    /**
     * Closes the camera and the processor for good.
     */
    public void release() {
        stop();
        setProcessor(null);
    }

    /**
     * The supported size nearest to the one asked, the longer side matched with the longer side.
     */
    private Camera.Size closestSize(List<Camera.Size> sizes) {
        // Sides are compared by length, not as width and height, so asking 480x640 is the same as
        // asking 640x480. With 640x480 asked and sizes 1280x720, 800x600 and 640x360, the
        // distances are 880, 280 and 120, so 640x360 is chosen. The search starts from the first
        // size, so the list must not be empty, and a tie keeps the earlier size because the
        // comparison is strict.
        int longSide = Math.max(requestedWidth, requestedHeight);
        int shortSide = Math.min(requestedWidth, requestedHeight);
        Camera.Size best = sizes.get(0);
        for (Camera.Size s : sizes) {
            if (distance(s, longSide, shortSide) < distance(best, longSide, shortSide)) {
                best = s;
            }
        }
        return best;
    }

    private static int distance(Camera.Size size, int longSide, int shortSide) {
        return Math.abs(Math.max(size.width, size.height) - longSide) + Math.abs(Math.min(size.width, size.height) - shortSide);
    }
}
