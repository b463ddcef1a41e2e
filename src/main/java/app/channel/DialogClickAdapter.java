/*
 * Adapts a Kotlin function to MessageDialog's confirm listener. Every onConfirm invokes the stored
 * function once with Unit, which is how showConfirmDialog runs its click handler.
 */
package app.channel;

import app.fund.dialog.MessageDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class DialogClickAdapter implements MessageDialog.ConfirmListener {
   final Function1<Unit, Unit> clickListener;

   DialogClickAdapter(Function1<Unit, Unit> clickListener) {
      this.clickListener = clickListener;
   }

   public void onConfirm() {
      clickListener.invoke(Unit.INSTANCE);
   }
}
