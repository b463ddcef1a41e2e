// Backend stand-in area: charging the wallet through the online gateway (EWalletChargeActivity, the cash-in gateway choice).
package backend;

import backend.BackendServer.Call;
import backend.BackendServer.Refusal;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * /api/v1/wallet/cashin: the app asks to charge its wallet by a card through the gateway, giving
 * the amount and the app links the gateway returns to. The charge waits (an operation of the
 * wallet area) for the gateway; the answer is its id and the gateway page to open.
 */
final class WalletChargeApi {

    private WalletChargeApi() {
    }

    static void register(BackendServer s) {
        s.on("/api/v1/wallet/cashin", BackendServer.Access.USER, WalletChargeApi::cashin);
    }

    static Object cashin(Call call) throws Refusal {
        String phone = WalletApi.activeWallet(call);
        long amount = CardsApi.amount(call.str("Amount"));
        String id = WalletApi.begin(call, new WalletApi.Operation("ipgcashin", phone, amount,
                call.str("SuccessUrlAddress"), call.str("FailedUrlAddress")));
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("OperationId", id);
        result.put("RedirectUrl", call.server.url() + "/wallet/ipg/" + id);
        return result;
    }
}
