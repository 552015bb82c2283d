package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Base for the image card binding. Subclasses pass in the views already found, and they are
 * exposed as final fields.
 */
public abstract class AbstractCardImageBinding extends ViewDataBinding {
    public final androidx.cardview.widget.CardView cardView;
    public final ImageView imageView;
    public final TextView titleText;
    public final TextView subtitleText;
    /**
     * localFieldCount is handed to ViewDataBinding unchanged; the subclass passes 0.
     */
    protected AbstractCardImageBinding(Object bindingComponent, View root, int localFieldCount
        , androidx.cardview.widget.CardView cardView
        , ImageView imageView
        , TextView titleText
        , TextView subtitleText
        ) {
        super(bindingComponent, root, localFieldCount);
        this.cardView = cardView;
        this.imageView = imageView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

}
