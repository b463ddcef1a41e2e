/*
 * Declares an empty final subclass of BaseViewModel with no members.
 */
package nav.fundresult;

import app.channel.BaseViewModel;

public final class FundResultRevokeFragmentDirections extends BaseViewModel {
}
