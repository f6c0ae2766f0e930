/*
 * Shows the user's collected bus lines in a two-column RecyclerView grid, fetched through
 * CollectPresenter. onCreateView builds the list and adapter, then starts a full reload.
 * requestServiceList clears the shared lineList for action -1 or 0 and calls
 * requestCollectLineList, whose reply comes back to onSuccess or onException through the
 * HttpTaskListener callbacks. Those callbacks fill lineList either with data rows marked viewType
 * 3 or with one placeholder row: 4 for an empty result, 8 for a non-success flag, 6 for a failed
 * request. research restarts the same full reload from outside.
 */
package cn.com.altara.client12580.traffic.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import cn.com.dravevio.service.common.BaseRecyclerModel;
import cn.com.dravevio.service.common.BaseRecyclerViewFragment;
import cn.com.dravevio.service.common.GridSpanSizeLookUp;
import cn.com.dravevio.service.http.listener.HttpTaskListener;
import cn.com.altara.client12580.R;
import cn.com.altara.client12580.model.ErrorCode;
import cn.com.altara.client12580.traffic.adapter.CollectStationAndLineAdapter;
import cn.com.altara.client12580.traffic.model.CollectStationOrLineModel;
import cn.com.altara.client12580.traffic.model.OutputCollectVo;
import cn.com.altara.client12580.traffic.model.RequestCollectModel;
import cn.com.altara.client12580.traffic.presenter.CollectPresenter;
import cn.com.altara.client12580.utils.PreferenceUtil;
import cn.com.altara.client12580.utils.Util;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 收藏 - 路线fragment
 */
