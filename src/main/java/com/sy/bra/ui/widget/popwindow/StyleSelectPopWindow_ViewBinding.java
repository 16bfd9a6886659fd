package com.sy.bra.ui.widget.popwindow;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sy.bra.R;

/**
 * Binds the style popup's list and forwards item clicks on it to onItemClick.
 */
public class StyleSelectPopWindow_ViewBinding<T extends StyleSelectPopWindow> implements Unbinder {

    protected T target;

    /**
     * The list is kept so unbind can detach its item listener.
     */
    private View styleListView;

    @UiThread
    public StyleSelectPopWindow_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // Throws if the id is missing from the layout or the view is not a ListView.
        view = Utils.findRequiredView(source, R.id.id_heart_follow_list, "field 'listView' and method 'onItemClick'");
        target.listView = Utils.castView(view, R.id.id_heart_follow_list, "field 'listView'", ListView.class);
        styleListView = view;
        ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
                target.onItemClick(p0, p1, p2, p3);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Calling unbind a second time throws, because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.listView = null;

        ((AdapterView<?>) styleListView).setOnItemClickListener(null);
        styleListView = null;

        this.target = null;
    }
}
