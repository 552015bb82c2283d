package com.cooltechworks.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Stand-in for the ScratchImageView of the scratch-view library (com.github.cooltechworks:
 * ScratchView is not served here). It has only the members EsitoGameActivity calls: an image
 * covered by a grey layer that a finger erases; the listener hears the scratched share (0 to 1)
 * whenever it grows, and reveal() clears the layer and reports it revealed once.
 */
public class ScratchImageView extends AppCompatImageView {

    public interface IRevealListener {
        void onRevealed(ScratchImageView view);

        void onRevealPercentChangedListener(ScratchImageView view, float percent);
    }

    /**
     * The scratched share is counted on a grid of GRID x GRID cells a stroke has passed over.
     */
    private static final int GRID = 20;

    private final Paint erasePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final boolean[] scratched = new boolean[GRID * GRID];
    private Bitmap layer;
    private Canvas layerCanvas;
    private IRevealListener revealListener;
    private boolean revealed;
    private float lastX;
    private float lastY;
    private float lastShare;

    /**
     * Only this two-argument constructor exists. The library's view also has a Context-only
     * constructor and one that takes a default style attribute.
     */
    public ScratchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        erasePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        erasePaint.setStyle(Paint.Style.STROKE);
        erasePaint.setStrokeCap(Paint.Cap.ROUND);
        erasePaint.setStrokeJoin(Paint.Join.ROUND);
        erasePaint.setStrokeWidth(24 * getResources().getDisplayMetrics().density);
    }

    public void setRevealListener(IRevealListener listener) {
        revealListener = listener;
    }

    /**
     * Clears the whole layer; the listener hears onRevealed the first time only.
     */
    public void reveal() {
        if (layerCanvas != null) {
            layerCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        }
        invalidate();
        if (!revealed) {
            revealed = true;
            if (revealListener != null) {
                revealListener.onRevealed(this);
            }
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w > 0 && h > 0) {
            layer = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            layerCanvas = new Canvas(layer);
            // A plain grey fill stands in for the tiled scratch pattern that the library's view
            // draws by default.
            layerCanvas.drawColor(revealed ? Color.TRANSPARENT : Color.GRAY);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (layer != null) {
            canvas.drawBitmap(layer, 0, 0, null);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (revealed || layerCanvas == null) {
            return super.onTouchEvent(event);
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                path.reset();
                path.moveTo(x, y);
                markScratched(x, y, x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                path.lineTo(x, y);
                layerCanvas.drawPath(path, erasePaint);
                markScratched(lastX, lastY, x, y);
                break;
            default:
                return true;
        }
        lastX = x;
        lastY = y;
        invalidate();
        // The share is the fraction of the 400 grid cells touched, reported synchronously during
        // the touch event. The library counts the layer's transparent pixels in a background task
        // instead.
        float share = scratchedShare();
        if (share != lastShare && revealListener != null) {
            lastShare = share;
            revealListener.onRevealPercentChangedListener(this, share);
        }
        return true;
    }

    /**
     * Marks the cells within half a stroke width of the segment, walked in steps of half a stroke.
     */
    private void markScratched(float x0, float y0, float x1, float y1) {
        float half = erasePaint.getStrokeWidth() / 2;
        float cellW = (float) getWidth() / GRID;
        float cellH = (float) getHeight() / GRID;
        int steps = Math.max(1, (int) Math.ceil(Math.hypot(x1 - x0, y1 - y0) / half));
        for (int i = 0; i <= steps; i++) {
            float x = x0 + (x1 - x0) * i / steps;
            float y = y0 + (y1 - y0) * i / steps;
            for (int row = 0; row < GRID; row++) {
                for (int col = 0; col < GRID; col++) {
                    if (Math.abs((col + 0.5f) * cellW - x) <= half && Math.abs((row + 0.5f) * cellH - y) <= half) {
                        scratched[row * GRID + col] = true;
                    }
                }
            }
        }
    }

    private float scratchedShare() {
        int count = 0;
        for (boolean cell : scratched) {
            if (cell) {
                count++;
            }
        }
        return count / (float) scratched.length;
    }
}
