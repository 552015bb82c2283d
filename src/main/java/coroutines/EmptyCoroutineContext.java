/*
 * Context that holds no elements and is shared as one instance. Lookups find nothing, while
 * removal returns the context unchanged and fold returns its initial value. Adding a context to it
 * simply yields that context.
 */
package coroutines;

import java.io.Serializable;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class EmptyCoroutineContext implements CoroutineContext,Serializable {
    // keeps the single instance after deserialization
    private final Object readResolve(){
        return INSTANCE;
    }
    @Override
    public CoroutineContext minusKey(Key<?> key) {
        Intrinsics.checkNotNullParameter(key,"key");
        return this;
    }

    @Override
    public <R> R fold(R initial, Function2<? super R,? super Element,? extends R> operation) {
        Intrinsics.checkNotNullParameter(operation,"operation");
        return initial;
    }

    @Override
    public <E extends CoroutineContext.Element> E get(Key<E> key) {
        Intrinsics.checkNotNullParameter(key,"key");
        return null;
    }

    @Override
    public CoroutineContext plus(CoroutineContext context) {
        Intrinsics.checkNotNullParameter(context,"context");
        return context;
    }

    @Override
    public int hashCode(){
        // A constant hash fits the single shared instance, since equality stays by identity.
        return 0;
    }

    @Override
    public String toString(){
        return "EmptyCoroutineContext";
    }

    private final static long serialVersionUID = 0;
    public static final EmptyCoroutineContext INSTANCE = new EmptyCoroutineContext();
    /**
     * The private constructor keeps INSTANCE as the only instance, apart from deserialization,
     * which readResolve maps back to it.
     */
    private EmptyCoroutineContext(){}
}
