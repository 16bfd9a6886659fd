package com.sy.bra.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sy.bra.R;

/**
 * Fills the style row holder's name field from the inflated view. unbind clears it so the holder
 * no longer refers to the view.
 */
public class StyleSelectAdapter$ViewHolder_ViewBinding<T extends StyleSelectAdapter.ViewHolder> implements Unbinder {

    protected T target;

    @UiThread
    public StyleSelectAdapter$ViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // Throws if the layout lacks this id or the view is not a TextView.
        target.tv_name = Utils.findRequiredViewAsType(source, R.id.id_style_item_name, "field 'tv_name'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // unbind can run only once; a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tv_name = null;

        this.target = null;
    }
}
