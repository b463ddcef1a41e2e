/*
 * Runs a form that collects personal and address details, fills it from cached or fetched data,
 * and submits it through the shared SignCsrViewModel. onViewCreated starts loading the state list
 * and subscribes to the view model's result streams. Each result goes to a companion handler that
 * updates the views and the fragment's single signCsrRequest. Picking a state loads that state's
 * cities, and picking a city records the city and state codes. submitForm validates every field,
 * copies the text into the request and calls submitSignCsr. The confirm button doubles as the
 * progress indicator for the state, city and address lookups. The handlers call requireView, so
 * they must only run while the view exists.
 */
package com.melvomex.eid.ui

import android.app.Activity
import android.content.DialogInterface
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatButton

import com.github.razir.progressbutton.bindProgressButton
import com.github.razir.progressbutton.hideProgress
import com.github.razir.progressbutton.showProgress
import com.melvomex.eid.R
import com.melvomex.eid.base.BaseFragment
import com.melvomex.eid.common.Resource
import com.melvomex.eid.model.AddressResponse
import com.melvomex.eid.model.City
import com.melvomex.eid.model.IndividualAndImageResponse
import com.melvomex.eid.model.SignCsrRequest
import com.melvomex.eid.model.State
import com.melvomex.eid.ui.view.InstantAutoComplete

