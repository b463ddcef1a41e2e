package ir.drasaza.hamrahcard.models.fund

data class Province(
    val id: Int,
    val name: String
)
