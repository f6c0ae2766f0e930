/*
 * A share dialog that shows a personal or team gold total and shares a link to the chosen social
 * platform through ShareSDK. Calling setSource binds the views, starts the progress and counter
 * animations, attaches the click listeners and sends request 0 to the presenter. onSuccess keeps
 * the returned share URL in url, which shareByOne later sends as the image or title link. Tapping
 * a platform disables every platform button until onComplete, onError or onCancel turns them back
 * on and posts a Message whose arg1 handleMessage reads. A successful share triggers the growth
 * report and, for personal type, the mission-completion call. No platform button responds until
 * setSource has run, because its listeners are attached only in initlisten.
 */
package cn.com.altara.client12580.dialog;

import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.dravevio.service.http.listener.HttpTaskListener;
import cn.com.dravevio.service.model.ErrorCode;
import cn.com.altara.client12580.R;
import cn.com.altara.client12580.indexTeam.activity.ProgressView;
import cn.com.altara.client12580.indexTeam.model.vo.ShareGoldReqModel;
import cn.com.altara.client12580.indexTeam.presenter.impl.ShareGoldPresenter;
import cn.com.altara.client12580.location.BaiduLocationService;
import cn.com.altara.client12580.medal.model.ShareGoldResModel;
import cn.com.altara.client12580.model.AccountInfo;
import cn.com.altara.client12580.task.HttpTask;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.Util;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.baidu.location.BDLocation;
import com.mob.tools.utils.UIHandler;

import java.util.HashMap;

import org.json.JSONObject;

public class ShareDialog extends Dialog implements View.OnClickListener, HttpTaskListener, PlatformActionListener, Handler.Callback {
	public static final String TAG = "ShareDialog";
	private View dialogView;
	private LinearLayout weixin;
	private LinearLayout qq;
	private LinearLayout qzone;
	private LinearLayout weibo;
	private LinearLayout friend;
	private LinearLayout back;
	private TextView name;
	private TextView goldname;
	private String source;
	private ShareGoldPresenter presenter;
	/**
	 * Target of the counter animation, taken from the personal or team gold value when initlisten
	 * runs.
	 */
	private float sum = 0;
	/**
	 * Stays "" until request 0 succeeds, so a share started before then sends an empty link.
	 */
	private String url = "";
	/**
	 * "1" selects the personal texts, request and reward; any other value, null included, takes
	 * the team branch.
	 */
	private String type;

	public ShareDialog(Context context, String t) {
		super(context, R.style.loadingdialogBlackTranslucent);
		this.type = t;
		init(context);
		presenter = new ShareGoldPresenter();
	}

	/**
	 * Type 1 sends only the personal gold count; type 2 sends rank, pool, name and URL for the
	 * team. The reply comes back to onSuccess with request id 0.
	 */
	private void requestDate() {
		ShareGoldReqModel model = new ShareGoldReqModel();
		if ("1".equals(type)) {
			model.setType(1L);
			model.setJbNum(AccountInfo.goldNum);
		} else {
			model.setType(2L);
			model.setJbRank(AccountInfo.jbRank);
			model.setTeamJBPool(AccountInfo.teamGoldNum);
			model.setTeamName(AccountInfo.teamName);
			model.setTeamRank(AccountInfo.teamRank);
			model.setTeamUrl(AccountInfo.teamUrl);
		}

		presenter.shareGold(0, model, this);

	}

	public String getSource() {
		return source;
	}

	/**
	 * Every call re-binds the views, restarts both animations, re-attaches listeners and sends
	 * another request before storing source.
	 */
	public void setSource(String source) {
		initlisten();
		requestDate();
		this.source = source;
	}

	ProgressView mProgressView;

