/*
 * Key that stands for a subtype of a base element, so that a lookup by the base key or by this key
 * both match. An element found this way is turned into the subtype through the supplied cast
 * function.
 */
package coroutines;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public abstract class AbstractElementKey<B extends CoroutineContext.Element, E extends B> implements CoroutineContext.Key<E> {
    private final CoroutineContext.Key<?> topKey;
    private final Function1<CoroutineContext.Element,E> safeCast;

    public AbstractElementKey(CoroutineContext.Key<B> baseKey, Function1<? super CoroutineContext.Element,? extends E> safeCast){
        Intrinsics.checkNotNullParameter(baseKey,"baseKey");
        Intrinsics.checkNotNullParameter(safeCast,"safeCast");
        this.safeCast = (Function1<CoroutineContext.Element,E>) safeCast;
        // Collapses chains of keys: when the base key is itself such a key, its top key is kept,
        // so every nested key points at the same root.
        this.topKey = baseKey instanceof AbstractElementKey ? ((AbstractElementKey<?,?>)baseKey).topKey : baseKey;
    }

    public final boolean isSubKey(CoroutineContext.Key<?> key){
        Intrinsics.checkNotNullParameter(key,"key");
        return key == this || topKey == key;
    }

    public final E tryCast(CoroutineContext.Element element){
        Intrinsics.checkNotNullParameter(element,"element");
        return safeCast.invoke(element);
    }
}
