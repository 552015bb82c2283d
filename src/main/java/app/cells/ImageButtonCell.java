/*
 * Shows a single icon button with an optional colour tint and click action. The cell holds the
 * drawable resource, the tint and the Runnable. ImageButtonViewHolder applies them on bind to the
 * button from ImageButtonBinding.
 */
package app.cells;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.binding.ImageButtonBinding;

import it.nbf.piazzabm.R;

import app.adapters.BaseViewHolder;

@SuppressLint({"UseCompatTextViewDrawableApis"})
public class ImageButtonCell implements CellFactory {
    private final Integer tint;
    // This is a plain int, so an image resource is required, unlike the nullable tint.
    private final int imageRes;
    private final Runnable onClick;

    /**
     * Semplice cella che disegna un'icona centrata con gestione click.
     */
    public ImageButtonCell(int imageRes,
                           Integer tint,
                           Runnable onClick) {
        this.imageRes = imageRes;
        this.tint = tint;
        this.onClick = onClick;
    }

    /**
     * Crea la view holder relativa al layout dell'immagine.
     */
    @Override
    public BaseViewHolder create(LayoutInflater inflater, ViewGroup root) {
        return new ImageButtonViewHolder(this, inflater.inflate(R.layout.imagebutton_base, root, false));
    }

    public final Integer getTint() {
        return tint;
    }

    public final int getImageRes() {
        return imageRes;
    }

    public final Runnable getOnClick() {
        return onClick;
    }

    public static final class ImageButtonViewHolder extends BaseViewHolder {
        private final ImageButtonCell cell;
        private final ImageButtonBinding binding;

        /**
         * Renderizza l'immagine e collega l'eventuale azione.
         */
        ImageButtonViewHolder(ImageButtonCell cell, View v) {
            super(v);
            this.cell = cell;
            this.binding = ImageButtonBinding.bind(itemView);
        }

        @Override
        public void bind() {
            // Imposta il disegnabile richiesto.
            binding.button.setImageResource(cell.getImageRes());
            // Applica un tint opzionale.
            Number tint = cell.getTint();
            if (tint != null) {
                tint.intValue();
                // ImageView.setColorFilter with a colour int uses SRC_ATOP mode, recolouring the
                // icon's opaque pixels.
                binding.button.setColorFilter(cell.getTint());
            }
            // Collega il click se presente.
            if (cell.getOnClick() != null) {
                // No listener is set when onClick is null, which lets the handler below call run()
                // without a check.
                binding.button.setOnClickListener(view -> onClick(cell, view));
            }
        }

        private static void onClick(ImageButtonCell cell, View v) {
            // onClick is final and was non-null when the listener was attached, so it is still
            // non-null here.
            cell.getOnClick().run();
        }
    }
}
