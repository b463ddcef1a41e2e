package finance

/**
 * Banks whose SMS the finance manager reads, stored under their name.
 */
enum class BankType(val type: String) {
    SADERAT("صادرات")
}
