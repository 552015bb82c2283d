package it.nbf.piazzabm.ui.pdv;

import ja.ApplyBuilder;

import ua.Function1;

import va.FunctionRef;
import va.ParamCheck;

/**
 * Bound reference to PdvCategoryActivity.updateLayoutStyle. The name and signature strings
 * identify the target and have to match the method.
 */
final class UpdateLayoutStyleRef extends FunctionRef implements Function1 {
    UpdateLayoutStyleRef(Object receiver) {
        super(1, receiver, PdvCategoryActivity.class, "updateLayoutStyle",  "updateLayoutStyle(Lit/nbf/piazzabm/ui/pdv/PdvCategoryViewModel$LayoutStyle;)V", 0);
    }

    @Override
    public Object invoke(Object value) {
        dispatchLayoutStyle((PdvCategoryViewModel.LayoutStyle)value);
        // Function1 must return a value, so a fixed singleton is returned.
        return ApplyBuilder.INSTANCE;
    }

    public final void dispatchLayoutStyle(PdvCategoryViewModel.LayoutStyle p0) {
        // A null style is rejected here before it reaches the activity.
        ParamCheck.checkParameterIsNotNull(p0, "p0");
        PdvCategoryActivity.forwardLayoutStyle((PdvCategoryActivity)this.receiver, p0);
   }
}
