/*
 * Looks up three menu items in the popup's view and sets a debouncing click listener on each,
 * keeping every item view. unbind removes the three listeners and drops the views. No fields of
 * the target are set, so the binding holds the target only through these listeners and its own
 * target field.
 */
package com.sy.bra.ui.widget.popwindow;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sy.bra.R;

/**
 * Wires the avatar menu's color, take-photo and photo items to onClick. The popup has no bound
 * fields, only these listeners.
 */
public class InfoMenuPopWindow_ViewBinding<T extends InfoMenuPopWindow> implements Unbinder {

    protected T target;

    /**
     * Held only so unbind can find each item again and clear its listener.
     */
    private View colorView;

    private View takePhotoView;

    private View photoView;

    @UiThread
    public InfoMenuPopWindow_ViewBinding(final T target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing from the layout.
        View view;
        view = Utils.findRequiredView(source, R.id.id_info_select_color, "method 'onClick'");
        colorView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.id_info_select_take_photo, "method 'onClick'");
        takePhotoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.id_info_select_photo, "method 'onClick'");
        photoView = view;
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
        // unbind works once: with target already null it throws instead of clearing listeners on
        // views that are null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        colorView.setOnClickListener(null);
        colorView = null;
        takePhotoView.setOnClickListener(null);
        takePhotoView = null;
        photoView.setOnClickListener(null);
        photoView = null;

        // Clearing target last leaves the binding in the state the check above rejects, so any
        // later unbind call fails.
        this.target = null;
    }
}
