package cn.com.altara.client12580.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.text.InputFilter;
import android.widget.EditText;

import cn.com.altara.client12580.model.AccountInfo;
import cn.com.altara.client12580.task.HttpTask;
import cn.com.altara.client12580.task.HttpTaskListener;

import org.json.JSONObject;

/**
 * 创建好友团：输入团名后提交，结果以 TASK_CREATE_TEAM 交给调用方；成功时记下团的 ID 与名称。
 */
public class TeamInfoUtil {
	private static final String LOG_TAG = "TeamInfoUtil";
	public static final int TASK_CREATE_TEAM = 996;
	private static final String URL = "http://api.example:8080/client_new/v1/team/createTeam";
	private final Context context;

	public TeamInfoUtil(Context context) {
		this.context = context;
	}

	public void initDialog(final HttpTaskListener listener) {
		final EditText input = new EditText(context);
		input.setHint("请输入好友团名称（2到10个字）");
		input.setFilters(new InputFilter[] { new InputFilter.LengthFilter(10) });
		new AlertDialog.Builder(context).setTitle("创建好友团").setView(input)
				.setNegativeButton("取消", null)
				.setPositiveButton("创建", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						String name = input.getText().toString().trim();
						if (name.length() < 2) {
							Util.showToast(context, "好友团名称需2到10个字");
							return;
						}
						createTeam(name, listener);
					}
				}).show();
	}

	private void createTeam(final String name, final HttpTaskListener listener) {
		JSONObject data = new JSONObject();
		try {
			data.put("terminalId", AccountInfo.terminalId);
			data.put("teamName", name);
		} catch (Exception e) {
			LogUtil.w(LOG_TAG, e);
		}
		String sid = PreferenceUtil.getValue(context, "store_alliance", "SID", "");
		new HttpTask(TASK_CREATE_TEAM, new HttpTaskListener() {
			@Override
			public void onSuccess(int id, JSONObject json) {
				if ("00-00".equals(json.optString("flag"))) {
					AccountInfo.teamId = json.optString("teamId", AccountInfo.teamId);
					AccountInfo.teamName = name;
					Util.showToast(context, "好友团创建成功");
				} else {
					String msg = json.optString("msg");
					Util.showToast(context, Util.isEmpty(msg) ? "好友团创建失败" : msg);
				}
				listener.onSuccess(TASK_CREATE_TEAM, json);
			}

			@Override
			public void onException(int id) {
				Util.showToast(context, "网络异常，请稍后再试");
				listener.onException(TASK_CREATE_TEAM);
			}
		}).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, URL, data.toString(), Util.getVerifyString(), sid);
	}
}
