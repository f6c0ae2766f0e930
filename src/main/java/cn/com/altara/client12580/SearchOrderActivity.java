/*
 * Shows a grid of order statuses and order types loaded through SearchOrderTypeImpl, plus a search
 * field that opens OrderActivity with the typed goods name. onCreate binds the views, sets up a
 * three-column grid with refresh but no load-more, and calls requestServiceList. The reply arrives
 * in onSuccess, which rebuilds the model list, or in onException, which shows the error panel when
 * the network is down. The retry button repeats the initial request with the same arguments as
 * onCreate.
 */
package cn.com.altara.client12580;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.com.dravevio.service.common.BaseRecyclerModel;
import cn.com.dravevio.service.common.BaseRecyclerViewActivity;
import cn.com.dravevio.service.common.GridSpanSizeLookUp;
import cn.com.alrirel.lib.util.UtilCommon;
import cn.com.altara.client12580.adapter.SearchOrderAdapter;
import cn.com.altara.client12580.indexTeam.model.OrderStatusModel;
import cn.com.altara.client12580.indexTeam.model.OrderTypesModel;
import cn.com.altara.client12580.indexTeam.model.vo.OutputOrderTypeVo;
import cn.com.altara.client12580.presenter.impl.SearchOrderTypeImpl;
import cn.com.altara.client12580.task.HttpTask;
import cn.com.altara.client12580.utils.Util;

import java.util.ArrayList;
import java.util.List;

public class SearchOrderActivity extends BaseRecyclerViewActivity implements View.OnClickListener, TextView.OnEditorActionListener {

    public static final String TAG = "SearchOrderActivity";
    @Bind(R.id.btn_return)
    LinearLayout btn_return;
    @Bind(R.id.etSearchGoods)
    EditText etSearchGoods;
    @Bind(R.id.btn_retry)
    Button btn_retry;
    @Bind(R.id.llError)
    LinearLayout llError;
    private HttpTask task;
    /**
     * Id passed with every order-type request.
     */
    private final int RequestId = 101;
    /**
     * Backing list handed to the adapter in initUI; onSuccess clears and refills it in place, so
     * the adapter keeps seeing the same list.
     */
    private List<BaseRecyclerModel> models;
    private SearchOrderTypeImpl searchOrderType;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_order);
        ButterKnife.bind(this);
        initUI();
        requestServiceList(1, -1);
    }

    private void initUI() {
        models = new ArrayList<>();

        searchOrderType = new SearchOrderTypeImpl();

        adapter = new SearchOrderAdapter(this, this, models);
        // Three columns; GridSpanSizeLookUp receives the adapter so each cell's span can depend on
        // its item, and it is set before the manager is attached to the list.
        mLayoutManager = new GridLayoutManager(this, 3);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mLayoutManager.setSpanSizeLookup(new GridSpanSizeLookUp<>(mLayoutManager, adapter));
        recyclerview.setLayoutManager(mLayoutManager);
        setRecycleViewRefresh();
        // Load-more is turned off and appending is stopped, since the whole grid comes from one
        // request.
        isSupportLoadMore = false;
        endlessRecyclerViewAdapter.stopAppending();
        btn_return.setOnClickListener(this);
        btn_retry.setOnClickListener(this);
        etSearchGoods.setOnEditorActionListener(this);
    }

    @Override
    protected void requestServiceList(int i, int actionType) {
        this.actionType = actionType;
        // The progress dialog appears only for page 1 with actionType -1, the pair used by
        // onCreate and the retry button; other calls load without it. The request carries a plain
        // Object with no fields as its parameters.
        if (i == 1 && -1 == actionType) {
            activity.showInfoProgressDialog();
        }
        Object params = new Object();
        searchOrderType.requestOrderType(RequestId, params, this);
    }

    @Override
    public void onSuccess(int requestId, Object outParams) {
        mHandler.sendEmptyMessage(10);
        hideInfoProgressDialog();
        llError.setVisibility(View.GONE);
        swipeRefreshLayout.setVisibility(View.VISIBLE);
        OutputOrderTypeVo outputOrderTypeVo = (OutputOrderTypeVo) outParams;
        // Cleared before the flag check, so a failed or incomplete reply leaves an empty grid
        // rather than stale items.
        models.clear();
        if (outputOrderTypeVo.getFlag().equals("00-00")) {
            List<OrderStatusModel> orderStatusModels = outputOrderTypeVo.getOrderStatus();
            List<OrderTypesModel> orderTypesModels = outputOrderTypeVo.getOrderTypes();
            // Items are added only when both lists are non-empty. Statuses get viewType 1, types
            // get viewType 2, and a divider with viewType 4 goes between them; e.g. 4 statuses and
            // 6 types give 11 models in that order.
            if (orderStatusModels != null && orderStatusModels.size() > 0 && orderTypesModels != null && orderTypesModels.size() > 0) {
                for (OrderStatusModel orderStatusModel : orderStatusModels) {
                    orderStatusModel.viewType = 1;
                }

                for (OrderTypesModel orderTypesModel : orderTypesModels) {
                    orderTypesModel.viewType = 2;
                }
                models.addAll(orderStatusModels);
                models.add(getDiverModel());
                models.addAll(orderTypesModels);
                adapter.notifyDataSetChanged();
            } else {
                adapter.notifyDataSetChanged();
            }
        } else {
            adapter.notifyDataSetChanged();
            // Any flag other than "00-00" shows the server's message over the emptied grid.
            showToast(outputOrderTypeVo.getMsg());
        }
    }

    @Override
    public void onException(int requestId) {
        super.onException(requestId);
        // The error panel with its retry button replaces the list only when no network is
        // available; other failures keep the list visible.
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
            case R.id.btn_return:
                finish();
                break;
            case R.id.btn_retry:
                requestServiceList(1, -1);
                break;
            // Ids not handled here go to the base class handler.
            default:
                super.onClick(v);
                break;
        }
    }

    /**
     * A model with only viewType 4 set, used as the separator between the status group and the
     * type group.
     */
    private BaseRecyclerModel getDiverModel() {
        BaseRecyclerModel diver = new BaseRecyclerModel();
        diver.viewType = 4;
        return diver;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        switch (actionId) {
            case EditorInfo.IME_ACTION_SEARCH:
                // The network is checked before the text. Blankness is tested on the trimmed text,
                // but the extra carries the text as typed, so "  shoes " passes and is sent with
                // its spaces.
                if (Util.isNetworkAvailable(this)) {
                    if (TextUtils.isEmpty(etSearchGoods.getText().toString().trim())) {
                        Util.showToast(this, "搜索内容不能为空");
                    } else {
                        Intent intent = new Intent(this, OrderActivity.class);
                        intent.putExtra("goodsName", etSearchGoods.getText().toString());
                        startActivity(intent);
                    }
                } else {
                    Util.showToast(this, "您的当前网络不太给力，请稍后尝试");
                }
                // Focus returns to the field after every search action, whichever branch ran.
                etSearchGoods.requestFocus();
                break;
        }
        // Returns false, so the editor's default action handling still runs afterwards.
        return false;
    }
}
