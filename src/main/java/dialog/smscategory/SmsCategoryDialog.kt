/*
 * Shows a bottom sheet of SMS categories with a search box. Text from the search field arrives as
 * a debounced flow and is handed to the UI thread. There, the categories are filtered by title and
 * the list's adapter is rebuilt. A view flipper switches to an empty page when nothing matches.
 * Picking a category dismisses the dialog and then notifies the listener. The search job is
 * started when the content view is created and cancelled in onDestroyView.
 */
package dialog.smscategory

import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import android.widget.ViewFlipper
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.bottomsheet.FullHeightBottomSheetDialog
import ir.drasaza.hamrahcard.R
import ir.drasaza.hamrahcard.models.smsCategory.SmsCategoryModel
import ir.drasaza.hamrahcard.ui.customview.CustomEditText
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import ui.adapters.SmsCategoryAdapter
import extensions.asFlow

class SmsCategoryDialog(
    private val ctx: AppCompatActivity,
    private val dataList: List<SmsCategoryModel>,
    private val listener: OnCategorySelectedListener
) : FullHeightBottomSheetDialog(ctx, R.layout.dialog_sms_category) {

    lateinit var llClear: RelativeLayout
    lateinit var edtSearch: CustomEditText
    private var flipper: ViewFlipper? = null
    lateinit var recyclerData: RecyclerView

    private var adapter: SmsCategoryAdapter? = null

    /**
     * Holds the GlobalScope collection so onDestroyView can cancel it, since GlobalScope does not
     * end with the dialog.
     */
    private var searchJob: Job? = null

    override fun onContentViewCreated(contentView: View, savedInstanceState: Bundle?) {
        super.onContentViewCreated(contentView, savedInstanceState)

        llClear = contentView.findViewById(R.id.llClear)
        edtSearch = contentView.findViewById(R.id.edtSearch)
        flipper = contentView.findViewById(R.id.flipper)
        recyclerData = contentView.findViewById(R.id.recyclerData)

        llClear.setOnClickListener { clearSearch() }

        initializeData(dataList)

        // Collection runs off the main thread, so each query is passed to dialogContextRun instead
        // of touching views here; debounce(10L) drops a value if another follows within 10 ms.
        searchJob = GlobalScope.launch {
            edtSearch.asFlow()
                .flowOn(Dispatchers.IO)
                .debounce(10L)
                .collect {
                    dialogContextRun(it)
                }
        }
    }

    override fun onDestroyView() {
        searchJob?.cancel()
        searchJob = null
        super.onDestroyView()
    }

    private fun dialogContextRun(query: String) {
        ctx.runOnUiThread { search(query) }
    }

    private fun search(query: String) {
        if (query.isNotEmpty()) {
            llClear.visibility = View.VISIBLE

            // Case-sensitive substring match: query "Bank" matches title "My Bank" but not "my
            // bank".
            val newCategories = dataList.filter { category ->
                category.title.contains(query)
            }.toList()

            // Every call builds a new adapter and layout manager rather than updating the existing
            // adapter's data.
            initializeData(newCategories)
            updateFlipper(newCategories)
        } else {
            llClear.visibility = View.INVISIBLE
            // An empty query resets the flipper directly to the list page without calling
            // updateFlipper.
            flipper?.displayedChild = 0

            initializeData(dataList)
        }
    }

    private fun initializeData(categories: List<SmsCategoryModel>) {
        val categoryAdapter =
            SmsCategoryAdapter(categories, object : SmsCategoryAdapter.OnCategoryClickListener {
                override fun onCategorySelected(model: SmsCategoryModel) {
                    // The dialog is dismissed before the listener receives the chosen model.
                    dismissDialog()
                    listener.onCategorySelected(model)
                }
            })
        adapter = categoryAdapter
        recyclerData.run {
            this.adapter = categoryAdapter
            layoutManager = LinearLayoutManager(requireActivity())
        }
    }

    /**
     * Shows the empty page when the filtered list has no items
     */
    private fun updateFlipper(list: List<SmsCategoryModel>?) {
        // Only a non-null empty list shows page 1; null or non-empty lists show page 0.
        if (list != null && list.isEmpty()) {
            flipper?.displayedChild = 1
        } else {
            flipper?.displayedChild = 0
        }
    }

    private fun clearSearch() {
        edtSearch.setText("")
        // Calls search directly, so the reset happens at once instead of waiting for the debounced
        // flow.
        search("")
    }

    interface OnCategorySelectedListener {
        fun onCategorySelected(selectedCategory: SmsCategoryModel)
    }

    companion object
}
