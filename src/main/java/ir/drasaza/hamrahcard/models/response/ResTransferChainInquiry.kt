package ir.drasaza.hamrahcard.models.response

data class ResTransferChainInquiry(
    val chequeDrawers: List<ChequeDrawer>, //info of drawers of cheque
    val chequeReceivers: List<ChequeReceiver>,//info of receivers of cheque
    val transferChain: List<TransferChain>//info of transfers of cheque and their receivers
) {
    data class ChequeDrawer(
        val fullName: String,
        val nationalId: String,
        val personType: Int,
        val shahabId: String
    )

    data class ChequeReceiver(
        val fullName: String,
        val nationalId: String,
        val personType: Int,
        val shahabId: String
    )

    data class TransferChain(
        val transferDate: Any,
        val transferReceivers: List<TransferReceiver>
    ) {
        data class TransferReceiver(
            val fullName: String,
            val nationalId: String,
            val personType: Int,
            val shahabId: String
        )
    }
}
