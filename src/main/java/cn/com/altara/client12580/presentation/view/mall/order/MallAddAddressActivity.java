/*
 * Android screen that lets a user add a new consignee address or edit an existing one. onCreate
 * picks the mode from the serialized "address" extra: with it, the form and the
 * province/city/district ids and names are filled and the spinners are preselected; without it,
 * every region starts at a placeholder entry with id "0". The three spinners cascade. Changing a
 * province resets city and district to their placeholders, and each list is rebuilt lazily from
 * CityRepository when its spinner is touched. Saving validates the fields in a fixed order, then
 * queues a save or update request and shows a progress dialog.
 */
package cn.com.altara.client12580.presentation.view.mall.order;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.util.AppPreferences;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.module.city.CityRepository;
import cn.com.altara.client12580.module.request.RequestFactory;
import cn.com.altara.client12580.presentation.logic.mall.form.FieldValidator;
import cn.com.altara.client12580.presentation.model.dto.MallAddressDto;
import cn.com.altara.client12580.presentation.model.dto.mall.MallAddressCityDto;
import cn.com.altara.client12580.presentation.view.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 新增编辑收件人信息的Activity
 */
public class MallAddAddressActivity extends BaseActivity implements
		View.OnTouchListener, AdapterView.OnItemSelectedListener {

	private static final String TAG = LogUtil.getTag(MallAddAddressActivity.class,
			true);

	EditText etName;
	EditText etAddress;
	EditText etPostcode;
	EditText etPhone;
	EditText etTelephone;
	EditText etEmail;
	private EditText etFocus;
	private Button btnSave;
	private TextView titleText;

	ImageButton nameDelete;
	ImageButton addressDelete;
	ImageButton postcodeDelete;
	ImageButton phoneDelete;
	ImageButton telephoneDelete;
	ImageButton emailDelete;

	RelativeLayout titleLayout;
	ScrollView scrollView;
	LinearLayout promptLayout;

	FieldValidator validator;

	Context context;
	ProgressDialog progressDialog;
	private AlertDialog alertDialog;

	private boolean isEdit;

	/**
	 * Replaced in onCreate by the intent extra, which may be null; null is what switches the
	 * screen into add mode.
	 */
	private MallAddressDto address = new MallAddressDto();
	private CityRepository addressManager;
	private String memberId;

	private String provinceName;
	private String cityName;
	private String countryName;
	private String provinceId;
	private String cityId;
	private String countryId;
	/**
	 * Sent unchanged as the last form value of every save or update request.
	 */
	private String defaultId = "0";

	// 当前的省市县列表数据
	private List<String> provinceNames = new ArrayList<String>();
	private List<String> cityNames = new ArrayList<String>();
	private List<String> countryNames = new ArrayList<String>();
	private List<MallAddressCityDto> provinceList = new ArrayList<MallAddressCityDto>();
	private List<MallAddressCityDto> cityList = new ArrayList<MallAddressCityDto>();
	private List<MallAddressCityDto> countryList = new ArrayList<MallAddressCityDto>();

	// Spinner数据源
	private ArrayAdapter<String> provinceAdapter;
	private ArrayAdapter<String> cityAdapter;
	private ArrayAdapter<String> countryAdapter;
	// Spinner的游标
	private int provinceIndex;
	private int cityIndex;
	private int countryIndex;

	// 表示Adapter是否需要重新load数据
	private boolean provinceLoaded = true;
	private boolean cityLoaded = true;
	/**
	 * All three start true, so the first touch on each spinner rebuilds its list; only a province
	 * or city change sets the lower levels back to true.
	 */
	private boolean countryLoaded = true;
	// 表示当前是否在程序设置选项，此时不处理级联
	private boolean spinnerInitializing = true;

	private Spinner spProvince;
	private Spinner spCity;
	private Spinner spCountry;

	/**
	 * One listener instance is shared by all six input fields.
	 */
	View.OnFocusChangeListener focusListener = new AddressFocusListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mall_add_address);

		context = this;

		// Read once here and passed with every submitted request.
		memberId = AppPreferences.getInstance().getString(context, "member_memberid");
		addressManager = new CityRepository(context);

		validator = new FieldValidator();

		address = (MallAddressDto) this.getIntent().getSerializableExtra(
				"address");

		// Views must be found before bindListeners and fillFields touch them.
		initViews();
		bindListeners();

		// 判断是新增还是编辑
		if (address != null) {
			isEdit = true;
			// 表单自动填充
			fillFields();
			titleText.setText(getResources().getString(
					R.string.mall_edit_consignee));
		} else {
			isEdit = false;
			clearFields();
			titleText.setText(getResources().getString(
					R.string.mall_add_consignee));
		}

		initProgressDialog();
		initSpinners();

	}

	protected void initViews() {
		etName = (EditText) findViewById(R.id.et_name);
		etAddress = (EditText) findViewById(R.id.et_address);
		etPostcode = (EditText) findViewById(R.id.et_postcode);
		etPhone = (EditText) findViewById(R.id.et_phone);
		etTelephone = (EditText) findViewById(R.id.et_telephone);
		etEmail = (EditText) findViewById(R.id.et_eMail);
		etFocus = (EditText) findViewById(R.id.et_focus);
		// Gives the initial focus to etFocus rather than to one of the input fields.
		etFocus.requestFocus();
		btnSave = (Button) findViewById(R.id.btn_save);
		titleText = (TextView) findViewById(R.id.title_text);
		nameDelete = (ImageButton) findViewById(R.id.name_delete);
		addressDelete = (ImageButton) findViewById(R.id.address_delete);
		postcodeDelete = (ImageButton) findViewById(R.id.postcode_delete);
		phoneDelete = (ImageButton) findViewById(R.id.phone_delete);
		telephoneDelete = (ImageButton) findViewById(R.id.telephone_delete);
		emailDelete = (ImageButton) findViewById(R.id.email_delete);
		etAddress.addTextChangedListener(new AddressTextWatcher(this,
				R.id.et_address));
		etPostcode.addTextChangedListener(new AddressTextWatcher(this,
				R.id.et_postcode));
		etPhone.addTextChangedListener(new AddressTextWatcher(this,
				R.id.et_phone));
		etTelephone.addTextChangedListener(new AddressTextWatcher(this,
				R.id.et_telephone));
		etEmail.addTextChangedListener(new AddressTextWatcher(this,
				R.id.et_eMail));
		spProvince = (Spinner) findViewById(R.id.sp_provice);
		spCity = (Spinner) findViewById(R.id.sp_city);
		spCountry = (Spinner) findViewById(R.id.sp_country);
		scrollView = (ScrollView) findViewById(R.id.scrollView1);
		titleLayout = (RelativeLayout) findViewById(R.id.layout_title);
		promptLayout = (LinearLayout) findViewById(R.id.layout_prompt);
	}

	protected void bindListeners() {

		// 点击保存
		btnSave.setOnClickListener(this);

		// 输入框焦点改变
		etName.setOnFocusChangeListener(focusListener);
		etAddress.setOnFocusChangeListener(focusListener);
		etPostcode.setOnFocusChangeListener(focusListener);
		etPhone.setOnFocusChangeListener(focusListener);
		etTelephone.setOnFocusChangeListener(focusListener);
		etEmail.setOnFocusChangeListener(focusListener);

		// 输入框删除按钮
		telephoneDelete.setOnClickListener(this);
		nameDelete.setOnClickListener(this);
		addressDelete.setOnClickListener(this);
		postcodeDelete.setOnClickListener(this);
		phoneDelete.setOnClickListener(this);
		emailDelete.setOnClickListener(this);

		// 下拉选项的点击事件
		spProvince.setOnTouchListener(this);
		spCity.setOnTouchListener(this);
		spCountry.setOnTouchListener(this);

		// 下拉选项的选择事件
		spProvince.setOnItemSelectedListener(this);
		spCity.setOnItemSelectedListener(this);
		spCountry.setOnItemSelectedListener(this);
	}

	private void initProgressDialog() {
		progressDialog = new ProgressDialog(this);
		progressDialog.setCancelable(true);
		progressDialog
				.setMessage(getString(R.string.is_retrieving_data));
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);

		// Besides building the dialog, this attaches the name and telephone watchers, so it must
		// run after initViews.
		etName.addTextChangedListener(new NameTextWatcher(this));
		etTelephone.addTextChangedListener(new TelephoneTextWatcher(this));
	}

	@Override
	public void onClick(View v) {

		super.onClick(v);

		// Delete buttons clear their own field; the save button runs the validation chain.
		switch (v.getId()) {
		case R.id.name_delete:
			etName.setText("");
			break;
		case R.id.phone_delete:
			etPhone.setText("");
			break;
		case R.id.btn_save:
			// 用户名不为空
			if (etName.getText().toString().equals("")) {
				Toast.makeText(
						context,
						getResources().getString(
								R.string.mall_consignee_info_null),
						Toast.LENGTH_SHORT).show();
			}
			// 用户名格式正确
			else if (!validator.isValidName(etName.getText().toString())) {
				showErrorDialog(
						getResources().getString(R.string.mall_add_error),
						etName);
			}
			// 省ID不为0
			else if (provinceId.equals("0")) {
				Toast.makeText(
						context,
						getResources().getString(
								R.string.mall_consignee_info_null),
						Toast.LENGTH_SHORT).show();
			}
			// 市ID不为0
			else if (cityId.equals("0")) {
				Toast.makeText(
						context,
						getResources().getString(
								R.string.mall_consignee_info_null),
						Toast.LENGTH_SHORT).show();
			}
			// 区ID不为0
			else if (countryId.equals("0")) {
				Toast.makeText(
						context,
						getResources().getString(
								R.string.mall_consignee_info_null),
						Toast.LENGTH_SHORT).show();
			}
			// 详细地址不为空
			else if (etAddress.getText().toString().equals("")) {
				Toast.makeText(
						context,
						getResources().getString(
								R.string.mall_consignee_info_null),
						Toast.LENGTH_SHORT).show();
			}
			// 邮编不为空
			else if (etPostcode.getText().toString().equals("")) {
				Toast.makeText(
						context,
						getResources().getString(
								R.string.mall_consignee_info_null),
						Toast.LENGTH_SHORT).show();
			}
			// 邮政编码格式正确
			else if (!validator.isValidPostcode(etPostcode.getText().toString())) {
				showErrorDialog(
						getResources().getString(R.string.mall_add_error),
						etPostcode);
			}
			// 手机号码不为空
			else if (etPhone.getText().toString().equals("")) {
				Toast.makeText(
						context,
						getResources().getString(
								R.string.mall_consignee_info_null),
						Toast.LENGTH_SHORT).show();
			}
			// 手机号码长度不少于11位
			else if (etPhone.getText().toString().length() < 11) {
				showErrorDialog(
						getResources().getString(R.string.mall_add_error),
						etPhone);
			}
			// 电话号码填写时长度不少于7位
			else if (!etTelephone.getText().toString().equals("")
					&& etTelephone.getText().toString().length() < 7) {
				showErrorDialog(
						getResources().getString(R.string.mall_add_error),
						etTelephone);
			}
			// 邮箱格式跟填空必须正确
			else if (!validator.isValidEmail(etEmail.getText().toString())) {
				showErrorDialog(
						getResources().getString(R.string.mall_add_error),
						etEmail);
			} else if (isEdit) {
				if (isAddressChanged()) {
					submitAddress();
				} else {
					Toast.makeText(context, "未曾编辑", Toast.LENGTH_SHORT).show();
				}
			} else {
				submitAddress();
			}
			break;
		case R.id.address_delete:
			etAddress.setText("");
			break;
		case R.id.postcode_delete:
			etPostcode.setText("");
			break;
		case R.id.telephone_delete:
			etTelephone.setText("");
			break;
		case R.id.email_delete:
			etEmail.setText("");
			break;
		}
	}

	/**
	 * The second parameter is the field that failed and is passed to ErrorDialogClickListener;
	 * outside touches cannot dismiss the dialog, so the positive button must be pressed.
	 */
	private void showErrorDialog(String msg, View telephoneDelete) {
		alertDialog = new AlertDialog.Builder(context)
				.setMessage(msg)
				.setPositiveButton(
						getString(R.string.dialog_button_positive),
						new ErrorDialogClickListener(this, telephoneDelete))
				.create();
		alertDialog.setCanceledOnTouchOutside(false);
		alertDialog.show();
	}

	/**
	 * 检查当前表单内容跟传入的地址是否有区别
	 */
	public boolean isAddressChanged() {
		if (!etName.getText().toString().equals(address.getConsigneeName())
				|| !etAddress.getText().toString()
						.equals(address.getAddressPerson())
				|| !etPostcode.getText().toString()
						.equals(address.getZipCode())
				|| !etPhone.getText().toString().equals(address.getMobile())
				|| !etTelephone.getText().toString().equals(address.getTel())
				|| !etEmail.getText().toString().equals(address.getEmail())
				|| !provinceId.equals(address.getAddressProviceId())
				|| !cityId.equals(address.getAddressCityId())
				|| !countryId.equals(address.getAddressXId())) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 加载省市县的默认数据
	 */
	private void initSpinners() {

		// Every list begins with its placeholder at index 0; the real entries are appended after
		// it only in edit mode.
		loadDefaultLists();

		// 编辑表单时，需要完全填充
		if (isEdit) {
			computeSelectedIndexes();
		}

		provinceAdapter = new ArrayAdapter<String>(context,
				R.layout.mall_spinner, provinceNames);
		cityAdapter = new ArrayAdapter<String>(context, R.layout.mall_spinner,
				cityNames);
		countryAdapter = new ArrayAdapter<String>(context,
				R.layout.mall_spinner, countryNames);

		provinceAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		cityAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		countryAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		spProvince.setAdapter(provinceAdapter);
		spCity.setAdapter(cityAdapter);
		spCountry.setAdapter(countryAdapter);

		// The selections are made with spinnerInitializing true so onItemSelected does not treat
		// them as user changes and reset the stored ids.
		if (isEdit) {
			spinnerInitializing = true;
			spProvince.setSelection(provinceIndex, true);
			spCity.setSelection(cityIndex, true);
			spCountry.setSelection(countryIndex, true);
			spinnerInitializing = false;
		} else {
			spinnerInitializing = true;
			spProvince.setSelection(0, true);
			spCity.setSelection(0, true);
			spCountry.setSelection(0, true);
			spinnerInitializing = false;
		}
	}

	/**
	 * 将默认数据导入spinner显示的数据列表中
	 */
	public void loadDefaultLists() {

		addDefaultProvince();
		addDefaultCity();
		addDefaultCountry();

	}

	public void addDefaultProvince() {
		MallAddressCityDto info = new MallAddressCityDto();

		info.na = getResources().getString(R.string.mall_consignee_provice2);
		info.id = "0";

		provinceList.add(info);
		provinceNames.add(info.na);
	}

	public void addDefaultCity() {
		MallAddressCityDto info = new MallAddressCityDto();

		info.na = getResources().getString(R.string.mall_consignee_city);
		info.id = "0";

		cityList.add(info);
		cityNames.add(info.na);
	}

	public void addDefaultCountry() {
		MallAddressCityDto info = new MallAddressCityDto();

		info.na = getResources().getString(R.string.mall_consignee_country);
		info.id = "0";

		countryList.add(info);
		countryNames.add(info.na);
	}

	/**
	 * 计算已经选中的地址的坐标，用于显示默认选项
	 */
	public void computeSelectedIndexes() {
		provinceIndex = loadProvinces(provinceName);
		cityIndex = loadCities(provinceId, cityName);
		countryIndex = loadCountries(cityId, countryName);
	}

	/**
	 * 读取省份数据，给列表添加省份数据，
	 * 并在读取数据的同时，找到当前数据中省份的坐标
	 * 
	 * @param name 省份名称
	 */
	public int loadProvinces(String name) {
		MallAddressCityDto info;

		int size = addressManager.getProvinces().size();
		info = new MallAddressCityDto();

		for (int i = 0; i < size; i++) {
			info = addressManager.getProvinces().get(i);
			provinceList.add(info);
			provinceNames.add(info.na);
		}

		// 通过比较省份名字来确定坐标
		for (int i = 0; i < provinceNames.size(); i++) {
			// The search also covers the placeholder, so indexes line up with the spinner
			// positions.
			if (name.equals(provinceNames.get(i))) {
				return i;
			}
		}

		// 没有找到坐标，返回0，显示默认选项
		return 0;
	}

	/**
	 * Same approach as loadProvinces: id selects which province's cities the repository returns,
	 * and name is matched to find the index, with 0 when nothing matches.
	 */
	public int loadCities(String id, String name) {
		MallAddressCityDto info;

		int size = addressManager.getCities(id).size();
		info = new MallAddressCityDto();

		for (int i = 0; i < size; i++) {
			info = addressManager.getCities(id).get(i);
			cityList.add(info);
			cityNames.add(info.na);
		}

		for (int i = 0; i < cityNames.size(); i++) {
			if (name.equals(cityNames.get(i))) {
				return i;
			}
		}

		return 0;
	}

	/**
	 * Same approach for districts: id is the city id used for the repository lookup, and name is
	 * matched against the rebuilt list.
	 */
	public int loadCountries(String id, String name) {
		MallAddressCityDto info;

		int size = addressManager.getCountries(id).size();
		info = new MallAddressCityDto();

		for (int i = 0; i < size; i++) {
			info = addressManager.getCountries(id).get(i);
			countryList.add(info);
			countryNames.add(info.na);
		}

		for (int i = 0; i < countryNames.size(); i++) {
			if (name.equals(countryNames.get(i))) {
				return i;
			}
		}

		return 0;
	}

	public void submitAddress() {

		// 是否为编辑
		addPendingReport(isEdit ? RequestFactory.updateAddress(
				new AddressSubmitCallback(this), memberId, etPhone
						.getText().toString(), etTelephone.getText()
						.toString(), etName.getText().toString(),
				etPostcode.getText().toString(), etEmail.getText()
						.toString(), provinceId, provinceName,
				cityId, cityName, countryId, countryName, etAddress
						.getText().toString(), defaultId,
				address.getId(), "mall_up_address")
				: RequestFactory.saveAddress(
				new AddressSubmitCallback(this), memberId, etPhone
						.getText().toString(), etTelephone.getText()
						.toString(), etName.getText().toString(),
				etPostcode.getText().toString(), etEmail.getText()
						.toString(), provinceId, provinceName,
				cityId, cityName, countryId, countryName, etAddress
						.getText().toString(), defaultId,
				"mall_save_address"));

		// Shown after the request is queued; the dialog is cancelable.
		progressDialog.show();

	}

	/**
	 * 填充用户表单
	 */
	public void fillFields() {
		etName.setText(address.getConsigneeName());

		etAddress.setText(address.getAddressPerson());

		etPostcode.setText(address.getZipCode());
		etPhone.setText(address.getMobile());
		etEmail.setText(address.getEmail());
		etTelephone.setText(address.getTel());

		// The region names and ids are kept in fields rather than views. initSpinners uses them to
		// find the indexes, and submitAddress sends them.
		provinceName = address.getAddressProviceName();
		cityName = address.getAddressCityName();
		countryName = address.getAddressXName();

		provinceId = address.getAddressProviceId();
		cityId = address.getAddressCityId();
		countryId = address.getAddressXId();
	}

	/**
	 * 添加新的地址时，给省市县字段设置初始值：
	 * 名称为空字符串，ID为0
	 */
	public void clearFields() {
		provinceName = "";
		cityName = "";
		countryName = "";

		provinceId = "0";
		cityId = "0";
		countryId = "0";
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		switch (parent.getId()) {
		// 省市的填充值以此为级联关系，当左列拉列表的时候，就清空右侧列表的内容
		case R.id.sp_provice:
			// Acts only on a user selection that actually changes the province; selecting the
			// current province again does nothing.
			if (!spinnerInitializing
					&& !provinceList.get(position).id.equals(provinceId)) {
				spinnerInitializing = true;
				// City and district jump back to their placeholders at index 0 while the flag is
				// set, so these two calls do not trigger their own cascade.
				spCity.setSelection(0, true);
				spCountry.setSelection(0, true);
				spinnerInitializing = false;

				// Marked for rebuild so the next touch loads the cities and districts for the new
				// province; until then the old entries stay in the lists.
				cityLoaded = true;
				countryLoaded = true;

				provinceId = provinceList.get(position).id;
				provinceName = provinceList.get(position).na;
				// Index 0 is always the placeholder, because every rebuild clears the list and
				// adds the default first, so cityId and countryId become "0" here.
				cityId = cityList.get(0).id;
				cityName = cityList.get(0).na;
				countryId = countryList.get(0).id;
				countryName = countryList.get(0).na;

			}
			break;
		// 省市的填充值以此为级联关系，当左列拉列表的时候，就清空右侧列表的内容
		case R.id.sp_city:
			// Same cascade one level down: a new city resets only the district and leaves the
			// province alone.
			if (!spinnerInitializing
					&& !cityList.get(position).id.equals(cityId)) {
				spinnerInitializing = true;
				spCountry.setSelection(0, true);
				spinnerInitializing = false;
				countryLoaded = true;

				cityId = cityList.get(position).id;
				cityName = cityList.get(position).na;
				countryId = countryList.get(0).id;
				countryName = countryList.get(0).na;
			}
			break;
		case R.id.sp_country:
			// There is no id comparison here; any user selection simply records the chosen
			// district.
			if (!spinnerInitializing) {
				countryId = countryList.get(position).id;
				countryName = countryList.get(position).na;
			}
			break;
		}

	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {

	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		// The list is rebuilt on finger-up, before the dropdown opens.
		if (event.getAction() == MotionEvent.ACTION_UP) {
			if (view.getId() == R.id.sp_provice) {
				loadProvincesOnTouch();
			}

			else if (view.getId() == R.id.sp_city) {
				loadCitiesOnTouch();
			}

			else if (view.getId() == R.id.sp_country) {
				loadCountriesOnTouch();
			}
		}
		// Returning false leaves the event to the spinner, so it still opens its dropdown after
		// the reload.
		return false;
	}

	/**
	 * Rebuilds the province list at most once, since the flag is never set back to true; the index
	 * returned by loadProvinces is not used.
	 */
	public void loadProvincesOnTouch() {
		if (provinceLoaded) {
			provinceList.clear();
			provinceNames.clear();

			addDefaultProvince();
			loadProvinces(provinceName);
			provinceAdapter.notifyDataSetChanged();
			provinceLoaded = false;
		}
	}

	public void loadCitiesOnTouch() {
		if (cityLoaded) {
			cityList.clear();
			cityNames.clear();

			addDefaultCity();
			// With no province chosen, the city list holds only its placeholder.
			if (!provinceId.equals("0")) {
				loadCities(provinceId, cityName);
			}
			cityAdapter.notifyDataSetChanged();
			cityLoaded = false;
		}
	}

	public void loadCountriesOnTouch() {
		if (countryLoaded) {
			countryList.clear();
			countryNames.clear();
			addDefaultCountry();
			// Districts are fetched only for a real city id; otherwise only the placeholder entry
			// remains.
			if (!cityId.equals("0")) {
				loadCountries(cityId, countryName);
			}
			// The adapters wrap these same list objects, so clearing and refilling them in place
			// and then notifying is enough to refresh the dropdown.
			countryAdapter.notifyDataSetChanged();
			countryLoaded = false;
		}
	}
}
