/*
 * Generic base fragment that inflates a data-binding layout once, binds it to a view model, and
 * reacts to the model's loading flow, error events and success event. It responds with a loading
 * dialog, a message dialog or the host's login prompt. Dialogs, the login prompt, back handling
 * and SMS consent requests all go through the host BaseActivity2 captured in onAttach, and they
 * are skipped without error under any other host. onCreate fetches the view model, onCreateView
 * inflates or reuses the root, onViewStateRestored subscribes and binds, and onDestroyView
 * unregisters any SMS receiver.
 */
package app.channel;

import app.fragment.FragmentObserverKt;
import app.sms.SmsRetrieverReceiver;

import ir.drasaza.hamrahcard.ui.customview.LoadingDialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.activity.ComponentActivity;
import androidx.activity.OnBackPressedCallback;
import androidx.activity.OnBackPressedDispatcher;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.auth.api.phone.SmsRetrieverClient;
import com.google.android.gms.tasks.Task;

import java.util.List;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class BaseFragment<VM extends BaseViewModel, B extends ViewDataBinding> extends Fragment {
   /**
    * Created on the first showLoadingDialog call and reused after that.
    */
   @Nullable
   private LoadingDialog loadingDialog;
   @Nullable
   private BaseActivity2 parentActivity;
   private B binding;
   private BaseViewModel viewModel;
   @Nullable
   private SmsRetrieverReceiver receiver;
   @Nullable
   private final Integer layoutResId;
   @Nullable
   private final Boolean keepAlive;
   /**
    * Makes the binding setup in onViewStateRestored run once per fragment instance, even though
    * that method runs again each time the view is recreated.
    */
   private boolean bindingReady;
   /**
    * Kept after onDestroyView, so the same view and the binding that owns it are handed back when
    * the view is recreated.
    */
   @Nullable
   private View rootView;
   private int requestCode;
   /**
    * Starts as an empty list. setSmsNumbers may set it to null, which makes startSmsConsent throw.
    */
   @Nullable
   private List smsNumbers;

   protected abstract int getLayoutId();

   protected abstract VM getViewModel();

   protected void onAfterBind() {
   }

   protected void onBound() {
   }

   protected final boolean hasPermission(@NotNull String param) {
      Intrinsics.checkNotNullParameter(param, "param");
      Context appContext = this.requireActivity().getApplicationContext();
      // 0 means the permission is granted
      return androidx.core.content.ContextCompat.checkSelfPermission(appContext, param) == 0;
   }

   /**
    * Bound to the view lifecycle, so the subscription ends with the view and is made again by the
    * next onViewStateRestored.
    */
   private final void observeErrors() {
      this.getViewModel().getErrorEvent().observe(this.getViewLifecycleOwner(), new LiveDataObserver((e) -> handleError(this, (Throwable) e)));
   }

   private static final Unit handleError(BaseFragment fragment, Throwable it) {
      fragment.showThrowableError(it);
      return Unit.INSTANCE;
   }

   private final void observeLoginState() {
      this.getViewModel().getSuccessEvent().observe(this.getViewLifecycleOwner(), new LiveDataObserver((e) -> handleLoginState(this, (Boolean) e)));
   }

   /**
    * Only a true value makes the host ask for a new login; false and null are ignored.
    */
   private static final Unit handleLoginState(BaseFragment fragment, Boolean it) {
      if (it != null) {
         if (it) {
            BaseActivity2 activity = fragment.parentActivity;
            if (activity != null) {
               activity.promptLoginAgain();
            }
         }
      }
      return Unit.INSTANCE;
   }

   private final void observeLoadingState() {
      BaseViewModel model = this.getViewModel();
      kotlinx.coroutines.flow.Flow loadingFlow = model.getLoadingFlow();
      FragmentObserverKt.observe(this, loadingFlow, (it) -> {
         if (Intrinsics.areEqual(it, true)) {
            showLoadingDialog();
         } else if (Intrinsics.areEqual(it, false)) {
            hideLoadingDialog();
         }
         return Unit.INSTANCE;
      });
   }

   // Reuses the root view on recreation, detaching it from its old parent first.
   private final View inflateBinding(LayoutInflater inflater, int layout, ViewGroup container) {
      // First call: inflates without attaching, with the container only supplying layout params,
      // and keeps the binding's root.
      if (this.rootView == null) {
         this.binding = DataBindingUtil.inflate(inflater, layout, container, false);
         ViewDataBinding inflated = this.binding;
         if (inflated == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mViewDataBinding");
         }

         this.rootView = inflated.getRoot();
      } else {
         // Reuse: the layout argument is ignored and the first binding stays. A view that already
         // has a parent cannot be added again (IllegalStateException), which is why the removal
         // below is needed.
         ViewGroup parentGroup;
         if (this.rootView != null) {
            ViewParent parent = this.rootView.getParent();
            if (!(parent instanceof ViewGroup)) {
               parent = null;
            }

            parentGroup = (ViewGroup)parent;
         } else {
            parentGroup = null;
         }

         if (parentGroup != null) {
            parentGroup.removeView(this.rootView);
         }
      }

      return this.rootView;
   }

   /**
    * Null, blank and the literal text "null" are dropped; "null" is what showThrowableError
    * produces for a missing message. Otherwise the host's current message dialog is dismissed
    * first, and the text is shown in a cancelable dialog with an empty title.
    */
   protected void showErrorMessage(@Nullable String errorMsg) {
      if (errorMsg != null) {
         if (!StringsKt.isBlank((CharSequence)errorMsg)) {
            CharSequence text = (CharSequence)errorMsg;
            if (text.length() != 0) {
               if (Intrinsics.areEqual(errorMsg, "null")) {
                  return;
               }

               BaseActivity2 activity = this.parentActivity;
               if (activity != null) {
                  activity.hideBottomSheetDialog();
               }

               activity = this.parentActivity;
               if (activity != null) {
                  activity.showMessageDialog("", errorMsg, true);
               }
            }
         }
      }

   }

   /**
    * String.valueOf turns a null throwable or a null message into "null". For example, an
    * exception created without a message shows nothing.
    */
   private final void showThrowableError(Throwable throwable) {
      String message = String.valueOf(throwable != null ? throwable.getMessage() : null);
      this.showErrorMessage(message);
   }

   private static final Unit onSmsConsentResult(Void it) {
      return Unit.INSTANCE;
   }

   private static final void invokeCallback(Function1 callback, Object value) {
      callback.invoke(value);
   }

   private static final void logSmsFailure(Exception it) {
      Intrinsics.checkNotNullParameter(it, "it");
   }

   /**
    * The callback is enabled from the start and tied to the view lifecycle. While present, it
    * takes the back press from the activity and passes it to onBackPressed, which does nothing
    * unless overridden.
    */
   private final void registerBackHandler() {
      OnBackPressedCallback backCallback = new OnBackPressedCallback(true) {
         public void handleOnBackPressed() {
            BaseFragment.this.onBackPressed();
         }
      };
      ComponentActivity activity = this.parentActivity;
      if (activity != null) {
         OnBackPressedDispatcher dispatcher = activity.getOnBackPressedDispatcher();
         if (dispatcher != null) {
            dispatcher.addCallback(this.getViewLifecycleOwner(), backCallback);
         }
      }

   }

   protected void onBackPressed() {
   }

   /**
    * layoutResId may be null here, but onCreateView then throws a NullPointerException.
    */
   public BaseFragment(@Nullable Integer layoutResId, @Nullable Boolean keepAlive) {
      this.layoutResId = layoutResId;
      this.keepAlive = keepAlive;
      this.requestCode = 3003;
      this.smsNumbers = CollectionsKt.emptyList();
   }

   // keepAlive defaults to false.
   public BaseFragment(@Nullable Integer layoutResId) {
      this(layoutResId, Boolean.FALSE);
   }

   /**
    * The first element becomes the title and the second the message. A non-String element makes
    * the cast throw ClassCastException, and a null pair shows nothing.
    */
   protected final void showPairDialog(@Nullable Pair sheetData) {
      if (sheetData != null) {
         BaseActivity2 activity = this.parentActivity;
         if (activity != null) {
            activity.showMessageDialog((String)sheetData.getFirst(), (String)sheetData.getSecond(), true);
         }
      }

   }

   protected final void setSmsNumbers(@Nullable List<String> numbers) {
      this.smsNumbers = numbers;
   }

   @Nullable
   protected final BaseActivity2 getParentActivity() {
      return this.parentActivity;
   }

   protected final int getRequestCode() {
      return this.requestCode;
   }

   @Nullable
   protected final SmsRetrieverReceiver getReceiver() {
      return this.receiver;
   }

   protected final void setReceiver(@Nullable SmsRetrieverReceiver receiver) {
      this.receiver = receiver;
   }

   public void onAttach(@NotNull Context context) {
      Intrinsics.checkNotNullParameter(context, "context");
      super.onAttach(context);
      // Any other host leaves parentActivity null.
      if (context instanceof BaseActivity2) {
         this.parentActivity = (BaseActivity2)context;
      }

   }

   public void onCreate(@Nullable Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // The instance stored here is the one bound in onViewStateRestored; the observers call
      // getViewModel again.
      this.viewModel = this.getViewModel();
      this.setHasOptionsMenu(false);
   }

   @NotNull
   public View onCreateView(@NotNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
      Intrinsics.checkNotNullParameter(inflater, "inflater");
      Integer layoutId = this.layoutResId;
      Intrinsics.checkNotNull(layoutId);
      return this.inflateBinding(inflater, layoutId, container);
   }

   public void onDestroyView() {
      super.onDestroyView();

      // Unregistering a receiver that is not registered throws IllegalArgumentException, which is
      // caught and printed.
      try {
         SmsRetrieverReceiver smsReceiver = this.receiver;
         if (smsReceiver != null) {
            Context context = this.parentActivity;
            if (context != null) {
               context.unregisterReceiver(smsReceiver);
            }
         }
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   public void onViewCreated(@NotNull View view, @Nullable Bundle savedInstanceState) {
      Intrinsics.checkNotNullParameter(view, "view");
      super.onViewCreated(view, savedInstanceState);
      // Only Boolean true installs the back handler; false and null keep the activity's default
      // back behaviour.
      if (Intrinsics.areEqual(this.keepAlive, true)) {
         this.registerBackHandler();
      }

   }

   public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
      super.onViewStateRestored(savedInstanceState);
      // All three subscriptions are made on every call, since the previous ones ended with the old
      // view.
      this.observeLoadingState();
      this.observeErrors();
      this.observeLoginState();
      // One-time binding: the view model goes into the variable whose id comes from getLayoutId,
      // the fragment becomes the lifecycle owner, pending bindings are flushed, and then onBound
      // runs. onAfterBind runs on every call.
      if (!this.bindingReady) {
         this.bindingReady = true;
         ViewDataBinding dataBinding = this.binding;
         if (dataBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mViewDataBinding");
            dataBinding = null;
         }

         int variableId = this.getLayoutId();
         BaseViewModel model = this.viewModel;
         if (model == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mViewModel");
            model = null;
         }

         dataBinding.setVariable(variableId, model);
         dataBinding = this.binding;
         if (dataBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mViewDataBinding");
            dataBinding = null;
         }

         dataBinding.setLifecycleOwner(this);
         dataBinding = this.binding;
         if (dataBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mViewDataBinding");
            dataBinding = null;
         }

         dataBinding.executePendingBindings();
         this.onBound();
      }

      this.onAfterBind();
   }

   /**
    * With no host BaseActivity2, the first call does nothing. Otherwise the dialog is built once,
    * cannot be closed by touching outside, and later calls show that same instance.
    */
   public final void showLoadingDialog() {
      Dialog dialog = this.loadingDialog;
      if (dialog == null) {
         BaseActivity2 activity = this.parentActivity;
         if (activity != null) {
            this.loadingDialog = new LoadingDialog(activity, false);
            LoadingDialog created = this.loadingDialog;
            Intrinsics.checkNotNull(created);
            created.setCanceledOnTouchOutside(false);
            dialog = this.loadingDialog;
            Intrinsics.checkNotNull(dialog);
            dialog.show();
         }
      } else {
         Intrinsics.checkNotNull(dialog);
         dialog.show();
      }

   }

   public final void hideLoadingDialog() {
      if (this.loadingDialog != null) {
         Dialog dialog = (Dialog)this.loadingDialog;
         Intrinsics.checkNotNull(dialog);
         if (dialog.isShowing()) {
            LoadingDialog shownDialog = this.loadingDialog;
            Intrinsics.checkNotNull(shownDialog);
            shownDialog.dismiss();
         }
      }

   }

   /**
    * Throws UninitializedPropertyAccessException until onCreateView has inflated the layout.
    */
   @NotNull
   public final B getBinding() {
      B dataBinding = this.binding;
      if (dataBinding == null) {
         Intrinsics.throwUninitializedPropertyAccessException("mViewDataBinding");
         dataBinding = null;
      }

      return dataBinding;
   }

   /**
    * Requests SMS user consent for every index from 0 up to size - 1; with three numbers,
    * indices 0, 1 and 2 are requested. Success and failure results are discarded. Throws if
    * smsNumbers is null.
    */
   protected final void startSmsConsent() {
      List numbers = this.smsNumbers;
      Intrinsics.checkNotNull(numbers);
      int index = 0;
      int last = numbers.size();

      // An empty list makes no request.
      if (index < last) {
         while(true) {
            BaseActivity2 activity = this.parentActivity;
            // With no host activity the index still advances, so that number gets no request.
            if (activity != null) {
               SmsRetrieverClient client = SmsRetriever.getClient(activity);
               List numberList = this.smsNumbers;
               Intrinsics.checkNotNull(numberList);
               Task task = client.startSmsUserConsent((String)numberList.get(index));
               Function1 onSuccess =  (it) -> onSmsConsentResult((Void) it);
               task.addOnSuccessListener((v) -> invokeCallback(onSuccess, v)).addOnFailureListener( (it) -> logSmsFailure(it));
            }

            if (++index >= last) {
               break;
            }
         }
      }

   }
}
