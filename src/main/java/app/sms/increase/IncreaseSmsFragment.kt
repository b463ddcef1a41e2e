/*
 * Shows one account's increase-type transactions, either as a list or as a pie chart of how many
 * fall in each category. getAllData reads the account's rows off the main thread, then on the main
 * thread fills transactionsModels and the per-category counts in categorySpecific and
 * categoryTypes, and picks a ViewFlipper child: 0 for the list, 1 when there is nothing. The pie
 * chart is built only from those counts, so a getAllData run must finish first. The category
 * filter queries the database separately and leaves the counts untouched, and changing a row's
 * category writes it back and reloads everything through getAllData.
 */
package app.sms.increase

import app.adapter.TransactionsAdapter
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
import com.github.mikephil.charting.animation.Easing
import dialog.smscategory.CategoryFilterDialog
import dialog.smscategory.SmsCategoryDialog
import com.github.mikephil.charting.components.Legend
import enums.TransactionType
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import com.github.mikephil.charting.formatter.PercentFormatter
import com.github.mikephil.charting.highlight.Highlight
import ir.drasaza.hamrahcard.R
import ir.drasaza.hamrahcard.activity.BaseActivity
import ir.drasaza.hamrahcard.data.local.provider.AppDatabase
import ir.drasaza.hamrahcard.models.localModel.DBTransactionsModel
import ir.drasaza.hamrahcard.models.smsCategory.SmsCategoryModel
import ir.drasaza.hamrahcard.ui.customview.TextIranSansRegular
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import com.github.mikephil.charting.utils.ColorTemplate
import com.github.mikephil.charting.utils.MPPointF
import utils.applyDefaults

