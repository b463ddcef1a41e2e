package ir.drasaza.hamrahcard.service;

import android.app.Activity;

import app.callbacks.ServiceCallback;
import app.util.CommonUtils;
import ir.drasaza.hamrahcard.models.entity.ModelTavanirBill;
import ir.drasaza.hamrahcard.models.response.ResInitTavanir;
import ir.drasaza.hamrahcard.models.response.RootResponse;
import ir.drasaza.hamrahcard.services.ApiResultListener;
import ir.drasaza.hamrahcard.services.Service;

/**
 * Added for TavanirManageBillsActivity (missing class): the saved power bills in the callback form
 * that screen uses. Inquiry, adding and deleting go through Service; an error answer leaves its
 * message in errorMessage before onError, a failed connection ends in onTimeout.
 */
public class BillService {
    private static BillService instance;

    public String errorMessage = "";

    public static BillService getInstance() {
        if (instance == null)
            instance = new BillService();
        return instance;
    }

    /**
     * Inquires the bill; the result is a ModelTavanirBill with the debt and its deadline.
     */
    public void getBill(Activity activity, Long billId, final ServiceCallback callback) {
        Service.getInstance().initTavanirBill(activity, String.valueOf(billId), new Listener(callback) {
            @Override
            public void onResponse(Object data, RootResponse result) {
                ResInitTavanir inquiry = (ResInitTavanir) data;
                ModelTavanirBill bill = new ModelTavanirBill();
                bill.setBillId(inquiry.getBillId());
                bill.set_PaymentCode(inquiry.getPaymentCode());
                bill.set_AmountFormat(inquiry.getTotalBillDebtFormat());
                bill.set_Amount(CommonUtils.parseAmount(inquiry.getTotalBillDebtFormat()));
                bill.set_BillDate(inquiry.getPersianPaymentDeadline());
                callback.onSuccess(new Object[]{bill});
            }
        });
    }

    /**
     * Saves the bill under its description.
     */
    public void addBill(Activity activity, ModelTavanirBill bill, ServiceCallback callback) {
        Service.getInstance().defineBill(activity, bill.get_BillDescription(), bill.getBillId(), new Listener(callback));
    }

    public void deleteBill(Activity activity, String billId, ServiceCallback callback) {
        Service.getInstance().checkBill(activity, billId, new Listener(callback));
    }

    private class Listener implements ApiResultListener<Object> {
        final ServiceCallback callback;

        Listener(ServiceCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onResponse(Object data, RootResponse result) {
            callback.onSuccess(new Object[]{data});
        }

        @Override
        public void onStatus(String message, Integer status, String tag, String additionalData) {
            errorMessage = message;
            callback.onError();
        }

        @Override
        public void onFailure(String message, Throwable t) {
            callback.onTimeout();
        }
    }
}
