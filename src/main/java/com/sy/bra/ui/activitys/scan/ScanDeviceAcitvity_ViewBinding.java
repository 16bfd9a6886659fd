/*
 * Binds ScanDeviceAcitvity's annotated views and handlers to a layout. The constructor looks up
 * each required view, casts it into the target's field and attaches listeners that call
 * onItemClick or onClick. The three views that get listeners are kept so that unbind can detach
 * them. unbind clears every bound field and may run only once.
 */
package com.sy.bra.ui.activitys.scan;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sy.bra.R;
import com.sy.bra.ui.widget.WaitingAnimationView;

public class ScanDeviceAcitvity_ViewBinding<T extends ScanDeviceAcitvity> implements Unbinder {
  /**
   * Set to null by unbind, so a second unbind throws.
   */
  protected T target;

  /**
   * These three views carry the listeners and are kept only so unbind can remove them.
   */
  private View view2131624053;

  private View view2131624087;

  private View view2131624054;

  @UiThread
  public ScanDeviceAcitvity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws, naming the field and method, if the layout lacks the id, so a
    // missing view fails at bind time and does not surface later as a null field.
    view = Utils.findRequiredView(source, R.id.id_scan_list, "field 'listView' and method 'onItemClick'");
    target.listView = Utils.castView(view, R.id.id_scan_list, "field 'listView'", ListView.class);
    view2131624053 = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        target.onItemClick(p0, p1, p2, p3);
      }
    });
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.id_top_toolbar_title, "field 'tv_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.id_top_toolbar_back, "field 'iv_back' and method 'onClick'");
    target.iv_back = Utils.castView(view, R.id.id_top_toolbar_back, "field 'iv_back'", ImageView.class);
    view2131624087 = view;
    // The debouncing listener ignores further clicks until the current one has been handled, so a
    // quick double tap on back or start calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_scan_start, "field 'btn_start' and method 'onClick'");
    target.btn_start = Utils.castView(view, R.id.id_scan_start, "field 'btn_start'", Button.class);
    view2131624054 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.waitingAnimationView = Utils.findRequiredViewAsType(source, R.id.id_scan_wait, "field 'waitingAnimationView'", WaitingAnimationView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Checked before anything is cleared, so a repeated call fails without side effects.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.listView = null;
    target.tv_title = null;
    target.iv_back = null;
    target.btn_start = null;
    target.waitingAnimationView = null;

    ((AdapterView<?>) view2131624053).setOnItemClickListener(null);
    view2131624053 = null;
    view2131624087.setOnClickListener(null);
    view2131624087 = null;
    view2131624054.setOnClickListener(null);
    view2131624054 = null;

    this.target = null;
  }
}
