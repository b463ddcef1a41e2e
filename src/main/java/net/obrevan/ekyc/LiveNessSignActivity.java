/*
 * Drives the signature step: the user supplies a signature image, either photographed through
 * LiveNessScanImageActivity or drawn in LiveNessDoSignActivity, and both return it as SCAN_RESULT
 * bytes. next uploads the image to the SaveSignature endpoint and, on success, moves on to the
 * selfie or video step when the matching permission extra is set. Otherwise createResultAndsend
 * verifies the session token, and signResultTosend wraps the outcome in a JWT, has the server sign
 * it, and launches the activity named in the CallbackURL extra with both. All requests run
 * asynchronously through Retrofit callbacks, and buttonIsClicked keeps next from overlapping
 * itself.
 */
package net.obrevan.ekyc;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;

import io.jsonwebtoken.Jwts;
import io.jsonwebtoken.SignatureAlgorithm;
import io.jsonwebtoken.security.Keys;

import javax.crypto.SecretKey;

import net.obrevan.ekyc.ResponseUtils.Result;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LiveNessSignActivity  extends AppCompatActivity {
    /**
     * Written by signResultTosend before its request and read in that request's callback, where it
     * is passed on as the "token" extra.
     */
    String tempToken ;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        setContentView(R.layout.activity_live_ness_sign);

        imageView = findViewById(R.id.sign);
        process = findViewById(R.id.process);
    }
    ImageView imageView,process;
    byte[] signImage;
    /**
     * isSignOk becomes true on any successful result. buttonIsClicked is true while an upload is
     * pending.
     */
    boolean isSignOk=false,buttonIsClicked=false;

    public void cancel(View v){
        finish();
    }
    public void takePhoto(View v){
        Intent intent=new Intent(this,LiveNessScanImageActivity.class);
        intent.putExtras(getIntent());
        intent.putExtra("from","sign");
        startActivityForResult(intent,602);
    }
    /**
     * Uses request code 601, but onActivityResult ignores the code, so this method and takePhoto
     * both fill the same signImage.
     */
    public void doSighn(View v){
        Intent intent=new Intent(this,LiveNessDoSignActivity.class);
        intent.putExtras(getIntent());
        startActivityForResult(intent,601);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled, and data must carry SCAN_RESULT, as both launched screens put
        // it there.
        if(resultCode==RESULT_OK) {
            byte[] byteArray = data.getByteArrayExtra("SCAN_RESULT");
            signImage=byteArray;
            Bitmap bitmap = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);
            imageView.setImageBitmap(bitmap);
            // Moves the progress indicator image on to its next step.
            process.setImageDrawable(getDrawable(R.drawable.n4of10));
            isSignOk=true;
        }
    }
    public void next(View v){
        // Drops repeat taps while a request is pending; every exit path below resets the flag.
        if(buttonIsClicked)return;
        buttonIsClicked=true;
        if(!isSignOk){
            Snackbar.make(this, v,getResources().getString(R.string.checkSignPhoto), Snackbar.LENGTH_LONG).setBackgroundTint(Color.DKGRAY)
                    .setTextColor(getResources().getColor(R.color.alert_danger)).show();
            // Reset so the user can tap again after supplying a signature.
            buttonIsClicked=false;
            return;
        }
        App.TokenBase service = App.getRetrofitInstance().create(App.TokenBase.class);

        // The form field is "Signature" with file name "signImage", and the raw image bytes form
        // the part body.
        MultipartBody.Part part  = MultipartBody.Part.createFormData("Signature","signImage",

                RequestBody.create(MediaType.parse("media/*"), signImage));

        // Server address and session token come from static fields of firstStarterActivity, and
        // the token goes in the query string.
        Call<ResponseBody> call = service.SaveSignature(firstStarterActivity.serverAddress+ "/api/Inquiry/SaveSignature?tokenValue=" + firstStarterActivity.tokenValue,part);

        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Reset first so the button works again however the response is handled.
                buttonIsClicked=false;
                try {
                    // In Retrofit a non-2xx response has a null body, so this read throws and the
                    // catch below shows the error.
                    String web_responce = response.body().string();

                    Result responce = new Gson().fromJson(web_responce, Result.class);
                    // A nonzero code means the server rejected the signature; its message is shown
                    // and the flow stops here.
                    if(responce.getRespnseCode()!=0) {
                        showToast(responce.getRespnseMessage());
                        return;
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    String text = "sign/next/call.toString = " + call.toString() + "\n\n";
                    text += "Throwable = " + e.getMessage() + "\n\n";
                    text += "Throwable.getStackTrace = " + e.getStackTrace().toString() + "\n\n";
                    text += "Throwable.getLocalizedMessage = " + e.getLocalizedMessage() + "\n\n";

                    Log.e("ekyc", text);
                    showToast("خطا در دریافت اطلاعات درخواست");
                    return;

                }
                try {
                    // Selfie takes priority over video. Only when neither extra is true does the
                    // flow finish here and report back to the caller.
                    if (getIntent().getBooleanExtra("SelfiePermission", false)) {
                        Intent intent = new Intent(LiveNessSignActivity.this, LiveNessEhrazActivity.class);
                        intent.putExtras(getIntent());
                        // finish comes first so this screen is not left on the back stack under
                        // the next one.
                        finish();
                        startActivity(intent);
                    } else if (getIntent().getBooleanExtra("VideoPermission", false)) {
                        Intent intent = new Intent(LiveNessSignActivity.this, VideoCaptureActivity.class);
                        intent.putExtras(getIntent());
                        finish();
                        startActivity(intent);
                    }else {
                        createResultAndsend();
                    }
                }catch (Exception e){}
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Reset so the user can try again after a network failure.
                buttonIsClicked=false;
                String text = "sign/next//call.toString = " + call.toString() + "\n\n";
                text += "Throwable = " + t.getMessage() + "\n\n";
                text += "Throwable.getStackTrace = " + t.getStackTrace().toString() + "\n\n";
                text += "Throwable.getLocalizedMessage = " + t.getLocalizedMessage() + "\n\n";

                Log.e("ekyc", text);
                showToast("خطا شبکه در دریافت اطلاعات درخواست");
            }
        });
    }
    /**
     * Called only from createResultAndsend with the server's verification code and message, and it
     * ends the flow by opening the callback activity.
     */
    private void signResultTosend(int resultCode,String resultMessage){
                        // A new random HS256 key is made on each call and is kept only for this
                        // JWT.
                        SecretKey secretKey = Keys.secretKeyFor(SignatureAlgorithm.HS256);
                        // For code 0 and message OK the payload reads {"token":"<token
                        // extra>","resultCode": 0,"resultMessage":"OK"}. Only the message goes
                        // through JSONObject.quote, which adds the quotes and escapes special
                        // characters.
                        String data="{" +
                               "\"token\":\""+getIntent().getStringExtra("token")+"\"," +
                                "\"resultCode\": "+ resultCode +"," +
                                "\"resultMessage\":"+JSONObject.quote(resultMessage)+"}";
                        // compact yields header.payload.signature, and the result is stored in
                        // tempToken before the request so the callback can use it.
                        tempToken = Jwts.builder().setPayload(data

                        ).signWith(secretKey).compact();

                        App.TokenBase tokenBase = App.getRetrofitInstance().create(App.TokenBase.class);
        // The JWT travels as the dataToSign query parameter, and a code-0 response carries the
        // server's signature as its result.
        Call<ResponseBody> call = tokenBase.GenerateTempToken(firstStarterActivity.serverAddress +"/api/home/SignData?dataToSign="+tempToken);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    String web_responce = response.body().string();

                    Result responce = new Gson().fromJson(web_responce, Result.class);
                    // Only code 0 navigates to the callback; any other code shows the server's
                    // exception text.
                    if(responce.getRespnseCode()==0){
                        try {
                            // the callback extra carries the target activity class between ";action=" and ";category="
                            String actionCallback=getIntent().getStringExtra("CallbackURL");
                            // For a value such as "x;action=a.b.C;category=y", the first split
                            // leaves "a.b.C;category=y" at index 1 and the second split keeps
                            // "a.b.C". Without ";action=" there is no index 1, and the catch shows
                            // the exception message.
                            String[] actionParts=actionCallback.split(";action=");
                            actionParts=actionParts[1].split(";category=");
                            actionCallback=actionParts[0];
                            // The action text is used as a fully qualified class name that must be
                            // loadable in this app.
                            Class c = Class.forName(actionCallback);
                            Intent intentResult = new Intent(LiveNessSignActivity.this,c);
                            intentResult.addCategory(Intent.CATEGORY_DEFAULT);
                            intentResult.addCategory(Intent.CATEGORY_BROWSABLE);
                            intentResult.putExtra("token",tempToken);
                            // The server's result is expected to be a String; any other type
                            // throws and is shown by the catch.
                            intentResult.putExtra("tokenSignature",(String)responce.getResult());
                            finish();
                            startActivity(intentResult);
                        }catch (Exception e){
                            showToast(e.getMessage());
                        }

                    }else
                        showToast(responce.getException().toString());


                }catch (Exception e){
                    e.printStackTrace();
                    String text = "sign/signResultTosend/call.toString = " + call.toString() + "\n\n";
                    text += "Throwable = " + e.getMessage() + "\n\n";
                    text += "Throwable.getStackTrace = " + e.getStackTrace().toString() + "\n\n";
                    text += "Throwable.getLocalizedMessage = " + e.getLocalizedMessage() + "\n\n";

                    Log.e("ekyc", text);
                    showToast("خطا در دریافت اطلاعات درخواست");
                            }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                String text = "sign/signResultTosend//call.toString = " + call.toString() + "\n\n";
                text += "Throwable = " + t.getMessage() + "\n\n";
                text += "Throwable.getStackTrace = " + t.getStackTrace().toString() + "\n\n";
                text += "Throwable.getLocalizedMessage = " + t.getLocalizedMessage() + "\n\n";

                Log.e("ekyc", text);
                showToast("خطا شبکه در دریافت اطلاعات درخواست");
            }
        });
    }
    /**
     * Asks the server to verify the session token and passes its code and message on to
     * signResultTosend whatever the code, so the callback screen learns of failures too.
     */
    private void createResultAndsend(){

        retrofit2.Call<ResponseBody> call = App.getRetrofitInstance().create(App.TokenBase.class).VerifyToken(firstStarterActivity.serverAddress + "/api/Inquiry/VerifyToken?tokenValue=" + firstStarterActivity.tokenValue);

       call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(retrofit2.Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    String web_responce = response.body().string();

                    Result responce = new Gson().fromJson(web_responce, Result.class);

                    signResultTosend(responce.getRespnseCode(),responce.getRespnseMessage());
                }catch (Exception e){
                    e.printStackTrace();
                    String text = "createResultAndsend/call.toString = " + call.toString() + "\n\n";
                    text += "Throwable = " + e.getMessage() + "\n\n";
                    text += "Throwable.getStackTrace = " + e.getStackTrace().toString() + "\n\n";
                    text += "Throwable.getLocalizedMessage = " + e.getLocalizedMessage() + "\n\n";

                    Log.e("ekyc", text);
                    showToast("خطا در دریافت اطلاعات درخواست");
                }
            }

            @Override
            public void onFailure(retrofit2.Call<ResponseBody> call, Throwable t) {
                String text = "createResultAndsend//call.toString = " + call.toString() + "\n\n";
                text += "Throwable = " + t.getMessage() + "\n\n";
                text += "Throwable.getStackTrace = " + t.getStackTrace().toString() + "\n\n";
                text += "Throwable.getLocalizedMessage = " + t.getLocalizedMessage() + "\n\n";

                Log.e("ekyc", text);
                showToast("خطا شبکه در دریافت اطلاعات درخواست");
            }
        });

    }

    /**
     * Shows an error Snackbar anchored to the signature image view, so it works from any callback
     * once the layout is set.
     */
    private void showToast(String text) {
        Snackbar.make(imageView, text, Snackbar.LENGTH_LONG).setBackgroundTint(Color.DKGRAY).setTextColor(getResources().getColor(R.color.alert_danger)).show();

        new CountDownTimer(2000, 2000) {

            public void onTick(long millisUntilFinished) {

            }

            public void onFinish() {

            }
        }.start();
    }


}
