package app.solveno.viewmodel2

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import model.request.RegisterResult

/**
 * The products list's rows: each product's title; a tap hands the product to the click listener.
 */
class ProductsAdapter : ListAdapter<RegisterResult.Details, ProductsAdapter.Holder>(Diff) {

    private var onItemClick: ((RegisterResult.Details) -> Unit)? = null

    class Holder(val text: TextView) : RecyclerView.ViewHolder(text)

    fun setOnItemClickListener(listener: (RegisterResult.Details) -> Unit) {
        onItemClick = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder = Holder(
        LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_1, parent, false) as TextView
    )

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val product = getItem(position)
        holder.text.text = product.title
        holder.text.setOnClickListener { onItemClick?.invoke(product) }
    }

    private object Diff : DiffUtil.ItemCallback<RegisterResult.Details>() {
        override fun areItemsTheSame(oldItem: RegisterResult.Details, newItem: RegisterResult.Details) =
            oldItem.productId == newItem.productId
        override fun areContentsTheSame(oldItem: RegisterResult.Details, newItem: RegisterResult.Details) =
            oldItem.productId == newItem.productId && oldItem.title == newItem.title
    }
}
