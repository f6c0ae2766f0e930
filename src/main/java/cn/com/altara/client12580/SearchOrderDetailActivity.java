/*
 * Sets up a screen with a header titled "热门活动" and a one-column list with pull refresh over a
 * model list that starts empty. onCreate calls requestServiceList, whose body here does nothing,
 * and onSuccess does nothing either, so nothing is ever added to models. The only visible change
 * comes from onException, which shows the error panel when the network is down.
 */
package cn.com.altara.client12580;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.com.dravevio.service.common.BaseRecyclerModel;
import cn.com.dravevio.service.common.BaseRecyclerViewActivity;
import cn.com.alrirel.lib.util.UtilCommon;
import cn.com.alrirel.lib.view.HeaderLayout;
import cn.com.altara.client12580.adapter.SearchOrderDetailAdapter;

import java.util.ArrayList;
import java.util.List;

public class SearchOrderDetailActivity extends BaseRecyclerViewActivity implements View.OnClickListener {

    public static final String TAG = "SearchOrderDetailActivity";
    @Bind(R.id.headerLayout)
    HeaderLayout headerLayout;
    @Bind(R.id.llError)
    LinearLayout llError;
    private List<BaseRecyclerModel> models;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_order_detail);
        ButterKnife.bind(this);
        initUI();
        requestServiceList(1, -1);
    }

    private void initUI() {
        // The header's left button reports to onClick, where it falls through to the base class
        // handler.
        headerLayout.setLeftBtnListener(this);
        headerLayout.showTitle("热门活动");

        models = new ArrayList<>();
        adapter = new SearchOrderDetailAdapter(this, this, models);
        // One column, so each item spans the full width.
        mLayoutManager = new GridLayoutManager(this, 1);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerview.setLayoutManager(mLayoutManager);
        setRecycleViewRefresh();
    }

    @Override
    protected void requestServiceList(int pageNo, int actionType) {
    }

    @Override
    public void onSuccess(int requestId, Object outParams) {
    }

    @Override
    public void onException(int requestId) {
        super.onException(requestId);
        // The error panel appears only when no network is available; otherwise the list stays
        // shown.
        boolean isNetwork = UtilCommon.isNetworkAvailable(activity.getApplicationContext());
        if (!isNetwork) {
            llError.setVisibility(View.VISIBLE);
            swipeRefreshLayout.setVisibility(View.GONE);
        } else {
            llError.setVisibility(View.GONE);
            swipeRefreshLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The retry id is consumed here with no action, so it never reaches the base handler.
            case R.id.btn_retry:
                break;
            default:
                super.onClick(v);
                break;
        }
    }
}
