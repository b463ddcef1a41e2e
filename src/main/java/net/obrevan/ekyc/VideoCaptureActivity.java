/*
 * Runs the video capture step of the identity check: it previews a camera on an OpenGL surface,
 * fetches a random phrase for the user to read aloud, records up to 20 seconds to vid.mp4 in the
 * cache directory, then plays the clip back. On confirmation the clip is uploaded with the phrase
 * and the token, the token is verified, and the outcome is wrapped in a JWT payload that the
 * server signs. The activity then finishes and starts the activity named in the caller's
 * CallbackURL extra, passing the token and signature. The tag on the capture button, "start" or
 * "stop", chooses whether a tap begins or ends a take, and the static activity flag keeps late
 * timer callbacks from recording or showing dialogs once the screen is stopped.
 */
package net.obrevan.ekyc;

import androidx.core.content.ContextCompat;
import camerarecorder.CameraFacing;
import camerarecorder.CameraRecorder;
import camerarecorder.CameraRecorderBuilder;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;

import io.jsonwebtoken.Jwts;
import io.jsonwebtoken.SignatureAlgorithm;
import io.jsonwebtoken.security.Keys;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;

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

/**
 * The screen's state lives in fields shared by timer callbacks and network callbacks, which all
 * run on the main thread, so each step reads and resets the same views, recorder and dialog.
 */
public class VideoCaptureActivity extends AppCompatActivity {

    private static final int UPDATE_TIMER_COUNTER = 1;
    TextView timer;
    TextView counterShow;
    ImageView recording;
    TextView forSay;
    Button okeyButton;
    Button captureControl;
    FrameLayout frameLayout;
    ProgressDialog dialog;
    VideoView videoView;
    ImageView oval;
    MediaController mediaController;
    /**
     * Set in onStart and cleared in onStop; startCapturing and stop read it, so a countdown that
     * ends after the screen is hidden neither starts recording nor shows a dialog.
     */
    static boolean ActivityIsActive;
    /**
     * cunter30 holds the 20-second recording timer; counter holds whichever short timer is
     * current, either the 3-second pre-roll or the 1-second playback delay, so onStop can cancel
     * both.
     */
    CountDownTimer cunter30 = null, counter;
    SharedPreferences share;
    CameraRecorder cameraRecorder;
    GLSurfaceView sampleGLView;
    /**
     * Holds the phrase shown to the user; okey sends it in the upload URL, so it has to match the
     * phrase that was on screen during the take.
     */
    String textForSay = "";
    String tempToken;

    /**
     * Starts on the front camera; changecamera flips it between the two facings and every recorder
     * build reads it.
     */
    int lensFacing = CameraFacing.FRONT.getFacing();
    private ArrayList<String> listText;
    boolean okeyToSend = false;
    private static final int CAPTURE_MEDIA = 368;
    /**
     * Passed with the permission request so onRequestPermissionsResult can tell its own result
     * from others.
     */
    private final int RecordVideoRequestCode = 123;

    /**
     * Only RECORD_AUDIO is requested here; the result arrives asynchronously in
     * onRequestPermissionsResult.
     */
    private void checkPermission() {
        String[] permissions = {Manifest.permission.RECORD_AUDIO};
        ActivityCompat.requestPermissions(this, permissions, RecordVideoRequestCode);
    }

