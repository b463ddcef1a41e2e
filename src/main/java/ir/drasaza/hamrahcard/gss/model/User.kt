/*
 * User profile carried in a login response's "userData" field, where every property is a non-null
 * String filled by Gson through its SerializedName key.
 */
package ir.drasaza.hamrahcard.gss.model

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class User(
    @SerializedName("address") val address: String,
    @SerializedName("email") val email: String,
    @SerializedName("englishFirstName") val englishFirstName: String,
    @SerializedName("englishLastName") val englishLastName: String,
    @SerializedName("homeNumber") val homeNumber: String,
    @SerializedName("image") val image: String,
    @SerializedName("job") val job: String,
    @SerializedName("nationalCode") val nationalCode: String,
    @SerializedName("persianFirstName") val persianFirstName: String,
    @SerializedName("persianLastName") val persianLastName: String,
    @SerializedName("phoneNumber") val phoneNumber: String,
    @SerializedName("postalCode") val postalCode: String,
    @SerializedName("signature") val signature: String,
    @SerializedName("queueName") val rabbitMqChanelName: String
) {

}
