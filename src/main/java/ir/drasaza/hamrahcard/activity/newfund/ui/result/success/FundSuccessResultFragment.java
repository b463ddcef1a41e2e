/*
 * Shows the receipt for a successful fund payment and lets the user share it. On binding, it reads
 * RegisterResult navigation arguments into fields and shows four labelled rows, with the price
 * grouped and followed by the rial word. The share button opens a popup menu: its text item fills
 * a nine-slot template and sends it through a chooser, and its image item hands the header layout
 * to StoragePermissionHelper. Saving the image checks a permission chosen by API level and
 * requests it when missing. A true value from the view model's sessionCache opens a RatingDialog.
 */
package ir.drasaza.hamrahcard.activity.newfund.ui.result.success;

import app.channel.BaseActivity2;

import app.channel.BaseFragment;

import app.bankcard.RatingDialog;

import app.databinding.ResultListBinding;

import app.startup.CardStartViewModel;

import startup.RegisterResult;

import app.util.ActionPopupMenu;
import app.util.ReceiptImageSaver;
import app.util.StoragePermissionHelper;

import androidx.navigation.fragment.NavHostFragment;

import extensions.ViewExtensionsKt;

import ui.events.SingleLiveEvent;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Build;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LifecycleOwner;
import androidx.navigation.NavArgsLazy;

import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.ui.customview.BtnBold;
import ir.drasaza.hamrahcard.ui.smalllist.ResultSmallList;

import java.text.DecimalFormat;
import java.util.Arrays;
import java.util.Locale;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.jvm.internal.StringCompanionObject;

public final class FundSuccessResultFragment extends BaseFragment {
    /**
     * Parsed into a RegisterResult on the first getValue, from the Bundle that ArgumentsSupplier
     * fetches; reading it when the fragment has no arguments throws.
     */
    private final NavArgsLazy receiptResultArgs;
    private final CardStartViewModel viewModel;
    private DecimalFormat priceFormat;
    /**
     * Stays null until onBound; handleShareMenuItem skips a null helper, but onPermissionResult
     * asserts that it is set.
     */
    private StoragePermissionHelper shareHelper;
    private final String shareTemplate;
    private final int storagePermissionRequestCode;
    private final ActivityResultLauncher permissionLauncher;
    /**
     * These five fields are filled from the arguments in onBound; buildShareText asserts that
     * price is non-null, so it must not run before onBound.
     */
    private String paymentReceipt;
    private String refCode;
    private String operationId;
    private String extraInfo;
    private String price;

    public FundSuccessResultFragment() {
        super(R.layout.fragment_fund_success_result, Boolean.TRUE);
        this.receiptResultArgs = new NavArgsLazy(Reflection.getOrCreateKotlinClass(RegisterResult.class), new ArgumentsSupplier(this));
        this.viewModel = new CardStartViewModel();
        // AndroidX requires launchers to be registered before the fragment is created, which is
        // why this happens in the constructor; the callback passes the grant flag to
        // onPermissionResult.
        ActivityResultLauncher<String> launcher = registerForActivityResult(
                new ActivityResultContracts.RequestPermission(),
                granted -> onPermissionResult(this, granted.booleanValue())
        );
        Intrinsics.checkNotNullExpressionValue(launcher, "registerForActivityResult(...)");
        this.permissionLauncher = launcher;
        this.storagePermissionRequestCode = 11003;
        // Nine %s slots: four label and value pairs on separate lines, then the extra info on its
        // own line.
        this.shareTemplate = "%s %s\n%s %s\n%s %s\n%s %s\n%s";
        // Groups thousands with no decimal digits; the separator follows the default locale.
        this.priceFormat = new DecimalFormat("#,##0");
    }

