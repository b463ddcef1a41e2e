/*
 * Runs the account-opened screen. Once the activity is started, it copies the current product from
 * RegisterViewModel into the register2 view model, which is bound to the layout. The second button
 * opens OrRequestForCardActivity and closes this screen.
 */
package ir.drasaza.hamrahcard.solveNo.view.accountOpened

import kotlinx.coroutines.launch
import app.register2.RegisterViewModel as AccountOpenedViewModel
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import app.databinding.ViewModelBinding
import application.SolveNoActivity2
import ir.drasaza.hamrahcard.R
import ir.drasaza.hamrahcard.solveNo.view.orRequestForCard.OrRequestForCardActivity
import org.koin.android.ext.android.inject
import register.RegisterViewModel

class AccountOpenedActivity : SolveNoActivity2() {
    override val binding get() = super.binding as ViewModelBinding


    private val registerViewModel by inject<RegisterViewModel>()
    private val register2ViewModel by inject<AccountOpenedViewModel>()

    override fun getContentLayoutId() = R.layout.activity_account_opened

    override fun setupUi() {
        observeViewModels(register2ViewModel, registerViewModel)
        // Suspends until the lifecycle is at least STARTED, so the emit runs after setupUi
        // returns. It sends productState's value as it is at that moment, which may be null.
        lifecycleScope.launchWhenStarted {
            register2ViewModel.registerState.emit(registerViewModel.productState.value)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.setViewModel(register2ViewModel)

        setClickListeners()
    }

    private fun setClickListeners() {
        binding.secondButton.setOnClickListener {
            startActivity(
                Intent(
                    this,
                    OrRequestForCardActivity::class.java
                )
            )
            // Finishing removes this screen from the back stack, so back from the card request
            // screen does not return here.
            this.finish()
        }
    }

    override fun getProductId(): String {
            val product = registerViewModel.productState.value
            // A null product or a null productId becomes the string "null" through the nullable
            // toString.
            return product?.productId.toString()
        }

}
