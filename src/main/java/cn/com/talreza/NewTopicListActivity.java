/*
 * Lists the recommended topics for the user's stored area code; tapping one returns its name
 * wrapped in '#' to the calling screen. initView sets up the list, adapter and pull-to-refresh.
 * requestHotTopic sends the request, and onSuccess or onException always stop the refresh spinner.
 * Pull-to-refresh, refreshData and the broadcast receiver all lead back to requestHotTopic, which
 * cancels any earlier request before starting a new one. setHotData parses the reply and replaces
 * the shared list that the adapter displays.
 */
package cn.com.talreza;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.com.talreza.adpter.NewTopicAdapter;
import cn.com.talreza.model.TopicInfo;
import cn.com.talreza.model.Vo.InputRecommendAndHotTopicVo;
import cn.com.talreza.model.Vo.OutputRecommendAndHotTopicVo;
import cn.com.talreza.task.HttpTask;
import cn.com.talreza.task.HttpTaskListener;
import cn.com.talreza.task.RefreshListener;
import cn.com.altara.client12580.BaseActivity;
import cn.com.altara.client12580.R;
import cn.com.altara.client12580.model.ErrorCode;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.PreferenceUtil;
import cn.com.altara.client12580.utils.Util;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

public class NewTopicListActivity extends BaseActivity implements View.OnClickListener, HttpTaskListener, SwipeRefreshLayout.OnRefreshListener, RefreshListener {
    protected SwipeRefreshLayout mSwipeRefreshLayout;
    private ListView lvNewTopic;
    private List<TopicInfo> list;
    private NewTopicAdapter topicAdapter;
    private HttpTask hotTopicTask;
    /**
     * The id passed to HttpTask and matched in onSuccess to route the reply to setHotData.
     */
    private static final int TASK_HOTTOPIC_CODE = 2;
    private final String LOG_TAG = "NewTopicListActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shq_activity_new_topic_list);
        initView();
        initData();

    }

    /**
     * 初始化View
     */
    @SuppressLint("InflateParams")
    private void initView() {
        setHeadTitle("选择话题");
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_post_list);
        mSwipeRefreshLayout.setOnRefreshListener(this);

        lvNewTopic = (ListView) findViewById(R.id.lvNewTopic);
        list = new ArrayList<>();
        findViewById(R.id.btn_return).setOnClickListener(this);
        topicAdapter = new NewTopicAdapter(this, list);
        lvNewTopic.setAdapter(topicAdapter);
        lvNewTopic.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // Example: a topic named Pets is returned to the caller as "#Pets#" under the key
                // topicName.
                intent.putExtra("topicName", "#" + list.get(position).getName() + "#");
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    /**
     * 初始化数据
     */
    private void initData() {
        list.clear();
        requestHotTopic();
    }

    /**
     * 请求热门话题
     */
    private void requestHotTopic() {
        // The dialog appears only while the list is empty, as on the first load; a pull-to-refresh
        // shows only the swipe spinner.
        if (list.size()==0){
            showInfoProgressDialog();
        }
        InputRecommendAndHotTopicVo vo = new InputRecommendAndHotTopicVo();
        // The area code is read from preferences, with the given default used when no value is
        // stored.
        String regionCode = PreferenceUtil.getValue(this, "store_alliance", "areacodeMall", "320500");
        vo.setType(1);
        vo.setAreaCode(regionCode);
        // Cancelling the earlier task keeps one hot-topic request running at a time.
        if (hotTopicTask != null) {
            hotTopicTask.cancel(true);
        }
        hotTopicTask = new HttpTask(this, TASK_HOTTOPIC_CODE, this);
        hotTopicTask.execute("http://hi.community.example:8080/client-life-circle/v1/topic/getRecommendAndHotTopic", vo.toString());
    }

    @Override
    public void onSuccess(int id, String result) {
        // The dialog and spinner are stopped before parsing, so both close even when the reply
        // reports failure.
        hideInfoProgressDialog();
        mSwipeRefreshLayout.setRefreshing(false);
        switch (id) {
            case TASK_HOTTOPIC_CODE:
                setHotData(result);
                break;
        }
    }

    @Override
    public void onException(int id) {
        mSwipeRefreshLayout.setRefreshing(false);
        // The dialog is touched only while the activity is still alive; the toast depends on
        // whether the network is up.
        if (!isFinishing()) {
            hideInfoProgressDialog();
            boolean isNetwork = Util.isNetworkAvailable(getApplicationContext());
            if (!isNetwork){
                showToast(R.string.connect_server_failed);
            }else{
                showToast(R.string.error_msg_26);
            }
        }
    }

    private void setHotData(String result) {
        OutputRecommendAndHotTopicVo vo;
        // A parse failure is turned into null so it takes the same path as an empty reply.
        try {
            vo = JSON.parseObject(result, OutputRecommendAndHotTopicVo.class);
        } catch (RuntimeException e) {
            vo = null;
        }
        if (vo == null) {
            LogUtil.i(LOG_TAG, "unparsable topic response");
            showToast(R.string.error_msg_26);
            return;
        }
        String flag = vo.getFlag();
        if (ErrorCode.SUCCESS.getCode().equals(flag)) {
            // Only the recommended topics are shown, and they replace the whole list. An empty or
            // missing set leaves the list cleared.
            list.clear();
            List<TopicInfo> recommendTopics = vo.getRecommendTopics();
            if (recommendTopics != null && recommendTopics.size() > 0) {
                list.addAll(recommendTopics);
            }

            topicAdapter.notifyDataSetChanged();
        } else {
            String msg = vo.getMsg();
            showToast(msg);
        }

    }

    @Override
    public void onRefresh() {
        requestHotTopic();
    }

    @Override
    public void refreshData() {
        requestHotTopic();
    }

    /**
     * On receipt it runs refreshData, which issues a new topic request.
     */
    class RefreshBroadcastReceiver extends BroadcastReceiver{
        @Override
        public void onReceive(Context context, Intent intent) {
            LogUtil.i("msg","RefreshBroadcastReceiver");
            refreshData();
        }
    }

}
