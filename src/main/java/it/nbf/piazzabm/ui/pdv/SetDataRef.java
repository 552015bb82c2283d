package it.nbf.piazzabm.ui.pdv;

import ja.ApplyBuilder;

import java.util.List;

import app.list.PremioListAdapter;

import app.cells.BaseListItem;

import ua.Function1;

import va.FunctionRef;

/**
 * Bound reference to PremioListAdapter.setData on the adapter passed in, not on the activity.
 */
final class SetDataRef extends FunctionRef implements Function1 {
    SetDataRef(Object receiver) {
        super(1, receiver, PremioListAdapter.class, "setData", "setData(Ljava/util/List;)V", 0);
    }

    @Override
    public Object invoke(Object value) {
        dispatchData((List)value);
        return ApplyBuilder.INSTANCE;
    }

    /**
     * No null check is made here, so a null list value goes straight to setData.
     */
    public final void dispatchData(List<BaseListItem> p0) {
        ((PremioListAdapter)this.receiver).setData(p0);
   }

}
