/*
 * Turns the activity's private updateLayoutStyle into a one-argument function for the layout style
 * observer. invoke casts the value to LayoutStyle and reaches the activity through its static
 * forwarder.
 */
package it.nbf.piazzabm.ui.pdv;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

final class UpdateLayoutStyleRef extends FunctionReferenceImpl implements Function1 {
    UpdateLayoutStyleRef(Object receiver) {
        super(1, receiver, PdvCategoryActivity.class, "updateLayoutStyle",  "updateLayoutStyle(Lit/nbf/piazzabm/ui/pdv/PdvCategoryViewModel$LayoutStyle;)V", 0);
    }

    @Override
    public Object invoke(Object value) {
        dispatchLayoutStyle((PdvCategoryViewModel.LayoutStyle)value);
        return Unit.INSTANCE;
    }

    public final void dispatchLayoutStyle(PdvCategoryViewModel.LayoutStyle p0) {
        // A null style throws here instead of reaching the grid setup.
        Intrinsics.checkNotNullParameter(p0, "p0");
        PdvCategoryActivity.forwardLayoutStyle((PdvCategoryActivity)this.receiver, p0);
   }
}
