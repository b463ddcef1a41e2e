package app.channel;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Holds a value that should be handled once. consume() is atomic, so among concurrent callers only
 * the first sees false.
 */
final class OneShot<T> {
   private final T value;
   private final AtomicBoolean consumed;

   public OneShot(T value) {
      this.value = value;
      this.consumed = new AtomicBoolean(false);
   }

   public final T getValue() {
      return this.value;
   }

   // Marks the value as consumed and tells whether it already was.
   public final boolean consume() {
      return this.consumed.getAndSet(true);
   }
}
