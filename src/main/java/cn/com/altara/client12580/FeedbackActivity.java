/*
 * Collects a feedback text and an optional email and posts them through HttpTask. Submission is
 * gated by checkValidity. While a request is in flight, sendFeedback disables the button and shows
 * a progress dialog; onSuccess and onException restore both and show a toast chosen from the
 * response or from the network state.
 */
package cn.com.altara.client12580;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import cn.com.altara.client12580.model.AccountInfo;
import cn.com.altara.client12580.task.HttpTask;
import cn.com.altara.client12580.task.HttpTaskListener;
import cn.com.altara.client12580.utils.PreferenceUtil;
import cn.com.altara.client12580.utils.Util;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedbackActivity extends BaseActivity implements HttpTaskListener{
	private static final int TASK_FEEDBACK = 0;

	/**
	 * Created once in onCreate and only hidden between requests; onDestroy dismisses it.
	 */
	private ProgressDialog mProgressDialog;

	private EditText editText01;// 反馈意见
	private EditText editText02;// 邮箱
	private Button bt01;// 提交按钮
	/**
	 * Holds the latest request so that a new submission or cancelTask can cancel it.
	 */
	private HttpTask feedbackTask;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.feedback);
		setHeadTitle(R.string.feedback);// 设置标头标题

		mProgressDialog = new ProgressDialog(this);
		mProgressDialog.setMessage(getString(R.string.sending));

		editText01 = (EditText) findViewById(R.id.EditText01);
		editText02 = (EditText) findViewById(R.id.EditText02);
		bt01 = (Button) findViewById(R.id.Button01);
		
		bt01.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				if(checkValidity()){
					sendFeedback();
				}
			}
		});
		
		findViewById(R.id.btn_return).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * 发送反馈信息
	 */
	private void sendFeedback() {
		// A request still pending from an earlier tap is cancelled before a new one starts.
		if(feedbackTask!=null){
			feedbackTask.cancel(true);
		}
		
		// The button is disabled until a callback or a local failure re-enables it, which blocks
		// double submission.
		bt01.setEnabled(false);
		mProgressDialog.show();
		feedbackTask = new HttpTask(TASK_FEEDBACK,this);
		JSONObject json = new JSONObject();
		try {
			json.put("VERSION",version);
			json.put("TERMINAL_ID",AccountInfo.terminalId!=null ? AccountInfo.terminalId : "");
			json.put("CONTENT", editText01.getText().toString().trim());
            json.put("EMAIL", editText02.getText().toString());
            String kw = Util.getVerifyString();
            String sid = PreferenceUtil.getValue(this, "store_alliance", "SID", "");
            // A null verify string or SID is sent as an empty string in the body.
            json.put("CHECK_KW",kw == null ? "" : kw);
            json.put("CHECK_SID",sid == null ? "" : sid);
            feedbackTask.execute(new String[]{"http://api.example:8080/client/addsuggest", json.toString(), kw, sid});
		} catch (Exception e) {
			e.printStackTrace();
			mProgressDialog.hide();
			bt01.setEnabled(true);
		}
	}
	
	/**
	 * Only the content is checked: empty or whitespace-only text is rejected with an error on that
	 * field, and the email is not checked.
	 */
	private boolean checkValidity(){
		boolean res = false;
		if("".equals(editText01.getText().toString().trim())){
			editText01.setError(Util.getTextError("请输入意见内容"));
		}else{
			res = true;	
		}
		return res;
	}

	//http请求异常
	public void onException(int id) {
		bt01.setEnabled(true);
		mProgressDialog.hide();
        // With no network the toast reports the server as unavailable; otherwise it reports a weak
        // signal.
        boolean isNetwork = Util.isNetworkAvailable(getApplicationContext());
        if(!isNetwork){
            showToast(R.string.server_not_available);
        }else{
            showToast("网络信号欠佳，请稍后再试");
        }
	}

	//http请求成功
	public void onSuccess(int id, JSONObject jsonObject) {
		// When the activity is finishing, the response is ignored and no UI is touched.
		if(!FeedbackActivity.this.isFinishing()){
			bt01.setEnabled(true);
			mProgressDialog.hide();
			try {
                // Only a FLAG of "0" counts as success. A missing FLAG throws and is reported as a
                // failure.
                String flag = jsonObject.getString("FLAG");
                if("0".equals(flag)){
				    showToast("意见反馈成功");
                }else{
                    showToast("意见反馈失败");
                }
			} catch (JSONException e) {
				showToast("意见反馈失败");
			}
		}
	}

	@Override
	protected void cancelTask() {
		if (feedbackTask != null) {
			feedbackTask.cancel(true);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mProgressDialog.dismiss();
	}

}
