/*
 * Builds a pet-topic screen with a row of the user's followed topics above an expandable list of
 * recommended and hot topic groups, both filled from HTTP requests. initData empties both data
 * sets and starts the two requests. HttpTask then reports back through onSuccess or onException
 * with a task code, and onSuccess sends the JSON to setMyFollowedData or setHotData.
 * followListData is shared by the grid adapter, the list adapter's follow/unfollow callback, group
 * clicks and grid item clicks. Pull-to-refresh, refreshData and a broadcast all re-run initData,
 * and the broadcast only acts once initData has run at least once.
 */
package cn.com.talreza.fragment;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.talreza.RecommendTopicActivity;
import cn.com.talreza.TopicMainListActivity;
import cn.com.talreza.adpter.PetTopicExpandListAdapter;
import cn.com.talreza.model.GroupIdEnum;
import cn.com.talreza.model.PetSquareGroup;
import cn.com.talreza.model.TopicInfo;
import cn.com.talreza.model.Vo.InputRecommendAndHotTopicVo;
import cn.com.talreza.model.Vo.InputRegisterVo;
import cn.com.talreza.model.Vo.OutputRecommendAndHotTopicVo;
import cn.com.talreza.model.Vo.OutputRecommendTopVo;
import cn.com.talreza.task.HttpTask;
import cn.com.talreza.task.HttpTaskListener;
import cn.com.talreza.task.RefreshListener;
import cn.com.talreza.widget.MyLinearLayout;
import cn.com.altara.client12580.R;
import cn.com.altara.client12580.fragment.BaseFragment;
import cn.com.altara.client12580.model.AccountInfo;
import cn.com.altara.client12580.model.ErrorCode;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.PreferenceUtil;
import cn.com.altara.client12580.utils.Util;
import cn.com.altara.client12580.widget.AnimatedExpandableListView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The fragment registers itself as the listener for the list, grid, swipe layout and HTTP tasks,
 * so all callbacks arrive in the methods below.
 */
