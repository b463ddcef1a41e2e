/*
 * Shows a list of ProductItem entries in a bottom sheet, filters them through a PickerViewModel,
 * and hands the chosen item to a callback. The list passed to the constructor seeds the view
 * model, and the inflated layout is bound to that view model. From onViewCreated the sheet
 * collects the view model's results flow. The first result creates the adapter and attaches it to
 * the RecyclerView, and every result then submits the latest list. When the adapter reports an
 * item click, the sheet dismisses itself and then passes the item to onSelect, which may be null.
 */
package picker

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import application.collectWhenResumed
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import app.databinding.SearchBaseBinding
import ir.drasaza.hamrahcard.R
import ir.drasaza.hamrahcard.solveNo.data.ProductItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PickerBottomSheet(dataList: List<ProductItem>, private val onSelect: ((ProductItem) -> Unit)?) :
    BottomSheetDialogFragment() {

    /**
     * Set in onCreateView and cleared in onDestroy, so the non-null assertions below rely on being
     * called between those two points.
     */
    private var binding: SearchBaseBinding? = null

    private var adapter: PickerAdapter? = null

    /**
     * Built directly from the constructor list rather than obtained from a ViewModelProvider, so
     * each sheet instance owns its own view model.
     */
    private val viewModel: PickerViewModel = PickerViewModel(mainDataList = dataList)

    /** Used by the framework when it recreates the sheet (rotation, process restore). */
    constructor() : this(emptyList(), null)

    /**
     * Each call to show adds a new sheet instance under a null tag.
     */
    companion object pickerBottomSheetLauncher {
        fun show(
            fragmentManager: FragmentManager,
            dataList: List<ProductItem>,
            onSelect: ((ProductItem) -> Unit)?
        ) {
            PickerBottomSheet(
                dataList, onSelect
            ).show(fragmentManager, null)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style has to be set before the dialog is created, which is why this happens in
        // onCreate.
        setStyle(STYLE_NORMAL, R.style.DialogStyle)
        // A recreated sheet has lost its list and its callback, so it closes.
        if (savedInstanceState != null) dismiss()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding =
            DataBindingUtil.inflate(inflater, R.layout.fragment_picker_bottom, container, false)
        binding!!.apply {
            // Gives the layout's bindings this fragment as their lifecycle owner, so bound values
            // follow the fragment's lifecycle.
            lifecycleOwner = this@PickerBottomSheet
            setModel(viewModel)
        }
        return binding!!.root
    }

    override fun onDestroy() {
        super.onDestroy()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeItems()
    }

    private fun observeItems() {
        // resultsFlow is a StateFlow, so the collector first receives its current value, an empty
        // list, and then the full list that the view model publishes for the initial null query.
        collectWhenResumed(viewModel.resultsFlow) { results ->
            withContext(Dispatchers.Main) {
                // Runs on every emission, but it only creates the adapter once, because of the
                // null check inside setupRecycler.
                setupRecycler()
                adapter?.submitList(results)
            }
        }
    }


    private fun setupRecycler() {
        // This guard keeps the adapter, click listener and layout manager from being replaced when
        // later results arrive.
        if (adapter == null) {
            adapter = PickerAdapter()
            adapter?.apply {
                // The sheet is dismissed before onSelect runs, so the callback executes after the
                // dismissal has been requested.
                setOnItemClickListener { item ->
                    super@PickerBottomSheet.dismiss()
                    onSelect?.invoke(item)
                }
                binding!!.resultsList.adapter = this
                binding!!.resultsList.layoutManager = LinearLayoutManager(requireContext())
            }

        }
    }



}
