/*
 * Hotel order form: it collects check-in dates and ids from the HotelDateStore and the launching
 * intent, asks OrderRequester for room details, and fills in price, guarantee and payment from the
 * detail passed to bindRoomDetail. Shared fields (needsPayment, isAssure, memberPrice, nightCount,
 * contactViews) drive three things: which card section shows, what totals are displayed, and which
 * fields validateInput and checkRequiredFields require. Field edits are routed through
 * FieldWatcher to onFieldChanged, which shows per-field toasts. Choices come from single-choice
 * dialogs built in showOptionDialog. submitOrder packs everything into a HotelOrderDto and opens
 * HotelOrderConfirmActivity under request code 111, whose result onActivityResult may pass back
 * before finishing.
 */
package cn.com.altara.client12580.presentation.view.hotel;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.util.AppPreferences;
import cn.com.altara.client12580.util.CalendarUtil;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.presentation.logic.hotel.OrderRequester;
import cn.com.altara.client12580.presentation.model.dto.Bank;
import cn.com.altara.client12580.presentation.model.dto.HotelOrderDto;
import cn.com.altara.client12580.presentation.model.dto.HotelRoomDetailDto;
import cn.com.altara.client12580.presentation.view.BaseActivity;
import cn.com.altara.client12580.presentation.view.widgets.UnPasteEditText;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 酒店订单填写页界面
 */
public class HotelOrderEditActivity extends BaseActivity {

	/**
	 * Log tag built once per class through LogUtil.makeTag.
	 */
	private static final String logTag = LogUtil.makeTag(HotelOrderEditActivity.class, true);

	/**
	 * 入住日期
	 */
	String inDate;
	/**
	 * 离开日期
	 */
	String outDate;

	/**
	 * 订单 id
	 */
	String orderId;
	/**
	 * 酒店 id
	 */
	String hotelId;
	/**
	 * 要预定的房间类型 id：
	 */
	String roomTypeId;
	/**
	 * 要预定的房间对应的价格计划 id
	 */
	String ratePlanId;
	/**
	 * 住几晚
	 */
	private int nightCount = 0;
	/**
	 * 入住日期描述文本
	 */
	private String inDateText;
	/**
	 * 离开日期描述文本
	 */
	private String outDateText;
	/**
	 * 预定房间 的 数量
	 */
	private String roomCount;
	/**
	 * 是否需要担保（服务端返回"1"表示需要担保）
	 */
	private boolean isAssure;
	/**
	 * 担保开始时间
	 */
	private String startTime;
	/**
	 * 担保结束时间
	 */
	private String endTime;
	/**
	 * 担保的类型--251000:按房间数 252000：每间每晚
	 */
	private String assureType;
	/**
	 * 房间价格
	 */
	private String memberPrice;
	/**
	 * 担保或支付所需的金额
	 */
	private String assureAmount;
	/**
	 * 按房间数担保的条件类型
	 */
	private String isRoomCount;
	/**
	 * 需要担保的房间数
	 */
	private String roomTypeRoomCount;
	/**
	 * 担保的星期
	 */
	private String assureWeek;
	/**
	 * 取消设置
	 */
	private String assureSetting;

	/**
	 * 取消截止日期
	 */
	private String cancelDate;

	/**
	 * 取消截止时间
	 */
	private String cancelTimeText;
	/**
	 * 取消截止小时数
	 */
	private String cancelHours;

	/**
	 * 支付方式，"2"时需要填写信用卡支付
	 */
	private String payType;

	/**
	 * 支付方式为"2"时，该值为true，需要填写信用卡信息
	 */
	boolean needsPayment = false;

	/**
	 * Option i stands for i + 1 rooms, so showOptionDialog preselects index roomNumber - 1.
	 */
	String[] roomNumOptions = {"1间", "2间", "3间", "4间", "5间", "6间"};
	/**
	 * Parallel to cardTypeCodes: the name at index i and the code at the same index describe one
	 * document type, and both are sent with the order.
	 */
	String[] cardTypeNames = {"身份证", "护照", "军官证", "士兵证", "其他有效证件"};
	String[] cardTypeCodes = {"231000", "232000", "233000", "234000", "235000"};
	/**
	 * 入住人列表
	 */
	ArrayList<HotelOrderEditContactView> contactViews = new ArrayList<HotelOrderEditContactView>();

	/**
	 * 到达时间选项
	 */
	String[] arriveTimeOptions;
	/**
	 * 时间槽列表
	 */
	private ArrayList<TimeSlotItem> timeSlots = new ArrayList<TimeSlotItem>();
	/**
	 * 到达时间选项对应的序号，默认0
	 */
	int arriveTimeIndex = 0;

	/**
	 * 订单总额
	 */
	private String totalAmount;
	/**
	 * 总额计算公式
	 */
	private String countFormula;
	/**
	 * 预订房间的总价
	 */
	private double roomTotal = 0;
	/**
	 * 需担保的金额
	 */
	private double assureTotalValue = 0;

	/**
	 * 银行列表
	 */
	ArrayList<Bank> bankCards = new ArrayList<Bank>();
	/**
	 * 使用的银行ID
	 */
	String bankId;
	/**
	 * 使用的银行名称
	 */
	String bankName;
	/**
	 * 银行名称数组
	 */
	String[] bankNames;
	/**
	 * 银行名称 在 bankNames 中的位置，默认-1
	 */
	int bankIndexValue = -1;
	/**
	 * 选中的证件类型名称
	 */
	String cardTypeNameValue = cardTypeNames[0];
	/**
	 * 选中的证件类型代码
	 */
	String cardTypeCodeValue = cardTypeCodes[0];
	/**
	 * 证件类型 单选框默认选中项的索引
	 */
	int cardTypeIndexValue = 0;

	/**
	 * 选择的房间数，默认 1
	 */
	int roomNumber = 1;

	/**
	 * 已填写的入住人姓名，按房间序号保存
	 */
	SparseArray<String> savedResidentNames = new SparseArray<String>();

	/**
	 * Initialised to an empty string rather than null.
	 */
	String arriveTimeText = "";

	/**
	 * 信用卡有效期：年
	 */
	private UnPasteEditText cardYearEdit;
	/**
	 * 信用卡有效期：月
	 */
	private UnPasteEditText cardMonthEdit;
	/**
	 * 信用卡校验码
	 */
	private UnPasteEditText cardCheckEdit;
	/**
	 * 卡号
	 */
	UnPasteEditText cardNumEdit;
	/**
	 * 是否额满，"1"额满，"0"有空房
	 */
	private String isFull;

	/**
	 * Recreated on every showProgress call; hideProgress dismisses whichever instance was created
	 * last.
	 */
	private ProgressDialog progressDialog;
	EditText cardIdEdit, cardIdOtherEdit;
	AlertDialog helpDialog;
	boolean refreshing, submitting;

