/*
 * Shows the account screen by inflating one fixed layout, holding no state and taking no
 * arguments.
 */
package app.bankcard;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ir.drasaza.hamrahcard.R;

public class AccountFragment extends BaseFragment {

    public AccountFragment() {
    }

    public static AccountFragment newInstance(){
        AccountFragment fragment = new AccountFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates through the fragment's context rather than the given inflater, without
        // attaching to container, since the framework adds the view itself.
        return  LayoutInflater.from(getContext()).inflate(R.layout.account_fragment, container, false);
    }
}
