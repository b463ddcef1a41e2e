/*
 * Runs a liveness capture screen: a camera recorder draws a preview into a GLSurfaceView, and a
 * tap on capture records a short muted clip. The middle frame of that clip is uploaded with the
 * session token. On success the screen either hands off to VideoCaptureActivity, or verifies the
 * token, wraps the result code and message in a JWT, asks the server to sign it and launches the
 * caller's activity with both. Preview setup and teardown go through onResume/onPause,
 * startCamera, stop and changecamera, which share cameraRecorder, sampleGLView, frameLayout and
 * the camerastarted flag. The progress dialog opened by startCapturing stays up through recording,
 * frame polling and upload, and failures in those steps dismiss it and rebuild the preview so the
 * user can retry.
 */
package net.obrevan.ekyc;

import camerarecorder.CameraFacing;
import camerarecorder.CameraRecorder;
import camerarecorder.CameraRecorderBuilder;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Base64;
import android.util.Base64OutputStream;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;

import io.jsonwebtoken.Jwts;
import io.jsonwebtoken.SignatureAlgorithm;
import io.jsonwebtoken.security.Keys;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import javax.crypto.SecretKey;

import net.obrevan.ekyc.ResponseUtils.Result;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONObject;

/**
 * Reads the 'lenz', 'token', 'CallbackURL' and 'VideoPermission' extras from the launching intent.
 * The server address and token value come from static fields of firstStarterActivity.
 */
public class LiveNessEhrazActivity extends  androidx.appcompat.app.AppCompatActivity {
    CameraRecorder cameraRecorder;
    GLSurfaceView sampleGLView;
    ProgressDialog dialog;
    DbHelper dbHelper;
    Bitmap capturedImage;
    /**
     * Loaded in onCreate from the 'trylimit' preference, falling back to 5; the retry loops below
     * use their own fixed limits.
     */
    int trylimit=5;
    /**
     * Polling timer created in stop; kept in a field so that finishPage and the tick that finds a
     * frame can cancel it.
     */
    CountDownTimer timer;
    /**
     * JWT built in signResultTosend, kept so the signing callback can forward the exact string it
     * sent as 'token'.
     */
    String tempToken;
    public SharedPreferences share;

    Button captureControl, firstButton;
    FrameLayout frameLayout;
    ImageView oval,changeCameraButton;
    VideoView videoView;
    TextView title, tryCount;
    boolean iscameraset = false;
    /**
     * Stored as the int facing value; only a match with CameraFacing.BACK.getFacing() selects the
     * back camera, and any other value builds a front-facing recorder.
     */
    int lensFacing = CameraFacing.FRONT.getFacing();
    private final int RecordVideoRequestCode=123;
    /**
     * Set by startCamera and cleared by stop, so startCapturing knows whether it must build a new
     * preview before recording.
     */
    private boolean camerastarted=false;
    Intent recivedIntent = null;
    /**
     * Per-method attempt counters for the self-retrying methods; each is reset to 0 after a
     * successful run.
     */
    int tryStartCapturing = 0, tryChangeCamera=0, tryStartCamera = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        androidx.appcompat.app.ActionBar mActionBar = getSupportActionBar();
        if (mActionBar != null) {
            mActionBar.hide();
        }
        setContentView(R.layout.activity_live_ness_ehraz);
        dialog= new ProgressDialog(this);

        recivedIntent = getIntent();
        // The caller may preselect the lens; without the extra the front camera is kept.
        lensFacing = recivedIntent.getIntExtra("lenz", lensFacing);

        captureControl = (Button) findViewById(R.id.captureControl);
        firstButton = (Button) findViewById(R.id.firstButton);
        oval = (ImageView) findViewById(R.id.oval);
        frameLayout = (FrameLayout) findViewById(R.id.wrap_view);
        videoView = (VideoView) findViewById(R.id.video_view);
        changeCameraButton = (ImageView) findViewById(R.id.changeCameraButton);