	/**
	 * Passed to OrderRequester in onCreate, so request results come back through this handler.
	 */
	private Handler handler = new ResultHandler(this);
	private Button nextButton;
	private Button refreshButton;
	private Button residentRoomNumButton;
	private Button arriveTimeButton;
	Button cardTypeListButton;
	Button bankListButton;
	ImageButton cardCheckHelpButton;
	private EditText specialRequestEdit;
	private EditText contactNameEdit;
	private EditText contactPhoneEdit;
	private EditText cardNameEdit;
	private TextView cardRemindTitleView;
	private TextView cardRemindContentView;
	private ImageButton clearSpecialRequestButton;
	private ImageButton clearContactNameButton;
	private ImageButton clearContactPhoneButton;
	private ImageButton clearCardCheckButton;
	private ImageButton clearCardNumButton;
	private ImageButton clearCardNameButton;
	private ImageButton clearCardIdButton;
	private ImageButton clearCardIdOtherButton;
	/**
	 * 订单预定成功页
	 */
	ScrollView successLayout;
	/**
	 * 订单预定失败页
	 */
	LinearLayout failLayout;
	/**
	 * 标题栏
	 */
	RelativeLayout titleLayout;
	private TextView hotelNameView;
	private TextView inDateView;
	private TextView outDateView;
	private TextView roomTypeView;
	private TextView countFormulaView;
	private TextView countResultView;
	private TextView assureExpView;

	private ImageButton importContactsButton;

	Context context;
	HotelRoomDetailDto roomDetail;
	OrderRequester orderRequester;

	private LinearLayout residentNamesLayout;
	private LinearLayout cardLayout;

	/**
	 * A single listener shared by all buttons on the page; ClickHandler tells them apart itself.
	 */
	View.OnClickListener clickListener = new ClickHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout must be set before bindViews runs, because every findViewById call depends on
		// it.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hotel_order_edit_activity);
		context = this;

		// Ids must be read before the room-detail request below, since that request sends hotelId,
		// orderId, roomTypeId and ratePlanId.
		readIntent();

		// Fills nightCount and the two date formats. The request needs inDate and outDate in
		// yyyy-MM-dd, and bindViews needs the display texts.
		initDates();

		orderRequester = new OrderRequester(context, handler);
		orderRequester.requestRoomDetail(hotelId, orderId, roomTypeId, ratePlanId, inDate, outDate);

		// bindViews also calls setRoomNum, which creates the first guest-name row, so contactViews
		// holds one entry from here on.
		bindViews();

