/*
 * Lists the trains between the "startCity" and "endCity" intent extras and lets the user filter
 * them by time, train type and order. onCreate creates a TrainListLoader, wires the views and
 * calls loadData, which shows the spinner and starts the loader. The loader's callbacks
 * onStationsLoaded, showDataFailed and showNetFailed each end by dismissing the spinner. Loaded
 * trains are appended to stations, the adapter's backing list. The filter buttons stay unclickable
 * until a load succeeds. Each filter button opens a FilterPopup holding a FilterDialog built from
 * the loader's options, and the dialog reports choices to filterListener.
 */
package cn.com.altara.client12580.presentation.view.trains;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.presentation.model.dto.TrainStationDto;
import cn.com.altara.client12580.presentation.presenter.trains.TrainListLoader;
import cn.com.altara.client12580.presentation.view.BaseActivity;
import cn.com.altara.client12580.presentation.view.adapter.TrainStationAdapter;
import cn.com.altara.client12580.presentation.view.widgets.FilterDialog;
import cn.com.altara.client12580.presentation.view.widgets.FilterListener;
import cn.com.altara.client12580.presentation.view.widgets.FilterPopup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 车次列表界面，包括筛选
 */
public class TrainListActivity extends BaseActivity
{

	protected FilterPopup filterPopup;
	protected LinearLayout screenLayout;
	protected Button timesButton;
	protected Button typesButton;
	protected Button ordersButton;

	private LinearLayout titleLine;
	public TextView titleView;
	private TextView startTitle, endTitle;
	private TextView divider;
	public ListView listView;

	private LinearLayout dataFailLayout;
	private LinearLayout failLayout;
	private Button refreshButton;

	private ProgressDialog progressDialog;

	protected TrainStationAdapter trainAdapter;
	String timesFilter, ordersFilter;
	/**
	 * These are passed as the preselected values of the time and order dialogs, starting at "0"
	 * and "1".
	 */
	String timeSelection = "0", orderSelection = "1";
	/**
	 * title is public and is copied into titleView on each successful load.
	 */
	public String startCity, title;

