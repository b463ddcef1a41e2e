package adapters

import ir.drasaza.hamrahcard.models.response.ResSejamBanks

/**
 * Told which region row of RegionAdapter was tapped.
 */
fun interface OnRegionSelectListener {
    fun onRegionSelected(region: ResSejamBanks.ResSejamBanksItem.RegionInformation)
}
