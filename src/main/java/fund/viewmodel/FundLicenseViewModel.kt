/*
 * Backs a fund license screen: it loads fund info and license data through two repositories, and
 * each request spends one CSRF token from the shared Service stack. Set fundCode before calling
 * either load method, because each call copies it into its request. Fund info results are
 * re-emitted on resultFlow. License data is stored in licenses and then announced on requestFlow.
 */
package fund.viewmodel

import app.channel.BaseViewModel
import app.channel.asReadOnly
import app.channel.createMutableFlow
import app.fund3.FundInfoRepository
import app.fund3.LicenseRepository
import ir.drasaza.hamrahcard.models.fund.FundInfo
import ir.drasaza.hamrahcard.models.fund.ResFundLicenses
import ir.drasaza.hamrahcard.services.Service
import ui.events.SingleLiveEvent

class FundLicenseViewModel : BaseViewModel() {
    private val fundInfoRepo = FundInfoRepository()
    private val licenseRepo = LicenseRepository()

    /**
     * requestFlow only ever carries true, so collectors treat each item as a signal rather than as
     * data.
     */
    private val requestChannel = createMutableFlow<Boolean>(); val requestFlow = requestChannel.asReadOnly()
    /**
     * Only loadLicenses writes this, so it stays null until a license response has been collected.
     */
    var licenses: ResFundLicenses? = null
        private set
    var fundCode = 0
    var attemptCount = 0
    val busyState = SingleLiveEvent<Boolean>()
    private val resultChannel = createMutableFlow<Any>(); val resultFlow = resultChannel.asReadOnly()

    fun requestRefresh() {
        launchInScope { requestChannel.emit(true) }
    }

    fun loadFundInfo() {
        launchInScope {
            // Fewer than 5 CSRF tokens left: signal and skip the request
            if (Service.getInstance().csrfTokens == null || Service.getInstance().csrfTokens.size < 5) {
                successEvent.value = true
                return@launchInScope
            }
            val fundInfo = FundInfo().apply {
                // Pop removes the token, so it is used once. With exactly 5 tokens the check
                // passes, 4 remain, and the next call is skipped.
                this.csrfToken = Service.getInstance().csrfTokens.pop()
                // The Int is widened to Long and stays 0 unless the caller has set fundCode.
                this.fundCode = this@FundLicenseViewModel.fundCode.toLong()
                this.authToken = ""
            }
            val d = fundInfoRepo.buildFlow(fundInfo)
            // Each collected item is emitted from a coroutine of its own, launched in the view
            // model scope.
            collectSafely(d) { launchInScope { resultChannel.emit(it) } }

        }
    }

    fun loadLicenses() {
        launchInScope {
            // Fewer than 5 CSRF tokens left: signal and skip the request
            if (Service.getInstance().csrfTokens == null || Service.getInstance().csrfTokens.size < 5) {
                successEvent.value = true
                return@launchInScope
            }
            val fundInfo = FundInfo().apply {
                this.csrfToken = Service.getInstance().csrfTokens.pop()
                this.fundCode = this@FundLicenseViewModel.fundCode.toLong()
                this.authToken = ""
            }
            val d = licenseRepo.buildFlow(fundInfo)
            // The licences are kept, then requestFlow tells the screen to show them.
            collectSafely(d) {
                // The raw response is converted into ResFundLicenses before it is stored.
                licenses = it.getData(ResFundLicenses::class.java)
                requestRefresh()
            }
        }
    }
}
