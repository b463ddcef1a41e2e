/*
 * Collects card security details (CVV2, expiry month and year, and a second password) for the card
 * passed in the launching intent and sends them to the remain-account service. On success it opens
 * PichakAddCheque with the status stored in SessionStorage. setupViews wires the second-password
 * view, whose response listener starts a countdown and the SMS consent flow. The consent result
 * returns through onActivityResult, where an OTP is pulled from the message into the password
 * field. The expiry month field is watched as a debounced flow by TextChangeCollector, and that
 * job is cancelled in onDestroy.
 */
package ir.drasaza.hamrahcard.activity.braravel.remain

import android.app.Activity
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import com.google.android.gms.auth.api.phone.SmsRetriever
import app.databinding.ActivityRemainAccountBinding
import extensions.asFlow
import app.sms.SmsRetrieverReceiver
import app.util.AppUtils
import app.util.LogUtil
import app.util.SessionStorage
import ir.drasaza.hamrahcard.App
import ir.drasaza.hamrahcard.R
import ir.drasaza.hamrahcard.activity.BaseActivity
import ir.drasaza.hamrahcard.activity.TransferQrCodeScannerActivity
import ir.drasaza.hamrahcard.activity.braravel.PichakAddCheque
import ir.drasaza.hamrahcard.models.Card
import ir.drasaza.hamrahcard.models.CardTransfer
import ir.drasaza.hamrahcard.models.request.RemainAccountRequest
import ir.drasaza.hamrahcard.models.response.ResRemainAccount
import ir.drasaza.hamrahcard.models.response.RootResponse
import ir.drasaza.hamrahcard.services.ApiResultListener
import ir.drasaza.hamrahcard.services.Service
import ir.drasaza.hamrahcard.ui.SecondPassViewV3
import enums.TransferType
import enums.ChequeStatus
import java.util.regex.Pattern
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch

/**
 * Every piece of card data comes from intent extras read in setupViews, so cardId and maskedPan
 * stay empty when those extras are missing.
 */
class RemainAccountActivityFromPage : BaseActivity() {
    /**
     * Internal so TextChangeCollector can reach expireYearInput; nulled in onDestroy, after which
     * every binding?. call here and in the collector does nothing.
     */
    internal var binding: ActivityRemainAccountBinding? = null
    /**
     * Filled from the "CardId" extra; when it stays empty, setupViews shows an error instead of
     * wiring the inputs. It is sent in the request and forwarded to PichakAddCheque.
     */
    private var cardId = ""
    private var maskedPan = ""
    private var isFavorite = 0
    private var extraStatus: String? = ""
    private var pendingLabel: String = ""
    /**
     * Request code checked in onRequestPermissionsResult; only this value leads to the QR scanner.
     */
    private val permissionRequestCode = 2
    /**
     * Holds the GlobalScope collector for the month field; GlobalScope is not tied to the
     * activity, so onDestroy must cancel it.
     */
    private var monthInputJob: Job? = null
    /**
     * Takes the text between the first and second '=' of the data URI query: "key=abc" gives
     * "abc", and "a=1&b=2" gives "1&b". It is null when there is no data URI or its query is
     * empty, and it is evaluated on first use.
     */
    private val keyId: String? by lazy {

        if (intent.data != null && !intent?.data?.query.isNullOrEmpty()) {
            intent?.data?.query?.split("=")?.getOrNull(1)
        } else {
            null
        }
    }


    /**
     * Read once on first access; null when there are no extras or no "ReferenceExpiryDate" key.
     */
    private val referenceExpiryDate: String? by lazy {
        if (intent.extras != null) {
            val b = intent.extras
            if (b!!.containsKey("ReferenceExpiryDate") && intent.hasExtra("ReferenceExpiryDate")) {
                intent.extras!!.getString("ReferenceExpiryDate")
            } else null
        } else {
            null
        }
    }
    /**
     * Read once on first access; null when there are no extras or no "TransactionId" key.
     */
    private val transactionId: String? by lazy {

        if (intent.extras != null) {
            val b = intent.extras
            if (b!!.containsKey("TransactionId") && intent.hasExtra("TransactionId")) {
                intent.extras!!.getString("TransactionId")
            } else null
        } else {
            null
        }
    }

    /**
     * Host of the data URI when it is non-empty, otherwise null, computed lazily.
     */
    private val host: String? by lazy {
        if (intent.data != null && intent.data?.host!!.isNotEmpty()) {
            intent.data?.host
        } else null
    }

