/*
 * Drives a fund-revoke confirmation screen. The screen first sets type, amount, fundCode and
 * codeText, then calls onConfirm or refreshFundInfo. Each request pops a CSRF token from the
 * shared Service singleton and collects its repository flow through collectSafely. Revoke replies
 * go out on resultEvent, while info replies only emit true on infoSignals.
 */
package app.fund.confirm

import app.channel.BaseViewModel
import app.channel.asReadOnly
import app.channel.createMutableFlow
import ui.events.SingleLiveEvent
import ir.drasaza.hamrahcard.models.fund.FundInfo
import ir.drasaza.hamrahcard.models.fund.ReqFundRevoke
import ir.drasaza.hamrahcard.services.Service
import app.fund3.LicenseRepository
import repository.RevokeRepository

class FundRevokeViewModel:BaseViewModel() {
    private val _revokeSignal = createMutableFlow<Any>()
    val revokeSignals = _revokeSignal.asReadOnly()
    private val _infoSignal = createMutableFlow<Boolean>()
    val infoSignals=_infoSignal.asReadOnly()

    private val alertEvent=SingleLiveEvent<Pair<String, String>>()
    val alertEvents get() = alertEvent
    val resultEvent=SingleLiveEvent<Any>()

    var type:Int=0
    var amount:Long=0
    var fundCode: Int=0
    private val revokeApi=RevokeRepository()
    private val fundInfoApi=LicenseRepository()
    var codeText:String= ""

    fun notifyInfoReady() = launchInScope {
        _infoSignal.emit(true)
    }

    fun onConfirm(){
        // The SMS code must be non-empty before anything is sent; otherwise a title/message pair
        // goes to alertEvents.
        if (codeText.isNotEmpty()){
            revokeFund()
        }else{
            alertEvent.value = Pair("بررسی اطلاعات","کد پیامکی دریافتی را وارد نمایید.")
        }

    }

    fun refreshFundInfo(){
        fetchFundInfo()
    }

    private fun revokeFund() = launchInScope{
        // too few csrf tokens left to send a request
        if(Service.getInstance().csrfTokens==null || Service.getInstance().csrfTokens.size<5){
            successEvent.value=true
            return@launchInScope
        }

        // pop removes the token from the shared stack, so each request uses up one;
        // codeText.toInt() throws on non-digit or over-large input.
        val req= ReqFundRevoke(Service.getInstance().csrfTokens.pop(),
            type, amount, codeText.toInt(), fundCode)
        req.authToken = ""
        collectSafely(revokeApi.buildFlow(req), this@FundRevokeViewModel::notifyResultAction)

    }
    private fun fetchFundInfo() = launchInScope {
        // too few csrf tokens left to send a request
        if(Service.getInstance().csrfTokens==null || Service.getInstance().csrfTokens.size<5){
            successEvent.value=true
            return@launchInScope
        }
        val req= FundInfo()
        req.csrfToken=Service.getInstance().csrfTokens.pop()
        req.fundCode = fundCode.toLong()
        req.authToken = ""

        collectSafely(fundInfoApi.buildFlow(req), this@FundRevokeViewModel::notifyInfoAction)
    }

    /**
     * Hands the reply on through resultEvent; the screen tells an accepted revoke from a refused one.
     */
    fun notifyResultAction(s:Any){
        resultEvent.value = s
    }

    /**
     * The reply s is not read; only the signal is emitted.
     */
    fun notifyInfoAction(s:Any){
        launchInScope {
            _infoSignal.emit(true)
        }
    }
}
