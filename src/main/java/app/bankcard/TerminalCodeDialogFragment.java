/*
 * Shows a bottom sheet where the user enters a terminal code and an amount, checks both, and sends
 * the first step of a terminal payment. onCreate sets the style, onCreateDialog builds the themed
 * sheet from it, and onCreateView inflates the layout and wires the confirm button through
 * bindViews. On confirm, startRequest shows a shared progress dialog and calls the payment
 * service. Each callback returns to the UI thread, hides progress, then opens the second payment
 * step or shows a message. The host activity must be a BaseContentActivity, because every message
 * is shown through a cast to it.
 */
package app.bankcard;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import app.callbacks.ServiceCallback;
import ir.drasaza.hamrahcard.App;
import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.activity.BaseContentActivity;
import ir.drasaza.hamrahcard.activity.ewallet.TerminalPaymentStep2Activity;
import ir.drasaza.hamrahcard.services.ServicesNew;

public class TerminalCodeDialogFragment extends BottomSheetDialogFragment {
    private EditText terminalIdEdit;
    private EditText amountEdit;
    private Button confirmButton;
    /**
     * Set in onCreateView before bindViews runs, because bindViews looks up all three input views
     * from it.
     */
    View rootView;
    /**
     * Created on the first showProgress call and reused for later requests.
     */
    private ProgressDialog progressDialog;

    /**
     * Takes an explicit theme ID so onCreateDialog can pass the style chosen in onCreate; it adds
     * no behaviour of its own.
     */
    public static class ThemedBottomSheetDialog extends BottomSheetDialog {
        public ThemedBottomSheetDialog(Context context, int themeId) {
            super(context, themeId);
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before the dialog is built, because onCreateDialog passes getTheme(), which
        // returns this style.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogStyle);

    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new ThemedBottomSheetDialog(getContext(), getTheme());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.enter_code_dialog, null);
        bindViews();
        return rootView;
    }

    /**
     * Adds the fragment through its own transaction; if commit throws IllegalStateException, for
     * example after the host has saved its state, the exception is swallowed and the sheet simply
     * does not appear.
     */
    public void show(FragmentManager manager, String tag) {
        try {
            FragmentTransaction ft = manager.beginTransaction();
            ft.add(this, tag);
            ft.commit();
        } catch (IllegalStateException ignored) {
        }
    }

    private void bindViews() {
        terminalIdEdit = rootView.findViewById(R.id.terminal_id_edit_text);
        amountEdit = rootView.findViewById(R.id.amount_edit_text);
        confirmButton = rootView.findViewById(R.id.confirm_button);

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Checks run in order: terminal ID, then amount, then the cap, and the first
                // failure shows a message sheet and sends nothing. For example, an amount of
                // 2000000 passes the cap and 2000001 is rejected.
                if (!terminalIdEdit.getText().toString().equals("")) {
                    if (!amountEdit.getText().toString().equals("")) {
                        if (Long.parseLong(amountEdit.getText().toString()) <= 2000000) {
                            startRequest("", terminalIdEdit.getText().toString(), amountEdit.getText().toString());
                        } else {
                            ((BaseContentActivity) getActivity()).showMessageSheet("", "مبلغ مورد نظر از سقف مجاز بیش\u200cتر است", true, null);
                            return;
                        }
                    } else {
                        ((BaseContentActivity) getActivity()).showMessageSheet("", "مبلغ را وارد نمایید", true, null);
                        return;
                    }
                } else {
                    ((BaseContentActivity) getActivity()).showMessageSheet("", "کد ترمینال را وارد نمایید", true, null);
                }
            }
        });
    }

    public static TerminalCodeDialogFragment newInstance() {
        TerminalCodeDialogFragment fragment = new TerminalCodeDialogFragment();

        return fragment;
    }

    private void startRequest(String title, final String terminalId, final String amount) {
        showProgress();
        // Held in a local so every callback posts to this same activity rather than calling
        // getActivity() again off the UI thread.
        Activity activity = requireActivity();
        ServicesNew.getInstance().payTerminalStepOne(activity, amount, title, terminalId, new ServiceCallback() {
            @Override
            public void onSuccess(Object[] objects) {
                // The callback may run off the UI thread, so all view work is posted to it, and
                // dropped if the sheet has detached by then.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!isAdded()) return;
                        hideProgress();
                        // Only a first element equal to 20 opens the second step, which receives
                        // elements 1 to 4 as Strings plus the terminal ID; any other value shows a
                        // validation message and leaves the sheet open.
                        if ((int) objects[0] == 20) {
                            TerminalPaymentStep2Activity.startWithDetails(getActivity(), (String) objects[1], (String) objects[2], (String) objects[3], terminalId, (String) objects[4]);
                            App.instance.logScreenEvent("terminal_insert_code_success");

                        } else {
                            ((BaseContentActivity) getActivity()).showMessageSheet("", "خطا در اعتبارسنجی", true, null);
                        }
                    }
                });
            }

            @Override
            public void onError() {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!isAdded()) return;
                        hideProgress();
                        ((BaseContentActivity) getActivity()).showMessageSheet("", ServicesNew.getInstance().errorMessage, true, null);
                        getDialog().dismiss();

                    }
                });
            }

            @Override
            public void onTimeout() {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!isAdded()) return;
                        hideProgress();
                        ((BaseContentActivity) getActivity()).showMessageSheet("", getResources().getString(R.string.service_server_time_out), true, null);
                        getDialog().dismiss();
                    }
                });
            }
        });

    }

    /**
     * Does nothing when no progress dialog has been created yet or it is already hidden.
     */
    protected void hideProgress() {
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
    }

    /**
     * Not cancelable, so it stays on screen until one of the request callbacks calls hideProgress.
     */
    protected void showProgress() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage(getResources().getString(R.string.strPlzWait));
            progressDialog.setCancelable(false);
            progressDialog.setIndeterminate(false);
        }
        progressDialog.show();
    }

}
