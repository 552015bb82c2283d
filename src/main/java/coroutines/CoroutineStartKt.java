package coroutines;

import core.ApplyBuilder;
import core.Result;

import functions.Function2;

import checks.ParamCheck;

import intrinsics.CoroutineIntrinsics;

public final class CoroutineStartKt {
    public static  final <R,T> void startCoroutine(Function2<? super R,? super Continuation<? super T>,?> block, R receiver, Continuation<? super T> completion){
        ParamCheck.checkNotNull(block,"<this>");
        ParamCheck.checkNotNull(completion,"completion");
        // Creates the coroutine, wraps it through intercepted, then resumes it once with
        // ApplyBuilder.INSTANCE wrapped in a Result to run the block.
        CoroutineIntrinsics.intercepted(CoroutineIntrinsics.createUnintercepted(block,receiver,completion)).resumeWith(Result.of(ApplyBuilder.INSTANCE));
    }
}
