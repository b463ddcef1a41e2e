/*
 * Binds BaseResultActivity's result screen with ButterKnife. The share button, result background,
 * result list and the title and subtitle texts go into the activity's fields. The share, back and
 * save-to-gallery views each get a click listener that calls the matching activity method. Every
 * lookup is required, so a layout lacking any of these ids fails at bind time with an exception
 * that names the field or method.
 */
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
        target.shareButton = Utils.findRequiredView(source, R.id.btnShare, "field 'shareButton' and method 'showShareMenu'");
        // showShareMenu receives the clicked view itself, while the back and gallery handlers
        // below take no argument.
        target.shareButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.showShareMenu(view);
            }
        });
        target.resultBackground = Utils.findRequiredView(source, R.id.linResultBg, "field 'resultBackground'");
        target.smallListResult = Utils.findRequiredViewAsType(source, R.id.smallListResult, "field 'smallListResult'", ResultSmallList.class);
        target.subtitleText = Utils.findRequiredViewAsType(source, R.id.textSubtitle, "field 'subtitleText'", TextView.class);
        target.titleText = Utils.findRequiredViewAsType(source, R.id.textTitle, "field 'titleText'", TextView.class);
        // The back and save-to-gallery views get no fields; they are looked up only to attach
        // listeners.
        Utils.findRequiredView(source, R.id.imgBack, "method 'onBackAction'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onBackAction();
            }
        });
        Utils.findRequiredView(source, R.id.btnSaveInGallery, "method 'saveToGallery'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.saveToGallery();
            }
        });
    }

  @Override
  public void unbind() {
  }
}