public class CollectLineFragment extends BaseRecyclerViewFragment implements HttpTaskListener, View.OnClickListener {
    private CollectPresenter presenter;
    private List<BaseRecyclerModel> lineList;
    private List<String> codes;
    private String city;
    private String cityCode;
    private String district;
    /**
     * Request id passed to the presenter and matched in onSuccess and onException, so replies
     * carrying any other id change nothing.
     */
    private final int TASK_COLLECT_LINE = 104;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_bus_collect_stationandline, null);
        ButterKnife.bind(this, v);
        // presenter and lineList must exist before initFragment hands lineList to the adapter and
        // before the first request is sent.
        presenter = new CollectPresenter();
        lineList = new ArrayList<>();
        initFragment();
        requestServiceList(1, -1);
        return v;
    }

    private void initFragment() {
        codes = new ArrayList<>();
        // Util.getTrafficCity must yield at least three entries: index 0 is the city name given to
        // the adapter, 1 the code sent as cityId, 2 the district; fewer would make get throw
        // IndexOutOfBoundsException.
        codes.addAll(Util.getTrafficCity(getActivity()));
        city = codes.get(0);
        cityCode = codes.get(1);
        district = codes.get(2);
        adapter = new CollectStationAndLineAdapter(this, activity, lineList, city);
        mLayoutManager = new GridLayoutManager(getActivity(), 2);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // The column span of each item is left to GridSpanSizeLookUp, which reads the adapter, so
        // this runs only after the adapter is built.
        mLayoutManager.setSpanSizeLookup(new GridSpanSizeLookUp(mLayoutManager, adapter));
        recyclerview.setLayoutManager(mLayoutManager);
        setRecycleViewRefresh();
    }

    @Override
    protected void requestServiceList(int page, int action) {
        // actionType is kept for onSuccess, which checks it again; -1 and 0 mean a full reload
        // that empties the list first, while any other value appends.
        this.actionType = action;
        if (-1 == action || 0 == action) {
            showInfoProgressDialog();
            lineList.clear();
            removeByViewType(4);
            removeByViewType(6);
            adapter.notifyDataSetChanged();
        }
        this.pageNo = page;
        requestCollectLineList();
    }

    /**
     * Left empty, so reaching the end of the list never sends another request; only a full reload
     * fetches data.
     */
    @Override
    public void onLoadMoreRequested(View adapter) {
    }

    public void requestCollectLineList() {
        RequestCollectModel model = new RequestCollectModel();
        Util.getVerifyString();
        PreferenceUtil.getValue(activity, "store_alliance", "SID", "");
        model.cityId = cityCode;
        // type 1 is what separates this request from the station fragment's, which sends 2.
        model.type = 1;
        // region is filled only when the city code equals the literal "0512" and a district is
        // present; for every other city it stays unset.
        if ("0512".equals(cityCode)) {
            if (Util.isNotEmpty(district)) {
                model.region = district;
            }
        }
        presenter.getCollectList(TASK_COLLECT_LINE, model, this);
    }

    @Override
    public void onSuccess(int requestId, Object obj) {
        hideInfoProgressDialog();
        // Message 10 goes to the base class handler on every reply, before the request id is
        // checked.
        mHandler.sendEmptyMessage(10);
        switch (requestId) {
            case TASK_COLLECT_LINE:
                try {
                    OutputCollectVo vo = (OutputCollectVo) obj;
                    // Full reloads clear the list again on reply, so it then holds only this
                    // response's rows.
                    if (actionType == -1 || actionType == 0) {
                        lineList.clear();
                        removeByViewType(4);
                        removeByViewType(6);
                        adapter.notifyDataSetChanged();
                    }
                    if (ErrorCode.SUCCESS.getCode().equals(vo.getFlag())) {
                        // A null or empty data list adds the viewType 4 placeholder only on a full
                        // reload; an append with no data adds nothing, and message 11 is sent in
                        // both cases.
                        if (vo.datas == null || vo.datas.isEmpty()) {
                            if (actionType == 0 || actionType == -1) {
                                BaseRecyclerModel baseRecyclerModel = new BaseRecyclerModel();
                                baseRecyclerModel.viewType = 4;
                                lineList.add(baseRecyclerModel);
                            }
                            mHandler.sendEmptyMessage(11);
                        } else {
                            for (CollectStationOrLineModel stationOrLineModel : vo.datas) {
                                // Each returned item is marked viewType 3 so the shared adapter
                                // renders it as a line row.
                                stationOrLineModel.viewType = 3;
                            }
                            // The inserted range starts at the adapter's count before addAll: with
                            // 3 items shown and 5 returned, positions 3 through 7 are announced.
                            int dataSize = adapter.getItemCount();
                            int perPageCount = vo.datas.size();
                            lineList.addAll(vo.datas);
                            adapter.notifyItemRangeInserted(dataSize, perPageCount);
                        }
                    } else {
                        // A reply without the success flag adds one viewType 8 row.
                        BaseRecyclerModel baseRecyclerModel = new BaseRecyclerModel();
                        baseRecyclerModel.viewType = 8;
                        lineList.add(baseRecyclerModel);
                        adapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    // A ClassCastException or NullPointerException above is only printed, leaving
                    // the list as far as it was changed.
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public void onException(int taskId) {
        super.onException(taskId);
        // A failed request sends message 11 and appends one viewType 6 row, which the next full
        // reload clears away.
        mHandler.sendEmptyMessage(11);
        switch (taskId) {
            case TASK_COLLECT_LINE:
                BaseRecyclerModel baseRecyclerModel = new BaseRecyclerModel();
                baseRecyclerModel.viewType = 6;
                lineList.add(baseRecyclerModel);
                adapter.notifyDataSetChanged();
                hideInfoProgressDialog();
                break;
        }
    }

    public void research() {
        requestServiceList(1, -1);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    public void removeByViewType(int viewType) {
        // Iterator.remove drops matching rows during the walk without a
        // ConcurrentModificationException; every row of that viewType goes, and none if there are
        // none.
        Iterator<BaseRecyclerModel> itor = lineList.iterator();
        while (itor.hasNext()) {
            BaseRecyclerModel model = itor.next();
            if (model.viewType == viewType) {
                itor.remove();
            }
        }
    }
}
