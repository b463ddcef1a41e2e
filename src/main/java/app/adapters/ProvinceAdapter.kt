/*
 * Shows each ResSejamBanksItem as a row in a RecyclerView and passes the tapped item to a
 * BankSelectListener. onCreateViewHolder inflates state_rowlayout, onBindViewHolder puts
 * provinceName into the row's TextView and sets a click handler that calls onProvinceClick.
 */
package app.adapters

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import ir.drasaza.hamrahcard.R
import ir.drasaza.hamrahcard.models.response.ResSejamBanks

class ProvinceAdapter(
    private var context: Context,
    private var Provinces: List<ResSejamBanks.ResSejamBanksItem>,
    private val listener: BankSelectListener
) : RecyclerView.Adapter<ProvinceAdapter.ProvinceViewHolder>() {
    private var activity:Activity?=null

    init {
        // The passed Context must be an Activity; any other Context makes this cast throw
        // ClassCastException while the adapter is being built.
        activity=context as Activity
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProvinceViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.state_rowlayout, parent, false)
        return ProvinceViewHolder(view)
    }

    override fun getItemCount(): Int {
        return Provinces.size
    }

    override fun onBindViewHolder(holder: ProvinceViewHolder, position: Int) {
        with(holder) {
            val city = Provinces[position]
            textView.text = city.provinceName

            // The position is captured at bind time, so a tap looks up whatever item sits at that
            // index of Provinces when the tap happens.
            itemView.setOnClickListener {
                onProvinceClick(position,it)
            }
        }
    }

    inner class ProvinceViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val textView: TextView = itemView.findViewById(R.id.state_txtName) as TextView
    }

    /**
     * The view argument is not read; only the position picks the item handed to onBankSelected.
     */
    private fun onProvinceClick(position: Int, view: View) {
        val province = Provinces[position]
        listener.onBankSelected(province)
    }
}
