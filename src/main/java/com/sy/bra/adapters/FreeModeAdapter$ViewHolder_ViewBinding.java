/*
 * Binds the five row views of a FreeModeAdapter.ViewHolder by finding each one by id in the row
 * view and assigning it to the holder's fields. unbind clears every field and releases the holder,
 * after which a second unbind is refused.
 */
package com.sy.bra.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sy.bra.R;
import com.sy.bra.ui.widget.ButtonView;
import com.sy.bra.ui.widget.WaitingAnimationView;

public class FreeModeAdapter$ViewHolder_ViewBinding<T extends FreeModeAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public FreeModeAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails immediately if the id is absent or the view has another type, and the
    // quoted field name is used in the error message.
    target.title = Utils.findRequiredViewAsType(source, R.id.id_free_list_item_title, "field 'title'", TextView.class);
    target.icon = Utils.findRequiredViewAsType(source, R.id.id_free_list_item_icon, "field 'icon'", ButtonView.class);
    target.drag_handle = Utils.findRequiredViewAsType(source, R.id.drag_handle, "field 'drag_handle'", TextView.class);
    target.background = Utils.findRequiredViewAsType(source, R.id.id_free_item_background, "field 'background'", RelativeLayout.class);
    target.animationView = Utils.findRequiredViewAsType(source, R.id.id_free_list_item_anim, "field 'animationView'", WaitingAnimationView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so the second call throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.title = null;
    target.icon = null;
    target.drag_handle = null;
    target.background = null;
    target.animationView = null;

    this.target = null;
  }
}
