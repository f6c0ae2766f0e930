/*
 * Lists the branches of one shop, identified by shop and city ids from the intent. loadData
 * disables the map button, shows the loading state and asks ShopBranchLoader for an adapter for
 * page 1, which it sets on the list. The loader receives this activity, its result callback and
 * its handler. The map button passes the branch list to MapSubbranchActivity, the add button opens
 * ShopAddActivity with the city id and shop name, and the refresh button on the failure layout
 * hides that layout and reloads page 1.
 */
package cn.com.altara.client12580.presentation.view.activities.shop;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.module.statistics.Analytics;
import cn.com.altara.client12580.presentation.logic.shop.ShopBranchLoader;
import cn.com.altara.client12580.presentation.model.dto.ShopListDto;
import cn.com.altara.client12580.presentation.view.adapter.ResultsAdapter;
import cn.com.altara.client12580.presentation.view.BaseActivity;
import cn.com.altara.client12580.presentation.view.activities.ResultCallback;
import cn.com.altara.client12580.presentation.view.activities.map.MapSubbranchActivity;
import cn.com.altara.client12580.presentation.view.widgets.ResultsListView;

import java.util.ArrayList;

/**
 * 商户分店列表
 * 
 */

public class ShopBrachListActivity extends BaseActivity {
    private ShopBranchLoader branchLoader;
    private Intent intent;
    private String shopId;
    private String cityId;
    private String shopName;
    private Button mapButton;
    private Button addButton;
    /**
     * Mirrors the enabled state of mapButton and is kept in step by setMapEnabled.
     */
    boolean mapEnabled = false;
    /**
     * Sent whole to the map screen as a Serializable extra.
     */
    ArrayList<ShopListDto> subbranches;
    /**
     * Static, so these values are shared by every instance of this activity.
     */
    public static int pageIndex;
    public static int pageSize;

    LinearLayout failureLayout;

    LinearLayout nullLayout;
    ResultsListView resultsListView;
    ResultsAdapter branchAdapter;
    private Button refreshButton;

    private ResultCallback loadCallback = new BranchResultCallback(this);

    private Handler handler = new BranchHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.shop_branch_main_layout);
        initViews();
        initListeners();
        branchLoader = new ShopBranchLoader();
        intent = getIntent();
        shopId = intent.getStringExtra("shop_brach_shopid");
        cityId = intent.getStringExtra("shop_brach_cityid");
        shopName = intent.getStringExtra("shop_brach_shopname");
        loadData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.brachMapButton:
            Analytics.trackEvent("FMS",
                    getClass().getName());
            Intent intent1 = new Intent(this, MapSubbranchActivity.class);
            intent1.putExtra("subbranch", subbranches);
            intent1.putExtra("cityId", cityId);
            intent1.putExtra("hotel_or_hotel", 1);
            startActivity(intent1);
            break;
        case R.id.addButton:
            Analytics.trackEvent("FTJ",
                    getClass().getName());
            // Sends the same extras as startAddShopActivity.
            Intent intent = new Intent(this, ShopAddActivity.class);
            intent.putExtra("add_shop_cityId", cityId);
            intent.putExtra("add_shop_name", shopName);
            startActivity(intent);
            break;

        case R.id.view_error_layout_refresh_btn:

            failureLayout.setVisibility(View.GONE);
            // The list state is reset before reloading page 1.
            resultsListView.showLoading();
            resultsListView.resetState();

            // The new adapter is only stored in branchAdapter; unlike loadData, it is not set on
            // the list here.
            branchAdapter = branchLoader.loadBranches(this,
                    getApplicationContext(), loadCallback,
                    handler, shopId, cityId, 1, resultsListView);

            break;
        default:
            break;
        }

    }

    protected void initViews() {
        resultsListView = (ResultsListView) findViewById(R.id.brachResultsListView);
        mapButton = (Button) findViewById(R.id.brachMapButton);
        failureLayout = (LinearLayout) findViewById(R.id.shop_branch_failure_layout);
        nullLayout = (LinearLayout) findViewById(R.id.shop_branch_null_layout);
        // The add button is found inside the empty-result layout and the refresh button inside the
        // failure layout, so each lookup is scoped to the layout that owns it.
        addButton = (Button) nullLayout.findViewById(R.id.addButton);
        refreshButton = (Button) failureLayout
                .findViewById(R.id.view_error_layout_refresh_btn);

    }

    protected void initListeners() {
        mapButton.setOnClickListener(this);
        refreshButton.setOnClickListener(this);
        addButton.setOnClickListener(this);
        resultsListView.setonRefreshListener(new BranchRefreshListener(
                this));
        resultsListView
                .setmGetMoreDataListener(new BranchLoadMoreListener(this));
    }

    /**
     * When enabled the button text is white, and when disabled it is grey, matching its clickable
     * state.
     */
    void setMapEnabled(boolean pEnabled) {
        mapButton.setEnabled(pEnabled);

        mapEnabled = pEnabled;
        if (pEnabled) {
            mapButton.setTextColor(Color.WHITE);
        } else {
            mapButton.setTextColor(getResources().getColor(
                    R.color.window_grey));
        }
    }

    final void loadData() {
        // The map stays disabled until branches are available to show.
        setMapEnabled(false);
        resultsListView.showLoading();
        branchAdapter = branchLoader.loadBranches(this,
                getApplicationContext(), loadCallback, handler, shopId,
                cityId, 1, resultsListView);
        // The adapter is attached right after the load request is issued.
        resultsListView.setAdapter(branchAdapter);
    }

    final void startAddShopActivity() {
        Analytics.trackEvent("FTJ",
                getClass().getName());
        Intent intent = new Intent(this, ShopAddActivity.class);
        intent.putExtra("add_shop_cityId", cityId);
        intent.putExtra("add_shop_name", shopName);
        startActivity(intent);
    }

}
