/*
 * Lists coach trips between the two cities passed in as extras, with dropdown filters by departure
 * station and coach type. onCreate creates a CoachDataStore with this activity as its
 * CoachResultCallback and starts the query. The store answers through onResultsLoaded or
 * onLoadFailed, which dismiss the loading dialog and switch between the list, empty and failure
 * views. The chosen filters live in selectedStation and selectedType, and refreshList asks the
 * store to filter by them. Each popup and its panel is built on the first click, from the store's
 * station or type list, and is reused afterwards.
 */
package cn.com.altara.client12580.presentation.view.activities.coach;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.presentation.presenter.coach.CoachDataStore;
import cn.com.altara.client12580.presentation.presenter.coach.CoachResultCallback;
import cn.com.altara.client12580.presentation.model.dto.CoachDto;
import cn.com.altara.client12580.presentation.model.dto.SelectData;
import cn.com.altara.client12580.presentation.view.adapter.CoachResultAdapter;
import cn.com.altara.client12580.presentation.view.BaseActivity;
import cn.com.altara.client12580.presentation.view.widgets.CoachPanelBuilder;
import cn.com.altara.client12580.presentation.view.widgets.DropdownPopup;

import java.util.ArrayList;
import java.util.List;

/**
 * 汽车票查询列表页面
 */
public class CoachResultListActivity extends BaseActivity implements CoachResultCallback {

