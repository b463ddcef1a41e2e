/*
 * Handles the server reply to SignPdfActivity.signDocument. Every outcome first dismisses the
 * activity's progress dialog. A response carrying pdfBase64 replaces the activity's document bytes
 * with the signed PDF, and an ok reply with answer code 10 shows a dialog whose button opens that
 * PDF through openSignedDocument; failure and status replies show the message as an error.
 */
package ir.drasaza.hamrahcard.activity.facilities.kycQadir;

import android.util.Base64;
import android.view.View;

import ir.drasaza.hamrahcard.models.response.RootResponse;
import ir.drasaza.hamrahcard.models.response.facilities.kycQadir.SignQadirDocumentDto;
import ir.drasaza.hamrahcard.services.ApiResultListener;

import kotlin.jvm.internal.Intrinsics;

public final class SignQadirCallback implements ApiResultListener<SignQadirDocumentDto> {
    /**
     * The activity whose dialog, fields and permission flow every callback drives.
     */
    final SignPdfActivity activity;

    SignQadirCallback(SignPdfActivity signPdfActivity) {
        this.activity = signPdfActivity;
    }

    /**
     * Runs the activity's permission-then-open path, which now writes the signed bytes.
     */
    private static final void onShowClicked(SignPdfActivity signPdfActivity, View view) {
        SignPdfActivity.openSignedDocument(signPdfActivity);
    }

    @Override
    public void onResponse(SignQadirDocumentDto signQadirDocumentDto, RootResponse rootResponse) {
        this.activity.dismissProgressDialog();
        String pdfBase64 = signQadirDocumentDto != null ? signQadirDocumentDto.getPdfBase64() : null;
        // The bytes are replaced before the answer code is checked, so a reply carrying a PDF
        // updates preview even without code 10.
        if (pdfBase64 != null) {
            SignPdfActivity.setDecodedDocument(this.activity, Base64.decode(pdfBase64, Base64.DEFAULT));
        }
        Intrinsics.checkNotNull(rootResponse);
        if (rootResponse.isOk()) {
            Integer answerCode = rootResponse.getAnswerCode();
            if (answerCode != null && answerCode.intValue() == 10) {
                SignPdfActivity signPdfActivity = this.activity;
                // Fixed title, message and button label; the button opens the signed document.
                signPdfActivity.showMessageDialog("\u0627\u0645\u0636\u0627\u06cc \u062f\u06cc\u062c\u06cc\u062a\u0627\u0644",
                        "\u0642\u0631\u0627\u0631\u062f\u0627\u062f \u0634\u0645\u0627 \u0627\u0645\u0636\u0627 \u0634\u062f",
                        "\u0646\u0645\u0627\u06cc\u0634", true, view -> onShowClicked(signPdfActivity, view));
            }
        }
    }

    @Override
    public void onFailure(String str, Throwable th) {
        this.activity.dismissProgressDialog();
        this.activity.showServiceError(String.valueOf(str), true);
    }

    @Override
    public void onStatus(String str, Integer num, String str2, String str3) {
        // Status replies are shown the same way as failures, with only the first string used.
        this.activity.dismissProgressDialog();
        this.activity.showServiceError(String.valueOf(str), true);
    }
}
