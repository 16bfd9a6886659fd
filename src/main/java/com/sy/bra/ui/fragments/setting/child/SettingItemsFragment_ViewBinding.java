/*
 * Connects a SettingItemsFragment to its inflated layout in the same way as the other bindings.
 * The constructor stores three views in the fragment's fields and puts a debouncing click listener
 * on five rows, each handing the clicked row to the fragment's single onClick. unbind, called
 * once, removes those listeners through the row views kept here and nulls the fragment's fields
 * and target.
 */
package com.sy.bra.ui.fragments.setting.child;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sy.bra.R;

/**
 * Binds SettingItemsFragment's toolbar and target-time text. The target, logout, delete-account,
 * about and feedback rows all forward their clicks to onClick.
 */
public class SettingItemsFragment_ViewBinding<T extends SettingItemsFragment> implements Unbinder {

    /**
     * Null only after unbind; the check at the start of unbind relies on that.
     */
    protected T target;

    /**
     * Kept only so unbind can clear its listener, as are exitLoginView, destroyAccountView,
     * aboutView and feedbackView.
     */
    private View targetView;

    private View exitLoginView;

    private View destroyAccountView;

    private View aboutView;

    private View feedbackView;

    @UiThread
    public SettingItemsFragment_ViewBinding(final T target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has another type.
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.id_top_toolbar_title, "field 'tv_title'", TextView.class);
        target.iv_back = Utils.findRequiredViewAsType(source, R.id.id_top_toolbar_back, "field 'iv_back'", ImageView.class);
        // tv_time is the only bound view that is neither part of the toolbar nor a clickable row.
        target.tv_time = Utils.findRequiredViewAsType(source, R.id.id_setting_target_time, "field 'tv_time'", TextView.class);

        View view;
        view = Utils.findRequiredView(source, R.id.id_setting_target, "method 'onClick'");
        targetView = view;
        // The debouncing listener drops clicks that arrive in quick succession.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // p0 is the row that was clicked, so the fragment's onClick gets which of the five
                // rows fired.
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.id_setting_exit_login, "method 'onClick'");
        exitLoginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.id_setting_destroy_account, "method 'onClick'");
        destroyAccountView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.id_setting_about, "method 'onClick'");
        aboutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.id_setting_feedback, "method 'onClick'");
        feedbackView = view;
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
        // Read into a local so the fields can be cleared through it before this.target is nulled.
        T target = this.target;
        // Calling unbind a second time throws, because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tv_title = null;
        target.iv_back = null;
        target.tv_time = null;

        // Each listener holds target, so it is removed before the view field is dropped; these
        // fields are set by the constructor and stay set until this point.
        targetView.setOnClickListener(null);
        targetView = null;
        exitLoginView.setOnClickListener(null);
        exitLoginView = null;
        destroyAccountView.setOnClickListener(null);
        destroyAccountView = null;
        aboutView.setOnClickListener(null);
        aboutView = null;
        feedbackView.setOnClickListener(null);
        feedbackView = null;

        // Cleared last, so a repeated unbind fails at the check above.
        this.target = null;
    }
}
