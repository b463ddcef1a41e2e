/*
 * Adapts a Kotlin one-argument function into a LiveData Observer, forwarding each changed value to
 * that function. Equality and hash code follow the wrapped function, so two wrappers around the
 * same function compare equal.
 */
package ir.drasaza.hamrahcard.activity.newfund.ui.fragments.register.step1;

import androidx.annotation.NonNull;

import androidx.lifecycle.Observer;

import kotlin.Function;
import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.FunctionAdapter;
import kotlin.jvm.internal.Intrinsics;

final class FunctionObserver<T> implements Observer<T>, FunctionAdapter {

    private final Function1<T, Unit> function;

    FunctionObserver(@NonNull Function1<T, Unit> function) {
        Intrinsics.checkNotNullParameter(function, "function");
        this.function = function;
    }

    @NonNull
    @Override
    public final Function<?> getFunctionDelegate() {
        return function;
    }

    @Override
    public final void onChanged(T value) {
        function.invoke(value);
    }

    @Override
    public final boolean equals(Object obj) {
        // Any observer exposing a function delegate qualifies, not just this class; the result
        // depends solely on whether the delegates are equal.
        if (obj instanceof Observer && obj instanceof FunctionAdapter) {
            return Intrinsics.areEqual(
                    this.getFunctionDelegate(),
                    ((FunctionAdapter) obj).getFunctionDelegate()
            );
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return getFunctionDelegate().hashCode();
    }
}
