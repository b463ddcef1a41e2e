/*
 * Base activity that inflates the layout given to its constructor, shows message and confirm
 * dialogs, and asks for a new login after the app stays in the background too long. onStop marks
 * the background state and starts a Timer whose task later sets logoutPending from the Timer's own
 * thread. onStart cancels that timer, then applicationWillEnterForeground may clear the card state
 * held in AppUtils and show a dialog whose confirm restarts the app at SplashActivity.
 */
package app.channel;

import data.AmountProvider;
import app.fund.dialog.MessageDialog;
import app.util.AppUtils;
import app.util.LogUtil;

import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.activity.SplashActivity;
import ir.drasaza.hamrahcard.services.Service;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.Timer;
import java.util.TimerTask;

public abstract class BaseActivity2 extends AppCompatActivity {
   private Timer inactivityTimer;
   private TimerTask inactivityTask;
   @Nullable
   private MessageDialog messageDialog;
   /**
    * Set by the timer task once the background timeout passes. In this class it is cleared only in
    * logoutMethod, so it survives the timer being stopped in onStart.
    */
   private boolean logoutPending;
   private boolean pendingBackground;
   private boolean isResumed;
   private boolean timerExpired;
   private final int layoutResId;

   public BaseActivity2(int layoutResId) {
      this.layoutResId = layoutResId;
   }

   /**
    * Confirm action of promptLoginAgain: NEW_TASK together with CLEAR_TASK empties the task, so
    * SplashActivity starts as its only activity, and this activity finishes too.
    */
   private static final Unit restartToSplash(BaseActivity2 activity, Unit it) {
      Intrinsics.checkNotNullParameter(it, "it");
      Intent intent = new Intent(activity, SplashActivity.class);
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
      activity.startActivity(intent);
      activity.finish();
      return Unit.INSTANCE;
   }

   private final void markPendingBackground() {
      if (!this.isResumed) {
         this.pendingBackground = true;
      }

   }

   /**
    * With pendingBackground set, the flag is cleared and the logout plus login prompt happen only
    * if the timeout already fired. Otherwise the prompt appears when logoutPending is set or the
    * Service singleton has no CSRF tokens, and no logout runs.
    */
   private final void applicationWillEnterForeground() {
      if (this.pendingBackground) {
         this.pendingBackground = false;
         if (this.logoutPending) {
            this.logoutMethod();
            this.promptLoginAgain();
         }
      } else if (this.logoutPending || Service.getInstance().getCsrfTokens() == null) {
         this.promptLoginAgain();
      }

   }

   /**
    * Resets the selected-card fields and the transaction list held statically in AppUtils, runs an
    * AmountProvider (prepare before execute) and stops the timer. Clearing logoutPending last
    * stops the next onStart from logging out again.
    */
   private final void logoutMethod() {
      AppUtils.userBankCard = null;
      AppUtils.selectedCardBankName = "";
      AppUtils.selectedCardCvv2 = "";
      AppUtils.selectedCardExpireDate = "";
      AppUtils.selectedCardNumber = "";
      AppUtils.selectedCardOwnerName = "";
      AppUtils.lastAnswerCode = "";
      AppUtils.transactionList.clear();
      AmountProvider amountProvider = new AmountProvider(this);
      amountProvider.prepare();
      amountProvider.execute();
      AppUtils.originScreen = "SplashActivity";
      this.stopActivityTransitionTimer();
      this.logoutPending = false;
   }

   // When the background timeout elapses, the next return to the foreground logs out.
   private final void startActivityTransitionTimer() {
      try {
         this.inactivityTimer = new Timer();
         this.inactivityTask = new TimerTask() {
            public void run() {
               BaseActivity2.this.setTimerExpired(true);
               BaseActivity2.this.setLogoutPending(true);
            }
         };
         Timer timer = this.inactivityTimer;
         Intrinsics.checkNotNull(timer);
         TimerTask task = this.inactivityTask;
         String timeout = AppUtils.appConfig.getTimerBackGround();
         Intrinsics.checkNotNullExpressionValue(timeout, "getTimerBackGround(...)");
         // The configured value is a delay in milliseconds, so "60000" fires after one minute. A
         // null or non-numeric value throws, the catch swallows it, and no countdown runs for that
         // background period.
         timer.schedule(task, Long.parseLong(timeout));
      } catch (Throwable ignored) {
      }

   }

