/*
 * A dialog-sized share panel that fetches share content from the server and passes it to a chosen
 * platform through the share SDK. onCreate sizes the window, binds the options and picks a
 * background from the "source" extra. It then asks the presenter for share data, which arrives in
 * onSuccess as shareModel. Any tap first disables every option with disClick. shareByOne then
 * starts the share, or asks for the data again if it has not arrived. Options are re-enabled by a
 * delayed handler message, by the platform callbacks, or in onResume. A successful share goes
 * through handleMessage, which reports it to the server; a successful report sends a "share"
 * broadcast.
 */
package cn.com.altara.client12580;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.com.dravevio.service.http.listener.HttpTaskListener;
import cn.com.altara.client12580.location.BaiduLocationService;
import cn.com.altara.client12580.model.entity.ShareNetInfoModel;
import cn.com.altara.client12580.model.inputvo.InputShareInfoVo;
import cn.com.altara.client12580.model.vo.ShareInfoVo;
import cn.com.altara.client12580.presenter.GetShareInfoPresenter;
import cn.com.altara.client12580.task.HttpTask;
import cn.com.altara.client12580.utils.Util;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.system.text.ShortMessage;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.baidu.location.BDLocation;
import com.mob.tools.utils.UIHandler;

import java.util.HashMap;

import org.json.JSONObject;

import rx.Subscription;

