/*
 * Base for a coroutine context element that stores its key and otherwise defers to the standard
 * element defaults, so that a single element acts as a context holding only itself. Subclasses
 * supply the key through the constructor and inherit get, fold, plus and minusKey unchanged.
 */
package coroutines;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

/**
 * Base context element that keeps the given key; the other context
 * operations use the element defaults.
 */
public abstract class AbstractContextElement implements CoroutineContext.Element {
    private final CoroutineContext.Key<?> key;
    /**
     * Rejects a null key at once, because getKey hands this key to every lookup and removal that
     * the defaults perform.
     */
    public AbstractContextElement(CoroutineContext.Key<?> key){
        Intrinsics.checkNotNullParameter(key,"key");
        this.key = key;
    }

    @Override
    public CoroutineContext minusKey(CoroutineContext.Key<?> key) {
        return CoroutineContext.Element.DefaultImpls.minusKey(this,key);
    }

    @Override
    public <R> R fold(R initial, Function2<? super R,? super CoroutineContext.Element,? extends R> operation) {
        return CoroutineContext.Element.DefaultImpls.fold(this,initial,operation);
    }

    @Override
    public <E extends CoroutineContext.Element> E get(CoroutineContext.Key<E> key) {
        return CoroutineContext.Element.DefaultImpls.get(this,key);
    }

    @Override
    public CoroutineContext plus(CoroutineContext context) {
        return CoroutineContext.Element.DefaultImpls.plus(this,context);
    }

    @Override
    public CoroutineContext.Key<?> getKey(){
        return this.key;
    }
}
