/*
 * Binds the four row views of a MusicListAdapter.ViewHolder by id lookup in the row view. unbind
 * clears those fields and releases the holder, and it may be called only once.
 */
package com.sy.bra.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sy.bra.R;
import com.sy.bra.ui.widget.MusicView;

public class MusicListAdapter$ViewHolder_ViewBinding<T extends MusicListAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public MusicListAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws when the id is missing from the row or the view is not of the requested
    // type, and the quoted name identifies the field in the error.
    target.tv_music_title = Utils.findRequiredViewAsType(source, R.id.id_music_list_title, "field 'tv_music_title'", TextView.class);
    target.tv_music_author = Utils.findRequiredViewAsType(source, R.id.id_music_list_author, "field 'tv_music_author'", TextView.class);
    target.tv_order = Utils.findRequiredViewAsType(source, R.id.id_music_list_order, "field 'tv_order'", TextView.class);
    target.musicView = Utils.findRequiredViewAsType(source, R.id.id_music_list_music_view, "field 'musicView'", MusicView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target shows the bindings were already cleared, so a repeated unbind fails loudly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_music_title = null;
    target.tv_music_author = null;
    target.tv_order = null;
    target.musicView = null;

    this.target = null;
  }
}