	protected TrainListLoader trainLoader;
	ArrayList<TrainStationDto> stations;
	/**
	 * Multi-choice state of the type filter. The same map instance is passed to every type dialog.
	 */
	Map<Integer, Boolean> selectedTypes;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.traffic_train_list);

		// The map and the dialog are created before initViews, which configures the dialog.
		selectedTypes = new HashMap<Integer, Boolean>();
		progressDialog = new ProgressDialog(this);

		Intent intent = getIntent();
		String startCity = intent.getStringExtra("startCity");
		String endCity = intent.getStringExtra("endCity");
		// This must exist before initViews hands it to the adapter.
		stations = new ArrayList<TrainStationDto>();
		trainLoader = new TrainListLoader(this, startCity, endCity);

		initViews();
		setListeners();

		startTitle.setText(startCity);
		endTitle.setText(endCity);
		// Filters stay off until onStationsLoaded enables them, so no popup opens without loader
		// options.
		setFilterEnabled(false);
		loadData();
	}

	public void onStationsLoaded()
	{

		// A success shows the filter bar again, including after a retry.
		screenLayout.setVisibility(View.VISIBLE);
		// Appends the loader's list to the adapter's backing list; existing entries stay.
		stations.addAll(trainLoader.getTrainList());
		titleView.setText(title);
		trainAdapter.notifyDataSetChanged();
		setFilterEnabled(true);

		dismissProgress();
	}

	public void showDataFailed()
	{// title先不隐藏...
		// Only the list is replaced, by dataFailLayout. The filter bar stays visible but its
		// buttons ignore clicks.
		listView.setVisibility(View.GONE);
		dataFailLayout.setVisibility(View.VISIBLE);
		setFilterEnabled(false);

		dismissProgress();
	}

	public void showNetFailed()
	{
		// A network failure hides everything except the retry layout.
		screenLayout.setVisibility(View.GONE);
		titleLine.setVisibility(View.GONE);
		divider.setVisibility(View.GONE);
		listView.setVisibility(View.GONE);
		failLayout.setVisibility(View.VISIBLE);
		setFilterEnabled(false);

		dismissProgress();
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId()) {
			case R.id.refresh_btn:
				// Restores what showNetFailed hid. dataFailLayout is not reset here.
				screenLayout.setVisibility(View.VISIBLE);
				titleLine.setVisibility(View.VISIBLE);
				divider.setVisibility(View.VISIBLE);
				listView.setVisibility(View.VISIBLE);
				failLayout.setVisibility(View.GONE);

				loadData();
				break;

			case R.id.train_times_button:

				// Each press creates a new popup anchored to the pressed button and stores it in
				// filterPopup. The second FilterDialog argument is 0 for time, 1 for type and 2
				// for order.
				filterPopup = new FilterPopup(v);
				FilterDialog timesDialog =
						new FilterDialog(this, 0, timeSelection, getResources()
								.getString(R.string.train_all_time), filterListener,
								trainLoader.getTimeOptions());
				filterPopup.showContent(timesDialog.getContentView());
				break;

			case R.id.train_types_button:
				// The type dialog always gets "0" as its selection, plus the shared selectedTypes
				// map. multiChoice is set after construction and before getContentView is called.
				FilterDialog typesDialog =
						new FilterDialog(this, 1, "0", getResources()
								.getString(R.string.train_all_type), filterListener,
								trainLoader.getTypeOptions(), selectedTypes);
				typesDialog.multiChoice = true;

				// the type filter is multi-choice and needs a confirm button
				filterPopup = new FilterPopup(v);
				filterPopup.showConfirm = true;
				// Confirm handling is set before showContent, so the popup opens with its confirm
				// button already wired.
				filterPopup.confirmButton.setOnClickListener(new TypeFilterClickListener(this));
				filterPopup.showContent(typesDialog.getContentView());
				break;

			case R.id.train_orders_button:
				filterPopup = new FilterPopup(v);
				FilterDialog orderDialog = new FilterDialog(this, 2, orderSelection,
						getResources().getString(R.string.train_station_order), filterListener,
						trainLoader.getOrderOptions());
				filterPopup.showContent(orderDialog.getContentView());
				break;

			default:
				break;
		}
	}

	protected void initViews()
	{
		progressDialog.setMessage(getResources().getString(R.string.is_retrieving_data));
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setCancelable(true);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setOnCancelListener(new ListCancelListener(this));

		titleLine = (LinearLayout) findViewById(R.id.train_list_title_line);
		titleView = (TextView) findViewById(R.id.train_list_title);
		startTitle = (TextView) findViewById(R.id.train_list_title_start);
		endTitle = (TextView) findViewById(R.id.train_list_title_end);
		divider = (TextView) findViewById(R.id.train_list_divide);
		listView = (ListView) findViewById(R.id.train_list);

		dataFailLayout = (LinearLayout) findViewById(R.id.data_fail_load);
		failLayout = (LinearLayout) findViewById(R.id.train_fail_load);
		refreshButton = (Button) failLayout.findViewById(R.id.refresh_btn);

		screenLayout = (LinearLayout) findViewById(R.id.train_list_screen);
		timesButton = (Button) findViewById(R.id.train_times_button);
		typesButton = (Button) findViewById(R.id.train_types_button);
		ordersButton = (Button) findViewById(R.id.train_orders_button);

		trainAdapter = new TrainStationAdapter(this, stations);
		listView.setAdapter(trainAdapter);
		listView.setOnItemClickListener(new ListItemClickListener(this));
	}

	public void loadData()
	{
		progressDialog.show();// progressDialog的show/dismiss是成对的

		trainLoader.load();
	}

	public void dismissProgress()
	{
		progressDialog.dismiss();
	}

	protected void setListeners()
	{
		refreshButton.setOnClickListener(this);
		timesButton.setOnClickListener(this);
		typesButton.setOnClickListener(this);
		ordersButton.setOnClickListener(this);
	}

	public void setFilterEnabled(boolean enabled)
	{
		// setClickable changes only whether clicks are handled and leaves the buttons' enabled
		// state alone.
		timesButton.setClickable(enabled);
		typesButton.setClickable(enabled);
		ordersButton.setClickable(enabled);
	}

	/**
	 * This field initializer runs while the activity is constructed, before onCreate. The same
	 * listener serves all three filter dialogs.
	 */
	private FilterListener filterListener = new FilterCallback(this);

}
