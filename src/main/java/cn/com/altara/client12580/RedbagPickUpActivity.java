/*
 * Shows a received red packet, lets the user open it and reports the result. Tapping the packet
 * image starts an endlessly repeating 3D flip; when the flip starts, a message is posted to the
 * handler after a random 0–2000 ms delay, and that message sends the claim request through an
 * HttpTask whose callback lands in onSuccess or onException. onSuccess parses the reply, stops the
 * flip, picks the panel to show by the returned flag code, then sends a local broadcast so a list
 * screen can refresh its entry. Back and outside touches cannot close the screen until a message
 * posted in onCreate arrives two seconds later.
 */
package cn.com.altara.client12580;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.altara.client12580.layout.Rotate3dAnimation;
import cn.com.altara.client12580.model.AccountInfo;
import cn.com.altara.client12580.model.ErrorCode;
import cn.com.altara.client12580.model.PickUpModel;
import cn.com.altara.client12580.model.ReceiveRedBagModel;
import cn.com.altara.client12580.task.HttpTask;
import cn.com.altara.client12580.task.HttpTaskListener;
import cn.com.altara.client12580.utils.ImageLoadUtil;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.PreferenceUtil;
import cn.com.altara.client12580.utils.Util;

import com.alibaba.fastjson.JSON;

import java.util.Random;

import org.json.JSONObject;

public class RedbagPickUpActivity extends BaseActivity implements View.OnClickListener, HttpTaskListener {

	/**
	 * Action of the local broadcast built in updateMoneyBroadcast; receivers get the list position
	 * and the claim figures as extras.
	 */
	public static final String UPDATE_REDBAG_RECEIVE_LIST = "cn.com.altara.client12580.RedbagPickUpActivity.ReceiveList.refresh";
	private static final String TAG = RedbagPickUpActivity.class.getSimpleName();
	/**
	 * Serves both as the handler message that starts the request and as the HttpTask id matched in
	 * onSuccess and onException.
	 */
	private static final int TASK_REDBAG = 1;

	/**
	 * Bound to the thread that constructs the activity, so messages run on the UI thread. Message
	 * 2 is posted once from onCreate; TASK_REDBAG is posted from the animation listener.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case TASK_REDBAG:
				LogUtil.e(TAG, "getRedbagInfoFromServer");
				getRedbagInfoFromServer();
				break;
			// Two seconds after creation, shows the close button and lets back presses and outside
			// touches end the screen.
			case 2:
				imgClose.setVisibility(View.VISIBLE);
				canFinishFlag = true;
				setFinishOnTouchOutside(true);
				break;
			default:
				break;
			}
		};
	};

	private TextView tvReasut, bagFrom, bagWord, tvPrice, tvTips;
	/**
	 * Last parsed reply; null until onSuccess parses one, and read by updateMoneyBroadcast.
	 */
	private PickUpModel bean;
	private ReceiveRedBagModel receiveBagBean;
	private ImageView imgHeadIcon, imgRedbagRotate, imgRedbagOpen, imgClose;
	private View ll_redbag_price, ll_redbag_empty;
	/**
	 * List position from the caller, -1 when the extra is absent; only a value above zero leads to
	 * a broadcast.
	 */
	private int index;
	/**
	 * Flag code of the last reply, forwarded in the broadcast.
	 */
	private String flagCode;
	/**
	 * Read by onBackPressed; stays false until handler message 2.
	 */
	private boolean canFinishFlag;
	/**
	 * Kept so a new request can cancel one still running.
	 */
	private HttpTask redBagTask;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Starts closed to outside touches, matching canFinishFlag, until message 2 unlocks both.
		setFinishOnTouchOutside(false);
		canFinishFlag = false;
		setContentView(R.layout.activity_red_bag_detail);
		if (getIntent() != null) {
			receiveBagBean = (ReceiveRedBagModel) getIntent().getSerializableExtra("bean");
			index = getIntent().getIntExtra("index", -1);
		}
		tvReasut = (TextView) findViewById(R.id.tvReasut);
		tvTips = (TextView) findViewById(R.id.tvTips);
		bagFrom = (TextView) findViewById(R.id.bag_from);
		bagWord = (TextView) findViewById(R.id.bag_word);
		imgHeadIcon = (ImageView) findViewById(R.id.imgHeadIcon);
		tvPrice = (TextView) findViewById(R.id.tv_price);
		ll_redbag_price = findViewById(R.id.ll_redbag_price);
		ll_redbag_empty = findViewById(R.id.ll_redbag_empty);

