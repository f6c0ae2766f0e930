package cn.com.altara.client12580.support.sharesdk.presentation;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.altara.client12580.R;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;

import java.util.HashMap;

/**
 * 可授权的平台(新浪微博):每行平台名与是否已授权;点一行授权,已授权的则取消授权
 */
class AuthAdapter extends BaseAdapter implements AdapterView.OnItemClickListener, PlatformActionListener {

	private final AuthActivity activity;
	private final Platform[] platforms;

	AuthAdapter(AuthActivity activity) {
		this.activity = activity;
		ShareSDK.initSDK(activity);
		platforms = new Platform[] { ShareSDK.getPlatform(activity, SinaWeibo.NAME) };
	}

	@Override
	public int getCount() {
		return platforms.length;
	}

	@Override
	public Platform getItem(int position) {
		return platforms[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView view = convertView instanceof TextView ? (TextView) convertView
				: (TextView) LayoutInflater.from(activity).inflate(android.R.layout.simple_list_item_1, parent, false);
		Platform platform = getItem(position);
		view.setText(activity.getString(R.string.result_details_share_sina) + "  "
				+ activity.getString(platform.isValid() ? R.string.presentation_authorized
						: R.string.presentation_not_authorized));
		return view;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Platform platform = getItem(position);
		if (platform.isValid()) {
			platform.removeAccount();
			notifyDataSetChanged();
		} else {
			platform.setPlatformActionListener(this);
			platform.authorize();
		}
	}

	private void refresh() {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				notifyDataSetChanged();
			}
		});
	}

	@Override
	public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
		refresh();
	}

	@Override
	public void onError(Platform platform, int action, Throwable t) {
		refresh();
	}

	@Override
	public void onCancel(Platform platform, int action) {
		refresh();
	}
}
