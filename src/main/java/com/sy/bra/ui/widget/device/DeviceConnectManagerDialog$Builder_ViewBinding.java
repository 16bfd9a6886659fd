/*
 * Connects a DeviceConnectManagerDialog.Builder to its inflated layout. The constructor fills the
 * builder's three view fields by id and sends clicks on id_connect_auto and id_connect_search to
 * the builder's onClick. unbind undoes all of it. The two clicked views are kept in fields only so
 * that unbind can remove their listeners.
 */
package com.sy.bra.ui.widget.device;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sy.bra.R;

public class DeviceConnectManagerDialog$Builder_ViewBinding<T extends DeviceConnectManagerDialog.Builder> implements Unbinder {
  protected T target;

  private View view2131624051;

  private View view2131624049;

  @UiThread
  public DeviceConnectManagerDialog$Builder_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent from the layout or the view has the wrong
    // type, so the layout must contain every id looked up here.
    target.tv_search_hint = Utils.findRequiredViewAsType(source, R.id.id_connect_search_hint, "field 'tv_search_hint'", TextView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.id_connect_title, "field 'tv_title'", TextView.class);
    // id_connect_auto is both a field and a click target, so it is found once as a plain View,
    // cast for the field, and reused for the listener.
    view = Utils.findRequiredView(source, R.id.id_connect_auto, "field 'll_auto' and method 'onClick'");
    target.ll_auto = Utils.castView(view, R.id.id_connect_auto, "field 'll_auto'", LinearLayout.class);
    view2131624051 = view;
    // DebouncingOnClickListener drops further clicks until it re-enables itself on the main
    // thread, so a rapid double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Only a click is bound for id_connect_search, and no field of the builder holds this view.
    view = Utils.findRequiredView(source, R.id.id_connect_search, "method 'onClick'");
    view2131624049 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_search_hint = null;
    target.tv_title = null;
    target.ll_auto = null;

    // Clearing the listeners means the views no longer reach the builder through the click
    // handlers.
    view2131624051.setOnClickListener(null);
    view2131624051 = null;
    view2131624049.setOnClickListener(null);
    view2131624049 = null;

    this.target = null;
  }
}
