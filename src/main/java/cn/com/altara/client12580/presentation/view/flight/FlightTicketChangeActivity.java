/*
 * Shows a flight ticket-change screen that compares each leg's original fare with the changed fare
 * from a prior network result, totals the new price for all passengers, and lets the user submit
 * or cancel. onCreate reads every input from the launching Intent, clones the outbound and return
 * flights, and takes the original prices from the cabin fields. It then runs findViews,
 * bindListeners, showPrices and showTotalPrice in that order, because showPrices fills the views
 * and price fields that showTotalPrice reads. showPrices also writes the new base fares into the
 * cloned flights and fills the flights list that submitOrder sends. Cancel opens
 * FlightNewListActivity and passes the original flights and the search state back to it.
 */
package cn.com.altara.client12580.presentation.view.flight;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.module.network.NetworkResult;
import cn.com.altara.client12580.module.request.RequestFactory;
import cn.com.altara.client12580.module.request.RequestTask;
import cn.com.altara.client12580.presentation.model.dto.Card;
import cn.com.altara.client12580.presentation.model.dto.Flight;
import cn.com.altara.client12580.presentation.model.dto.FlightResultDto;
import cn.com.altara.client12580.model.Passenger;
import cn.com.altara.client12580.presentation.view.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class FlightTicketChangeActivity extends BaseActivity
{

	String activityId,activityName,vouchersId;
	/**
	 * Subtracted once from the final total in showTotalPrice and passed back unchanged on cancel.
	 */
	int realVoucherCost;
	String isInsurance;
	/**
	 * Counts multiplied by 20 and added to the total; a one-way trip uses only goAccident.
	 */
	int goAccident, backAccident;
	/************** intent获取对象 ***************/
	Flight goFlight,backFlight;
	private Button okButton;
	private Button cancelButton;
	/**
	 * Activity reference used to build dialogs and to look up cabin names.
	 */
	private Context context = this;
	private RequestTask orderTask;
	ProgressDialog progressDialog;
	AlertDialog errorDialog;
	private NetworkResult networkResult;
	private FlightResultDto flightResult;

	private LinearLayout goView; // 去程显示div
	private TextView goDateView; // 去程日期
	private TextView goCityView; // 去程航线
	private TextView goFlightNameView; // 去程航班名称
	private TextView goCabinNameView; // 去程舱位类型
	private TextView goNewPriceView; // 去程价格
	private TextView goOldPriceView; // 去程原价
	private TextView goNewChildView; // 儿童去程价格
	private TextView goOldChildView; // 儿童去程原价


	private LinearLayout backView; // 返程显示div
	private TextView backDateView; // 返程日期
	private TextView backCityView; // 返程航线
	private TextView backFlightNameView; // 返程航班名称
	private TextView backCabinNameView; // 返程舱位类型
	private TextView backNewPriceView; // 返程价格
	private TextView backOldPriceView; // 返程原价
	private TextView backNewChildView; // 儿童返程价格
	private TextView backOldChildView; // 儿童返程原价

	private TextView totalPriceView; // 总价

	/************** 参数获取变量 *****************/
	String mark; // 单程为1，其余为往返
	String startCity; // 出发城市
	private String startDate;
	String backDate;
	String endCity;
	String year,month; //日期

	/**
	 * Clones of goFlight and backFlight that receive the changed fares; these clones, not the
	 * originals, are what submitOrder sends.
	 */
	private Flight goFlightCopy;
	private Flight backFlightCopy;
	
	
	/**
	 * Replaced in onCreate by the "passenger_list" extra, so this empty list lives only until
	 * then.
	 */
	List<Passenger> passengers = new ArrayList<Passenger>(); // 乘机人列表
	List<Card> cards; // 卡列表
	String bankName; // 银行名称

	/**
	 * Set to true only when showPrices shows that leg's section; sent to FlightNewListActivity on
	 * cancel as "go_pat" and "back_pat".
	 */
	private boolean goPatFlag = false; // 去程价格标志
	private boolean backPatFlag = false; // 返程价格标志


	/**
	 * New prices stay 0 when the result has no changed fare, and showTotalPrice reads 0 as "use
	 * the old price", so a new price that works out to exactly 0 also falls back to the old one.
	 */
	private int goAdultPrice = 0; // 去程成人价格
	private int goChildPrice = 0; // 去程儿童价格
	private int goAdultOldPrice = 0; // 去程成人原价
	private int goChildOldPrice = 0; // 去程儿童原价

	private int backAdultPrice = 0; // 返程成人价格
	private int backChildPrice = 0; // 返程儿童价格
	private int backAdultOldPrice = 0; // 返程成人原价
	private int backChildOldPrice = 0; // 返程儿童原价

	/**
	 * Only assigned by showTotalPrice; it holds the amount shown in totalPriceView.
	 */
	private int totalPrice = 0; // 总价



	@Override
    protected void onCreate(Bundle savedInstanceState)
    {
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.flight_ticket_change_activity);
	    
	    /************ 获取页面参数 ********************************/
	    Intent intent = getIntent();
	    activityId = intent.getStringExtra("activity_id");//活动id
	    activityName = intent.getStringExtra("activity_name");//活动名称
	    realVoucherCost = intent.getIntExtra("real_voucher_cost",0);
	    vouchersId = intent.getStringExtra("vouchers_id");//卡券id
	    isInsurance= intent.getStringExtra("isInsurance");
	    goAccident = intent.getIntExtra("goAccident", 0);
	    backAccident = intent.getIntExtra("backAccident", 0);
	    goFlight = (Flight)intent.getSerializableExtra("go_flight");
        backFlight=(Flight) intent.getSerializableExtra("back_flight");
        mark = intent.getStringExtra("mark");
        // Mark "1" is one-way and only the outbound leg is read; any other value, including null,
        // also clones the return leg when it is present.
        if("1".equals(mark))
        {
        	if (goFlight != null) {
        		goFlightCopy = goFlight.clone();
        		// Old adult price is base fare plus the two surcharges, e.g. pj 800 + rys1 50 +
        		// jjf 60 = 910; the old child price adds only pj2 and rys2, e.g. 400 + 25 = 425.
        		goAdultOldPrice = goFlight.getCabin().getPj()+goFlight.getCabin().getRys1()+goFlight.getCabin().getJjf();
        		goChildOldPrice = goFlight.getCabin().getPj2()+goFlight.getCabin().getRys2();
        	}
        }
        else
        {
        	if (goFlight != null) {
        		goFlightCopy = goFlight.clone();
        		goAdultOldPrice = goFlight.getCabin().getPj()+goFlight.getCabin().getRys1()+goFlight.getCabin().getJjf();
        		goChildOldPrice = goFlight.getCabin().getPj2()+goFlight.getCabin().getRys2();
        	}
        	if (backFlight != null) {
        		backFlightCopy= backFlight.clone();
        		backAdultOldPrice = backFlight.getCabin().getPj()+backFlight.getCabin().getRys1()+backFlight.getCabin().getJjf();
        		backChildOldPrice = backFlight.getCabin().getPj2()+backFlight.getCabin().getRys2();
        	}
        }
        
        startCity = intent.getStringExtra("start_city");
		startDate = intent.getStringExtra("start_date");
		endCity = intent.getStringExtra("end_city");
		backDate = intent.getStringExtra("back_date");
		year = intent.getStringExtra("year");
		month = intent.getStringExtra("month");

		// Unchecked cast, so the extra must hold a list of Passenger objects; showTotalPrice
		// iterates it without a null check.
		passengers = (List<Passenger>) intent.getSerializableExtra("passenger_list");
		cards = (List<Card>) intent.getSerializableExtra("card");
		bankName = intent.getStringExtra("bank_name");
		networkResult = (NetworkResult) intent
				.getSerializableExtra("result");
		// The "result" extra must be present and its data must be a FlightResultDto, because every
		// price shown below comes from it.
		flightResult = (FlightResultDto) networkResult.getData();
		
	    // findViews must run before showPrices writes into the views, and showPrices must run
	    // before showTotalPrice reads the new prices it sets.
	    findViews();
	    bindListeners();
		showPrices();
		showTotalPrice();

		initProgressDialog();
		showNetworkErrorDialog();
    }
	/**
	 * The empty override makes the back key do nothing, so the screen is left only through the OK
	 * or Cancel buttons.
	 */
	@Override
	public void onBackPressed() {
		// 取消返回功能
	}

	/**
	 * 提交
	 */
	final void submitOrder() {
		// The progress dialog is not cancelable, so it stays up until code outside this method
		// dismisses it.
		progressDialog.show();
		// Sends the flights list that showPrices filled with the cloned, re-priced flights,
		// together with the passengers and cards; the returned task is kept in orderTask.
		orderTask = RequestFactory.createTask(new SubmitCallback(this), flights, passengers, cards,"flight_ticket_change");
	}
	
	/**
	 * 网络错误对话框
	 */
	private void showNetworkErrorDialog() {
		// Only builds the dialog and stores it in errorDialog; it is not shown here.
		errorDialog = new AlertDialog.Builder(context)
				.setMessage(
						getString(R.string.flight_order_network_error))
				.setPositiveButton(
						getString(R.string.flight_order_again),
						new TicketChangeRetryClickListener(this))
				.setNegativeButton(getString(R.string.CANCEL), null).create();
	}
	/**
	 * Filled once by showPrices and read by submitOrder; it holds one flight for one-way and two
	 * for a round trip.
	 */
	private List<Flight> flights = new ArrayList<Flight>();
	/**
	 * 显示去程、返程改签价格
	 */
	private void showPrices() {
		// 去程价格
		if (!"".equals(flightResult.gopersonprice) || !"".equals(flightResult.gochildrenprice)) {
			// The outbound section is shown when either the adult or the child changed price is
			// non-empty.
			goPatFlag = true;
			goView.setVisibility(View.VISIBLE);
			goDateView.setText(startDate);
			goCityView.setText(startCity + "-" + endCity);
			goFlightNameView.setText(goFlight.hkgs + " "
					+ goFlight.hkgscode + goFlight.hbh);
			goCabinNameView.setText(FlightDetailsActivity.getCabinName(
					goFlight.hkgs, goFlight.hkgscode,
					goFlight.getCabin().getCw(), goFlight.jx, context)
					+ "/" + goFlight.getCabin().getCw());
			// Old prices are read from goFlight here, before the copy's cabin is rewritten further
			// down.
			goAdultOldPrice = goFlight.getCabin().getPj()+goFlight.getCabin().getRys1()+goFlight.getCabin().getJjf();
			goChildOldPrice = goFlight.getCabin().getPj2()+goFlight.getCabin().getRys2();
			// The new adult price adds jjf and rys1 to the returned fare and then truncates, e.g.
			// "650.5" + 60 + 50 = 760.5, which becomes 760; the new child price adds only rys2.
			if (!"".equals(flightResult.gopersonprice) && !"".equals(flightResult.gochildrenprice)) {
				// 成人儿童都有改签价
				goAdultPrice = (int)(Float.valueOf(flightResult.gopersonprice)+goFlight.getCabin().getJjf()+goFlight.getCabin().getRys1());
				goChildPrice = (int)(Float.valueOf(flightResult.gochildrenprice)+goFlight.getCabin().getRys2());
				goNewPriceView.setText(getResources().getString(
						R.string.rmb)
						+ goAdultPrice
						+ "/"
						+ getResources().getString(R.string.rmb)
						+ goChildPrice);
				goOldPriceView.setText(getResources().getString(
						R.string.rmb)
						+ goAdultOldPrice
						+ "/"
						+ getResources().getString(R.string.rmb)
						+ goChildOldPrice);
				goNewChildView.setVisibility(View.VISIBLE);
				goOldChildView.setVisibility(View.VISIBLE);
				// The copy's pj keeps the returned string, while the cabin's pj gets the truncated
				// int, e.g. "650.5" is stored as 650.
				goFlightCopy.pj = flightResult.gopersonprice;
				goFlightCopy.pj2 = Float.valueOf(flightResult.gochildrenprice).intValue();
				goFlightCopy.getCabin().setPj(Float.valueOf(flightResult.gopersonprice).intValue());
				goFlightCopy.getCabin().setPj2(Float.valueOf(flightResult.gochildrenprice).intValue());
			} else if (!"".equals(flightResult.gopersonprice)) {
				// 只有成人有改签价
				goAdultPrice = (int)(Float.valueOf(flightResult.gopersonprice)+goFlight.getCabin().getJjf()+goFlight.getCabin().getRys1());
				goNewPriceView.setText(getResources().getString(
						R.string.rmb)
						+ goAdultPrice);
				goOldPriceView.setText(getResources().getString(
						R.string.rmb)
						+ goAdultOldPrice);
				goFlightCopy.pj = flightResult.gopersonprice;
				goFlightCopy.getCabin().setPj(Float.valueOf(flightResult.gopersonprice).intValue());
			} else if (!"".equals(flightResult.gochildrenprice)) {
				// 只有儿童有改签价
				goChildPrice = (int)(Float.valueOf(flightResult.gochildrenprice)+goFlight.getCabin().getRys2());
				// With only a child price, the single price line shows the child fares instead of
				// the adult ones.
				goNewPriceView.setText(getResources().getString(
						R.string.rmb)
						+ goChildPrice);
				goOldPriceView.setText(getResources().getString(
						R.string.rmb)
						+ goChildOldPrice);
				goNewChildView.setVisibility(View.VISIBLE);
				goOldChildView.setVisibility(View.VISIBLE);
				goFlightCopy.pj2 = Float.valueOf(flightResult.gochildrenprice).intValue();
				goFlightCopy.getCabin().setPj2(Float.valueOf(flightResult.gochildrenprice).intValue());
			}

		}

		// The return section also needs both return flights and their cabins to be non-null, so a
		// one-way trip never enters it.
		if ((!"".equals(flightResult.backpersonprice) || !"".equals(flightResult.backchildrenprice)) && backFlight!=null && backFlightCopy!=null && backFlight.getCabin()!=null && backFlightCopy.getCabin()!=null) {
			
			

			// Same steps as the outbound block, but the route is shown reversed as
			// endCity-startCity and backDate is shown.
			backPatFlag = true;
			backView.setVisibility(View.VISIBLE);
			backDateView.setText(backDate);
			backCityView.setText(endCity + "-" + startCity);
			backFlightNameView.setText(backFlight.hkgs + " "
					+ backFlight.hkgscode + backFlight.hbh);
			backCabinNameView.setText(FlightDetailsActivity.getCabinName(
					backFlight.hkgs, backFlight.hkgscode,
					backFlight.getCabin().getCw(), backFlight.jx, context)
					+ "/" + backFlight.getCabin().getCw());
			// Old return prices use the same formulas as the outbound leg, read from backFlight
			// before backFlightCopy's cabin is rewritten.
			backAdultOldPrice = backFlight.getCabin().getPj()+backFlight.getCabin().getRys1()+backFlight.getCabin().getJjf();
			backChildOldPrice = backFlight.getCabin().getPj2()+backFlight.getCabin().getRys2();
			if (!"".equals(flightResult.backpersonprice) && !"".equals(flightResult.backchildrenprice)) {
				
				// 成人儿童都有改签价
				backAdultPrice = (int)(Float.valueOf(
						 flightResult.backpersonprice)+backFlight.getCabin().getJjf()+backFlight.getCabin().getRys1());
				backChildPrice = (int)(Float.valueOf(
						 flightResult.backchildrenprice)+backFlight.getCabin().getRys2());

				backNewPriceView.setText(getResources().getString(
						R.string.rmb)
						+ backAdultPrice
						+ "/"
						+ getResources().getString(R.string.rmb)
						+ backChildPrice);
				backOldPriceView.setText(getResources().getString(
						R.string.rmb)
						+ backAdultOldPrice
						+ "/"
						+ getResources().getString(R.string.rmb)
						+ backChildOldPrice);
				backNewChildView.setVisibility(View.VISIBLE);
				backOldChildView.setVisibility(View.VISIBLE);
				backFlightCopy.pj = flightResult.backpersonprice;
				backFlightCopy.pj2 = Float.valueOf(flightResult.backchildrenprice).intValue();
				backFlightCopy.getCabin().setPj(Float.valueOf(flightResult.backpersonprice).intValue());
				backFlightCopy.getCabin().setPj2(Float.valueOf(flightResult.backchildrenprice).intValue());
			} else if (!"".equals(flightResult.backpersonprice)) {
				// 只有成人有改签价
				backAdultPrice = (int)(Float.valueOf(
						 flightResult.backpersonprice)+backFlight.getCabin().getJjf()+backFlight.getCabin().getRys1());
				backNewPriceView.setText(getResources().getString(
						R.string.rmb)
						+ backAdultPrice);
				backOldPriceView.setText(getResources().getString(
						R.string.rmb)
						+ backAdultOldPrice);
				backFlightCopy.pj = flightResult.backpersonprice;
				backFlightCopy.getCabin().setPj(Float.valueOf(flightResult.backpersonprice).intValue());
			} else if (!"".equals(flightResult.backchildrenprice)) {
				// 只有儿童有改签价
				backChildPrice = (int)(Float.valueOf(
						 flightResult.backchildrenprice)+backFlight.getCabin().getRys2());
				backNewPriceView.setText(getResources().getString(
						R.string.rmb)
						+ backChildPrice);
				backOldPriceView.setText(getResources().getString(
						R.string.rmb)
						+ backChildOldPrice);
				backNewChildView.setVisibility(View.VISIBLE);
				backOldChildView.setVisibility(View.VISIBLE);
				backFlightCopy.pj2 = Float.valueOf(flightResult.backchildrenprice).intValue();
				backFlightCopy.getCabin().setPj2(Float.valueOf(flightResult.backchildrenprice).intValue());
			}

		}

		// The copies are added whether or not a changed price was applied, so a leg with no new
		// fare is submitted at its cloned original values.
		if (mark.equals("1")) {
			// 单程，提交改签后的去程航班
			flights.add(goFlightCopy);
		} else {
			// 往返，提交改签后的去程和返程航班
			flights.add(goFlightCopy);
			flights.add(backFlightCopy);
		}
	}

	/**
	 * 显示总价
	 */
	private void showTotalPrice() {
		// 计算成人和儿童
		int totalAdultNum = 0;
		int totalChildNum = 0;
		for (int i = 0; i < passengers.size(); i++) {
			// Only passengers whose type equals this literal count as adults; every other type is
			// counted as a child.
			if (passengers.get(i).getType().equals("0002300001")) {
				totalAdultNum++;
			} else {
				totalChildNum++;
			}
		}

		// One-way pricing uses the new price for each category when it is non-zero and the old one
		// otherwise.
		if ("1".equals(mark)) {
			// 波动价计算
			if (goAdultPrice==0) {
				// Example: 2 adults and 1 child, goAdultPrice 0, goChildPrice 0, old prices 910
				// and 425 give 910*2 + 425 = 2245.
				totalPrice = goAdultOldPrice * totalAdultNum + (goChildPrice==0 ? goChildOldPrice : goChildPrice)
						* totalChildNum;
			} else if (goChildPrice==0) {
				totalPrice = goAdultPrice * totalAdultNum + goChildOldPrice
						* totalChildNum;
			} else 
				totalPrice = goAdultPrice * totalAdultNum + goChildPrice
				* totalChildNum;
			
			// 加保险费,减优惠券费用
			totalPrice = totalPrice + goAccident * 20 - realVoucherCost;
		} else {
			// The four branches below cover every zero/non-zero combination, so go and back each
			// pick new or old per category, the same as the one-way rule.
			int go = 0;// 去程
			int back = 0;// 返程
			// 去程
			 if (goAdultPrice==0 && goChildPrice!=0) {
				// Example: goAdultPrice 0 and goChildPrice 450 with 2 adults and 1 child give
				// 910*2 + 450 = 2270.
				go = goAdultOldPrice * totalAdultNum + goChildPrice
				* totalChildNum;
			}
			 else if (goChildPrice==0 && goAdultPrice!=0) {
				go = goAdultPrice * totalAdultNum + goChildOldPrice
				* totalChildNum;
			}
			 else if (goAdultPrice!=0 && goChildPrice!=0) {
				go = goAdultPrice * totalAdultNum + goChildPrice
				* totalChildNum;
			}
			 else if (goAdultPrice==0 && goChildPrice==0) {
					go = goAdultOldPrice * totalAdultNum + goChildOldPrice
					* totalChildNum;
				}

			 //返程
			if (backAdultPrice==0 && backChildPrice!=0) {
				back = backAdultOldPrice * totalAdultNum + backChildPrice
				* totalChildNum;
			}
			 else if (backAdultPrice!=0 && backChildPrice==0) {
				back = backAdultPrice * totalAdultNum + backChildOldPrice
				* totalChildNum;
			}
			 else if (backAdultPrice==0 && backChildPrice==0) {
				back = backAdultOldPrice * totalAdultNum + backChildOldPrice
				* totalChildNum;
			}
			 else if (backAdultPrice!=0 && backChildPrice!=0) {
				back = backAdultPrice * totalAdultNum + backChildPrice
				* totalChildNum;
			}
				// Example: go 2270, back 1900, one insured person per leg and a voucher cost of
				// 100 give 4170 + 40 - 100 = 4110.
				totalPrice = go + back;
			
				// 加保险费,减优惠券费用
				totalPrice = totalPrice + (goAccident + backAccident) * 20
						- realVoucherCost;
		}

		// The total is an int, so the shown amount has no decimal part.
		totalPriceView.setText(getString(R.string.rmb) + totalPrice);
	}
	
	/**
	 * 初始化提交进度框
	 */
	private void initProgressDialog() {
		progressDialog = new ProgressDialog(context);
		progressDialog.setMessage(getResources().getString(R.string.submiting));
		// Back cannot dismiss the dialog, which keeps the user from acting while a submission is
		// in progress.
		progressDialog.setCancelable(false);
	}

	/**
	 * Each ID must exist in flight_ticket_change_activity, or the views stay null and showPrices
	 * fails when it writes to them.
	 */
	protected void findViews() {

		okButton = (Button) findViewById(R.id.ok);
		cancelButton = (Button) findViewById(R.id.cancel);

		goView = (LinearLayout) findViewById(R.id.go_view);
		goDateView = (TextView) findViewById(R.id.go_date);
		goCityView = (TextView) findViewById(R.id.go_city);
		goFlightNameView = (TextView) findViewById(R.id.go_flight_name);
		goCabinNameView = (TextView) findViewById(R.id.go_cabin_name);
		goNewPriceView = (TextView) findViewById(R.id.go_new_price);
		goOldPriceView = (TextView) findViewById(R.id.go_old_price);
		goNewChildView = (TextView) findViewById(R.id.go_new_child);
		goOldChildView = (TextView) findViewById(R.id.go_old_child);

		backView = (LinearLayout) findViewById(R.id.back_view);
		backDateView = (TextView) findViewById(R.id.back_date);
		backCityView = (TextView) findViewById(R.id.back_city);
		backFlightNameView = (TextView) findViewById(R.id.back_flight_name);
		backCabinNameView = (TextView) findViewById(R.id.back_cabin_name);
		backNewPriceView = (TextView) findViewById(R.id.back_new_price);
		backOldPriceView = (TextView) findViewById(R.id.back_old_price);
		backNewChildView = (TextView) findViewById(R.id.back_new_child);
		backOldChildView = (TextView) findViewById(R.id.back_old_child);

		totalPriceView = (TextView) findViewById(R.id.total_price);
	}

	protected void bindListeners() {
		// The activity is the listener for both buttons, and onClick below tells them apart by
		// view ID.
		okButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		case R.id.ok:
			// 确认
			submitOrder();

			break;
		case R.id.cancel:
			// Cancel goes back to the flight list with the search state, passengers, cards and
			// voucher data from the incoming Intent.
			Intent intent = new Intent(FlightTicketChangeActivity.this,FlightNewListActivity.class);
			intent.putExtra("start_city_name", startCity);
			intent.putExtra("start_date", startDate);
			intent.putExtra("end_city_name", endCity);
			intent.putExtra("end_date", backDate);
			// These casts need the lists to be ArrayList instances at runtime, or a
			// ClassCastException is thrown.
			intent.putExtra("passenger_list" , (ArrayList<Passenger>)passengers);
			intent.putExtra("card", (ArrayList<Card>)cards);
			intent.putExtra("bank_name", bankName);
			// Sends the original flights, not the re-priced copies, so the list screen gets the
			// flights as they were passed in.
			intent.putExtra("go_flight", goFlight);
			intent.putExtra("back_flight", backFlight);
			intent.putExtra("mark", mark); // 1:单程
			// Tells the next screen whether each leg's section was shown with a changed price.
			intent.putExtra("go_pat", goPatFlag); // 是否改变价格
			intent.putExtra("back_pat", backPatFlag); // 是否改变价格
			intent.putExtra("year", year);
			intent.putExtra("month", month);
			intent.putExtra("activity_id", activityId );//活动id
			intent.putExtra("activity_name", activityName);//活动名称
			intent.putExtra("real_voucher_cost", realVoucherCost);//卡券费用
			intent.putExtra("vouchers_id",vouchersId);//卡券id
			intent.putExtra("isInsurance", isInsurance);
			intent.putExtra("goAccident", goAccident);
			intent.putExtra("backAccident", backAccident);
			startActivity(intent);
			
			
			break;

		}
	}

}
