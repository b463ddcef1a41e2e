package picker

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import ir.drasaza.hamrahcard.solveNo.data.ProductItem

/**
 * The picker sheet's rows: one name per item; a tap hands the item to the click listener.
 */
class PickerAdapter : ListAdapter<ProductItem, PickerAdapter.Holder>(Diff) {

    private var onItemClick: ((ProductItem) -> Unit)? = null

    class Holder(val text: TextView) : RecyclerView.ViewHolder(text)

    fun setOnItemClickListener(listener: (ProductItem) -> Unit) {
        onItemClick = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder = Holder(
        LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_1, parent, false) as TextView
    )

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = getItem(position)
        holder.text.text = item.name
        holder.text.setOnClickListener { onItemClick?.invoke(item) }
    }

    private object Diff : DiffUtil.ItemCallback<ProductItem>() {
        override fun areItemsTheSame(oldItem: ProductItem, newItem: ProductItem) = oldItem.itemId == newItem.itemId
        override fun areContentsTheSame(oldItem: ProductItem, newItem: ProductItem) =
            oldItem.itemId == newItem.itemId && oldItem.name == newItem.name
    }
}
