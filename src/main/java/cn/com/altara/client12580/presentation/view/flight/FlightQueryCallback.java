package cn.com.altara.client12580.presentation.view.flight;

import android.view.View;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.presentation.logic.collect.ICodeMsgHandler;
import cn.com.altara.client12580.presentation.view.adapter.FlightListHelper;

import org.json.JSONObject;

/**
 * 航班列表到了(改签、续订的列表):按当前的筛选与排序列出,去程的留作返回时再用;没有航班或失败时显示提示
 */
class FlightQueryCallback implements ICodeMsgHandler<JSONObject> {

	private final FlightNewListActivity activity;

	FlightQueryCallback(FlightNewListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleResult(JSONObject result) {
		FlightNewListActivity a = activity;
		if (a.isFinishing()) {
			return;
		}
		a.progressDialog.dismiss();
		if (result == null) {
			a.failureLayout.setVisibility(View.VISIBLE);
			a.dataLayout.setVisibility(View.GONE);
			return;
		}
		a.failureLayout.setVisibility(View.GONE);
		a.allFlights.clear();
		a.allFlights.addAll(FlightListParser.flights(result));
		a.bankList.clear();
		a.bankList.addAll(FlightListParser.banks(result));
		a.filteredFlights.clear();
		a.filteredFlights.addAll(FlightListHelper.select(a.allFlights, a.cabinSelection,
				a.filterDataSource.getCabinOptions(), a.airlineSelection, a.filterDataSource.getAirlineOptions(),
				a.sortMode));
		if (a.pageState == 111) {
			a.goFlightList.clear();
			a.goFlightList.addAll(a.filteredFlights);
		}
		a.flightListAdapter.setFlights(a.filteredFlights);
		a.flightListAdapter.notifyDataSetChanged();
		a.collapseAllGroups();
		boolean empty = a.filteredFlights.isEmpty();
		a.dataLayout.setVisibility(View.VISIBLE);
		a.emptyTipsLayout.setVisibility(empty ? View.VISIBLE : View.GONE);
		a.flightListScreen.setVisibility(View.VISIBLE);
		String next = FlightListParser.nextDate(result);
		if (empty) {
			a.emptyTipsTitle.setText(R.string.flight_no_result);
			if (a.pageState == 111) {
				a.nextGoDate = next;
			} else {
				a.nextBackDate = next;
			}
			if (next.length() > 0) {
				a.realFlightDate.setText(next);
				a.realFlightLayout.setVisibility(View.VISIBLE);
			} else {
				a.realFlightLayout.setVisibility(View.GONE);
			}
		} else {
			a.realFlightLayout.setVisibility(View.GONE);
		}
	}
}
