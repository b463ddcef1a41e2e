/*
 * Gson parses a parcel tracking reply into one Info block that describes the shipment and a list
 * of Detail entries that record its dated events.
 */
package ir.drasaza.hamrahcard.models.response

import com.google.gson.annotations.SerializedName

/**
 * The Kotlin types are non-null, but Gson sets fields by reflection, so a missing Details or Info
 * key can still leave null here.
 */
data class ResPostalTracking(
    @SerializedName("Details")
    val details: List<Detail>,
    @SerializedName("Info")
    val info: Info
) {
    /**
     * Date and time arrive as separate strings and are kept that way.
     */
    data class Detail(
        @SerializedName("Date")
        val date: String,
        @SerializedName("Event")
        val event: String,
        @SerializedName("Id")
        val id: String,
        @SerializedName("PostalNode")
        val postalNode: String,
        @SerializedName("Time")
        val time: String
    )

    /**
     * Amount, weight and postal codes stay strings, so callers must parse them before doing
     * arithmetic.
     */
    data class Info(
        @SerializedName("Destination")
        val destination: String,
        @SerializedName("DestinationPostalCode")
        val destinationPostalCode: String,
        @SerializedName("PostType")
        val postType: String,
        @SerializedName("ReceiverName")
        val receiverName: String,
        @SerializedName("SenderName")
        val senderName: String,
        @SerializedName("Source")
        val source: String,
        @SerializedName("SourcePostOffice")
        val sourcePostOffice: String,
        @SerializedName("SourcePostalCode")
        val sourcePostalCode: String,
        @SerializedName("TotalAmount")
        val totalAmount: String,
        @SerializedName("Weight")
        val weight: String
    )
}
