/*
 * Reads the cell type from a new AppPreferences once, on the first defaultCellType() call, and
 * returns that cached value for the rest of the process, so later preference changes are not seen
 * here.
 */
package app.cells;

import app.preferences.AppPreferences;
import app.preferences.CellType;

import kotlin.Lazy;
import kotlin.LazyKt;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class CellTypeDefaultsKt {
    /**
     * Kotlin's lazy defaults to synchronized mode, so the initializer runs once even with
     * concurrent first calls.
     */
    private static final Lazy defaultCellTypeLazy = LazyKt.lazy(DefaultCellTypeInit.INSTANCE);

    private static final CellType lazyDefaultCellType() {
        return (CellType) defaultCellTypeLazy.getValue();
    }

    private static final class DefaultCellTypeInit extends Lambda<CellType> implements Function0<CellType> {
        static final DefaultCellTypeInit INSTANCE = new DefaultCellTypeInit();

        DefaultCellTypeInit() {
            super(0);
        }

        @Override
        public final CellType invoke() {
            return new AppPreferences().getCellType();
        }
    }

    public static final CellType defaultCellType() {
        return lazyDefaultCellType();
    }
}
