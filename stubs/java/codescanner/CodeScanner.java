// Stand-in for the camera barcode scanner view (a device): it hands on the code it is given.
package codescanner;

import android.content.Context;
import android.widget.FrameLayout;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import java.util.ArrayList;
import java.util.List;

public class CodeScanner extends FrameLayout {

    public interface ResultHandler {
        void handleResult(Result rawResult);
    }

    private final List<BarcodeFormat> formats = new ArrayList<>();
    private ResultHandler resultHandler;
    private boolean previewing;
    private boolean autoFocus;

    public CodeScanner(Context context) {
        super(context);
    }

    public void setFormats(List<BarcodeFormat> formats) {
        this.formats.clear();
        this.formats.addAll(formats);
    }

    public void setResultHandler(ResultHandler resultHandler) {
        this.resultHandler = resultHandler;
    }

    public void setAutoFocus(boolean autoFocus) {
        this.autoFocus = autoFocus;
    }

    public void startCamera() {
        previewing = true;
    }

    public void stopCamera() {
        previewing = false;
    }

    public void startPreview() {
        previewing = true;
    }

    public void stopPreview() {
        previewing = false;
    }

    public void resumeCameraPreview(ResultHandler resultHandler) {
        this.resultHandler = resultHandler;
        previewing = true;
    }

    public boolean isPreviewing() {
        return previewing;
    }

    /**
     * What the camera sees: a code of the given format. It reaches the handler only while the
     * preview runs and the format is one of those asked for (all, when none were set); the preview
     * then stops until it is resumed, as after a real decode. Returns whether it was handed on.
     */
    public boolean deliver(String text, BarcodeFormat format) {
        if (!previewing || resultHandler == null || (!formats.isEmpty() && !formats.contains(format)))
            return false;
        previewing = false;
        resultHandler.handleResult(new Result(text, null, null, format));
        return true;
    }
}
