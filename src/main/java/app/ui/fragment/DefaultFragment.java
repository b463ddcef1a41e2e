/*
 * A concrete BaseViewModel subclass that adds no members of its own.
 */
package app.ui.fragment;

import app.channel.BaseViewModel;

public final class DefaultFragment extends BaseViewModel {

}