		imgRedbagRotate = (ImageView) findViewById(R.id.imgRedbagRotate);
		imgRedbagOpen = (ImageView) findViewById(R.id.imgRedbagOpen);
		imgRedbagOpen.setClickable(true);
		imgRedbagOpen.setOnClickListener(this);
		findViewById(R.id.tvToDetail).setOnClickListener(this);
		imgClose = (ImageView) findViewById(R.id.imgClose);
		imgClose.setOnClickListener(this);
		// The detail link stays hidden until onSuccess receives a reply.
		findViewById(R.id.tvToDetail).setVisibility(View.INVISIBLE);
		initData();
		handler.sendEmptyMessageDelayed(2, 2000);
	}

	/**
	 * Fills sender, greeting and round avatar from the passed model, with red_bag_usericon as the
	 * fallback image; with no model the layout defaults stay.
	 */
	private void initData() {
		if (receiveBagBean != null) {
			bagFrom.setText("来自 " + receiveBagBean.name);
			bagWord.setText(receiveBagBean.greetings);
			int red = R.drawable.red_bag_usericon;
			String date = receiveBagBean.photo;
			ImageLoadUtil.loadCircleImg(this, date, imgHeadIcon, red);
		}
	}

	/**
	 * 获取请求前的随机延迟时间
	 * 
	 * @return 延迟毫秒数（0~2000）
	 */
	private int getDelayTime() {
		// The bound is exclusive, so 2001 yields 0 to 2000 inclusive; a draw of 1500 sends the
		// request 1.5 s after the flip starts.
		int time = new Random().nextInt(2001);
		LogUtil.e(TAG, time + "");
		return time;
	}

	/**
	 * Cancels any previous task, then posts the packet id, terminal id, avatar and nickname as
	 * JSON with the verify string and stored SID. An exception while building the body is only
	 * printed.
	 */
	private void getRedbagInfoFromServer() {
		if (redBagTask != null) {
			redBagTask.cancel(true);
		}
		redBagTask = new HttpTask(TASK_REDBAG, this);
		JSONObject json = new JSONObject();
		try {
			String kw = Util.getVerifyString();
			String sid = PreferenceUtil.getValue(this, "store_alliance", "SID", "");
			json.put("luckyMoneyId", receiveBagBean.id);
			json.put("terminalId", AccountInfo.terminalId);
			json.put("avatar", AccountInfo.userPhoto);
			String name = PreferenceUtil.getValue(this, "store_alliance", "REDBAG_NAME", "");
			LogUtil.e("PreferenceUtilname:", name);
			// Nickname falls back from the stored REDBAG_NAME to the account user name, then to
			// the terminal id.
			if (Util.isEmpty(name)) {
				name = AccountInfo.userName;
				if (Util.isEmpty(name)) {
					name = AccountInfo.terminalId;
				}
			}
			json.put("nickName", name);
			// From Honeycomb on, execute runs tasks one at a time, so the thread-pool executor is
			// named to let this request run beside other tasks.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
				redBagTask.execute("http://hi.redbag.example:8080/client-luckymoney/v1/luckymoney/reciver", json.toString(), kw, sid);
			} else {
				redBagTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "http://hi.redbag.example:8080/client-luckymoney/v1/luckymoney/reciver", json.toString(), kw, sid);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 翻转动画
	 */
	private void ratateAnim() {
		imgRedbagOpen.setVisibility(View.GONE);
		imgRedbagRotate.setVisibility(View.VISIBLE);
		// The pivot is half the open image's bitmap size, so a 300×400 bitmap turns about (150,
		// 200); the cast requires the drawable to be a BitmapDrawable.
		BitmapDrawable bd = (BitmapDrawable) imgRedbagOpen.getDrawable();
		Bitmap bitmap = bd.getBitmap();
		float cX = bitmap.getWidth();
		float cY = bitmap.getHeight();
		Rotate3dAnimation all = new Rotate3dAnimation(0.0f, 360f, cX / 2, cY / 2, 0.0f, true);
		all.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation arg0) {
				// The request is scheduled when the flip starts. With an infinite repeat count the
				// flip never ends by itself; onSuccess and onException stop it with
				// clearAnimation.
				handler.sendEmptyMessageDelayed(TASK_REDBAG, getDelayTime());
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {

			}
		});
		all.setDuration(1000);
		all.setRepeatCount(Animation.INFINITE);
		imgRedbagRotate.startAnimation(all);
	}

	/**
	 * Broadcasts only when index is above zero; the money extras and flag are added only once a
	 * reply has been parsed.
	 */
	private void updateMoneyBroadcast() {
		Intent intent = new Intent(UPDATE_REDBAG_RECEIVE_LIST);
		// 调用方开启页面时传入的下标参数
		if (index > 0) {
			intent.putExtra("index", index);
			if (bean != null) {
				intent.putExtra("money", bean.money);
				intent.putExtra("recivedMoney", bean.recivedMoney);
				intent.putExtra("reciverTotalMoney", bean.reciverTotalMoney);
				intent.putExtra("reciverCopies", bean.reciverCopies);
				intent.putExtra("flag", flagCode);
			}
			LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		default:
			super.onClick(v);
			break;
		case R.id.imgClose:
			onBackPressed();
			break;
		case R.id.imgRedbagOpen:// 点击开红包
			// The image stays disabled while the request runs; onSuccess and onException enable it
			// again.
			if (imgRedbagOpen.isEnabled()) {
				imgRedbagOpen.setEnabled(false);
			}
			ratateAnim();
			break;
		case R.id.tvToDetail:// 跳转到抢红包详情
			// Opens the detail screen for the same packet id and closes this one.
			Intent intent = new Intent(this, RedbagPickInfoActivity.class);
			intent.putExtra("id", receiveBagBean.id);
			startActivity(intent);
			finish();
			break;
		}
	}

	@Override
	public void onSuccess(int task, JSONObject obj) {
		switch (task) {
		case 1:
			try {
				// 展示查看详情入口
				findViewById(R.id.tvToDetail).setVisibility(View.VISIBLE);
				bean = JSON.parseObject(obj.toString(), PickUpModel.class);
				if (bean != null) {
					// 如果请求返回的flag为ErrorCode.SUCCESS.getCode()
					flagCode = bean.getFlag();
					// On success the flip is hidden and the price panel shows the received amount,
					// converted from fen and formatted to two decimals.
					if (ErrorCode.SUCCESS.getCode().equals(bean.getFlag())) {
						imgRedbagRotate.clearAnimation();
						imgRedbagRotate.setVisibility(View.GONE);
						if (bean.recivedMoney != 0) {
							ll_redbag_price.setVisibility(View.VISIBLE);
							ll_redbag_empty.setVisibility(View.INVISIBLE);
							tvPrice.setText("" + Util.showTwoNumAfterPoint(Util.parseFenToYuan(bean.recivedMoney)));
						} else {
							ll_redbag_price.setVisibility(View.VISIBLE);
							ll_redbag_empty.setVisibility(View.INVISIBLE);
							tvPrice.setText("" + Util.showTwoNumAfterPoint(Util.parseFenToYuan(bean.recivedMoney)));
						}
					} else {
						// REDBAG_VOID, OVER_TIME and unknown flags show the empty panel, clear the
						// tip and put the server message in the result text when one is given.
						if (ErrorCode.REDBAG_VOID.getCode().equals(bean.getFlag())) {
							imgRedbagRotate.clearAnimation();
							imgRedbagRotate.setVisibility(View.GONE);
							ll_redbag_price.setVisibility(View.INVISIBLE);
							ll_redbag_empty.setVisibility(View.VISIBLE);
							if (Util.isNotEmpty(bean.getMsg())) {
								tvTips.setText("");
								tvReasut.setText(bean.getMsg());
							}
						} else if (ErrorCode.FAIL.getCode().equals(bean.getFlag())) {
							imgRedbagRotate.clearAnimation();
							imgRedbagRotate.setVisibility(View.GONE);
							imgRedbagOpen.setVisibility(View.VISIBLE);
							ll_redbag_price.setVisibility(View.INVISIBLE);
							ll_redbag_empty.setVisibility(View.INVISIBLE);
							if (Util.isNotEmpty(bean.getMsg())) {
								showToast(bean.getMsg());
							}
						} else if (ErrorCode.REDBAG_HOT.getCode().equals(bean.getFlag())) {
							imgRedbagRotate.clearAnimation();
							imgRedbagRotate.setVisibility(View.GONE);
							imgRedbagOpen.setVisibility(View.VISIBLE);
							ll_redbag_price.setVisibility(View.INVISIBLE);
							ll_redbag_empty.setVisibility(View.INVISIBLE);
							if (Util.isNotEmpty(bean.getMsg())) {
								showToast(bean.getMsg());
							}
						} else if (ErrorCode.OVER_TIME.getCode().equals(bean.getFlag())) {
							bean.isOverTime = true;
							imgRedbagRotate.clearAnimation();
							imgRedbagRotate.setVisibility(View.GONE);
							ll_redbag_price.setVisibility(View.INVISIBLE);
							ll_redbag_empty.setVisibility(View.VISIBLE);
							if (Util.isNotEmpty(bean.getMsg())) {
								tvTips.setText("");
								tvReasut.setText(bean.getMsg());
							}
						} else {
							imgRedbagRotate.clearAnimation();
							imgRedbagRotate.setVisibility(View.GONE);
							ll_redbag_price.setVisibility(View.INVISIBLE);
							ll_redbag_empty.setVisibility(View.VISIBLE);
							if (Util.isNotEmpty(bean.getMsg())) {
								tvTips.setText("");
								tvReasut.setText(bean.getMsg());
							}
						}
					}
					// Each parsed reply is broadcast, whatever its flag.
					updateMoneyBroadcast();
				} else {
					// A reply that parses to null is handled like a network failure.
					onException(task);
				}
			} catch (Exception e) {
				LogUtil.e(TAG, "onSuccess()", e);
				onException(task);
			}
			// Runs after both the parsed and the failed paths, so the open image accepts taps
			// again.
			if (!imgRedbagOpen.isEnabled()) {
				imgRedbagOpen.setEnabled(true);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onException(int task) {
		switch (task) {
		case TASK_REDBAG:
			imgRedbagRotate.clearAnimation();
			imgRedbagRotate.setVisibility(View.GONE);
			imgRedbagOpen.setVisibility(View.VISIBLE);
			if (!imgRedbagOpen.isEnabled()) {
				imgRedbagOpen.setEnabled(true);
			}
			if (!Util.isNetworkAvailable(this)) {
				showToast("无网络连接，请检查网络");
			} else {
				showToast(R.string.error_msg_34);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onBackPressed() {
		// Back presses are ignored until canFinishFlag is set two seconds after creation.
		if (canFinishFlag) {
			super.onBackPressed();
		}
	}

}
