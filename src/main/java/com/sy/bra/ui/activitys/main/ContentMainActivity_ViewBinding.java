/*
 * The constructor finds each view in source, stores it in the activity's fields and attaches
 * listeners that call back into the activity; unbind clears those fields and listeners, and it may
 * run only once.
 */
package com.sy.bra.ui.activitys.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sy.bra.R;

/**
 * Binds the toolbar views into ContentMainActivity and forwards taps on the home and bluetooth
 * icons to onClick, and a long press on the bluetooth icon to onLongClick.
 */
public class ContentMainActivity_ViewBinding<T extends ContentMainActivity> implements Unbinder {
  protected T target;

  /**
   * Views that hold listeners, kept so unbind can detach them.
   */
  private View view2131624060;

  private View view2131624061;

  @UiThread
  public ContentMainActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws if the id is absent from source; the text only names the binding in the error
    // message.
    view = Utils.findRequiredView(source, R.id.id_toolbar_home, "field 'rightView' and method 'onClick'");
    target.rightView = Utils.castView(view, R.id.id_toolbar_home, "field 'rightView'", ImageView.class);
    view2131624060 = view;
    // The debouncing listener ignores a click that comes too soon after the previous one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_toolbar_bluetooth, "field 'iv_bluetooth', method 'onClick', and method 'onLongClick'");
    target.iv_bluetooth = Utils.castView(view, R.id.id_toolbar_bluetooth, "field 'iv_bluetooth'", ImageView.class);
    view2131624061 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The long press result is returned as is; true consumes it, so no click follows.
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        return target.onLongClick(p0);
      }
    });
    // These two get no listener, so they are not kept for unbind.
    target.rl_toolbar = Utils.findRequiredViewAsType(source, R.id.id_toolbar, "field 'rl_toolbar'", RelativeLayout.class);
    target.tv_titleName = Utils.findRequiredViewAsType(source, R.id.id_toolbar_title, "field 'tv_titleName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws here, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rightView = null;
    target.iv_bluetooth = null;
    target.rl_toolbar = null;
    target.tv_titleName = null;

    // Detaching the listeners stops the views from holding the activity after unbind.
    view2131624060.setOnClickListener(null);
    view2131624060 = null;
    view2131624061.setOnClickListener(null);
    // Only the bluetooth icon has a long-press listener to remove.
    view2131624061.setOnLongClickListener(null);
    view2131624061 = null;

    this.target = null;
  }
}
