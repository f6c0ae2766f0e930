/*
 * Shows the user's mission list. It requests missions over HTTP and parses the JSON reply into a
 * list that backs a RecyclerView adapter; when the adapter reports a tapped task, the matching
 * screen is opened. A request is made on create, on pull-to-refresh and when a
 * "cn.com.misson.complete.receiver" broadcast arrives, and each new request cancels any earlier
 * one still running. HttpTask reports back through onSuccess or onException with TASK_MY_MISSION
 * as the id. The list handed to the adapter is cleared and refilled in place rather than replaced.
 * The receiver is registered in onCreate and unregistered in onDestroy.
 */
package cn.com.altara.client12580;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.com.altara.client12580.adapter.SyTaskAdapter;
import cn.com.altara.client12580.model.AccountInfo;
import cn.com.altara.client12580.model.ErrorCode;
import cn.com.altara.client12580.model.TTeamsMission;
import cn.com.altara.client12580.model.vo.InputTeamsMissionVo;
import cn.com.altara.client12580.model.vo.OutputTeamsMissionVo;
import cn.com.altara.client12580.task.HttpTask;
import cn.com.altara.client12580.task.HttpTaskListener;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.PreferenceUtil;
import cn.com.altara.client12580.utils.Util;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.json.JSONObject;

/**
 * 我的任务界面
 */
