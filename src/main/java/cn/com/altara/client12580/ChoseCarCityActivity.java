/*
 * Shows cities grouped in an expandable list and returns the tapped city to the caller.
 * CarCityUtil loads the data and reports back through this activity's listener methods, and the
 * list fills only on the list callback.
 */
package cn.com.altara.client12580;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;

import cn.com.altara.client12580.adapter.CityListExpandAdapter;
import cn.com.altara.client12580.model.CarCityInfo;
import cn.com.altara.client12580.model.vo.CarCityInnerVo;
import cn.com.altara.client12580.model.vo.CarCityVo;
import cn.com.altara.client12580.utils.CarCityUtil;

import java.util.List;

public class ChoseCarCityActivity extends BaseActivity implements ExpandableListView.OnChildClickListener,CarCityUtil.onDateFinishedListener {

	private ExpandableListView expandList;
	private List<CarCityInnerVo> list;
	private CityListExpandAdapter adapter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chose_car_city);
		setHeadTitle("选择城市");
		expandList=(ExpandableListView) findViewById(R.id.expandList);
		expandList.setGroupIndicator(null);
		expandList.setOnChildClickListener(this);
		// The activity is both context and listener; list stays null until onDataListSuccessfully
		// runs.
		CarCityUtil util=new CarCityUtil(this, this);
		util.getList();
	}
	@Override
	public boolean onChildClick(ExpandableListView expandableListView, View view, int groupPosition, int childPosition,
			long id) {
		// Group and child positions index the loaded groups and each group's data; the city goes
		// back under key mode with result 103.
		CarCityInfo mode=list.get(groupPosition).getData().get(childPosition);

		if(mode!=null){
			Intent intent=new Intent();
			intent.putExtra("mode", mode);
			setResult(103,intent);
			finish();
		}
		return true;
	}
	
	/**
	 * Single-city results are not used on this screen.
	 */
	@Override
	public void onDataSingleSuccessfully(CarCityInfo data) {
	}
	@Override
	public void onDataFailed() {
		showToast("未知错误");
		// The screen closes on failure, since there is nothing to choose from.
		finish();
	}
	@Override
	public void onDataListSuccessfully(CarCityVo vo) {
		list=vo.getList();
		adapter=new CityListExpandAdapter(list, this);
		expandList.setAdapter(adapter);
	}
}
