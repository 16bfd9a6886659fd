/*
 * Runs the home screen: it shows today's running total of action minutes in the ripple view, a
 * battery panel fed by readings, and an alert shown while the device is disconnected. Each time
 * its view is made, the fragment registers itself with DataManager for battery readings and action
 * minutes. It adds incoming minutes to totalTime and writes that total back through MsApp when the
 * view is destroyed, or 1.5 s after the screen is shown while connected. The follow buttons don't
 * switch screens here; they post an EventBus event naming the fragment to open.
 */
package com.sy.bra.ui.fragments.main.home;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sy.bra.R;
import com.sy.bra.application.MsApp;
import com.sy.bra.entity.FragmentToActivityEvent;
import com.sy.bra.entity.device.DataManager;
import com.sy.bra.entity.globalparam.ParamManager;
import com.sy.bra.enums.FragmentTag;
import com.sy.bra.ui.activitys.main.ContentMainActivity;
import com.sy.bra.ui.fragments.main.BaseMainFragment;
import com.sy.bra.ui.fragments.main.free.FreeFollowFragment;
import com.sy.bra.ui.fragments.main.heart.HeartFollowFragment;
import com.sy.bra.ui.fragments.main.music.MusicFollowFragment;
import com.sy.bra.ui.widget.RippleSpreadView;
import com.sy.bra.utils.common.DebugLog;

import de.greenrobot.event.EventBus;

public class MainFragment extends BaseMainFragment implements DataManager.OnBatteryListener, DataManager.OnActionTimeListener{

    private static MainFragment instance;

    /**
     * Creates one shared instance on the first call and returns that same one until it is
     * destroyed, so fields such as totalTime and battPersent carry over between uses.
     */
    public static MainFragment getInstance(){
        if (instance == null)
            instance = new MainFragment();
        return instance;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The shared instance is dropped when destroyed, so a later getInstance makes a new one.
        if (instance == this) instance = null;
    }

    @BindView(R.id.id_home_anim) RippleSpreadView rippleSpreadView;
    @BindView(R.id.id_alert_panel) TextView tv_alertPanel;

