/*
 * Collects a phone number, stores it on the locally saved User and asks the shared
 * SignCsrViewModel to send an OTP to it. onViewCreated sets up the phone field from the "action"
 * and "phoneNumber" arguments, wires the confirm button and routes viewModel.otpState to
 * handleResource. A click saves the number and calls sendOtp. The Loading, Success and Error
 * states then switch the button's progress display, and Success opens the OTP verification screen.
 * After Success or Error the state is set back to UnState, so a handled result is not acted on
 * again.
 */
package com.melvomex.eid.ui

import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.navigation.fragment.findNavController
import com.github.razir.progressbutton.bindProgressButton
import com.github.razir.progressbutton.hideProgress
import com.github.razir.progressbutton.showProgress
import com.melvomex.eid.R
import com.melvomex.eid.base.BaseFragment
import com.melvomex.eid.common.Resource
import com.melvomex.eid.model.SendOtpRequest
import com.melvomex.eid.model.User
import kotlin.LazyThreadSafetyMode
import org.koin.androidx.viewmodel.ext.android.getSharedViewModel

class SendOtpFragment : BaseFragment() {

    /**
     * getSharedViewModel gives every fragment that uses the same call one shared instance, so
     * otpState and phoneNumber are common to them. NONE skips locking, so the first access must
     * not race across threads.
     */
    private val viewModel: SignCsrViewModel by lazy(LazyThreadSafetyMode.NONE) {
        getSharedViewModel()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        return inflater.inflate(R.layout.gss_eid_fragment_send_otp, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // This User is loaded once and captured by the click listener, so onConfirmClicked writes
        // into this instance.
        val user = User()
        user.load()

        val args = this.arguments
        val action = args?.get("action")
        val phoneNumber = args?.getString("phoneNumber")

        // In "editPhoneNumber" mode the field starts editable and the button hidden until the
        // watcher sees a long enough number. Otherwise the passed number is shown read-only.
        if (action == "editPhoneNumber") {
            requireView().findViewById<AppCompatEditText>(R.id.edt_PhoneNumber).isEnabled = true
            requireView().findViewById<AppCompatButton>(R.id.btnConfirm).visibility = View.GONE

        } else {
            requireView().findViewById<AppCompatEditText>(R.id.edt_PhoneNumber).setText(phoneNumber)
            requireView().findViewById<AppCompatEditText>(R.id.edt_PhoneNumber).isEnabled = false

        }
        // The hint gets the number appended only when the view model already holds one.
        if (viewModel.phoneNumber != null)
            requireView().findViewById<TextView>(R.id.gss_eid_phoneHint).text = getString(R.string.gss_eid_bind_national_card_to_phone_number_message) + viewModel.phoneNumber
        // The button must be bound here before showProgress or hideProgress is called on it.
        bindProgressButton(requireView().findViewById<TextView>(R.id.btnConfirm))

        requireView().findViewById<AppCompatButton>(R.id.btnConfirm).setOnClickListener {
            onConfirmClicked(user, it)
        }

        requireView().findViewById<AppCompatEditText>(R.id.edt_PhoneNumber)!!.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) = Unit

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) = Unit

            // The button is visible only at 11 or more characters. A 10-character entry hides it,
            // and typing an 11th character shows it again.
            override fun afterTextChanged(p0: Editable?) {

                // let returns Unit for non-null text, so require passes. A null Editable would
                // make require throw IllegalArgumentException.
                require(p0?.let {
                    if (it.length >= 11)
                        requireView().findViewById<AppCompatButton>(R.id.btnConfirm).visibility = View.VISIBLE
                    else
                        requireView().findViewById<AppCompatButton>(R.id.btnConfirm).visibility = View.GONE

                } != null)
            }
        })
        requireView().findViewById<AppCompatButton>(R.id.btnConfirm).isEnabled = true
        // The observer is tied to viewLifecycleOwner, so it stops when this view is destroyed.
        viewModel.otpState.observe(viewLifecycleOwner) { handleResource(it) }

    }
    /**
     * Whatever text is in the field is saved with no length check here. The outcome arrives later
     * through otpState, not as a return value.
     */
    private fun onConfirmClicked(user: User,view: View) {
         val phoneNumber = requireView().findViewById<AppCompatEditText>(R.id.edt_PhoneNumber).text.toString()
       user.phoneNumber =phoneNumber
        user.save()
        viewModel.sendOtp(
            SendOtpRequest(
                phoneNumber
            )
        )
    }
    private fun handleResource(it: Resource<*>) {
        when (it) {
            is Resource.Success -> {
                requireView().findViewById<AppCompatButton>(R.id.btnConfirm).isEnabled = true

                // postValue delivers UnState on a later main-thread pass, and handleResource's
                // else branch ignores it.
                viewModel.otpState.postValue(Resource.UnState)
                findNavController().navigate(R.id.gss_eid_verifyOtpfragment)
                requireView().findViewById<AppCompatButton>(R.id.btnConfirm).hideProgress()
            }
            is Resource.Error -> {
                requireView().findViewById<AppCompatButton>(R.id.btnConfirm).isEnabled = true
                // The button is re-enabled with a new label so the user can retry.
                requireView().findViewById<AppCompatButton>(R.id.btnConfirm).hideProgress("\u0627\u0631\u0633\u0627\u0644 \u0645\u062c\u062f\u062f")
                viewModel.otpState.postValue(Resource.UnState)
                Toast.makeText(requireContext(), it.message, Toast.LENGTH_LONG).show()

            }
            // The button is disabled while progress shows, which blocks repeat sends.
            Resource.Loading -> {
                requireView().findViewById<AppCompatButton>(R.id.btnConfirm).isEnabled = false
                requireView().findViewById<AppCompatButton>(R.id.btnConfirm).showProgress {
                    progressColor = Color.WHITE
                }
            }
            else -> {
            }
        }
    }

}
