/*
 * Runs the outgoing-call screen for voice and video calls. It reads the number from the launching
 * intent and normalises it. A 3-, 5- or 6-digit short number is first resolved to a terminal id
 * over HTTP; any other number goes through a network check before CallApi starts the call. A local
 * broadcast receiver then watches the session: on connect it hands off to the matching chat
 * activity, and when the call goes idle it closes the screen. Voice calls also fetch the remaining
 * free VoIP minutes, and onDestroy ends the call unless it had connected.
 */
package cn.com.altara.client12580;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.altara.client12580.model.AccountInfo;
import cn.com.altara.client12580.service.huawei.SmsHuaweiReceiver;
import cn.com.altara.client12580.task.HttpTask;
import cn.com.altara.client12580.task.HttpTaskListener;
import cn.com.altara.client12580.utils.AsyncContactsImageLoader;
import cn.com.altara.client12580.utils.ContactsOperatorUtils;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.PreferenceUtil;
import cn.com.altara.client12580.utils.Util;
import cn.com.altara.client12580.utils.WidgetUtils;

import com.huawei.rcs.call.CallApi;
import com.huawei.rcs.call.CallSession;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能：通接中
 * 
 */
public class CallingMediaActivity extends BaseActivity implements
		View.OnClickListener, HttpTaskListener {

	public static final String LOG_TAG = "CallingMediaActivity";
	private AlertDialog alertDialog;
	private TextView tv_phone, tv_name, tv_msg;
	private ImageView img_header;
	private View llVoiceControl, icon_hf;
	private TextView tvRestTime;
	private HttpTask getVoipRestTimeTask;
	/**
	 * Read from the "isVideo" extra; it picks the video or audio path in initCall_audioVideo and
	 * decides whether free-time is requested.
	 */
	private boolean isVideo;
	private String phones, name;
	private Bitmap headImg;
	/**
	 * Stays null until initCall_audioVideo runs, so ringOff and the receiver both guard against
	 * null.
	 */
	private CallSession callSession = null;
	/**
	 * Only the value "1" makes insertNetDetect show the mobile-data warning dialog.
	 */
	private String wifiNotifySwitch = "1";
	/**
	 * Numbers found in this string are placed on the VoIP branch for 11-digit audio calls.
	 */
	private String voipLists = "";
	private String fullVoipVoice = "";
	private boolean isSpeaker = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// initView must run before initData, because initData writes into the views it looks up.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_calling_media);
		initView();
		initData();

		// initData may already have called finish(), but the free-time request still goes out;
		// onSuccess and onException then drop it through isFinishing().
		if (!isVideo)
			requestVoipRestTime();
		else
			llVoiceControl.setVisibility(View.GONE);
	}

	private void initView() {
		tvRestTime = (TextView) findViewById(R.id.tvRestTime);
		tv_phone = (TextView) findViewById(R.id.tv_phone);
		tv_name = (TextView) findViewById(R.id.tv_name);
		img_header = (ImageView) findViewById(R.id.img_header);
		tv_msg = (TextView) findViewById(R.id.tv_msg);

		llVoiceControl = findViewById(R.id.llVoiceControl);
		icon_hf = findViewById(R.id.icon_hf);
		icon_hf.setOnClickListener(this);
		findViewById(R.id.view_call_ringoff).setOnClickListener(this);
	}

	private void initData() {
		phones = getIntent().getStringExtra("PhoneNum");
		isVideo = getIntent().getBooleanExtra("isVideo", false);

		// The type flag on StoreAllianceApp is set to "2" for video and "1" for voice, so code
		// elsewhere can read it.
		if (isVideo) {
			StoreAllianceApp.type = "2";
			tv_msg.setText("视频呼叫中...");
		} else {
			StoreAllianceApp.type = "1";
			tv_msg.setText("语音呼叫中...");
		}

		// fullVoipVoice为"yes"时语音通话号码加_v后缀，未传入时默认为"no"
		fullVoipVoice = getIntent().getStringExtra("fullVoipVoice");

		// A missing "fullVoipVoice" extra counts as "no", so the later equals("yes") check never
		// sees null.
		if (fullVoipVoice == null) {
			fullVoipVoice = "no";
		}

		name = getIntent().getStringExtra("ContactsName");

		if (Util.isNotEmpty(name)) {
			tv_name.setText(name);
		}

		// Without a number there is nothing to dial; the receiver is not registered on this path.
		if (phones == null) {
			finish();
		} else {
			// Strips the suffix, country code, spaces and dashes, e.g. "+86 139-0000-0000_v"
			// becomes "13900000000" (length 11).
			phones = phones.replaceAll("_v", "");
			phones = phones.replaceAll("\\+86", "");
			phones = phones.replaceAll(" ", "");
			phones = phones.replaceAll("-", "");

			setPhoneNumInfo();

			// Lengths 3, 5 and 6 are treated as short numbers and resolved on the server before
			// any call starts; all other lengths are dialled directly.
			if (phones.length() == 3 || phones.length() == 5
					|| phones.length() == 6) {
				requestWhileShortNum();
			} else {
				try {
					String temp = phones;
					// A number starting with any of these listed prefixes sets isJDH, which
					// initCall_audioVideo checks before dropping a leading 0.
					if (temp.startsWith("02569750")
							|| temp.startsWith("02569751")
							|| temp.startsWith("02569752")
							|| temp.startsWith("02569753")
							|| temp.startsWith("02569754")
							|| temp.startsWith("051283850")
							|| temp.startsWith("051068054")
							|| temp.startsWith("051380264")
							|| temp.startsWith("051180434")
							|| temp.startsWith("051480371")
							|| temp.startsWith("052380643")
							|| temp.startsWith("051667988")
							|| temp.startsWith("051568031")
							|| temp.startsWith("051780210")
							|| temp.startsWith("051880306")
							|| temp.startsWith("052780781")) {
						isJDH = true;
					}
					// Any exception thrown by the prefix checks or by insertNetDetect and the call
					// it starts is caught here, and the catch only clears isJDH.
					insertNetDetect();
				} catch (Exception e) {
					isJDH = false;
				}
			}

			// Registered only after a number is known; onDestroy unregisters it.
			LocalBroadcastManager.getInstance(getApplicationContext())
					.registerReceiver(callStatusChangedReceive,
							new IntentFilter("com.huawei.rcs.call.STATUS_CHANGED"));

			AudioManager audioManamger = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

			// 按当前免提状态设置图标
			LogUtil.e(LOG_TAG,
					"isSpeakerphoneOn = " + audioManamger.isSpeakerphoneOn());

			// The icon is set from the system's current speakerphone state here, not from the
			// isSpeaker field.
			boolean isOpen = audioManamger.isSpeakerphoneOn();
			if (isOpen)
				icon_hf.setBackgroundResource(R.drawable.icon_contacts_hf_r);
			else
				icon_hf.setBackgroundResource(R.drawable.icon_contacts_hf);

		}

	}

	/**
	 * 查询短号
	 */
	private void requestWhileShortNum() {
		// The task id 1 matches nothing in the activity's own onSuccess, so this request is
		// handled only by its inline listener.
		HttpTask httpTask = new HttpTask(1, new HttpTaskListener() {

			@Override
			public void onSuccess(int id, JSONObject jsonObject) {
				try {
					// Takes terminalId from the first entry of "list"; a missing or empty list
					// throws and falls into the catch, which closes the screen.
					phones = ((JSONObject) jsonObject.getJSONArray("list").get(
							0)).optString("terminalId");
					phones = phones.replaceAll("_v", "");
					phones = phones.replaceAll("\\+86", "");
					phones = phones.replaceAll(" ", "");
					phones = phones.replaceAll("-", "");

					// Resolution yields a dialable number and the call starts here only when
					// terminalId is non-empty, so insertNetDetect is skipped on this path.
					if (Util.isEmpty(phones)) {
						Util.showToast(CallingMediaActivity.this,
								"您呼叫的用户已离开地球，我们实在找不到啦~");
						finish();
					} else {
						setPhoneNumInfo();
						initCall_audioVideo();
					}
				} catch (Exception e) {
					Util.showToast(CallingMediaActivity.this, "您呼叫的用户已离开地球，我们实在找不到啦~");
					finish();
				}
			}

			@Override
			public void onException(int id) {
				Util.showToast(CallingMediaActivity.this, "世上最远的距离是没有网");
				finish();
			}
		});
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("terminalId", AccountInfo.terminalId);
			JSONArray jsonArray = new JSONArray();
			// Integer.valueOf turns the short number into a JSON number, so a leading zero is
			// lost, e.g. "012" is sent as 12; non-digit input throws NumberFormatException.
			jsonArray.put(Integer.valueOf(phones));
			jsonObject.put("shortNumbers", jsonArray);
			String kw = Util.getVerifyString();
			String sid = PreferenceUtil.getValue(CallingMediaActivity.this,
					"store_alliance", "SID", "");

			// HttpTask takes its parameters in this order: URL, JSON body, verify string, SID.
			httpTask.execute(new String[] {
					"http://hi.callservice.example:8080/client-call/v1/call/fusion",
					jsonObject.toString(), kw, sid });
		} catch (JSONException | NumberFormatException e) {
			e.printStackTrace();
			Util.showToast(CallingMediaActivity.this, "您呼叫的用户已离开地球，我们实在找不到啦~");
			finish();
		}
	}

	/**
	 * Shows the number, fills in the name from contacts when the intent gave none, and falls back
	 * to "未知" when both are empty.
	 */
	private void setPhoneNumInfo() {
		tv_phone.setText(phones);
		if (Util.isEmpty(name)) {
			name = ContactsOperatorUtils.getContactName(this, phones);
		}

		WidgetUtils.setTextViewContent(tv_name, name, "未知");
		// The tag ties the view to this number, for the async image loader.
		img_header.setTag(phones);
		AsyncContactsImageLoader.getInstance(this).loadImage(img_header, phones);

	}

	/***************************************************** ********************************* 呼叫相关代码
	 ************************************************** ************************************/

	/**
	 * 通话状态变化的广播：挂断时关闭界面，接通后进入通话界面
	 */
	private BroadcastReceiver callStatusChangedReceive = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			CallSession c = (CallSession) intent
					.getSerializableExtra("call_session");
			// Broadcasts for other sessions are ignored; only the session this screen started is
			// followed.
			if (callSession != null && callSession.equals(c)) {
				int newStatus = intent.getIntExtra("new_status", 0);
				Log.e("callsession", "newStatus: " + newStatus);
				switch (newStatus) {
				// Idle means the call ended or was rejected, so the answer notification is cleared
				// and the screen closes.
				case CallSession.STATUS_IDLE:
					SmsHuaweiReceiver.cancelNotify(R.drawable.icon_contacts_answer);
					finish();
					break;
				case CallSession.STATUS_CONNECTED:
					if (c.getType() == CallSession.TYPE_AUDIO) {
						// This is set before finish() so that onDestroy does not terminate the
						// call that the chat activity now owns.
						hasConnectSuccess = true;
						Intent intentTalking = new Intent(
								CallingMediaActivity.this,
								AudioChatingActivity.class);
						intentTalking.putExtra("contactsName", name);
						intentTalking.putExtra("isCaller", true);
						startActivity(intentTalking);
						finish();
					} else if (c.getType() == CallSession.TYPE_VIDEO) {
						hasConnectSuccess = true;
						Intent intentTalking = new Intent(
								CallingMediaActivity.this,
								VideoChatingActivity.class);
						intentTalking.putExtra("phoneNum", phones);
						intentTalking.putExtra("isCaller", true);
						startActivity(intentTalking);
						finish();
					}
					break;
				}
			}
		}
	};

	/**
	 * Reset to false if anything in the prefix check or the call setup throws.
	 */
	private boolean isJDH = false;

	/**
	 * Builds the dial string from the normalised number. Video always gets "+86…_v". With isJDH
	 * set, a leading 0 is dropped first, e.g. "0255555555" becomes "+86255555555_v".
	 */
	private void initCall_audioVideo() {

		if (isVideo) {
			if (phones.startsWith("0") && isJDH) {
				String phoneNum = phones.substring(1, phones.length());
				callSession = CallApi.initiateVideoCall("+86" + phoneNum
						+ "_v");
			} else {
				callSession = CallApi.initiateVideoCall("+86" + phones + "_v");
			}
		} else {
			// For audio, a leading 0 is dropped before the length checks, so "01012345678" (12
			// digits) falls into the 11-digit branch.
			if (phones.startsWith("0"))
				phones = phones.substring(1, phones.length());
			if (phones.contains("+86")) {
				callSession = CallApi.initiateAudioCall(phones);
			} else if (phones.length() == 11) {
				// 如果VOIP通话，11位手机号码加上_v
				if (voipLists.contains(phones)) {
					// 使用全VOIP通话
					if (fullVoipVoice.equals("yes"))
						callSession = CallApi.initiateAudioCall("+86" + phones
								+ "_v");
					else
						callSession = CallApi.initiateAudioCall("+86" + phones);
				} else {

					// The VoIP branch gets "_v" only when fullVoipVoice is "yes"; otherwise the
					// number is dialled as "+86" plus the number.
					String phonesTMP = phones;
					if (phones.charAt(0) == '0' && isJDH) {
						phonesTMP = phones.substring(1, phones.length());
					}
					callSession = CallApi.initiateAudioCall("+86" + phonesTMP);
				}
			} else if (phones.length() == 10) {
				// Ten-digit numbers starting 400 or 800 are dialled without a country code, e.g.
				// "4001234567"; other 10-digit numbers get "+86".
				String head3 = phones.substring(0, 3);
				if (head3.equals("400") || head3.equals("800")) {
					callSession = CallApi.initiateAudioCall(phones);
				} else {
					callSession = CallApi.initiateAudioCall("+86" + phones);
				}
			} else if (phones.length() == 12) {
				String phonesTMP = phones;
				if (phones.charAt(0) == '0' && isJDH) {
					phonesTMP = phones.substring(1, phones.length());
				}
				callSession = CallApi.initiateAudioCall("+86" + phonesTMP);
			} else {
				// Any other length, for example an 8-digit landline, is passed through unchanged.
				callSession = CallApi.initiateAudioCall(phones);
			}
		}

		// Any non-OK code closes the screen. Only the not-registered code, the busy code and code
		// 4 show a message first; code 4 shows the camera-failure text.
		if (callSession.getErrCode() != CallSession.ERR_OK) {
			Log.e("CallingMediaActivity", "callSession.getErrCode(): "
					+ callSession.getErrCode());
			if (callSession.getErrCode() == CallSession.ERR_NOT_REGISTERED) {
				Toast.makeText(getApplicationContext(), "您的账号正在火星度假，或已在其他设备登录，请稍后重试",
						Toast.LENGTH_LONG).show();
			} else if (callSession.getErrCode() == CallSession.ERR_BUSY)
				Toast.makeText(getApplicationContext(), "您有一路通话还没结束",
						Toast.LENGTH_LONG).show();
			else if (callSession.getErrCode() == 4)
				Toast.makeText(getApplicationContext(), "相机初始化失败",
						Toast.LENGTH_LONG).show();

			finish();
		}
	}

	private void insertNetDetect() {
		// Type 1 (Wi-Fi) calls at once, and type 0 (no active network, or one that is neither
		// mobile nor Wi-Fi) aborts. Types 2 and 3 are mobile data, which may first need the user's
		// consent.
		if (getNetworkType() == 1) {
			initCall_audioVideo();
		} else if (getNetworkType() == 0) {
			Util.showToast(CallingMediaActivity.this,
					"世上最远的距离是没有网");
			finish();
		} else {
			if (wifiNotifySwitch.equals("1")) {
				AlertDialog.Builder dl = new AlertDialog.Builder(
						CallingMediaActivity.this);
				dl.setTitle("网络检测：");
				dl.setMessage("当前网络将产生流量费用，建议在wifi下使用。");
				dl.setPositiveButton("继续通话", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						// The dialog is dismissed through the field and the field is cleared; the
						// call is started only after the user confirms.
						alertDialog.dismiss();
						alertDialog = null;
						initCall_audioVideo();
					}
				});

				dl.setNegativeButton("取消通话",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
								alertDialog.dismiss();
								alertDialog = null;
								finish();
							}
						});
				alertDialog = dl.create();
				alertDialog.show();
			} else {
				initCall_audioVideo();
			}
		}
	}

	/**
	 * Returns 0 when there is no active network or its type is neither mobile nor Wi-Fi. It
	 * returns 1 for Wi-Fi. For mobile it returns 3 when the extra info is "cmnet" in any case, and
	 * 2 otherwise, including when that info is null.
	 */
	public int getNetworkType() {
		int netType = 0;
		final int NETTYPE_WIFI = 0x01;
		final int NETTYPE_CMWAP = 0x02;
		final int NETTYPE_CMNET = 0x03;
		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
		if (networkInfo != null) {
			int nType = networkInfo.getType();
			if (nType == ConnectivityManager.TYPE_MOBILE) {
				String extraInfo = networkInfo.getExtraInfo();
				if (extraInfo != null
						&& extraInfo.toLowerCase().equals("cmnet")) {
					netType = NETTYPE_CMNET;
				} else {
					netType = NETTYPE_CMWAP;
				}
			} else if (nType == ConnectivityManager.TYPE_WIFI) {
				netType = NETTYPE_WIFI;
			}
		}
		return netType;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.icon_hf:
			switchHandsFree();
			break;

		// The hang-up view ends the session and closes the screen; the case then falls through
		// into default, which does nothing.
		case R.id.view_call_ringoff:
			ringOff();
			finish();
		default:
			break;
		}
	}

	/**
	 * 切换免提
	 */
	private void switchHandsFree() {
		AudioManager audioManamger = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

		// 通话时切换免提模式
		LogUtil.e(LOG_TAG,
				"isSpeakerphoneOn = " + audioManamger.isSpeakerphoneOn());

		// Inverts the live system state rather than a stored flag, so the icon always reflects
		// what AudioManager was just set to.
		boolean isOpen = !audioManamger.isSpeakerphoneOn();
		audioManamger.setSpeakerphoneOn(isOpen);

		if (isOpen)
			icon_hf.setBackgroundResource(R.drawable.icon_contacts_hf_r);
		else
			icon_hf.setBackgroundResource(R.drawable.icon_contacts_hf);
	}

	/**
	 * 挂断当前通话并取消来电通知
	 */
	private void ringOff() {
		// The notification is cleared even when no session exists yet, for example while a
		// short-number lookup is still pending.
		SmsHuaweiReceiver.cancelNotify(R.drawable.icon_contacts_answer);
		if (callSession != null)
			callSession.terminate();
	}

	/**
	 * Back does nothing here, so the hang-up view is the only way the user can leave the screen.
	 */
	@Override
	public void onBackPressed() {
	}

	@Override
	public void onDestroy() {
		// A call that never connected is terminated here, so closing the screen for any reason
		// also ends the call attempt.
		if (!hasConnectSuccess)
			ringOff();
		if (headImg != null && !headImg.isRecycled()) {
			headImg.recycle();
			headImg = null;
		}
		LocalBroadcastManager.getInstance(getApplicationContext())
				.unregisterReceiver(callStatusChangedReceive);
		super.onDestroy();
	}

	/**
	 * Set only in the receiver on STATUS_CONNECTED.
	 */
	private boolean hasConnectSuccess = false;

	private final int NET_REQUEST_TRANS_NUM = 1;

	private final int GET_VOIP_REST_TIME = 2;

	/**
	 * Stays at -1 until a successful free-time response arrives.
	 */
	private int freeTime = -1;

	private void requestVoipRestTime() {
		try {
			// Cancels any earlier request so that only one free-time task is in flight.
			if (getVoipRestTimeTask != null) {
				getVoipRestTimeTask.cancel(true);
			}
			getVoipRestTimeTask = new HttpTask(GET_VOIP_REST_TIME, this);
			JSONObject jsonObject = new JSONObject();
			String kw = Util.getVerifyString();
			String sid = PreferenceUtil.getValue(this, "store_alliance", "SID",
					"");

			// Sends an empty JSON object as the body; the server identifies the user from the
			// verify string and the SID.
			getVoipRestTimeTask.execute(new String[] {
					"http://hi.callservice.example:8080/client-call/v1/voip/getVoipTime",
					jsonObject.toString(), kw, sid });

		} catch (Exception e) {
			LogUtil.e(LOG_TAG, "requestVoipRestTime()", e);
			onException(GET_VOIP_REST_TIME);
		}
	}

	@Override
	public void onSuccess(int id, JSONObject jsonObject) {
		// Responses that arrive after finish() are dropped so that no view is touched.
		if (!isFinishing()) {
			switch (id) {
			case GET_VOIP_REST_TIME:
				try {
					String flag = jsonObject.optString("flag");
					String msg = jsonObject.optString("msg");

					// Only flag "00-00" with a "data" object shows the label; optInt gives 0 when
					// "freeTime" is absent.
					if ("00-00".equals(flag)) {

						JSONObject data = null;
						data = jsonObject.optJSONObject("data");

						if (data != null) {
							freeTime = data.optInt("freeTime");
							tvRestTime.setText("剩余免费时长" + freeTime + "分钟");
							tvRestTime.setVisibility(View.VISIBLE);
							LogUtil.e(LOG_TAG, "restTime = " + freeTime);
						}

					}
				} catch (Exception e) {
					LogUtil.e(LOG_TAG, "onSuccess()-GET_VOIP_REST_TIME", e);
					onException(GET_VOIP_REST_TIME);
				}
				break;
			}
		}
	}

	@Override
	public void onException(int id) {
		if (!isFinishing()) {
			switch (id) {
			case GET_VOIP_REST_TIME:
				// On failure the label is hidden, so no stale or partial time is shown.
				tvRestTime.setVisibility(View.GONE);

				break;

			}
		}

	}

}
