/*
 * Uses the SearchHospitalResultActivity list screen for doctor search. initUrl sets the endpoint,
 * and parse appends each "docs" entry to data, which grows across calls, before passing it to
 * success. Tapping an item opens a redirect link for that doctor's uuid through
 * HandlerEventActivity with event 28.
 */
package cn.com.altara.client12580;

import android.view.View;
import android.widget.AdapterView;

import cn.com.altara.client12580.model.DoctorModel;
import cn.com.altara.client12580.utils.Util;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 搜索医生结果
 * 
 */
public class SearchDoctorResultActivity extends SearchHospitalResultActivity {

	private List<DoctorModel> data;

	@Override
	public void initUrl() {
		url = "http://api.health.example:8080/client_new/v1/health/doctorSearch";

	}

	@Override
	public void parse(JSONObject obj) {
		if (data == null) {
			data = new ArrayList<DoctorModel>();
		}
		count = obj.optInt("count");
		if (count > 0) {
			JSONArray jsonArray = obj.optJSONArray("docs");
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jo = jsonArray.optJSONObject(i);
				data.add(new DoctorModel(jo));
			}
		}
		success(data);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// List positions include header views, so the header count is subtracted to get the data
		// index; with one header, position 1 maps to data[0].
		int count = pullToRefresh.getRefreshableView().getHeaderViewsCount();
		HandlerEventActivity.handlerEvent(this, 28,
						"http://booking.partner.example/portal/tokenredirect?target="
								+ Util.getEncodeUrl("/expert/" + data.get(position - count).getDoctorUuid()));

	}

}
