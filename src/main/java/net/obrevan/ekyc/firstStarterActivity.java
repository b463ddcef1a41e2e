/*
 * Runs the opening screen of an identity check: it reads a token, an optional signature and a
 * server address from the launching intent, then makes two chained network calls. The first
 * registers the token. The second uses the returned caller code to fetch which capture steps
 * apply. The result is listed on screen and the start button is revealed. Tapping it asks for
 * camera, internet and audio permissions. Once all are granted, it hands off to the first enabled
 * step's activity with the token and callback URL. The permission path reads resultOfSetToken and
 * resultOfProvider, which only the network callbacks fill in.
 */
package net.obrevan.ekyc;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;

import java.io.File;

import net.obrevan.ekyc.ResponseUtils.Result;
import net.obrevan.ekyc.ResponseUtils.ResultOfProvider;
import net.obrevan.ekyc.ResponseUtils.ResultOfSetToken;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class firstStarterActivity extends AppCompatActivity {

    TextView loading ;
    TextView afterLoading ;
    TextView listSteps;
    Button firstButton;
    ProgressBar progressBar ;
    /**
     * Filled by the getTokenData callback and read again when permissions are granted to pick the
     * next activity.
     */
    ResultOfProvider resultOfProvider;
    /**
     * Filled by the setnewToken callback; its caller code drives the second request and its
     * callback URL is forwarded to the next step.
     */
    ResultOfSetToken resultOfSetToken;
    /**
     * These are static, so the values read from the last launching intent are shared across all
     * instances of this activity.
     */
    static String tokenValue ;
    static String tokenSignature;
    static String serverAddress;


    /**
     * Gson turns an untyped JSON object into a LinkedTreeMap and every JSON number into a Double,
     * hence the Double casts for Status and CallbackType. An absent key yields null, while a value
     * of another JSON type throws ClassCastException, which the caller's catch turns into an error
     * dialog.
     */
    private ResultOfSetToken LinkedTreeMapToResultOfSetToken (LinkedTreeMap map){
        return new ResultOfSetToken(
                (String)map.get("CallerCode"),
                (String)map.get("OrderID"),
                (Double)map.get("Status"),
                (String)map.get("CallbackURL"),
                (Double)map.get("CallbackType"),
                (String)map.get("RequestDateTime"),
                (String)map.get("ExpirationDateTime"));
    }

    /**
     * If the token or server address is null or empty, an error dialog is shown whose button
     * closes the activity, and no request is sent.
     */
    private void getIntentData(){
        tokenValue = "";
        tokenSignature = "" ;

        Intent tokenStr = getIntent();

        tokenValue = tokenStr.getStringExtra("tokenValue");

        // The token is checked before the signature and address are read, so an empty token leaves
        // those fields at their previous values.
        if (tokenValue == null || tokenValue.isEmpty()){
            showToast("مقدار توکن نمیتواند خالی باشد.");
            return;
        }
        tokenSignature = tokenStr.getStringExtra("tokenSignature");
        serverAddress = tokenStr.getStringExtra("serverAddress");

        if (serverAddress == null || serverAddress.isEmpty()){
            showToast("خطا در دریافت آدرس سرور های احراز هویت");
            return;
        }

        setnewToken(tokenValue, tokenSignature, serverAddress);

    }

    @Override
    protected void onCreate (Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_first_starter);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null)
            actionBar.hide();
        listSteps = findViewById(R.id.listSteps);
        firstButton= findViewById(R.id.firstButton);
        progressBar = findViewById(R.id.progressBar);
        loading = findViewById(R.id.loading);
        afterLoading = findViewById(R.id.afterLoading);

        // Clears cached capture files left by an earlier session. File.delete returns false rather
        // than throwing when the file is absent.
        try {
            File file = new File(getCacheDir(), "vid.mp4");
            file.delete();
        }catch (Exception e){}
        try {
            File file = new File(getCacheDir(), "pic.mp4");
            file.delete();
        }catch (Exception e){}


        // Starts the asynchronous request chain; the screen stays in its loading state until
        // setListStepsText runs.
        getIntentData();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Code 1 is the request code passed by requestPermission.
        switch (requestCode) {
            case 1: {
                // A single denied permission, or an empty result array from an interrupted
                // request, shows a dialog that leaves the screen open so the user can tap start
                // again.
                if ((grantResults.length > 0)) {
                    for (int i = 0; i < grantResults.length; i++) {
                        if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                            showToast("برای ادامه دسترسی های مورد نیاز باید اعطا گردد", false);
                            return;
                        }
                    }
                    permissionIsgaranted();
                } else {
                    showToast("برای ادامه دسترسی های مورد نیاز باید اعطا گردد", false);
                }
                break;
            }
        }
    }


    /**
     * Only asks for permissions here; the flow continues in onRequestPermissionsResult.
     */
    public void next(View view) {

        requestPermission();
    }

    /**
     * Picks the first enabled step in the order signature, selfie, video. The admittance flag
     * plays no part in choosing the activity.
     */
    private void permissionIsgaranted(){
        try {

            Bundle b = new Bundle();
            b.putBoolean("VideoPermission", resultOfProvider.getResult().isVideoPermission());
            b.putBoolean("SelfiePermission", resultOfProvider.getResult().isSelfiePermission());
            b.putBoolean("SignaturePermission", resultOfProvider.getResult().isSignaturePermission());

            Intent intent = null;
            if (resultOfProvider.getResult().isSignaturePermission()){
                intent = new Intent(this, LiveNessSignActivity.class );
            }
            else if (resultOfProvider.getResult().isSelfiePermission()){
                intent = new Intent(this, LiveNessEhrazActivity.class );
            }
            else if (resultOfProvider.getResult().isVideoPermission()){
                intent = new Intent(this, VideoCaptureActivity.class );
            }

            b.putString("token", tokenValue);
            b.putString("tokenSignature", tokenSignature);

            // Substitutes placeholders in the server's callback template; for example
            // "cb/{token}/{tokenSignature}" with token T1 and signature S1 becomes "cb/T1/S1". A
            // null signature leaves its placeholder as written.
            String cbUrl = resultOfSetToken.getCallbackURL().replace("{token}", tokenValue);
            if (this.tokenSignature != null)
                cbUrl = cbUrl.replace("{tokenSignature}", this.tokenSignature);
            b.putString("CallbackURL", cbUrl);

            // The launching intent's extras are copied first, so keys in b that share a name
            // replace them.
            intent.putExtras(getIntent());

            intent.putExtras(b);
            // Finishing before starting the next activity keeps this screen off the back stack, so
            // going back from the step does not return here.
            finish();
            startActivity(intent);


        } catch (Exception e) {
            e.printStackTrace();
            showToast("خطا در شروع مراحل احراز هویت");
        }
    }

    public void requestPermission() {
        ActivityCompat.requestPermissions(
                this,
                new String[]{
                        Manifest.permission.CAMERA,
                        Manifest.permission.INTERNET,
                        Manifest.permission.RECORD_AUDIO
                },
                1);
    }

    private void showToast(String msg) {
        showToast(msg, true);
    }

    /**
     * With isError true the dialog's button finishes the activity; otherwise the button only
     * dismisses the dialog.
     */
    private void showToast (String msg, boolean isError){
        if (isError)
            new AlertDialog.Builder(this)
                    .setMessage(msg)
                    .setPositiveButton("متوجه شدم", (dialog, which) -> {
                        finish();
                    })
                    .show();
        else
            new AlertDialog.Builder(this)
                    .setMessage(msg)
                    .setPositiveButton("متوجه شدم", null)
                    .show();
    }

    /**
     * Replaces the progress bar and loading text with the start button and the post-loading text.
     */
    public void setEnableStartButton (boolean enable){
        progressBar.setVisibility(View.GONE);
        firstButton.setVisibility(View.VISIBLE);
        loading.setVisibility(View.GONE);
        afterLoading.setVisibility(View.VISIBLE);
    }


    /**
     * Each enabled flag appends one numbered line, and step only advances when a line is added.
     * With only selfie and video enabled, the lines are numbered 1 and 2.
     */
    public void setListStepsText(ResultOfProvider resultOfProvider){
        String stepsL = "";
        int step = 1;
        if (resultOfProvider.getResult().isSignaturePermission()) {
            stepsL += "" + step + "- اخذ امضا \n";
            step++;
        }
        if (resultOfProvider.getResult().isSelfiePermission()) {
            stepsL += step + "- اخذ تصویر سلفی \n";
            step++;
        }
        if (resultOfProvider.getResult().isVideoPermission()) {
            stepsL += step + "- اخذ ویدیو سلفی \n";
            step++;
        }
        if (resultOfProvider.getResult().isAdmittancePermission())
            stepsL += step + "- اخذ ویدیو اقرار \n";
        listSteps.setText(stepsL);
        setEnableStartButton(true);
    }


    public void setnewToken(String tokenValue, String tokenSignature, String serverAddr) {
        App.TokenBase ekyc = App.getRetrofitInstance().create(App.TokenBase.class);
        // The full URL is built by concatenation and passed to the Retrofit method as a complete
        // address, with token and signature placed straight into the query string.
        Call<ResponseBody> call = ekyc.setToken(serverAddr+"/api/Inquiry/SetToken?tokenValue="+tokenValue+"&tokenSignature="+tokenSignature);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    final String jsonObject = response.body().string();
                    Gson gson = new Gson();
                    Result res = gson.fromJson(jsonObject, Result.class);
                    // A response code of 0 means success. Any other code carries an exception
                    // object whose ErrorMessage is shown in a dialog that closes the screen.
                    if (res.getRespnseCode() == 0) {
                        LinkedTreeMap mp = (LinkedTreeMap) res.getResult();
                        resultOfSetToken = LinkedTreeMapToResultOfSetToken(mp);
                        // Chains the second request only after the first succeeds, passing the
                        // caller code as the flow id.
                        getTokenData(resultOfSetToken.getCallerCode());
                    }
                    else{
                        LinkedTreeMap mp = (LinkedTreeMap) res.getException();
                        showToast((String)mp.get("ErrorMessage"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    String msg = "setnewToken/call.toString = " + call.toString() + "\n\n";
                    msg += "Throwable = " + e.getMessage() + "\n\n";
                    msg += "Throwable.getStackTrace = " + e.getStackTrace().toString() + "\n\n";
                    msg += "Throwable.getLocalizedMessage = " + e.getLocalizedMessage() + "\n\n";
                    Log.e("ekyc", msg);

                    showToast("خطا در ثبت درخواست جدید");
                }
            }

            // Called for transport failures such as no connection or a timeout, not for HTTP error
            // statuses.
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.e("ekyc", "call.toString() = " + call.toString());
                Log.e("ekyc", "Throwable = " + t.getMessage());
                Log.e("ekyc", "Throwable.getStackTrace() = " + t.getStackTrace().toString());
                String msg = "setnewToken//call.toString = " + call.toString() + "\n\n";
                msg += "Throwable = " + t.getMessage() + "\n\n";
                msg += "Throwable.getStackTrace = " + t.getStackTrace().toString() + "\n\n";
                msg += "Throwable.getLocalizedMessage = " + t.getLocalizedMessage() + "\n\n";
                Log.e("ekyc", msg);
                showToast("خطا شبکه در ثبت درخواست جدید");
            }
        });
    }

    public void getTokenData(String callerCode){
        App.TokenBase ekyc = App.getRetrofitInstance().create(App.TokenBase.class);
        // Uses the static serverAddress stored by getIntentData rather than a parameter.
        Call<ResponseBody> call = ekyc.getTokenProviderProperties(serverAddress+"/api/Inquiry/GetTokenProviderProperties?flowId=" + callerCode);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    final String jsonObject = response.body().string();
                    Gson gson = new Gson();

                    // Stored on the activity so that permissionIsgaranted can later read the same
                    // step flags.
                    resultOfProvider = gson.fromJson(jsonObject, ResultOfProvider.class);
                    // Reveals the start button, so the user can only begin once both requests have
                    // completed.
                    setListStepsText(resultOfProvider);
                } catch (Exception e) {
                    e.printStackTrace();
                    traceError(call, e, "خطا در دریافت اطلاعات درخواست", "getTokenData/");
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                traceError(call, t, "خطا شبکه در دریافت اطلاعات درخواست", "getTokenData//");
            }
        });
    }


    // Logs the failed call with the given prefix and shows the message to the user
    private void traceError(Call<ResponseBody> call, Throwable t, String toastMessage, String pre) {
        String msg = pre + "call.toString = " + call.toString() + "\n\n";
        msg += "Throwable = " + t.getMessage() + "\n\n";
        msg += "Throwable.getStackTrace = " + t.getStackTrace().toString() + "\n\n";
        msg += "Throwable.getLocalizedMessage = " + t.getLocalizedMessage() + "\n\n";
        Log.e("ekyc", msg);
        // Uses the error form of the dialog, so dismissing it finishes the activity.
        showToast(toastMessage);
    }

    /**
     * Closes this screen without starting any step.
     */
    public void cancel(View view) {
        finish();
    }
}
