/*
 * Adapts a Kotlin function to a LiveData Observer, and onChanged passes each new value, including
 * null, to that function. Equality and hash code come from the wrapped function, so two adapters
 * around the same function instance count as the same observer.
 */
package app.channel;

import androidx.lifecycle.Observer;

import kotlin.Function;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionAdapter;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.Nullable;

final class LiveDataObserver implements Observer, FunctionAdapter {
   private final Function1 function;

   LiveDataObserver(Function1 function) {
      Intrinsics.checkNotNullParameter(function, "function");
      this.function = function;
   }

   public final Function getFunctionDelegate() {
      return this.function;
   }

   public final void onChanged(@Nullable Object newValue) {
      this.function.invoke(newValue);
   }

   /**
    * Any Observer that is also a FunctionAdapter compares by its delegate, so it need not be this
    * class.
    */
   public final boolean equals(Object other) {
      if (other instanceof Observer && other instanceof FunctionAdapter) {
         return Intrinsics.areEqual(this.getFunctionDelegate(), ((FunctionAdapter)other).getFunctionDelegate());
      } else {
         return false;
      }
   }

   public final int hashCode() {
      return this.getFunctionDelegate().hashCode();
   }
}
