/*
 * Wires a BottomMenuPopWindow to its inflated layout: the constructor fills the target's two text
 * fields and gives four menu item views a listener each that passes the clicked view to the same
 * target method. The item views are held here only so unbind can detach those listeners later.
 * unbind undoes all of it and sets target to null, so each binding can be cleared only once.
 */
package com.sy.bra.ui.widget.popwindow;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sy.bra.R;

/**
 * Binds the bottom menu's date and greeting texts. The device, history, settings and head items
 * all forward their clicks to onClick.
 */
public class BottomMenuPopWindow_ViewBinding<T extends BottomMenuPopWindow> implements Unbinder {

    /**
     * Set to null by unbind; that null is how a second unbind is detected.
     */
    protected T target;

    private View deviceView;

    private View historyView;

    private View settingsView;

    private View headView;

    @UiThread
    public BottomMenuPopWindow_ViewBinding(final T target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has another type.
        target.tv_date = Utils.findRequiredViewAsType(source, R.id.id_menu_date, "field 'tv_date'", TextView.class);
        target.tv_hello = Utils.findRequiredViewAsType(source, R.id.id_menu_hello, "field 'tv_hello'", TextView.class);

        // One local is reused for each item lookup in turn, so each reference is copied to its own
        // field before the next lookup overwrites it.
        View view;
        view = Utils.findRequiredView(source, R.id.id_menu_device, "method 'onClick'");
        deviceView = view;
        // The debouncing listener drops clicks that arrive in quick succession.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All four items reach the same onClick with the clicked view, so onClick must
                // tell them apart by that view, for example by its id.
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.id_menu_histroy, "method 'onClick'");
        historyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.id_menu_settings, "method 'onClick'");
        settingsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.id_menu_head, "method 'onClick'");
        headView = view;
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
        // Calling unbind a second time throws, because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // After this the target's text fields are null, so code in the popup that still touches
        // tv_date or tv_hello would fail.
        target.tv_date = null;
        target.tv_hello = null;

        // Each listener is removed before its field is nulled; in the other order the reference
        // would be gone and this call would throw.
        deviceView.setOnClickListener(null);
        deviceView = null;
        historyView.setOnClickListener(null);
        historyView = null;
        settingsView.setOnClickListener(null);
        settingsView = null;
        headView.setOnClickListener(null);
        headView = null;

        this.target = null;
    }
}
