package it.nbf.piazzabm.ui.pdv;

import ja.ApplyBuilder;

import ua.Function1;

import va.FunctionRef;
import va.ParamCheck;

/**
 * Bound reference to executeCommand. The signature string has to match the Command type of the
 * method.
 */
final class ExecuteCommandRef extends FunctionRef implements Function1 {
    ExecuteCommandRef(Object receiver) {
        super(1, receiver, PdvCategoryActivity.class, "executeCommand", "executeCommand(Lit/nbf/piazzabm/ui/pdv/PdvCategoryViewModel$Command;)V", 0);
    }

    @Override
    public Object invoke(Object value) {
        dispatchCommand((PdvCategoryViewModel.Command)value);
        return ApplyBuilder.INSTANCE;
    }

    public final void dispatchCommand(PdvCategoryViewModel.Command p0) {
        // A null command is rejected before it is forwarded, so executeCommand never sees null.
        ParamCheck.checkParameterIsNotNull(p0, "p0");
        PdvCategoryActivity.forwardCommand((PdvCategoryActivity)this.receiver, p0);
   }
}
