/*
 * Shows a list of MyOrderBean orders as rows with store name, goods, total, status and action
 * buttons, and runs the "continue paying" flow for unpaid orders. getView sorts each order by its
 * type-code string to decide whether the store name is tappable, which badge and buttons appear
 * and whether button setup goes to setViewBtn (goods orders) or setFackGoodView (the rest). The
 * pay button calls continuePay, which starts an HttpTask to fetch the order detail. onSuccess then
 * switches on the task id to parse that detail and either opens a payment screen or sends a second
 * pay request, whose reply comes back through onSuccess as well. The progress dialog, the last
 * fetched order objects and the running tasks are shared instance fields, and each new flow
 * overwrites them.
 */
package cn.com.altara.client12580.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.altara.client12580.B2CIndex;
import cn.com.altara.client12580.B2CPayResult;
import cn.com.altara.client12580.BusinessActivity;
import cn.com.altara.client12580.CommentGoodsActivity;
import cn.com.altara.client12580.ConfirmReceiptActivity;
import cn.com.altara.client12580.ExchangeCommitOrderNewActivity;
import cn.com.altara.client12580.FlowPayCombineAvtivity;
import cn.com.altara.client12580.FuelRechargeActivity;
import cn.com.altara.client12580.MovieTheaterDetailActivity;
import cn.com.altara.client12580.MyOrderActivity;
import cn.com.altara.client12580.MyOrderOilActivity;
import cn.com.altara.client12580.OrderPayProcess;
import cn.com.altara.client12580.PayAndRechargeActivity;
import cn.com.altara.client12580.R;
import cn.com.altara.client12580.RefundApplyActivity;
import cn.com.altara.client12580.RefundOrderDetailActivity;
import cn.com.altara.client12580.TeamBuySuccessActivity;
import cn.com.altara.client12580.VoucherBuySucessActivity;
import cn.com.altara.client12580.WapPayActivity;
import cn.com.altara.client12580.model.AccountInfo;
import cn.com.altara.client12580.model.FlowOrder;
import cn.com.altara.client12580.model.Good;
import cn.com.altara.client12580.model.MallOrder;
import cn.com.altara.client12580.model.MovieExchange;
import cn.com.altara.client12580.model.MovieExchangeOrder;
import cn.com.altara.client12580.model.MovieTicketPayInfo;
import cn.com.altara.client12580.model.MyOrderBean;
import cn.com.altara.client12580.model.MyOrderBean.OrderStatus;
import cn.com.altara.client12580.model.MyOrderBean.OrderType;
import cn.com.altara.client12580.model.Payment;
import cn.com.altara.client12580.model.SimpleOrderInfoVo;
import cn.com.altara.client12580.model.TeamBuyNew;
import cn.com.altara.client12580.model.UserTuanOrder;
import cn.com.altara.client12580.model.VoucherNewOrder;
import cn.com.altara.client12580.model.vo.InputMoviePayVo;
import cn.com.altara.client12580.model.vo.OutPutMoviePayVo;
import cn.com.altara.client12580.presenter.MoviePayPresenter;
import cn.com.altara.client12580.task.HttpTask;
import cn.com.altara.client12580.task.HttpTaskListener;
import cn.com.altara.client12580.utils.Base64;
import cn.com.altara.client12580.utils.ImageLoadUtil;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.ModelUtil;
import cn.com.altara.client12580.utils.PreferenceUtil;
import cn.com.altara.client12580.utils.Util;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements two listener interfaces. onSuccess(int, JSONObject) and onException receive HttpTask
 * replies keyed by the ids below, and onSuccess(int, Object) receives the reply to the movie pay
 * request started with id 0.
 */
