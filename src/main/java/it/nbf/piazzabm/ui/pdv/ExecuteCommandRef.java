/*
 * Wraps a PdvCategoryActivity as a one-argument function so its private executeCommand can serve
 * as a LiveData observer callback. invoke casts the emitted value to PdvCategoryState, passes it
 * through the activity's static forwarder and returns Unit.
 */
package it.nbf.piazzabm.ui.pdv;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

/**
 * Bound reference to executeCommand. The signature string has to match the PdvCategoryState type
 * of the method.
 */
final class ExecuteCommandRef extends FunctionReferenceImpl implements Function1 {
    ExecuteCommandRef(Object receiver) {
        super(1, receiver, PdvCategoryActivity.class, "executeCommand", "executeCommand(Lit/nbf/piazzabm/ui/pdv/PdvCategoryViewModel$PdvCategoryState;)V", 0);
    }

    @Override
    public Object invoke(Object value) {
        dispatchCommand((PdvCategoryViewModel.PdvCategoryState)value);
        return Unit.INSTANCE;
    }

    public final void dispatchCommand(PdvCategoryViewModel.PdvCategoryState p0) {
        // A null state throws here and never reaches the activity.
        Intrinsics.checkNotNullParameter(p0, "p0");
        PdvCategoryActivity.forwardCommand((PdvCategoryActivity)this.receiver, p0);
   }
}
