/*
 * Renders one row of an order list for many kinds of order, chosen by the order's type code, and
 * runs the "continue payment" flow for unpaid orders. bindView fills in the header, the goods
 * rows, the status and the action buttons, then wires clicks that open store, category or
 * order-detail screens. A pay tap calls continuePay, which fetches the order detail through
 * HttpTask. onSuccess parses that reply and, for mall, group-buy and voucher orders, sends a
 * second pay request whose reply opens a web pay page or a result screen. Holder fields such as
 * tuanType, mallOrder, payType and isTimeOut carry state between these steps, so each callback has
 * to reach the same holder instance that started the flow.
 */
package cn.com.altara.client12580.holder;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.com.dravevio.service.common.BaseRecyclerModel;
import cn.com.dravevio.service.common.BaseRecyclerViewHolder;
import cn.com.altara.client12580.B2CPayResult;
import cn.com.altara.client12580.BaseActivity;
import cn.com.altara.client12580.BusinessActivity;
import cn.com.altara.client12580.CommentGoodsActivity;
import cn.com.altara.client12580.ConfirmReceiptActivity;
import cn.com.altara.client12580.ExchangeCommitOrderNewActivity;
import cn.com.altara.client12580.FlowOrderDetailActivity;
import cn.com.altara.client12580.FlowPayCombineAvtivity;
import cn.com.altara.client12580.FuelRechargeActivity;
import cn.com.altara.client12580.HandlerEventActivity;
import cn.com.altara.client12580.MovieTheaterDetailActivity;
import cn.com.altara.client12580.MyOrderOilActivity;
import cn.com.altara.client12580.NewMovieDetailActivity;
import cn.com.altara.client12580.OrderPayProcess;
import cn.com.altara.client12580.PayAndRechargeActivity;
import cn.com.altara.client12580.PhoneFareOrderDetailActivity;
import cn.com.altara.client12580.QcardDetailActivity;
import cn.com.altara.client12580.R;
import cn.com.altara.client12580.RechargeRecordListActivity;
import cn.com.altara.client12580.RefundOrderDetailActivity;
import cn.com.altara.client12580.TeamBuyListNewActivity;
import cn.com.altara.client12580.TeamBuySuccessActivity;
import cn.com.altara.client12580.TeamOrderDetailActivity;
import cn.com.altara.client12580.UserMallDetailActivity;
import cn.com.altara.client12580.VoucherBuySucessActivity;
import cn.com.altara.client12580.VoucherListActivity;
import cn.com.altara.client12580.VoucherOrderDetailActivity;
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
import cn.com.altara.client12580.model.Payment;
import cn.com.altara.client12580.model.SimpleOrderInfoVo;
import cn.com.altara.client12580.model.TeamBuyNew;
import cn.com.altara.client12580.model.UserTuanOrder;
import cn.com.altara.client12580.model.VoucherNewOrder;
import cn.com.altara.client12580.model.vo.InputMoviePayVo;
import cn.com.altara.client12580.model.vo.OutPutMoviePayVo;
import cn.com.altara.client12580.presenter.MoviePayPresenter;
import cn.com.altara.client12580.qtc.model.GameOrderItem;
import cn.com.altara.client12580.task.HttpTask;
import cn.com.altara.client12580.task.HttpTaskListener;
import cn.com.altara.client12580.utils.Base64;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.ModelUtil;
import cn.com.altara.client12580.utils.PreferenceUtil;
import cn.com.altara.client12580.utils.Util;

import com.bumptech.glide.Glide;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Des : 订单页面
 */
public class OrderStateListViewHolder extends BaseRecyclerViewHolder implements HttpTaskListener, cn.com.dravevio.service.http.listener.HttpTaskListener {

    /**
     * Type codes compared with MyOrderBean.getOrderTypeTeam(). Several checks below compare the
     * raw literals ("0", "90", "200", "190", "3", "20", ...) instead of these names, so changing a
     * value here does not change those checks.
     */
    public static final String SCHOOL_TYPE_200 = "200";
    public static final String WELFARE_TYPE_10 = "10";
    public static final String TUAN_TYPE_20 = "20";
    public static final String TUAN_TYPE_3 = "3";
    public static final String MOVIE_TYPE_40 = "40";
    public static final String MOVIE_TYPE_41 = "41";
    public static final String VOUCHER_TYPE_60 = "60";
    public static final String FLOW_TYPE_100 = "100";
    public static final String FEE_TYPE_170 = "170";
    public static final String FUEL_TYPE_310 = "310";
    public static final String QB_TYPE_331 = "331";
    public static final String CARD_TYPE_330 = "330";
    public static final String MALL_TYPE_90 = "90";
    public static final String MALL_TYPE_0 = "0";
    public static final String FEINIU_TYPE_190 = "190";

    public static final String UTILITY_WATER_TYPE_300 = "300";
    public static final String UTILITY_ELECTRIC_TYPE_301 = "301";
    public static final String UTILITY_GAS_TYPE_302 = "302";
    public static final String CANTEEN_TYPE_280 = "280";
    public static final String CANTEEN_TYPE_270 = "270";

    /**
     * Request ids given to HttpTask. The detail ids 1–7 and the pay ids 101–103 are all handled by
     * the one onSuccess switch, so every id must stay distinct or a reply would be handled as the
     * wrong request.
     */
    private static final int ORDER_DETAIL = 1;
    private static final int TUAN_ORDER_DETAIL = 2;
    private static final int VOUCHER_ORDER_DETAIL = 3;
    private static final int MOVIE_ORDER_DETAIL = 4;
    private static final int FLOW_ORDER_DETAIL = 5;
    private static final int FUEL_ORDER_DETAIL = 6;
    private static final int QB_ORDER_DETAIL = 7;
    private static final int TASK_TEAM_PAY = 101;
    private static final int TASK_VOUCHER_PAY = 102;
    private static final int TASK_MALL_PAY = 103;

    /**
     * The detail request currently running for this holder. continuePay cancels it before starting
     * another, so repeated pay taps leave only the newest request to report back.
     */
    private HttpTask task = null;
    /**
     * Parsed detail results kept between the detail callback and the pay reply.
     * startToTeanPaySuccess, startToVouvherPaySuccess and startToPayResult read them when the pay
     * reply arrives, so they must still hold the order that the pay request was built from.
     */
    private UserTuanOrder userTuanOrder;
    private MallOrder mallOrder;
    private VoucherNewOrder voucherNewOrder;
    private MovieExchangeOrder movieExchangeOrder;
    private HttpTask teamPayTask;
    /**
     * Set by continueTeamPay and passed to the group-buy success screen. The local variable of the
     * same name in continueMallPay shadows this field and leaves it untouched.
     */
    private double amount;  //组团付款金额
    private HttpTask voucherPayTask;
    private List<MovieTicketPayInfo> payInfos;  //电影券
    /**
     * Written by getMovieOrder: 0 when the movie order has no pay infos, and 1, 2, 3 or 4 for a
     * first pay info in balance, coin, score or cash. The movie branch of onSuccess reads it
     * afterwards.
     */
    private int payType; // 支付方式
    /**
     * Set by continueMallPay from whether the parsed mall order has more than one goods line.
     * startToPayResult reads it to decide whether the result screen gets an empty title or the
     * goods name.
     */
    private boolean fromShopCart;
    private HttpTask mallPayTask;
    /**
     * Stored by continuePay for group-buy orders and read in onSuccess to stamp the source flag on
     * the first good order before continueTeamPay runs.
     */
    private String tuanType;
    /**
     * Replaced on every showProgressDialog call, so closeProgressDialog can only dismiss the
     * dialog created most recently.
     */
    private ProgressDialog loadingDialog;
    private BaseActivity mActivity;
    /**
     * Reset at the start of each bindView. Only a MOVIE_TYPE_41 row whose countdown reads "00:00"
     * sets it to true. setViewBtn and setFackGoodView read it, so a timed-out unpaid order gets no
     * pay button.
     */
    private boolean isTimeOut;

    public OrderStateListViewHolder(BaseActivity activity, Context context, View itemView) {
        super(context, itemView);
        mActivity = activity;
        ButterKnife.bind(this, itemView);
    }

    @Bind(R.id.time_text)
    TextView time_text;
    @Bind(R.id.time)
    TextView time;
    @Bind(R.id.shop_name)
    TextView shop_name; //商户名
    @Bind(R.id.orderStatus)
    TextView mOrderStatus;
    @Bind(R.id.good_lay)
    LinearLayout good_lay;
    @Bind(R.id.del_order_tv)
    TextView del_order_tv;
    @Bind(R.id.del_order_ll)
    LinearLayout del_order_ll;
    @Bind(R.id.cancel_order_tv)
    TextView cancel_order_tv; //取消订单
    @Bind(R.id.cancel_order_ll)
    LinearLayout cancel_order_ll;
    @Bind(R.id.go_pay_tv)
    TextView go_pay_tv; //去完成
    @Bind(R.id.go_pay_ll)
    LinearLayout go_pay_ll;
    @Bind(R.id.comment_tv)
    TextView commentTv;  //评论
    @Bind(R.id.comment_ll)
    LinearLayout commentLl;
    @Bind(R.id.refund_price_tv)
    TextView refundPriceTv;
    @Bind(R.id.refund_price_ll)
    LinearLayout refundPriceLl;
    @Bind(R.id.refund_comment_ll)
    LinearLayout refundCommentLl;
    @Bind(R.id.llOrder)
    LinearLayout llOrder;
    @Bind(R.id.tvPrice)
    TextView tvPrice;
    @Bind(R.id.llOrderHeader)
    LinearLayout llOrderHeader;
    @Bind(R.id.tvCount)
    TextView tvCount;


    /**
     * Inflates the row with the parent passed but attachToRoot false. The parent supplies layout
     * params, and the RecyclerView attaches the view itself.
     */
    public static View getCurrentView(ViewGroup parent, Context context) {
        return LayoutInflater.from(context).inflate(R.layout.item_order, parent, false);
    }

