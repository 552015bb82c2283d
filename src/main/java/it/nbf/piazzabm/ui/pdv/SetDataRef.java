/*
 * Adapts PremioListAdapter.setData into a one-argument function for the items observer. invoke
 * casts the emitted value to a List, hands it to the adapter without checking for null, and
 * returns Unit.
 */
package it.nbf.piazzabm.ui.pdv;

import kotlin.Unit;

import java.util.List;

import app.list.PremioListAdapter;

import app.cells.BaseListItem;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.FunctionReferenceImpl;

final class SetDataRef extends FunctionReferenceImpl implements Function1 {
    SetDataRef(Object receiver) {
        super(1, receiver, PremioListAdapter.class, "setData", "setData(Ljava/util/List;)V", 0);
    }

    @Override
    public Object invoke(Object value) {
        dispatchData((List)value);
        return Unit.INSTANCE;
    }

    public final void dispatchData(List<BaseListItem> p0) {
        ((PremioListAdapter)this.receiver).setData(p0);
   }

}
