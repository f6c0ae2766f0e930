/*
 * Shows train change plans between the start city and end city passed in the intent, as an
 * expandable list. onCreate builds the progress dialog, binds the views, wires the retry button
 * and the list, then creates a TrainChangeLoader with a handler and starts loading. The changes
 * list is the same object given to TrainChangeAdapter, so showList only has to notify the adapter
 * and refresh the plan count. Each of the three show methods dismisses the dialog and switches to
 * one state: list with title line, data-failure layout, or retry-failure layout.
 */
package cn.com.altara.client12580.presentation.view.trains;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.presentation.controller.trains.TrainChangeLoader;
import cn.com.altara.client12580.presentation.model.dto.TrainChangeStationsDto;
import cn.com.altara.client12580.presentation.view.BaseActivity;
import cn.com.altara.client12580.presentation.view.adapter.TrainChangeAdapter;

import java.util.ArrayList;
import java.util.List;

public class TrainChangeListActivity extends BaseActivity {
    /**
     * Passed to TrainChangeAdapter in setupList, so the adapter and the count text read the same
     * list.
     */
    List<TrainChangeStationsDto> changes = new ArrayList<TrainChangeStationsDto>();
    Context context;
    ExpandableListView changeList;
    private TextView planCountText;
    private LinearLayout titleLine;
    private LinearLayout dataFailLayout;
    private LinearLayout trainFailLayout;
    private Button retryButton;
    private TextView startTitle;
    private TextView endTitle;
    private TrainChangeAdapter changeAdapter;
    private TrainChangeLoader dataLoader;
    private String startCity;
    private String endCity;
    private ProgressDialog progressDialog;

    /**
     * Built as a field initializer with this activity and handed to TrainChangeLoader in onCreate.
     */
    private Handler handler = new TrainChangeHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.traffic_train_change_list);
        context = this;
        // The dialog must exist before bindViews, which sets its message, style and cancel
        // behaviour.
        progressDialog = new ProgressDialog(this);
        bindViews();
        // Relies on bindViews having found retryButton.
        bindRetryButton();
        Intent intent = getIntent();
        startCity = intent.getStringExtra("start_city");
        endCity = intent.getStringExtra("end_city");
        startTitle.setText(startCity);
        endTitle.setText(endCity);
        // The adapter and the click listeners are in place before loading starts.
        setupList();
        dataLoader = new TrainChangeLoader(context, handler, startCity, endCity);
        loadData();
    }


    protected void bindViews() {

        startTitle = (TextView) findViewById(R.id.train_list_title_start);
        endTitle = (TextView) findViewById(R.id.train_list_title_end);
        planCountText = (TextView) findViewById(R.id.tv_plan_count);
        titleLine = (LinearLayout) findViewById(R.id.train_list_title_line);
        changeList = (ExpandableListView) findViewById(R.id.train_change_list);
        dataFailLayout = (LinearLayout) findViewById(R.id.data_fail_load);
        trainFailLayout = (LinearLayout) findViewById(R.id.train_fail_load);
        // Looked up inside trainFailLayout, so this is the button shown in the retry-failure
        // state.
        retryButton = (Button) trainFailLayout.findViewById(R.id.view_error_layout_refresh_btn);
        progressDialog.setMessage(getResources().getString(R.string.is_retrieving_data));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        // The back key cancels the dialog and runs ProgressCancelListener, but a touch outside it
        // does not.
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setOnCancelListener(new ProgressCancelListener(this));
    }


    /**
     * Shows the spinner before the load starts; each of the three show methods dismisses it.
     */
    public void loadData() {
        progressDialog.show();
        dataLoader.load();
    }

    protected void bindRetryButton() {
        retryButton.setOnClickListener(new RetryClickListener(this));
    }

    public void setupList() {
        // Removing the group indicator hides the default expand arrow on group rows.
        changeList.setGroupIndicator(null);
        changeAdapter = new TrainChangeAdapter(context, changes);
        changeList.setAdapter(changeAdapter);
        changeList.setOnGroupClickListener(new TrainGroupClickListener(this));
        changeList.setOnChildClickListener(new TrainChildClickListener(this));
    }

    /**
     * List state: the title line and list are shown, both failure layouts are hidden, and the rows
     * are refreshed. The count comes from changes.size(); for example, 3 plans formats
     * train_change_has with 3.
     */
    public void showList() {
        progressDialog.dismiss();
        titleLine.setVisibility(View.VISIBLE);
        changeList.setVisibility(View.VISIBLE);
        dataFailLayout.setVisibility(View.GONE);
        trainFailLayout.setVisibility(View.GONE);
        changeAdapter.notifyDataSetChanged();
        this.planCountText.setText(getResources().getString(R.string.train_change_has,
                changes.size()));

    }

    /**
     * Data-failure state: the list and title are hidden and dataFailLayout is shown, while the
     * count text still uses the current size of changes.
     */
    public void showDataFailure() {
        progressDialog.dismiss();
        titleLine.setVisibility(View.GONE);
        changeList.setVisibility(View.GONE);
        dataFailLayout.setVisibility(View.VISIBLE);
        trainFailLayout.setVisibility(View.GONE);
        this.planCountText.setText(getResources().getString(R.string.train_change_has,
                changes.size()));
    }

    /**
     * Retry-failure state: only trainFailLayout, which holds the retry button, is shown.
     */
    public void showRetryFailure() {
        progressDialog.dismiss();
        titleLine.setVisibility(View.GONE);
        changeList.setVisibility(View.GONE);
        dataFailLayout.setVisibility(View.GONE);
        trainFailLayout.setVisibility(View.VISIBLE);
        this.planCountText.setText(getResources().getString(R.string.train_change_has,
                changes.size()));
    }
}
