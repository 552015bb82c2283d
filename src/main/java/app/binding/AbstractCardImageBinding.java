/*
 * Holds the four views of a data-bound card layout as public final fields, which a subclass
 * constructor fills once. The root, binding component and local field count are passed straight up
 * to ViewDataBinding.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class AbstractCardImageBinding extends ViewDataBinding {
    public final androidx.cardview.widget.CardView card;
    public final ImageView image;
    public final TextView text1;
    public final TextView text2;
    protected AbstractCardImageBinding(Object bindingComponent, View root, int localFieldCount
        , androidx.cardview.widget.CardView card
        , ImageView image
        , TextView text1
        , TextView text2
        ) {
        super(bindingComponent, root, localFieldCount);
        this.card = card;
        this.image = image;
        this.text1 = text1;
        this.text2 = text2;
    }

}
