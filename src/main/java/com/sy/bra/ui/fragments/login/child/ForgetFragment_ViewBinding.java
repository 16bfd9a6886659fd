/*
 * Connects ForgetFragment's view fields and click handling to its inflated layout. The constructor
 * finds each view by id, casts it to the field's type and stores it on the target. Clicks on the
 * timer, back and submit views are sent to target.onClick through debouncing listeners. The three
 * view fields keep the clicked views so unbind can detach their listeners, and unbind clears
 * everything; a second unbind throws.
 */
package com.sy.bra.ui.fragments.login.child;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sy.bra.R;

public class ForgetFragment_ViewBinding<T extends ForgetFragment> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove this view's click listener; the two fields below serve the same
   * purpose.
   */
  private View view2131624087;

  private View view2131624138;

  private View view2131624137;

  @UiThread
  public ForgetFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The lookup throws if the id is missing or the view has another type, and the message names
    // the field given here.
    target.et_phone = Utils.findRequiredViewAsType(source, R.id.id_register_phone_number, "field 'et_phone'", EditText.class);
    target.et_passwd = Utils.findRequiredViewAsType(source, R.id.id_register_passwd, "field 'et_passwd'", EditText.class);
    target.et_code = Utils.findRequiredViewAsType(source, R.id.id_register_code, "field 'et_code'", EditText.class);
    view = Utils.findRequiredView(source, R.id.id_register_timer, "field 'tv_timer' and method 'onClick'");
    target.tv_timer = Utils.castView(view, R.id.id_register_timer, "field 'tv_timer'", TextView.class);
    view2131624138 = view;
    // A debouncing listener drops a repeat click that arrives before the first one is handled, so
    // one tap gives one onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_toolbarTitle = Utils.findRequiredViewAsType(source, R.id.id_top_toolbar_title, "field 'tv_toolbarTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.id_top_toolbar_back, "field 'iv_back' and method 'onClick'");
    target.iv_back = Utils.castView(view, R.id.id_top_toolbar_back, "field 'iv_back'", ImageView.class);
    view2131624087 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Submit has no field on the fragment, only a click listener.
    view = Utils.findRequiredView(source, R.id.id_register_submit, "method 'onClick'");
    view2131624137 = view;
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
    // this.target is set to null at the end, so a second unbind reaches this throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.et_phone = null;
    target.et_passwd = null;
    target.et_code = null;
    target.tv_timer = null;
    target.tv_toolbarTitle = null;
    target.iv_back = null;

    // Removing the listeners means the views no longer point back to the fragment through target.
    view2131624138.setOnClickListener(null);
    view2131624138 = null;
    view2131624087.setOnClickListener(null);
    view2131624087 = null;
    view2131624137.setOnClickListener(null);
    view2131624137 = null;

    this.target = null;
  }
}
