/*
 * Base screen for a step-by-step application flow: onCreate sets the root layout, inflates the
 * subclass's content layout with data binding into baseContainer, then calls setupUi and wires the
 * header's title, back and journey controls. Subclasses supply both layouts and a product id, and
 * call observeViewModel or observeViewModels to drive the progress dialog and error display from
 * their view models. With two view models, a step emitted by the screen's model is registered with
 * the shared RegisterViewModel, and each step that model emits opens the matching screen and
 * finishes this one.
 */
package application

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import ir.drasaza.hamrahcard.R
import ir.drasaza.hamrahcard.activity.BaseActivity
import ir.drasaza.hamrahcard.solveNo.view.accountOpened.AccountOpenedActivity
import ir.drasaza.hamrahcard.solveNo.view.contract.ContractActivity
import ir.drasaza.hamrahcard.solveNo.view.inquiry.nahab.NahabActivity
import ir.drasaza.hamrahcard.solveNo.view.inquiry.payam.PayamActivity
import ir.drasaza.hamrahcard.solveNo.view.orError.OrErrorActivity
import ir.drasaza.hamrahcard.solveNo.view.orProductDone.OrProductDoneActivity
import ir.drasaza.hamrahcard.solveNo.view.orWaiting.OrWaitingActivity
import ir.drasaza.hamrahcard.solveNo.view.payment.OrPaymentActivity
import ir.drasaza.hamrahcard.solveNo.view.payment.OrPaymentResultActivity
import ir.drasaza.hamrahcard.solveNo.view.userInfo.addressInfo.AddressInfoActivity
import ir.drasaza.hamrahcard.solveNo.view.userInfo.branchInfo.BranchInfoActivity
import ir.drasaza.hamrahcard.solveNo.view.userInfo.jobInfo.JobInfoActivity
import ir.drasaza.hamrahcard.solveNo.view.userInfo.personalInfo.PersonalInfoActivity
import ir.drasaza.hamrahcard.solveNo.view.userInfo.userName.UserNameActivity
import journey.JourneyDialogFragment
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainCoroutineDispatcher
import kotlinx.coroutines.withContext
import register.RegisterViewModel

abstract class SolveNoActivity2 : BaseActivity() {

    protected val scope: CoroutineDispatcher = Dispatchers.IO
    /**
     * Main dispatcher that the collectors below switch to before touching dialogs or starting
     * screens.
     */
    protected val dispatcher: MainCoroutineDispatcher = Dispatchers.Main
    /**
     * Holds the content binding from onCreate until onDestroy.
     */
    private var _binding: ViewDataBinding? = null

    private fun inflateBinding(inflater: LayoutInflater, parent: ViewGroup?, layoutId: Int): View {
        // attachToParent is false because onCreate adds the returned root to the container itself.
        _binding = DataBindingUtil.inflate(inflater, layoutId, parent, false)
        binding.lifecycleOwner = this
        return binding.root
    }

    private fun showProductDialog(productId: String) {
        val dialogFragment = JourneyDialogFragment()
        val bundle = Bundle().apply {
            putString("PRODUCT_ID_KEY", productId)
        }
        dialogFragment.arguments = bundle
        dialogFragment.show(supportFragmentManager, null)
    }

    private fun setupClickListeners() {
        // The root layout must contain textActivityTitle, since this lookup has no null check; the
        // back and journey views may be absent.
        findViewById<TextView>(R.id.textActivityTitle).text = getActivityLabel()
        findViewById<View>(R.id.imgBack)?.setOnClickListener { onBackClicked(it) }

        // A subclass that overrides getRootLayoutId with another layout gets no journey listener,
        // even if that layout has imgJourney.
        if (getRootLayoutId() == R.layout.activity_online_register_root) {
            findViewById<View>(R.id.imgJourney)?.setOnClickListener { onJourneyClicked(it) }
        }
    }

    private fun onBackClicked(view: View) {
        onBackPressed()
    }

    private fun onJourneyClicked(view: View) {
        showProductDialog(getProductId())
    }

    protected open fun getRootLayoutId(): Int {
        return R.layout.activity_online_register_root
    }

    protected abstract fun getContentLayoutId(): Int

    /**
     * Subclasses may override this getter; the default throws a NullPointerException if read
     * before inflateBinding runs in onCreate or after onDestroy.
     */
    protected open val binding: ViewDataBinding
        get() = _binding!!

    protected abstract fun getProductId(): String

