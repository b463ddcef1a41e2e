package ir.drasaza.hamrahcard.models.fund

data class Bank(
    val id: Int,
    val name: String
)