@SuppressLint("InflateParams")
public class PetTopicFragment extends BaseFragment implements ExpandableListView.OnGroupClickListener, ExpandableListView.OnGroupExpandListener, ExpandableListView.OnChildClickListener,// 
        AbsListView.OnScrollListener, View.OnClickListener, ExpandableListView.OnGroupCollapseListener, HttpTaskListener, SwipeRefreshLayout.OnRefreshListener, RefreshListener, AdapterView.OnItemClickListener {
    // 列表数据集合
    private List<PetSquareGroup> list;
    private PetTopicExpandListAdapter mAdapter;
    // 顶部偏移组布局
    private FrameLayout mFlotageLayout;
    // 刷新容器
    protected SwipeRefreshLayout mSwipeRefreshLayout;
    // 列表
    private AnimatedExpandableListView topicExpandListView;
    // group: 悬浮置顶
    private View groupView;
    /**
     * Request codes passed to HttpTask and handed back in onSuccess/onException, so one callback
     * can tell the two responses apart.
     */
    private static final int TASK_MYFOLLOWED_CODE = 1;
    private static final int TASK_HOTTOPIC_CODE = 2;
    /**
     * Task references are kept so that starting a request cancels the previous task of the same
     * kind.
     */
    private HttpTask myFollowedTopicTask;
    private HttpTask hotTopicTask;
    // 我的关注
    private MyLinearLayout viewFollow;
    private GridView followGridView;
    private FollowTopicAdapter followAdapter;
    // 我的关注数据源
    private List<TopicInfo> followListData;
    private View currentView;
    /**
     * Records expanded group positions, with key and value both set to the position; onGroupExpand
     * adds entries and onGroupCollapse removes them.
     */
    @SuppressLint("UseSparseArrays")
	private Map<Integer, Integer> ids = new HashMap<Integer, Integer>();
    // 是否已创建
    private boolean isCreate = false;
    private RefreshBroadcastReceiver refreshBroadcastReceiver;
    
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        currentView = inflater.inflate(R.layout.shq_petsquare, null);
        // The receiver is created and registered only once per fragment instance, even if the view
        // is inflated again; onDestroy unregisters it.
        if (refreshBroadcastReceiver == null) {
            refreshBroadcastReceiver = new RefreshBroadcastReceiver(); 
            activity.registerReceiver(refreshBroadcastReceiver, new IntentFilter("com.cplatform.pet.fragment.RefreshBroadcastReceiver")); 
        }
        // initView must come first, because initData uses list and mAdapter, which are created
        // there.
        initView();
        initData();
        return currentView;
    }
    ViewGroup parent;
    /**
     * Must be called before onCreateView, because initView passes this value to the follow
     * container; otherwise that container receives null.
     */
    public void SetParent(ViewGroup p) {
    	parent = p;
    }
    /**
     * Lays the grid out as one row, with one column per item and a fixed width. For example, at a
     * density where dip2px gives itemWidth 124 and itemSpace 2, three items make the grid 3 * (124
     * + 2) = 378 px wide.
     */
    private void setGridView(GridView gv, int size) {
        int itemWidth = Util.dip2px(activity, 62);
        int itemSpace = Util.dip2px(activity, 1);
        int gridviewWidth = size * (itemWidth + itemSpace);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(gridviewWidth, LinearLayout.LayoutParams.MATCH_PARENT);
        gv.setLayoutParams(params); // 设置GirdView布局参数,横向布局的关键
        gv.setColumnWidth(itemWidth); // 设置列表项宽
        gv.setHorizontalSpacing(itemSpace); // 设置列表项水平间距
        gv.setStretchMode(GridView.NO_STRETCH);
        gv.setNumColumns(size); // 设置列数量=列表集合数
    }
    /**
     * 初始化视图
     */
    private void initView() {
        mFlotageLayout = (FrameLayout)currentView.findViewById(R.id.topGroup);
        // 获取悬浮组
        groupView = LayoutInflater.from(activity).inflate(R.layout.shq_group_topic_item, null);
        mFlotageLayout.addView(groupView);
        // 我的关注
        followGridView = (GridView)currentView.findViewById(R.id.list_myfollow);
        // The adapter reads followListData directly, so it needs no data argument.
        followAdapter = new FollowTopicAdapter(getActivity()); // 设置适配器数据
        followGridView.setAdapter(followAdapter);
        followGridView.setOnItemClickListener(this);
        viewFollow = (MyLinearLayout)currentView.findViewById(R.id.view_follow);
        viewFollow.setParent(parent);
        // 下拉刷新
        mSwipeRefreshLayout = (SwipeRefreshLayout)currentView.findViewById(R.id.swipe_refresh_post_list);
        // 设置刷新监听器
        mSwipeRefreshLayout.setOnRefreshListener(this);
        // expandlistview
        topicExpandListView = (AnimatedExpandableListView)currentView.findViewById(R.id.expandablelistview);
        topicExpandListView.setExpandAll(true);
        // 设置分组图标
        topicExpandListView.setGroupIndicator(null);
         topicExpandListView.setOnGroupExpandListener(this);
         topicExpandListView.setOnGroupClickListener(this);
         topicExpandListView.setOnChildClickListener(this);
         topicExpandListView.setOnScrollListener(this);
         topicExpandListView.setOnGroupCollapseListener(this);
         topicExpandListView.setDivider(null);
         // The same list instance is handed to the adapter, so groups added in setHotData only
         // need notifyDataSetChanged to appear.
         list = new ArrayList<PetSquareGroup>();
         mAdapter = new PetTopicExpandListAdapter(this,activity, list);
        mAdapter.setTransFollowedLitener(transDataListener);
        topicExpandListView.setAdapter(mAdapter);
        // The list is still empty here, so nothing expands yet; setHotData expands the groups once
        // they are added.
        expandAll();
    }
    /**
     * 初始化数据
     */
    private void initData() {
        // On a refresh with groups showing, the old groups are removed at once. When the list is
        // empty, such as on first load, the progress dialog is shown instead.
        if (list.size() > 0) {
            list.clear();
            mAdapter.notifyDataSetChanged();
        } else {
            activity.showInfoProgressDialog();
        }
        // The list is cleared but not set to null, and the grid is not notified here; the grid
        // changes when the new response arrives.
        if (followListData != null) {
            followListData.clear();
        }
        // Both requests run independently, so their responses can arrive in either order.
        requestMyFollowdTopic();
        requestHotTopic();
        isCreate = true;
    }
    private void requestMyFollowdTopic() {
        // Followed topics are requested only when logged on; otherwise the cleared list stays
        // empty and the strip's visibility is left unchanged.
        if (AccountInfo.isLogon) {
            InputRegisterVo vo = new InputRegisterVo();
            if (myFollowedTopicTask != null) {
                myFollowedTopicTask.cancel(true);
            }
            myFollowedTopicTask = new HttpTask(activity, TASK_MYFOLLOWED_CODE, this);
            // The request body is the string form of an empty InputRegisterVo.
            myFollowedTopicTask.execute(new String[]{"http://203.0.113.9:8081/client-life-circle/v1/topic/getFollowedTopic", vo.toString()});
        }
    }
    private void requestHotTopic() {
        InputRecommendAndHotTopicVo vo = new InputRecommendAndHotTopicVo();
        PreferenceUtil.getValue(activity, "store_alliance", "areacodeMall", "320500");
        if (hotTopicTask != null) {
            hotTopicTask.cancel(true);
        }
        // A new task is created every time; the old one was cancelled just above.
        hotTopicTask = new HttpTask(activity, TASK_HOTTOPIC_CODE, this);
        hotTopicTask.execute(new String[]{"http://203.0.113.9:8081/client-life-circle/v1/topic/getRecommendAndHotTopic", vo.toString()});
    }
    @Override
    public void onSuccess(int id, String result) {
        // The first response of either task hides the dialog and stops the refresh spinner.
        activity.hideInfoProgressDialog();
        mSwipeRefreshLayout.setRefreshing(false);
        switch (id) {
            case TASK_MYFOLLOWED_CODE:
                setMyFollowedData(result);
                break;
            case TASK_HOTTOPIC_CODE:
                setHotData(result);
                break;
            default:
                break;
        }
    }
    @Override
    public void onException(int id) {
        // The spinner is always stopped, but the dialog and the toast are skipped once the
        // activity is finishing.
        mSwipeRefreshLayout.setRefreshing(false);
        if (!activity.isFinishing()) {
            activity.hideInfoProgressDialog();
            // The toast text depends on network availability: no network gives a connection
            // message, otherwise a server-busy message.
            boolean isNetwork = Util.isNetworkAvailable(activity.getApplicationContext());
            if (!isNetwork) {
                showToast("无网络连接，请检查网络");
            } else {
                showToast("服务器忙，请稍后再来");
            }
        }
    }
    /**
     * 设置我的关注数据
     * 
     * @param result
     */
    private void setMyFollowedData(String result) {
        // A response succeeds only when its flag equals the SUCCESS error code; otherwise the
        // server's message is shown and the old data is kept.
        OutputRecommendTopVo vo = JSON.parseObject(result, OutputRecommendTopVo.class);
        String flag = vo.getFlag();
        if (ErrorCode.SUCCESS.getCode().equals(flag)) {
            followListData = vo.getData();
            followAdapter.notifyDataSetChanged();
            // The strip is shown only when at least one topic exists, and the grid width is then
            // recomputed from the adapter count.
            if (followListData.size() > 0) {
                viewFollow.setVisibility(View.VISIBLE);
                setGridView(followGridView, followAdapter.getCount());
            } else {
        	viewFollow.setVisibility(View.GONE);
            }
        } else {
            String msg = vo.getMsg();
            showToast(msg);
        }
    }
    private void setHotData(String result) {
        // Groups are appended in a fixed order, recommend and then hot, so the recommend group is
        // at position 0 whenever it is present.
        OutputRecommendAndHotTopicVo vo = JSON.parseObject(result, OutputRecommendAndHotTopicVo.class);
        String flag = vo.getFlag();
        if (ErrorCode.SUCCESS.getCode().equals(flag)) {
            // 推荐话题
            List<TopicInfo> recommendTopics = vo.getRecommendTopics();
            if (recommendTopics != null) {
                if (recommendTopics.size() > 0) {
                    // 自定义group
                    PetSquareGroup group = new PetSquareGroup();
                    group.setId(GroupIdEnum.RECOMMENT);
                    group.setName(GroupIdEnum.RECOMMENT.getName());
                    group.setChildList(recommendTopics);
                    list.add(group);
                }
            }
            // 热门话题
            List<TopicInfo> hotTopics = vo.getHotTopics();
            if (hotTopics != null && hotTopics.size() > 0) {
                PetSquareGroup group = new PetSquareGroup();
                group.setId(GroupIdEnum.HOTTPIC);
                group.setName(GroupIdEnum.HOTTPIC.getName());
                group.setChildList(hotTopics);
                list.add(group);
            }
            mAdapter.notifyDataSetChanged();
            // Expanding after notify opens the groups just added.
            expandAll();
        } else {
            String msg = vo.getMsg();
            showToast(msg);
        }
    }
    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        // The group and child positions index straight into list and each group's child list, in
        // the same order the adapter shows them.
        TopicInfo bean = list.get(groupPosition).getChildList().get(childPosition);
        Intent intent = new Intent(activity, TopicMainListActivity.class);
        intent.putExtra("topicName", bean.getName());
        intent.putExtra("topicId", bean.getId());
        startActivity(intent);
        // Returning true consumes the click after the topic screen starts.
        return true;
    }
    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, final int groupPosition, long id) {
        // 查看全部话题
        if (list.get(groupPosition).getId() == GroupIdEnum.RECOMMENT) {
            Intent intent = new Intent(activity, RecommendTopicActivity.class);
            ArrayList<TopicInfo> myTopicList = (ArrayList)followListData;
            intent.putParcelableArrayListExtra("MYTOPICLIST", myTopicList);
            startActivity(intent);
        }
        // Returning true for every group stops the default toggle, so clicking a header never
        // collapses its group.
        return true;
    }
    @Override
    public void onGroupCollapse(int groupPosition) {
        ids.remove(groupPosition);
    }
    @Override
    public void onGroupExpand(int groupPosition) {
        ids.put(groupPosition, groupPosition);
    }
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // 滚动监听
        View firstView = topicExpandListView.getChildAt(firstVisibleItem);
        // 是否滑动到顶部根据第一条item是否为第0条以及是否完全显示
        if (firstVisibleItem == 0 && (firstView == null || firstView.getTop() == 0)) {
            mSwipeRefreshLayout.setEnabled(true);

        } else {
            mSwipeRefreshLayout.setEnabled(false);
        }
    }
    /**
     * 展开所有组
     */
    public void expandAll() {
        int count = mAdapter.getGroupCount();
        // Walks from the last group to the first; with zero groups the loop does not run.
        for (int i = count - 1; i >= 0; i--) {
            topicExpandListView.expandGroup((int) mAdapter.getGroupId(i));
        }
    }
    @Override
    public void onRefresh() {
        initData();
    }
    /**
     * Caches a grid cell's image and title views; it is stored as the cell's tag so recycled cells
     * skip findViewById.
     */
    public class ViewHolder {
        public ImageView img;
        public TextView tvTitle;
    }
    /**
     * Reads the fragment's followListData on every call, so any change to that list must be
     * followed by notifyDataSetChanged. The count is 0 while the list is null.
     */
    class FollowTopicAdapter extends BaseAdapter {
        private Context mContext;
        public FollowTopicAdapter(Context context) {
            mContext = context;
        }
        public int getCount() {
            return followListData != null ? followListData.size() : 0;
        }
        public Object getItem(int position) {
            // Returns no item; click handling reads followListData by position instead.
            return null;
        }
        public long getItemId(int index) {
            return index;
        }
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                // Inflating with the parent but attachToRoot false applies the grid's layout
                // params without adding the view twice.
                convertView = LayoutInflater.from(activity).inflate(R.layout.shq_item_follow_topic, parent, false);
                holder = new ViewHolder();
                holder.img = (ImageView)convertView.findViewById(R.id.img);
                holder.tvTitle = (TextView)convertView.findViewById(R.id.tv_title);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder)convertView.getTag();
            }
            holder.tvTitle.setText(followListData.get(position).getName());
            // Glide shows the placeholder logo until the topic's picture loads into the recycled
            // image view.
            Glide.with(mContext).load(followListData.get(position).getPics()).placeholder(R.drawable.shq_topic_logo).into(holder.img);
            return convertView;
        }
    }
    /** 刷新 */
    @Override
    public void refreshData() {
        // Called through RefreshListener; it does the same as pull-to-refresh.
        initData();
    }
    class RefreshBroadcastReceiver extends BroadcastReceiver { 
        @Override
        public void onReceive(Context context, Intent intent) {
        	LogUtil.i("msg", "RefreshBroadcastReceiver");
            // Broadcasts that arrive before the first initData are ignored.
            if (isCreate) {
                refreshData();
            }
            
        } 
    }
    /**
     * Any context can trigger a refresh of every registered instance by sending this action.
     */
    public static void sendRefreshBroadcastReceiver(Context context) { 
        context.sendBroadcast(new Intent("com.cplatform.pet.fragment.RefreshBroadcastReceiver")); 
 } 
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreateView.
        activity.unregisterReceiver(refreshBroadcastReceiver);
    }
    /**
     * Called by the list adapter when a topic is followed or unfollowed; it updates the strip
     * locally without a new request. Unfollow removes only the first topic with the same name. For
     * example, removing the only topic leaves size 0 and hides the strip, and following one again
     * gives size 1 and shows it.
     */
    PetTopicExpandListAdapter.TransFollowedListener transDataListener = new PetTopicExpandListAdapter.TransFollowedListener() {
        @Override
        public void transData(TopicInfo top, boolean isAdd) {
            if (followListData == null) {
                followListData = new ArrayList<TopicInfo>();
            }
            if (!isAdd) {
                for (int i = 0; i < followListData.size(); i++) {
                    TopicInfo ti = followListData.get(i);
                    if (ti.getName().equals(top.getName())) {
                        followListData.remove(i);
                        break;
                    }
                }
                if (followListData.size() == 0) {
                    viewFollow.setVisibility(View.GONE);
                }
            } else {
                followListData.add(top);
                if (followListData.size() == 1) {
                    viewFollow.setVisibility(View.VISIBLE);
                }
            }
            followAdapter.notifyDataSetChanged();
            // The grid width is recomputed after every change, because its column count equals the
            // item count.
            setGridView(followGridView, followAdapter.getCount());
        }
    };
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	// The position indexes followListData directly, matching the order the adapter displays.
	TopicInfo bean = followListData.get(position);
	 Intent intent = new Intent(activity, TopicMainListActivity.class);
        intent.putExtra("topicName", bean.getName());
        intent.putExtra("topicId", bean.getId());
        startActivity(intent);
	
    }
}
