/*
 * Shows the direct trains between two cities passed in the launching Intent, and lets the user
 * sort them and narrow them with a side drawer of four filter groups. onCreate builds the views
 * and starts a search through TrainSearcher, and results come back through the public callbacks
 * showTrains, showDataFailed and showTrainFailed. Filter taps go through onFilterChildClick, which
 * keeps each group's check marks and summary text in step and pushes the chosen mark codes or
 * station names into the searcher. Submitting commits them, and the list is then redrawn from
 * getFilteredTrains.
 */
package cn.com.altara.client12580.presentation.view.activities.trains;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.module.statistics.Analytics;
import cn.com.altara.client12580.presentation.presenter.trains.TrainSearcher;
import cn.com.altara.client12580.presentation.model.dto.ExpanableSelectData;
import cn.com.altara.client12580.presentation.model.dto.SelectData;
import cn.com.altara.client12580.presentation.model.dto.TrainChangeDto;
import cn.com.altara.client12580.presentation.model.dto.TrainChangeListDto;
import cn.com.altara.client12580.presentation.view.adapters.TrainListAdapter;
import cn.com.altara.client12580.presentation.view.adapters.FilterListAdapter;
import cn.com.altara.client12580.presentation.view.adapters.FilterItemListener;
import cn.com.altara.client12580.presentation.view.BaseActivity;

import java.util.ArrayList;

public class TrainListActivity extends BaseActivity implements FilterItemListener
{
	ExpandableListView filterList;
	FilterListAdapter filterAdapter;

	public String title;
	public String countText;
	
	public ListView trainListView;
	public TextView countView;
	private TextView routeView;
	private TextView dividerView;
	private LinearLayout dataFailLayout;
	private LinearLayout trainFailLayout;
	private Button refreshButton;
	private ProgressDialog progressDialog;
	private Button changeSearchButton;
	
	protected LinearLayout screenLayout;
	protected Button firstStationButton;
	protected Button mostFastButton;
	protected Button moreSelectorButton;
	protected TrainSearcher trainSearcher;
	protected TrainListAdapter trainAdapter;
	ArrayList<ExpanableSelectData> selectDataList;
	ArrayList<TrainChangeListDto> trainList;
	String startStation;
	String endStation;
	private String startCity;
	private String endCity;
	private DrawerLayout drawerLayout;
	/**
	 * Set to true once a filter submission passes; this class only writes it.
	 */
	boolean selectionSubmitted = false;

	@Override
	protected void onCreate(Bundle saveInstanceState)
	{
		super.onCreate(saveInstanceState);
		setContentView(R.layout.train_list_layout);
		
		// Created before initViews, because initViews configures this dialog and would fail on a
		// null field.
		progressDialog = new ProgressDialog(this);
		
		Intent intent = getIntent();
		startCity = intent.getStringExtra("startCity");
		endCity = intent.getStringExtra("endCity");

		// Must exist before initViews, since the train adapter is built around this same list and
		// shows whatever is added to it.
		trainList = new ArrayList<TrainChangeListDto>();
		trainSearcher = new TrainSearcher(this, startCity, endCity);

		// initViews has to run before bindListeners, which uses the button fields that initViews
		// assigns.
		initViews();

		bindListeners();
		String route = getResources().getString(R.string.train_start_to_end, startCity, endCity);
		
		routeView.setText(route);
		
		this.setSearching(false);
		this.startLoading();
	}

	/**
	 * 显示查询到的车次信息
	 */
	public void showTrains()
	{
		screenLayout.setVisibility(View.VISIBLE);
		// Appends the searcher's results to the list the adapter already holds, so
		// notifyDataSetChanged below is enough to redraw it.
		trainList.addAll(trainSearcher.getTrainList());
		
		// The count shown is the size of the accumulated list, not of the latest search alone.
		countText = getResources().getString(R.string.train_count,trainList.size());
		
		countView.setText(countText);
		trainAdapter.notifyDataSetChanged();
		changeSearchButton.setVisibility(View.VISIBLE);
		countView.setVisibility(View.VISIBLE);
		// The filter groups are built from options the searcher derives from its results, so they
		// are rebuilt here after each successful load.
		buildFilterMenu();
		this.setSearching(true);
		this.hideLoading();
	}

