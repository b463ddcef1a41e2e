/*
 * Shows an account's decrease SMS transactions, either as a list or as a pie chart of how many
 * fall in each category. Each load reads the database on a background thread and hands rows to the
 * main thread one by one. Those rows fill a shared count map and a first-seen category list, which
 * the chart code later turns into slices. A ViewFlipper switches between the list, two empty
 * states and the chart. Tapping a row lets the user change its category; a filter dialog limits
 * the list to one category.
 */
package app.sms.decrease

import app.transaction.list.TransactionAdapter
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers
import android.text.SpannableString
import android.text.style.RelativeSizeSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.Toast
import android.widget.ViewFlipper
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.github.mikephil.charting.charts.PieChart
import dialog.smscategory.CategoryFilterDialog
import dialog.smscategory.SmsCategoryDialog
import com.github.mikephil.charting.components.Legend
import enums.TransactionType
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import ir.drasaza.hamrahcard.R
import ir.drasaza.hamrahcard.activity.BaseActivity
import ir.drasaza.hamrahcard.data.local.provider.AppDatabase
import ir.drasaza.hamrahcard.models.localModel.DBTransactionsModel
import ir.drasaza.hamrahcard.models.smsCategory.SmsCategoryModel
import ir.drasaza.hamrahcard.ui.customview.TextIranSansRegular
import com.github.mikephil.charting.animation.Easing
import com.github.mikephil.charting.formatter.PercentFormatter
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import com.github.mikephil.charting.utils.ColorTemplate
import com.github.mikephil.charting.utils.MPPointF
import util.RecyclerViewUtils

class DecreaseSmsFragment : Fragment(), View.OnClickListener, OnChartValueSelectedListener {

    /**
     * Empty until onCreate copies it from the "account_number" argument; every query filters on
     * it.
     */
    private var accountNumber: String = ""
    private lateinit var appDatabase: AppDatabase

    private lateinit var swipeRefresh: SwipeRefreshLayout
    private lateinit var lPListSelect: RelativeLayout
    private lateinit var lPPieChartSelect: RelativeLayout
    // children: 0 list, 1 no transactions, 2 nothing in the selected category, 3 chart
    private lateinit var flipper: ViewFlipper
    private lateinit var tvFilter: TextIranSansRegular
    private lateinit var tvFilterCategory: TextIranSansRegular
    private lateinit var recyclerData: RecyclerView
    private lateinit var mAdapter: TransactionAdapter
    private lateinit var chartView: PieChart
    lateinit var tfLight: Typeface

    /**
     * Refilled by loadTransactions and passed to the adapter on completion; a category-filtered
     * load does not touch it.
     */
    private var transactions: MutableList<DBTransactionsModel?> = mutableListOf()
    /**
     * Number of loaded transactions per categoryType, with null as a possible key. onClick treats
     * an empty map as "no transactions" and blocks both the list and the chart views.
     */
    private var categoryCounts: HashMap<String?, Int> = hashMapOf()
    /**
     * Each category key of categoryCounts appears here once, in the order first seen;
     * loadChartData walks it to order the slices.
     */
    private var categoryTypes: ArrayList<String?> = arrayListOf()
    /**
     * Read in onCreateView from the sms_category string array; both the row category dialog and
     * the filter dialog list these titles.
     */
    private lateinit var mCategoryTitleList: List<String>

    companion object Factory {
        fun newInstance(param: String) = DecreaseSmsFragment().apply {
            arguments = Bundle().apply {
                putString("account_number", param)
            }
        }
    }

    /**
     * Created for a single tapped row, so the chosen category is written to that transaction only.
     */
    class CategoryPickListener(
        private val transaction: DBTransactionsModel,
        private val fragment: DecreaseSmsFragment
    ) : SmsCategoryDialog.OnCategorySelectedListener {

        /**
         * Each pick starts a new thread, so the database write stays off the UI thread.
         */
        override fun onCategorySelected(model: SmsCategoryModel) {
            CategoryUpdateThread(transaction, model, fragment).start()
        }

        /**
         * The category is written on a worker thread, then the list reloads on the UI thread.
         * Nothing reloads if the fragment has been detached by then.
         */
        class CategoryUpdateThread(
            private val transaction: DBTransactionsModel,
            private val category: SmsCategoryModel,
            private val fragment: DecreaseSmsFragment
        ) : Thread() {

            override fun run() {
                transaction.categoryType = category.title
                fragment.appDatabase.dbDao.updateDBTransactionsModel(transaction)
                fragment.activity?.runOnUiThread {
                    fragment.loadTransactions()
                }
            }
        }
    }

