/*
 * Lists nearby bus stations that the caller passes as a GetBusStationTipsDto under "circum_list",
 * and returns to the caller when the map button is tapped.
 */
package cn.com.altara.client12580.presentation.view.activities.traffic;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.presentation.model.dto.GetBusStationTipsDto;
import cn.com.altara.client12580.presentation.view.BaseActivity;
import cn.com.altara.client12580.presentation.view.adapter.CircumStationAdapter;

public class TrafficCircumListActivity extends BaseActivity {
	private GetBusStationTipsDto tipsDto = new GetBusStationTipsDto();
	private ListView listView;
	private Button mapButton;
	private CircumStationAdapter adapter = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.traffic_circum_list_layout);
		findViews();
		setListeners();
		Bundle bundle = getIntent().getExtras();
		// getExtras() must be non-null and carry circum_list; this replaces the default tipsDto
		// from field initialisation before the adapter is built.
		tipsDto = (GetBusStationTipsDto) bundle.getSerializable("circum_list");
		// Runs after the DTO is read, because the adapter is built from it.
		setupAdapter();
	}

	protected void findViews() {
		listView = (ListView) findViewById(R.id.listview_circum);
		mapButton = (Button) findViewById(R.id.circum_map_btn);
	}

	protected void setListeners() {
		mapButton.setOnClickListener(this);
		listView.setOnItemClickListener(new CircumItemClickListener(this));
	}

	public void setupAdapter() {
		adapter = new CircumStationAdapter(this, tipsDto);
		listView.setAdapter(adapter);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
			case R.id.circum_map_btn:
				// The map button closes this list rather than opening a new screen.
				finish();
				break;
		}
	}

}
