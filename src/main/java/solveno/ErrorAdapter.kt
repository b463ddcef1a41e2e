package solveno

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import model.request.RegisterResult

/**
 * The error list screen's rows: the text of each error the server reported for the application.
 */
class ErrorAdapter : RecyclerView.Adapter<ErrorAdapter.Holder>() {

    private var items: List<RegisterResult.ErrorItem> = emptyList()

    class Holder(val text: TextView) : RecyclerView.ViewHolder(text)

    fun setItems(items: List<RegisterResult.ErrorItem>) {
        this.items = items
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder = Holder(
        LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_1, parent, false) as TextView
    )

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.text.text = items[position].name
    }

    override fun getItemCount() = items.size
}
