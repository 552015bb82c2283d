package coroutines;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class CoroutineStartKt {
    public static  final <R,T> void startCoroutine(Function2<? super R,? super Continuation<? super T>,?> block, R receiver, Continuation<? super T> completion){
        Intrinsics.checkNotNullParameter(block,"<this>");
        Intrinsics.checkNotNullParameter(completion,"completion");
        // Creates the coroutine, wraps it through intercepted, then resumes it once with
        // Unit.INSTANCE (a successful Result is the value itself) to run the block.
        IntrinsicsKt.intercepted(IntrinsicsKt.createCoroutineUnintercepted(block,receiver,completion)).resumeWith(Unit.INSTANCE);
    }
}
