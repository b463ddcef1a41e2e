/*
 * Shows a full-screen camera preview, records a short clip when capture is pressed, pulls one
 * frame from that clip and returns it to the caller. onResume builds a GLSurfaceView and a
 * CameraRecorder through startCamera, onPause and stop release them, and changecamera rebuilds
 * them with the other lens. startCapturing records to a fixed file in the cache directory for 800
 * ms. stop then polls that file until a frame decodes, shows it in the oval view and calls okey,
 * which stores the image under the "from" extra and finishes with RESULT_OK. The recorder, the
 * surface view and the camerastarted flag are shared state that these paths update.
 */
package net.obrevan.ekyc;

import camerarecorder.CameraFacing;
import camerarecorder.CameraRecorder;
import camerarecorder.CameraRecorderBuilder;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import androidx.core.content.ContextCompat;

public class LiveNessScanImageActivity extends AppCompatActivity {

    ImageView changeCameraButton;
    ImageView oval;
    VideoView videoView ;
    FrameLayout frameLayout;
    Bitmap capturedImage;
    Button okeyButton;
    TextView title;
    /**
     * Holds the int facing value; the "lenz" extra overrides it in onCreate and changecamera flips
     * it between back and front.
     */
    int lensFacing = CameraFacing.BACK.getFacing();
    Button captureControl ;
    DbHelper dbHelper;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        setContentView(R.layout.activity_live_ness_scan_image);
        // Read before onResume runs startCamera, so the first recorder uses the requested lens; a
        // missing extra means the back camera.
        lensFacing = getIntent().getIntExtra("lenz", CameraFacing.BACK.getFacing());

