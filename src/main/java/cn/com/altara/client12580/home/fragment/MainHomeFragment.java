/*
 * Runs the home screen: onCreate starts the presenter, location, network watching and broadcast
 * receivers, and onCreateView binds the layout and fires the first city and family-member
 * requests. MainHomeFragmentPresenter does the network work and reports results through onSuccess
 * and onException, keyed by the task ids declared below. The shared handler runs presenter work,
 * delayed steps and repeating loops on the main thread, such as the 20 ms wobble of the discover
 * entry and the 500 ms gold-point loop. setDataAfterLogin chooses between the game layout and a
 * child shopping fragment; for a logged-in user it fires weather, tree, profile and crops requests
 * and rebuilds the family strip through message 112. Login, logout and share broadcasts reset or
 * refresh that state, and onDestroyView unbinds views, unregisters the receivers and stops the
 * loops.
 */
package cn.com.altara.client12580.home.fragment;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.dravevio.service.util.GlideCircleTransform;
import cn.com.alrirel.lib.util.UtilCommon;
import cn.com.altara.client12580.ChangeCityActivity;
import cn.com.altara.client12580.HandlerEventActivity;
import cn.com.altara.client12580.MainActivity;
import cn.com.altara.client12580.PayAndRechargeActivity;
import cn.com.altara.client12580.R;
import cn.com.altara.client12580.StoreAllianceApp;
import cn.com.altara.client12580.WeatherInfoDetailActivity;
import cn.com.altara.client12580.adapter.B2CImageViewAdapter;
import cn.com.altara.client12580.dialog.SignUpDialog;
import cn.com.altara.client12580.fragment.BaseFragment;
import cn.com.altara.client12580.fragment.NotInJsHomeFragment;
import cn.com.altara.client12580.home.activity.DetailGoldActivity;
import cn.com.altara.client12580.home.activity.FriendActivity;
import cn.com.altara.client12580.home.model.entity.MyFamilyNum;
import cn.com.altara.client12580.home.model.entity.MyKinShip;
import cn.com.altara.client12580.home.presenter.MainHomeFragmentPresenter;
import cn.com.altara.client12580.home.view.MyGifView;
import cn.com.altara.client12580.indexTeam.activity.IndexActivePushListActivity;
import cn.com.altara.client12580.model.AccountInfo;
import cn.com.altara.client12580.model.AddressBook;
import cn.com.altara.client12580.push.PushHandler;
import cn.com.altara.client12580.search.utils.StringUtils;
import cn.com.altara.client12580.task.HttpTaskListener;
import cn.com.altara.client12580.utils.GetLevelUpInfoUtil;
import cn.com.altara.client12580.utils.GetUserFlowFeeRedBagUtil;
import cn.com.altara.client12580.utils.ImageLoadUtil;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.MainActivityJsonUtil;
import cn.com.altara.client12580.utils.PreferenceUtil;
import cn.com.altara.client12580.utils.ShakeListener;
import cn.com.altara.client12580.utils.SharedPreUtil;
import cn.com.altara.client12580.utils.UserContractsChangeUtil;
import cn.com.altara.client12580.utils.Util;
import cn.com.altara.client12580.widget.CountdownAd;
import cn.com.altara.client12580.widget.FlakeView;
import cn.com.altara.client12580.widget.GuideView;
import cn.com.altara.client12580.widget.RiseNumberTextView;
import cn.com.altara.client12580.widget.VerticalSwipeRefreshLayout;

import com.baidu.location.BDLocation;
import com.bumptech.glide.Glide;
import com.network.NetworkManager;
import com.network.NetworkToggleListener;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalDb;

import org.json.JSONObject;

/**
 * Implements HttpTaskListener so presenter requests report back here by task id, and
 * NetworkToggleListener so the NetworkManager created in onCreate can report connectivity changes
 * to onNetworkToggle.
 */
public class MainHomeFragment extends BaseFragment implements HttpTaskListener, NetworkToggleListener {


    public static final String ACTION_PUSH_MESSAGE = "ACTION_PUSH_MESSAGE";// 消息

    /**
     * Handler code: when received, the pull-to-refresh spinner is stopped if it is still spinning.
     */
    public static final int REFRESH_LOCAL_COMPLETE = 1000;

    /**
     * Task ids passed to presenter requests and echoed back to onSuccess and onException, which
     * route the response by them; the ids handled in those switches (2, 3, 4, 5, 6, 9, 14, 998)
     * must stay distinct.
     */
    public static final int TASK_GET_WEATHER = 2;
    public static final int TASK_UPDATE = 3;
    public static final int TASK_CHECKMESSAGE = 4;
    public static final int TASK_GET_CITY = 5;
    /**
     * Handler code posted 1 s after the first network-up event; it starts the update check and the
     * message poll.
     */
    public static final int MSG_NETWORK_CONNECTED = 100;
    public static final int TASK_GET_CROPS_DETAIL = 9;
    public static final int TASK_GET_MY_KIN_SHIP = 11;
    public static final int TASK_GET_PERSON_CENTER_INFO = 14;
    public static final int CLOSE_TREE_GODLE = 11;
    /**
     * Used both as the handler code posted 1.8 s after the first network-up event and as the task
     * id handed to presenter.postIMEI.
     */
    public static final int STOREIMEINO = 1;
    public static final int DO_NOTHING = 1;
    /**
     * Handler code that starts a GetUserFlowFeeRedBagUtil fetch with this fragment as the
     * listener.
     */
    public static final int GET_USER_INFO = 101;//获取个人资料信息
    /**
     * Created in onCreate; every handler case, click and receiver here calls into it, so it must
     * exist before any of them can run.
     */
    public MainHomeFragmentPresenter presenter;
    private static final String LOG_TAG = "MainHomeFragment";
    @Bind(R.id.container)
    public FrameLayout container; //游戏的frameLayout包裹
    @Bind(R.id.containerList)
    public FrameLayout containerList;
    @Bind(R.id.tv_kaijtw)
    public TextView tvKaijtw;//中间树 开辟提问
    @Bind(R.id.tv_zjjb)
    public TextView tvZjjb;//中间树 再接金币
    @Bind(R.id.tv_getFriendGold)
    public TextView tvGetFriendGold;//领取朋友送的金币
    @Bind(R.id.red_dot_discover)
    View redDotDiscover;
    @Bind(R.id.red_dot_friend)
    public View redDotFriend;//好朋友红点
    @Bind(R.id.red_dot_exchange)
    public View redDotExchange;//兑换礼品上面的红点
    @Bind(R.id.rl_exchange)
    public RelativeLayout rlExchange;
    @Bind(R.id.rl_ydj)
    RelativeLayout rlYdj;//幸运大礼
    @Bind(R.id.llCenter)
    public LinearLayout llCenter;
    @Bind(R.id.tv_can_collect_num)
    public TextView tvCanCollectNum;  //可领取金币数量
    @Bind(R.id.tv_gold_number)
    public TextView tvGoldNumber;
    @Bind(R.id.flCenter)
    public FrameLayout flCenter;
    @Bind(R.id.tvCenter)
    public TextView tvCenter;
    @Bind(R.id.ll_goodFriend)
    public RelativeLayout llGoodFriend;
    @Bind(R.id.view_round_bg)
    RelativeLayout viewRoundBg;
    @Bind(R.id.imgLevel)
    ImageView imgLevel;
    @Bind(R.id.tvGold)
    public RiseNumberTextView tvGold;
    @Bind(R.id.gallery)
    HorizontalScrollView gallery;
    @Bind(R.id.llGallery)
    LinearLayout llGallery;
    @Bind(R.id.llNotLogin)
    LinearLayout llNotLogin;
    public boolean isLoadTreeInfo = false;
    public boolean isCreateCrops = false;
    @Bind(R.id.refresh_local)
    VerticalSwipeRefreshLayout refreshLocal;