    /**
     * Second network step after a successful upload: it checks the token with the server and
     * forwards the returned code and message to signResultTosend. The progress dialog opened in
     * okey stays up until that later step or an error here dismisses it.
     */
    private void createResultAndsend() {
        App.getRetrofitInstance().create(App.TokenBase.class).VerifyToken(firstStarterActivity.serverAddress + "/api/Inquiry/VerifyToken?tokenValue=" + firstStarterActivity.tokenValue).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {

                    // A null body, for example on an HTTP error status, throws here and lands in
                    // the catch, which logs and shows an error snackbar.
                    String serverResponse = response.body().string();
                    Result result = new Gson().fromJson(serverResponse, Result.class);

                    // The result is forwarded whatever its code, so a failed verification is still
                    // signed and reported back to the caller.
                    signResultTosend(result.getRespnseCode(), result.getRespnseMessage());

                } catch (Exception e) {
                    e.printStackTrace();
                    if (dialog != null && dialog.isShowing())
                        dialog.dismiss();
                    String info = "";
                    info += "video/createResultAndsend" + "call.toString = " + call.toString() + "\n\n";
                    info += "Throwable = " + e.getMessage() + "\n\n";
                    info += "Throwable.getStackTrace = " + e.getStackTrace().toString() + "\n\n";
                    info += "Throwable.getLocalizedMessage = " + e.getLocalizedMessage() + "\n\n";
                    Log.e("ekyc", info);
                    showToast("خطا در دریافت اطلاعات درخواست");
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (dialog != null && dialog.isShowing())
                    dialog.dismiss();
                String info = "";
                info += "video/createResultAndsend" + "//" + "call.toString = " + call.toString() + "\n\n";
                info += "Throwable = " + t.getMessage() + "\n\n";
                info += "Throwable.getStackTrace = " + t.getStackTrace().toString() + "\n\n";
                info += "Throwable.getLocalizedMessage = " + t.getLocalizedMessage() + "\n\n";
                Log.e("ekyc", info);
                showToast("خطا شبکه در دریافت اطلاعات درخواست");
            }
        });
    }

    /**
     * Puts the screen back in its pre-recording state: preview visible, playback hidden, timer at
     * zero, and the button labelled and tagged "start", so the next tap on it begins a new take.
     */
    private void refreshUi() {
        counterShow.setText("");
        recording.setVisibility(View.GONE);
        forSay.setText("");
        timer.setText("00:00/00:20");
        captureControl.setText(getResources().getString(R.string.start));
        // cap reads this tag to choose between starting and stopping; resetting it here is what
        // lets a finished take be retried.
        captureControl.setTag("start");
        frameLayout.setVisibility(View.VISIBLE);
        oval.setVisibility(View.VISIBLE);
        videoView.setVisibility(View.GONE);
    }

    /**
     * Shows the message for a long duration in a dark grey Snackbar anchored on the preview frame,
     * with the text in the danger colour.
     */
    private void showToast(String message) {
        Snackbar sn = Snackbar.make(frameLayout, message, Snackbar.LENGTH_LONG);
        sn.setBackgroundTint(Color.DKGRAY).setTextColor(getResources().getColor(R.color.alert_danger)).show();
    }

    /**
     * Goes fullscreen without an action bar, asks for microphone access if it is missing, binds
     * the views, then builds the camera before refreshUi. refreshUi needs the views bound, and
     * startCamera needs frameLayout and the other views it touches.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        ActionBar ab = getSupportActionBar();
        if (ab != null) ab.hide();

        setContentView(R.layout.activity_video_capture);
        // The request is not awaited; the camera is started at once either way.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED)
            checkPermission();

        dialog = new ProgressDialog(this);

        counterShow = findViewById(R.id.counter);
        recording = findViewById(R.id.recording);
        forSay = findViewById(R.id.forSay);
        timer = findViewById(R.id.timer);
        captureControl = findViewById(R.id.captureControl);
        oval = findViewById(R.id.oval);
        okeyButton = findViewById(R.id.okey);
        frameLayout = findViewById(R.id.wrap_view);
        videoView = findViewById(R.id.video_view);
        share = getSharedPreferences("shared", Context.MODE_PRIVATE);
        mediaController = new MediaController(this);
        startCamera();
        refreshUi();
    }

    /**
     * Stopping on pause ends any take and releases the recorder, so onResume has to rebuild it.
     */
    @Override
    protected void onPause() {
        super.onPause();
        stop();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty grantResults array means the request was interrupted, so it is ignored.
        if (requestCode == RecordVideoRequestCode && grantResults.length > 0) {
            // Asks again only when the system says a rationale should be shown; once the user has
            // chosen not to be asked again, the rationale check is false and no further request is
            // made.
            if (grantResults[0] != PackageManager.PERMISSION_GRANTED
                    && ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.RECORD_AUDIO)) {
                checkPermission();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // stop sets cameraRecorder to null after releasing it, so a null here means the preview
        // must be rebuilt.
        if (cameraRecorder == null) startCamera();
        refreshUi();
    }

    @Override
    protected void onStart() {
        super.onStart();
        ActivityIsActive = true;
    }

    @Override
    protected void onStop() {
        // Cleared before the timers are cancelled, so any callback still queued sees the screen as
        // inactive.
        ActivityIsActive = false;
        if (cunter30 != null) cunter30.cancel();
        if (counter != null) counter.cancel();
        // The dialog is dropped, so okey and stop create a fresh one the next time they need it.
        if (dialog != null) {
            dialog.cancel();
            dialog.dismiss();
            dialog = null;
        }
        super.onStop();
    }

    /**
     * Adds a new GLSurfaceView to the preview frame and binds a recorder to it at 600 by 800, with
     * unfiltered recording. Callers must have already removed or released any previous surface and
     * recorder.
     */
    public void startCamera() {
        frameLayout.setVisibility(View.VISIBLE);
        videoView.setVisibility(View.GONE);
        oval.setVisibility(View.VISIBLE);
        sampleGLView = new GLSurfaceView(getApplicationContext());
        FrameLayout frameLayout = findViewById(R.id.wrap_view);
        frameLayout.addView(sampleGLView);
        cameraRecorder = new CameraRecorderBuilder(this, sampleGLView)
                .lensFacing(lensFacing == CameraFacing.BACK.getFacing() ? CameraFacing.BACK : CameraFacing.FRONT)
                .videoSize(600, 800)
                .recordNoFilter(true)
                .cameraSize(600, 800)
                .build();
    }

    /**
     * Bound to a button: ends any take, releases the camera, then closes the screen.
     */
    public void cancel(View view) {
        stop();
        finish();
    }

    /**
     * Releases the current recorder and removes its surface, flips lensFacing, then builds a new
     * surface and recorder with the same settings as startCamera. Switching during a take drops
     * that take, because the recorder is released without stopRecording.
     */
    public void changecamera(View view) {
        if (cameraRecorder != null) cameraRecorder.release();
        ((FrameLayout) findViewById(R.id.wrap_view)).removeView(sampleGLView);
        sampleGLView = null;
        // Any facing value other than back is treated as front, so the toggle always ends on one
        // of the two.
        if (lensFacing == CameraFacing.BACK.getFacing()) lensFacing = CameraFacing.FRONT.getFacing();
        else lensFacing = CameraFacing.BACK.getFacing();
        sampleGLView = new GLSurfaceView(getApplicationContext());
        FrameLayout frameLayout = findViewById(R.id.wrap_view);
        frameLayout.addView(sampleGLView);
        cameraRecorder = new CameraRecorderBuilder(this, sampleGLView)
                .lensFacing(lensFacing == CameraFacing.BACK.getFacing() ? CameraFacing.BACK : CameraFacing.FRONT)
                .videoSize(600, 800)
                .recordNoFilter(true)
                .cameraSize(600, 800)
                .build();
    }

    /**
     * Bound to the capture button. A "start" tag fetches a random phrase, shows it, runs a
     * 3-second countdown and then starts recording. Any other tag ends the current take through
     * stop.
     */
    public void cap(View view) {
        // The tag is the one set by refreshUi or below; a view with no tag would throw here.
        String tag = view.getTag().toString();
        if (tag.equals("start")) {
            refreshUi();
            if (cameraRecorder == null)
                startCamera();
            // Both buttons are hidden while the phrase is fetched and the countdown runs, so
            // neither can be tapped twice in that window.
            captureControl.setVisibility(View.GONE);
            okeyButton.setVisibility(View.GONE);
            view.setTag("stop");
            // The current time in milliseconds is sent as the id parameter, so each request has a
            // different URL; type=1 and count=1 are fixed query values.
            App.getRetrofitInstance().create(App.TokenBase.class).getText(firstStarterActivity.serverAddress + "/api/media/GetRandomText?type=1&count=1&id=" + new Date().getTime())
                    .enqueue(new Callback<ResponseBody>() {
                        @Override
                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                            try {

                                String serverResponse = response.body().string();
                                Result result = new Gson().fromJson(serverResponse, Result.class);

                                // The result field is cast to a list of strings; only its first
                                // entry is used.
                                listText = ((ArrayList<String>) result.getResult());

                                counterShow.setText("");
                                recording.setVisibility(View.VISIBLE);
                                try {
                                    // An empty list or a missing result only skips showing the
                                    // phrase; the countdown still runs and textForSay keeps its
                                    // previous value.
                                    textForSay = listText.get(0).toString();
                                    forSay.setText(textForSay);

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                counterShow.setVisibility(View.VISIBLE);
                                // 3-second countdown before recording starts
                                counter = new CountDownTimer(3000, 990) {
                                    // Each tick shows the value and then decrements it, so
                                    // successive ticks display 3, 2, 1.
                                    int showThis = 3;

                                    @Override
                                    public void onTick(long l) {
                                        counterShow.setText(String.valueOf(showThis--));
                                    }

                                    @Override
                                    public void onFinish() {
                                        counterShow.setVisibility(View.GONE);
                                        captureControl.setText("پایان");
                                        captureControl.setVisibility(View.VISIBLE);
                                        // The button comes back with a new label while its tag
                                        // stays "stop", so the next tap ends the take early.
                                        startCapturing();
                                    }

                                }.start();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(Call<ResponseBody> call, Throwable t) {
                            refreshUi();
                            captureControl.setVisibility(View.VISIBLE);
                            showToast("خطا شبکه در دریافت اطلاعات درخواست");
                        }
                    });
        } else stop();
    }

    /**
     * Records to vid.mp4 in the cache directory and starts a 20-second timer that ends the take on
     * its own. A second take overwrites the same file.
     */
    public void startCapturing() {
        // The 3-second countdown can finish after onStop; returning here keeps a hidden screen
        // from recording.
        if (!VideoCaptureActivity.ActivityIsActive) return;
        cameraRecorder.startRecording(getCacheDir() + "/vid.mp4");
        // recording is limited to 20 seconds
        cunter30 = new CountDownTimer(20000, 1000) {
            @Override
            public void onTick(long milli) {
                // Shows elapsed whole seconds from the remaining time with integer division: with
                // 14500 ms left, 20 - 14 = 6 and the text reads "00:6/00:20".
                timer.setText("00:" + (20 - milli / 1000) + "/00:20");
            }

            @Override
            public void onFinish() {
                // Any exception from the UI reset or stop is dropped so the timer callback cannot
                // crash the activity.
                try {
                    refreshUi();
                    stop();
                } catch (Exception e) {
                }
            }
        }.start();
    }

    /**
     * Ends a take: it resets the UI, shows a non-cancellable wait dialog, stops and releases the
     * recorder, removes the preview surface, then a second later plays the file back and shows the
     * confirm button. It is also called from onPause and cancel when no take is running.
     */
    public void stop() {
        try {
            // refreshUi makes the preview visible and resets the button tag to "start"; the
            // preview is hidden again a few lines below, and the tag stays "start" so the next tap
            // records a new take.
            refreshUi();
            dialog = new ProgressDialog(this);
            dialog.setMessage(getResources().getString(R.string.pleaseWait));
            dialog.setCancelable(false);
            // The dialog is only shown while the activity is active, because showing one on a
            // stopped screen fails.
            if(VideoCaptureActivity.ActivityIsActive) dialog.show();
            // When no recorder exists, as after an earlier stop or on pause with nothing built,
            // this throws and the outer catch skips the rest of the method silently.
            cameraRecorder.stopRecording();
            cameraRecorder.release();
            cameraRecorder = null;
            ((FrameLayout) findViewById(R.id.wrap_view)).removeView(sampleGLView);
            sampleGLView = null;
            oval.setVisibility(View.GONE);
            frameLayout.setVisibility(View.GONE);
            // Cancelling the 20-second timer stops its onFinish from calling stop a second time
            // after a manual stop.
            if (cunter30 != null) cunter30.cancel();
            // play back the recorded video after a short delay
            counter = new CountDownTimer(1000, 1000) {
                @Override
                public void onTick(long l) {
                }

                @Override
                public void onFinish() {
                    try {

                        videoView = findViewById(R.id.video_view);

                        videoView.setVisibility(View.VISIBLE);
                        mediaController.setAnchorView(videoView);

                        // Reads back the same cache path that startCapturing wrote.
                        videoView.setVideoPath(getCacheDir() + "/vid.mp4");

                        videoView.setMediaController(mediaController);

                        videoView.bringToFront();

                        videoView.start();

                        // From here the user can confirm with the okey button or tap the button
                        // again, now labelled retry, to record a new take.
                        okeyToSend = true;
                        okeyButton.setVisibility(View.VISIBLE);
                        captureControl.setText(getResources().getString(R.string.retry));

                        if (dialog != null && dialog.isShowing())
                            dialog.dismiss();

                    } catch (Exception e) {
                        Log.e("videoPlayer", e.getMessage());
                        if (dialog != null && dialog.isShowing())
                            dialog.dismiss();
                    }
                }
            }.start();
        } catch (Exception e) {
        }
    }

    /**
     * Uploads vid.mp4 as multipart form field "ProbVideo", with the token and the spoken phrase in
     * the URL. A response code of 0 moves on to createResultAndsend; any other code shows the
     * server's message.
     */
    public void okey(View view) {
        // onStop sets the dialog to null, so a confirm after returning to the screen has to create
        // one.
        if (dialog == null) dialog = new ProgressDialog(this);

        dialog.setMessage(getResources().getString(R.string.pleaseWait));
        dialog.setCancelable(false);
        dialog.show();
        File file = new File(getCacheDir(), "vid.mp4");
        App.TokenBase tb = App.getRetrofitInstance().create(App.TokenBase.class);
        MultipartBody.Part data = MultipartBody.Part.createFormData("ProbVideo", "ProbVideo", RequestBody.create(MediaType.parse("media/*"), file));
        // FaceThreshold and VoiceThreshold are always sent as -1, and randomText is the phrase
        // from the last successful fetch.
        String url = firstStarterActivity.serverAddress + "/api/Inquiry/SendProbVideoByToken?tokenValue=" + firstStarterActivity.tokenValue
                + "&randomText=" + textForSay + "&FaceThreshold=-1&VoiceThreshold=-1";
        tb.SendProbVideoByToken(url, data).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {

                    String serverResponse = response.body().string();
                    Result result = new Gson().fromJson(serverResponse, Result.class);
                    if (result.getRespnseCode() == 0) {
                        try {
                            // The dialog is left open on success because createResultAndsend and
                            // signResultTosend continue the same wait and dismiss it when they
                            // finish.
                            createResultAndsend();

                        } catch (Exception e) {

                            if (dialog != null && dialog.isShowing())
                                dialog.dismiss();
                            showToast(e.getMessage());
                        }
                    } else {
                        if (dialog != null && dialog.isShowing())
                            dialog.dismiss();
                        showToast(result.getRespnseMessage());
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    if (dialog != null && dialog.isShowing())
                        dialog.dismiss();
                    String info = "";
                    info += "video/okey" + "/" + "call.toString = " + call.toString() + "\n\n";
                    info += "Throwable = " + e.getMessage() + "\n\n";
                    info += "Throwable.getStackTrace = " + e.getStackTrace().toString() + "\n\n";
                    info += "Throwable.getLocalizedMessage = " + e.getLocalizedMessage() + "\n\n";
                    Log.e("ekyc", info);
                    showToast("خطا در دریافت اطلاعات درخواست");
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (dialog != null && dialog.isShowing())
                    dialog.dismiss();
                String info = "";
                info += "video/okey" + "//" + "call.toString = " + call.toString() + "\n\n";
                info += "Throwable = " + t.getMessage() + "\n\n";
                info += "Throwable.getStackTrace = " + t.getStackTrace().toString() + "\n\n";
                info += "Throwable.getLocalizedMessage = " + t.getLocalizedMessage() + "\n\n";
                Log.e("ekyc", info);
                showToast("فیلم ارسالی نامعتبر است.");
            }
        });
    }

    /**
     * Builds a JSON payload holding the caller's token extra and the verification result, and
     * turns it into a compact JWT signed with HS256. That JWT goes to the server's SignData
     * endpoint. When the server answers with code 0, its result is passed with the JWT to the
     * activity named in CallbackURL.
     */
    private void signResultTosend(int respnseCode, String respnseMessage) {
        // A new random key is generated on every call, so each JWT carries a different signature.
        SecretKey key = Keys.secretKeyFor(SignatureAlgorithm.HS256);
        // JSONObject.quote adds the surrounding quotes and escapes special characters, so a
        // message containing quotes or newlines still gives valid JSON; the result code is written
        // as a bare number.
        String data = "{\"token\":" + JSONObject.quote(getIntent().getStringExtra("token")) + ",\"resultCode\": " + respnseCode + ",\"resultMessage\":" + JSONObject.quote(respnseMessage) + "}";
        tempToken = Jwts.builder().setPayload(data).signWith(key).compact();
        // The JWT is appended to the query string as it is; its characters are Base64URL letters
        // and dots.
        App.getRetrofitInstance().create(App.TokenBase.class).GenerateTempToken(firstStarterActivity.serverAddress + "/api/home/SignData?dataToSign=" + tempToken).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {

                    String serverResponse = response.body().string();
                    Result result = new Gson().fromJson(serverResponse, Result.class);
                    if (result.getRespnseCode() == 0) {
                        try {

                            // the activity to return to is taken from the ";action=" part of the callback URL
                            Intent intent = new Intent(VideoCaptureActivity.this, Class.forName(getIntent().getStringExtra("CallbackURL").split(";action=")[1].split(";category=")[0]));
                            // The text between ";action=" and ";category=" in CallbackURL is
                            // loaded as a class name: "x;action=a.b.C;category=y" gives "a.b.C".
                            // Without ";action=" the index lookup throws, and an unknown name
                            // makes Class.forName throw; both are caught below and shown as a
                            // snackbar.
                            intent.addCategory(Intent.CATEGORY_DEFAULT);
                            intent.addCategory(Intent.CATEGORY_BROWSABLE);
                            intent.putExtra("token", tempToken);
                            // The server's result is cast to String and sent as the signature next
                            // to the JWT it signed.
                            intent.putExtra("tokenSignature", (String) result.getResult());
                            if (dialog != null && dialog.isShowing())
                                dialog.dismiss();
                            // Finishing before starting the next activity removes this screen from
                            // the back stack, so Back from the callback activity does not return
                            // here.
                            finish();
                            VideoCaptureActivity.this.startActivity(intent);

                        } catch (Exception e) {
                            if (dialog != null && dialog.isShowing())
                                dialog.dismiss();
                            showToast(e.getMessage());
                        }
                    } else {
                        if (dialog != null && dialog.isShowing())
                            dialog.dismiss();
                        showToast(result.getException().toString());
                    }

                } catch (Exception e) {
                    if (dialog != null && dialog.isShowing())
                        dialog.dismiss();
                    e.printStackTrace();
                    String info = "";
                    info += "video/signResultTosend" + "/" + "call.toString = " + call.toString() + "\n\n";
                    info += "Throwable = " + e.getMessage() + "\n\n";
                    info += "Throwable.getStackTrace = " + e.getStackTrace().toString() + "\n\n";
                    info += "Throwable.getLocalizedMessage = " + e.getLocalizedMessage() + "\n\n";
                    Log.e("ekyc", info);
                    showToast("خطا در دریافت اطلاعات درخواست");
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (dialog != null && dialog.isShowing())
                    dialog.dismiss();
                String info = "";
                info += "video/signResultTosend" + "//" + "call.toString = " + call.toString() + "\n\n";
                info += "Throwable = " + t.getMessage() + "\n\n";
                info += "Throwable.getStackTrace = " + t.getStackTrace().toString() + "\n\n";
                info += "Throwable.getLocalizedMessage = " + t.getLocalizedMessage() + "\n\n";
                Log.e("ekyc", info);
                showToast("خطا شبکه در دریافت اطلاعات درخواست");
            }
        });
    }
}
