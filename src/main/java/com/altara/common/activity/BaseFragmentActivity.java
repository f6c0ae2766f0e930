/*
 * Base class for fragment-hosting screens that provides shared image options, a reusable toast, a
 * progress dialog, a title bar with a back control, and a reload hook tied to network changes.
 * onCreate builds two image option sets and registers a connectivity receiver, and onDestroy
 * unregisters it, so subclasses must call both super methods. Any connectivity broadcast that
 * finds mobile or wifi connected calls loadData on the listener passed to setConnectChageLister.
 * initTitle finds the title views by id, so it must follow setContentView.
 */
package com.altara.common.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.altara.R;
import com.altara.common.view.LoaddataProgressDialog;

public class BaseFragmentActivity extends FragmentActivity implements View.OnClickListener {
	private static final String TAG = BaseFragmentActivity.class.getSimpleName();
	protected TextView tvTitle,tvTitleRight;;
	private View backView;
	private ConnecChangeListener connecChangeListener;
	/**
	 * Rounded display with a corner radius of 1000 and a default drawable while loading or for an
	 * empty URI; cached in memory and on disk.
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
		
		// Subsampled by an integer factor and decoded as RGB_565, at half the memory of ARGB_8888
		// and without alpha; a failed load shows the default drawable.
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
		// The right title text also reports to onClick, which only finishes on the back view, so
		// subclasses override onClick to handle it.
		tvTitleRight.setOnClickListener(this);
	}
	
	/**
	 * Creates the dialog lazily and reuses it across calls; the second check skips showing when
	 * creation yields null.
	 */
	protected void showCustomProgrssDialog(String messge) {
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
			// A null field means the next show creates a new dialog.
			loaddataProgressDialog = null;
		}
	}
	/**
	 * A mobile or wifi connection triggers a reload; either network info may be null and then
	 * counts as disconnected.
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
				// Broadcasts that arrive before a listener is set are dropped.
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
		// Must match the registerReceiver call in onCreate, or the framework throws
		// IllegalArgumentException.
		this.unregisterReceiver(connectionChangeReceiver);
	}
	public void showMsg(String msg ){
		// Keeps one toast, so quick successive messages update its text instead of stacking.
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
}
