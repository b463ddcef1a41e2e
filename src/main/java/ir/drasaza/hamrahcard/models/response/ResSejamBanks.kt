/*
 * Gson-mapped response that forms a three-level tree: provinces hold regions, and regions hold
 * branches with a code and a name. The top class is itself the list, so Gson can fill it straight
 * from a bare JSON array. Its overrides only forward to ArrayList and leave behaviour unchanged.
 */
package ir.drasaza.hamrahcard.models.response

import com.google.gson.annotations.SerializedName

/**
 * Subclassing ArrayList with a concrete element type keeps that type in the generic superclass, so
 * Gson knows what to build for each array element.
 */
class ResSejamBanks : ArrayList<ResSejamBanks.ResSejamBanksItem>(){
    override val size: Int
        get() = super.size

    override fun contains(element: ResSejamBanksItem): Boolean {
        return super.contains(element)
    }

    override fun indexOf(element: ResSejamBanksItem): Int {
        return super.indexOf(element)
    }

    override fun lastIndexOf(element: ResSejamBanksItem): Int {
        return super.lastIndexOf(element)
    }

    override fun removeAt(index: Int): ResSejamBanksItem {
        return super.removeAt(index)
    }

    override fun remove(element: ResSejamBanksItem): Boolean {
        return super.remove(element)
    }

    data class ResSejamBanksItem(
        @SerializedName("ProvinceId")
        val provinceId: Int,
        @SerializedName("ProvinceName")
        val provinceName: String,
        @SerializedName("RegionInformation")
        val regionInformation: List<RegionInformation>
    ) {
        data class RegionInformation(
            @SerializedName("BranchType")
            val branchType: List<BranchType>,
            @SerializedName("RegionId")
            val regionId: Int,
            @SerializedName("RegionName")
            val regionName: String
        ) {
            data class BranchType(
                @SerializedName("BranchCode")
                val branchCode: Int,
                @SerializedName("BranchName")
                val branchName: String
            )
        }
    }
}
