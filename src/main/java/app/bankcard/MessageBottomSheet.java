/*
 * Shows a modal bottom sheet whose title and message come from static fields in AppUtils, which
 * callers must set before showing it. The OK button dismisses the sheet. Then, depending on
 * AppUtils.originScreen, dialogMessage and lastAnswerCode, it restarts MainActivity in a cleared
 * task, clears the stored session and goes back to SplashActivity, finishes the activity, or does
 * nothing more. onCreateDialog supplies the nested MessageDialog. show adds the fragment in its
 * own transaction and skips the sheet if commit throws IllegalStateException.
 */
package app.bankcard;

import app.util.AppUtils;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import data.AmountProvider;
import ir.drasaza.hamrahcard.App;
import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.activity.MainActivity;
import ir.drasaza.hamrahcard.activity.SplashActivity;

public class MessageBottomSheet extends BottomSheetDialogFragment {

    public MessageBottomSheet() {
    }

    public static MessageBottomSheet newInstance() {
        return new MessageBottomSheet();
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new MessageDialog(getContext(), getTheme());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // get the views and attach the listener
        final ViewGroup nullParent = null;
        // With a null parent, the root element's layout params are not resolved against a
        // container; the dialog window hosts the view instead.
        View view = inflater.inflate(R.layout.bottom_dialog_show_message, nullParent);

        // When opened from the splash screen, back and outside touches do not close the sheet, so
        // only the OK button does.
        if (AppUtils.originScreen.equalsIgnoreCase("SplashActivity")) {
            setCancelable(false);
        } else {
            setCancelable(true);
        }

        ((TextView) view.findViewById(R.id.noPermission_txtDescribtion)).setText(AppUtils.dialogMessage);
        ((TextView) view.findViewById(R.id.noPermission_txtTitle)).setText(AppUtils.dialogTitle);

        // If dialogMessage equals newFeatures, a fixed heading replaces the title. For the
        // card-saved text, the title is hidden but keeps its space, because INVISIBLE is used
        // rather than GONE.
        if (AppUtils.dialogMessage.equalsIgnoreCase(AppUtils.newFeatures)) {
            ((TextView) view.findViewById(R.id.noPermission_txtTitle)).setText("ویژگی های افزوده شده به این نسخه");
        } else if (AppUtils.dialogMessage.equalsIgnoreCase("ثبت کارت با موفقیت انجام شد")) {
            ((TextView) view.findViewById(R.id.noPermission_txtTitle)).setVisibility(View.INVISIBLE);
        }

        ((Button) view.findViewById(R.id.noPermission_btnOk)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing first means the sheet closes even in the branches below that do
                // nothing else.
                dismiss();

                // Branches are tested in order, and the first match wins. An origin of UserProfile
                // or AddNewCard therefore never reaches the session-reset branch, whatever
                // lastAnswerCode holds.
                if (AppUtils.originScreen.equalsIgnoreCase("UserProfile")) {
                    // With the UserProfile origin, only this one fixed message leads to a restart;
                    // any other message just closes the sheet.
                    if (AppUtils.dialogMessage.equalsIgnoreCase("اطلاعات با موفقیت ذخیره شد.")) {
                        getActivity().finish();

                        Intent intent = new Intent(getActivity(), MainActivity.class);
                        // CLEAR_TASK together with NEW_TASK makes the new MainActivity the only
                        // activity in a fresh task.
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        getActivity().startActivity(intent);
                    } else {
                        dismiss();
                    }
                } else if (AppUtils.originScreen.equalsIgnoreCase("AddNewCard")) {

                    // With the AddNewCard origin, any message other than this fixed text leaves
                    // the user on the current screen with only the sheet dismissed.
                    if (AppUtils.dialogMessage.equalsIgnoreCase("ثبت کارت با موفقیت انجام شد")) {
                        getActivity().finish();

                        Intent intent = new Intent(getActivity(), MainActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        getActivity().startActivity(intent);
                    }

                } else if (AppUtils.lastAnswerCode.equalsIgnoreCase("30") || AppUtils.lastAnswerCode.equalsIgnoreCase("31")
                        || (!AppUtils.isLocked && AppUtils.originScreen.equalsIgnoreCase(getActivity().getResources().getString(R.string.please_login)))) {

                    // clear the stored session and restart from the splash screen
                    AmountProvider amountProvider = new AmountProvider(getActivity());

                    // Both the stored amount data and the saved token are blanked before any
                    // activity is closed, so none of the old session remains when SplashActivity
                    // starts.
                    amountProvider.clearAll();
                    App.instance.putString2("token", "");
                    // finishAffinity closes this activity and the ones below it in the task that
                    // share its affinity; if it throws, only the current activity is finished.
                    try {
                        androidx.core.app.ActivityCompat.finishAffinity(getActivity());
                    } catch (Exception error) {
                        getActivity().finish();
                    }

                    Intent intent = new Intent(getActivity().getApplicationContext(), SplashActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    // The broadcast with action kill and this type is sent before SplashActivity
                    // is started.
                    Intent serviceIntent = new Intent("kill");
                    serviceIntent.setType("content://sparta");
                    getActivity().getApplicationContext().sendBroadcast(serviceIntent);
                    getActivity().startActivity(intent);
                } else if (AppUtils.lastAnswerCode.equalsIgnoreCase("-1")) {

                    // Answer code -1 with any other origin only closes the current activity.
                    getActivity().finish();
                }


            }
        });


        return view;
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void show(FragmentManager fm, String tag) {
        // Uses a plain commit; if the host's state is already saved, commit throws
        // IllegalStateException and the sheet is silently not shown.
        try{
            FragmentTransaction transaction = fm.beginTransaction();
            transaction.add(this, tag);
            transaction.commit();
        }catch (IllegalStateException e){

        }
    }



    /**
     * BottomSheetDialog subclass that only passes the context and theme through; its onCreate adds
     * nothing to the base behavior.
     */
    public static class MessageDialog extends BottomSheetDialog {
        public MessageDialog(Context mContext, int theme) {
            super(mContext, theme);
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
        }


    }
}
