/*
 * Shows the user's activity-point level and two task lists, fetching everything from one query
 * endpoint and redrawing on each response. onResume, pull-to-refresh, the retry button and a
 * "share" broadcast all start an HttpTask. onSuccess parses the reply into an OutputChengZhangVo
 * and stores it in oczv; onLoadView then copies its task data into the activity's lists and draws
 * the header, the progress bars and the selected fragment. Two MyTaskListFragment instances share
 * one container and are switched by hide and show, with position remembering the tab the user
 * picked. The isShare flag links the broadcast receiver to onResume, so a reload already started
 * by a share is not repeated.
 */
package cn.com.talreza;

import android.animation.ValueAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.com.dravevio.service.util.GlideCircleTransform;
import cn.com.talreza.fragment.MyTaskListFragment;
import cn.com.talreza.model.MyTaskModel;
import cn.com.talreza.model.UserLevelModel;
import cn.com.talreza.model.Vo.OutputChengZhangVo;
import cn.com.talreza.task.HttpTask;
import cn.com.talreza.task.HttpTaskListener;
import cn.com.altara.client12580.BaseActivity;
import cn.com.altara.client12580.R;
import cn.com.altara.client12580.model.AccountInfo;
import cn.com.altara.client12580.model.DailyTaskModel;
import cn.com.altara.client12580.model.ErrorCode;
import cn.com.altara.client12580.model.NoviceTaskModel;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.Util;
import cn.com.altara.client12580.widget.RoundCornerProgressBar;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;

import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * 生活圈—我的等级和任务
 */
public class MyLevelTaskActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,HttpTaskListener{
    /** Tag for log. */
    public static final String LOG_TAG = "MyLevelTaskActivity";

    /** Tag for 加载我的等级. */
    public static final int TASK_GET_MYLEVEL = 1;
    /** Tag for 加载奖励后 加载我的等级. */
    public static final int TASK_GET_MYLEVEL_RECEIVE = 2;

    @Bind(R.id.mylife_circle_userName)
    TextView getMylifeCircleName;

    @Bind(R.id.mylife_circle_lv)
    ImageView mylifeCircleLv;

    @Bind(R.id.mylife_circle_pronum)
    TextView mylifeCirclePronum;

    @Bind(R.id.progressTotal)
    RoundCornerProgressBar progressTotal;

    @Bind(R.id.taskLeftProgressBar)
    RoundCornerProgressBar taskLeftProgressBar;

    @Bind(R.id.taskRightProgressBar)
    RoundCornerProgressBar taskRightProgressBar;

    @Bind(R.id.llLeftContainer)
    LinearLayout llLeftContainer;

    @Bind(R.id.llRightContainer)
    LinearLayout llRightContainer;

    @Bind(R.id.tvLeftName)
    TextView tvLeftName;

    @Bind(R.id.tvRightName)
    TextView tvRightName;

    @Bind(R.id.tvExpAlert)
    TextView tvExpAlert;

    @Bind(R.id.llSwipeRefresh)
    LinearLayout llSwipeRefresh;

    @Bind(R.id.llContent)
    LinearLayout llContent; // 内容
    @Bind(R.id.llError)
    LinearLayout llError; // 错误view
    @Bind(R.id.btnRestart)
    Button btnRestart; // 重试
    @Bind(R.id.swipe_refresh_widget)
    SwipeRefreshLayout swipeRefreshWidget;
    private static SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Holds the novice task entries passed to xsrwFragment. After the first load the same list
     * object is refilled in place, so any holder of this reference sees later reloads.
     */
    private List<MyTaskModel> xsrwTaskList;
    /**
     * Holds the daily task entries passed to rcrwFragment, refilled in place the same way.
     */
    private List<MyTaskModel> rcrwTaskList;
    /**
     * Selected tab: 0 for the left (novice) list and 1 for the right (daily) list. onClick sets it
     * and initView reads it.
     */
    private int position;
    /**
     * When true, initView always shows the daily tab. onResume and onRefresh reset it to false
     * before requesting.
     */
    public Boolean isRefresh;
    private NoviceTaskModel noviceTaskModel;
    private DailyTaskModel dailyTaskModel;

    private ValueAnimator progressTotalAnimator;

    /**
     * This field and the ones below are copied from each successful response in initData and
     * exposed through the getters and setters that follow.
     */
    private Integer level;
    private int sumDaily;
    private String sumDailyLevel;
    private String prizehave;
    private int lastNum;
    private String prize;

