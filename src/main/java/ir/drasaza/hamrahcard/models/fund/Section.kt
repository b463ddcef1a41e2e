package ir.drasaza.hamrahcard.models.fund

data class Section(
    val id: Int,
    val name: String
)
