/*
 * Makes a BaseHolder's whole root view clickable, with debouncing, and calls the holder's onClick.
 * This matches the id-less @OnClick on that method. unbind does nothing.
 */
package ir.drasaza.hamrahcard.adapters;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;

public class GeneralAdapter$BaseHolder_ViewBinding implements Unbinder {
  @UiThread
  public GeneralAdapter$BaseHolder_ViewBinding(final GeneralAdapter.BaseHolder target, View source) {
    View view;
    // An @OnClick with no ids binds to the root view that was passed in, so the listener goes on
    // source itself.
    view = source;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
  }
}