    public String backColor = "#FFFFFF";

    // 请求接口
    private HttpTask myLevelTask;

    public Integer getLevel() {
        return level;
    }

    public void setLevel(Integer level) {
        this.level = level;
    }

    public int getSumDaily() {
        return sumDaily;
    }

    public void setSumDaily(int sumDaily) {
        this.sumDaily = sumDaily;
    }

    public String getSumDailyLevel() {
        return sumDailyLevel;
    }

    public void setSumDailyLevel(String sumDailyLevel) {
        this.sumDailyLevel = sumDailyLevel;
    }

    public String getPrizehave() {
        return prizehave;
    }

    public void setPrizehave(String prizehave) {
        this.prizehave = prizehave;
    }

    public int getLastNum() {
        return lastNum;
    }

    public void setLastNum(int lastNum) {
        this.lastNum = lastNum;
    }

    public String getPrize() {
        return prize;
    }

    public void setPrize(String prizehave) {
        this.prize = prizehave;
    }

    /**
     * Builds both fragments before binding views, so they exist by the time any click or response
     * arrives. Neither fragment is added to the container here; initView adds them after a
     * successful load. The receiver registered at the end of this method is unregistered in
     * onDestroy.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("cn.com.talreza.refresh.blog");
        setContentView(R.layout.shq_activity_level_task);
        position = 0;
        m_fragmentManager = getSupportFragmentManager();
        xsrwFragment = new MyTaskListFragment();
        rcrwFragment = new MyTaskListFragment();
        // Type 0 goes to the fragment fed novice tasks and type 1 to the one fed daily tasks,
        // matching the 0/1 split in getList.
        xsrwFragment.setType(0);
        rcrwFragment.setType(1);
        setHeadTitle("我的活力值");
        ButterKnife.bind(this);

        llLeftContainer.setOnClickListener(this);
        llRightContainer.setOnClickListener(this);
        llSwipeRefresh.setOnClickListener(this);
        btnRestart.setOnClickListener(this);
        // Same view as swipeRefreshWidget. It is stored in the static field so
        // getSwipeRefreshLayout can hand it out, and that field holds the layout of the most
        // recently created instance until that instance is destroyed.
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_widget);
        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_light,
                android.R.color.holo_red_light, android.R.color.holo_orange_light,
                android.R.color.holo_green_light);
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setClickable(false);
        broadcastReceiver = new MyBroadcastReceiver();
        registerReceiver(broadcastReceiver, new IntentFilter("share"));
    }

    /**
     * Reloads on every return to the screen unless a share broadcast has already started a reload.
     * For example, if the broadcast arrives while another screen is on top, the receiver sets
     * isShare and requests; the next onResume skips its request and clears the flag, so the
     * following resume loads again.
     */
    @Override
    public void onResume() {
        super.onResume();
        isRefresh = false;
        if (!isShare) {
            requestMyLevel();
        }
        isShare = false;
    }

    /**
     * Cancelling the animator stops its update listener from writing to progressTotal after the
     * activity is gone. The static field is cleared only while it still holds this instance's
     * layout, so destroying an older instance does not wipe the layout a newer one stored.
     */
    @Override
    public void onDestroy() {
        if (progressTotalAnimator != null) {
            progressTotalAnimator.cancel();
        }
        unregisterReceiver(broadcastReceiver);
        if (swipeRefreshLayout == swipeRefreshWidget) {
            swipeRefreshLayout = null;
        }
        super.onDestroy();
    }

    /**
     * oczv must already be assigned, because setUserLevelInfo, reached through initData, reads
     * that field rather than this argument; onSuccess assigns it just before calling here.
     * initData has to run before initView, which reads the task models and lists that initData
     * fills.
     */
    private void onLoadView(OutputChengZhangVo oczv) {
        initData(oczv);
        initView();
    }

