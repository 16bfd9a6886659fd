/*
 * Main screen with a toolbar over four root pages (home, heart, music and free) and a separate
 * container for menu pages. The tag field tracks the visible page and sets the toolbar title and
 * the home-button icon. On the home page that button opens the bottom menu; on any other page it
 * returns to home. Page switches arrive as FragmentToActivityEvent through ShowHidFragment, and
 * menu picks arrive through menuItemsClick. Bluetooth handling comes from BaseMainActivity, with
 * the toolbar Bluetooth icon as the blinking device view.
 */
package com.sy.bra.ui.activitys.main;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.sy.bra.R;
import com.sy.bra.entity.FragmentToActivityEvent;
import com.sy.bra.enums.FragmentTag;
import com.sy.bra.ui.fragments.BaseBackFragment;
import com.sy.bra.ui.fragments.main.free.FreeFollowFragment;
import com.sy.bra.ui.fragments.main.heart.HeartFollowFragment;
import com.sy.bra.ui.fragments.main.home.MainFragment;
import com.sy.bra.ui.fragments.main.music.MusicFollowFragment;
import com.sy.bra.ui.widget.popwindow.BottomMenuPopWindow;
import com.sy.bra.utils.common.DebugLog;

import me.yokeyword.fragmentation.SupportFragment;
import me.yokeyword.fragmentation.anim.DefaultHorizontalAnimator;
import me.yokeyword.fragmentation.anim.FragmentAnimator;

public class ContentMainActivity extends BaseMainActivity implements
        BaseBackFragment.OnBackToFirstListener, BottomMenuPopWindow.OnMenuItemsClickListener {

    @BindView(R.id.id_toolbar_home)
    ImageView rightView;
    
    @BindView(R.id.id_toolbar_bluetooth)
    ImageView iv_bluetooth;
    
    @BindView(R.id.id_toolbar)
    RelativeLayout rl_toolbar;
    
    @BindView(R.id.id_toolbar_title)
    TextView tv_titleName;
    
    private BottomMenuPopWindow bottomMenuPopWindow;
    /**
     * Current page; starts at home because addFragments shows MainFragment first.
     */
    private FragmentTag tag = FragmentTag.home; 
    

    @Override
    protected void ShowHidFragment(FragmentToActivityEvent event){
        // A back event always shows MainFragment and ignores the event's other fields; any other
        // event supplies both the tag and the fragment class to show.
        if(event.isBack()){
            tag = FragmentTag.home;
            showHideFragment(findFragment(MainFragment.class));
        }else{
            tag = event.getFragmentTag();
            showHideFragment(findFragment(event.getClassName()));
        }
        // The toolbar text and icon both come from the tag's string and drawable ids, so they
        // change together with the page.
        tv_titleName.setText(getString(tag.getStrId()));
        rightView.setImageResource(tag.getDrawableId());
    }           

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main_content;
    }

    @Override
    protected void addFragments() {
        // Index 0 makes MainFragment the visible page; the other three are added hidden and
        // revealed later by showHideFragment.
        loadMultipleRootFragment(R.id.id_container, 0, MainFragment.getInstance(), HeartFollowFragment.getInstance(),
                MusicFollowFragment.getInstance(), FreeFollowFragment.getInstance());
    }

    @Override
    public void onBackToFirstFragment() {
        // The toolbar is made visible again on every return to home, whatever hid it.
        rl_toolbar.setVisibility(View.VISIBLE);
        
        // Only the back flag is set, and ShowHidFragment reads none of the null fields in that
        // case.
        FragmentToActivityEvent event = new FragmentToActivityEvent(null, null, null, true);
        ShowHidFragment(event);
    }
    
    @OnClick({R.id.id_toolbar_home, R.id.id_toolbar_bluetooth})
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.id_toolbar_home:
            if (tag == FragmentTag.home) {
                // 跳转
                showBottomMenu();
            } else {
                // 回到正面
                onBackToFirstFragment();
            }
            break;

        case R.id.id_toolbar_bluetooth:
            handleBleClick(v);
            break;

        default:
            break;
        }
    }
        

    private void showBottomMenu() {
        // Created on first use and then reused, so it keeps its current fragment for
        // onActivityResult.
        if (bottomMenuPopWindow == null) {
            bottomMenuPopWindow = new BottomMenuPopWindow(this);
        }
        bottomMenuPopWindow.showPopupWindow(getWindow().getDecorView(),
                rl_toolbar.getHeight());
    }

    @Override
    public void menuItemsClick(final SupportFragment to, final String className, FragmentTag tag) {
        
        // After 300 ms, a menu fragment is loaded into id_menu_container the first time it is
        // picked. Afterwards the existing instance is shown instead. Either way the other pages
        // are hidden, so MainFragment refreshes (onHiddenChanged) when back shows it again.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                // The lookup by class name decides between a first load and a reuse, so each menu
                // fragment is added to the menu container at most once.
                SupportFragment ft = findFragment(className);
                if(ft == null){
                    loadRootFragment(R.id.id_menu_container,to);
                    showHideFragment(to);
                }else{
                    showHideFragment(ft);
                }
                
            };
        }, 300);

    }

    /**
     * Tap on MainFragment's alert panel, shown while no device is connected: opens the device
     * connection dialog.
     */
    public void onClickAlert() {
        handleBleManager();
    }

    @OnLongClick(R.id.id_toolbar_bluetooth)
    public boolean onLongClick(View v) {
        // Long press reconnects to the last device without the dialog; returning true consumes the
        // press so no click follows.
        autoConnect();
        return true;
    }

    @Override
    public void onBackPressedSupport() {
        super.onBackPressedSupport();
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        DebugLog.e("onActivityResult..........");
        // Every result, whatever its code, is also passed to the fragment the bottom menu last
        // opened; nothing is forwarded before the menu has been shown once.
        if(bottomMenuPopWindow != null){
            SupportFragment ft = bottomMenuPopWindow.getCurrentFragment();
            if(ft != null){
                ft.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    protected FragmentAnimator onCreateFragmentAnimator() {
        //设置横向进入动画的Activity
        return new DefaultHorizontalAnimator();
    }

    @Override
    protected ImageView getDeviceView() {        
        // The Bluetooth toolbar icon is the view that blinks while no device is connected.
        return iv_bluetooth;
    }

    

}
