/*
 * Adds a car or edits an existing one, keeping every value in one CarInfoMode that the form, date
 * dialog, picker activities and city lookup all write into. With a mode extra the screen is in
 * update mode and pre-fills from it; otherwise it starts a new mode and asks CarCityUtil to
 * resolve the saved city, answered in onDataSingleSuccessfully. Reminder interval and city return
 * through onActivityResult, the service date from a DatePicker dialog. save validates with
 * checkInput and posts the mode as JSON through HttpTask.
 */
package cn.com.altara.client12580;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import cn.com.altara.client12580.model.AccountInfo;
import cn.com.altara.client12580.model.CarCityInfo;
import cn.com.altara.client12580.model.CarInfoMode;
import cn.com.altara.client12580.model.vo.CarCityVo;
import cn.com.altara.client12580.task.HttpTask;
import cn.com.altara.client12580.task.HttpTaskListener;
import cn.com.altara.client12580.utils.AllCapTransformationMethod;
import cn.com.altara.client12580.utils.CarCityUtil;
import cn.com.altara.client12580.utils.PreferenceUtil;
import cn.com.altara.client12580.utils.Util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateCarInfoActivity extends BaseActivity implements HttpTaskListener, CarCityUtil.onDateFinishedListener {

	private TextView tvCityName;

	private TextView tvFront;

	private TextView tvDate;

	private TextView tvWarn;

	private EditText etChePai;

	private EditText etCheJia;

	private EditText etEngine;

	/**
	 * Reminder interval code sent as keepJiange; it defaults to 3, is replaced by the
	 * SelectWarnActivity result, and values below 2 fail checkInput.
	 */
	private int code;

	private Dialog dialog;

	private CarInfoMode mode;

	/**
	 * Built once in initDialog; initUI later raises its minimum date for an existing record.
	 */
	private DatePicker datePicker;

	/**
	 * Last started save request, kept so a repeated save can cancel one still running.
	 */
	private HttpTask task;

	/**
	 * True when editing an existing record; only then does the request carry the record id.
	 */
	private boolean update;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_update_car);
		setHeadTitle("爱车信息");
		// findId and initDialog must run before initUI, which fills the views and sets the
		// picker's minimum date.
		findId();
		initDialog();
		initUI();
	}

	public void initUI() {
		mode = (CarInfoMode) getIntent().getSerializableExtra("mode");
		if (mode != null) {
			tvCityName.setText(mode.getCityName());
			tvFront.setText(mode.getFront());
			etChePai.setText(mode.getChePai());
			// In update mode the plate is shown but cannot be edited.
			etChePai.setFocusable(false);
			etChePai.setEnabled(false);
			String lastKeep = mode.getLastKeep();
			if (Util.isNotEmpty(lastKeep)) {
				tvDate.setText(Util.formatDateTime(lastKeep));
			}

			String keepWarn = mode.getKeepWarn();
			if (Util.isNotEmpty(keepWarn)) {
				tvWarn.setText(mode.getWarnText());
				// The stored text is used as the code directly; with no stored value the default 3
				// is written back so mode and code agree.
				code = Integer.parseInt(keepWarn);
			} else {
				code = 3;
				mode.setKeepWarn(String.valueOf(code));
			}
			String cheJia = mode.getCheJia();
			if (Util.isNotEmpty(cheJia)) {
				etCheJia.setText(cheJia);
			}
			String engine = mode.getEngine();
			if (Util.isNotEmpty(engine)) {
				etEngine.setText(engine);
			}
			String lastDate = mode.getLastKeep();
			if (Util.isNotEmpty(lastDate)) {
				// lastKeep is read as yyyyMMdd: characters 0 to 4 are the year, 4 to 6 the month,
				// lowered by one because DatePicker months start at 0, and 6 to 8 the day.
				int year = Integer.parseInt(lastDate.substring(0, 4));
				int month = Integer.parseInt(lastDate.substring(4, 6)) - 1;
				int day = Integer.parseInt(lastDate.substring(6, 8));
				SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
				Date date = null;
				try {
					date = sdf.parse(lastDate);
				} catch (ParseException e) {
					e.printStackTrace();
				}
				// Together with the maximum of today set in initDialog, this limits a new choice
				// to between the saved date and today.
				datePicker.setMinDate(date.getTime());
				datePicker.init(year, month, day, null);
			}
			update = true;
		} else {
			code = 3;
			update = false;
			mode = new CarInfoMode();
			mode.setKeepWarn(String.valueOf(code));
			// New record: the city saved in preferences is looked up, and onDataSingleSuccessfully
			// fills the city, plate prefix and number rules when it answers.
			String cityName = PreferenceUtil.getValue(this, "store_alliance", "city", "");
			CarCityUtil cityUtil = new CarCityUtil(this, this);
			cityUtil.getInfoByName(cityName);
		}
	}

	public void findId() {
		tvCityName = (TextView) findViewById(R.id.tvCityName);
		tvFront = (TextView) findViewById(R.id.tvFront);
		tvDate = (TextView) findViewById(R.id.tvDate);
		tvWarn = (TextView) findViewById(R.id.tvWarn);
		etChePai = (EditText) findViewById(R.id.etChePai);
		etCheJia = (EditText) findViewById(R.id.etCheJia);
		etEngine = (EditText) findViewById(R.id.etEngine);
		// The transformation only changes how text is shown; checkInput upper-cases the stored
		// values separately.
		etChePai.setTransformationMethod(new AllCapTransformationMethod());
		etCheJia.setTransformationMethod(new AllCapTransformationMethod());
		etEngine.setTransformationMethod(new AllCapTransformationMethod());
		findViewById(R.id.rlChoseWarn).setOnClickListener(this);
		findViewById(R.id.rlChoseDate).setOnClickListener(this);
		findViewById(R.id.rlChoseCity).setOnClickListener(this);
		findViewById(R.id.btnSave).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_return:
			finish();
			break;
		case R.id.rlChoseWarn:
			// 保养提醒
			Intent intent = new Intent(this, SelectWarnActivity.class);
			intent.putExtra("code", code);
			startActivityForResult(intent, 10);
			break;
		case R.id.rlChoseDate:
			// 上次保养时间
			dialog.show();
			break;
		case R.id.tvSave:
			// 确认保养日期
			String year = String.valueOf(datePicker.getYear());
			String month = String.valueOf(datePicker.getMonth() + 1);
			String day = String.valueOf(datePicker.getDayOfMonth());
			if (month.length() == 1) {
				month = "0" + month;
			}
			if (day.length() == 1) {
				day = "0" + day;
			}
			mode.setLastKeep(year + month + day);
			tvDate.setText(Util.formatDateTime(mode.getLastKeep()));
			dialog.dismiss();
			break;
		case R.id.rlChoseCity:
			Intent intent2 = new Intent(this, ChoseCarCityActivity.class);
			startActivityForResult(intent2, 11);
			break;
		case R.id.btnSave:
			save();
			break;
		case R.id.tvCancel:
			dialog.dismiss();
			break;
		default:
			break;
		}
	}

	/** 保存 */
	public void save() {
		// Validates first, then replaces any running request with a new task of id 0.
		if (checkInput()) {
			showInfoProgressDialog();
			if (task != null) {
				task.cancel(true);
			}
			task = new HttpTask(0, this);
			String kw = Util.getVerifyString();
			final String sid = PreferenceUtil.getValue(UpdateCarInfoActivity.this, "store_alliance", "SID", "");
			JSONObject jsonObject = new JSONObject();
			try {
				// The plate sent as carId is the city prefix from the city pick followed by the
				// six typed characters.
				String chePai = mode.getFront() + mode.getChePai();
				jsonObject.put("userId", AccountInfo.mallUserId);
				jsonObject.put("carId", chePai);
				// Only update mode sends the record id; a new car is posted without one.
				if (update) {
					jsonObject.put("id", mode.getId());
				}
				jsonObject.put("chejiaId", mode.getCheJia());
				jsonObject.put("fadongjiId", mode.getEngine());
				jsonObject.put("lastKeepDate", mode.getLastKeep());
				jsonObject.put("shengName", mode.getProvinceName());
				jsonObject.put("needCjh", mode.getNeedCheJia());
				jsonObject.put("cjhNum", mode.getCheJiaNum());
				jsonObject.put("needFdj", mode.getNeedEngine());
				jsonObject.put("fdjNum", mode.getEngineNum());
				jsonObject.put("keepJiange", mode.getKeepWarn());
				jsonObject.put("cityName", mode.getCityName());
				jsonObject.put("cityCode", mode.getCityCode());
				task.execute("http://api.example:8080/client_new/v1/likecar/addcar", jsonObject.toString(), kw, sid);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/** 输入框判断 */
	public boolean checkInput() {
		// Trimmed, upper-cased input is written into mode before any check, so mode holds it even
		// when validation fails. Checks run in order and only the first failure is shown: city, a
		// plate of exactly 6 characters, a frame number of exactly 17, an engine number of at
		// least 6, a last service date, then a reminder code of at least 2.
		boolean flag = false;
		mode.setCheJia(etCheJia.getText().toString().trim().toUpperCase());
		mode.setChePai(etChePai.getText().toString().trim().toUpperCase());
		mode.setEngine(etEngine.getText().toString().trim().toUpperCase());
		if (Util.isEmpty(mode.getCityName())) {
			showToast("请选择城市");
		} else if (Util.isEmpty(mode.getChePai())) {
			showToast("请输入车牌号");
		} else if (mode.getChePai().length() != 6) {
			showToast("请填写6位车牌号");
		} else if (Util.isEmpty(mode.getCheJia())) {
			showToast("请输入车架号");
		} else if (mode.getCheJia().length() != 17) {
			showToast("请填写17位车架号");
		} else if (Util.isEmpty(mode.getEngine())) {
			showToast("请输入发动机号");
		} else if (mode.getEngine().length() < 6) {
			showToast("发动机号不能小于6位");
		} else if (Util.isEmpty(mode.getLastKeep())) {
			showToast("请输入上次保养日期");
		} else if (code < 2) {
			showToast("请选择保养提醒间隔");
		} else {
			flag = true;
		}
		return flag;
	}

	/** 初始化保养日期的dialog */
	public void initDialog() {
		// The picker starts at today and cannot go past now; the dialog's tvCancel and tvSave taps
		// are handled in onClick, and its width is set to Util.getWidth.
		dialog = new Dialog(this, R.style.loadingdialogBlackTranslucent);
		View view = LayoutInflater.from(this).inflate(R.layout.dialog_car_add_keep, null);
		datePicker = (DatePicker) view.findViewById(R.id.datePicker);
		TextView tvTitle = (TextView) view.findViewById(R.id.tvTitle);
		TextView tvCancel = (TextView) view.findViewById(R.id.tvCancel);
		TextView tvSave = (TextView) view.findViewById(R.id.tvSave);
		tvSave.setText("确定");
		tvTitle.setText("设置最近保养时间");
		tvCancel.setOnClickListener(this);
		tvSave.setOnClickListener(this);
		Calendar c = Calendar.getInstance();
		int year = c.get(Calendar.YEAR);
		int month = c.get(Calendar.MONTH);
		int day = c.get(Calendar.DAY_OF_MONTH);
		datePicker.init(year, month, day, null);
		datePicker.setMaxDate(System.currentTimeMillis());
		dialog.setContentView(view);
		WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
		lp.width = Util.getWidth(this);
		dialog.getWindow().setAttributes(lp);
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Branches on result code, not request code: 101 carries the chosen reminder code, and 103
		// carries a CarCityInfo whose city, prefix, province and number rules replace those in
		// mode, the same copy onDataSingleSuccessfully makes.
		if (resultCode == 101) {
			code = data.getIntExtra("code", 0);
			mode.setKeepWarn(String.valueOf(code));
			tvWarn.setText(mode.getWarnText());
		} else if (resultCode == 103) {
			CarCityInfo vo = (CarCityInfo) data.getSerializableExtra("mode");
			mode.setCityName(vo.getCityName());
			mode.setCityCode(vo.getCityCode());
			mode.setProvinceName(vo.getShengName());
			mode.setFront(vo.getJiancheng());
			mode.setCheJiaNum(vo.getCjhNum());
			mode.setEngineNum(vo.getFdjNum());
			mode.setNeedCheJia(vo.getNeedCjh());
			mode.setNeedEngine(vo.getNeedFdj());
			tvCityName.setText(mode.getCityName());
			tvFront.setText(mode.getFront());
		} else {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onSuccess(int id, JSONObject jsonObject) {
		// A flag of 00-00 ends the screen with result 102; any other flag shows the server's msg
		// and keeps the form. The progress dialog is hidden in both cases.
		String flag = jsonObject.optString("flag");
		String msg = jsonObject.optString("msg");
		if ("00-00".equals(flag)) {
			setResult(102);
			finish();
		} else {
			showToast(msg);
		}
		hideInfoProgressDialog();
	}

	@Override
	public void onException(int id) {
		// All input is kept, so save can be tapped again after a network failure.
		hideInfoProgressDialog();
		showToast("网络异常");
	}

	@Override
	public void onDataSingleSuccessfully(CarCityInfo data) {
		// Same field copy as the 103 branch of onActivityResult, here filled from the lookup
		// started in initUI.
		mode.setCityName(data.getCityName());
		mode.setCityCode(data.getCityCode());
		mode.setProvinceName(data.getShengName());
		mode.setFront(data.getJiancheng());
		mode.setCheJiaNum(data.getCjhNum());
		mode.setEngineNum(data.getFdjNum());
		mode.setNeedCheJia(data.getNeedCjh());
		mode.setNeedEngine(data.getNeedFdj());
		tvCityName.setText(mode.getCityName());
		tvFront.setText(mode.getFront());
	}

	@Override
	public void onDataListSuccessfully(CarCityVo vo) {

	}

	@Override
	public void onDataFailed() {

	}

}
