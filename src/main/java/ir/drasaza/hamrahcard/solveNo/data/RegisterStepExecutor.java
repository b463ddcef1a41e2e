/*
 * Follows the Kotlin suspend convention: the final continuation receives the ApiResult that the
 * executed step produces.
 */
package ir.drasaza.hamrahcard.solveNo.data;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

public interface RegisterStepExecutor {
    Object execute(Function1<? super Continuation<? super Object>, ? extends Object> function1, Continuation<? super ApiResult> continuation);
}
