package app.fund.confirm;

import android.support.v4.media.session.Preconditions;

import functions.Function1;

public final class InvokeFirstAction implements Function1 {
    public final FundRevokeViewModel target;

    public InvokeFirstAction(FundRevokeViewModel fundRevokeViewModel) {
        this.target = fundRevokeViewModel;
    }

    @Override
    public final Object invoke(Object obj) {
        FundRevokeViewModel fundRevokeViewModel = this.target;
        Preconditions.verify(obj);
        return FundRevokeViewModel.RevokeFundCoroutine.notifyResultAction(fundRevokeViewModel, null);
    }
}
