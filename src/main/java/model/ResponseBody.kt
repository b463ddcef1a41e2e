package model

import ir.drasaza.hamrahcard.solveNo.data.ProductItem

/**
 * The lists the branch step reads from the online registration calls; each entry is an item of
 * the picker (its id and the name shown).
 */
abstract class ResponseBody {

    class ProvinceResponse(private val id: String?, private val name: String?) : ProductItem {
        fun getId(): String? = id
        override fun getItemId(): String? = id
        override fun getName(): String? = name
    }

    class CityResponse(private val id: String?, private val name: String?) : ProductItem {
        fun getId(): String? = id
        override fun getItemId(): String? = id
        override fun getName(): String? = name
    }

    class BranchResponse(private val id: String?, val branchName: String?) : ProductItem {
        fun getId(): String? = id
        override fun getItemId(): String? = id
        override fun getName(): String? = branchName
    }
}
