/*
 * Drives a traffic-violation query screen: the user picks a city, types a plate number and, if
 * that city needs them, a VIN and engine number, then submits. The chosen city (a CarCityInfo)
 * sets which extra fields are shown, how many characters each must have, and the plate prefix. It
 * comes from the newest saved query, from a lookup of a stored city name, or from the city picker
 * activity. The city plus three input flags decide whether the search button is enabled. Search
 * validates the fields, saves a CarInfoMode record, posts it as JSON through HttpTask, and on a
 * success flag opens WZCXUpActivity.
 */
package cn.com.altara.client12580.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.altara.client12580.ChoseCarCityActivity;
import cn.com.altara.client12580.R;
import cn.com.altara.client12580.WZCXUpActivity;
import cn.com.altara.client12580.dialog.CustomerDialog;
import cn.com.altara.client12580.model.CarCityInfo;
import cn.com.altara.client12580.model.CarInfoMode;
import cn.com.altara.client12580.model.vo.CarCityVo;
import cn.com.altara.client12580.task.HttpTask;
import cn.com.altara.client12580.task.HttpTaskListener;
import cn.com.altara.client12580.utils.AllCapTransformationMethod;
import cn.com.altara.client12580.utils.CarCityUtil;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.PreferenceUtil;
import cn.com.altara.client12580.utils.Util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.List;

import net.tsz.afinal.FinalDb;

import org.json.JSONObject;

/**
 * 违章查询
 */
