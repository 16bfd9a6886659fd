/*
 * Shows the about page under a toolbar. Its title comes from a string resource, and its back icon
 * is handed to initToolbarBack. Like MainFragment, one shared instance is returned by getInstance
 * until onDestroy clears it.
 */
package com.sy.bra.ui.fragments.setting.child;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sy.bra.R;
import com.sy.bra.ui.fragments.BaseChildBackFragment;

public class AboutFragment extends BaseChildBackFragment {

    private static AboutFragment instance;

    /**
     * Returns the same object on every call until onDestroy drops the stored reference.
     */
    public static AboutFragment getInstance(){
        if (instance == null)
            instance = new AboutFragment();
        return instance;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The shared instance is dropped when destroyed, so a later getInstance makes a new one.
        if (instance == this) instance = null;
    }

    @BindView(R.id.id_top_toolbar_back) ImageView iv_back;
    @BindView(R.id.id_top_toolbar_title) TextView tv_title;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_setting_about, null);
        ButterKnife.bind(this, view);

        // The title is set from a resource each time the view is made, not from the layout.
        tv_title.setText(getString(R.string.str_setting_about));
        initToolbarBack(iv_back);
        return view;
    }
}
