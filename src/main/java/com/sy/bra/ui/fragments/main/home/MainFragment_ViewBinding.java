/*
 * The constructor looks up each view in source, writes four of them into MainFragment's fields and
 * keeps the six clickable ones in its own fields; unbind undoes both steps and then drops target,
 * so the fragment's view fields are null again afterwards.
 */
package com.sy.bra.ui.fragments.main.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sy.bra.R;
import com.sy.bra.ui.widget.RippleSpreadView;

/**
 * Binds MainFragment's ripple view and its alert, target and battery panels. The three panels and
 * the heart, music and free buttons all forward their clicks to target.onClick.
 */
public class MainFragment_ViewBinding<T extends MainFragment> implements Unbinder {

    /**
     * Null after unbind; the listeners read the constructor's final parameter, not this field.
     */
    protected T target;

    /**
     * Views that get a click listener, kept so unbind can remove it.
     */
    private View alertPanelView;

    private View targetPanelView;

    private View battPanelView;

    private View heartView;

    private View musicView;

    private View freeView;

    @UiThread
    public MainFragment_ViewBinding(final T target, View source) {
        this.target = target;

        // Reused for each lookup; the copy kept in a field is what unbind uses.
        View view;
        // Each lookup throws if the id is missing from the layout or the view has another type.
        target.rippleSpreadView = Utils.findRequiredViewAsType(source, R.id.id_home_anim, "field 'rippleSpreadView'", RippleSpreadView.class);
        // The text only names the binding in the exception thrown when the lookup fails.
        view = Utils.findRequiredView(source, R.id.id_alert_panel, "field 'tv_alertPanel' and method 'onClick'");
        // Casts the same view just found, so each panel is both a bound field and a click source.
        target.tv_alertPanel = Utils.castView(view, R.id.id_alert_panel, "field 'tv_alertPanel'", TextView.class);
        alertPanelView = view;
        // The debouncing listener drops clicks that arrive in quick succession.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All six listeners call the same method, so the view passed in is the only thing
                // that tells the sources apart.
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.id_home_target_panel, "field 'tv_target' and method 'onClick'");
        target.tv_target = Utils.castView(view, R.id.id_home_target_panel, "field 'tv_target'", TextView.class);
        targetPanelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.id_home_batt_panel, "field 'tv_batt' and method 'onClick'");
        target.tv_batt = Utils.castView(view, R.id.id_home_batt_panel, "field 'tv_batt'", TextView.class);
        battPanelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The heart, music and free buttons get no fragment field; they exist here only as click
        // sources.
        view = Utils.findRequiredView(source, R.id.id_home_heart, "method 'onClick'");
        heartView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.id_home_music, "method 'onClick'");
        musicView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.id_home_free, "method 'onClick'");
        freeView = view;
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
        // unbind may run only once. A second call throws because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling these lets the fragment drop its view references after unbind.
        target.rippleSpreadView = null;
        target.tv_alertPanel = null;
        target.tv_target = null;
        target.tv_batt = null;

        // Each listener holds the fragment through the captured target, so removing it keeps a
        // lingering view from reaching the fragment.
        alertPanelView.setOnClickListener(null);
        alertPanelView = null;
        targetPanelView.setOnClickListener(null);
        targetPanelView = null;
        battPanelView.setOnClickListener(null);
        battPanelView = null;
        // These three were never written into the fragment, so only their listeners are cleared.
        heartView.setOnClickListener(null);
        heartView = null;
        musicView.setOnClickListener(null);
        musicView = null;
        freeView.setOnClickListener(null);
        freeView = null;

        // Cleared last; this is the null the check above tests on a later call.
        this.target = null;
    }
}
