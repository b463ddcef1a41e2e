/*
 * Screen that collects a birth date and a card serial number, then hands off to an external eKYC
 * flow and picks up its result. Clicks route to a Persian date picker, to
 * registerViewModel.startRegistrationFlow, or to the products list. When registerViewModel.events4
 * emits, a signed JWT with user data is built and firstStarterActivity is started. On each resume
 * a "token" intent extra, if present, is stored and success is set. success is collected in
 * setupUi, and a true value there calls submitRegistration.
 */
package ir.drasaza.hamrahcard.solveNo.view.solveNo

import kotlinx.coroutines.launch
import ir.drasaza.hamrahcard.services.ServerAddress
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import app.databinding.LottieStatusBaseBinding
import app.util.SessionStorage
import application.SolveNoActivity2
import io.jsonwebtoken.Jwts
import io.jsonwebtoken.SignatureAlgorithm
import io.jsonwebtoken.security.Keys
import ir.hamsaa.persiandatepicker.Listener
import ir.hamsaa.persiandatepicker.PersianDatePickerDialog
import ir.hamsaa.persiandatepicker.util.PersianCalendar
import ir.drasaza.hamrahcard.App
import ir.drasaza.hamrahcard.R
import ir.drasaza.hamrahcard.solveNo.view.productsList.ProductsListActivity
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.getAndUpdate
import solveno.SolveNoViewModel
import org.koin.android.ext.android.get
import register.RegisterViewModel
import java.lang.ref.WeakReference
import java.util.UUID
import net.obrevan.ekyc.firstStarterActivity
import org.json.JSONException
import org.json.JSONObject

class SolveNoActivity : SolveNoActivity2() {

    /**
     * Despite its name this holds RegisterViewModel, resolved once from Koin on first access;
     * getProductId reads its productState.
     */
    private val viewModel by lazy(
        LazyThreadSafetyMode.SYNCHRONIZED
    ) {
        get<RegisterViewModel>()
    }

    /**
     * Holds SolveNoViewModel, which is bound as the layout presenter and supplies the success,
     * events4 and birthDate flows.
     */
    private val registerViewModel by lazy(
        LazyThreadSafetyMode.SYNCHRONIZED
    ) {
        get<SolveNoViewModel>()
    }

    override fun getContentLayoutId(): Int = R.layout.activity_online_register

    override fun getRootLayoutId(): Int = R.layout.select_internet_package_activity

    /**
     * If productState is null, the safe call gives null and toString() returns the text "null",
     * not a null reference.
     */
    override fun getProductId(): String {
            val selectedProduct = viewModel.productState.value
            return selectedProduct?.productId.toString()
        }

        /**
         * The `as` cast throws ClassCastException if the base class's binding is not a
         * LottieStatusBaseBinding.
         */
        override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        (binding as LottieStatusBaseBinding).setPresenter(registerViewModel)
        bindClickListeners()
    }

    /**
     * The token is checked on every resume, so it is read each time the screen comes back to the
     * foreground.
     */
    override fun onResume() {
        super.onResume()
        readTokenFromIntent()
    }

    /**
     * Returns early unless a "token" string extra exists, so the `!!` below cannot fail.
     */
    private fun readTokenFromIntent() {
        if (intent == null || intent.extras == null || intent?.extras?.getString(
                "token"
            ) == null
        ) {
            return
        }

        val token = intent?.extras?.getString("token")!!
        registerViewModel.setSuccess(true)
        SessionStorage.setKycToken(token)
    }

    private fun bindClickListeners() {
        (binding as LottieStatusBaseBinding).titleText.setOnClickListener {
            showBirthDatePicker()
        }

        (binding as LottieStatusBaseBinding).descriptionText.setOnClickListener {
            registerViewModel.startRegistrationFlow(WeakReference(this))
        }

        (binding as LottieStatusBaseBinding).btnSubmit.setOnClickListener {
            openProductsList()
        }
    }

    /**
     * Calling finish removes this screen from the back stack after the products list opens.
     */
    private fun openProductsList() {
        startActivity(
            Intent(this, ProductsListActivity::class.java)
        )

        finish()
    }

    override fun setupUi() {
        observeViewModels(registerViewModel, viewModel)

        // collectLatest cancels an unfinished block when a new value arrives; only true values
        // submit.
        lifecycleScope.launch {
            registerViewModel.success
                .collectLatest {
                    if (it) {
                        registerViewModel.submitRegistration()
                    }
                }
        }

        // Every emission starts the eKYC request, whatever its value.
        lifecycleScope.launch {
            registerViewModel.events4
                .collectLatest {
                    this@SolveNoActivity.onEkycRequested()
                }
        }
    }

    private fun showBirthDatePicker() {
        // showing the persian picker
        val builder = PersianDatePickerDialog(this)
        builder
            .setPositiveButtonString("تایید")
            .setNegativeButton("انصراف")
            .setTodayButton("امروز")
            .setTodayButtonVisible(true)
            .setMinYear(1300)
            .setMaxYear(PersianDatePickerDialog.THIS_YEAR)
            .setTitleType(1)
            .setActionTextColor(Color.GRAY)
            .setListener(object : Listener {
                override fun onDateSelected(persianCalendar: PersianCalendar) {
                    // The date is saved twice: as epoch milliseconds under "birthDate", and as a
                    // short Persian date string pushed into birthDate.
                    App.instance.putLong("birthDate", persianCalendar.timeInMillis)
                    registerViewModel.birthDate.getAndUpdate {
                        persianCalendar.persianShortDate
                    }
                }

                override fun onDismissed() {}
            }).show()
    }

    private fun onEkycRequested() {
        // A new HS256 key is made on each call and is used only to sign this token.
        val key = Keys.secretKeyFor(SignatureAlgorithm.HS256)
        val payload = JSONObject()
        try {
            payload.put("callerCode", "YOUR_CALLER_CODE")
            val orderId = UUID.randomUUID().toString()
            payload.put("orderId", orderId)
            SessionStorage.setAuthOrderId(orderId)
            payload.put("nationalCode", App.instance.getString("NationalCode", ""))
            payload.put("mobileNumber", SessionStorage.getMobileNoTsm())
            payload.put(
                "callbackURL",
                "intent:#Intent;action=ir.drasaza.hamrahcard.solveNo.view.solveNo.SolveNoActivity;category=android.intent.category.DEFAULT;category=android.intent.category.BROWSABLE;S.token={token};S.tokenSignature={tokenSignature};end"
            )
            payload.put("callbackType", 2)
            // The trimmed text is a CharSequence; if text is null, org.json's put with a null
            // value removes the key instead of storing it.
            payload.put(
                "cardSerialNo",
                (binding as LottieStatusBaseBinding).editText.text?.trim()
            )
            // iat is in seconds and exp is one hour later, for example iat 1000 gives exp 4600.
            val time = System.currentTimeMillis() / 1000
            payload.put("iat", time)
            payload.put("exp", time + 60 * 60)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        // The JSON string becomes the JWT body unchanged, and compact() returns the signed token.
        val jwtToken = Jwts.builder().setPayload(payload.toString()).signWith(key).compact()
        val authIntent = Intent(this, firstStarterActivity::class.java)
        authIntent.putExtra("tokenValue", jwtToken)
        authIntent.putExtra("tokenSignature", "")
        authIntent.putExtra("serverAddress", ServerAddress.of("https://203.0.113.10/EkycServiceWrapper/ExecApi"))
        startActivity(authIntent)
        // finish closes this screen, so the eKYC result comes back through a new intent that
        // onResume reads.
        finish()
    }
}
