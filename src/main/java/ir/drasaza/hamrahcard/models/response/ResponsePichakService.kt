/*
 * Gson matches JSON keys to these exactly spelled property names, and the envelope is the
 * top-level ResponseSecureEnvelope with String fields.
 */
package ir.drasaza.hamrahcard.models.response

data class ResponsePichakService(
        val Errors: Any,
        val PersianRegistrationDate: String,
        val RegistrationDate: String,
        val RequestId: String,
        val ResponseSecureEnvelope: ResponseSecureEnvelope,
        val Status: Int,
        val TrackingNumber: String
)
