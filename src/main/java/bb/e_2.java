package bb;

/**
 * Adds a no-argument get() returning V on top of KProperty and Function0.
 */
public interface e_2<V> extends kotlin.reflect.KProperty<V>, kotlin.jvm.functions.Function0<V> {
    V get();
}