public class ShareActivity extends BaseActivity implements PlatformActionListener,
        Handler.Callback, View.OnClickListener, HttpTaskListener {

    public static final String TAG = "ShareActivity";
    private LinearLayout llWeChat,  // 微信
            llWeChatM,  // 微信朋友圈
            llQQ,       // qq
            llQZone,    // qq空间
            llShortMsg, // 短信
            llSina,     // 新浪微博
            llCode;     // 二维码

    private ImageView imgBg,    // 背景图
            imgClose;   // 关闭按钮

    /**
     * Null until the presenter's onSuccess stores the server data; shareByOne checks it before
     * sharing.
     */
    private ShareNetInfoModel shareModel;

    /**
     * Value of the "source" extra, compared against the constants below; it can be null, which
     * matches none of them.
     */
    private String shareSource;

    private GetShareInfoPresenter getShareInfoPresenter;
    /**
     * Latest share-info request; shareByOne checks whether it has finished before requesting
     * again.
     */
    private Subscription subscription;

    /**
     * USER_CENTER_SOURCE and DAILY_TASK_SOURCE are both "0", so either source shows the code
     * option and the default background.
     */
    public static final String USER_CENTER_SOURCE = "0";    // 个人中心分享
    public static final String DAILY_TASK_SOURCE = "0";     // 成长日常任务
    public static final String LOTTERY_SOURCE = "1";    // 成长抽奖活动
    public static final String EXCHANGE_SOURCE = "2";   // 成长兑换活动
    public static final String FRIEND_SOURCE = "3";     // 邀请好友
    public static final String CONTACT_SOURCE = "4";    // 推荐联系人

    /**
     * Any message to this handler re-enables the options; shareByOne uses it as a 1.5 s delayed
     * re-enable after starting a share.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            okClick();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.share);
        setWh();
        // The share SDK is set up before the views; shareByOne sets it up again before each share.
        ShareSDK.initSDK(this);
        initViews();
        initData();
        getInfo();
    }

    /**
     * 初始化页面样式尺寸
     */
    private void setWh() {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        int screenWidth = Util.getWidth(this);
        int screenHeight = Util.getHeight(this);
        // On a 720 px wide screen the width is (int) 599.9976 = 599 and the height (int) 898.5 =
        // 898. x is (720 − 599) / 2 = 60, which centres the panel.
        params.width = (int) (screenWidth * 0.83333);   // 600/720
        params.height = (int) (params.width * 1.5);
        params.x = (screenWidth - params.width) / 2;
        // On a 1280 px tall screen the offset is 174 px minus the status bar height.
        params.y = (int) (screenHeight * 0.1359375) - Util.getStatusHeight(this); // 减去状态栏高度
        // LEFT | TOP makes x and y offsets from the window's top-left corner.
        params.gravity = Gravity.LEFT | Gravity.TOP;
        getWindow().setAttributes(params);
    }

    /**
     * 初始化页面View
     */
    private void initViews() {
        llWeChat = (LinearLayout) findViewById(R.id.llWeChat);
        llWeChat.setOnClickListener(this);

        llWeChatM = (LinearLayout) findViewById(R.id.llWeChatM);
        llWeChatM.setOnClickListener(this);

        llQQ = (LinearLayout) findViewById(R.id.llQQ);
        llQQ.setOnClickListener(this);

        llQZone = (LinearLayout) findViewById(R.id.llQZone);
        llQZone.setOnClickListener(this);

        llSina = (LinearLayout) findViewById(R.id.llSina);
        llSina.setOnClickListener(this);

        llShortMsg = (LinearLayout) findViewById(R.id.llShortMsg);
        llShortMsg.setOnClickListener(this);

        // The code option gets a click listener only in initData, for source "0".
        llCode = (LinearLayout) findViewById(R.id.llCode);

        imgBg = (ImageView) findViewById(R.id.imgBg);

        imgClose = (ImageView) findViewById(R.id.imgClose);
        imgClose.setOnClickListener(this);
    }

    /**
     * 初始化页面数据
     */
    private void initData() {
        shareSource = getIntent().getStringExtra("source");
        // 默认关闭按钮为黑色关闭
        imgClose.setImageResource(R.drawable.share_close);
        // The constant is the receiver of equals, so a null source fails every test and leaves the
        // default background and black close icon.
        if (USER_CENTER_SOURCE.equals(shareSource)) {    // 我的页面
            llCode.setOnClickListener(this);
            llCode.setVisibility(View.VISIBLE);
            imgBg.setImageResource(R.drawable.share_default_bg);
            // The divider is hidden for sources "0" and "2" only.
            findViewById(R.id.rlDivider).setVisibility(View.GONE);
        } else {
            llCode.setVisibility(View.GONE);
            if (EXCHANGE_SOURCE.equals(shareSource)) {  // 兑换
                imgBg.setImageResource(R.drawable.share_exchange_icon);
                imgClose.setImageResource(R.drawable.share_close_white);
                findViewById(R.id.rlDivider).setVisibility(View.GONE);
            } else if (LOTTERY_SOURCE.equals(shareSource)) {    // 抽奖
                imgBg.setImageResource(R.drawable.share_lottery_bg);
            } else if (FRIEND_SOURCE.equals(shareSource)) { // 邀请好友
                imgBg.setImageResource(R.drawable.share_friend_bg);
            } else if (CONTACT_SOURCE.equals(shareSource)) { // 添加通讯录
                imgBg.setImageResource(R.drawable.share_contact_bg);
            }
        }
        getShareInfoPresenter = new GetShareInfoPresenter();
    }

    /**
     * 请求分享数据
     */
    private void getInfo() {
        InputShareInfoVo inputShareInfoVo = new InputShareInfoVo();
        inputShareInfoVo.setShareType(shareSource);
        // Request id 0; the result comes back through onSuccess(int, Object), and the subscription
        // is kept in the inherited subscriptionList.
        subscription = getShareInfoPresenter.getShareInfo(0, inputShareInfoVo, this);
        subscriptionList.add(subscription);
    }

    @Override
    public void onClick(View v) {
        // Every tap, close included, first disables all options so a second tap cannot start
        // another share before okClick runs.
        disClick();
        switch (v.getId()) {
            case R.id.imgClose: //关闭按钮
                finish();
                break;
            case R.id.llQQ: // 分享QQ
                shareByOne(QQ.NAME);
                break;
            case R.id.llWeChat: // 微信
                shareByOne(Wechat.NAME);
                break;
            case R.id.llWeChatM: // 微信朋友圈
                shareByOne(WechatMoments.NAME);
                break;
            case R.id.llShortMsg: // 短信
                shareByOne(ShortMessage.NAME);
                break;
            case R.id.llSina: // 新浪微博
                shareByOne(SinaWeibo.NAME);
                break;
            case R.id.llQZone: // qq空间
                shareByOne(QZone.NAME);
                break;
            case R.id.llCode: // 条形码
                Intent intent = new Intent();
                intent.setClass(this, UserCodeActivity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * 点击分享图标前，先设置为不可点击状态
     */
    public void disClick() {
        llWeChat.setOnClickListener(null);
        llWeChatM.setOnClickListener(null);
        llQQ.setOnClickListener(null);
        llQZone.setOnClickListener(null);
        llShortMsg.setOnClickListener(null);
        llSina.setOnClickListener(null);
        llCode.setOnClickListener(null);
    }

    /**
     * 分享图标点击完成后，重新赋值为可点击状态
     */
    public void okClick() {
        // The code option is given its listener back here whatever the source, but it is hidden
        // unless the source is "0".
        llWeChat.setOnClickListener(this);
        llWeChatM.setOnClickListener(this);
        llQQ.setOnClickListener(this);
        llQZone.setOnClickListener(this);
        llShortMsg.setOnClickListener(this);
        llSina.setOnClickListener(this);
        llCode.setOnClickListener(this);
    }

    /**
     * 调用第三方分享
     *
     * @param shareWay 分享方式 微信 qq ...
     */
    private void shareByOne(String shareWay) {
        // Null means the share data has not arrived yet or the request failed.
        if (shareModel != null) {
            //1、初始化分享界面
            ShareSDK.initSDK(this);
            // 2、设置分享参数
            Platform.ShareParams sp = new Platform.ShareParams();

            // The image URL is set for every platform; the SMS branch clears it again.
            sp.setImageUrl(shareModel.getImgUrl()); // 设置分享眼图片链接

            if (SinaWeibo.NAME.equals(shareWay)) {  // 新浪微博
                sp.setTitle(shareModel.getTitle());
                // 设置经纬度
                BDLocation bdLocation = BaiduLocationService.bdLocation;
                // Coordinates are attached only with a valid fix and are narrowed to float.
                if (bdLocation != null
                        && bdLocation.getLatitude() != Double.MIN_VALUE
                        && bdLocation.getLongitude() != Double.MIN_VALUE) {
                    sp.setLatitude((float) bdLocation.getLatitude());
                    sp.setLongitude((float) bdLocation.getLongitude());
                }
                sp.setText(shareModel.getContent());
                sp.setShareType(Platform.SHARE_TEXT);
            } else if (QZone.NAME.equals(shareWay)) { // QQ空间
                sp.setTitle(shareModel.getTitle());
                sp.setText(shareModel.getContent());
                sp.setTitleUrl(shareModel.getJumpUrl()); // 标题的超链接
                sp.setSiteUrl(shareModel.getJumpUrl());
                sp.setSite(shareModel.getJumpUrl());
                sp.setShareType(Platform.SHARE_TEXT);
            } else if (Wechat.NAME.equals(shareWay)) {  // 微信
                sp.setTitle(shareModel.getTitle());
                sp.setText(shareModel.getContent());
                sp.setUrl(shareModel.getJumpUrl());
                sp.setShareType(Platform.SHARE_WEBPAGE);    // 分享链接
            } else if (ShortMessage.NAME.equals(shareWay)) { // 短信
                // SMS sends title and content joined by a space as plain text.
                sp.setImageUrl(""); // 短信不添加图片链接
                sp.setText(shareModel.getTitle() + " " + shareModel.getContent());
                sp.setShareType(Platform.SHARE_TEXT);
            } else {
                // QQ, WeChat Moments and any other name get only the image URL, shared as an image
                // without title or text.
                sp.setShareType(Platform.SHARE_IMAGE);
            }

            // 3、添加平台的分享回调
            Platform platform = ShareSDK.getPlatform(shareWay);
            // This activity receives the onComplete, onError and onCancel callbacks.
            platform.setPlatformActionListener(this);
            platform.share(sp);
            showToast("正在获取分享数据...");
            // Options are re-enabled after 1.5 s even if no platform callback arrives.
            handler.sendEmptyMessageDelayed(0, 1500);
        } else {
            // A new request is made only when the previous one has finished; one still in flight
            // is left to finish.
            if (subscription.isUnsubscribed()) {
                getInfo();
            }
            showToast("正在获取分享数据...");
            // No share was started, so the options disabled by onClick are re-enabled at once.
            okClick();
        }

    }

    @Override
    public boolean handleMessage(Message msg) {
        // arg1 holds the outcome set by the callbacks below: 1 success, 2 error, 3 cancel. Cancel
        // shows nothing.
        int what = msg.arg1;

        if (what == 1) {
            showToast("分享成功");
            // Only a successful share is reported to the server.
            shareOver();
        }

        if (what == 2) {
            showToast("分享失败");
        }
        return false;
    }

    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> hashMap) {
        okClick();
        // The outcome is posted through UIHandler to handleMessage, which shows the toast and
        // reports the share.
        Message msg = new Message();
        msg.arg1 = 1;
        msg.arg2 = action;
        msg.obj = platform;
        UIHandler.sendMessage(msg, this);
    }

    @Override
    public void onError(Platform platform, int action, Throwable throwable) {
        okClick();
        Message msg = new Message();
        msg.arg1 = 2;
        msg.arg2 = action;
        msg.obj = throwable;
        UIHandler.sendMessage(msg, this);
    }

    @Override
    public void onCancel(Platform platform, int action) {
        okClick();
        Message msg = new Message();
        msg.arg1 = 3;
        msg.arg2 = action;
        msg.obj = platform;
        UIHandler.sendMessage(msg, this);
    }

    /**
     * 服务器分享回报
     */
    private void shareOver() {
        try {
            // A report that succeeds sends a "share" broadcast; failures and exceptions are
            // ignored.
            HttpTask httpTask = new HttpTask(0, new cn.com.altara.client12580.task.HttpTaskListener() {
                @Override
                public void onSuccess(int id, JSONObject jsonObject) {
                    Intent intent = new Intent("share");
                    sendBroadcast(intent);
                }

                @Override
                public void onException(int id) {

                }
            });
            JSONObject json = new JSONObject();
            json.put("type", 1);
            // The body is {"type":1}, with empty verify and sid arguments.
            httpTask.execute(new String[]{"http://service.example:8080/client-life-circle/v1/chengzhang/share", json.toString(), "", ""});
        } catch (Exception e) {

        }
    }

    @Override
    public void onSuccess(int requestId, Object object) {
        // A null result leaves shareModel as it was; the cast expects a ShareInfoVo.
        if (object != null) {
            shareModel = ((ShareInfoVo) object).getData(); // 获取服务端分享数据
        }
    }

    @Override
    public void onException(int requestId) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Options are re-enabled whenever the screen returns, for example from a share app or the
        // code screen.
        okClick();
    }

}
