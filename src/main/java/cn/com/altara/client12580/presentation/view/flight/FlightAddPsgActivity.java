/*
 * Activity form that creates a new flight passenger or edits an existing one, using the passenger
 * list, travel dates and optional passenger passed in the launching Intent. onCreate derives
 * birthday limits from the dates, looks up the views, sends clicks and focus to this activity,
 * then either prefills the form from the edited passenger or builds default selection dialogs. The
 * OK click reads the fields, checks the name and then the credential or birthday, and rejects a
 * credential already held by another listed passenger. It then adds or updates through a
 * FlightDateUtils instance and finishes with result code 123. Package-visible fields such as
 * typeCode, credentialType and birthday hold the form state read on submit, and each listener
 * object is given this activity.
 */
package cn.com.altara.client12580.presentation.view.flight;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnFocusChangeListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.module.statistics.ActionLogger;
import cn.com.altara.client12580.presentation.logic.flight.FlightDateUtils;
import cn.com.altara.client12580.model.Passenger;
import cn.com.altara.client12580.presentation.view.BaseActivity;
import cn.com.altara.client12580.utils.LogUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FlightAddPsgActivity extends BaseActivity {
	private static final String TAG = LogUtil.getTag(FlightAddPsgActivity.class, true);
	LinearLayout adultLayout, childrenLayout;
	Button psgTypeButton, cardTypeButton, birthButton;
	private Button okButton;
	ImageButton nameDeleteButton, idCardDeleteButton, otherCardDeleteButton;
	private ImageButton helpButton;
	/**
	 * Filled from string arrays by initSelectDialogs and indexed by fillForm to label the buttons;
	 * being static, they are shared by every instance.
	 */
	public static String[] psgTypeNames, cardTypeNames;
	AlertDialog psgTypeDialog, cardTypeDialog;
	private AlertDialog birthDialog, messageDialog;
	AlertDialog helpDialog;
	private EditText textInput;
	DatePicker datePicker;
	EditText nameInput, idCardInput, otherCardInput;
	FrameLayout idCardView, otherCardView;
	Context context = this;
	/**
	 * Persists the result on submit: addPassenger for a new passenger, updatePassenger for an
	 * edit.
	 */
	private FlightDateUtils passengerService = new FlightDateUtils();
	/**
	 * Replaced in onCreate by the passenger_list extra and scanned on submit for a matching
	 * credential type and number.
	 */
	private List<Passenger> passengerList = new ArrayList<Passenger>();
	/**
	 * Parses the GO_DATE and BACK_DATE strings in initDates as year-month-day separated by
	 * hyphens.
	 */
	private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
	/** 修改乘客信息 */
	Passenger editPassenger;
	private Passenger newPassenger;
	private TextView titleText;
	/**
	 * Form state read when OK is pressed: typeCode picks between the credential checks and the
	 * birthday check, and credentialType picks which input supplies credentialNo.
	 */
	String name = "", typeCode = "", credentialType = "", credentialNo = "", birthday = "", cachedText;
	private String goDate, backDate;
	/** 儿童生日限制 */
	Calendar childBirthLimit;
	/** 婴儿生日限制 */
	Calendar infantBirthLimit;
	/**
	 * fillForm sets 18 for the ID-card branch and 30 for the other-credential branch.
	 */
	int ageLimit = 18;
	/**
	 * fillForm sets this true for the credential kind of passenger and false for the birthday kind
	 * shown in childrenLayout.
	 */
	boolean isAdultPassenger = true;

	/**
	 * Order matters: initDates must run before initBirthDialog, which seeds the date picker from
	 * infantBirthLimit, and initViews before bindListeners and fillForm, which use the views.
	 * messageDialog is created only in initSelectDialogs, which both branches reach before any
	 * submit can show an error.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.flight_add_psg_activity);

		Intent intent = this.getIntent();

		this.passengerList = (List<Passenger>) intent.getSerializableExtra("passenger_list");
		this.goDate = intent.getStringExtra("GO_DATE");
		this.backDate = intent.getStringExtra("BACK_DATE");
		// A non-null passenger puts the screen in edit mode for its whole life: it changes the
		// title, the prefill, the duplicate check and the save call.
		this.editPassenger = (Passenger) intent.getSerializableExtra("passenger");

		this.initDates();
		this.initViews();
		this.bindListeners();
		this.initHelpDialog();

		/** 设置界面文字组件数据 */
		if (this.editPassenger != null) {
			this.fillForm();
			this.titleText.setText(getResources().getString(R.string.flight_edit_passenger));
		} else {
			this.initSelectDialogs(0, 0);
			this.titleText.setText(getResources().getString(R.string.flight_add_passenger));
		}
		this.initBirthDialog();

		this.textInput.requestFocus();
	}

	/**
	 * Single click handler for every button registered in bindListeners, dispatching on the view
	 * id.
	 */
	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.psger_type:
			this.psgTypeDialog.show();
			break;
		case R.id.card_type:
			this.cardTypeDialog.show();
			break;
		case R.id.birth:
			this.birthDialog.show();
			break;
		case R.id.help_btn:
			// 隐藏软键盘
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(helpButton.getWindowToken(), 0);

			this.helpDialog.show();
			break;
		case R.id.name_delete:
			this.nameInput.setText("");
			break;
		case R.id.id_card_num_delete:
			this.idCardInput.setText("");
			break;
		case R.id.other_card_num_delete:
			this.otherCardInput.setText("");
			break;
		// Checks run in order, and each failure shows messageDialog and breaks, so only the first
		// problem is reported and the activity stays open.
		case R.id.ok:
			ActionLogger.onEvent("", this.getClass().getName());
			this.name = this.nameInput.getText().toString().trim();
			if (this.name.length() == 0) {
				this.showErrorDialog(getString(R.string.flight_passenget_none_error2));
				break;
			}
			// credentialType decides whether the number comes from idCardInput or otherCardInput,
			// matching which of idCardView or otherCardView fillForm shows.
			if (this.credentialType.equals("")) {
				this.credentialNo = this.idCardInput.getText().toString().trim();
			} else {
				this.credentialNo = this.otherCardInput.getText().toString().trim();
			}
			// Only one kind of passenger needs a credential number; the other needs a birthday
			// instead.
			if ("".equals(this.typeCode)) {
				if (this.credentialNo.length() == 0) {
					this.showErrorDialog(getString(R.string.flight_passenget_none_error3));
					break;
				}
			} else {
				if (this.birthday.length() == 0) {
					this.showErrorDialog(getString(R.string.flight_passenger_none_error1));
					break;
				}
			}
			// A name shorter than 2 characters fails even if isValidName accepts it.
			if (!this.isValidName(this.name) || this.name.length() < 2) {
				this.showErrorDialog(getString(R.string.flight_add_validname_error));
				break;
			}

			if ("".equals(this.typeCode)) {
				if ("".equals(this.credentialType)) {
					// The ID-card input must pass isValidIdCardNo, which also demands exactly 18
					// characters; other credential types only need to be non-empty.
					if (!this.isValidIdCardNo(this.credentialNo)) {
						this.showErrorDialog(getString(R.string.flight_sfz_passenger));
						break;
					}
					this.credentialNo = this.credentialNo.replace("", "");
				} else {
					if (this.credentialNo.length() == 0) {
						this.showErrorDialog(getString(R.string.flight_sfz_passenger));
						break;
					}
				}
			}
			/**
			 * 判断证件类型+证件号码是否与已有乘客重复
			 */
			if (this.typeCode.equals("")) {
				/** 新增 */
				if (this.editPassenger == null) {
					// A duplicate means an equal credential type and number; a match ends onClick
					// with return, which also keeps the form open.
					for (Passenger passenger : this.passengerList) {
						if (passenger.getCredentialType().equals(this.credentialType) && passenger.getCredentialNo().equals(this.credentialNo)) {
							/** 重复 */
							this.showErrorDialog(getString(R.string.flight_add_duplicate_passenger));
							return;
						}
					}
				} else {
					/** 修改 */
					for (Passenger passenger : this.passengerList) {
						// The edited passenger itself is skipped by id, so saving without changing
						// the credential is not reported as a duplicate.
						if (passenger.getCredentialType().equals(this.credentialType) && passenger.getCredentialNo().equals(this.credentialNo)
								&& this.editPassenger.getId() != passenger.getId()) {
							/** 重复 */
							this.showErrorDialog(getString(R.string.flight_edit_duplicate_passenger));
							return;
						}

					}
				}
			}

			// The credential kind of passenger gets no birthday, and the birthday kind gets no
			// credential fields.
			if (this.typeCode.equals("")) {
				this.newPassenger = new Passenger();
				this.newPassenger.setName(this.name);
				this.newPassenger.setType("");
				this.newPassenger.setCredentialType(this.credentialType);
				this.newPassenger.setCredentialNo(this.credentialNo);
			} else {
				this.newPassenger = new Passenger();
				this.newPassenger.setName(this.name);
				this.newPassenger.setType("");
				this.newPassenger.setBirthday(this.birthday);
			}

			// In edit mode the store is written, and the success toast shown, only when hasChanges
			// finds a difference; both paths still finish with the same result.
			if (this.editPassenger == null) {
				this.passengerService.addPassenger(this.context, this.newPassenger);

			} else {
				if (this.hasChanges()) {
					this.passengerService.updatePassenger(this.context, this.newPassenger, this.editPassenger.getId());
					Toast.makeText(this.context, getString(R.string.flight_edit_passenger_success), Toast.LENGTH_SHORT).show();
				}
			}
			// Reached only after every check passes, so result code 123 is set only for a
			// submitted form.
			setResult(123);
			this.finish();
			break;
		default:
			break;
		}
	}

	/**
	 * Compiles the pattern on every call, and matches() requires the whole string to match.
	 */
	public static boolean isValidPassportNo(String passportNo) {
		Pattern pattern = Pattern.compile("");
		Matcher matcher = pattern.matcher(passportNo);

		return matcher.matches();
	}

	public static boolean isValidOfficerNo(String officerNo) {
		Pattern pattern = Pattern.compile("");
		Matcher matcher = pattern.matcher(officerNo);
		return matcher.matches();
	}

	/**
	 * Valid only when the length is exactly 18 and the whole string matches; because of the
	 * short-circuit, a 17-character input fails on length without matches() being run.
	 */
	public static boolean isValidIdCardNo(String idCardNo) {

		Pattern idCardNoPtn = Pattern.compile("");
		Matcher matcher = idCardNoPtn.matcher(idCardNo);
		boolean isValid = false;

		if (idCardNo.length() == 18 && matcher.matches()) {
			isValid = true;
		}

		return isValid;
	}

	/**
	 * Accepts the name if either pattern matches: the first against the text as typed, the second
	 * against the text with every ordinary space removed.
	 */
	public static boolean isValidName(String name) {

		Pattern p2 = Pattern.compile("");
		Matcher m = p2.matcher(name);
		String regEx = "";
		Pattern p = Pattern.compile(regEx);
		Matcher m2 = p.matcher(name.replace(" ", ""));
		return m.matches() || m2.matches();
	}

	/**
	 * Must run before bindListeners and fillForm, which use these fields; each of the three
	 * EditTexts gets its own TextWatcher built with this activity.
	 */
	protected void initViews() {
		this.adultLayout = (LinearLayout) findViewById(R.id.adult);
		this.childrenLayout = (LinearLayout) findViewById(R.id.children);
		this.psgTypeButton = (Button) findViewById(R.id.psger_type);
		this.cardTypeButton = (Button) findViewById(R.id.card_type);
		this.birthButton = (Button) findViewById(R.id.birth);
		this.helpButton = (ImageButton) findViewById(R.id.help_btn);
		this.okButton = (Button) findViewById(R.id.ok);
		this.nameInput = (EditText) findViewById(R.id.name);

		this.nameDeleteButton = (ImageButton) findViewById(R.id.name_delete);

		this.idCardDeleteButton = (ImageButton) findViewById(R.id.id_card_num_delete);

		this.idCardInput = (EditText) findViewById(R.id.id_card_num_input);
		this.idCardInput.addTextChangedListener(new IdCardTextWatcher(this));

		this.otherCardDeleteButton = (ImageButton) findViewById(R.id.other_card_num_delete);
		this.otherCardInput = (EditText) findViewById(R.id.other_card_num_input);
		this.otherCardInput.addTextChangedListener(new OtherCardTextWatcher(this));

		this.nameInput.addTextChangedListener(new NameTextWatcher(this));

		this.idCardView = (FrameLayout) findViewById(R.id.id_card_view);
		this.otherCardView = (FrameLayout) findViewById(R.id.other_card_view);

		this.textInput = (EditText) findViewById(R.id.et);
		this.titleText = (TextView) this.findViewById(R.id.title_text);
	}

	/**
	 * All click sources go to this activity's onClick, and the three EditTexts share
	 * focusListener, a field initializer that already exists when onCreate calls this.
	 */
	protected void bindListeners() {
		this.psgTypeButton.setOnClickListener(this);
		this.cardTypeButton.setOnClickListener(this);
		this.birthButton.setOnClickListener(this);
		this.helpButton.setOnClickListener(this);
		this.okButton.setOnClickListener(this);
		this.nameDeleteButton.setOnClickListener(this);
		this.idCardDeleteButton.setOnClickListener(this);
		this.otherCardDeleteButton.setOnClickListener(this);

		this.nameInput.setOnFocusChangeListener(this.focusListener);
		this.idCardInput.setOnFocusChangeListener(this.focusListener);
		this.otherCardInput.setOnFocusChangeListener(this.focusListener);

	}

	/**
	 * 显示错误提示
	 * 
	 * @param msg
	 */
	private void showErrorDialog(String msg) {

		// One dialog is reused: each error replaces the message of the single messageDialog built
		// in initSelectDialogs.
		this.messageDialog.setMessage(msg);
		this.messageDialog.show();
	}

	/**
	 * childBirthLimit comes from BACK_DATE when present, else GO_DATE, and infantBirthLimit always
	 * comes from GO_DATE. For a trip date in year Y, childBirthLimit ends up at the same day of
	 * year Y-12 plus one day, and infantBirthLimit at the same day of year Y-2.
	 */
	private void initDates() {

		this.childBirthLimit = Calendar.getInstance();
		this.infantBirthLimit = Calendar.getInstance();
		try {
			if (this.backDate != null) {
				this.childBirthLimit.setTime(this.dateFormat.parse(this.backDate));
				this.infantBirthLimit.setTime(this.dateFormat.parse(this.goDate));
			} else {
				this.childBirthLimit.setTime(this.dateFormat.parse(this.goDate));
				this.infantBirthLimit.setTime(this.dateFormat.parse(this.goDate));
			}

		} catch (ParseException e) {
			// After a parse error the limit keeps the current time from Calendar.getInstance, so
			// the offsets below are applied to now.
			e.printStackTrace();
		}

		this.childBirthLimit.add(Calendar.YEAR, -12);
		this.infantBirthLimit.add(Calendar.YEAR, -2);
		// The extra day puts the limit just after the 12th-birthday date, so a birthday exactly 12
		// years before the trip date tests as before it in isBeforeChildLimit.
		this.childBirthLimit.add(Calendar.DAY_OF_MONTH, 1);
	}

	/**
	 * Built once in onCreate; the help_btn click only shows it.
	 */
	private void initHelpDialog() {

		LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.v_flight_help_view, null);
		this.helpDialog = new AlertDialog.Builder(this.context).setTitle(R.string.flight_help_title).setView(view)
				.setPositiveButton(R.string.know, new AddPsgHelpOkListener(this)).create();
	}

	/**
	 * Rebuilds both single-choice dialogs with the given preselected indexes, refreshes the static
	 * name arrays and creates messageDialog. onCreate calls it with 0, 0 for a new passenger, and
	 * fillForm calls it with the indexes of the stored types.
	 */
	private void initSelectDialogs(int psgTypeSelected, int cardTypeSelected) {
		FlightAddPsgActivity.psgTypeNames = getResources().getStringArray(R.array.psg_type);
		FlightAddPsgActivity.cardTypeNames = getResources().getStringArray(R.array.card_type);

		this.psgTypeDialog = new AlertDialog.Builder(this.context).setSingleChoiceItems(R.array.psg_type, psgTypeSelected, new AddPsgTypeSelectListener(this))
				.create();

		this.cardTypeDialog = new AlertDialog.Builder(this.context)
				.setSingleChoiceItems(R.array.card_type, cardTypeSelected, new AddPsgCardTypeSelectListener(this)).create();

		this.messageDialog = new AlertDialog.Builder(this.context).setPositiveButton(getString(R.string.dialog_button_positive), null).create();

	}

	/**
	 * The picker starts at the stored birthday when editing a passenger of the compared type,
	 * otherwise at infantBirthLimit, so initDates must have run first.
	 */
	public void initBirthDialog() {

		LayoutInflater inflater = LayoutInflater.from(this.context);
		View view = inflater.inflate(R.layout.v_flight_birth_set_view, null);
		this.datePicker = (DatePicker) view.findViewById(R.id.datePicker);
		if (this.editPassenger != null && this.editPassenger.getType().equals("")) {
			// The stored birthday is split on hyphens into year, month and day; the month is
			// reduced by 1 because Calendar months count from 0, so a stored month 3 becomes
			// Calendar value 2.
			String[] birtyTemp = this.editPassenger.getBirthday().split("-");
			Calendar calendar = Calendar.getInstance();
			calendar.set(Integer.valueOf(birtyTemp[0]), Integer.valueOf(birtyTemp[1]) - 1, Integer.valueOf(birtyTemp[2]));

			// The edit path gets AddPsgBirthInitListener as the date-change listener, and the
			// default path gets AddPsgBirthChangeListener.
			this.datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH),
					new AddPsgBirthInitListener(this));
		} else {
			this.datePicker.init(this.infantBirthLimit.get(Calendar.YEAR), this.infantBirthLimit.get(Calendar.MONTH), this.infantBirthLimit
					.get(Calendar.DAY_OF_MONTH), new AddPsgBirthChangeListener(this));
		}
		this.birthDialog = new AlertDialog.Builder(this.context).setView(view)
				.setPositiveButton(getResources().getString(R.string.dialog_button_positive), new AddPsgBirthConfirmListener(this))
				.setNegativeButton(getResources().getString(R.string.CANCEL), new AddPsgBirthCancelListener(this)).create();
	}

	/**
	 * 根据控件获取时间并和儿童生日限制日期做比较
	 * 
	 * @return boolean
	 */
	private boolean isBeforeChildLimit(DatePicker datePicker) {
		// Only year, month and day are set, so curDate keeps the current time of day, which
		// decides ties against a limit on the same date.
		Calendar curDate = Calendar.getInstance();
		curDate.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());

		return curDate.before(this.childBirthLimit);
	}

	/**
	 * 根据控件获取时间并和婴儿生日限制日期做比较
	 * 
	 * @return boolean
	 */
	private boolean isAfterInfantLimit(DatePicker datePicker) {
		// Built like isBeforeChildLimit; true when the picked date is later than infantBirthLimit.
		Calendar curDate = Calendar.getInstance();
		curDate.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());

		return curDate.after(this.infantBirthLimit);
	}

	OnFocusChangeListener focusListener = new AddPsgFocusListener(this);

	/**
	 * 全角字符转半角字符
	 */
	public static String toHalfWidth(String QJstr) {
		// Full-width forms U+FF01 to U+FF5E map to ASCII by subtracting 65248 (0xFEE0), so
		// full-width 'Ａ' (0xFF21) becomes 'A' (0x41). The ideographic space U+3000 becomes an
		// ordinary space, and all other characters are kept.
		char[] chars = QJstr.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			if (chars[i] == '\u3000') {
				chars[i] = ' ';
			} else if (chars[i] > '\uff00' && chars[i] < '\uff5f') {
				chars[i] = (char) (chars[i] - 65248);
			}
		}
		return new String(chars);
	}

	/**
	 * 填写修改表单数据
	 */
	public void fillForm() {
		// Sets both the widgets and the state fields read on submit, so an edit saved without
		// changes rebuilds the stored values and hasChanges can find no difference.
		this.nameInput.setText(this.editPassenger.getName());
		if (this.editPassenger.getType().equals("")) {
			this.isAdultPassenger = true;
			this.typeCode = "";
			this.credentialType = this.editPassenger.getCredentialType();
			this.adultLayout.setVisibility(View.VISIBLE);
			this.childrenLayout.setVisibility(View.GONE);
			/** 证件类型判断 */
			if (this.editPassenger.getCredentialType().equals("")) {
				this.ageLimit = 18;
				this.idCardInput.setText(this.editPassenger.getCredentialNo());

				// Moves focus to the card input only when the name field does not already have it.
				if (!this.nameInput.isFocused()) {
					this.idCardInput.requestFocus();
				}
				this.idCardView.setVisibility(View.VISIBLE);
				this.otherCardView.setVisibility(View.GONE);
				// The dialogs are built here rather than in onCreate so that the card-type dialog
				// opens with the stored type preselected; the index also picks the button text
				// from cardTypeNames.
				this.initSelectDialogs(0, 0);
				this.cardTypeButton.setText(FlightAddPsgActivity.cardTypeNames[0]);
			} else {
				this.ageLimit = 30;
				this.otherCardInput.setText(this.editPassenger.getCredentialNo());

				if (!this.nameInput.isFocused()) {
					this.otherCardInput.requestFocus();
				}
				this.idCardView.setVisibility(View.GONE);
				this.otherCardView.setVisibility(View.VISIBLE);
				if (this.editPassenger.getCredentialType().equals("")) {
					this.initSelectDialogs(0, 1);
					this.cardTypeButton.setText(FlightAddPsgActivity.cardTypeNames[1]);
				} else if (this.editPassenger.getCredentialType().equals("")) {
					this.initSelectDialogs(0, 2);
					this.cardTypeButton.setText(FlightAddPsgActivity.cardTypeNames[2]);
				} else if (this.editPassenger.getCredentialType().equals("")) {
					this.initSelectDialogs(0, 3);
					this.cardTypeButton.setText(FlightAddPsgActivity.cardTypeNames[3]);
				} else if (this.editPassenger.getCredentialType().equals("")) {
					this.initSelectDialogs(0, 4);
					this.cardTypeButton.setText(FlightAddPsgActivity.cardTypeNames[4]);
				} else if (this.editPassenger.getCredentialType().equals("")) {
					this.initSelectDialogs(0, 5);
					this.cardTypeButton.setText(FlightAddPsgActivity.cardTypeNames[5]);
				} else if (this.editPassenger.getCredentialType().equals("")) {
					this.initSelectDialogs(0, 6);
					this.cardTypeButton.setText(FlightAddPsgActivity.cardTypeNames[6]);
				}

			}
			this.psgTypeButton.setText(FlightAddPsgActivity.psgTypeNames[0]);
		} else {
			// The birthday kind selects the second passenger-type entry and shows the stored
			// birthday on birthButton.
			this.isAdultPassenger = false;
			this.typeCode = "";
			this.adultLayout.setVisibility(View.GONE);
			this.childrenLayout.setVisibility(View.VISIBLE);
			this.initSelectDialogs(1, 0);
			this.psgTypeButton.setText(FlightAddPsgActivity.psgTypeNames[1]);
			this.cardTypeButton.setText(FlightAddPsgActivity.cardTypeNames[0]);
			this.birthday = this.editPassenger.getBirthday();
			this.birthButton.setText(this.birthday);
		}

	}

	/**
	 * Compares name and type first, then credential type and number for one kind or birthday for
	 * the other. It needs newPassenger, which the OK handler builds before calling it.
	 */
	public boolean hasChanges() {
		if (this.editPassenger.getName().equals(this.newPassenger.getName()) && this.editPassenger.getType().equals(this.newPassenger.getType())) {
			if (this.editPassenger.getType().equals("")) {
				if (this.editPassenger.getCredentialType().equals(this.newPassenger.getCredentialType())
						&& this.editPassenger.getCredentialNo().equals(this.newPassenger.getCredentialNo())) {
					return false;
				} else {
					return true;
				}
			} else {
				if (this.editPassenger.getBirthday().equals(this.newPassenger.getBirthday())) {
					return false;
				} else {
					return true;
				}
			}
		} else {
			return true;
		}
	}

}
