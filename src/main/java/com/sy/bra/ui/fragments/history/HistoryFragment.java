package com.sy.bra.ui.fragments.history;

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
import com.sy.bra.ui.fragments.BaseBackFragment;
import com.sy.bra.ui.fragments.history.child.DayFragment;

/**
 * Menu page of the history: a toolbar with title and back arrow over a container that holds
 * DayFragment as its child root.
 */
public class HistoryFragment extends BaseBackFragment {

    private static HistoryFragment instance;

    @BindView(R.id.id_top_toolbar_title)
    TextView tv_title;

    @BindView(R.id.id_top_toolbar_back)
    ImageView iv_back;

    /**
     * One instance is shared by every caller and is created on first use.
     */
    public static HistoryFragment getInstance() {
        if (instance == null) {
            instance = new HistoryFragment();
        }
        return instance;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The shared instance is dropped when destroyed, so a later getInstance makes a new one.
        if (instance == this) instance = null;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_history, container, false);
        ButterKnife.bind(this, view);
        tv_title.setText(getString(R.string.str_history));
        // The arrow sends a back press; DayFragment, the visible child, then returns to the home
        // page.
        initToolbarBack(iv_back);
        // After a restore the day chart is already there and is not loaded a second time.
        if (findChildFragment(DayFragment.class) == null) {
            loadRootFragment(R.id.id_fragment_container, DayFragment.getInstance());
        }
        return view;
    }

    @Override
    protected boolean exit() {
        return false;
    }
}
