/*
 * Shows an ongoing audio call taken from CallApi's foreground session and keeps the call time
 * reported to the server. onCreate builds the views, initData reads the peer number and starts a
 * one-second tick loop through the handler, and a separate request is sent by
 * requestChengZhangCall. Each tick updates the mm:ss display, shows remaining free minutes once a
 * response has supplied freeTime, and every 60 ticks posts the time through requestUploadTime,
 * whose first response supplies the sessionId used by later uploads. Three local broadcast
 * receivers, registered in initData and removed in onDestroy, end the screen when the call goes
 * idle, offer an accept/reject dialog for adding video, and hand over to VideoChatingActivity once
 * the call type becomes video. The isStop flag, set on ring-off, idle and destroy, ends the tick
 * loop.
 */
package cn.com.altara.client12580;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.altara.client12580.service.huawei.SmsHuaweiReceiver;
import cn.com.altara.client12580.task.HttpTask;
import cn.com.altara.client12580.task.HttpTaskListener;
import cn.com.altara.client12580.utils.AsyncContactsImageLoader;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.PreferenceUtil;
import cn.com.altara.client12580.utils.Util;

import com.huawei.rcs.call.CallApi;
import com.huawei.rcs.call.CallSession;
import com.huawei.rcs.log.LogApi;

import org.json.JSONObject;

public class AudioChatingActivity extends Activity implements View.OnClickListener, HttpTaskListener {
	public static final String LOG_TAG = "VideoChatingActivity";
	private TextView tvRestTime;
	private ImageView img_header;
	private TextView tv_name;
	private TextView tv_phone;
	private TextView tv_time;
	private View icon_hf;
	private View icon_mute;
	/**
	 * The foreground session; each receiver compares the broadcast's session with it and ignores
	 * broadcasts for any other session.
	 */
	private CallSession callSession = null;

	private final int MSG_TIMER = 999; // 时间

	private Bitmap headImg; // 详情头像
	/**
	 * Tracks mute state for switchMute: true while the microphone is live, false after
	 * callSession.mute().
	 */
	private boolean isSpeaker = true;// 是否可说话

	private String name, phone; // 名称和电话
	private AlertDialog alertDialog;

	/**
	 * Seconds counted by showTimer, one per tick; also the source of the mm:ss display and of the
	 * 60-second upload check.
	 */
	private long timer = 0L; // 计时器

	/**
	 * Once true, showTimer returns without posting the next message, so the tick loop stops.
	 */
	private boolean isStop = false;

	private HttpTask httpTask;

	private final int NET_REQUEST_VOIP_TIME = 1;// 网络请求code
	
	/**
	 * Free minutes from the server; -1 means no response has supplied it yet, so the
	 * remaining-time text stays hidden.
	 */
	private long freeTime = -1;//免费时长
	
	/**
	 * Id returned by the first upload; while it is 0, requestUploadTime sends the called number
	 * and type instead of an id.
	 */
	private long sessionId;

	/**
	 * Value of timer when freeTime first arrived, so free minutes are counted from that tick
	 * rather than from the start.
	 */
	private long tempTimer = 0;//接通时的时间
	/**
	 * Makes freeTime and tempTimer come only from the first response that carries data.
	 */
	private boolean hasGetTime = false; // 是否请求过服务器

