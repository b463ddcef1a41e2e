/*
 * Runs a card payment form in which each text field hands focus to the next as it is filled, using
 * one debounced text flow and one collector per field. onCreate binds the payment view model,
 * looks up the fields, then starts four collection coroutines in lifecycleScope, so they are
 * cancelled when the activity is destroyed. setupUi observes both view models and copies the
 * current product state into the payment view model's registerState.
 */
package ir.drasaza.hamrahcard.solveNo.view.payment

import android.os.Bundle
import androidx.appcompat.widget.AppCompatEditText
import androidx.lifecycle.lifecycleScope
import application.SolveNoActivity2
import app.databinding.CardPaymentBinding
import ir.drasaza.hamrahcard.R
import ir.drasaza.hamrahcard.widget.SAPanEditText
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import solveNo.viewmodel.RegisterViewModel as PaymentViewModel
import register.RegisterViewModel
import extensions.asFlow

class OrPaymentActivity : SolveNoActivity2() {
    override fun getContentLayoutId(): Int {
        return R.layout.activity_or_payment
    }

    val viewModel by inject<RegisterViewModel>()
    internal val repository by inject<PaymentViewModel>()

    /**
     * If productState holds null, this returns the text "null" rather than throwing.
     */
    override fun getProductId(): String = viewModel.productState.value?.productId.toString()
    /**
     * These lateinit fields are set only in bindViews and read by the collectors, so reading one
     * before that throws UninitializedPropertyAccessException.
     */
    internal lateinit var edtCardNumber: SAPanEditText
    internal lateinit var edtCVV2: AppCompatEditText
    internal lateinit var edtExpireMonth: AppCompatEditText
    internal lateinit var edtExpireYear: AppCompatEditText
    internal lateinit var edtPassword: AppCompatEditText

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (binding as CardPaymentBinding).setViewModel(repository)
        // This must run before the flows below are built, since they read the lateinit fields.
        bindViews()

        // Each field moves focus to the next one once its input is complete
        lifecycleScope.launch {
            // Text changes are read on the main thread; collection runs in the activity's
            // lifecycle scope.
            edtCardNumber.asFlow()
                .flowOn(Dispatchers.Main)
                .debounce(10)
                .collect(CardNumberCollector(this@OrPaymentActivity))
        }

        // debounce(10) passes a value on only after 10 ms without a newer one, so two characters
        // typed 5 ms apart reach the collector once, as the later text.
        lifecycleScope.launch {
            edtCVV2.asFlow()
                .flowOn(Dispatchers.Main)
                .debounce(10)
                .collect(Cvv2Collector(this@OrPaymentActivity))
        }

        lifecycleScope.launch {
            edtExpireMonth.asFlow()
                .flowOn(Dispatchers.Main)
                .debounce(10)
                .collect(ExpireMonthCollector(this@OrPaymentActivity))
        }

        lifecycleScope.launch {
            edtExpireYear.asFlow()
                .flowOn(Dispatchers.Main)
                .debounce(10)
                .collect(ExpireYearCollector(this@OrPaymentActivity))
        }
    }

    private fun bindViews() {
        edtCardNumber = findViewById(R.id.edtCardNumber)
        edtCVV2 = findViewById(R.id.edtCVV2)
        edtExpireMonth = findViewById(R.id.edtExpireMonth)
        edtExpireYear = findViewById(R.id.edtExpireYear)
        edtPassword = findViewById(R.id.edtPassword)
    }

    override fun setupUi() {
        observeViewModels(repository, viewModel)
        lifecycleScope.launchWhenStarted {
            // This runs once the activity reaches STARTED and sends the product state held at that
            // moment.
            repository.registerState.emit(viewModel.productState.value)
        }
    }
}
