/*
 * Lets the user pick passengers for a flight booking from the locally stored passenger list and
 * returns the choice to the caller. onCreate reads the current selection, the travel dates, the
 * child-ticket flag and the remaining seat count from the intent, shows a loading dialog and
 * starts PassengerLoadTask. loadPassengers and setupAdapter fill the local list and wire the list
 * view, its footer button and item clicks. For request codes 123 and 124, onActivityResult reloads
 * the stored passengers, updates selectedPassengers and posts a refresh to the handler. The OK
 * button validates the selection and returns it as PASSENGER_LIST with RESULT_OK; back returns
 * REMOVE_LIST with RESULT_CANCELED.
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
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.presentation.logic.flight.FlightDateUtils;
import cn.com.altara.client12580.model.Passenger;
import cn.com.altara.client12580.presentation.view.BaseActivity;
import cn.com.altara.client12580.presentation.view.adapter.PassengerListAdapter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class FlightPsgListActivity extends BaseActivity {	
	// ========================================================
	// activity constants
	// ========================================================
	private static final String TAG = LogUtil.getTag(FlightPsgListActivity.class, true);
	// ========================================================
	// activity fields
	// ========================================================
	private ListView passengerList;
	LinearLayout footerDivider;
	private Button okButton;
	private Button addPassengerButton;
	// ========================================================
	// activity instances
	// ========================================================
	ProgressDialog loadingDialog;
	Context context = this;
	PassengerListAdapter passengerAdapter;
	/**
	 * Built once in onCreate and shown by the OK handler whenever nothing is selected.
	 */
	private AlertDialog noPassengerDialog;
	private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
	//本地的乘机人列表
	ArrayList<Passenger> passengers = new ArrayList<Passenger>();
	//传过来的乘机人列表
	ArrayList<Passenger> selectedPassengers = new ArrayList<Passenger>();
	//删除过的乘机人列表
	ArrayList<Passenger> removedPassengers = new ArrayList<Passenger>();
	
	/**
	 * Snapshot of the adapter's selection, taken on each OK press; this is the list returned to
	 * the caller.
	 */
	ArrayList<Passenger> selectedResult = new ArrayList<Passenger>();
	
	FlightDateUtils passengerManager = new FlightDateUtils();
	
	/**
	 * Stays true when the caller does not pass is_child_ticket_enable.
	 */
	boolean allowChildTicket = true;
	
	private boolean validSelection = true;
	
	String goDate;
	String backDate;
	
	int maxPassengerCount;
	/**
	 * Upper bound on selectedPassengers when a passenger is appended in onActivityResult.
	 */
	int maxSelectable;
	
	// ========================================================
	// activity methods
	// ========================================================

	Handler handler = new PassengerListHandler(this);
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.flight_psg_list_activity);
		
		Intent intent = getIntent();
		// The caller is expected to pass this list, since onActivityResult calls size, add and set
		// on it.
		selectedPassengers = (ArrayList<Passenger>) intent.getSerializableExtra("SELECT_PASSENGER_LIST");
		goDate = intent.getStringExtra("GO_DATE");
		backDate = intent.getStringExtra("BACK_DATE");
		allowChildTicket = intent.getBooleanExtra("is_child_ticket_enable", true);
		// REST must be a decimal string; a missing or non-numeric value throws here. maxSelectable
		// caps it at 9, so REST "12" gives 9 and REST "4" gives 4.
		maxPassengerCount = Integer.valueOf(intent.getStringExtra("REST"));
		maxSelectable = maxPassengerCount >= 9 ? 9 : maxPassengerCount;
		
		bindViews();
		bindListeners();
		
		showLoading();
		buildNoPassengerDialog();
	
		PassengerLoadTask task = new PassengerLoadTask(this);
		task.start();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Both request codes re-read the stored passengers first. For 123 with resultCode 123,
		// index 0 of the reloaded list is appended to the selection, so the list must not be empty
		// then.
		if(requestCode == 123) {
			passengers = passengerManager.loadPassengers(context);
			//重新从数据库获取数据
			if(resultCode == 123) {
				// If that passenger's type is 0002300002 while child tickets are not allowed, a
				// toast is shown and the selection is left as is. The refresh is still sent before
				// returning.
				if("0002300002".equals(passengers.get(0).getType()) && !allowChildTicket) {
					Toast.makeText(context, getString(R.string.flight_child_erro2), Toast.LENGTH_SHORT).show();
					handler.sendEmptyMessage(PassengerListHandler.MSG_REFRESH);
					return;
				}
				// A passenger is added only while the selection is below maxSelectable. With
				// maxSelectable 9 and nine already chosen, MSG_FULL is sent instead, followed by
				// MSG_REFRESH.
				if(selectedPassengers.size() < maxSelectable) {
					selectedPassengers.add(passengers.get(0));
				} else {
					handler.sendEmptyMessage(PassengerListHandler.MSG_FULL);
				}
			}
			handler.sendEmptyMessage(PassengerListHandler.MSG_REFRESH);
		} else if(requestCode == 124) {
			passengers = passengerManager.loadPassengers(context);
			// Every selected entry whose id equals that of index 0 of the reloaded list is
			// replaced with the reloaded object. Entries with other ids are left untouched.
			for(int i=0; i<selectedPassengers.size(); i++) {
				if(selectedPassengers.get(i).getId() == passengers.get(0).getId()) {
					selectedPassengers.set(i, passengers.get(0));
				}
			}
			handler.sendEmptyMessage(PassengerListHandler.MSG_REFRESH);
		}
	}
	
	private void showLoading() {
		loadingDialog = new ProgressDialog(context);
		loadingDialog.setMessage(getResources().getString(R.string.LOADINGDATA));
		loadingDialog.show();
	}
	
	private void buildNoPassengerDialog() {
		noPassengerDialog = new AlertDialog.Builder(context).setMessage(getString(R.string.flight_no_passenger_warn))
				.setNegativeButton(getString(R.string.SURE), new NoPassengerDialogListener(this))
				.setPositiveButton(getString(R.string.flight_passenger_continue), null).create();
	}

	/**
	 * Reassigns passengers. An adapter that is already built keeps the list object it was given,
	 * so this must run before setupAdapter for the list view to show the loaded data.
	 */
	final void loadPassengers() {
		passengers = passengerManager.loadPassengers(context);
	}
	
	final void setupAdapter() {
		passengerAdapter = new PassengerListAdapter(passengers, context, handler);
		LayoutInflater inflater = ( LayoutInflater ) context.getSystemService( Context.LAYOUT_INFLATER_SERVICE );
		View footerView = inflater.inflate(R.layout.flight_passenger_list_footer, null);
		addPassengerButton = (Button) footerView.findViewById(R.id.add_psger);
		footerDivider = (LinearLayout) footerView.findViewById(R.id.dev_line);
		addPassengerButton.setOnClickListener(new AddPassengerFooterListener(this));
		
		// The footer is added before setAdapter, which older Android releases require for ListView
		// footers.
		passengerList.addFooterView(footerView);
		passengerList.setAdapter(passengerAdapter);
		passengerList.setOnItemClickListener(new PassengerItemClickListener(this));
	}
	
	/**
	 * 
	 * @param birth
	 * @return 2: 出生早于12年前; 0: 出生不晚于2年前; 1: 其余
	 */
	private int getPassengerType(String birth) {
		int peopleTye=1;
		Calendar childCalendar = Calendar.getInstance();
		Calendar maxCalendar = Calendar.getInstance();
		Calendar passengerCalendar = Calendar.getInstance();
		try {
			passengerCalendar.setTime(dateFormat.parse(birth));
			
			if(null != backDate) {// 往返
				childCalendar.setTime(dateFormat.parse(goDate));
				childCalendar.add(Calendar.YEAR, -2);
				
				maxCalendar.setTime(dateFormat.parse(backDate));
				maxCalendar.add(Calendar.YEAR, -12);
				
			} else {// 单程
				childCalendar.setTime(dateFormat.parse(goDate));
				childCalendar.add(Calendar.YEAR, -2);
				
				maxCalendar.setTime(dateFormat.parse(goDate));
				maxCalendar.add(Calendar.YEAR, -12);
			}

		} catch (ParseException e) {
			e.printStackTrace();
		}
		
		if(passengerCalendar.before(maxCalendar)) {
			peopleTye = 2;
		} else if(!passengerCalendar.after(childCalendar)) {
			peopleTye = 0;
		}
		
		return peopleTye;
	}	

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ok:
			// Reset on each press, so a failure from an earlier press does not block this one.
			validSelection = true;
			//获取选中的乘机人，并做校验
			selectedResult = passengerAdapter.getSelectedPassengers();
			if(selectedResult.size() == 0) {
				noPassengerDialog.show();
				break;
			}
			/** 判断是否有成人和儿童的乘机人 **/
			int adultCount=0, childCount=0;
			for(int i=0; i<selectedResult.size(); i++) {
				// Type 0002300001 increments adultCount; any other type increments childCount.
				if(selectedResult.get(i).getType().equals("0002300001")) {
					adultCount++;
				} else {
					childCount++;
				}
			}
			// A selection made up only of non-adult passengers is rejected.
			if(adultCount == 0 && childCount != 0) {
				//无成人
				Toast.makeText(context, getString(R.string.flight_passenger_error), Toast.LENGTH_SHORT).show();
				break;
			}
			
			//大于两个的情况
			if(childCount > adultCount * 2) {
				// Each adult may bring at most two others: 1 adult with 3 children fails because 3
				// > 2, while 2 adults with 4 children pass.
				Toast.makeText(context, getString(R.string.flight_passenger_error2), Toast.LENGTH_SHORT).show();
				break;
			}
			
			// A null backDate is the one-way case, so age is checked against goDate. Otherwise it
			// is checked against backDate.
			if(null == backDate) {
				//单程
				if (passengerManager.hasOverAgePassenger(goDate, selectedResult)){
					Toast.makeText(this, getResources().getString(R.string.flight_accident_old), Toast.LENGTH_LONG).show();
					break;
				}
			} else {
				if (passengerManager.hasOverAgePassenger(backDate, selectedResult)){
					Toast.makeText(this, getResources().getString(R.string.flight_accident_old), Toast.LENGTH_LONG).show();
					break;
				}
			}
			// When child tickets are off, every selected passenger of type 0002300002 shows a
			// toast and clears validSelection. The loop finishes before the single break.
			if(!allowChildTicket) {
				//不允许儿童票的情况
				for(Passenger psger : selectedResult) {
					if(psger.getType().equals("0002300002")) {
						Toast.makeText(this, getResources().getString(R.string.flight_child_erro2), Toast.LENGTH_LONG).show();
						validSelection = false;
					}
				}
				if(!validSelection) break;
			}
			
			// Reached only when every check has passed.
			Intent data = new Intent();
			data.putExtra("PASSENGER_LIST", selectedResult);
			setResult(RESULT_OK, data);
			finish();
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onBackPressed() {
		// Back returns no selection; it hands back removedPassengers under REMOVE_LIST with
		// RESULT_CANCELED.
		Intent data = new Intent();
		data.putExtra("REMOVE_LIST", removedPassengers);
		setResult(RESULT_CANCELED, data);
		finish();
	}
	
	protected void bindViews() {
		passengerList = (ListView) findViewById(R.id.list_view);
		okButton = (Button) findViewById(R.id.ok);
	}

	protected void bindListeners() {
		// Only the OK button goes through onClick; the footer button and the list items use their
		// own listeners, set in setupAdapter.
		okButton.setOnClickListener(this);
	}
	
}
