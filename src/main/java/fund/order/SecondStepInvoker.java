/*
 * Holds a FundOrderViewModel; when invoked, it passes its argument to b_2.a and returns
 * FetchOrderListCoroutine.fetchInScopeEntry for that view model with a null second argument.
 */
package fund.order;

import android.support.v4.media.session.b_2;

import u5.l_2;

public final class SecondStepInvoker implements l_2 {
    public final FundOrderViewModel target;

    public SecondStepInvoker(FundOrderViewModel fundOrderViewModel) {
        this.target = fundOrderViewModel;
    }

    @Override
    public final Object invoke(Object obj) {
        FundOrderViewModel target = this.target;
        b_2.a(obj);
        return FetchOrderListCoroutine.fetchInScopeEntry(target, null);
    }
}
