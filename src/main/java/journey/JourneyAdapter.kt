package journey

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.databinding.StepItemBinding
import ir.drasaza.hamrahcard.R

/**
 * The journey sheet's rows: the step title, with a check icon once the step is completed.
 */
class JourneyAdapter(private val items: List<JourneyItem>) : RecyclerView.Adapter<JourneyAdapter.Holder>() {

    class Holder(val binding: StepItemBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.item_online_register_step, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        holder.binding.tvStepTitle.text = item.title
        holder.binding.ivStepIcon.setImageResource(
            if (item.completed) android.R.drawable.checkbox_on_background else android.R.drawable.checkbox_off_background
        )
    }

    override fun getItemCount() = items.size
}
