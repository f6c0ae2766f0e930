/*
 * Shows details for one cinema that arrives in the launching Intent under "theatreData". onCreate
 * wires the views, then getData posts the cinema id and verification values through HttpTask, with
 * this activity as the listener. On a successful reply, onSuccess builds a TheatreIntroduceInfo,
 * keeps it in tInfo, and setItemData copies it into the views and splits its phone field into
 * phonenumberArray. The call and map rows read that shared state, so both do nothing until a reply
 * has filled it. A number tapped in the phone dialog is dialled through Util.call.
 */
package cn.com.altara.client12580;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.altara.client12580.adapter.CallAdapter;
import cn.com.altara.client12580.model.TheatreData;
import cn.com.altara.client12580.model.TheatreIntroduceInfo;
import cn.com.altara.client12580.push.CallInstallMap;
import cn.com.altara.client12580.task.HttpTask;
import cn.com.altara.client12580.task.HttpTaskListener;
import cn.com.altara.client12580.utils.ImageLoadUtil;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.PreferenceUtil;
import cn.com.altara.client12580.utils.Util;

import org.json.JSONObject;

/**
 * @Title: 影院介绍
 */
public class TheatreIntroduceActivity extends BaseActivity implements
		View.OnClickListener, HttpTaskListener, AdapterView.OnItemClickListener {

	private ImageView theatre_image;
	private TextView theatre_name, theatre_address, theatre_opening_hours,
			theatre_bus_route, theatre_detail, phoneNumber;

	private LinearLayout layoutCall, layoutMap;

	/**
	 * Request id given to HttpTask and checked again in onSuccess, so only this reply fills the
	 * views.
	 */
	public final int GET_THEATER_INTRODUCE = 0x65;

	private HttpTask task;

	private AlertDialog dialog_phone_list;

	private ListView phone_list;

	/**
	 * Set only by setPhoneListData from a non-empty split, and stays null until then, which the
	 * call row checks.
	 */
	private String[] phonenumberArray; // 影院电话

	/**
	 * Null until a successful reply, and the map row needs it for the name and both coordinate
	 * pairs.
	 */
	private TheatreIntroduceInfo tInfo;

	private final String LOG_TAG = "TheatreIntroduceActivity";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.theatre_introduce);
		// The views must be looked up before getData, because the reply callback writes into them.
		initUi();
		getData();
	}

	private void initUi() {
		theatre_image = (ImageView) findViewById(R.id.theatre_image);
		theatre_name = (TextView) findViewById(R.id.theatre_name);
		theatre_address = (TextView) findViewById(R.id.theatre_address);
		theatre_opening_hours = (TextView) findViewById(R.id.theatre_opening_hours);
		theatre_bus_route = (TextView) findViewById(R.id.theatre_bus_route);
		theatre_detail = (TextView) findViewById(R.id.theatre_detail);
		phoneNumber = (TextView) findViewById(R.id.phoneNumber);
		layoutCall = (LinearLayout) findViewById(R.id.layoutCall);
		layoutMap = (LinearLayout) findViewById(R.id.layoutMap);
		findViewById(R.id.btn_return).setOnClickListener(this);
		layoutCall.setOnClickListener(this);
		layoutMap.setOnClickListener(this);
	}

	private void getData() {
		// If the extra is missing, theatreData is null and reading cinemaId below throws inside
		// the try, so the error is logged and no request is sent.
		TheatreData theatreData = (TheatreData) this.getIntent()
				.getSerializableExtra("theatreData");
		setHeadTitle("影院介绍");
		showInfoProgressDialog();
		task = new HttpTask(GET_THEATER_INTRODUCE, this);

		JSONObject json = new JSONObject();
		try {
			json.put("cinemaId", theatreData.cinemaId);

			// A null kw or sid becomes an empty string in the JSON body, but the raw values are
			// passed to execute as extra arguments.
			String kw = Util.getVerifyString();
			String sid = PreferenceUtil.getValue(this, "store_alliance",
					"SID", "");
			json.put("CHECK_KW", kw == null ? "" : kw);
			json.put("CHECK_SID", sid == null ? "" : sid);

			task.execute("https://api.example:8080/client_new/v1/movie/cinemaDetail", json.toString(), kw, sid);

		} catch (Exception e) {
			LogUtil.e(LOG_TAG, e.toString());
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_return:
			finish();
			break;
		case R.id.layoutCall:
			// An empty or unset list ignores the tap, and the early return also skips
			// super.onClick.
			if(phonenumberArray != null && phonenumberArray.length != 0){
				callNow(phonenumberArray);
			}else{
				return;
			}
			break;
		case R.id.layoutMap:
			if (tInfo != null) {
				CallInstallMap.Locate(TheatreIntroduceActivity.this, tInfo.name,
					tInfo.gglong, tInfo.gglat, tInfo.bdLong, tInfo.bdlat);
			}
			break;
		}
		// Runs for every id except the empty-phone return, so BaseActivity also gets the click.
		super.onClick(v);
	}

	@Override
	public void onSuccess(int id, JSONObject jsonObject) {
		// The reply may arrive after the user has left, and returning here keeps a closing
		// activity's dialog and views untouched.
		if (this.isFinishing()) {
			return;
		}
		hideInfoProgressDialog();
		if (id == GET_THEATER_INTRODUCE) {
			try {
				// Only a flag equal to "00-00" fills the screen, and any other flag leaves the
				// views empty with the dialog hidden.
				if ("00-00".equals(jsonObject.optString("flag"))) {
					tInfo = new TheatreIntroduceInfo();
					tInfo.cinemaId = jsonObject.optLong("cinemaId");
					tInfo.name = jsonObject.optString("name");
					tInfo.logoUrl = jsonObject.optString("logoUrl");
					tInfo.address = jsonObject.optString("address");
					tInfo.phone = jsonObject.optString("phone");
					// optDouble yields NaN when a coordinate key is absent, and that value is
					// passed to CallInstallMap.Locate.
					tInfo.bdLong = jsonObject.optDouble("bdLong");
					tInfo.bdlat = jsonObject.optDouble("bdlat");
					tInfo.gglong = jsonObject.optDouble("gglong");
					tInfo.gglat = jsonObject.optDouble("gglat");
					tInfo.openHours = jsonObject.optString("openHours");
					tInfo.traffic = jsonObject.optString("traffic");
					tInfo.brief = jsonObject.optString("brief");
					setItemData(tInfo);
				}
			} catch (Exception e) {
				LogUtil.e(LOG_TAG, e.toString());
			}
		}
	}

	@Override
	public void onException(int id) {
		if (this.isFinishing()) {
			return;
		}
		hideInfoProgressDialog();
	}

	private void setItemData(TheatreIntroduceInfo tInfo) {
		ImageLoadUtil.loadImg(this, tInfo.logoUrl, theatre_image,R.drawable.theatre_icon);
		theatre_name.setText(tInfo.name);
		theatre_address.setText(tInfo.address);
		theatre_opening_hours.setText(tInfo.openHours);
		theatre_bus_route.setText(tInfo.traffic);
		theatre_detail.setText(tInfo.brief);
		setPhoneListData(tInfo);
	}
	
	private void setPhoneListData(TheatreIntroduceInfo tInfo) {
		if(tInfo.phone == null || tInfo.phone.length() == 0){
			return;
		}
		// The phone field holds comma-separated numbers, so "123,456" gives two entries that are
		// shown as "123\n456" in one TextView.
		String[] temp = tInfo.phone.split(",");
		// A string made only of commas, such as ",,", splits to an empty array, so this check
		// leaves phonenumberArray unchanged.
		if(temp != null && temp.length != 0){
			phonenumberArray = temp;
			String value = "";
			for(int i=0; i<temp.length; i++ ){
				if(i == 0){
					value += temp[i];
				}else{
					value += "\n" + temp[i];
				}
			}
			phoneNumber.setText(value);
		}
		
	}

	// 弹出影院电话列表供拨打
	private void callNow(String[] phoneList) {
		// The dialog is shown first and its window content is then replaced with phone_book, so
		// the list is looked up through the dialog.
		dialog_phone_list = new AlertDialog.Builder(this).create();
		dialog_phone_list.show();
		dialog_phone_list.setCanceledOnTouchOutside(true);

		Window wind = dialog_phone_list.getWindow();
		wind.setContentView(getLayoutInflater().inflate(
				R.layout.phone_book, null));
		phone_list = (ListView) dialog_phone_list
				.findViewById(R.id.list_phone_book);

		phone_list.setDivider(this.getResources().getDrawable(
				R.drawable.teambuylist_line));
		// This activity is the item listener, so taps land in onItemClick, which checks the source
		// list.
		phone_list.setOnItemClickListener(this);
		CallAdapter calladpter = new CallAdapter(this, phoneList);
		phone_list.setAdapter(calladpter);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		String call_num = "";
		// Acts only on clicks from the dialog's list, casts the item to String, and closes the
		// dialog before dialling.
		if (parent.equals(phone_list)) {
			call_num = (String) parent.getItemAtPosition(position);
			dialog_phone_list.dismiss();
			Util.call(this, call_num);
		}
	}

}
