/*
 * Shows the result of a wallet cash-out from the ResCashoutStep2 that launch passes as a
 * serializable extra. setupResultList stores that response in cashoutStep2 and adds name, amount,
 * reference, date and time rows. It then sets the title, and a subtitle taken from the app config,
 * and asks the server whether to offer a rating dialog. getShareText rebuilds the same fields as
 * text and relies on the stored response.
 */
package ir.drasaza.hamrahcard.activity.ewallet;

import app.util.AppUtils;
import app.util.LogUtil;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import app.bankcard.RatingDialog;

import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.activity.BaseResultActivity2;
import ir.drasaza.hamrahcard.models.ResIsRate;
import ir.drasaza.hamrahcard.models.response.ResCashoutStep2;
import ir.drasaza.hamrahcard.models.response.RootResponse;
import ir.drasaza.hamrahcard.services.Service;
import ir.drasaza.hamrahcard.services.ApiResultListener;
import ir.drasaza.hamrahcard.ui.smalllist.ResultSmallList;

import java.util.Locale;

public class CashoutResultActivity extends BaseResultActivity2 {
  private ResCashoutStep2 cashoutStep2;


    /**
     * The rating dialog's progress callbacks drive this activity's progress dialog. A rating error
     * hides progress and then shows the message in a warning dialog.
     */
    private void showRateDialog(){
        RatingDialog ratingDialog = new RatingDialog(this);
        ratingDialog.show(getSupportFragmentManager(), RatingDialog.class.getName());
        ratingDialog.setListener(new RatingDialog.RatingListener() {
            @Override
            public void onRatingError(String errorMessage) {
                dismissProgressDialog();
                showMessageDialog("اخطار",errorMessage, true);
            }

            @Override
            public void hideProgress() {
                dismissProgressDialog();
            }

            @Override
            public void showProgress() {
                showProgressDialog();
            }

        });
    }

    // asks the server whether the user should be offered the rating dialog
    private void checkIsRate(){
        Service.getInstance().getRate(this, new ApiResultListener<ResIsRate>() {
            @Override
            public void onStatus(String message, Integer status, String errorMessage, String task) {
                // Only logged: if the server call fails, no rating prompt is shown and nothing
                // else changes.
                LogUtil.logChunk(message);
            }

            @Override
            public void onResponse(ResIsRate response, RootResponse rootResponse) {
                if (response.isEnable())
                    showRateDialog();
            }

            @Override
            public void onFailure(String message, Throwable e) {
                LogUtil.logChunk(message);
            }
        });
    }

  /**
   * A plain start with no request code, unlike the step-2 cash-in result screen, so the caller
   * receives no result from here.
   */
  public static void launch(Activity activity, ResCashoutStep2 cashoutStep2) {
    Intent intent = new Intent(activity, CashoutResultActivity.class);
    intent.putExtra("resCashoutStep2", cashoutStep2);
    activity.startActivity(intent);
  }

  @Override
  protected String getShareText() {
    // The amount string goes through the rialPlaceholder resource, the same formatting the list
    // row uses, so the shared amount and the shown amount match.
    String amount = getString(R.string.rialPlaceholder, cashoutStep2.getAmountString());

    // Locale.US fixes the formatting. The text ends with a fixed download-link footer after the
    // five labelled fields.
    return String.format(Locale.US, "%s\n%s %s\n%s %s\n%s %s\n%s %s\n %s %s\n %s\n %s\n",
        getString(R.string.walletCashout),
        getString(R.string.nameAndFamilyDots), cashoutStep2.getFullName(),
        getString(R.string.amountDot), amount,
        getString(R.string.referenceCodeDot), cashoutStep2.getRefId(),
        getString(R.string.dateDot), cashoutStep2.getPersianDate(),
        getString(R.string.timeDot), cashoutStep2.getPersianTime(),
            " لینک دانلود اپلیکیشن صاپ:",
            " https://apps.bank.example/app.html"
        );
  }

  @Override
  protected void setupResultList(Bundle savedInstanceState, ResultSmallList resultSmallList) {
    super.setupResultList(savedInstanceState, resultSmallList);
      AppUtils.isGpsEnabled=true;
    // This must run before getShareText is used, since that method reads cashoutStep2 without a
    // null check.
    cashoutStep2 = (ResCashoutStep2) getIntent().getExtras().getSerializable("resCashoutStep2");

    String amount = getString(R.string.rialPlaceholder, cashoutStep2.getAmountString());

    resultSmallList.buildRow(R.string.nameAndFamilyDots, cashoutStep2.getFullName());
    resultSmallList.buildRow(R.string.amountDot, amount);
    resultSmallList.buildRow(R.string.referenceCodeDot, cashoutStep2.getRefId());
    resultSmallList.buildRow(R.string.dateDot, cashoutStep2.getPersianDate());
    resultSmallList.buildRow(R.string.timeDot, cashoutStep2.getPersianTime());
    getTitleView().setText(R.string.walletCashout);
    // The subtitle comes from app-wide configuration, not from the cash-out response.
    getSubtitleView().setText(AppUtils.appConfig.getCashoutTimeMessage());

      checkIsRate();
  }


}