    /**
     * The size span covers every character but the last. For a text of length n it spans 0 to n-1,
     * leaving the trailing space at normal size.
     */
    private fun buildFilterTitle(): SpannableString {
        val content = SpannableString("لیست تراکنش ها ")
        content.setSpan(RelativeSizeSpan(1.5f), 0, content.length - 1, 0)
        return content
    }

    /**
     * Returns every configured title in its original order, with only the entries equal to the
     * row's current category marked as selected.
     */
    private fun buildCategoryItems(selectedCategory: String): List<SmsCategoryModel> {
        val categoryItems = ArrayList<SmsCategoryModel>()

        for (category in mCategoryTitleList) {
            if (category == selectedCategory) {
                categoryItems.add(SmsCategoryModel(true, category))
            } else {
                categoryItems.add(SmsCategoryModel(false, category))
            }
        }

        return categoryItems
    }

    /**
     * The two category collections are reset here on the calling thread, but transactions is reset
     * inside the worker thread, just before the query.
     */
    private fun loadTransactions() {
        categoryCounts = hashMapOf()
        categoryTypes = arrayListOf()
        Thread {
            transactions = ArrayList()
            val fetchedTransactions = appDatabase.dbDao.getSmsDecreaseTransactionBySpecificAccountNumber(
                accountNumber,
                TransactionType.DECREASE.type
            ) ?: arrayListOf()

            // Each row is emitted on its own. subscribeOn moves the emission to the io scheduler
            // and observeOn delivers each row and the completion on the main thread, so
            // addTransaction and updateLoadingState touch the views and collections from one
            // thread.
            Observable.range(0, fetchedTransactions.size)
                .map { fetchedTransactions[it] }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    addTransaction(it)
                }, { ignoreError(it) }, { updateLoadingState() })

        }.start()
    }

    /**
     * Null rows are skipped. Example: rows with categories A, B, A give counts {A=2, B=1} and
     * categoryTypes [A, B].
     */
    private fun addTransaction(transaction: DBTransactionsModel?) {
        transaction?.let {
            transactions.add(it)
            // A known category only has its count raised. A new one starts at 1 and is also
            // appended to categoryTypes, which keeps that list free of duplicates.
            if (categoryCounts.containsKey(it.categoryType)) {
                val count = categoryCounts[it.categoryType] as Int
                categoryCounts[it.categoryType] = count + 1
            } else {
                categoryCounts[it.categoryType] = 1
                categoryTypes.add(it.categoryType)
            }
        }
    }

    private fun ignoreError(error: Throwable) {
        //ignore
    }

    /**
     * Runs once the whole row stream has completed. It ends a swipe refresh, then shows the list
     * (child 0) if any row was added, otherwise the no-transactions view (child 1).
     */
    private fun updateLoadingState() {
        if (swipeRefresh.isRefreshing) swipeRefresh.setRefreshing(false)
        if (transactions.isNotEmpty()) {
            flipper.displayedChild = 0
            setupRecyclerView(transactions)
        } else {
            flipper.displayedChild = 1
        }
    }

    /**
     * Asks the database again instead of filtering the loaded list. categoryCounts and
     * transactions stay as they were, so the chart still shows all categories.
     */
    private fun loadTransactionsByCategory(selectedCategory: String) {
        Thread {
            val filteredTransactions = appDatabase.dbDao.getSmsTransactionByCategoryType(
                accountNumber,
                TransactionType.DECREASE.type,
                selectedCategory
            )
            // The result is dropped if the fragment is no longer attached to an activity.
            activity?.runOnUiThread {
                // A null result and an empty result both show child 2.
                if (filteredTransactions.isNullOrEmpty()) {
                    flipper.displayedChild = 2
                } else {
                    flipper.displayedChild = 0
                    setupRecyclerView(filteredTransactions)
                }
            }
        }.start()
    }

    /**
     * Must run after the view is inflated. All lateinit view fields are assigned here before any
     * click or refresh can read them.
     */
    private fun bindViews(view: View) {
        swipeRefresh = view.findViewById(R.id.swipeRefresh)
        lPListSelect = view.findViewById(R.id.lPListSelect)
        lPPieChartSelect = view.findViewById(R.id.lPPieChartSelect)
        flipper = view.findViewById(R.id.flipper)
        tvFilter = view.findViewById(R.id.tvFilter)
        tvFilterCategory = view.findViewById(R.id.tvFilterCategory)
        recyclerData = view.findViewById(R.id.recyclerData)
        chartView = view.findViewById(R.id.chartView)

        lPListSelect.setOnClickListener(this)
        lPPieChartSelect.setOnClickListener(this)
        tvFilter.setOnClickListener(this)
        tvFilterCategory.setOnClickListener(this)

        // Pulling to refresh clears any category filter label and reloads every decrease
        // transaction.
        swipeRefresh.setOnRefreshListener {
            tvFilterCategory.visibility = View.GONE
            loadTransactions()
        }
    }

    /**
     * A new adapter is built on every call, replacing the previous one together with its data.
     */
    private fun setupRecyclerView(transactions: List<DBTransactionsModel?>) {
        val clickListener = object : TransactionAdapter.TransactionClickListener {

            override fun onTransactionClick(transaction: DBTransactionsModel?) {
                // The dialog only opens when the row exists and has a non-null categoryType.
                // Otherwise the tap does nothing.
                val selectedTransaction: DBTransactionsModel = transaction ?: return

                val categories = selectedTransaction.categoryType?.let {
                    buildCategoryItems(it)
                } ?: return

                SmsCategoryDialog(
                    requireActivity() as BaseActivity,
                    categories,
                    CategoryPickListener(selectedTransaction, this@DecreaseSmsFragment)
                ).show("CategoryDialog")
            }
        }

        mAdapter = TransactionAdapter(requireActivity(), transactions, clickListener)
        recyclerData.adapter = mAdapter
        recyclerData.layoutManager = LinearLayoutManager(requireActivity())
        RecyclerViewUtils.runLayoutAnimation(recyclerData)
        recyclerData.setHasFixedSize(true)
    }

    /**
     * Builds slices from categoryTypes and categoryCounts as they were after the last full load.
     * It runs the same io and main-thread path as loadTransactions, and populateChart runs on
     * completion.
     */
    private fun loadChartData() {
        val chartEntries = ArrayList<PieEntry>()

        Observable.range(0, categoryTypes.size)
            .map { categoryTypes[it] }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                addChartEntry(chartEntries, it)
            }, { ignoreError(it) }, { populateChart(chartEntries) })
    }

    /**
     * Given chartEntries holding the counts, the chart shows percentages because configureChart
     * turns on percent values. Example: counts A=2 and B=1 show as 66.7% and 33.3%.
     */
    private fun populateChart(chartEntries: ArrayList<PieEntry>) {
        val dataSet = PieDataSet(chartEntries, "دسته بندی ها")

        dataSet.setDrawIcons(false)
        dataSet.setSliceSpace(3f)
        dataSet.setIconsOffset(MPPointF(0f, 40f))
        dataSet.setSelectionShift(5f)

        // The library palette is added five times, plus one blue, so several slices get colours
        // from the list. The data set cycles through the list if there are more slices than
        // colours.
        val colors = ArrayList<Int>().apply {
            addAll(ColorTemplate.COLORFUL_COLORS.toList())
            addAll(ColorTemplate.COLORFUL_COLORS.toList())
            addAll(ColorTemplate.COLORFUL_COLORS.toList())
            addAll(ColorTemplate.COLORFUL_COLORS.toList())
            addAll(ColorTemplate.COLORFUL_COLORS.toList())
            add(ColorTemplate.getHoloBlue())
        }
        dataSet.setColors(colors)

        val data = PieData(dataSet).apply {
            setValueFormatter(PercentFormatter())
            setValueTextSize(11f)
            setValueTextColor(Color.WHITE)
            setValueTypeface(tfLight)
        }

        chartView.setData(data)
        // Clears any earlier highlight so the new data is drawn with no slice selected.
        chartView.highlightValues(null)
        chartView.invalidate()
    }

    private fun addChartEntry(
        chartEntries: ArrayList<PieEntry>,
        type: String?
    ) {
        // A category with no count is skipped, so a stale categoryTypes entry never adds a slice.
        val count = categoryCounts[type] ?: return
        chartEntries.add(PieEntry(count.toFloat(), type, null))
    }

    /**
     * Runs every time the chart tab is chosen, before loadChartData, so the style, the centre
     * title and the 1400 ms Y animation are applied again on each visit.
     */
    private fun configureChart() {
        chartView.apply {
            setUsePercentValues(true)
            description.setEnabled(false)
            setExtraOffsets(5f, 10f, 5f, 5f)

            setDragDecelerationFrictionCoef(0.95f)

            setCenterTextTypeface(tfLight)
            setCenterText(buildFilterTitle())

            setDrawHoleEnabled(true)
            setHoleColor(Color.WHITE)

            setTransparentCircleColor(Color.WHITE)
            setTransparentCircleAlpha(110)

            setHoleRadius(58f)
            setTransparentCircleRadius(61f)

            setDrawCenterText(true)

            setRotationAngle(0f)
            setHighlightPerTapEnabled(true)

            // The fragment receives slice selection events, but both callbacks below are empty.
            setOnChartValueSelectedListener(this@DecreaseSmsFragment)
            animateY(1400, Easing.EaseInOutQuad)

            getLegend().apply {
                setVerticalAlignment(Legend.LegendVerticalAlignment.TOP)
                setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT)
                setOrientation(Legend.LegendOrientation.VERTICAL)
                setDrawInside(false)
                setXEntrySpace(7f)
                setYEntrySpace(0f)
                setYOffset(0f)

            }

            setEntryLabelColor(Color.WHITE)
            setEntryLabelTypeface(tfLight)
            setEntryLabelTextSize(12f)
        }
    }

    override fun onValueSelected(entry: Entry?, highlight: Highlight?) {}
    override fun onNothingSelected() {}

    /**
     * Clicks from four views are routed by view id. Both tab buttons first check categoryCounts
     * and show a short toast when it is empty.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.lPListSelect -> {
                // Returning to the list only switches the flipper to child 0. The adapter keeps
                // whatever it last showed, filtered or not.
                if (categoryCounts.size > 0) {
                    tvFilter.visibility = View.VISIBLE
                    flipper.displayedChild = 0
                } else {
                    Toast.makeText(
                        requireActivity(),
                        "شما تراکنش ثبت شده ای ندارید",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
            // The chart tab hides the filter button without removing its space and removes the
            // active filter label. It then shows child 3 and rebuilds the chart.
            R.id.lPPieChartSelect -> {
                if (categoryCounts.size > 0) {
                    tvFilter.visibility = View.INVISIBLE
                    tvFilterCategory.visibility = View.GONE
                    flipper.displayedChild = 3
                    configureChart()
                    loadChartData()
                } else {
                    Toast.makeText(
                        requireActivity(),
                        "شما تراکنش ثبت شده ای ندارید",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
            // The filter dialog gets a fresh mutable copy of the category titles. A choice shows
            // its name on the filter label and loads only that category.
            R.id.tvFilter -> {
                CategoryFilterDialog(
                    requireActivity() as BaseActivity,
                    mCategoryTitleList.toMutableList(),
                    object : CategoryFilterDialog.FilterSelectionListener {

                        override fun onFilterSelected(value: String) {
                            tvFilterCategory.visibility = View.VISIBLE
                            tvFilterCategory.text = value
                            loadTransactionsByCategory(value)
                        }
                    }
                ).show("CategoryFilterDialog")

            }
            // Tapping the active filter label removes it and reloads the full list.
            R.id.tvFilterCategory -> {
                tvFilterCategory.visibility = View.GONE
                loadTransactions()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // If the argument is missing, getString returns null and toString turns it into the
            // text "null".
            accountNumber = it.getString("account_number").toString()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_decrease_sms_transaction, container, false)

        // The typeface, database and category titles must be set before bindViews and
        // loadTransactions. loadTransactions uses appDatabase at once, and the click handlers use
        // mCategoryTitleList and tfLight.
        tfLight = Typeface.createFromAsset(requireActivity().assets, "fonts/IRANSansMobile(FaNum).ttf")
        appDatabase = AppDatabase.getInstance(requireActivity())
        mCategoryTitleList = requireActivity().resources.getStringArray(R.array.sms_category).toList()

        // The first load starts as soon as the views are bound, with no category filter.
        bindViews(view)
        loadTransactions()

        return view
    }
}
