/*
 * Connects the fragment to its inflated layout. The constructor assigns the five views to the
 * fragment's fields, failing if any is missing or has the wrong type. The style label also gets a
 * debouncing click listener that forwards to the fragment's onClick.
 */
package com.sy.bra.ui.fragments.main.heart;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.robinhood.ticker.TickerView;
import com.sy.bra.R;
import com.sy.bra.ui.widget.LaucherButtonView;

public class HeartFollowFragment_ViewBinding<T extends HeartFollowFragment> implements Unbinder {
  protected T target;

  private View selectStyleView;

  @UiThread
  public HeartFollowFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The style label is both a bound field and the click source, so the view is fetched once and
    // cast separately.
    view = Utils.findRequiredView(source, R.id.id_heart_follow_select, "field 'tv_selectStyle' and method 'onClick'");
    target.tv_selectStyle = Utils.castView(view, R.id.id_heart_follow_select, "field 'tv_selectStyle'", TextView.class);
    // Kept so unbind can remove the click listener after the fragment fields are cleared.
    selectStyleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.id_heart_follow_time, "field 'tv_time'", TickerView.class);
    target.tv_shockValue = Utils.findRequiredViewAsType(source, R.id.id_heart_follow_shock_value, "field 'tv_shockValue'", TextView.class);
    target.sb_progress = Utils.findRequiredViewAsType(source, R.id.id_heart_follow_seekbar, "field 'sb_progress'", SeekBar.class);
    target.laucherButtonView = Utils.findRequiredViewAsType(source, R.id.id_heart_follow_start, "field 'laucherButtonView'", LaucherButtonView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds the target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_selectStyle = null;
    target.tv_time = null;
    target.tv_shockValue = null;
    target.sb_progress = null;
    target.laucherButtonView = null;

    // Detaching the listener stops later clicks from reaching a target whose fields are now null.
    selectStyleView.setOnClickListener(null);
    selectStyleView = null;

    this.target = null;
  }
}
