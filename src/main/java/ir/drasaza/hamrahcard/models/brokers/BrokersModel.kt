/*
 * Immutable record of a broker: numeric id, title, description and URL string.
 */
package ir.drasaza.hamrahcard.models.brokers

data class BrokersModel(
    val id:Int,
    val title:String,
    val description:String,
    val url:String
)
