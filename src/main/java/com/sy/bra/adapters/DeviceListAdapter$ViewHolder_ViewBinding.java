/*
 * Binds the five row views of a DeviceListAdapter.ViewHolder by finding each one by id in the row
 * view and storing it in the holder's fields. unbind later clears those fields and releases the
 * holder, and it may run only once per binding.
 */
package com.sy.bra.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sy.bra.R;

public class DeviceListAdapter$ViewHolder_ViewBinding<T extends DeviceListAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public DeviceListAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails at once if the id is missing from the row or the view has another type,
    // and the quoted field name appears in that error.
    target.iv_edit = Utils.findRequiredViewAsType(source, R.id.id_device_item_edit, "field 'iv_edit'", ImageView.class);
    target.iv_litter = Utils.findRequiredViewAsType(source, R.id.id_device_item_litter, "field 'iv_litter'", ImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.id_device_item_name, "field 'tv_name'", TextView.class);
    target.rl_background = Utils.findRequiredViewAsType(source, R.id.id_device_item_background, "field 'rl_background'", RelativeLayout.class);
    target.tv_hint = Utils.findRequiredViewAsType(source, R.id.id_device_item_hint, "field 'tv_hint'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds the target already null and throws, so a double unbind is reported
    // rather than ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv_edit = null;
    target.iv_litter = null;
    target.tv_name = null;
    target.rl_background = null;
    target.tv_hint = null;

    this.target = null;
  }
}
