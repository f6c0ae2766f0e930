/*
 * Runs the screen for an ongoing video call. On creation it takes the foreground CallSession from
 * CallApi and closes itself if there is none. Otherwise it attaches remote and local video
 * surfaces to a frame, starts a one-second on-screen timer and posts an HttpTask request. Button
 * clicks toggle mute, speaker, camera on/off, camera facing and the small preview, all acting on
 * the shared callSession and view fields. Local broadcasts carrying a call_session extra drive
 * call end, video arrival, call-type changes and camera events, while an orientation listener
 * re-derives the camera rotation as the device turns. onDestroy stops the timer, listener,
 * receivers and surfaces in that order.
 */
package cn.com.altara.client12580;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.speech.tts.TextToSpeech;
import android.support.v4.content.LocalBroadcastManager;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.Display;
import android.view.OrientationEventListener;
import android.view.Surface;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.altara.client12580.service.huawei.SmsHuaweiReceiver;
import cn.com.altara.client12580.task.HttpTask;
import cn.com.altara.client12580.task.HttpTaskListener;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.PreferenceUtil;
import cn.com.altara.client12580.utils.Util;

import com.huawei.rcs.call.CallApi;
import com.huawei.rcs.call.CallSession;
import com.huawei.rcs.log.LogApi;

import org.json.JSONObject;

/**
 * One instance handles every button click, the HttpTask callbacks, and the TextToSpeech init
 * callback, whose body is empty.
 */
