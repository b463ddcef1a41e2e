/*
 * Bottom sheet listing fixed bill-type labels. onCreateView inflates the layout, binds views and
 * wires the close button. onViewCreated then attaches the adapter. Picking a type forwards it to
 * the host activity and dismisses the sheet.
 */
package ui.billtypes;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.activity.BillServicesActivity;

import java.util.ArrayList;

public class TypeSelectionSheet extends BottomSheetDialogFragment {

    private RecyclerView typesList;
    private Button closeButton;
    /**
     * Labels are shown in insertion order, and each selection reports the label string itself.
     */
    ArrayList types = new ArrayList(){ {add("قبض گاز");add("قبض گاز با شماره اشتراک");add("قبض آب");add("قبض برق"); add("قبض تلفن همراه"); add("قبض تلفن ثابت");}};

    private void bindViews(View v){
        typesList = v.findViewById(R.id.rv_types);
        closeButton = v.findViewById(R.id.btn_close);
    }

    private void onTypeSelected(String type){
        // Assumes the sheet is always hosted by BillServicesActivity; any other host makes this
        // cast throw.
        BillServicesActivity x = (BillServicesActivity) requireActivity();
        x.onBillTypeSelected(type);
        // Dismisses only after the activity has received the choice.
        dismiss();
    }

    private void onCloseClicked(View v){
        dismiss();
    }

    private void setListeners(){
        closeButton.setOnClickListener(this::onCloseClicked);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.types_list,container,false);
        bindViews(v);
        setListeners();
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // typesList is already bound by onCreateView, which runs before this method.
        typesList.setLayoutManager(new LinearLayoutManager(requireContext()));

        typesList.setAdapter(
                new TypeListAdapter(types, type -> onTypeSelected(type))
        );
    }

}