        share = this.getSharedPreferences("shared", Context.MODE_PRIVATE);
        // The preference file is private to the app, and a missing key yields 5.
        trylimit = share.getInt("trylimit", 5);
    }

    @Override
    protected void onPause() {
        // The preview is torn down on every pause and rebuilt in onResume, so the camera is not
        // held while the screen is hidden.
        if (cameraRecorder != null) {
            cameraRecorder.release();
        }
        cameraRecorder =null;
        ((FrameLayout) findViewById(R.id.wrap_view)).removeView(sampleGLView);
        sampleGLView = null;
        super.onPause();
    }

    @Override
    protected void onResume() {
        // openInformationDialog has an empty body, so resuming in effect only rebuilds the
        // preview.
        openInformationDialog();
        startCamera();
        super.onResume();
    }

    @Override
    protected void onStop() {
        // The dialog is nulled so the callbacks' null checks skip it after the screen stops;
        // startCapturing creates a new one.
        if(dialog!=null){
            dialog.cancel();
            dialog.dismiss();
            dialog=null;
        }
        super.onStop();
    }

    private void openInformationDialog() {
    }

    public void startCapturing(android.view.View v) {
        // Counts consecutive attempts; the catch block retries until the count reaches 5.
        tryStartCapturing++;
        try {
            dialog = new ProgressDialog(this);
            dialog.setMessage(getResources().getString(R.string.pleaseWait));
            dialog.setCancelable(false);
            dialog.show();

            // After stop or a failed start there is no recorder, so one is built before recording.
            if (!camerastarted)
                startCamera();

            // stop reads the clip back from this same cache path, so both must agree on it.
            cameraRecorder.startRecording(getCacheDir() + "/pic.mp4");
            // Fires once after one second, so each clip is roughly one second long before stop
            // ends it.
            new CountDownTimer(1000, 1000) {

                public void onTick(long millisUntilFinished) {

                }

                public void onFinish() {
                    stop();
                }

            }.start();

            tryStartCapturing = 0;
        }catch (Exception e){
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            // If every attempt throws, the count goes 1, 2, 3, 4 with a retry each time, and at 5
            // the error is only logged, giving five attempts in all. Each retry opens a fresh
            // dialog.
            if (tryStartCapturing < 5) {
                startCapturing(null);
            } else {
                Log.e("ekyc", "startCapturing/Throwable = " + e.getMessage());
            }
        }

    }

    public void cancel(View view) {
        stop();
        finishPage();
    }

    /**
     * Returns the incoming extras plus the bytes of capturedImage under SCAN_RESULT with
     * RESULT_OK.
     */
    public void okey(android.view.View view) {
        Intent returnIntent = new Intent();

        returnIntent.putExtras(this.getIntent());
        returnIntent.putExtra("SCAN_RESULT", MyUtils.bitmapToByte(capturedImage));
        setResult(RESULT_OK, returnIntent);
        finishPage();
    }

    /**
     * Cancelling the polling timer first keeps its ticks from reading the clip or uploading after
     * the activity has finished; any error from cancel is ignored.
     */
    private void finishPage() {
        try{
           if(timer!=null){
               timer.cancel();
           }
        }catch (Exception e){

        }
        finish();
    }

    /**
     * Stops recording, hides the preview and polls the recorded clip until a
     * frame from its middle can be extracted and sent to the server.
     */
    public void stop() {
        try {
            // The recorder is released and its view removed before the file is read, and
            // camerastarted is cleared so the next capture or error path builds a new preview.
            cameraRecorder.stopRecording();
            cameraRecorder.release();

            cameraRecorder =null;
            ((FrameLayout) findViewById(R.id.wrap_view)).removeView(sampleGLView);
            sampleGLView = null;
            frameLayout.setVisibility(android.view.View.GONE);
            camerastarted=false;

            final MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            // A one-element array lets the anonymous timer flip the flag, since captured locals
            // must be effectively final.
            final boolean[] imageTakeDone = {false};
            // Runs for up to six seconds with one-second ticks, so the clip is probed about once a
            // second until a frame is found.
            timer = new CountDownTimer(6000, 1000) {

                @Override
                public void onTick(long l) {
                    if (!imageTakeDone[0]) {
                        // Reading can fail while the file is not yet readable; such exceptions are
                        // swallowed and the next tick tries again.
                        try {
                            retriever.setDataSource(getCacheDir() + "/pic.mp4");
                            // Duration metadata is in milliseconds and getFrameAtTime takes
                            // microseconds, so a 1000 ms clip gives 1000 * 1000 / 2 = 500000 µs,
                            // the midpoint.
                            Bitmap bitmap = retriever.getFrameAtTime((1000 * (Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION))) / 2));
                            if (bitmap != null) {
                                if (dialog != null && dialog.isShowing()) {
                                    if (!imageTakeDone[0]) {
                                        dialog.dismiss();
                                    }
                                }
                                // Set before uploading so that any later tick skips the work, even
                                // if the cancel below came too late.
                                imageTakeDone[0] =true;

                                sendToServer(bitmap);
                                // Cancelling also prevents onFinish, so the camera is not
                                // restarted while the upload is in flight.
                                timer.cancel();
                            }
                        } catch (Exception e) {

                        }
                    }
                }

                @Override
                public void onFinish() {
                    // No frame within six seconds: the dialog is closed and the preview rebuilt,
                    // but only if the dialog is still showing.
                    if (dialog != null && dialog.isShowing()) {
                        if (!imageTakeDone[0]) {
                            dialog.dismiss();
                            startCamera();
                        }
                    }
                }
            };
            timer.start();
        } catch (Exception e) {
            // Any failure while stopping restores the preview for another try, but only when a
            // dialog is still up.
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
                startCamera();
            }
            String bugReportHeader ="";
            bugReportHeader +="stop/Throwable = "+e.getMessage()+"\n\n";
            bugReportHeader +="Throwable.getStackTrace = "+e.getStackTrace().toString()+"\n\n";
            bugReportHeader +="Throwable.getLocalizedMessage = "+e.getLocalizedMessage()+"\n\n";
            Log.e("ekyc" , bugReportHeader);
        }
    }

    /**
     * Builds a new GLSurfaceView and recorder for 600x800 capture and video, muted and without
     * filters, and makes the container visible again after stop hid it.
     */
    public void startCamera() {
        tryStartCamera++;
        try {
            sampleGLView = new GLSurfaceView(getApplicationContext());

            frameLayout = (FrameLayout) findViewById(R.id.wrap_view);
            frameLayout.setVisibility(android.view.View.VISIBLE);
            frameLayout.addView(sampleGLView);

            cameraRecorder = new CameraRecorderBuilder(this, sampleGLView)
                    .lensFacing(lensFacing == CameraFacing.BACK.getFacing() ? CameraFacing.BACK : CameraFacing.FRONT)
                    .cameraSize(600, 800)
                    .mute(true)
                    .recordNoFilter(true)
                    .videoSize(600, 800)
                    .build();
            camerastarted=true;
            tryStartCamera = 0;
        }catch (Exception e){
            // Up to five attempts in total, as in startCapturing; after that the method gives up
            // silently.
            if (tryStartCamera < 5) {
                startCamera();
            }
        }
    }

    /**
     * Flips the lens and rebuilds the recorder and view. For example BACK becomes FRONT, and any
     * non-BACK value becomes BACK.
     */
    public void changecamera(android.view.View view) {
        tryChangeCamera++;
        try {
            if (cameraRecorder != null) {
                cameraRecorder.release();
                cameraRecorder = null;
            }
            // Clears every child, not only sampleGLView, so no stale preview surface remains in
            // the container.
            frameLayout.removeAllViews();
            sampleGLView = null;

            if (lensFacing == CameraFacing.BACK.getFacing()) {
                lensFacing = CameraFacing.FRONT.getFacing();
            } else {
                lensFacing = CameraFacing.BACK.getFacing();
            }
            sampleGLView = new GLSurfaceView(getApplicationContext());
            frameLayout.addView(sampleGLView);
            cameraRecorder = new CameraRecorderBuilder(this, sampleGLView)
                    .lensFacing(lensFacing == CameraFacing.BACK.getFacing() ? CameraFacing.BACK : CameraFacing.FRONT)
                    .cameraSize(600, 800)
                    .mute(true)
                    .recordNoFilter(true)
                    .videoSize(600, 800)
                    .build();
            tryChangeCamera=0;
        }catch (Exception e){
            // The limit here is 6, so up to six attempts are made before giving up silently.
            if (tryChangeCamera < 6) {
                changecamera(null);
            }
        }
    }

    /**
     * Uploads the frame as a multipart part named ProbImage and routes on the server's response
     * code: 0 continues the flow, 1 and 2 show the server's message and restart the preview.
     */
    private void sendToServer(Bitmap bitmap){
        App.TokenBase api = App.getRetrofitInstance().create(App.TokenBase.class);

        // create RequestBody instance from the bitmap bytes
        RequestBody requestBody = RequestBody.create(MediaType.parse("media/*"), MyUtils.bitmapToByte(bitmap));

        // MultipartBody.Part is used to send also the actual file name
        MultipartBody.Part body = MultipartBody.Part.createFormData("ProbImage", "ProbImage", requestBody);

        // The token and a FaceThreshold of -1 go in the query string; only the image goes in the
        // body.
        retrofit2.Call<ResponseBody> theCallBack = api.SendProbImageByToken
                (
                        firstStarterActivity.serverAddress+"/api/Inquiry/SendProbImageByToken?tokenValue="+
                                firstStarterActivity.tokenValue+"&FaceThreshold=-1",
                        body);
        theCallBack.enqueue(new retrofit2.Callback<ResponseBody>() {
            @Override
            public void onResponse(retrofit2.Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                try {
                    // A null body or unparsable JSON throws here and lands in the outer catch,
                    // which shows an error and restarts the preview.
                    String jjsonresult = response.body().string();
                    Result result = new Gson().fromJson(jjsonresult, Result.class);
                    if (result.getRespnseCode() == 0) {
                        try {
                            // With the VideoPermission extra set, the flow continues in
                            // VideoCaptureActivity with the same extras; otherwise the result is
                            // verified and signed here.
                            if(recivedIntent.getBooleanExtra("VideoPermission",false)==true)
                            {
                                Intent svo = new Intent(LiveNessEhrazActivity.this, VideoCaptureActivity.class);
                                svo.putExtras(getIntent());
                                // finishPage also cancels any polling timer before the next screen
                                // starts.
                                finishPage();
                                startActivity(svo);
                            }else{
                                createResultAndsend();
                            }
                        }catch (Exception e0){
                            if(dialog!=null && dialog.isShowing()){
                                dialog.dismiss();
                            }
                            showToast(e0.getMessage());
                            startCamera();
                        }
                    } else if (result.getRespnseCode() == 1) {
                        if(dialog!=null && dialog.isShowing()){
                            dialog.dismiss();
                        }
                        // The cast relies on Gson having parsed the untyped exception field into a
                        // LinkedTreeMap with an ErrorMessage entry; a missing entry throws into
                        // the outer catch.
                        LinkedTreeMap<String, Object> exception = (LinkedTreeMap<String, Object>) result.getException();
                        String ErrorMessage = exception.get("ErrorMessage").toString();
                        showToast(ErrorMessage);
                        startCamera();
                    } else if (result.getRespnseCode() == 2) {
                        if(dialog!=null && dialog.isShowing()){
                            dialog.dismiss();
                        }
                        String message = result.getRespnseMessage();
                        showToast(message);
                        startCamera();
                    }
                }catch (Exception e){

                    // Parsing or handling errors close the dialog, log the call and the throwable,
                    // show a fixed message and rebuild the preview.
                    if(dialog!=null && dialog.isShowing()){
                        dialog.dismiss();
                    }

                    e.printStackTrace();
                    String bugReportHeader ="";
                    bugReportHeader +="ehraz/sendToServer/call.toString = "+call.toString()+"\n\n";
                    bugReportHeader +="Throwable = "+e.getMessage()+"\n\n";
                    bugReportHeader +="Throwable.getStackTrace = "+e.getStackTrace().toString()+"\n\n";
                    bugReportHeader +="Throwable.getLocalizedMessage = "+e.getLocalizedMessage()+"\n\n";
                    Log.e("ekyc" , bugReportHeader);
                    showToast("خطا در دریافت اطلاعات درخواست");
                    startCamera();
                }
            }

            @Override
            public void onFailure(retrofit2.Call<ResponseBody> call, Throwable throwable) {
                // Network failure gets the same treatment, with its own fixed message.
                if(dialog!=null && dialog.isShowing()){
                    dialog.dismiss();
                }
                String bugReportHeader ="";
                bugReportHeader +="ehraz/sendToServer//call.toString = "+call.toString()+"\n\n";
                bugReportHeader +="Throwable = "+throwable.getMessage()+"\n\n";
                bugReportHeader +="Throwable.getStackTrace = "+throwable.getStackTrace().toString()+"\n\n";
                bugReportHeader +="Throwable.getLocalizedMessage = "+throwable.getLocalizedMessage()+"\n\n";
                Log.e("ekyc" , bugReportHeader);
                showToast("خطا شبکه در دریافت اطلاعات درخواست");
                startCamera();
            }



        });

    }
    /**
     * Compresses the bitmap as PNG straight into a Base64 encoder; PNG is lossless, so the quality
     * of 100 has no effect. Base64.DEFAULT breaks lines in the output.
     */
    public ByteArrayOutputStream bitmapToBase64(Bitmap put_Bitmap) {
        ByteArrayOutputStream outF = new ByteArrayOutputStream();
        Base64OutputStream encodeStr = new Base64OutputStream(outF, Base64.DEFAULT);
        put_Bitmap.compress(Bitmap.CompressFormat.PNG, 100, encodeStr);
        try {
            encodeStr.flush();
            outF.flush();
            // Closing the encoder writes its last partial block and padding, so the returned bytes
            // are complete only after this; IO errors are ignored.
            encodeStr.close();
            outF.close();
        } catch (IOException e) {
        }

        return outF;
    }
    /**
     * Asks the server to verify the session token and passes its code and message on for signing.
     */
    private void createResultAndsend(){
        App.TokenBase api = App.getRetrofitInstance().create(App.TokenBase.class);

        retrofit2.Call<ResponseBody> theCallBack = api.VerifyToken(firstStarterActivity.serverAddress+"/api/Inquiry/VerifyToken?tokenValue="+
                firstStarterActivity.tokenValue);
        theCallBack.enqueue(new retrofit2.Callback<ResponseBody>() {
            @Override
            public void onResponse(retrofit2.Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                try {
                    //read response json string
                    String jjsonresult = response.body().string();
                    //parse result info
                    Result result = new Gson().fromJson(jjsonresult, Result.class);
                    int respnseCode = result.getRespnseCode();
                    String respnseMessage = result.getRespnseMessage();
                    // The raw code and message are passed on whatever their value;
                    // signResultTosend does not filter them.
                    signResultTosend(respnseCode , respnseMessage);
                } catch (Exception e) {
                    e.printStackTrace();

                    String bugReportHeader ="";
                    bugReportHeader +="createResultAndsend/call.toString = "+call.toString()+"\n\n";
                    bugReportHeader +="Throwable = "+e.getMessage()+"\n\n";
                    bugReportHeader +="Throwable.getStackTrace = "+e.getStackTrace().toString()+"\n\n";
                    bugReportHeader +="Throwable.getLocalizedMessage = "+e.getLocalizedMessage()+"\n\n";
                    Log.e("ekyc" , bugReportHeader);

                    // Unlike the upload step, failures here and below only log and show a message;
                    // the preview is not rebuilt.
                    showToast("خطا در دریافت اطلاعات درخواست");
                }
            }

            @Override
            public void onFailure(retrofit2.Call<ResponseBody> call, Throwable throwable) {

                String bugReportHeader ="";
                bugReportHeader +="createResultAndsend//call.toString = "+call.toString()+"\n\n";
                bugReportHeader +="Throwable = "+throwable.getMessage()+"\n\n";
                bugReportHeader +="Throwable.getStackTrace = "+throwable.getStackTrace().toString()+"\n\n";
                bugReportHeader +="Throwable.getLocalizedMessage = "+throwable.getLocalizedMessage()+"\n\n";
                Log.e("ekyc" , bugReportHeader);

                showToast("خطا شبکه در دریافت اطلاعات درخواست");
            }


        });
    }

    /**
     * Shows a modal alert with a single dismiss button rather than a toast.
     */
    private void showToast(String msg){
        new AlertDialog.Builder(LiveNessEhrazActivity.this)
                .setMessage(msg)
                .setPositiveButton("متوجه شدم", null)
                .show();
    }

    /**
     * Builds a JSON payload, signs it as a JWT with an HS256 key generated on each call, sends it
     * to the SignData endpoint and, on code 0, opens the caller's activity with the token and the
     * server's signature.
     */
    private void signResultTosend(int resultCode, String resultMessage){
        SecretKey secretKey = Keys.secretKeyFor(SignatureAlgorithm.HS256);
        // JSONObject.quote escapes and quotes the strings, while the code goes in unquoted. Token
        // "abc", code 0 and message "ok" give {"token":"abc","resultCode":
        // 0,"resultMessage":"ok"}.
        String jsonString = "{\"token\":"+JSONObject.quote(getIntent().getStringExtra("token"))+"," +
                "\"resultCode\"" +
                ": "+resultCode+"," +
                "\"resultMessage\":" +
                JSONObject.quote(resultMessage)+"}";
        tempToken =
                Jwts.builder().setPayload(jsonString).signWith(secretKey).compact();

        App.TokenBase api = App.getRetrofitInstance().create(App.TokenBase.class);

        // The compact JWT goes in the query string as dataToSign.
        retrofit2.Call<ResponseBody> theCallBack =api.GenerateTempToken(firstStarterActivity.serverAddress+"/api/home/SignData?dataToSign="+tempToken);
        theCallBack.enqueue(new retrofit2.Callback<ResponseBody>() {
            @Override
            public void onResponse(retrofit2.Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                try {
                    //read response json string
                    String jjsonresult = response.body().string();
                    //parse result info
                    Result result = new Gson().fromJson(jjsonresult, Result.class);
                    int respnseCode = result.getRespnseCode();

                    if (respnseCode == 0) {
                        try{
                            String CallBackURL = getIntent().getStringExtra("CallbackURL");
                            // Takes the text between ";action=" and ";category=" as a class name.
                            // For "...;action=a.b.Main;category=..." that is "a.b.Main". Without
                            // ";action=" the index throws, and the catch below shows the message.
                            String callActivityClassname =CallBackURL.split(";action=")[1].split(";category=")[0];

                            Intent intent = new Intent(LiveNessEhrazActivity.this, Class.forName(callActivityClassname));
                            intent.addCategory(Intent.CATEGORY_DEFAULT);
                            intent.addCategory(Intent.CATEGORY_BROWSABLE);
                            intent.putExtra("token",tempToken);
                            // The server's result is cast to String and sent alongside the exact
                            // token it signed.
                            intent.putExtra("tokenSignature",(String) result.getResult());
                            finish();
                            startActivity(intent);

                        }catch (Exception ex){
                            showToast(ex.getMessage());
                        }
                    } else {
                        // Any non-zero code shows the exception object's string form instead of a
                        // parsed message.
                        showToast(result.getException().toString());
                    }
                } catch (Exception e) {
                    e.printStackTrace();

                    String bugReportHeader ="";
                    bugReportHeader +="signResultTosend/call.toString = "+call.toString()+"\n\n";
                    bugReportHeader +="Throwable = "+e.getMessage()+"\n\n";
                    bugReportHeader +="Throwable.getStackTrace = "+e.getStackTrace().toString()+"\n\n";
                    bugReportHeader +="Throwable.getLocalizedMessage = "+e.getLocalizedMessage()+"\n\n";
                    Log.e("ekyc" , bugReportHeader);

                    showToast("خطا در دریافت اطلاعات درخواست");
                }
            }

            @Override
            public void onFailure(retrofit2.Call<ResponseBody> call, Throwable throwable) {

                String bugReportHeader ="";
                bugReportHeader +="signResultTosend//call.toString = "+call.toString()+"\n\n";
                bugReportHeader +="Throwable = "+throwable.getMessage()+"\n\n";
                bugReportHeader +="Throwable.getStackTrace = "+throwable.getStackTrace().toString()+"\n\n";
                bugReportHeader +="Throwable.getLocalizedMessage = "+throwable.getLocalizedMessage()+"\n\n";
                Log.e("ekyc" , bugReportHeader);

                showToast("خطا شبکه در دریافت اطلاعات درخواست");
            }


        });

    }
}