		// initTimeSlots must run before setArriveTime, because setArriveTime("") builds the dialog
		// options from timeSlots and reads arriveTimeButton.
		initTimeSlots();
		setArriveTime("");
		createHelpDialog();
	}

	/**
	 * 初始化入住天数、离开天数
	 */
	private void initDates() {

		// Both calendars take their instants from HotelDateStore, not from the intent, so the
		// dates always match the shared search state.
		Calendar inDate = Calendar.getInstance();
		Calendar outDate = Calendar.getInstance();

		inDate.setTimeInMillis(HotelDateStore.getCheckInMillis());
		outDate.setTimeInMillis(HotelDateStore.getCheckOutMillis());

		// The night count is delegated to HotelDateStore. It multiplies every total and every
		// per-night guarantee amount.
		nightCount = HotelDateStore.countNights(inDate, outDate);

		// The first pattern is for display only; the second (yyyy-MM-dd) is what goes into the
		// request and the order DTO, and setArriveTime compares against it.
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日");
		SimpleDateFormat dateFormat1 = new SimpleDateFormat("yyyy-MM-dd");

		inDateText = dateFormat.format(inDate.getTime());
		outDateText = dateFormat.format(outDate.getTime());

		this.inDate = dateFormat1.format(inDate.getTime());
		this.outDate = dateFormat1.format(outDate.getTime());
	}

	/**
	 * 从intent中获取参数
	 */
	private void readIntent() {
		// If there is no intent, or an extra is missing, the ids stay null and are sent that way.
		Intent intent = getIntent();
		if (null != intent) {
			orderId = intent.getStringExtra("id");
			hotelId = intent.getStringExtra("hotelId");
			roomTypeId = intent.getStringExtra("roomTypeId");
			ratePlanId = intent.getStringExtra("ratePlanId");
		}
	}

	/**
	 * 房间预定：界面显示：根据返回的房间详情，填充视图
	 *
	 * @param detail
	 */
	protected void bindRoomDetail(HotelRoomDetailDto detail) {

		// Only the last character is checked. A value ending in "1" closes the page with result
		// code 30 before any view is filled.
		isFull = detail.getIsFul();
		if (isFull.endsWith("1")) {
			Toast.makeText(context, R.string.hotel_order_toast_room_is_full, Toast.LENGTH_LONG).show();
			setResult(30);
			finish();
		} else {
			if (isFull.endsWith("0")) {

			}

			hotelNameView.setText(detail.getName());
			roomTypeView.setText(detail.getRoomTypeName());

			memberPrice = detail.getMemberPrice();
			roomCount = detail.getRoomCount();
			ratePlanId = detail.getRatePlanId();

			payType = detail.getPayType();
			// Pay type "2" means the card is charged up front, so no guarantee is shown. Any other
			// value falls back to the server's isAssure flag and copies the guarantee and
			// cancellation rules.
			if (payType.equals("2")) {
				needsPayment = true;
				isAssure = false;
			} else {
				needsPayment = false;
				isAssure = detail.getIsAssure().equals("1");
				if (isAssure) {
					startTime = detail.getStartTime();
					endTime = detail.getEndTime();
					assureType = detail.getAssureType();

					isRoomCount = detail.getIsRoomCount();
					roomTypeRoomCount = detail.getRoomTypeRoomCount();
					assureWeek = detail.getAssureWeek();
					assureSetting = detail.getAssureSetting();
					cancelDate = detail.getCancelDate();
					cancelTimeText = detail.getCancelTime();
					cancelHours = detail.getCancelHours();
				}
			}

			// The bank list is loaded only when a card section can appear. The first bank is
			// preselected, but bankIndexValue stays -1, so the bank dialog opens with nothing
			// checked.
			if (isAssure || needsPayment) {

				bankCards = (ArrayList<Bank>) detail.getCardInfos();

				if (bankCards != null && bankCards.size() > 0) {
					bankNames = new String[bankCards.size()];
					for (int i = 0; i < bankCards.size(); i++) {
						bankNames[i] = bankCards.get(i).getBankname();
					}
					bankId = bankCards.get(0).getBankid();
					bankName = bankCards.get(0).getBankname();
				}
			}

			//	订单填写：填充页面主要内容 -- 显示
			updatePaymentView(needsPayment);
			// 订单填写：担保信息
			updateAssure(detail.getIsAssure());

			// Order matters: updatePaymentView and updateAssure both set cardLayout visibility and
			// assureExpView, so the guarantee branch wins when it applies. updateTotal then
			// refreshes the price line.
			updateTotal();
		}
	}

	/**
	 * 总额计算公式，字符串格式：￥239 x 3（晚） x 2（间）
	 */
	final void updateTotal() {
		// Nothing is drawn until the room detail has supplied a price. Earlier calls, such as from
		// setRoomNum during bindViews, are no-ops.
		if (null == memberPrice || memberPrice.equals(""))
			return;

		// The room count comes from the number of guest-name rows, not from roomNumber, so
		// setRoomNum must run before this to keep the two in step.
		int roomCountInt = contactViews.size();
		countFormula = "￥" + memberPrice + " x " + String.valueOf(nightCount) + "（晚） x " + String.valueOf(roomCountInt)
				+ "（间）";

		countFormulaView.setText(countFormula);

		//计算总额，double类型运算
		roomTotal = Double.parseDouble(memberPrice) * nightCount * roomCountInt;

		// Trailing zeros are trimmed after formatting to two decimals. For example, 239 × 3 nights
		// × 2 rooms = 1434.0 gives "1434.00", which becomes "1434". A total of 239.5 gives
		// "239.50"; 239.5 × 10 = 2395.0 prints as "2395.0", so the last character is cut, leaving
		// "239.5".
		totalAmount = new DecimalFormat("#.00").format(roomTotal);
		if (totalAmount.endsWith(".00"))
			totalAmount = totalAmount.substring(0, totalAmount.lastIndexOf("."));
		else if (String.valueOf(Double.parseDouble(totalAmount) * 10).endsWith(".0"))
			totalAmount = totalAmount.substring(0, totalAmount.length() - 1);
		countResultView.setText("￥" + totalAmount);
	}

	/**
	 * 根据服务端返回的isAssure字段的值，判断是否担保。
	 *
	 * @param needsAssureStr
	 */
	private void updateAssure(String needsAssureStr) {
		// This recomputes the guarantee from the server flag and then narrows it with the
		// room-count, time and weekday rules below.
		isAssure = "1".equals(needsAssureStr);

		if (isAssure) {

			boolean isCurrentRoomCountOk = false, isCurrentTimeOk = false, isWeekOk = false;

			// An empty rule counts as met. With rule "1", the guarantee applies only when the
			// booked rooms reach roomTypeRoomCount (for example, 3 rooms against a threshold of
			// 2). Rule "2" always applies. Any other value leaves the check false.
			if (isRoomCount == null || isRoomCount.equals("") || roomTypeRoomCount == null
					|| roomTypeRoomCount.equals("")) {
				isCurrentRoomCountOk = true;
			} else {
				if (isRoomCount.equals("1")) {
					if (contactViews.size() >= Integer.parseInt(roomTypeRoomCount)) {
						isCurrentRoomCountOk = true;
					} else {
						isCurrentRoomCountOk = false;
					}
				} else if (isRoomCount.equals("2")) {
					isCurrentRoomCountOk = true;
				}
			}
			if (startTime == null || startTime.equals("") || endTime == null || endTime.equals("")) {
				isCurrentTimeOk = true;
			} else {
				// Only the first two characters of each time are read as the hour. If the window
				// wraps past midnight, 24 is added to the end, so 18:00–06:00 becomes 18 to 30.
				int startTimeInt = Integer.parseInt(startTime.substring(0, 2));
				int endTimeInt = Integer.parseInt(endTime.substring(0, 2));
				if (endTimeInt < startTimeInt)
					endTimeInt += 24;
				if (startTimeInt == 0 && endTimeInt == 23) {
					/**
					 * 如果担保的起始时间为0点到23点，直接true
					 */
					isCurrentTimeOk = true;
				} else {
					String arriveTime = arriveTimeButton.getText().toString();
					/**
					 * 如果不存在"次日02"的时间段，直接字符串截取，如果这个时间段存在，换成"26"，再进行截取
					 */
					if (arriveTime.contains("次日02")) {
						arriveTime = arriveTime.replace("次日02", "26");
					}
					int timeStartInt = Integer.parseInt(arriveTime.substring(0, 2));
					int timeEndInt = Integer.parseInt(arriveTime.substring(arriveTime.lastIndexOf("~") + 1).substring(0,
							2));
					// The arrival range triggers the guarantee if it ends after the window starts,
					// and either straddles the start or begins inside the window. Example with
					// window 18–30: arrival 20–23 starts inside it (true); arrival 14–17 ends at
					// or before 18 (false).
					if (timeEndInt <= startTimeInt) {
						isCurrentTimeOk = false;
					} else {
						if (timeStartInt < startTimeInt && timeEndInt > startTimeInt) {
							isCurrentTimeOk = true;
						} else if (timeStartInt >= startTimeInt && timeStartInt < endTimeInt) {
							isCurrentTimeOk = true;
						} else if (timeStartInt >= endTimeInt) {
							isCurrentTimeOk = false;
						}
					}
				}
			}
			if (assureWeek == null || assureWeek.equals("")) {
				isWeekOk = true;
			} else {
				// 判断该天是否属于，担保日期内。
				Calendar inDate = Calendar.getInstance();
				inDate.setTimeInMillis(HotelDateStore.getCheckInMillis());
				// 注意在Calendar中，周日是1，周一是2，周二是3，周三是4，周四是5，周五是6，周六是7~
				int dayOfWeek = inDate.get(Calendar.DAY_OF_WEEK) - 1;
				if (dayOfWeek == 0)
					dayOfWeek = 7;
				if (assureWeek.contains(String.valueOf(dayOfWeek))) {
					isWeekOk = true;
				} else {
					isWeekOk = false;
				}
			}

			// Even when the server asked for a guarantee, failing any one of the room count,
			// arrival time or weekday rules drops it and hides the card section. isAssure, with
			// needsPayment, then decides which card fields are required, validated and sent.
			if (!isCurrentRoomCountOk || !isCurrentTimeOk || !isWeekOk) {
				isAssure = false;
				cardLayout.setVisibility(View.GONE);
			} else {
				isAssure = true;
				//显示担保、银行信息
				cardLayout.setVisibility(View.VISIBLE);
				cardRemindTitleView.setText(getString(R.string.hotel_order_assure_title));
				cardRemindContentView.setText(getString(R.string.hotel_order_assure_content));

				int roomCountInt = contactViews.size();

				// Returning here keeps the card section visible but leaves the amount text from
				// any earlier call.
				if (memberPrice == null || memberPrice.equals("") || assureType == null)
					return;
				assureTotalValue = Double.parseDouble(memberPrice);
				// For type 251000 the price is charged once per room. For 252000 it is also
				// multiplied by nights. For example, a price of 200 with 2 rooms and 3 nights
				// gives 400 or 1200. Any other type leaves one room's price.
				if (assureType.equals("251000")) {
					assureTotalValue = roomCountInt * assureTotalValue;
				} else if (assureType.equals("252000")) {//每间每晚
					assureTotalValue = roomCountInt * assureTotalValue * nightCount;
				}
				// Uses the same trimming as updateTotal, so 400.0 shows as "400" and 150.5 shows
				// as "150.5".
				assureAmount = new DecimalFormat("#.00").format(assureTotalValue);
				if (assureAmount.endsWith(".00"))
					assureAmount = assureAmount.substring(0, assureAmount.lastIndexOf("."));
				else if (String.valueOf(Double.parseDouble(assureAmount) * 10).endsWith(".0"))
					assureAmount = assureAmount.substring(0, assureAmount.length() - 1);

				assureExpView.setText("￥" + assureAmount);
			}
		}

	}

	/**
	 * 需要支付时显示银行信息并计算支付金额。
	 *
	 * @param needsPayment false:隐藏 "需担保信息"、"银行信息"。
	 */
	private void updatePaymentView(boolean needsPayment) {
		// Payment always covers every room and every night (price × rooms × nights), whatever
		// assureType says, and fills assureAmount, which submitOrder sends.
		if (needsPayment) {
			//显示担保、银行信息
			cardLayout.setVisibility(View.VISIBLE);
			cardRemindTitleView.setText(getString(R.string.hotel_order_payment_title));
			cardRemindContentView.setText(getString(R.string.hotel_order_payment_content));

			int roomCountInt = contactViews.size();

			if (memberPrice == null || memberPrice.equals(""))
				return;
			assureTotalValue = Double.parseDouble(memberPrice);
			assureTotalValue = roomCountInt * assureTotalValue * nightCount;
			String value = new DecimalFormat("#.00").format(assureTotalValue);
			if (value.endsWith(".00"))
				value = value.substring(0, value.lastIndexOf("."));
			else if (String.valueOf(Double.parseDouble(value) * 10).endsWith(".0"))
				value = value.substring(0, value.length() - 1);
			assureAmount = value;

			assureExpView.setText("￥" + assureAmount);
		} else {
			cardLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * 房间查询：显示 Loading图
	 */
	final void showProgress() {
		// The dialog can be cancelled with back but not by touching outside it.
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage(getString(R.string.is_retrieving_data));
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setCancelable(true);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.show();
	}

	/**
	 * 关闭Loading图界面
	 */
	final void hideProgress() {
		if (this == null || isFinishing())
			return;
		// Dismisses only a dialog that is still showing, and does nothing once the activity is
		// finishing.
		if (progressDialog != null && progressDialog.isShowing())
			progressDialog.dismiss();
	}

	/**
	 * 设置按钮显示到达时间：
	 *
	 * buttonText 为空时，入住日期为今天则取第一个可选时间段，否则取第四个时间段
	 */
	void setArriveTime(String buttonText) {
		// An empty text picks a default. If check-in is today, the first slot still open is
		// chosen; otherwise index 3, which in the full seven-slot list is the 14–17 slot. A
		// non-empty text is shown as given and arriveTimeIndex is left alone.
		if (buttonText.equals("")) {
			boolean isSameDay = false;
			long now = System.currentTimeMillis();
			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
			String today = dateFormat.format(new Date(now));
			// inDate is in yyyy-MM-dd, so this string comparison only works because both sides use
			// the same pattern.
			if (today.equals(inDate))
				isSameDay = true;
			buildTimeSlotOptions(isSameDay);

			if (isSameDay) {
				buttonText = arriveTimeOptions[0];
				arriveTimeIndex = 0;
			} else {
				buttonText = arriveTimeOptions[3];
				arriveTimeIndex = 3;
			}
		}
		arriveTimeButton.setText(buttonText);
	}

	/**
	 * 初始化时间槽列表
	 */
	private void initTimeSlots() {
		// Builds seven slots: 2–8, then six 3-hour steps, 8–11, 11–14, 14–17, 17–20, 20–23 and
		// 23–26. The last one runs past midnight, which is where the next-day label and the
		// hour-26 handling in updateAssure come from.
		TimeSlotItem timeSlot = new TimeSlotItem(this);
		timeSlot.startHour = 2;
		timeSlot.endHour = 8;
		timeSlot.index = 0;
		timeSlots.add(0, timeSlot);

		int nextStartHour = 8;
		for (int i = 1; i < 7; i++) {
			timeSlot = new TimeSlotItem(this);
			timeSlot.startHour = nextStartHour;
			timeSlot.endHour = timeSlot.startHour + 3;
			timeSlot.index = i;

			timeSlots.add(i, timeSlot);
			nextStartHour = timeSlot.endHour;
		}
	}

	/**
	 * 初始化页面控件
	 */
	private void bindViews() {
		// Must run after setContentView. The success and fail layouts are also read by
		// onBackPressed.
		successLayout = (ScrollView) findViewById(R.id.hotel_order_edit_success_layout);
		failLayout = (LinearLayout) findViewById(R.id.hotel_order_edit_fail_layout);
		titleLayout = (RelativeLayout) findViewById(R.id.hotel_order_edit_title);

		refreshButton = (Button) failLayout.findViewById(R.id.refresh_btn);
		refreshButton.setOnClickListener(clickListener);

		hotelNameView = (TextView) findViewById(R.id.edit_summary_hotel_name);
		inDateView = (TextView) findViewById(R.id.edit_summary_in_date);
		outDateView = (TextView) findViewById(R.id.edit_summary_out_date);
		roomTypeView = (TextView) findViewById(R.id.edit_summary_room_type);

		inDateView.setText(inDateText);
		outDateView.setText(outDateText);

		residentRoomNumButton = (Button) findViewById(R.id.edit_reside_room_num_btn);
		residentRoomNumButton.setOnClickListener(clickListener);

		residentNamesLayout = (LinearLayout) findViewById(R.id.edit_reside_room_names_layout);

		arriveTimeButton = (Button) findViewById(R.id.edit_reside_arrive_btn);
		arriveTimeButton.setOnClickListener(clickListener);

		specialRequestEdit = (EditText) findViewById(R.id.edit_reside_spe_ask_edt);
		clearSpecialRequestButton = (ImageButton) findViewById(R.id.edit_clear_spe_ask_ibt);
		// A null clear button means FieldWatcher has no clear icon to toggle for this field.
		specialRequestEdit.addTextChangedListener(new FieldWatcher(this, specialRequestEdit, null));

		/**
		 * 默认创建1个房客姓名控件
		 */
		setRoomNum(roomNumOptions[0], 1);

		contactNameEdit = (EditText) findViewById(R.id.edit_contact_name_edt);
		clearContactNameButton = (ImageButton) findViewById(R.id.edit_clear_contact_name_ibt);
		// The tag lets getEmptyFieldMessage and onFieldChanged recognise the field without
		// comparing instances.
		contactNameEdit.setTag("tag_edittext_contact_name");
		contactNameEdit.addTextChangedListener(new FieldWatcher(this, contactNameEdit, clearContactNameButton));

		contactPhoneEdit = (EditText) findViewById(R.id.edit_contact_phone_edt);
		// Pre-filled from the stored member phone, so checkRequiredFields may pass without any
		// typing.
		contactPhoneEdit.setText(AppPreferences.getInstance().getString(context, "member_phone"));
		clearContactPhoneButton = (ImageButton) findViewById(R.id.edit_clear_contact_phone_ibt);
		contactPhoneEdit.addTextChangedListener(new FieldWatcher(this, contactPhoneEdit, clearContactPhoneButton));

		cardLayout = (LinearLayout) findViewById(R.id.edit_card_layout);

		cardRemindTitleView = (TextView) findViewById(R.id.edit_card_remind_title);
		cardRemindContentView = (TextView) findViewById(R.id.edit_card_remind_content);
		assureExpView = (TextView) findViewById(R.id.edit_card_assure_exp_tv);

		bankListButton = (Button) findViewById(R.id.edit_card_bank_list_btn);
		bankListButton.setOnClickListener(clickListener);

		cardNumEdit = (UnPasteEditText) findViewById(R.id.edit_card_num_edt);
		cardNumEdit.setTag("tag_edittext_card_num");
		clearCardNumButton = (ImageButton) findViewById(R.id.edit_clear_card_num_ibt);
		cardNumEdit.addTextChangedListener(new FieldWatcher(this, cardNumEdit, clearCardNumButton));
		cardMonthEdit = (UnPasteEditText) findViewById(R.id.edit_card_month_edt);
		cardMonthEdit.addTextChangedListener(new FieldWatcher(this, cardMonthEdit, null));
		cardYearEdit = (UnPasteEditText) findViewById(R.id.edit_card_year_edt);
		cardYearEdit.addTextChangedListener(new FieldWatcher(this, cardYearEdit, null));

		cardCheckEdit = (UnPasteEditText) findViewById(R.id.edit_card_check_edt);
		clearCardCheckButton = (ImageButton) findViewById(R.id.edit_clear_card_check_ibt);
		cardCheckEdit.addTextChangedListener(new FieldWatcher(this, cardCheckEdit, clearCardCheckButton));
		cardCheckHelpButton = (ImageButton) findViewById(R.id.edit_card_check_help_ibt);
		cardCheckHelpButton.setOnClickListener(clickListener);

		cardNameEdit = (EditText) findViewById(R.id.edit_card_name_edt);
		cardNameEdit.setTag("tag_edittext_card_name");
		clearCardNameButton = (ImageButton) findViewById(R.id.edit_clear_card_name_ibt);
		cardNameEdit.addTextChangedListener(new FieldWatcher(this, cardNameEdit, clearCardNameButton));

		cardTypeListButton = (Button) findViewById(R.id.edit_card_type_list_btn);
		// The button starts on the first document type, matching the defaults cardTypeIndexValue =
		// 0 and cardTypeCodeValue = cardTypeCodes[0].
		cardTypeListButton.setText(cardTypeNameValue);
		cardTypeListButton.setOnClickListener(clickListener);
		cardIdEdit = (EditText) findViewById(R.id.edit_card_ID_edt);
		cardIdOtherEdit = (EditText) findViewById(R.id.edit_card_ID_other_edt);
		cardIdEdit.setTag("tag_edittext_card_id");
		clearCardIdButton = (ImageButton) findViewById(R.id.edit_clear_card_ID_ibt);
		clearCardIdOtherButton = (ImageButton) findViewById(R.id.edit_clear_card_ID_other_ibt);
		cardIdEdit.addTextChangedListener(new FieldWatcher(this, cardIdEdit, clearCardIdButton));
		cardIdOtherEdit.addTextChangedListener(new FieldWatcher(this, cardIdOtherEdit, clearCardIdOtherButton));

		countFormulaView = (TextView) findViewById(R.id.edit_count_formula_tv);
		countResultView = (TextView) findViewById(R.id.edit_count_result_tv);

		nextButton = (Button) findViewById(R.id.edit_next_btn);
		nextButton.setOnClickListener(clickListener);

		importContactsButton = (ImageButton) findViewById(R.id.import_contacts_btn);
		importContactsButton.setOnClickListener(clickListener);
	}

	private void createHelpDialog() {
		View view = LayoutInflater.from(context).inflate(R.layout.v_card_help_view, null);
		// The help dialog is built once and reused. onBackPressed checks isShowing on it, so it
		// must exist before back is pressed.
		helpDialog = new AlertDialog.Builder(context).setTitle(R.string.flight_order_help_title).setView(view)
				.setPositiveButton(R.string.know, new DismissClickListener(this)).create();
	}

	/**
	 * 要显示的 AlertDialog ，用 type 区分
	 * 0: 选择房间数量
	 * 1：选择到达时间
	 * 2：选择银行 3：选择证件类型 4：取消订单确认
	 */
	public void showOptionDialog(int type) {

		AlertDialog.Builder builder = new AlertDialog.Builder(this);

		// Each case uses its own listener class. Type 4 has no choice list; it asks whether to
		// leave, and its negative SURE button goes to CancelDismissListener.
		switch (type) {
			case 0:
				builder.setSingleChoiceItems(roomNumOptions, roomNumber - 1, new RoomNumChoiceListener(this));
				break;
			case 1:
				builder.setSingleChoiceItems(arriveTimeOptions, arriveTimeIndex, new ArriveTimeChoiceListener(HotelOrderEditActivity.this));
				break;
			case 2:
				// bankNames stays null when the detail has no cards, so the bank dialog then shows
				// no items.
				builder.setSingleChoiceItems(bankNames, bankIndexValue, new BankChoiceListener(this));
				break;
			case 3:
				builder.setSingleChoiceItems(cardTypeNames, cardTypeIndexValue, new CardTypeChoiceListener(this));
				break;
			case 4:
				builder.setMessage(getString(R.string.flight_cancel_remind))
						.setNegativeButton(R.string.SURE, new CancelDismissListener(this))
						.setPositiveButton(R.string.CONTINUE, new DismissClickListener(this));
				break;
		}
		AlertDialog dialog = builder.create();
		dialog.show();
	}

	/**
	 * 订单提交，界面跳转到订单确认页
	 */
	protected void submitOrder() {

		HotelOrderDto order = new HotelOrderDto();

		order.setHotelId(hotelId);
		order.setName(hotelNameView.getText().toString());

		// Names are joined with commas and the trailing comma is cut. For example, rows "Li Lei"
		// and "Han Mei" give "Li Lei,Han Mei". There is always at least one row, so the substring
		// never gets an empty string.
		String names = "";
		for (HotelOrderEditContactView contactView : contactViews) {
			names += (contactView.nameEdit.getText().toString().trim() + ",");
		}
		order.setHotelCustomers(names.substring(0, names.length() - 1));

		order.setInnerDate(inDate);
		order.setInnerDateShow(inDateText);

		order.setLeaveDate(outDate);
		order.setLeaveDateShow(outDateText);

		String[] arriveTimes = parseArriveTimes();
		order.setFirstArrivalTime(arriveTimes[0]);//首个到店时间
		order.setLastArrivalTime(arriveTimes[1]); //最末到店时间：格式：XX:XX

		order.setRoomTypeId(roomTypeId);
		order.setRoomType(roomTypeView.getText().toString());
		order.setRatePlanId(ratePlanId);
		// roomNumber comes from the room dialog, and custCount comes from the row count.
		// setRoomNum keeps the two equal.
		order.setRoomCount(roomNumber);
		order.setCustCount(contactViews.size());

		order.setCountFormula(countFormula);
		order.setTotalAmount(totalAmount);
		order.setOrderRemark(specialRequestEdit.getText().toString().trim());
		order.setContactMobile(contactPhoneEdit.getText().toString());
		order.setContactName(contactNameEdit.getText().toString().trim());
		order.setPayType(payType);

		// The server expects "1" for a guarantee and "2" for none, not a boolean.
		order.setIsAssure(isAssure ? "1" : "2");
		if (isAssure || needsPayment) {

			order.setBank(bankId);
			order.setBankName(bankName);
			order.setCreditCardNo(cardNumEdit.getText().toString());

			order.setValidateNo(cardCheckEdit.getText().toString());
			String month = cardMonthEdit.getText().toString();
			// The month is padded and the year prefixed with "20". For example, year "27" and
			// month "3" give "2027-03".
			if (month.length() < 2)
				month = "0" + month; // 补零， 01 ~ 12
			order.setCreditCardValidity("20" + cardYearEdit.getText().toString() + "-" + month);
			order.setCreditCardOwner(cardNameEdit.getText().toString().trim());
			order.setCardTypeName(cardTypeNameValue);
			order.setCardType(cardTypeCodeValue);

			// Only a visible ID field is used. If both were visible, the second assignment below
			// would win.
			if (cardIdEdit.getVisibility() == View.VISIBLE) {
				order.setCardNo(cardIdEdit.getText().toString());
			}

			if (cardIdOtherEdit.getVisibility() == View.VISIBLE) {
				order.setCardNo(cardIdOtherEdit.getText().toString());
			}

			if (isAssure) {
				order.setAssureMode(assureType);
				order.setAssureAmount(assureAmount);
				order.setCancelSetting(assureSetting);
				order.setCancelDate(cancelDate);
				order.setCancelTime(cancelTimeText);
				order.setCancelHours(cancelHours);
			}
		}

		Intent nent = new Intent();
		nent.putExtra("intent_key_order_dto", order);
		nent.setClass(context, HotelOrderConfirmActivity.class);
		// Request code 111 ties the result back to onActivityResult, which finishes this page for
		// the list or detail result codes.
		startActivityForResult(nent, 111);
	}

	/**
	 * 根据当前到达时间按钮上的文字，解析首个到店时间与最末到店时间，格式是 XX:XX
	 */
	private String[] parseArriveTimes() {
		String arrive = arriveTimeButton.getText().toString();
		String[] result = new String[2];

		// Dropping the next-day marker gives clock times on both sides. For example,
		// "23:00~次日02:00" becomes "23:00" and "02:00". The text must contain "~", or indexOf
		// returns -1.
		arrive = arrive.replace("次日", ""); //  到达时间中有"次日02"的特殊情况
		result[0] = arrive.substring(0, arrive.indexOf("~"));
		result[1] = arrive.substring(arrive.indexOf("~") + 1, arrive.length());
		return result;
	}

	/**
	 * 创建到达时间下拉列表的选项
	 * <p/>
	 * 如果"入住日期"就是今天，只列出当前小时仍可用的时间段
	 * 如果"入住日期"不是今天，列出全部时间段
	 *
	 * @param isSameDay
	 */
	protected void buildTimeSlotOptions(boolean isSameDay) {

		ArrayList<String> optionsAL = new ArrayList<String>();

		final long now = System.currentTimeMillis();
		SimpleDateFormat dateFormat = new SimpleDateFormat("HH");
		// The current hour comes from the device clock, formatted as 00–23, and each slot decides
		// through isAvailable whether it is still open.
		String hour = dateFormat.format(new Date(now));

		if (isSameDay) {

			// Seven matches the number of slots made in initTimeSlots. Changing that count means
			// changing both loops.
			for (int i = 0; i < 7; i++) {
				if (timeSlots.get(i).isAvailable(Integer.parseInt(hour)))
					optionsAL.add(timeSlots.get(i).getLabel());
			}
		} else {

			for (int i = 0; i < 7; i++) {
				optionsAL.add(timeSlots.get(i).getLabel());
			}
		}

		arriveTimeOptions = new String[optionsAL.size()];
		optionsAL.toArray(arriveTimeOptions);
	}

	/**
	 * 1. 重置所有房客姓名
	 * 2. 将房间数显示到按钮上
	 *
	 * @param roomNum      显示房间数选项
	 * @param numOfArrayId 控件个数
	 */
	protected void setRoomNum(String roomNum, int numOfArrayId) {

		// All rows are rebuilt from scratch. Names typed earlier come back only if they were saved
		// in savedResidentNames under keys 0..n-1.
		residentRoomNumButton.setText(roomNum);
		residentNamesLayout.removeAllViews();
		contactViews.clear();

		for (int i = 0; i < numOfArrayId; i++) {

			// Each row gets its own watcher tagged as a guest name, so onFieldChanged and
			// getEmptyFieldMessage treat every row the same way.
			HotelOrderEditContactView contactView = new HotelOrderEditContactView(getApplicationContext());
			contactView.nameEdit.setTag("tag_edittext_reside_name");
			FieldWatcher watcher = new FieldWatcher(this, contactView.nameEdit, contactView.clearButton);
			contactView.nameEdit.addTextChangedListener(watcher);
			contactView.setTag(Integer.valueOf(i));
			residentNamesLayout.addView(contactView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

			contactViews.add(contactView);

			// Reads by key i, guarded by the array's size. With keys 0..k-1 stored, rows up to k
			// are refilled and the rest stay empty.
			if (i < savedResidentNames.size())
				contactView.nameEdit.setText(savedResidentNames.get(i));
		}
	}

	@Override
	public void onBackPressed() {
		// Back first closes the help dialog. While the form is shown, it asks for confirmation
		// (dialog 4). Otherwise, for example on the fail page, it leaves directly.
		if (helpDialog.isShowing()) {
			helpDialog.dismiss();
		} else if (successLayout.getVisibility() == View.VISIBLE) {
			showOptionDialog(4);
		} else {
			super.onBackPressed();
		}
	}

	/**
	 * 用户填写内容的格式检查
	 *
	 * @return 可以提交订单， true
	 */
	final boolean validateInput() {
		// Returns false at the first failing field after showing its dialog. Card rules apply only
		// when isAssure or needsPayment.
		boolean result = false;

		// Each guest name needs at least 2 characters and may not start or end with "/". The first
		// bad row shows a dialog that then focuses it.
		for (int i = 0; i < contactViews.size(); i++) {
			String name = (contactViews.get(i).nameEdit.getText().toString().trim());
			if (isValidName(name)) {

			} else if (name.length() < 2 || name.startsWith("/") || name.endsWith("/")) {
				String toastStr = getString(R.string.hotel_order_toast_reside_name_error);
				showErrorMessage(toastStr, contactViews.get(i));
				return result;
			}
		}

		String contactNameEditValue = contactNameEdit.getText().toString().trim();
		if (contactNameEditValue.length() < 2 || contactNameEditValue.startsWith("/") || contactNameEditValue.endsWith("/")) {
			showErrorMessage(getString(R.string.hotel_order_toast_contact_name_error), contactNameEdit);
			return result;
		}
		String phoneNum = contactPhoneEdit.getText().toString().trim();
		// The phone must start with "1" and have at least 11 characters. It reads charAt(0), so it
		// relies on checkRequiredFields having rejected an empty phone first.
		if (!String.valueOf(phoneNum.charAt(0)).equals("1") || phoneNum.length() < 11) {
			showErrorMessage(getString(R.string.flight_phone_num_error), contactPhoneEdit);
			return result;
		}
		if (isAssure || needsPayment) {
			String cardNumValue = cardNumEdit.getText().toString().trim();
			String cardNumEditValue = "";
			// Spaces are removed before counting, so "6222 0000 1111 2222" counts as 16 digits and
			// passes.
			for (int i = 0; i < cardNumValue.length(); i++) {
				if (!String.valueOf(cardNumValue.charAt(i)).equals(" "))
					cardNumEditValue += String.valueOf(cardNumValue.charAt(i));
			}
			if (cardNumEditValue.length() < 16) {
				showErrorMessage(getString(R.string.flight_card_num_error), cardNumEdit);
				return result;
			}
			String validtime = cardMonthEdit.getText().toString().trim();

			/**
			 * 判断月份的合法性
			 */
			if (Integer.valueOf(validtime) > 12 || Integer.valueOf(validtime) < 1) {
				showErrorMessage(getString(R.string.flight_validtime_error), cardMonthEdit);
				return result;
			}
			/**
			 * 判断年份的合法性
			 */
			int year = Integer.valueOf("20" + cardYearEdit.getText().toString().trim());
			Calendar inDate = Calendar.getInstance();
			inDate.setTime(CalendarUtil.getCurrentDate());
			if (year > inDate.get(Calendar.YEAR) + 20 || year < inDate.get(Calendar.YEAR)) {
				showErrorMessage(getString(R.string.flight_validtime_error3), cardYearEdit);
				return result;
			}
			/**
			 * 信用卡过期判断
			 */
			int cardYearInt = Integer.valueOf("20" + cardYearEdit.getText().toString().trim());
			int cardMonthInt = Integer.valueOf(cardMonthEdit.getText().toString().trim());

			Calendar currentDate = Calendar.getInstance();
			currentDate.setTime(CalendarUtil.getCurrentDate());
			int year2 = currentDate.get(Calendar.YEAR);
			int month = currentDate.get(Calendar.MONTH) + 1;

			// A card is expired if its year is behind, or if the year matches but its month is
			// before the current month. A card that expires in the current month still passes.
			if (year2 > cardYearInt) {
				showErrorMessage(getString(R.string.flight_validtime_error2), cardYearEdit);
				return result;
			} else if (year2 == cardYearInt && month > cardMonthInt) {
				showErrorMessage(getString(R.string.flight_validtime_error2), cardYearEdit);
				return result;
			}

			String cardCheckValue = cardCheckEdit.getText().toString().trim();
			if (cardCheckValue.length() < 3) {
				showErrorMessage(getString(R.string.flight_check_num_error), cardCheckEdit);
				return result;
			}

			String cardNameEditValue = cardNameEdit.getText().toString().trim();
			if (cardNameEditValue.length() < 2 || cardNameEditValue.startsWith("/") || cardNameEditValue.endsWith("/")) {
				showErrorMessage(getString(R.string.hotel_order_toast_card_name_error), cardNameEdit);
				return result;
			}

			if (cardIdEdit.getVisibility() == View.VISIBLE) {
				String cardIdValue = cardIdEdit.getText().toString().trim();
				int cardIdLength = cardIdValue.length();
				String re1 = "(^[1-9]\\d{7}((0\\d)|(1[0-2]))(([0|1|2]\\d)|3[0-1])\\d{3}$)";
				String re2 = "(^[1-9]\\d{5}[1-9]\\d{3}((0\\d)|(1[0-2]))(([0|1|2]\\d)|3[0-1])((\\d{4})|\\d{3}[A-Za-z])$)";
				Pattern p1 = Pattern.compile(re1);
				Pattern p2 = Pattern.compile(re2);
				Matcher m;
				// A 15-character ID is checked with the first pattern and an 18-character ID with
				// the second, where the last character may be a letter. Any other length fails
				// immediately.
				if (cardIdLength == 15) {
					m = p1.matcher(cardIdValue);
				} else if (cardIdLength == 18) {
					m = p2.matcher(cardIdValue);
				} else {
					showErrorMessage(getString(R.string.flight_id_num_error), cardIdEdit);
					return result;
				}
				if (!m.matches()) {
					showErrorMessage(getString(R.string.flight_id_num_error), cardIdEdit);
					return result;
				}
			}
		}

		result = true;

		return result;
	}

	/**
	 * Live feedback only: each matching check shows a toast and its result is discarded. Empty
	 * text is skipped, so clearing a field gives no message.
	 */
	void onFieldChanged(EditText editText) {

		String result = editText.getText().toString().trim();

		if (result == null || result.equals(""))
			return;

		// Guest-name rows are matched by tag, because they are created at runtime and have no
		// field reference here. All other fields are matched by instance.
		if (editText.getTag() != null && editText.getTag().equals("tag_edittext_reside_name")) {
			checkResidentName(result);
		}
		if (editText.equals(contactNameEdit)) {
			checkContactName(result);
		}
		if (editText.equals(contactPhoneEdit)) {
			checkPhone(result);
		}
		if (editText.equals(cardNumEdit)) {
			checkCardNum(result);
		}
		if (editText.equals(cardMonthEdit)) {
			checkCardMonth(result);
		}
		if (editText.equals(cardYearEdit)) {
			checkCardYear(result);
		}
		if (editText.equals(cardCheckEdit)) {
			checkCvv(result);
		}
		if (editText.equals(cardNameEdit)) {
			checkCardName(result);
		}
		if (editText.equals(cardIdEdit)) {
			checkIdNumber(result);
		}
	}

	/**
	 * 1. 是否是银行信息（是否需要担保） 2. 必填的信息是否都已填写。
	 *
	 * @return
	 */
	public boolean checkRequiredFields() {

		boolean result = false;

		for (HotelOrderEditContactView view : contactViews) {
			// Each empty field shows its own dialog and stops at the first one, so at most one
			// message appears per call.
			if (!checkNotEmpty(view.nameEdit.getText(), view.nameEdit)) {
				return result;
			}
		}

		if (!checkNotEmpty(residentRoomNumButton.getText(), residentRoomNumButton)
				|| !checkNotEmpty(arriveTimeButton.getText(), arriveTimeButton)
				|| !checkNotEmpty(contactNameEdit.getText(), contactNameEdit)
				|| !checkNotEmpty(contactPhoneEdit.getText(), contactPhoneEdit)) {

		} else {

			// With no guarantee and no payment, the card fields are not checked at all.
			if (!isAssure && !needsPayment) {
				result = true;
			} else {
				// Card fields are required only under isAssure or needsPayment. checkNotEmpty skips views that are
				// GONE, so whichever ID field is hidden is not required.
				if (!checkNotEmpty(bankListButton.getText(), bankListButton)
						|| !checkNotEmpty(cardNumEdit.getText(), cardNumEdit)
						|| !checkNotEmpty(cardMonthEdit.getText(), cardMonthEdit)
						|| !checkNotEmpty(cardYearEdit.getText(), cardYearEdit)
						|| !checkNotEmpty(cardCheckEdit.getText(), cardCheckEdit)
						|| !checkNotEmpty(cardNameEdit.getText(), cardNameEdit)
						|| !checkNotEmpty(cardIdOtherEdit.getText(), cardIdOtherEdit)
						|| !checkNotEmpty(cardIdEdit.getText(), cardIdEdit)) {

				} else {
					result = true;
				}
			}
		}

		return result;
	}

	private void showErrorResId(int errorMessageId, View nextFocus) {

		AlertDialog alertDialog;
		DialogInterface.OnClickListener doOk = new ErrorDialogListener(this, nextFocus);
		// Same as showErrorMessage, but takes a resource id and uses the negative button slot.
		// Both dialogs send focus to nextFocus through ErrorDialogListener.
		alertDialog = new AlertDialog.Builder(context).setMessage(errorMessageId)
				.setNegativeButton(getString(R.string.dialog_button_positive), doOk).create();
		alertDialog.show();
	}

	private void showErrorMessage(String errorMessage, View nextFocus) {

		AlertDialog alertDialog;

		alertDialog = new AlertDialog.Builder(context).setMessage(errorMessage)
				.setPositiveButton(getString(R.string.dialog_button_positive), new ErrorDialogListener(this, nextFocus)).create();
		alertDialog.show();
	}

	/**
	 * 返回当前控件对应的 字段为空的提示信息
	 *
	 * @param view
	 * @return
	 */
	private int getEmptyFieldMessage(View view) {

		// Returns 0 for a view without a matching tag or id.
		int messageId = 0;

		if (null != view.getTag() && view.getTag().equals("tag_edittext_reside_name")) {
			// The wording differs when there is just one guest row and when there are several.
			messageId = contactViews.size() == 1 ? R.string.hotel_order_toast_reside_name_only_one_null : R.string.hotel_order_toast_reside_name_null;
		} else {
			switch (view.getId()) {
				case R.id.edit_reside_room_num_btn:
					messageId = R.string.hotel_order_toast_room_num_null;
					break;
				case R.id.edit_reside_arrive_btn:
					messageId = R.string.hotel_order_toast_arrive_null;
					break;
				case R.id.edit_contact_name_edt:
					messageId = R.string.hotel_order_toast_contact_name_null;
					break;
				case R.id.edit_contact_phone_edt:
					messageId = R.string.hotel_order_toast_contact_phone_null;
					break;
				case R.id.edit_card_bank_list_btn:
					messageId = R.string.hotel_order_toast_bank_list_null;
					break;
				case R.id.edit_card_num_edt:
					messageId = R.string.hotel_order_toast_card_num_null;
					break;
				case R.id.edit_card_month_edt:
					messageId = R.string.hotel_order_toast_card_month_null;
					break;
				case R.id.edit_card_year_edt:
					messageId = R.string.hotel_order_toast_card_year_null;
					break;
				case R.id.edit_card_check_edt:
					messageId = R.string.hotel_order_toast_card_check_null;
					break;
				case R.id.edit_card_name_edt:
					messageId = R.string.hotel_order_toast_card_name_null;
					break;
				case R.id.edit_card_ID_edt:
				// Both ID fields share one message, since only one of them is in use at a time.
				case R.id.edit_card_ID_other_edt:
					messageId = R.string.hotel_order_toast_card_ID_null;
					break;
			}
		}

		return messageId;
	}

	private boolean checkNotEmpty(CharSequence value, View nextFocus) {
		boolean result = true;
		// Hidden (GONE) views always pass, so the required set follows whatever the layout
		// currently shows.
		if (nextFocus.getVisibility() != View.GONE && value.toString().trim().length() == 0) {
			showErrorResId(getEmptyFieldMessage(nextFocus), nextFocus);
			result = false;
		}
		return result;
	}

	private boolean checkResidentName(String value) {
		boolean result = false;
		if (value.length() >= 2 && !value.startsWith("/") && !value.endsWith("/")) {
			result = true;
		} else {
			String toastStr = getString(R.string.hotel_order_toast_reside_name_error);
			Toast.makeText(context, toastStr, Toast.LENGTH_SHORT).show();
		}
		return result;
	}

	/**
	 * 姓名字段检查
	 *
	 * @param name
	 * @return
	 */
	private boolean isValidName(String name) {
		// Returns true when the name has at least 2 characters and does not start or end with "/";
		// validateInput only reports names that fail this.
		if (name.length() >= 2 && !name.startsWith("/") && !name.endsWith("/")) {
			return true;
		}
		return false;
	}

	private boolean checkContactName(String value) {
		boolean result = false;
		if (value.length() >= 2 && !value.startsWith("/") && !value.endsWith("/")) {
			result = true;
		} else {
			Toast.makeText(context, getString(R.string.hotel_order_toast_contact_name_error), Toast.LENGTH_SHORT).show();
		}
		return result;
	}

	private boolean checkPhone(String value) {
		boolean result = false;
		// Same rule as validateInput: the first digit must be 1 and there must be at least 11
		// characters. The caller has already ruled out empty text.
		if (!String.valueOf(value.charAt(0)).equals("1") || value.length() < 11) {
			Toast.makeText(context, getString(R.string.flight_phone_num_error), Toast.LENGTH_SHORT).show();
		} else {
			result = true;
		}
		return result;
	}

	private boolean checkCardNum(String value) {
		String cardNumEditValue = "";
		boolean result = false;

		for (int i = 0; i < value.length(); i++) {
			if (!String.valueOf(value.charAt(i)).equals(" "))
				cardNumEditValue += String.valueOf(value.charAt(i));
		}
		if (cardNumEditValue.length() < 16) {
			Toast.makeText(context, getString(R.string.flight_card_num_error), Toast.LENGTH_SHORT).show();
		} else {
			result = true;
		}
		return result;
	}

	private boolean checkCardYear(String value) {
		boolean result = true;
		// Integer.valueOf throws for non-digit input, so the field is expected to accept digits
		// only.
		int useTime2 = Integer.valueOf("20" + value);
		Calendar inDate = Calendar.getInstance();
		inDate.setTime(CalendarUtil.getCurrentDate());
		if (useTime2 > inDate.get(Calendar.YEAR) + 20 || useTime2 < inDate.get(Calendar.YEAR)) {
			Toast.makeText(context, getString(R.string.flight_validtime_error3), Toast.LENGTH_SHORT).show();
			result = false;
		}
		return result;
	}

	private boolean checkCardMonth(String value) {
		boolean result = true;
		// Accepts 1 to 12, so "0" and "13" show a toast while "03" parses as 3 and passes.
		if (Integer.valueOf(value) > 12 || Integer.valueOf(value) < 1) {
			Toast.makeText(context, getString(R.string.flight_validtime_error), Toast.LENGTH_SHORT).show();
			result = false;
		}
		return result;
	}

	private boolean checkCvv(String value) {
		boolean result = false;
		if (value.length() < 3) {
			Toast.makeText(context, getString(R.string.flight_check_num_error), Toast.LENGTH_SHORT).show();
		} else {
			result = true;
		}
		return result;
	}

	private boolean checkCardName(String value) {
		boolean result = false;
		if (value.length() >= 2 && !value.startsWith("/") && !value.endsWith("/")) {
			result = true;
		} else {
			Toast.makeText(context, getString(R.string.hotel_order_toast_card_name_error), Toast.LENGTH_SHORT).show();
		}
		return result;
	}

	private boolean checkIdNumber(String value) {
		boolean result = false;
		String cardIdValue = value;
		int cardIdLength = cardIdValue.length();
		// These are the same two patterns as in validateInput, so live feedback and final
		// validation agree.
		String re1 = "(^[1-9]\\d{7}((0\\d)|(1[0-2]))(([0|1|2]\\d)|3[0-1])\\d{3}$)";
		String re2 = "(^[1-9]\\d{5}[1-9]\\d{3}((0\\d)|(1[0-2]))(([0|1|2]\\d)|3[0-1])((\\d{4})|\\d{3}[A-Za-z])$)";
		Pattern p1 = Pattern.compile(re1);
		Pattern p2 = Pattern.compile(re2);
		Matcher m;
		if (cardIdLength == 15) {
			m = p1.matcher(cardIdValue);
		} else if (cardIdLength == 18) {
			m = p2.matcher(cardIdValue);
		} else {
			Toast.makeText(context, getString(R.string.flight_id_num_error), Toast.LENGTH_SHORT).show();
			return result;
		}
		if (!m.matches()) {
			Toast.makeText(context, getString(R.string.flight_id_num_error), Toast.LENGTH_SHORT).show();
		} else {
			result = true;
		}
		return result;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the list and detail result codes from the confirm flow are passed on to this page's
		// caller before it closes. Any other result keeps the form open.
		if (requestCode == 111) {
			if (resultCode == HotelOrderResultActivity.RESULT_HOTEL_LIST
					|| resultCode == HotelOrderResultActivity.RESULT_HOTEL_DETAIL) {
				setResult(resultCode);
				finish();
			}
		} else if (requestCode == 3333333 && resultCode == Activity.RESULT_OK) {
			// Results under code 3333333 fill both contact fields. When a field has focus, the
			// cursor is moved to the end of the new text.
			if (data != null) {
				String phoneNum = data.getStringExtra("phoneNum");
				contactPhoneEdit.setText(phoneNum);
				if (contactPhoneEdit.isFocused()) {
					contactPhoneEdit.setSelection(phoneNum.length());
				}
				String username = data.getStringExtra("name");
				contactNameEdit.setText(username);
				if (contactNameEdit.isFocused()) {
					contactNameEdit.setSelection(username.length());
				}
			}
		}
	}

}
