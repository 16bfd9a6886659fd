/*
 * Hosts the login screen: it inflates the shared base content layout, places LoginFragment in its
 * container as the root fragment, and uses horizontal slide animations for fragment transitions.
 */
package com.sy.bra.ui.activitys.common;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.sy.bra.R;
import com.sy.bra.ui.fragments.login.LoginFragment;

import me.yokeyword.fragmentation.SupportActivity;
import me.yokeyword.fragmentation.anim.DefaultHorizontalAnimator;
import me.yokeyword.fragmentation.anim.FragmentAnimator;

public class ContentLoginActivity extends SupportActivity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_content);
       
        // Load only on a fresh start, because after recreation the restored fragment state already
        // holds LoginFragment and loading again would add a second one.
        if (savedInstanceState == null) {
            loadRootFragment(R.id.id_base_content_container, LoginFragment.getInstance());
        }
    }

    @Override
    protected FragmentAnimator onCreateFragmentAnimator() {
        //设置横向进入动画的Activity
        return new DefaultHorizontalAnimator();
    }


}
