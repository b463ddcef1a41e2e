/*
 * Immutable address record with typed city, country, province and section objects; fields declared
 * as Any have no fixed shape, so callers must check their runtime type before use.
 */
package ir.drasaza.hamrahcard.models.fund

data class Addresse(
    val alley: String,
    val city: City,
    val cityPrefix: String,
    val country: Country,
    val countryPrefix: Any,
    val email: Any,
    val emergencyTel: Any,
    val emergencyTelCityPrefix: Any,
    val emergencyTelCountryPrefix: Any,
    val fax: Any,
    val faxPrefix: Any,
    val mobile: Any,
    val plaque: String,
    val postalCode: String,
    val province: Province,
    val remnantAddress: String,
    val section: Section,
    val tel: String,
    val website: Any
)