    String fromCity;
    String endCity;
    CoachDataStore dataStore;
    //ui
    View emptyView;
    View failView;
    View coachTypeView;
    View startStationView;
    View addressView;
    //station_list
    View stationPanel;
    DropdownPopup stationPopup;
    //type_list
    View typePanel;
    DropdownPopup typePopup;
    ListView resultList;
    View listScreen;
    /**
     * The "all stations" and "all types" labels also serve as the starting filter values, so the
     * first list is unfiltered.
     */
    String defaultStation;
    String defaultType;
    TextView numText;
    TextView coachTypeText;
    TextView startStationText;
    //加载
    private ProgressDialog loadingDialog;
    CoachResultAdapter resultAdapter = null;
    /**
     * The current filter choices, read by refreshList both to filter and to label the two dropdown
     * headers.
     */
    String selectedStation;
    String selectedType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.coach_result_list_layout);
        Intent intent = getIntent();
        fromCity = intent.getStringExtra("fromCity");
        endCity = intent.getStringExtra("endCity");
        // The activity is passed twice: once as context and once as the callback that receives
        // onResultsLoaded and onLoadFailed.
        dataStore = new CoachDataStore(this, this);
        loadingDialog = new ProgressDialog(this);
        loadingDialog.setMessage(getResources().getString(R.string.loading));
        defaultStation = getResources().getString(R.string.all_coach_station);
        defaultType = getResources().getString(R.string.all_coach_type);
        selectedStation = defaultStation;
        selectedType = defaultType;

        initViews();
        bindListeners();

        // Runs after initViews, because the callbacks it triggers touch the views found there.
        loadData();
    }

    /**
     * Also used by the retry button. The dialog stays up until either callback dismisses it.
     */
    public void loadData() {
        loadingDialog.show();
        dataStore.queryCoaches(fromCity, endCity);
    }

    protected void initViews() {
        listScreen = findViewById(R.id.coach_list_screen);
        resultList = (ListView) findViewById(R.id.coach_list);
        emptyView = findViewById(R.id.data_null_view);
        failView = findViewById(R.id.coach_fail_load);
        addressView = findViewById(R.id.address_view);
        numText = (TextView) findViewById(R.id.coach_num_txt);
        startStationView = findViewById(R.id.coach_start_station);
        coachTypeView = findViewById(R.id.coach_type);
        startStationText = (TextView) findViewById(R.id.coach_start_station_txt);
        coachTypeText = (TextView) findViewById(R.id.coach_type_txt);
        TextView toLocation = (TextView)findViewById(R.id.to_location);
        toLocation.setText(endCity);
        TextView fromLocation = (TextView)findViewById(R.id.from_location);
        fromLocation.setText(fromCity);
    }

    protected void bindListeners() {
        startStationView.setOnClickListener(this);
        coachTypeView.setOnClickListener(this);
        failView.findViewById(R.id.view_error_layout_refresh_btn).setOnClickListener(this);
    }

    @Override
    public void onResultsLoaded(ArrayList<CoachDto> result) {
        loadingDialog.dismiss();
        // On an empty result the failure view is hidden and the empty view is shown. The list's
        // own visibility is left unchanged.
        if (result == null || result.size() == 0) {
            failView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            // The count is formatted into the string resource as text; for example, 12 trips give
            // the argument "12".
            numText.setText(getResources().getString(R.string.coach_result_num, ""+result.size()));
            failView.setVisibility(View.GONE);
            listScreen.setVisibility(View.VISIBLE);
            addressView.setVisibility(View.VISIBLE);
            resultList.setVisibility(View.VISIBLE);
            // The adapter is created only on the first non-empty load; later loads, such as a
            // retry, just swap its data.
            if (resultAdapter == null) {
                resultAdapter = new CoachResultAdapter(result, this);
                resultList.setAdapter(resultAdapter);
            } else {
                resultAdapter.setData(result);
            }
        }
    }

    /**
     * Filters locally through the data store instead of querying again. The non-empty branch uses
     * resultAdapter, so it expects an earlier non-empty onResultsLoaded to have created it.
     */
    protected void refreshList() {
        ArrayList<CoachDto> list = dataStore.filterCoaches(selectedStation, selectedType);
        startStationText.setText(selectedStation);
        coachTypeText.setText(selectedType);
        if (list == null || list.size() == 0) {
            // An empty filter result hides the list, shows the empty view and sets the count to
            // "0", while the headers still show the chosen filters.
            failView.setVisibility(View.INVISIBLE);
            resultList.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            numText.setText(getResources().getString(R.string.coach_result_num, "0"));
        } else {
            resultList.setVisibility(View.VISIBLE);
            failView.setVisibility(View.INVISIBLE);
            emptyView.setVisibility(View.INVISIBLE);
            numText.setText(getResources().getString(R.string.coach_result_num, "" + list.size()));
            resultAdapter.setData(list);
        }
    }

    @Override
    public void onLoadFailed(String errorMsg) {
        // Only the failure view is shown here; its refresh button calls loadData again with the
        // same cities.
        loadingDialog.dismiss();
        failView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.coach_start_station:
                showStationPopup(v);
                break;

            case R.id.coach_type:
                showTypePopup(v);
                break;

            case R.id.view_error_layout_refresh_btn:
                loadData();
                break;
        }
    }

    private void showStationPopup(View v) {
        // The popup is built on the first click only. If the store has no stations yet, the header
        // is made non-focusable and nothing opens. Because stationPopup stays null in that case,
        // the next click tries again.
        if (stationPopup == null) {
            List<SelectData> stations = dataStore.getStations();
            if (stations != null && stations.size() > 0) {
                stationPopup = new DropdownPopup(v);
                CoachPanelBuilder builder = new CoachPanelBuilder(this, 1, "0", "", new StationSelectListener(this), stations);
                stationPanel = builder.build();
            } else {
                startStationView.setFocusable(false);
                return;
            }
        }

        // A view can have only one parent, so the panel is detached from any container it was left
        // in by an earlier show; adding it again while attached would throw IllegalStateException.
        ViewGroup vg = (ViewGroup) stationPanel.getParent();
        if (vg != null) vg.removeView(stationPanel);
        stationPopup.show(stationPanel);
    }

    private void showTypePopup(View v) {
        if (typePopup == null) {
            // Same lazy build-and-reuse pattern as the station popup, fed by the store's
            // coach-type list.
            ArrayList<SelectData> types = dataStore.getCoachTypes();
            if (types != null && types.size() > 0) {
                typePopup = new DropdownPopup(v);
                CoachPanelBuilder builder = new CoachPanelBuilder(this, 0, "0", "", new TypeSelectListener(this), types);
                typePanel = builder.build();
            } else {
                coachTypeView.setFocusable(false);
                return;
            }
        }

        // The panel is detached before each show for the same single-parent reason as the station
        // panel.
        ViewGroup vg = (ViewGroup) typePanel.getParent();
        if (vg != null) vg.removeView(typePanel);
        typePopup.show(typePanel);
    }

}
