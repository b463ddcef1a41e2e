/*
 * Collects a national card serial number, saves it in the session and starts the external eKYC
 * starter activity with a signed JWT that describes the request. If the activity is opened from a
 * link that has a query string, the value of the first query parameter is stored in resultStatus.
 * launchEkyc builds the JSON claims from session data and the entered serial, signs them with a
 * newly generated HS256 key, and passes the token and a service address as intent extras. The
 * claims' callback URL is an intent URI that names the second-step action and has token and
 * signature placeholders.
 */
package ir.drasaza.hamrahcard.activity.facilities.kycQadir;

import kotlin.text.Regex;

import ir.drasaza.hamrahcard.services.ServerAddress;
import app.util.SessionStorage;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import io.jsonwebtoken.Jwts;
import io.jsonwebtoken.SignatureAlgorithm;
import io.jsonwebtoken.security.Keys;

import ir.drasaza.hamrahcard.App;
import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.activity.BaseActivity;

import java.util.UUID;

import javax.crypto.SecretKey;

import net.obrevan.ekyc.firstStarterActivity;

import org.json.JSONException;
import org.json.JSONObject;

public final class FirstStepActivity extends BaseActivity {

    public EditText nationalCodeSerial;
    public TextView login;
    public String resultStatus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_first_step);

        bindViews();
        setupListeners();

        // resultStatus is set only when the launch carries a data URI with a query string; any
        // other launch leaves it null.
        if (getIntent() != null && getIntent().getData() != null && getIntent().getData().getQuery() != null) {
            String query = getIntent().getData().getQuery();

            // value of the first query parameter, "false" when there is none
            String[] callBackResult = new Regex("&").split(query, 0).toArray(new String[0]);
            String result = "false";
            if (callBackResult.length > 0) {
                // The first pair is split on '=', so the query 'isSuccess=true&x=1' gives the pair
                // 'isSuccess=true' and then the value 'true'.
                String[] proList = new Regex("=").split(callBackResult[0], 0).toArray(new String[0]);
                result = proList[1];
            }
            setResultStatus(result);
        }
    }

    private void bindViews() {
        setNationalCodeSerial(findViewById(R.id.login_edt_number));
        setLogin(findViewById(R.id.login_btn_login));
    }

    private void setupListeners() {
        findViewById(R.id.imgBack).setOnClickListener(v -> finish());
        getLogin().setOnClickListener(v -> {
            // An empty field makes the click do nothing, so the session serial is stored and eKYC
            // starts only when something has been typed.
            if (getNationalCodeSerial().getText().length() == 0) return;
            SessionStorage.setNationalCardSerialNumber(getNationalCodeSerial().getText().toString());
            launchEkyc();
        });
    }

    public void launchEkyc() {
        // A new key is generated on every call and is not kept once the method returns.
        SecretKey secretKey = Keys.secretKeyFor(SignatureAlgorithm.HS256);
        JSONObject json = new JSONObject();
        try {
            json.put("callerCode", "YOUR_CALLER_CODE");
            String orderId = UUID.randomUUID().toString();
            json.put("orderId", orderId);
            // The same random order id goes into both the claims and the session.
            SessionStorage.setAuthOrderId(orderId);
            json.put("nationalCode", App.instance.getString("NationalCode", ""));
            json.put("mobileNumber", SessionStorage.getMobileNoTsm());
            json.put("callbackURL",
                    "intent:#Intent;action=ir.drasaza.hamrahcard.activity.facilities.kycQadir.SecondStepActivity;category=android.intent.category.DEFAULT;category=android.intent.category.BROWSABLE;S.token={token};S.tokenSignature={tokenSignature};end");
            json.put("callbackType", 2);
            json.put("cardSerialNo", getNationalCodeSerial().getText());
            // iat and exp are Unix seconds, and exp is one hour later, so an iat of 1000 gives an
            // exp of 4600.
            long time = System.currentTimeMillis() / 1000;
            json.put("iat", time);
            json.put("exp", time + 60 * 60);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String jwt = Jwts.builder()
                .setPayload(json.toString())
                .signWith(secretKey)
                .compact();

        // The JWT and the service address reach the starter activity as intent extras, and
        // tokenSignature is sent as an empty string.
        Intent intent = new Intent(FirstStepActivity.this, firstStarterActivity.class);
        intent.putExtra("tokenValue", jwt);
        intent.putExtra("tokenSignature", "");
        intent.putExtra("serverAddress", ServerAddress.of("https://ekyc-prt-api.dibarayan.ir/EkycServiceWrapper/ExecApi"));
        startActivity(intent);
    }

    public TextView getLogin() {
        return login;
    }

    public void setLogin(TextView login) {
        this.login = login;
    }

    public EditText getNationalCodeSerial() {
        return nationalCodeSerial;
    }

    public void setNationalCodeSerial(EditText nationalCodeSerial) {
        this.nationalCodeSerial = nationalCodeSerial;
    }

    public void setResultStatus(String resultStatus) {
        this.resultStatus = resultStatus;
    }
}
