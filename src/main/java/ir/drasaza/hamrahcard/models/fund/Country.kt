package ir.drasaza.hamrahcard.models.fund

data class Country(
    val id: Int,
    val name: String
)
