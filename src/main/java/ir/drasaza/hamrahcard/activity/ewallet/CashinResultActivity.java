/*
 * Shows the outcome of a wallet charge, built from one of two results: a step-2 charge response or
 * a gateway wallet transaction, each passed as a serializable intent extra by its own launcher.
 * onResultBound reads whichever extra is present into a field and adds amount, reference, date and
 * time rows. getResultText later builds shareable text from that same field, so it depends on
 * binding having run first. After binding, the activity asks the server whether to offer a rating
 * dialog. On destroy it clears the shared cash-in model that the first step left in AppUtils.
 */
package ir.drasaza.hamrahcard.activity.ewallet;

import app.util.AppUtils;
import app.util.DateTime2;
import app.util.LogUtil;
import app.util.PersianNumberFormatter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import app.bankcard.RatingDialog;

import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.activity.BaseResultActivity;
import ir.drasaza.hamrahcard.models.ResIsRate;
import ir.drasaza.hamrahcard.models.response.ResCashinStep2;
import ir.drasaza.hamrahcard.models.response.ResGetWalletTransaction;
import ir.drasaza.hamrahcard.models.response.RootResponse;
import ir.drasaza.hamrahcard.services.Service;
import ir.drasaza.hamrahcard.services.ApiResultListener;
import ir.drasaza.hamrahcard.ui.smalllist.ResultSmallList;

import java.util.Locale;

public class CashinResultActivity extends BaseResultActivity {
  private DateTime2 startedAt = new DateTime2(System.currentTimeMillis());
  private ResCashinStep2 cashinStep2;
  private ResGetWalletTransaction ipgTransaction;


    /**
     * Shows the rating dialog, then wires its callbacks so progress is shown and hidden with this
     * activity's own progress dialog, and a rating error first hides progress and then appears as
     * a warning dialog.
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
                // Status and failure replies are only logged, so a server problem here just means
                // no rating prompt appears and the result screen stays as it is.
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
   * Used after the step-2 charge response. It is started for a result with request code 1235, the
   * same code that EWalletCashInStep1Activity matches together with RESULT_OK before finishing
   * itself.
   */
  public static void launchForStep2(Activity activity, ResCashinStep2 cashinStep2) {
       Intent intent = new Intent(activity, CashinResultActivity.class);
      intent.putExtra("cashinResult", cashinStep2);
      activity.startActivityForResult(intent, 1235);
  }

  /**
   * Gateway path: the activity is started without a result code, and the data goes under a
   * different extra key than the step-2 path.
   */
  public static void launchForIpg(Activity activity, ResGetWalletTransaction ipgTransaction) {
       Intent intent = new Intent(activity, CashinResultActivity.class);
      intent.putExtra("cashinIpgResult", ipgTransaction);
      activity.startActivity(intent);
  }

  @Override
  protected String getResultText() {
    // A non-null step-2 result wins. Otherwise ipgTransaction is read without a check, which only
    // works once onResultBound has taken its else branch. The step-2 amount is rendered in Persian
    // digits under the fa locale, while Locale.US keeps the surrounding format stable.
    if(cashinStep2 != null)
      return String.format(Locale.US, "%s\n%s %s\n%s %s\n%s %s\n %s %s\n %s\n %s\n",
          getString(R.string.walletChargeSucceed),
          getString(R.string.amountDot), PersianNumberFormatter.instance.format(String.valueOf(cashinStep2.getAmount()), new Locale("fa")) + " ریال",
          getString(R.string.refCodeDot), cashinStep2.getReferenceId(),
          getString(R.string.dateDot), cashinStep2.getPersianOperationDate(),
          getString(R.string.timeDot), cashinStep2.getOperationTime(),
              " لینک دانلود اپلیکیشن صاپ:",
              " https://apps.bank.example/app.html");
      return String.format(Locale.US, "%s\n%s %s\n%s %s\n%s %s\n %s %s\n %s\n %s\n",
              getString(R.string.walletChargeSucceed),
              getString(R.string.amountDot), ipgTransaction.getTransactionValueFormat() + " ریال",
              getString(R.string.refCodeDot), ipgTransaction.getSystemTrackingCode(),
              getString(R.string.dateDot), ipgTransaction.getPersianRequestDate(),
              getString(R.string.timeDot), ipgTransaction.getPersianRequestTime(),
              " لینک دانلود اپلیکیشن صاپ:",
              " https://apps.bank.example/app.html");
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Clears the shared cash-in model that the first step stored before launching step 2, so it
    // does not outlive this result screen.
    AppUtils.eWalletCashIn = null;
  }

  @Override
  protected void onResultBound(Bundle savedInstanceState, ResultSmallList resultSmallList) {
    super.onResultBound(savedInstanceState, resultSmallList);
      AppUtils.isGpsEnabled=true;
    getTitleView().setText(R.string.walletChargeSucceed);
    // The step-2 extra is tested first. Any intent without it is treated as a gateway result, so
    // its extras must then hold cashinIpgResult, or the cast and the getters below fail.
    if (getIntent().hasExtra("cashinResult")) {
      cashinStep2 = (ResCashinStep2)getIntent().getExtras().getSerializable("cashinResult");
      resultSmallList.buildRow(R.string.amountDot, PersianNumberFormatter.instance.format(String.valueOf(cashinStep2.getAmount()), new Locale("fa")) + " ریال");
      resultSmallList.buildRow(R.string.referenceCodeDot, cashinStep2.getReferenceId());
      resultSmallList.buildRow(R.string.dateDot, cashinStep2.getPersianOperationDate());
      resultSmallList.buildRow(R.string.timeDot, cashinStep2.getOperationTime());

    } else {
      ipgTransaction = (ResGetWalletTransaction)getIntent().getExtras().getSerializable("cashinIpgResult");
      resultSmallList.buildRow(R.string.amountDot, ipgTransaction.getTransactionValueFormat() + " ریال");
      resultSmallList.buildRow(R.string.referenceCodeDot, ipgTransaction.getSystemTrackingCode());
      resultSmallList.buildRow(R.string.dateDot, ipgTransaction.getPersianRequestDate());
      resultSmallList.buildRow(R.string.timeDot, ipgTransaction.getPersianRequestTime());
    }
      // Runs on every bind, after the rows are built, so the rows are visible whatever the server
      // answers.
      checkIsRate();
  }


}
