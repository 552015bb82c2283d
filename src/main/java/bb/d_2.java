package bb;

/**
 * Combines a_2 and ja.c_2 over the same type parameter and declares nothing of its own.
 */
public interface d_2<R> extends a_2<R>, ja.c_2<R> {}
