/*
 * Shows two SMS list fragments for one account as switchable tabs. onViewsReady reads the account
 * number from the intent, builds both fragments with it, binds the tab views, clears a pending
 * notification, then shows the increase fragment with its tab highlighted. Each tab click swaps
 * the matching fragment into frame_container and recolors the tabs so that only the clicked one
 * uses the primary color.
 */
package ir.drasaza.hamrahcard.financialManagement.ui.list

import android.app.NotificationManager
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.fragment.app.Fragment

import ir.drasaza.hamrahcard.R
import ir.drasaza.hamrahcard.activity.BaseTitleActivity
import ir.drasaza.hamrahcard.ui.customview.TextIranSansMedium
import ir.drasaza.hamrahcard.ui.customview.TextIranSansRegular

import app.sms.decrease.DecreaseSmsFragment
import app.sms.increase.IncreaseSmsFragment
import smslist.SmsListDependency

import org.koin.android.ext.android.get

class SmsListActivity : BaseTitleActivity(), View.OnClickListener {

    private val smsListDependency: SmsListDependency by lazy { get<SmsListDependency>() }
    lateinit var tvTabIncrease: TextIranSansRegular
    lateinit var tvTabDecrease: TextIranSansRegular

    /**
     * Both fragments are built once per onViewsReady and reused on every tab switch, so replace
     * swaps the same instances back in.
     */
    private lateinit var increaseInstance: IncreaseSmsFragment
    private lateinit var decreaseInstance: DecreaseSmsFragment
    private var accountNumber: String = ""
    override fun getContentLayoutId(): Int {
        return R.layout.activity_sms_list
    }

    override fun onViewsReady(savedInstanceState: Bundle?) {
        super.onViewsReady(savedInstanceState)


        // The value read here is passed unchanged to both fragment factories.
        accountNumber = intent.getStringExtra("account_number").toString()
        increaseInstance = IncreaseSmsFragment.newInstance(accountNumber)
        decreaseInstance = DecreaseSmsFragment.newInstance(accountNumber)

        // initViews has to run before setTabClickListeners and selectTab, because they read the
        // lateinit tab fields and would throw if those were unset.
        initViews()
        setTabClickListeners()

        cancelSmsNotification()

        // The increase tab is shown first and highlighted to match.
        showFragment(increaseInstance)
        selectTab(tvTabIncrease)
    }

    private fun initViews() {
        tvTabIncrease = findViewById(R.id.tvTabIncrease)
        tvTabDecrease = findViewById(R.id.tvTabDecrease)

        val txt = findViewById<TextIranSansMedium>(R.id.txt_header_sms)
        txt.text = txt.resources.getString(R.string.title_sms_list)
        txt.textSize = 15f
    }

    /**
     * Swaps whatever sits in frame_container for the given fragment; commit is applied
     * asynchronously, and a null argument does nothing.
     */
    private fun showFragment(fragment: Fragment?) {
        fragment?.let {
            supportFragmentManager.beginTransaction()
                .replace(R.id.frame_container, it)
                .commit()
        }
    }

    private fun setTabClickListeners() {
        tvTabIncrease.setOnClickListener(this)
        tvTabDecrease.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tvTabIncrease -> {
                // Skipping replace while the fragment is already visible keeps a tap on the active
                // tab from rebuilding its view.
                if (!increaseInstance.isVisible) {
                    showFragment(increaseInstance)
                }
                selectTab(tvTabIncrease)
            }

            R.id.tvTabDecrease -> {
                if (!decreaseInstance.isVisible) {
                    showFragment(decreaseInstance)
                }
                selectTab(tvTabDecrease)
            }
        }
    }

    /**
     * Paints both tabs secondary first and then the chosen one primary, so earlier highlights are
     * cleared.
     */
    private fun selectTab(selected: TextView) {
        resetTabColors()
        selected.setTextColor(resources.getColor(R.color.textColorPrimary))
    }

    private fun resetTabColors() {
        setInactiveTextColor(tvTabIncrease)
        setInactiveTextColor(tvTabDecrease)
    }

    private fun setInactiveTextColor(tab: TextView) {
        tab.setTextColor(resources.getColor(R.color.textColorSecondary))
    }


    /**
     * Removes this app's notification posted with id 1322 and no tag; the id must match the one
     * used when it was posted.
     */
    fun cancelSmsNotification() {
        val notificationManager =
            getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.cancel(1322)
    }
    companion object {
    }
}