   /**
    * Only cancelling the task would leave the Timer's thread running, so both are cancelled. A
    * cancelled Timer cannot be reused, which is why each start makes a new one; logoutPending is
    * left as it is.
    */
   private final void stopActivityTransitionTimer() {
      if (this.inactivityTask != null) {
         TimerTask task = this.inactivityTask;
         Intrinsics.checkNotNull(task);
         task.cancel();
         LogUtil.logChunk("mActivityTransitionTimerTask.cancel()");
      }

      if (this.inactivityTimer != null) {
         Timer timer = this.inactivityTimer;
         Intrinsics.checkNotNull(timer);
         timer.cancel();
         LogUtil.logChunk("mActivityTransitionTimer.cancel");
      }

      this.timerExpired = false;
   }

   /**
    * ACTION_DIAL only opens the dialer with the number filled in and places no call. Only a
    * SecurityException from the launch is caught and printed.
    */
   public final void dialNumber(@NotNull String number) {
      Intrinsics.checkNotNullParameter(number, "number");

      try {
         Uri uri = Uri.parse("tel:" + number);
         Intent call = new Intent("android.intent.action.DIAL", uri);
         BaseActivity2.this.startActivity(call);
      } catch (SecurityException ex) {
         ex.printStackTrace();
      }
   }

   public final void promptLoginAgain() {
      String message = this.getString(R.string.login_again);
      Intrinsics.checkNotNullExpressionValue(message, "getString(...)");
      this.showConfirmDialog("", message, "\u062a\u0627\u06cc\u06cc\u062f", false,  it -> restartToSplash(this, it));
   }

   public final void setLogoutPending(boolean logoutPending) {
      this.logoutPending = logoutPending;
   }

   protected void onContentReady() {
   }

   public final void setTimerExpired(boolean timerExpired) {
      this.timerExpired = timerExpired;
   }

   /**
    * Each call replaces messageDialog, so hideBottomSheetDialog can dismiss only the most recent
    * dialog. The handler is wrapped in a DialogClickAdapter and runs when the user confirms.
    */
   public final void showConfirmDialog(@NotNull String title, @NotNull String message, @NotNull String btnLabel, boolean istrue, @NotNull Function1<Unit, Unit> clickListenerHandler) {
      Intrinsics.checkNotNullParameter(title, "title");
      Intrinsics.checkNotNullParameter(message, "message");
      Intrinsics.checkNotNullParameter(btnLabel, "btnLabel");
      Intrinsics.checkNotNullParameter(clickListenerHandler, "clickListenerHandler");
      this.messageDialog = new MessageDialog(this, title, message, btnLabel, istrue, new DialogClickAdapter(clickListenerHandler));
      MessageDialog dialog = this.messageDialog;
      Intrinsics.checkNotNull(dialog);
      dialog.show(this.getSupportFragmentManager(), "FundMessageDialog");
   }

   /**
    * Does nothing when no dialog has been shown yet or the last one is not currently added to the
    * fragment manager.
    */
   public void hideBottomSheetDialog() {
      if (this.messageDialog != null) {
         MessageDialog dialog = this.messageDialog;
         Intrinsics.checkNotNull(dialog);
         if (dialog.isAdded()) {
            MessageDialog shownDialog = this.messageDialog;
            if (shownDialog != null) {
               shownDialog.dismiss();
            }
         }
      }

   }

   protected void onCreate(@Nullable Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.setContentView(this.layoutResId);
      this.onContentReady();
   }

   /**
    * The timer is stopped before the flags are read. If a task already fired, it has set
    * logoutPending, and stopping the timer does not undo that.
    */
   protected void onStart() {
      super.onStart();
      this.stopActivityTransitionTimer();
      this.applicationWillEnterForeground();
   }

   protected void onStop() {
      super.onStop();
      this.markPendingBackground();
      this.startActivityTransitionTimer();
   }

   public final void showMessageDialog(@NotNull String title, @NotNull String message, boolean cancelable) {
      Intrinsics.checkNotNullParameter(title, "title");
      Intrinsics.checkNotNullParameter(message, "message");
      this.messageDialog = new MessageDialog(this, title, message, "", cancelable, null, 32, null);
      MessageDialog dialog = this.messageDialog;
      Intrinsics.checkNotNull(dialog);
      dialog.show(this.getSupportFragmentManager(), "FundMessageDialog");
   }
}
