package it.nbf.piazzabm.helpers.camera;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import java.util.HashSet;
import java.util.Set;

/**
 * Shared state is guarded by lock. Both setters call postInvalidate, so they may be called off the
 * UI thread while onDraw reads the state.
 */
public class GraphicOverlay extends View {
    /**
     * Base class for a custom graphics object to be rendered within the graphic overlay. Subclass
     * this and implement the {@link Graphic#draw(Canvas)} method to define the graphics element.
     */
    public abstract static class Graphic {
        /**
         * Draw the graphic on the supplied canvas.
         * @param canvas drawing canvas
         */
        public abstract void draw(Canvas canvas);
    }

    private final Object lock = new Object();
    private final Set<Graphic> graphics = new HashSet<>(); // Accesso sincronizzato su lock; consumato in onDraw ()
    private int imageWidth;
    private int imageHeight;
    // Passare a float per il calcolo preciso.
    private float scaleX = 1.0f;
    private float scaleY = 1.0f;
    private int rotation = 0;

    public GraphicOverlay(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Rimuove tutte le grafiche dalla superposizione.
     */
    public void clear() {
        synchronized (lock) {
            graphics.clear();
        }
        postInvalidate();
    }

    /**
     * Imposta le informazioni sull'orientamento e la dimensione della sorgente immagine. Questi sono usati per
     * ridisegnare la grafica nella corretta relazione della vista dell'immagine sottostante (ad es
     * disegno della griglia del viso disegnato sopra il viso)
     * @param imageWidth larghezza dell'immagine di origine, senza rotazione
     * @param imageHeight altezza dell'immagine di origine, senza rotazione
     * @param rotation rotazione del dispositivo rilevato durante la cattura dell'immagine
     */
    public void setImageSourceInfo(int imageWidth, int imageHeight, int rotation) {
        synchronized (lock) {
            this.imageWidth = imageWidth;
            this.imageHeight = imageHeight;
            this.rotation = rotation;
        }
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        synchronized (lock) {
            // Until a nonzero source size is set, the scales keep their last values, which start
            // at 1.0. For example, a 1080-wide canvas over a 480-wide image gives scaleX 2.25.
            if (imageWidth != 0 && imageHeight != 0) {
                scaleX = (float) canvas.getWidth() / (float) imageWidth;
                scaleY = (float) canvas.getHeight() / (float) imageHeight;
            }
            // Drawing happens while lock is held, so clear and setImageSourceInfo wait for the
            // frame to finish. HashSet gives no draw order and ignores duplicates.
            for (Graphic graphic : graphics) {
                graphic.draw(canvas);
            }
        }
    }
}
