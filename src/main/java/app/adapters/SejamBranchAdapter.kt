/*
 * Shows each BranchType of a region as a read-only RecyclerView row with no click handling. Every
 * row inflates sejam_branch_list_item and gets one TextView with two labelled lines built from
 * branchCode and branchName.
 */
package app.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import ir.drasaza.hamrahcard.R
import ir.drasaza.hamrahcard.models.response.ResSejamBanks

class SejamBranchAdapter(private val sejamBranchsList: List<ResSejamBanks.ResSejamBanksItem.RegionInformation.BranchType>) :
    RecyclerView.Adapter<SejamBranchAdapter.BranchViewHolder>(){

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BranchViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.sejam_branch_list_item, parent, false)
        return BranchViewHolder(view)
    }

    override fun getItemCount(): Int {
        return sejamBranchsList.size
    }

    override fun onBindViewHolder(holder: BranchViewHolder, position: Int) {
        with(holder) {
            val branch = sejamBranchsList[position]
            // trimIndent drops the blank first and last lines of the raw string and its shared
            // indentation, leaving the code line above the name line. The line break inside the
            // braces of the first template is part of the expression, so it adds nothing to the
            // text.
            textView.text = """
            کد شعبه: ${branch.branchCode
                        }
            نام شعبه: ${branch.branchName}
            """.trimIndent()
        }
    }

    inner class BranchViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * The item layout must contain sejamBranchListItem_txt_des, or this cast fails when a
         * holder is created.
         */
        val textView: TextView = view.findViewById(R.id.sejamBranchListItem_txt_des) as TextView
    }

}
