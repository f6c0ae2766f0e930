/*
 * Runs the join-a-friend-team screen as a two-column RecyclerView over one list: a search item at
 * index 0, a recommended section inserted at index 1, and a ranking section appended at the end.
 * requestServiceList starts a recommended request and a ranking request, or only the ranking
 * request when paging. Each request is an HttpTask that calls back onSuccess with its task id.
 * onSuccess tells the replies apart by id and edits the list by viewType: 1 search, 2 and 4
 * recommended title and teams, 3 and 5 ranking title and teams, 0 empty note, 6 end marker.
 * joinTeamTask remembers the tapped row so the join reply can mark it.
 */
package cn.com.altara.client12580;

import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.com.dravevio.service.common.BaseRecyclerModel;
import cn.com.dravevio.service.common.EmptyModel;
import cn.com.dravevio.service.common.GridSpanSizeLookUp;
import cn.com.alrirel.lib.view.HeaderLayout;
import cn.com.altara.client12580.adapter.JoinTeamRecycleViewAdapter;
import cn.com.altara.client12580.model.AccountInfo;
import cn.com.altara.client12580.model.entity.TeamRemmendModel;
import cn.com.altara.client12580.model.entity.TeamTitleModel;
import cn.com.altara.client12580.task.HttpTask;
import cn.com.altara.client12580.utils.PreferenceUtil;
import cn.com.altara.client12580.utils.Util;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 加入其他好友列表
 *
 */
public class JoinTeamListActivity extends BaseJoinTeamRecyclerViewActivity {

