/*
 * Collects a fund applicant's personal and bank details on one screen and opens
 * FundRegisterUserInputActivity once every field is filled. When the content is ready, the
 * activity binds its twelve CustomDetailsFund inputs, prefills four of them from values read
 * through App.instance, sets up input formats and wires the listeners. Birth date, nationality and
 * person type are filled through a Persian date picker and option-list dialogs. The confirm button
 * calls validateInputs, which counts the empty fields and picks a message, and only a count of
 * zero lets navigation go ahead.
 */
package ir.drasaza.hamrahcard.activity.fund.fundSubmit

import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import ir.hamsaa.persiandatepicker.Listener
import ir.hamsaa.persiandatepicker.PersianDatePickerDialog
import ir.drasaza.hamrahcard.App
import ir.drasaza.hamrahcard.R
import ir.drasaza.hamrahcard.ui.OptionListDialog
import ir.drasaza.hamrahcard.ui.customview.CustomButton
import ir.drasaza.hamrahcard.activity.BaseTitleActivity
import ir.drasaza.hamrahcard.activity.fund.registeruserinput.FundRegisterUserInputActivity
import app.util.DateTime2 as PersianDate

class FundAddStepTwoDetailsActivity : BaseTitleActivity() {

    /**
     * Start date for the birth-date picker when non-null; while it is null the picker opens at a
     * freshly constructed PersianDate().
     */
    private var selectedDate: PersianDate? = null

    private var datePicker: PersianDatePickerDialog? = null

    /**
     * These are lateinit and assigned only in bindViews, so touching any of them before that call
     * throws UninitializedPropertyAccessException.
     */
    lateinit var nameInput: CustomDetailsFund
    lateinit var familyInput: CustomDetailsFund
    lateinit var fatherInput: CustomDetailsFund
    lateinit var birthDayInput: CustomDetailsFund
    lateinit var nationalCodeInput: CustomDetailsFund
    lateinit var placeOfIssueInput: CustomDetailsFund
    lateinit var shenasNameInput: CustomDetailsFund
    lateinit var nationalityInput: CustomDetailsFund
    lateinit var accountNumberInput: CustomDetailsFund
    lateinit var branchCodeInput: CustomDetailsFund
    lateinit var shebaCode: CustomDetailsFund
    lateinit var characterType: CustomDetailsFund

    override fun getContentLayoutId(): Int = R.layout.activity_fund_add_step_two



    /**
     * The order matters: bindViews must run first because the later steps read the lateinit
     * inputs. loadSavedValues must run before initInputFormats so that the national-code emptiness
     * check sees any restored value.
     */
    override fun onContentReady(savedInstanceState: Bundle?) {
        super.onContentReady(savedInstanceState)
        bindViews()
        loadSavedValues()
        initInputFormats()
        setClickListeners()
    }

    fun initInputFormats() {
        // The first argument is true only when no national code was restored by loadSavedValues,
        // so a prefilled code is set up differently from an empty one.
        nationalCodeInput.setupInput(nationalCodeInput.editInputDetails.text.isEmpty(), maxSpaceCount = 2)
        accountNumberInput.setupInput(maxSpaceCount = 2)
        shebaCode.setupInput(maxSpaceCount = 2)
        shenasNameInput.setupInput(maxSpaceCount = 2)
        birthDayInput.setupInput(false, isPersian = true)
        nationalityInput.setupInput(false, isPersian = true)
        characterType.setupInput(false, isPersian = true)
    }





    fun bindViews() {
        nameInput = findViewById(R.id.customDetailsFundName)
        familyInput = findViewById(R.id.customDetailsFundFamily)
        fatherInput = findViewById(R.id.customDetailsFundFather)
        birthDayInput = findViewById(R.id.customDetailsFundBirthDay)
        nationalCodeInput = findViewById(R.id.customDetailsFundNationalCode)
        placeOfIssueInput = findViewById(R.id.customDetailsFundPlaceOfIssue)
        shenasNameInput = findViewById(R.id.customDetailsFundShenasNameNumber)
        nationalityInput = findViewById(R.id.customDetailsFundNationality)
        accountNumberInput = findViewById(R.id.customDetailsFundAccountNumber)
        branchCodeInput = findViewById(R.id.customDetailsFundBranchCode)
        shebaCode = findViewById(R.id.customDetailsFundShebaNumber)
        characterType = findViewById(R.id.customDetailsFundCharacterType)
    }

    /**
     * Only name, family, birth date and national code are restored, each with an empty default.
     * The other eight fields start blank and must be filled by hand before validation passes.
     */
    fun loadSavedValues() {
        nameInput.editInputDetails.setText(App.instance.getString("name", ""))
        familyInput.editInputDetails.setText(App.instance.getString("family", ""))
        birthDayInput.editInputDetails.setText(App.instance.getString("birthDateStr", ""))
        nationalCodeInput.editInputDetails.setText(App.instance.getString("NationalCode", ""))
    }

