package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

/**
 * Data binding base for the text card; subclasses supply the binding logic and pass in the
 * already-found views.
 */
public abstract class CardTextBinding extends ViewDataBinding {

    @NonNull
    public final CardView card;

    @NonNull
    public final TextView footerText;

    @NonNull
    public final TextView noteText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView valueText;

    protected CardTextBinding(@NonNull Object _bindingComponent, @NonNull View _root, int _localFieldCount,
            @NonNull CardView card, @NonNull TextView footerText, @NonNull TextView noteText,
            @NonNull TextView subtitleText, @NonNull TextView titleText, @NonNull TextView valueText) {
        // The binding component, root and local field count go unchanged to ViewDataBinding.
        super(_bindingComponent, _root, _localFieldCount);
        this.card = card;
        this.footerText = footerText;
        this.noteText = noteText;
        this.subtitleText = subtitleText;
        this.titleText = titleText;
        this.valueText = valueText;
    }
}
