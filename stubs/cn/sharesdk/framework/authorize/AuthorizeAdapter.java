// Stand-in for ShareSDK's AuthorizeAdapter: the hooks an app gets on the network's sign-in page. This stand-in
// shows no sign-in page, so nothing calls them; the page's parts stay unset.
package cn.sharesdk.framework.authorize;

import android.app.Activity;
import android.view.View;

public class AuthorizeAdapter {
	private Activity activity;
	private String platformName;
	private View titleLayout;
	private View bodyView;

	public void onCreate() {
	}

	public boolean onFinish() {
		return false;
	}

	public void onResize(int x, int y, int w, int h) {
	}

	public Activity getActivity() {
		return activity;
	}

	public String getPlatformName() {
		return platformName;
	}

	public View getTitleLayout() {
		return titleLayout;
	}

	public View getBodyView() {
		return bodyView;
	}

	public void disablePopUpAnimation() {
	}
}