    /**
     * Called in onCreate after the content binding exists and before the header listeners are set.
     */
    abstract fun setupUi()

    // Finishes this screen in every case, also when the step has no screen of its own
    protected fun navigateToStep(step: ApplicationStep?) {
        when (step) {
            ApplicationStep.APPLICANT_PERSONAL_INFO -> startActivity(Intent(this, PersonalInfoActivity::class.java))
            ApplicationStep.CONTRACT_SIGN -> startActivity(Intent(this, ContractActivity::class.java))
            ApplicationStep.APPLICANT_CARD_REQUEST -> startActivity(Intent(this, AccountOpenedActivity::class.java))
            ApplicationStep.APPLICANT_BRANCH -> startActivity(Intent(this, BranchInfoActivity::class.java))
            ApplicationStep.APPLICANT_CAREER -> startActivity(Intent(this, JobInfoActivity::class.java))
            ApplicationStep.DATA_ENTRY -> startActivity(Intent(this, UserNameActivity::class.java))
            ApplicationStep.ADDRESS_DATA_ENTRY -> startActivity(Intent(this, AddressInfoActivity::class.java))
            ApplicationStep.CALCULATE_FEE_AMOUNT -> startActivity(Intent(this, OrPaymentActivity::class.java))
            ApplicationStep.OPEN_ACCOUNT -> startActivity(Intent(this, OrWaitingActivity::class.java))
            ApplicationStep.PAYMENT_RESULT -> startActivity(Intent(this, OrPaymentResultActivity::class.java))
            ApplicationStep.COMPLETED -> startActivity(Intent(this, OrProductDoneActivity::class.java))
            ApplicationStep.PAYAM -> startActivity(Intent(this, PayamActivity::class.java))
            ApplicationStep.NAHAB -> startActivity(Intent(this, NahabActivity::class.java))
            ApplicationStep.OR_ERROR_LIST -> startActivity(Intent(this, OrErrorActivity::class.java))
            else -> {}
        }
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setContentView must come first so findViewById can reach baseContainer, which the root
        // layout has to provide.
        setContentView(getRootLayoutId())
        val container = findViewById<FrameLayout>(R.id.baseContainer)
        val inflater = layoutInflater
        container.addView(inflateBinding(inflater, container, getContentLayoutId()))

        setupUi()
        setupClickListeners()
    }

    override fun onDestroy() {
        // Dropping the reference lets the binding and its views be collected once the activity is
        // gone.
        _binding = null
        super.onDestroy()
    }

    /**
     * Each observer launches its own coroutine through collectWhenStarted, so calling this twice
     * for the same model collects each flow twice.
     */
    protected fun observeViewModel(viewModel: ApplicationViewModel) {
        observeLoading(viewModel)
        observeServiceErrors(viewModel)
    }

    protected fun observeViewModels(viewModel: ApplicationViewModel, shareViewModel: RegisterViewModel) {
        // RegisterViewModel is passed where an ApplicationViewModel is expected, so its loading
        // and error flows drive the same progress dialog and error display as the screen's model.
        observeLoading(shareViewModel)
        observeServiceErrors(shareViewModel)

        observeLoading(viewModel)
        observeServiceErrors(viewModel)

        // Messages must be ApplicationStep values or null, or the cast fails inside the collector;
        // for example, CONTRACT_SIGN from the screen's model is handed to shareViewModel.register.
        collectWhenStarted(viewModel.getMessages()) { appStep -> shareViewModel.register(appStep as ApplicationStep?) }

        // Navigation follows only the shared model's messages; COMPLETED, for example, opens
        // OrProductDoneActivity and then finishes this screen.
        collectWhenStarted(shareViewModel.getMessages()) { appStep -> withContext(dispatcher) { navigateToStep(appStep as ApplicationStep?) } }
    }

    private fun observeServiceErrors(viewModel: ApplicationViewModel) {
        // Each event is shown by its toString text, with false as the second argument.
        collectWhenStarted(viewModel.getEvents()) { value -> withContext(dispatcher) { showServiceError(value.toString(), false) } }
    }

    private fun observeLoading(viewModel: ApplicationViewModel) {
        collectWhenStarted(viewModel.getLoading()) { loading -> withContext(dispatcher) { setLoading(loading) } }
    }

    /**
     * true shows the progress dialog and false dismisses it; a repeated value calls the same
     * method again.
     */
    fun setLoading(loading: Boolean) {
        if (loading) {
            showProgressDialog()
        } else {
            dismissProgressDialog()
        }
    }
}
