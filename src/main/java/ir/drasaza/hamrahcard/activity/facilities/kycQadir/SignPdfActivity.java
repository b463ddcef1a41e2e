/*
 * Loads a document by tracking code, lets the user preview it as a PDF and signs its hash on
 * accept. onCreate binds the views, wires the listeners, reads the "TrackingCode" extra and calls
 * loadDocument, whose answer-code-10 response fills hashDocument, decodedDocument and
 * documentTrackingCode; the later taps depend on these fields. Preview runs
 * checkStoragePermission, then openPdf, which writes the bytes with saveDocumentToFile and fires a
 * PDF view intent; if permission is missing, onRequestPermissionsResult resumes openPdf. Accept
 * signs the hash and posts it, and SignQadirCallback swaps in the signed PDF bytes and reopens
 * them through openSignedDocument.
 */
package ir.drasaza.hamrahcard.activity.facilities.kycQadir;

import app.keys.CertificateHelper;
import app.util.CommonUtils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import androidx.core.app.ActivityCompat;

import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.activity.BaseActivity;
import ir.drasaza.hamrahcard.models.request.GetQadirDocumentInput;
import ir.drasaza.hamrahcard.models.request.SignQhadirDocumentInput;
import ir.drasaza.hamrahcard.models.response.RootResponse;
import ir.drasaza.hamrahcard.models.response.facilities.kycQadir.GetQadirDocumentDto;
import ir.drasaza.hamrahcard.services.Service;
import ir.drasaza.hamrahcard.services.ApiResultListener;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.KeyPair;
import java.util.Calendar;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class SignPdfActivity extends BaseActivity {
    /**
     * Static entry point: its start method builds the intent with the "TrackingCode" extra that
     * onCreate reads.
     */
    public static final Launcher Companion = new Launcher(null);
    private Button acceptButton;

    private ImageView backImage;

    private CheckBox confirmCheckBox;
    /**
     * Document bytes shown on preview; set by the load response, then replaced by the signed PDF
     * after signing, and null before either, in which case preview shows the error message.
     */
    private byte[] decodedDocument;
    /**
     * Name of the last file written by saveDocumentToFile; openPdf rebuilds the same path from it,
     * so it must be set before getFileName is called.
     */
    public String fileName;
    /**
     * String that is signed on accept; it stays null until a load response with answer code 10,
     * and while null accept only shows the error.
     */
    private String hashDocument;
    /**
     * Passed to requestPermissions and compared in onRequestPermissionsResult, so that only this
     * activity's request reopens the PDF.
     */
    private final int requestCode = 11011;
    private ImageView pdfPreview;
    private String trackingCode;
    /**
     * Set from the loaded DTO's id and sent with the signature so the server can match it to the
     * document.
     */
    private String documentTrackingCode;

    /**
     * Lets SignQadirCallback reuse the same permission-then-open path for the signed bytes it
     * stored.
     */
    public static final void openSignedDocument(SignPdfActivity activity) {
        activity.checkStoragePermission();
    }

    /**
     * These static setters are how the anonymous load listener and SignQadirCallback write the
     * private fields.
     */
    public static final void setDecodedDocument(SignPdfActivity activity, byte[] decodedDocument) {
        activity.decodedDocument = decodedDocument;
    }

    public static final void setDocumentTrackingCode(SignPdfActivity activity, String documentTrackingCode) {
        activity.documentTrackingCode = documentTrackingCode;
    }

    public static final void setHashDocument(SignPdfActivity activity, String hashDocument) {
        activity.hashDocument = hashDocument;
    }

    /**
     * Must run before setupListeners, because the listener setup reads these fields and throws if
     * they are unset.
     */
    private void bindViews() {
        View findViewById = findViewById(R.id.imgBack);
        this.backImage = (ImageView) findViewById;
        View findViewById2 = findViewById(R.id.iv_show_pdf);
        this.pdfPreview = (ImageView) findViewById2;
        View findViewById3 = findViewById(R.id.check_facilities);
        this.confirmCheckBox = (CheckBox) findViewById3;
        View findViewById4 = findViewById(R.id.btn_accept);
        this.acceptButton = (Button) findViewById4;
    }

    // Writes the decoded document to the public Documents folder under a new timestamped name.
    private final boolean saveDocumentToFile(byte[] bArr) {
        try {
            // A fresh name on every call, so each preview writes a new file; for example, a
            // millisecond value of 12345 gives "DigitalSignedDocument_from12345.pdf".
            setFileName("DigitalSignedDocument_from" + Calendar.getInstance().getTimeInMillis() + ".pdf");
            File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS) + "/" + getFileName());
            InputStream byteArrayInputStream = null;
            OutputStream fileOutputStream = null;
            try {
                // Copies in 4096-byte chunks; 10000 bytes are read as 4096, 4096 and 1808, then
                // -1, and the log shows the running total against length.
                byte[] bArr2 = new byte[4096];
                int length = bArr.length;
                byteArrayInputStream = new ByteArrayInputStream(bArr);
                fileOutputStream = new FileOutputStream(file);
                long j = 0;
                while (true) {
                    int read = byteArrayInputStream.read(bArr2);
                    // A return of -1 means every byte has been copied, so the output is flushed
                    // before the streams are closed below.
                    if (read == -1) {
                        fileOutputStream.flush();
                        break;
                    }
                    fileOutputStream.write(bArr2, 0, read);
                    j += (long) read;
                    Log.d(BaseActivity.TAG, "file download: " + j + " of " + length);
                }
                byteArrayInputStream.close();
                fileOutputStream.close();
                return true;
            } catch (IOException unused) {
                if (byteArrayInputStream != null) {
                    byteArrayInputStream.close();
                }
                if (fileOutputStream != null) {
                    fileOutputStream.close();
                }
                return false;
            } catch (Throwable th) {
                if (byteArrayInputStream != null) {
                    byteArrayInputStream.close();
                }
                if (fileOutputStream != null) {
                    fileOutputStream.close();
                }
                throw th;
            }
        } catch (IOException unused3) {
            return false;
        }
    }

    // Signs the document hash with the customer key and sends the signature to the server.
    private static final void signDocument(SignPdfActivity signPdfActivity, View view) {
        // Signing proceeds only when a hash arrived with the load response.
        if (signPdfActivity.hashDocument != null) {
            CertificateHelper certificateHelper = new CertificateHelper(signPdfActivity);
            // Key pair comes from CertificateHelper under the fixed alias "CUSTOMER_KEY".
            KeyPair orCreateKeyPair = certificateHelper.getOrCreateKeyPair("CUSTOMER_KEY");
            String str = signPdfActivity.hashDocument;
            if (str == null) {
                Intrinsics.throwUninitializedPropertyAccessException("hashDocument");
                str = null;
            }
            String signData = certificateHelper.signData(str, orCreateKeyPair.getPrivate(), "SHA1");
            Log.e("SignedDigest", signData);
            // The progress dialog opened here is dismissed by SignQadirCallback on every outcome.
            signPdfActivity.showProgressDialog();
            Service instance = Service.getInstance();
            String str2 = signPdfActivity.documentTrackingCode;
            if (str2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("documentTrackingCode");
                str2 = null;
            }
            Intrinsics.checkNotNull(signData);
            instance.signQadirDocument(signPdfActivity, new SignQhadirDocumentInput(str2, signData), new SignQadirCallback(signPdfActivity));
            return;
        }
        // Reached when no hash was stored, for example when loading failed or returned another
        // answer code.
        signPdfActivity.showServiceError("\u062e\u0637\u0627 \u062f\u0631 \u062f\u0631\u06cc\u0627\u0641\u062a \u0627\u0637\u0644\u0627\u0639\u0627\u062a", true);
    }

    /**
     * Preview needs decoded bytes; with them it goes through the permission check rather than
     * straight to openPdf.
     */
    private static final void onPreviewClicked(SignPdfActivity signPdfActivity, View view) {
        if (signPdfActivity.decodedDocument != null) {
            signPdfActivity.checkStoragePermission();
        } else {
            signPdfActivity.showServiceError("\u062e\u0637\u0627 \u062f\u0631 \u062f\u0631\u06cc\u0627\u0641\u062a \u0627\u0637\u0644\u0627\u0639\u0627\u062a", true);
        }
    }

    /**
     * The checkbox state directly sets whether accept is enabled, so signing is reachable only
     * after the user confirms.
     */
    private static final void onConfirmChanged(SignPdfActivity signPdfActivity, CompoundButton compoundButton, boolean z) {
        Button button = signPdfActivity.acceptButton;
        if (button == null) {
            Intrinsics.throwUninitializedPropertyAccessException("btnAccept");
            button = null;
        }
        button.setEnabled(z);
    }

    private static final void onBackClicked(SignPdfActivity signPdfActivity, View view) {
        signPdfActivity.finish();
    }

    private final void setupListeners() {
        Button button;
        ImageView imageView = this.backImage;
        if (imageView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("imgBack");
            imageView = null;
        }
        imageView.setOnClickListener(view -> onBackClicked(this, view));
        CheckBox checkBox = this.confirmCheckBox;
        if (checkBox == null) {
            Intrinsics.throwUninitializedPropertyAccessException("confirm");
            checkBox = null;
        }
        checkBox.setOnCheckedChangeListener((compoundButton, z) -> onConfirmChanged(this, compoundButton, z));
        ImageView imageView2 = this.pdfPreview;
        if (imageView2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("showPdf");
            imageView2 = null;
        }
        imageView2.setOnClickListener(view -> onPreviewClicked(this, view));
        Button button2 = this.acceptButton;
        if (button2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("btnAccept");
            button = null;
        } else {
            button = button2;
        }
        button.setOnClickListener(view -> signDocument(this, view));
    }

    /**
     * Opens at once when CommonUtils reports permission; otherwise it asks READ_MEDIA_IMAGES on
     * API 33 and above, or WRITE_EXTERNAL_STORAGE below, and the result callback continues.
     */
    private final void checkStoragePermission() {
        if (CommonUtils.hasStoragePermissionForActivity(this)) {
            openPdf();
        } else if (Build.VERSION.SDK_INT >= 33) {
            ActivityCompat.requestPermissions(this, new String[]{"android.permission.READ_MEDIA_IMAGES"}, this.requestCode);
        } else {
            ActivityCompat.requestPermissions(this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, this.requestCode);
        }
    }

    /**
     * Throws when no file has been saved yet, because fileName is set only in saveDocumentToFile.
     */
    public final String getFileName() {
        String str = this.fileName;
        if (str != null) {
            return str;
        }
        Intrinsics.throwUninitializedPropertyAccessException("fileName");
        return null;
    }

    private final void loadDocument() {
        // The dialog is dismissed in each of the three listener callbacks below.
        showProgressDialog();
        Service instance = Service.getInstance();
        String str = this.trackingCode;
        if (str == null) {
            Intrinsics.throwUninitializedPropertyAccessException("trackingCode");
            str = null;
        }
        // The request carries the value 1 and the tracking code read in onCreate.
        instance.getQadirDocument(this, new GetQadirDocumentInput(1, str), new ApiResultListener<GetQadirDocumentDto>() {
            @Override
            public void onResponse(GetQadirDocumentDto getQadirDocumentDto, RootResponse rootResponse) {
                Integer answerCode;
                SignPdfActivity.this.dismissProgressDialog();
                Intrinsics.checkNotNull(rootResponse);
                // Fields are stored only for an ok response with answer code 10; any other code
                // just closes the dialog and leaves them null.
                if (rootResponse.isOk() && (answerCode = rootResponse.getAnswerCode()) != null && answerCode.intValue() == 10) {
                    String originalDocument = String.valueOf(getQadirDocumentDto != null ? getQadirDocumentDto.getOrginalDocument() : null);
                    SignPdfActivity.setHashDocument(SignPdfActivity.this, String.valueOf(getQadirDocumentDto != null ? getQadirDocumentDto.getHashDocument() : null));
                    // Flag 0 is Base64.DEFAULT; the decoded bytes are what preview writes to disk.
                    SignPdfActivity.setDecodedDocument(SignPdfActivity.this, Base64.decode(originalDocument, 0));
                    SignPdfActivity.setDocumentTrackingCode(SignPdfActivity.this, String.valueOf(getQadirDocumentDto != null ? getQadirDocumentDto.getId() : null));
                }
            }

            @Override
            public void onFailure(String str2, Throwable th) {
                SignPdfActivity.this.dismissProgressDialog();
                SignPdfActivity.this.showServiceError(String.valueOf(str2), true);
            }

            @Override
            public void onStatus(String str2, Integer num, String str3, String str4) {
                SignPdfActivity.this.dismissProgressDialog();
                SignPdfActivity.this.showServiceError(String.valueOf(str2), true);
            }
        });
    }

    private final void openPdf() {
        byte[] bArr = this.decodedDocument;
        if (bArr == null) {
            Intrinsics.throwUninitializedPropertyAccessException("decodedDocument");
            bArr = null;
        }
        // The viewer is launched only if the write succeeded, using the same path the save just
        // wrote.
        if (saveDocumentToFile(bArr)) {
            File externalStoragePublicDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS);
            File file = new File(externalStoragePublicDirectory + "/" + getFileName());
            try {
                Intent intent2 = new Intent("android.intent.action.VIEW");
                intent2.setDataAndType(Uri.fromFile(file), "application/pdf");
                // NO_HISTORY keeps the viewer out of this task's back stack once the user leaves
                // it.
                intent2.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                startActivity(intent2);
            } catch (ActivityNotFoundException unused) {
                showMessageDialog(R.string.error, R.string.pdfReaderNotFound, true);
            }
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_sign_pdf);
        bindViews();
        setupListeners();
        // String.valueOf turns a missing extra into the text "null" rather than a null field.
        this.trackingCode = String.valueOf(getIntent().getStringExtra("TrackingCode"));
        // Called last, after views and listeners exist, so the response can be acted on from the
        // UI.
        loadDocument();
    }

    @Override
    public void onRequestPermissionsResult(int i, String[] strArr, int[] iArr) {
        Intrinsics.checkNotNullParameter(strArr, "permissions");
        Intrinsics.checkNotNullParameter(iArr, "grantResults");
        super.onRequestPermissionsResult(i, strArr, iArr);
        // A denied request does nothing; the user must tap preview again to retry.
        if (CommonUtils.hasStoragePermissionForActivity(this) && i == this.requestCode) {
            openPdf();
        }
    }

    public final void setFileName(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.fileName = str;
    }

    public static final class Launcher {
        private Launcher() {
        }

        /**
         * The marker argument is ignored; this constructor exists only so the static field can be
         * created.
         */
        public Launcher(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        /**
         * Callers pass the tracking code that loadDocument will fetch.
         */
        public final void start(Context context, String str) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intent intent = new Intent(context, SignPdfActivity.class);
            intent.putExtra("TrackingCode", str);
            context.startActivity(intent);
        }
    }
}