    /**
     * 加载数据
     */
    private void initData(OutputChengZhangVo oczv) {
        String[] userLevelNum = getResources().getStringArray(R.array.shq_user_level_info);
        // The third argument is experience plus shortNum; for example, 120 + 80 gives 200.
        UserLevelModel userLevelInfo = new UserLevelModel(oczv.getExperienceNum(),
                oczv.getLevel(), oczv.getExperienceNum() + oczv.getShortNum(),
                oczv.getNowLevelNum(), userLevelNum);
        setUserLevelInfo(userLevelInfo);
        level = userLevelInfo.getLevel();
        noviceTaskModel = oczv.getNoviceTask();
        // The first load adopts the response's list directly. Later loads clear and refill that
        // same list object, so references held elsewhere stay valid.
        if (xsrwTaskList != null) {
            xsrwTaskList.clear();
            xsrwTaskList.addAll(noviceTaskModel.getDATA());
        } else {
            xsrwTaskList = noviceTaskModel.getDATA();
        }

        dailyTaskModel = oczv.getDailyTask();
        // Both branches copy the same daily summary fields and differ only in how the list is
        // filled. isEmpty becomes true whenever prizehave is non-empty; this method never sets it
        // to false.
        if (rcrwTaskList != null) {
            rcrwTaskList.clear();
            rcrwTaskList.addAll(dailyTaskModel.getDATA());
            sumDaily = dailyTaskModel.getSumDaily();
            sumDailyLevel = dailyTaskModel.getSumDailyLevel();
            prizehave = dailyTaskModel.getPrizehave();
            prize = dailyTaskModel.getPrize();
            if (!Util.isEmpty(prizehave)) {
                isEmpty = true;
            }
            lastNum = dailyTaskModel.getLastNum();
        } else {
            rcrwTaskList = dailyTaskModel.getDATA();
            sumDaily = dailyTaskModel.getSumDaily();
            sumDailyLevel = dailyTaskModel.getSumDailyLevel();
            prizehave = dailyTaskModel.getPrizehave();
            prize = dailyTaskModel.getPrize();
            if (!Util.isEmpty(prizehave)) {
                isEmpty = true;
            }
            lastNum = dailyTaskModel.getLastNum();
        }
    }

    /**
     * Returns 1 when taskType has any non-whitespace character, and 0 when it is null, empty or
     * only whitespace; for example, "a" gives 1 and " " gives 0.
     */
    public Integer getNum(String taskType) {
        if (StringUtils.isNotBlank(taskType)) {
            return 1;
        } else {
            return 0;
        }
    }

    /**
     * 显示视图
     */
    private void initView() {
        // Each bar's maximum is set before its progress, so the progress applies against this
        // response's maximum.
        taskLeftProgressBar.setMax(noviceTaskModel.getNumMax());
        taskLeftProgressBar.setProgress(noviceTaskModel.getNum());
        taskRightProgressBar.setMax(dailyTaskModel.getNumMax());
        taskRightProgressBar.setProgress(dailyTaskModel.getNum());
        // Only fragments already added receive the new lists and prize values here.
        if (xsrwFragment != null && xsrwFragment.isAdded()) {
            xsrwFragment.setData(xsrwTaskList);
        }
        if (rcrwFragment != null && rcrwFragment.isAdded()) {
            rcrwFragment.setData(rcrwTaskList);
            rcrwFragment.setPrizehave(prizehave, prize, level);
        }
        // The daily tab is forced when the novice tasks are complete, for example num 5 with
        // numMax 5, or when isRefresh is set. Otherwise position picks the tab, so a user who
        // chose the daily tab keeps it across reloads.
        if (noviceTaskModel.getNum() == noviceTaskModel.getNumMax() || isRefresh) {
            m_currentFragment = rcrwFragment;
            // Adding and showing are separate transactions. commitAllowingStateLoss lets them
            // commit even after the activity's state has been saved, where commit would throw, at
            // the cost of the change not being kept in that saved state.
            if (!rcrwFragment.isAdded()) {
                m_fragmentManager.beginTransaction().add(R.id.flContainer, rcrwFragment)
                        .commitAllowingStateLoss();
            }
            m_fragmentManager.beginTransaction().hide(xsrwFragment).show(rcrwFragment)
                    .commitAllowingStateLoss();
            // The selected tab gets a blue background and white text, the other a gray background
            // and dark gray text; onClick applies the same scheme.
            llLeftContainer.setBackgroundResource(R.drawable.task_gray_bg);
            llRightContainer.setBackgroundResource(R.drawable.task_blue_bg);
            tvLeftName.setTextColor(Color.parseColor("#666666"));
            tvRightName.setTextColor(Color.parseColor("#ffffff"));
        } else {
            if (position == 0) {
                m_currentFragment = xsrwFragment;
                if (!xsrwFragment.isAdded()) {
                    m_fragmentManager.beginTransaction().add(R.id.flContainer, xsrwFragment)
                            .commitAllowingStateLoss();
                }
                m_fragmentManager.beginTransaction().hide(rcrwFragment).show(xsrwFragment)
                        .commitAllowingStateLoss();
                llLeftContainer.setBackgroundResource(R.drawable.task_blue_bg);
                llRightContainer.setBackgroundResource(R.drawable.task_gray_bg);
				tvLeftName.setTextColor(Color.parseColor("#ffffff"));
				tvRightName.setTextColor(Color.parseColor("#666666"));
            } else {
                m_currentFragment = rcrwFragment;
                if (!rcrwFragment.isAdded()) {
                    m_fragmentManager.beginTransaction().add(R.id.flContainer, rcrwFragment)
                            .commitAllowingStateLoss();
                }
                m_fragmentManager.beginTransaction().hide(xsrwFragment).show(rcrwFragment)
                        .commitAllowingStateLoss();
				llRightContainer.setBackgroundResource(R.drawable.task_blue_bg);
				llLeftContainer.setBackgroundResource(R.drawable.task_gray_bg);
				tvRightName.setTextColor(Color.parseColor("#ffffff"));
				tvLeftName.setTextColor(Color.parseColor("#666666"));
            }
        }
    }

