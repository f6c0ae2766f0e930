/*
 * Shows the station list that TicketLocActivity passes in the FLAG, CITY and STATIONS extras,
 * using the start or end adapter according to FLAG. A tap puts the chosen station's fields into
 * the result intent with STATION_SUCCESS and finishes. TicketLocActivity then forwards that result
 * unchanged to its own caller.
 */
package cn.com.altara.client12580;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.com.altara.client12580.adapter.SecondCityEndAdapter;
import cn.com.altara.client12580.adapter.SecondCityStartAdapter;
import cn.com.altara.client12580.model.EndStation;
import cn.com.altara.client12580.model.StartStation;

import java.util.ArrayList;

public class TicketLocSecActivity extends BaseActivity implements
		AdapterView.OnItemClickListener {
	/**
	 * Same value as TicketLocActivity.STATION_SUCCESS, which passes this result on as it is.
	 */
	public static final int STATION_SUCCESS = 100;// 主要为了返回地市

	/* views */
	private ListView eListView;

	/* 选择站点 */
	private String city;

	private ArrayList<StartStation> start_station;
	private ArrayList<EndStation> end_station;
	public String flag;
	private SecondCityEndAdapter mEndAdapter;
	private SecondCityStartAdapter mStartAdapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.storealliance_ticket_destination);
		findViewById(R.id.btn_return).setOnClickListener(this);

		eListView = (ListView) findViewById(R.id.city_list);
		findViewById(R.id.btn_return).setOnClickListener(this);
		// FLAG tells which list type STATIONS holds; the unchecked casts rely on TicketLocActivity
		// putting ArrayList<StartStation> for "start" and ArrayList<EndStation> otherwise.
		flag = getIntent().getExtras().getString("FLAG");

		city = getIntent().getExtras().getString("CITY");

		if (flag.equals("start")) {
			setHeadTitle("请选择出发车站");
			start_station = (ArrayList<StartStation>) getIntent()
					.getSerializableExtra("STATIONS");
			mStartAdapter = new SecondCityStartAdapter(this, start_station);
			eListView.setAdapter(mStartAdapter);
		} else if (flag.equals("end")) {
			setHeadTitle("请选择到达城市");
			end_station = (ArrayList<EndStation>) getIntent()
					.getSerializableExtra("STATIONS");
			mEndAdapter = new SecondCityEndAdapter(this, end_station);
			eListView.setAdapter(mEndAdapter);
		}
		eListView.setOnItemClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_return:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position,
			long id) {

		// The position indexes the list directly, so position 0 returns the all-stations entry; on
		// the start path its TICKET_END_DATE is the latest sell end date among the stations.
		Intent intent = new Intent();
		if (flag.equals("start")) {
			StartStation start = start_station.get(position);
			intent.putExtra("START_LOC", city);
			intent.putExtra("START_STA_NAME", start.ridesite);
			intent.putExtra("START_STA_CODE", start.ridesite_code);
			intent.putExtra("TICKET_START_DATE", start.selldate_begin);
			intent.putExtra("TICKET_END_DATE", start.selldate_end);
		} else {
			EndStation end = end_station.get(position);
			intent.putExtra("END_LOC", city);
			intent.putExtra("END_STA_NAME", end.site);
			intent.putExtra("END_STA_CODE", end.site_code);
		}
		setResult(STATION_SUCCESS, intent);
		finish();
	}

}
