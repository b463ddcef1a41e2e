/*
 * Shows a bottom sheet that asks to delete the card at AppUtils.selectedIndex in the shared
 * AppUtils.creditCardList. Confirm shows a blocking progress dialog and sends the delete request
 * through the ServicesNew singleton. Each callback moves to the UI thread and hides the progress.
 * Success then opens the login screen and closes the sheet, while a timeout or an error shows a
 * message through the MainActivity host. Cancel just closes the sheet, and the selected index must
 * be set in AppUtils before confirm is pressed.
 */
package app.bankcard;

import app.util.AppUtils;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.callbacks.ServiceCallback;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.activity.MainActivity;
import ir.drasaza.hamrahcard.models.UserBanksCard;
import ir.drasaza.hamrahcard.services.ServicesNew;

public class DeleteCardSheet extends BottomSheetDialogFragment {


    View rootView;

    public static DeleteCardSheet newInstance() {

        return new DeleteCardSheet();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Builds the dialog as a CardSheetDialog with the fragment's theme.
        return new CardSheetDialog(getContext(), getTheme());
    }

    public static class CardSheetDialog extends BottomSheetDialog {
        public CardSheetDialog(@NonNull Context context, int theme) {
            super(context, theme);
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
        }
    }

    /**
     * Created on the first showProgress call and reused for later requests.
     */
    private ProgressDialog progressDialog;

    private Button okButton;


    private Button cancelButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstance) {
        AppUtils.originScreen = "AddFavorite";
        // Inflated with a null parent, so layout parameters declared on the root in the XML are
        // not applied.
        rootView = inflater.inflate(R.layout.bottom_dialog_delete_card, null);

        AppUtils.originScreen = "AddFavorite";

        okButton = rootView.findViewById(R.id.add_fav_btn_ok);

        cancelButton = rootView.findViewById(R.id.add_fav_btn_cancle);



        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                showProgress();

                try {
                    // The card number is read at click time. A selectedIndex out of range throws
                    // here, and the catch below only hides the progress.
                    ServicesNew.getInstance().deleteCard(getActivity(), AppUtils.creditCardList.get(AppUtils.selectedIndex).getStrCardNumber(), true, false, new ServiceCallback() {
                                @Override
                                public void onTimeout() {
                                    // Callbacks may arrive off the main thread, so UI work is
                                    // posted to it. The cast requires the host to be a
                                    // MainActivity when this runs.
                                    getActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            hideProgress();
                                            ((MainActivity) getActivity()).showMessageDialog("",getResources().getString(R.string.service_server_time_out),true);

                                        }
                                    });
                                }

                                @Override
                                public void onSuccess(Object[] body) {

                                    getActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // After a delete the app goes to the login screen, and
                                            // then the sheet closes.
                                            hideProgress();

                                            ((MainActivity) getActivity()).startLoginScreen();

                                            dismiss();
                                        }
                                    });

                                }

                                @Override
                                public void onError() {
                                    getActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            hideProgress();
                                            ((MainActivity) getActivity()).showMessageDialog("",ServicesNew.getInstance().errorMessage,true);
                                        }
                                    });
                                }
                            }
                    );
                } catch (Exception e) {
                    // Only a failure thrown while issuing the call lands here, and no message is
                    // shown.
                    hideProgress();
                }
            }
        });


        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        return rootView;
    }

    /**
     * Does nothing if the dialog was never created or is already hidden.
     */
    protected void hideProgress() {
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
    }

    /**
     * Adds the fragment through its own transaction. An IllegalStateException, such as one from
     * committing after the host saved its state, is swallowed and the sheet is not shown.
     */
    @Override
    public void show(FragmentManager manager, String tag) {

        try {
            FragmentTransaction ft = manager.beginTransaction();
            ft.add(this, tag);
            ft.commit();
        } catch (IllegalStateException e) {

        }

    }

    /**
     * Made non-cancelable so the user cannot close it while a request is pending; in this class
     * only hideProgress closes it.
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
