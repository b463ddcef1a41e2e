package ir.drasaza.hamrahcard.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.ui.smalllist.ResultSmallList;

public class BaseResultActivity_ViewBinding implements Unbinder {
    @UiThread
    public BaseResultActivity_ViewBinding(final BaseResultActivity target, View source) {
        // btnShare is both a field and a click target. Its handler gets the tapped view, which
        // anchors the share menu.
        target.btnShare = Utils.findRequiredView(source, R.id.btnShare, "field 'btnShare' and method 'btnShare'");
        target.btnShare.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.btnShare(view);
            }
        });
        target.linResultBg = Utils.findRequiredView(source, R.id.linResultBg, "field 'linResultBg'");
        target.smallList = Utils.findRequiredViewAsType(source, R.id.smallList, "field 'smallList'", ResultSmallList.class);
        target.textSubtitle = Utils.findRequiredViewAsType(source, R.id.textSubtitle, "field 'textSubtitle'", TextView.class);
        target.textTitle = Utils.findRequiredViewAsType(source, R.id.textTitle, "field 'textTitle'", TextView.class);
        // Back and save are bound only as click targets. Every id here must exist in the result
        // layout, and debouncing keeps a double tap from saving twice.
        Utils.findRequiredView(source, R.id.btn_back, "method 'onBack'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onBack();
            }
        });
        Utils.findRequiredView(source, R.id.btn_save_in_gallery, "method 'onSaveInGallery'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onSaveInGallery();
            }
        });
    }

  @Override
  public void unbind() {
  }
}
