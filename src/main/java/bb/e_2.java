package bb;

/**
 * Adds a no-argument get() returning V on top of f_2 and ua.a_2.
 */
public interface e_2<V> extends f_2<V>, ua.a_2<V> {
    V get();
}
