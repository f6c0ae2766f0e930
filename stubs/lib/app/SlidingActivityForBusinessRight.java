// Stand-in for lib.app's SlidingActivityForBusinessRight: a FragmentActivity whose content sits in a
// SlidingMenu ("slidingMenu"), so that a shop's category menu can slide in from the right. After onCreate it
// calls initSecondaryMenu(), where the screen sets that menu up (its fragment in mRightFragment); Back closes an
// open menu first. It also shows the app's progress dialog and toasts for the screens.
package lib.app;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import cn.com.altara.client12580.widget.MProcessDialog;

public class SlidingActivityForBusinessRight extends FragmentActivity {
	protected SlidingMenu slidingMenu;
	/** The right-hand menu's fragment; the screen creates it in initSecondaryMenu(). */
	protected BusinessRightFragment mRightFragment;
	private MProcessDialog mInfoProgressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		slidingMenu = new SlidingMenu(this);
		super.setContentView(slidingMenu);
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		initSecondaryMenu();
	}

	/** Sets up the menus; the screens override it. */
	public void initSecondaryMenu() {
	}

	public SlidingMenu getSlidingMenu() {
		return slidingMenu;
	}

	@Override
	public void setContentView(int layoutResID) {
		slidingMenu.getContentFrame().removeAllViews();
		LayoutInflater.from(this).inflate(layoutResID, slidingMenu.getContentFrame(), true);
	}

	@Override
	public void setContentView(View view) {
		slidingMenu.getContentFrame().removeAllViews();
		slidingMenu.getContentFrame().addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
	}

	public void setBehindContentView(int layoutResID) {
		slidingMenu.getBehindFrame().removeAllViews();
		LayoutInflater.from(this).inflate(layoutResID, slidingMenu.getBehindFrame(), true);
	}

	public void showContent() {
		slidingMenu.showContent();
	}

	@Override
	public void onBackPressed() {
		if (slidingMenu != null && slidingMenu.isSecondaryMenuShowing()) {
			slidingMenu.showContent();
		} else {
			super.onBackPressed();
		}
	}

	public void showInfoProgressDialog() {
		if (mInfoProgressDialog == null) {
			mInfoProgressDialog = new MProcessDialog(this);
		}
		if (!mInfoProgressDialog.isShowing() && !isFinishing()) {
			mInfoProgressDialog.setMessage("加载中...");
			mInfoProgressDialog.show();
		}
	}

	public void hideInfoProgressDialog() {
		if (mInfoProgressDialog != null && mInfoProgressDialog.isShowing()) {
			mInfoProgressDialog.dismiss();
		}
	}

	public void showToast(String info) {
		Toast.makeText(this, info, Toast.LENGTH_SHORT).show();
	}

	@Override
	protected void onDestroy() {
		hideInfoProgressDialog();
		super.onDestroy();
	}
}