public class MyOrderListAdapter extends BaseAdapter implements HttpTaskListener,
		cn.com.dravevio.service.http.listener.HttpTaskListener {
	/**
	 * The context starts activities, inflates rows and shows dialogs; several callbacks check
	 * whether it is a finishing activity.
	 */
	private Context context;
	/**
	 * The adapter keeps this list reference and does not copy it, so the caller's later changes
	 * show up on the next redraw; getView also changes store names on its beans.
	 */
	private List<MyOrderBean> list;
	private LayoutInflater inflater;
	/**
	 * Request ids for the detail fetches started in continuePay; onSuccess switches on these same
	 * values to pick the parser and next step.
	 */
	private final static int ORDER_DETAIL = 1;
	private final static int TUAN_ORDER_DETAIL = 2;
	private final static int VOUCHER_ORDER_DETAIL = 3;
	private final static int MOVIE_ORDER_DETAIL = 4;
	/**
	 * Order type codes, compared as strings against MyOrderBean.getOrderTypeTeam() throughout the
	 * row rendering and payment routing.
	 */
	public static final String TUAN_TYPE_20 = "20";
	public static final String TUAN_TYPE_3 = "3";
	public static final String MALL_TYPE_90 = "90";
	public static final String MALL_TYPE_0 = "0";
	public static final String VOUCHER_TYPE_60 = "60";
	public static final String FLOW_TYPE_100 = "100";
	public static final String WELFARE_TYPE_10 = "10";
	public static final String MOVIE_TYPE_40 = "40";
	public static final String CANTEEN_TYPE_270 = "270";
	public static final String MOVIE_TYPE_41 = "41";
	public static final String SCHOOL_TYPE_200 = "200";
	public static final String CANTEEN_TYPE_280 = "280";
	public static final String FEINIU_TYPE_190 = "190";
	public static final String FEE_TYPE_170 = "170";
	public static final String FUEL_TYPE_310 = "310";
	/**
	 * Fuel orders use this id although their request goes straight to the pay endpoint rather than
	 * a detail endpoint.
	 */
	private static final int FUEL_ORDER_DETAIL = 6;
	/**
	 * Per-row flag: getView clears it for every row and sets it only for a type-41 order whose
	 * countdown reads "00:00"; setViewBtn and setFackGoodView read it in the same getView call to
	 * hide the pay button.
	 */
	private boolean isTimeOut;
	/**
	 * The current detail-fetch task; continuePay cancels any earlier one before creating a new
	 * one.
	 */
	private HttpTask task = null;
	private static final int FLOW_ORDER_DETAIL = 5;

	/**
	 * Second-stage pay requests, one per order family, each cancelled before being replaced so
	 * only the newest request of that family is kept.
	 */
	private HttpTask teamPayTask;
	private HttpTask voucherPayTask;
	private HttpTask mallPayTask;
	/**
	 * Pay-request ids 101 to 103 are distinct from the detail ids 1 to 6 because both kinds of
	 * reply go through the same onSuccess switch.
	 */
	private final static int TASK_TEAM_PAY = 101;
	private final static int TASK_VOUCHER_PAY = 102;
	private final static int TASK_MALL_PAY = 103;

	/**
	 * The team order parsed in onSuccess and read again by continueTeamPay and
	 * startToTeanPaySuccess.
	 */
	private UserTuanOrder userTuanOrder;
	/**
	 * Set by continueTeamPay and passed as the price extra by startToTeanPaySuccess;
	 * continueMallPay and continueVoucherPay use their own local amount instead.
	 */
	private double amount;
	/**
	 * The mall order parsed from the detail reply; startToPayResult dereferences it, so it must be
	 * set before a mall pay result arrives.
	 */
	private MallOrder mallOrder;
	private ProgressDialog loadingDialog;
	private VoucherNewOrder voucherNewOrder;
	/**
	 * Rebuilt by getMovieOrder on each movie detail reply.
	 */
	private List<MovieTicketPayInfo> payInfos;
	private MovieExchangeOrder movieExchangeOrder;
	/**
	 * Movie payment code derived by getMovieOrder from the first payInfos currency and checked in
	 * onSuccess before any movie pay screen opens.
	 */
	private int payType;
	/**
	 * The fragment that receives activity results for the refund, comment and receipt screens;
	 * while it is null those buttons do nothing.
	 */
	private Fragment mFragment;
	/**
	 * Remembered by continuePay for team orders so onSuccess can tag the parsed order's source.
	 */
	private String tuanType;
	/**
	 * Set by continueMallPay to true when the order has more than one goods entry;
	 * startToPayResult then sends an empty title instead of the goods name.
	 */
	private boolean fromShopCart;

	public MyOrderListAdapter(Context context, List<MyOrderBean> list) {
		this.context = context;
		this.list = list;

		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// The list must not be null; an empty list gives zero rows.
		return list.size();
	}

	@Override
	public Object getItem(int position) {

		return list.get(position);
	}

	@Override
	public long getItemId(int position) {

		// The position doubles as the row id, so ids are not stable when the list changes.
		return position;
	}

	/**
	 * Binds one order to a row. Recycled rows keep the previous order's visibility, text and
	 * listeners, so every view this method or its helpers touch is reset or set again for each
	 * bean.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A new row is inflated once and its child views cached in a ViewHolder stored as the tag;
		// recycled rows read the holder back from the tag instead of searching the views again.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.myorder_item_new, null);
			holder.shop_name = (TextView) convertView
					.findViewById(R.id.shop_name);
			holder.orderStatus = (TextView) convertView
					.findViewById(R.id.orderStatus);
			holder.commentLl = (LinearLayout) convertView.findViewById(R.id.comment_ll);
			holder.commentTv = (TextView) convertView.findViewById(R.id.comment_tv);
			holder.price_info = (TextView) convertView
					.findViewById(R.id.price_info);
			holder.refundPriceLl = (LinearLayout) convertView.findViewById(R.id.refund_price_ll);
			holder.refundPriceTv = (TextView) convertView.findViewById(R.id.refund_price_tv);
			holder.refundCommentLl = (LinearLayout) convertView
					.findViewById(R.id.refund_comment_ll);
			holder.good_lay = (LinearLayout) convertView
					.findViewById(R.id.good_lay);
			holder.cancel_order_ll = (LinearLayout) convertView
					.findViewById(R.id.cancel_order_ll);
			holder.cancel_order_tv = (TextView) convertView
					.findViewById(R.id.cancel_order_tv);
			holder.go_pay_ll = (LinearLayout) convertView
					.findViewById(R.id.go_pay_ll);
			holder.go_pay_tv = (TextView) convertView
					.findViewById(R.id.go_pay_tv);
			holder.del_order_ll = (LinearLayout) convertView
					.findViewById(R.id.del_order_ll);
			holder.del_order_tv = (TextView) convertView
					.findViewById(R.id.del_order_tv);
			holder.time = (TextView) convertView.findViewById(R.id.time);
			holder.time_text = (TextView) convertView
					.findViewById(R.id.time_text);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Reset before every bind because only the type-41 branch below sets the flag, and a stale
		// true would hide the pay button on an unrelated row.
		isTimeOut = false;
		final MyOrderBean bean = list.get(position);
		if (bean != null) {
			final OrderType type = bean.getOrderType();
			OrderStatus orderStatus = bean.getOrderStatus();
			// isGoodsOrder chooses which button helper runs; temphasShop decides the arrow icon
			// and whether tapping the store name navigates.
			boolean isGoodsOrder = false;
			boolean temphasShop = false;
			// A final copy is needed because the anonymous click listener below captures it.
			final boolean tempHasShop;
			holder.time.setVisibility(View.GONE);
			holder.time_text.setVisibility(View.GONE);

			final String typeTeam = bean.getOrderTypeTeam();
			// Mall types 0, 90 and 190 link to a store page. Type 200 counts as a goods order but
			// gets no link, so a school order shows no arrow.
			if (MALL_TYPE_0.equals(typeTeam) || MALL_TYPE_90.equals(typeTeam)
					|| FEINIU_TYPE_190.equals(typeTeam)) {
				temphasShop = true;
			}

			if (MALL_TYPE_0.equals(typeTeam) || MALL_TYPE_90.equals(typeTeam)
					|| SCHOOL_TYPE_200.equals(typeTeam)
					|| FEINIU_TYPE_190.equals(typeTeam)) {

				// Team (3, 20) and voucher (60) codes fall through every branch here: neither
				// goods order nor shop link, and the bean's own store name stays as is.
				isGoodsOrder = true;
			} else if (!(TUAN_TYPE_3.equals(typeTeam) || TUAN_TYPE_20
					.equals(typeTeam))
					&& !VOUCHER_TYPE_60.equals(typeTeam)) {

				if (!MOVIE_TYPE_40.equals(typeTeam)
						&& !MOVIE_TYPE_41.equals(typeTeam)) {

					if (FLOW_TYPE_100.equals(typeTeam)) {
						temphasShop = true;
						// The fixed label is written back into the bean, so the list item itself
						// changes, not just the view.
						bean.setStoreName("流量充值");

					} else if (WELFARE_TYPE_10.equals(typeTeam)) {

						isGoodsOrder = true;
					} else if (FEE_TYPE_170.equals(typeTeam)) {
						temphasShop = true;
						bean.setStoreName("话费充值");
					} else if (FUEL_TYPE_310.equals(typeTeam)) {

						temphasShop = true;
					}
				} else {
					// Both movie types show the cinema name as the store. For type 40 an empty
					// cinema name falls back to a fixed label and removes the link.
					temphasShop = true;
					bean.setStoreName(bean.getCinemaName());
					if (MOVIE_TYPE_40.equals(typeTeam)) {

						if (Util.isEmpty(bean.getCinemaName())) {
							bean.setStoreName("电影院");
							temphasShop = false;
						}
					} else if (MOVIE_TYPE_41.equals(typeTeam)) {
						// The countdown shows only for type 41 with a non-empty time while the
						// order is neither cancelled nor paid. For example, "12:30" shows the
						// time, while "00:00" marks the row timed out and shows a fixed text with
						// 10 dp of right padding in place of the time.
						if (!Util.isEmpty(bean.getTime())
								&& orderStatus != OrderStatus.CANCEL
								&& orderStatus != OrderStatus.PAY) {
							holder.time_text.setVisibility(View.VISIBLE);
							if ("00:00".equals(bean.getTime())) {
								isTimeOut = true;
								holder.time_text.setText("支付超时");
								holder.time_text.setPadding(0, 0,
										Util.dip2px(context, 10), 0);
								holder.time.setVisibility(View.INVISIBLE);
							} else {
								isTimeOut = false;

								holder.time_text.setText("");
								holder.time_text.setPadding(0, 0, 0, 0);
								holder.time.setText((bean.getTime()));
								holder.time.setVisibility(View.VISIBLE);
							}
						} else {
							holder.time_text.setVisibility(View.GONE);
							holder.time.setVisibility(View.GONE);
						}

					} else {
						// Type 40 never shows the countdown views.
						holder.time_text.setVisibility(View.GONE);
						holder.time.setVisibility(View.GONE);
					}
				}
			}
			tempHasShop = temphasShop;


			holder.shop_name.setText(bean.getStoreName());
			if (tempHasShop) {
				// Linked stores get a right arrow; unlinked ones keep only the left shop icon, and
				// the null slots clear any arrow left from a recycled row.
				holder.shop_name.setCompoundDrawablesWithIntrinsicBounds(
						context.getResources().getDrawable(R.drawable.icon_shops),
						null,
						context.getResources().getDrawable(
								R.drawable.shop_rightarrow), null);
			} else {
				holder.shop_name.setCompoundDrawablesWithIntrinsicBounds(
						context.getResources().getDrawable(R.drawable.icon_shops),
						null, null, null);
			}
			// A new listener is set on each bind and replaces the recycled row's old one; it
			// captures this row's bean and type code.
			holder.shop_name.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					if (tempHasShop) {
						// Movie rows open the cinema page only when a cinema id exists. Flow and
						// fee rows open the recharge screen, and flow adds index "1". Fuel rows
						// open the fuel screen. Other linked rows open the store page when a store
						// id exists.
						if (MOVIE_TYPE_41.equals(typeTeam)
								|| MOVIE_TYPE_40.equals(typeTeam)) {

							if (Util.isNotEmpty(bean.getCinemaId())) {
								Intent in = new Intent(context,
										MovieTheaterDetailActivity.class);
								in.putExtra("cinemaId", bean.getCinemaId());
								context.startActivity(in);
							}

						} else if (FLOW_TYPE_100.equals(typeTeam)) {
							Intent in = new Intent(context,
									PayAndRechargeActivity.class);
							in.putExtra("index", "1");
							in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							context.startActivity(in);
						} else if (FEE_TYPE_170.equals(typeTeam)) {
							Intent in = new Intent(context,
									PayAndRechargeActivity.class);
							in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							context.startActivity(in);
						} else if (FUEL_TYPE_310.equals(typeTeam)) {
							Intent in = new Intent(context,
									FuelRechargeActivity.class);
							in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							context.startActivity(in);

						} else {
							if (Util.isNotEmpty(bean.getStoreId())) {
								Intent in = new Intent(context,
										BusinessActivity.class);
								in.putExtra("storeId", bean.getStoreId());

								context.startActivity(in);
							}
						}
					}
				}
			});

			// Goods rows are rebuilt on every bind: old child views are removed, and price_info is
			// cleared so an order without goods shows no total.
			ArrayList<MallOrder.Good> goods = bean.getGoodList();
			holder.good_lay.removeAllViews();
			holder.price_info.setText("");
			if (goods != null && goods.size() > 0) {
				int size = goods.size();
				MallOrder.Good good;
				for (int i = 0; i < size; i++) {
					good = goods.get(i);
					View item = inflater.inflate(R.layout.myorder_good_item,
							null);
					ImageView good_type_img = (ImageView) item
							.findViewById(R.id.typeimage);
					ImageView good_item_img = (ImageView) item
							.findViewById(R.id.good_item_img);
					TextView good_item_name = (TextView) item
							.findViewById(R.id.good_item_name);
					TextView good_item_price = (TextView) item
							.findViewById(R.id.good_item_price);
					TextView good_item_num = (TextView) item
							.findViewById(R.id.good_item_num);
					// The type badge is set only when the list's type is ALL. Codes without a case
					// here, such as 310 or 270, get no badge drawable.
					if (type == OrderType.ALL) {
						good_type_img.setVisibility(View.VISIBLE);
						if (MALL_TYPE_0.equals(typeTeam)
								|| MALL_TYPE_90.equals(typeTeam)
								|| SCHOOL_TYPE_200.equals(typeTeam)
								|| FEINIU_TYPE_190.equals(typeTeam)) {
							good_type_img
									.setBackgroundResource(R.drawable.type_mall);
						} else if (TUAN_TYPE_3.equals(typeTeam)
								|| TUAN_TYPE_20.equals(typeTeam)) {
							good_type_img
									.setBackgroundResource(R.drawable.type_teambuy);
						} else if (VOUCHER_TYPE_60.equals(typeTeam)) {
							good_type_img
									.setBackgroundResource(R.drawable.type_voucher);
						} else if (MOVIE_TYPE_40.equals(typeTeam)
								|| MOVIE_TYPE_41.equals(typeTeam)) {
							good_type_img
									.setBackgroundResource(R.drawable.type_movie);
						} else if (FLOW_TYPE_100.equals(typeTeam)) {
							good_type_img
									.setBackgroundResource(R.drawable.type_flow);
						} else if (WELFARE_TYPE_10.equals(typeTeam)) {
							good_type_img
									.setBackgroundResource(R.drawable.type_welfare);
						} else if (FEE_TYPE_170.equals(typeTeam)) {
							good_type_img
									.setBackgroundResource(R.drawable.huafee);
						}
					}

					// A non-empty image URL loads directly; movie orders without one use the
					// overload with the movie placeholder drawable.
					if (good != null && Util.isNotEmpty(good.imgUrl)) {
						ImageLoadUtil.loadImg(context, good.imgUrl,
								good_item_img);
					} else if (MOVIE_TYPE_40.equals(typeTeam)
							|| MOVIE_TYPE_41.equals(typeTeam)) {
						ImageLoadUtil.loadImg(context, good.imgUrl,
								good_item_img, R.drawable.movie_default);
					}

					// Type-41 rows show the movie name from the bean instead of the goods name.
					if (MOVIE_TYPE_41.equals(typeTeam)) {
						good_item_name.setText(bean.getMovieName());
					} else {
						good_item_name.setText(good.goodName);
					}
					good_item_num.setText("×" + good.number);
					// Unit price text is the currency string resource followed by
					// Util.showMoreOneNumAfterPoint(mallPrice); quantity is shown as "×" plus the
					// count.
					good_item_price.setText(context.getResources().getString(
							R.string.rmb)
							+ Util.showMoreOneNumAfterPoint(good.mallPrice));
					holder.good_lay.addView(item);
				}
				// The order price is a string. A value such as "12.5" is parsed and formatted into
				// the summary with getOrderCount(); a null or non-numeric price throws, is caught,
				// and leaves the summary empty.
				try {
					String totalPrice = Util
							.showMoreOneNumAfterPoint(Double.parseDouble(bean
									.getOrderPrice()));
					holder.price_info.setText("共" + bean.getOrderCount() + "件商品，"
							+ "实付：" + context.getResources().getString(R.string.rmb)
							+ totalPrice);
				} catch (Exception e) {
					e.printStackTrace();
					holder.price_info.setText("");
				}
			}
			// Status NONE hides both the status text and the whole action strip, and no button
			// helper runs.
			if (orderStatus == OrderStatus.NONE) {
				holder.orderStatus.setVisibility(View.GONE);
				holder.refundCommentLl.setVisibility(View.GONE);
			} else {
				holder.orderStatus.setVisibility(View.VISIBLE);
				String statusName = orderStatus.getStatusName();
				holder.orderStatus.setText(statusName);

				// Util.canDeal gates all buttons. Goods orders get the full refund, comment and
				// pay logic; other orders hide the strip first and let setFackGoodView show it
				// only with a pay button.
				if (isGoodsOrder) {
					if (Util.canDeal(typeTeam)) {
						holder.refundCommentLl.setVisibility(View.VISIBLE);
						setViewBtn(holder, bean);
					} else {
						holder.refundCommentLl.setVisibility(View.GONE);
					}
				} else {
					if (Util.canDeal(typeTeam)) {
						holder.refundCommentLl.setVisibility(View.GONE);
						setFackGoodView(holder, bean);
					} else {

						holder.refundCommentLl.setVisibility(View.GONE);
						holder.refundCommentLl.setVisibility(View.GONE);
						holder.go_pay_ll.setVisibility(View.GONE);
					}
				}
			}

		}
		return convertView;
	}

	/**
	 * Caches a row's child views so recycled rows skip findViewById.
	 */
	final class ViewHolder {
		TextView shop_name;
		TextView orderStatus;
		LinearLayout commentLl;
		TextView commentTv;
		TextView price_info;
		TextView time;
		TextView time_text;
		LinearLayout refundPriceLl;
		TextView refundPriceTv;
		LinearLayout refundCommentLl;
		LinearLayout good_lay;

		LinearLayout cancel_order_ll;
		TextView cancel_order_tv;
		LinearLayout go_pay_ll;
		TextView go_pay_tv;
		LinearLayout del_order_ll;
		TextView del_order_tv;

	}

	public Fragment getmFragment() {
		return mFragment;
	}

	public void setmFragment(Fragment mFragment) {
		this.mFragment = mFragment;
	}

	/**
	 * Sets the action strip for goods orders. It hides every button first so nothing carries over
	 * from a recycled row, then branches on status: unpaid and not timed out gets the pay button,
	 * cancelled hides the strip, and any other status gets the refund and comment or
	 * confirm-receipt buttons.
	 */
	private void setViewBtn(ViewHolder holder, final MyOrderBean myOrderBean) {

		OrderStatus orderStatus = myOrderBean.getOrderStatus();
		boolean isRefund = myOrderBean.isRefund();

		System.out.println("isRefund:" + isRefund);

		myOrderBean.getSupportRefund();
		int isSupportRefund = myOrderBean.getIsSupportRefund();

		holder.cancel_order_ll.setVisibility(View.GONE);
		holder.go_pay_ll.setVisibility(View.GONE);
		holder.del_order_ll.setVisibility(View.GONE);

		holder.refundPriceLl.setVisibility(View.GONE);

		holder.commentLl.setVisibility(View.GONE);
		// The pay button also needs isTimeOut false, which only a type-41 "00:00" row sets to
		// true.
		if (orderStatus == OrderStatus.UNPAY && !isTimeOut) {

			// For these eight types the recorded payments decide the button. Exactly one score,
			// coin or balance payment shows it only when AccountInfo.supportNonCashPayment is
			// true. A single payment in another currency, such as cash, or more than one payment
			// leaves it hidden. No payments hides it when isSupportPermium is true and shows it
			// otherwise.
			if (MALL_TYPE_0.equals(myOrderBean.getOrderTypeTeam())
					|| MALL_TYPE_90.equals(myOrderBean.getOrderTypeTeam())
					|| FEE_TYPE_170.equals(myOrderBean.getOrderTypeTeam())
					|| SCHOOL_TYPE_200.equals(myOrderBean.getOrderTypeTeam())
					|| FEINIU_TYPE_190.equals(myOrderBean.getOrderTypeTeam())
					|| VOUCHER_TYPE_60.equals(myOrderBean.getOrderTypeTeam())
					|| TUAN_TYPE_3.equals(myOrderBean.getOrderTypeTeam())
					|| TUAN_TYPE_20.equals(myOrderBean.getOrderTypeTeam())) {
				if (myOrderBean.getPayments() != null
						&& myOrderBean.getPayments().size() != 0) {

					if (myOrderBean.getPayments().size() == 1) {
						Payment payment = myOrderBean.getPayments()
								.get(0);

						if ("score".equals(payment.currency)) {

							if (!AccountInfo.supportNonCashPayment) {
								holder.go_pay_ll.setVisibility(View.GONE);
							} else {
								holder.refundCommentLl
										.setVisibility(View.VISIBLE);
								holder.go_pay_ll.setVisibility(View.VISIBLE);

							}
						} else if ("coin".equals(payment.currency)) {

							if (!AccountInfo.supportNonCashPayment) {
								holder.go_pay_ll.setVisibility(View.GONE);
							} else {
								holder.refundCommentLl
										.setVisibility(View.VISIBLE);
								holder.go_pay_ll.setVisibility(View.VISIBLE);

							}
						} else if ("balance".equals(payment.currency)) {

							if (!AccountInfo.supportNonCashPayment) {
								holder.go_pay_ll.setVisibility(View.GONE);
							} else {
								holder.refundCommentLl
										.setVisibility(View.VISIBLE);
								holder.go_pay_ll.setVisibility(View.VISIBLE);

							}
						}
					} else {
						holder.go_pay_ll.setVisibility(View.GONE);
					}
				} else {

					if (myOrderBean.isSupportPermium()) {

						holder.refundCommentLl.setVisibility(View.GONE);

						holder.go_pay_ll.setVisibility(View.GONE);

					} else {
						holder.refundCommentLl.setVisibility(View.VISIBLE);
						holder.go_pay_ll.setVisibility(View.VISIBLE);
					}

				}

			} else {

				// Any other type code that reaches here shows the pay button unconditionally.
				holder.refundCommentLl.setVisibility(View.VISIBLE);

				holder.go_pay_ll.setVisibility(View.VISIBLE);

			}

			// The listener is attached even when the button stays hidden; it can fire only while
			// the button is visible.
			holder.go_pay_ll.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					continuePay(myOrderBean);
				}
			});

		} else if (orderStatus == OrderStatus.CANCEL) {

			holder.refundCommentLl.setVisibility(View.GONE);

		} else {

			boolean isComment = myOrderBean.isCommend();
			if (isSupportRefund == 0) {
				if (!isComment) {
					holder.refundPriceLl.setVisibility(View.GONE);
				} else {
					holder.refundPriceLl.setVisibility(View.GONE);
				}

			}
			// The refund-slip link appears only for PAY or RECEIPT orders that have a refund. It
			// also replaces the status text with one of two fixed labels: refund status "6" gives
			// the first, and anything else gives the second.
			if (OrderStatus.PAY == orderStatus
					|| OrderStatus.RECEIPT == orderStatus) {
				if (isRefund) {
					holder.refundPriceLl.setVisibility(View.VISIBLE);

					LogUtil.e("srk", "myOrderBean.getRefundStatus() == " + myOrderBean.getRefundStatus());
					if ("6".equals(myOrderBean.getRefundStatus())) {
						holder.orderStatus.setText("已退款");
					} else {
						holder.orderStatus.setText("已付款");
					}

					holder.refundPriceTv.setText("查看退款单");

					holder.refundPriceLl.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							toRefundOrderActivity(myOrderBean.getOrderId());
						}
					});
				}
			} else {
				holder.refundPriceLl.setVisibility(View.GONE);
			}

			// The comment slot is shown by default and narrowed below. A received order without a
			// refund shows a gray comment button, or, if already commented, a replaced status text
			// and no button. A sent-out order shows a red confirm-receipt button. All other
			// statuses hide it.
			holder.commentLl.setVisibility(View.VISIBLE);
			if (OrderStatus.RECEIPT == orderStatus && !isRefund) {
				if (isComment) {
					holder.orderStatus.setText("已评价");
					holder.commentLl.setVisibility(View.GONE);
				} else {
					holder.commentTv.setText("评价");
					holder.commentTv.setTextColor(Color
							.parseColor("#8c8c8c"));
					holder.commentLl.setBackgroundResource(R.drawable.btn_gray_bg);
					holder.commentLl.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {

							toCommentGoodsActivity(myOrderBean.getOrderId());
						}
					});
				}
			} else if (OrderStatus.SENDOUT == orderStatus) {
				holder.commentTv.setText("确认收货");
				holder.commentTv.setTextColor(Color
						.parseColor("#fb4747"));
				holder.commentLl.setBackgroundResource(R.drawable.btn_red_bg);
				holder.commentLl.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						toConfirmReceiptActivity(myOrderBean);
					}
				});
			} else {
				holder.commentLl.setVisibility(View.GONE);
			}
			// A refunded order never offers the comment or receipt button, whatever branch ran
			// above.
			if (isRefund) {
				holder.commentLl.setVisibility(View.GONE);
			}
			// The strip stays visible only while at least one of its two buttons is visible, so no
			// empty bar is left on the row.
			if (holder.commentLl.getVisibility() == View.GONE
					&& holder.refundPriceLl.getVisibility() == View.GONE) {

				holder.refundCommentLl.setVisibility(View.GONE);
			} else {

				holder.refundCommentLl.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Pay-button logic for non-goods orders, using the same unpaid rules as setViewBtn. getView
	 * has already hidden the strip, so it reappears only in the branches that show the pay button;
	 * cancelled and all other statuses leave every button hidden.
	 */
	private void setFackGoodView(ViewHolder holder, final MyOrderBean myOrderBean) {

		holder.del_order_ll.setVisibility(View.GONE);
		holder.cancel_order_ll.setVisibility(View.GONE);
		holder.go_pay_ll.setVisibility(View.GONE);
		OrderStatus orderStatus = myOrderBean.getOrderStatus();

		if (orderStatus == OrderStatus.UNPAY && !isTimeOut) {

			if (MALL_TYPE_0.equals(myOrderBean.getOrderTypeTeam())
					|| MALL_TYPE_90.equals(myOrderBean.getOrderTypeTeam())
					|| FEE_TYPE_170.equals(myOrderBean.getOrderTypeTeam())
					|| SCHOOL_TYPE_200.equals(myOrderBean.getOrderTypeTeam())
					|| FEINIU_TYPE_190.equals(myOrderBean.getOrderTypeTeam())
					|| VOUCHER_TYPE_60.equals(myOrderBean.getOrderTypeTeam())
					|| TUAN_TYPE_3.equals(myOrderBean.getOrderTypeTeam())
					|| TUAN_TYPE_20.equals(myOrderBean.getOrderTypeTeam())) {
				if (myOrderBean.getPayments() != null
						&& myOrderBean.getPayments().size() != 0) {

					if (myOrderBean.getPayments().size() == 1) {
						Payment payment = myOrderBean.getPayments()
								.get(0);

						if ("score".equals(payment.currency)) {

							if (!AccountInfo.supportNonCashPayment) {
								holder.go_pay_ll.setVisibility(View.GONE);
							} else {
								holder.refundCommentLl
										.setVisibility(View.VISIBLE);
								holder.go_pay_ll.setVisibility(View.VISIBLE);

							}
						} else if ("coin".equals(payment.currency)) {

							if (!AccountInfo.supportNonCashPayment) {
								holder.go_pay_ll.setVisibility(View.GONE);
							} else {
								holder.refundCommentLl
										.setVisibility(View.VISIBLE);
								holder.go_pay_ll.setVisibility(View.VISIBLE);

							}
						} else if ("balance".equals(payment.currency)) {

							if (!AccountInfo.supportNonCashPayment) {
								holder.go_pay_ll.setVisibility(View.GONE);
							} else {
								holder.refundCommentLl
										.setVisibility(View.VISIBLE);
								holder.go_pay_ll.setVisibility(View.VISIBLE);

							}
						}
					} else {
						holder.go_pay_ll.setVisibility(View.GONE);
					}
				} else {

					if (myOrderBean.isSupportPermium()) {

						holder.refundCommentLl.setVisibility(View.GONE);

						holder.go_pay_ll.setVisibility(View.GONE);

					} else {
						holder.refundCommentLl.setVisibility(View.VISIBLE);
						holder.go_pay_ll.setVisibility(View.VISIBLE);
					}

				}

			} else {

				// Type codes outside the eight, such as movie or flow, show the pay button
				// whenever the order is unpaid and not timed out.
				holder.refundCommentLl.setVisibility(View.VISIBLE);

				holder.go_pay_ll.setVisibility(View.VISIBLE);

			}

			holder.go_pay_ll.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					continuePay(myOrderBean);
				}
			});

		} else if (orderStatus == OrderStatus.CANCEL) {

		}
	}

	/**
	 * Builds a MallOrder from a mall or welfare detail reply. Missing scalar keys fall back to
	 * org.json's opt defaults (empty string, 0, false) or to the explicit defaults given.
	 */
	private MallOrder getOrderDetail(JSONObject object) {
		MallOrder order = new MallOrder();
		order.orderType = (object.optString("ORDER_TYPE"));
		order.remark = (object.optString("REMARK"));
		order.orderId = (object.optString("ORDER_ID"));
		String refunded = (object.optString("REFUND_STATUS"));
		// An empty refund status or "3", "5" or "7" counts as not refunded; any other value, for
		// example "6", sets isRefund true.
		if (Util.isEmpty(refunded) || "3".equals(refunded)
				|| "5".equals(refunded) || "7".equals(refunded)) {
			order.isRefund = (false);
		} else {
			order.isRefund = (true);
		}
		order.supportRefund = (object.optInt("isRefund"));
		order.isSupportRefund = (object.optInt("isSupportRefund"));
		String iscommented = (object.optString("COMMENT_STATUS"));
		if ("1".equals(iscommented)) {
			order.isComment = (true);
		} else {
			order.isComment = (false);
		}

		order.date = Util.formatTimeString(object.optString("CREATE_TIME"));
		order.orderImg = (object.optString("IMAGE"));
		order.express = (object.optDouble("FARE", 0));
		order.shopOffer = (object.optDouble("SHOP_OFFER", 0));
		order.price = object.optDouble("AMOUNT", 0);

		order.status = object.optInt("STATUS");
		order.count = (object.optInt("COUNT"));
		// goodorder repeats the header fields in the shape the payment code reads, such as id,
		// cash and createTime.
		order.goodorder.id = (object.optString("ORDER_ID"));
		order.goodorder.count = (object.optInt("COUNT"));
		order.goodorder.cash = (object.optDouble("AMOUNT"));
		order.goodorder.createTime = (object.optString("CREATE_TIME"));
		order.goodorder.expireTime = (object.optInt("EXPIRE_TIME"));
		order.coinState = (object.optBoolean("COIN_STATUS"));
		order.scoreState = (object.optBoolean("SCORE_STATUS"));
		order.cashState = (object.optBoolean("CASH_STATUS"));
		order.coinPrice = (object.optDouble("COIN", 0));
		order.cashPrice = (object.optDouble("CASH", 0));
		order.scorePrice = (object.optDouble("SCORE", 0));
		order.ticketPrice = (object.optDouble("TICKET", 0));

		// A missing DELIVERY_NAME yields an empty string, so no split happens. "A/B/C" gives name
		// A, English name B and id card C; "A/B" leaves the id card empty.
		String nameMessage = object.optString("DELIVERY_NAME");

		if (nameMessage.contains("/")) {

			String[] strarray = nameMessage.split("[/]");
			order.deliveryName = (strarray[0]);
			order.englishName = strarray.length > 1 ? strarray[1] : "";
			order.idCard = strarray.length > 2 ? strarray[2] : "";

		} else {
			order.deliveryName = (object.optString("DELIVERY_NAME"));
		}

		order.deliveryPhone = (object.optString("DELIVERY_PHONE"));
		order.address = (object.optString("ADDRESS"));
		order.expressName = (object.optString("EXPRESS_NAME"));
		order.expressID = (object.optString("EXPRESS_ID"));
		order.expressCode = (object.optString("EXPRESS_CODE"));

		// getJSONArray throws when GOODS_INFOS is absent; the catch at the end then skips the
		// he-dou, shop name and payment parsing and returns the partly filled order.
		try {
			JSONArray array = object.getJSONArray("GOODS_INFOS");
			if (array.length() > 0) {
				// Every entry is added to order.list, but goodorder.good is replaced on each pass,
				// so after the loop it holds the last entry's values. The support flags come from
				// the top-level object, not from each good.
				for (int i = 0; i < array.length(); i++) {
					order.goodorder.good = new Good();
					MallOrder orderTemp = new MallOrder();
					JSONObject good = (JSONObject) array.get(i);
					orderTemp.good.goodId = (good.optString("GOODS_ID"));
					orderTemp.good.imgUrl = (good.optString("GOODS_IMAGE"));
					orderTemp.good.goodName = (good.optString("GOODS_NAME"));
					orderTemp.good.mallPrice = (good.optDouble("PRICE"));
					orderTemp.good.totalPrice = (good.optDouble("TOTAL_AMOUNT"));
					orderTemp.good.number = (good.optInt("COUNT"));
					order.list.add(orderTemp.good);

					order.goodorder.good.icon = (good.optString("GOODS_IMAGE"));
					order.goodorder.good.id = (good.optString("GOODS_ID"));
					order.goodorder.good.mallPrice = (good.optDouble("PRICE"));
					order.goodorder.good.memberPrice = (good.optDouble("PRICE"));
					order.goodorder.good.name = (good.optString("GOODS_NAME"));
					order.goodorder.good.fare = (object.optDouble("FARE"));
					order.goodorder.coin = (good.optDouble("AMOUNT", 0));
					order.goodorder.good.supportBill = "1".equals(object
							.optString("billPay"));
					order.goodorder.good.supportCash = "1".equals(object
							.optString("ALLOW_CASH"));
					order.goodorder.good.supportTicket = "1".equals(object
							.optString("ticketPay"));
					order.goodorder.good.supportCoin = "1".equals(object
							.optString("ALLOW_COIN"));
					order.goodorder.good.supportScore = "1".equals(object
							.optString("ALLOW_SCORE"));

				}

			}
			// He-dou support is on only when itemPayment exists and its hedouPay is "1"; a missing
			// key defaults to "0".
			JSONObject itemPayment = object.optJSONObject("itemPayment");
			if (itemPayment != null && itemPayment.optString("hedouPay", "0").equals("1")) {
				order.goodorder.good.supportHeDou = true;
			} else {
				order.goodorder.good.supportHeDou = false;
			}

			order.goodorder.good.catagory = (object.optString("category"));
			// The shop name is SUBJECT unless it is empty or the literal "null"; then it is the
			// first goods name, or empty when there are no goods.
			order.shopName =  !TextUtils.isEmpty(object.optString("SUBJECT"))
					&& !"null".equals(object.optString("SUBJECT")) ? object
					.optString("SUBJECT") : (order.list.isEmpty() ? "" : order.list.get(0).goodName);

			// Every entry is added to payments, and the currency sets a pay code: balance 1, coin
			// 2, score 3, cash 4 (8 when the category is "3" and all five support flags are true),
			// redpack 7, hedou 10. More than one entry overrides this with 5, so [cash, coin]
			// gives 5.
			if (object.has("PAYMENTS")) {
				JSONArray jsonArray = object.getJSONArray("PAYMENTS");
				if (jsonArray != null && jsonArray.length() > 0) {
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject jsonObject = (JSONObject) jsonArray.get(i);
						Payment payment = new Payment();
						payment.amount = (jsonObject.optString("AMOUNT"));
						payment.currency = (jsonObject.optString("CURRENCY"));
						order.payments.add(payment);
						String pay = jsonObject.optString("CURRENCY");
						if (Util.isNotEmpty(pay)) {
							if ("balance".equalsIgnoreCase(pay)) {
								order.goodorder.payType = (1);
								String amountString = jsonObject
										.optString("AMOUNT");
								if (Util.isNotEmpty(amountString)) {
									if (order.status != 2 && order.status != 3
											&& order.status == 4) {
									}
								}
							} else if ("coin".equalsIgnoreCase(pay)) {
								order.goodorder.payType = (2);
							} else if ("hedou".equalsIgnoreCase(pay)) {
								order.goodorder.payType = (10);
							} else if ("cash".equalsIgnoreCase(pay)) {
								order.goodorder.payType = (4);
								if ("3".equals(order.goodorder.good.catagory)
										&& order.goodorder.good.supportCash
										&& order.goodorder.good.supportCoin
										&& order.goodorder.good.supportBill
										&& order.goodorder.good.supportTicket
										&& order.goodorder.good.supportHeDou) {
									order.goodorder.payType = (8);
								}

							} else if ("score".equalsIgnoreCase(pay)) {
								order.goodorder.payType = (3);
							} else if ("redpack".equalsIgnoreCase(pay)) {
								order.goodorder.payType = 7;
								String amountString = jsonObject
										.optString("AMOUNT");
								if (Util.isNotEmpty(amountString)) {
									if (order.status != 2 && order.status != 3
											&& order.status == 4) {
									}
								}
							}
						}
					}
					if (jsonArray.length() > 1) {
						order.goodorder.payType = (5);
					}
				} else {

					// An empty PAYMENTS array sets code 8 under the same category and flag test;
					// otherwise payType is left unchanged.
					if (("3".equals(order.goodorder.good.catagory)
							&& order.goodorder.good.supportCash
							&& order.goodorder.good.supportCoin
							&& order.goodorder.good.supportBill
							&& order.goodorder.good.supportTicket && order.goodorder.good.supportHeDou)) {
						order.goodorder.payType = 8;

					}
				}
			}
		} catch (JSONException e) {
			LogUtil.e("", "jsonParse", e);
		}

		return order;
	}

	/**
	 * Entry point of the pay button. It shows the loading dialog, cancels the previous detail task
	 * and starts a request chosen by type code; onSuccess then continues with the id given to the
	 * HttpTask. execute receives the endpoint, the JSON body, a verify string and the stored
	 * session id.
	 */
	private void continuePay(MyOrderBean bean) {

		try {
			if (context != null) {
				showProgressDialog(context, "加载中...");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		String orderId = bean.getOrderId();
		String typeTeam = bean.getOrderTypeTeam();
		String kw = Util.getVerifyString();
		// The session id comes from preferences and is empty when none is stored.
		String sid = PreferenceUtil
				.getValue(context, "store_alliance", "SID", "");
		if (task != null) {
			task.cancel(true);
		}
		// Mall-family orders fetch goods detail with GOOD_TYPE "1"; the reply is parsed by
		// getOrderDetail.
		if (MALL_TYPE_0.equals(typeTeam) || MALL_TYPE_90.equals(typeTeam)
				|| FEE_TYPE_170.equals(typeTeam)
				|| SCHOOL_TYPE_200.equals(typeTeam)
				|| FEINIU_TYPE_190.equals(typeTeam)) {
			task = new HttpTask(ORDER_DETAIL, this);
			try {
				JSONObject json = new JSONObject();
				json.put("VERSION", Util.getVersionName(context));
				json.put("ORDER_ID", orderId);
				json.put("GOOD_TYPE", "1");
				task.execute(new String[] {
						"http://api.orders.example:8080/client/getUserGoodOrderDetail",
						json.toString(), kw, sid });
			} catch (Exception e) {
				LogUtil.w("", e.toString());
			}

		} else if (TUAN_TYPE_3.equals(typeTeam) || TUAN_TYPE_20.equals(typeTeam)) {
			task = new HttpTask(TUAN_ORDER_DETAIL, this);
			JSONObject json = new JSONObject();
			try {
				json.put("ORDER_ID", orderId);
				json.put("GOOD_TYPE", "2");
				tuanType = bean.getOrderTypeTeam();
				if (TUAN_TYPE_20.equals(tuanType)) {
					json.put("ORDER_TYPE", "20");
				}
				task.execute(new String[] {
						"http://api.orders.example:8080/client/getUserGoodOrderDetail",
						json.toString(), kw, sid });
			} catch (JSONException e) {
				LogUtil.w("", "getTeamDetailData()", e);

			}

		} else if (VOUCHER_TYPE_60.equals(typeTeam)) {
			task = new HttpTask(VOUCHER_ORDER_DETAIL, this);
			JSONObject json = new JSONObject();
			try {
				json.put("ORDER_ID", orderId);
				json.put("GOOD_TYPE", "3");
				task.execute(new String[] {
						"http://api.orders.example:8080/client/getUserGoodOrderDetail",
						json.toString(), kw, sid });
			} catch (JSONException e) {
				LogUtil.w("", "getVoucherDetailData()", e);

			}

		} else if (MOVIE_TYPE_40.equals(typeTeam)
				|| MOVIE_TYPE_41.equals(typeTeam)) {
			task = new HttpTask(MOVIE_ORDER_DETAIL, this);
			JSONObject json = new JSONObject();
			try {
				json.put("VERSION", Util.getVersionName(context));
				json.put("src", Util.getClientVersion());
				json.put("b2cOrderId", orderId);
			} catch (Exception e) {
				LogUtil.w("", e.toString());
			}
			task.execute(new String[] {
					"http://api.orders.example:8080/client_new/v1/movie/orderDetail",
					json.toString(), kw, sid });

		} else if (FLOW_TYPE_100.equals(typeTeam)) {
			task = new HttpTask(FLOW_ORDER_DETAIL, this);
			JSONObject json = new JSONObject();
			try {
				json.put("ORDER_ID", orderId);
				json.put("GOOD_TYPE", "1");
				task.execute(new String[] {
						"https://api.orders.example:8080/client_new/v1/gprscard/getOrderDetail",
						json.toString(), kw, sid });
			} catch (JSONException e) {
				LogUtil.w("", "getFlowDetailData()", e);

			}

		} else if (WELFARE_TYPE_10.equals(typeTeam)
				|| CANTEEN_TYPE_270.equals(typeTeam)
				|| CANTEEN_TYPE_280.equals(typeTeam)) {
			task = new HttpTask(ORDER_DETAIL, this);
			try {
				JSONObject json = new JSONObject();
				json.put("VERSION", Util.getVersionName(context));
				json.put("ORDER_ID", orderId);
				json.put("GOOD_TYPE", "1");
				task.execute(new String[] {
						"http://api.orders.example:8080/client/getUserGoodOrderDetail",
						json.toString(), kw, sid });
			} catch (Exception e) {
				LogUtil.w("", e.toString());
			}

		} else if (FEE_TYPE_170.equals(typeTeam)) {
			closeProgressDialog();
		} else if (FUEL_TYPE_310.equals(typeTeam)) {
			task = new HttpTask(FUEL_ORDER_DETAIL, this);
			try {
				JSONObject json = new JSONObject();
				json.put("ORDER_ID", orderId);
				json.put("RETURN_URL",
						"umsg://132_"
								+ new String(Base64.encode(String.valueOf(
										orderId).getBytes())));
				task.execute(new String[] {
						"https://api.orders.example:8080/client-utility/v1/oil/payOrder",
						json.toString(), kw, sid });
			} catch (Exception e) {
				LogUtil.w("", e.toString());
			}
		} else {
			closeProgressDialog();
		}
	}

	/**
	 * True for the five mall-family codes plus the two team codes and the voucher code.
	 */
	private boolean isTuanMallVoucher(String typeTeam) {
		return MALL_TYPE_0.equals(typeTeam) || MALL_TYPE_90.equals(typeTeam)
				|| FEE_TYPE_170.equals(typeTeam)
				|| SCHOOL_TYPE_200.equals(typeTeam)
				|| FEINIU_TYPE_190.equals(typeTeam)
				|| TUAN_TYPE_3.equals(typeTeam)
				|| TUAN_TYPE_20.equals(typeTeam)
				|| VOUCHER_TYPE_60.equals(typeTeam);
	}

	/**
	 * Opens the refund slip with a plain startActivity, so no result comes back here.
	 */
	private void toRefundOrderActivity(String orderId) {

		Intent intent = new Intent(context, RefundOrderDetailActivity.class);
		intent.putExtra("ORDER_ID", orderId);
		context.startActivity(intent);

	}

	/**
	 * Request code 202 reaches the fragment's onActivityResult; without a fragment nothing opens.
	 */
	private void toRefundApplyActivity(String orderId) {

		Intent intent = new Intent(context, RefundApplyActivity.class);
		intent.putExtra("ORDER_ID", orderId);
		if (mFragment != null) {
			mFragment.startActivityForResult(intent, 202);
		}

	}

	/**
	 * Request code 208, with a flag extra that marks the call as coming from the order list.
	 */
	private void toCommentGoodsActivity(String orderId) {

		Intent intent = new Intent(context, CommentGoodsActivity.class);
		intent.putExtra("ORDER_ID", orderId);
		intent.putExtra("flag", "FromOrderlist");
		if (mFragment != null) {
			mFragment.startActivityForResult(intent, 208);
		}
	}

	/**
	 * Passes the whole bean as an extra, so MyOrderBean must be Serializable or Parcelable;
	 * request code 203.
	 */
	private void toConfirmReceiptActivity(MyOrderBean myOrderBean) {
		Intent intent = new Intent(context, ConfirmReceiptActivity.class);
		intent.putExtra("MYORDERBEAN", myOrderBean);
		if (mFragment != null) {
			mFragment.startActivityForResult(intent, 203);
		}
	}

	/**
	 * Handles HttpTask replies. It returns early when the host activity is finishing, so no dialog
	 * or screen is opened on a closing window, then closes the dialog and dispatches on the
	 * request id.
	 */
	@Override
	public void onSuccess(int id, JSONObject jsonObject) {
		if (context instanceof MyOrderActivity) {
			if (((MyOrderActivity) context).isFinishing()) {
				return;
			}
		}

		if (context instanceof B2CIndex) {
			if (((B2CIndex) context).isFinishing()) {
				return;
			}
		}
		closeProgressDialog();
		Intent intent = null;
		switch (id) {
		case ORDER_DETAIL:
			// FLAG "0" marks success. Any other flag shows a failure toast and clears mallOrder,
			// so no pay request follows.
			if ("0".equals(jsonObject.optString("FLAG"))) {
				mallOrder = getOrderDetail(jsonObject);
			} else {
				Toast.makeText(context, "加载失败，请稍后再试", Toast.LENGTH_SHORT)
						.show();
				mallOrder = null;
			}

			if (mallOrder != null) {
				// More than one goods entry is treated as a cart order.
				continueMallPay(mallOrder.list.size() > 1 ? true : false);
			}
			break;

		case TUAN_ORDER_DETAIL:
			// Team type 3 marks the first good order with source "0" and type 20 with "1";
			// continueTeamPay reads "1" as the LS case that changes the amount and form fields.
			userTuanOrder = ModelUtil.readTeamOrder(jsonObject);
			if (!TextUtils.isEmpty(tuanType)) {
				if (userTuanOrder.goodOrders != null
						&& userTuanOrder.goodOrders.size() > 0)
					if (TUAN_TYPE_3.equals(tuanType)) {
						userTuanOrder.goodOrders.get(0).source = "0";
					} else if (TUAN_TYPE_20.equals(tuanType)) {

						userTuanOrder.goodOrders.get(0).source = "1";
					}
			}
			if (userTuanOrder != null) {
				continueTeamPay();
			}
			break;
		case VOUCHER_ORDER_DETAIL:
			voucherNewOrder = ModelUtil.readVoucherOrder(jsonObject);
			if (voucherNewOrder != null) {
				continueVoucherPay();
			}
			break;
		case MOVIE_ORDER_DETAIL:
			// getMovieOrder fills movieExchangeOrder and payType before the timing check below
			// reads them.
			getMovieOrder(jsonObject);
			try {

				String createTime = movieExchangeOrder.createTime;
				// expireTime is in seconds. For example, 900 s is 900000 ms; an order created 5
				// minutes ago gives payLeaveTimes 300000, so cut = (900000 - 300000) / 1000 / 60 =
				// 10 minutes and paying continues. At 16 minutes cut is negative and nothing
				// opens; a createTime in another format throws and is logged.
				int expireTime = movieExchangeOrder.expireTime * 1000;
				SimpleDateFormat dateFormat = new SimpleDateFormat(
						"yyyyMMddHHmmss");
				Date creatDate;
				creatDate = dateFormat.parse(createTime);
				Date curDate = new Date();
				long payLeaveTimes = curDate.getTime() - creatDate.getTime();
				int cut = (int) ((expireTime - payLeaveTimes) / 1000 / 60);
				if (cut > 0) {
					// getMovieOrder only assigns 0 to 4, so this check lets every movie order
					// through that is still within its time.
					if (payType == 0 || payType == 1 || payType == 3
							|| payType == 2 || payType == 4) {

						// Type "1" orders go to the exchange commit screen with the order. The
						// film logo is optional, and a missing seat object is swallowed by the
						// empty catch.
						if ("1".equals(movieExchangeOrder.orderType)) {
							intent = new Intent(context,
									ExchangeCommitOrderNewActivity.class);

							intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							intent.putExtra("MOVIEEXCHANGEORDER",
									movieExchangeOrder);
							try {
								intent.putExtra("filmLogo", jsonObject
										.optJSONObject("simpleOrderSeatVo")
										.optString("mfilmLog"));
							} catch (Exception e) {
							}

							context.startActivity(intent);

						} else {
							// Other movie orders pay by wap through MoviePayPresenter. payTypeNew
							// "1" selects cash only and any other non-empty value selects balance
							// only; the reply arrives in onSuccess(int, Object) with id 0. An
							// empty payTypeNew shows a reorder toast instead.
							MoviePayPresenter moviePayPresenter = new MoviePayPresenter();
							InputMoviePayVo inputMoviePayVo = new InputMoviePayVo();
							inputMoviePayVo.setUserId(AccountInfo.mallUserId);
							inputMoviePayVo
									.setB2cOrderId(movieExchangeOrder.orderId);
							inputMoviePayVo.setBalance("0");
							inputMoviePayVo.setPayAmount(String
									.valueOf(movieExchangeOrder.payAmount));
							inputMoviePayVo.setPayType("wap");
							if (Util.isNotEmpty(movieExchangeOrder.payTypeNew)) {
								if ("1".equals(movieExchangeOrder.payTypeNew)) {
									inputMoviePayVo
											.setPayForm("only_cash");
								} else {
									inputMoviePayVo
											.setPayForm("only_balance");
								}
								inputMoviePayVo.setPayChannel("payChannel");
								inputMoviePayVo
										.setReturnUrl("umsg://124_"
												+ new String(Base64
														.encode(String
																.valueOf(movieExchangeOrder.orderId)
																.getBytes())));
								showProgressDialog(context, "支付请求中...");
								moviePayPresenter.moviePayConfirm(0,
										inputMoviePayVo, this);
							} else {
								Util.showToast(context, "支付发生问题，请重新下单");
							}

						}
					}
				}
			} catch (Exception e) {
				LogUtil.w("", e.toString());
			}

			break;
		// Flow orders hand the parsed FlowOrder straight to the combined pay screen.
		case FLOW_ORDER_DETAIL:
			FlowOrder order = ModelUtil.readFlowOrder(jsonObject);
			if (order != null) {
				intent = new Intent(context, FlowPayCombineAvtivity.class);
				intent.putExtra("FLOWORDER", order);
				context.startActivity(intent);
			}

			break;

		case FUEL_ORDER_DETAIL:

			// The fuel reply uses a lowercase "flag" key with success value "00-00"; any other
			// value ends silently, since the dialog is already closed.
			if ("00-00".equals(jsonObject.optString("flag"))) {
				String orderId = jsonObject.optString("ORDER_ID");
				String url = jsonObject.optString("REDIRECT_URL");
				toPay(url, orderId);
			}
			break;
		// Team and voucher pay replies share one rule: FLAG "0" opens the redirect URL, "2005"
		// opens the success screen, and anything else shows MSG or a default failure toast.
		case TASK_TEAM_PAY:
			try {
				String flag = jsonObject.optString("FLAG", "-1");
				if ("0".equals(flag)) {
					String url = jsonObject.optString("REDIRECT_URL");
					startPay(url);

				} else if ("2005".equals(flag)) {
					startToTeanPaySuccess();

				} else {
					String msg = jsonObject.optString("MSG", "");
					Util.showToast(context, Util.isEmpty(msg) ? "支付失败,请稍后重试"
							: msg);
				}
			} catch (Exception e) {
				LogUtil.e("", "TASK_TEAM_PAY", e);
			}

			break;
		case TASK_VOUCHER_PAY:
			try {
				String flag = jsonObject.optString("FLAG", "-1");
				if ("0".equals(flag)) {
					String url = jsonObject.optString("REDIRECT_URL");
					startPay(url);

				} else if ("2005".equals(flag)) {
					startToVouvherPaySuccess();
				} else {
					String msg = jsonObject.optString("MSG", "");
					Util.showToast(context, Util.isEmpty(msg) ? "支付失败,请稍后重试"
							: msg);
				}
			} catch (Exception e) {
				LogUtil.e("", "TASK_VOUCHER_PAY", e);
			}

			break;
		// For mall pay, "2005" whose message contains the closed-order text gives result type 4
		// with that message; any other "2005" gives type 3; all other flags give type 4.
		case TASK_MALL_PAY:
			try {
				String flag = jsonObject.optString("FLAG", "-1");
				if ("0".equals(flag)) {
					String url = jsonObject.optString("REDIRECT_URL");
					startPay(url);

				} else if ("2005".equals(flag)) {

					if (jsonObject.optString("MSG").contains("订单已关闭")) {
						startToPayResult(4, jsonObject.optString("MSG", ""));
					} else {
						startToPayResult(3, "");
					}

				} else {
					startToPayResult(4, jsonObject.optString("MSG", ""));
				}
			} catch (Exception e) {
				LogUtil.e("", "TASK_MALL_PAY", e);
			}

			break;
		}

	}

	/**
	 * Opens the pay result screen for the current mallOrder. Type 3 also ends the OrderPayProcess
	 * flow; cart orders send an empty title instead of the goods name.
	 */
	public void startToPayResult(int type, String msg) {


		Intent in = new Intent(context, B2CPayResult.class);
		in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		in.putExtra("type", type);
		if (fromShopCart) {
			in.putExtra("title", "");
			in.putExtra("orderId", mallOrder.goodorder.id);
		} else {

			in.putExtra("title", mallOrder.goodorder.good.name);
			in.putExtra("orderId", mallOrder.goodorder.id);
		}
		in.putExtra("msg", msg);
		context.startActivity(in);
		if (type == 3) {
			OrderPayProcess.getInstance().exit();
		}
	}

	/**
	 * Builds the mall pay request from mallOrder, the result of getOrderDetail, and runs under
	 * TASK_MALL_PAY.
	 */
	private void continueMallPay(boolean flag) {
		LogUtil.e("", "========continueMallPay=========");
		try {
			if (context != null) {
				showProgressDialog(context, "加载中...");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		fromShopCart = flag;

		// Category "3" enables the per-currency fields below; other categories send extra fields
		// only for cash.
		boolean tuanPayNew = "3".equals(mallOrder.goodorder.good.catagory);
		String currency = null;
		if (mallOrder.payments != null && !mallOrder.payments.isEmpty()) {
			currency = mallOrder.payments.get(0).currency;
		}

		// This local amount is the order's cash total and does not touch the amount field used for
		// team orders.
		double amount = mallOrder.goodorder.cash;

		try {
			if (mallPayTask != null) {
				mallPayTask.cancel(true);
			}
			mallPayTask = new HttpTask(TASK_MALL_PAY, this);
			JSONObject json = new JSONObject();
			json.put("VERSION", Util.getVersionName(context));
			json.put("TERMINAL_ID", AccountInfo.terminalId);
			json.put("U_ID", AccountInfo.mallUserId);
			if (flag) {
				json.put("ORDER_ID", mallOrder.goodorder.id);
				json.put(
						
						"RETURN_URL",
						"umsg://121_"
								+ new String(Base64.encode(String.valueOf(
										mallOrder.goodorder.id).getBytes())));
			} else {
				json.put("ORDER_ID", mallOrder.goodorder.id);
				json.put(
						"RETURN_URL",
						"umsg://121_"
								+ new String(Base64.encode(String.valueOf(
										mallOrder.goodorder.id).getBytes())));
			}

			// The first payment's currency chooses which amount field carries the converted total,
			// while the other currency fields are sent as "0". PAY_FORM_NEW is limited to that one
			// currency only when isSupportPermium is set and is "all" otherwise. An unmatched or
			// null currency adds none of these fields.
			if (tuanPayNew) {
				if ("cash".equals(currency)) {
					json.put("PAY_TYPE", "unify.wap.alipay");
					if (mallOrder.isSupportPermium) {

						json.put("PAY_FORM_NEW", "only_cash");
					} else {

						json.put("PAY_FORM_NEW", "all");
					}
					json.put("SCORE", "0");
					json.put("BALANCE", "0");
					json.put("COIN", "0");
				} else if ("balance".equals(currency)) {
					json.put("PAY_TYPE", "unify.wap.alipay");
					json.put("SCORE", "0");
					json.put("PAY_FORM", "only_balance");
					if (mallOrder.isSupportPermium) {
						json.put("PAY_FORM_NEW",
								"only_balance");
					} else {

						json.put("PAY_FORM_NEW", "all");
					}
					json.put("COIN", "0");
					json.put("BALANCE", "" + Util.parseYuanToFen(amount));
				} else if ("coin".equals(currency)) {
					json.put("PAY_TYPE", "unify.wap.alipay");
					json.put("SCORE", "0");
					json.put("BALANCE", "0");
					if (mallOrder.isSupportPermium) {
						json.put("PAY_FORM_NEW", "only_coin");
					} else {

						json.put("PAY_FORM_NEW", "all");
					}
					json.put("COIN", "" + Util.parseYuanToFen(amount));
				} else if ("score".equals(currency)) {
					json.put("PAY_TYPE", "unify.wap.alipay");
					if (mallOrder.isSupportPermium) {
						json.put("PAY_FORM_NEW",
								"only_score");
					} else {

						json.put("PAY_FORM_NEW", "all");
					}

					json.put("SCORE", "" + Util.parseYuanToFen(amount));
					json.put("BALANCE", "0");
					json.put("COIN", "0");
				} else if ("ticket".equals(currency)) {
					json.put("PAY_TYPE", "unify.wap.alipay");

					if (mallOrder.isSupportPermium) {
						json.put("PAY_FORM_NEW",
								"only_ticket");
					} else {

						json.put("PAY_FORM_NEW", "all");
					}

					json.put("SCORE", "0");
					json.put("BALANCE", "0");
					json.put("COIN", "0");
					json.put("TICKET", "" + Util.parseYuanToFen(amount));
				} else if ("hedou".equals(currency)) {
					json.put("PAY_TYPE", "unify.wap.alipay");

					if (mallOrder.isSupportPermium) {
						json.put("PAY_FORM_NEW",
								"only_hedou");
					} else {

						json.put("PAY_FORM_NEW", "all");
					}

					json.put("SCORE", "0");
					json.put("BALANCE", "0");
					json.put("COIN", "0");
					json.put("HEDOU", "" + Util.parseYuanToFen(amount));
				}
			} else {
				if ("cash".equals(currency)) {
					json.put("PAY_TYPE", "unify.wap.alipay");

					json.put("PAY_FORM", "only_cash");

					json.put("SCORE", "0");
					json.put("COIN", "0");
					json.put("BALANCE", "0");

				}
			}

			// The verify string and session id are sent both as execute arguments and in the body
			// as CHECK_KW and CHECK_SID, with null replaced by an empty string.
			String kw = Util.getVerifyString();
			String sid = PreferenceUtil.getValue(context, "store_alliance",
					"SID", "");
			json.put("CHECK_KW", kw == null ? "" : kw);
			json.put("CHECK_SID", sid == null ? "" : sid);
			mallPayTask.execute(new String[] {
					"http://api.orders.example:8080/client/payB2cOrder",
					json.toString(), kw, sid });
		} catch (JSONException e) {
			LogUtil.e("", "continueMallPay()", e);
		}
	}

	/**
	 * Uses the first goods name as the title, so goodOrders must not be empty.
	 */
	public void startToVouvherPaySuccess() {
		Intent intent = new Intent(context, VoucherBuySucessActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("wap_title", voucherNewOrder.goodOrders.get(0).name);
		intent.putExtra("order_id", voucherNewOrder.orderId);
		intent.putExtra("team_price", voucherNewOrder.payAmountNew);
		context.startActivity(intent);
		OrderPayProcess.getInstance().exit();
	}

	/**
	 * Voucher counterpart of continueMallPay, running under TASK_VOUCHER_PAY, with the same
	 * per-currency field rules for category "3".
	 */
	private void continueVoucherPay() {
		LogUtil.e("", "========continueVoucherPay=========");
		try {
			if (context != null) {
				showProgressDialog(context, "加载中...");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			if (voucherPayTask != null) {
				voucherPayTask.cancel(true);
			}
			String currency = null;
			if (voucherNewOrder.payments != null
					&& !voucherNewOrder.payments.isEmpty()) {
				currency = voucherNewOrder.payments.get(0).currency;
			}
			voucherPayTask = new HttpTask(TASK_VOUCHER_PAY, this);

			JSONObject json = new JSONObject();
			json.put("VERSION", Util.getVersionName(context));
			json.put("TERMINAL_ID", AccountInfo.terminalId);
			json.put("U_ID", AccountInfo.mallUserId);
			json.put("ORDER_ID", voucherNewOrder.orderId);

			// payAmountNew must be a numeric string: a positive value becomes the amount, and zero
			// or a negative value leaves it 0. A parse failure is a NumberFormatException, which
			// the JSONException handler below does not catch.
			double amount = 0;

			if (Double.parseDouble(voucherNewOrder.payAmountNew) > 0) {
				amount = Double.parseDouble(voucherNewOrder.payAmountNew);
			}
			// Category is read from the first good order, so goodOrders must not be empty.
			if ("3".equals(voucherNewOrder.goodOrders.get(0).catagory)) {
				if ("cash".equals(currency)) {
					json.put("PAY_TYPE", "unify.wap.alipay");

					if (voucherNewOrder.isSupportPermium) {
						json.put("PAY_FORM_NEW", "only_cash");
					} else {

						json.put("PAY_FORM_NEW", "all");
					}
					json.put("SCORE", "0");
					json.put("BALANCE", "0");
					json.put("COIN", "0");
				} else if ("balance".equals(currency)) {
					json.put("PAY_TYPE", "unify.wap.alipay");

					if (voucherNewOrder.isSupportPermium) {
						json.put("PAY_FORM_NEW",
								"only_balance");
					} else {

						json.put("PAY_FORM_NEW", "all");
					}

					json.put("SCORE", "0");
					json.put("BALANCE", "" + Util.parseYuanToFen(amount));
					json.put("COIN", "0");
				} else if ("coin".equals(currency)) {
					json.put("PAY_TYPE", "unify.wap.alipay");

					if (voucherNewOrder.isSupportPermium) {
						json.put("PAY_FORM_NEW", "only_coin");
					} else {

						json.put("PAY_FORM_NEW", "all");
					}
					json.put("SCORE", "0");
					json.put("BALANCE", "0");
					json.put("COIN", "" + Util.parseYuanToFen(amount));
				} else if ("score".equals(currency)) {
					json.put("PAY_TYPE", "unify.wap.alipay");

					if (voucherNewOrder.isSupportPermium) {
						json.put("PAY_FORM_NEW",
								"only_score");
					} else {

						json.put("PAY_FORM_NEW", "all");
					}
					json.put("SCORE", "" + Util.parseYuanToFen(amount));
					json.put("BALANCE", "0");
					json.put("COIN", "0");
				} else if ("ticket".equals(currency)) {
					json.put("PAY_TYPE", "unify.wap.alipay");

					if (voucherNewOrder.isSupportPermium) {
						json.put("PAY_FORM_NEW",
								"only_ticket");
					} else {

						json.put("PAY_FORM_NEW", "all");
					}

					json.put("SCORE", "0");
					json.put("BALANCE", "0");
					json.put("COIN", "0");
					json.put("TICKET", "" + Util.parseYuanToFen(amount));
				}
			} else {
				if ("cash".equals(currency)) {
					json.put("PAY_TYPE", "unify.wap.alipay");
					json.put("PAY_FORM", "only_cash");

					json.put("SCORE", "0");
					json.put("COIN", "0");
					json.put("BALANCE", "0");

				}
			}

			// RETURN_URL is a fixed prefix plus the Base64 of the voucher order id; each pay flow
			// uses its own prefix.
			json.put("RETURN_URL",
					"umsg://123_"
							+ new String(Base64.encode(String.valueOf(
									voucherNewOrder.orderId).getBytes())));
			String kw = Util.getVerifyString();
			String sid = PreferenceUtil.getValue(context, "store_alliance",
					"SID", "");
			voucherPayTask.execute(new String[] {
					"http://api.orders.example:8080/client/payB2cOrder",
					json.toString(), kw, sid });
		} catch (JSONException e) {
			LogUtil.e("", "continueVoucherPay()", e);
			closeProgressDialog();
		}
	}

	/**
	 * Needs continueTeamPay to have run first, because it sends that method's amount field as the
	 * price.
	 */
	public final void startToTeanPaySuccess() {
		Intent intent = new Intent(context, TeamBuySuccessActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("wap_title", userTuanOrder.goodOrders.get(0).tuanTitle);
		intent.putExtra("order_id", userTuanOrder.orderId);
		intent.putExtra("team_price", amount);
		context.startActivity(intent);
		OrderPayProcess.getInstance().exit();
	}

	/**
	 * Only URLs starting with "http", which includes https, open the wap page; a non-empty URL of
	 * any other form does nothing, and an empty one shows a failure toast.
	 */
	private void startPay(String url) {
		if (Util.isNotEmpty(url)) {
			if (url.startsWith("http")) {
				Intent intent = new Intent(context, WapPayActivity.class);
				intent.putExtra("URL", url);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				context.startActivity(intent);
			}
		} else {
			Util.showToast(context, "支付失败，请稍后重试");
		}
	}

	/**
	 * Team counterpart of continueMallPay, running under TASK_TEAM_PAY. Source "1", set in
	 * onSuccess for type 20, marks the LS case.
	 */
	private void continueTeamPay() {
		LogUtil.e("", "========continueTeamPay=========");
		try {
			if (context != null) {
				showProgressDialog(context, "加载中...");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		String currency = null;
		if (userTuanOrder.payments != null && !userTuanOrder.payments.isEmpty()) {
			currency = userTuanOrder.payments.get(0).currency;
		}
		boolean isLS = false;
		TeamBuyNew teamBuyNew = userTuanOrder.goodOrders.get(0);
		if ("1".equals(teamBuyNew.source)) {
			isLS = true;
		}
		boolean tuanPayNew = false;
		tuanPayNew = "3".equals(teamBuyNew.catagory);
		// For a category "3" LS order paid in amount, coin or score, the amount comes from
		// lsPayAmount; otherwise it comes from payAmountNew. Either must parse as a double, and a
		// failure here is thrown before the try below.
		if (tuanPayNew && isLS
				&& ("amount".equals(currency) || "coin".equals(currency) || "score"
						.equals(currency))) {
			amount = Double.parseDouble(userTuanOrder.lsPayAmount);
		} else {
			amount = Double.parseDouble(userTuanOrder.payAmountNew);
		}
		try {
			if (teamPayTask != null) {
				teamPayTask.cancel(true);
			}
			teamPayTask = new HttpTask(TASK_TEAM_PAY, this);

			JSONObject json = new JSONObject();
			json.put("VERSION", Util.getVersionName(context));
			json.put("TERMINAL_ID", AccountInfo.terminalId);
			json.put("U_ID", AccountInfo.mallUserId);
			json.put("ORDER_ID", userTuanOrder.orderId);

			if (tuanPayNew) {
				// LS orders always limit PAY_FORM_NEW to the single currency, and a cash payment
				// also sends CASH with the converted amount.
				if (isLS) {
					if ("cash".equals(currency)) {
						json.put("PAY_TYPE", "unify.wap.alipay");

						json.put("PAY_FORM_NEW", "only_cash");

						json.put("SCORE", "0");
						json.put("COIN", "0");
						json.put("BALANCE", "0");
						json.put("CASH", "" + Util.parseYuanToFen(amount));
					} else if ("balance".equals(currency)) {
						json.put("PAY_TYPE", "unify.wap.alipay");

						json.put("PAY_FORM_NEW",
								"only_balance");

						json.put("SCORE", "0");
						json.put("COIN", "0");
						json.put("BALANCE", "" + Util.parseYuanToFen(amount));
					} else if ("coin".equals(currency)) {
						json.put("PAY_TYPE", "unify.wap.alipay");
						json.put("PAY_FORM_NEW", "only_coin");
						json.put("SCORE", "0");
						json.put("COIN", "" + Util.parseYuanToFen(amount));
						json.put("BALANCE", "0");
					} else if ("score".equals(currency)) {
						json.put("PAY_TYPE", "unify.wap.alipay");

						json.put("PAY_FORM_NEW",
								"only_score");

						json.put("SCORE", "" + Util.parseYuanToFen(amount));
						json.put("COIN", "0");
						json.put("BALANCE", "0");
					}
				} else {
					if ("cash".equals(currency)) {
						json.put("PAY_TYPE", "unify.wap.alipay");
						if (userTuanOrder.isSupportPermium) {
							json.put("PAY_FORM_NEW",
									"only_cash");
						} else {

							json.put("PAY_FORM_NEW", "all");
						}
						json.put("SCORE", "0");
						json.put("BALANCE", "0");
						json.put("COIN", "0");
					} else if ("balance".equals(currency)) {
						json.put("PAY_TYPE", "unify.wap.alipay");

						if (userTuanOrder.isSupportPermium) {
							json.put("PAY_FORM_NEW",
									"only_balance");
						} else {

							json.put("PAY_FORM_NEW", "all");
						}

						json.put("SCORE", "0");
						json.put("COIN", "0");
						json.put("BALANCE", "" + Util.parseYuanToFen(amount));
					} else if ("coin".equals(currency)) {
						json.put("PAY_TYPE", "unify.wap.alipay");

						if (userTuanOrder.isSupportPermium) {
							json.put("PAY_FORM_NEW",
									"only_coin");
						} else {

							json.put("PAY_FORM_NEW", "all");
						}
						json.put("SCORE", "0");
						json.put("BALANCE", "0");
						json.put("COIN", "" + Util.parseYuanToFen(amount));
					} else if ("score".equals(currency)) {
						json.put("PAY_TYPE", "unify.wap.alipay");

						if (userTuanOrder.isSupportPermium) {
							json.put("PAY_FORM_NEW",
									"only_score");
						} else {

							json.put("PAY_FORM_NEW", "all");
						}
						json.put("SCORE", "" + Util.parseYuanToFen(amount));
						json.put("BALANCE", "0");
						json.put("COIN", "0");
					}
				}
			} else {
				if ("cash".equals(currency)) {
					json.put("PAY_TYPE", "unify.wap.alipay");
					json.put("PAY_FORM", "only_cash");

					json.put("SCORE", "0");
					json.put("COIN", "0");
					json.put("BALANCE", "0");

				}
			}
			json.put("RETURN_URL",
					"umsg://122_"
							+ new String(Base64.encode(String.valueOf(
									userTuanOrder.orderId).getBytes())));

			String kw = Util.getVerifyString();
			String sid = PreferenceUtil.getValue(context, "store_alliance",
					"SID", "");

			teamPayTask.execute(new String[] {
					"http://api.orders.example:8080/client/payB2cOrder",
					json.toString(), kw, sid });
		} catch (JSONException e) {
			closeProgressDialog();
		}

	}

	/**
	 * Receives the MoviePayPresenter reply. Id 0 matches the id passed to moviePayConfirm, and
	 * other ids are ignored.
	 */
	@Override
	public void onSuccess(int requestId, Object object) {
		switch (requestId) {

		case 0:

			closeProgressDialog();
			OutPutMoviePayVo outPutMoviePayVo = (OutPutMoviePayVo) object;
			// Flag "00-00" with a redirect URL opens the wap pay page; a null result shows a
			// generic toast, and any other flag shows the server message.
			if (null != outPutMoviePayVo
					&& "00-00".equals(outPutMoviePayVo.getFlag())) {
				if (Util.isNotEmpty(outPutMoviePayVo.getRedirectUrl())) {
					Intent intent = new Intent(context, WapPayActivity.class);
					intent.putExtra("URL", outPutMoviePayVo.getRedirectUrl());
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					context.startActivity(intent);


				}
			} else {
				if (null == outPutMoviePayVo) {
					Util.showToast(context, "支付失败，请重试");
				} else {
					Util.showToast(context, outPutMoviePayVo.getMsg());
				}
			}

			break;
		default:
			break;
		}

	}

	/**
	 * For any failed request id, closes the dialog and shows a busy toast, unless the context is a
	 * finishing MyOrderActivity.
	 */
	@Override
	public void onException(int id) {
		if (context instanceof MyOrderActivity) {
			if (((MyOrderActivity) context).isFinishing()) {
				return;
			}
		}

		closeProgressDialog();
		Toast.makeText(context, "系统忙，请稍后再试!", Toast.LENGTH_SHORT).show();
	}

	/**
	 * Opens the fuel pay page with TIME 60 * 24 * 2 = 2880. From MyOrderOilActivity it starts for
	 * result with code 12 so that activity is told when paying ends; other contexts start it
	 * plainly. An empty URL goes to the failure screen.
	 */
	private void toPay(String payUrl, String orderId) {
		if (Util.isNotEmpty(payUrl)) {
			if (payUrl.startsWith("http")) {
				Intent intent = new Intent(context, WapPayActivity.class);
				intent.putExtra("URL", payUrl);
				intent.putExtra("TIME", 60 * 24 * 2);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

				if (context instanceof MyOrderOilActivity) {

					((MyOrderOilActivity) context).startActivityForResult(
							intent, 12);
				} else {

					context.startActivity(intent);
				}
			}
		} else {

			toPayfail("", orderId);
		}

	}

	/**
	 * Failure result screen for fuel recharge: type 4 with a fixed title, the message and the
	 * order id.
	 */
	private void toPayfail(String msg, String orderId) {
		Intent in = new Intent(context, B2CPayResult.class);
		in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		in.putExtra("type", 4);
		in.putExtra("title", "加油卡充值");
		in.putExtra("msg", msg);
		in.putExtra("orderId", orderId);
		context.startActivity(in);

	}

	/**
	 * Converts a movie detail reply into movieExchangeOrder and sets payType. Amounts and ids are
	 * read as longs, and the film name from simpleOrderSeatVo replaces the goods title when
	 * present.
	 */
	public void getMovieOrder(JSONObject jsonObject) {
		payInfos = new ArrayList<MovieTicketPayInfo>();
		SimpleOrderInfoVo simpleOrderInfoVo = new SimpleOrderInfoVo();
		simpleOrderInfoVo.b2cOrderId = jsonObject.optLong("b2cOrderId");
		simpleOrderInfoVo.goodsId = jsonObject.optLong("goodsId");
		simpleOrderInfoVo.goodsTitle = jsonObject.optString("goodsTitle");
		simpleOrderInfoVo.price = jsonObject.optLong("price");
		simpleOrderInfoVo.quantity = jsonObject.optInt("quantity");

		simpleOrderInfoVo.orderAmount = jsonObject.optLong("orderAmount");
		simpleOrderInfoVo.verifyStartTime = jsonObject.optString("verifyStartTime");
		simpleOrderInfoVo.verifyStopTime = jsonObject.optString("verifyStopTime");
		simpleOrderInfoVo.verifyDay = jsonObject.optInt("verifyDay");
		simpleOrderInfoVo.closeStatus = jsonObject.optInt("closeStatus");
		simpleOrderInfoVo.closeDescription = jsonObject.optString("closeDescription");
		simpleOrderInfoVo.closeTime = jsonObject.optString("closeTime");
		simpleOrderInfoVo.createTime = jsonObject.optString("createTime");
		simpleOrderInfoVo.expireTime = jsonObject.optInt("expireTime");
		simpleOrderInfoVo.payStatus = jsonObject.optInt("payStatus");
		simpleOrderInfoVo.payAmount = jsonObject.optLong("payAmount");
		simpleOrderInfoVo.catagory = jsonObject.optString("catagory");
		simpleOrderInfoVo.setPayType(jsonObject.optString("payType"));
		int billPay = jsonObject.optInt("billPay");
		int scoreIdgoods = jsonObject.optInt("scoreIdgoods");
		int coinIdgoods = jsonObject.optInt("coinIdgoods");
		int cashIdgoods = jsonObject.optInt("cashIdgoods");
		try {
			payInfos = new ArrayList<MovieTicketPayInfo>();
			JSONArray jsonArray = jsonObject.optJSONArray("payInfos");
			if (jsonArray != null && jsonArray.length() > 0) {
				for (int i = 0; i < jsonArray.length(); i++) {
					MovieTicketPayInfo info = new MovieTicketPayInfo();
					JSONObject jsonObject2 = jsonArray.optJSONObject(i);
					info.currency = jsonObject2.optString("currency");
					info.paidAmount = jsonObject2.optLong("paidAmount");
					info.totalAmount = jsonObject2.optLong("totalAmount");
					info.payStatus = jsonObject2.optInt("payStatus");
					payInfos.add(info);
				}
			}
		} catch (Exception e) {
			LogUtil.w("", e.toString());
		}

		try {
			JSONObject jsonObject2 = jsonObject
					.optJSONObject("simpleOrderSeatVo");
			if (jsonObject2 != null && jsonObject2.length() > 0) {

				String filmName = jsonObject2.optString("mfilmName");
				if (Util.isNotEmpty(filmName)) {
					simpleOrderInfoVo.goodsTitle = filmName;
				}


			}
		} catch (Exception e) {
			LogUtil.w("", e.toString());
		}
		movieExchangeOrder = new MovieExchangeOrder();
		movieExchangeOrder.orderType = jsonObject.optString("type");

		movieExchangeOrder.orderId = simpleOrderInfoVo.b2cOrderId + "";
		movieExchangeOrder.payTypeNew = simpleOrderInfoVo.getPayType();
		int isSelectPayType = 0;
		// The first payInfos currency chooses payType: balance 1, coin 2, score 3, cash 4. Any
		// other currency keeps the previous value, and an empty list sets 0 with isSelectPayType
		// 0.
		if (payInfos != null && payInfos.size() != 0) {
			String currency = payInfos.get(0).currency;

			if (currency.equals("coin")) {

				payType = 2;

			}
			if (currency.equals("cash")) {
				payType = 4;
			}
			if (currency.equals("score")) {
				payType = 3;
			}
			if (currency.equals("balance")) {
				payType = 1;
			}

			if ((payType == 1 || payType == 2 || payType == 3)
					&& !AccountInfo.supportNonCashPayment) {

			}

			isSelectPayType = 1;
		} else {
			payType = 0;
			isSelectPayType = 0;
		}
		movieExchangeOrder.payType = payType;
		movieExchangeOrder.isSelectPayType = isSelectPayType;
		movieExchangeOrder.payAmount = simpleOrderInfoVo.payAmount;
		movieExchangeOrder.createTime = simpleOrderInfoVo.createTime;
		movieExchangeOrder.expireTime = simpleOrderInfoVo.expireTime;
		movieExchangeOrder.orderAmount = simpleOrderInfoVo.orderAmount;
		movieExchangeOrder.movieExchangeNum = simpleOrderInfoVo.quantity;
		MovieExchange movieExchange = new MovieExchange();
		movieExchange.id = simpleOrderInfoVo.goodsId;
		movieExchange.name = simpleOrderInfoVo.goodsTitle;
		movieExchange.priceSale = simpleOrderInfoVo.price;

		// The per-currency allowance flags are copied only when no payment has been chosen yet,
		// that is payType 0.
		if (payType == 0) {
			movieExchange.billPay = billPay;
			movieExchange.scoreIdgoods = scoreIdgoods;
			movieExchange.coinIdgoods = coinIdgoods;
			movieExchange.cashIdgoods = cashIdgoods;
		}
		movieExchangeOrder.movieExchange = movieExchange;
		movieExchangeOrder.catagory = simpleOrderInfoVo.catagory;

	}

	/**
	 * Creates a new dialog on every call and keeps only the newest in the field, so
	 * closeProgressDialog can dismiss only the most recent one.
	 */
	private void showProgressDialog(Context context, String msg) {
		if (context != null) {
			loadingDialog = new ProgressDialog(context);
			loadingDialog.setMessage(msg);
			if (!loadingDialog.isShowing()) {
				loadingDialog.show();
			}
		}

	}

	/**
	 * Does nothing when no dialog was ever created or the current one is already dismissed.
	 */
	private void closeProgressDialog() {
		if (loadingDialog != null) {
			if (loadingDialog.isShowing()) {
				loadingDialog.dismiss();
			}
		}
	}

}
