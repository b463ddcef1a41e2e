/*
 * Shows a bottom sheet that lists fixed cheque rejection reasons in a RecyclerView, records which
 * ones the user toggles, and passes them to the hosting activity on save. The adapter reports each
 * toggle through ReasonListener, which adds the reason to selectedReasons or removes it. Save
 * casts the host activity to ConfirmChequeActivity and calls rejectCheque, so the sheet relies on
 * being shown from that activity. Close only dismisses the sheet.
 */
package ui.braravel

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import app.databinding.ReasonsBottomSheetBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import ir.drasaza.hamrahcard.activity.braravel.confirm.ConfirmChequeActivity

class RejectReasonSheet : BottomSheetDialogFragment() {
    /**
     * The binding and root view are set in onCreateView and cleared in onDestroy, so the safe-call
     * chains in onViewCreated only act while they are set.
     */
    private var binding: ReasonsBottomSheetBinding? = null
    private var rootView: View? = null

    private var selectedReasons: MutableList<String> = ArrayList()

    private var rejectReasons =
        arrayListOf("عدم تطابق گیرندگان/ذینفعان چک",
            "عدم تطابق مبلغ",
            "عدم تطابق تاریخ چک",
            "عدم تطابق سایر اقلام وارد شده",
            "معامله اصلی فسخ شده است",
            "چک به صادر کننده عودت شده است",
            "مخدوش بودن برگ چک و یا اقلام مندرج بر روی آن"
            )

    /**
     * This is an instance method, so calling it needs an existing sheet. It returns a separate new
     * sheet whose selection list starts empty.
     */
    fun newInstance(): RejectReasonSheet {
        return RejectReasonSheet()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = ReasonsBottomSheetBinding.inflate(inflater, container, false)
        rootView = binding?.root

        return rootView
    }

    override fun onDestroy() {
        binding?.let {
            binding = null
        }
        rootView?.let {
            rootView = null
        }
        super.onDestroy()

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.rvReasons?.layoutManager = LinearLayoutManager(requireContext())
        binding?.rvReasons?.adapter = ReasonAdapter(rejectReasons, object : ReasonListener {
            override fun onReasonSelected(reason: String) {
                // selectedReasons is a plain list, so a reason reported as selected twice is
                // stored twice, and each deselection removes only its first match.
                selectedReasons.add(reason)
            }

            override fun onReasonDeselected(reason: String) {
                selectedReasons.remove(reason)
            }
        })

        binding?.tvClose?.setOnClickListener { v ->
            dismissSheet(
                v
            )
        }

        binding?.tvSave?.setOnClickListener { v -> onConfirmClick(v) }
    }

    private fun dismissSheet(view: View) {
        dismiss()
    }

    private fun onConfirmClick(v: View) {
        val activity = requireActivity() as ConfirmChequeActivity
        // The list itself is passed, not a copy, so the activity and getSelectedReasons share the
        // same object.
        activity.rejectCheque(selectedReasons)
        // dismissAllowingStateLoss lets the dismissal run even after the activity has saved its
        // state.
        dismissAllowingStateLoss()
    }

    fun getSelectedReasons(): MutableList<String> {
        return selectedReasons
    }

}
