/*
 * Turns the activity's private updateLoadingDialog into a one-argument function for the loading
 * observer. The descriptor (Z)V names one boolean parameter and a void result.
 */
package it.nbf.piazzabm.ui.pdv;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.FunctionReferenceImpl;

final class UpdateLoadingRef extends FunctionReferenceImpl implements Function1 {

    UpdateLoadingRef(Object receiver) {
        super(1, receiver, PdvCategoryActivity.class, "updateLoadingDialog", "updateLoadingDialog(Z)V", 0);
    }

    @Override
    public Object invoke(Object value) {
        // Unboxing throws if the observed value is null.
        dispatchLoadingState(((Boolean)value).booleanValue());
        return Unit.INSTANCE;
    }

    public final void dispatchLoadingState(boolean p0) {
        PdvCategoryActivity.forwardLoadingState((PdvCategoryActivity)this.receiver, p0);
   }
}