        // Only RECORD_AUDIO is requested; the result handler asks again only while a rationale may
        // still be shown to the user.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            checkPermission();
        }

        captureControl = findViewById(R.id.captureControl);
        oval = findViewById(R.id.oval);
        frameLayout = findViewById(R.id.wrap_view);
        okeyButton = findViewById(R.id.okey);
        videoView = findViewById(R.id.video_view);
        changeCameraButton = findViewById(R.id.changeCameraButton);
    }

    //region permission
    private final int RecordVideoRequestCode = 123;

    private void checkPermission() {
        ActivityCompat.requestPermissions(this,
                new String[]{Manifest.permission.RECORD_AUDIO}, RecordVideoRequestCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // grantResults can be empty if the request was interrupted, hence the length check before
        // reading index 0.
        if (requestCode == RecordVideoRequestCode && grantResults.length > 0) {
            if (grantResults[0] != PackageManager.PERMISSION_GRANTED
                    && ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.RECORD_AUDIO)) {
                checkPermission();
            }
        }
    }
    //endregion

    @Override
    protected void onResume() {
        super.onResume();
        startCamera();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (cameraRecorder != null) cameraRecorder.release();
        // onResume adds a fresh GLSurfaceView each time, so removing it here keeps surfaces from
        // piling up in the frame.
        frameLayout.removeView(sampleGLView);
    }

    GLSurfaceView sampleGLView ;
    CameraRecorder cameraRecorder;
    /**
     * Each call creates a new surface and recorder, with camera and video sizes both 300 by 400,
     * and sets camerastarted so startCapturing does not build a second one.
     */
    public void startCamera(){
        sampleGLView = new GLSurfaceView(getApplicationContext());
        frameLayout = findViewById(R.id.wrap_view);
        frameLayout.addView(sampleGLView);
        cameraRecorder = new CameraRecorderBuilder(this, sampleGLView)
                .lensFacing(lensFacing == CameraFacing.BACK.getFacing() ? CameraFacing.BACK : CameraFacing.FRONT)
                .videoSize(300, 400)
                .enableRecording(true)
                .enablePreview(true)
                .cameraSize(300, 400)
                .build();

        camerastarted=true;
    }
    /**
     * Releases the current recorder and surface first, then toggles the lens and builds a new pair
     * with the same settings as startCamera; camerastarted is left as it was.
     */
    public void changecamera(View v){
        if (cameraRecorder != null) cameraRecorder.release();
        ((FrameLayout) findViewById(R.id.wrap_view)).removeView(sampleGLView);
        sampleGLView=null;

        if(lensFacing == CameraFacing.BACK.getFacing()){
            lensFacing = CameraFacing.FRONT.getFacing();
        }else
            lensFacing = CameraFacing.BACK.getFacing();

        sampleGLView = new GLSurfaceView(getApplicationContext());
        frameLayout.addView(sampleGLView);
        cameraRecorder = new CameraRecorderBuilder(this, sampleGLView)
                .lensFacing(lensFacing == CameraFacing.BACK.getFacing() ? CameraFacing.BACK : CameraFacing.FRONT)
                .videoSize(300, 400)
                .enableRecording(true)
                .enablePreview(true)
                .cameraSize(300, 400)
                .build();

    }
    public void cancel(View view) {
        stop();
        finish();
    }
    public void startCapturing(View view){
        view.setVisibility(View.GONE);
        // stop clears the flag, so a later capture rebuilds the recorder before recording.
        if(!camerastarted)
            startCamera();
        cameraRecorder.startRecording(getCacheDir()+"/vid.mp4");
        // One 800 ms timer whose tick equals its length, so onFinish cuts the clip about 800 ms
        // after recording starts.
        new CountDownTimer(800, 800) {
            @Override
            public void onTick(long l) {

            }

            @Override
            public void onFinish() {
                stop();
            }
        }.start();



    }

    public void okey(View view){
        Intent returnIntent = new Intent();
        returnIntent.putExtras(getIntent());
        returnIntent.putExtra("SCAN_RESULT", MyUtils.bitmapToByte(capturedImage));
        dbHelper = new DbHelper(this);
        // The same bytes go into the database keyed by the "from" extra, while the incoming extras
        // are echoed back with the image under SCAN_RESULT.
        dbHelper.putImage(getIntent().getStringExtra("from"), MyUtils.bitmapToByte(capturedImage));
        setResult(RESULT_OK,returnIntent);
        finish();
    }
    private boolean camerastarted = false;

    public void stop(){

        // If any teardown step throws, the exception is logged and the frame poll below is never
        // started.
        try {
            cameraRecorder.stopRecording();
            cameraRecorder.release();
            cameraRecorder = null;
            ((FrameLayout) findViewById(R.id.wrap_view)).removeView(sampleGLView);
            sampleGLView = null;
            // Hides the preview area so the captured frame shown in the oval takes its place.
            frameLayout.setVisibility(View.GONE);
            camerastarted = false;
            final MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            // A one-element array lets the anonymous timer flip the flag once a frame has been
            // taken.
            final boolean[] imageTakeDone = {false};
            // poll the recorded file until a frame a quarter into the video can be read
            new CountDownTimer(6000, 500) {
                @Override
                public void onTick(long l) {
                    // Stops further reads once a frame is taken or the activity is finishing, for
                    // example after okey or cancel.
                    if(imageTakeDone[0]==false && !isFinishing()) {
                        Bitmap bm;
                        try {
                            retriever.setDataSource(getCacheDir() + "/vid.mp4");
                            // Duration metadata is in milliseconds and getFrameAtTime takes
                            // microseconds, hence the times 1000; an 800 ms clip gives 800 * 1000
                            // / 4 = 200000 µs.
                            bm = retriever.getFrameAtTime(((Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)) * 1000) / 4));
                            if (bm != null) {
                                imageTakeDone[0] =true;
                                capturedImage = bm;
                                oval.setImageBitmap(bm);
                                oval.setVisibility(View.VISIBLE);
                                changeCameraButton.setVisibility(View.GONE);
                                // Passing null works because okey never reads its view argument.
                                okey(null);
                            }
                        } catch (Exception ignored) {

                        }
                    }

                }

                @Override
                public void onFinish() {

                }
            }.start();
        } catch (Exception e) {
            Log.e("stop camera",e.toString());
        }

    }
}
