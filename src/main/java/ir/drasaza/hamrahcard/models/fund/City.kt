package ir.drasaza.hamrahcard.models.fund

data class City(
    val id: Int,
    val name: String
)
