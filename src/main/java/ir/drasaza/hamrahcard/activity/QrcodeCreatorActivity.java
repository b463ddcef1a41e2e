/*
 * Builds a QR code for receiving a transfer to the card chosen in the pager, optionally with an
 * amount. The payload is the JSON form of a TransferQrcode that holds the card number and, when it
 * is positive, the amount. A caption repeats the bank name, one part of the card number and the
 * formatted amount. A dirty flag gates each rebuild: typing an amount or choosing a card sets it,
 * and a successful render clears it. Rebuilds happen after the first layout, on a card choice and
 * on the keyboard's Go action.
 */
package ir.drasaza.hamrahcard.activity;

import app.util.CommonUtils;
import androidx.core.content.ContextCompat;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import ir.drasaza.hamrahcard.App;
import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.models.CardNo;
import ir.drasaza.hamrahcard.models.TransferQrcode;
import ir.drasaza.hamrahcard.models.UserBanksCard;
import ir.drasaza.hamrahcard.ui.customview.RialCurrencyHintText;

import java.util.List;

public class QrcodeCreatorActivity extends CardPagerActivity {

    TextView infoText;
    ImageView imgQrcode;
    RialCurrencyHintText imcBalanceInput;
    /**
     * Starts true so that the first generateQrCode call renders.
     */
    private boolean dirty = true;

    private void markDirty() {
        dirty = true;
    }

    @Override
    protected void onViewsReady(Bundle savedInstanceState) {
        super.onViewsReady(savedInstanceState);
        infoText = findViewById(R.id.textQrHint);
        imgQrcode = findViewById(R.id.imgQrImage);
        imcBalanceInput = findViewById(R.id.editAmount);
        // Typing only marks the code dirty; the image is rebuilt when Go is pressed or a card is
        // chosen.
        imcBalanceInput.getEditText().setOnEditorActionListener(this::onEditorAction);
        imcBalanceInput.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                markDirty();
            }
        });
        // Posted so it runs after layout, when imgQrcode.getHeight() is a real size; that height
        // becomes the QR side length, and before layout it would be zero.
        imgQrcode.post(new Runnable() {
            @Override
            public void run() {
                generateQrCode();
            }
        });
    }

    private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_GO) {
            generateQrCode();
        }
        // Returning false reports the action as not handled by this listener.
        return false;
    }

    private void generateQrCode() {
        if (isDirty()) {
            try {
                StringBuilder stringBuilder = new StringBuilder();
                TransferQrcode transferQrcode = new TransferQrcode();
                transferQrcode.setCardNo(getSelectedCard().getStrCardNumber());
                stringBuilder.append(getString(R.string.card));
                stringBuilder.append(" ");
                stringBuilder.append(getSelectedCard().getStrBankName());
                stringBuilder.append(" ");
                // The caption shows only getPart3 of the card number, while the payload carries
                // the full number.
                stringBuilder.append(new CardNo(getSelectedCard().getStrCardNumber()).getPart3());
                stringBuilder.append(" ");
                long amount = imcBalanceInput.getCurrencyAmount();
                // A zero or negative amount is left out of both the payload and the caption; 50000
                // would set the amount and append its formatted form.
                if (amount > 0) {
                    transferQrcode.setAmount(amount);
                    stringBuilder.append(getString(R.string.andAmountPlaceholderRials,
                            CommonUtils.formatAmount(amount)));
                }
                infoText.setText(stringBuilder);
                Gson gson = new Gson();
                String json = gson.toJson(transferQrcode);
                // The bitmap is square, sized by the view's height; a null bitmap from
                // createQrBitmap clears the image.
                Bitmap qrBitmap = createQrBitmap(json, imgQrcode.getHeight());
                imgQrcode.setImageBitmap(qrBitmap);
                // Reached only when encoding succeeds; on a WriterException the flag stays dirty,
                // so the next trigger tries again.
                markClean();
            } catch (WriterException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * An IllegalArgumentException from the encoder yields null instead of a bitmap, while a
     * WriterException propagates to the caller.
     */
    public static Bitmap createQrBitmap(String url, int qrcodeWidth) throws WriterException {
        int blackColorQr = ContextCompat.getColor(App.instance, R.color.primaryTextColor);
        BitMatrix result = null;
        try {
            result = new MultiFormatWriter().encode(url, BarcodeFormat.QR_CODE, qrcodeWidth, qrcodeWidth, null);
        } catch (IllegalArgumentException IArgEx) {
            return null;
        }
        // Uses the matrix's own size, which can be larger than requested when the requested width
        // is too small for the code.
        int w = result.getWidth();
        int h = result.getHeight();
        int[] pixels = new int[w * h];
        for (int y = 0; y < h; y++) {
            // Pixels are stored row by row, so (x, y) maps to y*w + x; with w = 200, (5, 2) lands
            // at index 405. Dark modules take primaryTextColor and the rest are white.
            int offset = y * w;
            for (int x = 0; x < w; x++) {
                pixels[offset + x] = result.get(x, y) ? blackColorQr : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return bitmap;
    }

    @Override
    public View createContentView(ViewGroup parent) {

        return getLayoutInflater().inflate(R.layout.merge_barcode_creator_content, parent, false);
    }

    @Override
    public void onCardSelected(int position, UserBanksCard selection) {
        super.onCardSelected(position, selection);
        // Marks dirty before generating so that a new card always re-renders, even if the amount
        // is unchanged.
        markDirty();
        generateQrCode();
    }

    private void markClean() {
        dirty = false;
    }

    public boolean isDirty() {
        return dirty;
    }

    @Override
    protected List getItems() {
        // The caller must put a parcelable list under "cards"; if the extra is missing this
        // returns null.
        return getIntent().getParcelableArrayListExtra("cards");
    }
}
