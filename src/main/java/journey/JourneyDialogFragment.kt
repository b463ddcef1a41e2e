/*
 * Shows a product's journey steps as a vertical list in a bottom sheet. onCreate passes the
 * PRODUCT_ID_KEY argument to the injected JourneyViewModel, and onCreateView inflates the
 * data-bound layout. onViewCreated then starts collecting the view model's state and rebuilds the
 * list on the main dispatcher for each emitted list.
 */
package journey

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import app.databinding.StepsBaseBinding
import application.collectWhenResumed
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import ir.drasaza.hamrahcard.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.koin.android.ext.android.inject

class JourneyDialogFragment : BottomSheetDialogFragment() {

    private val viewModel: JourneyViewModel by inject()
    /**
     * Set in onCreateView and null before that, so requireBinding throws if it is called earlier.
     */
    private var binding: StepsBaseBinding? = null

    protected fun requireBinding(): StepsBaseBinding = binding!!

    companion object {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Without this argument nothing is requested, and the list stays at the view model's
        // initial empty state.
        arguments?.getString("PRODUCT_ID_KEY")?.let { viewModel.register(it) }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_journey_dialog,
            container,
            false
        )
        // Lets layout binding expressions observe lifecycle-aware data while this fragment is
        // active.
        requireBinding().lifecycleOwner = this@JourneyDialogFragment

        return requireBinding().root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        observeJourneys()
    }

    private fun showList(items: List<JourneyItem>) {
        // Each emission builds a new adapter and layout manager instead of updating the existing
        // ones.
        val adapter = JourneyAdapter(items)
        requireBinding().stepsRecyclerView.layoutManager =
            LinearLayoutManager(requireContext())
        requireBinding().stepsRecyclerView.adapter = adapter
    }


    private fun observeJourneys() {
        collectWhenResumed(viewModel.state) { items ->
            withContext(Dispatchers.Main) {
                showList(items)
            }
        }
    }
}
