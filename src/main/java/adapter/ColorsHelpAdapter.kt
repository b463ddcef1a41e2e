package adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import ir.drasaza.hamrahcard.R
import ir.drasaza.hamrahcard.models.response.ResponsePichakChequeStatusList

/**
 * The cheque colours help (ColorsHelpDialog): one row per status, its colour and what it means.
 */
class ColorsHelpAdapter(private val activity: AppCompatActivity, private val items: List<*>) :
    RecyclerView.Adapter<ColorsHelpAdapter.Holder>() {

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val colorView: View = view.findViewById(R.id.viewColor)
        val titleText: TextView = view.findViewById(R.id.textColor)
        val descText: TextView = view.findViewById(R.id.textDescColor)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder = Holder(
        LayoutInflater.from(activity).inflate(R.layout.row_colors_help_list_dialog, parent, false)
    )

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position] as ResponsePichakChequeStatusList
        holder.colorView.setBackgroundColor(Color.parseColor(item.codeColor))
        holder.titleText.text = item.color
        holder.descText.text = item.descColor
    }

    override fun getItemCount() = items.size
}
