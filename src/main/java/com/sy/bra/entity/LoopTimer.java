/*
 * Calls the listener's onLoopTimer every period ms, first after one period. The Timer thread only
 * posts to the Handler, so the callback runs on the looper thread that constructed this object.
 */
package com.sy.bra.entity;

import android.os.Handler;

import java.util.Timer;
import java.util.TimerTask;

public class LoopTimer {

	private Timer mTimer;
	private TimerTask mTask;
	private Handler handler = new Handler();
	private ILoopTimerListener listener;
	private int period;

	public LoopTimer(ILoopTimerListener listener, int periodms) {
		this.listener = listener;
		this.period = periodms;
	}

	public void startTimer() {
		// A running timer is cancelled and both fields nulled, because a cancelled TimerTask
		// cannot be scheduled again.
		if (mTimer != null) {
			stopTimer();
		}
		
		if (mTask == null) {
			mTask = new TimerTask() {

				@Override
				public void run() {
					handler.post(new Runnable() {

						@Override
						public void run() {
							listener.onLoopTimer();
						}
					});
				}
			};
		}
		if (mTimer == null) {
			mTimer = new Timer();
		}

		mTimer.schedule(mTask, period, period);

	}
	
	public boolean isTimering(){
		return mTimer!=null;
	}

	public void stopTimer() {
		if (mTimer != null) {
			mTimer.cancel();
			mTimer = null;
		}
		if (mTask != null) {
			mTask.cancel();
			mTask = null;
		}
	}

	public interface ILoopTimerListener {
		void onLoopTimer();
	}

}
