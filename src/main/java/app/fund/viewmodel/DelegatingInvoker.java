/*
 * Adapts FundViewModel to a one-argument Kotlin function: each invoke passes its argument to
 * b_2.a, then returns FundViewModel.FetchFundInfo.runInScope(owner, null).
 */
package app.fund.viewmodel;

import android.support.v4.media.session.b_2;

import kotlin.jvm.functions.Function1;

public final
class DelegatingInvoker implements Function1 {
  public final
  FundViewModel owner;

  public
  DelegatingInvoker(FundViewModel owner) {
    this.owner = owner;
  }

  @Override
  public final Object invoke(Object arg) {
    FundViewModel viewModel = this.owner;
    b_2.a(arg);
    return FundViewModel.FetchFundInfo.runInScope(viewModel, null);
  }
}