    @Bind(R.id.llInfo)
    LinearLayout llInfo;
    @Bind(R.id.tvTemperature)
    TextView tvTemperature;
    @Bind(R.id.tvWeater)
    TextView tvWeater;
    @Bind(R.id.tvPmzs)
    TextView tvPmzs;
    @Bind(R.id.imgCityArrow)
    ImageView imgCityArrow;
    @Bind(R.id.tvLeft)
    TextView tvLeft;
    @Bind(R.id.tvCity)
    TextView tvCity;
    @Bind(R.id.imgRight)
    ImageView imgRight;
    @Bind(R.id.flGame)
    FrameLayout flGame;
    @Bind(R.id.flShopping)
    FrameLayout flShopping;
    @Bind(R.id.flGold)
    FrameLayout flGold;
    @Bind(R.id.flDetailInfo)
    FrameLayout flDetailInfo;
    @Bind(R.id.flBg)
    FrameLayout flBg;
    @Bind(R.id.vfShow)
    public ViewFlipper vfShow;
    @Bind(R.id.tvFlow)
    TextView tvFlow;
    @Bind(R.id.tvBill)
    TextView tvBill;
    @Bind(R.id.tvFlowArrow)
    TextView tvFlowArrow;
    @Bind(R.id.tvBillArrow)
    TextView tvBillArrow;
    @Bind(R.id.imgUserPhoto)
    ImageView imgUserPhoto;
    @Bind(R.id.llImageCeter)
    LinearLayout llImageCeter;
    @Bind(R.id.tvUserName)
    TextView tvUserName;
    @Bind(R.id.llLogin)
    LinearLayout llLogin;
    @Bind(R.id.game_gold)
    ImageView gameGold;
    @Bind(R.id.iv_tree_gif)
    public MyGifView ivTreeGif;
    @Bind(R.id.iv_bottom_head)
    public ImageView ivBottomHead;
    @Bind(R.id.iv_tree)
    public ImageView ivTree;
    @Bind(R.id.llWdj)
    LinearLayout llWdj;
    @Bind(R.id.tv1)
    TextView tv1;
    @Bind(R.id.tv2)
    TextView tv2;
    @Bind(R.id.tv3)
    TextView tv3;
    @Bind(R.id.img1)
    ImageView img1;
    @Bind(R.id.img2)
    ImageView img2;
    @Bind(R.id.img3)
    ImageView img3;
    @Bind(R.id.ll1)
    LinearLayout ll1;
    @Bind(R.id.ll2)
    LinearLayout ll2;
    @Bind(R.id.ll3)
    LinearLayout ll3;
    @Bind(R.id.ivGold)
    public ImageView ivGold;
    @Bind(R.id.ivGold1)
    ImageView ivGold1;
    @Bind(R.id.ivGold3)
    ImageView ivGold3;
    @Bind(R.id.rl_discover)
    public FrameLayout rlDiscover;//活动
    @Bind(R.id.ll_bottom_view)
    LinearLayout llBottomView;
    @Bind(R.id.imgUserPhoto_notLogin)
    ImageView imgUserPhotoNotLogin;
    @Bind(R.id.flGold_notLogin)
    FrameLayout flGoldNotLogin;
    @Bind(R.id.imgGoldEnd)
    public ImageView imgGoldEnd;

    ProgressDialog mProgressDialog;

    private View view;
    private Dialog dialog;
    private MainActivityJsonUtil mJsonUtil;

    /**
     * mCurRegionCode holds the stored "areacodeMall" value; mCityRegion holds its first four
     * characters and stays null when the code is shorter than four.
     */
    public String mCurRegionCode;
    public String mCityRegion;

