/*
 * Fetches cheque pages from the service for the national code and mobile number in app storage,
 * filtered by the cheque type each subclass supplies. Each Cheque is drawn as a row coloured by
 * its status code. Tapping a row's cancel button sends a cancel request for that cheque's
 * reference code and reloads the list when it succeeds. Each listener casts the generic onResponse
 * payload and forwards it to a typed handler, so getCheques must deliver a List and cancelCheque a
 * ResCancelCheque.
 */
package ir.drasaza.hamrahcard.activity.cheque;

import app.util.CommonUtils;
import app.util.DateTime2;
import app.util.SessionStorage;

import android.view.View;

import androidx.core.content.ContextCompat;

import ir.drasaza.hamrahcard.App;
import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.models.entity.Cheque;
import ir.drasaza.hamrahcard.models.request.ReqChequeList;
import ir.drasaza.hamrahcard.models.response.ResCancelCheque;
import ir.drasaza.hamrahcard.models.response.RootResponse;
import ir.drasaza.hamrahcard.services.ApiResultListener;
import ir.drasaza.hamrahcard.services.Service;

import java.util.List;

public abstract class ChequeListActivity extends AbstractChequeListActivity {

    @Override
    protected void loadPage(int page, final String fromDate, final String toDate) {
        // The page index is passed through unchanged, and either date string may be empty when no
        // filter is set.
        Service.getInstance().getCheques(
                this,
                App.instance.getString("NationalCode", ""),
                SessionStorage.getMobileNoTsm(),
                fromDate,
                toDate,
                page,
                getChequeType(),
                new ApiResultListener() {
                    public void onListReceived(List items, RootResponse rawResponse) {
                        onListLoaded(items);
                    }

                    @Override
                    public void onStatus(String status, Integer statusCode, String message, String respDesc) {
                        // The last argument tells the error handler whether the failed request was
                        // for the first page.
                        handleWebServiceError(status, statusCode, message, respDesc, page == 0);
                    }

                    @Override
                    public void onResponse(Object response, RootResponse rawResponse) {
                        onListReceived((List) response, rawResponse);
                    }

                    @Override
                    public void onFailure(String errorStatus, Throwable error) {
                        handleWebServiceError(errorStatus, error, page == 0);
                    }
                }
        );
    }

    protected abstract ReqChequeList.ChequeType getChequeType();

    /**
     * Subclasses may override this to adjust a row after the base binding; the processed and
     * transferred lists hide the cancel button this way.
     */
    public void bindChequeItem(ChequeViewHolder holder, AbstractChequeListActivity activity, Cheque cheque) {
        int color;
        // Status codes map to colors: 10/20/30 yellow, 40/50 primary text, 60 green, 70 red, 80
        // light text. Any other code uses primary text.
        switch (cheque.getStatusCode()) {
            case 10:
            case 20:
            case 30:
                color = R.color.colorYellow;
                break;
            case 40:
            case 50:
                color = R.color.primaryTextColor;
                break;
            case 60:
                color = R.color.increaseGreen;
                break;
            case 70:
                color = R.color.decreaseRed;
                break;
            case 80:
                color = R.color.text_primary_light;
                break;
            default:
                color = R.color.primaryTextColor;
        }
        // The creation time is parsed once and used for both the date and the time shown.
        DateTime2 dateTime = DateTime2.parse(cheque.getCreateTime());
        holder.titleView.setText(getString(R.string.mablagh) + " " + CommonUtils.formatRial(cheque.getAmount()));
        holder.cancelButton.setVisibility(cheque.isCancelable() ? View.VISIBLE : View.GONE);
        holder.refChequeNoView.setText(getString(R.string.chequeListDesc, cheque.getRefCode(), cheque.getChequeNo()));
        holder.statusView.setText(getString(R.string.statusPlaceHolder, cheque.getStatusCheque()));
        holder.dateTimeView.setDate(dateTime);
        holder.dateTimeView.setTime(String.valueOf(dateTime.getTime()));
        // One colour resource tints the status, the title, the row indicator and the date. For
        // example, status 60 gives all four increaseGreen.
        holder.statusView.setTextColor(ContextCompat.getColor(this, color));
        holder.titleView.setTextColor(ContextCompat.getColor(this, color));
        holder.rowIndicatorView.setColor(color);
        holder.dateTimeView.setDateTextColorRes(color);
    }

    @Override
    public void bindItem(ChequeViewHolder holder, AbstractChequeListActivity activity, Object item) {
        bindChequeItem(holder, activity, (Cheque) item);
    }

    /**
     * Shows the progress dialog before the request. On success, reloadList shows it again and
     * reloads from page 0 with the current filter.
     */
    public void onCancelCheque(ChequeViewHolder holder, AbstractChequeListActivity activity, Cheque cheque) {
        super.onItemClicked(holder, activity, cheque);
        showProgressDialog();
        Service.getInstance().cancelCheque(this, cheque.getRefCode(), new ApiResultListener() {
            public void onCancelSucceeded(ResCancelCheque succeeded, RootResponse rawResponse) {
                reloadList();
            }

            @Override
            public void onStatus(String status, Integer statusCode, String message, String respDesc) {
                handleWebServiceError(status, statusCode, message, respDesc);
            }

            @Override
            public void onResponse(Object response, RootResponse rawResponse) {
                onCancelSucceeded((ResCancelCheque) response, rawResponse);
            }

            @Override
            public void onFailure(String errorStatus, Throwable error) {
                handleWebServiceError(errorStatus, error);
            }
        });
    }

    @Override
    public void onItemClicked(ChequeViewHolder holder, AbstractChequeListActivity activity, Object item) {
        onCancelCheque(holder, activity, (Cheque) item);
    }
}
