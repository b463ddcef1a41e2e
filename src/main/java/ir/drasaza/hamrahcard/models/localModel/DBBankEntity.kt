/*
 * Describes a locally stored bank account, with its card and account numbers, creation time, and
 * notification and sound switches.
 */
package ir.drasaza.hamrahcard.models.localModel

data class DBBankEntity(
    val isActive: Boolean,
    val BankName: String,
    val accountNumber:String,
    val partOfAccountNumber:String,
    val cardNumber:String,
    val createdAt:Long,
    val isShowNotif:Boolean,
    val isPlaySound:Boolean,
){
    companion object{
        const val TABLE_NAME = "bankEntity"
    }
}
