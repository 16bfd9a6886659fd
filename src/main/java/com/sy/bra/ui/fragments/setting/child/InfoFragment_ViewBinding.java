/*
 * Connects an InfoFragment to its inflated layout. The constructor looks up eight views by id and
 * stores them in the fragment's fields. It then puts a debouncing click listener on six row
 * panels, and each listener passes the clicked panel to the fragment's onClick. The panels are
 * kept in this object's own fields so that unbind, called once when the views are no longer
 * needed, can clear their listeners and then null out the fragment's fields and its own target.
 * The constructor is marked to run on the UI thread.
 */
package com.sy.bra.ui.fragments.setting.child;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sy.bra.R;
import com.sy.bra.ui.widget.CircleImageView;

/**
 * Binds InfoFragment's toolbar, avatar and value fields. The six row panels (avatar, nickname,
 * age, emotion, height, weight) all forward their clicks to onClick.
 */
public class InfoFragment_ViewBinding<T extends InfoFragment> implements Unbinder {

    /**
     * The fragment being bound; it is null only after unbind, which uses that to refuse a second
     * call.
     */
    protected T target;

    /**
     * Kept only so unbind can remove the listener set on it; the same holds for the five panel
     * fields below.
     */
    private View headPanelView;

    private View nicknamePanelView;

    private View agePanelView;

    private View emotionPanelView;

    private View heightPanelView;

    private View weightPanelView;

    @UiThread
    public InfoFragment_ViewBinding(final T target, View source) {
        // Stored first so that unbind can later reach the fragment's fields through it.
        this.target = target;

        // Each lookup throws if the id is missing or the view has another type.
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.id_top_toolbar_title, "field 'tv_title'", TextView.class);
        target.iv_back = Utils.findRequiredViewAsType(source, R.id.id_top_toolbar_back, "field 'iv_back'", ImageView.class);
        target.headView = Utils.findRequiredViewAsType(source, R.id.id_info_head, "field 'headView'", CircleImageView.class);
        target.tv_nickName = Utils.findRequiredViewAsType(source, R.id.id_info_nickname, "field 'tv_nickName'", TextView.class);
        target.tv_age = Utils.findRequiredViewAsType(source, R.id.id_info_age, "field 'tv_age'", TextView.class);
        target.tv_emotion = Utils.findRequiredViewAsType(source, R.id.id_info_emotion, "field 'tv_emotion'", TextView.class);
        target.tv_height = Utils.findRequiredViewAsType(source, R.id.id_info_height, "field 'tv_height'", TextView.class);
        target.tv_weight = Utils.findRequiredViewAsType(source, R.id.id_info_weight, "field 'tv_weight'", TextView.class);

        // One local is reused for every panel; after each lookup the view is copied into its own
        // field before the next lookup replaces it.
        View view;
        view = Utils.findRequiredView(source, R.id.id_info_head_panel, "method 'onClick'");
        headPanelView = view;
        // The debouncing listener drops clicks that arrive in quick succession.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // p0 is the panel that was clicked, so onClick receives which of the six rows
                // fired.
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.id_info_nickname_panel, "method 'onClick'");
        nicknamePanelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.id_info_age_panel, "method 'onClick'");
        agePanelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.id_info_emotion_panel, "method 'onClick'");
        emotionPanelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.id_info_height_panel, "method 'onClick'");
        heightPanelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.id_info_weight_panel, "method 'onClick'");
        weightPanelView = view;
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
        // Read into a local so the fragment's fields can be cleared through it, while this.target
        // is nulled only at the end.
        T target = this.target;
        // Calling unbind a second time throws, because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Dropping these references stops the fragment from holding the old views once its view
        // hierarchy is gone.
        target.tv_title = null;
        target.iv_back = null;
        target.headView = null;
        target.tv_nickName = null;
        target.tv_age = null;
        target.tv_emotion = null;
        target.tv_height = null;
        target.tv_weight = null;

        // Each listener captures target, so it is removed before the view field is cleared; the
        // panel fields are set by the constructor and stay set until this first unbind.
        headPanelView.setOnClickListener(null);
        headPanelView = null;
        nicknamePanelView.setOnClickListener(null);
        nicknamePanelView = null;
        agePanelView.setOnClickListener(null);
        agePanelView = null;
        emotionPanelView.setOnClickListener(null);
        emotionPanelView = null;
        heightPanelView.setOnClickListener(null);
        heightPanelView = null;
        weightPanelView.setOnClickListener(null);
        weightPanelView = null;

        // Cleared last; from here on a further unbind hits the check above.
        this.target = null;
    }
}