    /**
     * Despite its name, this shows a RatingDialog. Showing is skipped when there is no parent
     * activity, but the listener is set either way. The listener maps progress callbacks to the
     * loading dialog, and on an error it hides the loader before showing a message dialog.
     */
    private final void showPermissionDialog() {
        RatingDialog ratingDialog = new RatingDialog(getParentActivity());
        FragmentActivity activity = getParentActivity();
        if (activity != null) {
            FragmentManager supportFragmentManager = activity.getSupportFragmentManager();
            if (supportFragmentManager != null) {
                ratingDialog.show(supportFragmentManager, RatingDialog.class.getName());
            }
        }
        ratingDialog.setListener(new RatingDialog.RatingListener() {
            @Override
            public void onRatingError(String message) {
                Intrinsics.checkNotNullParameter(message, "message");
                FundSuccessResultFragment.this.hideLoadingDialog();
                BaseActivity2 dialogHost = FundSuccessResultFragment.getDialogHost(FundSuccessResultFragment.this);
                if (dialogHost != null) {
                    dialogHost.showMessageDialog("اخطار", message, true);
                }
            }

            @Override
            public void hideProgress() {
                FundSuccessResultFragment.this.hideLoadingDialog();
            }

            @Override
            public void showProgress() {
                FundSuccessResultFragment.this.showLoadingDialog();
            }
        });
    }

    /**
     * Static so the anonymous listener can reach the parent activity; the result may be null,
     * which callers check.
     */
    public static final BaseActivity2 getDialogHost(FundSuccessResultFragment fragment) {
        return fragment.getParentActivity();
    }

    private final void showShareMenu(View view) {
        FundSuccessResultFragment fragment = FundSuccessResultFragment.this;
        ActionPopupMenu.createMainMenu(requireActivity(), view,
                (menu, item, o) -> handleShareMenuItem(fragment, menu, item, o)).show();
    }

    private static final void handleShareMenuItem(FundSuccessResultFragment fragment, PopupMenu menu, MenuItem item, Object o) {
        // shareImage passes the header layout to the helper, shareText builds and sends text, and
        // any other item id does nothing.
        if (item.getItemId() == R.id.shareImage) {
            StoragePermissionHelper helper = fragment.shareHelper;
            if (helper != null) {
                helper.pickImage(((ResultListBinding) fragment.getBinding()).headerLayout);
            }
        } else if (item.getItemId() == R.id.shareText) {
            String text = fragment.buildShareText();
            fragment.shareText(text);
        }
    }

    /**
     * Returns the grouped form when the whole string parses as a long: "1500000" gives "1,500,000"
     * and "-1500" gives "-1,500". Strings like "12.5" or "12a" throw NumberFormatException and
     * come back unchanged.
     */
    private String formatPrice(String value) {
        try {
            return this.priceFormat.format(Long.parseLong(value));
        } catch (NumberFormatException e) {
            return value;
        }
    }

    private final RegisterResult getReceiptResult() {
        return (RegisterResult) this.receiptResultArgs.getValue();
    }

    /**
     * price must be non-null; one that does not parse as a long is shown as given. For example,
     * "250000" is rendered as "250,000" followed by the currency word.
     */
    private final String buildShareText() {
        StringCompanionObject companion = StringCompanionObject.INSTANCE;
        Locale locale = new Locale("fn");
        String template = this.shareTemplate;
        String receiptLabel = getString(R.string.paymentReceiptDot);
        String receipt = this.paymentReceipt;
        String refCodeLabel = getString(R.string.refCodeDot);
        String refCodeValue = this.refCode;
        String operationIdLabel = getString(R.string.operationIdDot);
        String operationIdValue = this.operationId;
        String priceLabel = getString(R.string.priceDot);
        String price = this.price;
        Intrinsics.checkNotNull(price);
        // Nine arguments fill the nine slots. A null field prints as "null", and the price gets a
        // rial suffix with no trailing space, unlike the row built in onBound.
        String text = String.format(locale, template, Arrays.copyOf(new Object[]{
                receiptLabel, receipt,
                refCodeLabel, refCodeValue,
                operationIdLabel, operationIdValue,
                priceLabel, formatPrice(price) + " ریال",
                this.extraInfo
        }, 9));
        Intrinsics.checkNotNullExpressionValue(text, "format(...)");
        return text;
    }

