package app.fund2

import app.channel.BaseViewModel
import ir.drasaza.hamrahcard.models.fund.ResFundContactUs

/**
 * View model of the fund contact screen; the binding shows the five contact fields of fundContactUs.
 */
class FundContactViewModel : BaseViewModel() {
    var fundContactUs: ResFundContactUs? = null
}
