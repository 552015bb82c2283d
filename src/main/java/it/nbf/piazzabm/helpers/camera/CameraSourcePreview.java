/*
 * Two flags, one set by the surface callback and one by start, meet in startIfReady, so whichever
 * arrives second starts the camera; stop clears the request and stops the source.
 */
package it.nbf.piazzabm.helpers.camera;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;

import app.ui.Logger;

import java.io.IOException;

import vision.CameraSource;

/**
 * The camera picture of the scan screen: a surface, under the GraphicOverlay the layout puts in this
 * view, on which the CameraSource starts as soon as both the surface and a start request are there.
 */
public class CameraSourcePreview extends ViewGroup {
    private final SurfaceView surfaceView;
    private boolean surfaceAvailable;
    private boolean startRequested;
    private CameraSource cameraSource;

    public CameraSourcePreview(Context context, AttributeSet attrs) {
        super(context, attrs);
        surfaceView = new SurfaceView(context);
        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                surfaceAvailable = true;
                try {
                    startIfReady();
                } catch (IOException e) {
                    // The callback cannot throw, so a start failure here is only logged, while
                    // start passes it on to its caller.
                    Logger.logCaughtException("SP_CameraPreview", "1-", e);
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                // Losing the surface does not stop the source; the caller's stop does.
                surfaceAvailable = false;
            }
        });
        // Index 0 puts the surface before the children the layout adds, so it is drawn beneath
        // them.
        addView(surfaceView, 0);
    }

    public void start(CameraSource cameraSource, GraphicOverlay overlay) throws IOException {
        this.cameraSource = cameraSource;
        startRequested = true;
        startIfReady();
    }

    public void stop() {
        // Cleared so that a surface created later does not start a stopped camera.
        startRequested = false;
        // Null when stop runs before any start.
        if (cameraSource != null) {
            cameraSource.stop();
        }
    }

    private void startIfReady() throws IOException {
        if (startRequested && surfaceAvailable) {
            // Cleared before starting, so a later surface recreation does not start the source
            // again without a new start call.
            startRequested = false;
            cameraSource.start(surfaceView.getHolder());
        }
    }

    /**
     * The surface and the overlay both fill the view.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).layout(0, 0, right - left, bottom - top);
        }
    }
}
