/*
 * Lets the user pick one start station and one end station from two lists passed in the launching
 * intent. A single StationFilterAdapter serves both sides: the left and right tabs swap its data
 * and highlighted position between the start and end lists. The finish button returns the current
 * startIndex and endIndex with filter set to 1 as RESULT_OK, while back closes without a result.
 */
package cn.com.altara.client12580.presentation.view.activities.traffic;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.presentation.model.dto.TrafficStationDto;
import cn.com.altara.client12580.presentation.view.BaseActivity;
import cn.com.altara.client12580.presentation.view.adapter.StationFilterAdapter;

import java.util.ArrayList;

public class TrafficFilterActivity extends BaseActivity {
    private RelativeLayout leftLayout, rightLayout;
    private ListView listView;
    private Button finishButton;
    TextView startNameView, endNameView;
    StationFilterAdapter adapter;
    ArrayList<TrafficStationDto> startStations, endStations;
    /**
     * A selectedSide of 1 means the start list and 2 the end list; it defaults to 1 because
     * initAdapter first shows the start stations.
     */
    int startIndex = 0, endIndex = 0, selectedSide = 1;
    AdapterView.OnItemClickListener itemClickListener = new FilterItemClickListener(TrafficFilterActivity.this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawable(this.getResources().getDrawable(R.color.transparent));
        setContentView(R.layout.traffic_filter_layout);
        // This must run before bindViews and initAdapter, which both read the station lists and
        // indices it fills.
        readIntentExtras();
        bindViews();
        initAdapter();
        bindClickListeners();
    }

    private void readIntentExtras() {
        startIndex = getIntent().getIntExtra("start_item", 0);
        endIndex = getIntent().getIntExtra("end_item", 0);
        // A missing extra gives null here, and the non-empty checks in bindViews, initAdapter and
        // switchSide then skip all list work.
        startStations = (ArrayList<TrafficStationDto>) getIntent().getSerializableExtra("start");
        endStations = (ArrayList<TrafficStationDto>) getIntent().getSerializableExtra("end");
    }

    protected void bindViews() {
        leftLayout = (RelativeLayout) findViewById(R.id.bus_filter_left_relative);
        rightLayout = (RelativeLayout) findViewById(R.id.bus_filter_right_relative);
        listView = (ListView) findViewById(R.id.bus_filter_listView);
        finishButton = (Button) findViewById(R.id.bus_filter_button_finish);
        startNameView = (TextView) findViewById(R.id.bus_filter_start_text);
        endNameView = (TextView) findViewById(R.id.bus_filter_end_text);
        // The names are shown only when both lists are non-empty; the indices are used as given,
        // so they must be valid positions in their lists.
        if (startStations != null && startStations.size() >= 1 && endStations != null && endStations.size() >= 1) {
            startNameView.setText(startStations.get(startIndex).getStationName());
            endNameView.setText(endStations.get(endIndex).getStationName());
        }
    }

    protected void bindClickListeners() {
        leftLayout.setOnClickListener(this);
        rightLayout.setOnClickListener(this);
        finishButton.setOnClickListener(this);
        listView.setOnItemClickListener(itemClickListener);
    }

    private void initAdapter() {
        // If either list is null or empty, adapter stays null, and switchSide's identical guard
        // keeps it from ever being used.
        if (startStations != null && startStations.size() >= 1 && endStations != null && endStations.size() >= 1) {
            adapter = new StationFilterAdapter(this, startStations);
            listView.setAdapter(adapter);
            adapter.setSelectedPosition(startIndex);
            listView.setSelection(startIndex);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bus_filter_left_relative:
                switchSide(1);
                break;
            case R.id.bus_filter_right_relative:
                switchSide(2);
                break;
            case R.id.bus_filter_button_finish:
                finishWithResult();
                break;
        }
    }

    // side 1 shows the start stations, side 2 the end stations
    private void switchSide(int side) {
        if (startStations != null && startStations.size() >= 1 && endStations != null && endStations.size() >= 1) {
            switch (side) {
                case 1:
                    leftLayout.setBackgroundResource(R.drawable.btn_traffic_filter_left_pressed);
                    rightLayout.setBackgroundResource(R.drawable.btn_traffic_filter_right_normal);
                    // Each side's stored index is reapplied before its data is swapped in, so the
                    // highlighted station on each side survives switching back and forth.
                    adapter.setSelectedPosition(startIndex);
                    adapter.setData(startStations);
                    adapter.notifyDataSetChanged();
                    listView.setSelection(startIndex);
                    selectedSide = 1;
                    break;
                case 2:
                    leftLayout.setBackgroundResource(R.drawable.btn_traffic_filter_left_normal);
                    rightLayout.setBackgroundResource(R.drawable.btn_traffic_filter_right_pressed);
                    adapter.setSelectedPosition(endIndex);
                    adapter.setData(endStations);
                    adapter.notifyDataSetChanged();
                    listView.setSelection(endIndex);
                    selectedSide = 2;
                    break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The superclass finishes without setResult, so the caller receives RESULT_CANCELED; the
        // override only replaces the exit animation.
        super.onBackPressed();
        overridePendingTransition(0, R.anim.bus_filter_out_to_right);
    }

    public void finishWithResult() {
        Intent data = new Intent();
        data.putExtra("start_item", startIndex);
        data.putExtra("end_item", endIndex);
        // filter 1 makes TrafficListActivity query by the chosen stations' coordinates instead of
        // the typed places.
        data.putExtra("filter", 1);
        setResult(RESULT_OK, data);
        finish();
        overridePendingTransition(0, R.anim.bus_filter_out_to_right);
    }
}
