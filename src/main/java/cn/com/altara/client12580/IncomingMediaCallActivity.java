/*
 * Shows an incoming audio or video call and lets the user answer or reject it. The call is found
 * from a session id passed in the launching intent; the activity then shows the caller's number,
 * contact name and photo. After that, local broadcasts about the session drive what happens next:
 * an idle status closes the screen, and a connected video call hands over to VideoChatingActivity.
 * Button clicks and dialog buttons end in ringoff() or answer(), which act on the shared
 * callSession field.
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
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.altara.client12580.service.huawei.SmsHuaweiReceiver;
import cn.com.altara.client12580.utils.AsyncContactsImageLoader;
import cn.com.altara.client12580.utils.ContactsOperatorUtils;
import cn.com.altara.client12580.utils.WidgetUtils;

import com.huawei.rcs.call.CallApi;
import com.huawei.rcs.call.CallSession;

public class IncomingMediaCallActivity extends Activity implements
		View.OnClickListener {

	private ImageView img_header;
	private TextView tv_name;
	private TextView tv_phone;
	private TextView tv_msg;
	private Bitmap headImg;

	private AlertDialog alertDialog;

	private boolean isTalking;

	private CallSession callSession;
	private long sessionId;
	private String phone;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_incoming_media);

		initView();

		// These flags let the incoming call show over the lock screen, wake the display and keep
		// it on while ringing.
		getWindow().addFlags(
				WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
						| WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
						| WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
	}

	/**
	 * Finds the views and wires both buttons to onClick, then calls initData(), so the views exist
	 * before the call data fills them.
	 */
	private void initView() {
		img_header = (ImageView) findViewById(R.id.img_header);
		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_phone = (TextView) findViewById(R.id.tv_phone);
		tv_msg = (TextView) findViewById(R.id.tv_msg);

		findViewById(R.id.view_call_answer).setOnClickListener(this);
		findViewById(R.id.view_call_ringoff).setOnClickListener(this);

		initData();
	}

	/**
	 * 初始化呼叫信息
	 * **/
	private void initData() {
		// When the extra is absent, 255 is the id that gets looked up.
		sessionId = getIntent().getLongExtra("session_id", 255);
		callSession = CallApi.getCallSessionById(sessionId);

		// An unknown session closes the screen at once, and no status receiver is registered for
		// it.
		if (callSession == null) {
			finish();
		} else {
			// Normalises the peer number: strip "_v", strip "+86", and add a leading "0" unless it
			// starts with "1". For example, "+8613900001111_v" becomes "13900001111", and
			// "2088881111" becomes "02088881111".
			phone = callSession.getPeer().getNumber().replace("_v", "");
			phone = phone.replaceAll("\\+86", "");
			if (!phone.startsWith("1")) {
				phone = "0" + phone;
			}
			tv_phone.setText(phone);
			// The view is tagged with the same number that is handed to the image loader below.
			img_header.setTag(phone);
			AsyncContactsImageLoader.getInstance(this).loadImage(img_header,
					phone);

			String name = ContactsOperatorUtils.getContactName(this, phone);
			WidgetUtils.setTextViewContent(tv_name, name, "未知");

			// Records the call kind in the app-wide static StoreAllianceApp.type: "2" for video,
			// "1" otherwise. Only video calls replace the message text.
			if (callSession.getType() == CallSession.TYPE_VIDEO) {
				StoreAllianceApp.getInstance();
				StoreAllianceApp.type = "2";
				tv_msg.setText("想和你视频通话");
			} else {
				StoreAllianceApp.getInstance();
				StoreAllianceApp.type = "1";
			}

			// Registered only for a found session; onDestroy removes it again.
			LocalBroadcastManager.getInstance(getApplicationContext())
					.registerReceiver(
							callStatusChangedReceive,
							new IntentFilter(
									"com.huawei.rcs.call.STATUS_CHANGED"));
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.view_call_ringoff:
			ringoff();
			break;
		case R.id.view_call_answer:
			answer();
			break;
		default:
			break;
		}
	}

	private String wifiNotifySwitch = "1";

	/**
	 * Returns 0 when there is no active network, 1 for Wi-Fi, and 3 for a mobile network whose
	 * extra info is "cmnet" in any case. Any other mobile network returns 2. Active network types
	 * other than mobile or Wi-Fi also give 0.
	 */
	public int getNetworkType() {

		int netType = 0;
		int NETTYPE_WIFI = 0x01;
		int NETTYPE_CMWAP = 0x02;
		int NETTYPE_CMNET = 0x03;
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

	/**
	 * 网络检测
	 */
	private void insertNetDetect() {
		// 当前不是wifi网络时弹框提示。
		if (getNetworkType() != 1) {
			// 无网络时
			if (getNetworkType() == 0) {
				AlertDialog.Builder dl = new AlertDialog.Builder(this);
				dl.setTitle("网络检测：");
				dl.setMessage("未检测到任何网络，无法进行voip通话！请开启网络。");
				dl.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int whichButton) {
						// Clearing the field after dismissing keeps onDestroy from dismissing the
						// same dialog again.
						alertDialog.dismiss();
						alertDialog = null;

						// With no network the call cannot proceed, so confirming just closes the
						// screen.
						IncomingMediaCallActivity.this.finish();
					}
				});
				alertDialog = dl.create();
				alertDialog.show();
			} else if (wifiNotifySwitch.equals("1")) {
				// 是非wifi网络
				AlertDialog.Builder dl = new AlertDialog.Builder(this);
				dl.setTitle("网络检测：");
				dl.setMessage("当前网络将产生流量费用，建议在wifi下使用。");
				dl.setPositiveButton("继续通话", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int whichButton) {
						alertDialog.dismiss();
						alertDialog = null;
						answer();
					}
				});
				dl.setNegativeButton("取消通话", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int whichButton) {
						alertDialog.dismiss();
						alertDialog = null;
						ringoff();
					}
				});
				alertDialog = dl.create();
				alertDialog.show();
			} else {
				// With the warning switch off, mobile data answers straight away without asking.
				answer();
			}

		}
	}

	/**
	 * 拒接
	 * **/
	private void ringoff() {
		// The notification is cancelled even when there is no session. Terminating and finishing
		// happen only when a session exists.
		SmsHuaweiReceiver.cancelNotify(R.drawable.icon_contacts_answer);
		if (callSession != null) {
			callSession.terminate();
			finish();
		}
	}

	/**
	 * 接听
	 * **/
	private void answer() {
		// Needs callSession to be non-null. Video calls are accepted with 1 and every other type
		// with 0.
		boolean isVideoCall;

		if (callSession.getType() == CallSession.TYPE_VIDEO) {
			isVideoCall = true;
		} else {
			isVideoCall = false;
		}

		if (isVideoCall) {
			callSession.accept(1);
		} else {
			callSession.accept(0);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// Recycles the bitmap only if one is held and not yet recycled, then drops the reference.
		if (headImg != null && !headImg.isRecycled()) {
			headImg.recycle();
			headImg = null;
		}

		// The type-change receivers and the dialog are torn down only when isTalking is set, and
		// the flag is then reset.
		if (isTalking) {
			unRegisterReceivers();

			if (alertDialog != null) {
				alertDialog.dismiss();
				alertDialog = null;
			}

			isTalking = false;
		}
		// Runs on every destroy. This pairs with the registration in initData.
		LocalBroadcastManager.getInstance(getApplicationContext())
				.unregisterReceiver(callStatusChangedReceive);
	}

	/**
	 * Left empty so the back key cannot dismiss a ringing call; the user must answer or reject.
	 */
	@Override
	public void onBackPressed() {
	}

	/**
	 * Registers the three type-change receivers. unRegisterReceivers() removes the same three.
	 */
	private void registerReceivers() {

		// 对端邀请视频通话
		LocalBroadcastManager.getInstance(getApplicationContext())
				.registerReceiver(callTypeChangeInvitationReceiver,
						new IntentFilter(
								"com.huawei.rcs.call.TYPE_CHANGE_INVITATION"));

		// type发生改变
		LocalBroadcastManager.getInstance(getApplicationContext())
				.registerReceiver(
						callTypeChangedReceiver,
						new IntentFilter(
								"com.huawei.rcs.call.TYPE_CHANGED"));

		// 拒绝视频通话
		LocalBroadcastManager.getInstance(getApplicationContext())
				.registerReceiver(
						callTypeChangeRejectedReceiver,
						new IntentFilter(
								"com.huawei.rcs.call.TYPE_CHANGE_REJECTED"));
	}

	private void unRegisterReceivers() {
		LocalBroadcastManager.getInstance(getApplicationContext())
				.unregisterReceiver(callTypeChangeInvitationReceiver);
		LocalBroadcastManager.getInstance(getApplicationContext())
				.unregisterReceiver(callTypeChangedReceiver);
		LocalBroadcastManager.getInstance(getApplicationContext())
				.unregisterReceiver(callTypeChangeRejectedReceiver);
	}

	private BroadcastReceiver callTypeChangeInvitationReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			CallSession session = (CallSession) intent
					.getSerializableExtra("call_session");
			// Each receiver compares the broadcast's session with callSession, so events for other
			// calls are ignored.
			if (callSession.equals(session)) {
				AlertDialog.Builder dl = new AlertDialog.Builder(
						IncomingMediaCallActivity.this);
				dl.setTitle("Add Video Invitation");
				dl.setMessage("The other party is inviting a video call, accept or not?");
				dl.setPositiveButton("Accept",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								callSession.acceptAddVideo();

								dialog.dismiss();
								// The field is cleared only if it still points to this dialog,
								// since a later dialog may have replaced it.
								if (alertDialog == dialog)
									alertDialog = null;

							}
						});

				dl.setNegativeButton("Reject",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int whichButton) {
								callSession.rejectAddVideo();

								dialog.dismiss();
								if (alertDialog == dialog)
									alertDialog = null;
							}
						});

				alertDialog = dl.create();
				alertDialog.show();
			}
		}
	};

	private BroadcastReceiver callTypeChangedReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			CallSession session = (CallSession) intent
					.getSerializableExtra("call_session");
			if (callSession.equals(session)) {
				// A missing extra gives -1, which matches neither case. No case takes any action
				// here.
				int newType = intent
						.getIntExtra("new_type", -1);
				// 通话类型变化在此界面无需处理
				switch (newType) {
				case CallSession.TYPE_AUDIO:
					break;
				case CallSession.TYPE_VIDEO:
					break;
				default:
					break;
				}
			}
		}
	};

	private BroadcastReceiver callTypeChangeRejectedReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			CallSession session = (CallSession) intent
					.getSerializableExtra("call_session");
			if (callSession.equals(session)) {
				Toast.makeText(getApplicationContext(),
						"You invitation is rejected", Toast.LENGTH_LONG).show();
			}
		}

	};

	private BroadcastReceiver callStatusChangedReceive = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {

			CallSession session = (CallSession) intent
					.getSerializableExtra("call_session");
			if (callSession.equals(session)) {
				// A missing extra gives 0 and is handled like any other status value.
				int newStatus = intent.getIntExtra(
						"new_status", 0);

				switch (newStatus) {
				// When the call goes idle (ended by either side), the ringing notification is
				// removed and the screen closes.
				case CallSession.STATUS_IDLE:
					SmsHuaweiReceiver
							.cancelNotify(R.drawable.icon_contacts_answer);
					finish();
					break;
				case CallSession.STATUS_CONNECTED:
					// Only a connected video call moves to the video screen, marked as not the
					// caller. A connected audio call leaves this screen open.
					if (session.getType() == CallSession.TYPE_VIDEO) {
						Intent intentTalking = new Intent(
								IncomingMediaCallActivity.this,
								VideoChatingActivity.class);
						intentTalking.putExtra("isCaller", false);
						IncomingMediaCallActivity.this
								.startActivity(intentTalking);
						finish();
					}
					break;

				default:
					break;
				}
			}
		}
	};
}
