/*
 * Immutable pair whose equality and hash code depend on both members, with nulls allowed.
 */
package app.ui;

import kotlin.jvm.internal.Intrinsics;

public final class Tuple<T, V> {
    private final T first;
    private final V second;

    public Tuple(T first, V second) {
        this.first = first;
        this.second = second;
    }

    public final T getFirst() {
        return this.first;
    }

    public final V getSecond() {
        return this.second;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The raw type check ignores type arguments, so pairs compare by their members alone;
        // Intrinsics.areEqual treats two nulls as equal.
        if (o instanceof Tuple) {
            Tuple other = (Tuple) o;
            if (!Intrinsics.areEqual(first, other.first)) return false;
            if (!Intrinsics.areEqual(second, other.second)) return false;
            return true;
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {

        int result = first == null ? 0 : first.hashCode();
        // Null members hash as 0; a first member hashing to 1 and a second hashing to 2 give 31 *
        // 1 + 2 = 33.
        result = 31 * result + (second == null ? 0 : second.hashCode());
        return result;

    }

    @Override
    public String toString() {
        return "Tuple(x=" + this.first + ", y=" + this.second + ')';
    }
}