	private void initlisten() {
		name = (TextView) findViewById(R.id.tv_name);
		goldname = (TextView) findViewById(R.id.tv_goldname);
		if ("1".equals(type)) {
			name.setText("分享赚金币 流量玩不停");
			goldname.setText("个人累计金币");
		} else {
			name.setText("加入好友团 流量转不停");
			goldname.setText("团队金币");
		}
		if ("1".equals(type)) {
			sum = Float.valueOf(AccountInfo.goldNum);
		} else {
			sum = Float.valueOf(AccountInfo.teamGoldNum);
		}
		// The progress bar runs from 0 to its max of 100 over 2 s, so it always fills completely
		// whatever sum is.
		ValueAnimator animator2 = ValueAnimator.ofFloat(0, 100);
		mProgressView = (ProgressView) findViewById(R.id.my_progress);
		mProgressView.setMaxCount(100.0F);
		animator2.setDuration(2000);
		animator2.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				Float per = (Float) animation.getAnimatedValue();
				// 改变View中当前进度的值
				mProgressView.setCurrentCount(per);
			}

		});
		animator2.start();
		// The counter runs from 0 to sum over the same 2 s and shows the truncated integer, so
		// 12.7 is shown as 12.
		ValueAnimator animator = ValueAnimator.ofFloat(0, sum);
		animator.setDuration(2000);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				final Float value = (Float) animation.getAnimatedValue();
				((TextView) findViewById(R.id.tv_text)).setText(value.intValue() + "");
			}
		});
		animator.start();
		weixin = (LinearLayout) findViewById(R.id.share_weixin);
		qq = (LinearLayout) findViewById(R.id.share_qq);
		qzone = (LinearLayout) findViewById(R.id.share_qzone);
		weibo = (LinearLayout) findViewById(R.id.share_weibo);
		friend = (LinearLayout) findViewById(R.id.share_friend);
		back = (LinearLayout) findViewById(R.id.share_xx);
		// Only the close button gets its listener here; okClick attaches the five platform
		// buttons.
		back.setOnClickListener(this);
		
		okClick();


	}

	/**
	 * The layout is inflated and set here, before initlisten looks up views by id; ShareSDK is
	 * initialised here and again in shareByOne.
	 */
	private void init(Context context) {
		dialogView = LayoutInflater.from(context).inflate(R.layout.share_gold_pic, null);
		setContentView(dialogView);
		ShareSDK.initSDK(getContext());
	}

	@Override
	public void show() {
		super.show();
	}

	@Override
	public void dismiss() {
		super.dismiss();
	}

	@Override
	public void onClick(View v) {
		// Each platform branch calls disClick before sharing so a second tap cannot start a
		// parallel share; the ShareSDK callbacks call okClick again.
		switch (v.getId()) {
		case R.id.share_xx:
			ShareDialog.super.dismiss();
			break;
		case R.id.share_weixin:
			LogUtil.e("Wechat.NAME ===========", Wechat.NAME + "");
			disClick();
			shareByOne(getContext(), Wechat.NAME);
			break;
		case R.id.share_friend:
			LogUtil.e("WechatMoments.NAME ===========", WechatMoments.NAME + "");
			disClick();
			shareByOne(getContext(), WechatMoments.NAME);
			break;
		case R.id.share_qq:
			LogUtil.e("QQ.NAME ===========", QQ.NAME + "");
			disClick();
			shareByOne(getContext(), QQ.NAME);
			break;
		case R.id.share_qzone:
			LogUtil.e("Qzone ===========", QZone.NAME + "");
			disClick();
			shareByOne(getContext(), QZone.NAME);
			break;
		case R.id.share_weibo:
			LogUtil.e("SinaWeibo.NAME ===========", SinaWeibo.NAME + "");
			disClick();
			shareByOne(getContext(), SinaWeibo.NAME);
			break;
		default:
			break;
		}
	}
	/**
	 * 使点击按钮不能点击
	 */
	public void disClick(){
		weixin.setOnClickListener(null);
		qq.setOnClickListener(null);
		qzone.setOnClickListener(null);
		weibo.setOnClickListener(null);
		friend.setOnClickListener(null);
	}
	public void okClick(){
		weixin.setOnClickListener(this);
		qq.setOnClickListener(this);
		qzone.setOnClickListener(this);
		weibo.setOnClickListener(this);
		friend.setOnClickListener(this);
	}

	/**
	 * Builds the share parameters for one platform name and hands them to that platform with this
	 * dialog as the listener; the trailing strings are not read.
	 */
	private void shareByOne(Context cxt, String stype, String... strings) {
		if (cxt == null) {
			LogUtil.i("分享失败", "分享失败");
			return;
		}
		ShareSDK.initSDK(cxt);
		Platform.ShareParams sp = new Platform.ShareParams();
		sp.setShareType(2);// 非常重要：一定要设置分享属性

		// Only QZone and Weibo receive a text body, and its wording depends on type.
		if (QZone.NAME.equals(stype) || SinaWeibo.NAME.equals(stype)) {
			if("1".equals(type)){
				sp.setText("每天转金币，流量用不完，赶快加入我们赚金币兑流量吧！http://hi.app.example/d/");
			}else{
				sp.setText("加入好友团，每天转金币，流量用不完，赶快加入我们做流量达人吧！http://hi.app.example/d/");
			}
			
		}

		// QZone gets url as the title link, every other platform as the image URL.
		if (QZone.NAME.equals(stype)) {
			sp.setTitleUrl(url); // 标题的超链接
		} else {
			sp.setImageUrl(url);
		}

		if (SinaWeibo.NAME.equals(stype)) {
			BDLocation loc = BaiduLocationService.bdLocation;
			// A coordinate equal to Double.MIN_VALUE counts as unset, so the location goes into
			// the Weibo share only when both values are real; they are narrowed to float.
			if (loc != null && loc.getLatitude() != Double.MIN_VALUE && loc.getLongitude() != Double.MIN_VALUE) {
				sp.setLatitude((float) loc.getLatitude());
				sp.setLongitude((float) loc.getLongitude());
			}
		}
		
		Platform p = ShareSDK.getPlatform(cxt, stype);
		p.setPlatformActionListener(this);
		p.share(sp);
	}

	@Override
	public void onSuccess(int requestId, Object model) {
		// Only request 0 is handled. A non-success flag shows the server message and leaves url as
		// it was.
		switch (requestId) {
		case 0:
			ShareGoldResModel resModel = (ShareGoldResModel) model;
			if (ErrorCode.SUCCESS.getCode().equals(resModel.getFlag())) {
				url = resModel.getShareUrl();
			} else {
				Util.showToast(getContext(), resModel.getMsg());
			}

			break;

		default:
			break;
		}

	}

	@Override
	public void onException(int requestId) {

	}

	@Override
	public boolean handleMessage(Message msg) {
		// The code is read from arg1, not from what: 1 is success, 2 failure, and 3 (cancel) gets
		// no toast. Returning false reports the message as not consumed.
		int what = msg.arg1;
		if (what == 1) {
			showToast("分享成功");
			shareOver();
			// The growth report goes out on every success; the gold mission only for personal type
			// with a logged-in user and a non-empty terminal id.
			if ("1".equals(type) && AccountInfo.isLogon && Util.isNotEmpty(AccountInfo.terminalId)) {
				shareGold();
			}
		}
		if (what == 2) {
			showToast("分享失败");
		}
		return false;
	}

	public final void showToast(String text) {
		Util.showToast(getContext(), text);
	}

	// 分享完成回调
	@Override
	public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
		// Buttons are re-enabled straight away; the toast and follow-up requests run in
		// handleMessage after UIHandler delivers the message.
		okClick();
		// 发送消息
		Message msg = new Message();
		msg.arg1 = 1;
		msg.arg2 = i;
		msg.obj = platform;
		UIHandler.sendMessage(msg, this);

	}

	@Override
	public void onError(Platform platform, int i, Throwable throwable) {
		okClick();
		Message msg = new Message();
		msg.arg1 = 2;
		msg.arg2 = i;
		msg.obj = throwable;
		UIHandler.sendMessage(msg, this);
	}

	@Override
	public void onCancel(Platform platform, int i) {
		okClick();
		Message msg = new Message();
		msg.arg1 = 3;
		msg.arg2 = i;
		msg.obj = platform;
		UIHandler.sendMessage(msg, this);
	}

	/**
	 * Posts userId, teamId and missionId "1" as JSON; a "00-00" flag in the reply broadcasts the
	 * "share_gold_success" action. Errors while building the request are caught and ignored.
	 */
	private void shareGold() {
		try {
			HttpTask httpTask = new HttpTask(0, new cn.com.altara.client12580.task.HttpTaskListener() {

				@Override
				public void onSuccess(int requestId, JSONObject result) {
					if (result.optString("flag").equals("00-00")) {
						Intent intent = new Intent("share_gold_success");
						getContext().sendBroadcast(intent);
					}

				}

				@Override
				public void onException(int requestId) {

				}
			});

			JSONObject object = new JSONObject();
			object.put("userId", AccountInfo.mallUserId);
			object.put("teamId", AccountInfo.teamId);
			object.put("missionId", "1");
			httpTask.execute(new String[] { "http://hi.app.example:8080/client-teams/teams/completeMissionsBack", object.toString(), "", "" });
		} catch (Exception e) {

		}
	}

	/**
	 * 分享成功后的回调
	 */
	private void shareOver() {
		try {
			HttpTask httpTask = new HttpTask(0, new cn.com.altara.client12580.task.HttpTaskListener() {
				@Override
				public void onSuccess(int requestId, JSONObject result) {
				}

				@Override
				public void onException(int requestId) {

				}
			});

			JSONObject object = new JSONObject();
			object.put("type", 1);
			httpTask.execute(new String[] { "http://hi.app.example:8080/client-life-circle/v1/chengzhang/share", object.toString(), "", "" });
		} catch (Exception e) {

		}
	}

}
