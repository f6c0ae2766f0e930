/*
 * Shows a paged list of gold exchange goods in a two-column grid, headed by an optional banner
 * block. requestServiceList sends each page request with id 0 through GoldExchangePresenter.
 * onSuccess merges each reply into homeIndexModelList, the list the adapter draws. pageNo, adapter
 * and mLayoutManager come from BaseRecyclerViewActivity. On failure an error view replaces the
 * list until the retry button reloads page 1.
 */
package cn.com.altara.client12580.indexTeam.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.dravevio.service.common.BaseRecyclerModel;
import cn.com.dravevio.service.common.BaseRecyclerViewActivity;
import cn.com.dravevio.service.common.GridSpanSizeLookUp;
import cn.com.altara.client12580.HandlerEventActivity;
import cn.com.altara.client12580.R;
import cn.com.altara.client12580.indexTeam.adapter.GoldExchangeRecycleViewAdapter;
import cn.com.altara.client12580.indexTeam.model.GoldExchangeTopModel;
import cn.com.altara.client12580.indexTeam.model.GoodListData;
import cn.com.altara.client12580.indexTeam.model.InputGoldExchangeList;
import cn.com.altara.client12580.indexTeam.model.OutputGoodList;
import cn.com.altara.client12580.indexTeam.presenter.GoldExchangePresenter;
import cn.com.altara.client12580.utils.PreferenceUtil;
import cn.com.altara.client12580.utils.Util;

import java.util.ArrayList;
import java.util.List;

public class GoldExchangeActivity extends BaseRecyclerViewActivity {


    @Bind(R.id.recyclerview)
    RecyclerView recyclerview;
    @Bind(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @Bind(R.id.btn_retry)
    Button btnRetry;
    @Bind(R.id.llErrorView)
    LinearLayout llErrorView;
    private OutputGoodList baseModel;
    /**
     * Shared with the adapter; a page-1 reply rebuilds it and later pages append to it.
     */
    List<BaseRecyclerModel> homeIndexModelList;
    private GoldExchangePresenter presenter;

    @Override
    public void onCreate( @Nullable  Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gold_exchange);
        ButterKnife.bind(this);
        setHeadTitle("金币兑换");
        setRightImage(R.drawable.exchangerecord);
        homeIndexModelList = new ArrayList<>();
        initAdapter();
        presenter = new GoldExchangePresenter();
        showInfoProgressDialog();
        // The first load asks for page 1 while a progress dialog is shown.
        requestServiceList(1, -1);
    }


    private void initAdapter() {
        adapter = new GoldExchangeRecycleViewAdapter(this, homeIndexModelList);
        // Two spans per row; span sizes are delegated to a GridSpanSizeLookUp built over the
        // adapter.
        mLayoutManager = new GridLayoutManager(this, 2);
        mLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        mLayoutManager.setSpanSizeLookup(new GridSpanSizeLookUp<>(mLayoutManager, adapter));
        recyclerview.setLayoutManager(mLayoutManager);
        setRecycleViewRefresh();
    }

    @Override
    protected void requestServiceList(int pageno, int paramActionType) {
        pageNo = pageno;
        InputGoldExchangeList input = new InputGoldExchangeList();
        String areacode = PreferenceUtil.getValue(this, "store_alliance", "areacodeMall", "");
        input.setCityCode(areacode);
        input.setPageNum(pageno);
        input.setPageSize(10);
        presenter.requestGoldExchangeList(0, input, this);
    }

    /**
     * Any reply hides the error view and shows the list again before the data is processed.
     */
    @Override
    public void onSuccess(int requestId, Object object) {
        hideInfoProgressDialog();
        llErrorView.setVisibility(View.GONE);
        swipeRefreshLayout.setVisibility(View.VISIBLE);
        recyclerview.setVisibility(View.VISIBLE);
        swipeRefreshLayout.setRefreshing(false);
        switch (requestId) {
            case 0:

                baseModel = (OutputGoodList) object;
                // Only flag "00-00" changes the list; a page-1 reply clears it first, so a refresh
                // or retry replaces the old content instead of appending to it.
                if ("00-00".equals(baseModel.getFlag())) {
                    if (pageNo == 1) {
                        homeIndexModelList.clear();
                    }
                    // Banners are wrapped into one model with view type 0, and goods are tagged
                    // view type 1, so the adapter can tell the two apart.
                    if (baseModel.getBanner() != null) {
                        GoldExchangeTopModel gdm = new GoldExchangeTopModel();
                        gdm.indexBanners = new ArrayList();
                        gdm.viewType = 0;
                        gdm.indexBanners.addAll(baseModel.getBanner());
                        homeIndexModelList.add(gdm);
                    }

                    if (baseModel.getData() != null) {
                        List<GoodListData> datalist = baseModel.getData();
                        for (int i = 0; i < datalist.size(); i++) {
                            datalist.get(i).viewType = 1;
                        }
                        homeIndexModelList.addAll(datalist);
                    }
                }
                // pageNo moves on after every id-0 reply, whatever the flag; for example 1 becomes
                // 2 after the first load.
                pageNo++;
                break;
        }
        // Redraws after every reply, including replies whose flag left the list unchanged.
        adapter.notifyDataSetChanged();
    }

    /**
     * After the base handling, the error view replaces the list and the refresh layout.
     */
    @Override
    public void onException(int id) {
        super.onException(id);
        llErrorView.setVisibility(View.VISIBLE);
        swipeRefreshLayout.setVisibility(View.GONE);
        recyclerview.setVisibility(View.GONE);
    }

    @OnClick({R.id.teambuy_share, R.id.btn_retry})
    @Override
    public void onClick(View view) {
        // teambuy_share logs an event through Util.uMengLog and opens the exchange-record page
        // through HandlerEventActivity with event type 28; retry reloads from page 1; any other
        // view goes to the base class.
        switch (view.getId()) {

            case R.id.teambuy_share:
                Util.uMengLog(this, "金币兑换记录", "GoldExchangeDetailActivity");
                HandlerEventActivity.handlerEvent(this, 28, "http://portal.example/h5-market-activity/exchange/index.html");
                break;
            case R.id.btn_retry:
                requestServiceList(1, -1);
                break;
            default:
                super.onClick(view);
                break;
        }
    }

}