    fun setClickListeners() {
        birthDayInput.cilckable.setOnClickListener {
            showBirthDatePicker()
        }

        nationalityInput.cilckable.setOnClickListener {
            showOptionDialog(R.array.fundNational, ::selectNationality)
        }

        characterType.cilckable.setOnClickListener {
            showOptionDialog(R.array.characterType, ::selectPersonType)
        }

        // On failure validateInputs runs a second time only to fetch the message. The inputs have
        // not changed in between, so both calls give the same result.
        findViewById<CustomButton>(R.id.buttonConfirm).setOnClickListener {
            if (validateInputs().first == 0) {
                startActivity(Intent(this, FundRegisterUserInputActivity::class.java))
            } else {
                Toast.makeText(applicationContext, validateInputs().second, Toast.LENGTH_SHORT).show()
            }
        }
    }

    fun showBirthDatePicker() {
        datePicker = PersianDatePickerDialog(this).apply {
            setPositiveButtonString("تایید")
            setNegativeButton("انصراف")
            setTodayButton("امروز")
            setTodayButtonVisible(true)
            setMinYear(1300)
            setMaxYear(-1)
            // After a date is picked, the dialog shows the current date next time, because the
            // listener below writes only the text field and leaves selectedDate untouched.
            setInitDate(selectedDate ?: PersianDate())
            setActionTextColor(-7829368)
            setListener(object : Listener {
                // The picked calendar is turned into milliseconds and then into a PersianDate,
                // whose toDateString() text becomes the birth-date field value that validateInputs
                // checks.
                override fun onDateSelected(persianCalendar: ir.hamsaa.persiandatepicker.util.PersianCalendar) {
                    birthDayInput.editInputDetails.setText(
                        PersianDate(persianCalendar.timeInMillis).toDateString()
                    )
                }

                override fun onDismissed() {
                    // do nothing
                }
            })
        }
        datePicker!!.show()
    }

    /**
     * Shared by the nationality and person-type fields: the tapped row's position is passed to
     * select, and then the dialog closes. The d!! throws if the dialog reference is null.
     */
    fun showOptionDialog(arrayResId: Int, select: (Int) -> Unit) {
        OptionListDialog(this, arrayResId) { d, _, position ->
            select(position)
            d!!.dismiss()
        }.show()
    }

    /**
     * Only positions 0 and 1 are mapped. Any other position leaves the field unchanged, so an
     * extra entry in R.array.fundNational would set nothing.
     */
    private fun selectNationality(position: Int) {
        when (position) {
            0 -> nationalityInput.editInputDetails.setText("ایرانی")
            1 -> nationalityInput.editInputDetails.setText("اتباع")
        }
    }

    private fun selectPersonType(position: Int) {
        when (position) {
            0 -> characterType.editInputDetails.setText("حقیقی")
            1 -> characterType.editInputDetails.setText("حقوقی")
        }
    }

    // Returns the number of empty fields and the message to show for them.
    fun validateInputs(): Pair<Int, String> {
        // Each check compares the raw text with "", so a field holding only spaces counts as
        // filled. text keeps the message of the last empty field checked.
        var text = ""

        var errorCode = 0

        if (nameInput.editInputDetails.text.toString() == "") {
            // Assigning 1 here is the same as incrementing, because errorCode is still 0 at this
            // first check.
            errorCode = 1
            text = "لطفا نام خود را وارد کنید"
        }

        if (familyInput.editInputDetails.text.toString() == "") {
            errorCode++
            text = "لطفا فامیلی خود را وارد  کنید"
        }

        if (fatherInput.editInputDetails.text.toString() == "") {
            errorCode++
            text = "لطفا نام پدر خود را وارد کنید"
        }

        if (birthDayInput.editInputDetails.text.toString() == "") {
            errorCode++
            text = "لطفا تاریخ تولد خود را وارد کنید"
        }

        if (nationalCodeInput.editInputDetails.text.toString() == "") {
            errorCode++
            text = "لطفا کد ملی خود را وارد کنید"
        }

        if (placeOfIssueInput.editInputDetails.text.toString() == "") {
            errorCode++
            text = "لطفا محل صدور خود را وارد کنید"
        }

        if (nationalityInput.editInputDetails.text.toString() == "") {
            errorCode++
            text = "لطفا ملیت  خود را وارد  کنید"
        }

        if (shenasNameInput.editInputDetails.text.toString() == "") {
            errorCode++
            text = "لطفا شماره شناسنامه  خود را وارد کنید"
        }

        if (accountNumberInput.editInputDetails.text.toString() == "") {
            errorCode++
            text = "لطفا شماره حساب  خود را وارد کنید"
        }

        if (branchCodeInput.editInputDetails.text.toString() == "") {
            errorCode++
            text = "لطفا  کد شعبه بانک  خود را وارد کنید"
        }

        if (shebaCode.editInputDetails.text.toString() == "") {
            errorCode++
            text = "لطفا  شماره شبا  خود را وارد کنید"
        }

        if (characterType.editInputDetails.text.toString() == "") {
            errorCode++
            text = "لطفا  شخصیت حقوقی و حقیقی  خود را وارد کنید"
        }

        // The field-specific message is used only when exactly one field is empty. For example, if
        // only the father field is empty, the result is (1, father message). If both the name and
        // the Sheba field are empty, errorCode becomes 2 and the generic message is returned
        // instead of the Sheba text.
        return when (errorCode) {
            0 -> {
                Pair(0, "")
            }
            1 -> {
                Pair(1, text)
            }
            else -> {
                Pair(errorCode, "لطفا اطلاعات را خود را کنید")
            }
        }
    }
}