    @Override
    public void bindView(BaseRecyclerModel model) {
        // Holders are recycled, so a timeout flag from a previously bound movie order must not
        // carry over to this order.
        isTimeOut=false;
        final MyOrderBean bean = (MyOrderBean) model;
        if (bean != null) {
            bean.getOrderType();
            final OrderStatus orderStatus = bean.getOrderStatus();
            final String typeTeam = bean.getOrderTypeTeam();
            boolean isGoodsOrder = false; //是否是商品订单
            boolean hasShop = false;  //是否跳到商店界面
            //重置时间

            time.setVisibility(View.GONE);
            time_text.setVisibility(View.GONE);
            // Each branch sets the header title and icon and two flags. hasShop decides whether a
            // header tap opens a store or category screen rather than the order detail.
            // isGoodsOrder decides whether setViewBtn or setFackGoodView builds the buttons later.
            // Example: type "200" shows the store name but leaves hasShop false, so its header tap
            // opens UserMallDetailActivity.
            if (MALL_TYPE_0.equals(typeTeam) || MALL_TYPE_90.equals(typeTeam) || FEINIU_TYPE_190.equals(typeTeam)) {
                shop_name.setText(bean.getStoreName());
                shop_name.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.icon_shops), null, null, null);
                hasShop = true;
                isGoodsOrder = true;
            } else if (SCHOOL_TYPE_200.equals(typeTeam)) {
                shop_name.setText(bean.getStoreName());
                shop_name.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.icon_shops), null, null, null);
                hasShop = false;
                isGoodsOrder = true;
            } else if (VOUCHER_TYPE_60.equals(typeTeam)) {
                shop_name.setText(bean.getStoreName());
                shop_name.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.icon_voucher), null, null, null);
                hasShop = true;
            } else if (MOVIE_TYPE_40.equals(typeTeam) || MOVIE_TYPE_41.equals(typeTeam)) {
                hasShop = true;
                shop_name.setText("电影票");
                shop_name.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.icon_movie), null, null, null);
                // A type-40 movie order without a cinema name falls back to hasShop false, so its
                // header opens the movie order detail instead of a cinema page.
                if (MOVIE_TYPE_40.equals(typeTeam)) {
                    if (Util.isEmpty(bean.getCinemaName())) {
                        hasShop = false;
                    }
                } else if (MOVIE_TYPE_41.equals(typeTeam)) {

                    // The countdown shows only for type 41 when a time string exists and the
                    // status is neither CANCEL nor PAY. A time of exactly "00:00" is treated as
                    // expired: the label switches to the timeout text with right padding, the time
                    // view becomes INVISIBLE, and isTimeOut goes true. Any other value shows that
                    // time and clears the padding.
                    if (!Util.isEmpty(bean.getTime()) && (orderStatus != OrderStatus.CANCEL)&& (orderStatus != OrderStatus.PAY) ) {
                        time_text.setVisibility(View.VISIBLE);
                        if ("00:00".equals(bean.getTime())) {
                            isTimeOut = true;
                            time_text.setText("支付超时");
                            time_text.setPadding(0, 0, Util.dip2px(context,10), 0);
                            time.setVisibility(View.INVISIBLE);
                        } else {
                            isTimeOut = false;
                            time_text.setText("");
                            time_text.setPadding(0, 0, 0, 0);
                            time.setText(bean.getTime());
                            time.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // Both views are hidden explicitly because a recycled row may still show a
                        // countdown from an earlier bind.
                        time_text.setVisibility(View.GONE);
                        time.setVisibility(View.GONE);
                    }
                }
            } else if (FLOW_TYPE_100.equals(typeTeam)) {
                hasShop = true;
                shop_name.setText("流量充值");
                shop_name.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.icon_fee), null, null, null);
            } else if (WELFARE_TYPE_10.equals(typeTeam)) {
                isGoodsOrder = true;
                shop_name.setText(bean.getStoreName());
                shop_name.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.icon_shops), null, null, null);
            } else if (FEE_TYPE_170.equals(typeTeam)) {
                hasShop = true;
                shop_name.setText("话费充值");
                shop_name.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.icon_fee), null, null, null);
            } else if (FUEL_TYPE_310.equals(typeTeam)) {
                hasShop = true;
                shop_name.setText("加油卡");
                shop_name.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.icon_fuel), null, null, null);
            } else if (QB_TYPE_331.equals(typeTeam) || CARD_TYPE_330.equals(typeTeam)) {
                hasShop = true;
                shop_name.setText("Q币点卡");
                shop_name.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.icon_qb), null, null, null);
            } else if (UTILITY_WATER_TYPE_300.equals(typeTeam) || UTILITY_ELECTRIC_TYPE_301.equals(typeTeam) ||
                    UTILITY_GAS_TYPE_302.equals(typeTeam)) {
                hasShop = true;
                shop_name.setText("水电煤");
                shop_name.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.icon_utility), null, null, null);
            } else if (TUAN_TYPE_3.equals(typeTeam) || TUAN_TYPE_20.equals(typeTeam)) {
                hasShop = true;
                isGoodsOrder = true;
                shop_name.setText(bean.getStoreName());
                shop_name.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.icon_tuan), null, null, null);
            } else {
                // Any code not matched above, including the canteen codes, shows the store name
                // with the shop icon. Only the two canteen codes also turn on hasShop and
                // isGoodsOrder.
                if (CANTEEN_TYPE_280.equals(typeTeam) || CANTEEN_TYPE_270.equals(typeTeam)) {
                    hasShop = true;
                    isGoodsOrder = true;
                }
                shop_name.setText(bean.getStoreName());
                shop_name.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.icon_shops), null, null, null);
            }

            // The anonymous listener can only capture effectively final locals, and hasShop is
            // reassigned above, so a final copy is taken.
            final boolean tempHasShop = hasShop;

            llOrderHeader.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (tempHasShop) {
                        // With hasShop true, the header opens a category or store screen. Movie
                        // orders go to the cinema page only when a cinema id exists. Recharge,
                        // fuel, group-buy and voucher types use FLAG_ACTIVITY_CLEAR_TOP, which
                        // reuses an existing instance of that screen on the back stack. The
                        // remaining types open BusinessActivity only when a store id is present;
                        // otherwise the tap does nothing.
                        if (MOVIE_TYPE_41.equals(typeTeam) || MOVIE_TYPE_40.equals(typeTeam)) {
                            if (Util.isNotEmpty(bean.getCinemaId())) {
                                Intent in = new Intent(context, MovieTheaterDetailActivity.class);
                                in.putExtra("cinemaId", bean.getCinemaId());
                                context.startActivity(in);
                            }
                        } else if (FLOW_TYPE_100.equals(typeTeam)) {
                            Intent in = new Intent(context, PayAndRechargeActivity.class);
                            in.putExtra("index", "1");
                            in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            context.startActivity(in);
                        } else if (FEE_TYPE_170.equals(typeTeam)) {
                            Intent in = new Intent(context, PayAndRechargeActivity.class);
                            in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            context.startActivity(in);
                        } else if (FUEL_TYPE_310.equals(typeTeam)) {
                            Intent in = new Intent(context, FuelRechargeActivity.class);
                            in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            context.startActivity(in);
                        } else if (UTILITY_WATER_TYPE_300.equals(typeTeam) || UTILITY_ELECTRIC_TYPE_301.equals(typeTeam) ||
                                UTILITY_GAS_TYPE_302.equals(typeTeam)) {
                            // These types go through HandlerEventActivity with a numeric event
                            // code. QB and card share one code and differ only in the "0"/"1"
                            // argument.
                            HandlerEventActivity.handlerEvent(context, 141, "");
                        } else if (QB_TYPE_331.equals(typeTeam)) {
                            HandlerEventActivity.handlerEvent(context, 145, "0");
                        } else if (CARD_TYPE_330.equals(typeTeam)) {
                            HandlerEventActivity.handlerEvent(context, 145, "1");
                        } else if (CANTEEN_TYPE_280.equals(typeTeam) || CANTEEN_TYPE_270.equals(typeTeam)) {
                            HandlerEventActivity.handlerEvent(context, 54, "");
                        } else {
                            if (TUAN_TYPE_3.equals(typeTeam) || TUAN_TYPE_20.equals(typeTeam)) {
                                Intent in = new Intent(context, TeamBuyListNewActivity.class);
                                in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                context.startActivity(in);
                            } else if (VOUCHER_TYPE_60.equals(typeTeam)) {
                                Intent in = new Intent(context, VoucherListActivity.class);
                                in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                context.startActivity(in);
                            } else {
                                if (Util.isNotEmpty(bean.getStoreId())) {
                                    Intent in = new Intent(context, BusinessActivity.class);
                                    in.putExtra("storeId", bean.getStoreId());
                                    context.startActivity(in);
                                }
                            }
                        }
                    } else {
                        // With hasShop false, the header behaves like the order body click below.
                        // The one difference is that utility orders do nothing here, while the
                        // body opens the recharge record list. Both use request code 1 so the host
                        // activity can react when the detail screen returns.
                        String selectOrderId = bean.getOrderId();
                        String type = bean.getOrderTypeTeam();
                        if (type == null) {
                            try {
                                mActivity.showToast("");
                            } catch (Exception e) {
                            }
                        } else if ("0".equals(type) || "90".equals(type) || "200".equals(type) || "190".equals(type)) {
                            Intent in = new Intent(mActivity, UserMallDetailActivity.class);
                            in.putExtra("ORDER_ID", selectOrderId);
                            in.putExtra("ORDER_TYPE", type);
                            mActivity.startActivityForResult(in, 1);
                        } else if ("3".equals(type) || "20".equals(type)) {
                            Intent in = new Intent(mActivity, TeamOrderDetailActivity.class);
                            in.putExtra("ORDER_ID", selectOrderId);
                            in.putExtra("type", type);
                            mActivity.startActivityForResult(in, 1);
                        } else if ("60".equals(type)) {
                            Intent in = new Intent(mActivity, VoucherOrderDetailActivity.class);
                            in.putExtra("ORDER_ID", selectOrderId);
                            mActivity.startActivityForResult(in, 1);
                        } else if ("40".equals(type) || "41".equals(type)) {
                            // The movie detail screen takes a SimpleOrderInfoVo rather than a raw
                            // id. A non-numeric order id makes Long.valueOf throw, the exception
                            // is swallowed, and b2cOrderId keeps its default.
                            Intent in = new Intent(mActivity, NewMovieDetailActivity.class);
                            SimpleOrderInfoVo simpleOrderInfoVo = new SimpleOrderInfoVo();
                            try {
                                simpleOrderInfoVo.b2cOrderId = Long.valueOf(selectOrderId);
                            } catch (Exception e) {
                            }
                            in.putExtra("simpleOrderInfoVo", simpleOrderInfoVo);
                            mActivity.startActivityForResult(in, 1);
                        } else if ("100".equals(type)) {
                            Intent in = new Intent(mActivity, FlowOrderDetailActivity.class);
                            in.putExtra("ORDER_ID", selectOrderId);
                            mActivity.startActivityForResult(in, 1);
                        } else if ("10".equals(type)) {
                            Intent in = new Intent(mActivity, UserMallDetailActivity.class);
                            in.putExtra("ORDER_ID", selectOrderId);
                            in.putExtra("ORDER_TYPE", "10");
                            mActivity.startActivityForResult(in, 1);
                        } else if ("170".equals(type)) {
                            Intent in = new Intent(mActivity, PhoneFareOrderDetailActivity.class);
                            in.putExtra("ORDER_ID", selectOrderId);
                            in.putExtra("ORDER_TYPE", type);
                            mActivity.startActivityForResult(in, 1);
                        } else if (UTILITY_WATER_TYPE_300.equals(type) || UTILITY_ELECTRIC_TYPE_301.equals(type) ||
                                UTILITY_GAS_TYPE_302.equals(type)) {
                            // 水电煤订单在此不跳转
                        } else if (QB_TYPE_331.equals(type) || CARD_TYPE_330.equals(type)) {
                            Intent in = new Intent(mActivity, QcardDetailActivity.class);
                            in.putExtra("orderId", selectOrderId);
                            mActivity.startActivityForResult(in, 1);
                        } else {
                            Intent in = new Intent(mActivity, UserMallDetailActivity.class);
                            in.putExtra("ORDER_ID", selectOrderId);
                            in.putExtra("ORDER_TYPE", type);
                            mActivity.startActivityForResult(in, 1);
                        }
                    }
                }
            });

            // Rows are rebuilt from scratch on every bind because a recycled good_lay would still
            // contain the previous order's goods. Count and price are cleared first, so an order
            // with no goods shows neither.
            final ArrayList<MallOrder.Good> goods = bean.getGoodList();//商品list
            good_lay.removeAllViews();
            tvCount.setText("");
            tvPrice.setText("");
            if (goods != null && goods.size() > 0) {
                //设置购物车的总数量及价格
                int size = goods.size();
                for (int i = 0; i < size; i++) {
                    final MallOrder.Good good = goods.get(i);
                    // Each goods row is inflated without a parent; good_lay.addView attaches it
                    // after it is filled in.
                    View item = LayoutInflater.from(context).inflate(R.layout.item_order_good, null);
                    ImageView good_item_img = (ImageView) item.findViewById(R.id.good_item_img);
                    TextView good_item_name = (TextView) item.findViewById(R.id.good_item_name);
                    TextView good_item_price = (TextView) item.findViewById(R.id.good_item_price);
                    TextView good_item_num = (TextView) item.findViewById(R.id.good_item_num);
                    TextView good_item_content = (TextView) item.findViewById(R.id.good_item_content);

                    // A missing good or an empty image URL falls back to the type's default
                    // drawable from getDefaultImageId. When a URL exists, Glide loads it with that
                    // drawable as placeholder.
                    if (good == null || !Util.isNotEmpty(good.imgUrl)) {
                        int imageId = getDefaultImageId(typeTeam);
                        good_item_img.setImageResource(imageId);
                    } else {
                        int imageId = getDefaultImageId(typeTeam);
                        // QB, card, utility and fuel rows always show the local icon even when the
                        // server sends an image URL.
                        if (QB_TYPE_331.equals(typeTeam) || CARD_TYPE_330.equals(typeTeam) ||
                                UTILITY_WATER_TYPE_300.equals(typeTeam) || UTILITY_ELECTRIC_TYPE_301.equals(typeTeam) ||
                                UTILITY_GAS_TYPE_302.equals(typeTeam) || FUEL_TYPE_310.equals(typeTeam)) {
                            good_item_img.setImageResource(imageId);
                        } else {
                            Glide.with(mActivity)
                                    .load(good.imgUrl)
                                    .placeholder(imageId)
                                    .into(good_item_img);
                        }
                    }

                    // Name and second line depend on the type. Type-41 movies prefer the bean's
                    // movie name over the goods name. Recharge types show the phone number, fuel
                    // shows the card id, utilities show the household id. Unlisted types set only
                    // the name and leave the content view as inflated.
                    if (MOVIE_TYPE_41.equals(typeTeam)) {
                        if (StringUtils.isEmpty(bean.getMovieName())) {
                            good_item_name.setText(good.goodName);
                        } else {
                            good_item_name.setText(bean.getMovieName());
                        }
                        good_item_content.setText(bean.getCinemaName());
                    } else if (MOVIE_TYPE_40.equals(typeTeam)) {
                        good_item_name.setText(good.goodName);
                        good_item_content.setText(bean.getCinemaName());
                    } else if (FEE_TYPE_170.equals(typeTeam)) {
                        good_item_name.setText(good.goodName);
                        good_item_content.setText("手机号：" + bean.getMobile());
                    } else if (FLOW_TYPE_100.equals(typeTeam)) {
                        good_item_name.setText(good.goodName);
                        good_item_content.setText("手机号：" + bean.getMobile());
                    } else if (FUEL_TYPE_310.equals(typeTeam)) {
                        good_item_name.setText(bean.getUtilityType());
                        good_item_content.setText("卡号：" + bean.getCardId());
                    } else if (QB_TYPE_331.equals(typeTeam) || CARD_TYPE_330.equals(typeTeam)) {
                        // Type 1 shows the category and QQ number. Any other type builds a game
                        // title from game name and category, or a loading text when the category
                        // is empty, and then collects account fields from the order items.
                        if (bean.getType() == 1) {
                            good_item_name.setText(bean.getCategory());
                            good_item_content.setText("QQ号：" + bean.getAccount());
                        } else {
                            if (Util.isNotEmpty(bean.getCategory())) {
                                good_item_name.setText(bean.getGameName() + "-" + bean.getCategory());
                            } else {
                                good_item_name.setText("加载中...");
                            }
                            // Values of items named GameUserName or AccountCard are joined with
                            // "/" in item order. Example: items GameUserName "abc" then
                            // AccountCard "123" give "abc/123". With no matching item, the label
                            // ends in an empty string.
                            String account = null;
                            if (bean.getItems() != null) {
                                for (GameOrderItem gameOrderItem : bean.getItems()) {
                                    switch (gameOrderItem.getItemName()) {
                                        case "GameUserName":
                                            if (Util.isNotNull(account)) {
                                                account = account + "/" + gameOrderItem.getValue();
                                            } else {
                                                account = gameOrderItem.getValue();
                                            }
                                            break;
                                        case "AccountCard":
                                            if (Util.isNotNull(account)) {
                                                account = account + "/" + gameOrderItem.getValue();
                                            } else {
                                                account = gameOrderItem.getValue();
                                            }
                                            break;
                                    }
                                }
                            }
                            good_item_content.setText("游戏账号:" + (account == null ? "" : account));
                        }
                    } else if (UTILITY_WATER_TYPE_300.equals(typeTeam)) {
                        good_item_name.setText(bean.getUtilityType());
                        good_item_content.setText("户号:" + bean.getHomeId());
                    } else if (UTILITY_ELECTRIC_TYPE_301.equals(typeTeam)) {
                        good_item_name.setText(bean.getUtilityType());
                        good_item_content.setText("户号:" + bean.getHomeId());
                    } else if (UTILITY_GAS_TYPE_302.equals(typeTeam)) {
                        good_item_name.setText(bean.getUtilityType());
                        good_item_content.setText("户号:" + bean.getHomeId());
                    } else {
                        good_item_name.setText(good.goodName);
                    }

                    good_item_num.setText("×" + good.number);
                    // The unit price is formatted by Util.showMoreOneNumAfterPoint after the
                    // currency symbol from R.string.rmb.
                    good_item_price.setText(context.getResources().getString(R.string.rmb) + " " +
                            Util.showMoreOneNumAfterPoint(good.mallPrice));
                    good_lay.addView(item);
                }
                // The total comes from the bean's order price string. A null or unparseable value
                // makes parseDouble throw, and the catch clears both labels, so a bad price shows
                // no total rather than a wrong one.
                try {
                    String totalPrice = Util.showMoreOneNumAfterPoint(Double.parseDouble(bean.getOrderPrice()));
                    tvCount.setText("共" + bean.getOrderCount() + "件商品 实付：");
                    tvPrice.setText(context.getResources().getString(R.string.rmb) + " " + totalPrice);
                } catch (Exception e) {
                    e.printStackTrace();
                    tvCount.setText("");
                    tvPrice.setText("");
                }
            }

            // NONE hides both the status text and the whole action row. For other statuses, the
            // status name is shown, and Util.canDeal on the type decides whether any buttons are
            // built. Goods orders use setViewBtn. Other orders use setFackGoodView with the action
            // row kept hidden.
            if (orderStatus == OrderStatus.NONE) {
                mOrderStatus.setVisibility(View.GONE);
                refundCommentLl.setVisibility(View.GONE);
            } else {
                mOrderStatus.setVisibility(View.VISIBLE);
                String statusName = orderStatus.getStatusName();
                mOrderStatus.setText(statusName);
                if (isGoodsOrder) {
                    if (Util.canDeal(typeTeam)) {
                        refundCommentLl.setVisibility(View.VISIBLE);
                        setViewBtn(bean);
                    } else {
                        refundCommentLl.setVisibility(View.GONE);
                    }
                } else {
                    if (Util.canDeal(typeTeam)) {
                        refundCommentLl.setVisibility(View.GONE);
                        setFackGoodView(bean);
                    } else {
                        refundCommentLl.setVisibility(View.GONE);
                        go_pay_ll.setVisibility(View.GONE);
                    }
                }
            }

            // The body click opens the detail screen for the order's type, keyed by the raw codes.
            // Unknown codes fall back to UserMallDetailActivity with the code passed on as
            // ORDER_TYPE.
            llOrder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String selectOrderId = bean.getOrderId();
                    String type = bean.getOrderTypeTeam();
                    if (type == null) {
                        try {
                            mActivity.showToast("");
                        } catch (Exception e) {
                        }
                    } else if ("0".equals(type) || "90".equals(type) || "200".equals(type) || "190".equals(type)) {
                        Intent in = new Intent(mActivity, UserMallDetailActivity.class);
                        in.putExtra("ORDER_ID", selectOrderId);
                        in.putExtra("ORDER_TYPE", type);
                        mActivity.startActivityForResult(in, 1);
                    } else if ("3".equals(type) || "20".equals(type)) {
                        Intent in = new Intent(mActivity, TeamOrderDetailActivity.class);
                        in.putExtra("ORDER_ID", selectOrderId);
                        in.putExtra("type", type);
                        mActivity.startActivityForResult(in, 1);
                    } else if ("60".equals(type)) {
                        Intent in = new Intent(mActivity, VoucherOrderDetailActivity.class);
                        in.putExtra("ORDER_ID", selectOrderId);
                        mActivity.startActivityForResult(in, 1);
                    } else if ("40".equals(type) || "41".equals(type)) {
                        Intent in = new Intent(mActivity, NewMovieDetailActivity.class);
                        SimpleOrderInfoVo simpleOrderInfoVo = new SimpleOrderInfoVo();
                        try {
                            simpleOrderInfoVo.b2cOrderId = Long.valueOf(selectOrderId);
                        } catch (Exception e) {
                        }
                        in.putExtra("simpleOrderInfoVo", simpleOrderInfoVo);
                        mActivity.startActivityForResult(in, 1);
                    } else if ("100".equals(type)) {
                        Intent in = new Intent(mActivity, FlowOrderDetailActivity.class);
                        in.putExtra("ORDER_ID", selectOrderId);
                        mActivity.startActivityForResult(in, 1);
                    } else if ("10".equals(type)) {
                        Intent in = new Intent(mActivity, UserMallDetailActivity.class);
                        in.putExtra("ORDER_ID", selectOrderId);
                        in.putExtra("ORDER_TYPE", "10");
                        mActivity.startActivityForResult(in, 1);
                    } else if ("170".equals(type)) {
                        Intent in = new Intent(mActivity, PhoneFareOrderDetailActivity.class);
                        in.putExtra("ORDER_ID", selectOrderId);
                        in.putExtra("ORDER_TYPE", type);
                        mActivity.startActivityForResult(in, 1);
                    } else if (UTILITY_WATER_TYPE_300.equals(type) || UTILITY_ELECTRIC_TYPE_301.equals(type) ||
                            UTILITY_GAS_TYPE_302.equals(type)) {
                        // Utility orders have no detail screen here; the body opens the recharge
                        // record list instead.
                        Intent in = new Intent(mActivity, RechargeRecordListActivity.class);
                        mActivity.startActivityForResult(in, 1);
                    } else if (QB_TYPE_331.equals(type) || CARD_TYPE_330.equals(type)) {
                        Intent in = new Intent(mActivity, QcardDetailActivity.class);
                        in.putExtra("orderId", selectOrderId);
                        mActivity.startActivityForResult(in, 1);
                    } else {
                        Intent in = new Intent(mActivity, UserMallDetailActivity.class);
                        in.putExtra("ORDER_ID", selectOrderId);
                        in.putExtra("ORDER_TYPE", type);
                        mActivity.startActivityForResult(in, 1);
                    }
                }
            });

        }

    }


    /**
     * Builds the pay, refund and comment buttons for goods orders. Every branch reads the bean's
     * status, refund flag and comment flag, and the method finishes by showing the action row only
     * when one of its buttons is visible.
     */
    private void setViewBtn(final MyOrderBean myOrderBean) {
        OrderStatus orderStatus = myOrderBean.getOrderStatus();
        boolean isRefund = myOrderBean.isRefund();  //是否退货
        System.out.println("isRefund:" + isRefund);
        myOrderBean.getSupportRefund(); //0：不支持退款，1：支持退款
        int isSupportRefund = myOrderBean.getIsSupportRefund(); //1：综合商城店铺支持退款标记 0：不支持
        //默认隐藏按钮
        cancel_order_ll.setVisibility(View.GONE);
        // Every button starts hidden so a recycled row cannot keep the previous order's buttons.
        // The branches below reveal only the ones that apply.
        go_pay_ll.setVisibility(View.GONE);
        del_order_ll.setVisibility(View.GONE);
        refundPriceLl.setVisibility(View.GONE);
        commentLl.setVisibility(View.GONE);

        // An unpaid, not timed-out order may get "go pay". For the listed mall, fee, school,
        // voucher and group-buy codes, the existing payment records decide. With no record, the
        // button shows unless isSupportPermium. With exactly one record in score, coin, balance or
        // cash, it shows only when AccountInfo.supportNonCashPayment is true. A single record in
        // any other currency, or two or more records, hides it. Other codes always show it.
        if ((orderStatus == OrderStatus.UNPAY) && !isTimeOut) { //判断状态：未支付，显示去完成
            if ("0".equals(myOrderBean.getOrderTypeTeam()) || "90".equals(myOrderBean.getOrderTypeTeam()) || "170".equals(myOrderBean.getOrderTypeTeam()) ||
                    "200".equals(myOrderBean.getOrderTypeTeam()) || "190".equals(myOrderBean.getOrderTypeTeam()) || VOUCHER_TYPE_60.equals(myOrderBean.getOrderTypeTeam())
                    || TUAN_TYPE_3.equals(myOrderBean.getOrderTypeTeam()) || TUAN_TYPE_20.equals(myOrderBean.getOrderTypeTeam())) {

                if (myOrderBean.getPayments() == null || myOrderBean.getPayments().size() == 0) {
                    if (myOrderBean.isSupportPermium()) {
                        refundCommentLl.setVisibility(View.GONE);
                        go_pay_ll.setVisibility(View.GONE);
                    } else {
                        refundCommentLl.setVisibility(View.VISIBLE);
                        go_pay_ll.setVisibility(View.VISIBLE);
                    }
                } else if (myOrderBean.getPayments().size() == 1) {
                    Payment payment = myOrderBean.getPayments().get(0);
                    if ("score".equals(payment.currency) || "coin".equals(payment.currency) || "balance".equals(payment.currency) || "cash".equals(payment.currency)) {
                        if (!AccountInfo.supportNonCashPayment) {
                            go_pay_ll.setVisibility(View.GONE);
                            refundCommentLl.setVisibility(View.GONE);
                        } else {
                            refundCommentLl.setVisibility(View.VISIBLE);
                            go_pay_ll.setVisibility(View.VISIBLE);
                        }
                    } else {
                        go_pay_ll.setVisibility(View.GONE);
                        refundCommentLl.setVisibility(View.GONE);
                    }
                } else {
                    refundCommentLl.setVisibility(View.GONE);
                    go_pay_ll.setVisibility(View.GONE);
                }
            } else {
                refundCommentLl.setVisibility(View.VISIBLE);
                go_pay_ll.setVisibility(View.VISIBLE);
            }
            // The listener is attached even when the button stays hidden, and it passes this
            // bind's bean, so a tap always resumes payment for the order currently shown.
            go_pay_ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    continuePay(myOrderBean);
                }
            });
        } else if (orderStatus == OrderStatus.CANCEL) { //取消状态隐藏按钮
            // Cancelled orders get no buttons at all.
            refundCommentLl.setVisibility(View.GONE);
        } else {
            boolean isComment = myOrderBean.isCommend();//是否评论
            if (isSupportRefund == 0) {
                //1：综合商城店铺支持退款标记 0：不支持
                if (!isComment) {
                    refundPriceLl.setVisibility(View.GONE); //不支持退货不支持评论隐藏退货  0-不支持 1-支持
                } else {
                    refundPriceLl.setVisibility(View.GONE);  //不支持退货 支持评论也隐藏退货
                }
            }

            // Only PAY or RECEIPT orders that are flagged as refunded show "view refund order",
            // which opens RefundOrderDetailActivity. The status text becomes "refunded" only when
            // the refund status is "6" and the order is not in RECEIPT. Otherwise it keeps the
            // normal status name. Any other status hides the refund button.
            if ((OrderStatus.PAY == orderStatus || OrderStatus.RECEIPT == orderStatus)) {
                if (isRefund) {      //退货状态
                    refundPriceLl.setVisibility(View.VISIBLE);
                    LogUtil.e("srk", "myOrderBean.getRefundStatus() == " + myOrderBean.getRefundStatus());
                    if ("6".equals(myOrderBean.getRefundStatus())
                            && OrderStatus.RECEIPT != orderStatus) {
                        mOrderStatus.setText("已退款");
                    } else {
                        mOrderStatus.setText(myOrderBean.getOrderStatus().getStatusName());
                    }
                    refundPriceTv.setText("查看退款单");  //已退货，可以查看退款情况
                    refundPriceLl.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            toRefundOrderActivity(myOrderBean.getOrderId());
                        }
                    });
                }
            } else {
                refundPriceLl.setVisibility(View.GONE);
            }


            // The comment slot doubles as "confirm receipt". A received, non-refunded order shows
            // a gray "evaluate" button until it has been commented. A SENDOUT order shows a red
            // confirm button that opens ConfirmReceiptActivity. Any other status hides it.
            commentLl.setVisibility(View.VISIBLE);
            if ((OrderStatus.RECEIPT == orderStatus && !isRefund)) { //确认收货
                if (isComment) {
                    commentLl.setVisibility(View.GONE);
                } else {
                    commentTv.setText("评价");
                    commentTv.setTextColor(Color.parseColor("#8c8c8c"));
                    commentLl.setBackgroundResource(R.drawable.btn_gray_bg);
                    commentLl.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            toCommentGoodsActivity(myOrderBean.getOrderId());
                        }
                    });
                }
            } else if (OrderStatus.SENDOUT == orderStatus) { //确认收货
                commentTv.setText("确认收货");
                commentTv.setTextColor(Color.parseColor("#fb4747"));
                commentLl.setBackgroundResource(R.drawable.btn_red_bg);
                commentLl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        toConfirmReceiptActivity(myOrderBean);
                    }
                });
            } else {
                commentLl.setVisibility(View.GONE);
            }

            // A refund overrides both comment cases above, so a refunded order never offers
            // evaluation or confirmation.
            if (isRefund) {
                commentLl.setVisibility(View.GONE);
            }

            // The row wrapping both buttons is shown when at least one of them is visible.
            // Example: refund hidden and comment shown gives a visible row; both hidden hides the
            // row.
            if (!(commentLl.getVisibility() == View.GONE && refundPriceLl.getVisibility() == View.GONE)) {
                refundCommentLl.setVisibility(View.VISIBLE);
            } else {
                refundCommentLl.setVisibility(View.GONE);
            }
        }

    }


    /**
     * Same pay-button rules as setViewBtn, used for orders that are not goods orders. One
     * difference: a single payment record in a currency outside cash, score, coin and balance
     * leaves the button hidden from the reset and does not touch the action row, which bindView
     * has already hidden.
     */
    private void setFackGoodView(final MyOrderBean myOrderBean) {
        del_order_ll.setVisibility(View.GONE);
        cancel_order_ll.setVisibility(View.GONE);
        go_pay_ll.setVisibility(View.GONE);
        OrderStatus orderStatus = myOrderBean.getOrderStatus();
        if ((orderStatus == OrderStatus.UNPAY) && !isTimeOut) { //判断状态：未支付，显示去完成
            if ("0".equals(myOrderBean.getOrderTypeTeam()) || "90".equals(myOrderBean.getOrderTypeTeam()) || "170".equals(myOrderBean.getOrderTypeTeam()) ||
                    "200".equals(myOrderBean.getOrderTypeTeam()) || "190".equals(myOrderBean.getOrderTypeTeam()) || VOUCHER_TYPE_60.equals(myOrderBean.getOrderTypeTeam())
                    || TUAN_TYPE_3.equals(myOrderBean.getOrderTypeTeam()) || TUAN_TYPE_20.equals(myOrderBean.getOrderTypeTeam())) {

                if (myOrderBean.getPayments() == null || myOrderBean.getPayments().size() == 0) {
                    if (myOrderBean.isSupportPermium()) {
                        refundCommentLl.setVisibility(View.GONE);
                        go_pay_ll.setVisibility(View.GONE);
                    } else {
                        refundCommentLl.setVisibility(View.VISIBLE);
                        go_pay_ll.setVisibility(View.VISIBLE);
                    }
                } else if (myOrderBean.getPayments().size() == 1) {
                    Payment payment = myOrderBean.getPayments().get(0);
                    if ("cash".equals(payment.currency) || "score".equals(payment.currency) || "coin".equals(payment.currency)
                            || "balance".equals(payment.currency)) {
                        if (!AccountInfo.supportNonCashPayment) {
                            refundCommentLl.setVisibility(View.GONE);
                            go_pay_ll.setVisibility(View.GONE);
                        } else {
                            refundCommentLl.setVisibility(View.VISIBLE);
                            go_pay_ll.setVisibility(View.VISIBLE);
                        }
                    }

                } else {
                    refundCommentLl.setVisibility(View.GONE);
                    go_pay_ll.setVisibility(View.GONE);
                }
            } else {
                refundCommentLl.setVisibility(View.VISIBLE);
                go_pay_ll.setVisibility(View.VISIBLE);
            }
            go_pay_ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    continuePay(myOrderBean);
                }
            });
        } else if (orderStatus == OrderStatus.CANCEL) {

        }

    }


    private void continuePay(MyOrderBean bean) {
        // The loading dialog is shown before the request and closed in onSuccess or onException.
        // Branches that send no request close it themselves at once.
        try {
            if (context !=null){
                showProgressDialog(context,"加载中...");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        final String orderId = bean.getOrderId();
        final String typeTeam = bean.getOrderTypeTeam();
        // The verify string and the stored SID go with every request as the third and fourth task
        // parameters.
        String kw = Util.getVerifyString();
        String sid = PreferenceUtil.getValue(context, "store_alliance", "SID", "");
        // Cancel the previous detail request so an older reply cannot arrive after this one and
        // start a second pay flow.
        if (task != null) {
            task.cancel(true);
        }
        // Mall, fee ("170"), school and "190" orders fetch the goods order detail with GOOD_TYPE
        // "1" under ORDER_DETAIL. Because "170" is matched here, fee orders are handled by this
        // branch.
        if ("0".equals(typeTeam) || "90".equals(typeTeam) || "170".equals(typeTeam) || SCHOOL_TYPE_200.equals(typeTeam) ||
                "190".equals(typeTeam)) { //未支付，继续支付
            task = new HttpTask(ORDER_DETAIL, this);
            try {
                JSONObject json = new JSONObject();
                json.put("VERSION", Util.getVersionName(context));
                json.put("ORDER_ID", orderId);
                json.put("GOOD_TYPE", "1");
                task.execute(new String[]{
                        "http://api.example:8080/client/getUserGoodOrderDetail", json.toString(), kw, sid});
            } catch (Exception e) {
                LogUtil.w("", e.toString());
            }
        } else if (TUAN_TYPE_3.equals(typeTeam) || TUAN_TYPE_20.equals(typeTeam)) {
            // Group-buy detail uses GOOD_TYPE "2", and type 20 also sends ORDER_TYPE. tuanType is
            // saved so the reply handler knows which group-buy kind it is.
            task = new HttpTask(TUAN_ORDER_DETAIL, this);
            JSONObject json = new JSONObject();
            try {
                json.put("ORDER_ID", orderId);
                json.put("GOOD_TYPE", "2");
                tuanType = bean.getOrderTypeTeam();
                if (TUAN_TYPE_20.equals(tuanType)) {
                    json.put("ORDER_TYPE", "20");
                }
                task.execute(new String[]{
                        "http://api.example:8080/client/getUserGoodOrderDetail", json.toString(), kw, sid});
            } catch (JSONException e) {
                LogUtil.w("", "getTeamDetailData()", e);
            }
        } else if (VOUCHER_TYPE_60.equals(typeTeam)) {
            task = new HttpTask(VOUCHER_ORDER_DETAIL, this);
            JSONObject json = new JSONObject();
            try {
                json.put("ORDER_ID", orderId);
                json.put("GOOD_TYPE", "3");
                task.execute(new String[]{
                        "http://api.example:8080/client/getUserGoodOrderDetail", json.toString(), kw, sid});
            } catch (JSONException e) {
                LogUtil.w("", "getVoucherDetailData()", e);
            }
        } else if (MOVIE_TYPE_40.equals(typeTeam) || MOVIE_TYPE_41.equals(typeTeam)) {
            // The JSON is built inside the try, but execute runs outside it, so the movie request
            // is sent even if a put fails.
            task = new HttpTask(MOVIE_ORDER_DETAIL, this);
            JSONObject json = new JSONObject();

            try {
                json.put("VERSION", Util.getVersionName(context));
                json.put("src", Util.getClientVersion());
                json.put("b2cOrderId", orderId);
            } catch (Exception e) {
                LogUtil.w("", e.toString());
            }
            task.execute(new String[]{
                    "http://api.example:8080/client_new/v1/movie/orderDetail", json.toString(), kw, sid});
        } else if (FLOW_TYPE_100.equals(typeTeam)) { //点击流量，进入流量订单详情
            task = new HttpTask(FLOW_ORDER_DETAIL, this);
            JSONObject json = new JSONObject();  //流量订单详情
            try {
                json.put("ORDER_ID", orderId);
                json.put("GOOD_TYPE", "1");
                task.execute(new String[]{
                        "https://api.example:8080/client_new/v1/gprscard/getOrderDetail", json.toString(), kw, sid});
            } catch (JSONException e) {
                LogUtil.w("", "getFlowDetailData()", e);
            }
        } else if (WELFARE_TYPE_10.equals(typeTeam) ||
                CANTEEN_TYPE_270.equals(typeTeam) || CANTEEN_TYPE_280.equals(typeTeam)) {
            task = new HttpTask(ORDER_DETAIL, this);
            try {
                JSONObject json = new JSONObject();
                json.put("VERSION", Util.getVersionName(context));
                json.put("ORDER_ID", orderId);
                json.put("GOOD_TYPE", "1");
                task.execute(new String[]{
                        "http://api.example:8080/client/getUserGoodOrderDetail", json.toString(), kw, sid});
            } catch (Exception e) {
                LogUtil.w("", e.toString());
            }
        } else if (FEE_TYPE_170.equals(typeTeam)) {
            closeProgressDialog();
        } else if (FUEL_TYPE_310.equals(typeTeam)) {  //加油卡，继续支付
            // Fuel orders skip the detail step: this request returns a redirect URL directly.
            // RETURN_URL is a fixed scheme prefix plus the Base64 of the order id.
            task = new HttpTask(FUEL_ORDER_DETAIL, this);
            try {
                JSONObject json = new JSONObject();
                json.put("ORDER_ID", orderId);
                json.put("RETURN_URL", "umsg://132_" + new String(Base64.encode(String.valueOf(orderId).getBytes())));
                task.execute(new String[]{
                        "https://api.example:8080/client-utility/v1/oil/payOrder", json.toString(), kw, sid});
            } catch (Exception e) {
                LogUtil.w("", e.toString());
            }
        } else if (QB_TYPE_331.equals(typeTeam) || CARD_TYPE_330.equals(typeTeam)) {
            task = new HttpTask(QB_ORDER_DETAIL, this);
            JSONObject json = new JSONObject();
            try {
                json.put("orderId", orderId);
                // Below API 11 only execute is available. From API 11 on, execute runs tasks one
                // at a time, so the QB request goes to the thread pool executor to run alongside
                // other tasks.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                    task.execute(new String[]{
                            "http://api.example:8080/client-utility/v1/qcoins/continuepay", json.toString(), kw, sid});
                } else {
                    //并发执行
                    task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{
                            "http://api.example:8080/client-utility/v1/qcoins/continuepay", json.toString(), kw, sid});
                }
            } catch (JSONException e) {

            }
        } else if (UTILITY_WATER_TYPE_300.equals(typeTeam) || UTILITY_ELECTRIC_TYPE_301.equals(typeTeam) ||
                UTILITY_GAS_TYPE_302.equals(typeTeam)) {
            // Utility orders, and any type not matched above, send no request, so the dialog
            // opened at the start is closed at once.
            closeProgressDialog();
        } else {
            closeProgressDialog();
        }
    }

    /**
     * A new ProgressDialog is created on every call. Because it is fresh, isShowing is false and
     * show always runs when context is non-null.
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
     * 去退款单详情界面
     */
    private void toRefundOrderActivity(String orderId) {
        // Started from the holder's context, not with startActivityForResult, so the list gets no
        // result when this screen closes.
        Intent intent = new Intent(context, RefundOrderDetailActivity.class);
        intent.putExtra("ORDER_ID", orderId);
        context.startActivity(intent);
    }

    /**
     * 点击确认收货按钮
     */
    private void toConfirmReceiptActivity(MyOrderBean myOrderBean) {
        // The whole bean is passed as an extra, and request code 203 lets the host activity
        // refresh after a confirmation. Nothing opens when mActivity is null.
        Intent intent = new Intent(context, ConfirmReceiptActivity.class);
        intent.putExtra("MYORDERBEAN", myOrderBean);
        if (mActivity != null) {
            mActivity.startActivityForResult(intent, 203);
        }
    }

    /**
     * 点击评论按钮
     */
    private void toCommentGoodsActivity(String orderId) {
        // The flag extra tells the comment screen it was opened from the order list; 208 is the
        // request code the host activity receives.
        Intent intent = new Intent(context, CommentGoodsActivity.class);
        intent.putExtra("ORDER_ID", orderId);
        intent.putExtra("flag", "FromOrderlist");
        if (mActivity != null) {
            mActivity.startActivityForResult(intent, 208);
        }
    }

    @Override
    public void onSuccess(int id, JSONObject jsonObject) {
        //异步处理非主动网络请求时，需先判断当前Activity的状态，如果已经退出，则不继续处理
        if (mActivity == null || mActivity.isFinishing()) {
            // Once the host activity is finishing, the reply is ignored entirely, including
            // closing the dialog.
            return;
        }
        // Each successful reply closes the loading dialog first. Steps that go on to a pay request
        // open a new one themselves.
        closeProgressDialog();
        switch (id) {
            case TUAN_ORDER_DETAIL:
                userTuanOrder = ModelUtil.readTeamOrder(jsonObject);
                // The first good order gets source "0" for type 3 and "1" for type 20.
                // continueTeamPay reads that source to choose the payable amount, so this must
                // happen before it is called.
                if (!TextUtils.isEmpty(tuanType) && userTuanOrder.goodOrders != null && userTuanOrder.goodOrders.size() > 0) {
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
            // The mall detail is parsed only when FLAG is "0". Otherwise a failure toast is shown
            // and mallOrder is cleared, which stops the flow. With more than one goods line, the
            // order is treated as coming from the shopping cart.
            case ORDER_DETAIL:
                if ("0".equals(jsonObject.optString("FLAG"))) {
                    mallOrder = getOrderDetail(jsonObject);
                } else {
                    Toast.makeText(context, "加载失败，请稍后再试", Toast.LENGTH_SHORT).show();
                    mallOrder = null;
                }
                if (mallOrder != null) {
                    continueMallPay(mallOrder.list.size() > 1);
                }
                break;
            // getMovieOrder fills movieExchangeOrder and payType, then the order's remaining
            // payable time decides whether payment continues.
            case MOVIE_ORDER_DETAIL:
                getMovieOrder(jsonObject);
                try {
                    String createTime = movieExchangeOrder.createTime;
                    // expireTime arrives in seconds and createTime as yyyyMMddHHmmss. Example:
                    // expireTime 900 gives 900000 ms. An order created 5 minutes ago gives expire
                    // 300000 and cut (900000-300000)/1000/60 = 10, so payment continues. Created
                    // 16 minutes ago, cut is -1 and the method returns. Parse failures go to the
                    // catch below.
                    int expireTime = movieExchangeOrder.expireTime * 1000;
                    String pattern = "yyyyMMddHHmmss";
                    SimpleDateFormat format = new SimpleDateFormat(pattern);
                    Date creatDate = format.parse(createTime);
                    long expire = new Date().getTime() - creatDate.getTime();
                    int cut = (int) ((expireTime - expire) / 1000 / 60);
                    if (cut > 0) {
                        // Every value getMovieOrder assigns to payType is in this set, so after
                        // that call this check passes.
                        if (payType == 0 || payType == 1 || payType == 3 || payType == 2 || payType == 4) {
                            // Order type "1" goes to the exchange commit screen with the parsed
                            // order. A missing seat object makes the film logo lookup throw, and
                            // that extra is left out. Other movie orders are paid directly through
                            // MoviePayPresenter.
                            if ("1".equals(movieExchangeOrder.orderType)) {
                                Intent intent = new Intent(context, ExchangeCommitOrderNewActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                intent.putExtra("MOVIEEXCHANGEORDER", movieExchangeOrder);
                                try {
                                    intent.putExtra("filmLogo", jsonObject.optJSONObject("simpleOrderSeatVo").optString("mfilmLog"));
                                } catch (Exception e) {
                                }
                                context.startActivity(intent);
                            } else {
                                MoviePayPresenter payPresenter = new MoviePayPresenter();
                                InputMoviePayVo vo = new InputMoviePayVo();
                                vo.setUserId(AccountInfo.mallUserId);
                                vo.setB2cOrderId(movieExchangeOrder.orderId);
                                vo.setBalance("0");
                                vo.setPayAmount(String.valueOf(movieExchangeOrder.orderAmount));
                                vo.setPayType("wap");
                                // payTypeNew "1" asks for cash only; any other non-empty value
                                // asks for balance only. An empty value aborts with a toast and
                                // sends no pay request.
                                if (Util.isNotEmpty(movieExchangeOrder.payTypeNew)) {
                                    if ("1".equals(movieExchangeOrder.payTypeNew)) {
                                        vo.setPayForm("only_cash");
                                    } else {
                                        vo.setPayForm("only_balance");
                                    }
                                    vo.setPayChannel("payChannel");
                                } else {
                                    Util.showToast(context, "支付发生问题，请重新下单");
                                    return;
                                }
                                // Like the other pay requests, the return URL is a fixed scheme
                                // prefix plus the Base64 of the order id. The presenter's reply
                                // arrives in the Object overload of onSuccess with id 0.
                                vo.setReturnUrl("umsg://124_" + new String(Base64.encode(String.valueOf(movieExchangeOrder.orderId).getBytes())));
                                showProgressDialog(context, "支付请求中...");
                                payPresenter.moviePayConfirm(0, vo, OrderStateListViewHolder.this);
                            }
                        } else {
                            return;
                        }
                    } else {
                        return;
                    }
                } catch (Exception e) {
                    LogUtil.w("", e.toString());
                }
                break;
            case FLOW_ORDER_DETAIL: //流量订单详情
                // Flow orders need no second request: the parsed FlowOrder is handed to the
                // combined pay screen.
                FlowOrder flowOrder = ModelUtil.readFlowOrder(jsonObject);
                if (flowOrder != null) {
                    Intent intent = new Intent(context, FlowPayCombineAvtivity.class);
                    intent.putExtra("FLOWORDER", flowOrder);
                    context.startActivity(intent);
                }
                break;
            case FUEL_ORDER_DETAIL:
                // Fuel replies count as success only when flag is "00-00". toPay then opens the
                // redirect URL or the failure screen. Any other flag is ignored without a message.
                if ("00-00".equals(jsonObject.optString("flag"))) {
                    String orderId = jsonObject.optString("ORDER_ID");
                    String url = jsonObject.optString("REDIRECT_URL");
                    toPay(url, orderId);
                }
                break;
            case QB_ORDER_DETAIL:
                // A "00-00" reply with an http URL opens the web pay page with TIME 2*24*60 = 2880
                // minutes. A non-http URL opens nothing. An empty URL opens the result screen as
                // type 4 with the server's message. Other flags only toast the message.
                if ("00-00".equals(jsonObject.optString("flag"))) {
                    String payUrl = jsonObject.optString("REDIRECT_URL");
                    if (Util.isNotEmpty(payUrl)) {
                        if (payUrl.startsWith("http")) {
                            Intent intent = new Intent(context, WapPayActivity.class);
                            intent.putExtra("URL", payUrl);
                            intent.putExtra("TIME", 2 * 24 * 60); //充值有效期，单位/分钟
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            context.startActivity(intent);
                        }
                    } else {
                        Intent intent = new Intent(context, B2CPayResult.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra("type", 4);
                        intent.putExtra("msg", jsonObject.optString("msg"));
                        context.startActivity(intent);
                    }
                } else {
                    Util.showToast(context, jsonObject.optString("msg"));
                }
                break;


            /**
             * 组团支付
             */
            case TASK_TEAM_PAY:
                // FLAG defaults to "-1" when missing. "0" opens the pay URL, "2005" opens the
                // group-buy success screen, and anything else shows the server message or a
                // default failure text.
                try {
                    String flag = jsonObject.optString("FLAG", "-1");
                    if ("0".equals(flag)) {
                        String url = jsonObject.optString("REDIRECT_URL");
                        startPay(url);
                    } else if ("2005".equals(flag)) {
                        startToTeanPaySuccess();
                    } else {
                        String msg = jsonObject.optString("MSG", "");
                        Util.showToast(context, Util.isEmpty(msg) ? "支付失败,请稍后重试" : msg);
                    }
                } catch (Exception e) {
                    LogUtil.e("", "TASK_TEAM_PAY", e);
                }
                break;
            /**
             * 代金券 支付
             */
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
                        Util.showToast(context, Util.isEmpty(msg) ? "支付失败,请稍后重试" : msg);
                    }
                } catch (Exception e) {
                    LogUtil.e("", "TASK_VOUCHER_PAY", e);
                }
                break;
            /**
             * 综合商城商品 支付
             */
            case TASK_MALL_PAY:
                try {
                    // FLAG "0" opens the pay URL. "2005" leads to result type 3, or type 4 with
                    // the message when the message contains the order-closed text. Any other flag
                    // leads to result type 4 with the message.
                    String flag = jsonObject.optString("FLAG", "-1");
                    if ("0".equals(flag)) {
                        String url = jsonObject.optString("REDIRECT_URL");
                        startPay(url);
                    } else if ("2005".equals(flag)) {
                        if (jsonObject.optString("MSG").contains("订单已关闭")) {
                            startToPayResult(4, jsonObject.optString("MSG", ""));
                        } else {
                            //支付成功
                            startToPayResult(3, "");
                        }
                    } else {
                        // 支付失败
                        startToPayResult(4, jsonObject.optString("MSG", ""));
                    }
                } catch (Exception e) {
                    LogUtil.e("", "TASK_MALL_PAY", e);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Callback from the service-layer listener. Id 0 is the movie pay request sent from the movie
     * branch above. A "00-00" reply with a redirect URL opens the web pay page. A null reply or
     * another flag shows a toast.
     */
    @Override
    public void onSuccess(int requestId, Object object) {
        switch (requestId) {
            case 0:// 电影券支付
                closeProgressDialog();
                OutPutMoviePayVo vo = (OutPutMoviePayVo) object;
                if (vo != null && "00-00".equals(vo.getFlag())) {
                    //去支付
                    if (Util.isNotEmpty(vo.getRedirectUrl())) {
                        Intent intent = new Intent(context, WapPayActivity.class);
                        intent.putExtra("URL", vo.getRedirectUrl());
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        context.startActivity(intent);
                    }

                } else {
                    if (vo == null) {
                        Util.showToast(context, "支付失败，请重试");
                    } else {
                        Util.showToast(context, vo.getMsg());
                    }
                }
        }
    }

    @Override
    public void onException(int id) {
        // Any failed request closes the dialog and shows a busy message unless the host activity
        // is finishing.
        if (!mActivity.isFinishing()) {
            closeProgressDialog();
            Toast.makeText(context, "系统忙，请稍后再试!", Toast.LENGTH_SHORT).show();
        }
    }

    private void closeProgressDialog() {
        // Safe to call when no dialog was ever created or it is already closed.
        if ((loadingDialog != null) && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * An http URL opens WapPayActivity, with a 2880-minute TIME extra. When the context is
     * MyOrderOilActivity, it is started for result with code 12 so that screen learns the outcome.
     * An empty URL goes to the fuel failure screen. A non-empty URL that does not start with
     * "http" does nothing.
     */
    private void toPay(String payUrl, String orderId) {
        if (Util.isNotEmpty(payUrl)) {
            if (payUrl.startsWith("http")) {
                Intent intent = new Intent(context, WapPayActivity.class);
                intent.putExtra("URL", payUrl);
                intent.putExtra("TIME", 2 * 24 * 60); //充值有效期，单位/分钟
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                if (context instanceof MyOrderOilActivity) {
                    ((MyOrderOilActivity) context).startActivityForResult(intent, 12);
                } else {
                    context.startActivity(intent);
                }
            }
        } else {
            String msg = "";
            toPayfail(msg, orderId);
        }
    }

    private void toPayfail(String msg, String orderId) {
        // Result type 4 with a fixed fuel-card title and the order id, so the result screen can
        // refer back to the order.
        Intent intent = new Intent(context, B2CPayResult.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("type", 4);
        intent.putExtra("title", "加油卡充值");
        intent.putExtra("msg", msg);
        intent.putExtra("orderId", orderId);
        context.startActivity(intent);
    }

    public void startToPayResult(int type, String msg) {
        // Requires mallOrder from the ORDER_DETAIL step. For cart orders the title is empty;
        // otherwise it is the goods name stored by getOrderDetail, which is the last goods line
        // parsed.
        Intent intent = new Intent(context, B2CPayResult.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("type", type);
        if (fromShopCart) {
            intent.putExtra("title", "");
            intent.putExtra("orderId", mallOrder.goodorder.id);
        } else {
            intent.putExtra("title", mallOrder.goodorder.good.name);
            intent.putExtra("orderId", mallOrder.goodorder.id);
        }
        intent.putExtra("msg", msg);
        context.startActivity(intent);
        // Only on type 3 is OrderPayProcess told to exit, so the screens of the pay flow close
        // behind the result screen.
        if (type == 3) {
            //向订单支付流程中的Activity发送广播，使其退出
            OrderPayProcess.getInstance().exit();
        }
    }

    /**
     * 综合商城
     * 重新发起支付
     */
    private void continueMallPay(boolean fromShopCart) {
        LogUtil.e("", "========continueMallPay=========");
        try {
            if (context !=null){
                showProgressDialog(context,"加载中...");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Stored in the field so startToPayResult, run when the pay reply arrives, can pick the
        // title.
        this.fromShopCart = fromShopCart;
        // Category "3" orders get detailed pay fields. Other orders add fields only when the first
        // payment currency is cash. The currency stays null when there are no payment records and
        // then takes the final fallback branch.
        boolean threePeriodGoods = "3".equals(mallOrder.goodorder.good.catagory);
        String currency = null;
        if(mallOrder.payments!=null && !mallOrder.payments.isEmpty()){
            currency = mallOrder.payments.get(0).currency;
        }
        // goodorder.cash holds the AMOUNT from the detail reply. It is converted by
        // Util.parseYuanToFen into the matching currency field.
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
            if (fromShopCart) {
                json.put("ORDER_ID", mallOrder.goodorder.id);
                json.put("RETURN_URL", "umsg://121_" + new String(Base64.encode(String.valueOf(mallOrder.goodorder.id).getBytes())));
            } else {
                json.put("ORDER_ID", mallOrder.goodorder.id);
                json.put("RETURN_URL", "umsg://121_" + new String(Base64.encode(String.valueOf(mallOrder.goodorder.id).getBytes())));
            }
            // For category "3", each currency sets PAY_FORM_NEW to its "only_" form when
            // isSupportPermium and to "all" otherwise. It puts the converted amount in that
            // currency's own field and "0" in the others. Example: currency "coin" with amount 8.0
            // sends COIN = parseYuanToFen(8.0) and SCORE and BALANCE "0". Cash sends no CASH
            // amount; only the fallback sends CASH, and only when isSupportPermium.
            if (threePeriodGoods) {
                if ("cash".equals(currency)) {
                    json.put("PAY_TYPE", "unify.wap.alipay"); //进入支付宝
                    if (mallOrder.isSupportPermium) {
                        json.put("PAY_FORM_NEW", "only_cash"); //只能现金支付
                    } else {
                        json.put("PAY_FORM_NEW", "all");
                    }
                    json.put("SCORE", "0");
                    json.put("BALANCE", "0");
                    json.put("COIN", "0");
                } else if ("balance".equals(currency)) {
                    json.put("PAY_TYPE", "unify.wap.alipay");
                    json.put("SCORE", "0");
                    json.put("PAY_FORM", "only_balance");  //余额支付
                    if (mallOrder.isSupportPermium) {
                        json.put("PAY_FORM_NEW", "only_balance"); //只能余豆额支付
                    } else {
                        json.put("PAY_FORM_NEW", "all");
                    }
                    json.put("COIN", "0");
                    json.put("BALANCE", Util.parseYuanToFen(amount) + "");
                } else if ("coin".equals(currency)) {
                    json.put("PAY_TYPE", "unify.wap.alipay");
                    json.put("SCORE", "0");
                    json.put("BALANCE", "0");
                    if (mallOrder.isSupportPermium) {
                        json.put("PAY_FORM_NEW", "only_coin"); //只能兑豆支付
                    } else {
                        json.put("PAY_FORM_NEW", "all");
                    }
                    json.put("COIN", Util.parseYuanToFen(amount) + "");
                } else if ("score".equals(currency)) {
                    json.put("PAY_TYPE", "unify.wap.alipay");
                    if (mallOrder.isSupportPermium) {
                        json.put("PAY_FORM_NEW", "only_score"); //只能积分支付
                    } else {
                        json.put("PAY_FORM_NEW", "all");
                    }
                    json.put("SCORE", Util.parseYuanToFen(amount) + "");
                    json.put("BALANCE", "0");
                    json.put("COIN", "0");
                } else if ("ticket".equals(currency)) {
                    json.put("PAY_TYPE", "unify.wap.alipay");
                    if (mallOrder.isSupportPermium) {
                        json.put("PAY_FORM_NEW", "only_ticket"); //只能兑换券支付
                    } else {
                        json.put("PAY_FORM_NEW", "all");
                    }
                    json.put("SCORE", "0");
                    json.put("BALANCE", "0");
                    json.put("COIN", "0");
                    json.put("TICKET", Util.parseYuanToFen(amount) + "");
                } else if ("hedou".equals(currency)) {
                    json.put("PAY_TYPE", "unify.wap.alipay");
                    if (mallOrder.isSupportPermium) {
                        json.put("PAY_FORM_NEW", "only_hedou"); //只能合豆支付
                    } else {
                        json.put("PAY_FORM_NEW", "all");
                    }
                    json.put("SCORE", "0");
                    json.put("BALANCE", "0");
                    json.put("COIN", "0");
                    json.put("HEDOU", Util.parseYuanToFen(amount) + "");
                } else {
                    json.put("PAY_TYPE", "unify.wap.alipay");
                    if (mallOrder.isSupportPermium) {
                        json.put("PAY_FORM_NEW", "only_cash"); //只能现金支付
                        json.put("CASH", Util.parseYuanToFen(amount) + "");
                    } else {
                        json.put("PAY_FORM_NEW", "all");
                    }
                    json.put("SCORE", "0");
                    json.put("BALANCE", "0");
                    json.put("COIN", "0");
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

            String kw = Util.getVerifyString();
            String sid = PreferenceUtil.getValue(context, "store_alliance", "SID", "");
            // The verify string and SID go in the JSON body as well as the task parameters, with
            // null replaced by an empty string here.
            json.put("CHECK_KW", kw == null ? "" : kw);
            json.put("CHECK_SID", sid == null ? "" : sid);
            mallPayTask.execute(new String[]{
                    "http://api.example:8080/client/payB2cOrder", json.toString(), kw, sid});
        } catch (JSONException e) {
            LogUtil.e("", "continueMallPay()", e);
        }
    }

    private void startPay(String url) {
        // Empty URLs toast a failure. A non-empty URL that does not start with "http" is ignored
        // silently.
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
     * 代金券支付成功
     */
    public void startToVouvherPaySuccess() {
        // Requires voucherNewOrder with at least one good order; its name, order id and
        // payAmountNew fill the success screen before the pay-flow screens are told to exit.
        Intent intent = new Intent(context, VoucherBuySucessActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("wap_title", voucherNewOrder.goodOrders.get(0).name);
        intent.putExtra("order_id", voucherNewOrder.orderId);
        intent.putExtra("team_price", voucherNewOrder.payAmountNew);
        context.startActivity(intent);
        //向订单支付流程中的Activity发送广播，使其退出
        OrderPayProcess.getInstance().exit();
    }

    /**
     * 支付成功
     */
    public final void startToTeanPaySuccess() {
        // Requires userTuanOrder with at least one good order, and shows the amount chosen in
        // continueTeamPay.
        Intent intent = new Intent(context, TeamBuySuccessActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("wap_title", userTuanOrder.goodOrders.get(0).tuanTitle);
        intent.putExtra("order_id", userTuanOrder.orderId);
        intent.putExtra("team_price", amount);
        context.startActivity(intent);
        //向订单支付流程中的Activity发送广播，使其退出
        OrderPayProcess.getInstance().exit();
    }

    /**
     * 电影票 订单
     *
     * @param jsonObject
     */
    public void getMovieOrder(JSONObject jsonObject) {
        // Maps the movie detail reply into movieExchangeOrder for the movie branch of onSuccess.
        // Missing numeric keys read as 0 through optLong and optInt. A non-empty film name in
        // simpleOrderSeatVo replaces the goods title.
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
        int scorePay = jsonObject.optInt("scoreIdgoods");
        int coinPay = jsonObject.optInt("coinIdgoods");
        int cashPay = jsonObject.optInt("cashIdgoods");

        try {
            payInfos = new ArrayList<MovieTicketPayInfo>();
            // Each entry of payInfos becomes one MovieTicketPayInfo. A missing or empty array
            // leaves the list empty, which later selects payType 0.
            JSONArray array = jsonObject.optJSONArray("payInfos");
            if (array != null && array.length() > 0) {
                for (int i = 0; i < array.length(); i++) {
                    MovieTicketPayInfo movieTicketPayInfo = new MovieTicketPayInfo();
                    JSONObject data = array.optJSONObject(i);
                    movieTicketPayInfo.currency = data.optString("currency");
                    movieTicketPayInfo.paidAmount = data.optLong("paidAmount");
                    movieTicketPayInfo.totalAmount = data.optLong("totalAmount");
                    movieTicketPayInfo.payStatus = data.optInt("payStatus");
                    payInfos.add(movieTicketPayInfo);
                }
            }
        } catch (Exception e) {
            LogUtil.w("", e.toString());
        }

        //名字验证
        try {
            JSONObject object = jsonObject.optJSONObject("simpleOrderSeatVo");
            if (object != null && object.length() > 0) {
                String name = object.optString("mfilmName"); //电影名称
                if (Util.isNotEmpty(name)) {
                    simpleOrderInfoVo.goodsTitle = name;
                }
            }
        } catch (Exception e) {
            LogUtil.w("", e.toString());
        }

        movieExchangeOrder = new MovieExchangeOrder();
        // The server's "type" becomes orderType, and onSuccess checks it for "1" to pick the
        // exchange screen.
        movieExchangeOrder.orderType = jsonObject.optString("type");
        movieExchangeOrder.orderId = simpleOrderInfoVo.b2cOrderId + ""; //订单ID
        movieExchangeOrder.payTypeNew = simpleOrderInfoVo.getPayType();//wap支付，用户选择的支付类型
        int isSelectPayType;//是否显示支付方式
        if (payInfos != null && payInfos.size() != 0) {  //电影券支付
            // Only the first pay info's currency sets payType: coin 2, cash 4, score 3, balance 1.
            // Any other currency leaves the field at its previous value. isSelectPayType is 1 here
            // and 0 when there are no pay infos.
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

            isSelectPayType = 1; //电影券支付时候直接显示页面，不显示支付方式

        } else { //wap支付
            payType = 0;
            isSelectPayType = 0;
        }

        movieExchangeOrder.payType = payType;
        movieExchangeOrder.isSelectPayType = isSelectPayType;
        movieExchangeOrder.payAmount = simpleOrderInfoVo.payAmount;  //支付金额
        movieExchangeOrder.createTime = simpleOrderInfoVo.createTime;    //创建时间
        movieExchangeOrder.expireTime = simpleOrderInfoVo.expireTime;   //过期时间
        movieExchangeOrder.orderAmount = simpleOrderInfoVo.orderAmount; //  订单金额
        movieExchangeOrder.movieExchangeNum = simpleOrderInfoVo.quantity;  //购买数量
        MovieExchange movieExchange = new MovieExchange();
        movieExchange.id = simpleOrderInfoVo.goodsId;
        movieExchange.name = simpleOrderInfoVo.goodsTitle;
        movieExchange.priceSale = simpleOrderInfoVo.price;
        // The per-currency goods fields (billPay and the *Idgoods values) are copied only when
        // payType is 0.
        if (payType == 0) {
            movieExchange.billPay = billPay;
            movieExchange.scoreIdgoods = scorePay;
            movieExchange.coinIdgoods = coinPay;
            movieExchange.cashIdgoods = cashPay;
        }
        movieExchangeOrder.movieExchange = movieExchange;
        movieExchangeOrder.catagory = simpleOrderInfoVo.catagory;
    }

    /**
     * 组团
     * 重新支付
     */
    private void continueTeamPay() {
        // Chooses the payable amount, builds the group-buy pay request and sends it under
        // TASK_TEAM_PAY. The reply opens a pay URL or the success screen, which reuses the amount
        // field set here.
        LogUtil.e("", "========continueTeamPay=========");
        try {
            if (context !=null){
                showProgressDialog(context,"加载中...");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        String currency = null;
        if(userTuanOrder.payments!=null && !userTuanOrder.payments.isEmpty()){
            currency = userTuanOrder.payments.get(0).currency;
        }
        boolean isLS = false;
        // Source "1" on the first good order, stamped in onSuccess for type 20, marks the case
        // that uses lsPayAmount.
        TeamBuyNew teamBuyNew = userTuanOrder.goodOrders.get(0);
        if ("1".equals(teamBuyNew.source)){
            isLS = true;
        }
        boolean isThreePeriodGoods = "3".equals(teamBuyNew.catagory);
        // lsPayAmount is used only for category "3" with source "1" and currency amount, coin or
        // score; every other case uses payAmountNew. Example: category "3", source "1", currency
        // "coin" parses lsPayAmount. The same order with currency "cash" parses payAmountNew.
        // Either string failing to parse throws before any request is built.
        if(isThreePeriodGoods && isLS && ("amount".equals(currency) || "coin".equals(currency) || "score".equals(currency))){
            amount = Double.parseDouble(userTuanOrder.lsPayAmount);
        }else{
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
            if(isThreePeriodGoods) {
                if (isLS){
                    // With no currency, the request uses the "all" form with zeroed amounts. None
                    // of the later currency checks match a null or empty currency, so nothing
                    // overrides it.
                    if (StringUtils.isEmpty(currency)){
                        json.put("PAY_TYPE", "unify.wap.alipay"); //进入支付宝
                        json.put("PAY_FORM_NEW", "all");
                        json.put("SCORE", "0");
                        json.put("BALANCE", "0");
                        json.put("COIN", "0");
                    }
                    if("cash".equals(currency)){
                        json.put("PAY_TYPE", "unify.wap.alipay"); //进入支付宝
                        json.put("PAY_FORM_NEW", "only_cash"); //只能现金支付
                        json.put("SCORE", "0");
                        json.put("COIN", "0");
                        json.put("BALANCE", "0");
                        json.put("CASH", "" + Util.parseYuanToFen(amount));
                    }else if("balance".equals(currency)){
                        json.put("PAY_TYPE", "unify.wap.alipay"); //进入支付宝
                        json.put("PAY_FORM_NEW", "only_balance"); //只能余豆支付
                        json.put("SCORE", "0");
                        json.put("COIN", "0");
                        json.put("BALANCE", "" + Util.parseYuanToFen(amount));
                    }else if("coin".equals(currency)){
                        json.put("PAY_TYPE", "unify.wap.alipay"); //进入支付宝
                        json.put("PAY_FORM_NEW", "only_coin"); //只能兑豆支付
                        json.put("SCORE", "0");
                        json.put("COIN", "" + Util.parseYuanToFen(amount));
                        json.put("BALANCE", "0");
                    }else if("score".equals(currency)){
                        json.put("PAY_TYPE", "unify.wap.alipay"); //进入支付宝
                        json.put("PAY_FORM_NEW", "only_score"); //只能积分支付
                        json.put("SCORE", "" + Util.parseYuanToFen(amount));
                        json.put("COIN", "0");
                        json.put("BALANCE", "0");
                    }
                }else {
                    // Category "3" without source "1" follows the same per-currency pattern as
                    // continueMallPay: the "only_" form when isSupportPermium, otherwise "all",
                    // and the converted amount in that currency's field.
                    if ("cash".equals(currency)) {
                        json.put("PAY_TYPE", "unify.wap.alipay"); //进入支付宝
                        if (userTuanOrder.isSupportPermium) {
                            json.put("PAY_FORM_NEW", "only_cash"); //只能现金支付
                        } else {
                            json.put("PAY_FORM_NEW", "all");
                        }
                        json.put("SCORE", "0");
                        json.put("BALANCE", "0");
                        json.put("COIN", "0");
                    } else if ("balance".equals(currency)) {
                        json.put("PAY_TYPE", "unify.wap.alipay");
                        if (userTuanOrder.isSupportPermium) {
                            json.put("PAY_FORM_NEW", "only_balance");  //余额支付
                        } else {
                            json.put("PAY_FORM_NEW", "all");
                        }
                        json.put("SCORE", "0");
                        json.put("COIN", "0");
                        json.put("BALANCE", Util.parseYuanToFen(amount) + "");
                    } else if ("coin".equals(currency)) {
                        json.put("PAY_TYPE", "unify.wap.alipay");
                        if (userTuanOrder.isSupportPermium) {
                            json.put("PAY_FORM_NEW", "only_coin"); //只能兑豆支付
                        } else {
                            json.put("PAY_FORM_NEW", "all");
                        }
                        json.put("SCORE", "0");
                        json.put("BALANCE", "0");
                        json.put("COIN", Util.parseYuanToFen(amount)+ "");
                    } else if ("score".equals(currency)) {
                        json.put("PAY_TYPE", "unify.wap.alipay");
                        if (userTuanOrder.isSupportPermium) {
                            json.put("PAY_FORM_NEW", "only_score"); //只能积分支付
                        } else {
                            json.put("PAY_FORM_NEW", "all");
                        }
                        json.put("SCORE", Util.parseYuanToFen(amount) + "");
                        json.put("BALANCE", "0");
                        json.put("COIN", "0");
                    } else {
                        json.put("PAY_TYPE", "unify.wap.alipay");
                        if (userTuanOrder.isSupportPermium) {
                            json.put("PAY_FORM_NEW", "only_cash"); //只能现金支付
                            json.put("CASH", Util.parseYuanToFen(amount) + "");
                        } else {
                            json.put("PAY_FORM_NEW", "all");
                        }
                        json.put("SCORE", "0");
                        json.put("BALANCE", "0");
                        json.put("COIN", "0");
                    }
                }
            } else {
                // Orders outside category "3" add pay fields only for cash, so other currencies
                // send just the base fields and the return URL.
                if ("cash".equals(currency)) {
                    json.put("PAY_TYPE", "unify.wap.alipay");
                    json.put("PAY_FORM", "only_cash");
                    json.put("SCORE", "0");
                    json.put("COIN", "0");
                    json.put("BALANCE", "0");
                }
            }
            json.put("RETURN_URL", "umsg://122_" + new String(Base64.encode(String.valueOf(userTuanOrder.orderId).getBytes())));
            String kw = Util.getVerifyString();
            String sid = PreferenceUtil.getValue(context, "store_alliance", "SID", "");
            teamPayTask.execute(new String[]{
                    "http://api.example:8080/client/payB2cOrder", json.toString(), kw, sid});
        } catch (JSONException e) {
            // A JSON failure closes the dialog here, since no request will report back.
            closeProgressDialog();
        }
    }

    /**
     * 获取订单详情
     */
    private MallOrder getOrderDetail(JSONObject object) {
        // Parses the mall order detail reply into a MallOrder. Missing numeric keys default
        // through optDouble and optInt. Refund, comment, delivery, goods and payment data each get
        // their own parsing step below.
        MallOrder order = new MallOrder();

        order.orderType = object.optString("ORDER_TYPE");
        order.remark = object.optString("REMARK");
        order.orderId = object.optString("ORDER_ID");

        String refunded = object.optString("REFUND_STATUS");
        // A refund status that is empty, "3", "5" or "7" counts as no refund; any other value,
        // such as "6", marks the order refunded.
        if (Util.isEmpty(refunded) || "3".equals(refunded) || "5".equals(refunded) || "7".equals(refunded)) {
            //如果没有退货状态，则按的无需退款处理
            order.isRefund = false;
        } else {
            order.isRefund = true;
        }

        order.supportRefund = object.optInt("isRefund"); //物品是否支持申请退款 // 0：不支持退款，1：支持退款
        order.isSupportRefund = object.optInt("isSupportRefund");// 1：支持退款标记，0：不支持

        String iscommented = object.optString("COMMENT_STATUS"); //是否已评论
        // Only COMMENT_STATUS "1" counts as commented; missing or any other value means not
        // commented.
        if ("1".equals(iscommented)) {
            order.isComment = true;
        } else {
            order.isComment = false;
        }

        order.date = Util.formatTimeString(object.optString("CREATE_TIME"));
        order.orderImg = object.optString("IMAGE");
        order.express = object.optDouble("FARE", 0);
        order.shopOffer = object.optDouble("SHOP_OFFER", 0);
        order.price = object.optDouble("AMOUNT", 0);
        order.status = object.optInt("STATUS");
        order.count = object.optInt("COUNT");
        order.goodorder.id = object.optString("ORDER_ID");
        order.goodorder.count = object.optInt("COUNT");
        // cash is the AMOUNT that continueMallPay later converts and sends for the chosen
        // currency.
        order.goodorder.cash = object.optDouble("AMOUNT");
        order.goodorder.createTime = object.optString("CREATE_TIME");
        order.goodorder.expireTime = object.optInt("EXPIRE_TIME");

        order.coinState = object.optBoolean("COIN_STATUS");// 兑豆抵扣状态，true 兑豆有抵扣
        order.scoreState = object.optBoolean("SCORE_STATUS");// 积分抵扣状态，true 积分有抵扣
        order.cashState = object.optBoolean("CASH_STATUS");// 现金支付状态，true 现金有支付
        order.coinPrice = object.optDouble("COIN", 0);// 兑豆数量
        order.cashPrice = object.optDouble("CASH", 0);// 现金数量
        order.scorePrice = object.optDouble("SCORE", 0);// 积分数量
        order.ticketPrice = object.optDouble("TICKET", 0);// 兑换券数量
        String nameMessage = object.optString("DELIVERY_NAME");
        // A slash-separated name is split into delivery name, English name and ID card. Example:
        // "A/B/C" gives all three. "A/B" leaves the ID card empty. A name without "/" is stored
        // whole.
        if (nameMessage.contains("/")) {
            String[] strarray = nameMessage.split("[/]");

            order.deliveryName = strarray[0];
            order.englishName = strarray.length > 1 ? strarray[1] : "";
            order.idCard = strarray.length > 2 ? strarray[2] : "";
        } else {
            order.deliveryName = object.optString("DELIVERY_NAME");
        }
        order.deliveryPhone = object.optString("DELIVERY_PHONE");
        order.address = object.optString("ADDRESS");
        order.expressName = object.optString("EXPRESS_NAME"); //物流名称
        order.expressID = object.optString("EXPRESS_ID"); //物流公司ID
        order.expressCode = object.optString("EXPRESS_CODE"); //运单号

        JSONArray array;
        try {
            // getJSONArray throws when GOODS_INFOS is missing, and the catch then skips everything
            // below it: He Dou support, category, shop name and payments stay unparsed.
            array = object.getJSONArray("GOODS_INFOS");
            if (array.length() > 0) {
                for (int i = 0; i < array.length(); i++) {
                    // Each goods line is added to list, which sets the count used for
                    // fromShopCart. goodorder.good is replaced on every pass, so after the loop it
                    // holds the last line's data. The support flags are read from the top-level
                    // object, not from the line.
                    order.goodorder.good = new Good();
                    MallOrder orderTemp = new MallOrder();
                    JSONObject good = (JSONObject) array.get(i);
                    orderTemp.good.goodId = good.optString("GOODS_ID");
                    orderTemp.good.imgUrl = good.optString("GOODS_IMAGE");
                    orderTemp.good.goodName = good.optString("GOODS_NAME");
                    orderTemp.good.mallPrice = good.optDouble("PRICE");
                    orderTemp.good.totalPrice = good.optDouble("TOTAL_AMOUNT");
                    orderTemp.good.number = good.optInt("COUNT");
                    order.list.add(orderTemp.good);
                    order.goodorder.good.icon = good.optString("GOODS_IMAGE");
                    order.goodorder.good.id = good.optString("GOODS_ID");
                    order.goodorder.good.mallPrice = good.optDouble("PRICE");
                    order.goodorder.good.memberPrice = good.optDouble("PRICE");
                    order.goodorder.good.name = good.optString("GOODS_NAME");
                    order.goodorder.good.fare = object.optDouble("FARE"); //邮费
                    order.goodorder.coin = good.optDouble("AMOUNT", 0);

                    order.goodorder.good.supportBill = "1".equals(object.optString("billPay"));
                    order.goodorder.good.supportCash = "1".equals(object.optString("ALLOW_CASH"));
                    order.goodorder.good.supportTicket = "1".equals(object.optString("ticketPay"));
                    order.goodorder.good.supportCoin = "1".equals(object.optString("ALLOW_COIN"));
                    order.goodorder.good.supportScore = "1".equals(object.optString("ALLOW_SCORE"));
                }
            }
            JSONObject itemPayment = object.optJSONObject("itemPayment");
            // He Dou support is set before payments are read because the cash branch below needs
            // it when deciding on payType 8.
            if (itemPayment != null && itemPayment.optString("hedouPay", "0").equals("1")){
                order.goodorder.good.supportHeDou = true;
            } else {
                order.goodorder.good.supportHeDou = false;
            }
            //商品种类
            order.goodorder.good.catagory = object.optString("category");
            // The shop name is SUBJECT unless it is empty or the text "null". Otherwise the first
            // goods line's name is used, or "" when there are no lines.
            order.shopName = !TextUtils.isEmpty(object.optString("SUBJECT")) && !"null".equals(object.optString("SUBJECT")) ? object.optString("SUBJECT") : (order.list.isEmpty() ? "" : order.list.get(0).goodName);
            if (object.has("PAYMENTS")) { //其他支付方式的名字
                JSONArray jsonArray = object.getJSONArray("PAYMENTS");
                if (jsonArray != null && jsonArray.length() > 0) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                        Payment payment = new Payment();
                        payment.amount = jsonObject.optString("AMOUNT");
                        payment.currency = jsonObject.optString("CURRENCY");
                        order.payments.add(payment);
                        String pay = jsonObject.optString("CURRENCY");
                        if (Util.isNotEmpty(pay)) {

                            // Each payment record is stored and sets payType by currency: balance
                            // 1, coin 2, hedou 10, cash 4, score 3, redpack 7. Currencies are
                            // matched ignoring case, and the last record in the array wins.
                            if ("balance".equalsIgnoreCase(pay)) { //余豆
                                order.goodorder.payType = 1;
                                String amountString = jsonObject.optString("AMOUNT");

                                if (Util.isNotEmpty(amountString)) {

                                    if (order.status != 2 && order.status != 3) {
                                        if (order.status == 4) {

                                        }
                                    }
                                }

                            } else if ("coin".equalsIgnoreCase(pay)) { //兑豆
                                order.goodorder.payType = 2;
                            } //合豆
                            else if ("hedou".equalsIgnoreCase(pay)) {
                                order.goodorder.payType = 10;
                            } else if ("cash".equalsIgnoreCase(pay)) { //现金 一次性支付
                                order.goodorder.payType = 4;
                                // Cash becomes 8 when the category is "3" and cash, coin, bill,
                                // ticket and He Dou are all supported.
                                if ("3".equals(order.goodorder.good.catagory) && order.goodorder.good.supportCash
                                        && order.goodorder.good.supportCoin && order.goodorder.good.supportBill
                                        && order.goodorder.good.supportTicket && order.goodorder.good.supportHeDou) {//三期商品
                                    order.goodorder.payType = 8;
                                }
                            } else if ("score".equalsIgnoreCase(pay)) {
                                order.goodorder.payType = 3;
                            } else if ("redpack".equalsIgnoreCase(pay)) { //红包
                                order.goodorder.payType = 7;
                                String amountString = jsonObject.optString("AMOUNT");
                                if (Util.isNotEmpty(amountString)) {


                                    if (order.status != 2 && order.status != 3) {
                                        if (order.status == 4) {

                                        }
                                    }
                                }

                            }
                        }
                    }
                    // Two or more payment records override any per-currency value with 5.
                    if (jsonArray.length() > 1) {
                        order.goodorder.payType = 5;
                    }
                } else {
                    // An empty PAYMENTS array still yields 8 for a category "3" order with all
                    // five supports.
                    if ("3".equals(order.goodorder.good.catagory) && order.goodorder.good.supportCash
                            && order.goodorder.good.supportCoin && order.goodorder.good.supportBill
                            && order.goodorder.good.supportTicket && order.goodorder.good.supportHeDou) {//三期商品
                        order.goodorder.payType = 8;
                    }
                }
            }
        } catch (JSONException e) {
            LogUtil.e("", "jsonParse", e);
        }
        return order;
    }

    private void continueVoucherPay() {
        // Builds the voucher pay request and sends it under TASK_VOUCHER_PAY. Requires
        // voucherNewOrder from the detail step with at least one good order.
        LogUtil.e("", "========continueVoucherPay=========");
        try {
            try {
                if (context !=null){
                    showProgressDialog(context,"加载中...");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A previous voucher pay request is cancelled so only this one reports back.
            if (voucherPayTask != null) {
                voucherPayTask.cancel(true);
            }
            String currency = null;
            if(voucherNewOrder.payments!=null && !voucherNewOrder.payments.isEmpty()){
                currency = voucherNewOrder.payments.get(0).currency;
            }
            voucherPayTask = new HttpTask(TASK_VOUCHER_PAY, this);
            JSONObject json = new JSONObject();
            json.put("VERSION", Util.getVersionName(context));
            json.put("TERMINAL_ID", AccountInfo.terminalId);
            json.put("U_ID", AccountInfo.mallUserId);
            json.put("ORDER_ID", voucherNewOrder.orderId);
            // amount stays 0 unless payAmountNew parses to a positive value. Example: "0" or "-1"
            // leaves 0, while "12.5" gives 12.5. An unparseable string throws, and that exception
            // is not caught here.
            double amount = 0;
            if (Double.parseDouble(voucherNewOrder.payAmountNew)>0){
                amount = Double.parseDouble(voucherNewOrder.payAmountNew);
            }
            // The category is taken from the first good order. Category "3" uses the same
            // per-currency "only_"/"all" pattern as the other pay builders. Anything else adds
            // fields only for cash.
            if("3".equals(voucherNewOrder.goodOrders.get(0).catagory)) {
                if("cash".equals(currency)){
                    json.put("PAY_TYPE", "unify.wap.alipay");
                    if (voucherNewOrder.isSupportPermium) {
                        json.put("PAY_FORM_NEW", "only_cash");
                    } else {
                        json.put("PAY_FORM_NEW", "all");
                    }
                    json.put("SCORE", "0");
                    json.put("BALANCE", "0");
                    json.put("COIN", "0");
                }else if("balance".equals(currency)){
                    json.put("PAY_TYPE", "unify.wap.alipay");
                    if (voucherNewOrder.isSupportPermium) {
                        json.put("PAY_FORM_NEW", "only_balance");
                    } else {
                        json.put("PAY_FORM_NEW", "all");
                    }
                    json.put("SCORE", "0");
                    json.put("BALANCE", "" + Util.parseYuanToFen(amount));
                    json.put("COIN", "0");
                }else if("coin".equals(currency)){
                    json.put("PAY_TYPE", "unify.wap.alipay");
                    if (voucherNewOrder.isSupportPermium) {
                        json.put("PAY_FORM_NEW", "only_coin");
                    } else {
                        json.put("PAY_FORM_NEW", "all");
                    }
                    json.put("SCORE", "0");
                    json.put("BALANCE", "0");
                    json.put("COIN", "" + Util.parseYuanToFen(amount));
                }else if("score".equals(currency)){
                    json.put("PAY_TYPE", "unify.wap.alipay");
                    if (voucherNewOrder.isSupportPermium) {
                        json.put("PAY_FORM_NEW", "only_score");
                    } else {
                        json.put("PAY_FORM_NEW", "all");
                    }
                    json.put("SCORE", "" + Util.parseYuanToFen(amount));
                    json.put("BALANCE", "0");
                    json.put("COIN", "0");
                }else if("ticket".equals(currency)){
                    json.put("PAY_TYPE", "unify.wap.alipay");
                    if (voucherNewOrder.isSupportPermium) {
                        json.put("PAY_FORM_NEW", "only_ticket");
                    } else {
                        json.put("PAY_FORM_NEW", "all");
                    }
                    json.put("SCORE", "0");
                    json.put("BALANCE", "0");
                    json.put("COIN", "0");
                    json.put("TICKET", "" + Util.parseYuanToFen(amount));
                } else{
                    json.put("PAY_TYPE", "unify.wap.alipay");
                    if (voucherNewOrder.isSupportPermium) {
                        json.put("PAY_FORM_NEW", "only_cash");
                        json.put("CASH", "" + Util.parseYuanToFen(amount));
                    } else {
                        json.put("PAY_FORM_NEW", "all");
                    }
                    json.put("SCORE", "0");
                    json.put("BALANCE", "0");
                    json.put("COIN", "0");
                }
            }else {
                if ("cash".equals(currency)) {
                    json.put("PAY_TYPE", "unify.wap.alipay");
                    json.put("PAY_FORM", "only_cash");
                    json.put("SCORE", "0");
                    json.put("COIN", "0");
                    json.put("BALANCE", "0");
                }
            }
            // The return URL and both check values are added after the currency fields, so every
            // branch sends them.
            json.put("RETURN_URL", "umsg://123_" + new String(Base64.encode(String.valueOf(voucherNewOrder.orderId).getBytes())));
            String kw = Util.getVerifyString();
            String sid = PreferenceUtil.getValue(context, "store_alliance", "SID", "");
            voucherPayTask.execute(new String[]{
                    "http://api.example:8080/client/payB2cOrder", json.toString(), kw, sid});
        } catch (JSONException e) {
            LogUtil.e("", "continueVoucherPay()", e);
            closeProgressDialog();
        }
    }

    private int getDefaultImageId(String typeTeam) {
        // Movie, fee, flow, fuel, QB or card and utility types get their own default drawable;
        // every other code, known or not, gets the shop default.
        int imageId = R.drawable.shop_pic_default;
        if ("0".equals(typeTeam) || "90".equals(typeTeam) ||
                "200".equals(typeTeam) || "190".equals(typeTeam)) { //商城,学校超市
            imageId = R.drawable.shop_pic_default;
        } else if ("3".equals(typeTeam) || "20".equals(typeTeam)) { //团购
            imageId = R.drawable.shop_pic_default;
        } else if ("60".equals(typeTeam)) { //代金券
            imageId = R.drawable.shop_pic_default;
        } else if ("40".equals(typeTeam) || "41".equals(typeTeam)) { //电影票
            imageId = R.drawable.icon_movie_default;
        } else if ("100".equals(typeTeam)) { //流量充值
            imageId = R.drawable.icon_fee_default;
        } else if ("10".equals(typeTeam)) {
            imageId = R.drawable.shop_pic_default;
        } else if ("170".equals(typeTeam)) { //话费充值
            imageId = R.drawable.icon_fee_default;
        } else if ("310".equals(typeTeam)) {  //加油卡
            imageId = R.drawable.icon_fuel_default;
        } else if (QB_TYPE_331.equals(typeTeam) || CARD_TYPE_330.equals(typeTeam)) {
            imageId = R.drawable.icon_qb_default;
        } else if (UTILITY_WATER_TYPE_300.equals(typeTeam) || UTILITY_ELECTRIC_TYPE_301.equals(typeTeam) ||
                UTILITY_GAS_TYPE_302.equals(typeTeam)) {
            imageId = R.drawable.icon_utility_default;
        } else {
            imageId = R.drawable.shop_pic_default;
        }
        return imageId;
    }
}
