package journey

/**
 * One step of a product's journey as the Steps/Journey call returns it.
 */
data class JourneyItem(
    val title: String?,
    val completed: Boolean,
)
