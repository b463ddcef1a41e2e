/*
 * Shows the result of a payment and lets the user share it or save it as an image. Product details
 * from the register view model are copied into the payment view model once the screen starts.
 * Share text and save requests arrive as flow emissions from the payment view model. A save first
 * checks storage permission, then captures the container view to an image and reports the outcome
 * in a dialog.
 */
package ir.drasaza.hamrahcard.solveNo.view.payment

import kotlinx.coroutines.launch
import android.Manifest
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.core.app.ActivityCompat
import androidx.lifecycle.lifecycleScope
import application.SolveNoActivity2
import app.databinding.ResultScreenBinding
import ir.drasaza.hamrahcard.R
import ir.drasaza.hamrahcard.activity.BaseActivity
import kotlinx.coroutines.flow.collectLatest
import org.koin.android.ext.android.inject
import solveNo.viewmodel.PaymentDetailViewModel
import register.RegisterViewModel
import app.util.CommonUtils
import app.util.ReceiptImageSaver

class OrPaymentResultActivity : SolveNoActivity2() {

    /**
     * Passed with each permission request in this class so the request can be told apart from
     * others by its code.
     */
    private val requestCode = 110011
    val paymentViewModel by inject<PaymentDetailViewModel>()
    val resultViewModel by inject<RegisterViewModel>()

    override fun getContentLayoutId(): Int {
        return R.layout.activity_or_payment_result
    }

    /**
     * The cast only throws if the state holds a non-null value of another type.
     */
    override fun getProductId(): String {
        val details = resultViewModel.productState.value
        // A null state gives the literal string "null", because toString is called on the nullable
        // result of the safe call.
        return details?.productId.toString()
    }

    override fun setupUi() {
        observeViewModels(paymentViewModel, resultViewModel)
        lifecycleScope.launchWhenStarted {
            // Copies the current product state into the payment view model once, each time the
            // activity reaches the started state.
            paymentViewModel.detailsFlow.emit(resultViewModel.productState.value)
        }

        lifecycleScope.launchWhenCreated {
            // collectLatest cancels the handling of an earlier message when a newer one arrives.
            paymentViewModel.messageFlow.collectLatest {
                CommonUtils.shareText(this@OrPaymentResultActivity, it)
            }
        }

        lifecycleScope.launchWhenCreated {
            // Each emission's value is ignored; it only triggers the permission check and save.
            paymentViewModel.permissionFlow.collectLatest { checkStoragePermission() }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (binding as ResultScreenBinding).setPresenter(paymentViewModel)
    }

    private fun checkStoragePermission() {
        // Check for permissions
        if (CommonUtils.hasStoragePermissionForActivity(this)) {
            // Hides the favorite layout for money transfers so it is left out of the captured
            // image. onExportFinished shows it again.
            if (BaseActivity.currentOperation == "MoneyTransfer") {
                findViewById<View>(R.id.layout_favorite).visibility = View.GONE
            }
            onExportFinished(ReceiptImageSaver.saveReceipt(findViewById(R.id.container)))
            return
        }

        // Request permissions
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            ActivityCompat.requestPermissions(
                this,
                arrayOf(Manifest.permission.READ_MEDIA_IMAGES),
                requestCode
            )
        } else {
            ActivityCompat.requestPermissions(
                this,
                arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                requestCode
            )
        }
    }

    private fun onExportFinished(uri: String?) {
        if (BaseActivity.currentOperation == "MoneyTransfer") {
            findViewById<View>(R.id.layout_favorite).visibility = View.VISIBLE
        }
        // A null uri shows no dialog, so a failed save makes no visible change beyond restoring
        // the favorite layout.
        if (uri != null) showMessageDialog(
            "",
            getString(R.string.exportedHintGallery),
            true
        )
    }
}
