/*
 * Sends the national ID and the saved phone number for validation and, on success, records
 * enrollment on the stored User. onViewCreated fills the ID field from viewModel.nationalCard,
 * wires the confirm button and routes validationState to handleResource. A click builds a
 * ValidationRequest, posts Loading and launches ValidationRequestJob in the view model's scope.
 * Success saves levelEnroll 1 and the ID. It then either opens the individual screen or, when
 * viewModel.enrollLevel is 1, finishes the activity with RESULT_OK.
 */
package com.melvomex.eid.ui

import android.app.Activity
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatButton
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import com.github.razir.progressbutton.bindProgressButton
import com.github.razir.progressbutton.hideProgress
import com.github.razir.progressbutton.showProgress
import com.melvomex.eid.R
import com.melvomex.eid.base.BaseFragment
import com.melvomex.eid.common.Resource
import com.melvomex.eid.model.User
import com.melvomex.eid.model.ValidationRequest
import java.util.UUID
import kotlin.LazyThreadSafetyMode
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.getSharedViewModel

class ShahkarFragment: BaseFragment() {
    /**
     * This holds the ID read at the last click. handleResource saves it on Success, so it must be
     * set before a Success is handled.
     */
    private var nationalId=""
    private val viewModel: SignCsrViewModel by lazy(LazyThreadSafetyMode.NONE) {
        getSharedViewModel()
    }
        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
        }

        override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
        ): View {
            return inflater.inflate(R.layout.gss_eid_fragment_shahkar_layout, container, false)
        }

        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

            super.onViewCreated(view, savedInstanceState)
            bindProgressButton(requireView().findViewById<TextView>(R.id.btnConfirm))
            val user = User()
            user.load()
           // If nationalCard is null, the chain is null and toString puts the text "null" in the
           // field.
           requireView().findViewById<EditText>(R.id.gss_eid_edt_national).setText(
                viewModel.nationalCard?.nationalCode.toString()
            )
            requireView().findViewById<AppCompatButton>(R.id.btnConfirm).setOnClickListener {
                onConfirmClicked(user, it)
            }

            viewModel.validationState.observe(viewLifecycleOwner) { handleResource(it) }

        }
     private fun handleResource(it: Resource<*>) {
        when (it) {
            is Resource.Success -> {
                // The stored User is reloaded so that only levelEnroll and nationalId change on
                // top of the saved values.
                val saveUser=User()
                saveUser.load()
                saveUser.levelEnroll=1
                saveUser.nationalId=nationalId
                saveUser.save()
                // Any enrollLevel other than 1 continues to the individual screen and resets the
                // state to UnState.
                if(viewModel.enrollLevel!=1){
                    requireView().findViewById<TextView>(R.id.btnConfirm).isEnabled = true
                    findNavController().navigate(R.id.gss_eid_individualfragment)
                    viewModel.validationState.postValue(Resource.UnState)
                    requireView().findViewById<TextView>(R.id.btnConfirm).hideProgress()
                }
                else{
                    // This branch ends the flow by returning RESULT_OK to the caller, and it
                    // leaves validationState as Success.
                    activity?.setResult(Activity.RESULT_OK,null)
                    activity?.finish()
                }



            }

            is Resource.Error -> {
                requireView().findViewById<AppCompatButton>(R.id.btnConfirm).isEnabled = true
                requireView().findViewById<AppCompatButton>(R.id.btnConfirm).hideProgress(
                    "\u062e\u0637\u0627")
                // Resetting to UnState keeps this error from being shown again when the state is
                // observed anew.
                viewModel.validationState.postValue(Resource.UnState)

                Toast.makeText(requireContext(), it.message, Toast.LENGTH_LONG).show()
            }
            Resource.Loading -> {

                requireView().findViewById<AppCompatButton>(R.id.btnConfirm).isEnabled = false
                requireView().findViewById<TextView>(R.id.btnConfirm).showProgress {
                    progressColor = Color.WHITE
                }
            }
            else -> {
            }
        }
    }
    /**
     * The ID is taken from the field at click time. user.phoneNumber!! throws NullPointerException
     * if no phone number has been saved yet, and each request gets a fresh random UUID.
     */
    private fun onConfirmClicked(user: User, view: View) {

        nationalId=requireView().findViewById<EditText>(R.id.gss_eid_edt_national).text.toString()
        val request=ValidationRequest(
            nationalId,
            "A",
            user.phoneNumber!!,
            UUID.randomUUID().toString()
        )
        request.udId=viewModel.udId
        // Loading is posted here so the button disables before the job starts.
        viewModel.validationState.postValue(Resource.Loading)
        // viewModelScope cancels the coroutine when the view model is cleared, not when this
        // fragment's view goes away.
        viewModel.viewModelScope.launch {
           ValidationRequestJob(
                viewModel,
                request
            )
        }
    }


}
