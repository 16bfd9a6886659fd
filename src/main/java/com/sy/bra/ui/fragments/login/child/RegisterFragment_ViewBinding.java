/*
 * Connects RegisterFragment's view fields and click handling to its inflated layout. The
 * constructor finds each view by id, casts it and stores it on the target. Clicks on the timer
 * button and the submit view go to target.onClick through debouncing listeners. The back image is
 * bound as a field only. unbind clears the fields and both listeners, and a second call throws.
 */
package com.sy.bra.ui.fragments.login.child;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sy.bra.R;

public class RegisterFragment_ViewBinding<T extends RegisterFragment> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can detach this view's click listener; the next field serves the same
   * purpose for submit.
   */
  private View view2131624138;

  private View view2131624137;

  @UiThread
  public RegisterFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.et_phone = Utils.findRequiredViewAsType(source, R.id.id_register_phone_number, "field 'et_phone'", EditText.class);
    target.et_passwd = Utils.findRequiredViewAsType(source, R.id.id_register_passwd, "field 'et_passwd'", EditText.class);
    target.et_code = Utils.findRequiredViewAsType(source, R.id.id_register_code, "field 'et_code'", EditText.class);
    // The description names both the field and the method, so a missing view is reported against
    // both.
    view = Utils.findRequiredView(source, R.id.id_register_timer, "field 'btn_timer' and method 'onClick'");
    target.btn_timer = Utils.castView(view, R.id.id_register_timer, "field 'btn_timer'", Button.class);
    view2131624138 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_toolbarTitle = Utils.findRequiredViewAsType(source, R.id.id_top_toolbar_title, "field 'tv_toolbarTitle'", TextView.class);
    // The back image gets no listener here; its click handling is set up in the fragment through
    // initToolbarBack.
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.id_top_toolbar_back, "field 'iv_back'", ImageView.class);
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
    // this.target is nulled at the end, so a repeated unbind reaches this throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.et_phone = null;
    target.et_passwd = null;
    target.et_code = null;
    target.btn_timer = null;
    target.tv_toolbarTitle = null;
    target.iv_back = null;

    // Only the two views that were given listeners need them removed here.
    view2131624138.setOnClickListener(null);
    view2131624138 = null;
    view2131624137.setOnClickListener(null);
    view2131624137 = null;

    this.target = null;
  }
}
