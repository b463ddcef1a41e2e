package ir.drasaza.hamrahcard.activity.fund.fundSubmit

import android.content.Context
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

}
