package com.sy.bra.ui.fragments.setting.child;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sy.bra.R;

/**
 * Binds FeedbackFragment's toolbar, text box and character counter. One TextWatcher on the text
 * box forwards both text callbacks, and the toolbar commit button forwards to onClick.
 */
public class FeedbackFragment_ViewBinding<T extends FeedbackFragment> implements Unbinder {

    protected T target;

    /**
     * The text box and its watcher are kept so unbind can remove exactly this watcher.
     */
    private View textView;

    private TextWatcher textViewTextWatcher;

    private View commitView;

    @UiThread
    public FeedbackFragment_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if the id is missing or the view has another type.
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.id_top_toolbar_title, "field 'tv_title'", TextView.class);
        target.iv_back = Utils.findRequiredViewAsType(source, R.id.id_top_toolbar_back, "field 'iv_back'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.id_setting_feedback_edit, "field 'et_text', method 'onTextChanged', and method 'afterTextChanged'");
        target.et_text = Utils.castView(view, R.id.id_setting_feedback_edit, "field 'et_text'", EditText.class);
        textView = view;
        // For each edit the text view calls onTextChanged before afterTextChanged, so the
        // fragment's afterTextChanged sees the text stored by its onTextChanged.
        textViewTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
                // The fragment declares no BEFORE_TEXT_CHANGED callback, so nothing is forwarded.
            }

            @Override
            public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
                target.onTextChanged(p0, p1, p2, p3);
            }

            @Override
            public void afterTextChanged(Editable p0) {
                target.afterTextChanged(p0);
            }
        };
        ((TextView) view).addTextChangedListener(textViewTextWatcher);
        target.tv_charNum = Utils.findRequiredViewAsType(source, R.id.id_setting_feedback_num, "field 'tv_charNum'", TextView.class);
        view = Utils.findRequiredView(source, R.id.id_top_toolbar_commit, "method 'onClick'");
        commitView = view;
        // The debouncing listener drops clicks that arrive in quick succession, so one tap
        // cannot send the feedback twice.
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
        // Calling unbind a second time throws, because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tv_title = null;
        target.iv_back = null;
        target.et_text = null;
        target.tv_charNum = null;

        ((TextView) textView).removeTextChangedListener(textViewTextWatcher);
        textViewTextWatcher = null;
        textView = null;
        commitView.setOnClickListener(null);
        commitView = null;

        this.target = null;
    }
}
