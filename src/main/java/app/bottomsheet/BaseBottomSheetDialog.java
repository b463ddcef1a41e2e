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

    /**
     * Used by the framework when it recreates the sheet (rotation, process restore); the sheet then
     * has no layout and closes.
     */
    protected BaseBottomSheetDialog() {
        this(null, null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A recreated sheet has lost what it showed and its listener, so it closes.
        if (savedInstanceState != null) dismiss();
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
