package backend;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;

import testsupport.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The bank's rules for bills and charges, asked over HTTP as the app asks. */
public class BillsApiTest {
    private static final String PIN2 = "13579";
    private BackendServer server;
    private String token;
    private String card;

    @Before
    public void setUp() {
        server = Backend.start();
        State.Device device = server.state.register("device-" + server.state.id());
        State.Session session = server.state.open(device);
        String phone = "0912" + server.state.digits(7);
        session.user = server.state.addUser(phone, "00" + server.state.digits(8));
        token = session.token;
        card = "603769" + server.state.digits(10);
        BillsFixture.card(server, phone, card, PIN2, 1_000_000);
    }

    private JsonObject post(String path, String... fields) throws Exception {
        JsonObject body = new JsonObject();
        for (int i = 0; i < fields.length; i += 2) {
            body.addProperty(fields[i], fields[i + 1]);
        }
        HttpRequest request = HttpRequest.newBuilder(URI.create(server.url() + path))
                .header("Authorization", "Bearer " + token)
                .header("Content-Type", "application/json")
                .POST(HttpRequest.BodyPublishers.ofString(body.toString())).build();
        String answer = HttpClient.newHttpClient().send(request, HttpResponse.BodyHandlers.ofString()).body();
        return JsonParser.parseString(answer).getAsJsonObject();
    }

    private static String message(JsonObject answer) {
        assertEquals("Error", answer.get("Answer").getAsString());
        return answer.getAsJsonArray("MessageList").get(0).getAsString();
    }

    @Test
    public void aBillIsPaidFromTheCardOnlyOnce() throws Exception {
        BillsApi.Bill bill = BillsApi.issue(server.state, 2, 250_000);
        JsonObject paid = post("/api/v1/bill/pay", "BillId", bill.billId, "PaymentCode", bill.payId, "CardNumber", card, "Pin2", PIN2);
        assertEquals("Ok", paid.get("Answer").getAsString());
        assertEquals("250000", paid.getAsJsonObject("Data").get("BillAmount").getAsString());
        assertEquals(750_000, BillsFixture.balance(server, card));

        JsonObject again = post("/api/v1/bill/payorganization", "BillId", "00000" + bill.billId, "PaymentCode", bill.payId, "CardNumber", card, "Pin2", PIN2);
        assertEquals("این قبض قبلا پرداخت شده است", message(again));
        assertEquals(750_000, BillsFixture.balance(server, card));
    }

    @Test
    public void refusesWrongOrMissingBillIds() throws Exception {
        BillsApi.Bill bill = BillsApi.issue(server.state, 1, 40_000);
        String last = bill.billId.substring(bill.billId.length() - 1);
        String wrong = bill.billId.substring(0, bill.billId.length() - 1) + ("9".equals(last) ? "0" : String.valueOf(Integer.parseInt(last) + 1));
        assertEquals("شناسه قبض نادرست است", message(post("/api/v1/bill/inquiry", "BillTypeStr", "Water", "Parameter", wrong)));
        assertEquals("شناسه قبض را وارد کنید", message(post("/api/v1/bill/pay", "PaymentCode", bill.payId, "CardNumber", card, "Pin2", PIN2)));
        assertEquals("رمز دوم کارت اشتباه است", message(post("/api/v1/bill/pay", "BillId", bill.billId, "PaymentCode", bill.payId, "CardNumber", card, "Pin2", "11111")));
        assertEquals(String.valueOf(bill.amount), post("/api/v1/bill/inquiry", "BillTypeStr", "Water", "Parameter", bill.billId)
                .getAsJsonObject("Data").get("Amount").getAsString());
    }

    @Test
    public void aChargeTakesItsAmountFromTheCard() throws Exception {
        JsonObject charged = post("/api/v1/charge/pay", "ChargeTypeStr", "Normal", "OperatorTypeStr", "IRANCELL",
                "PhoneNumber", "09351234567", "Value", "50000", "CardNumber", card, "Pin2", PIN2);
        assertEquals("Ok", charged.get("Answer").getAsString());
        assertEquals(950_000, BillsFixture.balance(server, card));
        assertEquals("شماره موبایل از اپراتور انتخاب شده نیست", message(post("/api/v1/charge/pay", "OperatorTypeStr", "MCI",
                "PhoneNumber", "09351234567", "Value", "50000", "CardNumber", card, "Pin2", PIN2)));
        assertEquals("مبلغ را وارد کنید", message(post("/api/v1/charity/pay", "CharityId", "1", "Amount", "",
                "CardNumber", card, "Pin2", PIN2)));
        assertTrue(message(post("/api/v1/charge/pay", "OperatorTypeStr", "MCI", "PhoneNumber", "09121234567",
                "Value", "5000000", "CardNumber", card, "Pin2", PIN2)).contains("موجودی"));
        assertEquals(950_000, BillsFixture.balance(server, card));
    }
}
