/*
 * Runs the flight order form: it takes the chosen outbound flight, the optional return flight, and
 * the bank and activity lists from the launching intent. It shows the flight details and prices,
 * collects contact, card and holder data, validates them, and opens FlightOrderConfirmActivity
 * with everything as extras. onCreate calls bindViews, setListeners and populateViews in that
 * order, because the later two use the view fields the first one fills. Passenger changes come
 * back through onActivityResult and are posted to messageHandler, which runs refreshPassengers,
 * updateAccidentCounts, updateAccidentViews and updateCosts in that order, so the insurance counts
 * are set before prices are drawn. updateCosts recomputes every price field from passengerList,
 * the activity or voucher discount and the insurance counts.
 */
package cn.com.altara.client12580.presentation.view.flight;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.Time;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.module.request.RequestFactory;
import cn.com.altara.client12580.presentation.logic.flight.FlightDateUtils;
import cn.com.altara.client12580.presentation.model.dto.AcActinfoDt;
import cn.com.altara.client12580.presentation.model.dto.Bank;
import cn.com.altara.client12580.presentation.model.dto.Flight;
import cn.com.altara.client12580.model.Passenger;
import cn.com.altara.client12580.presentation.view.BaseActivity;
import cn.com.altara.client12580.presentation.view.adapter.PassengerAdapter;
import cn.com.altara.client12580.util.AnalyticsTracker;
import cn.com.altara.client12580.util.AppPreferences;
import cn.com.altara.client12580.util.CalendarUtil;
import cn.com.altara.client12580.util.ListViewUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class FlightOrderActivity extends BaseActivity
  implements CompoundButton.OnCheckedChangeListener
{
  /**
   * Number of passengers with the adult type code; updateCosts zeroes it and recounts it on each
   * call, so it is only valid right after that method runs.
   */
  private int adultCount;
  AlertDialog bankDialog;
  String[] bankNames;
  AlertDialog cancelDialog;
  AlertDialog ruleDialog;
  AlertDialog helpDialog;
  AlertDialog cardTypeDialog;
  /**
   * Static labels for the card type dialog, filled from R.array.card_type in initDialogs; being
   * static, every instance of this activity shares the last loaded array.
   */
  public static String[] cardTypes;
  Context context = this;
  String backDate;
  private String backWeek;
  private TextView backCabinName;
  private TextView backCityText;
  private TextView backDateText;
  private TextView backEndTerminal;
  private TextView backEndTime;
  private TextView backFlightName;
  EditText cardNumInput;
  private LinearLayout onewayAllView;
  private RelativeLayout onewayCostView;
  private TextView onewayAdultCost;
  private TextView onewayChildCost;
  private TextView onewayTotalCost;
  private Button goRuleButton;
  private LinearLayout backView;
  private RelativeLayout twowayCostView;
  private TextView twowayGoAdultCost;
  private TextView twowayGoChildCost;
  private TextView twowayBackAdultCost;
  private TextView twowayBackChildCost;
  private TextView twowayTotalCost;
  private TextView twowayVouchersCost;
  private TextView backStartTerminal;
  private TextView backStartTime;
  EditText phoneInput;
  private LinearLayout goView;
  private TextView goDateText;
  private TextView goCityText;
  private TextView goFlightName;
  private TextView goCabinName;
  private TextView goStartTime;
  private TextView goStartTerminal;
  private TextView goEndTime;
  private TextView goEndTerminal;
  private TextView goTotalPrice;
  private TextView goPrice;
  private TextView goOtherCost;
  private TextView backTotalPrice;
  private TextView backPrice;
  private TextView backOtherCost;
  private Button backRuleButton;
  private int childCount;
  /**
   * Discount taken off the total by the last updateCosts run; goToConfirm forwards this exact
   * value, so it must be recomputed after any change to passengers, activity or voucher.
   */
  private int voucherCost;
  /**
   * Running sums rebuilt from zero by updateCosts; the one-way fields are used when ticketMark is
   * "1", the twoway fields otherwise.
   */
  private int oneWayAdultCost;
  private int oneWayChildCost;
  private int oneWayTotalCost;
  private TextView onewayVouchersCost;
  private int twowayGoAdultCostSum;
  private int twowayGoChildCostSum;
  private int twowayBackAdultCostSum;
  private int twowayBackChildCostSum;
  private int twowayTotalCostSum;
  EditText nameInput;
  EditText checkCodeInput;
  EditText idNumberInput;
  EditText otherIdNumberInput;
  private Button setPassengerButton;
  Button bankListButton;
  ProgressDialog progressDialog;
  private ImageButton helpButton;
  private TextView ruleText;
  private Button okButton;
  private Button cancelButton;
  /**
   * Decides what the voucher button does: when false a click submits the entered code, when true a
   * click removes the voucher and resets voucherAmount to 0.
   */
  boolean voucherApplied;
  private TextView accidentText;
  private CheckBox accidentCheckBox;
  private Button accidentButton;
  /**
   * Mirrors the accident checkbox; updateAccidentCounts only fills the per-leg counts while this
   * is true, and goToConfirm encodes it as the isInsurance extra.
   */
  private boolean insuranceChosen;
  private TextView accidentRuleText;
  AlertDialog accidentDialog;
  private TextView onewayAccidentText;
  private TextView twowayGoAccidentText;
  private TextView twowayBackAccidentText;
  private TextView onewayActivityTitle;
  private TextView twowayActivityTitle;
  EditText monthInput;
  EditText yearInput;
  private ImageButton importContactsButton;
  private ProgressDialog checkingDialog;
  private LinearLayout twowayAllView;
  ImageButton phoneDeleteButton;
  ImageButton cardDeleteButton;
  ImageButton endDeleteButton;
  ImageButton nameDeleteButton;
  ImageButton idDeleteButton;
  ImageButton otherIdDeleteButton;
  ImageButton voucherDeleteButton;
  EditText focusEditText;
  private EditText focusInput;
  ScrollView scrollView;
  RelativeLayout titleLayout;
  boolean pendingFlag;
  boolean checkedFlag;
  private RelativeLayout activityView;
  Button activityListButton;
  String[] activityNames;
  AlertDialog activityDialog;
  /**
   * hasActivities and noActivities are always set as a pair with opposite values in populateViews
   * and initDialogs; updateCosts and goToConfirm pick between the activity discount and the
   * voucher discount by these flags.
   */
  boolean hasActivities;
  boolean noActivities;
  Button cardTypeButton;
  /**
   * Activity whose money and maxOneTime drive the activity discount; populateViews starts it at
   * the first entry of activityList when that list is not empty.
   */
  AcActinfoDt selectedActivity;
  LinearLayout vouchersLayout;
  EditText voucherEdit;
  TextView voucherTextView;
  Button voucherButton;
  PassengerAdapter passengerAdapter;
  ListView passengerListView;
  private DatePicker datePicker;
  String bankName;
  String bankId;
  private String cardNumber;
  private String memberPhone = "";
  private String holderName;
  private String cardYear;
  private String cardMonth;
  private String checkCode;
  private String idNumber;
  private String ticketMark;
  private String startCity;
  String startDate;
  private String startWeek;
  private String endCity;
  /**
   * Default card type code; while cardType equals it, the ID number is read from idNumberInput and
   * checked with FlightAddPsgActivity.isValidIdCardNo, otherwise otherIdNumberInput is read
   * without that check.
   */
  String cardType = "0002100001";

  /**
   * Set back to true each time a started activity returns a result in onActivityResult.
   */
  boolean canClick = true;
  FrameLayout idCardView;
  FrameLayout otherCardView;
  /**
   * Amount of an applied voucher; updateCosts uses it as the discount in voucher mode, so it stays
   * 0 until a code has been applied.
   */
  int voucherAmount = 0;
  String voucherCode = "";
  /**
   * Insured passengers per leg; updateCosts adds 20 per count to the total, and goToConfirm
   * forwards both values.
   */
  private int goAccidentCountValue = 0;
  private int backAccidentCountValue = 0;

  /**
   * Shows each field's clear button only while that field has focus, so at most the focused field
   * shows one; for the month and year fields it scrolls the form instead.
   */
  View.OnFocusChangeListener focusListener = new View.OnFocusChangeListener() {
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
      switch (v.getId()){
        case R.id.phone_num:
          if (hasFocus) {
            phoneDeleteButton.setVisibility(View.VISIBLE);
          } else {
            phoneDeleteButton.setVisibility(View.GONE);
          }
          break;
        case R.id.card_num_input:
          if (hasFocus) {
            cardDeleteButton.setVisibility(View.VISIBLE);
          } else {
            cardDeleteButton.setVisibility(View.GONE);
          }
          break;
        case R.id.name_edittext:
          if (hasFocus) {
            nameDeleteButton.setVisibility(View.VISIBLE);
          } else {
            nameDeleteButton.setVisibility(View.GONE);
          }
          break;
        case R.id.num_edittext:
          if (hasFocus) {
            idDeleteButton.setVisibility(View.VISIBLE);
          } else {
            idDeleteButton.setVisibility(View.GONE);
          }
          break;
        case R.id.other_num_edittext:
          if (hasFocus) {
            otherIdDeleteButton.setVisibility(View.VISIBLE);
          } else {
            otherIdDeleteButton.setVisibility(View.GONE);
          }
          break;
        case R.id.et_vouchersCode:
          if (hasFocus) {
            voucherDeleteButton.setVisibility(View.VISIBLE);
          } else {
            voucherDeleteButton.setVisibility(View.GONE);
          }
          break;
        case R.id.check_edittext:
          if (hasFocus) {
            endDeleteButton.setVisibility(View.VISIBLE);
          } else {
            endDeleteButton.setVisibility(View.GONE);
          }
          break;
        case R.id.month:
          if (hasFocus) {
            // Scrolls to the card expiry field and then to the bottom of the form so the expiry
            // inputs are not hidden when the keyboard opens.
            scrollView.smoothScrollTo(0, monthInput.getTop());
            scrollView.fullScroll(View.FOCUS_DOWN);
          }
          break;
        case R.id.year:
          if (hasFocus) {
            scrollView.smoothScrollTo(0, yearInput.getTop());
            scrollView.fullScroll(View.FOCUS_DOWN);
          }
          break;

        case R.id.focus_et:
        default:
          break;
      }
    }
  };
  String extraText = "";

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.flight_order_activity);

    Intent intent  = getIntent();

    // These extras replace the defaults set by the field initializers, which run before onCreate;
    // a missing extra leaves the field null, and populateViews checks activityList for null.
    this.goFlight = (Flight)intent.getSerializableExtra("go_flight");
    this.backFlight = (Flight)intent.getSerializableExtra("back_flight");
    this.bankList = ((List) intent.getSerializableExtra("bank_list"));
    this.activityList = ((List)intent.getSerializableExtra("activities_list"));
    this.ticketMark = intent.getStringExtra("mark");
    this.startCity = intent.getStringExtra("start_city");
    this.startDate = intent.getStringExtra("start_date");
    this.startWeek = intent.getStringExtra("start_week");
    this.endCity = intent.getStringExtra("end_city");
    this.backDate = intent.getStringExtra("back_date");
    this.backWeek = intent.getStringExtra("back_week");
    // Prefills the contact phone with the number stored in preferences; populateViews writes it
    // into phoneInput.
    this.memberPhone = AppPreferences.getInstance().getString(this.context, "member_phone");
    // Order matters: setListeners and populateViews dereference the view fields that bindViews
    // assigns.
    bindViews();
    setListeners();
    populateViews();
  }

  /**
   * Both messages refresh the passenger list the same way; the adapter is given the list again
   * because onActivityResult may have replaced passengerList with a new object that the adapter
   * does not hold yet.
   */
  Handler messageHandler = new Handler()
  {
    @Override
    public void handleMessage(Message msg) {
      switch (msg.what)
      {
        case 222222:
          passengerAdapter.passengers = refreshPassengers();
          passengerAdapter.notifyDataSetChanged();
          // Counts are updated before the views and costs, because both read goAccidentCountValue
          // and backAccidentCountValue.
          updateAccidentCounts();
          updateAccidentViews();
          updateCosts();
          break;
        case 333333:
          passengerAdapter.passengers = FlightOrderActivity.this.refreshPassengers();
          passengerAdapter.notifyDataSetChanged();
          updateAccidentCounts();
          updateAccidentViews();
          FlightOrderActivity.this.updateCosts();
      }
    }
  };
  Flight goFlight = new Flight();
  Flight backFlight = new Flight();
  List<Bank> bankList = new ArrayList<>();

  List<AcActinfoDt> activityList = new ArrayList<>();
  List<Passenger> passengerList = new ArrayList<>();
  /**
   * Passengers reported as removed by the passenger screen; refreshPassengers drops entries with
   * matching ids from passengerList.
   */
  private List<Passenger> removedPassengers = new ArrayList<>();

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    canClick = true;
    switch (requestCode) {
      // A result with RESULT_OK carries the full new PASSENGER_LIST; a cancelled result may still
      // carry a REMOVE_LIST of passengers deleted meanwhile. Both cases refresh through
      // messageHandler.
      case 1111111:
        if (resultCode == RESULT_OK) {
          if (data != null) {
            this.passengerList = ((List<Passenger>)data.getSerializableExtra("PASSENGER_LIST"));
            this.messageHandler.sendEmptyMessage(222222);
          }
        }
        else if ((resultCode == RESULT_CANCELED) && 
          (data != null)) {
          this.removedPassengers = new ArrayList<>();
          this.removedPassengers = ((List<Passenger>)data.getSerializableExtra("REMOVE_LIST"));
          this.messageHandler.sendEmptyMessage(333333);
        }

        break;
      // Result of FlightContactActivity, started from the import contacts button; the picked
      // number replaces the phone field.
      case 3333333:
        if ((resultCode == RESULT_OK) && 
          (data != null)) {
          this.memberPhone = data.getStringExtra("phoneNum");
          this.phoneInput.setText(this.memberPhone);
          // Puts the cursor after the imported number when the field is focused, so typing
          // continues at the end.
          if (this.phoneInput.isFocused()) {
            this.phoneInput.setSelection(this.memberPhone.length());
          }
        }
        break;
    }
  }

  @Override
  protected void onResume()
  {
    super.onResume();
    // Flights stored under these keys by other screens take precedence over the intent values;
    // clones are stored here, and the costs are redrawn only when at least one cached flight
    // exists.
    Flight goFlightCache = (Flight)AnalyticsTracker.get("go_flight");
    Flight backFlightCache = (Flight)AnalyticsTracker.get("back_flight");
    if (goFlightCache != null) {
      this.goFlight = new Flight();
      this.goFlight = goFlightCache.clone();
    }
    if (backFlightCache != null) {
      this.backFlight = new Flight();
      this.backFlight = backFlightCache.clone();
    }
    if ((goFlightCache != null) || (backFlightCache != null))
      updateCosts();
  }

  @Override
  public void onClick(View view)
  {
    switch (view.getId()) {
      case R.id.go_rule:
        // The same ruleDialog serves both legs; its text is swapped to the chosen leg's cabin rule
        // before it is shown.
        ruleText.setText(this.goFlight.getCabin().getTgqcn());
        ruleDialog.show();
        break;
      case R.id.back_rule:
        ruleText.setText(this.backFlight.getCabin().getTgqcn());
        ruleDialog.show();
        break;
      case R.id.bank_list_btn:
        bankDialog.show();
        break;
      case R.id.ok:
        // Field values are read into member fields first because goToConfirm sends these members,
        // not the view text.
        memberPhone = phoneInput.getText().toString().trim();
        cardNumber = cardNumInput.getText().toString().trim();
        if (cardType.equals("0002100001")) {
          idNumber = idNumberInput.getText().toString().trim();
        } else {
          idNumber = otherIdNumberInput.getText().toString().trim();
        }
        holderName = nameInput.getText().toString().trim();
        // card number without spaces
        String cardDigits = "";
        // Builds cardDigits by skipping every space character, so the length checks below count
        // only the typed characters; cardNumber itself keeps its spaces and is what goToConfirm
        // sends.
        int k = 0; for (; k < cardNumber.length(); k++) {
          if (!String.valueOf(cardNumber.charAt(k)).equals(" ")) {
            cardDigits = cardDigits + String.valueOf(cardNumber.charAt(k));
          }
        }
        // Validation runs as one else-if chain: the first failing rule shows its error dialog and
        // stops. Empty-field checks come first, in form order, then the format checks.
        if (passengerList.size() == 0){
          showErrorDialog(getString(R.string.flight_order_none_error1), passengerListView);
        } else if (memberPhone.length() == 0){
          showErrorDialog(getString(R.string.flight_order_none_error2), phoneInput);
        } else if(bankId == null){
          showErrorDialog(getString(R.string.flight_order_none_error3), bankListButton);
        } else if (cardDigits.length() == 0) {
          showErrorDialog(getString(R.string.flight_order_none_error4), cardNumInput);
        } else if ((monthInput.getText().toString().trim().length() == 0) || (yearInput.getText().toString().trim().length() == 0)) {
          showErrorDialog(getString(R.string.flight_order_none_error5), monthInput);
        } else if (checkCodeInput.getText().toString().trim().length() == 0) {
          showErrorDialog(getString(R.string.flight_order_none_error6), checkCodeInput);
        } else if (holderName.length() == 0) {
          showErrorDialog(getString(R.string.flight_order_none_error7), nameInput);
        } else if (idNumber.length() == 0) {
          if (cardType.equals("0002100001"))
            showErrorDialog(getString(R.string.flight_order_none_error8), idNumberInput);
          else
            showErrorDialog(getString(R.string.flight_order_none_error8), otherIdNumberInput);
        }
        else if ((this.memberPhone.length() < 11) || (!String.valueOf(this.memberPhone.charAt(0)).equals("1"))) {
          showErrorDialog(getString(R.string.flight_phone_num_error), phoneInput);
        } else if (cardDigits.length() < 16) {
          showErrorDialog(getString(R.string.flight_card_num_error), cardNumInput);
        } else if ((Integer.valueOf(monthInput.getText().toString().trim()).intValue() > 12) || (Integer.valueOf(monthInput.getText().toString().trim()).intValue() < 1))
          showErrorDialog(getString(R.string.flight_validtime_error), monthInput);
        else if (!isYearInRange())
          showErrorDialog(getString(R.string.flight_validtime_error3), monthInput);
        else if (!isValidExpiry()) {
          showErrorDialog(getString(R.string.flight_validtime_error2), monthInput);
        } else if (checkCodeInput.getText().toString().trim().length() < 3) {
          showErrorDialog(getString(R.string.flight_check_num_error), checkCodeInput);
        } else if ((holderName.length() < 2) || (holderName.startsWith("/")) || (holderName.endsWith("/"))) {
          showErrorDialog(getString(R.string.flight_validname_error), nameInput);
        } else {
          int m;
          int n;
          // The ID number format is checked only for the default card type; other card types
          // accept any non-empty text.
          if (!FlightAddPsgActivity.isValidIdCardNo(idNumber) && (cardType.equals("0002100001"))) {
            showErrorDialog(getString(R.string.flight_id_num_error), idNumberInput);
          } else {
            // m counts adults, n counts the others
            m = 0;
            n = 0;

            for (int i = 0; i < this.passengerList.size(); i++)
              if (this.passengerList.get(i).getType().equals("0002300001"))
                m++;
              else
                n++;
            // Passenger mix rules: there must be at least one adult whenever others are listed,
            // and at most two others per adult. For example 1 adult with 2 others passes, 1 adult
            // with 3 others fails, and 3 others with no adult fails.
            if ((m == 0) && (n != 0)) {
              showErrorDialog(getString(R.string.flight_passenger_error), null);
            } else if (n > m * 2) {
              showErrorDialog(getString(R.string.flight_passenger_error2), null);
            } else {
              // Moving focus to the hidden focus field makes the focused input lose focus, so
              // focusListener hides its clear button before the form is left.
              focusInput.requestFocus();
              this.checkCode = this.checkCodeInput.getText().toString().trim();

              // Reached only when every rule above has passed, with all member fields that
              // goToConfirm sends already filled.
              goToConfirm();
            }
          }
        }
        break;

      case R.id.cancel:
        cancelDialog.show();
        break;
      case R.id.phone_delete:
        phoneInput.setText("");
        break;
      case R.id.card_delete:
        cardNumInput.setText("");
        break;
      case R.id.end_delete:
        checkCodeInput.setText("");
        break;
      case R.id.name_delete:
        nameInput.setText("");
        break;
      case R.id.sfg_delete:
        idNumberInput.setText("");
        break;
      case R.id.sfg_delete_other:
        otherIdNumberInput.setText("");
        break;
      case R.id.card_type_btn:
        cardTypeDialog.show();
        break;
      case R.id.flight_help_btn:
        // Hides the soft keyboard before the help dialog opens so the keyboard does not cover it.
        InputMethodManager imm = (InputMethodManager)getSystemService("input_method");
        imm.hideSoftInputFromWindow(helpButton.getWindowToken(), 0);
        helpDialog.show();
        break;
      case R.id.btn_accident:
        accidentDialog.show();
        break;
      case R.id.activity_list_btn:
        activityDialog.show();
        break;
      case R.id.import_contacts_btn:
        Intent intent = new Intent(this, FlightContactActivity.class);
        startActivityForResult(intent, 3333333);
        break;
      case R.id.btn_changeVouchers:

        // When no voucher is applied, a non-empty code is sent to the voucher check request with
        // VoucherCheckCallback and the progress dialog is shown while it runs; the else branch
        // undoes an applied voucher and restores the input field.
        if (!voucherApplied) {
          voucherCode = voucherEdit.getText().toString().trim();
          if ((voucherCode.equals("")) || (voucherCode.length() == 0)) {
            Toast.makeText(this.context, getResources().getString(R.string.input_vouchers_code), Toast.LENGTH_SHORT).show();
          } else {
            addPendingReport(RequestFactory.checkVouchers(new VoucherCheckCallback(this), voucherCode, "vouchers_check"));
            progressDialog.show();
          }
        } else {
          voucherButton.setText(getResources().getString(R.string.flight_vouchers_use));
          voucherEdit.setVisibility(View.VISIBLE);
          voucherTextView.setVisibility(View.GONE);
          voucherEdit.setText("");
          voucherCode = "";
          voucherApplied = false;
          voucherAmount = 0;
          // The discount is recomputed now that voucherAmount is 0, so the totals no longer
          // include the removed voucher.
          updateCosts();
        }
        break;
      // Clears the typed code without changing voucherApplied or the amount already counted.
      case R.id.vouchers_delete:
        voucherEdit.setText("");
        voucherCode = "";
    }
  }

  @Override
  public void onCheckedChanged(CompoundButton buttonView, boolean b) {
    switch (buttonView.getId()) {
      case R.id.checkbox_accident:
        if(b) {
          insuranceChosen = true;
          updateAccidentCounts();
          updateAccidentViews();
          updateCosts();
        }
        else {
          insuranceChosen = false;
          goAccidentCountValue = 0;
          backAccidentCountValue = 0;
          updateAccidentViews();
          updateCosts();
        }
        break;
    }
  }


  /**
   * Looks up every view this screen uses and attaches FieldTextWatcher to the card, phone, ID,
   * expiry and voucher inputs, each given its field's view id.
   */
  protected void bindViews()
  {
    this.focusInput = ((EditText)findViewById(R.id.focus_et));
    this.cardNumInput = ((EditText)findViewById(R.id.card_num_input));
    this.phoneInput = ((EditText)findViewById(R.id.phone_num));
    this.checkCodeInput = ((EditText)findViewById(R.id.check_edittext));
    this.nameInput = ((EditText)findViewById(R.id.name_edittext));
    this.idNumberInput = ((EditText)findViewById(R.id.num_edittext));
    this.otherIdNumberInput = ((EditText)findViewById(R.id.other_num_edittext));
    this.goRuleButton = ((Button)findViewById(R.id.go_rule));
    this.backRuleButton = ((Button)findViewById(R.id.back_rule));
    this.helpButton = ((ImageButton)findViewById(R.id.flight_help_btn));
    this.bankListButton = ((Button)findViewById(R.id.bank_list_btn));
    this.passengerListView = ((ListView)findViewById(R.id.list_view));
    this.okButton = ((Button)findViewById(R.id.ok));
    this.cancelButton = ((Button)findViewById(R.id.cancel));
    this.monthInput = ((EditText)findViewById(R.id.month));
    this.yearInput = ((EditText)findViewById(R.id.year));
    this.goView = ((LinearLayout)findViewById(R.id.go_view));
    this.onewayCostView = ((RelativeLayout)findViewById(R.id.oneway_cost_view));
    this.onewayAdultCost = ((TextView)findViewById(R.id.oneway_adult_cost));
    this.onewayChildCost = ((TextView)findViewById(R.id.oneway_child_cost));
    this.onewayTotalCost = ((TextView)findViewById(R.id.oneway_total_cost));
    this.onewayVouchersCost = ((TextView)findViewById(R.id.oneway_vouchers_cost));
    this.goDateText = ((TextView)findViewById(R.id.go_date));
    this.goCityText = ((TextView)findViewById(R.id.go_city));
    this.goFlightName = ((TextView)findViewById(R.id.go_flight_name));
    this.goCabinName = ((TextView)findViewById(R.id.go_cabin_name));
    this.goStartTime = ((TextView)findViewById(R.id.go_start_time));
    this.goStartTerminal = ((TextView)findViewById(R.id.go_start_terminal));
    this.goEndTime = ((TextView)findViewById(R.id.go_end_time));
    this.goEndTerminal = ((TextView)findViewById(R.id.go_end_terminal));
    this.goTotalPrice = ((TextView)findViewById(R.id.go_total_price));
    this.goPrice = ((TextView)findViewById(R.id.go_price));
    this.goOtherCost = ((TextView)findViewById(R.id.go_other_cost));
    this.backView = ((LinearLayout)findViewById(R.id.back_view));
    this.twowayCostView = ((RelativeLayout)findViewById(R.id.twoway_cost_view));
    this.twowayGoAdultCost = ((TextView)findViewById(R.id.twoway_go_adult_cost));
    this.twowayGoChildCost = ((TextView)findViewById(R.id.twoway_go_child_cost));
    this.twowayBackAdultCost = ((TextView)findViewById(R.id.twoway_back_adult_cost));
    this.twowayBackChildCost = ((TextView)findViewById(R.id.twoway_back_child_cost));
    this.twowayTotalCost = ((TextView)findViewById(R.id.twoway_total_cost));
    this.twowayVouchersCost = ((TextView)findViewById(R.id.twoway_vouchers_cost));
    this.backDateText = ((TextView)findViewById(R.id.back_date));
    this.backCityText = ((TextView)findViewById(R.id.back_city));
    this.backFlightName = ((TextView)findViewById(R.id.back_flight_name));
    this.backCabinName = ((TextView)findViewById(R.id.back_cabin_name));
    this.backStartTime = ((TextView)findViewById(R.id.back_start_time));
    this.backStartTerminal = ((TextView)findViewById(R.id.back_start_terminal));
    this.backEndTime = ((TextView)findViewById(R.id.back_end_time));
    this.backEndTerminal = ((TextView)findViewById(R.id.back_end_terminal));
    this.backTotalPrice = ((TextView)findViewById(R.id.back_total_price));
    this.backPrice = ((TextView)findViewById(R.id.back_price));
    this.backOtherCost = ((TextView)findViewById(R.id.back_other_cost));
    this.backRuleButton = ((Button)findViewById(R.id.back_rule));
    this.onewayAllView = ((LinearLayout)findViewById(R.id.oneway_all_view));
    this.twowayAllView = ((LinearLayout)findViewById(R.id.twoway_all_view));
    this.phoneDeleteButton = ((ImageButton)findViewById(R.id.phone_delete));
    this.cardDeleteButton = ((ImageButton)findViewById(R.id.card_delete));
    this.endDeleteButton = ((ImageButton)findViewById(R.id.end_delete));
    this.nameDeleteButton = ((ImageButton)findViewById(R.id.name_delete));
    this.idDeleteButton = ((ImageButton)findViewById(R.id.sfg_delete));
    this.otherIdDeleteButton = ((ImageButton)findViewById(R.id.sfg_delete_other));
    this.voucherDeleteButton = ((ImageButton)findViewById(R.id.vouchers_delete));
    this.checkCodeInput.addTextChangedListener(new FieldTextWatcher(this,R.id.check_edittext));
    this.phoneInput.addTextChangedListener(new FieldTextWatcher(this,R.id.phone_num));
    this.idNumberInput.addTextChangedListener(new FieldTextWatcher(this,R.id.num_edittext));
    this.otherIdNumberInput.addTextChangedListener(new FieldTextWatcher(this,R.id.other_num_edittext));
    this.yearInput.addTextChangedListener(new FieldTextWatcher(this,R.id.year));
    this.monthInput.addTextChangedListener(new FieldTextWatcher(this,R.id.month));
    this.scrollView = ((ScrollView)findViewById(R.id.scroll_view));
    this.titleLayout = ((RelativeLayout)findViewById(R.id.title));
    this.cardTypeButton = ((Button)findViewById(R.id.card_type_btn));
    this.idCardView = ((FrameLayout)findViewById(R.id.id_card_view));
    this.otherCardView = ((FrameLayout)findViewById(R.id.other_card_view));
    this.activityListButton = ((Button)findViewById(R.id.activity_list_btn));
    this.activityView = ((RelativeLayout)findViewById(R.id.activity_view));
    this.voucherButton = ((Button)findViewById(R.id.btn_changeVouchers));
    this.voucherEdit = ((EditText)findViewById(R.id.et_vouchersCode));
    this.voucherEdit.addTextChangedListener(new FieldTextWatcher(this,R.id.et_vouchersCode));
    this.voucherTextView = ((TextView)findViewById(R.id.tv_vouchersCode));
    this.vouchersLayout = ((LinearLayout)findViewById(R.id.linearLayout_outside_vouchers));
    this.accidentText = ((TextView)findViewById(R.id.tv_accident));
    this.accidentCheckBox = ((CheckBox)findViewById(R.id.checkbox_accident));
    this.accidentButton = ((Button)findViewById(R.id.btn_accident));
    this.onewayAccidentText = ((TextView)findViewById(R.id.oneway_accident));
    this.twowayGoAccidentText = ((TextView)findViewById(R.id.twoway_go_accident));
    this.twowayBackAccidentText = ((TextView)findViewById(R.id.twoway_back_accident));
    this.onewayActivityTitle = ((TextView)findViewById(R.id.tv_oneway_activity_title));
    this.twowayActivityTitle = ((TextView)findViewById(R.id.tv_twoway_activity_title));
    this.importContactsButton = ((ImageButton)findViewById(R.id.import_contacts_btn));
  }

  /**
   * The activity itself handles every button click through onClick and the accident checkbox
   * through onCheckedChanged; the text inputs share focusListener.
   */
  protected void setListeners() {
    this.goRuleButton.setOnClickListener(this);
    this.backRuleButton.setOnClickListener(this);
    this.helpButton .setOnClickListener(this);
    this.bankListButton.setOnClickListener(this);
    this.okButton.setOnClickListener(this);
    this.cancelButton.setOnClickListener(this);

    this.phoneDeleteButton.setOnClickListener(this);
    this.cardDeleteButton.setOnClickListener(this);
    this.endDeleteButton.setOnClickListener(this);
    this.nameDeleteButton.setOnClickListener(this);
    this.idDeleteButton.setOnClickListener(this);
    this.otherIdDeleteButton.setOnClickListener(this);
    this.cardTypeButton.setOnClickListener(this);
    this.activityListButton.setOnClickListener(this);
    this.voucherButton.setOnClickListener(this);
    this.voucherDeleteButton.setOnClickListener(this);
    this.accidentButton.setOnClickListener(this);
    this.accidentCheckBox.setOnCheckedChangeListener(this);
    this.phoneInput.setOnFocusChangeListener(this.focusListener);
    this.cardNumInput.setOnFocusChangeListener(this.focusListener);
    this.checkCodeInput.setOnFocusChangeListener(this.focusListener);
    this.nameInput.setOnFocusChangeListener(this.focusListener);
    this.idNumberInput.setOnFocusChangeListener(this.focusListener);
    this.monthInput.setOnFocusChangeListener(this.focusListener);
    this.yearInput.setOnFocusChangeListener(this.focusListener);
    this.otherIdNumberInput.setOnFocusChangeListener(this.focusListener );
    this.voucherEdit.setOnFocusChangeListener(this.focusListener);
    this.importContactsButton.setOnClickListener(this);
  }

  /**
   * initDialogs must run before the activity section below, since that section and the later
   * clicks use the dialogs and flags it sets up.
   */
  private void populateViews() {
    addTextWatchers();
    initDialogs();
    initHelpDialog();
    initPassengerList();
    this.phoneInput.setText(this.memberPhone);
    String backCabinName;
    // A ticketMark of "1" shows only the outbound block and the one-way cost panel; any other
    // value also fills the return block and shows the two-way panel.
    if (this.ticketMark.equals("1")) {
      this.goView.setVisibility(View.VISIBLE);
      this.backView.setVisibility(View.GONE);
      this.onewayCostView.setVisibility(View.VISIBLE);
      this.twowayCostView.setVisibility(View.GONE);
    } else {
      this.goView.setVisibility(View.VISIBLE);
      this.backView.setVisibility(View.VISIBLE);
      this.onewayCostView.setVisibility(View.GONE);
      this.twowayCostView.setVisibility(View.VISIBLE);
      this.backDateText.setText(this.backDate);
      // The return leg flies back, so its route shows the end city first.
      this.backCityText.setText(this.endCity + "-" + this.startCity);
      this.backFlightName.setText(this.backFlight.hkgs + " " + this.backFlight.hkgscode + this.backFlight.hbh);
      backCabinName = FlightDetailsActivity.getCabinName(this.backFlight.hkgs, this.backFlight.hkgscode, this.backFlight.getCabin().getCw(), this.backFlight.jx, this.context);
      this.backCabinName.setText(backCabinName + "/" + this.backFlight.getCabin().getCw());
      this.backStartTime.setText(this.backFlight.qfsj);
      this.backStartTerminal.setText(this.backFlight.qfjcnm + this.backFlight.terminal);
      this.backEndTime.setText(this.backFlight.ddsj);
      this.backEndTerminal.setText(this.backFlight.ddjcnm);
      // The shown leg total is pj + jjf + rys1, and the other cost is jjf + rys1; for example pj
      // 500, jjf 50 and rys1 30 show 580 as total and 80 as other cost.
      this.backTotalPrice.setText(getString(R.string.rmb) + (this.backFlight.getCabin().getPj() + this.backFlight.getCabin().getJjf() + this.backFlight.getCabin().getRys1()));
      this.backPrice.setText(getString(R.string.rmb) + this.backFlight.getCabin().getPj());
      this.backOtherCost.setText(getString(R.string.rmb) + (this.backFlight.getCabin().getJjf() + this.backFlight.getCabin().getRys1()));
    }
    this.goDateText.setText(this.startDate);
    this.goCityText.setText(this.startCity + "-" + this.endCity);
    this.goFlightName.setText(this.goFlight.hkgs + " " + this.goFlight.hkgscode + this.goFlight.hbh);
    backCabinName = FlightDetailsActivity.getCabinName(this.goFlight.hkgs, this.goFlight.hkgscode, this.goFlight.getCabin().getCw(), this.goFlight.jx, this.context);
    this.goCabinName.setText(backCabinName + "/" + this.goFlight.getCabin().getCw());
    this.goStartTime.setText(this.goFlight.qfsj);
    this.goStartTerminal.setText(this.goFlight.qfjcnm + this.goFlight.terminal);
    this.goEndTime.setText(this.goFlight.ddsj);
    this.goEndTerminal.setText(this.goFlight.ddjcnm);
    this.goTotalPrice.setText(getString(R.string.rmb) + (this.goFlight.getCabin().getPj() + this.goFlight.getCabin().getJjf() + this.goFlight.getCabin().getRys1()));
    this.goPrice.setText(getString(R.string.rmb) + this.goFlight.getCabin().getPj());
    this.goOtherCost.setText(getString(R.string.rmb) + (this.goFlight.getCabin().getJjf() + this.goFlight.getCabin().getRys1()));
     // With no activities the button offers vouchers and the voucher input is shown; otherwise the
     // first activity is preselected and the voucher input is hidden.
     if (this.activityList == null || this.activityList.size()==0) {
       activityView.setVisibility(View.VISIBLE);
       this.noActivities = true;
       this.hasActivities = false;
       activityListButton.setText(getResources().getString(R.string.flight_vouchers));
       vouchersLayout.setVisibility(View.VISIBLE);
    } else {
       activityView.setVisibility(View.VISIBLE);
       this.hasActivities = true;
       this.noActivities = false;
       selectedActivity = this.activityList.get(0);
       activityListButton.setText(selectedActivity.getActName());
       vouchersLayout.setVisibility(View.GONE);
    }
  }

  private void initPassengerList() {
    // The adapter starts with the current passengerList; the passenger list view gets a footer
    // with the add-passenger button and the hidden focus field.
    this.passengerAdapter = new PassengerAdapter(this.passengerList, this.context);
    LayoutInflater inflater = (LayoutInflater)this.context.getSystemService("layout_inflater");
    View footerView = inflater.inflate(R.layout.flight_order_passenger_list_footer, null);
    this.passengerListView.addFooterView(footerView);
    this.passengerListView.setAdapter(this.passengerAdapter);
    ListViewUtil.adjustHeight(this.passengerListView, 916, 30);
    this.setPassengerButton = ((Button)footerView.findViewById(R.id.set_psg_btn));
    this.focusEditText = ((EditText)footerView.findViewById(R.id.focus_et));
    // Adding passengers and removing them by long press are handled by listener classes that
    // receive this activity.
    this.setPassengerButton.setOnClickListener(new AddPassengerClickListener(this));

    this.passengerListView.setOnItemLongClickListener(new PassengerLongClickListener(this));
  }

  private void initHelpDialog() {
    View helpView = LayoutInflater.from(this.context).inflate(R.layout.v_card_help_view, null);

    this.helpDialog = new AlertDialog.Builder(this.context).setTitle(R.string.flight_order_help_title).setView(helpView).setPositiveButton(R.string.know, new HelpDismissListener(this)).create();
  }

  /**
   * True when the picker's date, taken at 00:00:00, is not after the current moment, so today and
   * earlier dates pass and any later date fails.
   */
  private boolean isDateNotFuture(DatePicker date)
  {
    Calendar today = Calendar.getInstance();
    Calendar selected = Calendar.getInstance();
    selected.set(date.getYear(), date.getMonth(), date.getDayOfMonth(), 0, 0, 0);
    return !selected.after(today);
  }

  // Checks that the card has not expired yet and keeps its year and month.
  private boolean isValidExpiry()
  {
    // The two-digit year gets a "20" prefix, so "27" becomes 2027. The card is expired when its
    // year is before the current one, or when it is the current year and its month is before the
    // current month; Calendar months start at 0, hence the + 1. For example, in calendar month 5 a
    // card month of 4 fails and 5 passes.
    int year = Integer.valueOf("20" + this.yearInput.getText().toString().trim()).intValue();
    int month = Integer.valueOf(this.monthInput.getText().toString().trim()).intValue();
    Calendar cur = Calendar.getInstance();
    cur.setTime(CalendarUtil.getCurrentDate());
    int curYear = cur.get(1);
    int curMonth = cur.get(2);

    if ((cur.get(1) > year) || ((cur.get(1) == year) && (cur.get(2) + 1 > month)))
    {
      return false;
    }
    // Only a card that passes the check gets its four-digit year and its month stored for
    // goToConfirm.
    this.cardYear = String.valueOf(year);
    this.cardMonth = String.valueOf(month);
    return true;
  }

  final boolean isYearInRange()
  {
    // Accepts years from the current year through 20 years later, after adding the "20" prefix; an
    // empty year field returns false.
    if (this.yearInput.getText().toString().trim().length() != 0) {
      int year = Integer.valueOf("20" + this.yearInput.getText().toString().trim()).intValue();
      Calendar cur = Calendar.getInstance();
      cur.setTime(CalendarUtil.getCurrentDate());
      if ((year <= cur.get(1) + 20) && (year >= cur.get(1))) {
        return true;
      }
      return false;
    }

    return false;
  }

  private void initDialogs() {
    // Builds the dialogs up front from the lists read in onCreate, so the bank and activity lists
    // are fixed once this has run.
    View ruleView = LayoutInflater.from(this.context).inflate(R.layout.rule_view, null);
    ruleView.setMinimumHeight(300);
    this.ruleText = ((TextView)ruleView.findViewById(R.id.rule_text));
    ruleDialog = new AlertDialog.Builder(this.context).setTitle(R.string.flight_rule).setView(ruleView).setPositiveButton(R.string.know, new RuleDismissListener(this)).create();
    DatePicker pick = (DatePicker)LayoutInflater.from(this.context).inflate(R.layout.v_flight_birth_set_view, null).findViewById(R.id.datePicker);

    this.datePicker = pick;
    Time time = new Time();
    time.setToNow();
    // The date picker starts at today's date, and date changes go to DatePickerChangeListener.
    this.datePicker.init(time.year, time.month, time.monthDay, new DatePickerChangeListener(this));

    View accidentView = LayoutInflater.from(this.context).inflate(R.layout.rule_view, null);
    ruleView.setMinimumHeight(300);
    this.accidentRuleText = ((TextView)accidentView.findViewById(R.id.rule_text));
    this.accidentRuleText.setText(getResources().getString(R.string.flight_accident_explain_dialog));
    this.accidentDialog = new AlertDialog.Builder(this.context).setTitle(getResources().getString(R.string.flight_accident_explain)).setView(accidentView).setPositiveButton(R.string.know, new AccidentDismissListener(this)).create();

    // bankNames follows bankList order, so a choice's index is also its index in bankList; -1
    // leaves no bank preselected, which keeps bankId null until the user picks one.
    this.bankNames = new String[this.bankList.size()];
    for (int i = 0; i < this.bankList.size(); i++) {
      this.bankNames[i] = this.bankList.get(i).getBankname();
    }
    this.bankDialog = new AlertDialog.Builder(this.context).setSingleChoiceItems(this.bankNames, -1, new BankChoiceListener(this)).create();

    this.cancelDialog = new AlertDialog.Builder(this.context).setMessage(getString(R.string.flight_cancel_remind)).setNegativeButton(R.string.SURE, new CancelConfirmListener(this)).setPositiveButton(R.string.CONTINUE, new CancelContinueListener(this)).create();

    cardTypes = getResources().getStringArray(R.array.card_type);

    // The card type dialog preselects index 0, the first entry of R.array.card_type.
    this.cardTypeDialog = new AlertDialog.Builder(this.context).setSingleChoiceItems(R.array.card_type, 0, new CardTypeChoiceListener(this)).create();

    // The array holds every activity name, then the voucher label at index size, then the
    // select-activity label at index size + 1; with 2 activities its length is 4 and the labels
    // sit at 2 and 3.
    this.activityNames = new String[this.activityList.size() + 2];
    this.activityNames[(this.activityList.size() + 1)] = getResources().getString(R.string.flight_select_activity);
    this.activityNames[this.activityList.size()] = getResources().getString(R.string.flight_vouchers);
    for (int j = 0; j < this.activityList.size(); j++) {
      this.activityNames[j] = this.activityList.get(j).getActName();
    }

    // The dialog's choice handler depends on the mode: activities present use
    // ActivityChoiceListener, none use VoucherChoiceListener.
    if (this.activityList.size() != 0) {
      this.vouchersLayout.setVisibility(View.GONE);
      this.hasActivities = true;
      this.noActivities = false;
      this.activityDialog = new AlertDialog.Builder(this.context).setSingleChoiceItems(this.activityNames, 0, new ActivityChoiceListener(this)).create();
    } else {
      this.vouchersLayout.setVisibility(View.VISIBLE);
      this.hasActivities = false;
      this.noActivities = true;
      this.activityDialog = new AlertDialog.Builder(this.context).setSingleChoiceItems(this.activityNames, 0, new VoucherChoiceListener(this)).create();
    }
    // Shown while a voucher code is being checked.
    this.progressDialog = new ProgressDialog(this.context);
    this.progressDialog.setMessage(getResources().getString(R.string.is_checking_vouchers));
  }

  private AlertDialog messageDialog;

  /**
   * A new dialog is built for each error, and it can't be dismissed by touching outside;
   * MessageDialogListener gets the field to return to, which is null for the passenger-mix errors.
   */
  final void showErrorDialog(String msg, View v)
  {
    this.messageDialog = new AlertDialog.Builder(this.context).setMessage(msg).setPositiveButton(getString(R.string.dialog_button_positive), new MessageDialogListener(this, v)).create();

    this.messageDialog.setCanceledOnTouchOutside(false);
    this.messageDialog.show();
  }

  /**
   * The card number and holder name get their own watchers; the other inputs got FieldTextWatcher
   * in bindViews.
   */
  private void addTextWatchers()
  {
    this.cardNumInput.addTextChangedListener(new CardNumWatcher(this));

    this.nameInput.addTextChangedListener(new NameWatcher(this));
  }

  /**
   * All sums and counts start from zero on each call, so the method can run any number of times
   * without adding up twice.
   */
  final void updateCosts() {
    this.oneWayAdultCost = 0;
    this.oneWayChildCost = 0;
    this.oneWayTotalCost = 0;
    this.twowayGoAdultCostSum = 0;
    this.twowayBackAdultCostSum = 0;
    this.twowayGoChildCostSum = 0;
    this.twowayBackChildCostSum = 0;
    this.twowayTotalCostSum = 0;
    this.adultCount = 0;
    this.childCount = 0;
    if (this.ticketMark.equals("1")) {
      for (int i = 0; i < this.passengerList.size(); i++) {
        if (this.passengerList.get(i).getType().equals("0002300001")) {
          // An adult ticket costs pj + rys1 + jjf, while other passengers pay pj2 + rys2 with no
          // jjf part.
          this.oneWayAdultCost = (this.oneWayAdultCost + this.goFlight.getCabin().getPj() + this.goFlight.getCabin().getRys1() + this.goFlight.getCabin().getJjf());
          this.adultCount += 1;
        } else {
          this.oneWayChildCost += this.goFlight.getCabin().getPj2() + this.goFlight.getCabin().getRys2();
          this.childCount += 1;
        }
      }
      // The discount line shows with any activity, but in voucher mode only after a voucher is
      // applied; with no passengers the whole cost block is hidden.
      if (this.passengerList.size() != 0) {
        this.onewayAllView.setVisibility(View.VISIBLE);
        if (this.hasActivities){
          this.onewayVouchersCost.setVisibility(View.VISIBLE);
          this.onewayActivityTitle.setVisibility(View.VISIBLE);
        }
        else if (this.noActivities && voucherApplied) {
          this.onewayVouchersCost.setVisibility(View.VISIBLE);
          this.onewayActivityTitle.setVisibility(View.VISIBLE);
        } else {
          this.onewayVouchersCost.setVisibility(View.GONE);
          this.onewayActivityTitle.setVisibility(View.GONE);
        }
      } else {
        this.onewayAllView.setVisibility(View.GONE);
        this.onewayVouchersCost.setVisibility(View.GONE);
        this.onewayActivityTitle.setVisibility(View.GONE);
      }
      // This sum is before the discount and before insurance.
      this.oneWayTotalCost = (this.oneWayAdultCost + this.oneWayChildCost);

      // Each line shows the passenger count with the per-ticket price, and lines whose sum is zero
      // are hidden.
      if (this.oneWayAdultCost != 0) {
        this.onewayAdultCost.setVisibility(View.VISIBLE);
        this.onewayAdultCost.setText(getString(R.string.flight_adult) + this.adultCount + getString(R.string.flight_rmb2) + (this.goFlight.getCabin().getPj() + this.goFlight.getCabin().getRys1() + this.goFlight.getCabin().getJjf()) + getString(R.string.flight_unit_ticket));
      }
      else
        this.onewayAdultCost.setVisibility(View.GONE);

      if (this.oneWayChildCost != 0) {
        this.onewayChildCost.setVisibility(View.VISIBLE);
        this.onewayChildCost.setText(getString(R.string.flight_child) + this.childCount + getString(R.string.flight_rmb2) + (this.goFlight.getCabin().getPj2() + this.goFlight.getCabin().getRys2()) + getString(R.string.flight_unit_ticket));
      }
      else
        this.onewayChildCost.setVisibility(View.GONE);

      if (this.oneWayTotalCost != 0) {
        if (this.hasActivities) {
          // When maxOneTime is above 1 the one-way discount is money times the smaller of
          // passenger count and maxOneTime; with money 30 and maxOneTime 4, 3 passengers give 90
          // and 6 give 120. Otherwise money is taken once.
          if (this.selectedActivity.getMaxOneTime() > 1) {
            this.voucherCost = (this.selectedActivity.getMoney() * (this.passengerList.size() > this.selectedActivity.getMaxOneTime() ? this.selectedActivity.getMaxOneTime() : this.passengerList.size()));
          }
          else {
            this.voucherCost = this.selectedActivity.getMoney();
          }
          this.onewayVouchersCost.setText(getString(R.string.flight_activity_cost, new Object[] { Integer.valueOf(this.voucherCost) }));
        }
        else if (this.noActivities) {
          this.voucherCost = this.voucherAmount;
          this.onewayVouchersCost.setText(getString(R.string.flight_vouchers_cost, new Object[] { Integer.valueOf(this.voucherCost) }));
        } else {
          this.voucherCost = 0;
        }
        // The shown total is the sum minus the discount plus 20 per insured passenger; for 2
        // adults at 580 each with a 60 discount and insurance chosen, 1160 - 60 + 40 = 1140.
        this.onewayTotalCost.setText(getString(R.string.flight_rmb) + (this.oneWayTotalCost - this.voucherCost + this.goAccidentCountValue * 20));
      } else {
        // With no passengers the total text is cleared instead of showing 0.
        this.onewayTotalCost.setText("");
      }
    }
    else {
      // For a round trip each passenger is charged on both legs, using each leg's own cabin
      // prices.
      for (int i = 0; i < this.passengerList.size(); i++) {
        if (this.passengerList.get(i).getType().equals("0002300001")) {
          this.twowayGoAdultCostSum = (this.twowayGoAdultCostSum + this.goFlight.getCabin().getPj() + this.goFlight.getCabin().getRys1() + this.goFlight.getCabin().getJjf());

          this.twowayBackAdultCostSum = (this.twowayBackAdultCostSum + this.backFlight.getCabin().getPj() + this.backFlight.getCabin().getRys1() + this.backFlight.getCabin().getJjf());

          this.adultCount += 1;
        }
        else {
          this.twowayGoChildCostSum += this.goFlight.getCabin().getPj2() + this.goFlight.getCabin().getRys2();
          this.twowayBackChildCostSum += this.backFlight.getCabin().getPj2() + this.backFlight.getCabin().getRys2();
          this.childCount += 1;
        }
      }
      if (this.passengerList.size() != 0) {
        this.twowayAllView.setVisibility(View.VISIBLE);
        if (this.hasActivities){
          this.twowayVouchersCost.setVisibility(View.VISIBLE);
          this.twowayActivityTitle.setVisibility(View.VISIBLE);
        }
        else if (this.noActivities && voucherApplied) {
          this.twowayVouchersCost.setVisibility(View.VISIBLE);
          this.twowayActivityTitle.setVisibility(View.VISIBLE);
        } else {
          this.twowayVouchersCost.setVisibility(View.GONE);
          this.twowayActivityTitle.setVisibility(View.GONE);
        }
      } else {
        this.twowayAllView.setVisibility(View.GONE);
        this.twowayVouchersCost.setVisibility(View.GONE);
        this.twowayActivityTitle.setVisibility(View.GONE);
      }
      // Both legs and both passenger groups are added before any discount.
      this.twowayTotalCostSum = (this.twowayGoAdultCostSum + this.twowayBackAdultCostSum + this.twowayGoChildCostSum + this.twowayBackChildCostSum);

      if (this.twowayGoAdultCostSum != 0) {
        this.twowayGoAdultCost.setVisibility(View.VISIBLE);
        this.twowayGoAdultCost.setText(getString(R.string.flight_adult) + this.adultCount + getString(R.string.flight_rmb2) + (this.goFlight.getCabin().getPj() + this.goFlight.getCabin().getRys1() + this.goFlight.getCabin().getJjf()) + getString(R.string.flight_unit_ticket));
      }
      else
      {
        this.twowayGoAdultCost.setVisibility(View.GONE);
      }

      if (this.twowayBackAdultCostSum != 0) {
        this.twowayBackAdultCost.setVisibility(View.VISIBLE);
        // adultCount counts passengers, not tickets, so the same count appears on both legs.
        this.twowayBackAdultCost.setText(getString(R.string.flight_adult) + this.adultCount + getString(R.string.flight_rmb2) + (this.backFlight.getCabin().getPj() + this.backFlight.getCabin().getRys1() + this.backFlight.getCabin().getJjf()) + getString(R.string.flight_unit_ticket));
      }
      else
      {
        this.twowayBackAdultCost.setVisibility(View.GONE);
      }

      if (this.twowayGoChildCostSum != 0) {
        this.twowayGoChildCost.setVisibility(View.VISIBLE);
        this.twowayGoChildCost.setText(getString(R.string.flight_child) + this.childCount + getString(R.string.flight_rmb2) + (this.goFlight.getCabin().getPj2() + this.goFlight.getCabin().getRys2()) + getString(R.string.flight_unit_ticket));
      }
      else
      {
        this.twowayGoChildCost.setVisibility(View.GONE);
      }

      if (this.twowayBackChildCostSum != 0) {
        this.twowayBackChildCost.setVisibility(View.VISIBLE);
        this.twowayBackChildCost.setText(getString(R.string.flight_child) + this.childCount + getString(R.string.flight_rmb2) + (this.backFlight.getCabin().getPj2() + this.backFlight.getCabin().getRys2()) + getString(R.string.flight_unit_ticket));
      }
      else
      {
        this.twowayBackChildCost.setVisibility(View.GONE);
      }

      // Unlike the one-way case, the ticket count here is passengers times 2, capped at
      // maxOneTime.
      if (this.twowayTotalCostSum != 0) {
        if (this.hasActivities) {
          // Return-trip discount: with more tickets (passengers * 2) than maxOneTime it is
          // maxOneTime * money, otherwise passengers * 2 * money. With maxOneTime 4 and money 30,
          // 1 passenger gives 60 and 3 or 5 passengers give 120.
          if (this.selectedActivity.getMaxOneTime() > 1) {
            if (this.passengerList.size() * 2 > this.selectedActivity.getMaxOneTime())
              this.voucherCost = (this.selectedActivity.getMaxOneTime() * this.selectedActivity.getMoney());
            else
              this.voucherCost = (this.passengerList.size() * 2 * this.selectedActivity.getMoney());
          }
          else {
            this.voucherCost = Integer.valueOf(this.selectedActivity.getMoney()).intValue();
          }
          this.twowayVouchersCost.setText(getString(R.string.flight_activity_cost, new Object[] { Integer.valueOf(this.voucherCost) }));
        } else if (this.noActivities) {
          // Voucher mode takes the applied voucher amount once for the whole round trip.
          this.voucherCost = this.voucherAmount;
          this.twowayVouchersCost.setText(getString(R.string.flight_vouchers_cost, new Object[] { Integer.valueOf(this.voucherCost) }));
        } else {
          this.voucherCost = 0;
        }
        // Insurance counts both legs; for example 2 passengers with insurance chosen add (2 + 2) *
        // 20 = 80.
        this.twowayTotalCost.setText(getString(R.string.flight_rmb) + (this.twowayTotalCostSum - this.voucherCost + (this.goAccidentCountValue + this.backAccidentCountValue) * 20));
      }
      else {
        this.twowayTotalCost.setText("");
      }
    }
  }

  @Override
  public void onBackPressed() {
    // Back first closes an open help or cancel dialog; otherwise it shows the cancel confirmation,
    // and super is not called, so back alone does not close the screen.
    if (this.helpDialog.isShowing())
      this.helpDialog.dismiss();
    else if (this.cancelDialog.isShowing())
      this.cancelDialog.dismiss();
    else
      this.cancelDialog.show();
  }

  // Drops the removed passengers and replaces the rest with their stored versions.
  final List<Passenger> refreshPassengers()
  {
    // After a removal the index steps back so the element that moved into slot i is checked too;
    // break moves on because the removed passenger has no further matches.
    for (int i = 0; i < this.passengerList.size(); i++) {
      for (int j = 0; j < this.removedPassengers.size(); j++) {
        if (this.passengerList.get(i).getId() == this.removedPassengers.get(j).getId()) {
          this.passengerList.remove(i);
          i--;
          break;
        }
      }
    }
    // Matching is by id only; stored passengers not already in the list are not added, and the
    // order of passengerList is kept.
    FlightDateUtils pDb = new FlightDateUtils();
    List<Passenger> pasengers = pDb.getPassengers(this.context);

    for (int i = 0; i < pasengers.size(); i++) {
      for (int j = 0; j < this.passengerList.size(); j++) {
        if (pasengers.get(i).getId() == this.passengerList.get(j).getId()) {
          this.passengerList.set(j, pasengers.get(i));
        }
      }
    }
    // Returns the same list object held in passengerList, which the handler then gives to the
    // adapter.
    return this.passengerList;
  }

  final void showCheckingDialog()
  {
    // A new spinner dialog (style 0) is built on each call; it can be cancelled with back but not
    // by touching outside.
    this.checkingDialog = new ProgressDialog(this);
    this.checkingDialog.setMessage(getString(R.string.is_checking_credit_card));
    this.checkingDialog.setProgressStyle(0);
    this.checkingDialog.setCancelable(true);
    this.checkingDialog.setCanceledOnTouchOutside(false);
    this.checkingDialog.show();
  }

  final void dismissCheckingDialog()
  {
    // Guards against dismissing before showCheckingDialog has ever run or after the dialog has
    // already closed.
    if ((this.checkingDialog != null) && (this.checkingDialog.isShowing()))
      this.checkingDialog.dismiss();
  }
  /**
   * Relies on the validation in onClick having filled cardYear, cardMonth, checkCode and the other
   * member fields; activity mode sends the activity id and name, voucher mode sends the voucher
   * code, and both send voucherCost.
   */
  public void goToConfirm() {
    Intent intent = new Intent(this, FlightOrderConfirmActivity.class);
    intent.putExtra("mark", this.ticketMark);
    intent.putExtra("go_flight", this.goFlight);
    intent.putExtra("back_flight", this.backFlight);
    intent.putExtra("start_city", this.startCity);
    intent.putExtra("start_date", this.startDate);
    intent.putExtra("start_week", this.startWeek);
    intent.putExtra("end_city", this.endCity);
    intent.putExtra("back_date", this.backDate);
    intent.putExtra("back_week", this.backWeek);
    intent.putExtra("passenger_list", (ArrayList<Passenger>)this.passengerList);
    intent.putExtra("phone_num", this.memberPhone);
    intent.putExtra("bank_name", this.bankName);
    intent.putExtra("bank_id", this.bankId);
    intent.putExtra("card_num", this.cardNumber);
    intent.putExtra("year", this.cardYear);
    intent.putExtra("month", this.cardMonth);
    intent.putExtra("check", this.checkCode);
    intent.putExtra("name", this.holderName);
    intent.putExtra("no.", this.idNumber);
    intent.putExtra("card_type", this.cardType);
    if (this.hasActivities) {
      intent.putExtra("activity_id", this.selectedActivity.getActivitesId());
      intent.putExtra("activity_name", this.selectedActivity.getActName());
      intent.putExtra("real_voucher_cost", this.voucherCost);
    }
    else if(this.noActivities){
      intent.putExtra("real_voucher_cost", this.voucherCost);
      intent.putExtra("vouchers_id", this.voucherCode);
    }
    // isInsurance is "0" when insurance is chosen and "1" when it is not.
    intent.putExtra("isInsurance", insuranceChosen ? "0" : "1");
    intent.putExtra("goAccident", this.goAccidentCountValue);
    intent.putExtra("backAccident", this.backAccidentCountValue);

    startActivity(intent);
  }

  /**
   * One insured passenger per leg when insurance is chosen: a one-way trip fills only the outbound
   * count, a round trip fills both with the passenger count; unchosen leaves both at 0.
   */
  public void updateAccidentCounts() {
    this.goAccidentCountValue = 0;
    this.backAccidentCountValue = 0;
    if (insuranceChosen) {
      if (this.ticketMark.equals("1")) {
        this.goAccidentCountValue = this.passengerList.size();
      }
      else {
        this.goAccidentCountValue = this.passengerList.size();
        this.backAccidentCountValue = this.passengerList.size();
      }

    }

  }

  /**
   * Labels show only when insurance is chosen and there is at least one passenger; otherwise the
   * labels for the current trip type are hidden.
   */
  public void updateAccidentViews()
  {
    if ((insuranceChosen) && (this.passengerList.size() != 0)) {
      this.accidentText.setVisibility(View.VISIBLE);
      if (this.ticketMark.equals("1")) {
        // The summary label shows the go and back counts added together; on a one-way trip the
        // back count stays 0.
        this.accidentText.setText(getResources().getString(R.string.flight_accident_unit, new Object[] { Integer.valueOf(this.goAccidentCountValue + this.backAccidentCountValue) }));
        this.onewayAccidentText.setVisibility(View.VISIBLE);
        this.onewayAccidentText.setText(getResources().getString(R.string.flight_accident_show, new Object[] { Integer.valueOf(this.goAccidentCountValue) }));
      }
      else {
        this.accidentText.setText(getResources().getString(R.string.flight_accident_unit, new Object[] { Integer.valueOf(this.goAccidentCountValue + this.backAccidentCountValue) }));
        this.twowayGoAccidentText.setVisibility(View.VISIBLE);
        this.twowayGoAccidentText.setText(getResources().getString(R.string.flight_accident_show, new Object[] { Integer.valueOf(this.goAccidentCountValue) }));
        this.twowayBackAccidentText.setVisibility(View.VISIBLE);
        this.twowayBackAccidentText.setText(getResources().getString(R.string.flight_accident_show, new Object[] { Integer.valueOf(this.backAccidentCountValue) }));
      }
    }
    else {
      this.accidentText.setVisibility(View.GONE);
      if (this.ticketMark.equals("1"))
        this.onewayAccidentText.setVisibility(View.GONE);
      else {
        this.twowayGoAccidentText.setVisibility(View.GONE);
        this.twowayBackAccidentText.setVisibility(View.GONE);
      }
    }
  }
}
