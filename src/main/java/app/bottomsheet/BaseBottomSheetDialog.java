package app.bottomsheet;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

/**
 * A bottom sheet that shows the given layout over the given
 * screen; subclasses fill the inflated view in onContentViewCreated.
 */
public abstract class BaseBottomSheetDialog extends BottomSheetDialogFragment {
    private final AppCompatActivity activity;
    private final Integer layoutResId;

    public BaseBottomSheetDialog(AppCompatActivity activity, Integer layoutResId) {
        this.activity = activity;
        this.layoutResId = layoutResId;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (layoutResId == null)
            return super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(layoutResId, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onContentViewCreated(view, savedInstanceState);
    }

    protected void onContentViewCreated(View view, Bundle savedInstanceState) {
    }

    public void show(String tag) {
        show(activity.getSupportFragmentManager(), tag);
    }

    public void dismissDialog() {
        dismiss();
    }
}