public class SyMyTaskActivity extends BaseActivity
        implements SyTaskAdapter.OnSyTaskListener, HttpTaskListener, SwipeRefreshLayout.OnRefreshListener {

    public final static String LOG_TAG = "SyMyTaskActivity";
    /**
     * Passed to HttpTask and echoed back in onSuccess and onException to pick the branch that
     * handles the reply.
     */
    public final static int TASK_MY_MISSION = 1;
    private HttpTask myMissionTask;
    private SyTaskAdapter syTaskAdapter;
    /**
     * This same instance is given to the adapter, so it must only be changed in place.
     */
    private List<TTeamsMission> list = new ArrayList<TTeamsMission>();
    @Bind(R.id.head_title)
    TextView headTitle;
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.srlTopic)
    SwipeRefreshLayout srlTopic;
    @Bind(R.id.tvAlert)
    TextView tvAlert;

    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("cn.com.misson.complete.receiver".equals(intent.getAction())) {
                // 刷新我的任务
                requestMyMission();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        IntentFilter filter = new IntentFilter();
        filter.addAction("cn.com.misson.complete.receiver");
        // Registered before the views are set up; onDestroy unregisters it, so the two calls stay
        // paired.
        registerReceiver(receiver, filter);

        setContentView(R.layout.activity_sy_my_task);
        // Fills the @Bind fields through the generated view binder, so it must come after
        // setContentView.
        ButterKnife.bind(this);

        srlTopic.setOnRefreshListener(this);
        srlTopic.setColorSchemeResources(android.R.color.holo_blue_light,
                android.R.color.holo_red_light, android.R.color.holo_orange_light,
                android.R.color.holo_green_light);

        headTitle.setText("变富翁");

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        syTaskAdapter = new SyTaskAdapter(this, list);
        syTaskAdapter.setListener(this);

        recyclerView.setAdapter(syTaskAdapter);

        // Loads the list once on creation; later loads come from refresh or the broadcast.
        requestMyMission();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
    }

    @Override
    public void onSuccess(int id, JSONObject jsonObject) {
        // The progress dialog shown by requestMyMission is hidden first, whatever the id.
        hideInfoProgressDialog();
        switch (id) {
            case TASK_MY_MISSION:
                try {
                    OutputTeamsMissionVo otmv = JSON.parseObject(jsonObject.toString(), OutputTeamsMissionVo.class);
                    // The remark is read from the raw JSON and shown or hidden whether or not the
                    // flag reports success.
                    String remark = jsonObject.optString("remark");
                    if (Util.isNotEmpty(remark)) {
                        tvAlert.setVisibility(View.VISIBLE);
                        tvAlert.setText(remark);
                    } else {
                        tvAlert.setVisibility(View.GONE);
                    }

                    // Success needs a parsed object, a flag equal to ErrorCode.SUCCESS's code and
                    // non-null data; a non-null empty data list still counts and empties the list.
                    if (otmv != null && ErrorCode.SUCCESS.getCode().equals(otmv.getFlag())
                            && otmv.getData() != null) {
                        list.clear();
                        list.addAll(otmv.getData());
                        syTaskAdapter.notifyDataSetChanged();
                    } else {
                        onException(TASK_MY_MISSION);
                    }
                } catch (Exception e) {
                    LogUtil.e(LOG_TAG, "requestMyMission()", e);
                    onException(TASK_MY_MISSION);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onException(int id) {
        // Skips the dialog and toast once the activity is finishing; otherwise the network check
        // picks between the no-network and server-busy messages.
        if (!isFinishing()) {
            hideInfoProgressDialog();
            boolean isNetwork = Util.isNetworkAvailable(getApplicationContext());
            if (!isNetwork) {
                showToast("无网络连接，请检查网络");
            } else {
                showToast("服务器忙，请稍后再来");
            }
        }
    }

    @Override
    public void doTask(TTeamsMission task) {
        Util.uMengLog(this, "前往做任务:" + task.getEventId(), "SyInviteActivity");
        // Stores the tapped task on this activity's own intent under the key "mession".
        getIntent().putExtra("mession", task);
        // Event id 144 goes through the five-argument handlerEvent with "" and "1"; every other id
        // uses the three-argument form. Comparing with 144 unboxes getEventId, so a null id throws
        // here.
        if (144 == task.getEventId()) {
            HandlerEventActivity.handlerEvent(SyMyTaskActivity.this, task.getEventId().intValue(),
                    task.getJumpValue(), "", "1");
        } else {
            HandlerEventActivity.handlerEvent(this, task.getEventId().intValue(), task.getJumpValue());
        }
    }

    /**
     * 刷新
     */
    @Override
    public void onRefresh() {
        // The swipe spinner stops at once; progress is shown by the dialog that requestMyMission
        // opens.
        srlTopic.setRefreshing(false);
        requestMyMission();
    }
    public void requestMyMission() {
        showInfoProgressDialog();
        InputTeamsMissionVo itmv = new InputTeamsMissionVo();
        // teamId is sent only when it is non-blank, while mallUserId is always parsed, so a null
        // or non-numeric user id throws NumberFormatException.
        if (StringUtils.isNotBlank(AccountInfo.teamId)) {
            itmv.setTeamId(Long.valueOf(AccountInfo.teamId));
        }
        itmv.setUserId(Long.valueOf(AccountInfo.mallUserId));

        // Cancels any earlier request still running, so that a refresh and a broadcast arriving
        // together start only one live request.
        if (myMissionTask != null) {
            myMissionTask.cancel(true);
        }
        myMissionTask = new HttpTask(TASK_MY_MISSION, this);
        String kw = Util.getVerifyString();
        // The SID comes from the "store_alliance" preferences and falls back to an empty string;
        // it is sent after the URL, request body and verify string.
        String sid = PreferenceUtil.getValue(this, "store_alliance", "SID", "");
        // Before Honeycomb, execute already runs tasks in a pool; from Honeycomb on it runs them
        // one at a time, so executeOnExecutor with THREAD_POOL_EXECUTOR keeps this request from
        // waiting behind other AsyncTasks.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            myMissionTask.execute("http://hi.app.example:8080/client-teams/teams/getMissions",
                    itmv.toString(),
                    kw,
                    sid);
        } else {
            myMissionTask.executeOnExecutor(
                    AsyncTask.THREAD_POOL_EXECUTOR,
                    "http://hi.app.example:8080/client-teams/teams/getMissions",
                    itmv.toString(),
                    kw,
                    sid);
        }
    }
}
