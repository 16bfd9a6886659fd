package com.sy.bra.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sy.bra.R;

/**
 * Fills the scan row holder's name and address fields from the inflated view. unbind clears them
 * so the holder no longer refers to the views.
 */
public class ScanDeviceItemsAdapter$ViewHolder_ViewBinding<T extends ScanDeviceItemsAdapter.ViewHolder> implements Unbinder {

    protected T target;

    @UiThread
    public ScanDeviceItemsAdapter$ViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // Throws if the layout lacks this id or the view has another type. The quoted field name
        // appears in that error.
        target.tv_name = Utils.findRequiredViewAsType(source, R.id.id_scan_item_name, "field 'tv_name'", TextView.class);
        target.tv_address = Utils.findRequiredViewAsType(source, R.id.id_scan_item_address, "field 'tv_address'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // unbind can run only once; a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tv_name = null;
        target.tv_address = null;

        this.target = null;
    }
}
