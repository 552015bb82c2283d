/*
 * Callback that receives a coroutine's result along with its context.
 */
package coroutines;

import kotlin.coroutines.CoroutineContext;

public interface Continuation<T> {
    public CoroutineContext getContext();
    public void resumeWith(Object result);
}
