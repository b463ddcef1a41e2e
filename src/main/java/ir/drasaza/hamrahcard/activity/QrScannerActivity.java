/*
 * Limits the camera scanner to QR codes. Instead of the base class's payment-link check, it hands
 * any decoded text back to the caller and closes. Static helpers check for the camera permission
 * and request it.
 */
package ir.drasaza.hamrahcard.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import java.util.ArrayList;
import java.util.List;

public class QrScannerActivity extends ScannerActivity {
    public static void requestCameraPermission(AppCompatActivity activity) {
        // 7422 is the request code that the caller's onRequestPermissionsResult receives for this
        // request.
        activity.requestPermissions(new String[]{Manifest.permission.CAMERA}, 7422);
    }

    public static boolean hasCameraPermission(AppCompatActivity activity) {
        return activity.checkSelfPermission(Manifest.permission.CAMERA) ==
                PackageManager.PERMISSION_GRANTED;
    }

    /** The scanners built on this one read the code under "barcode". */
    @Override
    public void handleResult(Result result) {
        // Returns the text whatever its content, and finish delivers it to the caller right away.
        setResult(RESULT_OK, new Intent().putExtra("barcode", result.getText()));
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        List<BarcodeFormat> formatSet = new ArrayList<>();
        formatSet.add(BarcodeFormat.QR_CODE);
        // Runs after super.onCreate has created the scanner, so getScanner is not null here.
        getScanner().setFormats(formatSet);
    }
}
