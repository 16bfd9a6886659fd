/*
 * Connects a WaitDialog.Builder's tv_msg and tv_title to id_wait_title and id_wait_main_title in a
 * layout, throwing if either is missing or not a TextView. unbind clears both fields, and a second
 * unbind throws.
 */
package com.sy.bra.ui.widget.device;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sy.bra.R;

public class WaitDialog$Builder_ViewBinding<T extends WaitDialog.Builder> implements Unbinder {
  protected T target;

  @UiThread
  public WaitDialog$Builder_ViewBinding(T target, View source) {
    this.target = target;

    target.tv_msg = Utils.findRequiredViewAsType(source, R.id.id_wait_title, "field 'tv_msg'", TextView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.id_wait_main_title, "field 'tv_title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_msg = null;
    target.tv_title = null;

    this.target = null;
  }
}
