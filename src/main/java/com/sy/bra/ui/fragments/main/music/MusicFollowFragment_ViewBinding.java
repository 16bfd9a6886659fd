/*
 * Wires the music follow screen's views and listeners into a MusicFollowFragment, in ButterKnife's
 * binding form. The constructor looks up each required view in source and stores it in the
 * fragment's fields. It then attaches a checked-change listener to the play-mode view and a
 * debounced click listener to the list-select view, and both listeners forward to the fragment.
 * unbind reverses all of this and drops target, so it can succeed only once.
 */
package com.sy.bra.ui.fragments.main.music;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sy.bra.R;
import com.sy.bra.ui.widget.LaucherButtonView;

public class MusicFollowFragment_ViewBinding<T extends MusicFollowFragment> implements Unbinder {

    /**
     * Receives the looked-up views; it is set to null by unbind and also serves as the marker that
     * bindings were cleared.
     */
    protected T target;

    /**
     * Keeps the play-mode view so unbind can remove its checked-change listener after the
     * fragment's field is cleared.
     */
    private View view2131624130;

    /**
     * Keeps the list-select view, which the fragment never stores, only so unbind can detach its
     * click listener.
     */
    private View view2131624129;

    @UiThread
    public MusicFollowFragment_ViewBinding(final T target, View source) {
        this.target = target;

        // A required lookup throws, with the quoted field text in its message, when the id is
        // absent or the view is of another type, so layout and fields must match.
        target.tv_artist = Utils.findRequiredViewAsType(source, R.id.id_music_artist, "field 'tv_artist'", TextView.class);
        target.tv_musicName = Utils.findRequiredViewAsType(source, R.id.id_music_name, "field 'tv_musicName'", TextView.class);
        target.iv_musicDisc = Utils.findRequiredViewAsType(source, R.id.id_music_follow_disc, "field 'iv_musicDisc'", ImageView.class);
        target.sb_progress = Utils.findRequiredViewAsType(source, R.id.id_music_follow_seekbar, "field 'sb_progress'", SeekBar.class);
        target.tv_usedTime = Utils.findRequiredViewAsType(source, R.id.id_music_follow_used_time, "field 'tv_usedTime'", TextView.class);
        target.tv_totalTime = Utils.findRequiredViewAsType(source, R.id.id_music_follow_total_time, "field 'tv_totalTime'", TextView.class);

        target.lbv_start = Utils.findRequiredViewAsType(source, R.id.id_music_follow_start, "field 'lbv_start'", LaucherButtonView.class);
        target.lbv_pre = Utils.findRequiredViewAsType(source, R.id.id_music_pre, "field 'lbv_pre'", LaucherButtonView.class);
        target.lbv_next = Utils.findRequiredViewAsType(source, R.id.id_music_next, "field 'lbv_next'", LaucherButtonView.class);

        // Looked up as a plain View because it feeds both a field and a listener; castView then
        // checks that it is a TextView.
        View view = Utils.findRequiredView(source, R.id.id_music_play_mode, "field 'tv_musicMode' and method 'onChecked'");
        // The listener below also needs the view to be a CompoundButton, which is a TextView, or
        // binding throws ClassCastException.
        target.tv_musicMode = Utils.castView(view, R.id.id_music_play_mode, "field 'tv_musicMode'", TextView.class);
        this.view2131624130 = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
                target.onChecked(arg0, arg1);
            }
        });

        view = Utils.findRequiredView(source, R.id.id_music_list_select, "method 'onClick'");
        this.view2131624129 = view;
        // DebouncingOnClickListener drops repeat clicks that arrive before its reset, so a quick
        // double tap calls onClick once.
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
        // A second call to unbind throws here, because the first one nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tv_artist = null;
        target.tv_musicName = null;
        target.iv_musicDisc = null;
        target.sb_progress = null;
        target.tv_usedTime = null;
        target.tv_totalTime = null;

        target.lbv_start = null;
        target.lbv_pre = null;
        target.lbv_next = null;

        // Clearing the fields and listeners releases the views and stops callbacks into an unbound
        // fragment.
        target.tv_musicMode = null;
        ((CompoundButton) this.view2131624130).setOnCheckedChangeListener(null);
        this.view2131624130 = null;

        this.view2131624129.setOnClickListener(null);
        this.view2131624129 = null;

        this.target = null;
    }
}
