package cn.com.altara.client12580.fragment;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Html;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.alrirel.lib.util.UtilCommon;
import cn.com.talreza.fragment.ShqHomeFragment;
import cn.com.altara.client12580.ChangeCityActivity;
import cn.com.altara.client12580.CorpsListActivity;
import cn.com.altara.client12580.HandlerEventActivity;
import cn.com.altara.client12580.JoinTeamListActivity;
import cn.com.altara.client12580.LoginActivity;
import cn.com.altara.client12580.MainActivity;
import cn.com.altara.client12580.PayAndRechargeActivity;
import cn.com.altara.client12580.PushListActivity;
import cn.com.altara.client12580.R;
import cn.com.altara.client12580.StoreAllianceApp;
import cn.com.altara.client12580.SyInviteActivity;
import cn.com.altara.client12580.WeatherInfoDetailActivity;
import cn.com.altara.client12580.animation.RotationYAnimation;
import cn.com.altara.client12580.dialog.Effectstype;
import cn.com.altara.client12580.dialog.ShareDialog;
import cn.com.altara.client12580.dialog.SignUpDialog;
import cn.com.altara.client12580.home.activity.DetailGoldActivity;
import cn.com.altara.client12580.indexTeam.activity.GoldMineActivity;
import cn.com.altara.client12580.indexTeam.activity.GoldRankingActivity;
import cn.com.altara.client12580.indexTeam.model.vo.InputYaoLotteryVo;
import cn.com.altara.client12580.indexTeam.model.vo.OutputYaoLotteryVo;
import cn.com.altara.client12580.indexTeam.presenter.GameHomePresenter;
import cn.com.altara.client12580.model.AccountInfo;
import cn.com.altara.client12580.model.AddressBook;
import cn.com.altara.client12580.model.CityModel;
import cn.com.altara.client12580.model.TTeamsBg;
import cn.com.altara.client12580.model.TTeamsDetailModel;
import cn.com.altara.client12580.model.TreamCreateOut;
import cn.com.altara.client12580.push.PushApi;
import cn.com.altara.client12580.push.PushHandler;
import cn.com.altara.client12580.push.model.PushMessage;
import cn.com.altara.client12580.search.utils.StringUtils;
import cn.com.altara.client12580.task.DownVersion;
import cn.com.altara.client12580.task.HttpTask;
import cn.com.altara.client12580.task.HttpTaskListener;
import cn.com.altara.client12580.task.IndexActiveProvider;
import cn.com.altara.client12580.utils.CityDbAdapter;
import cn.com.altara.client12580.utils.Fields;
import cn.com.altara.client12580.utils.GetLevelUpInfoUtil;
import cn.com.altara.client12580.utils.GetUserFlowFeeRedBagUtil;
import cn.com.altara.client12580.utils.ImageLoadUtil;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.MainActivityJsonUtil;
import cn.com.dravevio.service.util.PhoneUtil;
import cn.com.altara.client12580.utils.PreferenceUtil;
import cn.com.altara.client12580.utils.TeamInfoUtil;
import cn.com.altara.client12580.utils.TrackUtil;
import cn.com.altara.client12580.utils.UploadUserContracts;
import cn.com.altara.client12580.utils.UserContractsChangeUtil;
import cn.com.altara.client12580.utils.Util;
import cn.com.altara.client12580.widget.CountdownAd;
import cn.com.altara.client12580.widget.FlakeView;
import cn.com.altara.client12580.widget.GuideView;
import cn.com.altara.client12580.widget.MProcessDialog;
import cn.com.altara.client12580.widget.RiseNumberTextView;
import cn.com.altara.client12580.widget.ScaleOutView;
import cn.sharesdk.framework.ShareSDK;

import com.alibaba.fastjson.JSON;
import com.ant.liao.GifView;
import com.baidu.location.BDLocation;
import com.google.gson.Gson;
import com.network.ConnectHelper;
import com.network.NetworkManager;
import com.network.NetworkToggleListener;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.stonesun.mandroid.Track;
import com.tencent.android.tpush.XGPushManager;

import java.io.File;
import java.io.FileOutputStream;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalBitmap;
import net.tsz.afinal.FinalDb;

import org.json.JSONArray;
import org.json.JSONObject;

public class GameHomeFragment extends BaseFragment implements HttpTaskListener, NetworkToggleListener, cn.com.dravevio.service.http.listener.HttpTaskListener {

    public static final String LOG_TAG = "GameHomeFragment";

    private FinalDb finalDb;
    private boolean isNetworkFirstConnected = true;
    private View view;
    private HttpTask weatherTask;
    private HttpTask updateTask;
    private HttpTask checkmessageTask;
    private HttpTask mFilterTask;
    private HttpTask mCityTask;
    private boolean needShowCityChangeDialog = true;

    private boolean locateFlag = false;
    private String mCityRegion;
    private String mCurRegionCode;

    private MainActivityJsonUtil mJsonUtil;

    private boolean isRunAlready = false;

    public static final int GET_USER_INFO = 101;
    private FragmentManager fragmentManager;
    private NotInJsHomeFragment notInJsHomeFragment;
    /**
     * 网络链接成功获取服务器数据
     **/
    public static final int MSG_NETWORK_CONNECTED = 100;

    public static final int MSG_SHOW_PET_TOAST = 105;
    public static final int MSG_HIDE_PET_TOAST = 104;

    /**
     * 调用更新信息解析工具
     **/
    public static final int TASK_UPDATE = 3;

    /**
     * 调用天气工具
     **/
    public static final int TASK_GET_WEATHER = 2;

    /**
     * 请求城市列表
     **/
    public static final int TASK_GET_CITY = 5;

    /**
     * 请求过滤器的标号
     **/
    public static final int REQUEST_FILTER = 6;

    public static final int DISSOLUTION = 2000;

    public static final int CITY_CHANGE = 12345;

    /**
     * 记录点击
     **/
    public static final String KEY_TAG = "homeClick";

    private HttpTask cropsDetailTask;
    private HttpTask cropsBgTask;
    /**
     * 游戏家园的请求标志
     **/
    public static final int TASK_GET_CROPS_DETAIL = 9;

    /**
     * 活动背景
     **/
    public static final int TASK_GET_CROPS_BG = 10;

    public static final int DO_NOTHING = 1;

    public static final int TASK_CHECKMESSAGE = 4;

    private boolean enforceUp = false;
    private PushMessage pushMessage = null;

    private int messageType = 0;
    private String notAddGoldMsg;
    private int createGold = 0;

    private HttpTask getPersonCenterInfoTask;
    public static final int TASK_GET_PERSON_CENTER_INFO = 14;

    /**
     * 上报IMEI
     */
    public static final int STOREIMEINO = 1;
    public static final int MSG_UPLOAD_CONTACTS = 103;
    private ProgressDialog mProgressDialog;
    private String newVersion;
    private MProcessDialog m_pDialog;

    public static final String ACTION_PUSH_MESSAGE = "ACTION_PUSH_MESSAGE";

    public static final int REFRESH_LOCAL_COMPLETE = 1000;
    public static final int REFRESH_OTHER_PROVINCES_COMPLETE = 1001;

    public static final int TASK_YAO_LOTTERY = 101;
    private GameHomePresenter gameHomePresenter;

    private int prize;
    private ShareDialog shareDialog;
    private boolean isGoldDh;
    private SoundPool pool;
    private int sourceid;
    @Bind(R.id.flGame)
    FrameLayout flGame;
    @Bind(R.id.flShopping)
    FrameLayout flShopping;
    @Bind(R.id.tvContacts)
    TextView tvContacts;
    @Bind(R.id.imgDot)
    ImageView imgDot;
    @Bind(R.id.tvContactsArrow)
    TextView tvContactsArrow;
    @Bind(R.id.tvRanking)
    TextView tvRanking;
    @Bind(R.id.tvRankingArrow)
    TextView tvRankingArrow;
    @Bind(R.id.tvPeople)
    TextView tvPeople;
    @Bind(R.id.tvPeopleArrow)
    TextView tvPeopleArrow;
    @Bind(R.id.imgUserPhoto_notLogin)
    ImageView imgUserPhotoNotLogin;
    @Bind(R.id.flGold_notLogin)
    FrameLayout flGoldNoLogin;
    @Bind(R.id.llGetGoldBg)
    LinearLayout llGetGoldBg;
    @Bind(R.id.tvNotGoldMsg)
    TextView tvNotGoldMsg;
    @Bind(R.id.llNewGold)
    LinearLayout llNewGold;
    @Bind(R.id.llNotLogin)
    LinearLayout llNotLogin;

    private FlakeView flakeView;

    private boolean isCreateCrops = false;

