/*
 * Pairs an account number with a card number. Both are required and cannot be null.
 */
package ir.drasaza.hamrahcard.models

data class SmsConfirmModel(
    val accountNumber: String,
    val cardNumber: String
)