    @Bind(R.id.headerLayout)
    HeaderLayout headerLayout;
    private List<BaseRecyclerModel> list;
    /**
     * Task ids given to each HttpTask and handed back to onSuccess to choose the branch.
     */
    private final int commend_Task = 90,TASK_JOIN=92,rank_Task=91;
    private HttpTask commendTask,rankTask,joinTask;
    /**
     * Index in list of the team whose join request is pending; it is read when the join reply
     * arrives.
     */
    private int position;
    /**
     * Sent as count with each ranking request.
     */
    private int pageSize=15;//每页大小
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_recyclerview);
        ButterKnife.bind(this);
        initUI();
        // -1 marks the first load: it shows the progress dialog and fetches both sections for page
        // 1.
        requestServiceList(1,-1);
    }

    private void initUI(){
        headerLayout.setLeftBtnListener(this);
        headerLayout.showTitle("加入好友团");
        list=new ArrayList<>();
        adapter = new JoinTeamRecycleViewAdapter(this,this,list);
        mLayoutManager = new GridLayoutManager(this, 2);
        mLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        mLayoutManager.setSpanSizeLookup(new GridSpanSizeLookUp<>(mLayoutManager, adapter));
        recyclerview.setLayoutManager(mLayoutManager);
        setRecycleViewRefresh();
        // The search item goes in before any reply, so index 0 is taken and the recommended
        // section can be inserted at 1.
        addSearchItem();
    }

    /**
     * 搜索框
     */
    private void addSearchItem(){
        // Clearing first keeps exactly one search item at the head of the list.
        list.clear();
        BaseRecyclerModel baseRecyclerModel=new BaseRecyclerModel();
        baseRecyclerModel.viewType = 1;
        list.add(0,baseRecyclerModel);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void requestServiceList(int start, int paramActionType) {
        // actionType -1 is the first load with a dialog and 0 is a refresh; any other value
        // requests the ranking only, as the branches below show.
        actionType=paramActionType;
        pageNo = start;
        if(actionType==-1){
            showInfoProgressDialog();
            requestRecommendTeams();//推荐的
        }
        if(actionType==0){
            requestRecommendTeams();//推荐的
        }
        // The ranking is requested on every call, so paging never refetches the recommended
        // section.
        requestRankList();
    }

    /**
     * 推荐的团队
     */
    public void requestRecommendTeams() {
        JSONObject p = new JSONObject();
        try {
            p.put("userId", AccountInfo.mallUserId);
            p.put("isHave",1);
            commendTask = new HttpTask(commend_Task, this);
            String kw = Util.getVerifyString();
            String sid = PreferenceUtil.getValue(this, "store_alliance", "SID", "");
            // Before Honeycomb AsyncTask.execute already runs tasks in parallel; later versions
            // run execute serially, so the thread pool lets the recommended and ranking requests
            // run together.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                commendTask.execute(new String[]{"http://teams.example:8080/client-teams/teams/recommendTeam", p.toString(), kw, sid});
            } else {
                commendTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{"http://teams.example:8080/client-teams/teams/recommendTeam", p.toString(), kw, sid});
            }
        } catch (JSONException e) {
            onException(commend_Task);
        }
    }

    /**
     * 人气最高榜
     */
    public void requestRankList() {
        JSONObject p = new JSONObject();
        try {
            p.put("userId", AccountInfo.mallUserId);
            // The area code saved in preferences, empty if none, is sent with the ranking request.
            String areacode = PreferenceUtil.getValue(this, "store_alliance", "areacodeMall", "");
            p.put("areaCode", areacode);
            p.put("isHave",1);
            // pageNo is the page asked for; onSuccess advances it after a page of teams is added.
            p.put("page", pageNo);
            p.put("count", pageSize);
            rankTask = new HttpTask(rank_Task, this);
            String kw = Util.getVerifyString();
            String sid = PreferenceUtil.getValue(this, "store_alliance", "SID", "");
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                rankTask.execute(new String[]{"http://teams.example:8080/client-teams/teams/getTeamRanking", p.toString(), kw, sid});
            } else {
                rankTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{"http://teams.example:8080/client-teams/teams/getTeamRanking", p.toString(), kw, sid});
            }
        } catch (JSONException e) {
            onException(rank_Task);
        }
    }

    /**
     * 加入团队
     * @param currentPosition
     */
    public void joinTeamTask(int currentPosition,String teamId) {
        showInfoProgressDialog();
        this.position=currentPosition;
        // Only one join request is kept in flight; a new tap cancels the previous one.
        if (joinTask!= null) {
            joinTask.cancel(true);
        }
        JSONObject json = new JSONObject();
        try {
            json.put("userId", AccountInfo.mallUserId);
            json.put("teamId", teamId);
            String kw = Util.getVerifyString();
            String sid = PreferenceUtil.getValue(this, "store_alliance", "SID", "");
            joinTask = new HttpTask(TASK_JOIN, this);
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                joinTask.execute(new String[]{"https://teams.example:8080/client-teams/teams/joinTeam", json.toString(), kw, sid});
            } else {
                joinTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{"https://teams.example:8080/client-teams/teams/joinTeam", json.toString(), kw, sid});
            }
        } catch (Exception e) {
            onException(rank_Task);
        }
    }


    @Override
    public void onSuccess(int id, JSONObject t) {
        mHandler.sendEmptyMessage(10);
        switch (id){
            case commend_Task://推荐消息
                String flag =t.optString("flag");
                if ("00-00".equals(flag)) {
                    JSONArray jsonArray= t.optJSONArray("data");
                    // An empty or missing data array keeps the current recommended section.
                    if(jsonArray!=null&&jsonArray.length()>0){
                        // Drops the earlier recommended title and teams before the new ones go in,
                        // so a refresh does not duplicate them.
                        adapter.removeByViewType(2);
                        adapter.removeByViewType(4);
                        List<BaseRecyclerModel> tjModels =new ArrayList<>();
                        TeamTitleModel teamTitleModel=new TeamTitleModel();
                        teamTitleModel.title="推荐好友团";
                        teamTitleModel.viewType=2;
                        tjModels.add(teamTitleModel);
                        int tjLen=jsonArray.length();
                        for (int i=0;i<tjLen;i++){
                            TeamRemmendModel tjModel=new TeamRemmendModel(jsonArray.optJSONObject(i));
                            // Teams without a teamId are left out, while the title is still added.
                            if(Util.isNotNull(tjModel.teamId)){
                                tjModel.viewType=4;
                                tjModels.add(tjModel);
                            }
                        }
                        // Inserted at index 1, right after the search item and above the ranking
                        // section.
                        list.addAll(1,tjModels);
                    }
                }else{
                    showToast(t.optString("msg"));
                }
                mHandler.sendEmptyMessage(11);
                hideInfoProgressDialog();
                break;
            case rank_Task://人气最高
                String flag1 =t.optString("flag");
                if ("00-00".equals(flag1)) {
                    JSONArray moreJsonArray= t.optJSONArray("data");
                    // On a first load or refresh, the old ranking rows, empty note and end marker
                    // are removed and a fresh title is appended; paging keeps them and adds below.
                    if(actionType==-1||actionType==0){//第一次刷新
                        adapter.removeByViewType(3);
                        adapter.removeByViewType(5);
                        adapter.removeByViewType(0);
                        adapter.removeByViewType(6);
                        TeamTitleModel moreTitleModel=new TeamTitleModel();
                        moreTitleModel.title="更多好友团";
                        moreTitleModel.viewType=3;
                        list.add(moreTitleModel);
                        adapter.notifyDataSetChanged();
                    }
                    List<BaseRecyclerModel> moreModels=new ArrayList<>();
                    // Page 1 needs at least one team; later pages need at least two, because their
                    // first entry is skipped below.
                    if(moreJsonArray!=null&&moreJsonArray.length()>(pageNo==1?0:1)){
                        // Item count before the append, which becomes the start of the inserted
                        // range.
                        int count=adapter.getItemCount();
                        //取更多消息
                        int moreLen=moreJsonArray.length();
                        for (int i=0;i<moreLen;i++){
                            TeamRemmendModel moreModel=new TeamRemmendModel(moreJsonArray.optJSONObject(i));
                            // Example: page 2 returning 15 entries with teamIds keeps indices 1 to
                            // 14 and adds 14 teams, while page 1 keeps all 15.
                            if(Util.isNotNull(moreModel.teamId)&&(pageNo==1||(i!=0&&pageNo!=1))){
                                moreModel.viewType = 5;
                                moreModels.add(moreModel);
                            }
                        }
                        int size=moreModels.size();
                        list.addAll(moreModels);
                        // Only the new range is announced, e.g. 20 items shown and 14 added gives
                        // an insert at 20 of size 14.
                        adapter.notifyItemRangeInserted(count,size);
                        // Moves to the next page only when the reply had enough entries to pass
                        // the check above.
                        pageNo++;
                    }else {
                        // With too few entries, a first load or refresh adds the empty note, while
                        // paging appends the end marker.
                        if(actionType==0||actionType==-1){
                            EmptyModel emptyModel = new EmptyModel();
                            emptyModel.viewType = 0;
                            emptyModel.setEmpty("对不起，暂无更多好友团");
                            list.add(emptyModel);
                        }else{
                            BaseRecyclerModel baseRecyclerModel=new BaseRecyclerModel();
                            baseRecyclerModel.viewType = 6;
                            list.add(baseRecyclerModel);
                        }
                        mHandler.sendEmptyMessage(11);
                    }
                }else{
                    showToast(t.optString("msg"));
                }
                hideInfoProgressDialog();
                break;
            case TASK_JOIN://加入团队
                String flag2 =t.optString("flag");
                // Flag "07-03" marks the stored row as joined and redraws only that row; the cast
                // expects a team item at that position. The server message is shown for every
                // flag.
                if ("07-03".equals(flag2)) {
                    TeamRemmendModel teamModel= (TeamRemmendModel) list.get(position);
                    teamModel.isJoin=1;
                    adapter.notifyItemChanged(position);
                }
                showToast(t.optString("msg"));
                hideInfoProgressDialog();
                break;
        }
    }
}