    /**
     * A denial does nothing. On grant, the helper is told with storagePermissionRequestCode and
     * the save is retried through saveImageWithPermission.
     */
    private static final void onPermissionResult(FundSuccessResultFragment fragment, boolean granted) {
        if (granted) {
            StoragePermissionHelper helper = fragment.shareHelper;
            Intrinsics.checkNotNull(helper);
            helper.onPermissionResult(fragment.storagePermissionRequestCode);
            fragment.saveImageWithPermission();
        }
    }

    private final void saveImageWithPermission() {
        // From API 33 the check is READ_MEDIA_IMAGES, and below it WRITE_EXTERNAL_STORAGE. With
        // the permission, ReceiptImageSaver writes the header layout and the exported message
        // follows; without it, the launcher asks and the answer returns through
        // onPermissionResult.
        if (Build.VERSION.SDK_INT >= 33) {
            boolean hasPermission = hasPermission("android.permission.READ_MEDIA_IMAGES");

            if (hasPermission) {
                String filePath = ReceiptImageSaver.saveReceipt(((ResultListBinding) getBinding()).headerLayout);
                showExportedMessage(filePath);
            } else {
                this.permissionLauncher.launch("android.permission.READ_MEDIA_IMAGES");
            }
        } else if (hasPermission("android.permission.WRITE_EXTERNAL_STORAGE")) {
            String filePath2 = ReceiptImageSaver.saveReceipt(((ResultListBinding) getBinding()).headerLayout);
            showExportedMessage(filePath2);
        } else {
            this.permissionLauncher.launch("android.permission.WRITE_EXTERNAL_STORAGE");
        }
    }

    /**
     * The back icon and the primary button both call onBackPressed, so both end on the funds main
     * screen; the secondary button anchors the share menu to itself.
     */
    private final void bindClickListeners() {
        AppCompatImageView imgBack = ((ResultListBinding) getBinding()).iconImage;
        Intrinsics.checkNotNullExpressionValue(imgBack, "imgBack");
        FundSuccessResultFragment fragment = this;
        // 1 and null are the Kotlin default-argument mask and marker
        ViewExtensionsKt.setOnSafeClickListener(imgBack, () -> onBackClicked(fragment));
        BtnBold btnReturn = ((ResultListBinding) getBinding()).primaryButton;
        Intrinsics.checkNotNullExpressionValue(btnReturn, "btnReturn");
        ViewExtensionsKt.setOnSafeClickListener(btnReturn, () -> onReturnClicked(fragment));
        BtnBold btnShare = ((ResultListBinding) getBinding()).secondaryButton;
        Intrinsics.checkNotNullExpressionValue(btnShare, "btnShare");
        ViewExtensionsKt.setOnSafeClickListener(btnShare, () -> onShareClicked(fragment));
    }

    private static final Unit onBackClicked(FundSuccessResultFragment fragment) {
        fragment.onBackPressed();
        return Unit.INSTANCE;
    }

    private static final Unit onReturnClicked(FundSuccessResultFragment fragment) {
        fragment.onBackPressed();
        return Unit.INSTANCE;
    }

    private static final Unit onShareClicked(FundSuccessResultFragment fragment) {
        fragment.showShareMenu(((ResultListBinding) fragment.getBinding()).secondaryButton);
        return Unit.INSTANCE;
    }

    private static final Unit onPaymentStatusChanged(FundSuccessResultFragment fragment, Boolean shouldShow) {
        // areEqual compares null safely, so only TRUE opens the dialog; false and null do nothing.
        if (Intrinsics.areEqual(shouldShow, Boolean.TRUE)) {
            fragment.showPermissionDialog();
        }
        return Unit.INSTANCE;
    }

    /**
     * The message argument is ignored; each call logs the same fixed text under tag TAG.
     */
    private static final void logNotImplemented(String message) {
        Log.e("TAG", "Not yet implemented");
    }

