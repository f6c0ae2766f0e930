/*
 * Shows a form for adding or editing one passenger, in one of two modes read from the intent: mode
 * 0 for flights, with passenger kind, credential and birth date fields, and mode 1 for hotel
 * guests, where only the name is used. onCreate binds views and listeners, then handleIntent reads
 * the existing passenger list and the optional passenger to edit, sets the title, and either fills
 * the form or builds the choice dialogs with the first items selected. The OK button validates the
 * inputs, checks the passed list for duplicate credentials, builds a new Passenger and hands it to
 * PassengerLoader to add or update, or finishes when nothing changed. Listener, watcher and
 * handler classes in the same package read and write the package-private fields here, and
 * PassengerLoader reports back through the shared handler.
 */
package cn.com.altara.client12580.presentation.view.flight;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.module.tracker.ActionTracker;
import cn.com.altara.client12580.presentation.logic.flight.FlightRuleChecker;
import cn.com.altara.client12580.presentation.logic.flight.PassengerLoader;
import cn.com.altara.client12580.model.Passenger;
import cn.com.altara.client12580.presentation.view.BaseActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 乘机人新增/修改
 */
public class PassengerAddActivity extends BaseActivity {

	private static final String TAG = LogUtil.getTag(PassengerAddActivity.class, true);

	private LinearLayout flightLayout;
	LinearLayout adultLayout;
	LinearLayout childrenLayout;

	Button passengerTypeButton;
	Button cardTypeButton;
	Button birthButton;

	private ImageButton helpButton;

	private Button okButton;

	ImageButton nameDeleteButton;
	ImageButton idCardDeleteButton;
	ImageButton otherCardDeleteButton;

	EditText nameInput;
	EditText idCardInput;
	EditText otherCardInput;

	FrameLayout idCardView;
	FrameLayout otherCardView;
	private EditText focusEditText;

	AlertDialog passengerTypeDialog;
	AlertDialog cardTypeDialog;
	AlertDialog helpDialog;
	private AlertDialog messageDialog;
	private AlertDialog birthDialog;

	DatePicker birthDatePicker;

	private TextView titleText;
	/**
	 * Stays -1 when the intent carries no mode extra; then neither mode branch in handleIntent
	 * runs, so the title and flight layout are left as inflated.
	 */
	private int passengerMode;// 0 乘机人， 1 入住人

	/**
	 * Built with the activity's handler, so add and update results come back as messages to
	 * ActivityHandler rather than as return values.
	 */
	private PassengerLoader passengerManager;
	private ProgressDialog progressDialog;

	Context context = this;

	/**
	 * Null means the form adds a new passenger; non-null means it edits this one, and its id and
	 * syncId are copied onto the saved record.
	 */
	Passenger originalPassenger;
	Passenger newPassenger;

	/**
	 * Replaced by the intent's passenger list in handleIntent and only read by the duplicate
	 * credential check.
	 */
	private List<Passenger> passengerList = new ArrayList<Passenger>();
	private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
	String pendingValue;

	private String goDate;
	private String backDate;
	/**
	 * Together with maxBirthCalendar, bounds the birth dates the picker accepts for a child; both
	 * are set only in flight mode by initDateRange.
	 */
	Calendar minBirthCalendar;
	Calendar maxBirthCalendar;

	/** 姓名 */
	String passengerName = "";
	/** 乘机人类型 */
	String passengerKind = "";
	/** 证件类型 */
	String credentialType = "";
	/** 证件号码 */
	String credentialNo = "";
	/** 乘客生日 */
	String birthday = "";

	int minAge = 18;
	/**
	 * True while the adult form with a credential field is shown, false while the child form with
	 * a birth date is shown.
	 */
	boolean isCredentialMode = true;

	private Handler handler = new ActivityHandler(this);

	/**
	 * One listener instance is shared by the name, ID card and other card inputs.
	 */
	View.OnFocusChangeListener focusListener = new FocusChangeListener(this);

	/**
	 * Static, so the arrays are shared by all instances; they are filled in setupChoiceDialogs and
	 * must be loaded before the buttons' texts are set from them.
	 */
	public static String[] passengerTypes;
	public static String[] cardTypes;

