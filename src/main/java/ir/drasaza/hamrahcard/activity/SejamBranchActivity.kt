/*
 * Shows bank branches for a chosen province and region. onCreate binds the layout and calls
 * loadSejamBanks. A successful response with answerCode 10 is parsed into ResSejamBanks, and only
 * then does the state row become clickable. Tapping that row opens showBranchSheet; picking an
 * item there, in BranchSelectListener, fills txtState and makes the city row open showStateSheet
 * with that item's regions. Picking a region, in RegionSelectListener, fills txtCity and loads the
 * main list with SejamBranchAdapter for that region's branchType. Both sheets reuse the same
 * layout, and each listener dismisses the sheet it was created with.
 */
package ir.drasaza.hamrahcard.activity

import app.adapters.BankSelectListener
import adapters.OnRegionSelectListener
import app.adapters.ProvinceAdapter
import app.adapters.RegionAdapter
import app.adapters.SejamBranchAdapter
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.gson.Gson
import app.databinding.SejamBranchBinding
import ir.drasaza.hamrahcard.R
import ir.drasaza.hamrahcard.models.response.ResSejamBanks
import ir.drasaza.hamrahcard.models.response.ResSejamBanks.ResSejamBanksItem
import ir.drasaza.hamrahcard.models.response.RootResponse
import ir.drasaza.hamrahcard.services.ApiResultListener
import ir.drasaza.hamrahcard.services.Service

class SejamBranchActivity : BaseActivity() {
    /**
     * Keeps the sheet that created it so that a pick closes that sheet, and reaches the activity's
     * views through the public binding getter.
     */
    internal class RegionSelectListener(
        private val dialog: BottomSheetDialog,
        private val activity: SejamBranchActivity
    ) :
        OnRegionSelectListener {
        override fun onRegionSelected(region: ResSejamBanksItem.RegionInformation) {
            dialog.dismiss()
            activity.binding?.txtCity?.text = region.regionName
            activity.binding?.recyclerView?.setLayoutManager(LinearLayoutManager(activity))
            // Each region pick replaces the adapter, so the list shows only the branchType entries
            // of the last chosen region.
            activity.binding?.recyclerView?.setAdapter(SejamBranchAdapter(region.branchType))
        }
    }

    internal class BranchSelectListener(
        private val dialog: BottomSheetDialog,
        private val activity: SejamBranchActivity
    ) :
        BankSelectListener {
        override fun onBankSelected(branch: ResSejamBanksItem) {
            dialog.dismiss()
            activity.binding?.txtState?.text = branch.provinceName
            // The city row is rebound on every province pick, so it always opens the regions of
            // the most recently chosen province; before the first pick it has no click handler.
            activity.binding?.llCity?.setOnClickListener { activity.showStateSheet(branch.regionInformation) }
        }
    }

    var binding: SejamBranchBinding? = null
        private set

    /**
     * The progress dialog is dismissed on every callback path. A successful response with any
     * answerCode other than 10 leaves the state row without a handler, so neither sheet can be
     * opened.
     */
    private fun loadSejamBanks() {
        showProgressDialog()
        Service.getInstance().getAccountInfo(this, object : ApiResultListener<RootResponse> {
            override fun onResponse(data: RootResponse?, response: RootResponse?) {
                dismissProgressDialog()
                if (response!!.isOk) {
                    when (response.answerCode) {
                        10 -> {
                            val allBanks: ResSejamBanks? =
                                Gson().fromJson(response.dataJson, ResSejamBanks::class.java)
                            // The click handler captures the parsed list, so each tap opens a new
                            // sheet over the same data without sending another request.
                            binding?.llState?.setOnClickListener { showBranchSheet(allBanks!!) }
                        }
                        else -> {
                        }
                    }
                }
            }
            override fun onFailure(status: String?, error: Throwable?) {
                dismissProgressDialog()
                // Failure and status callbacks both show the same fixed message through
                // showServiceError.
                showServiceError("متاسفانه مشکلی بوجود امده است .", true)
            }
            override fun onStatus(status: String?, code: Int?, message: String?, error: String?) {
                dismissProgressDialog()
                showServiceError("متاسفانه مشکلی بوجود امده است .", true)
            }
        })
    }

    private fun showStateSheet(list: List<ResSejamBanksItem.RegionInformation?>?) {
        val view: View = layoutInflater.inflate(R.layout.state, null)
        val dialog = BottomSheetDialog(this)
        dialog.setContentView(view)
        val recyclerView: RecyclerView = view.findViewById(R.id.recyclerView_state_list)
        recyclerView.setLayoutManager(LinearLayoutManager(applicationContext))
        // A null list becomes empty and null entries are dropped, so the adapter only receives
        // non-null regions.
        recyclerView.setAdapter(RegionAdapter(this, list.orEmpty().filterNotNull(), RegionSelectListener(dialog, this)))
        // view.parent exists only after setContentView has placed the view inside the sheet
        // container; setting that container to expanded shows the sheet fully open rather than
        // partly open.
        BottomSheetBehavior.from(view.parent as View).setState(BottomSheetBehavior.STATE_EXPANDED)
        dialog.show()
    }

    private fun showBranchSheet(list: List<ResSejamBanksItem?>?) {
        val view: View = layoutInflater.inflate(R.layout.state, null)
        val dialog = BottomSheetDialog(this)
        dialog.setContentView(view)
        val recyclerView: RecyclerView = view.findViewById(R.id.recyclerView_state_list)
        recyclerView.setLayoutManager(LinearLayoutManager(applicationContext))
        // Uses the same sheet setup as showStateSheet, but with ProvinceAdapter and a
        // BranchSelectListener over the bank list.
        recyclerView.setAdapter(ProvinceAdapter(this, list.orEmpty().filterNotNull(), BranchSelectListener(dialog, this)))
        BottomSheetBehavior.from(view.parent as View).setState(BottomSheetBehavior.STATE_EXPANDED)
        dialog.show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // binding has to be set before loadSejamBanks runs, because its callbacks and both
        // listeners write through it.
        binding = SejamBranchBinding.inflate(layoutInflater)
        setContentView(binding?.getRoot())
        binding?.imageBack?.setOnClickListener { finish() }
        loadSejamBanks()
    }
}
