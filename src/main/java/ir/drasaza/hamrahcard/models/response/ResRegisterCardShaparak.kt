/*
 * Gson-mapped registration response that carries a transaction id, a registration date and an
 * address, all kept as plain strings.
 */
package ir.drasaza.hamrahcard.models.response

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class ResRegisterCardShaparak(
    @SerializedName("TransactionId")
    val TransactionId: String,
    @SerializedName("RegistrationDate")
    val RegistrationDate: String,
    @SerializedName("RegistrationAddress")
    val RegistrationAddress: String
):Serializable
