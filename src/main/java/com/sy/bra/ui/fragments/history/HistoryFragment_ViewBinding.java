package com.sy.bra.ui.fragments.history;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sy.bra.R;

/**
 * Binds the toolbar title and back icon into HistoryFragment. The back icon's click is set by the
 * fragment itself, so no listener is bound here.
 */
public class HistoryFragment_ViewBinding<T extends HistoryFragment> implements Unbinder {
  protected T target;

  @UiThread
  public HistoryFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.tv_title = Utils.findRequiredViewAsType(source, R.id.id_top_toolbar_title, "field 'tv_title'", TextView.class);
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.id_top_toolbar_back, "field 'iv_back'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_title = null;
    target.iv_back = null;

    this.target = null;
  }
}
