/*
 * Runs heart-follow mode. The user picks a StyleMode from a pop-up and a power level on a seek
 * bar, and the start button sends both through DataManager. Starting also begins a one-second
 * LoopTimer whose ticks count elapsed time shown as mm:ss. While running, changing the style or
 * power resends at once. Stopping from the button, on hide or on disconnect goes through
 * start(false), which resets the counter and display, sends Command.NC with the style and stops
 * the action.
 */
package com.sy.bra.ui.fragments.main.heart;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.BounceInterpolator;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.robinhood.ticker.TickerView;
import com.sy.bra.R;
import com.sy.bra.entity.LoopTimer;
import com.sy.bra.entity.ble.entity.Command;
import com.sy.bra.entity.device.DataManager;
import com.sy.bra.enums.StyleMode;
import com.sy.bra.ui.fragments.main.BaseMainFragment;
import com.sy.bra.ui.widget.LaucherButtonView;
import com.sy.bra.ui.widget.popwindow.StyleSelectPopWindow;

import java.text.DecimalFormat;

public class HeartFollowFragment extends BaseMainFragment implements LaucherButtonView.OnBtnClickListener {

    @BindView(R.id.id_heart_follow_select)
    TextView tv_selectStyle;
    @BindView(R.id.id_heart_follow_time)
    TickerView tv_time;
    @BindView(R.id.id_heart_follow_shock_value)
    TextView tv_shockValue;

    @BindView(R.id.id_heart_follow_seekbar)
    SeekBar sb_progress;

    @BindView(R.id.id_heart_follow_start)
    LaucherButtonView laucherButtonView;

    /**
     * Matches the sync label set in initData.
     */
    StyleMode styleMode = StyleMode.sync;

    StyleSelectPopWindow styleSelectPopWindow;
    private boolean isStart = false;

    /**
     * Pads to two digits, for example 5 becomes "05".
     */
    DecimalFormat minuteFormat = new DecimalFormat("00");
    DecimalFormat secondFormat = new DecimalFormat("00");
    private int count = 0;

    private static HeartFollowFragment instance;

    /**
     * Every call returns the same fragment until it is destroyed, so isStart and count persist between uses.
     */
    public static HeartFollowFragment getInstance() {
        if (instance == null) {
            instance = new HeartFollowFragment();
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
        View rootView = inflater.inflate(R.layout.fragment_heart_follow, null);
        ButterKnife.bind(this, rootView);
        initData();
        initTimeShow();
        return rootView;
    }

    private void initData() {
        tv_selectStyle.setText(getString(R.string.str_xx_open, getString(StyleMode.sync.getStrId())));
        // The listener is attached after this call, so the initial 80 does not reach it, and the
        // label is set by hand instead.
        sb_progress.setProgress(80);
        tv_shockValue.setText(getString(R.string.str_shock_power, 80));
        sb_progress.setOnSeekBarChangeListener(seekBarChangeListener);
        laucherButtonView.setOnBtnClickListener(this);
    }

    private void initTimeShow() {
        tv_time.setAnimationDuration(500L);
        tv_time.setAnimationInterpolator(new BounceInterpolator());
        tv_time.setCharacterList(getDefaultNumberList());
        tv_time.setTypeface(Typeface.DEFAULT_BOLD);
        tv_time.setText("00:00");

    }

    /**
     * The characters TickerView may animate between: an empty entry, the colon and the digits 0 to
     * 9. This covers every character that "mm:ss" can contain.
     */
    public static char[] getDefaultNumberList() {
        final char[] list = new char[12];
        list[0] = '\0';
        list[1] = ':';
        for (int i = 0; i < 10; i++) {
            list[i + 2] = (char) ('0' + i);
        }
        return list;
    }

    @OnClick(R.id.id_heart_follow_select)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.id_heart_follow_select:
                // The pop-up is built once, on the first click, using the label width at that
                // moment.
                if (styleSelectPopWindow == null) {
                    styleSelectPopWindow = new StyleSelectPopWindow(_mActivity, tv_selectStyle.getWidth(), callback);
                }
                styleSelectPopWindow.showPopupWindow(view, styleMode);
                break;
        }
    }

    @Override
    public void click(View v) {
        if (_isDeviceConnected == false) {
            Toast(getString(R.string.str_disconnect_device));
        } else {
            // The flag flips before start() so start() receives the new state.
            isStart = !isStart;
            start(isStart);
        }
    }

    private void start(boolean isStart) {
        if (isStart) {
            // Progress and style are each cast to a byte before sending.
            send((byte) sb_progress.getProgress(), (byte) styleMode.getValue());
            DataManager.getInstance().startAction();
            startTimer(loopTimerListener, 1000);
            laucherButtonView.setContentText(getString(R.string.str_stop));
        } else {
            stopTimer();
            // Resets elapsed time so the next start counts from 00:00.
            count = 0;
            tv_time.setText("00:00");
            send(Command.NC, (byte) styleMode.getValue());
            DataManager.getInstance().stopAction(_mActivity);
            laucherButtonView.setContentText(getString(R.string.str_start));
        }
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            stopIfRunning();
        }
    }

    // 界面隐藏或者断开连接情况下，字段初始化
    private synchronized void stopIfRunning() {
        if (isStart) {
            isStart = false;
            start(isStart);
        }
    }

    private void send(byte power, byte style) {
        DataManager.getInstance().sendHeartFollow(power, style);
    }

    @Override
    protected void onDeviceConnect(boolean isConnected) {
        super.onDeviceConnect(isConnected);
        if (!isConnected) {
            stopIfRunning();
        }
    }

    LoopTimer.ILoopTimerListener loopTimerListener = new LoopTimer.ILoopTimerListener() {
        @Override
        public void onLoopTimer() {
            // Each tick adds one second. For example, count 125 gives min 2 and sec 5, so "02:05"
            // is shown.
            count++;
            int min = count / 60;
            int sec = count % 60;
            tv_time.setText(minuteFormat.format(min) + ":" + secondFormat.format(sec));
        }
    };

    StyleSelectPopWindow.ItemsCallback callback = new StyleSelectPopWindow.ItemsCallback() {
        @Override
        public void item(StyleMode mode) {
            styleMode = mode;
            styleSelectPopWindow.dismiss();
            tv_selectStyle.setText(getString(R.string.str_xx_open, getString(styleMode.getStrId())));
            // A new style is resent only while running; otherwise it is used at the next start.
            if (isStart) {
                send((byte) sb_progress.getProgress(), (byte) styleMode.getValue());
            }

        }
    };

    SeekBar.OnSeekBarChangeListener seekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Values below 20 are pushed back to 20. setProgress re-enters this listener with 20
            // before the rest of this call continues, also with 20.
            if (progress < 20) {
                progress = 20;
                seekBar.setProgress(progress);
            }
            // While running, each change is sent immediately with the current style.
            if (isStart) {
                send((byte) progress, (byte) styleMode.getValue());
            }
            tv_shockValue.setText(getString(R.string.str_shock_power, progress));

        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    };

}
