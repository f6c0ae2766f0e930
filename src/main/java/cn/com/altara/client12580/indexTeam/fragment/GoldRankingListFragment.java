/*
 * Shows a paged team ranking, by coins when index is 0 and by vitality otherwise, in a
 * RecyclerView with pull-to-refresh, load-more and an error or empty layout. onCreateView binds
 * the views, builds the adapters and requests the first page. Both load methods build the same
 * InputGoldRank request and pass it to GoldPresenter with request id 0 and the fragment as
 * listener. onSuccess edits teamRankingList, the list TeamRankingListAdapter reads, and then
 * notifies it, while pageNo and isRequesting carry paging state between onRefresh,
 * onLoadMoreRequested and onSuccess. Page one's first row is also copied into AccountInfo and read
 * back by getInfo.
 */
package cn.com.altara.client12580.indexTeam.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.com.dravevio.service.http.listener.HttpTaskListener;
import cn.com.altara.client12580.HandlerEventActivity;
import cn.com.altara.client12580.R;
import cn.com.altara.client12580.adapter.EndlessRecyclerViewAdapter;
import cn.com.altara.client12580.adapter.TeamRankingListAdapter;
import cn.com.altara.client12580.fragment.BaseFragment;
import cn.com.altara.client12580.indexTeam.model.InputGoldRank;
import cn.com.altara.client12580.indexTeam.model.OutGoldListVo;
import cn.com.altara.client12580.indexTeam.model.vo.ShareGoldReqModel;
import cn.com.altara.client12580.indexTeam.presenter.GoldPresenter;
import cn.com.altara.client12580.model.AccountInfo;
import cn.com.altara.client12580.model.TeamRankingModel;
import cn.com.altara.client12580.task.HttpTask;
import cn.com.altara.client12580.utils.MainActivityJsonUtil;
import cn.com.altara.client12580.utils.PreferenceUtil;
import cn.com.altara.client12580.utils.Util;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

