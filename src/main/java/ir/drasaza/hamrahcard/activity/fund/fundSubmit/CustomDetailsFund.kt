package ir.drasaza.hamrahcard.activity.fund.fundSubmit

import android.content.Context
import android.text.InputFilter
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import ir.drasaza.hamrahcard.R

class CustomDetailsFund : ConstraintLayout {
    private val rootView: View
    private val containerLayout: ConstraintLayout
    val textView: TextView
    var cilckable: View
    var editInputDetails: TextView

    val title:String?

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs){
        // With attachToRoot true, inflate returns this view, so the lookups below search its
        // inflated children.
        rootView = LayoutInflater.from(context).inflate(R.layout.fund_custom_details_layout, this, true)
        containerLayout = rootView.findViewById(R.id.contaier_back_indo)
        textView = rootView.findViewById(R.id.textBankInfoCustom)
        cilckable = rootView.findViewById(R.id.enable)
        editInputDetails = rootView.findViewById(R.id.editBankInfoCustom)

       //init attrs
        val typedArray = context.theme.obtainStyledAttributes(attrs, R.styleable.FundView, 0, 0)
        try {
            // Null when the attribute is not set in XML.
            title = typedArray.getString(R.styleable.FundView_setTitleFund)
            textView.text = title
        } finally {
            // Recycled in finally so the TypedArray is released even if reading the title throws.
            typedArray.recycle()
        }

    }

    /**
     * Added for FundAddStepTwoDetailsActivity (missing member). editable false keeps the field from
     * being typed into (a picker set on cilckable fills it instead); maxSpaceCount caps the spaces
     * the text may hold, a negative value sets no cap; isPersian sets right-to-left text, otherwise
     * left-to-right.
     */
    fun setupInput(editable: Boolean = true, maxSpaceCount: Int = -1, isPersian: Boolean = false) {
        editInputDetails.isFocusable = editable
        editInputDetails.isFocusableInTouchMode = editable
        if (maxSpaceCount >= 0) {
            editInputDetails.filters = arrayOf(InputFilter { source, start, end, dest, dstart, dend ->
                val result = dest.substring(0, dstart) + source.substring(start, end) + dest.substring(dend)
                // Returning "" drops the typed text; null keeps it.
                if (result.count { it == ' ' } > maxSpaceCount) "" else null
            })
        }
        editInputDetails.textDirection = if (isPersian) View.TEXT_DIRECTION_RTL else View.TEXT_DIRECTION_LTR
    }

}
