/*
 * Lists the shops related to the shop id passed as shop_relevance_shopid. loadShops puts the list
 * view into a loading state, hides the failure and empty layouts, and sends the request, whose
 * result RelevanceCallback receives. initListeners wires up the refresh button, item clicks,
 * pull-to-refresh and load-more. Whether the user is logged in is read once at creation into
 * loggedIn.
 */
package cn.com.altara.client12580.presentation.view.activities.shop;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.util.AccountUtil;
import cn.com.altara.client12580.module.network.ActiveService;
import cn.com.altara.client12580.presentation.model.dto.ShopRelevanceDto;
import cn.com.altara.client12580.presentation.view.adapter.ResultsAdapter;
import cn.com.altara.client12580.presentation.view.BaseActivity;
import cn.com.altara.client12580.presentation.view.widgets.ResultsListView;

import java.util.ArrayList;
import java.util.List;

public class ShopRelevanceActivity extends BaseActivity {
    LinearLayout nullLayout;
    LinearLayout failureLayout;
    ResultsListView listView;
    private Button mapButton;
    private Button refreshButton;
    LayoutInflater inflater;

    List<ShopRelevanceDto> shops = new ArrayList<ShopRelevanceDto>();
    boolean loggedIn;
    Handler handler = new RelevanceHandler(this);
    ResultsAdapter adapter = new RelevanceListAdapter(this);
    private String shopId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.shop_branch_main_layout);
        this.initViews();
        this.initListeners();
        // shopId is read after the views and listeners are set up but before loadShops, which
        // sends it in the request.
        this.shopId = this.getIntent().getStringExtra("shop_relevance_shopid");
        // Login state is cached at creation and is not re-read anywhere else in this class.
        this.loggedIn = this.checkLogin().booleanValue();

        this.loadShops();
    }

    // ======================================================
    // Initialization
    // ======================================================
    protected void initViews() {
        this.listView = (ResultsListView) findViewById(R.id.brachResultsListView);
        ((TextView) findViewById(R.id.resultmain_catalogTileTextView)).setText(getString(R.string.shop_list));
        this.mapButton = (Button) findViewById(R.id.brachMapButton);
        // The map button is part of the layout but is hidden here; INVISIBLE, unlike GONE, keeps
        // the space it takes up.
        this.mapButton.setVisibility(View.INVISIBLE);
        this.failureLayout = (LinearLayout) findViewById(R.id.shop_branch_failure_layout);
        this.nullLayout = (LinearLayout) findViewById(R.id.shop_branch_null_layout);
        this.refreshButton = (Button) this.failureLayout.findViewById(R.id.view_error_layout_refresh_btn);

        // the empty view only shows its text
        ((TextView) this.nullLayout.findViewById(R.id.nullTextview)).setText(this.getString(R.string.shop_relevance_null));
        ((ImageView) this.nullLayout.findViewById(R.id.nullImageView)).setVisibility(View.INVISIBLE);
        ((Button) this.nullLayout.findViewById(R.id.addButton)).setVisibility(View.INVISIBLE);
        ((TextView) this.nullLayout.findViewById(R.id.nullTitleTextview)).setVisibility(View.INVISIBLE);

        this.inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    protected void initListeners() {
        this.refreshButton.setOnClickListener(new RelevanceRefreshListener(this));
        this.listView.setOnItemClickListener(new RelevanceItemClickListener(this));
        this.listView.setonRefreshListener(new RelevancePullRefreshListener(this));
        this.listView.setmGetMoreDataListener(new RelevanceLoadMoreListener(this));
    }

    // ======================================================
    // Utilities
    // ======================================================
    private Boolean checkLogin() {
        return AccountUtil.isLoggedIn() ? true : false;
    }

    /** load shop relevance */
    final void loadShops() {
        // Reattaching the adapter and hiding both status layouts lets this method serve as both
        // the first load and a retry.
        this.listView.setAdapter(this.adapter);
        this.listView.startLoading();
        this.failureLayout.setVisibility(View.GONE);
        this.nullLayout.setVisibility(View.GONE);
        // The request is registered through addRequest, and its result goes to RelevanceCallback,
        // which is given this activity.
        this.addRequest(ActiveService.loadShopRelevance(this.shopId, new RelevanceCallback(this)));
    }
}