    private boolean isAddCropsStatus = false;
    @Bind(R.id.container)
    LinearLayout container;
    private GuideView guideViewBottom;
    private GuideView guideViewCenter;
    private GuideView guideViewTop;
    private TTeamsBg tTeamsBg = null;

    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            try {
                msg.getData();
                switch (msg.what) {
                    case MSG_NETWORK_CONNECTED:
                        // 调用请求版本更新工具
                        requestCheckUpdate();
                        new PushHandler(activity).sendEmptyMessageDelayed(0, 9999);
                        break;
                    case STOREIMEINO:
                        postIMEI();
                        break;
                    case MSG_UPLOAD_CONTACTS:
                        UploadUserContracts.getInstance(activity).getInfo(GameHomeFragment.this, false);
                        break;
                    case 110:
                        Util.showToast(activity, notAddGoldMsg);
                        stopRotaionY();
                        isGoldDh = false;
                        break;
                    case 111:
                        boolean isNetwork = UtilCommon.isNetworkAvailable(activity.getApplicationContext());
                        if (!isNetwork) {
                            Util.showToast(activity, R.string.connect_server_failed);
                        } else {
                            Util.showToast(activity, R.string.error_msg_34);
                        }
                        stopRotaionY();
                        isGoldDh = false;
                        break;
                    case 16:
                        int pos = (Integer) msg.obj;
                        m_pDialog.setCurProgress(pos);
                        break;
                    case 15: // 失败
                        activity.showToast(msg.obj.toString());
                        break;
                    case 207:
                        String name = msg.getData().getString("name");
                        if (Util.isNotEmpty(name)) {
                            if (Util.isInJsDefaultIn(activity)) {
                                tvCity.setText(Util.getCityName(name));
                                tvCity.setVisibility(View.VISIBLE);
                            }
                        }
                        ((MainActivity) activity).setUpFootView(null);
                        break;
                    case 208:
                        if (mProgressDialog == null) {
                            mProgressDialog = new ProgressDialog(activity);
                        }
                        mProgressDialog.setMessage("加载中...");
                        mProgressDialog.setCanceledOnTouchOutside(false);
                        mProgressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                            @Override
                            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                                return 4 == keyCode;
                            }
                        });
                        if (!mProgressDialog.isShowing()) {
                            mProgressDialog.show();
                        }
                        break;
                    case 205:
                        if (mProgressDialog != null) {
                            mProgressDialog.dismiss();
                        }
                        break;
                    case REFRESH_LOCAL_COMPLETE:
                        if (refresh_local.isRefreshing()) {
                            refresh_local.setRefreshing(false);
                        }
                        break;
                    case GET_USER_INFO:
                        GetUserFlowFeeRedBagUtil.getInstance(activity).getInfo(GameHomeFragment.this, true);
                        break;
                    case 107:
                        llGetGoldBg.setVisibility(View.GONE);
                        isGoldDh = false;
                        break;
                    case 106:
                        stopRotaionY();
                        if (Util.isNotEmpty(notAddGoldMsg)) {
                            tvNotGoldMsg.setText(notAddGoldMsg);
                        }
                        tvNotGoldMsg.setVisibility(View.VISIBLE);
                        llNewGold.setVisibility(View.GONE);
                        llGetGoldBg.setBackgroundResource(R.drawable.sign_fail_getgold_bg);
                        llGetGoldBg.setVisibility(View.VISIBLE);
                        handler.sendEmptyMessageDelayed(107, 1000);
                        break;
                    case 109:
                        stopRotaionY();
                        tvNotGoldMsg.setVisibility(View.GONE);
                        tvNewGoldNum.setText(String.valueOf(prize));
                        llNewGold.setVisibility(View.VISIBLE);
                        llGetGoldBg.setBackgroundResource(R.drawable.sign_success_getgold_bg);
                        llGetGoldBg.setVisibility(View.VISIBLE);
                        startGoldDrops();
                        break;
                    case 108:
                        doNewGoldAnimation();
                        break;
                }
            } catch (Exception e) {
                LogUtil.e("GameHomeFragment", "handler" + msg.what, e);
            }

        }
    };
    private SwipeRefreshLayout.OnRefreshListener refreshLocalListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            requestCropsDetail();
            requestPersonCenterInfo();
        }
    };
    private boolean gold_change = true;
    private float startx = 0;
    float x1 = 0;
    float x2 = 0;
    float y1 = 0;
    float y2 = 0;

    @Bind(R.id.tvCity)
    TextView tvCity;
    /**
     * 虚拟宠物区域
     **/
    @Bind(R.id.imgPet)
    ImageView imgPet;
    @Bind(R.id.view_scale)
    ScaleOutView view_scale;
    @Bind(R.id.view_round_bg)
    LinearLayout view_round_bg;
    @Bind(R.id.refresh_local)
    SwipeRefreshLayout refresh_local;
    @Bind(R.id.tvBill)
    TextView tvBill;
    @Bind(R.id.tvBillArrow)
    TextView tvBillArrow;
    @Bind(R.id.tvFlowArrow)
    TextView tvFlowArrow;
    @Bind(R.id.tvFlow)
    TextView tvFlow;
    @Bind(R.id.vfShow)
    ViewFlipper vfShow;
    /**
     * 金币背景动画
     **/
    @Bind(R.id.gif)
    GifView gif;
    @Bind(R.id.llDeatil)
    LinearLayout llDeatil;
    @Bind(R.id.imgUserPhoto)
    ImageView imgUserPhoto;
    @Bind(R.id.tvUserName)
    TextView tvUserName;
    @Bind(R.id.tvCorpsScore)
    RiseNumberTextView tvCorpsScore;
    @Bind(R.id.tvGold)
    RiseNumberTextView tvGold;
    @Bind(R.id.tv_gold_number)
    TextView tvGoldNumber;
    @Bind(R.id.imgCityArrow)
    ImageView imgCityArrow;
    @Bind(R.id.tvTemperature)
    TextView tvTemperature;
    @Bind(R.id.tvWeater)
    TextView tvWeater;
    @Bind(R.id.ivGold)
    ImageView ivGold;
    @Bind(R.id.imgAnimBg)
    ImageView imgAnimBg;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.e(LOG_TAG, "onCreate");

        super.setIsChange(true);
        PreferenceUtil.saveValue(activity, "store_alliance", "MAP_DIM", null);
        PreferenceUtil.saveValue(activity, "store_alliance", "MAP_LONG", null);

        startLocationService(this);

        isNetworkFirstConnected = true;
        // 初始化网络管理
        StoreAllianceApp.mNetworkMgr = new NetworkManager(activity, this);
        // 把CMWAP网络设定为优先网络
        StoreAllianceApp.mNetworkMgr.isCMWAPPreferred = true;
        // 开始网络监听
        StoreAllianceApp.mNetworkMgr.connect();

        finalDb = FinalDb.create(activity);

        if (!"1".equals(PreferenceUtil.getValue(activity, "store_alliance", "Climit", "0"))) {
            contractsChangeListener();
        }

        IntentFilter filter = new IntentFilter();
        filter.addAction("cn.com.altara.client12580.LoginActivity.login");
        activity.registerReceiver(mBroadcastReceiver, filter);

        IntentFilter filterLogOut = new IntentFilter();
        filterLogOut.addAction("logout_refresh_redbagIcon");
        activity.registerReceiver(logOutBroadcastReceiver, filterLogOut);

        IntentFilter filterShareGold = new IntentFilter();
        filterShareGold.addAction("share_gold_success");
        activity.registerReceiver(shareGoldBroadcastReceiver, filterShareGold);


        //Track数据统计开始
        List<String> list = new ArrayList<String>();
        list.add("BYTE_UP");
        list.add("BYTE_DOWN");
        list.add("CPU_MIN");
        list.add("CPU");
        list.add("CPU_MAX");
        list.add("MEMORY_MIN");
        list.add("MEMORY");
        list.add("MEMORY_MAX");
        list.add("BATTERY");
        TrackUtil.onStatusEventStart(activity,"event_allstatus","flag",list);
        pool = new SoundPool(10, AudioManager.STREAM_SYSTEM, 5);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LogUtil.e(LOG_TAG, "onCreateView");
        view = inflater.inflate(R.layout.fragment_game_home, container, false);
        ButterKnife.bind(this, view);
        initView();
        initData();
        view_scale.setViewBg(llDeatil, view_round_bg);
        view_scale.setVisibility(View.VISIBLE);
        setLLDetailTouch();
        return view;
    }

    /**
     * 开启动画
     */
    private void startRotaionY() {
        RotationYAnimation animation = new RotationYAnimation();
        animation.setRepeatCount(1);
        flDetail.startAnimation(animation);
    }
    /**
     * 停止动画
     */
    private void stopRotaionY(){
        flDetail.clearAnimation();
    }
    /**
     * 金币雨
     */
    private void startGoldDrops() {
        container.removeAllViews();
        container.addView(flakeView);
        if (flakeView.getNumFlakes() == 0)
            flakeView.addFlakes(18);
        flakeView.setLayerType(View.LAYER_TYPE_NONE, null);
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(2000);
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            container.removeAllViews();
                            handler.sendEmptyMessageDelayed(108, 1000);
                        }
                    });
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        });
        thread.start();
    }

    /**
     * 金币增加动画
     */
    private void doNewGoldAnimation() {
        int[] start_location = new int[2];
        ivGold.getLocationInWindow(start_location);
        ImageView buyImg = (ImageView) LayoutInflater.from(getActivity()).inflate(R.layout.sigle_imageview, null).findViewById(R.id.add_shoppingcart_img);
        buyImg.setBackgroundResource(R.drawable.game_gold);
        setAnim(buyImg, start_location);
    }

    @Bind(R.id.game_gold)
    ImageView gameGold;
    /**
     * 摇奖按钮
     */
    @Bind(R.id.btnZyz)
    Button btnZyz;
    /**
     * 默认布局
     */
    @Bind(R.id.llDefault)
    LinearLayout llDefault;
    /**
     * 创建好友团
     */
    @Bind(R.id.llAddCorps)
    LinearLayout llAddCorps;
    /**
     * 好友团信息
     */
    @Bind(R.id.llCorps)
    LinearLayout llCorps;
    /**
     * 添加
     */
    @Bind(R.id.btnAdd)
    Button btnAdd;
    /**
     * （转体）容器
     */
    @Bind(R.id.flDetail)
    FrameLayout flDetail;
    /**
     * 排行榜
     */
    @Bind(R.id.llRanking)
    LinearLayout llRanking;
    /**
     * 成员信息
     */
    @Bind(R.id.llPeople)
    LinearLayout llPeople;
    /**
     * 转奖次数
     */
    @Bind(R.id.llContacts)
    LinearLayout llContacts;
    /**
     * 已登录布局
     */
    @Bind(R.id.llLogin)
    LinearLayout llLogin;
    @Bind(R.id.llEye)
    LinearLayout llEye;
    @Bind(R.id.flGold)
    FrameLayout flGold;
    @Bind(R.id.flDetailInfo)
    FrameLayout flDetailInfo;
    @Bind(R.id.flBg)
    FrameLayout flBg;
    /**
     * 创建好友团
     */
    @Bind(R.id.btnAddCorps)
    Button btnAddCorps;
    /**
     * 加入好友团
     */
    @Bind(R.id.btnJoinCorps)
    Button btnJoinCorps;
    @Bind(R.id.tvNewGoldNum)
    TextView tvNewGoldNum;
    @Bind(R.id.tv_glod_number)
    TextView tvGlodNumber;
    @Bind(R.id.imgLevel)
    ImageView imgLevel;
    @Bind(R.id.imgGoldStart)
    ImageView imgGoldStart;
    @Bind(R.id.imgGoldEnd)
    ImageView imgGoldEnd;
    /**
     * 点击分享
     */
    @Bind(R.id.llShare)
    LinearLayout llShare;

    /**
     * 请求城市
     */
    private void requestCity() {
        try {
            if (mCityTask != null) {
                mCityTask.cancel(true);
            }
            mCityTask = new HttpTask(TASK_GET_CITY, this);
            JSONObject json = new JSONObject();
            json.put("VERSION", version);
            String time = setting.getString("cityuptime", "20140417152500");
            json.put("time", time);

            String kw = Util.getVerifyString();
            String sid = PreferenceUtil.getValue(activity, "store_alliance", "SID", "");
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                mCityTask.execute("http://portal.example:8080/client_new/v1/locationList/diversification", json.toString(), kw, sid);
            } else {
                mCityTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "http://portal.example:8080/client_new/v1/locationList/diversification", json.toString(), kw, sid);
            }
        } catch (Exception e) {
            LogUtil.e(LOG_TAG, "requestCity()", e);
            onException(TASK_GET_CITY);
        }
    }

    /**
     * 请求过滤条件
     */
    private void requestFilter() {
        try {
            if (mFilterTask != null) {
                mFilterTask.cancel(true);
            }
            mFilterTask = new HttpTask(REQUEST_FILTER, this);
            JSONObject json = new JSONObject();
            String version = PreferenceUtil.getValue(activity, "Filter", "filter_version", "1000");
            json.put("dbVersion", version);
            json.put("areaCode", setting.getString("areacodeMall", "320500"));
            String kw = Util.getVerifyString();
            String sid = PreferenceUtil.getValue(activity, "store_alliance", "SID", "");
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                mFilterTask.execute("http://portal.example:8080/client_new/v1/groupbuy/getGroupbuyAreaCatalog", json.toString(), kw, sid);
            } else {
                mFilterTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "http://portal.example:8080/client_new/v1/groupbuy/getGroupbuyAreaCatalog", json.toString(), kw,
                        sid);
            }
        } catch (Exception e) {
            LogUtil.e(LOG_TAG, "requestFilter()", e);
            onException(REQUEST_FILTER);
        }
    }


    private void initView() {
        gameHomePresenter = new GameHomePresenter();
        refresh_local.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light,
                android.R.color.holo_orange_light, android.R.color.holo_green_light);
        refresh_local.setOnRefreshListener(refreshLocalListener);
    }

    private void setGridView() {
        if (guideViewTop == null) {
            if (!setting.getBoolean("guide", false)) {
                if (Util.isInJs(activity)) {
                    ImageView top = new ImageView(activity);
                    top.setImageResource(R.drawable.layer_top);
                    RelativeLayout.LayoutParams topParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                            RelativeLayout.LayoutParams.WRAP_CONTENT);
                    top.setLayoutParams(topParams);

                    ImageView center = new ImageView(activity);
                    center.setImageResource(R.drawable.layer_center);
                    RelativeLayout.LayoutParams centerParams = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    center.setLayoutParams(centerParams);

                    ImageView bottom = new ImageView(activity);
                    bottom.setImageResource(R.drawable.layer_bottom);
                    RelativeLayout.LayoutParams bottomParams = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    bottom.setLayoutParams(bottomParams);

                    guideViewTop = new GuideView(activity);
                    if (AccountInfo.isLogon) {
                        guideViewTop.setTargetView(flGold);
                    } else {
                        guideViewTop.setTargetView(flGoldNoLogin);
                    }
                    guideViewTop.setCustomGuideView(top);
                    guideViewTop.setDirection(GuideView.Direction.BOTTOM);
                    guideViewTop.setShape(GuideView.MyShape.CIRCULAR);
                    guideViewTop.setBgColor(Color.parseColor("#A6000000"));
                    guideViewTop.setOffsetY(-10);
                    guideViewTop.setRadius(Util.dip2px(activity, 39));
                    guideViewTop.setClickInfo();
                    guideViewTop.setOnclickListener(new GuideView.OnClickCallback() {
                        @Override
                        public void onClickedGuideView() {
                            guideViewTop.hide();
                            if (guideViewCenter != null) {
                                guideViewCenter.show();
                            }
                        }
                    });

                    guideViewCenter = new GuideView(activity);
                    guideViewCenter.setTargetView(btnAdd);
                    guideViewCenter.setCustomGuideView(center);
                    guideViewCenter.setDirection(GuideView.Direction.BOTTOM);
                    guideViewCenter.setRadius(Util.dip2px(activity, 36));
                    guideViewCenter.setOffsetY(-10);
                    guideViewCenter.setShape(GuideView.MyShape.CIRCULAR);
                    guideViewCenter.setBgColor(Color.parseColor("#A6000000"));
                    guideViewCenter.setClickInfo();
                    guideViewCenter.setOnclickListener(new GuideView.OnClickCallback() {
                        @Override
                        public void onClickedGuideView() {
                            guideViewCenter.hide();
                            if (guideViewBottom != null) {
                                guideViewBottom.show();
                            }
                        }
                    });

                    guideViewBottom = new GuideView(activity);
                    guideViewBottom.setTargetView(llRanking);
                    guideViewBottom.setCustomGuideView(bottom);
                    guideViewBottom.setRadius(Util.dip2px(activity, 36));
                    guideViewBottom.setOffsetY(10);
                    guideViewBottom.setClickInfo();
                    guideViewBottom.setDirection(GuideView.Direction.TOP);
                    guideViewBottom.setShape(GuideView.MyShape.CIRCULAR);
                    guideViewBottom.setBgColor(Color.parseColor("#A6000000"));
                    guideViewBottom.setOnclickListener(new GuideView.OnClickCallback() {
                        @Override
                        public void onClickedGuideView() {
                            guideViewBottom.hide();
                            setting.edit().putBoolean("guide", true).commit();
                            activity.autoLoginByIMSI();
                        }
                    });

                    guideViewTop.show();
                }
            } else {
                if (!AccountInfo.isLogon && !AccountInfo.logoutByUser) {
                    activity.autoLoginByIMSI();
                }

            }
        }
    }

    private void initData() {
        mJsonUtil = MainActivityJsonUtil.getInstance(activity);
        flakeView = new FlakeView(activity);

        gif.setGifImage(R.drawable.home_jb_bg);
        gif.setGifImageType(GifView.GifImageType.COVER);

        String cityRegion = setting.getString("areacodeMall", "");
        mCurRegionCode = cityRegion;
        if (cityRegion.length() >= 4) {
            mCityRegion = cityRegion.substring(0, 4);
        }
        requestCity();

        if (Util.isNotEmpty(setting.getString("areacodeMall", ""))) {
            requestFilter();
        }
        FinalDb finalDb = FinalDb.create(activity);
        List<TTeamsBg> tTeamsBgList = finalDb.findAll(TTeamsBg.class);
        if (tTeamsBgList != null && tTeamsBgList.size() > 0 && tTeamsBgList.get(0) != null) {
            tTeamsBg = tTeamsBgList.get(0);
            setGameHomeBg();
            String refresh_date = PreferenceUtil.getValue(activity, "store_alliance", "game_home_bg", "1987-02-30");
            if (Util.isDateMax(Util.dateFormat(0), refresh_date)) {
                requestCropsBg();
            }
        } else {
            requestCropsBg();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.e(LOG_TAG, "onResume");
        if (flakeView != null) {
            flakeView.resume();
        }
        if (!(activity instanceof MainActivity)
                || ((MainActivity) activity).getM_currentFragment() == ((MainActivity) activity).getMainFragment()) {
            LogUtil.e(LOG_TAG, "onResume-继续执行");
            if (view_scale != null) {
                view_scale.resume();
            }
            NetworkManager mNetworkMgr = StoreAllianceApp.mNetworkMgr;
            if (mNetworkMgr != null) {
                mNetworkMgr.onResume();
            }
            checkCity();

            if (Util.isNotEmpty(setting.getString("areacodeMall", ""))) {// 当前地区码不为空
                LogUtil.e(LOG_TAG, "onResume-downloadCountdownAd");
                CountdownAd countdownAd = new CountdownAd(activity);
                countdownAd.downloadCountdownAd();
            }
            setDataAfterLogin(2);// 刷新数据
        }
    }

    private void checkCity() {
        String curCityName = Util.getCityName(setting.getString("city", ""));
        if (Util.isEmpty(curCityName) && needShowCityChangeDialog) {
            LogUtil.e(LOG_TAG, "checkCity-显示dialog");
            if (mProgressDialog == null) {
                mProgressDialog = new ProgressDialog(activity);
            }
            mProgressDialog.setCancelable(false);
            mProgressDialog.setCanceledOnTouchOutside(false);
            mProgressDialog.setMessage("定位中,请稍后......");
            mProgressDialog.show();
            locateFlag = true;
        } else {
            locateFlag = false;
            if (Util.isInJsDefaultIn(activity)) {
                tvCity.setText(curCityName);
                tvCity.setVisibility(View.VISIBLE);
            }
            if (!isRunAlready) {
                isRunAlready = true;
                startLocationService(this);
                showTiShi();
            }
        }
    }

    private void handlerSameOnclick(int id) {
        if (isLogon()) {
            Intent intent;
            switch (id) {
                case R.id.flGold:
                    Util.uMengLog(KEY_TAG, activity, "金币");
                    if (isCreateCrops && Util.isJSYD()) {
                        intent = new Intent(activity, DetailGoldActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                    } else {
                        activity.showToast("该活动仅限江苏移动用户");
                    }

                    break;
                case R.id.llDeatil:
                    if (!isGoldDh) {
                        Util.uMengLog(KEY_TAG, activity, "详细信息");
                        if (isCreateCrops && Util.isNotEmpty(AccountInfo.teamId)) {
                            intent = new Intent(activity, GoldMineActivity.class);
                            startActivity(intent);
                            break;
                        } else if (isAddCropsStatus) {
                            llCorps.setVisibility(View.GONE);
                            llAddCorps.setVisibility(View.GONE);
                            llDefault.startAnimation(Util.getFadeInAnimation(false));
                            llDefault.setVisibility(View.VISIBLE);
                            btnAdd.setBackgroundResource(R.drawable.game_add);

                        } else {
                            llCorps.setVisibility(View.GONE);
                            llAddCorps.startAnimation(Util.getFadeInAnimation(false));
                            llAddCorps.setVisibility(View.VISIBLE);
                            llDefault.setVisibility(View.GONE);
                            btnAdd.setBackgroundResource(R.drawable.game_back);
                        }
                        isAddCropsStatus = !isAddCropsStatus;
                    }

                    break;
                case R.id.btnAdd:
                    Util.uMengLog(KEY_TAG, activity, "切换界面");
                    if (isCreateCrops) {
                        intent = new Intent(activity, SyInviteActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        break;
                    } else if (isAddCropsStatus) {
                        llCorps.setVisibility(View.GONE);
                        llAddCorps.setVisibility(View.GONE);
                        llDefault.startAnimation(Util.getFadeInAnimation(false));
                        llDefault.setVisibility(View.VISIBLE);
                        btnAdd.setBackgroundResource(R.drawable.game_add);

                    } else {
                        llCorps.setVisibility(View.GONE);
                        llAddCorps.startAnimation(Util.getFadeInAnimation(false));
                        llAddCorps.setVisibility(View.VISIBLE);
                        llDefault.setVisibility(View.GONE);
                        btnAdd.setBackgroundResource(R.drawable.game_back);
                    }
                    isAddCropsStatus = !isAddCropsStatus;
                    break;
                case R.id.llRanking:
                    Util.uMengLog(KEY_TAG, activity, "名次");
                    intent = new Intent(activity, GoldRankingActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    break;
                case R.id.llPeople:
                    Util.uMengLog(KEY_TAG, activity, "好友团人数");
                    if (isCreateCrops && Util.isNotEmpty(AccountInfo.teamId)) {
                        intent = new Intent(activity, CorpsListActivity.class);

                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra("type", 3);
                        intent.putExtra("corps_teamId", AccountInfo.teamId);
                        startActivityForResult(intent, DISSOLUTION);
                    } else {
                        activity.showToast("先加好友团才能看到更多内容哦！");
                    }
                    break;
                case R.id.llContacts:
                    Util.uMengLog(KEY_TAG, activity, "转奖次数");
                    if (isCreateCrops && Util.isNotEmpty(AccountInfo.teamId)) {
                        HandlerEventActivity.handlerEvent(activity, 28, "http://portal.example/h5-market-activity/aboutDetail/aboutYaoJ.html");
                    } else {
                        activity.showToast("先加好友团才能看到更多内容哦！");
                    }
                    break;
                case R.id.imgPet:
                    Util.uMengLog(KEY_TAG, activity, "虚拟NPC");
                    intent = new Intent(activity, PushListActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    break;
                case R.id.vfShow:
                    LogUtil.e(LOG_TAG, "onClick-tvPetToast");
                    break;
            }
        } else {

            if (id == R.id.btnAdd) {
                HandlerEventActivity.handlerEvent(activity, 12, "http://food.example/fineshopping/defood/detail.do?foodId=228&embhead=1");
            } else {
                activity.doLogin();
            }
        }

    }

    @OnClick({

            R.id.imgUserPhoto,
            R.id.flGold,
            R.id.llDeatil,
            R.id.btnAdd,
            R.id.llRanking,
            R.id.llPeople,
            R.id.llContacts,
            R.id.imgPet,
            R.id.vfShow,
            R.id.tvBill,
            R.id.tvBillArrow,
            R.id.tvFlow,
            R.id.tvFlowArrow,
            R.id.tvCity,
            R.id.imgCityArrow,
            R.id.llShare,
            R.id.llNotLogin,
            R.id.tvWeater,
            R.id.btnAddCorps,
            R.id.btnJoinCorps,
            R.id.tvTemperature,
            R.id.btnZyz
    })
    @Override
    public void onClick(View view) {
        int id = view.getId();

        switch (id) {

            case R.id.imgUserPhoto:
            case R.id.flGold:
            case R.id.llDeatil:
            case R.id.btnAdd:
            case R.id.llRanking:
            case R.id.llPeople:
            case R.id.llContacts:
            case R.id.imgPet:
            case R.id.vfShow:
                handlerSameOnclick(id);
                break;
            case R.id.tvBill:
            case R.id.tvBillArrow: {
                Util.uMengLog(KEY_TAG, activity, "首页话费");
                Intent intent = new Intent(activity, PayAndRechargeActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("index", "0");
                startActivity(intent);
                break;
            }
            case R.id.tvFlow:
            case R.id.tvFlowArrow:
                Util.uMengLog(KEY_TAG, activity, "首页流量");
                break;
            case R.id.tvCity:
            case R.id.imgCityArrow: {
                Util.uMengLog(KEY_TAG, activity, "切换城市");
                Intent intent = new Intent(activity, ChangeCityActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivityForResult(intent, CITY_CHANGE);
                break;
            }
            case R.id.llShare:
                if (!AccountInfo.isLogon) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                } else {
                    Util.uMengLog(KEY_TAG, activity, "分享");
                    if (shareDialog == null) {
                        shareDialog = new ShareDialog(activity, "1");
                    }
                    if (!shareDialog.isShowing()) {
                        shareDialog.setSource("GameHomeFragment");
                        shareDialog.show();
                    }
                }

                break;
            case R.id.llNotLogin:
                Util.uMengLog(KEY_TAG, activity, "未登录");
                activity.doLogin();
                break;
            case R.id.tvWeater:
                Util.uMengLog(KEY_TAG, activity, "天气");
                if (Util.isNotEmpty(tvWeater.getText().toString().trim())) {
                    Intent intent = new Intent(activity, WeatherInfoDetailActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
                break;
            case R.id.tvTemperature:
                Util.uMengLog(KEY_TAG, activity, "天气");
                if (Util.isNotEmpty(tvTemperature.getText().toString().trim())) {
                    Intent intent = new Intent(activity, WeatherInfoDetailActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
                break;
            case R.id.btnAddCorps:
                Util.uMengLog(KEY_TAG, activity, "创建好友团");
                if (Util.isNotEmpty(AccountInfo.terminalId)) {
                    if (Util.isYD()) {
                        if (Util.isJSYD()) {
                            new TeamInfoUtil(activity).initDialog(this);
                        } else {
                            Util.showToast(activity, "您暂时还不能创建好友团哦，换个江苏移动手机号注册再试试吧。");
                        }
                    } else {
                        Util.showToast(activity, "您暂时还不能创建好友团哦，换个江苏移动手机号注册再试试吧。");
                    }
                } else {
                    Util.showToast(activity, "您暂时还不能创建好友团哦，绑定江苏移动手机号再试试吧。");
                }

                break;
            case R.id.btnJoinCorps: {
                Util.uMengLog(KEY_TAG, activity, "加入好友团");
                Intent intent = new Intent(activity, JoinTeamListActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                break;
            }
            case R.id.btnZyz:
                lotteryRecord();
                break;
        }

    }

    private void lotteryRecord() {
        if (isGoldDh) {
            return;
        }
        if (activity.isLogon()) {
            if (Util.isEmpty(AccountInfo.teamId)) {
                Util.showToast(activity, "请先加入战队");
                return;
            }
            if (AccountInfo.remainChance == 0) {
                Util.showToast(activity, "对不起，你已没有转奖次数");
                return;
            }
            isGoldDh = true;
            startRotaionY();
            InputYaoLotteryVo inputVo = new InputYaoLotteryVo();
            inputVo.teamId = AccountInfo.teamId;
            inputVo.level = AccountInfo.gameLevel;
            gameHomePresenter.yaoLottery(TASK_YAO_LOTTERY, inputVo, this);
        }

    }

    /**
     * 上报IMEI
     */
    private void postIMEI() {
        try {
            HttpTask task = new HttpTask(1, this);
            JSONObject json = new JSONObject();
            json.put("VERSION", Util.getVersionName(activity));
            json.put("IMEI", new PhoneUtil(activity).getDeviceId());
            String kw = Util.getVerifyString();
            String sid = PreferenceUtil.getValue(activity, "store_alliance", "SID", "");
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                task.execute("http://portal.example:8080/client/storeImeiNo", json.toString(), kw, sid);
            } else {
                task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "http://portal.example:8080/client/storeImeiNo", json.toString(), kw, sid);
            }
        } catch (Exception e) {
            LogUtil.e("GameHomeFragment", "postIMEI()", e);
            onException(1);
        }
    }

    /**
     * 请求获取天气信息
     */
    private void requestWeather() {
        try {
            if (weatherTask != null) {
                weatherTask.cancel(true);
            }
            weatherTask = new HttpTask(TASK_GET_WEATHER, this);
            JSONObject json = new JSONObject();
            json.put("areaCode", PreferenceUtil.getValue(activity, "store_alliance", "areacodeMall", "")
                    .substring(0, 4));

            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                weatherTask.execute("http://portal.example:8080/client_new/v1/index/weatherInfo", json.toString(), "", "");
            } else {
                weatherTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "http://portal.example:8080/client_new/v1/index/weatherInfo", json.toString(),
                        "", "");
            }
        } catch (Exception e) {
            LogUtil.e("GameHomeFragment", "requestWeather()", e);
            onException(TASK_GET_WEATHER);
        }
    }

    /**
     * 请求版本更新
     */
    private void requestCheckUpdate() {
        try {
            if (updateTask != null) {
                updateTask.cancel(true);
            }
            updateTask = new HttpTask(TASK_UPDATE, this);
            JSONObject json = new JSONObject();
            json.put("VERSION", Util.getVersionName(activity));
            json.put("CLIENT_TYPE", Util.getClientType());
            json.put("PAK_VERSION", String.valueOf(Util.getVersionCode(activity)));
            // 系统类别
            json.put("SYSTEM", ConnectHelper.isOPhone() ? "OPHONE" : "ANDROID");

            String kw = Util.getVerifyString();
            String sid = PreferenceUtil.getValue(activity, "store_alliance", "SID", "");
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                updateTask.execute("https://portal.example:8080/client/pakUpdate", json.toString(), kw, sid);
            } else {
                updateTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "https://portal.example:8080/client/pakUpdate", json.toString(), kw,
                        sid);
            }
        } catch (Exception e) {
            LogUtil.e("GameHomeFragment", "requestCheckUpdate()", e);
            onException(TASK_UPDATE);
        }
    }

    /**
     * 请求检查信息
     */
    private void requestCheckMessage() {
        try {
            if (checkmessageTask != null) {
                checkmessageTask.cancel(true);
            }
            checkmessageTask = new HttpTask(TASK_CHECKMESSAGE, this);
            JSONObject json = new JSONObject();
            json.put("count", 10);
            json.put("begin", 1);
            String kw = Util.getVerifyString();
            String sid = PreferenceUtil.getValue(activity, "store_alliance", "SID", "");
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                checkmessageTask.execute("http://portal.example:8080/client-life-circle/v1/messageCenter/getPartUserMessage", json.toString(), kw, sid);
            } else {
                checkmessageTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "http://portal.example:8080/client-life-circle/v1/messageCenter/getPartUserMessage", json.toString(),
                        kw, sid);
            }
        } catch (Exception e) {
            LogUtil.e(LOG_TAG, "requestCheckMessage()", e);
            onException(TASK_CHECKMESSAGE);
        }
    }

    @Override
    public void onSuccess(int id, JSONObject json) {
        if (activity.isFinishing()) {
            return;
        }

        switch (id) {

            case TASK_CHECKMESSAGE:// 请求信息
                try {
                    if ("00-00".equals(json.optString("flag"))) {
                        int isFirstLogin = json.optInt("firstLogin", 0);
                        int loginExp = json.optInt("firstLoginNum", 0);
                        int loginGold = json.optInt("firstGodNum", 0);
                        if (isFirstLogin == 1 && loginExp > 0) {
                            if (((MainActivity) activity).getM_currentFragment() == this) {
                                new SignUpDialog(activity, String.valueOf(loginExp), String.valueOf(loginGold), "").show();
                            } else {
                                PreferenceUtil.saveValue(activity, "store_alliance", "isFirstLogin" + AccountInfo.mallUserId, isFirstLogin+"");
                                PreferenceUtil.saveValue(activity, "store_alliance", "firstLoginNum" + AccountInfo.mallUserId, loginExp+"");
                                PreferenceUtil.saveValue(activity, "store_alliance", "firstGodNum" + AccountInfo.mallUserId, loginGold+"");
                            }
                        }
                    }

                } catch (Exception e) {
                    LogUtil.e(LOG_TAG, "onSuccess-TASK_CHECKMESSAGE", e);
                    onException(id);
                }
                break;
            case TASK_UPDATE:// 版本更新

                try {
                    String isUpdate = "0";
                    isUpdate = json.getString("IS_UPDATE");
                    // 判断是否有更新
                    if ("1".equals(isUpdate)) {
                        String date = setting.getString("date", null);
                        if (date != null && date.equals(Util.getDateString())) {
                            break;
                        }

                        final String downUrl = json.getString("PAK_URL");
                        String updateContent = json.getString("PAK_CONTENT");
                        if (json.has("FORCE_UPDATE")) {
                            enforceUp = "1".equals(json.getString("FORCE_UPDATE"));
                        }

                        final AlertDialog downDialog = new AlertDialog.Builder(activity).create();
                        downDialog.show();
                        StoreAllianceApp.showBigAd = false;
                        downDialog.getWindow().setContentView(R.layout.client_update_mess);

                        TextView textView = null;

                        if (json.has("PAK_VERSION")) {
                            newVersion = json.getString("PAK_VERSION");
                            ((TextView) downDialog.findViewById(R.id.tv_title)).setText("新版本 " + newVersion);
                        }

                        if (enforceUp) {
                            ((Button) downDialog.findViewById(R.id.client_update_later)).setText("退出");
                            downDialog.setCancelable(false);
                            downDialog.setCanceledOnTouchOutside(false);
                        }

                        textView = (TextView) downDialog.findViewById(R.id.client_update_mess);
                        textView.setText(Html.fromHtml(updateContent));
                        Button btn = (Button) downDialog.findViewById(R.id.client_update_now);
                        btn.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {

                                downNewVersion(downUrl);
                                downDialog.dismiss();

                            }
                        });

                        btn = (Button) downDialog.findViewById(R.id.client_update_later);
                        btn.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {

                                if (enforceUp) {
                                    PreferenceUtil.saveValue(activity, "store_alliance", "SID", "");
                                    activity.finish();
                                } else {
                                    SharedPreferences.Editor editor = setting.edit();
                                    // 获取当前的时间
                                    String date = Util.getDateString();
                                    editor.putString("date", date);
                                    editor.commit();
                                }
                                downDialog.dismiss();
                            }
                        });
                    }

                } catch (Exception e) {
                    LogUtil.e("GameHomeFragment", "onSuccess-TASK_UPDATE", e);
                    onException(id);

                }

                break;
            case TASK_GET_WEATHER:// 天气

                try {
                    LogUtil.e(LOG_TAG, json.toString());
                    String flag = json.optString("flag");
                    if ("00-00".equals(flag)) {
                        JSONArray weatherInfos = json.optJSONArray("weatherInfos");
                        if (weatherInfos != null && weatherInfos.length() > 0) {
                            JSONObject weatherObject = weatherInfos.optJSONObject(0);
                            if (weatherObject != null) {
                                String weather = weatherObject.optString("weather");
                                String temperature = weatherObject.optString("temperature");

                                if (Util.isNotEmpty(weather)) {
                                    tvWeater.setText(weather);
                                    tvWeater.setVisibility(View.VISIBLE);
                                } else {
                                    tvWeater.setVisibility(View.INVISIBLE);
                                }
                                if (Util.isNotEmpty(temperature)) {
                                    tvTemperature.setText(temperature + "℃");
                                    tvTemperature.setVisibility(View.VISIBLE);
                                } else {
                                    tvTemperature.setVisibility(View.INVISIBLE);
                                }
                            }
                        }

                    }
                } catch (Exception e) {
                    LogUtil.e(LOG_TAG, "onSuccess-TASK_GET_WEATHER", e);
                    onException(id);
                }
                break;
            case TASK_GET_CITY:// 请求城市列表

                try {
                    String flag = json.optString("flag", "");
                    if ("00-00".equals(flag)) {
                        JSONArray array = json.optJSONArray("data");
                        String cityTime = json.optString("time", "19000101000000");
                        if (!setting.getString("cityuptime", "20140417152500").equals(cityTime)) {
                            PreferenceUtil.saveValue(activity, "store_alliance", "cityuptime", cityTime);
                            if (array.length() > 0) {
                                mJsonUtil.getCity(array);
                            }
                        }
                    }


                } catch (Exception e) {
                    LogUtil.e(LOG_TAG, "onSuccess-TASK_GET_CITY", e);
                    onException(id);
                }

                break;
            case REQUEST_FILTER:
                try {
                    if ("00-00".equals(json.optString("flag"))) {
                        Fields.filterBack = true;
                        JSONArray array = json.optJSONArray("sql");
                        int len = 0;
                        if (array != null) {
                            len = array.length();
                        }
                        if (len != 0) {
                            String version = json.optString("dbVersion");
                            PreferenceUtil.saveValue(activity, "Filter", "filter_version", version);
                            mJsonUtil.getFilterSql(array);
                        }

                        JSONArray arrayCate = json.optJSONArray("catalogData");
                        JSONArray arrayRegion = json.optJSONArray("regionData");

                        if (arrayCate.length() > 0 && arrayRegion.length() > 0) {
                            mJsonUtil.setFilterDb(arrayCate, arrayRegion);
                        }

                    }

                } catch (Exception e) {
                    LogUtil.e(LOG_TAG, "onSuccess-REQUEST_FILTER", e);
                    onException(id);
                }
                break;

            case TASK_GET_CROPS_DETAIL:// 好友团详情
                try {
                    handler.sendEmptyMessage(REFRESH_LOCAL_COMPLETE);
                    hideInfoProgressDialog();
                    String flag = json.optString("flag");
                    if ("00-00".equals(flag)) {
                        JSONObject data = json.optJSONObject("data");
                        if (data != null) {
                            TTeamsDetailModel tTeamsDetailModel = new Gson().fromJson(data.toString(),
                                    TTeamsDetailModel.class);
                            if (tTeamsDetailModel != null) {
                                LogUtil.e(LOG_TAG, "isCreateCrops");
                                isCreateCrops = true;
                                String jinbiRanksString = tTeamsDetailModel.getJinbiRanks();
                                if (Util.isEmpty(jinbiRanksString)) {
                                    jinbiRanksString = "0";
                                }

                                int jinbiRanksInt = Integer.valueOf(jinbiRanksString);
                                if (jinbiRanksInt > 0) {
                                    if (jinbiRanksInt > 100) {
                                        tvRanking.setText("100+");
                                    } else {
                                        tvRanking.setText(tTeamsDetailModel.getJinbiRanks());
                                    }

                                } else {
                                    tvRanking.setText("0");
                                }
                                if (tTeamsDetailModel.getMemberNum() > 0) {
                                    tvPeople.setText(String.valueOf(tTeamsDetailModel.getMemberNum()));
                                } else {
                                    tvPeople.setText("0");
                                }
                                if (Util.isNotEmpty(String.valueOf(tTeamsDetailModel.getJinbiAmount()))) {
                                    AccountInfo.teamJbPool = String.valueOf(tTeamsDetailModel.getJinbiAmount());
                                } else {
                                    AccountInfo.teamJbPool = "";
                                }
                                if (Util.isNotEmpty(String.valueOf(tTeamsDetailModel.getJinbiRanks()))) {
                                    AccountInfo.jbRank = String.valueOf(tTeamsDetailModel.getJinbiRanks());
                                } else {
                                    AccountInfo.jbRank = "";
                                }
                                if (Util.isNotEmpty(String.valueOf(tTeamsDetailModel.getTeamRank()))) {
                                    AccountInfo.teamRank = String.valueOf(tTeamsDetailModel.getTeamRank());
                                } else {
                                    AccountInfo.teamRank = "";
                                }

                                if (Util.isNotEmpty(String.valueOf(tTeamsDetailModel.getTeamAvatar()))) {
                                    AccountInfo.teamUrl = String.valueOf(tTeamsDetailModel.getTeamAvatar());
                                } else {
                                    AccountInfo.teamUrl = "";
                                }
                                if (Util.isNotEmpty(String.valueOf(tTeamsDetailModel.getTeamId()))) {
                                    AccountInfo.teamId = String.valueOf(tTeamsDetailModel.getTeamId());
                                } else {
                                    AccountInfo.teamId = "";
                                }
                                if (Util.isNotEmpty(String.valueOf(tTeamsDetailModel.getTeamName()))) {
                                    AccountInfo.teamName = String.valueOf(tTeamsDetailModel.getTeamName());
                                } else {
                                    AccountInfo.teamName = "";
                                }
                                if (tTeamsDetailModel.getHasToDo() == 1 && tTeamsDetailModel.getIsCaptain() == 1) {
                                    PreferenceUtil.saveValue(activity, "store_alliance", "corps_hasToDo", true);
                                    imgDot.setVisibility(View.VISIBLE);
                                } else {
                                    PreferenceUtil.saveValue(activity, "store_alliance", "corps_hasToDo", false);
                                    imgDot.setVisibility(View.GONE);
                                }
                                setGameData();
                            } else {
                                onException(id);
                            }
                        } else {
                            onException(id);
                        }

                    } else {
                        onException(id);
                    }

                } catch (Exception e) {
                    LogUtil.e(LOG_TAG, "onSucess-TASK_GET_CROPS_DETAIL", e);
                    onException(id);
                }
                break;

            case TASK_GET_CROPS_BG:// 游戏活动背景
                try {
                    String flag = json.optString("flag");
                    if ("00-00".equals(flag)) {
                        tTeamsBg = null;
                        FinalDb finalDb = FinalDb.create(activity);
                        finalDb.deleteAll(TTeamsBg.class);
                        PreferenceUtil.saveValue(activity, "store_alliance", "game_home_bg", Util.dateFormat(1));
                        JSONArray data = json.optJSONArray("data");
                        if (data != null && data.length() > 0) {
                            JSONObject imgObject = data.optJSONObject(0);
                            if (imgObject != null) {
                                tTeamsBg = new TTeamsBg();
                                tTeamsBg.setBgColor(imgObject.optString("bgColor"));
                                tTeamsBg.setBgSize(imgObject.optString("bgSize"));
                                tTeamsBg.setBgUrl(imgObject.optString("bgUrl"));
                                LogUtil.e(LOG_TAG, "tTeamsBg.getBgUrl() = " + tTeamsBg.getBgUrl());
                                tTeamsBg.setCreateTime(imgObject.optString("createTime"));
                                tTeamsBg.setEventId(imgObject.optString("id"));
                                tTeamsBg.setShareValue(imgObject.optString("shareValue"));
                                tTeamsBg.setSource(imgObject.optString("source"));
                                tTeamsBg.setStatus(imgObject.optString("status"));
                                if (tTeamsBg != null) {
                                    finalDb.save(tTeamsBg);
                                }
                            }
                        }
                        setGameHomeBg();
                    } else {
                        onException(id);
                    }

                } catch (Exception e) {
                    LogUtil.e(LOG_TAG, "onSucess-TASK_GET_CROPS_BG", e);
                    onException(id);
                }

                break;
            case TASK_GET_PERSON_CENTER_INFO:// 获取个人中心信息
                try {
                    String flag = json.optString("flag");
                    if ("00-00".equals(flag)) {
                        AccountInfo.gameLevel = json.optInt("grade", 0);
                        AccountInfo.goldNum = json.optString("gold", "0");
                        AccountInfo.teamGoldNum = json.optString("teamJinbi", "0");
                        AccountInfo.remainChance = json.optInt("remainChance", 0);
                        tvContacts.setText(String.valueOf(AccountInfo.remainChance));
                        AccountInfo.unfinishTaskNum = json.optInt("unfinishTaskNum", 0);
                        AccountInfo.energyLevel = json.optString("experienceNum", "0");
                        AccountInfo.unionNum = json.optInt("unionNum", 0);
                        setGoldAndLevelData(0);
                    }


                } catch (Exception e) {
                    LogUtil.e(LOG_TAG, "onSucess-TASK_GET_PERSON_CENTER_INFO", e);
                    onException(id);
                }

                break;
            case 998://查询流量余额与话费
                try {
                    String flag = json.optString("flag");
                    if ("00-00".equals(flag)) {
                        setBillAndFlowData();
                    } else {
                        onException(id);
                    }

                } catch (Exception e) {
                    LogUtil.e(LOG_TAG, "onSuccess-GetUserFlowFeeRedBagUtil.TASK_GET_INFO", e);
                    onException(id);
                }
                break;
            case 100://创建战队
                try {

                    if ("00-00".equals(json.optString("flag"))) {
                        TreamCreateOut vo = JSON.parseObject(json.toString(), TreamCreateOut.class);
                        if (vo.getData() != null) {
                            tvGoldNumber.setText("+" + String.valueOf(vo.getData().getCreateGold()));
                        }
                        setDataAfterLogin(3);
                    } else {
                        activity.showToast(json.optString("msg"));
                    }

                } catch (Exception e) {
                    LogUtil.e(LOG_TAG, "onSucess-TASK_CREATE_CROPS", e);
                    onException(id);
                }
                break;
        }
    }

    private void setGoldAndLevelData(int type) {
        if (AccountInfo.gameLevel > 0) {
            imgLevel.setBackgroundResource(getResources().getIdentifier(imgLevel.getTag()+String.valueOf(AccountInfo.gameLevel),
                    "drawable", getActivity().getApplicationInfo().packageName));
            imgLevel.setVisibility(View.VISIBLE);
            if (type == 0 && Util.isNotEmpty(AccountInfo.mallUserId)) {
                GetLevelUpInfoUtil.getInstance(activity).getInfo(this);
            }
        } else {
            imgLevel.setVisibility(View.GONE);
        }
        tvGold.setText(String.valueOf(AccountInfo.goldNum));
        if (Integer.valueOf(AccountInfo.teamGoldNum) > 0) {
            tvCorpsScore.withNumber(Integer.valueOf(AccountInfo.teamGoldNum)).start();
        } else {
            tvCorpsScore.setText("0");
        }


    }

    private void setBillAndFlowData() {
        if (Util.isNotEmpty(AccountInfo.terminalId) && Util.isYD()) {
            tvBillArrow.setVisibility(View.VISIBLE);
            tvBill.setVisibility(View.VISIBLE);
            tvFlowArrow.setVisibility(View.VISIBLE);
            tvFlow.setVisibility(View.VISIBLE);
            if (AccountInfo.fee != -9999) {
                tvBill.setText(AccountInfo.fee + "元");
                if (AccountInfo.fee <= 20) {
                    tvBill.setTextColor(Color.parseColor("#dd3128"));
                } else if (AccountInfo.fee <= 50) {
                    tvBill.setTextColor(Color.parseColor("#f97c00"));
                } else {
                    tvBill.setTextColor(Color.parseColor("#5fbf21"));
                }
            } else {
                tvBill.setText("0.00元");
                tvBill.setTextColor(Color.parseColor("#dd3128"));
            }

            if (AccountInfo.remainFlow != -9999) {
                DecimalFormat df = new DecimalFormat("0.00");
                Double flow = AccountInfo.remainFlow / 1024.0;
                if (flow < 1024) {
                    tvFlow.setText(df.format(flow) + "M");
                } else {
                    tvFlow.setText(df.format((flow / 1024)) + "G");
                }
                if (flow <= 100) {
                    tvFlow.setTextColor(Color.parseColor("#dd3128"));
                } else if (flow <= 500) {
                    tvFlow.setTextColor(Color.parseColor("#f97c00"));
                } else {
                    tvFlow.setTextColor(Color.parseColor("#5fbf21"));
                }
            } else {
                tvFlow.setText("0.00M");
                tvFlow.setTextColor(Color.parseColor("#dd3128"));
            }
        } else {
            tvBillArrow.setVisibility(View.GONE);
            tvBill.setVisibility(View.GONE);
            tvFlowArrow.setVisibility(View.GONE);
            tvFlow.setVisibility(View.GONE);
        }
    }

    @Override
    public void onSuccess(int requestId, Object object) {
        if (activity.isFinishing()) {
            return;
        }
        switch (requestId) {
            case TASK_YAO_LOTTERY:
                OutputYaoLotteryVo outputVo = (OutputYaoLotteryVo) object;
                if (outputVo != null) {
                    if ("00-00".equals(outputVo.getFlag())) {
                        AccountInfo.remainChance = outputVo.remainChance;
                        tvContacts.setText(String.valueOf(AccountInfo.remainChance));
                        prize = outputVo.prize;
                        if (prize > 0) {
                            handler.sendEmptyMessageDelayed(109, 3000);
                        } else {
                            notAddGoldMsg = outputVo.getMsg();
                            handler.sendEmptyMessageDelayed(106, 3000);
                        }
                    } else {
                        notAddGoldMsg = outputVo.getMsg();
                        handler.sendEmptyMessageDelayed(110, 3000);
                    }
                } else {
                    onException(requestId);
                }
                break;
        }
    }

    @Override
    public void onException(int id) {
        if (activity.isFinishing()) {
            return;
        }
        switch (id) {
            case 998:
                tvBillArrow.setVisibility(View.GONE);
                tvBill.setVisibility(View.GONE);
                tvFlowArrow.setVisibility(View.GONE);
                tvFlow.setVisibility(View.GONE);
                break;
            case TASK_GET_CROPS_DETAIL://获取好友团详情
                hideInfoProgressDialog();
                handler.sendEmptyMessage(REFRESH_LOCAL_COMPLETE);
                isCreateCrops = false;
                tvRanking.setText("0");
                tvPeople.setText("0");
                AccountInfo.teamId = "";
                AccountInfo.teamName = "";
                PreferenceUtil.saveValue(activity, "store_alliance", "corps_hasToDo", false);
                imgDot.setVisibility(View.GONE);
                setGameData();
                break;
            case TASK_GET_PERSON_CENTER_INFO://个人中心信息
                setGoldAndLevelData(0);
                break;
            case TASK_GET_WEATHER://请求天气服务异常
                tvWeater.setVisibility(View.INVISIBLE);
                tvTemperature.setVisibility(View.INVISIBLE);
                break;
            case TASK_YAO_LOTTERY://摇金币
                handler.sendEmptyMessageDelayed(111, 3000);
                break;
        }
    }

    @Override
    public void baiduLocationBack(BDLocation location) {// 百度定位返回处理
        LogUtil.e(LOG_TAG, "baiduLocationBack");
        if (location != null && !activity.isFinishing()) {
            boolean needGetCountdownAd = false;
            if (Util.isEmpty(PreferenceUtil.getValue(activity, "store_alliance", "areacodeMall", ""))) {
                needGetCountdownAd = true;
            }
            PreferenceUtil.saveValue(activity, "store_alliance", "MAP_DIM", "" + location.getLatitude());
            PreferenceUtil.saveValue(activity, "store_alliance", "MAP_LONG", "" + location.getLongitude());
            PreferenceUtil.saveValue(activity, "store_alliance", "DISTRICT", "" + location.getDistrict());
            String cityName = location.getCity();
            if (Util.isNotEmpty(cityName)) {
                cityName = cityName.substring(0, cityName.length() - 1);
            }

            CityDbAdapter dbAdapter = new CityDbAdapter(activity);
            CityModel cityModel = dbAdapter.getParentRegionCode(cityName);

            if (cityModel != null) {
                PreferenceUtil.saveValue(activity, "store_alliance", "main_locate_city", cityName);
            }
            if (locateFlag) {
                locateFlag = false;
                if (cityModel == null) {
                    String msgStr = "";
                    if (Util.isEmpty(cityName)) {
                        msgStr = "定位失败，请手动选择城市";
                    } else {
                        msgStr = "当前城市暂未开放，请手动选择城市";
                    }

                    activity.showToast(msgStr);
                    Intent intent = new Intent();
                    intent.setClass(activity, ChangeCityActivity.class);
                    startActivityForResult(intent, CITY_CHANGE);
                } else {
                    PreferenceUtil.saveValue(activity, "store_alliance", "main_locate_city", cityName);
                    PreferenceUtil.saveValue(activity, "store_alliance", "city", cityName);
                    String tempCode = cityModel.getRegionCode();
                    mCityRegion = tempCode.substring(0, 4);
                    mCurRegionCode = tempCode;
                    PreferenceUtil.saveValue(activity, "store_alliance", "areacodeMall", tempCode);

                    if (needGetCountdownAd) {
                        LogUtil.e("MainFragment", "baiduLocationBack()-downloadCountdownAd");
                        new CountdownAd(activity).downloadCountdownAd();

                    }
                    PreferenceUtil.saveValue(activity, "store_alliance", "parentcode",
                            cityModel.getParentRegionCode());
                    PreferenceUtil.saveValue(activity, "store_alliance", "areacode", cityModel.getAreaCode());
                    if (mProgressDialog != null && mProgressDialog.isShowing()) {
                        mProgressDialog.cancel();
                    }
                    // 更改导航
                    Message msg = handler.obtainMessage(207);
                    Bundle data = new Bundle();
                    data.putString("name", cityName);
                    msg.setData(data);
                    handler.sendMessage(msg);

                }
            }
            if (needShowCityChangeDialog) {
                System.out.println("Province:" + location.getProvince() + " city:" + location.getCity() + "code:"
                        + location.getCityCode());
                final String tempCountry = location.getProvince();

                PreferenceUtil.saveValue(activity, "store_alliance", "locatecountry", tempCountry);


                if (!(((MainActivity) activity).getM_currentFragment() instanceof ShqHomeFragment)) {
                    ChangeCity();
                }

                try {
                    if (getActivity() != null) {

                        // 设置标签
                        CityDbAdapter dbAdapter1 = new CityDbAdapter(activity);

                        final CityModel cityModel1 = dbAdapter1.getParentRegionCode(cityName);

                        if (cityModel1 != null) {
                            new PushApi(activity, new HttpTaskListener() {

                                @Override
                                public void onSuccess(int id, JSONObject jsonObject) {
                                    if (activity != null) {
                                        XGPushManager.setTag(activity, "dw_" + cityModel1.getRegionCode());
                                    }
                                }

                                @Override
                                public void onException(int id) {
                                }
                            }).batchTag("dw_" + cityModel1.getRegionCode());
                        }
                    }

                } catch (Exception e) {
                    LogUtil.w(LOG_TAG, e.toString());
                }
            }

        } else {
            if (locateFlag) {
                locateFlag = false;
                if (mProgressDialog != null && mProgressDialog.isShowing()) {
                    mProgressDialog.cancel();
                    activity.showToast("定位失败，请手动选择城市");
                    Intent intent = new Intent();
                    intent.setClass(activity, ChangeCityActivity.class);
                    startActivityForResult(intent, CITY_CHANGE);
                }

            }
        }
        setDataAfterLogin(1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtil.e(LOG_TAG, "onActivityResult-resultCode = " + resultCode);
        switch (requestCode) {
            case DISSOLUTION:
                if (resultCode == 4000) {
                    isCreateCrops = false;
                }
                break;
            case CITY_CHANGE:// 切换城市
                if (resultCode == 200) {
                    needShowCityChangeDialog = false;
                    if (mProgressDialog != null && mProgressDialog.isShowing()) {
                        LogUtil.e(LOG_TAG, "onActivityResult-关闭dialog");
                        mProgressDialog.cancel();
                    }
                    getSelectCityInfo(data);
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    /**
     * 得到切换城市信息
     */
    private void getSelectCityInfo(Intent data) {
        if (data != null) {
            String cityName = data.getExtras().getString("cityname");
            String cityCode = data.getExtras().getString("citycode");
            String parentCode = data.getExtras().getString("parentcode");
            final String regionCode = data.getExtras().getString("regioncode");
            mCurRegionCode = regionCode;
            new PushApi(getActivity(), new HttpTaskListener() {

                @Override
                public void onSuccess(int id, JSONObject jsonObject) {
                    if (getActivity() != null) {
                        XGPushManager.setTag(getActivity(), "cl_" + mCurRegionCode);
                    }
                }

                @Override
                public void onException(int id) {
                }
            }).batchTag("cl_" + mCurRegionCode);
            setLocationInfo(cityCode, cityName, parentCode, regionCode);
        }
    }

    public void setLocationInfo(String areaCode, String cityName, String parentCode, String regionCode) {
        if (!areaCode.equals(setting.getString("areacode", ""))) {
            LogUtil.d(LOG_TAG, "cityName = " + cityName);
            PreferenceUtil.saveValue(activity, "store_alliance", "areacodeMall", regionCode);
            PreferenceUtil.saveValue(activity, "store_alliance", "areacode", areaCode);
            PreferenceUtil.saveValue(activity, "store_alliance", "city", cityName);
            PreferenceUtil.saveValue(activity, "store_alliance", "parentcode", parentCode);
            mCityRegion = regionCode.substring(0, 4);
            // 更改导航
            Message msg = handler.obtainMessage(207);
            Bundle data = new Bundle();
            data.putString("name", cityName);
            msg.setData(data);
            handler.sendMessage(msg);
            CityDbAdapter dbAdapter = new CityDbAdapter(activity);
            dbAdapter.open();
            dbAdapter.setIsNotShow();
            dbAdapter.close();

            //重新请求过滤器

            if (Util.isNotEmpty(setting.getString("areacodeMall", ""))) {
                requestFilter();
            }
        }
    }

    public void setDataAfterLogin(int type) {
        LogUtil.e(LOG_TAG, "type = " + type);
        if (Util.isInJsDefaultIn(activity)) {
            setGridView();
            flGame.setVisibility(View.VISIBLE);
            flShopping.setVisibility(View.GONE);
            IndexActiveProvider provider = new IndexActiveProvider(activity, vfShow);
            provider.getData();
            List<AddressBook> listContacts = Util.getPhoneContacts(activity);
            if (listContacts != null) {
                listContacts.size();
            }
            if (Util.isNotEmpty(setting.getString("areacodeMall", ""))) {
                requestWeather();
            }
            if (isLogon()) {
                showSignInfo();
                setGoldAndLevelData(1);
                requestPersonCenterInfo();
                refresh_local.setEnabled(true);
                requestCropsDetail();
                setBillAndFlowData();
                handler.sendEmptyMessage(GET_USER_INFO);

                boolean needUploadContacts = PreferenceUtil.getValue(activity, "store_alliance",
                        "USER_CONTRACTS_CHANGE", false);
                String curVersion = String.valueOf(Util.getVersionCode(activity));// 获取当前的版本号
                String lastVersion = setting.getString("USER_CONTRACTS_CHANGE_VERSION", "");
                if (!lastVersion.equals(curVersion)) {
                    PreferenceUtil.saveValue(activity, "store_alliance", "USER_CONTRACTS_CHANGE_VERSION", String.valueOf(Util.getVersionCode(activity)));
                    needUploadContacts = true;
                }
                LogUtil.e(LOG_TAG, "needUploadContacts = " + needUploadContacts);
                if (needUploadContacts) {// 上传好友
                    PreferenceUtil.saveValue(activity, "store_alliance", "USER_CONTRACTS_CHANGE", false);
                    handler.sendEmptyMessageDelayed(MSG_UPLOAD_CONTACTS, 5000);
                }
                ImageLoadUtil.loadCircleImg(activity, AccountInfo.userPhoto, imgUserPhoto, R.drawable.game_photo_default);
                LogUtil.e(LOG_TAG, "AccountInfo.userName = " + AccountInfo.userName);
                if (StringUtils.isEmpty(AccountInfo.userName)) {
                    if (Util.isEmpty(AccountInfo.terminalId)) {//手机号
                        if (Util.isEmpty(AccountInfo.mallUserId)) {
                            tvUserName.setVisibility(View.GONE);
                        } else {
                            tvUserName.setText("用户_" + AccountInfo.mallUserId);
                            tvUserName.setVisibility(View.VISIBLE);
                        }
                    } else {
                        tvUserName.setText(Util.hidePhoneNo(AccountInfo.terminalId));
                        tvUserName.setVisibility(View.VISIBLE);
                    }

                } else {
                    tvUserName.setText(AccountInfo.userName);
                    tvUserName.setVisibility(View.VISIBLE);
                }
                llLogin.setVisibility(View.VISIBLE);
                llNotLogin.setVisibility(View.GONE);
                handler.removeMessages(MSG_SHOW_PET_TOAST);
                if (isCreateCrops) {
                    llCorps.setVisibility(View.VISIBLE);
                    llAddCorps.setVisibility(View.GONE);
                    llDefault.setVisibility(View.GONE);
                    btnAdd.setBackgroundResource(R.drawable.game_add);
                } else {
                    if (isAddCropsStatus) {
                        llCorps.setVisibility(View.GONE);
                        llAddCorps.setVisibility(View.VISIBLE);
                        llDefault.setVisibility(View.GONE);
                        btnAdd.setBackgroundResource(R.drawable.game_back);
                    } else {
                        llCorps.setVisibility(View.GONE);
                        llAddCorps.setVisibility(View.GONE);
                        llDefault.setVisibility(View.VISIBLE);
                        btnAdd.setBackgroundResource(R.drawable.game_add);
                    }
                }

            } else {
                setDataNotLogin();
            }
            if (notInJsHomeFragment != null && fragmentManager != null) {
                fragmentManager.beginTransaction().hide(notInJsHomeFragment).commitAllowingStateLoss();
            }

        } else {
            if (fragmentManager == null) {
                fragmentManager = getChildFragmentManager();
            }
            if (notInJsHomeFragment == null) {
                notInJsHomeFragment = new NotInJsHomeFragment();
                LogUtil.e(LOG_TAG, "null");
                fragmentManager.beginTransaction().add(R.id.flShopping, notInJsHomeFragment).commitAllowingStateLoss();
            } else if (notInJsHomeFragment.isAdded()) {
                LogUtil.e(LOG_TAG, "ADD");
                if (notInJsHomeFragment.isHidden()) {
                    LogUtil.e(LOG_TAG, "Hidden");
                    fragmentManager.beginTransaction().show(notInJsHomeFragment).commitAllowingStateLoss();
                } else {
                    LogUtil.e(LOG_TAG, "Not Hidden");
                }
            } else {
                LogUtil.e(LOG_TAG, "notAdd");
                fragmentManager.beginTransaction().add(R.id.flShopping, notInJsHomeFragment).commitAllowingStateLoss();
            }
            refresh_local.setEnabled(false);
            flGame.setVisibility(View.GONE);
            flShopping.setVisibility(View.VISIBLE);
            if (!isLogon()) {
                btnZyz.setVisibility(View.GONE);
                llDeatil.setBackgroundResource(R.drawable.game_detail_bg);
                activity.autologin(1);
            }

        }
    }

    /**
     * 展示游戏家园数据
     */
    public void setGameData() {
        if (isLogon()) {
            llLogin.setVisibility(View.VISIBLE);
            llNotLogin.setVisibility(View.GONE);
            handler.removeMessages(MSG_SHOW_PET_TOAST);
            if (isCreateCrops) {
                llCorps.setVisibility(View.VISIBLE);
                llAddCorps.setVisibility(View.GONE);
                llDefault.setVisibility(View.GONE);
                btnAdd.setBackgroundResource(R.drawable.game_add);
                btnZyz.setVisibility(View.VISIBLE);
                llDeatil.setBackgroundResource(0);
                gif.setShowDimension(llDeatil.getWidth(), llDeatil.getHeight());
                gif.setVisibility(View.VISIBLE);
            } else {
                btnZyz.setVisibility(View.GONE);
                llDeatil.setBackgroundResource(R.drawable.game_detail_bg);
                if (isAddCropsStatus) {
                    llCorps.setVisibility(View.GONE);
                    llAddCorps.setVisibility(View.VISIBLE);
                    llDefault.setVisibility(View.GONE);
                    btnAdd.setBackgroundResource(R.drawable.game_back);
                } else {
                    llCorps.setVisibility(View.GONE);
                    llAddCorps.setVisibility(View.GONE);
                    llDefault.setVisibility(View.VISIBLE);
                    btnAdd.setBackgroundResource(R.drawable.game_add);
                }
            }

        } else {
            activity.autologin(1);
            llLogin.setVisibility(View.GONE);
            llNotLogin.setVisibility(View.VISIBLE);
            handler.sendEmptyMessageDelayed(MSG_SHOW_PET_TOAST, 1000);
            llCorps.setVisibility(View.GONE);
            llAddCorps.setVisibility(View.GONE);
            llDefault.setVisibility(View.VISIBLE);
            btnAdd.setBackgroundResource(R.drawable.game_login);
        }
    }

    /**
     * 设置游戏主页的背景图
     */
    private void setGameHomeBg() {
        if (tTeamsBg != null) {
            if (Util.isNotEmpty(tTeamsBg.getBgUrl())) {
                FinalBitmap finalBitmap = FinalBitmap.create(activity);
                finalBitmap.display(flGame, tTeamsBg.getBgUrl(), R.drawable.game_bg);
            }
            if (Util.isNotEmpty(tTeamsBg.getBgColor())) {
                tvRanking.setTextColor(Color.parseColor(tTeamsBg.getBgColor()));
                tvPeople.setTextColor(Color.parseColor(tTeamsBg.getBgColor()));
                tvContacts.setTextColor(Color.parseColor(tTeamsBg.getBgColor()));
                tvRankingArrow.setTextColor(Color.parseColor(tTeamsBg.getBgColor()));
                tvPeopleArrow.setTextColor(Color.parseColor(tTeamsBg.getBgColor()));
                tvContactsArrow.setTextColor(Color.parseColor(tTeamsBg.getBgColor()));
            }
        } else {
            flGame.setBackgroundResource(R.drawable.game_bg);
            tvRanking.setTextColor(Color.parseColor("#ffffff"));
            tvPeople.setTextColor(Color.parseColor("#ffffff"));
            tvContacts.setTextColor(Color.parseColor("#ffffff"));
            tvRankingArrow.setTextColor(Color.parseColor("#ffffff"));
            tvPeopleArrow.setTextColor(Color.parseColor("#ffffff"));
            tvContactsArrow.setTextColor(Color.parseColor("#ffffff"));
        }
    }


    /**
     * 下载新版本的客户端
     *
     * @param downUrl
     */
    private void downNewVersion(final String downUrl) {

        m_pDialog = new MProcessDialog(activity, 0);
        m_pDialog.setTitle(newVersion != null ? "新版本" + newVersion : "新版本下载");
        m_pDialog.setCancelable(true);
        m_pDialog.setCanceledOnTouchOutside(false);
        DownVersion downVersion = new DownVersion(activity, downUrl, handler, m_pDialog);

        final Thread thread = new Thread(downVersion);

        m_pDialog.setCancelListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                thread.interrupt();
                m_pDialog.cancel();
            }
        });

        m_pDialog.show();
        thread.start();

    }

    private void showTiShi() {
        boolean wifiAlert = true;
        try {
            String checkWifiAlert = Environment.getExternalStorageDirectory().getAbsolutePath()
                    + "/cn.com.altara.client12580/checkWifiAlert";
            File f = new File(checkWifiAlert);
            if (f.exists()) {
                wifiAlert = false;
            }
        } catch (Exception e) {
            LogUtil.w(LOG_TAG, e.toString());
        }
        WifiManager mWifiManager = (WifiManager) activity.getSystemService(Context.WIFI_SERVICE);
        NetworkManager mNetworkMgr = StoreAllianceApp.mNetworkMgr;
        if (mWifiManager.isWifiEnabled() && !mNetworkMgr.isNetworkConnected() && wifiAlert) {
            showNetWorkDialog();
        }

        String temp = PreferenceUtil.getValue(activity, "store_alliance", "E_TISHI", null);
        String version = String.valueOf(Util.getVersionCode(activity));
        if (!version.equals(temp)) {
            PreferenceUtil.saveValue(activity, "store_alliance", "E_TISHI", version);

        }
    }

    private void showNetWorkDialog() {
        dialogShow(activity, getString(R.string.dlg_network_wifi_btn),
                getString(R.string.dlg_network_wifi_btn_neveralert), getString(R.string.cancel),

                getString(R.string.dlg_network_wifi_title), getString(R.string.dlg_network_wifi_msg), Effectstype.RotateBottom, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 弹出设置WiFi界面
                try {
                    Intent mIntent = new Intent();
                    ComponentName comp = new ComponentName("com.android.settings",
                            "com.android.settings.wifi.WifiSettings");
                    mIntent.setComponent(comp);
                    mIntent.setAction("android.intent.action.VIEW");
                    startActivityForResult(mIntent, 50);// 打开WIFI界面
                } catch (Exception e) {
                    LogUtil.w(LOG_TAG, e.toString());
                    try {
                        // 弹出设置界面
                        Intent intent = new Intent("android.settings.SETTINGS");
                        startActivityForResult(intent, 0);
                    } catch (Exception e1) {
                        LogUtil.w(LOG_TAG, e1.toString());
                        Toast.makeText(activity, "开启失败，请进行手动设置", Toast.LENGTH_LONG).show();
                    }
                }
                dialogDismis();

            }
        }, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    String filePath = Environment.getExternalStorageDirectory().getAbsolutePath()
                            + "/cn.com.altara.client12580/";
                    File dir = new File(filePath);
                    if (!dir.exists()) {
                        dir.mkdir();
                    }
                    String checkWifiAlert = dir + File.separator + "checkWifiAlert";
                    FileOutputStream fout = new FileOutputStream(checkWifiAlert);
                    String message = "false";
                    byte[] bytes = message.getBytes();
                    fout.write(bytes);
                    fout.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                dialogDismis();

            }
        }, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialogDismis();

            }
        }, 0, R.drawable.btn_blue_selector, R.drawable.btn_blue_selector, R.drawable.btn_blue_selector, -1);
    }

    @Override
    public void onNetworkToggle(boolean up) {
        int check = 1;
        if (check == (up ? 1 : 0)) {
            NetworkManager mNetworkMgr = StoreAllianceApp.mNetworkMgr;
            String strNetworkType = "";
            if (mNetworkMgr != null) {
                strNetworkType = mNetworkMgr.getNetworkType();
                LogUtil.d(LOG_TAG, "networktype=" + strNetworkType);
            }
            if (isNetworkFirstConnected) {
                isNetworkFirstConnected = false;
                handler.sendEmptyMessageDelayed(MSG_NETWORK_CONNECTED, 1000);
                handler.sendEmptyMessageDelayed(STOREIMEINO, 1800);
            }
        } else {
            LogUtil.d(LOG_TAG, "disconnected");
        }
    }

    @Override
    public void onPause() {
        LogUtil.e(LOG_TAG, "onPause");
        if (flakeView != null) {
            flakeView.pause();
        }
        NetworkManager mNetworkMgr = StoreAllianceApp.mNetworkMgr;
        if (mNetworkMgr != null) {
            mNetworkMgr.onPause();
        }
        if (view_scale != null) {
            view_scale.pause();
        }
        super.onPause();
    }
    @Override
    public void onStop() {
        LogUtil.e(LOG_TAG, "onStop");
        System.gc();
        super.onStop();
    }

    @Override
    public void onDestroy() {
        LogUtil.d(LOG_TAG, "onDestroy");

        // 释放网络链接资源
        if (StoreAllianceApp.mNetworkMgr != null) {
            StoreAllianceApp.mNetworkMgr.disconnect();
            StoreAllianceApp.mNetworkMgr = null;
        }

        if (mBroadcastReceiver != null) {
            activity.unregisterReceiver(mBroadcastReceiver);
        }
        if (logOutBroadcastReceiver != null) {
            activity.unregisterReceiver(logOutBroadcastReceiver);
        }
        if (shareGoldBroadcastReceiver != null) {
            activity.unregisterReceiver(shareGoldBroadcastReceiver);
        }
        ShareSDK.stopSDK(activity);
        TrackUtil.onStatusEventEnd(activity,"event_allstatus","flag");
        Track.onAppDestroy();

        super.onDestroy();
    }


    /**
     * 注册通讯录变化监听器
     */
    private void contractsChangeListener() {
        try {
            LogUtil.e("UserContractsChangeUtil", "通讯录变化监听开始。。。。。。");
            UserContractsChangeUtil userContractsChangeUtil = new UserContractsChangeUtil(activity);
            userContractsChangeUtil.queryIdAndVersion();

            userContractsChangeUtil.registerContentObservers();
            // true > 通讯录有变化 ，false>通讯录无变化
            if (userContractsChangeUtil.ischange()) {
                LogUtil.e("GameHomeFragment", "contractsChangeListener-1");

                PreferenceUtil.saveValue(activity, "store_alliance", "USER_CONTRACTS_CHANGE", true);
            } else {
                LogUtil.e("GameHomeFragment", "contractsChangeListener-2");
                PreferenceUtil.saveValue(activity, "store_alliance", "USER_CONTRACTS_CHANGE", false);
            }
        } catch (Exception e) {
            Util.showToast(activity, "请检查是否开启了读取通讯录权限");
            LogUtil.e("UserContractsChangeUtil", "通讯录变化监听", e);
            PreferenceUtil.saveValue(activity, "store_alliance", "Climit", "1");// 检测到通讯录权限被关闭
        }
    }

    private void setAnim(final View v, int[] startLocation) {

        final ViewGroup anim_mask_layout = createAnimLayout();
        anim_mask_layout.addView(v);//把动画小球添加到动画层
        final View view = addViewToAnimLayout(anim_mask_layout, v, startLocation);

        int[] endLocation = new int[2];// 存储动画结束位置的X、Y坐标
        imgGoldEnd.getLocationInWindow(endLocation);// 获取动画的目标位置

        // 计算位移
        int endX = endLocation[0] - startLocation[0];
        int endY = endLocation[1] - startLocation[1];
        ObjectAnimator translateAnimationX = ObjectAnimator.ofFloat(view, "translationX", 0, endX);
        translateAnimationX.setInterpolator(new LinearInterpolator());
        translateAnimationX.setDuration(600);

        ObjectAnimator translateAnimationY = ObjectAnimator.ofFloat(view, "translationY", 0, endY);
        translateAnimationY.setInterpolator(new AccelerateInterpolator());
        translateAnimationY.setDuration(600);
        ObjectAnimator alphaShow = ObjectAnimator.ofFloat(view, "alpha", 0, 1);
        alphaShow.setDuration(500);

        ObjectAnimator alphaHide = ObjectAnimator.ofFloat(view, "alpha", 1, 0);
        alphaHide.setDuration(500);

        ObjectAnimator mAnimatorScaleX = ObjectAnimator.ofFloat(view, "scaleX", 1, 2);
        mAnimatorScaleX.setDuration(500);
        mAnimatorScaleX.setRepeatMode(ObjectAnimator.RESTART);

        ObjectAnimator mAnimatorScaleY = ObjectAnimator.ofFloat(view, "scaleY", 1, 2);
        mAnimatorScaleY.setDuration(500);
        mAnimatorScaleY.setRepeatMode(ObjectAnimator.RESTART);
        AnimatorSet set = new AnimatorSet();
        set.play(translateAnimationX).with(translateAnimationY).with(alphaShow);
        set.play(mAnimatorScaleX).with(mAnimatorScaleY).with(alphaHide).after(translateAnimationX);
        set.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                v.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                v.setVisibility(View.GONE);
                view.clearAnimation();
                ((ViewGroup) activity.getWindow().getDecorView()).removeView(anim_mask_layout);
                if (isGoldDh) {
                    llGetGoldBg.setVisibility(View.GONE);
                    tvCorpsScore.withNumber(Integer.valueOf(AccountInfo.teamGoldNum), Integer.valueOf(AccountInfo.teamGoldNum) - prize).start();
                    int teamGoldNumInt = Integer.valueOf(AccountInfo.teamGoldNum) - prize;
                    AccountInfo.teamGoldNum = String.valueOf(teamGoldNumInt);
                    tvGold.withNumber(Integer.valueOf(AccountInfo.goldNum), Integer.valueOf(AccountInfo.goldNum) + prize).start();
                    int goldNumInt = Integer.valueOf(AccountInfo.goldNum) + prize;
                    AccountInfo.goldNum = String.valueOf(goldNumInt);
                    isGoldDh = false;
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        set.start();

        // 金币数字的动画
        AnimationSet setG = new AnimationSet(false);
        if (!isGoldDh) {
            tvGoldNumber.setVisibility(View.VISIBLE);
        }

        TranslateAnimation translateAnimationG = new TranslateAnimation(0, 0, 20, 0);

        translateAnimationG.setDuration(300);

        AlphaAnimation alphaAnimationG = new AlphaAnimation(0, 1);
        alphaAnimationG.setDuration(900);
        setG.setFillAfter(true);
        setG.addAnimation(alphaAnimationG);
        setG.addAnimation(translateAnimationG);
        setG.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                tvGoldNumber.setVisibility(View.GONE);
                tvGoldNumber.clearAnimation();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        tvGoldNumber.startAnimation(setG);
    }

    private void playSound() {
        sourceid = pool.load(activity, R.raw.ding, 0);
        pool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                soundPool.play(sourceid, 2, 2, 0, 0, 1);
            }
        });
    }

    /**
     * @param view 需要开始动画的view
     */
    private View addViewToAnimLayout(final ViewGroup parent, final View view,
                                     int[] location) {

        int x = location[0];
        int y = location[1];
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.leftMargin = x;
        lp.topMargin = y;
        view.setLayoutParams(lp);

        return view;
    }

    /**
     * 创建动画层
     *
     * @return
     */
    private ViewGroup createAnimLayout() {
        ViewGroup rootView = (ViewGroup) activity.getWindow().getDecorView();
        LinearLayout animLayout = new LinearLayout(activity);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        animLayout.setLayoutParams(lp);
        animLayout.setBackgroundResource(android.R.color.transparent);
        rootView.addView(animLayout);
        return animLayout;
    }


    private void doAnimation() {
        //获取起始位置
        int[] start_location = new int[2];
        btnAdd.getLocationInWindow(start_location);
        ImageView buyImg = (ImageView) LayoutInflater.from(getActivity()).inflate(R.layout.sigle_imageview, null).findViewById(R.id.add_shoppingcart_img);
        buyImg.setBackgroundResource(R.drawable.game_gold);
        setAnim(buyImg, start_location);
    }


    private void setLLDetailTouch() {
        llDeatil.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View view, MotionEvent ev) {

                switch (ev.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        startx = ev.getX();
                        return false;
                    case MotionEvent.ACTION_UP:
                        float endx = ev.getX();
                        // 横向滑动超过200时触发摇奖
                        if (Math.abs(endx - startx) > 200) {
                            btnZyz.performClick();
                        } else if (Math.abs(endx - startx) < 10) {
                            return false;
                        }
                        break;
                    default:
                        return false;
                }
                return true;
            }
        });

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    private synchronized void showSignInfo() {
        String loginType = PreferenceUtil.getValue(activity, "store_alliance", "isFirstLogin" + AccountInfo.mallUserId, "0");
        if ("1".equals(loginType)) {
            String loginExp = PreferenceUtil.getValue(activity, "store_alliance", "firstLoginNum" + AccountInfo.mallUserId, "0");
            String loginGold = PreferenceUtil.getValue(activity, "store_alliance", "firstGodNum" + AccountInfo.mallUserId, "0");
            PreferenceUtil.saveValue(activity, "store_alliance", "isFirstLogin" + AccountInfo.mallUserId, "");
            PreferenceUtil.saveValue(activity, "store_alliance", "firstLoginNum" + AccountInfo.mallUserId, "");
            PreferenceUtil.saveValue(activity, "store_alliance", "firstGodNum" + AccountInfo.mallUserId, "");
            new SignUpDialog(activity, String.valueOf(loginExp), String.valueOf(loginGold), "").show();
        } else {
            requestCheckMessage();
        }

    }

    BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("cn.com.altara.client12580.LoginActivity.login".equals(action)) {
                showSignInfo();
            }
        }
    };
    BroadcastReceiver logOutBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("logout_refresh_redbagIcon".equals(action)) {
                setDataNotLogin();
            }
        }
    };

    BroadcastReceiver shareGoldBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("share_gold_success".equals(action)) {
                requestPersonCenterInfo();
            }
        }
    };

    private void setDataNotLogin() {
        btnZyz.setVisibility(View.GONE);
        llDeatil.setBackgroundResource(R.drawable.game_detail_bg);
        refresh_local.setEnabled(false);
        activity.autologin(1);
        tvCorpsScore.setText("0");
        tvRanking.setText("0");
        tvPeople.setText("0");
        tvContacts.setText("0");
        llLogin.setVisibility(View.GONE);
        llNotLogin.setVisibility(View.VISIBLE);
        handler.sendEmptyMessageDelayed(MSG_SHOW_PET_TOAST, 1000);
        llCorps.setVisibility(View.GONE);
        llAddCorps.setVisibility(View.GONE);
        llDefault.setVisibility(View.VISIBLE);
        btnAdd.setBackgroundResource(R.drawable.game_login);
    }

    /**
     * 请求获取个人中心信息
     */
    private void requestPersonCenterInfo() {
        try {
            if (getPersonCenterInfoTask != null) {
                getPersonCenterInfoTask.cancel(true);
            }
            getPersonCenterInfoTask = new HttpTask(TASK_GET_PERSON_CENTER_INFO, this);
            JSONObject json = new JSONObject();
            String kw = Util.getVerifyString();
            String sid = PreferenceUtil.getValue(activity, "store_alliance", "SID", "");
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                getPersonCenterInfoTask.execute("http://portal.example:8080/client_new/v1/user/queryPersonCenterInfo", json.toString(), kw, sid);
            } else {
                getPersonCenterInfoTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "http://portal.example:8080/client_new/v1/user/queryPersonCenterInfo",
                        json.toString(), kw, sid);
            }
        } catch (Exception e) {
            LogUtil.e(LOG_TAG, "requestPersonCenterInfo()", e);
            onException(TASK_GET_PERSON_CENTER_INFO);
        }
    }

    /**
     * 请求好友团详情
     */
    private void requestCropsDetail() {
        try {
            if (cropsDetailTask != null) {
                cropsDetailTask.cancel(true);
            }
            cropsDetailTask = new HttpTask(TASK_GET_CROPS_DETAIL, this);
            JSONObject json = new JSONObject();
            json.put("userId", AccountInfo.mallUserId == null ? "" : AccountInfo.mallUserId);
            String kw = Util.getVerifyString();
            String sid = PreferenceUtil.getValue(activity, "store_alliance", "SID", "");
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                cropsDetailTask.execute("http://portal.example:8080/client-teams/teams/myTeamDetail", json.toString(), kw, sid);
            } else {
                cropsDetailTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "http://portal.example:8080/client-teams/teams/myTeamDetail",
                        json.toString(), kw, sid);
            }
        } catch (Exception e) {
            LogUtil.e(LOG_TAG, "requestCropsDetail()", e);
            onException(TASK_GET_CROPS_DETAIL);
        }
    }

    /**
     * 请求好友团活动背景
     */
    private void requestCropsBg() {
        try {
            if (cropsBgTask != null) {
                cropsBgTask.cancel(true);
            }
            cropsBgTask = new HttpTask(TASK_GET_CROPS_BG, this);
            JSONObject json = new JSONObject();
            json.put("source", "0");
            json.put("bgSize", String.valueOf(((StoreAllianceApp) activity.getApplication()).screenWidth) + "-" +
                    String.valueOf(((StoreAllianceApp) activity.getApplication()).screenHeight));
            String kw = Util.getVerifyString();
            String sid = PreferenceUtil.getValue(activity, "store_alliance", "SID", "");
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                cropsBgTask.execute("http://portal.example:8080/client-teams/teams/getBg", json.toString(), kw, sid);
            } else {
                cropsBgTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "http://portal.example:8080/client-teams/teams/getBg",
                        json.toString(), kw, sid);
            }
        } catch (Exception e) {
            LogUtil.e(LOG_TAG, "requestCropsBg()", e);
            onException(TASK_GET_CROPS_BG);
        }
    }
}
