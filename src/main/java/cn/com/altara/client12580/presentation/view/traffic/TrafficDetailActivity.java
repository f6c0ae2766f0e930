/*
 * Shows one transit plan from Intent extras: the start and end names, a title joining
 * project_count, the traffic_total string and project_length, and a station list made by splitting
 * project_content on commas. parseStations must fill stationNames before initAdapter hands the
 * array and a StationHandler to StationNameAdapter.
 */
package cn.com.altara.client12580.presentation.view.traffic;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.presentation.view.BaseActivity;
import cn.com.altara.client12580.presentation.view.a.StationNameAdapter;

public class TrafficDetailActivity extends BaseActivity {

	private TextView fromLocationText;
	private TextView toLocationText;
	private TextView titleText;

	private String startName;
	private String endName;
	private StationNameAdapter stationAdapter;
	private ListView listView;

	private Intent intent;
	private String[] stationNames;

	private String projectContent;
	private String projectCount;
	private String projectLength;
	private String lastStation;

	private Handler handler = new StationHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.traffic_detail_activity);

		findViews();
		bindListeners();
		intent = getIntent();
		startName = intent.getStringExtra("startname");
		endName = intent.getStringExtra("endname");
		projectContent = intent.getStringExtra("project_content");
		projectCount = intent.getStringExtra("project_count");
		projectLength = intent.getStringExtra("project_length");

		fromLocationText.setText(startName);
		toLocationText.setText(endName);

		parseStations(projectContent);

		titleText.setText(projectCount + getString(R.string.traffic_total) + projectLength);

		initAdapter();
	}

	// Splits the route into stations; a trailing summary part is cut off the last entry
	private void parseStations(String projectContent) {
		// A comma-separated route becomes one entry per stop, e.g. "A,B,C" gives ["A","B","C"].
		stationNames = projectContent.split(",");
		if (stationNames != null || stationNames.length > 0) {
			lastStation = stationNames[stationNames.length - 1];

			// When the last entry holds the WHOLE string, e.g. "C.Xtotal" with X standing for that
			// string, the entry becomes "C" and lastStation keeps "Xtotal".
			if (lastStation.contains(getString(R.string.WHOLE))) {
				stationNames[stationNames.length - 1] = lastStation.substring(0, lastStation.indexOf("."));
				lastStation = lastStation.substring(lastStation.indexOf(getString(R.string.WHOLE)));
			}
		}

	}

	private void initAdapter() {
		stationAdapter = new StationNameAdapter(getApplicationContext(), stationNames, handler);
		listView.setAdapter(stationAdapter);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		}

	}

	protected void findViews() {
		fromLocationText = (TextView) findViewById(R.id.from_location);
		toLocationText = (TextView) findViewById(R.id.to_location);
		listView = (ListView) findViewById(R.id.list_view);
		titleText = (TextView) findViewById(R.id.title);

	}

	protected void bindListeners() {
	}

}
