/*
 * Shows a paged list of activities for the region code stored in preferences, in a one-column grid
 * with pull-to-refresh and load-more at the bottom. onResume starts the first request and starts
 * again from page 1 when the stored region changes. Each request goes through ExplorePresenter
 * with page size 10. onSuccess replaces the data on page 1, appends on later pages and advances
 * pageNum. An empty page appends a view-type-2 marker item and stops further appending.
 */
package cn.com.altara.client12580.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.com.dravevio.service.CommunityBaseFragment;
import cn.com.dravevio.service.http.listener.HttpTaskListener;
import cn.com.dravevio.service.model.vo.OutBaseListVo;
import cn.com.alrirel.lib.view.HeaderLayout;
import cn.com.altara.client12580.BaseActivity;
import cn.com.altara.client12580.R;
import cn.com.altara.client12580.adapter.EndlessRecyclerViewAdapter;
import cn.com.altara.client12580.adapter.ExploreAdapter;
import cn.com.altara.client12580.dao.ExplorePresenter;
import cn.com.altara.client12580.model.ExploreModel;
import cn.com.altara.client12580.model.InputDiscover;
import cn.com.altara.client12580.utils.PreferenceUtil;
import cn.com.altara.client12580.utils.Util;
import cn.com.altara.client12580.widget.WrapContentGridLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class ExploreFragment extends CommunityBaseFragment implements HttpTaskListener, SwipeRefreshLayout.OnRefreshListener,
        EndlessRecyclerViewAdapter.RequestToLoadMoreListener {
    private final static int REQUESTID_EXPLORE = 0;
    private View currentView;

    private List<ExploreModel> data;

    private Activity activity;// 当前所在activity

    /**
     * It stays empty until the first onResume, which is how onResume tells a first entry from a
     * return.
     */
    private String areaCdoe = "";

    private ExplorePresenter presenter;

    private ExploreAdapter adapter;

    private SwipeRefreshLayout swipeRefreshLayout; // 下拉刷新

    private WrapContentGridLayoutManager mLayoutManager;

    private RecyclerView recyclerView;

    private EndlessRecyclerViewAdapter endlessRecyclerViewAdapter;// 上拉加载更多的适配器

    /**
     * The next page to request; it advances only after a non-empty page arrives.
     */
    private int pageNum;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        currentView = inflater.inflate(R.layout.fragment_explore, null);
        activity = getActivity();
        HeaderLayout hl = (HeaderLayout) currentView.findViewById(R.id.headerLayout);
        hl.showTitle("活动");

        data = new ArrayList<>();
        presenter = new ExplorePresenter();
        adapter = new ExploreAdapter(activity, data);

        swipeRefreshLayout = (SwipeRefreshLayout) currentView.findViewById(R.id.swipe_refresh_widget);
        recyclerView = (RecyclerView) currentView.findViewById(R.id.recycler_view);
        pageNum = 1;
        setUpViews();
        return currentView;
    }

    private void setUpViews() {

        swipeRefreshLayout.setOnRefreshListener(this);
        //设置刷新动画的颜色
        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light,
                android.R.color.holo_orange_light, android.R.color.holo_green_light);

        // A grid with one span lays the items out as a single vertical column.
        mLayoutManager = new WrapContentGridLayoutManager(activity, 1);
        mLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager);
        //如果Item够简单，高度是确定的，打开FixSize将提高性能
        recyclerView.setHasFixedSize(true);

        // The wrapper calls onLoadMoreRequested on this fragment when the list needs another page.
        endlessRecyclerViewAdapter = new EndlessRecyclerViewAdapter(activity, adapter, this);

        recyclerView.setAdapter(endlessRecyclerViewAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Returns "320500" when no region code has been stored.
        String tempAreaCdoe = PreferenceUtil.getValue(activity, "store_alliance",
                "areacodeMall", "320500");

        // 动态设置地区编码
        if (Util.isEmpty(areaCdoe)) {
            //第一次进入,区域编码为空
            areaCdoe = tempAreaCdoe;
            requestServiceList();
        } else if (!areaCdoe.equals(tempAreaCdoe)) {
            //发生区域变更
            data.clear();
            adapter.notifyDataSetChanged();
            areaCdoe = tempAreaCdoe;
            pageNum = 1;
            requestServiceList();
        }

    }

    //获取服务产品列表
    public void requestServiceList() {
        InputDiscover vo = new InputDiscover();
        vo.setRegionCode(areaCdoe);
        vo.setPageNo(pageNum);
        vo.setPageSize(10);
        presenter.requestExplorList(REQUESTID_EXPLORE, vo, this);
    }

    @Override
    public void onSuccess(int id, Object json) {
        ((BaseActivity) activity).hideInfoProgressDialog();
        swipeRefreshLayout.setRefreshing(false);

        if (id == REQUESTID_EXPLORE) {
            OutBaseListVo<ExploreModel> vo = (OutBaseListVo<ExploreModel>) json;
            if ("00-00".equals(vo.flag)) {  //请求成功
                List<ExploreModel> list = vo.getDatas();
                if (list != null && list.size() > 0) {
                    // For example, a refresh sets pageNum to 1, so this clears the old items.
                    // After a success pageNum becomes 2, and the next load more asks for page 2.
                    if (pageNum == 1) { //第一页
                        data.clear();
                    }
                    data.addAll(list);
                    pageNum++;
                    endlessRecyclerViewAdapter.onDataReady(true);
                } else {        //没有更多数据
                    // The marker item with view type 2 is appended as the list's last row, and
                    // stopAppending ends further load-more calls.
                    ExploreModel noM = new ExploreModel();
                    noM.setViewType(2);//没有数据
                    data.add(noM);
                    endlessRecyclerViewAdapter.stopAppending();
                }
            } else {      //读取数据失败
                Util.showToast(activity, vo.msg);
            }
        }

    }

    @Override
    public void onException(int requestId) {
        // pageNum is left unchanged, so the next refresh or load more asks for the same page
        // again.
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onRefresh() {
        // Restarting at page 1 makes onSuccess clear the list before adding the new data.
        pageNum = 1;
        requestServiceList();
    }

    @Override
    public void onLoadMoreRequested(View view) {
        // The footer view is shown only when the list already has items; otherwise it is hidden
        // and no request is made.
        if (adapter != null && adapter.getItemCount() > 0) {
            view.setVisibility(View.VISIBLE);
            requestServiceList();
        } else {
            view.setVisibility(View.GONE);
        }
    }
}
