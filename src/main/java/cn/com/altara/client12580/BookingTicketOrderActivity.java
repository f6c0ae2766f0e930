/*
 * Shows a cinema seat order passed in the intent: film, cinema, time, hall, seats, unit price and
 * total. A countdown runs from the order's remaining time and closes the screen when it ends.
 * Submit forwards a MovieExchangeOrder, built from the seat order, to the commit screen. The
 * screen also closes when intent data is missing or a price fails to parse.
 */
package cn.com.altara.client12580;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.com.altara.client12580.model.MovieExchange;
import cn.com.altara.client12580.model.MovieExchangeOrder;
import cn.com.altara.client12580.model.MovieSchedule;
import cn.com.altara.client12580.model.SeatOrderInfo;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.Util;
import cn.com.altara.client12580.widget.CountDownView;

public class BookingTicketOrderActivity extends BaseActivity implements CountDownView.OnCountDownOverListener {
	public static final String LOG_TAG = "BookingTicketOrderActivity";

	private TextView movieName, theatreName, showTime, showAdress, seat, moviePrice, movieNum, movieAmount;
	private String leftTime;
	private CountDownView leftTimeView;
	private SeatOrderInfo seatOrderInfo;
	private MovieSchedule movieSchedule;
	/**
	 * Number of selected seats, set in setData and copied into movieExchangeNum by changeBean.
	 */
	private int len;
	private String selectSeatString;
	private MovieExchangeOrder movieExchangeOrder;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.booking_ticket_order);
		initUI();
	}

	private void initUI() {
		movieName = (TextView) findViewById(R.id.movie_name);
		theatreName = (TextView) findViewById(R.id.theatre_name);
		showTime = (TextView) findViewById(R.id.show_time);
		showAdress = (TextView) findViewById(R.id.show_adress);
		seat = (TextView) findViewById(R.id.seat);
		moviePrice = (TextView) findViewById(R.id.movie_price);
		movieNum = (TextView) findViewById(R.id.movie_num);
		movieAmount = (TextView) findViewById(R.id.movie_amount);
		leftTimeView = (CountDownView) findViewById(R.id.left_time);
		findViewById(R.id.btn_return).setOnClickListener(this);
		findViewById(R.id.submit).setOnClickListener(this);

		setData();
	}

	private void setData() {
		selectSeatString = getIntent().getStringExtra("selectSeatArray");
		movieSchedule = (MovieSchedule) getIntent().getSerializableExtra("movieSchedule");
		seatOrderInfo = (SeatOrderInfo) getIntent().getSerializableExtra("seatOrderInfo");
		// Each of the three extras is needed for display, so any null one closes the screen at
		// once.
		if (movieSchedule == null || seatOrderInfo == null || selectSeatString == null) {
			finish();
			return;
		}
		leftTime = seatOrderInfo.timeLeft;
		movieName.setText(movieSchedule.filmName);
		theatreName.setText(movieSchedule.cinemaName);

		showTime.setText(movieSchedule.listDate + " " + movieSchedule.listTime);
		showAdress.setText(movieSchedule.hallName);

		// The seat string is comma-separated; commas become spaces for display, so "A,B" shows as
		// "A B".
		String seatNew = selectSeatString.replace(",", " ");
		seat.setText(seatNew);

		try {
			// priceSale is in fen: "3500" gives 35.0, and with two seats the total is 70.0.
			double priceDouble = Double.valueOf(movieSchedule.priceSale) / 100;

			moviePrice.setText(getResources().getString(R.string.rmb) + Util.getNumber(priceDouble));

			String[] seatArray = selectSeatString.split(",");
			len = seatArray.length;
			movieNum.setText(String.valueOf(len));
			double amount = priceDouble * len;
			movieAmount.setText(getResources().getString(R.string.rmb) + Util.getNumber(amount));

			// The countdown starts from the order's timeLeft; when it ends, onOverDo closes the
			// screen.
			leftTimeView.setCurTime(leftTime, 1);
			leftTimeView.setAlertTextColor(getResources().getColor(R.color.red));
			leftTimeView.setTimeTextColor(getResources().getColor(R.color.red));
			leftTimeView.startRun();
			leftTimeView.setListener(this);
		} catch (NumberFormatException e) {
			LogUtil.e(LOG_TAG, "NumberFormatException", e);
			finish();
		} catch (Resources.NotFoundException e) {
			LogUtil.e(LOG_TAG, "NotFoundException", e);
			finish();
		}
		movieExchangeOrder = new MovieExchangeOrder();
		changeBean();

	}

	/**
	 * Copies the seat order into the exchange order that the commit screen expects. payAmount and
	 * orderAmount are parsed with Long.valueOf, so they must be integer strings; the seat count
	 * comes from len.
	 */
	private void changeBean() {
		movieExchangeOrder.orderId = seatOrderInfo.b2cOrderId;
		movieExchangeOrder.payAmount = Long.valueOf(seatOrderInfo.payAmount);
		movieExchangeOrder.orderAmount = Long.valueOf(seatOrderInfo.orderAmount);
		movieExchangeOrder.catagory = seatOrderInfo.catagory;
		movieExchangeOrder.movieExchange = new MovieExchange();
		movieExchangeOrder.movieExchange.name = seatOrderInfo.filmName;
		movieExchangeOrder.movieExchangeNum = len;
	}

	private void createToCommit(Class<?> activity) {
		Intent intent = new Intent(this, activity);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("MOVIEEXCHANGEORDER", movieExchangeOrder);
		// filmLogo is passed on unchanged from the incoming intent.
		intent.putExtra("filmLogo", getIntent().getStringExtra("filmLogo"));
		startActivity(intent);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_return:
			finish();
			break;

		case R.id.submit:
			createToCommit(ExchangeCommitOrderNewActivity.class);
			break;

		default:
			break;
		}
	}

	@Override
	public void onOverDo() {
		finish();

	}

}