@SuppressLint("ValidFragment")
public class GoldRankingListFragment extends BaseFragment implements HttpTaskListener,SwipeRefreshLayout.OnRefreshListener, EndlessRecyclerViewAdapter.RequestToLoadMoreListener {
    //头部
    @Bind(R.id.dividerUp)
    View dividerUp;//分割线
    @Bind(R.id.llHealth)
    LinearLayout llHealth;
    @Bind(R.id.dividerDown)
    View dividerDown;//分割线
    @Bind(R.id.rrTitleView)
    RelativeLayout rrTitleView;
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.refresh)
    SwipeRefreshLayout refresh;
    //"重试"布局
    @Bind(R.id.tvLoading)
    TextView tvLoading;
    @Bind(R.id.btn_retry)
    Button btnRetry;
    @Bind(R.id.llLoading)
    LinearLayout llLoading;
    @Bind(R.id.llErrorView)
    LinearLayout llErrorView;
    @Bind(R.id.llEmptyLayout)
    LinearLayout llEmptyLayout; //没有团队布局
    @Bind(R.id.rrEmptyErrorView)
    RelativeLayout rrEmptyErrorView; //"重试"布局 and 没有团队布局

    private LinearLayoutManager llManager;
    private EndlessRecyclerViewAdapter endlessRecyclerViewAdapter;
    public static final String TAG = "TeamRankingListActivity";
    private JSONObject fileJsonObj;
    private MainActivityJsonUtil mJsonUtil; // json解析操作
    /**
     * Latest response; saveTeamInfo and getInfo read its first row, so both need a response with
     * data to have arrived first.
     */
    private OutGoldListVo<TeamRankingModel> baseModel; //排行榜的结构
    /**
     * Shared with TeamRankingListAdapter, which reads it directly; onSuccess edits it in place and
     * then calls notifyDataSetChanged on the inner adapter.
     */
    private List<TeamRankingModel> teamRankingList;
    private TeamRankingListAdapter adapter;
    private final int TASK_CORPS = 1;
    private HttpTask task;
    private View view;
    @Bind(R.id.tv_val) TextView tvVal;
    /**
     * Next page to request. onRefresh resets it to 1, and it advances only after a successful
     * response whose data has more than one row.
     */
    private int pageNo = 1;
    /**
     * Rows per page, sent as the request count and also used by onLoadMoreRequested as the row
     * total below which no next page is asked for.
     */
    private int pageSize = 10;
    //区分 0：金币  1：活力值
    private int index = 0;
    private GoldPresenter goldrankpresenter;
    /**
     * Set by onRefresh and cleared at the end of onSuccess; while it is true, onLoadMoreRequested
     * returns at once, so scrolling cannot start a second request during a refresh.
     */
    private boolean isRequesting = false;

    /**
     * index picks the ranking: 0 loads coins and labels the value column 金币, and any other value
     * loads vitality.
     */
    @SuppressLint("ValidFragment")
    public GoldRankingListFragment(int index) {
        this.index = index;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.gold_ranking_list_layout, container, false);
        // Views have to be bound before initView, which uses them, and before the first load
        // changes their visibility.
        ButterKnife.bind(GoldRankingListFragment.this, view);

        goldrankpresenter = new GoldPresenter();
        initView(); // 页面初始化、控件初始化
        // This dialog is hidden at the end of onSuccess or in onException.
        showInfoProgressDialog();
        if (index == 0) {
            loadGoldRankingData();  //金币排行榜
        } else {
            loadTeamRankingData(); //战队排行榜
        }
        return view;
    }

    /**
     * 初始化页面控件
     */
    private void initView() {
        if (index == 0) {
            tvVal.setText("金币");
        } else {
            tvVal.setText("活力值");
        }

        // The retry button's clicks reach onClick below through this fragment.
        refresh.setOnRefreshListener(this);
        btnRetry.setOnClickListener(this);
        refresh.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light,
                android.R.color.holo_orange_light, android.R.color.holo_green_light);

        llManager = new LinearLayoutManager(getActivity());
        llManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(llManager);
        teamRankingList = new ArrayList<TeamRankingModel>();

        adapter = new TeamRankingListAdapter(teamRankingList, getActivity(),index);
        // The endless adapter wraps the ranking adapter and gets this fragment as its load-more
        // listener, so its requests arrive in onLoadMoreRequested.
        endlessRecyclerViewAdapter = new EndlessRecyclerViewAdapter(getActivity(), adapter, this);
        recyclerView.setAdapter(endlessRecyclerViewAdapter);

        mJsonUtil = MainActivityJsonUtil.getInstance(getActivity());
    }

    public void loadGoldRankingData(){
        // Every request first restores the list state, so an earlier error or empty screen is
        // hidden while loading.
        rrTitleView.setVisibility(View.VISIBLE);
        llEmptyLayout.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        rrEmptyErrorView.setVisibility(View.GONE);
        llErrorView.setVisibility(View.GONE);

        String areaCode = PreferenceUtil.getValue(getActivity(), "store_alliance",
                "areacodeMall", "");

        // The request carries the mall user id, the stored area code, pageSize and the current
        // pageNo; a later page is fetched just by calling again after onSuccess has advanced
        // pageNo.
        InputGoldRank vo = new InputGoldRank();
        vo.setUserId(AccountInfo.mallUserId);
        vo.setAreaCode(areaCode);
        vo.setIsHave("1");
        vo.setCount(pageSize);
        vo.setPage(pageNo);
        // Request id 0 is the only id onSuccess handles.
        goldrankpresenter.requestGoldRank(0,vo,this);
    }

    public void loadTeamRankingData(){ //战队
        rrTitleView.setVisibility(View.VISIBLE);
        llEmptyLayout.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        rrEmptyErrorView.setVisibility(View.GONE);
        llErrorView.setVisibility(View.GONE);

        String areaCode = PreferenceUtil.getValue(getActivity(), "store_alliance",
                "areacodeMall", "");

        InputGoldRank vo = new InputGoldRank();
        vo.setUserId(AccountInfo.mallUserId);
        vo.setAreaCode(areaCode);
        vo.setIsHave("1");
        vo.setCount(pageSize);
        vo.setPage(pageNo);
        // Same as loadGoldRankingData except that it calls requestGoldList instead of
        // requestGoldRank; both use request id 0, so onSuccess treats the two rankings alike.
        goldrankpresenter.requestGoldList(0,vo,this);
    }

        @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.pic_head_right:
                int businessId = 144;
                HandlerEventActivity.handlerEvent(getActivity(), businessId, "0", "", "1");
                Util.uMengLog(getActivity(), "分享", TAG);
                break;
            case R.id.btn_retry:
                // Retry reloads the current pageNo rather than page 1, so after a failed later
                // page the same page is asked for again.
                showInfoProgressDialog();
                if (index == 0) {
                    loadGoldRankingData();  //金币排行榜
                } else {
                    loadTeamRankingData(); //战队排行榜
                }
                Util.uMengLog(getActivity(), "重试", TAG);
                break;
            default:
                super.onClick(view);
                break;
        }
    }

    @Override
    public void onSuccess(int requestId, Object object) {
        // The refresh spinner and the endless adapter's loading state are reset first, whatever
        // the request id or outcome.
        refresh.setRefreshing(false);
        endlessRecyclerViewAdapter.onDataReady(true);
        switch (requestId) {
            case 0:
                baseModel = (OutGoldListVo<TeamRankingModel>) object;
                // Only flag 00-00 counts as success; any other flag shows the server message and
                // switches to the error layout through onException.
                if ("00-00".equals(baseModel.flag)) {
                    if (baseModel.getData() != null) {
                        int count = baseModel.getData().size();
                        // Exactly one row takes this branch; two or more rows go to the else
                        // branch below.
                        if (count == 1) { // 没有数据
                            if (pageNo == 1) {
                                if (teamRankingList != null) {
                                    teamRankingList.clear();
                                }
                                // On page 1 a teamId of 0 in that row brings up the empty layout
                                // in place of the list; any other teamId shows that single row
                                // alone.
                                if (baseModel.getData().get(0).getTeamId() == 0) {// 没有团队
                                    rrTitleView.setVisibility(View.GONE);
                                    recyclerView.setVisibility(View.GONE);
                                    rrEmptyErrorView.setVisibility(View.VISIBLE);
                                    llEmptyLayout.setVisibility(View.VISIBLE);
                                    Util.showToast(getActivity(), "无好友团排行榜\n");
                                    llErrorView.setVisibility(View.GONE);
                                } else {
                                    teamRankingList.add(baseModel.getData().get(0));
                                    rrTitleView.setVisibility(View.VISIBLE);
                                    recyclerView.setVisibility(View.VISIBLE);
                                    rrEmptyErrorView.setVisibility(View.GONE);
                                    llEmptyLayout.setVisibility(View.GONE);
                                    llErrorView.setVisibility(View.GONE);
                                }
                            } else {
                                // On a later page a model with viewType 1 is appended as a marker
                                // row and the toast says there is no more data.
                                TeamRankingModel vo=new TeamRankingModel();
                                vo.viewType=1;
                                teamRankingList.add(vo);
                                showToast("没有更多数据了");
                            }
                            // Returning here skips the dialog hide and the isRequesting reset at
                            // the end of this method. pageNo is not advanced.
                            endlessRecyclerViewAdapter.stopAppending();
                            adapter.notifyDataSetChanged();
                            return;
                        } else {
                            if (pageNo == 1) { // 第一页
                                // Page 1 replaces the whole list, keeping every row including
                                // index 0.
                                teamRankingList.clear();
                                teamRankingList.addAll(baseModel.getData());
                                // Only page 1 copies its first row into AccountInfo.
                                saveTeamInfo();
                            } else { // 多页
                                // Later pages skip index 0 and append from index 1, so a page of
                                // 11 rows adds 10.
                                for (int i = 1; i < baseModel.getData().size(); i++) {
                                    teamRankingList.add(baseModel.getData().get(i));
                                }
                            }
                        }

                        recyclerView.setVisibility(View.VISIBLE);
                        rrEmptyErrorView.setVisibility(View.GONE);
                        llEmptyLayout.setVisibility(View.GONE);
                        llErrorView.setVisibility(View.GONE);
                        // pageNo advances only here; a success whose data is null leaves it and
                        // the list unchanged.
                        pageNo++;
                    }
                } else {
                    showToast(baseModel.msg);
                    onException(requestId);
                }
                break;
            default:
                break;
        }

        adapter.notifyDataSetChanged();
        hideInfoProgressDialog();
        isRequesting = false;
    }

    private void saveTeamInfo() {
        // Copies each non-empty field of the latest response's first row into the static
        // AccountInfo fields, leaving earlier values in place where the new field is empty.
        TeamRankingModel vo = baseModel.getData().get(0);
        if (Util.isNotEmpty(vo.getTeamJinbi())) {
            AccountInfo.teamJbPool = vo.getTeamJinbi();
        }

        //金币排行榜或活力值排行榜
        if(index == 0){
            if (Util.isNotEmpty(vo.getTeamRanking())) {
                AccountInfo.jbRank = vo.getTeamRanking();
            }
        } else {
            if (Util.isNotEmpty(vo.getTeamRanking())) {
                AccountInfo.teamRank= vo.getTeamRanking();
            }
        }

        if (Util.isNotEmpty(vo.getTeamAvatar())) {
            AccountInfo.teamUrl = vo.getTeamAvatar();
        }
        if (Util.isNotEmpty(vo.getTeamName())) {
            AccountInfo.teamName= vo.getTeamName();
        }
    }

    public ShareGoldReqModel getInfo() {
        // Built from the latest response's first row, so baseModel has to hold data; jbRank and
        // teamRank both receive the same ranking value whatever index is.
        TeamRankingModel vo = baseModel.getData().get(0);

        ShareGoldReqModel srm=new ShareGoldReqModel();
        srm.setJbRank(vo.getTeamRanking());
        srm.setTeamRank(vo.getTeamRanking());
        srm.setTeamName(vo.getTeamName());
        srm.setTeamUrl(vo.getTeamAvatar());
        srm.setTeamJBPool(vo.getTeamJinbi());

        return srm;
    }

    /**
     * 异常
     */
    @Override
    public void onException(int id) {
        hideInfoProgressDialog();
        // The dialog is hidden in every case, but the views are touched only while the activity is
        // not finishing.
        if (!getActivity().isFinishing()) {
            refresh.setRefreshing(false);

            // Error state: title and list hidden, the shared container shown with the retry layout
            // visible and the empty layout hidden.
            rrTitleView.setVisibility(View.GONE);
            llEmptyLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
            rrEmptyErrorView.setVisibility(View.VISIBLE);
            Util.showToast(getActivity(), R.string.error_msg_34);
            llErrorView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onLoadMoreRequested(View view) {
        // Ignored while a refresh is in flight.
        if(isRequesting){return;}
        // With no adapter or fewer rows than one page, e.g. 7 rows with pageSize 10, the footer
        // view is hidden and nothing is requested.
        if(adapter == null || adapter.getItemCount() < pageSize) {
            if(view.getVisibility() == View.VISIBLE) {
                view.setVisibility(View.GONE);
            }
        } else if(llManager.findFirstVisibleItemPosition() != 0) {
            view.setVisibility(View.VISIBLE);

            if (index == 0) {
                loadGoldRankingData();  //金币排行榜
            } else {
                loadTeamRankingData(); //战队排行榜
            }
        } else {
            view.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRefresh() {
        // Going back to page 1 makes onSuccess clear and replace the list instead of appending to
        // it.
        pageNo = 1;
        isRequesting=true;

        if (index == 0) {
            loadGoldRankingData();  //金币排行榜
        } else {
            loadTeamRankingData(); //战队排行榜
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields through the generated ViewBinder after the view is
        // destroyed.
        ButterKnife.unbind(this);
    }
}