    /**
     * Returns the layout stored by the most recently created instance. It is null before any
     * onCreate and after that instance is destroyed.
     */
    public static SwipeRefreshLayout getSwipeRefreshLayout() {
        return swipeRefreshLayout;
    }

    /**
     * Set in onCreate, as are both fragments; oczv is set on the first success. All of these are
     * set before initView uses them.
     */
    private FragmentManager m_fragmentManager = null;
    /**
     * Tracks the fragment being shown, so changeFragment can skip a switch to the one already
     * visible.
     */
    private Fragment m_currentFragment = null;
    private MyTaskListFragment xsrwFragment;
    private MyTaskListFragment rcrwFragment;
    private OutputChengZhangVo oczv;
    public Boolean isEmpty = false;
    private MyBroadcastReceiver broadcastReceiver;
    /**
     * Set by the receiver and consumed by onResume. It starts false, so the first resume always
     * loads.
     */
    private Boolean isShare = false;

    private void setUserLevelInfo(UserLevelModel userLevelInfo) {
        // Skips all drawing once the activity is finishing, which also keeps Glide from loading
        // into a closing activity.
        if (!isFinishing()) {
            Glide.with(this).load(AccountInfo.userPhoto)
                    .placeholder(R.drawable.userphoto_round_defaul)
                    .transform(new GlideCircleTransform(this)).into((ImageView)findViewById(R.id.my_level_pic));
            getMylifeCircleName.setText(AccountInfo.userName);
            // The level icon is looked up by name: the icon view's tag text followed by the level
            // number, among this app's drawables. getIdentifier returns 0 when no such drawable
            // exists.
            mylifeCircleLv.setBackgroundResource(getResources().getIdentifier(
                    "" + mylifeCircleLv.getTag() + userLevelInfo.getLevel(), "drawable",
                    getApplicationInfo().packageName));
            // A shortNum of -1 hides the progress bar and shows the response's maxMsg in place of
            // a next-level hint.
            if (oczv.getShortNum() == -1) {
                progressTotal.setVisibility(View.INVISIBLE);
                mylifeCirclePronum.setText(oczv.getExperienceNum() + "");
                tvExpAlert.setVisibility(View.VISIBLE);
                tvExpAlert.setText(oczv.getMaxMsg());
            } else {
                progressTotal.setVisibility(View.VISIBLE);
                // dis is the experience earned within the current level. For example,
                // experienceNum 120, nowLevelNum 100 and shortNum 80 give dis 20 and a maximum of
                // 100, so the bar fills to 20 of 100. A null count here throws; onSuccess catches
                // that and shows the error view.
                int dis = oczv.getExperienceNum().intValue() - oczv.getNowLevelNum().intValue();
                progressTotal.setMax(oczv.getShortNum().intValue() + dis);
                mylifeCirclePronum.setText(oczv.getExperienceNum() + "");
                tvExpAlert.setVisibility(View.VISIBLE);
                tvExpAlert.setText("还差" + oczv.getShortNum() + "活力值升级至LV"
                        + (oczv.getLevel() + 1));

                progressAnim(dis);
            }
        }
    }

