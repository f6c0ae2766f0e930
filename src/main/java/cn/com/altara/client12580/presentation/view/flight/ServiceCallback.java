package cn.com.altara.client12580.presentation.view.flight;

import android.view.View;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.presentation.logic.collect.ICodeMsgHandler;
import cn.com.altara.client12580.presentation.view.adapter.FlightListHelper;

import org.json.JSONObject;

/**
 * 航班列表到了:按当前的筛选与排序列出;没有航班时显示"没有航班"(有下一天可查时显示它);请求失败时显示失败页
 */
class ServiceCallback implements ICodeMsgHandler<JSONObject> {

	private final FlightListActivity activity;

	ServiceCallback(FlightListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleResult(JSONObject result) {
		FlightListActivity a = activity;
		if (a.isFinishing()) {
			return;
		}
		a.progressDialog.dismiss();
		if (result == null) {
			a.failureLayout.setVisibility(View.VISIBLE);
			a.dataView.setVisibility(View.GONE);
			return;
		}
		a.failureLayout.setVisibility(View.GONE);
		a.flights.clear();
		a.flights.addAll(FlightListParser.flights(result));
		a.banks.clear();
		a.banks.addAll(FlightListParser.banks(result));
		a.activities.clear();
		a.activities.addAll(FlightListParser.activities(result));
		a.displayedFlights.clear();
		a.displayedFlights.addAll(FlightListHelper.select(a.flights, a.cabinSelection, a.filterData.getCabinOptions(),
				a.airlineSelection, a.filterData.getAirlineOptions(), a.sortKey));
		a.flightAdapter.setFlights(a.displayedFlights);
		a.flightAdapter.notifyDataSetChanged();
		a.collapseAllGroups();
		boolean empty = a.displayedFlights.isEmpty();
		a.dataView.setVisibility(View.VISIBLE);
		a.listLayout.setVisibility(empty ? View.GONE : View.VISIBLE);
		a.emptyTips.setVisibility(empty ? View.VISIBLE : View.GONE);
		a.flightListScreen.setVisibility(View.VISIBLE);
		String next = FlightListParser.nextDate(result);
		if (empty) {
			a.emptyTipsTitle.setText(R.string.flight_no_result);
			if (next.length() > 0) {
				if (a.searchMode == FlightListActivity.SEARCH_MODE_GO) {
					a.realGoDate = next;
				} else {
					a.realBackDate = next;
				}
				a.realFlightDate.setText(next);
				a.realFlightView.setVisibility(View.VISIBLE);
			} else {
				a.realFlightView.setVisibility(View.GONE);
			}
		} else {
			a.realFlightView.setVisibility(View.GONE);
		}
		a.updateDateButtons(true);
	}
}
