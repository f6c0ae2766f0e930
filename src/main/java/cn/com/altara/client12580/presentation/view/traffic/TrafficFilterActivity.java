/*
 * Shows a start station and an end station chosen from two station lists that the caller passes
 * in, and returns the chosen indexes as a result. onCreate reads the extras, binds the views,
 * builds one adapter and wires the listeners, in that order. The two header layouts switch one
 * shared adapter between the start list (side 1) and the end list (side 2). The finish button
 * returns start_item, end_item and filter=1 with RESULT_OK.
 */
package cn.com.altara.client12580.presentation.view.traffic;

import android.app.Activity;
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
import cn.com.altara.client12580.presentation.view.adapter.TrafficStationAdapter;

import java.util.ArrayList;

public class TrafficFilterActivity extends BaseActivity
{

	private RelativeLayout leftLayout;
	private RelativeLayout rightLayout;
	private ListView stationListView;
	private Button finishButton;

	TextView startText;
	TextView endText;
	TrafficStationAdapter adapter;

	ArrayList<TrafficStationDto> startStations;
	ArrayList<TrafficStationDto> endStations;

	/**
	 * Positions in startStations and endStations. Each defaults to 0 when the caller sends no
	 * index, and these are the values finishWithResult returns.
	 */
	int startIndex=0;
	int endIndex=0;

	/**
	 * Which list the adapter shows: 1 is the start list behind leftLayout, 2 is the end list
	 * behind rightLayout.
	 */
	int selectedSide=1;

	/**
	 * Built as a field initializer with this activity, so it already exists when bindListeners
	 * attaches it to the list.
	 */
	AdapterView.OnItemClickListener itemClickListener = new BusFilterItemClickListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// The window background is replaced by the transparent colour resource before the layout
		// is inflated.
		this.getWindow().setBackgroundDrawable(getResources().getDrawable(R.color.transparent));
		setContentView(R.layout.bus_filter);
		// Order matters: bindViews reads startStations and endStations to fill the header texts,
		// so the extras must be read first, and setupAdapter needs the stationListView that
		// bindViews finds.
		readIntentExtras();
		bindViews();
		setupAdapter();
		bindListeners();
	}

	private void readIntentExtras()
	{
		startIndex = getIntent().getIntExtra("start_item",0);
		endIndex = getIntent().getIntExtra("end_item",0);
		// The unchecked casts rely on the caller having put ArrayLists of TrafficStationDto under
		// "start" and "end".
		startStations = (ArrayList<TrafficStationDto>) getIntent().getSerializableExtra("start");
		endStations = (ArrayList<TrafficStationDto>) getIntent().getSerializableExtra("end");
	}

	protected void bindViews()
	{
		leftLayout = (RelativeLayout) findViewById(R.id.bus_filter_left_relative);
		rightLayout = (RelativeLayout) findViewById(R.id.bus_filter_right_relative);
		stationListView = (ListView) findViewById(R.id.bus_filter_listView);
		finishButton = (Button) findViewById(R.id.bus_filter_button_finish);
		startText = (TextView) findViewById(R.id.bus_filter_start_text);
		endText = (TextView) findViewById(R.id.bus_filter_end_text);
		// Each header shows the station at the incoming index of its list, so each index must lie
		// within its list's size or get throws.
		startText.setText(startStations.get(startIndex).getStationName());
		endText.setText(endStations.get(endIndex).getStationName());
	}

	protected void bindListeners()
	{
		leftLayout.setOnClickListener(this);
		rightLayout.setOnClickListener(this);
		finishButton.setOnClickListener(this);
		stationListView.setOnItemClickListener(itemClickListener);
	}

	private void setupAdapter()
	{
		// The adapter starts on the start list with startIndex marked, which matches the default
		// selectedSide of 1.
		adapter = new TrafficStationAdapter(this,startStations);
		stationListView.setAdapter(adapter);
		adapter.setSelectedIndex(startIndex);
	}

	@Override
	public void onClick(View view)
	{
		switch(view.getId()){
			case R.id.bus_filter_left_relative:
				selectSide(1);
				break;
			case R.id.bus_filter_right_relative:
				selectSide(2);
				break;
			case R.id.bus_filter_button_finish:
				finishWithResult();
				break;
		}
	}

	/**
	 * Swaps the pressed and normal backgrounds, gives the adapter the chosen side's saved index
	 * and list, then redraws the rows. For example, selectSide(2) shows endStations with endIndex
	 * marked.
	 */
	private void selectSide(int side)
	{
		switch(side){
			case 1:
				leftLayout.setBackgroundResource(R.drawable.bg_traffic_filter_left_pressed);
				rightLayout.setBackgroundResource(R.drawable.bg_traffic_filter_right_normal);
				this.adapter.setSelectedIndex(startIndex);
				this.adapter.setStations(startStations);
				selectedSide=1;
				break;
			case 2:
				leftLayout.setBackgroundResource(R.drawable.bg_traffic_filter_left_normal);
				rightLayout.setBackgroundResource(R.drawable.bg_traffic_filter_right_pressed);
				this.adapter.setSelectedIndex(endIndex);
				this.adapter.setStations(endStations);
				selectedSide=2;
				break;
		}
		this.adapter.notifyDataSetChanged();
	}

	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
		// Passing 0 as the enter animation and the slide-out as the exit makes this screen leave
		// to the right, as finishWithResult also does.
		overridePendingTransition(0, R.anim.bus_filter_out_to_right);
	}

	public void finishWithResult()
	{
		Intent intent=new Intent();
		intent.putExtra("start_item",startIndex);
		intent.putExtra("end_item",endIndex);
		intent.putExtra("filter",1);
		// The result is set before finish so the caller receives both indexes together with
		// RESULT_OK.
		setResult(Activity.RESULT_OK,intent);
		finish();
		// Called right after finish so the exit uses the slide-to-right animation instead of the
		// default one.
		overridePendingTransition(0,R.anim.bus_filter_out_to_right);
	}
}
