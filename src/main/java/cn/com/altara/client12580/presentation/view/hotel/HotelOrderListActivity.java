/*
 * Lists the user's hotel orders in a ListView whose footer row shows loading progress or a "more"
 * prompt. onCreate builds the views and calls loadData, which asks HotelOrderListPresenter for the
 * orders. The result comes back through onDataLoaded, onNoData or onLoadFailed. The orders list is
 * shared with HotelOrderAdapter, and the public hasMore flag decides whether the footer stays or
 * is removed. The refresh button on the failure panel runs retryLoad, which resets every panel and
 * loads again.
 */
package cn.com.altara.client12580.presentation.view.hotel;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.presentation.model.dto.HotelOrderDto;
import cn.com.altara.client12580.presentation.presenter.hotel.HotelOrderListPresenter;
import cn.com.altara.client12580.presentation.view.BaseActivity;
import cn.com.altara.client12580.presentation.view.adapter.HotelOrderAdapter;

import java.util.ArrayList;
import java.util.List;

public class HotelOrderListActivity extends BaseActivity {
    private ListView listView;
    View footerView;
    private ProgressBar footerProgressBar;
    private TextView footerTextView;
    private LinearLayout noDataLayout;
    private LinearLayout failLoadLayout;
    private Button refreshButton;

    List<HotelOrderDto> orders;
    private HotelOrderAdapter adapter;
    private HotelOrderListPresenter presenter;

    public boolean hasMore = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hotel_order_list_layout);
        // Created before initViews because the adapter is built around this list.
        orders = new ArrayList<HotelOrderDto>();
        presenter = new HotelOrderListPresenter(this);
        initViews();
        setRefreshListener();
        loadData();
    }
    protected void initViews() {
        // Inflated without a parent, so it is attached only through addFooterView.
        footerView = getLayoutInflater().inflate(R.layout.resultslistview_more, null);
        footerProgressBar = (ProgressBar) footerView.findViewById(R.id.hz_circleProgressBar);
        footerTextView = (TextView) footerView.findViewById(R.id.resultListViewMoreTextView);
        footerView.setPadding(0, 20, 0, 20);
        noDataLayout = (LinearLayout) findViewById(R.id.hotel_orders_no_data);
        failLoadLayout = (LinearLayout) findViewById(R.id.hotel_orders_fail_load);
        refreshButton = (Button) failLoadLayout.findViewById(R.id.refresh_btn);
        listView = (ListView) findViewById(R.id.hotel_orders_list);
        // The footer is added before setAdapter, an order older Android versions require for list
        // footers.
        listView.addFooterView(footerView);
        adapter = new HotelOrderAdapter(this, 0, orders);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new HotelOrderListItemClickListener(this));
    }

    /**
     * Starts the fetch and puts the footer into its loading state, with a spinner and the
     * retrieving text.
     */
    final void loadData() {
        presenter.loadOrders();
        footerProgressBar.setVisibility(View.VISIBLE);
        footerTextView.setText(R.string.is_retrieving_data);
    }

    /**
     * While more data is expected, the footer turns into the "more" prompt; otherwise it is taken
     * off the list.
     */
    private void updateFooter() {
        if (hasMore) {
            footerProgressBar.setVisibility(View.GONE);
            footerTextView.setText(R.string.flight_results_more);
        } else {
            listView.removeFooterView(footerView);
        }

    }

    public void onDataLoaded() {

        LogUtil.log("HotelOrders===>", "success");
        // Clears the list given to the adapter before adding the presenter's full result, so each
        // load replaces the rows shown instead of appending to them.
        orders.clear();
        adapter.addAll(presenter.getOrders());
        adapter.notifyDataSetChanged();
        updateFooter();
    }

    public void onNoData() {
        listView.setVisibility(View.GONE);
        noDataLayout.setVisibility(View.VISIBLE);

    }

    /**
     * With hasMore true the whole list gives way to the failure panel. Otherwise hasMore is set
     * back to true and updateFooter is asked to show the "more" prompt.
     */
    public void onLoadFailed() {
        if (hasMore) {
            listView.setVisibility(View.GONE);
            failLoadLayout.setVisibility(View.VISIBLE);
        } else {
            hasMore = true;
            updateFooter();
        }


    }

    /**
     * The footer is removed before it is added again so it is never attached twice and always ends
     * up last. The no-data and failure panels are hidden so the list is visible while it reloads.
     */
    private void retryLoad() {
        hasMore = true;
        listView.removeFooterView(footerView);
        failLoadLayout.setVisibility(View.GONE);
        noDataLayout.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
        listView.addFooterView(footerView);
        loadData();
    }

    protected void setRefreshListener() {
        refreshButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The base class handles its own clicks first; only the refresh button is handled here.
        super.onClick(view);
        if (view.getId() == R.id.refresh_btn) {
            retryLoad();
        }
    }


}
