/*
 * Lists the topics the signed-in user follows and reloads them on demand. onCreate builds the list
 * and adapter, registers a receiver for a refresh action and starts the first request. The reply
 * JSON is parsed into TopicInfo objects that are appended to followListData. When the adapter
 * reports a follow change through transDataListener, the activity broadcasts the refresh action,
 * and its receiver clears the list and requests it again. Tapping a row opens
 * TopicMainListActivity for that topic.
 */
package cn.com.talreza;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.com.talreza.adpter.TopicAdapter;
import cn.com.talreza.model.TopicInfo;
import cn.com.talreza.model.Vo.InputRegisterVo;
import cn.com.talreza.task.HttpTask;
import cn.com.talreza.task.HttpTaskListener;
import cn.com.altara.client12580.BaseActivity;
import cn.com.altara.client12580.R;
import cn.com.altara.client12580.model.AccountInfo;
import cn.com.altara.client12580.utils.Util;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 类描述：我围观的话题
 */
public class MyFollowedTopicActivity extends BaseActivity implements
        HttpTaskListener {

    /**
     * onSuccess handles a reply only when it carries this id.
     */
    private static final int TASK_MYFOLLOWED = 99;
    /**
     * 我围观的话题
     */
    private static final int MYFOLLOWED = 1;

    private HttpTask myFollowedTopicTask;

    private List<TopicInfo> followListData;
    private TopicAdapter followAdapter;
    private ListView lvMyFollow;
    private RefreshBroadcastReceiver refreshBroadcastReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shq_my_followed_topic_activity);
        setHeadTitle("我围观的话题");
        initView();
        // The receiver is registered after initView because onReceive uses followListData and
        // followAdapter, which initView creates.
        initReceiver();
        initData();
    }

    /**
     * 初始化Rceiver
     */
    private void initReceiver() {
        refreshBroadcastReceiver = new RefreshBroadcastReceiver();
        // transDataListener sends this same action, and so does any other sender of it, so each
        // one triggers a full reload.
        registerReceiver(refreshBroadcastReceiver, new IntentFilter("cn.com.talreza.RefreshBroadcastReceiver"));
    }

    class RefreshBroadcastReceiver extends BroadcastReceiver{

        @Override
        public void onReceive(Context context, Intent intent) {
            // Clearing first matters because setMyFollowedData only appends; without it each
            // reload would list every topic twice.
            followListData.clear();
            followAdapter.notifyDataSetChanged();
            initData();
        }
    }

    private void initData() {
        requestMyFollowdTopic();
    }

    private void initView() {
        followListData = new ArrayList<TopicInfo>();
        lvMyFollow = (ListView) findViewById(R.id.lvMyFollow);
        followAdapter = new TopicAdapter(followListData, this,MYFOLLOWED);
        followAdapter.setTransFollowedLitener(transDataListener);
        lvMyFollow.setAdapter(followAdapter);
        lvMyFollow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(MyFollowedTopicActivity.this, TopicMainListActivity.class);
                // position indexes followListData directly, since it is the adapter's backing
                // list.
                TopicInfo info = followListData.get(position);
                intent.putExtra("topicName", info.getName());
                intent.putExtra("topicId", info.getId());
                startActivity(intent);
            }
        });
    }

    TopicAdapter.TransFollowedListener transDataListener = new TopicAdapter.TransFollowedListener() {
        @Override
        public void transData(TopicInfo topicInfo, boolean isFollowed,int pos) {
            // Any follow change reloads the whole list through the broadcast instead of editing a
            // single row in place.
            sendBroadcast(new Intent("cn.com.talreza.RefreshBroadcastReceiver"));
        }
    };
    /**
     * 请求我围观的话题
     */
    private void requestMyFollowdTopic() {
        // When the user is not logged in, no request is made and the list stays empty.
        if (AccountInfo.isLogon) {// 登录请求
            InputRegisterVo vo = new InputRegisterVo();
            if (myFollowedTopicTask != null) {
                myFollowedTopicTask.cancel(true);
            }

            myFollowedTopicTask = new HttpTask(this, TASK_MYFOLLOWED, this);
            myFollowedTopicTask.execute(new String[]{"http://circle.example:8080/client-life-circle/v1/topic/getFollowedTopic" , vo.toString()});

        }
    }

    @Override
    public void onSuccess(int id, String result) {
        if (id == TASK_MYFOLLOWED) {
            setMyFollowedData(result);
        }

    }

    @Override
    public void onException(int id) {
        // Nothing is shown if the activity is finishing. Otherwise the progress dialog is hidden
        // and the message depends on whether the network is available.
        if (!isFinishing()) {
            hideInfoProgressDialog();
            boolean isNetwork = Util
                    .isNetworkAvailable(getApplicationContext());
            if (!isNetwork) {
                showToast("无网络连接，请检查网络");
            } else {
                showToast("服务器忙，请稍后再来");
            }
        }
    }

    /**
     * 设置我围观的话题数据
     *
     * @param result
     */
    private void setMyFollowedData(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            String flag = jsonObject.optString("flag");
            // On "00-00" each array element becomes one TopicInfo appended to the list; the opt
            // getters fall back to defaults for missing keys instead of throwing.
            if ("00-00".equals(flag)) {
                JSONArray array = jsonObject.optJSONArray("data");
                // If "data" is absent, array is null and the exception is handled by the catch
                // below.
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object = array.optJSONObject(i);
                    TopicInfo info = new TopicInfo();
                    info.setFollowed(object.optBoolean("followed"));
                    info.setId(object.optLong("id"));
                    info.setName(object.optString("name"));
                    info.setPics(object.optString("pics"));
                    info.setRemark(object.optString("remark"));

                    followListData.add(info);

                }
                followAdapter.notifyDataSetChanged();
            } else {
                String msg = jsonObject.optString("msg");
                showToast(msg);
            }
        } catch (Exception e) {
            // Any parse failure ends here, and rows appended before the failure stay in the list
            // and are shown.
            followAdapter.notifyDataSetChanged();
            showToast("服务器忙，请稍后再来");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The receiver registered in onCreate is removed here so broadcasts stop reaching a
        // destroyed activity.
        if (refreshBroadcastReceiver != null){
            unregisterReceiver(refreshBroadcastReceiver);
        }
    }
}