class SignCsrFragment : BaseFragment() {
    /**
     * Resolved on first access, which happens in onViewCreated. NONE skips synchronization, so the
     * first access has to come from the main thread.
     */
    val viewModel by lazy(LazyThreadSafetyMode.NONE, SharedViewModelProvider(this))
    private var pendingStateName: String? = null
    private var pendingCityName: String? = null
    /**
     * State code waiting for the state list. onStateResult looks it up, selects it, loads its
     * cities and then sets it back to null, so each assigned code is applied once.
     */
    private var pendingStateCode: Int? = null
    private var pendingCityCode: Int? = null
    /**
     * Last record received on individualResult. onCityResult reads it to fill the form.
     */
    private var individualInfo: IndividualAndImageResponse? = null
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.gss_eid_fragment_sign_csr, container, false)
    }

    /**
     * Makes the field a pick-only list over values and passes the chosen position to
     * itemSelectedListener. The position indexes values, so callers must build values in the same
     * order as the list they index with it. When itemToSelect is given, it is shown and the
     * listener fires for it as if it had been clicked.
     */
    private fun setupDropDown(
        textView: AutoCompleteTextView,
        values: ArrayList<String>,
        itemToSelect: String?,
        itemSelectedListener: (Int) -> Unit,
    ) {
        val adapter = ArrayAdapter(
            requireContext(),
            R.layout.gss_eid_list_drop_down,
            android.R.id.text1,
            values
        )
        // With no key listener the user cannot type, so the text only comes from a list pick or
        // from setText in code.
        textView.keyListener = null // disable input text
        textView.setAdapter(adapter)
        textView.onItemClickListener =
            AdapterView.OnItemClickListener { parent, view, position, id ->
                onDropDownItemSelected(
                    itemSelectedListener,
                    parent,
                    view,
                    position,
                    id
                )
            }

        if (itemToSelect != null) {
            val position = values.indexOf(itemToSelect)
            // Passing false as the filter argument sets the text without filtering the list or
            // opening the dropdown.
            textView.setText(
                textView.adapter.getItem(position).toString(),
                false
            )
            // Runs the same side effects as a user click, such as loading cities for a preselected
            // state.
            itemSelectedListener.invoke(position)
        }

    }

    /**
     * Only the position is passed on. Each listener maps it back into its own list.
     */
    private fun onDropDownItemSelected(
        itemSelectedListener: (Int) -> Unit,
        parent: AdapterView<*>?,
        view: View?,
        position: Int,
        id: Long,
    ) {
        itemSelectedListener.invoke(position)
    }

    /**
     * The order of setup matters: observers are registered before the prefill below, and the
     * confirm button is disabled until the terms box is ticked.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The result arrives through statesResult, which is observed below.
        viewModel.loadStates()
        val stateNames: ArrayList<String> = arrayListOf()
        // If an earlier load already filled viewModel.states, the state dropdown is usable at
        // once. Otherwise it starts empty and onStateResult rebuilds it.
        viewModel.states?.let { states ->
            for (i in states) {
                stateNames.add(i.name)
            }
        }
        // StateSelectedHandler indexes viewModel.states, which matches stateNames because both
        // come from the same list in the same order.
        setupDropDown(
            requireView().findViewById(R.id.input_state),
            stateNames,
            pendingStateName,
            StateSelectedHandler(this)
        )

        if (viewModel.states == null) {
            viewModel.loadStates()
        }

        // Observers are tied to viewLifecycleOwner, so they stop when this view is destroyed and
        // are registered again on the next onViewCreated.
        viewModel.statesResult.observe(viewLifecycleOwner) { onStateResult(this, it) }

        viewModel.citiesResult.observe(viewLifecycleOwner) { onCityListResult(this, it) }

        // Registers the button with the progress-button library, which the showProgress and
        // hideProgress calls in the handlers rely on.
        bindProgressButton(requireView().findViewById<TextView>(R.id.btnConfirm))
        requireView().findViewById<AppCompatButton>(R.id.btnConfirm).setOnClickListener {
            submitForm(this, it)
        }

        // Each time the view is created the box starts unticked and the button starts disabled, so
        // the terms must be accepted again before submitting.
        val termsCheckBox: CheckBox = requireView().findViewById(R.id.gss_eid_checkbox)
        termsCheckBox.isChecked = false
        requireView().findViewById<AppCompatButton>(R.id.btnConfirm).isEnabled = false
        termsCheckBox.setOnCheckedChangeListener { buttonView, isChecked ->
            onTermsCheckChanged(
                this,
                buttonView,
                isChecked
            )
        }

        // The submit, individual and address streams each drive one handler in the companion
        // object.
        viewModel.submitResult.observe(viewLifecycleOwner) { onSubmitResult(this, it) }

        viewModel.individualResult.observe(viewLifecycleOwner) { onCityResult(this, it) }
        viewModel.addressResult.observe(viewLifecycleOwner) { onAddressResult(this, it) }

        // Looks up the address once the postal code has at least 10 characters
        requireView().findViewById<EditText>(R.id.edt_postalCode).addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {


            }

            override fun afterTextChanged(s: Editable?) {
                // A lookup needs at least 10 characters and postalLookupEnabled exactly true,
                // since a null flag counts as off. Every edit at or past 10 characters fires
                // again; for example, typing the 11th character starts a second lookup.
                if (s?.length!! >= 10 && viewModel.postalLookupEnabled == true) {
                    viewModel.postalCodeLookup(requireView().findViewById<EditText>(R.id.edt_postalCode).text.toString())

                }
            }
        })


        // Cached user data fills the form and wins over the fetched individual record, because
        // onCityResult returns early when userInfo is set.
        if (viewModel.userInfo != null) {
            // The state code is applied once the state list arrives in onStateResult. The
            // request's codes are set directly below, so the city check in submitForm passes
            // without a dropdown pick.
            pendingCityCode = viewModel.userInfo?.cityCode
            pendingStateCode = viewModel.userInfo?.stateCode
            requireView().findViewById<InstantAutoComplete>(R.id.input_city)
                .setText(viewModel.userInfo?.cityName)
            requireView().findViewById<InstantAutoComplete>(R.id.input_state)
                .setText(viewModel.userInfo?.stateName)
            requireView().findViewById<EditText>(R.id.edt_address)
                .setText(viewModel.userInfo?.address)
            requireView().findViewById<EditText>(R.id.edt_postalCode)
                .setText(viewModel.userInfo?.postalCode)
            requireView().findViewById<EditText>(R.id.edt_name)
                .setText(viewModel.userInfo?.englishFirstName)
            requireView().findViewById<EditText>(R.id.edt_lastName)
                .setText(viewModel.userInfo?.englishLastName)
            requireView().findViewById<EditText>(R.id.edt_job)
                .setText(viewModel.userInfo?.job)
            requireView().findViewById<EditText>(R.id.edt_HomeNumber)
                .setText(viewModel.userInfo?.telNumber)
            requireView().findViewById<EditText>(R.id.edt_email)
                .setText(viewModel.userInfo?.email)

            signCsrRequest.cityCode = viewModel.userInfo?.cityCode
            signCsrRequest.stateCode = viewModel.userInfo?.stateCode
        }
    }


    /**
     * One request per fragment instance. Prefill and dropdown picks write its codes over time, and
     * submitForm writes its text fields just before sending.
     */
    private val signCsrRequest = SignCsrRequest()

    companion object {
        // Checks every field before deciding, so all errors show at once. Any failure returns
        // without touching the request. A valid form has its text copied into signCsrRequest and
        // is sent.
        private fun submitForm(frag: SignCsrFragment, view: View) {
            var allIsValid = true
            frag.requireView().findViewById<InstantAutoComplete>(R.id.input_state)
                .run {
                    if (text.toString().isEmpty()) {
                        frag.requireView()
                            .findViewById<InstantAutoComplete>(R.id.input_state)
                            .error = frag.getString(R.string.gss_eid_mandatory)
                        allIsValid = false
                    } else {
                        frag.requireView()
                            .findViewById<InstantAutoComplete>(R.id.input_state).error = null
                    }
                }
            frag.requireView().findViewById<InstantAutoComplete>(R.id.input_city)
                .run {
                    // The text alone is not enough, because the city code is what gets sent. The
                    // code is set only by a city pick, by userInfo prefill or by onCityResult.
                    if (text.toString().isEmpty() || frag.signCsrRequest.cityCode == null) {
                        frag.requireView()
                            .findViewById<InstantAutoComplete>(R.id.input_city)
                            .error = frag.getString(R.string.gss_eid_mandatory)
                        allIsValid = false
                    } else {
                        frag.requireView()
                            .findViewById<InstantAutoComplete>(R.id.input_city).error = null
                    }
                }

            frag.requireView().findViewById<EditText>(R.id.edt_email)
                .run {
                    if (text.toString().isEmpty()) {
                        frag.requireView()
                            .findViewById<EditText>(R.id.edt_email).error =
                            frag.getString(R.string.gss_eid_mandatory)
                        allIsValid = false
                    } else {
                        // A non-empty email still fails if it does not match the platform's
                        // EMAIL_ADDRESS pattern, and then it gets its own error message.
                        if (Patterns.EMAIL_ADDRESS.matcher(text.toString())
                                .matches()
                        ) {
                            frag.requireView()
                                .findViewById<EditText>(R.id.edt_email).error = null
                        } else {
                            frag.requireView()
                                .findViewById<EditText>(R.id.edt_email).error =
                                frag.getString(R.string.gss_eid_email_wrong)
                            allIsValid = false
                        }
                    }
                }

            frag.requireView().findViewById<EditText>(R.id.edt_name)
                .run {
                    // Spaces are removed before the check, so a name made only of spaces counts as
                    // empty.
                    if (text.toString().replace(" ", "")
                            .isEmpty()
                    ) {
                        frag.requireView()
                            .findViewById<EditText>(R.id.edt_name).error =
                            frag.getString(R.string.gss_eid_mandatory)
                        allIsValid = false
                    } else {
                        frag.requireView()
                            .findViewById<EditText>(R.id.edt_name).error = null
                    }
                }

            frag.requireView().findViewById<EditText>(R.id.edt_lastName)
                .run {
                    if (text.toString().replace(" ", "")
                            .isEmpty()
                    ) {
                        frag.requireView()
                            .findViewById<EditText>(R.id.edt_lastName).error =
                            frag.getString(R.string.gss_eid_mandatory)
                        allIsValid = false
                    } else {
                        frag.requireView()
                            .findViewById<EditText>(R.id.edt_lastName).error = null
                    }
                }

            frag.requireView().findViewById<EditText>(R.id.edt_HomeNumber)
                .run {
                    // At least 11 characters are required. For example, a 10-digit number fails
                    // and shows the mandatory message.
                    if (text.toString().length < 11) {
                        frag.requireView()
                            .findViewById<EditText>(R.id.edt_HomeNumber).error =
                            frag.getString(R.string.gss_eid_mandatory)
                        allIsValid = false
                    } else {
                        frag.requireView()
                            .findViewById<EditText>(R.id.edt_HomeNumber).error = null
                    }
                }

            frag.requireView().findViewById<EditText>(R.id.edt_postalCode)
                .run {
                    if (text.toString()
                            .isEmpty()
                    ) {
                        frag.requireView()
                            .findViewById<EditText>(R.id.edt_postalCode).error =
                            frag.getString(R.string.gss_eid_mandatory)
                        allIsValid = false
                    } else {
                        frag.requireView()
                            .findViewById<EditText>(R.id.edt_postalCode).error = null
                    }
                }

            frag.requireView().findViewById<EditText>(R.id.edt_address)
                .run {
                    if (text.toString()
                            .isEmpty()
                    ) {
                        frag.requireView()
                            .findViewById<EditText>(R.id.edt_address).error =
                            frag.getString(R.string.gss_eid_mandatory)
                        allIsValid = false
                    } else {
                        frag.requireView()
                            .findViewById<EditText>(R.id.edt_address).error = null
                    }
                }

            // Returning here leaves signCsrRequest exactly as it was, so nothing from an invalid
            // form is stored.
            if (!allIsValid) {
                return
            }

            frag.signCsrRequest.englishFirstName =
                frag.requireView().findViewById<EditText>(R.id.edt_name).text.toString()
            frag.signCsrRequest.englishLastName =
                frag.requireView().findViewById<EditText>(R.id.edt_lastName).text.toString()
            frag.signCsrRequest.address =
                frag.requireView().findViewById<EditText>(R.id.edt_address).text.toString()
            // The job field is never validated, so it is copied only when it has text. On an empty
            // field the request keeps whatever value it held before.
            if (frag.requireView().findViewById<EditText>(R.id.edt_HomeNumber).text.toString().isNotEmpty())
                frag.signCsrRequest.homeNumber =
                    frag.requireView().findViewById<EditText>(R.id.edt_HomeNumber).text.toString()
            if (frag.requireView().findViewById<EditText>(R.id.edt_job).text.toString().isNotEmpty())
                frag.signCsrRequest.jobTitle =
                    frag.requireView().findViewById<EditText>(R.id.edt_job).text.toString()
            if (frag.requireView().findViewById<EditText>(R.id.edt_email).text.toString().isNotEmpty())
                frag.signCsrRequest.email =
                    frag.requireView().findViewById<EditText>(R.id.edt_email).text.toString()
            frag.signCsrRequest.postalCode =
                frag.requireView().findViewById<EditText>(R.id.edt_postalCode).text.toString()
            // Progress and the outcome come back through submitResult to onSubmitResult.
            frag.viewModel.submitSignCsr(frag.signCsrRequest)
        }

        // The confirm button is enabled exactly when the terms box is ticked. The result handlers
        // also change it.
        private fun onTermsCheckChanged(
            frag: SignCsrFragment,
            buttonView: CompoundButton,
            isChecked: Boolean,
        ) {
            frag.requireView().findViewById<AppCompatButton>(R.id.btnConfirm).isEnabled = isChecked
        }

        // Loading disables the button so the form cannot be sent twice. Error restores the button
        // with a fixed label and shows the message. Success returns RESULT_OK to the host activity
        // and finishes it. Empty changes nothing.
        private fun onSubmitResult(
            frag: SignCsrFragment,
            resource: Resource<*>,
        ) {
            when (resource) {
                is Resource.Error<*> -> {
                    frag.requireView().findViewById<TextView>(R.id.btnConfirm)
                        .hideProgress("سعی مجدد")
                    Toast.makeText(frag.context, resource.message, Toast.LENGTH_LONG).show()
                    frag.requireView().findViewById<AppCompatButton>(R.id.btnConfirm).isEnabled =
                        true

                }

                is Resource.Loading -> {
                    frag.requireView().findViewById<TextView>(R.id.btnConfirm)
                        .hideProgress("در حال ارسال ...")
                    frag.requireView().findViewById<AppCompatButton>(R.id.btnConfirm).isEnabled =
                        false
                }

                is Resource.Success -> {
                    frag.activity?.setResult(Activity.RESULT_OK, null)
                    frag.activity?.finish()
                    frag.requireView().findViewById<AppCompatButton>(R.id.btnConfirm).isEnabled =
                        true

                }

                is Resource.Empty -> {

                }
            }
        }

        // Fills name, address, postal code, state and city from the fetched record, and sets the
        // request's codes. The cast assumes a Success on this stream always carries an
        // IndividualAndImageResponse.
        private fun onCityResult(
            frag: SignCsrFragment,
            resource: Resource<*>,
        ) {
            when (resource) {
                is Resource.Success -> {
                    // Cached userInfo has already filled the form in onViewCreated, and that data
                    // must not be overwritten.
                    if (frag.viewModel.userInfo != null) {
                        return
                    }
                    frag.individualInfo =
                        (resource as Resource.Success<IndividualAndImageResponse>).data
                    // As with the prefill from userInfo, onStateResult later uses pendingStateCode
                    // to select the state and load its cities.
                    frag.pendingCityCode = frag.individualInfo?.cityCode
                    frag.pendingStateCode = frag.individualInfo?.stateCode
                    frag.requireView().findViewById<InstantAutoComplete>(R.id.input_city)
                        .setText(frag.individualInfo!!.cityName)
                    frag.requireView().findViewById<InstantAutoComplete>(R.id.input_state)
                        .setText(frag.individualInfo!!.stateName)
                    frag.requireView().findViewById<EditText>(R.id.edt_address)
                        .setText(frag.individualInfo!!.address)
                    frag.requireView().findViewById<EditText>(R.id.edt_postalCode)
                        .setText(frag.individualInfo!!.postalCode)
                    frag.requireView().findViewById<EditText>(R.id.edt_name)
                        .setText(frag.individualInfo!!.englishFirstName)
                    frag.requireView().findViewById<EditText>(R.id.edt_lastName)
                        .setText(frag.individualInfo!!.englishLastName)

                    frag.signCsrRequest.cityCode = frag.individualInfo?.cityCode
                    frag.signCsrRequest.stateCode = frag.individualInfo?.stateCode

                }
            }
        }

        // Uses the confirm button as a spinner while the postal-code lookup runs. On success, the
        // address field is replaced with fullAddress, which overwrites anything the user typed
        // there.
        private fun onAddressResult(frag: SignCsrFragment, resource: Resource<*>) {
            when (resource) {
                is Resource.Error<*> -> {
                    frag.requireView().findViewById<TextView>(R.id.btnConfirm)
                        .hideProgress("ارسال")
                    Toast.makeText(frag.context, resource.message, Toast.LENGTH_LONG).show()

                }

                is Resource.Loading -> {
                    frag.requireView().findViewById<TextView>(R.id.btnConfirm)
                        .showProgress()
                }

                is Resource.Success -> {
                    frag.requireView().findViewById<TextView>(R.id.btnConfirm)
                        .hideProgress("ارسال")
                    frag.requireView().findViewById<EditText>(R.id.edt_address)
                        .setText((resource as Resource.Success<AddressResponse>).data.fullAddress)


                }

                is Resource.Empty -> {

                }
            }
        }

        // An Error opens a dialog that cannot be cancelled, and its only button retries, so the
        // form cannot be used until a state list loads. A Success rebuilds the state dropdown from
        // the loaded list and applies any pending state code.
        private fun onStateResult(
            frag: SignCsrFragment,
            resource: Resource<*>,
        ) {
            when (resource) {
                is Resource.Error<*> -> {
                    val builder = AlertDialog.Builder(frag.requireActivity()).create()
                    builder.setMessage("دریافت لیست استان با خطا مواجه شد")
                    builder.setCancelable(false)
                    builder.setButton(AlertDialog.BUTTON_POSITIVE, "سعی مجدد") { x, y ->
                        retryLoadStates(frag, builder, x, y)
                    }
                    builder.show()
                }

                is Resource.Loading -> {
                    frag.requireView().findViewById<TextView>(R.id.btnConfirm)
                        .hideProgress("دریافت لیست استان ...")
                }

                is Resource.Success -> {

                    frag.requireView().findViewById<TextView>(R.id.btnConfirm)
                        .hideProgress("ارسال")
                    val stateNames: ArrayList<String> = arrayListOf()

                    for (i in (resource as Resource.Success<List<State>>).data) {
                        stateNames.add(i.name)
                    }
                    // This replaces the earlier StateSelectedHandler listener with one that
                    // indexes resource.data, the same list stateNames was built from.
                    frag.setupDropDown(
                        frag.requireView().findViewById(R.id.input_state),
                        stateNames,
                        frag.pendingStateName
                    ) {
                        clearPendingStateName(frag)
                        frag.viewModel.loadCities(resource.data[it].code)
                        frag.requireView().findViewById<InstantAutoComplete>(R.id.input_state).error =
                            null
                        // Blanks the city after a state change so no city from the old state stays
                        // on screen. submitForm then requires a new city pick.
                        frag.requireView().findViewById<InstantAutoComplete>(R.id.input_city)
                            .setText("")
                    }

                    // Selects the state that prefill asked for, loads its cities and stores its
                    // code. Clearing the pending code stops later state results from repeating
                    // this.
                    if (frag.pendingStateCode != null) {
                        val state = resource.data.find { it.code == frag.pendingStateCode }
                        frag.requireView()
                            .findViewById<InstantAutoComplete>(R.id.input_state)
                            .setText(state?.name)
                        frag.viewModel.loadCities(state?.code ?: 0)
                        frag.signCsrRequest.stateCode = state?.code
                        frag.pendingStateCode = null
                    }

                }

                is Resource.Empty -> {

                }
            }
        }

        // A Success builds the city dropdown from the loaded list. Picking a city stores both its
        // code and its own stateCode in the request, so the sent state always follows the chosen
        // city.
        private fun onCityListResult(
            frag: SignCsrFragment,
            resource: Resource<*>,
        ) {
            when (resource) {
                is Resource.Error<*> -> {
                    // Relies on the error's message holding the state code as a decimal string, so
                    // the retry can reload the same state's cities.
                    val stateCode = resource.message!!.toInt()
                    // Unlike the state dialog, this one stays cancellable, so it can be dismissed
                    // without retrying.
                    val builder = AlertDialog.Builder(frag.requireActivity()).create()
                    builder.setMessage("دریافت لیست شهر با خطا مواجه شد")
                    builder.setButton(AlertDialog.BUTTON_POSITIVE, "سعی مجدد") { x, y ->
                        retryLoadCities(frag, stateCode, builder, x, y)
                    }
                    builder.show()
                }

                is Resource.Loading -> {
                    frag.requireView().findViewById<TextView>(R.id.btnConfirm)
                        .hideProgress("دریافت لیست شهر ...")
                }

                is Resource.Success -> {
                    frag.requireView().findViewById<TextView>(R.id.btnConfirm)
                        .hideProgress("ارسال")
                    val cityNames: ArrayList<String> = arrayListOf()

                    for (i in (resource as Resource.Success<List<City>>).data) {
                        cityNames.add(i.name)
                    }
                    frag.setupDropDown(
                        frag.requireView().findViewById(R.id.input_city),
                        cityNames,
                        frag.pendingCityName
                    ) {
                        frag.signCsrRequest.cityCode = resource.data[it].code
                        frag.requireView().findViewById<InstantAutoComplete>(R.id.input_city).error =
                            null
                        frag.signCsrRequest.stateCode = resource.data[it].stateCode
                        clearPendingCityName(frag)
                    }


                }

                is Resource.Empty -> {

                }
            }
        }

        // Starts the load again and closes the dialog. If the load fails again, its Error reaches
        // the observer and a new dialog opens.
        private fun retryLoadStates(frag: SignCsrFragment,
                                    dialog: AlertDialog,
                                    dialogInterface: DialogInterface,
                                    i: Int) {
            frag.viewModel.loadStates()
            dialog.dismiss()
        }

        private fun retryLoadCities(frag: SignCsrFragment,
                                    stateCode: Int,
                                    dialog: AlertDialog,
                                    dialogInterface: DialogInterface,
                                    i: Int) {
            frag.viewModel.loadCities(stateCode)
            dialog.dismiss()
        }

        private fun clearPendingCityName(frag: SignCsrFragment) {
            frag.pendingCityName = null
        }

        // Internal rather than private so StateSelectedHandler can call it.
        internal fun clearPendingStateName(frag: SignCsrFragment) {
            frag.pendingStateName = null
        }

    }


}