	// 供同包的监听器和 Handler 调用私有方法
	static void showProgressDialog(PassengerAddActivity activity, String message) {
		activity.showProgressDialog(message);
	}

	static boolean isBeforeMinDate(PassengerAddActivity activity, DatePicker datePicker) {
		return activity.isBeforeMinDate(datePicker);
	}

	static boolean isAfterMaxDate(PassengerAddActivity activity, DatePicker datePicker) {
		return activity.isAfterMaxDate(datePicker);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.flight_add_psg_activity);

		passengerManager = new PassengerLoader(context, handler);

		// Views must be bound before handleIntent, which writes to the title, the flight layout
		// and the inputs.
		bindViews();
		bindListeners();

		handleIntent(getIntent());
		createHelpDialog();
		createMessageDialog();

		// Gives initial focus to the separate R.id.et field instead of one of the three watched
		// inputs.
		focusEditText.requestFocus();
	}

	private void handleIntent(Intent intent) {
		if (null == intent) {
			// Without an intent there is no mode or passenger to work with, so the screen closes
			// at once.
			finish();
		} else {
			passengerList = (List<Passenger>) intent.getSerializableExtra("passenger_list");
			originalPassenger = (Passenger) intent.getSerializableExtra("passenger");
			passengerMode = intent.getIntExtra("intent_key_passenger_mode", -1);

			// 判断是机票还是入住人
			if (passengerMode == 0) {

				goDate = intent.getStringExtra("GO_DATE");
				backDate = intent.getStringExtra("BACK_DATE");
				// Must run before createBirthDialog, which starts the picker at maxBirthCalendar
				// when no child birthday is being edited.
				initDateRange();
				createBirthDialog();
				flightLayout.setVisibility(View.VISIBLE);
				if (null != originalPassenger) {
					titleText.setText(getResources().getString(R.string.passenger_edit_flight));
				} else {
					titleText.setText(getResources().getString(R.string.passenger_add_flight));
				}
			} else if (passengerMode == 1) {

				flightLayout.setVisibility(View.GONE);
				if (null != originalPassenger) {
					titleText.setText(getResources().getString(R.string.passenger_edit_hotel));
				} else {
					titleText.setText(getResources().getString(R.string.passenger_add_hotel));
				}
			}

			if (null != originalPassenger) {
				fillPassengerData();
			} else {
				// A new passenger starts with the first passenger type and the first card type
				// preselected; in hotel mode this call builds nothing.
				setupChoiceDialogs(0, 0);
			}
		}
	}

	@Override
	public void onClick(View v) {
		// Each case reads the clicked view's id; only the OK case saves, and every failed check
		// leaves via break or return before a Passenger is handed to the loader.
		switch (v.getId()) {
		case R.id.name_delete:
			nameInput.setText("");
			break;

		case R.id.id_card_num_delete:
			idCardInput.setText("");
			break;

		case R.id.other_card_num_delete:
			otherCardInput.setText("");
			break;

		case R.id.help_btn:

			((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
					helpButton.getWindowToken(), 0);

			helpDialog.show();

			break;

		case R.id.psger_type:
			passengerTypeDialog.show();
			break;

		case R.id.card_type:
			cardTypeDialog.show();
			break;
		case R.id.birth:
			birthDialog.show();
			break;
		case R.id.ok:
			ActionTracker.track("", this.getClass().getName());
			Intent newIntent = new Intent();

			// The trimmed name drives both checks: an empty name shows a mode-specific prompt, and
			// a name that fails isValidName or is shorter than two characters is rejected.
			passengerName = nameInput.getText().toString().trim();
			if (passengerName.length() == 0) {
				if (passengerMode == 1) {
					showErrorDialog(getString(R.string.hotel_order_toast_reside_edit_name));
				} else if (passengerMode == 0) {
					showErrorDialog(getString(R.string.flight_passenget_none_error2));
				}
				break;
			} else if (!FlightRuleChecker.isValidName(passengerName) || passengerName.length() < 2) {
				// Both calls write to the same message dialog, so the second setMessage decides
				// the text that is shown.
				showErrorDialog(context.getString(R.string.flight_add_validname_error));

				if (passengerMode == 1) {
					showErrorDialog(getString(R.string.hotel_order_toast_reside_name_error));
				} else if (passengerMode == 0) {
					showErrorDialog(context.getString(R.string.flight_add_validname_error));
				}
				break;
			}

			// 入住人
			if (passengerMode == 1) {

				newPassenger = new Passenger();
				newPassenger.setName(passengerName);
				newPassenger.setType("");
				newPassenger.setCredentialType(credentialType);
				newPassenger.setCredentialNo(credentialNo);

				if (null == originalPassenger) {
					passengerManager.addPassenger(newPassenger);
				} else if (!originalPassenger.getName().equals(newPassenger.getName())) {
					// 更新数据
					newPassenger.setId(originalPassenger.getId());
					newPassenger.setDelOrModify("");
					newPassenger.setSyncId(originalPassenger.getSyncId());
					passengerManager.updatePassenger(newPassenger);
				} else
					finish();

				// 乘机人
			} else if (passengerMode == 0) {
				// The number is read from whichever input matches the selected credential type,
				// since only one of the two card views is visible at a time.
				if (this.credentialType.equals("")) {
					credentialNo = idCardInput.getText().toString().trim();
				} else {
					credentialNo = otherCardInput.getText().toString().trim();
				}

				// 成人
				if ("".equals(passengerKind)) {
					if (credentialNo.length() == 0) {
						showErrorDialog(getString(R.string.flight_passenget_none_error3));
						break;

						// 身份证
					} else if ("".equals(credentialType)) {

						if (!FlightRuleChecker.isValidIdCard(credentialNo)) {
							showErrorDialog(getString(R.string.flight_sfz_passenger));
							break;
						} else{
							credentialNo = credentialNo.replace("", "");
						}
						// 其它证件
					} else if (credentialNo.length() == 0) {
						showErrorDialog(getString(R.string.flight_sfz_passenger));
						break;
					}
					// 儿童
				} else if (birthday.length() == 0) {
					showErrorDialog(getString(R.string.flight_passenger_none_error1));
					break;
				}

				// 成人，检查证件是否重复
				if (passengerKind.equals("")) {
					// 新增
					if (null == originalPassenger) {
						for (Passenger passengerTemp : passengerList) {
							if (passengerTemp.getCredentialType().equals(credentialType)) {
								if (passengerTemp.getCredentialNo().equals(credentialNo)) {
									showErrorDialog(getString(R.string.flight_add_duplicate_passenger));
									return;
								}
							}
						}

						// 修改
					} else {
						// When editing, an entry whose id matches the original passenger is
						// skipped, so keeping one's own credential number is not reported as a
						// duplicate.
						for (Passenger passengerTemp : passengerList) {
							if (passengerTemp.getCredentialType().equals(credentialType)) {
								if (passengerTemp.getCredentialNo().equals(credentialNo)) {
									if (originalPassenger.getId() != passengerTemp.getId()) {
										showErrorDialog(getString(R.string.flight_edit_duplicate_passenger));
										return;
									}
								}
							}
						}
					}
				}

				// 成人
				if (passengerKind.equals("")) {
					newPassenger = new Passenger();
					newPassenger.setName(passengerName);
					newPassenger.setType("");
					newPassenger.setCredentialType(credentialType);
					newPassenger.setCredentialNo(credentialNo);
					// 儿童
				} else {
					newPassenger = new Passenger();
					newPassenger.setName(passengerName);
					newPassenger.setType("");
					newPassenger.setBirthday(birthday);
				}

				// Edits are sent only when isPassengerChanged finds a difference; the copied id
				// and syncId let the loader update the stored record instead of adding a new one.
				if (null == originalPassenger) {
					passengerManager.addPassenger(newPassenger);
				} else if (isPassengerChanged()) {
					// 更新数据
					newPassenger.setId(originalPassenger.getId());
					newPassenger.setDelOrModify("");
					newPassenger.setSyncId(originalPassenger.getSyncId());
					passengerManager.updatePassenger(newPassenger);
				} else
					finish();
			}
			break;
		}
	}

	/**
	 * Besides looking up the views, attaches a text watcher to each of the three inputs; every
	 * watcher gets this activity so it can update the form's fields.
	 */
	protected void bindViews() {
		flightLayout = (LinearLayout) findViewById(R.id.for_flight_layout);

		adultLayout = (LinearLayout) findViewById(R.id.adult);
		childrenLayout = (LinearLayout) findViewById(R.id.children);

		passengerTypeButton = (Button) findViewById(R.id.psger_type);
		cardTypeButton = (Button) findViewById(R.id.card_type);
		birthButton = (Button) findViewById(R.id.birth);

		helpButton = (ImageButton) findViewById(R.id.help_btn);

		okButton = (Button) findViewById(R.id.ok);

		nameInput = (EditText) findViewById(R.id.name);
		nameDeleteButton = (ImageButton) findViewById(R.id.name_delete);

		idCardDeleteButton = (ImageButton) findViewById(R.id.id_card_num_delete);
		idCardInput = (EditText) findViewById(R.id.id_card_num_input);
		idCardInput.addTextChangedListener(new IdCardTextWatcher(this));

		otherCardDeleteButton = (ImageButton) findViewById(R.id.other_card_num_delete);
		otherCardInput = (EditText) findViewById(R.id.other_card_num_input);
		otherCardInput.addTextChangedListener(new OtherCardTextWatcher(this));

		nameInput.addTextChangedListener(new NameTextWatcher(this));

		idCardView = (FrameLayout) findViewById(R.id.id_card_view);
		otherCardView = (FrameLayout) findViewById(R.id.other_card_view);

		focusEditText = (EditText) findViewById(R.id.et);

		titleText = (TextView) findViewById(R.id.title_text);

	}

	/**
	 * The activity itself handles every button click through onClick.
	 */
	protected void bindListeners() {
		passengerTypeButton.setOnClickListener(this);
		cardTypeButton.setOnClickListener(this);
		birthButton.setOnClickListener(this);
		helpButton.setOnClickListener(this);
		okButton.setOnClickListener(this);
		nameDeleteButton.setOnClickListener(this);
		idCardDeleteButton.setOnClickListener(this);
		otherCardDeleteButton.setOnClickListener(this);

		nameInput.setOnFocusChangeListener(focusListener);
		idCardInput.setOnFocusChangeListener(focusListener);
		otherCardInput.setOnFocusChangeListener(focusListener);
	}

	/**
	 * Reuses the single message dialog, so createMessageDialog must have run before any click can
	 * reach this method.
	 */
	private void showErrorDialog(String message) {
		messageDialog.setMessage(message);
		messageDialog.show();
	}

	/**
	 * Sets the allowed child birth window: the earliest birth date is one day after twelve years
	 * before the return day, or the departure day when there is no return, and the latest is two
	 * years before departure. For example, a child born exactly twelve years before the return day
	 * falls outside, while one born a day later is inside.
	 */
	private void initDateRange() {
		minBirthCalendar = Calendar.getInstance();
		maxBirthCalendar = Calendar.getInstance();

		try {
			if (null != backDate) {
				minBirthCalendar.setTime(dateFormat.parse(backDate));
				maxBirthCalendar.setTime(dateFormat.parse(goDate));
			} else {
				minBirthCalendar.setTime(dateFormat.parse(goDate));
				maxBirthCalendar.setTime(dateFormat.parse(goDate));
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}

		minBirthCalendar.add(Calendar.YEAR, -12);
		maxBirthCalendar.add(Calendar.YEAR, -2);
		minBirthCalendar.add(Calendar.DAY_OF_MONTH, 1);
	}

	private void createHelpDialog() {
		View helpDialogView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.v_flight_help_view, null);

		helpDialog = new AlertDialog.Builder(context).setTitle(R.string.flight_help_title).setView(helpDialogView)
				.setPositiveButton(R.string.know, new HelpDialogOkListener(this)).create();
	}

	/**
	 * The positive button has no listener, so tapping it only closes the dialog.
	 */
	private void createMessageDialog() {
		messageDialog = new AlertDialog.Builder(context).setPositiveButton(
				getString(R.string.dialog_button_positive), null).create();
	}

	/**
	 * The two arguments are the preselected indices in the passenger type and card type lists; in
	 * hotel mode nothing is built, and the flight layout holding those buttons is hidden.
	 */
	private void setupChoiceDialogs(int passengerTypeChoice, int cardTypeChoice) {
		if (passengerMode != 1) {
			passengerTypes = getResources().getStringArray(R.array.psg_type);
			cardTypes = getResources().getStringArray(R.array.card_type);

			passengerTypeDialog = new AlertDialog.Builder(context).setSingleChoiceItems(R.array.psg_type,
					passengerTypeChoice, new PassengerTypeChoiceListener(this)).create();

			cardTypeDialog = new AlertDialog.Builder(context).setSingleChoiceItems(R.array.card_type, cardTypeChoice,
					new CardTypeChoiceListener(this)).create();
		}
	}

	/**
	 * Picks the picker's starting date: an edited passenger of the checked type starts at the
	 * stored birthday, split as year-month-day with the month reduced by one because Calendar
	 * months count from zero; any other case starts at maxBirthCalendar, the latest allowed birth
	 * date.
	 */
	public void createBirthDialog() {

		View birthDialogView = LayoutInflater.from(context).inflate(R.layout.v_flight_birth_set_view, null);

		birthDatePicker = (DatePicker) birthDialogView.findViewById(R.id.datePicker);

		if (null != originalPassenger && originalPassenger.getType().equals("")) {
			Calendar calendar = Calendar.getInstance();
			String[] arrays = originalPassenger.getBirthday().split("-");
			calendar.set(Integer.valueOf(arrays[0]), Integer.valueOf(arrays[1]) - 1, Integer.valueOf(arrays[2]));
			birthDatePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
					calendar.get(Calendar.DAY_OF_MONTH), new BirthPickerInitListener(this));
		} else {
			birthDatePicker.init(maxBirthCalendar.get(Calendar.YEAR), maxBirthCalendar.get(Calendar.MONTH),
					maxBirthCalendar.get(Calendar.DAY_OF_MONTH), new BirthPickerChangeListener(this));
		}

		birthDialog = new AlertDialog.Builder(context).setView(birthDialogView).setPositiveButton(
				getResources().getString(R.string.dialog_button_positive), new BirthConfirmListener(this))
				.setNegativeButton(getResources().getString(R.string.CANCEL), new BirthCancelListener(this)).create();
	}

	/**
	 * The picked date keeps the current time of day, while successfully parsed bounds sit at
	 * midnight, so a pick on the bound's own day compares as later than that bound.
	 */
	private boolean isBeforeMinDate(DatePicker datePicker) {
		Calendar targetDate = Calendar.getInstance();
		targetDate.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
		return targetDate.before(minBirthCalendar);
	}

	/**
	 * Same comparison as isBeforeMinDate; because of the time of day, a pick on the maximum day
	 * itself counts as after it.
	 */
	private boolean isAfterMaxDate(DatePicker datePicker) {
		Calendar targetDate = Calendar.getInstance();
		targetDate.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
		return targetDate.after(maxBirthCalendar);
	}

	/**
	 * 填充乘机人资料
	 */
	public void fillPassengerData() {
		// In hotel mode only the name is restored.
		nameInput.setText(originalPassenger.getName());

		if (passengerMode != 1) {

			if (originalPassenger.getType().equals("")) {
				isCredentialMode = true;
				passengerKind = "";
				credentialType = originalPassenger.getCredentialType();

				// The adult branch shows the credential layout, then chooses the ID card input or
				// the other card input by the stored credential type.
				adultLayout.setVisibility(View.VISIBLE);
				childrenLayout.setVisibility(View.GONE);

				if (originalPassenger.getCredentialType().equals("")) {
					minAge = 18;
					idCardInput.setText(originalPassenger.getCredentialNo());
					// Focus moves to the number input only if the user has not already focused the
					// name.
					if (!nameInput.isFocused()) {
						idCardInput.requestFocus();
					}
					idCardView.setVisibility(View.VISIBLE);
					otherCardView.setVisibility(View.GONE);

					// setupChoiceDialogs must run before cardTypes is indexed, because it is what
					// loads the static array.
					setupChoiceDialogs(0, 0);
					cardTypeButton.setText(cardTypes[0]);
				} else {
					minAge = 30;
					otherCardInput.setText(originalPassenger.getCredentialNo());
					if (!nameInput.isFocused()) {
						otherCardInput.requestFocus();
					}
					idCardView.setVisibility(View.GONE);
					otherCardView.setVisibility(View.VISIBLE);

					// Each branch preselects the matching card type index and shows its label; a
					// stored type matching none of them leaves the dialog and button text unset.
					if (originalPassenger.getCredentialType().equals("")) {
						setupChoiceDialogs(0, 1);
						cardTypeButton.setText(cardTypes[1]);
					} else if (originalPassenger.getCredentialType().equals("")) {
						setupChoiceDialogs(0, 2);
						cardTypeButton.setText(cardTypes[2]);
					} else if (originalPassenger.getCredentialType().equals("")) {
						setupChoiceDialogs(0, 3);
						cardTypeButton.setText(cardTypes[3]);
					} else if (originalPassenger.getCredentialType().equals("")) {
						setupChoiceDialogs(0, 4);
						cardTypeButton.setText(cardTypes[4]);
					} else if (originalPassenger.getCredentialType().equals("")) {
						setupChoiceDialogs(0, 5);
						cardTypeButton.setText(cardTypes[5]);
					} else if (originalPassenger.getCredentialType().equals("")) {
						setupChoiceDialogs(0, 6);
						cardTypeButton.setText(cardTypes[6]);
					}
				}

				passengerTypeButton.setText(passengerTypes[0]);
			} else {
				isCredentialMode = false;
				passengerKind = "";

				// The child branch swaps in the birth date layout, preselects the second passenger
				// type, and restores the stored birthday both into the field that is saved and
				// onto the button.
				adultLayout.setVisibility(View.GONE);
				childrenLayout.setVisibility(View.VISIBLE);

				setupChoiceDialogs(1, 0);
				passengerTypeButton.setText(passengerTypes[1]);
				cardTypeButton.setText(cardTypes[0]);

				birthday = originalPassenger.getBirthday();
				birthButton.setText(birthday);
			}
		}
	}

	/**
	 * Compares the name, then the type, then either the credential type and number for the checked
	 * type or the birthday for the other, and reports true at the first difference. It needs both
	 * originalPassenger and newPassenger to be non-null, which holds at its only call in onClick.
	 */
	public boolean isPassengerChanged() {
		boolean result = false;

		if (!originalPassenger.getName().equals(newPassenger.getName())) {
			result = true;
		} else if (!originalPassenger.getType().equals(newPassenger.getType())) {
			result = true;
		} else {
			if (originalPassenger.getType().equals("")) {
				if (!originalPassenger.getCredentialType().equals(newPassenger.getCredentialType())) {
					result = true;
				} else if (!originalPassenger.getCredentialNo().equals(newPassenger.getCredentialNo())) {
					result = true;
				}
			} else {
				if (!originalPassenger.getBirthday().equals(newPassenger.getBirthday())) {
					result = true;
				}
			}
		}

		return result;

	}

	/**
	 * Creates a new dialog on each call and replaces the stored reference; a null or empty message
	 * falls back to the default loading text. The back key can cancel it, but a touch outside
	 * cannot.
	 */
	private void showProgressDialog(String message) {
		progressDialog = new ProgressDialog(this);

		if (message == null || message.equals("")) {
			progressDialog.setMessage(getString(R.string.is_retrieving_data));
		} else {
			progressDialog.setMessage(message);
		}
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setCancelable(true);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.show();
	}

	/**
	 * Does nothing when no progress dialog was ever created or the current one is already hidden.
	 */
	final void dismissProgressDialog() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

}
