package app.channel;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Holds a value that should be handled once. consume() is atomic, so among concurrent callers only
 * the first sees false.
 */
final class OneShot {
   private final Object value;
   private final AtomicBoolean consumed;

   public OneShot(Object value) {
      this.value = value;
      this.consumed = new AtomicBoolean(false);
   }

   public final Object getValue() {
      return this.value;
   }

   // Marks the value as consumed and tells whether it already was.
   public final boolean consume() {
      return this.consumed.getAndSet(true);
   }
}