	private final int TASK_CHENGZHANG_CALL = 3;// 成长热线接口
	private HttpTask chengZhangCallTask;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_audioing);
		initView();
		initData();
		requestChengZhangCall();
	}

	private void initView() {
		
		tvRestTime =(TextView) findViewById(R.id.tvRestTime);
		img_header = (ImageView) findViewById(R.id.img_header);
		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_phone = (TextView) findViewById(R.id.tv_phone);
		tv_time = (TextView) findViewById(R.id.tv_time);
		icon_mute = findViewById(R.id.icon_mute);
		icon_hf = findViewById(R.id.icon_hf);
		icon_mute.setOnClickListener(this);
		icon_hf.setOnClickListener(this);
		findViewById(R.id.view_call_ringoff).setOnClickListener(this);

		// Sets the hands-free icon from the current speakerphone state; initData then turns the
		// speaker off and resets the icon when a call exists.
		AudioManager audioManamger = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		LogUtil.e("AudioChatingActivity", "isSpeakerphoneOn = " + audioManamger.isSpeakerphoneOn());
		boolean speakerState = audioManamger.isSpeakerphoneOn();
		icon_hf.setBackgroundResource(speakerState ? R.drawable.icon_contacts_hf_r : R.drawable.icon_contacts_hf);
	}

	private void initData() {
		// With no foreground session the screen finishes here, so the receivers are not registered
		// and the timer never starts.
		callSession = CallApi.getForegroudCallSession();
		if (callSession == null) {
			LogApi.d("V2OIP", "ACT_DemoCallTalkingVideo onCreate: no call is talking any more.");
			finish();
		} else {
			phone = callSession.getPeer().getNumber();
			// Removes any "_v" and "+86" from the peer number, e.g. "+86123_v" becomes "123",
			// before it is shown, used for the contact image and sent as "called".
			phone = phone.replace("_v", "");
			phone = phone.replaceAll("\\+86", "");
			img_header.setTag(phone);
			AsyncContactsImageLoader.getInstance(this).loadImage(img_header, phone);
			tv_phone.setText(phone);
			name = getIntent().getStringExtra("contactsName");
			if (name != null) {
				tv_name.setText(name);
			}
			AudioManager audioManamger = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
			audioManamger.isSpeakerphoneOn();
			// Forces the earpiece at call start whatever the earlier state was, with the icon set
			// to match.
			audioManamger.setSpeakerphoneOn(false);
			icon_hf.setBackgroundResource(R.drawable.icon_contacts_hf);
			registerReceivers();
			StoreAllianceApp.type = "1";
			// The first tick runs with timer 0, which passes the 60-second check and sends the
			// first upload at once.
			showTimer();
		}
	}
	
	/**
	 * Each MSG_TIMER message runs one tick; showTimer posts the next one 1000 ms later, so the
	 * loop runs until isStop is set.
	 */
	private Handler handler = new Handler() {
		public final void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == MSG_TIMER) {
				showTimer();
			}
		}
	};

	private void showTimer() {
		
		if(isStop){
			return;
		}
		if (tv_time != null)
			tv_time.setText(DateFormat.format("mm:ss", timer * 1000).toString());
		if(freeTime!=-1){
			// Whole minutes used since freeTime arrived; e.g. freeTime 5, tempTimer 3, timer 130:
			// (130-3)/60 = 2 used, 3 left. A result of zero or below is shown as 0.
			long useMinute = (timer-tempTimer)/60;
			long leftMinute = freeTime-useMinute;
			LogUtil.e(LOG_TAG, "timer - tempTimer = "+(timer-tempTimer));
			LogUtil.e(LOG_TAG, "useMinute = "+useMinute);
			LogUtil.e(LOG_TAG, "leftMinute = "+leftMinute);
			if(leftMinute>0){
				tvRestTime.setText("剩余免费时长" + leftMinute + "分钟");
				tvRestTime.setVisibility(View.VISIBLE);
			}else{
				tvRestTime.setText("剩余免费时长" + 0 + "分钟");
				tvRestTime.setVisibility(View.VISIBLE);
			}
		}
		// 每分钟上报一次通话时长
		if (timer % 60 == 0) {
			requestUploadTime(false);
		}
		timer++;
		handler.sendEmptyMessageDelayed(MSG_TIMER, 1000);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.icon_mute:// 静音
			switchMute();
			break;
		case R.id.icon_hf:// 免提
			switchHandsFree();
			break;
		case R.id.view_call_ringoff:// 挂断
			ringOff();
			break;
		}
	}

	private void switchMute() {
		if (isSpeaker) {
			isSpeaker = false;
			icon_mute.setBackgroundResource(R.drawable.icon_contacts_mute_r);
			callSession.mute();
		} else {
			icon_mute.setBackgroundResource(R.drawable.icon_contacts_mute);
			isSpeaker = true;
			callSession.unMute();
		}
	}

	private void switchHandsFree() {
		AudioManager audioManamger = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		LogUtil.e("AudioChatingActivity", "isSpeakerphoneOn = " + audioManamger.isSpeakerphoneOn());
		boolean speakerState = false;
		// Toggles the speaker from its current state rather than from a stored flag, and the icon
		// follows the new state.
		if (!audioManamger.isSpeakerphoneOn()) {
			speakerState = true;
		}
		audioManamger.setSpeakerphoneOn(speakerState);
		icon_hf.setBackgroundResource(speakerState ? R.drawable.icon_contacts_hf_r : R.drawable.icon_contacts_hf);

	}

	/**
	 * 挂断电话
	 */
	private void ringOff() {
		// The notification is cancelled even when there is no session; the upload, stop and
		// terminate happen only with a session.
		SmsHuaweiReceiver.cancelNotify(R.drawable.icon_contacts_answer);
		if (callSession != null) {
			// The hang-up upload is sent before terminate, and isStop keeps any pending tick from
			// sending another upload afterwards.
			requestUploadTime(true);
			isStop = true;
			callSession.terminate();
			finish();
		}
	}

	private void registerReceivers() {
		LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(callStatusChangedReceiver, new IntentFilter("com.huawei.rcs.call.STATUS_CHANGED"));
		LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(callTypeChangeInvitationReceiver, new IntentFilter("com.huawei.rcs.call.TYPE_CHANGE_INVITATION"));
		LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(callTypeChangedReceiver, new IntentFilter("com.huawei.rcs.call.TYPE_CHANGED"));
	}

	private void unRegisterReceivers() {
		LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(callStatusChangedReceiver);
		LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(callTypeChangeInvitationReceiver);
		LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(callTypeChangedReceiver);
	}

	private BroadcastReceiver callStatusChangedReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			CallSession session = (CallSession) intent.getSerializableExtra("call_session");
			if (!callSession.equals(session)) {
				return;
			}
			// A missing status reads as 0; only STATUS_IDLE is acted on, with the same upload,
			// stop and cancel steps as ringOff.
			int newStatus = intent.getIntExtra("new_status", 0);
			switch (newStatus) {
			case CallSession.STATUS_IDLE:
				// 通话已结束
				requestUploadTime(true);
				isStop = true;
				SmsHuaweiReceiver.cancelNotify(R.drawable.icon_contacts_answer);
				finish();
				break;
			default:
				break;
			}
		}
	};

	private BroadcastReceiver callTypeChangeInvitationReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			CallSession session = (CallSession) intent.getSerializableExtra("call_session");
			if (!callSession.equals(session)) {
				return;
			}

			AlertDialog.Builder dl = new AlertDialog.Builder(AudioChatingActivity.this);
			dl.setTitle("Add Video Invitation");
			dl.setMessage("The other party is inviting a video call, accept or not?");
			dl.setPositiveButton("Accept", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					callSession.acceptAddVideo();
					dialog.dismiss();
					// Clears the field only if it still refers to this dialog, so a newer dialog
					// stored there is kept.
					if (alertDialog == dialog)
						alertDialog = null;
				}
			});
			dl.setNegativeButton("Reject", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					callSession.rejectAddVideo();
					dialog.dismiss();
					if (alertDialog == dialog)
						alertDialog = null;
				}
			});
			alertDialog = dl.create();
			alertDialog.show();
		}
	};

	private BroadcastReceiver callTypeChangedReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			CallSession session = (CallSession) intent.getSerializableExtra("call_session");
			if (!callSession.equals(session)) {
				return;
			}
			// A missing type reads as -1, so only an explicit 1 switches to the video screen.
			int newType = intent.getIntExtra("new_type", -1);
			// 切换为视频通话
			if (newType == 1) {
				Intent newIntent = new Intent(AudioChatingActivity.this, VideoChatingActivity.class);
				newIntent.putExtra("isCaller", true);
				// Passes this screen's is_video_call extra on, defaulting to true when it was not
				// given.
				newIntent.putExtra("is_video_call", getIntent().getBooleanExtra("is_video_call", true));
				startActivity(newIntent);

				SmsHuaweiReceiver.cancelNotify(R.drawable.icon_contacts_answer);
				finish();
			}
		}
	};

	private void requestUploadTime(boolean isHangup) {
		try {

			// Cancels the previous upload task before replacing it, so httpTask always refers to
			// the latest request.
			if (httpTask != null)
				httpTask.cancel(true);
			httpTask = new HttpTask(NET_REQUEST_VOIP_TIME, this);
			JSONObject jsonObject = new JSONObject();
			String kw = Util.getVerifyString();
			String sid = PreferenceUtil.getValue(this, "store_alliance", "SID", "");
			// Before any id: {"called":phone,"type":0}, even for a hang-up. After an id:
			// {"id":sessionId}, plus "hangup":1 when isHangup is true.
			if (sessionId == 0L) {
				jsonObject.put("called", phone);
				jsonObject.put("type", 0);
			} else {
				jsonObject.put("id", sessionId);
				if (isHangup)
					jsonObject.put("hangup", 1);
			}
			// HttpTask receives the URL, the JSON body, the verify string and the stored SID, in
			// that order.
			httpTask.execute(new String[] { "http://service.example:8080/client-call/v1/voip/saveVoipTime", jsonObject.toString(), kw, sid });
		} catch (Exception ex) {
		}
	}

	/**
	 * Back is ignored, so the screen is left only through ring-off or the call broadcasts.
	 */
	public void onBackPressed() {
		return;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Also set here so a tick already posted returns at once instead of rescheduling after
		// destroy.
		isStop = true;
		if (headImg != null && !headImg.isRecycled()) {
			headImg.recycle();
			headImg = null;
		}
		unRegisterReceivers();
	}

	@Override
	public void onSuccess(int tag, JSONObject response) {
		// Responses that arrive while the activity is finishing are dropped.
		if (!isFinishing()) {
			switch (tag) {
			case NET_REQUEST_VOIP_TIME:
				JSONObject jobj = response;
				try {
					// getJSONObject throws when "data" is missing; the catch then resets sessionId
					// to 0, so the next upload falls back to the called/type body.
					sessionId = jobj.getJSONObject("data").getLong("id");
					JSONObject data = jobj.optJSONObject("data");

					if(data != null && !hasGetTime){
						hasGetTime = true;
						tempTimer = timer;
						// optLong returns 0 when "freeTime" is absent, which then shows 0 minutes
						// remaining.
						freeTime = data.optLong("freeTime");
						LogUtil.e(LOG_TAG, "tempTimer = " + tempTimer);
					}

				} catch (Exception ex) {
					sessionId = 0L;
				}
				break;
			}
		}

	}

	@Override
	public void onException(int id) {
		if (isFinishing()) {
		}
	}

	/**
	 * 请求成长热线接口
	 */
	private void requestChengZhangCall() {

		try {

			if (chengZhangCallTask != null) {
				chengZhangCallTask.cancel(true);
			}
			chengZhangCallTask = new HttpTask(TASK_CHENGZHANG_CALL, this);

			JSONObject json = new JSONObject();
			// Body is {"type":2}, sent with the same verify string and SID as the time upload.
			json.put("type", 2);
			String kw = Util.getVerifyString();
			String sid = PreferenceUtil.getValue(this, "store_alliance", "SID", "");
			// From Honeycomb on, AsyncTask runs tasks one at a time by default, so the thread pool
			// lets this request run alongside the time uploads instead of waiting behind them.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
				chengZhangCallTask.execute(new String[] { "http://service.example:8080/client-life-circle/v1/chengzhang/call", json.toString(), kw, sid });
			} else {
				chengZhangCallTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[] { "http://service.example:8080/client-life-circle/v1/chengzhang/call", json.toString(), kw, sid });
			}

		} catch (Exception e) {
			LogUtil.e(LOG_TAG, "requestChengZhangCall()", e);
			onException(TASK_CHENGZHANG_CALL);
		}

	}

}
