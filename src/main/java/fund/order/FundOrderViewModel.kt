package fund.order

import app.channel.BaseViewModel
import app.channel.asReadOnly
import app.channel.createMutableFlow
import app.util.DateTime2
import fundinfo.FundInfoProvider
import ir.drasaza.hamrahcard.models.fund.FundOrder
import ir.drasaza.hamrahcard.models.fund.OrderStatus
import ir.drasaza.hamrahcard.models.fund.OrderType
import ir.drasaza.hamrahcard.models.fund.ReqOrderList
import ir.drasaza.hamrahcard.models.request.ReqCancelOrder
import ir.drasaza.hamrahcard.services.Service
import app.fund3.FundOrderListAction
import repository.FundRepository

class FundOrderViewModel : BaseViewModel() {

    private val fundOrderMapper = FundOrderListAction()
    private val orderRepository = FundRepository()

    private val _cancelChannel = createMutableFlow<Any>()
    val cancelFlow = _cancelChannel.asReadOnly()

    private val _listChannel = createMutableFlow<Pair<*, *>>()
    val listFlow = _listChannel.asReadOnly()

    /**
     * Throws NullPointerException if fundOrder is null.
     */
    fun cancelOrder(fundOrder: FundOrder?, orderPosition: Int) {
        launchInScope {
            val csrfs = Service.getInstance().csrfTokens
            // Needs at least five CSRF tokens. With fewer, it raises the token error and sends
            // nothing.
            if (csrfs == null || csrfs.size < 5) {
                getTokenError().n(true)
                return@launchInScope
            }
            // Each request consumes one token from the shared stack.
            val token = csrfs.pop()
            val data = ReqCancelOrder(
                token,
                fundOrder!!.fundOrderId,
                FundInfoProvider.getFundId()
            )
            data.authToken = ""
            val response = orderRepository.request(data)
            collectResponse(response) {
                // starts an empty coroutine; nothing is emitted
                launchInScope { }
            }
        }
    }

    /**
     * orderId must be non-null despite its type, or the call below throws.
     */
    fun fetchOrderList(mobileNo: Int?, orderId: Int?, uniqueTrackingCode: String?, orderStatus: OrderStatus?, orderType: OrderType?, fromDate: DateTime2?, endDate: DateTime2?) {
        launchInScope {
            val csrfs = Service.getInstance().csrfTokens
            // Same rule as cancelOrder: five or more tokens, otherwise token error and no request.
            if (csrfs == null || csrfs.size < 5) {
                getTokenError().n(true)
                return@launchInScope
            }
            val token = csrfs.pop()
            val data = ReqOrderList(
                token,
                Service.PAGE_ITEM_SIZE,
                orderId!!,
                uniqueTrackingCode,
                mobileNo
            )
            data.authToken = ""
            // Filters are set only when given, so a null argument leaves that field at the
            // request's own default.
            if (fromDate != null)
                data.startDatePersian = fromDate.toDateString()
            if (endDate != null)
                data.endDatePersian = endDate.toDateString()
            if (orderStatus != null)
                data.orderStatus = orderStatus
            if (orderType != null)
                data.orderType = orderType
            val response = fundOrderMapper.request(data)
            collectResponseData(response, {
                launchInScope {
                    // throws before anything is emitted
                    _cancelChannel.emit(throw NullPointerException())
                }
            }) {
                launchInScope {
                    // Emits the pair received from the response unchanged.
                    _listChannel.emit(it)
                }
            }
        }
    }
}
