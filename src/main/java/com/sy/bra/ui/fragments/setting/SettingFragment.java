package com.sy.bra.ui.fragments.setting;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sy.bra.R;
import com.sy.bra.ui.fragments.BaseBackFragment;
import com.sy.bra.ui.fragments.setting.child.SettingItemsFragment;

/**
 * Menu page of the settings: a container whose child root is SettingItemsFragment. Pages that
 * the items start are stacked in this container, and back pops them one by one.
 */
public class SettingFragment extends BaseBackFragment {

    private static SettingFragment instance;

    /**
     * One instance is shared by every caller and is created on first use.
     */
    public static SettingFragment getInstance() {
        if (instance == null) {
            instance = new SettingFragment();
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
        View view = inflater.inflate(R.layout.fragment_container, container, false);
        // A restored child is already there and is not loaded a second time.
        if (findChildFragment(SettingItemsFragment.class) == null) {
            loadRootFragment(R.id.id_fragment_container, SettingItemsFragment.getInstance());
        }
        return view;
    }

    @Override
    protected boolean exit() {
        return false;
    }
}
