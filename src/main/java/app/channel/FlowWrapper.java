/*
 * FlowKt.asReadOnly returns this wrapper around a MutableFlow. collect forwards both the collector
 * and the continuation to the wrapped flow and returns its result unchanged, so collecting behaves
 * exactly as on the original.
 */
package app.channel;

import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.flow.FlowCollector;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

// Read-only view that exposes only the collecting side of the wrapped flow.
final class FlowWrapper implements Flow {
   @NotNull
   private final Flow flow;

   public FlowWrapper(@NotNull Flow flow) {
      Intrinsics.checkNotNullParameter(flow, "flow");
      this.flow = flow;
   }

   @Nullable
   public Object collect(@NotNull FlowCollector collector, @NotNull Continuation completion) {
      return this.flow.collect(collector, completion);
   }
}
