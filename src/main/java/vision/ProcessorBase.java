/*
 * Guards the detector with two flags that are read and written on one thread. busy drops frames
 * while a detection is under way, and stopped ends all work for good, since nothing clears it.
 * Subclasses supply the detection task and handle its answer.
 */
package vision;

import com.google.android.gms.tasks.Task;
import com.google.mlkit.vision.common.InputImage;

import it.nbf.piazzabm.helpers.camera.GraphicOverlay;

/**
 * Runs a detector on the camera frames, one at a time: a frame that comes while the previous one is
 * still being detected is dropped. The detector's answer comes back on the main thread.
 */
public abstract class ProcessorBase<T> {
    private boolean busy;
    private boolean stopped;

    /**
     * A preview frame in NV21, as the camera gives it.
     */
    public void process(byte[] frame, FrameMetadata metadata, GraphicOverlay overlay) {
        // A dropped frame gets no callback at all.
        if (busy || stopped) {
            return;
        }
        busy = true;
        InputImage image = InputImage.fromByteArray(frame, metadata.getWidth(), metadata.getHeight(),
                metadata.getRotation(), InputImage.IMAGE_FORMAT_NV21);
        detectInImage(image)
                .addOnSuccessListener(results -> {
                    // busy is cleared before the stopped check, so a late answer after stop still
                    // frees the flag. Only onSuccess is skipped when stopped; onFailure is still
                    // called.
                    busy = false;
                    if (!stopped) {
                        onSuccess(results, metadata, overlay);
                    }
                })
                .addOnFailureListener(e -> {
                    busy = false;
                    onFailure(e);
                });
    }

    public void stop() {
        stopped = true;
    }

    protected abstract Task<T> detectInImage(InputImage image);

    protected abstract void onSuccess(T results, FrameMetadata frameMetadata, GraphicOverlay graphicOverlay);

    protected abstract void onFailure(Exception e);
}
