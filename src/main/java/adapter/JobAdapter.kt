package adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import ir.drasaza.hamrahcard.solveNo.data.ProductItem

/**
 * The registration screens' row of step names (and the job screen's list): one label per item.
 */
class JobAdapter(private val items: List<ProductItem>) : RecyclerView.Adapter<JobAdapter.Holder>() {

    class Holder(val text: TextView) : RecyclerView.ViewHolder(text)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder = Holder(
        LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_1, parent, false) as TextView
    )

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.text.text = items[position].name
    }

    override fun getItemCount() = items.size
}
