/*
 * Lets a user set the password for a fund account. It reads a JSON profile from the launching
 * intent, shows its identifier in the national code field, checks the two password fields and
 * sends a registration request. initViews binds the views before reading the data and wiring
 * listeners, because setupViews uses those lateinit fields. A response with IsRegistered set opens
 * FundLoginActivity, failures go to handleWebServiceError, and status messages open a bottom sheet
 * whose button also leads to login.
 */
package ir.drasaza.hamrahcard.activity.fund

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import android.widget.Toast
import app.fund.ui.ErrorTextActivity
import app.util.AppUtils
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.gson.Gson
import ir.drasaza.hamrahcard.R
import ir.drasaza.hamrahcard.activity.fund.login.FundLoginActivity
import ir.drasaza.hamrahcard.models.fund.ReqFundUserRegister
import ir.drasaza.hamrahcard.models.fund.ResFundOtpProfile
import ir.drasaza.hamrahcard.models.fund.ResFundRegister
import ir.drasaza.hamrahcard.models.response.RootResponse
import ir.drasaza.hamrahcard.services.ApiResultListener
import ir.drasaza.hamrahcard.services.Service
import ir.drasaza.hamrahcard.ui.customview.CustomButton
import ir.drasaza.hamrahcard.ui.customview.CustomEditText

class FundSetPasswordActivity : ErrorTextActivity() {

    lateinit var nationalCode: CustomEditText
    lateinit var password: CustomEditText
    lateinit var retypePassword: CustomEditText
    lateinit var btnAccept: CustomButton
    lateinit var data:String

    override fun getLayoutId(): Int = R.layout.activity_fund_set_password

    override fun initViews(bundle: Bundle?) {
        super.initViews(bundle)
        bindViews()
        // Read here because setupViews parses it next, and the lateinit field would throw if it
        // were read first.
        data = intent.getStringExtra("profile") ?: ""
        setupViews()
    }

    private fun bindViews() {
        nationalCode = findViewById(R.id.editNationalCode_setProfile)
        password = findViewById(R.id.editPassword_setProfile)
        retypePassword = findViewById(R.id.editRetypePassword_setProfile)
        btnAccept = findViewById(R.id.btnOk_setProfile)
    }

    private fun setupViews() {
        val fundOtpProfile = parseProfile(data)
        nationalCode.setText(fundOtpProfile.uniqueIdentifier)
        btnAccept.setOnClickListener {
            // The request is sent only through this callback, so any failed check leaves nothing
            // sent.
            validateAndSubmit { passText, retypeText ->
                submitRegistration(fundOtpProfile, passText, retypeText)
            }
        }
    }

    private fun validateAndSubmit(onValid: (String, String) -> Unit) {
        val passText = password.getText().toString()
        val retypeText = retypePassword.getText().toString()
        // Checks run in order and stop at the first failure with a toast: empty password, then
        // empty confirmation, then a mismatch. For example, "abc" against "abd" passes the first
        // two checks and fails the third.
        when {
            passText.isEmpty() -> {
                Toast.makeText(applicationContext, "لطفا رمز عبور را وارد کنید", Toast.LENGTH_SHORT).show()
                return
            }
            retypeText.isEmpty() -> {
                Toast.makeText(applicationContext, "لطفا رمز عبور را  مجددا  وارد کنید", Toast.LENGTH_SHORT).show()
                return
            }
            retypeText != passText -> {
                Toast.makeText(applicationContext, "رمز عبور با تایید رمز عبور یکسان نیست", Toast.LENGTH_SHORT).show()
                return
            }
            else -> onValid(passText, retypeText)
        }
    }

    private fun submitRegistration(profile: ResFundOtpProfile, pass: String, confirm: String) {
        // The progress dialog is dismissed in onResponse, or by showMessageDialog2 in onStatus.
        showProgressDialog()
        Service.getInstance().registerFundUser(
            this,
            ReqFundUserRegister(
                AppUtils.fundCode.toString(),
                profile.KeyOfData,
                pass,
                confirm
            ),
            object : ApiResultListener<Any?> {
                override fun onResponse(any: Any?, rootResponse: RootResponse?) {
                    dismissProgressDialog()
                    // The result is cast to ResFundRegister. If IsRegistered is false, nothing
                    // more happens and the user stays on this screen.
                    val response = any as ResFundRegister
                    if (response.IsRegistered){
                        startActivity(Intent(applicationContext, FundLoginActivity::class.java))
                    }

                }

                override fun onFailure(mesage: String, t: Throwable) {
                    handleWebServiceError(mesage, t, true)
                }

                override fun onStatus(
                    message: String,
                    statusCode: Int?,
                    callTime: String?,
                    callDate: String?
                ) {
                    // The sheet is not cancelable, so the user leaves it only through its button,
                    // which opens the login screen.
                    val dialog = showMessageDialog2("خطا", message, "تایید", false)
                    dialog.show()
                }
            }
        )
    }

    private fun parseProfile(s: String): ResFundOtpProfile {
        return Gson().fromJson(s, ResFundOtpProfile::class.java)
    }


    fun showMessageDialog2(
        title: String,
        msg: String,
        buttonText: String,
        cancelable: Boolean
    ): BottomSheetDialog {
        // Dismissing the progress dialog first keeps it from staying on screen above the sheet.
        dismissProgressDialog()
        val dialog = BottomSheetDialog(this)
        // An IllegalStateException is dropped silently, and any other exception only prints its
        // trace. In both cases the dialog is still returned, possibly with no content set.
        try {
            val v = layoutInflater.inflate(R.layout.bottom_dialog_show_message, null)
            dialog.setContentView(v)
            // Removes the white corners behind the sheet
            dialog.window!!.setBackgroundDrawableResource(android.R.color.transparent)
            (v.parent as View).setBackgroundColor(Color.TRANSPARENT)
            dialog.setCanceledOnTouchOutside(cancelable)
            dialog.setCancelable(cancelable)
            val s = v.findViewById<TextView>(R.id.noPermission_txtTitle)
            s.text = title
            val s2 = v.findViewById<TextView>(R.id.noPermission_txtDescribtion)
            s2.text = msg
            val btnOk = v.findViewById<Button>(R.id.noPermission_btnOk)
            btnOk.text = buttonText
            btnOk.setOnClickListener {
                startActivity(Intent(applicationContext, FundLoginActivity::class.java))
            }
        } catch (e: IllegalStateException) {
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // The sheet is returned without being shown, so the caller must call show(), as onStatus
        // does.
        return dialog
    }

}
