/*
 * Binds DeviceFragment's three annotated views from the inflated layout and routes clicks on the
 * back image to target.onClick, through a listener that ignores rapid repeat clicks. The
 * findRequired calls throw when an id is missing or has the wrong view type, and the message names
 * the field. unbind nulls the fields, removes the click listener and clears the target. A second
 * call therefore throws IllegalStateException.
 */
package com.sy.bra.ui.fragments.device;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sy.bra.R;

public class DeviceFragment_ViewBinding<T extends DeviceFragment> implements Unbinder {
  protected T target;

  /**
   * Holds the back view so unbind can remove its click listener.
   */
  private View view2131624087;

  @UiThread
  public DeviceFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.id_top_toolbar_title, "field 'tv_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.id_top_toolbar_back, "field 'iv_back' and method 'onClick'");
    target.iv_back = Utils.castView(view, R.id.id_top_toolbar_back, "field 'iv_back'", ImageView.class);
    // Keeps the same view object that was cast into iv_back, so unbind clears the listener on the
    // bound view.
    view2131624087 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.lv_devices = Utils.findRequiredViewAsType(source, R.id.id_device_list, "field 'lv_devices'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_title = null;
    target.iv_back = null;
    target.lv_devices = null;

    view2131624087.setOnClickListener(null);
    view2131624087 = null;

    this.target = null;
  }
}
