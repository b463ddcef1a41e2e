package enums

/**
 * Direction of a transaction parsed from a bank SMS, stored as its type number.
 */
enum class TransactionType(val type: Int) {
    NONE(0),
    INCREASE(1),
    DECREASE(2)
}
