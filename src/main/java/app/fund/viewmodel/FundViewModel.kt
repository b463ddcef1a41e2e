/*
 * Loads a fund's details and its profile list in two separate requests started by loadFund, and
 * exposes both for display. The details go into a state flow and into FundInfoProvider, and the
 * text getters read that flow, falling back to "0" or a single space while it holds null. The
 * profile list is sent as an event on navEventFlow. Each request is skipped, with successEvent set
 * to true, when the token stack is null or holds fewer than five tokens.
 */
package app.fund.viewmodel

import app.channel.BaseViewModel
import app.channel.Flow
import app.channel.asReadOnly
import app.channel.createMutableFlow
import com.google.gson.reflect.TypeToken
import app.fund3.FundInfoRepository
import repository.ProfileRepository
import ir.drasaza.hamrahcard.models.ReqBasic
import ir.drasaza.hamrahcard.models.fund.FundInfo
import ir.drasaza.hamrahcard.models.fund.FundsPDF
import ir.drasaza.hamrahcard.models.fund.ReqFundProfile
import ir.drasaza.hamrahcard.models.fund.ResNewFundInfo
import ir.drasaza.hamrahcard.models.newFunds.FundData
import ir.drasaza.hamrahcard.services.Service
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import fund.FundInfoProvider

class FundViewModel : BaseViewModel() {
    private val navEvents = createMutableFlow<List<FundData>?>()
    val navEventFlow: Flow<List<FundData>?> = navEvents.asReadOnly()

    var fundsPdf: FundsPDF? = null
        private set

    private var fundInfoApi = FundInfoRepository()
    private var fundProfileApi = ProfileRepository()

    /**
     * Starts as null and takes each decoded response, so a response that decodes to null clears
     * the shown details again.
     */
    private val fundStateHolder = MutableStateFlow<ResNewFundInfo?>(null)
    val fundState: StateFlow<ResNewFundInfo?>
        get() = fundStateHolder.asStateFlow()

    private fun fetchFundInfo(info: FundInfo) {
        launchInScope {
            // Not enough CSRF tokens left to send a request
            if (Service.getInstance().csrfTokens == null || Service.getInstance().csrfTokens.size < 5) {
                successEvent.value = true
                return@launchInScope
            }
            info.csrfToken = Service.getInstance().csrfTokens.pop()
            collectSafely(fundInfoApi.buildFlow(info)) {
                val fund: ResNewFundInfo? = it.getData(ResNewFundInfo::class.java)
                fundStateHolder.value = fund
                FundInfoProvider.fundInfo = fund
            }
        }
    }

    private fun fetchFundProfile() {
        launchInScope {
            // Not enough CSRF tokens left to send a request
            if (Service.getInstance().csrfTokens == null || Service.getInstance().csrfTokens.size < 5) {
                successEvent.value = true
                return@launchInScope
            }
            val request = ReqFundProfile(FundInfoProvider.getFundId())
            request.csrfToken = Service.getInstance().csrfTokens.pop()
            collectSafely(fundProfileApi.buildFlow(request)) {
                // The TypeToken carries the generic List<FundData> type, so the response is
                // decoded as a list rather than as a single object.
                val profile: List<FundData>? = it.getData(object : TypeToken<List<FundData>>() {}.type)
                // A null list, from a response that cannot be decoded, is emitted as well.
                launchInScope { navEvents.emit(profile) }
            }
        }
    }

    /**
     * The id becomes the long fund code of the details request. The two requests run in separate
     * coroutines, so their responses may arrive in either order. The profile request takes its
     * fund id from FundInfoProvider rather than from id.
     */
    fun loadFund(id: Int) {
        val info = FundInfo()
        info.fundCode = id.toLong()
        fetchFundInfo(info)
        fetchFundProfile()
    }

    val customerAssetText: String
        get() {
            // For example, a format value of 1,000 gives "1,000 ریال ", while with no fund loaded
            // the text is "0" with no unit.
            if (fundState.value?.customerAssetFormat == null) return "0"
            val input = fundState.value?.customerAssetFormat.toString()
            return "$input ریال "
        }

    val fundUnitsText: String
        get() = if (fundState.value?.fundUnite == null) "0"
        else fundState.value?.fundUnite.toString()

    val gageUnitText: String
        get() = if (fundState.value?.gageUnit == null) "0"
        else fundState.value?.gageUnit.toString()

    val purchaseNavText: String
        get() {
            // Unlike the asset text, a missing price yields a single space, and a present one is
            // padded with a space on each side.
            if (fundState.value?.navInfoResponse?.purchaseNavFormat == null) return " "
            val input = fundState.value?.navInfoResponse?.purchaseNavFormat.toString()
            return " $input ریال "
        }

    val saleNavText: String
        get() {
            if (fundState.value?.navInfoResponse?.saleNavFormat == null) return " "
            val input = fundState.value?.navInfoResponse?.saleNavFormat.toString()
            return " $input ریال "
        }

}
