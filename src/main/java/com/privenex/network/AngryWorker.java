/*
 * Watchdog timer: work() arms a delayed message on an internal handler, each pay() counts one call
 * and re-arms it for another mTime milliseconds, and kill() disarms it for good. If a full mTime
 * passes without pay(), the callback handler receives I_KILL_YOU carrying the pay count.
 */
package com.privenex.network;

import android.os.Handler;
import android.os.Message;

import com.privenex.viewer.util.Debug;

public class AngryWorker {

	public static final int I_KILL_YOU		= 99444635;

	private Handler CEO = null;
	private long mTime = 0;
	private int mAsset = 0;

	private boolean die = false;

	public AngryWorker(Handler callback, long timer){
		CEO = callback;
		mTime = timer;
	}

	public void work() {
		mHandler.sendEmptyMessageDelayed(I_KILL_YOU, mTime);
	}

	/**
	 * Returns false once killed, so callers can stop.
	 */
	public boolean pay() {
		if(die) {
			mHandler.removeMessages(I_KILL_YOU);
			return false;
		}
		mAsset++;
		mHandler.removeMessages(I_KILL_YOU);
		mHandler.sendEmptyMessageDelayed(I_KILL_YOU, mTime);
		return true;
	}

	public void kill() {
		die = true;
		mHandler.removeMessages(I_KILL_YOU);
	}

	public boolean isAlive() {
		return !die;
	}

	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			Debug.log("Angry Worker","I Kill You !!!!");
			Message m = new Message();
			m.what = I_KILL_YOU;
			m.arg1 = mAsset;
			m.arg2 = mAsset;
			m.obj = mAsset;
			CEO.sendMessage(m);
		}
	};
	
}
