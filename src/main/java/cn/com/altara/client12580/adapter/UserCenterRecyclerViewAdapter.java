package cn.com.altara.client12580.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.dravevio.service.remotecontrol.bundle.view.utils.PreferenceUtils;
import cn.com.altara.client12580.BaseActivity;
import cn.com.altara.client12580.HandlerEventActivity;
import cn.com.altara.client12580.LoginActivity;
import cn.com.altara.client12580.R;
import cn.com.altara.client12580.WebViewActivity;
import cn.com.altara.client12580.fragment.BaseFragment;
import cn.com.altara.client12580.model.AccountInfo;
import cn.com.altara.client12580.model.UsercenterBottomLineModel;
import cn.com.altara.client12580.model.inputvo.InputMailVo;
import cn.com.altara.client12580.model.outputvo.OutPutMailVo;
import cn.com.altara.client12580.presenter.MyEmailPresenter;
import cn.com.altara.client12580.task.HttpTask;
import cn.com.altara.client12580.task.HttpTaskListener;
import cn.com.altara.client12580.utils.ImageLoadUtil;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.PreferenceUtil;
import cn.com.altara.client12580.utils.Util;

import java.util.List;

import org.json.JSONObject;

public class UserCenterRecyclerViewAdapter extends BaseAdapter implements
		HttpTaskListener, cn.com.dravevio.service.http.listener.HttpTaskListener {

	private final String LOG_TAG = "UserCenterRecyclerViewAdapter";

	private List<UsercenterBottomLineModel> mList;

	private LayoutInflater mInflater = null;
	private Context context;

	public static final int VIEW_TYPE_USER_CENTER = 0x01;
	public static final int VIEW_TYPE_DIVIDER = 0x02;

	public UserCenterRecyclerViewAdapter(Context context,
			List<UsercenterBottomLineModel> models) {

		this.mList = models;
		this.mInflater = LayoutInflater.from(context);
		this.context = context;
	}

	@Override
	public int getCount() {
		return mList == null ? 0 : mList.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolderItem holder = null;
		if (convertView == null) {
			// 这里传递需要的两个参数上下文和布局文件，返回的是一个view对象
			convertView = mInflater.inflate(R.layout.user_center_bootom_item,
					parent, false);
			// 返回一个定义好的布局持有者
			holder = new ViewHolderItem();
			holder.tv = (TextView) convertView.findViewById(R.id.name);
			holder.img = (ImageView) convertView.findViewById(R.id.img);
			holder.divider = (LinearLayout) convertView
					.findViewById(R.id.divider);
			holder.llContainer = (LinearLayout) convertView
					.findViewById(R.id.llContainer);
			holder.unRead = (TextView) convertView
					.findViewById(R.id.unRead_mark);
			holder.viewUnread = convertView.findViewById(R.id.viewUnRead);
			// 将布局持有者通过setTag返回给一个view对象
			convertView.setTag(holder);
		} else {
			// 通过getTag方法将持有者取出
			holder = (ViewHolderItem) convertView.getTag();
		}
		final UsercenterBottomLineModel model = mList.get(position);
		holder.tv.setText(model.getName());
		// 我的连接图片
		if ("我的连接".equals(model.getName())
				&& PreferenceUtils.getPrefBoolean(context, "device_connect",
						false)) {
			ImageLoadUtil.loadImg(context, "device_connected_icon", holder.img,
					R.drawable.local_nomal);
		} else {
			ImageLoadUtil.loadImg(context, model.getImage(), holder.img,
					R.drawable.local_nomal);
		}

		if ("1".equals(model.getType())) {
			holder.divider.setVisibility(View.VISIBLE);
		} else {
			holder.divider.setVisibility(View.GONE);
		}
		// display unread mail count
		if ("我的邮箱".equals(model.getName()) && unReadMailCount > 0) {
			holder.unRead.setVisibility(View.VISIBLE);
			holder.unRead.setText(unReadMailCount + "");
		} else {
			holder.unRead.setVisibility(View.GONE);
		}
		// 事件37的条目在有未读消息时显示红点

		if (String.valueOf(37).equals(model.getBtnEventId())) {

			if (BaseFragment.msgNum > 0) {
				holder.viewUnread.setVisibility(View.VISIBLE);
			} else {
				holder.viewUnread.setVisibility(View.GONE);
			}
		} else {
			holder.viewUnread.setVisibility(View.GONE);

		}

		holder.llContainer.setOnClickListener(new ItemClick(model));
		return convertView;
	}

	class ItemClick implements View.OnClickListener {

		UsercenterBottomLineModel model;

		@Override
		public void onClick(View v) {

			Util.uMengLog(context,
					model.getName(), LOG_TAG);
			Util.uMengLog("myClick", context,
					model.getName());
			if (AccountInfo.isLogon) {
				if ("usercenter_my_active_icon".equals(model.getImage())) {
					if (Util.isEmpty(AccountInfo.terminalId)) {
						((BaseActivity) context).showDialog(BaseActivity.DIALOG_BIND_PHONE);

					} else {
						HandlerEventActivity.handlerEvent(context,
								Integer.parseInt(model.getBtnEventId()),
								model.getId());
					}

				} else if (146 == Integer.parseInt(model.getBtnEventId())) {
					if (Util.isEmpty(AccountInfo.terminalId)) {
						((BaseActivity) context).showDialog(BaseActivity.DIALOG_BIND_PHONE);
					} else {
						getMyMail();
					}

				} else if (68 == Integer.parseInt(model.getBtnEventId())) {
					HandlerEventActivity.handlerEvent(context,
							Integer.parseInt(model.getBtnEventId()), "2");

				} else if (147 == Integer.parseInt(model.getBtnEventId())) {
					((BaseActivity) context).showInfoProgressDialog();
					getMySpace();
				} else {
					HandlerEventActivity.handlerEvent(context,
							Integer.parseInt(model.getBtnEventId()));

				}
			} else {
				Intent intent = new Intent();
				intent.setClass(context, LoginActivity.class);
				context.startActivity(intent);
			}

		}

		public ItemClick(UsercenterBottomLineModel models) {
			model = models;
		}
	}

	class ViewHolderItem {
		TextView tv;
		ImageView img;
		LinearLayout divider;
		LinearLayout llContainer;
		TextView unRead;
		View viewUnread;

	}

	private HttpTask spaceTask;
	private final int TASK_SPACE = 1;
	private HttpTask mailTask;
	private final int TASK_MAIL = 1;
	public int unReadMailCount = 0;

	/**
	 * 我的彩云
	 */
	private void getMySpace() {
		if (spaceTask != null) {
			spaceTask.cancel(true);
		}
		spaceTask = new HttpTask(TASK_SPACE, this);

		JSONObject json = new JSONObject();

		try {

			json.put("token", AccountInfo.TOKEN);

			String queryKeyStr = Util.getVerifyString();
			String sid = PreferenceUtil.getValue(context, "store_alliance",
					"SID", "");
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
				spaceTask.execute(
						"http://hi.service.example:8080/client_new/v1/caiyun/getCaiyunToken",
						json.toString(), queryKeyStr, sid);
			} else {
				spaceTask
						.executeOnExecutor(
								AsyncTask.THREAD_POOL_EXECUTOR,
								"http://hi.service.example:8080/client_new/v1/caiyun/getCaiyunToken",
								json.toString(), queryKeyStr, sid);
			}

		} catch (Exception e) {
			LogUtil.e(LOG_TAG, e + "");
		}
	}

	/**
	 * 我的邮箱
	 */
	private void getMyMail() {
		((BaseActivity) context).showInfoProgressDialog();
		MyEmailPresenter myEmailPresenter = new MyEmailPresenter();

		InputMailVo input = new InputMailVo();
		input.setPhone(AccountInfo.terminalId);
		myEmailPresenter.getMyEmail(0, input, this);
	}

	// 彩云
	@Override
	public void onSuccess(int id, JSONObject jsonObject) {
		if (id == TASK_SPACE) {
			if ("00-00".equals(jsonObject.optString("flag"))) {
				((BaseActivity) context).hideInfoProgressDialog();
				String url = jsonObject.optString("data");
				Intent intent = new Intent(context, WebViewActivity.class);
				intent.putExtra("URL", url);
				context.startActivity(intent);

			}
		}
	}

	@Override
	public void onSuccess(int requestId, Object object) {
		OutPutMailVo result = (OutPutMailVo) object;
		if (result != null) {
			if (Util.isNotEmpty(result.getUrl())) {
				Intent intent = new Intent(context, WebViewActivity.class);
				intent.putExtra("URL", result.getUrl());
				context.startActivity(intent);
			}
		}
		((BaseActivity) context).hideInfoProgressDialog();

	}

	@Override
	public void onException(int id) {

		((BaseActivity) context).hideInfoProgressDialog();
		Util.showToast(context, "请重试");

	}

}
