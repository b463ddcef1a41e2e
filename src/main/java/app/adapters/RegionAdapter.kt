/*
 * Shows the RegionInformation entries of a bank item as rows in a RecyclerView and reports the
 * tapped one to an OnRegionSelectListener. It reuses state_rowlayout and its state_txtName
 * TextView, binds regionName, and routes each row click through onRegionClick to onRegionSelected.
 */
package app.adapters

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import adapters.OnRegionSelectListener
import ir.drasaza.hamrahcard.R
import ir.drasaza.hamrahcard.models.response.ResSejamBanks

class RegionAdapter(
    private var context: Context,
    private var Regions: List<ResSejamBanks.ResSejamBanksItem.RegionInformation>,
    private val listener: OnRegionSelectListener
) : RecyclerView.Adapter<RegionAdapter.RegionViewHolder>() {
    private var activity:Activity?=null

    init {
        // This cast throws ClassCastException unless the Context passed to the constructor is an
        // Activity.
        activity=context as Activity
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RegionViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.state_rowlayout, parent, false)
        return RegionViewHolder(view)
    }

    override fun getItemCount(): Int {
        return Regions.size
    }

    override fun onBindViewHolder(holder: RegionViewHolder, position: Int) {
        with(holder) {
            val city = Regions[position]
            textView.text = city.regionName

            // The position is fixed when the row is bound. For example, a row bound at 2 always
            // reports Regions[2], even if it is tapped later.
            itemView.setOnClickListener {
                onRegionClick(position,it)
            }
        }
    }

    inner class RegionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The inflated layout must contain state_txtName as a TextView, or this cast fails when
         * the holder is created.
         */
        val textView: TextView = itemView.findViewById(R.id.state_txtName) as TextView
    }

    private fun onRegionClick(position: Int, view: View) {
        val region = Regions[position]
        listener.onRegionSelected(region)
    }
}
