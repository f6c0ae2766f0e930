/*
 * Customises the ShareSDK authorization page. For the two weibo platform names, it also takes over
 * the platform's action listener for a while, so that a successful authorization can be followed
 * by a follow request before the caller is told. onCreate hides the title bar, then either hooks
 * the listener or, for Douban, starts a slide-in animation; onFinish plays the matching slide-out.
 * Each hooked callback that ends the flow restores previousListener before reporting to it. The
 * caller therefore sees its own authorization error or cancel, or else a completed authorization
 * with a null result.
 */
package cn.com.altara.client12580.support.sharesdk;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.CheckedTextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.framework.authorize.AuthorizeAdapter;

import java.util.HashMap;

public class ShareAuthAdapter extends AuthorizeAdapter
		implements View.OnClickListener, PlatformActionListener {
	/**
	 * Set true only for Douban in onCreate; onFinish returns it, so every other platform gets
	 * false.
	 */
	boolean doubanAnimating;
	/**
	 * The listener that was on the platform before hooking. It may be null, so every call to it is
	 * null-checked.
	 */
	private PlatformActionListener previousListener;
	/**
	 * The follow checkbox. While it is null, the follow step is skipped and onResize does nothing.
	 */
	private CheckedTextView ctvFollows;

	@Override
	public void onCreate() {

		this.getTitleLayout().setVisibility(View.GONE);
		this.disablePopUpAnimation();

		String name = getPlatformName();

		if ("SinaWeibo".equals(name) || "TencentWeibo".equals(name)) {
			hookPlatformListener(name);
		} else if ("Douban".equals(name)) {
			doubanAnimating = true;
			disablePopUpAnimation();

			View body = (View) getBodyView().getParent();
			// Moves from one full own width to the left into place over 500 ms. It is applied to
			// the body view's parent, and onFinish mirrors it from 0 to 1.
			TranslateAnimation ta = new TranslateAnimation(
					Animation.RELATIVE_TO_SELF,
					-1,
					Animation.RELATIVE_TO_SELF,
					0,
					Animation.RELATIVE_TO_SELF,
					0,
					Animation.RELATIVE_TO_SELF,
					0);
			ta.setDuration(500);
			body.setAnimation(ta);
		}
	}

	private void hookPlatformListener(String name) {
		Platform plat = ShareSDK.getPlatform(getActivity(), name);
		// The previous listener is kept in previousListener. Every terminal path below puts it back on the
		// platform before notifying it, so this adapter is hooked only until authorize-then-follow
		// ends.
		previousListener = plat.getPlatformActionListener();
		plat.setPlatformActionListener(this);
	}

	@Override
	public void onError(Platform platform, int action, Throwable t) {
		// Both branches restore the caller's listener before the callback, so anything the caller
		// starts from inside it reports to the caller's listener rather than to this adapter.
		if (action == Platform.ACTION_AUTHORIZING) {
			platform.setPlatformActionListener(previousListener);
			if (previousListener != null) {
				previousListener.onError(platform, action, t);
			}
		} else {
			// 其他动作出错时按授权完成处理
			platform.setPlatformActionListener(previousListener);
			if (previousListener != null) {
				previousListener.onComplete(platform, Platform.ACTION_AUTHORIZING, null);
			}
		}
	}

	@Override
	public void onComplete(Platform platform,
			int action,
			HashMap<String, Object> res) {
		// The finished follow is reported to previousListener as a completed authorization, with a null result.
		if (action == Platform.ACTION_FOLLOWING_USER) {
			platform.setPlatformActionListener(previousListener);
			if (previousListener != null) {
				previousListener.onComplete(platform, Platform.ACTION_AUTHORIZING, null);
			}
		} else {
			// On a successful authorization with the checkbox checked, followFriend is sent and
			// this adapter stays hooked, so the follow result comes back through these callbacks
			// as ACTION_FOLLOWING_USER. Otherwise the caller is told at once.
			if (ctvFollows != null && ctvFollows.isChecked()) {
				// 关注指定账号
				String account;
				if ("TencentWeibo".equals(platform.getName())) {
					account = "shareSDK";
				} else {
					account = "3189087725";
				}
				platform.followFriend(account);
			} else {
				platform.setPlatformActionListener(previousListener);
				if (previousListener != null) {
					previousListener.onComplete(platform, Platform.ACTION_AUTHORIZING, null);
				}
			}
		}

	}

	@Override
	public void onCancel(Platform platform, int action) {
		// Mirrors onError: a cancelled authorization passes through unchanged, and a cancel of any
		// other action still counts as a completed authorization.
		if (action == Platform.ACTION_AUTHORIZING) {
			platform.setPlatformActionListener(previousListener);
			if (previousListener != null) {
				previousListener.onCancel(platform, action);
			}
		} else {
			platform.setPlatformActionListener(previousListener);
			if (previousListener != null) {
				previousListener.onComplete(platform, Platform.ACTION_AUTHORIZING, null);
			}
		}
	}

	@Override
	public boolean onFinish() {
		// For Douban, clears the slide-in and starts a 500 ms slide-out to the right, whose end
		// goes to DoubanAnimationListener; the return value is doubanAnimating.
		String name = this.getPlatformName();

		if ("Douban".equals(name)) {
			View body = (View) this.getBodyView().getParent();
			body.clearAnimation();

			TranslateAnimation ta = new TranslateAnimation(
					Animation.RELATIVE_TO_SELF,
					0,
					Animation.RELATIVE_TO_SELF,
					1,
					Animation.RELATIVE_TO_SELF,
					0,
					Animation.RELATIVE_TO_SELF,
					0);
			ta.setDuration(500);
			ta.setAnimationListener(new DoubanAnimationListener(this));
			body.setAnimation(ta);
		}
		return doubanAnimating;
	}

	@Override
	public void onClick(View v) {
		// The cast assumes the clicked view is a CheckedTextView; each click flips its checked
		// state.
		CheckedTextView ctv = (CheckedTextView) v;
		ctv.setChecked(!ctv.isChecked());
	}

	@Override
	public void onResize(int x, int y, int w, int h) {
		if (ctvFollows != null) {
			// The checkbox is hidden when h - y is over 100. For example, y 0 and h 120 gives 120
			// and hides it, while y 50 and h 120 gives 70 and shows it.
			if (h - y > 100) {
				ctvFollows.setVisibility(View.GONE);
			} else {
				ctvFollows.setVisibility(View.VISIBLE);
			}
		}
	}
}