    /**
     * Animates progressTotal from 0 up to dis over 1000 ms with a single reused animator. On later
     * calls it is cancelled and ended before the new range is set, so a running fill does not
     * continue from the old values.
     */
    public void progressAnim(int dis) {
        if (progressTotalAnimator == null) {
            progressTotalAnimator = ValueAnimator.ofFloat(0, dis);
        } else {
            progressTotalAnimator.cancel();
            progressTotalAnimator.end();
            progressTotalAnimator.setFloatValues(0, dis);
        }
        progressTotalAnimator.setDuration(1000);
        progressTotalAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // The animated value is a Float because the animator was built with ofFloat.
                Float currentValue = (Float) animation.getAnimatedValue();
                progressTotal.setProgress(currentValue);
            }
        });
        progressTotalAnimator.start();
    }

    /**
     * Pull-to-refresh reloads with the plain level id; onSuccess or onException stops the spinner.
     */
    @Override
    public void onRefresh() {
        isRefresh = false;
        requestMyLevel();
    }

    /**
     * Shows the progress dialog and cancels any running request, so myLevelTask always refers to
     * the latest one. From Honeycomb on, AsyncTask.execute runs tasks one at a time on a shared
     * serial executor. executeOnExecutor with THREAD_POOL_EXECUTOR lets this request start without
     * waiting behind other tasks; older versions use execute. The request body is an empty JSON
     * object.
     */
    public void requestMyLevel() {
        showInfoProgressDialog();
        if (myLevelTask != null)
            myLevelTask.cancel(true);
        myLevelTask = new HttpTask(this, TASK_GET_MYLEVEL, this);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            myLevelTask.execute("http://hi.service.example:8080/client-life-circle/v1/chengzhang/query", "{}");
        } else {
            myLevelTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                    "http://hi.service.example:8080/client-life-circle/v1/chengzhang/query", "{}");
        }
    }

    /**
     * Sends the same request as requestMyLevel, tagged TASK_GET_MYLEVEL_RECEIVE. The share
     * broadcast starts it, and onSuccess handles both ids alike.
     */
    public void requestMyLevelReceive() {
        showInfoProgressDialog();
        if (myLevelTask != null)
            myLevelTask.cancel(true);
        myLevelTask = new HttpTask(this, TASK_GET_MYLEVEL_RECEIVE, this);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            myLevelTask.execute("http://hi.service.example:8080/client-life-circle/v1/chengzhang/query", "{}");
        } else {
            myLevelTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                    "http://hi.service.example:8080/client-life-circle/v1/chengzhang/query", "{}");
        }
    }

    /**
     * The dialog and refresh spinner are cleared first, so they stop whatever the outcome. A null
     * parse result leaves the views as they were. A flag other than the success code shows the
     * busy-server toast and the error view. Any exception while parsing or drawing goes to
     * onException.
     */
    @Override
    public void onSuccess(int id, String result) {
        hideInfoProgressDialog();
        swipeRefreshWidget.setRefreshing(false);
        switch (id) {
            case TASK_GET_MYLEVEL:
                try {
                    oczv = JSON.parseObject(result, OutputChengZhangVo.class);
                    if (null != oczv) {
                        if (ErrorCode.SUCCESS.getCode().equals(oczv.getFlag())) {
                            onLoadView(oczv);
                            llContent.setVisibility(View.VISIBLE);
                            llError.setVisibility(View.GONE);
                        } else {
                            showToast("服务器忙，请稍后再来");
                            llContent.setVisibility(View.GONE);
                            llError.setVisibility(View.VISIBLE);
                        }
                    }

                } catch (Exception e) {
                    LogUtil.e(LOG_TAG, "doSearch()", e);
                    onException(TASK_GET_MYLEVEL);
                }
                break;
            case TASK_GET_MYLEVEL_RECEIVE:
                try {
                    oczv = JSON.parseObject(result, OutputChengZhangVo.class);
                    if (null != oczv) {
                        if (ErrorCode.SUCCESS.getCode().equals(oczv.getFlag())) {
                            onLoadView(oczv);
                            llContent.setVisibility(View.VISIBLE);
                            llError.setVisibility(View.GONE);
                        } else {
                            showToast("服务器忙，请稍后再来");
                            llContent.setVisibility(View.GONE);
                            llError.setVisibility(View.VISIBLE);
                        }
                    }

                } catch (Exception e) {
                    LogUtil.e(LOG_TAG, "doSearch()", e);
                    // onException ignores its id, so passing TASK_GET_MYLEVEL from this case has
                    // the same effect as from the one above.
                    onException(TASK_GET_MYLEVEL);
                }
                break;
        }
    }

    /**
     * Does nothing once the activity is finishing. Otherwise it stops the spinner and dialog, and
     * chooses between a no-connection toast and a busy-server toast by network availability. It
     * then swaps the content for the error view, whose retry button calls requestMyLevel.
     */
    @Override
    public void onException(int id) {
        if (!isFinishing()) {
            swipeRefreshWidget.setRefreshing(false);
            hideInfoProgressDialog();
            boolean isNetwork = Util.isNetworkAvailable(getApplicationContext());
            if (!isNetwork) {
                showToast("无网络连接，请检查网络");
            } else {
                showToast("服务器忙，请稍后再来");
            }
            llContent.setVisibility(View.GONE);
            llError.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Each tab handler sets position, so the next reload through initView keeps the chosen tab.
     * changeFragment takes the fragment to hide first and the one to show second.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.llLeftContainer:
                position = 0;
                changeFragment(rcrwFragment, xsrwFragment);
                llLeftContainer.setBackgroundResource(R.drawable.task_blue_bg);
                llRightContainer.setBackgroundResource(R.drawable.task_gray_bg);
                tvLeftName.setTextColor(Color.parseColor("#ffffff"));
                tvRightName.setTextColor(Color.parseColor("#666666"));
                break;
            case R.id.llRightContainer:
                position = 1;
                llLeftContainer.setBackgroundResource(R.drawable.task_gray_bg);
                llRightContainer.setBackgroundResource(R.drawable.task_blue_bg);
                tvLeftName.setTextColor(Color.parseColor("#666666"));
                tvRightName.setTextColor(Color.parseColor("#ffffff"));
                changeFragment(xsrwFragment, rcrwFragment);
                break;
            // Clicks on this container are consumed here rather than passed to BaseActivity.
            case R.id.llSwipeRefresh:
                break;
            case R.id.btnRestart:
                requestMyLevel();
                break;
            default:
                // Ids not handled above go to BaseActivity's handler.
                super.onClick(view);
                break;

        }
    }

    /**
     * A null target shows the not-yet-open toast, and a target that is already current is left
     * alone. A target not yet added is added and shown while the other is hidden. For one already
     * added, hide and show run no fragment lifecycle callbacks, so onPause and onResume are then
     * called directly on the two fragments.
     */
    private void changeFragment(Fragment apFragmentnt, Fragment bPfragment) {
        if (bPfragment == null) {
            showToast("暂未开放");
        } else {
            if (m_currentFragment != bPfragment) {
                m_currentFragment = bPfragment;
                if (!bPfragment.isAdded()) {
                    m_fragmentManager.beginTransaction().hide(apFragmentnt).add(R.id.flContainer,
                            bPfragment).commitAllowingStateLoss();
                    m_fragmentManager.beginTransaction().hide(apFragmentnt).show(bPfragment)
                            .commitAllowingStateLoss();
                } else {
                    m_fragmentManager.beginTransaction().hide(apFragmentnt).show(bPfragment)
                            .commitAllowingStateLoss();
                    apFragmentnt.onPause();
                    bPfragment.onResume();
                }
            }
            return;
        }
    }

    /**
     * Position 0 returns the novice list and any other value the daily list. Either may be null
     * before the first successful load.
     */
    public List<MyTaskModel> getList(int position) {
        if (position == 0) {
            return xsrwTaskList;
        }
        return rcrwTaskList;
    }

    /**
     * Non-static, so it can set the activity's isShare and start a request. It is registered only
     * for the "share" action in onCreate, yet still checks the action.
     */
    public class MyBroadcastReceiver extends BroadcastReceiver {
        public MyBroadcastReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if ("share".equals(intent.getAction())) {
                isShare = true;
                requestMyLevelReceive();
            }
        }
    }

    /**
     * Lets other code read or set the flag that onResume checks before loading.
     */
    public Boolean getIsShare() {
        return isShare;
    }

    public void setIsShare(Boolean isShare) {
        this.isShare = isShare;
    }

}
