/*
 * Builds fund-order requests from a CSRF token popped off the shared stack in Service plus the
 * caller's filters, sends them as flows, and publishes the results on read-only flows.
 * fetchOrderList sends the parsed order list on ordersFlow when the response is ok. Otherwise it
 * sends an (answerCode, answer) pair on errorFlow, with a null code sent as 0. cancelOrder sends a
 * cancel request through FundRepository but publishes nothing from the response. Each call that
 * passes the token check consumes one token from the shared stack.
 */
package fund.order

import app.channel.BaseViewModel
import app.channel.asReadOnly
import app.channel.createMutableFlow
import app.util.DateTime2
import com.google.gson.reflect.TypeToken
import fund.FundInfoProvider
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

    private val _errorChannel = createMutableFlow<Pair<Int, String?>>()
    val errorFlow = _errorChannel.asReadOnly()

    private val _ordersChannel = createMutableFlow<List<FundOrder>?>()
    val ordersFlow = _ordersChannel.asReadOnly()

    fun cancelOrder(fundOrder: FundOrder?, orderPosition: Int) {
        launchInScope {
            val csrfs = Service.getInstance().csrfTokens
            // With no token stack or fewer than five tokens, the call stops before popping:
            // successEvent is set to true and no request is sent. With exactly five tokens, one is
            // popped and four remain.
            if (csrfs == null || csrfs.size < 5) {
                successEvent.value = true
                return@launchInScope
            }
            val token = csrfs.pop()
            val data = ReqCancelOrder(
                token,
                fundOrder!!.fundOrderId,
                FundInfoProvider.getFundId()
            )
            data.authToken = ""
            val response = orderRepository.buildFlow(data)
            collectSafely(response) {
                // starts an empty coroutine; nothing is emitted
                launchInScope { }
            }
        }
    }

    fun fetchOrderList(mobileNo: Int?, orderId: Int?, uniqueTrackingCode: String?, orderStatus: OrderStatus?, orderType: OrderType?, fromDate: DateTime2?, endDate: DateTime2?) {
        launchInScope {
            val csrfs = Service.getInstance().csrfTokens
            if (csrfs == null || csrfs.size < 5) {
                successEvent.value = true
                return@launchInScope
            }
            val token = csrfs.pop()
            val data = ReqOrderList(
                token,
                Service.PAGE_SIZE,
                orderId!!,
                uniqueTrackingCode,
                mobileNo
            )
            data.setAuthToken("")
            // Only non-null filters overwrite the fields of ReqOrderList, so a null date, status
            // or type leaves that field as the constructor set it. Dates go into the Persian date
            // fields through toDateString.
            if (fromDate != null)
                data.startDatePersian = fromDate.toDateString()
            if (endDate != null)
                data.endDatePersian = endDate.toDateString()
            if (orderStatus != null)
                data.orderStatus = orderStatus
            if (orderType != null)
                data.orderType = orderType
            val response = fundOrderMapper.buildFlow(data)
            collectSafely(response) {
                if (it.isOk) {
                    // Gson decodes the payload against an anonymous TypeToken subclass so that the
                    // List element type FundOrder survives erasure.
                    val orders: List<FundOrder>? = it.getData(object : TypeToken<List<FundOrder>>() {}.type)
                    launchInScope { _ordersChannel.emit(orders) }
                } else {
                    launchInScope { _errorChannel.emit(Pair(it.answerCode ?: 0, it.answer)) }
                }
            }
        }
    }
}
