/*
 * Connects the fragment to its inflated layout. The constructor looks up the drag-sort list and
 * start button and assigns them to the fragment's fields, failing if either is missing or has the
 * wrong type. unbind clears those fields and the target.
 */
package com.sy.bra.ui.fragments.main.free;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mobeta.android.dslv.DragSortListView;
import com.sy.bra.R;
import com.sy.bra.ui.widget.LaucherButtonView;

public class FreeFollowFragment_ViewBinding<T extends FreeFollowFragment> implements Unbinder {
  protected T target;

  @UiThread
  public FreeFollowFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.dragSortListView = Utils.findRequiredViewAsType(source, R.id.id_free_listview, "field 'dragSortListView'", DragSortListView.class);
    target.laucherButtonView = Utils.findRequiredViewAsType(source, R.id.id_free_follow_start, "field 'laucherButtonView'", LaucherButtonView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds the target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.dragSortListView = null;
    target.laucherButtonView = null;

    this.target = null;
  }
}
