/*
 * Binds the day-history screen's date label, chart view and used-time label from an inflated
 * layout onto a DayFragment, and clears them again. The constructor must run on the UI thread
 * before the fragment reads those fields; unbind then sets all three to null and may be called
 * only once.
 */
package com.sy.bra.ui.fragments.history.child;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sy.bra.R;
import com.sy.bra.ui.widget.HistoryView;

public class DayFragment_ViewBinding<T extends DayFragment> implements Unbinder {
  protected T target;

  @UiThread
  public DayFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.tv_date = Utils.findRequiredViewAsType(source, R.id.id_history_day_date, "field 'tv_date'", TextView.class);
    target.hv_chart = Utils.findRequiredViewAsType(source, R.id.id_history_day_chart, "field 'hv_chart'", HistoryView.class);
    target.tv_usedTime = Utils.findRequiredViewAsType(source, R.id.id_history_day_used_time, "field 'tv_usedTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_date = null;
    target.hv_chart = null;
    target.tv_usedTime = null;

    this.target = null;
  }
}
