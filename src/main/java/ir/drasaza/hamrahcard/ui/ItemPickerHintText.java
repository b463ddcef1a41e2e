/*
 * Turns a hint edit text into a read-only field that opens a ListBottomSheet of items on tap. When
 * a row is picked, the field stores that item and shows its toString as the text. Items come
 * either from a list or from a string-array resource. The stored item is cast to T when read.
 */
package ir.drasaza.hamrahcard.ui;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import app.util.LogUtil;

import ir.drasaza.hamrahcard.ui.customview.HintEditText;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ItemPickerHintText<T> extends HintEditText {
    private Object chosenItem;
    private Activity activity;
    private ListBottomSheet picker;

    public ItemPickerHintText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Unchecked cast of the stored object. It is null until a row has been picked.
     */
    public T getChosenItem() {
        return (T) this.chosenItem;
    }

    public List<T> getItems() {
        return this.picker.getItems();
    }

    @Override
    public void onClick(View view) {
        // This override checks for an activity and otherwise only logs. Taps on the inner edit
        // text go straight to showPicker without that check.
        if (this.activity != null) {
            showPicker();
        } else {
            LogUtil.logChunk("set activity to ItemPickerView!");
        }
    }

    @Override
    protected void setupViews() {
        super.setupViews();
        getEditText().setFocusable(false);
        getEditText().setLongClickable(false);
        getEditText().setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                showPicker();
            }
        });
        // The sheet starts with an empty list, which setItems later replaces.
        this.picker = new ListBottomSheet(getContext(), new ArrayList<>(), new ListBottomSheet.ListItemClickListener() {
            @Override
            public void onItemClick(ListBottomSheet picker, Object item, Integer position) {
                // The sheet is closed before the item is stored and shown.
                picker.dismiss();
                chosenItem = item;
                setText(chosenItem.toString());
            }
        });
    }

    public void setFormatter(ListBottomSheet.ListSelection formatter) {
        this.picker.setChoiceMode(formatter);
    }

    public void setItemPickListener(ItemPickerListener itemPickerListener) {
    }

    public void setItems(List<T> items) {
        this.picker.setItems(items);
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void showPicker() {
        this.picker.show();
    }

    public void setItems(Integer itemRes) {
        // Arrays.asList wraps the resource's string array as a fixed-size list.
        this.picker.setItems(Arrays.asList(getContext().getResources().getStringArray(itemRes.intValue())));
    }

    public interface ItemPickerListener {
    }
}
