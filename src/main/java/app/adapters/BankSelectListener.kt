package app.adapters

import ir.drasaza.hamrahcard.models.response.ResSejamBanks

/**
 * Told which province row of ProvinceAdapter was tapped.
 */
fun interface BankSelectListener {
    fun onBankSelected(branch: ResSejamBanks.ResSejamBanksItem)
}
