/*
 * Describes one locally stored bank transaction, its amount, balance text, date, type and
 * category, under a fixed table name.
 */
package ir.drasaza.hamrahcard.models.localModel

data class DBTransactionsModel(
        val bankName:String,
        val title:String,
        val amount:Long,
        val accountNumber:String,
        val partOfAccountNumber:String,
        val accountBalance:String,
        val transactionDate:String,
        var transactionType:Int,
        var categoryType:String,
        val createdAt:Long,
){
    companion object{
        const val TABLE_NAME = "transactionsModel"
    }
}
