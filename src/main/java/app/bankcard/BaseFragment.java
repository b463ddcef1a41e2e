/*
 * Abstract base for fragments, whose onReset hook does nothing unless a subclass overrides it.
 */
package app.bankcard;

import androidx.fragment.app.Fragment;

public abstract class BaseFragment extends Fragment {
    public void onReset() {

    }
}
