/*
 * Shows a bottom sheet of up to three person-type buttons, hides the ones the app config turns
 * off, and reports the tapped choice to the host activity before closing. The binding is created
 * in onCreateView, the click listeners and visibility are set up in onViewCreated, and both view
 * references are released in onDestroy.
 */
package braravel.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.databinding.UserTypesBottomSheetBinding
import app.util.AppUtils
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import ir.drasaza.hamrahcard.R
import ir.drasaza.hamrahcard.activity.braravel.BraravelCompleteUserInfo

/**
 * Each button hands its index (0, 1 or 2) and a label to the host activity, which must be
 * BraravelCompleteUserInfo or the cast in onClick throws ClassCastException.
 */
class ChequeTypeSheet : BottomSheetDialogFragment(), View.OnClickListener {

    /**
     * Nullable so it can be released in onDestroy; every use goes through a safe call, so a late
     * call after release does nothing instead of crashing.
     */
    private var binding: UserTypesBottomSheetBinding? = null
    private var layout : View? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = UserTypesBottomSheetBinding.inflate(inflater, container, false)
        layout = binding?.root
        return layout
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding?.btnPersonType0?.setOnClickListener(this)
        binding?.btnPersonType1?.setOnClickListener(this)
        binding?.btnPersonType2?.setOnClickListener(this)
        // Must run after onCreateView has set the binding; if it ran before, the null binding
        // would turn every visibility change into a no-op.
        updateChequeOptionVisibility()
    }



    override fun onClick(v: View?) {
        // A null view or any other id matches no branch, so nothing is reported and the sheet
        // stays open.
        when (v?.id) {
            R.id.btn_person_type_0 -> {
                (requireActivity() as BraravelCompleteUserInfo).setInputType(0, "حقیقی ایرانی")
                // Unlike dismiss, this does not throw if the activity has already saved its state,
                // for example when a tap arrives just as the app goes to the background.
                this.dismissAllowingStateLoss()
            }
            R.id.btn_person_type_1 -> {
                (requireActivity() as BraravelCompleteUserInfo).setInputType(1, "حقوقی ایرانی")
                this.dismissAllowingStateLoss()
            }
            R.id.btn_person_type_2 -> {
                (requireActivity() as BraravelCompleteUserInfo).setInputType(2, "اتباع خارجی")
                this.dismissAllowingStateLoss()
            }
        }
    }


    override fun onDestroy() {
        if (binding != null) {
            binding = null
        }
        if (layout != null) {
            layout = null
        }
        super.onDestroy()
    }

    // Hides the person types whose cheque activation is disabled in the app config
    private fun updateChequeOptionVisibility() {
        if (!AppUtils.appConfig.isHaghighiChequeActiveEnable) {
            binding?.btnPersonType0?.visibility = View.GONE
        }
        if (!AppUtils.appConfig.isHoghooghiChequeActiveEnable) {
            binding?.btnPersonType1?.visibility = View.GONE
        }
        if (!AppUtils.appConfig.isForeignersChequeActiveEnable) {
            binding?.btnPersonType2?.visibility = View.GONE
        }
    }

    fun newInstance() = ChequeTypeSheet()

}
