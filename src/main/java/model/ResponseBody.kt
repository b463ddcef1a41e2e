package model

import ir.drasaza.hamrahcard.solveNo.data.ProductItem
import model.request.RegisterResult

/**
 * The lists the branch step reads from the online registration calls; each entry is an item of
 * the picker (its id and the name shown). Provinces and cities are the result items the branch
 * view models keep as the picked ones.
 */
abstract class ResponseBody {

    open class ProvinceResponse(private val id: String?, private val name: String?) : RegisterResult.ResultItem() {
        fun getId(): String? = id
        override fun getItemId(): String? = id
        override fun getName(): String? = name
    }

    /** Branch/ProvincesOrCity answers provinces and cities with this one item, so it reads as either list. */
    class CityResponse(id: String?, name: String?) : ProvinceResponse(id, name)

    class BranchResponse(private val id: String?, val branchName: String?) : ProductItem {
        fun getId(): String? = id
        override fun getItemId(): String? = id
        override fun getName(): String? = branchName
    }
}
