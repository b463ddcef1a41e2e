package dialog.smscategory

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.bottomsheet.FullHeightBottomSheetDialog
import ir.drasaza.hamrahcard.R
import ui.adapters.FilterCategoryAdapter

/**
 * Lists the SMS categories; the one the user taps filters the transactions.
 */
class CategoryFilterDialog(
    ctx: AppCompatActivity,
    private val categories: MutableList<String>,
    private val listener: FilterSelectionListener
) : FullHeightBottomSheetDialog(ctx, R.layout.dialog_category_filter) {

    override fun onContentViewCreated(contentView: View, savedInstanceState: Bundle?) {
        super.onContentViewCreated(contentView, savedInstanceState)
        val list = contentView.findViewById<RecyclerView>(R.id.recyclerData)
        list.layoutManager = LinearLayoutManager(requireActivity())
        list.adapter = FilterCategoryAdapter(categories) { category ->
            dismissDialog()
            listener.onFilterSelected(category)
        }
    }

    interface FilterSelectionListener {
        fun onFilterSelected(selectedItem: String)
    }
}
