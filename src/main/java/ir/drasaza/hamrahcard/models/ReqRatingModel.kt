/*
 * Carries one integer rating. With no annotation, Gson uses the key "Rate" as written.
 */
package ir.drasaza.hamrahcard.models

data class ReqRatingModel(
    val Rate: Int
) : ReqBasic()