    @BindView(R.id.id_home_target_panel) TextView tv_target;
    @BindView(R.id.id_home_batt_panel) TextView tv_batt;
    /**
     * Last accepted battery reading, used only by the battery toast; it stays 0 until a reading is
     * accepted.
     */
    private int battPersent;
    /**
     * Set by a reading taken during an action and cleared when the delayed read runs.
     */
    private boolean lastActionStatus = false;
    /**
     * True while a 5 s delayed read is pending, so only one such runnable is scheduled at a time.
     */
    private boolean delay_5s = false;
    /**
     * Today's minutes: loaded from MsApp when the view is made and raised by onActionTime.
     */
    private int totalTime = 0;

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main, null);
        ButterKnife.bind(this, view);

        // Starts the view in the disconnected state, with the alert shown, the animation paused
        // and the battery panel hidden until a reading arrives.
        onDeviceConnect(false);
        // Registration happens on every view creation, so a re-created view keeps receiving
        // readings and minutes.
        DataManager.getInstance().setOnBatteryListener(this);
        DataManager.getInstance().setOnActionTimeListener(this);

        // Reloads the stored total so the count survives view re-creation; onDestroyView writes it
        // back.
        totalTime = MsApp.getInstance().getTodayTotalTime(_mActivity);
        rippleSpreadView.setContent(String.valueOf(totalTime));

        return view;
    }

    @OnClick({R.id.id_home_heart, R.id.id_home_music, R.id.id_home_free, R.id.id_home_target_panel, R.id.id_home_batt_panel, R.id.id_alert_panel})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.id_home_free:{
                // Each follow button posts the same kind of event, carrying the follow fragment's
                // class name and its FragmentTag.
                EventBus.getDefault().post(new FragmentToActivityEvent(FreeFollowFragment.class.getName(), FragmentTag.freefollow, null, false));
                break;
            }
            case R.id.id_home_heart:{
                EventBus.getDefault().post(new FragmentToActivityEvent(HeartFollowFragment.class.getName(), FragmentTag.heartfollow, null, false));
                break;
            }
            case R.id.id_home_music:{
                EventBus.getDefault().post(new FragmentToActivityEvent(MusicFollowFragment.class.getName(), FragmentTag.musicfollow, null, false));
                break;
            }
            case R.id.id_alert_panel:{
                ((ContentMainActivity)_mActivity).onClickAlert();
                break;
            }
            case R.id.id_home_batt_panel:{
                // The percent sign is appended after formatting, so a reading of 78 shows the
                // str_batt text for 78 followed by "%".
                Toast(getString(R.string.str_batt, battPersent) + "%");
                break;
            }
        }
    }

    @Override
    protected void onDeviceConnect(boolean isConnected) {
        super.onDeviceConnect(isConnected);
        // Connecting hides the alert and resumes the ripple, but the battery panel stays hidden
        // until onBatteryValue shows it again.
        if (isConnected){
            DebugLog.e("pauseAnimation(false)");
            tv_alertPanel.setVisibility(View.GONE);
            rippleSpreadView.pauseAnimation(false);
        }else {
            tv_alertPanel.setVisibility(View.VISIBLE);
            rippleSpreadView.pauseAnimation(true);
            // The panel slides out and becomes INVISIBLE, which is the state onBatteryValue checks
            // before sliding it back in.
            tv_batt.setAnimation(AnimationUtils.loadAnimation(_mActivity, R.anim.batt_move_out));
            tv_batt.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The day's total is saved here, so minutes added while the view lives persist once it is
        // torn down.
        MsApp.getInstance().setTodayTotalTime(_mActivity, totalTime);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        DebugLog.e("main : onHiddenChanged -- " + hidden);
        if (!hidden){
            // With no braces, this if guards only the delayed save; the target text below is
            // refreshed whenever the fragment is shown.
            if (_isDeviceConnected)
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    MsApp.getInstance().setTodayTotalTime(_mActivity, totalTime);
                    DebugLog.e("main: totalTime--" + MsApp.getInstance().getTodayTotalTime(_mActivity));
                }
            }, 1500);
            // Shows the target time from ParamManager in the str_history_shock_time format.
            tv_target.setText(getString(R.string.str_history_shock_time, ParamManager.getInstance().getTargetTime(_mActivity)));
        }
    }

    @Override
    public void onBatteryValue(final int value) {
        // The action state is read once per reading, and the delayed runnable uses this captured
        // value.
        final boolean status = DataManager.getInstance().isStartAction();
        // A reading during an action marks it, so the first reading after the stop waits 5 s.
        if (status) lastActionStatus = true;
        if (!status){
            // right after an action stops, wait 5s before taking the battery value
            if (lastActionStatus && !delay_5s){
                delay_5s = true;
                // Example: readings taken during an action leave battPersent unchanged; the first
                // one after the stop, say 78, schedules this runnable, and 78 is stored 5 s later,
                // when both flags reset.
                tv_batt.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!status)
                            battPersent = value;
                        delay_5s = false;
                        lastActionStatus = false;
                    }
                }, 5000);
            }else {
                // Taken at once when no action preceded this reading, or when a delayed read is
                // already pending.
                battPersent = value;
            }
        }

        // Any reading, even one taken during an action, brings a hidden panel back with the
        // move-in animation.
        if (tv_batt.getVisibility() != View.VISIBLE) {
            tv_batt.setVisibility(View.VISIBLE);
            tv_batt.setAnimation(AnimationUtils.loadAnimation(_mActivity, R.anim.batt_move_in));
        }
    }

    @Override
    public void onActionTime(int minutes) {
        // Minutes add up in memory only; they are saved on view destruction or after the screen is
        // shown.
        totalTime += minutes;
        rippleSpreadView.setContent(String.valueOf(totalTime));
    }
}
