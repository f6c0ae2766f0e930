/*
 * Base screen class that gives subclasses two shared image-loading option sets, a reusable toast,
 * a progress dialog, a title bar with a back control, and a network-change hook. onCreate builds
 * the options and registers a connectivity receiver, and onDestroy unregisters it, so subclasses
 * must call through to both super methods. When a broadcast reports a mobile or wifi connection,
 * the listener set through setConnectChageLister is asked to load data. initTitle looks up the
 * title views by id, so it only works after the content view is set.
 */
package com.altara.common.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.altara.R;
import com.altara.common.view.LoaddataProgressDialog;

public class BaseActivity extends Activity implements View.OnClickListener {
	protected TextView tvTitle,tvTitleRight;
	private View backView;
	private ConnecChangeListener connecChangeListener;
	/**
	 * Shows a default placeholder while loading or for an empty URI, and rounds corners with a
	 * radius of 1000, which is larger than half of most image sizes.
	 */
	protected DisplayImageOptions avatarOptions;
	protected DisplayImageOptions imageOptions;
	protected Context mContext;
	private Toast mToast;
	private LoaddataProgressDialog loaddataProgressDialog;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		avatarOptions = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.umessage_banner_default)
		.showImageForEmptyUri(R.drawable.umessage_banner_default).cacheInMemory(true)
		.cacheOnDisk(true).considerExifParams(true).resetViewBeforeLoading(true)
		.displayer(new RoundedBitmapDisplayer(1000)).build();
		
		// Images are subsampled by an integer factor and decoded as RGB_565, which takes two bytes
		// per pixel instead of four and drops alpha.
		imageOptions = new DisplayImageOptions.Builder()
		.showImageForEmptyUri(R.drawable.umessage_load_default)
		.showImageOnFail(R.drawable.umessage_load_default).cacheInMemory(true)
		.cacheOnDisk(true).imageScaleType(ImageScaleType.IN_SAMPLE_INT)
		.bitmapConfig(Bitmap.Config.RGB_565).build();
		
		registerReceiver();
	}

	public void initTitle() {
		tvTitle = (TextView) findViewById(R.id.public_title_text);
		backView = findViewById(R.id.public_titile_back_view);
		backView.setOnClickListener(this);
		tvTitleRight = (TextView) findViewById(R.id.public_title_text_right);
		// Clicks on the right title text reach onClick, which only handles the back view, so a
		// subclass has to override onClick to react to them.
		tvTitleRight.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.public_titile_back_view:
			finish();
			break;

		default:
			break;
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in onCreate; unregistering a receiver that was never
		// registered throws IllegalArgumentException.
		this.unregisterReceiver(connectionChangeReceiver);
	}
	public void showMsg(String msg ){
		// One toast is reused, so a new message replaces the text on screen instead of queuing
		// another toast.
		if(mToast== null){
			mToast = Toast.makeText(this, msg, Toast.LENGTH_SHORT);
		}else{
			mToast.setText(msg);
		}
		mToast.show();
	}
	protected void showMsg(int resid ){
		if(mToast== null){
			mToast = Toast.makeText(this, resid, Toast.LENGTH_SHORT);
		}else{
			mToast.setText(resid);
		}
		mToast.show();
	}

	protected void showCustomProgrssDialog(String messge) {
		// The dialog is created on first use and kept until hideCustomProgressDialog drops it, so
		// repeated calls only update its message.
		if (loaddataProgressDialog == null)
			loaddataProgressDialog = LoaddataProgressDialog
			.createProgressDialog(this);
		if (loaddataProgressDialog != null) {
			loaddataProgressDialog.setMessage(messge);
			loaddataProgressDialog.show();
			loaddataProgressDialog.setCancelable(true);
			loaddataProgressDialog.setCanceledOnTouchOutside(false);
		}
	}
	protected void hideCustomProgressDialog() {
		if (loaddataProgressDialog != null) {
			loaddataProgressDialog.dismiss();
			// Clearing the field makes the next show build a new dialog.
			loaddataProgressDialog = null;
		}
	}

	/**
	 * Runs for each connectivity broadcast; a connection on mobile or wifi triggers loadData, and
	 * a broadcast with neither connected does nothing.
	 */
	private BroadcastReceiver connectionChangeReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			ConnectivityManager connectivityManager = (ConnectivityManager) context
			.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo mobNetInfo = connectivityManager
			.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			NetworkInfo wifiNetInfo = connectivityManager
			.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			// devices without a mobile or wifi radio report null here
			if ((mobNetInfo != null && mobNetInfo.isConnected())
					|| (wifiNetInfo != null && wifiNetInfo.isConnected())) {
				// Before a listener is set, connection broadcasts are ignored.
				if(connecChangeListener!=null)
					connecChangeListener.loadData();
			}
		}
	};
	private void registerReceiver() {
		IntentFilter filter = new IntentFilter(
				ConnectivityManager.CONNECTIVITY_ACTION);
		registerReceiver(connectionChangeReceiver, filter);
	}
	public void setConnectChageLister(ConnecChangeListener connecChangeListener) {
		this.connecChangeListener = connecChangeListener;
	}
	public interface ConnecChangeListener{
		void loadData();
	}
}
