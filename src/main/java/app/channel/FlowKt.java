/*
 * Factory helpers for this package's flows. createMutableFlow builds a ChannelFlow with the given
 * capacity, and asReadOnly wraps a MutableFlow in FlowWrapper, so holders get only the plain Flow
 * type.
 */
package app.channel;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public abstract class FlowKt {
   public static final <T> MutableFlow<T> createMutableFlow(int capacity) {
      return new ChannelFlow<T>(capacity);
   }

   // Default-argument overload: bit 0 of the mask selects the default capacity of 3.
   public static <T> MutableFlow<T> createMutableFlow(int capacity, int mask, Object marker) {
      if ((mask & 1) != 0) {
         capacity = 3;
      }

      return createMutableFlow(capacity);
   }

   @NotNull
   public static final <T> Flow<T> asReadOnly(@NotNull MutableFlow<T> flow) {
      Intrinsics.checkNotNullParameter(flow, "<this>");
      return new FlowWrapper(flow);
   }
}
