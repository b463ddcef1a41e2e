/*
 * Holds a PaymentViewModel; invoke passes its argument to b_2.a, then returns
 * PaymentViewModel$Collector.startCollect called with that view model and null.
 */
package app.fund.issue;

import android.support.v4.media.session.b_2;

import u5.l_2;

public final class FundIssueAction implements l_2
{
	public final PaymentViewModel action;

	public FundIssueAction(PaymentViewModel action)
	{
		this.action = action;
	}

	public final Object invoke(Object p1)
	{
        PaymentViewModel action = this.action;
        b_2.a(p1);
        return PaymentViewModel$Collector.startCollect(action, null);
	}

}
