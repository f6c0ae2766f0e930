/*
 * Runs a once-per-second countdown of hours, minutes and seconds, each kept as two decimal digits,
 * and reports it by broadcast. onStart reads the starting digits and the broadcast action from the
 * intent extras and queues the first tick. Each tick through myHandler calls doShow, which
 * decrements with borrowing; sendBroadCast then broadcasts the changed digits and queues the next
 * tick. At zero it broadcasts an Over extra and stops the service.
 */
package cn.com.altara.client12580.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

public class CountDownService extends Service {
	/**
	 * In each digit pair, One is the tens digit and Two the units digit; the borrow in doShow
	 * keeps minute and second tens within 0 to 5.
	 */
	private int secOne = 0;
	private int secTwo = 0;
	private int minOne = 0;
	private int minTwo = 0;
	private int hourOne = 0;
	private int hourTwo = 0;
	private Intent mIntent;
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	
	@Override
	public void onCreate() {
		super.onCreate();
	}
	
	/**
	 * Removing any queued tick first keeps a restart from running two countdown loops at once.
	 */
	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		if (intent!=null){
			String type = intent.getStringExtra("type");
			mIntent = new Intent(type);
			secOne = intent.getIntExtra("secOne", 0);
			secTwo = intent.getIntExtra("secTwo", 0);
			minOne = intent.getIntExtra("minOne", 0);
			minTwo = intent.getIntExtra("minTwo", 0);
			hourOne = intent.getIntExtra("hourOne", 0);
			hourTwo = intent.getIntExtra("hourTwo", 0);
			myHandler.removeMessages(99);
			myHandler.sendEmptyMessageDelayed(99, 1000);
		}
	}
    
    
    
	/**
	 * Keeps the default behaviour, which calls onStart, where the countdown is set up.
	 */
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return super.onStartCommand(intent, flags, startId);
	}
	
	Handler myHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 99){
				doShow();
			}
		}
	};
	
	/**
	 * -1 marks an unchanged digit: all six extras are cleared and only the changed ones are put
	 * back, so receivers see just the digits that moved on this tick.
	 */
	private void sendBroadCast(int hourOne,int hourTwo
			,int minOne,int minTwo,int secOne,int secTwo){
		mIntent.removeExtra("hourOne");
		mIntent.removeExtra("hourTwo");
		mIntent.removeExtra("minOne");
		mIntent.removeExtra("minTwo");
		mIntent.removeExtra("secOne");
		mIntent.removeExtra("secTwo");
		if (hourOne != -1)	mIntent.putExtra("hourOne", hourOne);
		if (hourTwo != -1)	mIntent.putExtra("hourTwo", hourTwo);
		if (minOne != -1)	mIntent.putExtra("minOne", minOne);
		if (minTwo != -1)	mIntent.putExtra("minTwo", minTwo);
		if (secOne != -1)	mIntent.putExtra("secOne", secOne);
		if (secTwo != -1)	mIntent.putExtra("secTwo", secTwo);
		sendBroadcast(mIntent);
		myHandler.sendEmptyMessageDelayed(99, 1000);
	}
	
	/**
	 * Example: at 01:00:00 every digit below the hour units is 0, so hourTwo drops to 0 and
	 * minutes and seconds reset to 59. The result is 00:59:59, and hourOne is left out of the
	 * broadcast.
	 */
	private void doShow(){
		if (secTwo == 0){
			if (secOne == 0){
				if (minTwo == 0){
					if (minOne == 0){
						if (hourTwo == 0){
							if (hourOne == 0){
								// No next tick is queued here, and mIntent still holds the digit
								// extras from the previous tick.
								mIntent.putExtra("Over", "Over");
								sendBroadcast(mIntent);
								stopSelf();
							}else {
								hourOne -= 1;
								hourTwo = 9;
								minOne = 5;
								minTwo = 9;
								secOne = 5;
								secTwo = 9;
								sendBroadCast(hourOne,hourTwo,minOne
										,minTwo,secOne,secTwo);
							}
						}else {
							hourTwo -= 1;
							minOne = 5;
							minTwo = 9;
							secOne = 5;
							secTwo = 9;
							sendBroadCast(-1,hourTwo,minOne
									,minTwo,secOne,secTwo);
						}
					}else {
						minOne -= 1;
						minTwo = 9;
						secOne = 5;
						secTwo = 9;
						sendBroadCast(-1,-1,minOne
								,minTwo,secOne,secTwo);
					}
				}else {
					minTwo -= 1;
					secOne = 5;
					secTwo = 9;
					sendBroadCast(-1,-1,-1
							,minTwo,secOne,secTwo);
				}
			}else {
				secOne -= 1;
				secTwo = 9;
				sendBroadCast(-1,-1,-1
						,-1,secOne,secTwo);
			}
		}else {
			secTwo -= 1;
			sendBroadCast(-1,-1,-1
					,-1,-1,secTwo);
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Drops a queued tick so doShow does not run after the service is destroyed.
		myHandler.removeMessages(99);
	}
}
