/*
 * Help screen that requests a help title and text from the server once on creation and shows them
 * in two text views. A response with flag "00-00" fills both views from its data object, another
 * flag shows the server message in the first view, and a failure shows a fixed message there. The
 * pending request is cancelled when the screen is destroyed.
 */
package cn.com.altara.client12580;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.com.altara.client12580.task.HttpTask;
import cn.com.altara.client12580.task.HttpTaskListener;
import cn.com.altara.client12580.utils.PreferenceUtil;
import cn.com.altara.client12580.utils.Util;
import cn.com.altara.client12580.utils.WidgetUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ContactsHelpActivity extends Activity implements
		View.OnClickListener, HttpTaskListener {

	/**
	 * Task id checked in onSuccess to match the help-text response.
	 */
	private final int NET_REQUEST_VOIP_TXT = 11;

	private HttpTask txtHttpTask;

	private TextView tv_title;
	private TextView tv_free_time;
	private TextView tv_content;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_contacts_help);
		initView();
		initData();
	}

	private void initView() {
		tv_title = (TextView) findViewById(R.id.head_title);
		tv_free_time = (TextView) findViewById(R.id.tv_free_time);
		tv_content = (TextView) findViewById(R.id.tv_content);
		findViewById(R.id.btn_return).setOnClickListener(this);
	}

	private void initData() {
		tv_title.setText("使用帮助");
		requestVoipHelpText();
	}

	/**
	 * 向服务器发起"获取帮助信息"请求
	 */

	private void requestVoipHelpText() {

		try {
			// Cancels any earlier request so only the newest task is active.
			if (txtHttpTask != null) {
				txtHttpTask.cancel(true);
			}

			txtHttpTask = new HttpTask(NET_REQUEST_VOIP_TXT, this);

			JSONObject jsonObject = new JSONObject();

			String kw = Util.getVerifyString();
			String sid = PreferenceUtil.getValue(this,
					"store_alliance", "SID", "");
			// Sends an empty JSON body with the verify string and the saved SID, which defaults to
			// "".
			txtHttpTask.execute("https://service.example:8080/client-call/v1/voip/help", jsonObject
					.toString(), kw, sid);

		} catch (Exception e) {
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_return:
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	public void onSuccess(int id, JSONObject jsonObject) {
		if (id == NET_REQUEST_VOIP_TXT) {
			if (jsonObject != null) {
				String flag = jsonObject.optString("flag");
				// The title from data goes into tv_free_time and the content into tv_content.
				if ("00-00".equals(flag)) {
					try {
						// getJSONObject throws when "data" is missing; the exception is printed
						// and both views stay unchanged.
						JSONObject jsonData = jsonObject.getJSONObject("data");
						String title = jsonData.optString("title");
						WidgetUtils.setTextViewContent(tv_free_time, title,
								"");

						String content = jsonData.optString("content");
						WidgetUtils.setTextViewContent(tv_content, content, "");

					} catch (JSONException e) {
						e.printStackTrace();
					}

				} else {
					WidgetUtils.setTextViewContent(tv_free_time,
							jsonObject.optString("msg"), "");
				}

			}
		}
	}

	@Override
	public void onException(int id) {
		// The task id is not checked, so any failed request sets this text.
		WidgetUtils.setTextViewContent(tv_free_time, "免费时长失败", "");
	}

	@Override
	protected void onDestroy() {
		// Cancels the pending request and drops the reference before the activity is torn down.
		if (txtHttpTask != null) {
			txtHttpTask.cancel(true);
			txtHttpTask = null;
		}
		super.onDestroy();
	}

}
