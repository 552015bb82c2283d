package coroutines;

import functions.Function1;

import checks.ParamCheck;

public abstract class AbstractElementKey<B extends CoroutineContext.Element, E extends B> implements CoroutineContext.Key<E> {
    private final CoroutineContext.Key<?> topKey;
    private final Function1<CoroutineContext.Element,E> safeCast;

    public AbstractElementKey(CoroutineContext.Key<B> baseKey, Function1<? super CoroutineContext.Element,? extends E> safeCast){
        ParamCheck.checkNotNull(baseKey,"baseKey");
        ParamCheck.checkNotNull(safeCast,"safeCast");
        this.safeCast = (Function1<CoroutineContext.Element,E>) safeCast;
        // A key built on another AbstractElementKey takes that key's base, so chains always point
        // to the root key.
        this.topKey = baseKey instanceof AbstractElementKey ? ((AbstractElementKey<?,?>)baseKey).topKey : baseKey;
    }

    public final boolean isSubKey(CoroutineContext.Key<?> key){
        ParamCheck.checkNotNull(key,"key");
        // Compared by identity: true only for this key or the root base key.
        return key == this || topKey == key;
    }

    public final E tryCast(CoroutineContext.Element element){
        ParamCheck.checkNotNull(element,"element");
        return safeCast.invoke(element);
    }
}
