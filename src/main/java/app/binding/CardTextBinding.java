/*
 * Abstract data-binding base that holds one card and five text views for subclasses to supply. Its
 * constructor stores the views and forwards the binding component, root and local field count
 * unchanged to ViewDataBinding.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

public abstract class CardTextBinding extends ViewDataBinding {

    @NonNull
    public final CardView card;

    @NonNull
    public final TextView text1;

    @NonNull
    public final TextView text2;

    @NonNull
    public final TextView text3;

    @NonNull
    public final TextView text4;

    @NonNull
    public final TextView text5;

    /**
     * Protected, so instances come only from subclasses, which must pass every view non-null.
     */
    protected CardTextBinding(@NonNull Object _bindingComponent, @NonNull View _root, int _localFieldCount,
            @NonNull CardView card, @NonNull TextView text1, @NonNull TextView text2,
            @NonNull TextView text3, @NonNull TextView text4, @NonNull TextView text5) {
        super(_bindingComponent, _root, _localFieldCount);
        this.card = card;
        this.text1 = text1;
        this.text2 = text2;
        this.text3 = text3;
        this.text4 = text4;
        this.text5 = text5;
    }
}
