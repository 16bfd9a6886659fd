/*
 * Finds the title and text field and stores them in the target, then sets a click listener on each
 * of the three buttons, keeping each button in its own field. unbind undoes this: it clears the
 * target's view fields, removes the three listeners and drops the views. After unbind the binding
 * cannot be used again.
 */
package com.sy.bra.ui.fragments.setting.child;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sy.bra.R;

/**
 * Binds EditTextFragment's title and text field. Submit, cancel and delete all call the same
 * onClick, which tells them apart by view id.
 */
public class EditTextFragment_ViewBinding<T extends EditTextFragment> implements Unbinder {

    protected T target;

    /**
     * The three button views are held only so unbind can take their listeners off; the target has
     * no fields for them.
     */
    private View submitView;

    private View cancelView;

    private View deleteView;

    @UiThread
    public EditTextFragment_ViewBinding(final T target, View source) {
        this.target = target;

        target.tv_title = Utils.findRequiredViewAsType(source, R.id.id_wheel_title, "field 'tv_title'", TextView.class);
        target.et_text = Utils.findRequiredViewAsType(source, R.id.id_fix_text, "field 'et_text'", EditText.class);

        View view;
        // findRequiredView throws if the id is missing from the layout, so a layout without one of
        // these buttons fails when the binding is built, not at the first click.
        view = Utils.findRequiredView(source, R.id.id_wheel_submit, "method 'onClick'");
        submitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.id_wheel_cancel, "method 'onClick'");
        cancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.id_fix_delete, "method 'onClick'");
        deleteView = view;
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
        // A second unbind, or one after target was cleared, throws here before anything is
        // touched.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tv_title = null;
        target.et_text = null;

        // Clearing the listeners first matters: each anonymous listener holds the target, so a
        // button that outlives the binding would otherwise keep the fragment reachable.
        submitView.setOnClickListener(null);
        submitView = null;
        cancelView.setOnClickListener(null);
        cancelView = null;
        deleteView.setOnClickListener(null);
        deleteView = null;

        this.target = null;
    }
}
