package app.channel;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public abstract class FlowKt {
   /**
    * The capacity goes straight to ChannelFlow; its range is not checked here.
    */
   public static final MutableFlow createMutableFlow(int capacity) {
      return (MutableFlow)(new ChannelFlow(capacity));
   }

   // Default-argument overload: bit 0 of the mask selects the default capacity of 3.
   public static MutableFlow createMutableFlow(int capacity, int mask, Object marker) {
      if ((mask & 1) != 0) {
         capacity = 3;
      }

      return createMutableFlow(capacity);
   }

   @NotNull
   public static final Flow asReadOnly(@NotNull MutableFlow flow) {
      // The wrapper is not a MutableFlow, so callers of the result cannot cast back and emit.
      Intrinsics.checkNotNullParameter(flow, "<this>");
      return (Flow)(new FlowWrapper((Flow)flow));
   }
}
