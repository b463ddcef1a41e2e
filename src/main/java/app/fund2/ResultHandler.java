/*
 * A one-argument callback that passes its argument to b_2.a, then returns the result of starting
 * the contact flow on the captured view model with a null second argument.
 */
package app.fund2;

import android.support.v4.media.session.b_2;

import kotlin.jvm.functions.Function1;

public final class ResultHandler implements Function1 {
    public ResultHandler(FundContactViewModel fundContactViewModel) {
        this.target = fundContactViewModel;
    }

    @Override
    public final Object invoke(Object obj) {
        final FundContactViewModel fundContactViewModel = target;
        b_2.a(obj);
        return FundContactViewModel.FundInfoFetchAction.startContactFlow(fundContactViewModel, null);
    }
    public final FundContactViewModel target;
}