class IncreaseSmsFragment : Fragment(), View.OnClickListener,
    OnChartValueSelectedListener {
    /**
     * Filled in onCreate from the fragment arguments and passed to every database query, so all
     * data shown belongs to this one account.
     */
    private var accountNumber = ""
    private lateinit var swipeRefresh: SwipeRefreshLayout
    lateinit var typeface: Typeface
    private var transactionsModels = ArrayList<DBTransactionsModel>()
    private lateinit var db: AppDatabase
    private lateinit var lpListSelect: RelativeLayout
    private lateinit var lpPieChartSelect: RelativeLayout
    private lateinit var flipper: ViewFlipper
    private lateinit var tvFilter: TextIranSansRegular
    private lateinit var tvFilterCategory: TextIranSansRegular
    private lateinit var sRecyclerData: RecyclerView
    private lateinit var adapter: TransactionsAdapter
    /**
     * Number of loaded transactions per category title, rebuilt by each getAllData run; for rows
     * with categories A, A, B it ends as {A=2, B=1}.
     */
    private var categorySpecific = HashMap<String, Int>()
    /**
     * Category titles in the order they were first met while loading, so the example above gives
     * [A, B]; this order fixes the order of the pie slices.
     */
    private var categoryTypes = ArrayList<String>()
    /**
     * Category titles from the string-array resource, used both as the choices of the filter
     * dialog and to build the models of the category dialog.
     */
    private lateinit var categoryList: List<String>
    private lateinit var pieChart: PieChart

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val arguments = this.arguments
        if (arguments != null) {
            // Kotlin's toString on a null String gives the text "null", so a missing argument
            // turns into that text rather than leaving the field empty.
            accountNumber = arguments.getString(ARG_ACOUNT_NUMBER).toString()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(
            R.layout.fragment_increase_sms_transaction,
            container, false
        )
        typeface = Typeface.createFromAsset(
            requireActivity().assets,
            "fonts/IRANSansMobile(FaNum).ttf"
        )
        db = AppDatabase.getInstance(requireActivity())
        categoryList = requireActivity().resources.getStringArray(R.array.sms_category).toList()

        initializeViews(view)
        // Data is loaded as soon as the views are bound, so the list and the counts the pie chart
        // depends on start filling right away.
        getAllData()
        return view
    }

    private fun initializeViews(view: View) {
        swipeRefresh = view.findViewById<SwipeRefreshLayout>(R.id.swipeRefresh)
        lpListSelect = view.findViewById(R.id.lPListSelect)
        lpPieChartSelect = view.findViewById(R.id.lPPieChartSelect)
        flipper = view.findViewById(R.id.flipper)
        tvFilter = view.findViewById(R.id.tvFilter)
        tvFilterCategory = view.findViewById(R.id.tvFilterCategory)
        sRecyclerData = view.findViewById(R.id.recyclerData)
        pieChart = view.findViewById(R.id.chartView)
        lpListSelect.setOnClickListener(this)
        lpPieChartSelect.setOnClickListener(this)
        tvFilter.setOnClickListener(this)
        tvFilterCategory.setOnClickListener(this)

        // Pull to refresh drops any active category filter by hiding its label, then reloads all
        // of the account's increase transactions.
        swipeRefresh.setOnRefreshListener {
            tvFilterCategory.visibility = View.GONE
            getAllData()
        }
    }

    private fun getAllData() {
        // Both collections are replaced before the load starts, so counts from an earlier run are
        // not added to again.
        categorySpecific = HashMap()
        categoryTypes = ArrayList()
        val thread = object : Thread() {
            override fun run() {
                transactionsModels = ArrayList()
                var modelList = db.dbDao.getSmsIncreaseTransactionBySpecificAccountNumber(
                    accountNumber,
                    TransactionType.INCREASE.type
                )
                // A null result from the query is treated as an empty list, which makes the stream
                // complete at once and show flipper child 1.
                if (modelList == null) {
                    modelList = ArrayList()
                }
                // Each row is emitted by index and delivered on the main thread, so the list and
                // the counts are only changed there, one row at a time; null rows are skipped.
                Observable.range(0, modelList.size)
                    .map { listIndex -> modelList[listIndex] }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        { data ->
                            if (data != null) {
                                transactionsModels.add(data)

                                // count the transactions of each category
                                val category = data.categoryType
                                if (categorySpecific.containsKey(category)) {
                                    categorySpecific[category] = categorySpecific[category]!! + 1
                                } else {
                                    categorySpecific[category] = 1
                                    categoryTypes.add(category)
                                }
                            }
                        },
                        { },
                        {
                            // Runs once after the last row, which also stops the refresh spinner
                            // started by a pull.
                            if (swipeRefresh.isRefreshing) {
                                swipeRefresh.setRefreshing(false)
                            }
                            if (transactionsModels.isNotEmpty()) {
                                flipper.displayedChild = 0
                                initalizeAdapterList(transactionsModels)
                            } else {
                                flipper.displayedChild = 1
                            }
                        }
                    )
            }
        }
        thread.start()
    }

    /**
     * Loads only the rows of one category for this account on a worker thread and shows them in
     * the list, or flipper child 2 when there are none. The counts used by the pie chart are not
     * changed.
     */
    private fun getAllCategoryData(category:String) {
        val thread = object : Thread() {
            override fun run() {
                val transactionsModelList = db.dbDao.getSmsTransactionByCategoryType(
                    accountNumber,
                    TransactionType.INCREASE.type,category
                )
                // Results are posted back through the activity; if the fragment is no longer
                // attached, activity is null and nothing is shown.
                activity?.runOnUiThread {
                    if (!transactionsModelList.isNullOrEmpty()) {
                        flipper.displayedChild = 0
                        initalizeAdapterList(transactionsModelList)
                    } else {
                        flipper.displayedChild = 2
                    }
                }
            }
        }
        thread.start()
    }

    /**
     * Builds a fresh adapter and layout manager on each call, so the list always reflects exactly
     * the list passed in. A row click opens the category dialog with the row's current category
     * marked.
     */
    private fun initalizeAdapterList(transactionsModels: List<DBTransactionsModel>) {
        val fragmentActivity = requireActivity()

        val listener = object : TransactionsAdapter.OnTransactionClickListener {
            override fun onTransactionClick(dbTransactionsModel: DBTransactionsModel?) {
                val categoryModels = dbTransactionsModel?.categoryType?.let { getCategoryGSonNew(it) }
                if (categoryModels != null) {
                    val ctx = requireActivity() as BaseActivity
                    val listener = object : SmsCategoryDialog.OnCategorySelectedListener {
                        override fun onCategorySelected(smsCategoryModel: SmsCategoryModel) {
                            val thread = object : Thread() {
                                override fun run() {
                                    // Runs on a worker thread: the model is changed in memory,
                                    // written to the database, and only then is the whole screen
                                    // reloaded on the main thread, so counts and list pick up the
                                    // new category.
                                    dbTransactionsModel!!.categoryType = smsCategoryModel.title
                                    db.dbDao.updateDBTransactionsModel(dbTransactionsModel)
                                    activity?.runOnUiThread {
                                        getAllData()
                                    }
                                }
                            }
                            thread.start()
                        }
                    }

                    val categoryDialog = SmsCategoryDialog(ctx, categoryModels, listener)
                    categoryDialog.show("CategoryDialog")
                }
            }
        }

        adapter = TransactionsAdapter(fragmentActivity, transactionsModels, listener)
        sRecyclerData.adapter = adapter
        sRecyclerData.layoutManager = LinearLayoutManager(requireActivity())
        sRecyclerData.applyDefaults()
        sRecyclerData.setHasFixedSize(true)
    }

    /**
     * Turns the category counts into pie entries, one per title in categoryTypes, and hands them
     * to the chart once all are added. With counts {A=2, B=1} the entries are (2, A) and (1, B).
     */
    private fun loadPieChartData() {
        val entries = ArrayList<PieEntry>()
        val mapped = Observable.range(0, categoryTypes.size)
            .map { listIndex -> categoryTypes[listIndex] }
        mapped.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { value -> addCategoryPieChart(entries, value) },
                { },
                {
                    setPieChartData(entries)
                }
            )
    }

    /**
     * A title without a count adds no entry, so no slice shows for it.
     */
    private fun addCategoryPieChart(entries: ArrayList<PieEntry>, key: String) {
        val modelCategoryPie = categorySpecific[key]
        if (modelCategoryPie != null) {
            entries.add(PieEntry(modelCategoryPie.toFloat(), key, null))
        }

    }

    private fun setPieChartData(entries: ArrayList<PieEntry>) {
        val dataSet = PieDataSet(entries, "رنگ بندی دسته بندی ها")
        dataSet.setDrawIcons(false)
        dataSet.setSliceSpace(3f)
        dataSet.iconsOffset = MPPointF(0f, 40f)
        dataSet.setSelectionShift(5f)

        // add a lot of colors
        val colors = ArrayList<Int>()
        // The same palette is added five times, then holo blue is appended; the chart uses the
        // colors in turn, one per slice, so adjacent slices differ.
        for (setColor in ColorTemplate.COLORFUL_COLORS) colors.add(setColor)

        for (setColor in ColorTemplate.COLORFUL_COLORS) colors.add(setColor)

        for (setColor in ColorTemplate.COLORFUL_COLORS) colors.add(setColor)

        for (setColor in ColorTemplate.COLORFUL_COLORS) colors.add(setColor)

        for (setColor in ColorTemplate.COLORFUL_COLORS) colors.add(setColor)

        colors.add(ColorTemplate.getHoloBlue())

        dataSet.setColors(colors)
        val data = PieData(dataSet)
        // Together with setUsePercentValues in configureChart, each slice shows its share of the
        // total, so counts 2 and 1 appear as about 66.7 and 33.3 percent.
        data.setValueFormatter(PercentFormatter())
        data.setValueTextSize(11f)
        data.setValueTextColor(Color.WHITE)
        data.setValueTypeface(typeface)

        pieChart.setData(data)

        // Clears any slice highlighted on the previous data before the redraw.
        pieChart.highlightValues(null)

        pieChart.invalidate()
    }

    /**
     * Sets the chart's look, legend and selection listener and starts its entry animation. onClick
     * calls it before loadPieChartData, so the settings are in place before data arrives.
     */
    private fun configureChart() {
        pieChart.setUsePercentValues(true)
        pieChart.description.isEnabled = false
        pieChart.setExtraOffsets(5f, 10f, 5f, 5f)

        pieChart.dragDecelerationFrictionCoef = 0.95f

        pieChart.setCenterTextTypeface(typeface)
        pieChart.setCenterText(generateCenterText())

        pieChart.isDrawHoleEnabled = true
        pieChart.setHoleColor(Color.WHITE)

        pieChart.setTransparentCircleColor(Color.WHITE)
        pieChart.setTransparentCircleAlpha(110)

        // The hole radius is a percentage of the chart radius, and the transparent ring at 61 is
        // drawn just outside the 58 percent hole.
        pieChart.holeRadius = 58f
        pieChart.transparentCircleRadius = 61f

        pieChart.setDrawCenterText(true)

        pieChart.rotationAngle = 0f
        pieChart.isHighlightPerTapEnabled = true

        // add a selection listener
        pieChart.setOnChartValueSelectedListener(this)

        pieChart.animateY(1400, Easing.EaseInOutQuad)

        val l = pieChart.legend
        l.verticalAlignment = Legend.LegendVerticalAlignment.TOP
        l.horizontalAlignment = Legend.LegendHorizontalAlignment.RIGHT
        l.orientation = Legend.LegendOrientation.VERTICAL
        l.setDrawInside(false)
        l.setXEntrySpace(7f)
        l.setYEntrySpace(0f)
        l.setYOffset(0f)

        pieChart.setEntryLabelColor(Color.WHITE)
        pieChart.setEntryLabelTypeface(typeface)
        pieChart.setEntryLabelTextSize(12f)
    }

    /**
     * Selection callbacks required by the listener interface; tapping a slice only highlights it
     * in the chart.
     */
    override fun onValueSelected(
        e: Entry?,
        h: Highlight?
    ) {
    }

    override fun onNothingSelected() {
    }

    private fun generateCenterText(): SpannableString {
        val s = SpannableString("لیست تراکنش ها \n")
        // Characters 0 to 13 of the center text are drawn at 1.5 times the normal size; the rest
        // keeps the default size.
        s.setSpan(RelativeSizeSpan(1.5f), 0, 14, 0)
        return s
    }

    /**
     * Returns one model per title in categoryList, with only the title equal to category marked as
     * selected. For titles [X, Y, Z] and category Y that gives (false, X), (true, Y), (false, Z);
     * an unknown category leaves none marked.
     */
    private fun getCategoryGSonNew(category:String): List<SmsCategoryModel> {
        val categoryModels = ArrayList<SmsCategoryModel>()
        for (item in categoryList){
            categoryModels.add(SmsCategoryModel(item == category, item))
        }
        return categoryModels

    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.lPListSelect -> {
                // An empty count map means no transactions were loaded, so a toast is shown in
                // place of switching views.
                if (categorySpecific.size > 0) {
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
            R.id.lPPieChartSelect -> {
                if (categorySpecific.size > 0) {
                    // INVISIBLE keeps the filter control's space in the layout while it is hidden,
                    // whereas the filter label is removed entirely.
                    tvFilter.visibility = View.INVISIBLE
                    tvFilterCategory.visibility = View.GONE
                    // Child 3 holds the chart; it is configured and filled again on every tap, so
                    // it always reflects the latest counts.
                    flipper.displayedChild = 3
                    configureChart()
                    loadPieChartData()
                } else {
                    Toast.makeText(
                        requireActivity(),
                        "شما تراکنش ثبت شده ای ندارید",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
            R.id.tvFilter -> {
                val ctx = requireActivity() as BaseActivity
                val listener = object : CategoryFilterDialog.FilterSelectionListener {
                    // Shows the chosen title on the filter label and swaps the list for that
                    // category's rows; tapping the label later clears the filter.
                    override fun onFilterSelected(selectedItem: String) {
                        tvFilterCategory.visibility = View.VISIBLE
                        tvFilterCategory.text = selectedItem
                        getAllCategoryData(selectedItem)
                    }
                }
                val categoryFilterDialog = CategoryFilterDialog(ctx, categoryList.toMutableList(), listener)
                categoryFilterDialog.show("CategoryFilterDialog")
            }
            // Tapping the filter label hides it and reloads the full, unfiltered data.
            R.id.tvFilterCategory -> {
                tvFilterCategory.visibility = View.GONE
                getAllData()
            }
        }
    }

    companion object {

        private const val ARG_ACOUNT_NUMBER = "account_number"

        /**
         * Stores the account number in the arguments bundle so onCreate can read it back,
         * including when the fragment is recreated by the system.
         */
        fun newInstance(accountNumber: String): IncreaseSmsFragment {
            val fragment = IncreaseSmsFragment()
            val args = Bundle()
            args.putString(ARG_ACOUNT_NUMBER, accountNumber)
            fragment.arguments = args
            return fragment
        }
    }
}
