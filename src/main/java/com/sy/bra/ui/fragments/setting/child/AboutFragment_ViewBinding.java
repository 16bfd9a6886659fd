package com.sy.bra.ui.fragments.setting.child;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sy.bra.R;

/**
 * Binds AboutFragment's toolbar back icon and title. No listener is set here: the fragment wires
 * the back icon itself through initToolbarBack.
 */
public class AboutFragment_ViewBinding<T extends AboutFragment> implements Unbinder {

    protected T target;

    @UiThread
    public AboutFragment_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has another type.
        target.iv_back = Utils.findRequiredViewAsType(source, R.id.id_top_toolbar_back, "field 'iv_back'", ImageView.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.id_top_toolbar_title, "field 'tv_title'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.iv_back = null;
        target.tv_title = null;

        this.target = null;
    }
}