public class WZCXMainFragment extends BaseFragment implements HttpTaskListener,
        CarCityUtil.onDateFinishedListener {
	public static final String TAG = "WZCXMainFragment";
	/**
	 * Request code for the city picker; onActivityResult only acts on it when the result code is
	 * 103.
	 */
	public static final int REQUEST_CODE = 99;
	/**
	 * Id passed to HttpTask and matched again in onSuccess.
	 */
	private final int QUERY_TASK = 1;
	private TextView tvCityName;
	private EditText editCarNum;
	private EditText editVIN;
	private EditText editEngine;
	private CarCityInfo carCityInfo;
	private ImageView imgAlertBtn;
	private LinearLayout llCarArea;
	private TextView tvCarNumArea;
	private Button btnSearch;
	/**
	 * Each flag becomes true once its field gets text or is hidden; only initView sets them back
	 * to false.
	 */
	private boolean carNumInputFlag;
	private boolean cjhInputFlag;
	private boolean fdjInputFlag;
	private String delCarId;
	/**
	 * Last submitted query, kept so onSuccess can hand it to the result screen.
	 */
	private CarInfoMode model;
	/**
	 * At most one query runs at a time; queryWZ cancels the previous task first.
	 */
	private HttpTask task;
	private FinalDb finalDb;
	private ImageView imgVIN, imgEngine;
	private View curView;
	private LinearLayout llCityContainer;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		curView = inflater.inflate(R.layout.activity_wzx, null);
		// Must exist before initView, which reads saved history from it.
		finalDb = FinalDb.create(getActivity());
		initView();
		return curView;
	}

	private void initView() {
		curView.findViewById(R.id.llSelectCity).setOnClickListener(this);
		curView.findViewById(R.id.btnSearch).setOnClickListener(this);
		curView.findViewById(R.id.imgVIN).setOnClickListener(this);
		curView.findViewById(R.id.imgEngine).setOnClickListener(this);
		tvCityName = (TextView) curView.findViewById(R.id.tvCityName);
		editCarNum = (EditText) curView.findViewById(R.id.editCarNum);
		editVIN = (EditText) curView.findViewById(R.id.editVIN);
		editEngine = (EditText) curView.findViewById(R.id.etCarEngineNum);
		imgAlertBtn = (ImageView) curView.findViewById(R.id.imgAlertBtn);
		llCarArea = (LinearLayout) curView.findViewById(R.id.llCarArea);
		tvCarNumArea = (TextView) curView.findViewById(R.id.tvCarNumArea);
		btnSearch = (Button) curView.findViewById(R.id.btnSearch);
		editCarNum.addTextChangedListener(carNumWatcher);
		editCarNum.setTransformationMethod(new AllCapTransformationMethod());
		editVIN.setTransformationMethod(new AllCapTransformationMethod());
		editEngine.setTransformationMethod(new AllCapTransformationMethod());
		editVIN.addTextChangedListener(cjhWatch);
		editEngine.addTextChangedListener(fdjWatch);
		imgAlertBtn.setOnClickListener(this);
		// Cleared before the history restore, which sets all three to true again.
		carNumInputFlag = false;
		cjhInputFlag = false;
		fdjInputFlag = false;
		// Empty condition means every saved record; descending requestTime puts the newest first,
		// so index 0 is the latest query.
		List<CarInfoMode> listT = finalDb.findAllByWhere(CarInfoMode.class, "",
				"requestTime desc");
		if (listT != null && listT.size() > 0) {
			// 拿到最新数据
			setUpHistory(listT.get(0));
		} else {
			// 没有历史记录
			setNormalCity();
		}
	}

	/**
	 * setHint runs before the VIN and engine fields are filled because it clears both, so the
	 * restored values would be wiped if the order were swapped. All flags are forced true, so
	 * resetBtn enables search right away.
	 */
	private void setUpHistory(CarInfoMode info) {
		carCityInfo = new CarCityInfo();
		carCityInfo.setCityCode(info.getCityCode());
		carCityInfo.setShengName(info.getProvinceName());
		carCityInfo.setNeedCjh(info.getNeedCheJia());
		carCityInfo.setCjhNum(info.getCheJiaNum());
		carCityInfo.setNeedFdj(info.getNeedEngine());
		carCityInfo.setFdjNum(info.getEngineNum());
		carCityInfo.setCityName(info.getCityName());
		carCityInfo.setJiancheng(info.getFront());
		setHint();
		tvCityName.setText(carCityInfo.getCityName());
		llCarArea.setVisibility(View.VISIBLE);
		tvCarNumArea.setText(carCityInfo.getJiancheng());
		editCarNum.setText(info.getChePaiNoFront());
		editVIN.setText(info.getCheJia());
		editEngine.setText(info.getEngine());
		carNumInputFlag = true;
		cjhInputFlag = true;
		fdjInputFlag = true;
		resetBtn();
	}

	/**
	 * Looks up the city name stored under key "city" in "store_alliance", with an empty default.
	 * The result comes back through onDataSingleSuccessfully or onDataFailed on this fragment.
	 */
	private void setNormalCity() {
		CarCityUtil carCityUtil = new CarCityUtil(getActivity(),
		        this);
		carCityUtil.getInfoByName(PreferenceUtil.getValue(getActivity(),
		        "store_alliance", "city", ""));
	}

	/**
	 * A need flag of "1" shows the field, and a count of "0" asks for the full number, otherwise
	 * only the last N characters. For example, cjhNum "6" gives the hint "车架号后6位", and check then
	 * requires exactly 6 characters. A hidden field's flag is set true so it cannot block the
	 * button. Both fields are always cleared.
	 */
	private void setHint() {
		String cjhFlag = carCityInfo.getNeedCjh();
		editVIN.setText("");
		if ("1".equals(cjhFlag)) {
			curView.findViewById(R.id.llCj).setVisibility(View.VISIBLE);
			String limitCjh = carCityInfo.getCjhNum();
			if ("0".equals(limitCjh)) {
				editVIN.setHint("完整的车架号");
			} else {
				editVIN.setHint("车架号后" + limitCjh + "位");
			}
		} else {
			curView.findViewById(R.id.llCj).setVisibility(View.GONE);
			cjhInputFlag = true;
		}
		String fdjFlag = carCityInfo.getNeedFdj();
		editEngine.setText("");
		if ("1".equals(fdjFlag)) {
			curView.findViewById(R.id.llFdj).setVisibility(View.VISIBLE);
			String limitFdj = carCityInfo.getFdjNum();
			if ("0".equals(limitFdj)) {
				editEngine.setHint("完整的发动机号");
			} else {
				editEngine.setHint("发动机号后" + limitFdj + "位");
			}
		} else {
			curView.findViewById(R.id.llFdj).setVisibility(View.GONE);
			fdjInputFlag = true;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btnSearch:
				check();
				break;
			case R.id.llSelectCity:
				Intent intent11 = new Intent();
				intent11.setClass(getActivity(),
						ChoseCarCityActivity.class);
				startActivityForResult(intent11, REQUEST_CODE);
				break;
			case R.id.imgVIN:
				showDialog();
				break;
			case R.id.imgEngine:
				showDialog();
				break;
			// Click is consumed with no action.
			case R.id.imgAlertBtn:

				break;
			default:
				super.onClick(v);
				break;
		}
	}

	/**
	 * The VIN and engine icons both show this same help layout.
	 */
	private void showDialog() {
		CustomerDialog dialog = new CustomerDialog(getActivity());
		View view = LayoutInflater.from(getActivity()).inflate(
				R.layout.dialog_wzcx_jsz_alert_view, null);
		dialog.setCustomerView(view);
		dialog.show();
	}

	/**
	 * Checks run in order and stop at the first failure with a toast. The plate without its prefix
	 * must be exactly 6 characters. A required field with count "0" accepts any non-empty value. A
	 * count of "5" rejects "ABC123" because its length is 6. The counts must be numeric text or
	 * parseInt throws. A field that is not required is still sent, possibly empty.
	 */
	private void check() {
		if (carCityInfo == null) {
			Util.showToast(getActivity(), "请输入城市");
			return;
		}
		String carNum = editCarNum.getText().toString().trim();
		if (Util.isEmpty(carNum)) {
			Util.showToast(getActivity(), "请输入车牌号");
			return;
		} else if (carNum.length() != 6) {
			Util.showToast(getActivity(), "请输入正确的车牌号");
			return;
		}
		String vin = editVIN.getText().toString().trim();
		if ("1".equals(carCityInfo.getNeedCjh())) {
			if (Util.isEmpty(vin)) {
				Util.showToast(getActivity(), "请输入车架号");
				return;
			} else {
				int cjhLimit = Integer.parseInt(carCityInfo.getCjhNum());
				if (cjhLimit != 0) {
					if (vin.length() != cjhLimit) {
						Util.showToast(getActivity(), "请输入正确的车架号");
						return;
					}
				}
			}
		}
		String fdj = editEngine.getText().toString().trim();
		if ("1".equals(carCityInfo.getNeedFdj())) {
			if (Util.isEmpty(fdj)) {
				Util.showToast(getActivity(), "请输入发动机号");
				return;
			} else {
				int fdjLimit = Integer.parseInt(carCityInfo.getFdjNum());
				if (fdjLimit != 0) {
					if (fdj.length() != fdjLimit) {
						Util.showToast(getActivity(), "请输入正确的发动机号");
						return;
					}
				}
			}
		}
		model = new CarInfoMode(carCityInfo);
		model.setCheJia(vin);
		// Full plate is the area prefix shown in tvCarNumArea followed by the 6 typed characters.
		model.setChePai(carCityInfo.getJiancheng() + carNum);
		model.setEngine(fdj);
		model.setChePaiNoFront(carNum);
		model.setRequestTime("" + System.currentTimeMillis());
		// Saved before the request is sent, so even a failed query becomes the history restored
		// next time.
		finalDb.save(model);
		queryWZ(model);
	}

	/**
	 * Flags only ever turn true here; deleting text does not clear them, but every change
	 * re-evaluates the button.
	 */
	TextWatcher carNumWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
		                          int count) {
			if (s.length() > 0) {
				carNumInputFlag = true;
			}
			resetBtn();
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
		                              int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {
		}
	};
	TextWatcher cjhWatch = new TextWatcher() {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
		                              int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
		                          int count) {
			if (s.length() > 0) {
				cjhInputFlag = true;
			}
			resetBtn();
		}

		@Override
		public void afterTextChanged(Editable s) {
		}
	};
	TextWatcher fdjWatch = new TextWatcher() {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
		                              int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
		                          int count) {
			if (s.length() > 0) {
				fdjInputFlag = true;
			}
			resetBtn();
		}

		@Override
		public void afterTextChanged(Editable s) {
		}
	};

	/**
	 * Enabled only with a city and all three flags set; otherwise it is disabled and greyed.
	 */
	private void resetBtn() {
		if (carCityInfo != null && carNumInputFlag && cjhInputFlag
				&& fdjInputFlag) {
			btnSearch.setEnabled(true);
			btnSearch.setTextColor(getResources().getColor(R.color.white));
		} else {
			btnSearch.setEnabled(false);
			btnSearch.setTextColor(Color.parseColor("#e6e6e6"));
		}
	}

	@Override
	public void onDataSingleSuccessfully(CarCityInfo data) {
		LogUtil.e("s", data.toString());
		// Assigned before the setText calls below so the plate watcher's resetBtn already sees a
		// city.
		carCityInfo = data;
		tvCityName.setText(data.getCityName());
		llCarArea.setVisibility(View.VISIBLE);
		// The following setText replaces this value, and each call fires carNumWatcher.
		editCarNum.setText("A");
		editCarNum.setText(getMcode(data.getCarFirstId()));
		tvCarNumArea.setText(data.getJiancheng());
		setHint();
	}

	// Keeps only the upper-case ASCII letters of the source
	private String getMcode(String source) {
		// Bytes use the platform default charset. Bytes of multi-byte characters are all 0x80 or
		// above, so they never match, and "x-AB1" yields "AB". A null source throws.
		ByteArrayInputStream input = new ByteArrayInputStream(source.getBytes());
		ByteArrayOutputStream output =
				new ByteArrayOutputStream();
		int c;
		while ((c = input.read()) != -1) {
			char ch = (char) c;
			if (ch >= 'A' && ch <= 'Z')
				output.write(c);
		}
		return output.toString();
	}

	@Override
	public void onDataFailed() {

	}

	@Override
	public void onDataListSuccessfully(CarCityVo vo) {
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_CODE) {
			if (resultCode == 103) {
				// The picker returns the city as the serializable extra "mode".
				carCityInfo = (CarCityInfo) data.getSerializableExtra("mode");
				tvCityName.setText(carCityInfo.getCityName());
				llCarArea.setVisibility(View.VISIBLE);
				tvCarNumArea.setText(carCityInfo.getJiancheng());
				editCarNum.setText("" + getMcode(carCityInfo.getCarFirstId()));
				// Puts the cursor after the prefilled letter; it needs at least one character in
				// the field.
				editCarNum.setSelection(1);
				setHint();
			}
		}
	}

	/**
	 * The JSON carries the full plate, VIN, engine number and the city's rules, plus delCarId only
	 * when it is non-empty. From Honeycomb on, the task runs on the thread pool, so it does not
	 * wait behind other AsyncTasks on the serial executor. The progress dialog is shown before
	 * execution and hidden by onException, a failure flag, or onResume.
	 */
	private void queryWZ(CarInfoMode model) {
		if (task != null)
			task.cancel(true);
		task = new HttpTask(QUERY_TASK, this);
		try {
			JSONObject json = new JSONObject();
			json.put("carId", model.getChePai());
			json.put("chejiaId", model.getCheJia());
			json.put("fadongjiId", model.getEngine());
			json.put("shengName", model.getProvinceName());
			json.put("needCjh", model.getNeedCheJia());
			json.put("cjhNum", model.getCheJiaNum());
			json.put("needFdj", model.getNeedEngine());
			json.put("fdjNum", model.getEngineNum());
			json.put("cityCode", model.getCityCode());
			json.put("cityName", model.getCityName());
			if (Util.isNotEmpty(delCarId))
				json.put("delCarId", delCarId);
			json.put("source", "2");
			showInfoProgressDialog();
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
				task.execute("http://api.example:8080/client_new/v1/likecar/weizhang",
						json.toString(), "", "");
			} else {
				task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
						"http://api.example:8080/client_new/v1/likecar/weizhang",
						json.toString(), "", "");
			}
		} catch (Exception e) {
			LogUtil.e(TAG, e.toString());
		}
	}

	@Override
	public void onSuccess(int id, JSONObject jsonObject) {
		// activity comes from BaseFragment; results that arrive while it is finishing are dropped.
		if (activity.isFinishing())
			return;
		switch (id) {
			case QUERY_TASK:
				// Only flag "00-00" counts as success. The dialog is left up then and is hidden by
				// onResume when this screen returns. Any other flag shows the server's msg.
				if ("00-00".equals(jsonObject.optString("flag"))) {
					Intent intent = new Intent(getActivity(),
							WZCXUpActivity.class);
					intent.putExtra("from", WZCXMainFragment.TAG);
					intent.putExtra("model", model);
					intent.putExtra("delCarId", delCarId);
					intent.putExtra("carInfoJson", jsonObject.toString());
					startActivity(intent);
				} else {
					Util.showToast(getActivity(), jsonObject.optString("msg"));
					hideInfoProgressDialog();
				}
				break;
			default:
				break;
		}
	}

	@Override
	public void onException(int id) {
		hideInfoProgressDialog();
	}

	@Override
	public void onResume() {
		// Also closes the dialog left open after a successful query opened WZCXUpActivity.
		hideInfoProgressDialog();
		super.onResume();
	}
}
