package bb;

/**
 * Combines KCallable and Function over the same type parameter and declares nothing of its own.
 */
public interface d_2<R> extends kotlin.reflect.KCallable<R>, kotlin.Function<R> {}
