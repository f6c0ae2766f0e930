/*
 * Shows a two-level list of topic categories and their topics, first from the local
 * TopicTypeProvider and then refreshed from the server. onCreate reads the caller's topic list,
 * binds this activity as the layout's click listener, shows cached rows and starts the HTTP
 * request. onSuccess stores the server data through the provider, queries it back and rebinds the
 * layout. Tapping a topic opens TopicMainListActivity for a result, and the returned follow state
 * is written into the in-memory rows.
 */
package cn.com.talreza;

import android.content.Intent;
import android.os.Bundle;

import cn.com.talreza.model.RecommendTopicBean;
import cn.com.talreza.model.TopicInfo;
import cn.com.talreza.model.TopicTypeList;
import cn.com.talreza.model.Vo.InputTopicClassificationVo;
import cn.com.talreza.provider.TopicTypeProvider;
import cn.com.talreza.task.HttpTask;
import cn.com.talreza.task.HttpTaskListener;
import cn.com.talreza.task.TowListTopicOnItemClickListener;
import cn.com.talreza.widget.RecommendTopicListLayout;
import cn.com.altara.client12580.BaseActivity;
import cn.com.altara.client12580.R;
import cn.com.altara.client12580.model.AccountInfo;
import cn.com.altara.client12580.model.ErrorCode;
import cn.com.altara.client12580.model.FilterSortInfo;
import cn.com.altara.client12580.utils.PreferenceUtil;
import cn.com.altara.client12580.utils.Util;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

public class RecommendTopicActivity extends BaseActivity implements HttpTaskListener, TowListTopicOnItemClickListener {

    /**
     * REQUEST_ID tags the HTTP task so onSuccess can recognise its response; REQUESTCODE_TOPIC
     * tags the topic-screen launch checked in onActivityResult.
     */
    private static final int REQUEST_ID = 0;
    public static final int REQUESTCODE_TOPIC = 1;

    private RecommendTopicListLayout allPetSquareListLayout;

    private HttpTask task;

    private TopicTypeProvider provider;

    /**
     * Passed to every provider query; stays null when the intent lacks the "MYTOPICLIST" extra.
     */
    private ArrayList<TopicInfo> myTopicList;

    /**
     * Rows currently bound to the layout, replaced after each successful query and walked in
     * onActivityResult to update follow flags.
     */
    private List<RecommendTopicBean> list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shq_allpetsquare);
        provider = new TopicTypeProvider(this);
        if (getIntent() != null) {
            myTopicList = getIntent().getParcelableArrayListExtra("MYTOPICLIST");
        }
        initView();
        initData();
    }

    private void initView() {
        setHeadTitle("推荐话题");
        FilterSortInfo.getInstance(this);
        allPetSquareListLayout = (RecommendTopicListLayout) findViewById(R.id.allpetsquarelistlayout);
        allPetSquareListLayout.setTowListFilterOnItemClickListener(this);
    }

    private void initData() {
        try {
            // Cached rows are shown at once; an empty result leaves the layout unset until the
            // server answers.
            list = provider.queryTopicTypeList(myTopicList);
            if(list.size() > 0){
                allPetSquareListLayout.setData(list);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, including a null result from the query, falls back to an empty list so
            // later loops have something to iterate.
            list = new ArrayList<RecommendTopicBean>();
        }
        // The server request is sent whether or not cached rows were found.
        requestTypeListDatas();
    }

    /**
     * 请求话题分类数据 InputTopicClassificationVo
     */
    private void requestTypeListDatas() {
        String updateTime = "";

        InputTopicClassificationVo input = new InputTopicClassificationVo();
        input.setUpdateTime(updateTime);
        input.setAreaCode(AccountInfo.AREA_CODE);

        // Cancelling any running task before creating the next keeps only one request in flight
        // for this screen.
        if (task != null) {
            task.cancel(true);
        }

        // This activity is the listener, so the reply arrives in onSuccess or onException with
        // REQUEST_ID.
        task = new HttpTask(this, REQUEST_ID, this);
        showInfoProgressDialog();
        task.execute("http://203.0.113.9:8081/client-life-circle/v1/topic/getTopicClassification", input.toString());
    }

    @Override
    public void onSuccess(int id, String result) {
        switch (id) {
        case REQUEST_ID:
            hideInfoProgressDialog();
            // This local shadows the field, which is reassigned below through this.list.
            TopicTypeList list = JSON.parseObject(result, TopicTypeList.class);
            String flag = list.getFlag();
            // Only a success flag stores and rebinds; any other flag just hides the dialog.
            if (ErrorCode.SUCCESS.getCode().equals(flag)) {
                PreferenceUtil.saveValue(this, "store_alliance", "RECOMMENDTOPIC_TIME", list.getUpdateTime());
                try {
                    // Types and topics are inserted before the re-query so the rebuilt rows
                    // reflect the server data.
                    provider.insertTopicTypes(list);
                    provider.insertTopics(list.getTopicList());
                    this.list = provider.queryTopicTypeList(myTopicList);
                    allPetSquareListLayout.setData(this.list);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            break;
        }
    }

    @Override
    public void onException(int id) {
        // Skips dialog and toast work once the activity is finishing.
        if (!isFinishing()) {
            hideInfoProgressDialog();
            boolean isNetwork = Util.isNetworkAvailable(getApplicationContext());
            if (!isNetwork) {
                showToast(R.string.connect_server_failed);
            } else {
                showToast(R.string.error_msg_26);
            }
        }
    }

    @Override
    public void onItemClick(RecommendTopicBean parentBean, RecommendTopicBean childBean) {
        // A null child is ignored and nothing is opened.
        if (childBean != null) {
            Intent intent = new Intent(RecommendTopicActivity.this, TopicMainListActivity.class);
            intent.putExtra("topicName", childBean.getTopicName());
            intent.putExtra("topicId", childBean.getTopicId());
            startActivityForResult(intent, REQUESTCODE_TOPIC);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
        case REQUESTCODE_TOPIC:
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    // Missing extras default to topic id 0 and not followed.
                    long topicId = data.getLongExtra("topicId", 0);
                    boolean topicStatus = data.getBooleanExtra("topicStatus", false);
                    // Each matching child is updated; for example, topicId 7 with status true
                    // marks child 7 followed and refreshes the layout.
                    for (RecommendTopicBean all : list) {
                        for (RecommendTopicBean children : all.getChildList()) {
                            if (children.getTopicId() == topicId) {
                                children.setFollowed(topicStatus);
                                allPetSquareListLayout.notifyDataSetChanged();
                            }
                        }
                    }

                }
            }
            break;

        }
    }

}
