/*
 * Binds ConfigFragment's title and three wheel views from source, and routes clicks on the submit
 * and cancel views to the fragment's onClick, which tells them apart by view id. unbind clears the
 * four fields, both click listeners and then target, so a second call throws
 * IllegalStateException.
 */
package com.sy.bra.ui.fragments.setting.child;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bigkoo.pickerview.lib.WheelView;
import com.sy.bra.R;

public class ConfigFragment_ViewBinding<T extends ConfigFragment> implements Unbinder {

    protected T target;

    /**
     * Keeps the submit view so unbind can remove its click listener.
     */
    private View view2131624077;

    /**
     * Keeps the cancel view for the same reason; neither button is stored in the fragment.
     */
    private View view2131624075;

    @UiThread
    public ConfigFragment_ViewBinding(final T target, View source) {
        this.target = target;

        // Each lookup throws if its id is missing or the view is not of the stated type, so the
        // layout must supply all four.
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.id_wheel_title, "field 'tv_title'", TextView.class);
        target.wv_rightWheel = Utils.findRequiredViewAsType(source, R.id.id_wheel_right, "field 'wv_rightWheel'", WheelView.class);
        target.wv_middleWheel = Utils.findRequiredViewAsType(source, R.id.id_wheel_middle, "field 'wv_middleWheel'", WheelView.class);
        target.wv_leftWheel = Utils.findRequiredViewAsType(source, R.id.id_wheel_left, "field 'wv_leftWheel'", WheelView.class);

        View view = Utils.findRequiredView(source, R.id.id_wheel_submit, "method 'onClick'");
        this.view2131624077 = view;
        // Both buttons get debounced listeners that call the same onClick, so a quick double tap
        // submits or cancels once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.id_wheel_cancel, "method 'onClick'");
        this.view2131624075 = view;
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
        // The bindings can be cleared only once, because target is nulled at the end.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tv_title = null;
        target.wv_rightWheel = null;
        target.wv_middleWheel = null;
        target.wv_leftWheel = null;

        this.view2131624077.setOnClickListener(null);
        this.view2131624077 = null;
        this.view2131624075.setOnClickListener(null);
        this.view2131624075 = null;

        this.target = null;
    }
}
