/*
 * Shared base for the main screens. It registers with EventBus when attached and unregisters on
 * destroy, and it turns each DeviceConnectInfo event into an onDeviceConnect call that records the
 * connection flag subclasses read. It also owns one LoopTimer that subclasses start and stop, and
 * the destroy step stops it. It applies a press-twice-to-exit rule only when the fragment is a
 * MainFragment.
 */
package com.sy.bra.ui.fragments.main;

import android.app.Activity;

import com.sy.bra.R;
import com.sy.bra.entity.DeviceConnectInfo;
import com.sy.bra.entity.LoopTimer;
import com.sy.bra.ui.fragments.BaseBackFragment;
import com.sy.bra.ui.fragments.main.home.MainFragment;

import de.greenrobot.event.EventBus;

public class BaseMainFragment extends BaseBackFragment {
    private static final long WAIT_TIME = 2000L;
    /**
     * Time of the last back press that showed the exit toast, in milliseconds; zero until the
     * first press.
     */
    private long TOUCH_TIME = 0;
    private LoopTimer loopTimer;
    protected boolean _isDeviceConnected = false;

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        EventBus.getDefault().register(this);
    }

    /**
     * The timer is built on the first call only, so any listener and period passed on later calls
     * are ignored and only startTimer runs again.
     */
    protected void startTimer(LoopTimer.ILoopTimerListener listener, int periodms) {
        if (loopTimer == null) {
            loopTimer = new LoopTimer(listener, periodms);
        }
        loopTimer.startTimer();
    }

    protected void stopTimer() {
        if (loopTimer != null) {
            loopTimer.stopTimer();
        }
    }

    public void onEventMainThread(DeviceConnectInfo deviceConnectInfo) {
        onDeviceConnect(deviceConnectInfo.isConnected());
    }

    /**
     * Subclasses override this to react to the link state and call super first so
     * _isDeviceConnected is already updated.
     */
    protected void onDeviceConnect(boolean isConnected) {
        _isDeviceConnected = isConnected;
    }

    @Override
    protected boolean exit() {
        boolean isExit = false;
        // Returns true only for MainFragment, so other fragments leave the back press to the
        // caller. For example, a first press at 10000 ms stores the time and shows the toast; a
        // second at 11500 ms is 1500 ms apart, below 2000, so the activity finishes; at 12500 ms
        // it would only restart the window.
        if (this instanceof MainFragment) {
            if (System.currentTimeMillis() - TOUCH_TIME < WAIT_TIME) {
                _mActivity.finish();
            } else {
                TOUCH_TIME = System.currentTimeMillis();
                Toast(getString(R.string.press_again_exit));
            }
            isExit = true;
        }
        return isExit;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopTimer();
        EventBus.getDefault().unregister(this);
    }
}