	/**
	 * 建立过滤条件
	 */
	private void buildFilterMenu()
	{
		// The order of the four groups is the contract with onFilterChildClick, whose switch
		// treats index 0 as speed type, 1 as leave time, 2 as start station and 3 as arrive
		// station.
		selectDataList = new ArrayList<ExpanableSelectData>(4);
		ExpanableSelectData dto = new ExpanableSelectData();
		dto.datas = trainSearcher.getSpeedTypeOptions();
		dto.name = getResources().getString(R.string.train_speed_type);
		dto.selectAll = getResources().getString(R.string.train_ticket_selector_nofilter);
		// Each group starts with the no-filter label as its summary, and that value is backed up
		// as the state to restore.
		dto.backUpSelectAll();
		selectDataList.add(dto);
		ExpanableSelectData leaveTimeFilter = new ExpanableSelectData();
		leaveTimeFilter.datas = trainSearcher.getLeaveTimeOptions();
		leaveTimeFilter.name = getResources().getString(R.string.train_leave_time);
		leaveTimeFilter.selectAll = getResources().getString(R.string.train_ticket_selector_nofilter);
		leaveTimeFilter.backUpSelectAll();
		selectDataList.add(leaveTimeFilter);
		ExpanableSelectData startStationFilter = new ExpanableSelectData();
		startStationFilter.datas = trainSearcher.getStartStationOptions(); 
		startStationFilter.name = getResources().getString(R.string.train_search_set);
		startStationFilter.selectAll = getResources().getString(R.string.train_ticket_selector_nofilter);
		startStationFilter.backUpSelectAll();
		selectDataList.add(startStationFilter);
		ExpanableSelectData arriveStationFilter = new ExpanableSelectData();
		arriveStationFilter.datas = trainSearcher.getArriveStationOptions();
		arriveStationFilter.name = getResources().getString(R.string.train_search_arrive);
		arriveStationFilter.selectAll = getResources().getString(R.string.train_ticket_selector_nofilter);
		arriveStationFilter.backUpSelectAll();
		selectDataList.add(arriveStationFilter);
		// filterAdapter only exists from here on, so onFilterChildClick and clearAllFilters can
		// only run after the first successful load.
		filterAdapter = new FilterListAdapter(selectDataList, LayoutInflater.from(this), this);
		filterList.setAdapter(filterAdapter);
	}

	/**
	 * 打开中转查询
	 */
	public void openTrainChange(TrainChangeDto trainChangeDto)
	{
		Intent intent = new Intent();
		intent.putExtra("start_city", startCity);
		intent.putExtra("end_city", endCity);
		intent.putExtra("data", trainChangeDto);
		intent.setClass(this, TrainChangeListActivity.class);
		startActivity(intent);
		// The transfer screen replaces this one, so going back does not return to this list.
		finish();
	}

	/**
	 * 显示数据加载失败的提示
	 */
	public void showDataFailed()
	{
		// The data-failed state hides the list, sort bar and transfer button, and shows a
		// disabled-route message in the count line.
		screenLayout.setVisibility(View.GONE);
		dividerView.setVisibility(View.GONE);
		trainListView.setVisibility(View.GONE);
		changeSearchButton.setVisibility(View.GONE);
		dataFailLayout.setVisibility(View.VISIBLE);
		// Unlike showTrainFailed, this hides the retry layout, so the user cannot refresh from
		// this state.
		trainFailLayout.setVisibility(View.GONE);
		countView.setVisibility(View.VISIBLE);
		countView.setText(getResources().getString(R.string.train_query_disabled_way));
		this.setSearching(false);
		this.hideLoading();
	}

	/**
	 * 显示查询失败的提示
	 */
	public void showTrainFailed()
	{
		screenLayout.setVisibility(View.GONE);
		dividerView.setVisibility(View.GONE);
		trainListView.setVisibility(View.GONE);
		changeSearchButton.setVisibility(View.GONE);
		// dataFailLayout is not touched here, so the retry layout is shown with its refresh button
		// wired in bindListeners.
		trainFailLayout.setVisibility(View.VISIBLE);
		countView.setVisibility(View.VISIBLE);
		countView.setText(getResources().getString(R.string.train_query_disabled_way));
		this.setSearching(false);
		this.hideLoading();
	}

