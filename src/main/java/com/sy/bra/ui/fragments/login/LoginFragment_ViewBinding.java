/*
 * Wires LoginFragment to its layout. The constructor finds the two text fields, three buttons and
 * the visibility toggle by ID. It assigns the fields onto the fragment, forwards checkbox changes
 * to onChecked and forwards clicks to onClick. The listener views are kept so unbind can detach
 * each listener and drop every reference, after which the object cannot be used again.
 */
package com.sy.bra.ui.fragments.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sy.bra.R;

public class LoginFragment_ViewBinding<T extends LoginFragment> implements Unbinder {
  protected T target;

  /**
   * Held only so unbind can remove the listeners set in the constructor.
   */
  private View visibleView;

  private View submitView;

  private View forgetView;

  private View registerView;

  @UiThread
  public LoginFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.et_phone = Utils.findRequiredViewAsType(source, R.id.id_login_phone_number, "field 'et_phone'", EditText.class);
    target.et_passwd = Utils.findRequiredViewAsType(source, R.id.id_login_passwd, "field 'et_passwd'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.id_login_visible, "method 'onChecked'");
    visibleView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onChecked(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_login_submit, "method 'onClick'");
    submitView = view;
    // All three buttons share the target's onClick, which tells them apart by view ID;
    // DebouncingOnClickListener filters out rapid repeat clicks before doClick runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_login_forget, "method 'onClick'");
    forgetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_login_register, "method 'onClick'");
    registerView = view;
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
    // Same guard as above: a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.et_phone = null;
    target.et_passwd = null;

    ((CompoundButton) visibleView).setOnCheckedChangeListener(null);
    visibleView = null;
    submitView.setOnClickListener(null);
    submitView = null;
    forgetView.setOnClickListener(null);
    forgetView = null;
    registerView.setOnClickListener(null);
    registerView = null;

    this.target = null;
  }
}
