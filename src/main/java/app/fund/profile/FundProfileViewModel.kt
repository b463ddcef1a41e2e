/*
 * Fetches a fund profile once, as soon as the view model is built, and keeps the decoded result
 * for getProfile. Until a response arrives, or when the request is skipped for lack of tokens,
 * getProfile returns a profile made of twelve empty strings.
 */
package app.fund.profile

import app.channel.BaseViewModel
import repository.ProfileRepository
import ir.drasaza.hamrahcard.models.ReqBasic
import ir.drasaza.hamrahcard.models.fund.ReqFundProfile
import ir.drasaza.hamrahcard.models.fund.ResFundProfile
import ir.drasaza.hamrahcard.services.Service
import fund.FundInfoProvider

class FundProfileViewModel : BaseViewModel() {
    private var profile: ResFundProfile? = null
    private var profileApi = ProfileRepository()

    init {
        loadProfile()
    }

    private fun loadProfile() {
        launchInScope {
            // Not enough CSRF tokens left to send a request
            if (Service.getInstance().csrfTokens == null || Service.getInstance().csrfTokens.size < 5) {
                successEvent.value = true
                return@launchInScope
            }
            val request = ReqFundProfile(FundInfoProvider.getFundId())
            // Each request takes one token off the shared stack on Service, which FundViewModel
            // also draws from.
            request.csrfToken = Service.getInstance().csrfTokens.pop()
            collectSafely(profileApi.buildFlow(request)) { profile = it.getData(ResFundProfile::class.java) }
        }
    }

    fun getProfile(): ResFundProfile = profile ?: ResFundProfile("", "", "", "", "", "", "", "", "", "", "", "")
}
