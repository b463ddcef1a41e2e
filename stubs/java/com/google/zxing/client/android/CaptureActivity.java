// Stand-in for com.google.zxing.client.android.CaptureActivity (the app's ZXing scanner screen, not on Maven Central): a camera device stand-in that delivers the code its Intent carries.
package com.google.zxing.client.android;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.google.zxing.BarcodeFormat;

import java.util.Collection;

/**
 * No camera runs here: the code to "scan" comes in the launching Intent as {@link #EXTRA_RESULT}
 * (format name in {@link #EXTRA_RESULT_FORMAT}, QR_CODE when absent), and is handed to
 * {@link #onBarcodeResult} once the screen is resumed, if its format is one the screen decodes.
 */
public class CaptureActivity extends AppCompatActivity {

    public static final String EXTRA_RESULT = "SCAN_RESULT";
    public static final String EXTRA_RESULT_FORMAT = "SCAN_RESULT_FORMAT";

    private FrameLayout contentFrame;
    private boolean delivered;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentFrame = new FrameLayout(this);
        setContentView(contentFrame);
    }

    /** The parent that holds the screen's own content over the preview. */
    public ViewGroup getContentFrame() {
        return contentFrame;
    }

    public void setContentFrame(View content) {
        contentFrame.removeAllViews();
        contentFrame.addView(content);
    }

    /** The formats this screen decodes; null means all. */
    protected Collection getDecodeFormats() {
        return null;
    }

    protected void onBarcodeResult(Bitmap barcode, String barcodeImage, String format, String text) {
    }

    @Override
    protected void onResume() {
        super.onResume();
        String text = getIntent().getStringExtra(EXTRA_RESULT);
        if (delivered || text == null) return;
        String format = getIntent().getStringExtra(EXTRA_RESULT_FORMAT);
        if (format == null) format = BarcodeFormat.QR_CODE.name();
        Collection formats = getDecodeFormats();
        if (formats != null && !formats.contains(BarcodeFormat.valueOf(format))) return;
        delivered = true;
        onBarcodeResult(null, null, format, text);
    }
}
