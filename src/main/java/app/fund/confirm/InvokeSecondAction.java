/*
 * Function1 callback that checks its argument is not null and then hands it to
 * FundRevokeViewModel.notifyInfoAction; it returns Unit so Kotlin code can use it as a lambda.
 */
package app.fund.confirm;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class InvokeSecondAction implements Function1 {
    public final FundRevokeViewModel target;

    public InvokeSecondAction(FundRevokeViewModel fundRevokeViewModel) {
        this.target = fundRevokeViewModel;
    }

    @Override
    public final Object invoke(Object obj) {
        FundRevokeViewModel fundRevokeViewModel = this.target;
        // Throws NullPointerException for a null argument before the view model is reached.
        Intrinsics.checkNotNull(obj);
        fundRevokeViewModel.notifyInfoAction(obj);
        return Unit.INSTANCE;
    }
}