    private final void shareText(String text) {
        // A null text does nothing. The ACTION_SEND plain-text intent is wrapped in a chooser; if
        // no activity can take it, the exception is printed and the fragment stays as it is.
        if (text != null) {
            try {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.SEND");
                intent.putExtra("android.intent.extra.TEXT", text);
                intent.setType("text/plain");
                requireActivity().startActivity(Intent.createChooser(intent, "ارسال"));
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    private final void showExportedMessage(String str) {
        // The path only gates the message: a null path shows nothing, and otherwise the dialog
        // shows the gallery hint with an empty title rather than the path itself.
        if (str != null) {
            BaseActivity2 activity = getParentActivity();
            if (activity != null) {
                String exportedHint = getString(R.string.exportedHintGallery);
                Intrinsics.checkNotNullExpressionValue(exportedHint, "getString(...)");
                activity.showMessageDialog("", exportedHint, true);
            }
        }
    }

    @Override
    protected void onBackPressed() {
        super.onBackPressed();
        // After the base handling, navigation goes unconditionally to the funds main screen.
        NavHostFragment.findNavController(this).navigate(R.id.action_fundSuccessResultFragment_to_fundsMainFragment);
    }

    @Override
    protected void onAfterBind() {
        super.onAfterBind();
        SingleLiveEvent<Boolean> sessionCache = getViewModel().getSessionCache();
        LifecycleOwner viewLifecycleOwner = getViewLifecycleOwner();
        Function1 function1 = new Function1() {
            @Override
            public Object invoke(Object o) {
                onPaymentStatusChanged(FundSuccessResultFragment.this, (Boolean) o);
                return Unit.INSTANCE;
            }
        };
        // Observing with the view lifecycle owner ties the subscription to the view, so it stops
        // when the view is destroyed; each value reaches onPaymentStatusChanged through
        // ObserverAdapter.
        sessionCache.observe(viewLifecycleOwner, new ObserverAdapter(function1));
    }

    @Override
    protected void onBound() {
        super.onBound();
        bindClickListeners();
        // requireActivity throws before the fragment is attached, so the helper is made here
        // rather than in the constructor; its message callback only logs.
        this.shareHelper = new StoragePermissionHelper(requireActivity(), message -> logNotImplemented(message));
        // First access parses the arguments; the fields set next feed both these rows and the
        // share text.
        RegisterResult receiptResult = getReceiptResult();
        this.paymentReceipt = receiptResult.getPaymentReceipt();
        this.extraInfo = receiptResult.getExtraInfo();
        this.refCode = receiptResult.getRefCode();
        this.operationId = receiptResult.getOperationId();
        this.price = receiptResult.getPrice();
        ((ResultListBinding) getBinding()).resultList.buildRow(R.string.paymentReceiptDot, this.paymentReceipt);
        ((ResultListBinding) getBinding()).resultList.buildRow(R.string.refCodeDot, this.refCode);
        ((ResultListBinding) getBinding()).resultList.buildRow(R.string.operationIdDot, this.operationId);
        ResultSmallList resultList = ((ResultListBinding) getBinding()).resultList;
        int i = R.string.priceDot;
        String priceValue = this.price;
        Intrinsics.checkNotNull(priceValue);
        // The row value gets the rial word plus a trailing space, so "250000" becomes "250,000
        // ریال ".
        String priceText = formatPrice(priceValue) + " ریال ";
        View result = resultList.buildRow(i, priceText);
        // When the price row's buildRow returns null, four more rows with the same labels and
        // empty values are appended.
        if (result == null) {
            ((ResultListBinding) getBinding()).resultList.buildRow(R.string.paymentReceiptDot, "");
            ((ResultListBinding) getBinding()).resultList.buildRow(R.string.refCodeDot, "");
            ((ResultListBinding) getBinding()).resultList.buildRow(R.string.operationIdDot, "");
            ((ResultListBinding) getBinding()).resultList.buildRow(R.string.priceDot, "");
        }
        getViewModel().launchLoadCards();
    }

    @Override
    protected CardStartViewModel getViewModel() {
        return this.viewModel;
    }

    @Override
    protected int getLayoutId() {
        return 9;
    }
}
