package cn.com.altara.client12580.support.sharesdk.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ImageView;

import cn.com.altara.client12580.R;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;

import java.util.ArrayList;
import java.util.List;

/**
 * 推荐给朋友:短信(systemMessage)、新浪微博(weiboMessage)、二维码(可隐藏)、其它应用(content)
 */
public class ShareDialog {

	private String title;
	private String content;
	private String systemMessage;
	private String weiboMessage;
	private Bitmap qrCode;
	private String qrTitle;
	private DialogInterface.OnClickListener qrListener;
	private boolean qrVisible = true;
	private AlertDialog dialog;
	private String url;
	private String site;
	private String imagePath;
	private boolean showWeibo;
	private PlatformActionListener shareListener;
	private Callback callback;

	/** 选了一种分享方式(which 为列表里的名称) */
	public interface Callback {
		void onShareSelected(String which);
	}

	/** 分享的文字:短信、微博与其它应用都用它(有链接时附在后面) */
	public void setText(String text) {
		this.content = text;
		this.systemMessage = text;
		this.weiboMessage = text;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	/** 分享来源的名称,微博文字里带上 */
	public void setSite(String site) {
		this.site = site;
	}

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}

	/** 微博分享的结果 */
	public void setListener(PlatformActionListener listener) {
		this.shareListener = listener;
	}

	public void setShareListener(PlatformActionListener listener) {
		setListener(listener);
	}

	/** true 时不弹选择,直接分享到新浪微博 */
	public void setShowWeibo(boolean showWeibo) {
		this.showWeibo = showWeibo;
	}

	public void setSilent(boolean silent) {
		setShowWeibo(silent);
	}

	public void setCallback(Callback callback) {
		this.callback = callback;
	}

	public boolean isDismissed() {
		return !isShowing();
	}

	public boolean isClosed() {
		return !isShowing();
	}

	private String withUrl(String text) {
		if (text == null) {
			text = "";
		}
		return url == null || url.length() == 0 ? text : text + " " + url;
	}

	private void shareToWeibo(Activity activity) {
		ShareSDK.initSDK(activity);
		Platform weibo = ShareSDK.getPlatform(activity, SinaWeibo.NAME);
		Platform.ShareParams params = new Platform.ShareParams();
		params.setText(withUrl(site == null ? weiboMessage : weiboMessage + " " + site));
		if (imagePath != null && imagePath.length() > 0) {
			params.setImagePath(imagePath);
		}
		if (shareListener != null) {
			weibo.setPlatformActionListener(shareListener);
		}
		weibo.share(params);
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setSystemMessage(String systemMessage) {
		this.systemMessage = systemMessage;
	}

	public void setWeiboMessage(String weiboMessage) {
		this.weiboMessage = weiboMessage;
	}

	/** 二维码项:显示二维码图,"确定"交给 listener */
	public void setQrCode(Bitmap qrCode, String qrTitle, DialogInterface.OnClickListener listener) {
		this.qrCode = qrCode;
		this.qrTitle = qrTitle;
		this.qrListener = listener;
	}

	public void setQrVisible(boolean visible) {
		qrVisible = visible;
	}

	public boolean isShowing() {
		return dialog != null && dialog.isShowing();
	}

	public void show(final Activity activity) {
		if (showWeibo) {
			shareToWeibo(activity);
			return;
		}
		final List<String> items = new ArrayList<String>();
		items.add(activity.getString(R.string.result_details_share_sms));
		items.add(activity.getString(R.string.result_details_share_sina));
		if (qrVisible && qrCode != null) {
			items.add(qrTitle);
		}
		items.add(activity.getString(R.string.result_details_share_other));
		dialog = new AlertDialog.Builder(activity).setTitle(title)
				.setItems(items.toArray(new String[items.size()]), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface d, int which) {
						String item = items.get(which);
						if (callback != null) {
							callback.onShareSelected(item);
						}
						if (item.equals(activity.getString(R.string.result_details_share_sms))) {
							Intent sms = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
							sms.putExtra("sms_body", withUrl(systemMessage));
							activity.startActivity(sms);
						} else if (item.equals(activity.getString(R.string.result_details_share_sina))) {
							shareToWeibo(activity);
						} else if (item.equals(qrTitle)) {
							ImageView image = new ImageView(activity);
							image.setImageBitmap(qrCode);
							new AlertDialog.Builder(activity).setTitle(qrTitle).setView(image)
									.setPositiveButton(R.string.presentation_ok, qrListener).show();
						} else {
							Intent send = new Intent(Intent.ACTION_SEND);
							send.setType("text/plain");
							send.putExtra(Intent.EXTRA_TEXT, withUrl(content == null || content.length() == 0 ? systemMessage
									: content));
							activity.startActivity(Intent.createChooser(send, title));
						}
					}
				}).show();
	}
}
