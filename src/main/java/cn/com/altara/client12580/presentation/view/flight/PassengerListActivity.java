/*
 * Lets the user pick passengers for a flight booking (mode 0) or a hotel booking (mode 1) and
 * sends the choice back to the caller. onCreate reads the mode and the passengers already chosen
 * from the launching Intent, builds the list with an add-passenger footer, and asks
 * PassengerLoader to fetch passengers, posting to a handler that later calls refreshPassengers.
 * The OK button and the back key both run confirmSelection. It checks the adapter's selection
 * against the flight rules and returns it under the same Intent key it was read from. Passengers
 * edited in another screen come back through onActivityResult and trigger a refresh.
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
import android.widget.TextView;
import android.widget.Toast;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.presentation.logic.flight.FlightRuleChecker;
import cn.com.altara.client12580.presentation.logic.flight.PassengerLoader;
import cn.com.altara.client12580.model.Passenger;
import cn.com.altara.client12580.presentation.view.BaseActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;

public class PassengerListActivity extends BaseActivity {

    private static final String TAG = LogUtil.getTag(PassengerListActivity.class, true);

    Context context;

    private Button addButton;

    private Button okButton;

    private ListView listView;

    private LinearLayout footerLine;

    private TextView titleText;

    private ProgressDialog progressDialog;

    private AlertDialog noPassengerDialog;

    private FlightRuleChecker ruleChecker;

    PassengerLoader passengerLoader;
    PassengerAdapter passengerAdapter;

    /**
     * The full list shown in the list view, replaced by the loader's list on each refresh.
     */
    ArrayList<Passenger> passengers = new ArrayList<Passenger>();

    // 选中的乘客
    ArrayList<Passenger> selectedPassengers = new ArrayList<Passenger>();

    // 选中的乘客
    ArrayList<Passenger> checkedPassengers = new ArrayList<Passenger>();

    /**
     * 0 selects the flight rules and texts, 1 the hotel texts; when the extra is absent it is -1
     * and neither branch runs.
     */
    int passengerMode;

    // 乘客最大数量
    int maxCount;
    int restCount;

    String goDate;
    String backDate;

    /**
     * Flight mode only: when false, confirmSelection rejects any passenger of the second type
     * code.
     */
    boolean childTicketEnabled = true;
    private boolean childTicketOk = true;

    boolean pending = false;

    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    private Handler handler = new PassengerHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.flight_psg_list_activity);
        context = this;
        // The loader posts its results to this activity's handler, so the handler must exist
        // before loading starts.
        passengerLoader = new PassengerLoader(context, handler);
        ruleChecker = new FlightRuleChecker();
        // Views are found before readIntent, because readIntent writes the title text.
        findViews();
        bindListeners();
        // readIntent must run before createWarningDialog and initFooter, since both branch on
        // passengerMode.
        readIntent(getIntent());
        createWarningDialog(passengerMode);
        // The adapter and footer divider are created here, before loading, because
        // refreshPassengers uses both when the loader's result arrives.
        initFooter();
        loadPassengers();
    }

    /**
     * 解析Intent
     */
    private void readIntent(final Intent intent) {
        if (intent == null) {
            finish();
            return;
        }
        selectedPassengers = (ArrayList<Passenger>)intent.getSerializableExtra("intent_key_select_passengers");
        passengerMode = intent.getIntExtra("intent_key_passenger_mode", -1);
        // Only flight mode reads the dates, the child-ticket flag and the seat count; hotel mode
        // just sets its title.
        if (passengerMode == 0) {
            goDate = intent.getStringExtra("GO_DATE");
            backDate = intent.getStringExtra("BACK_DATE");
            childTicketEnabled = intent.getBooleanExtra("is_child_ticket_enable", true);
            restCount = Integer.valueOf(intent.getStringExtra("REST"));
            // The selectable count is the smaller of the remaining count and 9: REST "12" gives 9,
            // REST "4" gives 4.
            maxCount = (restCount >= 9 ? 9 : restCount);
            titleText.setText(getResources().getString(R.string.passenger_choose_flight));
        }
        else if (passengerMode == 1) {
            titleText.setText(getResources().getString(R.string.passenger_choose_hotel));
        }
    }

    /**
     * Refresh passenger list
     */
    final void refreshPassengers() {
        // Takes the loader's current list rather than the field, so additions made elsewhere show
        // up.
        passengers = passengerLoader.getPassengers();
        this.passengerAdapter.setPassengers(passengers);
        // 选中的乘客
        this.passengerAdapter.setSelectedPassengers(selectedPassengers);
        passengerAdapter.notifyDataSetChanged();
        // The footer divider line is hidden while there are no passengers and shown otherwise.
        if (passengers.size() == 0) {
            footerLine.setVisibility(View.GONE);
        }
        else {
            footerLine.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Request 123 only needs a reload. Request 124 returns one passenger that must also be
        // dropped from the preselection before reloading.
        if (requestCode == 123 && resultCode == RESULT_OK) {
            refreshPassengers();
        }
        else if (requestCode == 124 && resultCode == RESULT_OK) {
            Passenger psg = (Passenger)data.getSerializableExtra("passenger");
            Iterator<Passenger> it = selectedPassengers.iterator();
            // A passenger with an empty sync id is matched by getId(); any other is matched by
            // sync id. Every match is removed, so duplicates go too.
            if (psg.getSyncId().equals("")) {
                while (it.hasNext()) {
                    Passenger tempPsg = it.next();
                    if (tempPsg.getId() == psg.getId()) {
                        // Removing through the iterator avoids the ConcurrentModificationException
                        // that list.remove would cause inside this loop.
                        it.remove();
                    }
                }
            }
            else {
                while (it.hasNext()) {
                    Passenger tempPsg = it.next();
                    if (tempPsg.getSyncId().equals(psg.getSyncId())) {
                        it.remove();
                    }
                }
            }

            refreshPassengers();
        }
    }

    private void createWarningDialog(int passengerMode) {
        // Modes other than 0 and 1 get a dialog with an empty message.
        String msg = "";
        if (passengerMode == 0) {
            msg = getString(R.string.flight_no_passenger_warn);
        }
        else if (passengerMode == 1) {
            msg = getString(R.string.hotel_no_passenger_warn);
        }
        // The positive button has no listener, so it only dismisses the dialog and leaves the user
        // on the list.
        noPassengerDialog = new AlertDialog.Builder(context).setMessage(msg)
                .setNegativeButton(getString(R.string.SURE), new NegativeButtonListener(this))
                .setPositiveButton(getString(R.string.flight_passenger_continue), null)
                .create();
    }

    private void loadPassengers() {
        passengerLoader.loadPassengers();
    }

    private void initFooter() {

        // The adapter starts with the empty passengers list; refreshPassengers fills it in once
        // loading finishes.
        this.passengerAdapter = new PassengerAdapter(this, passengers);
        // 选中的乘客
        this.passengerAdapter.setSelectedPassengers(selectedPassengers);
        LayoutInflater lif = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View footerView = lif.inflate(R.layout.flight_passenger_list_footer, null);
        addButton = (Button)footerView.findViewById(R.id.add_psger);

        if (passengerMode == 0) {
            addButton.setText(getResources().getString(R.string.passenger_add_flight));
        }
        else if (passengerMode == 1) {
            addButton.setText(getResources().getString(R.string.passenger_add_hotel));
        }
        footerLine = (LinearLayout)footerView.findViewById(R.id.dev_line);
        addButton.setOnClickListener(new AddPassengerClickListener(this));
        // The footer is added before setAdapter, which ListView requires on older Android
        // versions.
        listView.addFooterView(footerView);
        listView.setAdapter(this.passengerAdapter);
        listView.setOnItemClickListener(new PassengerItemClickListener(this));
    }

    /***
     * 计算乘客类型
     */
    private int getAgeType(String date) {
        int ageType = 1;
        Calendar alertCalendar = Calendar.getInstance();
        // 定十二岁
        Calendar t12Calendar = Calendar.getInstance();
        // 乘客
        Calendar userCalendar = Calendar.getInstance();
        try {
            userCalendar.setTime(dateFormat.parse(date));
            if (backDate != null) {
                alertCalendar.setTime(dateFormat.parse(goDate));
                alertCalendar.add(Calendar.YEAR, -2);
                t12Calendar.setTime(dateFormat.parse(backDate));
                t12Calendar.add(Calendar.YEAR, -12);
            }
            else {
                alertCalendar.setTime(dateFormat.parse(goDate));
                alertCalendar.add(Calendar.YEAR, -2);
                t12Calendar.setTime(dateFormat.parse(goDate));
                t12Calendar.add(Calendar.YEAR, -12);
            }
        }
        catch (ParseException e) {
            e.printStackTrace();
        }
        if (userCalendar.before(t12Calendar)) {
            ageType = 2;
        }
        else if (!userCalendar.after(alertCalendar)) {
            ageType = 0;
        }
        return ageType;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        // Only the OK button is bound to this listener; any other id is ignored.
        case R.id.ok:
            confirmSelection();
            break;
        default:
            break;
        }
    }

    /**
     * Returns the selection only when it passes every check; each failed check shows a message and
     * returns, leaving the activity open.
     */
    private void confirmSelection() {
        checkedPassengers = this.passengerAdapter.getSelectedPassengers();
        // 没有选择乘客
        if (checkedPassengers.size() == 0) {
            noPassengerDialog.show();
        }
        else {
            if (passengerMode == 0) {
                // Reset on each call, so a rejection from an earlier attempt does not block this
                // one.
                childTicketOk = true;
                // 儿童数量
                int childCount = 0;
                // 成人数量
                int adultCount = 0;
                for (int i = 0; i < checkedPassengers.size(); i++) {
                    // Passengers whose type equals this code count as adults; every other type
                    // counts as a child.
                    if (checkedPassengers.get(i).getType().equals("0002300001")) {
                        adultCount++;
                    }
                    else {
                        childCount++;
                    }
                }
                // Children need at least one adult, e.g. 0 adults and 1 child is rejected.
                if ((adultCount == 0) && (childCount != 0)) {
                    Toast.makeText(context, getString(R.string.flight_passenger_error), Toast.LENGTH_SHORT)
                            .show();
                    return;
                }
                // Each adult may bring at most two children: 1 adult with 2 children passes, 1
                // adult with 3 children is rejected because 3 > 2.
                if ((childCount > (adultCount * 2))) {
                    Toast.makeText(context, getString(R.string.flight_passenger_error2), Toast.LENGTH_SHORT)
                            .show();
                    return;
                }

                // 判断是否属于意外险
                if (backDate == null) {
                    if (ruleChecker.isAccidentAgeExceeded(goDate, checkedPassengers)) {
                        Toast.makeText(this, getResources().getString(R.string.flight_accident_old),
                                Toast.LENGTH_LONG).show();
                        return;
                    }
                }
                else {
                    if (ruleChecker.isAccidentAgeExceeded(backDate, checkedPassengers)) {
                        Toast.makeText(this, getResources().getString(R.string.flight_accident_old),
                                Toast.LENGTH_LONG).show();
                        return;
                    }
                }
                if (!childTicketEnabled) {
                    // The loop does not break, so a message is shown for every matching passenger
                    // before the flag stops the return.
                    for (Passenger psg : checkedPassengers) {
                        if (psg.getType().equals("0002300002")) {
                            Toast.makeText(this, getResources().getString(R.string.flight_child_erro2),
                                    Toast.LENGTH_LONG).show();
                            childTicketOk = false;
                        }
                    }
                    if (!childTicketOk) return;
                }
            }
            // Flight checks are skipped in hotel mode, so any non-empty selection is returned
            // as-is.
            Intent i = new Intent();
            i.putExtra("intent_key_select_passengers", checkedPassengers);
            setResult(RESULT_OK, i);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Back runs the same checks as OK, so the user cannot leave with an invalid or empty
        // selection without answering the dialog or message first.
        confirmSelection();
    }

    protected void findViews() {
        titleText = (TextView)findViewById(R.id.title_text);
        listView = (ListView)findViewById(R.id.list_view);

        okButton = (Button)findViewById(R.id.ok);
    }

    protected void bindListeners() {
        okButton.setOnClickListener(this);
    }

    /***
     * 显示进度条
     */
    private void showProgressDialog(final String message) {
        progressDialog = new ProgressDialog(this);
        if (message != null && !message.equals("")) {
            progressDialog.setMessage(message);
        }
        else {
            progressDialog.setMessage(getString(R.string.is_retrieving_data));
        }
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
    }

    final void dismissProgressDialog() {
        // Guards against calls before any dialog has been created and against dismissing one that
        // is already closed.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