public class VideoChatingActivity extends BaseActivity implements View.OnClickListener,
        TextToSpeech.OnInitListener, HttpTaskListener {

    public static final String LOG_TAG = "VideoChatingActivity";
    /**
     * Degrees. orientationChanged uses it both as the smallest change worth acting on and as the
     * half-width of the bands around 90, 180 and 270.
     */
    private static final int ORIENTATION_SENSITIVITY = 45;
    private View iconShowLocal;// 打开/关闭 本地视频 按钮
    private ViewGroup videoFrame;// 存放 本地/对端视频 的容器
    private View icon_change_camera;// 转换前/后 置摄像头-按钮
    private View icon_mute;// 转换 静音/非静音-按钮
    private View icon_hf;// 转换 扬声器/听筒-按钮
    private View icon_video;// 转换 开/关-摄像头按钮
    private TextView tv_camera_operator;// 视频, 显示"关闭/打开 摄像头"
    private TextView tv_time;
    private SurfaceView romateVideoView;// 视频-对端
    private SurfaceView localVideoView;// 视频-本地
    private RelativeLayout smallVideoBG;// 视频-本地时 黑色背景,操作是否是本地时会交叉切换
    private CallSession callSession = null;// 当前通话会话
    private int cameraAmount = 1; // 摄像头数量
    /**
     * Overwritten by setCameraRotate during initView, so the 270 here is never used as a real
     * camera value.
     */
    private int cameraRotate = 270; // 摄像头角度
    private boolean isUsingFrontCamera = true; // 是否在使用前置摄像头
    /**
     * Despite the name, this tracks the microphone: true means unmuted. switchMute flips it
     * together with callSession.mute/unMute.
     */
    private boolean isSpeaker = true;// 是否正常通话
    /**
     * True while the local camera is sending; switchCameraOpenStatus flips it and uses it to pick
     * the icon and the black placeholder.
     */
    private boolean isLocalVideoShow = true;// 本地视频是否开启
    /**
     * True while the local preview has its normal small size. switchLocal and
     * switchCameraShowStatus both flip this flag.
     */
    private boolean isNeedShowLocal = true;// 是否需要显示本地视频
    /**
     * Holds whichever dialog was shown last: the no-network dialog or the video invitation dialog.
     */
    private AlertDialog alertDialog; // 切换视频 对话框
    private boolean isCaller = true; // 是否是呼叫方
    private final int MSG_TIMER = 999; // 计时器消息
    /**
     * Elapsed call seconds. showTimer displays the current value before incrementing, so the first
     * tick shows 00:00.
     */
    private long timer = 0; // 计时器
    /**
     * Only read here, never assigned, so initData shows the mobile-data toast whenever it finds a
     * mobile network.
     */
    private String wifiNotifySwitch = "1"; // wifi通知提醒开关
    /**
     * Once true, showTimer stops re-posting itself and the tick loop ends. ringOff, the IDLE
     * receivers and onDestroy set it.
     */
    private boolean isStop = false; // 通话结束标志, 计时器使用
    private final int NET_REQUEST_VOIP_TIME = 1;
    private String phoneNum = ""; // 通话的手机号

    /**
     * Filled from data.id in onSuccess, or set to 0 when that JSON cannot be read.
     */
    private long sessionId;

    /**
     * Passed to HttpTask as the task flag, and to onException when building the request throws.
     */
    private final int TASK_CHENGZHANG_CALL = 2;
    private HttpTask httpTask;
    private TextToSpeech mSpeech;
    private HttpTask chengZhangCallTask;
    /**
     * 计时器,更新界面显示
     */
    private Handler handler = new Handler() {
        // The Handler is created during construction on the main thread, so its messages and
        // showTimer run on the UI thread.
        @Override
        public final void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only MSG_TIMER is handled; any other message is ignored.
            if (msg.what == MSG_TIMER) {
                showTimer();
            }
        }
    };

    /**
     * Renders timer as mm:ss by treating the seconds as epoch milliseconds. For example, 75
     * becomes 75000 ms and prints as 01:15 where the local offset is a whole number of hours. It
     * then increments and schedules the next call one second later, forming a self-sustaining
     * loop.
     */
    private void showTimer() {
        if (!isStop) {
            if (tv_time != null) {
                tv_time.setText(DateFormat.format("mm:ss", timer * 1000L).toString());
            }
            // 1分钟上报时长
            if (isCaller && timer % 60 == 0) {
                requestUploadTime(false);
            }
            timer++;
            // Re-enters showTimer through the handler; removeMessages in onDestroy cancels any
            // tick already queued.
            handler.sendEmptyMessageDelayed(MSG_TIMER, 1000);
        }
    }

    /**
     * Start values for orientationChanged's comparisons: 270 degrees, and display rotation index
     * 0.
     */
    private int lastOrientation = 270;
    private int lastDisplayRotation = 0;
    private OrientationEventListener orientationListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_videoing);
        // initView must run first, because initData sets icon_hf's background and createVideoView
        // must already have built the surfaces.
        initView();
        initData();
        // 没有进行中的通话时 initData 已结束界面
        if (callSession == null) {
            return;
        }

        // Runs only after createVideoView has added both surfaces to videoFrame and a live session
        // was found.
        callSession.showVideoWindow();

        // First tick of the timer loop. It shows 00:00 and, for the caller, triggers the minute-0
        // report.
        showTimer();

        requestChengZhangCall();
        // Feeds sensor angles in degrees to orientationChanged, which adjusts the camera rotation
        // as the phone turns.
        OrientationEventListener listener = new OrientationEventListener(this,
                SensorManager.SENSOR_DELAY_NORMAL) {
            @Override
            public void onOrientationChanged(int orientation) {
                // We keep the last known orientation. So if the user first orient
                // the camera then point the camera to floor or sky, we still have
                // the correct orientation.
                if (orientation == ORIENTATION_UNKNOWN)
                    return;
                orientationChanged(orientation);
            }
        };
        // When detection is unavailable, orientationListener stays null and onDestroy skips
        // disabling it.
        if (listener.canDetectOrientation()) {
            LogUtil.e(LOG_TAG, "listener.canDetectOrientation() = true");
            listener.enable();
            orientationListener = listener;
        } else {
            LogUtil.e(LOG_TAG, "OrientationEventListener enable failed!!");
        }
    }

    /**
     * 初始化视图
     */
    private void initView() {
        iconShowLocal = findViewById(R.id.iconShowLocal);
        videoFrame = (ViewGroup) findViewById(R.id.call_video_frame);
        icon_change_camera = findViewById(R.id.icon_change_camera);
        icon_mute = findViewById(R.id.icon_mute);
        icon_hf = findViewById(R.id.icon_hf);
        icon_video = findViewById(R.id.icon_video);
        tv_camera_operator = (TextView) findViewById(R.id.tv_camera_operator);
        tv_time = (TextView) findViewById(R.id.tv_time);

        iconShowLocal.setOnClickListener(this);
        // Mute, speaker and video clicks are taken on the view_* containers; the icon_* fields
        // only have their backgrounds or enabled state changed.
        findViewById(R.id.icon_change_camera).setOnClickListener(this);
        findViewById(R.id.view_mute).setOnClickListener(this);
        findViewById(R.id.view_hf).setOnClickListener(this);
        findViewById(R.id.view_video).setOnClickListener(this);
        findViewById(R.id.view_call_ringoff).setOnClickListener(this);

        // Sets the icon from the current routing only; initData then forces the speaker on and
        // sets the icon again.
        AudioManager audioManamger = (AudioManager) getSystemService(
                Context.AUDIO_SERVICE);
        LogUtil.e(LOG_TAG, "isSpeakerphoneOn = " + audioManamger.isSpeakerphoneOn());
        boolean speakerState = audioManamger.isSpeakerphoneOn();
        icon_hf.setBackgroundResource(speakerState ?
                R.drawable.icon_contacts_hf_r : R.drawable.icon_contacts_hf);
        // Queries the camera count here, so cameraAmount is known before any camera-switch click.
        setCameraRotate();

        createVideoView();

    }

    /**
     * 初始化数据
     */
    private void initData() {
        // getNetworkType returns 0 for none, 1 for Wi-Fi, and 2 or 3 for mobile. Wi-Fi skips both
        // branches.
        if (getNetworkType() != 1) {// 网络不是wifi
            if (getNetworkType() == 0) {// 无网络
                // The dialog does not block this method, which goes on to look up the session.
                // Only its button finishes the activity.
                AlertDialog.Builder dl = new AlertDialog.Builder(this);
                dl.setTitle("网络检测：");
                dl.setMessage("未检测到任何网络，无法进行voip通话！请开启网络。");
                dl.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // Uses the field, not the dialog argument, so it assumes alertDialog still
                        // refers to this dialog.
                        alertDialog.dismiss();
                        alertDialog = null;
                        finish();
                    }
                });
                alertDialog = dl.create();
                alertDialog.show();
            } else { // 使用流量
                // Reached for types 2 and 3, both of which are mobile data.
                if (wifiNotifySwitch.equals("1")) {
                    Toast.makeText(this, "您正使用4G流量", Toast.LENGTH_SHORT).show();
                }
            }
        }

        // A null session means no call is in progress. The activity then finishes, and onCreate's
        // null check stops further setup.
        callSession = CallApi.getForegroudCallSession();
        if (null == callSession) {
            LogApi.d("V2OIP",
                    "ACT_DemoCallTalkingVideo onCreate: no call is talking any more.");
            finish();
            return;
        }

        // 获取是否是呼叫方
        isCaller = getIntent().getBooleanExtra("isCaller", false);
        // 获取电话号码
        phoneNum = getIntent().getStringExtra("phoneNum");
        StoreAllianceApp.type = "2";
        // Registered only after a session is found, so this receiver's callSession.equals call
        // never sees a null field. unRegisterReceivers removes it.
        LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(callStatusChangedReceive,
                new IntentFilter("com.huawei.rcs.call.STATUS_CHANGED"));

        // 开启免提
        AudioManager audioManamger = (AudioManager) getSystemService(
                Context.AUDIO_SERVICE);
        LogUtil.e(LOG_TAG, "isSpeakerphoneOn = " + audioManamger.isSpeakerphoneOn());
        // Video calls start on speakerphone. The icon is set from the value read back, not from
        // the value requested.
        audioManamger.setSpeakerphoneOn(true);
        boolean speakerState = audioManamger.isSpeakerphoneOn();
        icon_hf.setBackgroundResource(speakerState ?
                R.drawable.icon_contacts_hf_r : R.drawable.icon_contacts_hf);

        // Registered after callSession is set, for the same reason as the status receiver above.
        registerReceivers();
    }

    private void requestUploadTime(boolean isHangup) {

    }

    /**
     * 创建视频控件
     */
    private void createVideoView() {

        // The null checks keep a second call from adding duplicate surfaces to videoFrame.
        if (romateVideoView == null) {
            // create remote video view
            romateVideoView = CallApi.createRemoteVideoView(getApplicationContext());
            // Full-screen remote view, hidden until remoteVideoStreamArrivedReceiver makes it
            // visible.
            videoFrame.addView(romateVideoView, getFullscreenViewMetrics());
            romateVideoView.setVisibility(View.GONE);
        }
        if (localVideoView == null) {
            // create local video view
            localVideoView = CallApi.createLocalVideoView(getApplicationContext());
            // A black background added just before localVideoView with the same small layout, so
            // it sits under the preview and fills its slot when the camera is off.
            smallVideoBG = new RelativeLayout(this);
            smallVideoBG.setBackgroundColor(Color.BLACK);
            videoFrame.addView(smallVideoBG, getSmallViewMetrics());
            smallVideoBG.setVisibility(View.GONE);
            videoFrame.addView(localVideoView, getSmallViewMetrics());
            localVideoView.setVisibility(View.GONE);
            // These views have no layout id, so their clicks reach onClick's default branch, which
            // calls switchLocal.
            localVideoView.setOnClickListener(this);
            smallVideoBG.setOnClickListener(this);
        }
    }

    /**
     * 获取网络类型
     * 
     * @return 0: 无网络; 1: WIFI; 2: WAP; 3: NET
     */
    public int getNetworkType() {
        // 无网络
        int NETTYPE_UNKNOWN = 0;
        // wifi
        int NETTYPE_WIFI = 1;
        // wap
        int NETTYPE_CMWAP = 2;
        // net
        int NETTYPE_CMNET = 3;
        // The CMWAP/CMNET distinction relies on the mobile network's extra info string; other
        // connection types fall through to 0.
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(
                Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo != null) {
            int nType = networkInfo.getType();
            if (nType == ConnectivityManager.TYPE_MOBILE) {
                String extraInfo = networkInfo.getExtraInfo();
                // Compared case-insensitively, so "CMNET" and "cmnet" both give 3. A null or any
                // other value gives 2.
                if (extraInfo != null
                        && extraInfo.toLowerCase().equals("cmnet")) {
                    return NETTYPE_CMNET;
                } else {
                    return NETTYPE_CMWAP;
                }
            } else if (nType == ConnectivityManager.TYPE_WIFI) {
                return NETTYPE_WIFI;
            }
        } else {
            return NETTYPE_UNKNOWN;
        }
        // Reached for active networks that are neither mobile nor Wi-Fi.
        return NETTYPE_UNKNOWN;
    }

    private RelativeLayout.LayoutParams getFullscreenViewMetrics() {
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        return lp;
    }

    private RelativeLayout.LayoutParams getSmallViewMetrics() {
        // The size is 375x520 raw pixels while the margins are 15 dp, so the box's pixel size
        // stays the same across screen densities but its inset does not.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(375, 520);
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        lp.setMargins(0, Util.dip2px(this, 15), Util.dip2px(this, 15), 0);
        return lp;
    }

    private RelativeLayout.LayoutParams getCloseViewMetrics() {
        // Both the size and the margins here are raw pixels, not dp.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(44, 44);
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        lp.setMargins(0, 15, 15, 0);
        return lp;
    }

    private RelativeLayout.LayoutParams getShowViewMetrics() {
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(84, 84);
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        lp.setMargins(0, 15, 15, 0);
        return lp;
    }

    private RelativeLayout.LayoutParams getHideSmallViewMetrics() {
        // A 1x1 box keeps the local surface attached to videoFrame while it is practically
        // invisible, so switchLocal can restore it with updateViewLayout alone.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(1, 1);
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        lp.setMargins(0, Util.dip2px(this, 15), Util.dip2px(this, 15), 0);
        return lp;
    }

    /**
     * With one camera it uses id 0 and treats it as back-facing; otherwise it uses id 1 as
     * front-facing. For example, a front camera at 270 with ROTATION_0 stays 270, so 450 is passed
     * to CallApi.
     */
    private void setCameraRotate() {
        cameraAmount = CallApi.getCameraCount();
        if (cameraAmount == 1) {
            cameraRotate = CallApi.getCameraRotateByCameraId(0);
            isUsingFrontCamera = false;
        }
        else {
            cameraRotate = CallApi.getCameraRotateByCameraId(1);
            isUsingFrontCamera = true;
        }
        // isUsingFrontCamera must be set before this call, because getCameraOrientation chooses
        // its formula from that flag.
        cameraRotate = getCameraOrientation(cameraRotate);
        CallApi.setCameraRotate(cameraRotate + 180);
    }

    /**
     * Combines the camera's mounting angle with the display rotation. Front camera: (cam + deg) %
     * 360, so 270 with ROTATION_90 gives 0. Back camera: (cam - deg + 360) % 360, so 90 with
     * ROTATION_270 gives 180.
     */
    private int getCameraOrientation(int cameraOrientation) {
        Display display = getWindowManager().getDefaultDisplay();

        int displayRotation = display.getRotation();

        int degrees = 0;
        switch (displayRotation) {
            case Surface.ROTATION_0:
                degrees = 0;
                break;
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
        }

        int result;
        if (isUsingFrontCamera) {
            result = (cameraOrientation + degrees) % 360;
        } else { // back-facing
            result = (cameraOrientation - degrees + 360) % 360;
        }
        return result;
    }

    @Override
    public void onClick(View view) {
        // Layout buttons are matched by resource id. Views created in code fall to the default
        // branch.
        switch (view.getId()) {
            case R.id.view_call_ringoff:
                ringOff();
                break;
            case R.id.icon_change_camera:
                switchCameraFront();
                break;
            case R.id.iconShowLocal:
                switchLocal();
                break;
            case R.id.view_mute:
                switchMute();
                break;
            case R.id.view_hf:
                // 切换免提
                switchHandsFree();
                break;
            case R.id.view_video:
                // 切换摄像头开关状态
                switchCameraOpenStatus();
                break;
            default:
                LogUtil.e(LOG_TAG, "view.getId() = " + view.getId());
                // Matches views created in code by comparing ids. It assumes createVideoView has
                // set both localVideoView and smallVideoBG.
                if (view.getId() == localVideoView.getId() ||
                        view.getId() == smallVideoBG.getId()) {
                    switchLocal();
                }
                break;
        }
    }

    private void ringOff() {
        // 上报时长，通话结束
        SmsHuaweiReceiver.cancelNotify(R.drawable.icon_contacts_answer);
        if (callSession != null) {
            requestUploadTime(true);
            // Set before terminate and finish so the timer loop stops posting further ticks.
            isStop = true;
            callSession.terminate();
            finish();
        }
    }

    private void switchMute() {// 打开/关闭 麦克风
        // true means the mic is live, so this branch mutes and shows the _r icon.
        if (isSpeaker) {
            isSpeaker = false;
            icon_mute.setBackgroundResource(R.drawable.icon_contacts_mute_r);
            callSession.mute();
        }
        else {
            icon_mute.setBackgroundResource(R.drawable.icon_contacts_mute);
            isSpeaker = true;
            callSession.unMute();
        }
    }

    private void switchHandsFree() {
        AudioManager audioManamger = (AudioManager) getSystemService(
                Context.AUDIO_SERVICE);
        LogUtil.e(LOG_TAG, "isSpeakerphoneOn = " + audioManamger.isSpeakerphoneOn());
        // Toggles the actual AudioManager state rather than a field, so the result stays correct
        // if routing was changed elsewhere.
        boolean speakerState = !audioManamger.isSpeakerphoneOn();
        audioManamger.setSpeakerphoneOn(speakerState);
        icon_hf.setBackgroundResource(speakerState ?
                R.drawable.icon_contacts_hf_r : R.drawable.icon_contacts_hf);
    }

    private void switchCameraOpenStatus() {
        // Closing hides the preview and shows the black placeholder only when the preview has its
        // normal size. The camera-switch button is disabled while no local video is sent.
        if (isLocalVideoShow) {
            localVideoView.setVisibility(View.GONE);
            callSession.closeLocalVideo();
            if (isNeedShowLocal) {
                smallVideoBG.setVisibility(View.VISIBLE);
            }
            tv_camera_operator.setText("打开摄像头");
            icon_change_camera.setEnabled(false);
        }
        else {
            callSession.openLocalVideo();
            localVideoView.setVisibility(View.VISIBLE);
            smallVideoBG.setVisibility(View.GONE);
            tv_camera_operator.setText("关闭摄像头");
            icon_change_camera.setEnabled(true);
        }
        // The flag is flipped after both branches. The icon then offers the opposite action:
        // close-camera while video is on.
        isLocalVideoShow = !isLocalVideoShow;
        icon_video
                .setBackgroundResource(isLocalVideoShow ? R.drawable.icon_contacts_close_camera
                        : R.drawable.icon_contacts_open_camera);
    }

    private void switchLocal() {
        // Collapsing shrinks the preview to 1x1 and shows iconShowLocal as the way back. Restoring
        // brings back the small size and shows the black placeholder only if the camera is off.
        if (isNeedShowLocal) {
            videoFrame.updateViewLayout(localVideoView, getHideSmallViewMetrics());
            smallVideoBG.setVisibility(View.GONE);
            iconShowLocal.setVisibility(View.VISIBLE);
        }
        else {
            videoFrame.updateViewLayout(localVideoView, getSmallViewMetrics());
            if (isLocalVideoShow) {
                smallVideoBG.setVisibility(View.GONE);
            }
            else {
                smallVideoBG.setVisibility(View.VISIBLE);
            }
            iconShowLocal.setVisibility(View.GONE);
        }
        isNeedShowLocal = !isNeedShowLocal;
    }

    /**
     * Swaps which surface is full screen. Both are hidden during relayout, the click listener
     * moves to whichever view is small, and that view is brought to the front so it draws over the
     * full-screen one. It flips the isNeedShowLocal flag shared with switchLocal.
     */
    private void switchCameraShowStatus() {
        // switch visiable of remote and local video;
        romateVideoView.setVisibility(View.GONE);
        localVideoView.setVisibility(View.GONE);

        if (isNeedShowLocal) {
            videoFrame.updateViewLayout(localVideoView, getFullscreenViewMetrics());
            videoFrame.updateViewLayout(romateVideoView, getSmallViewMetrics());
            localVideoView.setOnClickListener(null);
            romateVideoView.setOnClickListener(this);
            localVideoView.setVisibility(View.VISIBLE);
            romateVideoView.setVisibility(View.VISIBLE);
            videoFrame.bringChildToFront(romateVideoView);
        }
        else {
            videoFrame.updateViewLayout(romateVideoView, getFullscreenViewMetrics());
            videoFrame.updateViewLayout(localVideoView, getSmallViewMetrics());
            romateVideoView.setOnClickListener(null);
            localVideoView.setOnClickListener(this);
            romateVideoView.setVisibility(View.VISIBLE);
            localVideoView.setVisibility(View.VISIBLE);
            videoFrame.bringChildToFront(localVideoView);
        }
        isNeedShowLocal = !isNeedShowLocal;
    }

    private void switchCameraFront() {
        // With one camera there is nothing to switch to, so the click is ignored.
        if (this.cameraAmount < 2)
            return;
        // The preview stays hidden until cameraSwitchedReceiver makes it visible after CallApi
        // reports the switch.
        localVideoView.setVisibility(View.GONE);
        isUsingFrontCamera = !isUsingFrontCamera;
        if (isUsingFrontCamera) {
            cameraRotate = CallApi.getCameraRotateByCameraId(1);
        } else {
            cameraRotate = CallApi.getCameraRotateByCameraId(0);
        }
        // The new facing is set just above, so getCameraOrientation applies the right formula. For
        // example, a back camera at 90 with ROTATION_0 stays 90, and -90 is passed below.
        cameraRotate = getCameraOrientation(cameraRotate);
        if (isUsingFrontCamera) {
            CallApi.setCameraRotate(cameraRotate + 180);
        } else {
            CallApi.setCameraRotate(cameraRotate - 180);
        }
        CallApi.switchCamera();
    }

    private BroadcastReceiver callStatusChangedReceive = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            CallSession session = (CallSession) intent.getSerializableExtra("call_session");
            // Broadcasts for other sessions are ignored. Only STATUS_IDLE, meaning the call has
            // ended, is acted on.
            if (callSession.equals(session)) {
                int newStatus = intent.getIntExtra("new_status", 0);
                switch (newStatus) {
                    case CallSession.STATUS_IDLE: // 不存在，通话被关闭的回调指示
                        // 防止有通知未取消，这里再调用一次
                        requestUploadTime(true);
                        isStop = true;
                        SmsHuaweiReceiver.cancelNotify(R.drawable.icon_contacts_answer);
                        finish();
                        break;
                }
            }
        }
    };

    private void registerReceivers() {
        // Same action as the receiver registered in initData; LocalBroadcastManager delivers each
        // broadcast to every registered receiver.
        LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(
                callStatusChangedReceiver,
                new IntentFilter("com.huawei.rcs.call.STATUS_CHANGED"));

        // One receiver is registered under four actions. A single unregisterReceiver call in
        // unRegisterReceivers removes all of these registrations.
        LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(
                remoteVideoStreamArrivedReceiver,
                new IntentFilter("com.huawei.rcs.call.VIDEO_STREAM_ARRIVED"));
        LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(
                remoteVideoStreamArrivedReceiver,
                new IntentFilter("com.huawei.rcs.call.VIDEO_ENCODERESOLUTION_CHANGE"));
        LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(
                remoteVideoStreamArrivedReceiver,
                new IntentFilter("com.huawei.rcs.call.VIDEO_RESOLUTION_CHANGE"));
        LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(
                remoteVideoStreamArrivedReceiver,
                new IntentFilter("com.huawei.rcs.call.VIDEO_NET_STATUS_CHANGE"));

        LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(
                callTypeChangedReceiver,
                new IntentFilter("com.huawei.rcs.call.TYPE_CHANGED"));
        LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(
                callTypeChangeRejectedReceiver,
                new IntentFilter("com.huawei.rcs.call.TYPE_CHANGE_REJECTED"));
        LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(
                cameraSwitchedReceiver,
                new IntentFilter("com.huawei.rcs.call.CAMERA_SWITCHED"));
        LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(
                cameraStartedReceiver,
                new IntentFilter("com.huawei.rcs.call.CAMERA_STARTED"));
        LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(
                callTypeChangeInvitationReceiver,
                new IntentFilter("com.huawei.rcs.call.TYPE_CHANGE_INVITATION"));
    }

    private void unRegisterReceivers() {
        // Runs from onDestroy even when initData finished early, before any receiver was
        // registered.
        LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(callStatusChangedReceive);
        LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(callStatusChangedReceiver);
        LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(remoteVideoStreamArrivedReceiver);
        LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(callTypeChangedReceiver);
        LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(callTypeChangeRejectedReceiver);
        LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(cameraSwitchedReceiver);
        LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(cameraStartedReceiver);
        LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(callTypeChangeInvitationReceiver);
    }

    private BroadcastReceiver callStatusChangedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.e("V2OIP", "receive callStatusChangedReceiver broadcast");
            CallSession session = (CallSession) intent.getSerializableExtra("call_session");
            // The same end-of-call handling as callStatusChangedReceive: stop the timer, clear the
            // notification, and finish.
            if (callSession.equals(session)) {
                int newStatus = intent.getIntExtra("new_status", 0);
                switch (newStatus) {
                    case CallSession.STATUS_IDLE: // 不存在，通话被关闭的回调指示
                        // 防止有通知未取消，这里再调用一次
                        requestUploadTime(true);
                        isStop = true;
                        SmsHuaweiReceiver.cancelNotify(R.drawable.icon_contacts_answer);
                        finish();
                        break;
                }
            }
        }
    };

    /**
     * Any of the four registered actions only reveals the remote surface; resolution and network
     * changes need no further handling here.
     */
    private BroadcastReceiver remoteVideoStreamArrivedReceiver = new BroadcastReceiver() { // 收到对方视频
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.e("V2OIP", "receive remoteVideoStreamArrivedReceiver broadcast: " + intent.getAction());
            CallSession session = (CallSession) intent.getSerializableExtra("call_session");
            if (callSession.equals(session))
                romateVideoView.setVisibility(View.VISIBLE);
        }
    };

    private BroadcastReceiver callTypeChangedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            Log.e("V2OIP", "receive callTypeChangedReceiver broadcast");
            CallSession session = (CallSession) intent.getSerializableExtra("call_session");
            if (callSession.equals(session)) {
                // Defaults to -1 when the extra is missing, which matches neither branch.
                int newType = intent.getIntExtra("new_type", -1);
                if (newType == 0) { // 0-普通通话
                    // Switching to a voice call releases both surfaces through CallApi and removes
                    // them from the frame. The fields still point to them, but their parent is now
                    // null, so destroyVideoView skips them later.
                    CallApi.deleteLocalVideoView(localVideoView);
                    CallApi.deleteRemoteVideoView(romateVideoView);
                    localVideoView.setVisibility(View.GONE);
                    romateVideoView.setVisibility(View.GONE);
                    videoFrame.removeView(localVideoView);
                    videoFrame.removeView(romateVideoView);

                    videoFrame.setVisibility(View.GONE);

                    // 开启免提
                    AudioManager audioManamger = (AudioManager) getSystemService(
                            Context.AUDIO_SERVICE);
                    audioManamger.setSpeakerphoneOn(true);
                    LogUtil.e(LOG_TAG, "isSpeakerphoneOn = " + audioManamger.isSpeakerphoneOn());
                    boolean speakerState = audioManamger.isSpeakerphoneOn();
                    icon_hf.setBackgroundResource(speakerState ?
                            R.drawable.icon_contacts_hf_r : R.drawable.icon_contacts_hf);


                }
                // Switching to video rebuilds the surfaces after re-reading the camera rotation.
                // Both stay hidden until the stream-arrived and camera-started broadcasts reveal
                // them.
                if (newType == 1) { // 1-视频
                    setCameraRotate();
                    romateVideoView = CallApi.createRemoteVideoView(getApplicationContext());
                    videoFrame.addView(romateVideoView, getFullscreenViewMetrics());
                    romateVideoView.setVisibility(View.GONE);

                    localVideoView = CallApi.createLocalVideoView(getApplicationContext());
                    videoFrame.addView(localVideoView, getSmallViewMetrics());
                    localVideoView.setVisibility(View.GONE);

                    videoFrame.setVisibility(View.VISIBLE);

                    // Called after the new surfaces are in videoFrame, matching the order used in
                    // onCreate.
                    callSession.showVideoWindow();
                }
            }
        }
    };

    private BroadcastReceiver callTypeChangeRejectedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            CallSession session = (CallSession) intent.getSerializableExtra("call_session");
            if (callSession.equals(session)) {
                // Shown when the other side declines a switch to video.
                Toast.makeText(VideoChatingActivity.this, "对方不同意切换至网络视频通话", Toast.LENGTH_LONG).show();
            }
        }
    };

    private BroadcastReceiver cameraStartedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.e("V2OIP", "receive cameraStarted broadcast");
            CallSession session = (CallSession) intent.getSerializableExtra("call_session");
            if (callSession.equals(session)) {
                // Reveals the local preview once CallApi reports the camera running.
                localVideoView.setVisibility(View.VISIBLE);
            }
        }
    };

    private BroadcastReceiver cameraSwitchedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.e("V2OIP", "receive cameraSwitched broadcast");
            CallSession session = (CallSession) intent.getSerializableExtra("call_session");
            if (callSession.equals(session)) {
                // Ends the hiding done in switchCameraFront, so the preview does not show frames
                // during the switch.
                localVideoView.setVisibility(View.VISIBLE);
            }
        }
    };

    private BroadcastReceiver callTypeChangeInvitationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            CallSession session = (CallSession) intent.
                    getSerializableExtra("call_session");
            if (callSession.equals(session)) {
                // The dialog's buttons send the answer to the session; the result then arrives as
                // a TYPE_CHANGED broadcast.
                AlertDialog.Builder dl = new AlertDialog.Builder(VideoChatingActivity.this);
                dl.setTitle("对方邀请您切换至网络视频通话");
                dl.setPositiveButton("同意", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                        callSession.acceptAddVideo();
                        dialog.dismiss();
                        // The field is cleared only if it still refers to this dialog, so a newer
                        // dialog stored there is not lost.
                        if (alertDialog == dialog)
                            alertDialog = null;
                    }
                });
                dl.setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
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

    /**
     * The back key is ignored, so the screen closes only through ringOff or an end-of-call
     * broadcast.
     */
    @Override
    public void onBackPressed() {
        // 通话中屏蔽返回键
    }

    @Override
    public void onDestroy() {
        // The timer stops before the views go, so no queued tick writes to tv_time afterwards.
        isStop = true;
        handler.removeMessages(MSG_TIMER);
        if (orientationListener != null) {
            orientationListener.disable();
        }
        // Receivers are unregistered before the surfaces are destroyed, so a late broadcast cannot
        // touch surfaces that have already been deleted.
        unRegisterReceivers();
        destroyVideoView();
        super.onDestroy();
    }

    private void destroyVideoView() {
        // The parent check skips surfaces that were already removed and deleted by the switch to a
        // voice call.
        if (null != localVideoView && localVideoView.getParent() != null) {
            localVideoView.setVisibility(View.GONE);

            videoFrame.removeView(localVideoView);
            CallApi.deleteLocalVideoView(localVideoView);
            localVideoView = null;

        }
        if (null != romateVideoView && romateVideoView.getParent() != null) {
            romateVideoView.setVisibility(View.GONE);
            videoFrame.removeView(romateVideoView);
            CallApi.deleteRemoteVideoView(romateVideoView);
            romateVideoView = null;
        }
    }

    @Override
    public void onInit(int arg0) {

    }

    /**
     * 请求诚掌柜通话接口
     */
    private void requestChengZhangCall() {
        try {
            // Cancels a request still in flight so that only one task sends onSuccess callbacks.
            if (null != chengZhangCallTask) {
                chengZhangCallTask.cancel(true);
            }
            chengZhangCallTask = new HttpTask(TASK_CHENGZHANG_CALL, this);
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("type",1);
            String verifyString = Util.getVerifyString();
            // The token is read from the store_alliance preferences under SID, and is an empty
            // string when not stored.
            String token = PreferenceUtil.getValue(this, "store_alliance", "SID", "");
            // Before Honeycomb, execute already ran tasks in parallel. From Honeycomb on, execute
            // is serial, so the thread pool keeps this request from waiting behind other
            // AsyncTasks.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                chengZhangCallTask.execute("http://hi.service.example:8080/client-life-circle/v1/chengzhang/call", jsonObject.toString(), verifyString, token);
            } else {
                chengZhangCallTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "http://hi.service.example:8080/client-life-circle/v1/chengzhang/call", jsonObject.toString(), verifyString, token);
            }
        } catch (Exception e) {
            // Any failure while building or starting the request is reported through onException
            // with this task's flag.
            LogUtil.e(LOG_TAG, "requestChengZhangCall()", e);
            onException(TASK_CHENGZHANG_CALL);
        }
    }

    @Override
    public void onSuccess(int taskFlag, JSONObject json) {
        // Handles only task flag 1. Any read failure (missing data, missing id, wrong type or null
        // json) leaves sessionId at 0.
        if (taskFlag == 1) {
            try {
                JSONObject jsonObject = json.getJSONObject("data");
                sessionId = jsonObject.getLong("id");
            } catch (Exception e) {
                sessionId = 0;
            }
        }
    }

    @Override
    public void onException(int taskFlag) {

    }

    /**
     * The second test covers crossing 0/360 from low to high. For example, last 10 and new 350
     * gives |350-10-360| = 20, which is under 45 and ignored.
     */
    private void orientationChanged(int orientation) {
        // 方向变化不足 ORIENTATION_SENSITIVITY 度时忽略
        if (Math.abs(orientation - lastOrientation) < ORIENTATION_SENSITIVITY ||
                Math.abs(orientation - lastOrientation - 360) < ORIENTATION_SENSITIVITY) {
            return;
        }
        lastOrientation = orientation;

        int displayRotation = 0;
        // Readings within 45 of 0 or 360 keep index 0. The other readings map to index 1, 2 or 3
        // by the nearest of 90, 180 and 270. At exactly 135 the 90 test wins, so the result is 1.
        if (orientation >= ORIENTATION_SENSITIVITY && 360 - orientation >= ORIENTATION_SENSITIVITY) {
            if (Math.abs(orientation - 90) <= ORIENTATION_SENSITIVITY) {
                displayRotation = 1;
            } else if (Math.abs(orientation - 180) <= ORIENTATION_SENSITIVITY) {
                displayRotation = 2;
            } else if (Math.abs(orientation - 270) <= ORIENTATION_SENSITIVITY) {
                displayRotation = 3;
            } else {
                LogApi.e("V2OIP", "orientationChanged get wrong orientation:" + orientation + ", getCameraOrientation with default displayRotation 0");
            }
        }

        // CallApi is updated only when the index changes, not on every accepted reading.
        if (lastDisplayRotation != displayRotation) {
            lastDisplayRotation = displayRotation;
            CallApi.setCameraRotate(getCameraOrientation2(lastDisplayRotation));
        }
    }

    /**
     * Front-facing is inferred from CallApi.getCamera() being 0. Indexes 1 and 3 map to 270 and
     * 90, the reverse of getCameraOrientation's Surface mapping. For example, front at 270 with
     * index 1 gives (270 + 270) % 360 = 180.
     */
    private int getCameraOrientation2(int displayRotation) {
        boolean FrontCamera = false ;

        if( CallApi.getCameraCount() < 2 ){
            FrontCamera = false ;
            LogApi.d("V2OIP","getCameraOrientation getCameraCount " + CallApi.getCameraCount());
        }else if( CallApi.getCamera() == 0 ){
            FrontCamera = true ;
        }else {
            FrontCamera = false ;
        }
        // Starts from CallApi's current camera rotation, which earlier setCameraRotate calls may
        // already have changed.
        int cameraOrientation = CallApi.getCameraRotate();
        int degrees = 0;
        switch (displayRotation) {
            case 0:
                degrees = 0;
                break;
            case 1:
                degrees = 270;
                break;
            case 2:
                degrees = 180;
                break;
            case 3:
                degrees = 90;
                break;
            default:
                LogApi.e("V2OIP", "getCameraOrientation wrong displayRotation " + displayRotation);
                break;
        }

        // The render rotation is set as a side effect of computing the camera value.
        CallApi.setVideoRenderRotate(degrees);
        int result;
        if (FrontCamera) {
            result = (cameraOrientation + degrees) % 360;
        } else { // back-facing
            result = (cameraOrientation - degrees + 360) % 360;
        }

        return result;
    }

    /**
     * Returns a fixed angle for each display index without reading the camera rotation. Index 0
     * gives 270 for front and 90 for back; index 2 gives the reverse. An unknown index keeps the
     * default 270.
     */
    private int getCameraOrientation3(int displayRotation) {
        boolean FrontCamera = false ;

        if( CallApi.getCameraCount() < 2 ){
            FrontCamera = false ;
            LogApi.e("V2OIP","getCameraOrientation getCameraCount " + CallApi.getCameraCount());
        }else if( CallApi.getCamera() == 0 ){
            FrontCamera = true ;
        }else {
            FrontCamera = false ;
        }

        int degrees = 270;
        switch (displayRotation) {
            case 0:
                degrees = FrontCamera ? 270 : 90;
                break;
            case 1:
                degrees = 180;
                break;
            case 2:
                degrees = FrontCamera ? 90 : 270;
                break;
            case 3:
                degrees = 0;
                break;
        }

        return degrees;
    }
}