    /**
     * Creates a fresh receiver on each call and listens for SMS_RETRIEVED_ACTION, accepting
     * broadcasts only from senders holding SmsRetriever.SEND_PERMISSION.
     */
    private fun registerSmsReceiver() {
        // Register the BroadcastReceiver
        smsUserConsentBroadcastReceiver = SmsRetrieverReceiver()
        // A consent intent closes any bottom sheet and opens the system consent screen, whose
        // result arrives in onActivityResult under REQ_USER_CONSENT; a timeout does nothing.
        smsUserConsentBroadcastReceiver!!.setListener(object : SmsRetrieverReceiver.ConsentListener {
            override fun onConsentIntent(consentIntent: Intent?) {
                hideBottomSheetDialog()
                startActivityForResult(consentIntent, REQ_USER_CONSENT)
            }

            override fun onTimeout() {

            }
        })
        val intentFilter: IntentFilter = IntentFilter()
        intentFilter.addAction(SmsRetriever.SMS_RETRIEVED_ACTION)
        // The registerReceiver overload with a flags argument exists from API 26, so older
        // versions use the four-argument form without RECEIVER_EXPORTED.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            registerReceiver(
                smsUserConsentBroadcastReceiver,
                intentFilter,
                SmsRetriever.SEND_PERMISSION,
                null,
                RECEIVER_EXPORTED
            )
        } else {
            registerReceiver(
                smsUserConsentBroadcastReceiver,
                intentFilter,
                SmsRetriever.SEND_PERMISSION,
                null
            )
        }
    }

    /**
     * Builds RemainAccountRequest from cardId, a CSRF token, the typed fields, the stored national
     * code and the session mobile number, then sends it through Service. The progress dialog shown
     * here is dismissed on every listener path: handleAccount on success, or the failure and
     * status callbacks.
     */
    private fun requestRemainAccount(
        request_Id: String,
        cvv2: String,
        expireMonth: String,
        expireYear: String,
        password: String,
    ) {
        showProgressDialog()
        // pop removes the token from csrfTokens, so each request consumes one; the !! below throws
        // if pop returns null.
        val CsrfToken = Service.getInstance().csrfTokens.pop()
        val nationalCode = App.instance.getString("NationalCode", "")
        var mobileNumber = SessionStorage.getMobileNoTsm()
        // Converts the international prefix to local form, e.g. "+989121234567" becomes
        // "09121234567"; numbers already starting with 0 are unchanged.
        mobileNumber = mobileNumber.replace("\\+98".toRegex(), "0")
        Service.getInstance().getRemainAccount(this,
            RemainAccountRequest(
                "0",
                cardId,
                CsrfToken!!,
                cvv2,
                expireMonth,
                expireYear,
                nationalCode,
                mobileNumber,
                password,
                "Android",
                "CardId"
            ),
            object : ApiResultListener<Any?> {
                // The body is cast straight to ResRemainAccount, so any other type throws
                // ClassCastException here.
                override fun onResponse(body: Any?, rawResponse: RootResponse?) {
                    handleAccount(
                        body as ResRemainAccount,
                        rawResponse
                    )
                }

                // Transport failures and non-success statuses are handled alike: the dialog closes
                // and the endpoint string is shown as the error.
                override fun onFailure(endpoint: String?, t: Throwable?) {
                    dismissProgressDialog()
                    showServiceError(endpoint.toString(), false)
                }

                override fun onStatus(
                    endpoint: String?, code: Int?, message: String?, userMessage: String?
                ) {
                    dismissProgressDialog()
                    showServiceError(endpoint.toString(), false)
                }

            })
    }


    /**
     * Picks the next screen from SessionStorage.getStatusBraravel() and opens PichakAddCheque with
     * that same status. A status matching none of the seven ChequeStatus types leaves the user
     * here with the dialog closed.
     */
    private fun handleAccount(
        resRemainResponse: ResRemainAccount,
        rawResponse: RootResponse?,
    ) {
        dismissProgressDialog()
        // When extraStatus already holds text, it is refreshed from the "status" extra; otherwise
        // it takes the session status. The when below reads SessionStorage, not extraStatus.
        if (!extraStatus.isNullOrEmpty()) {
            if (intent.extras != null) {
                val b = intent.extras
                if (b!!.containsKey("status")) {
                    extraStatus = intent.extras?.getString("status").toString()
                }
            }
        } else {
            extraStatus = SessionStorage.getStatusBraravel()

        }
        when (SessionStorage.getStatusBraravel()) {
            ChequeStatus.REGISTER.type -> {
                openPichakAddCheque(ChequeStatus.REGISTER.type)

            }
            ChequeStatus.TRANSFER.type -> {
                openPichakAddCheque(ChequeStatus.TRANSFER.type)

            }
            (ChequeStatus.RETURN.type) -> {
                openPichakAddCheque(ChequeStatus.RETURN.type)

            }
            (ChequeStatus.OWNER_STATUS_INQUIRY.type) -> {
                openPichakAddCheque(ChequeStatus.OWNER_STATUS_INQUIRY.type)

            }
            (ChequeStatus.CONFIRM_RECEIVE.type) -> {
                openPichakAddCheque(ChequeStatus.CONFIRM_RECEIVE.type)

            }
            (ChequeStatus.CHEQUE_STATUS_INQUIRY.type) -> {
                openPichakAddCheque(ChequeStatus.CHEQUE_STATUS_INQUIRY.type)

            }
            (ChequeStatus.CREDIT_INQUIRYS.type) -> {
                openPichakAddCheque(ChequeStatus.CREDIT_INQUIRYS.type)

            }
        }
    }

    /**
     * Forwards status, keyId and cardId as extras; this activity is not finished, so back
     * navigation returns here.
     */
    private fun openPichakAddCheque(str: String) {

        val intent = Intent(this, PichakAddCheque::class.java)
        intent.putExtra("status", str)
        intent.putExtra("key_id", keyId)
        intent.putExtra("card_ID", cardId)
        startActivity(intent)

    }

    override fun onPause() {
        super.onPause()
    }

    /**
     * Cancels the month-field collector before dropping the binding, and resets the change-URL
     * flag after super.onDestroy.
     */
    override fun onDestroy() {
        monthInputJob?.cancel()
        monthInputJob = null
        binding?.let {
            binding = null
        }
        super.onDestroy()
        SessionStorage.setChangeUrl("false")
    }

    /**
     * Only the SMS consent result is handled: on RESULT_OK the full message text is searched for
     * the OTP and written into the second-password field.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQ_USER_CONSENT) {
            if ((resultCode == Activity.RESULT_OK) && (data != null)) {
                //That gives all message to us.
                // We need to get the code from inside with regex
                val message =
                    data.getStringExtra(SmsRetriever.EXTRA_SMS_MESSAGE)
                // getInt yields 0 when "OtpLength" is absent, and a null extras bundle makes this
                // cast throw.
                val otpCode = intent.extras?.getInt("OtpLength") as Int
                if (binding?.secondPassView != null) {
                    // With MULTILINE, $ matches at each line end, so find returns the first run of
                    // exactly otpCode digits ending a line: with length 5, "code: 48213\nthanks"
                    // yields "48213".
                    val codeRegex = "[\\d]{$otpCode}+\$"
                    val code = Pattern.compile(codeRegex, Pattern.MULTILINE).matcher(message)
                    if (code.find()) {
                        binding?.secondPassView?.editPass?.setText(code.group(0))
                    }
                }
            }
        }
    }


    /**
     * Binding must be inflated and set as content before setupViews, which uses both binding and
     * findViewById. Any exception here is only logged, leaving the screen partly set up.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        try {

            binding = ActivityRemainAccountBinding.inflate(layoutInflater)
            setContentView(binding?.root)
            window.setBackgroundDrawable(resources.getDrawable(R.drawable.bg_inside))
            setupViews()
            checkMoneyTransferStatus()

        } catch (e: Exception) {
            LogUtil.logException(e)
        }
    }

    private fun setupViews() {
        // Back button closes the screen
        binding?.backImage?.setOnClickListener {
            finish()
        }
        AppUtils.serviceTitle = "انتقال وجه "
        currentOperation = "MoneyTransfer"
        AppUtils.originScreen = "MoneyTransfer"
        AppUtils.isNotificationOn = false
        if (intent.extras != null) {
            // getInt returns 0 when "intIsFavorite" is absent.
            isFavorite = intent.extras!!.getInt("intIsFavorite")
        }
        // get card info
        if (intent.extras != null) {
            val b = intent.extras
            if (b!!.containsKey("MaskedPan")) {
                maskedPan = intent?.extras?.getString("MaskedPan").toString()
            }
        }
        if (intent.extras != null) {
            val b = intent.extras
            if (b!!.containsKey("CardId")) {
                cardId = intent?.extras?.getString("CardId").toString()
            }
        }
        if (maskedPan.isNotEmpty())
            binding?.cardInputText?.setText(maskedPan)

        // Without a card id, neither the inputs nor the pay button are wired; only the error is
        // shown.
        if (cardId.isNotEmpty()) {

            // The cast throws when "BankNumbers" is missing; the exception reaches the catch in
            // onCreate and the rest of setup is skipped.
            val phoneNumber: java.util.ArrayList<String> =
                intent.extras?.getStringArrayList("BankNumbers") as java.util.ArrayList<String>
            // The two branches differ only in the third setup argument and the setSaderatCard
            // flag, both following Card.isSaderat(maskedPan). Each branch sets account id 0, the
            // card id as source and BALANCE_TRANSFER as card type.
            if (Card.isSaderat(maskedPan)) {
                findViewById<SecondPassViewV3>(R.id.secondPassView).setup(
                    supportFragmentManager, true, true
                )
                findViewById<SecondPassViewV3>(R.id.secondPassView).getRamzSazFragment()
                    .setAccountId(0)
                findViewById<SecondPassViewV3>(R.id.secondPassView).getRamzSazFragment()
                    .setSourceCardNumber(cardId)
                findViewById<SecondPassViewV3>(R.id.secondPassView).getRamzSazFragment()
                    .setCardType(TransferType.BALANCE_TRANSFER.toString())
                findViewById<SecondPassViewV3>(R.id.secondPassView).getRamzSazFragment()
                    .setSaderatCard(true)
                senderPhoneNumbers = phoneNumber

            } else {
                findViewById<SecondPassViewV3>(R.id.secondPassView).setup(
                    supportFragmentManager, true, false
                )
                findViewById<SecondPassViewV3>(R.id.secondPassView).getRamzSazFragment()
                    .setAccountId(0)
                findViewById<SecondPassViewV3>(R.id.secondPassView).getRamzSazFragment()
                    .setSourceCardNumber(cardId)
                findViewById<SecondPassViewV3>(R.id.secondPassView).getRamzSazFragment()
                    .setCardType(TransferType.BALANCE_TRANSFER.toString())
                findViewById<SecondPassViewV3>(R.id.secondPassView).getRamzSazFragment()
                    .setSaderatCard(false)
                senderPhoneNumbers = phoneNumber
            }
            // Runs when the second-password fragment reports a response. The countdown is started
            // on the UI thread, and the receiver is registered before consent listening starts.
            findViewById<SecondPassViewV3>(R.id.secondPassView).getRamzSazFragment().setResponseListener {
                runOnUiThread {
                    findViewById<SecondPassViewV3>(R.id.secondPassView).startCountDown()
                }
                registerSmsReceiver()
                startSmsUserConsent()

            }
            // Month-field changes are collected on Default after a 10 ms debounce.
            // TextChangeCollector moves focus to the year field once the text reaches two
            // characters, e.g. after typing "0" then "7".
            monthInputJob = GlobalScope.launch {
                binding?.expireMonthInput?.asFlow()?.flowOn(Dispatchers.Default)
                    ?.debounce(10)
                    ?.collect(TextChangeCollector(this@RemainAccountActivityFromPage))

            }
            cardTransfer = CardTransfer().apply {
                destinationCustomerName = ""
            }
            binding?.payButton?.setOnClickListener {
                strErrorMessage = ""
                if (cardId.isNotEmpty()) {
                    // Checks run in the order CVV2, month, year, second password; the first empty
                    // field shows its dialog and ends the click.
                    when {
                        binding?.cvv2Input?.text.toString().isEmpty() -> {
                            showMessageDialog(
                                "خطا", "لطفا شماره CVV2 را بررسی کنید .", true
                            )
                            return@setOnClickListener
                        }
                        binding?.expireMonthInput?.text.toString().isEmpty() -> {
                            showMessageDialog(
                                "خطا", "لطفا تاریخ انقضا کارت را بررسی کنید .", true
                            )
                            return@setOnClickListener
                        }
                        binding?.expireYearInput?.text.toString().isEmpty() -> {
                            showMessageDialog(
                                "خطا", "لطفا تاریخ انقضا کارت را بررسی کنید .", true
                            )
                            return@setOnClickListener
                        }
                        binding?.secondPassView?.editPass?.text.toString()
                            .isEmpty() -> {
                            showMessageDialog(
                                "خطا", "لطفا رمز دوم کارت را بررسی کنید .", true
                            )
                            return@setOnClickListener
                        }
                        else -> {}
                    }
                } else {
                    showServiceError(
                        "متاسفانه مشکلی در ثبت کارت شما بوجود  آمده است .", true
                    )
                }

                requestRemainAccount(
                    pendingLabel,
                    binding?.cvv2Input?.text.toString(),
                    binding?.expireMonthInput?.text.toString(),
                    binding?.expireYearInput?.text.toString(),
                    binding?.secondPassView?.editPass?.text.toString()
                )
            }
        } else {
            showServiceError(
                "متاسفانه مشکلی در ثبت کارت شما بوجود  آمده است .", true
            )
        }
    }


    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray,
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only request code 2 with its first result granted opens the QR scanner; other results
        // are ignored.
        if (requestCode == permissionRequestCode && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            TransferQrCodeScannerActivity.startScanner(this)
        }
    }

}
