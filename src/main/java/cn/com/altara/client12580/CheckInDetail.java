/*
 * Shows the check-in activity rules as one paragraph built from string resources and the static
 * values held in CheckInInit, using fixed fallback text wherever a value is empty; the return
 * button closes the page.
 */
package cn.com.altara.client12580;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.altara.client12580.model.CheckInInit;

public class CheckInDetail extends BaseActivity implements View.OnClickListener {

	private TextView tvCheckInDetail;
	private LinearLayout btn_return;

	private String collection;
	private String single;
	private String date;
	private String conDate;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_checkin_detail);
		setHeadTitle(R.string.more_detail);
		tvCheckInDetail = (TextView) findViewById(R.id.tvCheckInDetail);
		btn_return = (LinearLayout) findViewById(R.id.btn_return);
		// An empty activityDate selects both fallback period strings; otherwise the value is split
		// on '-' and its first two parts fill the longer sentence.
		if (CheckInInit.activityDate.equals("")) {
			date = "2月13日-3月31日";
			conDate = "2014年2月13日至3月31日";
		} else {
			date = CheckInInit.activityDate;
			try {
				String[] ds = CheckInInit.activityDate.split("-");
				conDate = "2014年" + ds[0] + "至" + ds[1];
			} catch (Exception e) {
				conDate = "2014年2月13至3月31日";
			}
		}
		if (TextUtils.isEmpty(CheckInInit.single)) {
			single = "7";
		} else {
			single = CheckInInit.single;
		}
		if (TextUtils.isEmpty(CheckInInit.collection)) {
			collection = "35000";
		} else {
			collection = CheckInInit.collection;
		}
 
		// single and collection are each inserted twice, between the resource strings numbered 0
		// to 6 in order.
		tvCheckInDetail.setText(getResources().getText(R.string.checkin_detail0)
				+ conDate
				+ "。\n"
				+ getResources().getText(R.string.checkin_detail1)
				+ date
				+ "期间，"
				+ getResources().getText(R.string.checkin_detail2)
				+ single
				+ getResources().getText(R.string.checkin_detail3)
				+ collection
				+ getResources().getText(R.string.checkin_detail4)
				+ single
				+ getResources().getText(R.string.checkin_detail5)
				+ collection
				+ getResources().getText(R.string.checkin_detail6));
		btn_return.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btn_return:
			finish();
			break;

		default:
			break;
		}
	}

}