    /**
     * Pull-to-refresh re-requests crops detail and person-center info; the spinner is stopped by a
     * REFRESH_LOCAL_COMPLETE message, not here.
     */
    private SwipeRefreshLayout.OnRefreshListener refreshLocalListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            presenter.requestCropsDetail(TASK_GET_CROPS_DETAIL);
            presenter.requestPersonCenterInfo(TASK_GET_PERSON_CENTER_INFO);
        }
    };

    Vibrator mVibrator;
    /**
     * canShake is cleared in onResume and onPause and is checked with isCanShake before a shake or
     * tree tap is accepted; isCanShake is cleared here each time one is accepted, and this class
     * never sets it back.
     */
    public boolean canShake = false;
    public boolean isCanShake = true;
    private FragmentManager fragmentManager;
    private NotInJsHomeFragment notInJsHomeFragment;
    public FlakeView flakeView;
    private EditText et;
    /**
     * Set back to true in setDataAfterLogin whenever the logged-in mall user id differs from the
     * one saved last.
     */
    public boolean myShip = true;
    /**
     * Family members shown in the strip under the tree; refilled from presenter.list on message
     * 112 and cleared before each requestMyKinShip call so a rebuild starts from nothing.
     */
    private List<MyFamilyNum> list = new ArrayList<>();
    private PopupWindow pop;
    private LinearLayout llShipin, llYuyin;
    /**
     * Set together with terminalId when a member cell is tapped; the popup's voice button dials
     * this number.
     */
    private String shortNum;

    private String terminalId;
    private static final int SHAKELIISWNER = 200;
    private B2CImageViewAdapter b2cImageViewAdapter;
    public boolean isNeedGuideShow = false;//是否显示金币飞舞出来的动画
    private FinalDb finalDb;
    //摇一摇
    private ShakeListener mShakeListener = null;
    /**
     * In-memory latch so the contacts upload runs at most once per fragment instance, even when
     * the preference still asks for it.
     */
    private boolean upLoadContact = true;//是否上传通讯录

    /**
     * Angle in degrees for the discover-entry wobble; discoverRun adds 1 per tick and message 117
     * wraps it back to 0 at 360.
     */
    public float currentValue = 0;
    public static final int CITY_CHANGE = 12345;

    /**
     * Created when the fragment is built, so its messages run on the main thread; each message
     * first returns early if the activity is finishing, which keeps finished screens from being
     * touched.
     */
    public Handler handler = new Handler() { // 处理子线程
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (activity.isFinishing()) {
                return;
            }
            Bundle b = msg.getData();
            switch (msg.what) {
                // City name result: the city label is shown only when the name is non-empty and
                // Util.isInJsDefaultIn holds, but the footer refresh and the progress dismissal
                // run either way.
                case 207:
                    String name = b.getString("name");
                    if (Util.isNotEmpty(name) && Util.isInJsDefaultIn(activity)) {
                        tvCity.setText(Util.getCityName(name));
                        tvCity.setVisibility(View.VISIBLE);
                    }
                    ((MainActivity) activity).setUpFootView(null);
                    if (mProgressDialog != null) {
                        mProgressDialog.dismiss();
                    }
                    break;
                case STOREIMEINO:
                    // Sends the device id with STOREIMEINO as its task id; reached 1.8 s after the
                    // first network-up event.
                    presenter.postIMEI(STOREIMEINO);
                    break;
                case GET_USER_INFO:
                    //轮询 获取金币个数信息
                    GetUserFlowFeeRedBagUtil.getInstance(activity).getInfo(MainHomeFragment.this, true);
                    break;
                case 108:
                    presenter.doNewGoldAnimation();
                    break;
                case 110:
                    Util.showToast(activity, presenter.notAddGoldMsg);
                    presenter.isGoldDh = false;
                    break;
                // Chain: 115 starts the gold drop and shows "+1000", then 2 s later message 108
                // runs the new-gold animation.
                case 115:
                    presenter.startGoldDrops(flakeView);
                    tvGoldNumber.setText("+1000");
                    handler.sendEmptyMessageDelayed(108, 2 * 1000);
                    break;
                case 16:
                    presenter.setProgress(msg);
                    break;
                // Picks the toast by connectivity: a connection failure text when no network is
                // available, otherwise a generic error; either way isGoldDh is cleared so the tree
                // can be used again.
                case 111:
                    boolean isNetwork = UtilCommon.isNetworkAvailable(activity.getApplicationContext());
                    if (!isNetwork) {
                        Util.showToast(activity, R.string.connect_server_failed);
                    } else {
                        Util.showToast(activity, R.string.error_msg_34);
                    }
                    presenter.isGoldDh = false;
                    break;
                // Self-rescheduling loop: each tick adds one presenter frame and queues the next
                // one 500 ms later; it stops once containerList is null after ButterKnife.unbind,
                // and onDestroyView also drops any queued tick.
                case 116://加一个摸金点
                    if (containerList != null) {
                        containerList.addView(presenter.getFrameLayout());
                        handler.sendEmptyMessageDelayed(116, 500);
                    }
                    break;
                case 109://执行
                    presenter.startGoldDrops(flakeView);
                    break;
                case 107://退回金币
                    presenter.isGoldDh = false;
                    presenter.setTreeState(false);
                    break;
                case 118://请求摇一摇
                    presenter.getMyShakGodle();
                    break;
                case 15:
                    activity.showToast(msg.obj.toString());
                    break;
                case CLOSE_TREE_GODLE://隐藏树上的金币
                    if (tvCanCollectNum != null)
                        tvCanCollectNum.setVisibility(View.GONE);
                    break;
                // Keeps currentValue in the range 0 to 359 before discoverRun uses it; discoverRun
                // queues the next 117 after 20 ms, so one full circle takes about 360 × 20 ms =
                // 7.2 s.
                case 117://背景旋转
                    if (currentValue >= 360) {
                        currentValue = 0;
                    }
                    discoverRun();
                    break;
                // Delays the gold return by 1 s: 106 queues 107, which clears isGoldDh and resets
                // the tree state.
                case 106:
                    handler.sendEmptyMessageDelayed(107, 1000);
                    break;
                case 112:
                    // 刷新亲情网成员并保存到本地数据库
                    list.clear();
                    list.addAll(presenter.list);
                    underFamilyNet();
                    finalDb.deleteAll(MyKinShip.class);
                    MyKinShip myKinShip = new MyKinShip();
                    if (list.size() > 0) {
                        for (int i = 0; i < list.size(); i++) {
                            MyFamilyNum myFamilyNum = list.get(i);
                            myKinShip.avatar = myFamilyNum.avatar;
                            myKinShip.terminalId = myFamilyNum.terminalId;
                            myKinShip.kinship = myFamilyNum.shortId;
                            myKinShip.nickname = myFamilyNum.nickname;
                            myKinShip.regType = myFamilyNum.regType;
                            if (myKinShip != null) {
                                finalDb.save(myKinShip);
                            }
                        }
                    }
                    break;
                // Clears the list before re-requesting so the next 112 starts the strip from
                // nothing.
                case 113:
                    list.clear();
                    presenter.requestMyKinShip();
                    break;
                case 114:
                    MainHomeFragment.this.showToast("保存失败");
                    break;
                // Runs only once per onCreate, gated by isNetworkFirstConnected in
                // onNetworkToggle.
                case MSG_NETWORK_CONNECTED:
                    //获取版本更新信息
                    presenter.requestCheckUpdate(TASK_UPDATE);

                    //获取消息
                    PushHandler pushHandler = new PushHandler(activity);
                    // The PushHandler gets its first message after 9999 ms; what that message does
                    // is up to PushHandler.
                    pushHandler.sendEmptyMessageDelayed(0, 9999);
                    break;
                case REFRESH_LOCAL_COMPLETE:
                    if (refreshLocal.isRefreshing()) {
                        refreshLocal.setRefreshing(false);
                    }
                    break;
                // Both a shake and a tree tap send this code, so any copies still queued are
                // removed first and presenter.shak runs once for this message.
                case SHAKELIISWNER:
                    this.removeMessages(SHAKELIISWNER);
                    //延迟后的广播接收
                    presenter.shak();
                    break;
                case 205:
                    if (mProgressDialog != null) {
                        mProgressDialog.dismiss();
                    }
                    break;
                case 208:
                    presenter.dissmissDialog(mProgressDialog);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Order matters: the presenter is built first because initDate, the handler and the
        // location callback started by startLocationService all call into it.
        super.onCreate(savedInstanceState);
        presenter = new MainHomeFragmentPresenter(this, activity, this);
        LogUtil.e(LOG_TAG, "onCreate");
        super.setIsChange(true);
        mVibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        startLocationService(this);
        //初始化数据
        presenter.initDate(this);
        // Reset so the first network-up event after this creation schedules the update check and
        // device-id upload again.
        isNetworkFirstConnected = true;
        StoreAllianceApp.mNetworkMgr = new NetworkManager(activity, this);
        StoreAllianceApp.mNetworkMgr.connect();
        // The database handle must exist before any message 112 arrives, since that case writes
        // MyKinShip rows through it.
        finalDb = FinalDb.create(activity);
        finalDb.findAll(MyKinShip.class);
        // A "1" here is stored by contractsChangeListener when it failed, so the contacts observer
        // is not tried again on later launches.
        String Climit = PreferenceUtil.getValue(activity, "store_alliance", "Climit", "0");
        if (!"1".equals(Climit)) {
            contractsChangeListener();
        }
        // Three receivers (login, logout, share gold) are registered on the activity here and
        // unregistered in onDestroyView.
        IntentFilter filter = new IntentFilter();
        filter.addAction("cn.com.altara.client12580.LoginActivity.login");
        activity.registerReceiver(mBroadcastReceiver, filter);
        IntentFilter filterLogOut = new IntentFilter();
        filterLogOut.addAction("logout_refresh_redbagIcon");
        activity.registerReceiver(logOutBroadcastReceiver, filterLogOut);
        IntentFilter filterShareGold = new IntentFilter();
        filterShareGold.addAction("share_gold_success");
        activity.registerReceiver(shareGoldBroadcastReceiver, filterShareGold);
    }

    /**
     * @description 通讯录变化监听*
     */
    private void contractsChangeListener() {
        // Takes the current contact ids and versions, registers the content observers, then saves
        // whether the contacts changed into USER_CONTRACTS_CHANGE; any exception, such as a
        // missing contacts permission, shows a toast, logs the error and stores Climit "1" so
        // onCreate skips this step next time.
        try {
            LogUtil.e("UserContractsChangeUtil", "通讯录变化监听开始。。。。。。");
            UserContractsChangeUtil userContractsChangeUtil = new UserContractsChangeUtil(
                    activity);
            userContractsChangeUtil.queryIdAndVersion();// 初始化自己的idVersion
            userContractsChangeUtil.registerContentObservers();// 注册通讯录变化监听.
            boolean iscahnge = userContractsChangeUtil.ischange();
            if (iscahnge) {
                LogUtil.e(LOG_TAG, "contractsChangeListener-1");
                PreferenceUtil.saveValue(activity, "store_alliance", "USER_CONTRACTS_CHANGE", true);
            } else {
                LogUtil.e(LOG_TAG, "contractsChangeListener-2");
                PreferenceUtil.saveValue(activity, "store_alliance", "USER_CONTRACTS_CHANGE", false);
            }
        } catch (Exception e) {
            Util.showToast(activity, "请检查是否开启了读取通讯录权限");
            LogUtil.e("UserContractsChangeUtil", "通讯录变化监听", e);
            PreferenceUtil.saveValue(activity, "store_alliance", "Climit", "1");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // ButterKnife.bind must run before initView and initData, since both use the bound views
        // right away.
        view = inflater.inflate(R.layout.fragment_main_home, container, false);
        ButterKnife.bind(this, view);
        mJsonUtil = MainActivityJsonUtil.getInstance(activity);

        initView();
        initData();
        return view;
    }

    private void initData() {

        // Example: a stored code of "123456" gives mCurRegionCode "123456" and mCityRegion "1234";
        // an empty code leaves mCityRegion null.
        String cityRegion = setting.getString("areacodeMall",
                "");
        mCurRegionCode = cityRegion;
        if (cityRegion.length() >= 4) {
            mCityRegion = cityRegion.substring(0, 4);
        }

        // 获取城市信息
        presenter.requestCity(TASK_GET_CITY);
        list.clear();
        presenter.requestMyKinShip();
    }

    /**
     * 设置ivTree的margin
     */
    public void setIvTreeParameter() {
        // Gives the tree GIF 275 dp and the static tree 280 dp, and lifts both above the bottom
        // bar by its layout height plus 30 dp; for example, a 150 px bar at density 2 gives a
        // bottom margin of 150 + 60 = 210 px. The bar's declared height is read directly, so the
        // layout must give it a fixed size.
        FrameLayout.LayoutParams bottomParams = (FrameLayout.LayoutParams) llBottomView.getLayoutParams();
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ivTreeGif.getLayoutParams();
        layoutParams.width = Util.dip2px(activity, 275);
        layoutParams.height = Util.dip2px(activity, 275);
        layoutParams.setMargins(0, 0, 0, bottomParams.height + Util.dip2px(activity, 30));
        ivTreeGif.setLayoutParams(layoutParams);

        RelativeLayout.LayoutParams layoutParam = (RelativeLayout.LayoutParams) ivTree.getLayoutParams();
        layoutParam.width = Util.dip2px(activity, 280);
        layoutParam.height = Util.dip2px(activity, 280);
        layoutParam.setMargins(0, 0, 0, bottomParams.height + Util.dip2px(activity, 30));
        ivTree.setLayoutParams(layoutParam);
    }

    private void initView() {
        // popUp is called here so the member popup exists before any member cell can be tapped.
        ivTreeGif.setMovieResource(R.drawable.main_tree_gif);
        ivTree.setBackgroundResource(R.drawable.main_tree);
        setIvTreeParameter();
        ivGold.setVisibility(View.INVISIBLE);
        flakeView = new FlakeView(activity);
        refreshLocal.setColorSchemeResources(android.R.color.holo_blue_light,
                android.R.color.holo_red_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_green_light);
        refreshLocal.setOnRefreshListener(refreshLocalListener);
        popUp();
        // 摇一摇 增加摇一摇监听
        mShakeListener = new ShakeListener(activity);// 创建ShakeListener并实现了ShakeListener里的onShake()方法
        mShakeListener.setOnShakeListener(new ShakeListener.OnShakeListener() {

            @Override
            public void onShake() {
                // Shakes are ignored while logged out.
                if (!AccountInfo.isLogon) {
                    return;
                }
                LogUtil.e(LOG_TAG, "canShake:" + canShake + "==isCanShake:"
                        + isCanShake);
                // An accepted shake stops the listener and clears isCanShake at once, so later
                // shakes fall to the else branch; the posted runnable then sends SHAKELIISWNER,
                // cancels any vibration and restarts detection.
                if (canShake && isCanShake && isVisible()) {
                    if (isCanShake) {
                        mShakeListener.stop();
                        isCanShake = false;
                        handler.post(new Runnable() {
                            @Override
                            public void run() {

                                handler.sendEmptyMessage(SHAKELIISWNER);
                                // 摇到后执行的动作要设置该调用父线程
                                mVibrator.cancel();
                                // 开始检测摇一摇
                                mShakeListener.start();
                            }
                        });
                    }
                } else {
                    // When the shake is not accepted and the user is new, the shake stands in for
                    // a tap on the guide view if one is showing.
                    if (presenter.isNewUser > 0) {
                        if (presenter.guideView != null) {
                            presenter.guideView.performClick();
                        }
                    }
                }
            }
        });
        // Starts the message-117 wobble loop.
        discoverRun();
    }


    /**
     * Moves the discover entry around a 10 dp circle: with p = currentValue / 180, the right
     * margin is 12 dp − sin(πp)·10 dp and the top margin is 116 dp − cos(πp)·10 dp. At 0° that is
     * right 12 dp and top 106 dp; at 90° it is right 2 dp and top 116 dp. The variable named left
     * goes into the right-margin slot of setMargins. The loop ends once rlDiscover is null after
     * unbind.
     */
    public void discoverRun() {
        if (rlDiscover != null) {
            // 这个角度需要和振幅函数一起使用
            float progress = currentValue / 180;
            // 控制x，y轴的振幅
            float x = (float) Math.sin(progress * Math.PI);
            float y = (float) Math.cos(progress * Math.PI);
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) rlDiscover.getLayoutParams();
            int left = (int) (Util.dip2px(activity, 12) - x * Util.dip2px(activity, 10));
            int top = (int) (Util.dip2px(activity, 106) + Util.dip2px(activity, 10) - y * Util.dip2px(activity, 10));
            layoutParams.setMargins(0, top, left, 0);
            rlDiscover.setLayoutParams(layoutParams);
            currentValue = currentValue + 1;
            handler.sendEmptyMessageDelayed(117, 20);
        }
    }

    private synchronized void underFamilyNet() {
        // Empty list: the single centre frame shows the saved "homenewrod" text when there is one,
        // the two tree hints when there is not, or "未登录" when logged out, together with the user's
        // own round avatar.
        if (list.size() == 0) {
            LogUtil.e("qq", "000");
            flCenter.setVisibility(View.VISIBLE);
            llCenter.setVisibility(View.GONE);
            llGallery.removeAllViews();
            gallery.setVisibility(View.GONE);
            String home = SharedPreUtil.getString(activity, "homenewrod", "");
            if (isLogon()) {
                if (Util.isNotEmpty(home)) {
                    tvCenter.setText(home);
                    tvKaijtw.setVisibility(View.GONE);
                    tvZjjb.setVisibility(View.GONE);
                    tvCenter.setVisibility(View.VISIBLE);
                } else {
                    tvKaijtw.setVisibility(View.VISIBLE);
                    tvZjjb.setVisibility(View.VISIBLE);
                    tvCenter.setVisibility(View.GONE);
                }
            } else {
                tvCenter.setText("未登录");
                tvCenter.setVisibility(View.VISIBLE);
                tvKaijtw.setVisibility(View.GONE);
                tvZjjb.setVisibility(View.GONE);
            }
            ImageLoadUtil.loadCircleImg(activity, AccountInfo.userPhoto, ivBottomHead, R.drawable.game_photo_default);
        } else {
            LogUtil.e("qq", "》0");
            llCenter.setVisibility(View.VISIBLE);
            flCenter.setVisibility(View.GONE);
            tvCenter.setVisibility(View.GONE);
            tvKaijtw.setVisibility(View.GONE);
            tvZjjb.setVisibility(View.GONE);
            gallery.setVisibility(View.VISIBLE);
            llCenter.removeAllViews();
            llGallery.removeAllViews();
            // Each member cell is one sixth of the screen width; on a 1080 px screen that is 180
            // px.
            int screenW = Util.getWidth(activity);
            int imgId;
            // One to three members fill the fixed row, and blank placeholder cells pad it to
            // exactly three; more than three go into the horizontally scrolling gallery instead.
            if (list.size() <= 3) {
                llCenter.setVisibility(View.VISIBLE);
                llGallery.setVisibility(View.GONE);
                for (int i = 0; i < list.size(); i++) {
                    final MyFamilyNum myFamilyNum = list.get(i);
                    View view = getActivity().getLayoutInflater().inflate(R.layout.main_home_under_item, null);
                    LinearLayout ll = (LinearLayout) view.findViewById(R.id.ll);
                    ImageView img = (ImageView) view.findViewById(R.id.img);
                    TextView tv_name = (TextView) view.findViewById(R.id.tv);
                    // The label prefers the member's remark and falls back to the short id; the
                    // placeholder avatar depends on whether regType is "1".
                    if (Util.isNotEmpty(myFamilyNum.remark)) {
                        tv_name.setText(myFamilyNum.remark);
                    } else {
                        tv_name.setText(myFamilyNum.shortId);
                    }
                    if ("1".equals(myFamilyNum.regType)) {
                        imgId = R.drawable.game_photo_default;
                    } else {
                        imgId = R.drawable.wzc;
                    }
                    Glide.with(activity).load("http://mall.shop.example/" + myFamilyNum.avatar).
                            placeholder(imgId)
                            .transform(new GlideCircleTransform(activity))
                            .into(img);
                    LinearLayout.LayoutParams llLay = new LinearLayout.LayoutParams(screenW / 6, ViewGroup.LayoutParams.WRAP_CONTENT);
                    ll.setLayoutParams(llLay);
                    ll.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //获取需要显示的好友 的路径
                            int[] location = new int[2];
                            // The popup is placed from the tapped cell's own measured size: x =
                            // left + width/3 − width, y = top − height·7/8. For example, a 180 ×
                            // 200 cell at (300, 1500) gives (180, 1325).
                            int popupWidth = v.getMeasuredWidth();
                            int popupHeight = v.getMeasuredHeight();
                            v.getLocationOnScreen(location);

                            // Recorded so the popup's voice button dials the member tapped last.
                            terminalId = myFamilyNum.terminalId;
                            shortNum = myFamilyNum.shortId;
                            pop.showAtLocation(v, Gravity.NO_GRAVITY,
                                    location[0] + v.getWidth() / 3 - popupWidth, location[1] - popupHeight * 7 / 8);
                        }
                    });
                    ll.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            // Long-press opens the remark editor for this member's terminal id and
                            // short id.
                            showModifyDialog(myFamilyNum.terminalId, myFamilyNum.shortId);
                            return false;
                        }
                    });
                    llCenter.addView(view);
                }
                // Placeholder cells get the add-member image and no listeners.
                if (list.size() < 3) {
                    for (int i = 0; i < 3 - list.size(); i++) {
                        View view = getActivity().getLayoutInflater().inflate(R.layout.main_home_under_item, null);
                        LinearLayout ll = (LinearLayout) view.findViewById(R.id.ll);
                        ImageView img = (ImageView) view.findViewById(R.id.img);
                        img.setImageResource(R.drawable.zw_tjcy);
                        LinearLayout.LayoutParams llLay = new LinearLayout.LayoutParams(screenW / 6, ViewGroup.LayoutParams.WRAP_CONTENT);
                        ll.setLayoutParams(llLay);
                        llCenter.addView(view);
                    }
                }
            } else if (list.size() > 3) {
                llCenter.setVisibility(View.GONE);
                gallery.setVisibility(View.VISIBLE);
                llGallery.setVisibility(View.VISIBLE);
                for (int i = 0; i < list.size(); i++) {
                    final MyFamilyNum myFamilyNum = list.get(i);
                    View view = getActivity().getLayoutInflater().inflate(R.layout.main_home_under_item, null);
                    LinearLayout ll = (LinearLayout) view.findViewById(R.id.ll);
                    ImageView img = (ImageView) view.findViewById(R.id.img);
                    TextView tv_name = (TextView) view.findViewById(R.id.tv);
                    if ("1".equals(myFamilyNum.regType)) {
                        imgId = R.drawable.game_photo_default;
                    } else {
                        imgId = R.drawable.wzc;
                    }
                    Glide.with(activity).load("http://mall.shop.example/" + myFamilyNum.avatar).
                            placeholder(imgId)
                            .transform(new GlideCircleTransform(activity))
                            .into(img);

                    // Same label rule as the fixed row: remark first, short id otherwise.
                    if (Util.isNotEmpty(myFamilyNum.remark)) {
                        tv_name.setText(myFamilyNum.remark);
                    } else {
                        tv_name.setText(myFamilyNum.shortId);
                    }
                    LinearLayout.LayoutParams llLay = new LinearLayout.LayoutParams(screenW / 6, ViewGroup.LayoutParams.WRAP_CONTENT);
                    ll.setLayoutParams(llLay);
                    ll.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //获取需要显示的好友 的路径
                            int[] location = new int[2];
                            int popupWidth = v.getMeasuredWidth();
                            int popupHeight = v.getMeasuredHeight();
                            v.getLocationOnScreen(location);

                            terminalId = myFamilyNum.terminalId;
                            shortNum = myFamilyNum.shortId;
                            pop.showAtLocation(v, Gravity.NO_GRAVITY,
                                    location[0] + v.getWidth() / 3 - popupWidth, location[1] - popupHeight * 7 / 8);
                        }
                    });
                    ll.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            showModifyDialog(myFamilyNum.terminalId, myFamilyNum.shortId);
                            return false;
                        }
                    });
                    llGallery.addView(view);
                }
            }
        }
    }

    /**
     * Vibrator.vibrate reads the pattern as alternating off/on times starting with off, so this
     * waits 500 ms, vibrates 200 ms, waits 500 ms and vibrates 200 ms; a repeat index of -1 plays
     * it once.
     */
    public void startVibrato() {
        //震动数组：震动0.5s，停止0.2s，震动0.5s，再停止0.2s
        long[] pattern = {500, 200, 500, 200};
        mVibrator.vibrate(pattern, -1); // 第二个参数为pattern中开始震动点的下标，-1表示只震动一次
    }

    @Override
    public void onResume() {
        super.onResume();
        // Tries the IMSI auto-login only when the user is logged out and did not log out on
        // purpose.
        if (!AccountInfo.isLogon && !AccountInfo.logoutByUser) {
            activity.autoLoginByIMSI();
        }
        // While the new-user guide is active on the current tab, only the first guide step is
        // re-shown and the rest of the refresh is skipped.
        if (activity instanceof MainActivity
                && ((MainActivity) activity).getM_currentFragment() == ((MainActivity) activity).getMainFragment()
                && presenter.isNewUser > 0) {
            if (presenter.guideNum == 1)
                presenter.showGuide1();
            return;
        }
        // Shaking is disabled and old gold points are cleared on every resume that gets this far.
        canShake = false;
        if (containerList != null)
            containerList.removeAllViews();
        if (flakeView != null) {
            flakeView.resume();
        }
        // Stops here when another tab is showing, so the network, ad, city and login refresh below
        // runs only for the visible home tab.
        if (activity instanceof MainActivity
                && ((MainActivity) activity).getM_currentFragment() != ((MainActivity) activity)
                .getMainFragment()) {
            return;
        }
        LogUtil.e(LOG_TAG, "onResume-继续执行");
        NetworkManager mNetworkMgr = StoreAllianceApp.mNetworkMgr;
        if (mNetworkMgr != null) {
            mNetworkMgr.onResume();
        }
        // The CountdownAd download is started only once an area code has been stored.
        String area = setting.getString("areacodeMall", "");
        if (Util.isNotEmpty(area)) {
            LogUtil.e(LOG_TAG, "onResume-downloadCountdownAd");
            CountdownAd countdownAd = new CountdownAd(activity);
            countdownAd.downloadCountdownAd();
        }

        // setDataAfterLogin(2) re-runs the whole login-dependent layout and its requests on each
        // visible resume.
        presenter.checkCity(mProgressDialog, tvCity, this);
        setDataAfterLogin(2);
        if (!AccountInfo.isLogon) {
            redDotDiscover.setVisibility(View.GONE);
            redDotExchange.setVisibility(View.GONE);
            redDotFriend.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides the collect count and pauses the flakes so neither carries over while the screen
        // is away.
        tvCanCollectNum.setVisibility(View.GONE);
        if (flakeView != null)
            flakeView.pause();
        canShake = false;
        presenter.animationCanel();

    }

    @Override
    public void onDestroyView() {
        // ButterKnife.unbind resets the bound views to null, which is what ends the 116 and 117
        // loops; the queued ticks are also removed below.
        super.onDestroyView();
        if (presenter.guideView != null) presenter.guideView.hide();
        ButterKnife.unbind(this);
        // 停止检测摇动
        if (mShakeListener != null) {
            mShakeListener.stop();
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
        handler.removeMessages(116);
        handler.removeMessages(117);
    }

    @Override
    @OnClick({R.id.tvPmzs, R.id.tvCity, R.id.llInfo, R.id.imgRight, R.id.flGold, R.id.imgUserPhoto, R.id.tvCenter, R.id.llNotLogin, R.id.imgCityArrow, R.id.tv_can_collect_num, R.id.tvWeater, R.id.tvTemperature, R.id.iv_tree, R.id.tvBill, R.id.flCenter, R.id.rl_ydj, R.id.rl_exchange, R.id.tv_getFriendGold, R.id.ll_goodFriend, R.id.tvFlow, R.id.tvFlowArrow, R.id.tvBillArrow, R.id.rl_discover, R.id.llWdj, R.id.iv_bottom_head})
    public void onClick(View v) {
        // Most entries share two gates: a logged-out user is sent to login, and a logged-in user
        // with no terminalId gets the bind-phone dialog instead of the target screen.
        switch (v.getId()) {
            case R.id.imgUserPhoto: {
                if (!isLogon()) {
                    activity.doLogin();
                    return;
                }
                Intent intent = new Intent(activity, PayAndRechargeActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("index", "1");
                startActivity(intent);
                break;
            }
            // Tree tap uses the same three conditions as a shake, plus the gold-busy flag, and
            // then sends SHAKELIISWNER directly.
            case R.id.iv_tree:
                if (isLogon()) {
                    if (!presenter.isGoldDh && isCanShake && canShake) {
                        if (AccountInfo.terminalId == null || AccountInfo.terminalId.length() == 0) {
                            presenter.showBindPhotoDialog();
                        } else {
                            isCanShake = false;
                            handler.sendEmptyMessage(SHAKELIISWNER);
                        }
                    }
                } else {
                    activity.doLogin();
                }
                break;
            // The count is hidden whether or not login was needed.
            case R.id.tv_can_collect_num:
                if (!AccountInfo.isLogon) {
                    activity.doLogin();

                }
                tvCanCollectNum.setVisibility(View.GONE);
                break;
            case R.id.tvBill:
            case R.id.tvFlow:
            case R.id.tvFlowArrow:
            case R.id.tvBillArrow:
            case R.id.llInfo: {
                Util.uMengLog(LOG_TAG, activity, "首页流量");
                Intent intent = new Intent(activity, PayAndRechargeActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("index", "1");
                startActivity(intent);
                break;
            }
            case R.id.imgRight: {
                HandlerEventActivity.handlerEvent(activity, 28, "http://wap.carrier.example/JTDHYY.html?ch=05");
                break;
            }
            case R.id.tvCity:
            case R.id.imgCityArrow: {
                Util.uMengLog(LOG_TAG, activity, "切换城市");
                Intent intent = new Intent(activity, ChangeCityActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivityForResult(intent, CITY_CHANGE);
                break;
            }
            case R.id.llNotLogin: {
                Util.uMengLog(LOG_TAG, activity, "未登录");
                activity.doLogin();
                break;
            }
            case R.id.tvWeater: {
                Util.uMengLog(LOG_TAG, activity, "天气");

                // The weather detail opens only once a weather response has filled this text; the
                // same rule holds for temperature and air index below.
                if (Util.isNotEmpty(tvWeater.getText().toString().trim())) {
                    Intent intent = new Intent(activity, WeatherInfoDetailActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
                break;
            }
            case R.id.tvTemperature: {
                Util.uMengLog(LOG_TAG, activity, "天气");

                if (Util.isNotEmpty(tvTemperature.getText().toString().trim())) {
                    Intent intent = new Intent(activity, WeatherInfoDetailActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }

                break;
            }
            // Logged in with a phone number: the gold detail opens only when Util.isJSYD holds,
            // and a toast is shown otherwise.
            case R.id.flGold: {
                Util.uMengLog(LOG_TAG, activity, "金币");
                if (isLogon()) {
                    if (AccountInfo.terminalId == null || AccountInfo.terminalId.length() == 0) {
                        presenter.showBindPhotoDialog();
                    } else if (Util.isJSYD()) {
                        Intent intent = new Intent(activity, DetailGoldActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                    } else {
                        activity.showToast("该活动仅限江苏移动用户");
                    }
                } else {
                    activity.doLogin();
                }
                break;
            }
            case R.id.tvPmzs: {
                Util.uMengLog(LOG_TAG, activity, "天气");

                if (Util.isNotEmpty(tvPmzs.getText().toString().trim())) {
                    Intent intent = new Intent(activity, WeatherInfoDetailActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
                break;
            }

            case R.id.ll_goodFriend:
                if (isLogon()) {
                    if (AccountInfo.terminalId == null || AccountInfo.terminalId.length() == 0) {
                        presenter.showBindPhotoDialog();
                    } else {
                        startActivity(new Intent(getActivity(), FriendActivity.class));
                    }
                } else {
                    activity.doLogin();
                }
                break;
            case R.id.tv_getFriendGold:
                tvGetFriendGold.setVisibility(View.GONE);
                break;
            // Logged-out users go straight to the exchange page; only logged-in users without a
            // bound phone are stopped.
            case R.id.rl_exchange:
                if (isLogon() && (AccountInfo.terminalId == null || AccountInfo.terminalId.length() == 0)) {
                    presenter.showBindPhotoDialog();
                } else {
                    HandlerEventActivity.handlerEvent(activity, 28, "http://hi.shop.example/h5-market-activity/goldExchangeList/index.html?h=0&l=3&r=2");
                }
                break;
            case R.id.rl_ydj:
                if (isLogon() && (AccountInfo.terminalId == null || AccountInfo.terminalId.length() == 0)) {
                    presenter.showBindPhotoDialog();
                } else {
                    HandlerEventActivity.handlerEvent(activity, 28, "http://hi.shop.example/h5-market-activity/goldLottery/index.html?h=0&l=3&r=2");
                }
                break;
            // Opening the message list also clears its red dot.
            case R.id.rl_discover: {
                // 消息入口
                redDotDiscover.setVisibility(View.GONE);
                Intent messageintent = new Intent(getActivity(), IndexActivePushListActivity.class);
                startActivity(messageintent);
                break;
            }
            case R.id.llWdj:
                // Opens the family page only when Util.isJSYD holds; otherwise the tap does
                // nothing.
                if (Util.isJSYD()) {
                    HandlerEventActivity.handlerEvent(activity, 28, "http://hi.shop.example/h5-market-activity/family/index.html?h=0&l=3&r=2");
                }
                break;
            case R.id.flCenter:
                if (!AccountInfo.isLogon) {
                    activity.doLogin();
                }
                break;
            case R.id.iv_bottom_head:
                if (!isLogon()) {
                    activity.doLogin();
                }

                break;
        }
    }

    /**
     * @description 修改备注名对话框*
     */
    private void showModifyDialog(final String id, final String kinship) {
        // The dialog is built once and reused. Later calls only swap the enter listener, so it
        // captures the new id and kinship, and they clear the text field. Enter sends a remark
        // only when the trimmed text is non-empty.
        if (dialog == null) {
            dialog = new Dialog(activity, R.style.loadingdialogBlackTranslucent);
            View view = LayoutInflater.from(activity).inflate(R.layout.dialog_modify_name, null);
            view.findViewById(R.id.llCancel).
                    setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
            et = (EditText) view.findViewById(R.id.etName);
            et.addTextChangedListener(tvWatcher);
            view.findViewById(R.id.llEnter).
                    setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            String remark = et.getText().toString().trim();
                            if (Util.isNotEmpty(remark)) {
                                presenter.modifyNoteName(id, kinship, remark);
                            }
                        }
                    });
            dialog.setContentView(view);
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();

        } else {
            dialog.findViewById(R.id.llEnter).
                    setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            String remark = et.getText().toString().trim();
                            if (Util.isNotEmpty(remark)) {
                                presenter.modifyNoteName(id, kinship, remark);
                            }
                        }
                    });
            if (et != null)
                et.setText("");
            dialog.show();
        }
    }

    TextWatcher tvWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // After each edit, if the text fails Util.checkChinese, the one character before the
            // cursor is deleted. For example, with the cursor at 3 the range 2 to 3 is removed.
            int editStart = et.getSelectionStart();
            int editEnd = et.getSelectionEnd();

            if (!Util.checkChinese(String.valueOf(s))) {
                s.delete(editStart - 1, editEnd);
            }
        }
    };

    /**
     * @description 弹出框层级
     */
    private void popUp() {
        // The popup is 144 × 46 dp. Only its voice entry has a listener, and it dismisses the
        // popup and dials the shortNum from the last member tap.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.main_coin_pop_view, null);
        llShipin = (LinearLayout) view.findViewById(R.id.llShipin);
        llYuyin = (LinearLayout) view.findViewById(R.id.llYuyin);
        llYuyin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop.dismiss();
                Util.call(activity, shortNum);
            }
        });
        pop = new PopupWindow(view, Util.dip2px(activity, 144),
                Util.dip2px(activity, 46),
                false);
        // A background drawable is set because older platform versions dismiss a PopupWindow on an
        // outside touch only when it has one.
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setOutsideTouchable(true);
        pop.setFocusable(true);
    }

    BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // After a login, members are reloaded; the sign-in reward check is skipped when TYPE
            // is "IMG_CHANGE".
            if ("cn.com.altara.client12580.LoginActivity.login".equals(intent.getAction())) {
                list.clear();
                presenter.requestMyKinShip();
                String type = intent.getStringExtra("TYPE");
                if (!"IMG_CHANGE".equals(type)) {
                    showSignInfo();
                }
            }
        }
    };

    BroadcastReceiver logOutBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // After a logout, the list and the guide state are reset so the next user starts
            // fresh, and the not-logged-in layout is applied.
            if ("logout_refresh_redbagIcon".equals(intent.getAction())) {
                list.clear();
                presenter.isNewUser = -1;
                presenter.guideNum = 1;
                setDataNotLogin();
            }
        }
    };

    BroadcastReceiver shareGoldBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A successful gold share refreshes person-center info.
            if ("share_gold_success".equals(intent.getAction())) {
                presenter.requestPersonCenterInfo(TASK_GET_PERSON_CENTER_INFO);
            }
        }
    };

    /**
     * type is only logged. Onresume passes 2 and the location callback passes 1, so this runs on
     * each visible resume and on each location result.
     */
    public void setDataAfterLogin(int type) {
        LogUtil.e(LOG_TAG, "type = " + type);
        // When Util.isInJsDefaultIn holds, the game layout is shown; otherwise the child shopping
        // fragment is added or shown.
        if (Util.isInJsDefaultIn(activity)) {
            if (Util.isNotEmpty(setting.getString("areacodeMall", ""))) {
                flGame.setVisibility(View.VISIBLE);
                flShopping.setVisibility(View.GONE);
                List<AddressBook> listContacts = Util.getPhoneContacts(activity);

                int size = 0;
                if (listContacts != null) {
                    size = listContacts.size();
                }
                presenter.requestWeather(TASK_GET_WEATHER);
                if (isLogon()) {
                    // Message 112 redraws the family strip from whatever presenter.list holds now;
                    // the request calls below update the rest of the home data.
                    handler.sendEmptyMessage(112);
                    presenter.getTreeInfo();
                    setGoldAndLevelData(1);
                    //获取用户中心信息

                    presenter.requestPersonCenterInfo(TASK_GET_PERSON_CENTER_INFO);
                    presenter.getFriedRedDot();
                    refreshLocal.setEnabled(true);
                    //获取用户摇一摇中心信息
                    presenter.requestCropsDetail(TASK_GET_CROPS_DETAIL);
                    setBillAndFlowData();

                    //异步请求流量 抢红包代码
                    handler.sendEmptyMessage(GET_USER_INFO);
                    // Stores the current version code under USER_CONTRACTS_CHANGE_VERSION whenever
                    // it differs from the stored one.
                    String curVersion = String.valueOf(Util.getVersionCode(activity));
                    String lastVersion = setting.getString("USER_CONTRACTS_CHANGE_VERSION", "");
                    if (!lastVersion.equals(curVersion)) {
                        //更新数据
                        PreferenceUtil.saveValue(activity, "store_alliance", "USER_CONTRACTS_CHANGE_VERSION", String.valueOf(Util.getVersionCode(activity)));
                    }
                    // Upload needs the saved flag (default true) and the in-memory latch, so it
                    // runs at most once per fragment instance.
                    boolean needUpload = PreferenceUtil.getValue(activity, "store_alliance", "UPLOAD_CONTRACTS_FRIEND", true);
                    if (needUpload && upLoadContact) {
                        upLoadContact = false;
                        //上传通许录
                        presenter.friendUploadContacts();

                    }
                    ImageLoadUtil.loadCircleImg(activity, AccountInfo.userPhoto, imgUserPhoto, R.drawable.game_photo_default);
                    LogUtil.e(LOG_TAG, "AccountInfo.userName = " + AccountInfo.userName);
                    // Name fallback: userName, else the masked terminalId, else "用户_" plus
                    // mallUserId, else the label is hidden.
                    if (StringUtils.isEmpty(AccountInfo.userName)) {
                        if (Util.isEmpty(AccountInfo.terminalId)) {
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
                    //隐藏购物模块
                    if (notInJsHomeFragment != null && fragmentManager != null) {
                        fragmentManager.beginTransaction().hide(notInJsHomeFragment).commitAllowingStateLoss();
                    }
                } else {
                    redDotFriend.setVisibility(View.GONE);
                    redDotDiscover.setVisibility(View.GONE);
                    redDotExchange.setVisibility(View.GONE);
                    setDataNotLogin();
                }
            }
            presenter.setBg();//设置背景
            // A null mallUserId or one that differs from the saved "userid" counts as a user
            // change: vfShow is hidden, myShip is reset, and a non-null id is saved for the next
            // comparison.
            String userid = SharedPreUtil.getString(activity, "userid", "");
            if (AccountInfo.mallUserId == null || (AccountInfo.mallUserId != null && !AccountInfo.mallUserId.equals(userid))) {
                vfShow.setVisibility(View.GONE);
                myShip = true;
                if (AccountInfo.mallUserId != null) {
                    SharedPreUtil.saveString(activity, "userid", AccountInfo.mallUserId);
                }
            }
        } else {
            tvCanCollectNum.setVisibility(View.GONE);
            // commitAllowingStateLoss keeps the transaction from throwing when this runs after the
            // state has been saved, such as from the location callback.
            if (fragmentManager == null) {
                fragmentManager = getChildFragmentManager();
            }
            if (notInJsHomeFragment == null) {
                notInJsHomeFragment = new NotInJsHomeFragment();
                LogUtil.e(LOG_TAG, "null");
                fragmentManager.beginTransaction().add(R.id.flShopping, notInJsHomeFragment).commitAllowingStateLoss();
            } else {
                // Covers a fragment that was created but not attached, or attached but hidden.
                if (notInJsHomeFragment.isAdded()) {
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
            }
            refreshLocal.setEnabled(false);
            flGame.setVisibility(View.GONE);
            flShopping.setVisibility(View.VISIBLE);
            if (!isLogon()) {
                activity.autologin(1);
            }
        }
    }

    private void setBillAndFlowData() {
        // Bill and flow are shown only when a terminalId is present and Util.isYD holds; -9999 in
        // either field means no value, which shows as zero in red.
        if (Util.isNotEmpty(AccountInfo.terminalId) && Util.isYD()) {
            tvBillArrow.setVisibility(View.VISIBLE);
            tvBill.setVisibility(View.VISIBLE);
            tvFlowArrow.setVisibility(View.VISIBLE);
            tvFlow.setVisibility(View.VISIBLE);
            if (AccountInfo.fee != -9999) {
                tvBill.setText(AccountInfo.fee + "元");
                // Fee colours: 20 or less red, 21 to 50 orange, above 50 green; for example 35.5
                // shows "35.5元" in orange.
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
                // remainFlow / 1024 is shown with an "M" label, and divided by 1024 again with a
                // "G" label once it reaches 1024. Example: 51200 gives 50 → "50.00M", red; 2097152
                // gives 2048 → "2.00G", green. The colour uses the value before the G conversion.
                Double flow = AccountInfo.remainFlow / 1024.0;
                if (flow < 1024) {
                    tvFlow.setText(df.format(flow) + "M");
                } else {
                    tvFlow.setText(df.format((double) flow / 1024) + "G");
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

    public void setGoldAndLevelData(int type) {
        // The level drawable is looked up by name, built from imgLevel's tag followed by the level
        // number. The badge shows only with a bound phone, and type 0 (from onException) with a
        // mall user id also fetches level-up info.
        if (AccountInfo.gameLevel > 0) {
            imgLevel.setBackgroundResource(getResources().
                    getIdentifier(imgLevel.getTag() + String.valueOf(AccountInfo.gameLevel), "drawable",
                            getActivity().getApplicationInfo().packageName));

            if (AccountInfo.terminalId != null && AccountInfo.terminalId.length() != 0) {
                imgLevel.setVisibility(View.VISIBLE);
            } else {
                imgLevel.setVisibility(View.GONE);
            }
            if (type == 0 && Util.isNotEmpty(AccountInfo.mallUserId)) {
                //获取升级信息。
                GetLevelUpInfoUtil.getInstance(activity).getInfo(this);
            }

        } else {
            imgLevel.setVisibility(View.GONE);
        }
        tvGold.setText(String.valueOf(AccountInfo.goldNum));
    }

    public synchronized void showSignInfo() {
        // Three preference keys end with mallUserId. A first-login flag equal to today's date
        // string plus "_1" means today's first login. The exp and gold values have the "date_"
        // prefix stripped, and all three keys are then blanked so the dialog appears only once.
        String temp = Util.getDateString() + "_";
        String loginType = PreferenceUtil.getValue(activity, "store_alliance", "isFirstLogin" + AccountInfo.mallUserId, "0");
        if (loginType.equals(Util.getDateString() + "_1")) {
            String loginExp = PreferenceUtil.getValue(activity, "store_alliance", "firstLoginNum" + AccountInfo.mallUserId, "0");
            loginExp = loginExp.replace(temp, "");
            String loginGold = PreferenceUtil.getValue(activity, "store_alliance", "firstGodNum" + AccountInfo.mallUserId, "0");
            loginGold = loginGold.replace(temp, "");
            PreferenceUtil.saveValue(activity, "store_alliance", "isFirstLogin" + AccountInfo.mallUserId, "");
            PreferenceUtil.saveValue(activity, "store_alliance", "firstLoginNum" + AccountInfo.mallUserId, "");
            PreferenceUtil.saveValue(activity, "store_alliance", "firstGodNum" + AccountInfo.mallUserId, "");
            // The sign-up dialog is not shown to new users; the keys are cleared either way.
            if (presenter.isNewUser <= 0) {
                SignUpDialog signUpDialog = new SignUpDialog(activity, String.valueOf(loginExp), String.valueOf(loginGold),
                        "");
                signUpDialog.show();
            }
        } else {
            // Without a first-login flag for today, the message check runs instead.
            presenter.requestCheckMessage(TASK_CHECKMESSAGE);
        }
    }

    /**
     * 未登录时候的状态
     */
    private void setDataNotLogin() {
        refreshLocal.setEnabled(false);
        activity.autologin(1);
        llLogin.setVisibility(View.GONE);
        llNotLogin.setVisibility(View.VISIBLE);
        llCenter.setVisibility(View.GONE);
        gallery.setVisibility(View.GONE);
        LogUtil.e("qq", "notlogin");
        flCenter.setVisibility(View.VISIBLE);
        tvCenter.setVisibility(View.VISIBLE);
        tvCenter.setText("未登录");
        tvZjjb.setVisibility(View.GONE);
        tvKaijtw.setVisibility(View.GONE);

        vfShow.removeAllViews();
        vfShow.setVisibility(View.GONE);
        Glide.with(activity).load(R.drawable.game_photo_default).into(ivBottomHead);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtil.e(LOG_TAG,
                "onActivityResult-resultCode = " + resultCode);
        switch (requestCode) {
            // Only a city-change result with code 200 is handled; any other result for this
            // request is ignored.
            case CITY_CHANGE:
                switch (resultCode) {
                    case 200:// 城市
                        // Stops the presenter from asking about a city change, closes any open
                        // progress dialog, then applies the chosen city.
                        presenter.needShowCityChangeDialog = false;
                        if (mProgressDialog != null && mProgressDialog.isShowing()) {
                            LogUtil.e(LOG_TAG,
                                    "onActivityResult-关闭dialog");
                            mProgressDialog.cancel();
                        }
                        presenter.getSelectCityInfo(data);
                        break;
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    @Override
    public void onSuccess(final int id, JSONObject jsonObject) {
        // Both callbacks return early once the activity is finishing, and both dismiss any
        // progress dialog before routing by task id.
        if (activity.isFinishing()) {
            return;
        }
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
        switch (id) {
            case TASK_UPDATE: // 软件更新
                presenter.checkUpdateSuccess(id, jsonObject, handler);
                break;

            case TASK_CHECKMESSAGE:
                presenter.dealLive(jsonObject, id);
                break;

            case TASK_GET_WEATHER:
                presenter.showWeather(id, jsonObject, tvWeater, tvTemperature, tvPmzs, getActivity());
                break;
            case TASK_GET_CITY:
                presenter.dealcitydate(jsonObject, id, mJsonUtil);
                break;
            case TASK_GET_CROPS_DETAIL:
                presenter.dealCropsDetait(jsonObject, id);
                break;
            case TASK_GET_PERSON_CENTER_INFO:
                presenter.dealUserInfo(jsonObject, id);
                break;
            case 998://获取流量流量信息和红包信息
                try {
                    // Flag "00-00" refreshes bill and flow from AccountInfo; any other flag, or an
                    // exception, goes to onException(998), which hides those four views.
                    String flag = jsonObject.optString("flag");
                    if ("00-00".equals(flag)) {
                        setBillAndFlowData();
                    } else {
                        onException(id);
                    }
                } catch (Exception e) {
                    LogUtil.e(LOG_TAG,
                            "onSuccess-GetUserFlowFeeRedBagUtil.TASK_GET_INFO", e);
                    onException(id);
                }
                break;
            case 6:
                presenter.dealfilte(jsonObject, id, mJsonUtil);
                break;
        }
    }

    @Override
    public void onException(int id) {
        if (activity.isFinishing()) {
            return;
        }
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
        switch (id) {
            // A failed weather request hides the weather and temperature text, which also turns
            // their taps into no-ops.
            case TASK_GET_WEATHER:
                tvWeater.setVisibility(View.INVISIBLE);
                tvTemperature.setVisibility(View.INVISIBLE);
                break;
            case 998:
                tvBillArrow.setVisibility(View.GONE);
                tvBill.setVisibility(View.GONE);
                tvFlowArrow.setVisibility(View.GONE);
                tvFlow.setVisibility(View.GONE);
                break;
            case TASK_GET_PERSON_CENTER_INFO:
                // A failed profile request still refreshes the gold and level views from cached
                // AccountInfo, with type 0, which also starts the level-up fetch.
                setGoldAndLevelData(0);
                break;

        }
    }

    //=====================wifi管理begin====================
    private boolean isNetworkFirstConnected = true;

    @Override
    public void onNetworkToggle(boolean up) {
        if (up) {
            if (null != StoreAllianceApp.mNetworkMgr) {
                String strNetworkType = StoreAllianceApp.mNetworkMgr.getNetworkType();
                LogUtil.d(LOG_TAG, "networktype=" + strNetworkType);
            }

            if (isNetworkFirstConnected) {
                isNetworkFirstConnected = false;
                handler.sendEmptyMessageDelayed(MSG_NETWORK_CONNECTED,
                        1000);
                handler.sendEmptyMessageDelayed(STOREIMEINO, 1800);
            }
        } else {
            LogUtil.d(LOG_TAG, "disconnected");
        }
    }

    @Override
    public void baiduLocationBack(BDLocation location) {
        LogUtil.e(LOG_TAG, "baiduLocationBack");
        presenter.checkLocation(location, mProgressDialog, CITY_CHANGE, handler);
        setDataAfterLogin(1);
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

    /**
     * Gives other classes the presenter's guide view, which may be null when no guide is showing.
     */
    public GuideView getGuideView() {
        return presenter.guideView;
    }
}
