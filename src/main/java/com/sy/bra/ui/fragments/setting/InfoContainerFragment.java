package com.sy.bra.ui.fragments.setting;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sy.bra.R;
import com.sy.bra.ui.fragments.BaseBackFragment;
import com.sy.bra.ui.fragments.setting.child.InfoFragment;

/**
 * Menu page of the profile: a container whose child root is InfoFragment. The activity hands
 * activity results (gallery, camera) to this page, which passes them on to InfoFragment.
 */
public class InfoContainerFragment extends BaseBackFragment {

    private static InfoContainerFragment instance;

    /**
     * One instance is shared by every caller and is created on first use.
     */
    public static InfoContainerFragment getInstance() {
        if (instance == null) {
            instance = new InfoContainerFragment();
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
        if (findChildFragment(InfoFragment.class) == null) {
            loadRootFragment(R.id.id_fragment_container, InfoFragment.getInstance());
        }
        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a loaded InfoFragment gets the result: the activity may pass a result on before this
        // page is attached or has loaded its child.
        if (!isAdded()) {
            return;
        }
        InfoFragment info = findChildFragment(InfoFragment.class);
        if (info != null) {
            info.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected boolean exit() {
        return false;
    }
}