	/**
	 * 单击监听
	 */
	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.btn_search_change:// 打开中转查询
				// Opens the transfer search without any train data and without finishing this
				// activity, unlike openTrainChange.
				Intent intent = new Intent();
				intent.putExtra("start_city", startCity);
				intent.putExtra("end_city", endCity);
				intent.setClass(this, TrainChangeListActivity.class);
				startActivity(intent);
				break;
			case R.id.train_list_more_selector_submit_btn:
				// The drawer stays open when submitFilters rejects the selection, so the user can
				// fix the empty group.
				if (submitFilters())
				{
					this.drawerLayout.closeDrawer(GravityCompat.END);
					updateResultList();
				}
				break;
			case R.id.train_start_first_station:
				// "1" sorts by first station and "2" by fastest; the pressed button turns red and
				// the other grey, so exactly one looks active.
				this.selectSortType("1");
				((TextView) v).setTextColor(this.getResources().getColor(R.color.red));
				this.mostFastButton.setTextColor(this.getResources().getColor(R.color.squirrel_grey));
				break;
			case R.id.train_most_fast:
				this.selectSortType("2");
				((TextView) v).setTextColor(this.getResources().getColor(R.color.red));
				this.firstStationButton
						.setTextColor(this.getResources().getColor(R.color.squirrel_grey));
				break;
			case R.id.train_more_selector:
				this.drawerLayout.openDrawer(GravityCompat.END);
				break;
			case R.id.train_list_more_selector_clearAll_btn:
				clearAllFilters();
				break;
			// Restores the list views hidden by showTrainFailed, then shows the dialog and
			// searches again.
			case R.id.view_error_layout_refresh_btn:// 查询失败后刷新
				dividerView.setVisibility(View.VISIBLE);
				trainListView.setVisibility(View.VISIBLE);
				trainFailLayout.setVisibility(View.GONE);
				this.startLoading();
				break;
		}
	}

	/**
	 * 提交过滤条件
	 * 
	 * @return 每组都有选择时返回true
	 */
	private boolean submitFilters()
	{
		// Null until buildFilterMenu has run, that is, before any successful load.
		if (selectDataList == null)
			return false;
		for (ExpanableSelectData group : selectDataList)
		{
			// An empty summary means onFilterChildClick found no selected option in that group, so
			// the submission is refused with a toast naming the group.
			if (group.selectAll.equals(""))
			{
				Toast.makeText(this, "请选择" + group.name, Toast.LENGTH_LONG).show();
				return false;
			}
		}
		// The searcher commits its filters before the UI snapshot below, which saves each group's
		// summary and every option's check state as the new baseline.
		trainSearcher.commitFilters();

		for (ExpanableSelectData group : selectDataList)
		{
			group.backUpSelectAll();

			for (SelectData data : group.datas)
			{
				data.storeState();
			}
		}

		selectionSubmitted = true;

		return true;
	}

	/**
	 * 全部重选
	 */
	private void clearAllFilters()
	{
		if (selectDataList == null)
			return;
		for (int i = 0, count = selectDataList.size(); i < count; i++)
		{
			ExpanableSelectData group = selectDataList.get(i);
			// Simulates a tap on the first option only where it is not already checked; that tap
			// checks it and clears the rest of the group, so each group ends with only the
			// no-limit entry selected.
			if (!group.datas.get(0).isSelected())
				this.onFilterChildClick(i, 0);
		}
	}

	/**
	 * 排序方式
	 * 
	 * @param sortType
	 *            "1" 始发站优先, "2" 最快
	 */
	private void selectSortType(String sortType)
	{
		// The searcher reads this field when it builds the filtered list, so it must be set before
		// updateResultList.
		this.trainSearcher.sortType = sortType;
		if (sortType.equals("1"))
			Analytics.onEvent("FLC05:01", this.getClass().getName());
		else
			Analytics.onEvent("FLC05:02", this.getClass().getName());
		updateResultList();
	}

	private void updateResultList()
	{
		ArrayList<TrainChangeListDto> arrayList = new ArrayList<TrainChangeListDto>();
		arrayList = trainSearcher.getFilteredTrains();
		// A non-empty result replaces the adapter data and scrolls back to the top.
		if (arrayList.size() > 0)
		{
			countText = getResources().getString(R.string.train_count,arrayList.size());
			countView.setText(countText);
			trainAdapter.setData(arrayList);
			trainListView.setSelection(0);
			trainListView.setVisibility(View.VISIBLE);
			screenLayout.setVisibility(View.VISIBLE);
			dividerView.setVisibility(View.VISIBLE);
			dataFailLayout.setVisibility(View.GONE);
		} else
		{
			// showDataFailed hides the sort bar and transfer button, and the lines after it show
			// them again with a zero count, so the user can still change the filters or try a
			// transfer.
			this.showDataFailed();
			countText = getResources().getString(R.string.train_count,arrayList.size());
			countView.setText(countText);
			screenLayout.setVisibility(View.VISIBLE);
			changeSearchButton.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 初始化View
	 */
	protected void initViews()
	{
		drawerLayout = (DrawerLayout) this.findViewById(R.id.train_list_drawerlayout); 
		// The drawer listener gets this activity and the dialog listener below does the same.
		drawerLayout.setDrawerListener(new DrawerStateListener(this));
		
		progressDialog.setMessage(getResources().getString(R.string.is_retrieving_data));
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		// The user can cancel with Back but not by touching outside the dialog.
		progressDialog.setCancelable(true);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setOnCancelListener(new CancelDialogListener(this));
		countView = (TextView) this.findViewById(R.id.train_list_count);
		routeView = (TextView) this.findViewById(R.id.train_start_to_end);
		dividerView = (TextView) this.findViewById(R.id.train_list_divide);
		trainListView = (ListView) this.findViewById(R.id.train_list);
		dataFailLayout = (LinearLayout) findViewById(R.id.data_fail_load);
		trainFailLayout = (LinearLayout) this.findViewById(R.id.train_fail_load);
		// Looked up inside the retry layout, not the whole window, so this is the refresh button
		// of the train-failed view.
		this.refreshButton = (Button) trainFailLayout
				.findViewById(R.id.view_error_layout_refresh_btn);
		this.screenLayout = (LinearLayout) this.findViewById(R.id.train_list_screen);
		this.firstStationButton = (Button) this.findViewById(R.id.train_start_first_station);
		this.mostFastButton = (Button) this.findViewById(R.id.train_most_fast);
		// Starts the first-station button in red, matching the highlight that the "1" sort
		// applies.
		this.firstStationButton.setTextColor(this.getResources().getColor(R.color.red));
		this.moreSelectorButton = (Button) this.findViewById(R.id.train_more_selector);
		trainAdapter = new TrainListAdapter(this, trainList);
		trainListView.setAdapter(trainAdapter);
		trainListView.setOnItemClickListener(new TrainItemClickListener(this));
		changeSearchButton = (Button) this.findViewById(R.id.btn_search_change);
		filterList = (ExpandableListView) this.findViewById(R.id.train_List_more_selector_list);
		filterList.setOnGroupExpandListener(new GroupExpandListener(this));

		// These two drawer buttons are bound here and the other buttons in bindListeners, and both
		// are handled by onClick.
		this.findViewById(R.id.train_list_more_selector_clearAll_btn).setOnClickListener(this);
		this.findViewById(R.id.train_list_more_selector_submit_btn).setOnClickListener(this);
	}

	/**
	 * 显示加载框并开始查询车次
	 */
	public void startLoading()
	{
		progressDialog.show();
		// The dialog is dismissed only by one of the result callbacks or by the user cancelling
		// it.
		trainSearcher.search();
	}

	/**
	 * 隐藏加载框
	 */
	public void hideLoading()
	{
		progressDialog.dismiss();
	}

	/**
	 * 绑定监听器
	 */
	protected void bindListeners()
	{
		// Every button routes to onClick, which tells them apart by view id.
		this.refreshButton.setOnClickListener(this);
		this.firstStationButton.setOnClickListener(this);
		this.mostFastButton.setOnClickListener(this);
		this.moreSelectorButton.setOnClickListener(this);
		this.changeSearchButton.setOnClickListener(this);
	}

	public void setSearching(boolean searching)
	{
	}

	@Override
	public void onFilterChildClick(int groupPosition, int childPosition)
	{
		SelectData yourChoice = (SelectData) filterAdapter.getChild(groupPosition, childPosition);

		// Tapping the no-limit entry while it is already checked does nothing, so it cannot be
		// unchecked directly; it is only cleared when another option is picked.
		if (childPosition == 0 && yourChoice.isSelected())
			return;

		ExpanableSelectData group = (ExpanableSelectData) filterAdapter.getGroup(groupPosition);
		StringBuilder info = new StringBuilder();
		SelectData allSelect;
		// Each tap toggles only the tapped option; the group rules below then adjust the rest.
		if (yourChoice.isSelected())
		{
			yourChoice.setNotSelected();
		} else
		{
			yourChoice.setSelected();
		}

		// The first option of each group is treated as the no-limit entry.
		allSelect = group.datas.get(0);

		// 其余选项全部选中时，"不限"也随之选中
		if (childPosition != 0 && (yourChoice.isSelected()) )
		{
			// Checks no-limit, then unchecks it if any other option is still unchecked. With
			// options [no-limit, A, B] and A checked, tapping B checks every option, so no-limit
			// stays checked and the switch below clears A and B.
			allSelect.setSelected();
			for (SelectData data : group.datas)
			{
				if (allSelect != data && !data.isSelected())
				{
					allSelect.setNotSelected();
					break;
				}
			}
		}

		// Each case clears that group's filter in the searcher and rebuilds it from the current
		// check marks, so taps never add to earlier selections.
		switch (groupPosition)
		{
			case 0:
				trainSearcher.clearSpeedTypeFilter();
				for (SelectData data : group.datas)
				{
					// When no-limit is checked, only it stays checked, and for speed and leave
					// time only its mark code reaches the searcher.
					if (allSelect.isSelected() && !data.equals(allSelect))
						data.setNotSelected();
					if (data.isSelected())
					{
						info.append(data.name);
						info.append(";");
						trainSearcher.addMarkCode(data.markCode);
					}

				}

				break;
			case 1:
				trainSearcher.clearLeaveTimeFilter();
				for (SelectData data : group.datas)
				{
					if (allSelect.isSelected() && !data.equals(allSelect))
						data.setNotSelected();
					if (data.isSelected())
					{
						info.append(data.name);
						info.append(";");
						LogUtil.d("Click", "selectorMarkCode=" + Integer.toHexString(data.markCode));
						trainSearcher.addMarkCode(data.markCode);
					}
				}
				break;
			case 2:
				trainSearcher.clearStartStationFilter();
				for (SelectData data : group.datas)
				{
					// For the station groups a checked no-limit entry passes every option's name,
					// including its own, to the searcher.
					if (allSelect.isSelected())
					{
						if (!data.equals(allSelect))
							data.setNotSelected();
						trainSearcher.addStartStation(data.name);
					}
					if (data.isSelected())
					{
						info.append(data.name);
						info.append(";");
						trainSearcher.addStartStation(data.name);
					}
				}
				break;
			case 3:
				trainSearcher.clearArriveStationFilter();
				for (SelectData data : group.datas)
				{
					if (allSelect.isSelected())
					{
						if (!data.equals(allSelect))
							data.setNotSelected();
						trainSearcher.addArriveStation(data.name);
					}
					if (data.isSelected())
					{
						info.append(data.name);
						info.append(";");
						trainSearcher.addArriveStation(data.name);
					}
				}
				break;
		}

		// Option names are joined with ";" and the trailing separator is dropped; an empty result
		// leaves the summary empty, which submitFilters treats as a group with no choice.
		if (info.length() > 0)
		{
			group.selectAll = info.substring(0, info.length() - 1);
			// Long summaries are cut to 8 characters plus "...": "G;D;C;Z;T" has 9 and becomes
			// "G;D;C;Z;...".
			if (group.selectAll.length() > 8)
				group.selectAll = group.selectAll.substring(0, 8) + "...";
		} else
		{
			group.selectAll = "";
		}

		// Redraws the drawer so the changed check marks and group summary appear.
		filterAdapter.notifyDataSetChanged();
	}
}
