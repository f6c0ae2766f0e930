/*
 * Shows the details of one movie-ticket or exchange-voucher order and lets the user cancel it,
 * resume payment, locate the cinema on a map or place a call. Each resume posts the order id to
 * the order-detail service. On success loadMovieTicket parses the reply into shared fields,
 * colseLay resets the status panels, onSuccess picks the panel to show, and setGoodsDetail and
 * setInfosAndOrderInfo fill the views, the latter ending with getMovieOrder. Those later steps
 * read the fields loadMovieTicket writes, so the order matters. For open, unpaid ticket orders a
 * Handler ticks a mm:ss payment countdown once a second until it reaches zero or the activity
 * pauses.
 */
package cn.com.altara.client12580;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.altara.client12580.adapter.CallAdapter;
import cn.com.altara.client12580.model.AccountInfo;
import cn.com.altara.client12580.model.MovieExchange;
import cn.com.altara.client12580.model.MovieExchangeOrder;
import cn.com.altara.client12580.model.MovieOrderSeatModel;
import cn.com.altara.client12580.model.MovieTicketPayInfo;
import cn.com.altara.client12580.model.SimpleOrderInfoVo;
import cn.com.altara.client12580.model.vo.InputMoviePayVo;
import cn.com.altara.client12580.model.vo.OutPutMoviePayVo;
import cn.com.altara.client12580.presenter.MoviePayPresenter;
import cn.com.altara.client12580.push.CallInstallMap;
import cn.com.altara.client12580.task.HttpTask;
import cn.com.altara.client12580.task.HttpTaskListener;
import cn.com.altara.client12580.utils.Base64;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.PreferenceUtil;
import cn.com.altara.client12580.utils.Util;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class NewMovieDetailActivity extends BaseActivity implements HttpTaskListener, cn.com.dravevio.service.http.listener.HttpTaskListener {


    /**
     * Result code handed to the caller through setResult after a cancel succeeds.
     */
    private static final int ORDER_RESULT = 4;

    /**
     * Request id for the cancel HttpTask. It is also the value of the TYPE extra that init
     * compares against.
     */
    private static final int ORDER_CANCEL = 2;

    /**
     * Comes from the b2cOrderId of the SimpleOrderInfoVo extra when one is passed, otherwise from
     * the ORDER_ID extra. It keys both the detail request and the cancel request.
     */
    public String orderId;

    private String ticketNo;

    /**
     * First verifyCode in the reply's codeInfo array. It is read only for orders whose type is not
     * "2".
     */
    private String verifyCode;

    private SimpleOrderInfoVo simpleOrderInfoVo;

    private HttpTask movieTask;

    /**
     * Built by getMovieOrder at the end of setInfosAndOrderInfo. It is handed to the exchange
     * checkout screen and supplies the order id for the pay return URL.
     */
    private MovieExchangeOrder movieExchangeOrder;

    private MovieExchange movieExchange;

    private MovieOrderSeatModel mMovieModel;

    private LinearLayout mMovieSeatLayout;

    private TextView mMovieShopLbl, mMovieTimesInfo;

    /**
     * Order type read from the reply, defaulting to "1". "1" takes the exchange-voucher paths and
     * "2" reads ticket pickup fields and fills the film and seat views.
     */
    private String mMovieOrderType;

    /**
     * Holds different formats at different times. loadMovieTicket stores the server's remaining
     * seconds, for example "125". onSuccess then replaces it with "02:05", and refreshTime and
     * calcTime expect that mm:ss form.
     */
    private String mLeftTime;

    private AlertDialog dialog_phone_list;

    private ListView phone_list;

    private AlertDialog call_dlg;

    private static final String LOG_TAG = "NewMovieDetailActivity";

    /**
     * Request id for the order-detail HttpTask. It is used to tell its replies and failures apart
     * from the cancel request's.
     */
    private final int movie_Task = 910;

    private String serialNum;

    private String ticketNum;

    private String ticketCode, voucherId;

    /**
     * Starts as the server's payType. setInfosAndOrderInfo then replaces it with a code derived
     * from payInfos: 0 when payInfos is empty, 5 for several entries, and 1, 2, 3, 4, 6 or 7 for
     * balance, coin, score, cash, ticket or redpack. The branch that sets tvPay still reads the
     * server value, because it runs before the overwrite.
     */
    private int payType;
    /**
     * Copy of payStatus from the reply. 0 and 1 are treated as unpaid throughout this class.
     */
    private int payState;
    private List<MovieTicketPayInfo> payInfos;
    private Long payAmount;
    private String currentStatus;

    public int type = 0;
    /**
     * 0 when payInfos is empty and 1 otherwise. It is carried into MovieExchangeOrder for the
     * exchange checkout screen.
     */
    private int isSelectPayType;
    @Bind(R.id.head_title)
    TextView headTitle;
    @Bind(R.id.orderRefresh)
    LinearLayout orderRefresh;
    @Bind(R.id.iv_movie_info)
    ImageView ivMovieInfo;
    @Bind(R.id.goodItemName)
    TextView goodItemName;
    @Bind(R.id.od_movieShopLbl)
    TextView odMovieShopLbl;
    @Bind(R.id.tinghao)
    TextView tinghao;
    @Bind(R.id.movie_type)
    TextView movieType;
    @Bind(R.id.time)
    TextView time;
    @Bind(R.id.ll_product_id)
    LinearLayout llProductId;
    @Bind(R.id.ll_type_one)
    LinearLayout llTypeOne;
    @Bind(R.id.ll_type_two)
    LinearLayout llTypeTwo;
    @Bind(R.id.ll_type_three)
    LinearLayout llTypeThree;
    @Bind(R.id.ll_type_four)
    LinearLayout llTypeFour;
    @Bind(R.id.ll_type_five)
    LinearLayout llTypeFive;
    @Bind(R.id.zuowei_one)
    TextView zuoweiOne;
    @Bind(R.id.zuowei_two)
    TextView zuoweiTwo;
    @Bind(R.id.zuowei_three)
    TextView zuoweiThree;
    @Bind(R.id.zuowei_four)
    TextView zuoweiFour;
    @Bind(R.id.tv_ditu_info)
    TextView tvDituInfo;
    @Bind(R.id.iv_phone)
    ImageView ivPhone;
    @Bind(R.id.tv_dingdan)
    TextView tvDingdan;
    @Bind(R.id.tv_dingdannum)
    TextView tvDingdannum;
    @Bind(R.id.tv_dingdantime)
    TextView tvDingdantime;
    @Bind(R.id.tv_pay)
    TextView tvPay;
    @Bind(R.id.tv_paytype)
    TextView tvPaytype;
    @Bind(R.id.ll_kefu)
    LinearLayout llKefu;
    @Bind(R.id.tv_dizhi)
    TextView tvDizhi;
    @Bind(R.id.zuowei)
    LinearLayout zuowei;
    @Bind(R.id.zuoweier)
    LinearLayout zuoweier;
    @Bind(R.id.tv_type_one_one)
    TextView tvTypeOneOne;
    @Bind(R.id.tv_type_two_one)
    TextView tvTypeTwoOne;
    @Bind(R.id.tv_type_two_two)
    TextView tvTypeTwoTwo;
    @Bind(R.id.tv_type_five_one)
    TextView tvTypeFiveOne;
    @Bind(R.id.tv_type_zero)
    TextView tvTypeZero;
    @Bind(R.id.ll_duihuanquan)
    LinearLayout llDuihuanquan;
    @Bind(R.id.ll_quan_biaoti)
    LinearLayout llQuanBiaoti;
    @Bind(R.id.linearLayout1)
    FrameLayout linearLayout1;
    private Intent intent;
    @Bind(R.id.btn_orderCancle)
    Button btnOrderCancle;
    @Bind(R.id.btn_reBuy)
    Button btnReBuy;
    @Bind(R.id.orderButtonLayout)
    LinearLayout orderButtonLayout;
    @Bind(R.id.tv_dingdan_amount)
    TextView tvDingdanAmount;

    @Bind(R.id.tv_dhq_biaoti)
    TextView tvDhqBiaoti;
    @Bind(R.id.bar_icon)
    ImageView barIcon;
    @Bind(R.id.btn_return)
    LinearLayout btnReturn;
    @Bind(R.id.rl_quejiaoid)
    RelativeLayout rlQuejiaoid;
    /**
     * Copy of closeStatus from the reply. 0 is treated as an open order, and 1 shows the fourth
     * status panel for unpaid orders.
     */
    private int closeStatus;
    /**
     * These four values are read from the reply and copied into the MovieExchange only when the
     * final payType is 0.
     */
    private int billPay;
    private int scorePay;
    private int coinPay;
    private int cashPay;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Binding has to come after setContentView so the ids resolve, and before init, which
        // writes to headTitle. The progress dialog shown here is hidden again in either onSuccess
        // or onException.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_movie_detail);
        ButterKnife.bind(this);
        showInfoProgressDialog();
        init();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Drops pending countdown ticks so the Handler does not keep updating the view while the
        // activity is in the background. The next onResume requests the detail again, and that
        // restarts the countdown from the server's remaining time.
        handler.removeMessages(0);
    }


    private void init() {

        headTitle.setText("订单详情");

        // An order passed as SimpleOrderInfoVo takes priority over the plain ORDER_ID extra.
        // Either way loadMovieTicket later replaces simpleOrderInfoVo with one built from the
        // server reply.
        simpleOrderInfoVo = (SimpleOrderInfoVo) getIntent().getSerializableExtra("simpleOrderInfoVo");
        if (simpleOrderInfoVo != null) {
            orderId = String.valueOf(simpleOrderInfoVo.b2cOrderId);
        } else {
            orderId = getIntent().getStringExtra("ORDER_ID");
        }
        type = getIntent().getIntExtra("TYPE", 0);
        if (type == ORDER_CANCEL) {
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The detail is fetched on every resume, not only in onCreate, so returning from a payment
        // or checkout screen shows the current state.
        requestData();
    }

    private void requestData() {
        JSONObject json = new JSONObject();
        try {
            json.put("VERSION", version);
            json.put("src", Util.getClientVersion());
            json.put("b2cOrderId", orderId);
            // kw and sid travel next to the JSON body as extra task parameters. sid defaults to an
            // empty string when no value is stored.
            String kw = Util.getVerifyString();
            String sid = PreferenceUtil.getValue(this, "store_alliance", "SID", "");
            movieTask = new HttpTask(movie_Task, this);
            // From Honeycomb on, AsyncTask.execute runs tasks one after another on a shared serial
            // executor. Using the thread pool keeps this request from waiting behind other tasks.
            // Older versions call execute directly.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                movieTask.execute(new String[]{"http://api.example:8080/client_new/v1/movie/orderDetail", json.toString(), kw, sid});
            } else {
                movieTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{"http://api.example:8080/client_new/v1/movie/orderDetail", json.toString(), kw, sid});
            }
        } catch (Exception e) {
            // A failure while building the request is reported with the same network toast as a
            // failed response.
            onException(movie_Task);
        }
    }


    @Override
    public void onSuccess(int id, JSONObject jsonObject) {
        // Replies that arrive after finish() has begun are ignored, so no views of a closing
        // activity get touched.
        if (!isFinishing()) {
            hideInfoProgressDialog();
            switch (id) {
                case movie_Task:
                    try {
                        // Detail replies signal success with "00-00", while cancel replies signal
                        // it with "0". Anything else goes to onException and shows that request's
                        // failure toast.
                        String flag = jsonObject.optString("flag");
                        if ("00-00".equals(flag)) {
                            loadMovieTicket(jsonObject);
                            // The status panels are hidden before one is chosen. Because the
                            // detail is reloaded on every resume, a panel left visible by an
                            // earlier reply would otherwise stay on screen.
                            colseLay();
                            LogUtil.e("payState ====================", String.valueOf(payState));
                            if ("1".equals(mMovieOrderType)) {
                                //兑换券订单
                                llQuanBiaoti.setVisibility(View.VISIBLE);
                                tvDhqBiaoti.setText(simpleOrderInfoVo.goodsTitle);
                                llProductId.setVisibility(View.GONE);
                                // For exchange-voucher orders, open unpaid orders show the fifth
                                // panel with its countdown line hidden, and closed unpaid orders
                                // show the fourth panel. Paid orders show the verification code if
                                // one came back, and the third panel otherwise.
                                if (payState == 0 || payState == 1) {
                                    if (closeStatus == 0) {
                                        llTypeFive.setVisibility(View.VISIBLE);
                                        tvTypeFiveOne.setVisibility(View.GONE);
                                    } else {
                                        llTypeFour.setVisibility(View.VISIBLE);
                                    }
                                }
                                else{
                                    if (Util.isNotEmpty(verifyCode)) {
                                        llDuihuanquan.setVisibility(View.VISIBLE);
                                        tvTypeZero.setText(verifyCode);
                                    } else {
                                        llTypeThree.setVisibility(View.VISIBLE);
                                    }
                                }
                            } else {
                                // For other orders, an unpaid order shows the fourth panel when
                                // closed and the countdown panel when open. Paid orders show
                                // whichever pickup details the reply carried.
                                if (payState == 0 || payState == 1) {
                                    if (closeStatus == 1) {
                                        llTypeFour.setVisibility(View.VISIBLE);
                                    }

                                    if (closeStatus == 0) {
                                        llTypeFive.setVisibility(View.VISIBLE);
                                        // The remaining seconds are split into minutes and seconds
                                        // and written back in mm:ss form. For example "125"
                                        // becomes 2 and 5, giving "02:05". A value of 0 or less
                                        // shows the timed-out text instead.
                                        if (Integer.valueOf(mLeftTime) > 0) {
                                            int minute = Integer.valueOf(mLeftTime) / 60;
                                            int seconds = Integer.valueOf(mLeftTime) % 60;
                                            mLeftTime = getFormatTime(minute, seconds);
                                            tvTypeFiveOne.setText("剩余支付时间 " + getFormatTime(minute, seconds));
                                        } else {
                                            tvTypeFiveOne.setText("订单已超时");
                                        }
                                        // The first tick is scheduled even when the order has
                                        // already timed out. For a leftover value of "0",
                                        // refreshTime keeps the timed-out text and schedules
                                        // nothing more.
                                        handler.sendEmptyMessageDelayed(0, 1000);
                                    }
                                } else {

                                    LogUtil.e("ticketNum =========== ", ticketNum + "");
                                    LogUtil.e("serialNum =========== ", serialNum + "");
                                    LogUtil.e("ticketCode =========== ", ticketCode + "");
                                    // The WeChat code and the ticket number share one text view.
                                    // When both are present the ticket number is written second
                                    // and wins. The WeChat number row is hidden only when the code
                                    // is empty.
                                    if (Util.isNotEmpty(simpleOrderInfoVo.weichatCode)) {
                                        llTypeOne.setVisibility(View.VISIBLE);
                                        tvTypeOneOne.setText(simpleOrderInfoVo.weichatCode);
                                    } else {
                                        findViewById(R.id.od_ticketWeNumber).setVisibility(View.GONE);
                                    }
                                    if (Util.isNotEmpty(ticketNum)) {
                                        llTypeOne.setVisibility(View.VISIBLE);
                                        tvTypeOneOne.setText(ticketNum);
                                    }
                                    // Serial number and ticket code are shown together only when
                                    // both are present.
                                    if (Util.isNotEmpty(ticketCode) && Util.isNotEmpty(serialNum)) {
                                        llTypeTwo.setVisibility(View.VISIBLE);
                                        tvTypeTwoOne.setText(serialNum);
                                        tvTypeTwoTwo.setText(ticketCode);
                                    }

                                    //都为空
                                    if (Util.isEmpty(ticketNum) && Util.isEmpty(ticketCode) && Util.isEmpty(serialNum)) {
                                        llTypeThree.setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                            if ("2".equals(mMovieOrderType)) {
                                // Film, seat and showtime views are filled only for type "2"
                                // orders. The order summary below is filled for every type.
                                setGoodsDetail();
                            }
                            setInfosAndOrderInfo();
                        } else {
                            onException(id);
                        }
                    } catch (Exception e) {
                        onException(id);
                        LogUtil.e(LOG_TAG, "onSuccess()-MOVIE_TICKET_DETAIL", e);
                    }
                    break;
                case ORDER_CANCEL:
                    try {
                        String flag = jsonObject.optString("flag");
                        if ("0".equals(flag)) {
                            showToast("取消订单成功！");
                            // The list screen is told to refresh before this activity finishes, so
                            // the cancelled order does not appear open when the user returns to
                            // it.
                            initBroadcast();
                            setResult(ORDER_RESULT);
                            finish();
                        } else {
                            onException(id);
                        }
                    } catch (Exception e) {
                        onException(id);
                        LogUtil.e(LOG_TAG, "onSuccess()-ORDER_CANCEL", e);
                    }

                    break;
            }
        }
    }


    public void initBroadcast() {
        // The action string has to match the one the receiver registered. LocalBroadcastManager
        // delivers only to receivers inside this app process. The extra flag is 1.
        Intent intentRefresh = new Intent("cn.com.altara.client12580.fragment.MyOrderAllFragment.refresh");

        intentRefresh.putExtra("flag", 1);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intentRefresh);
    }

    private void setGoodsDetail() {
        // The poster loads asynchronously. The placeholder shows until the image arrives and stays
        // if the load fails.
        Glide.with(this)
                .load(simpleOrderInfoVo.mfilmLog)
                .placeholder(R.drawable.movie_default)
                .into(ivMovieInfo);
        goodItemName.setText(mMovieModel.getMfilmName());
        odMovieShopLbl.setText(simpleOrderInfoVo.cinemaName);
        tinghao.setText(mMovieModel.getMhallName());

        // Version and language are joined with no space between them inside the parentheses. When
        // only one is present it appears alone, and when both are empty the label is cleared.
        if (Util.isNotEmpty(simpleOrderInfoVo.mversion)&&Util.isNotEmpty(mMovieModel.getLang())){
            movieType.setText("( " + simpleOrderInfoVo.mversion + mMovieModel.getLang() + " )");
        }
        else if (Util.isNotEmpty(simpleOrderInfoVo.mversion)&&Util.isEmpty(mMovieModel.getLang())){
            movieType.setText("( " + simpleOrderInfoVo.mversion + " )");
        }
        else if (Util.isEmpty(simpleOrderInfoVo.mversion)&&Util.isNotEmpty(mMovieModel.getLang())){
            movieType.setText("( " + mMovieModel.getLang() + " )");
        }
        else {
            movieType.setText("");
        }
        // mseats lists the seats separated by "|", each written as row_column. For example
        // "5_7|5_8" gives two entries, which become "5排7座" and "5排8座". Every entry needs an
        // underscore, otherwise indexing tempB[1] throws.
        String[] tempA = mMovieModel.getMseats().split("\\|");
        int size = tempA.length;
        // With one seat, the second cell is made INVISIBLE so the row keeps its layout, and the
        // second row is hidden.
        if (size == 1) {
            String[] tempB = tempA[0].split("_");
            String seatStr = tempB[0] + "排" + tempB[1] + "座";
            zuoweiOne.setText(seatStr);
            zuoweiTwo.setVisibility(View.INVISIBLE);
            zuoweier.setVisibility(View.GONE);
        } else if (size == 2) {
            String[] tempB = tempA[0].split("_");
            String[] tempB1 = tempA[1].split("_");
            String seatStr = tempB[0] + "排" + tempB[1] + "座";
            String seatStr1 = tempB1[0] + "排" + tempB1[1] + "座";
            zuowei.setVisibility(View.VISIBLE);
            zuoweier.setVisibility(View.GONE);
            zuoweiOne.setText(seatStr);
            zuoweiTwo.setText(seatStr1);
        } else if (size == 3) {
            String[] tempB = tempA[0].split("_");
            String[] tempB1 = tempA[1].split("_");
            String[] tempB2 = tempA[2].split("_");
            String seatStr = tempB[0] + "排" + tempB[1] + "座";
            String seatStr1 = tempB1[0] + "排" + tempB1[1] + "座";
            String seatStr2 = tempB2[0] + "排" + tempB2[1] + "座";
            zuoweier.setVisibility(View.VISIBLE);
            zuoweiFour.setVisibility(View.INVISIBLE);
            zuoweiOne.setText(seatStr);
            zuoweiTwo.setText(seatStr1);
            zuoweiThree.setText(seatStr2);

        } else {
            String[] tempB = tempA[0].split("_");
            String[] tempB1 = tempA[1].split("_");
            String[] tempB2 = tempA[2].split("_");
            String[] tempB3 = tempA[3].split("_");
            String seatStr = tempB[0] + "排" + tempB[1] + "座";
            String seatStr1 = tempB1[0] + "排" + tempB1[1] + "座";
            String seatStr2 = tempB2[0] + "排" + tempB2[1] + "座";
            String seatStr3 = tempB3[0] + "排" + tempB3[1] + "座";
            zuoweier.setVisibility(View.VISIBLE);
            zuoweiOne.setText(seatStr);
            zuoweiTwo.setText(seatStr1);
            zuoweiThree.setText(seatStr2);
            zuoweiFour.setText(seatStr3);
        }

        // The showtime is the listing date and time joined by a single space.
        String timeStr = "";
        timeStr += mMovieModel.getMlistDate() + " " + mMovieModel.getMlistTime();

        time.setText(timeStr);

    }


    private void setInfosAndOrderInfo() {

        tvDizhi.setText(mMovieModel.getMcinemaName());
        tvDituInfo.setText(mMovieModel.getMaddr());
        // payAmount is converted by Util.getCNYPrice and formatted by
        // Util.showMoreOneNumAfterPoint, and the rmb string resource is put in front of the
        // result.
        String amStr = Util.showMoreOneNumAfterPoint(Double.valueOf(Util.getCNYPrice(simpleOrderInfoVo.payAmount.longValue())));
        tvDingdan.setText(this.getString(R.string.rmb) + " " + amStr);
        tvDingdanAmount.setText("(" + simpleOrderInfoVo.quantity + "张)");
        tvDingdannum.setText(orderId);

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm");
        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyyMMddHHmmss");
        try {
            // createTime arrives as yyyyMMddHHmmss and is shown as yyyy/MM/dd HH:mm. A parse
            // failure is only logged, and the label keeps whatever text it already had.
            tvDingdantime.setText(sdf.format(sdf1.parse(simpleOrderInfoVo.createTime)));
        } catch (Exception e) {
            LogUtil.e("NewMovieDetailActivity时间转化异常", e.getMessage());
        }

        // At this point payType still holds the server value. 0 is labelled as phone-bill payment
        // and any other value as cash. Non-type-2 orders hide both pay labels.
        if ("2".equals(mMovieOrderType)) {
            if (Util.isNotEmpty(payType + "")) {
                String type = "";
                if (payType == 0) {
                    type = "话费支付";
                } else {
                    type = "现金支付";
                }
                tvPay.setText(type);
            }
        } else {
            tvPaytype.setVisibility(View.GONE);
            tvPay.setVisibility(View.GONE);
        }

        // From here payType is recomputed from payInfos. With no entries the full payAmount is
        // due. With one entry the amount due is that entry's totalAmount minus its paidAmount, for
        // example 3000 - 1000 = 2000. A single entry with an unlisted currency keeps the server's
        // payType.
        if (payInfos == null || payInfos.size() == 0) {
            //payInfos为空时，给支付方式赋予一个初始值
            payType = 0;
            isSelectPayType = 0;
            payAmount = simpleOrderInfoVo.payAmount;
        } else {
            // Several entries collapse into code 5, and the buttons below treat code 5 as an order
            // that cannot be paid again.
            if (payInfos.size() > 1) {
                payType = 5;
            } else {
                String currency = payInfos.get(0).currency;
                //话费
                if (currency.equals("coin")) {
                    payType = 2;
                }
                //现金支付
                else if (currency.equals("cash")) {
                    payType = 4;
                }
                //积分
                else if (currency.equals("score")) {
                    payType = 3;
                }
                //电子钱包
                else if (currency.equals("balance")) {
                    payType = 1;
                }
                //红包
                else if (currency.equals("redpack")) {
                    payType = 7;
                }
                //兑换券
                else if (currency.equals("ticket")) {
                    payType = 6;
                }
            }
            //payInfos不为空时，给支付方式赋予一个具体的值
            isSelectPayType = 1;
            // This reads only the first entry, even when payInfos has several.
            payAmount = payInfos.get(0).totalAmount - payInfos.get(0).paidAmount;
        }

        // The cancel and re-buy buttons are shown only for open orders with payState 0 or 1. For
        // code 5 the re-buy button keeps its state from the layout.
        if (simpleOrderInfoVo.closeStatus == 0) {
            switch (payState) {
                case 0:
                case 1:
                    btnOrderCancle.setVisibility(View.VISIBLE);
                    orderButtonLayout.setVisibility(View.VISIBLE);
                    //多种支付方式时不可继续支付
                    if (payType == 5) {

                    }
                    //只要有电子钱包、话费或积分中的一种，就需要判断是否开通
                    else if (payType == 1 || payType == 2 || payType == 3) {
                        if (!AccountInfo.supportNonCashPayment) {
                            btnReBuy.setVisibility(View.GONE);
                        } else {
                            btnReBuy.setVisibility(View.VISIBLE);
                            btnReBuy.setEnabled(true);
                            btnReBuy.setText("继续付款");
                        }
                    }
                    //其他支付方式
                    else {
                        btnReBuy.setVisibility(View.VISIBLE);
                        btnReBuy.setEnabled(true);
                        btnReBuy.setText("继续付款");
                    }
                    break;
                default:
                    break;
            }
        }


        // This has to run after payType and isSelectPayType are recomputed above, because
        // getMovieOrder copies both into MovieExchangeOrder.
        getMovieOrder();

    }

    private void loadMovieTicket(JSONObject jsonObject) {
        try {
            // A new object replaces any SimpleOrderInfoVo that came with the intent, so every
            // later read uses server values. Keys read with get* are required: a missing key
            // throws, and the catch at the end rethrows it.
            simpleOrderInfoVo = new SimpleOrderInfoVo();
            simpleOrderInfoVo.b2cOrderId = jsonObject.getLong("b2cOrderId");
            mMovieOrderType = jsonObject.optString("type", "1");
            //type为2时读取取票信息，否则读取验证码
            if ("2".equals(mMovieOrderType)) {
                simpleOrderInfoVo.weichatCode = jsonObject.optString("weichatCode");
                ticketNum = jsonObject.optString("ticketNum");
                serialNum = jsonObject.optString("serialNum");
                ticketCode = jsonObject.optString("ticketCode");
            } else {
                // Only the first codeInfo entry is used. If the array is missing or empty,
                // verifyCode keeps its previous value.
                if (jsonObject.optJSONArray("codeInfo") != null && jsonObject.optJSONArray("codeInfo").length() > 0) {
                    verifyCode = jsonObject.optJSONArray("codeInfo").getJSONObject(0).optString("verifyCode");
                }
            }
            simpleOrderInfoVo.goodsId = jsonObject.getLong("goodsId");
            simpleOrderInfoVo.goodsTitle = jsonObject.optString("goodsTitle");
            simpleOrderInfoVo.price = jsonObject.getLong("price");
            simpleOrderInfoVo.quantity = jsonObject.getInt("quantity");
            simpleOrderInfoVo.orderAmount = jsonObject.getLong("orderAmount");
            simpleOrderInfoVo.verifyStartTime = jsonObject.getString("verifyStartTime");
            simpleOrderInfoVo.verifyStopTime = jsonObject.getString("verifyStopTime");
            simpleOrderInfoVo.verifyDay = jsonObject.optInt("verifyDay");
            simpleOrderInfoVo.closeStatus = jsonObject.getInt("closeStatus");
            closeStatus = simpleOrderInfoVo.closeStatus;
            simpleOrderInfoVo.closeDescription = jsonObject.getString("closeDescription");
            simpleOrderInfoVo.closeTime = jsonObject.getString("closeTime");
            simpleOrderInfoVo.createTime = jsonObject.getString("createTime");
            simpleOrderInfoVo.expireTime = jsonObject.getInt("expireTime");
            simpleOrderInfoVo.payStatus = jsonObject.getInt("payStatus");
            // optInt returns 0 when the key is absent. The same key is also stored as a raw string
            // on the VO, and the re-buy handler uses that string to choose the pay form.
            payType = jsonObject.optInt("payType");
            payState = simpleOrderInfoVo.payStatus;
            simpleOrderInfoVo.payAmount = jsonObject.getLong("payAmount");
            simpleOrderInfoVo.setPayType(jsonObject.optString("payType"));
            simpleOrderInfoVo.catagory = jsonObject.optString("catagory");

            // simpleOrderSeatVo is required in practice. If it is absent, optJSONObject returns
            // null and the chained call throws, which the outer catch turns into a failed load.
            simpleOrderInfoVo.cinemaId = jsonObject.optJSONObject("simpleOrderSeatVo").optString("mCinemaId");
            simpleOrderInfoVo.cinemaName = jsonObject.optJSONObject("simpleOrderSeatVo").optString("mcinemaName");
            simpleOrderInfoVo.mfilmLog = jsonObject.optJSONObject("simpleOrderSeatVo").optString("mfilmLog");
            simpleOrderInfoVo.mversion = jsonObject.optJSONObject("simpleOrderSeatVo").optString("mversion");
            simpleOrderInfoVo.logo = jsonObject.optString("logo");
            billPay=jsonObject.optInt("billPay");
            scorePay=jsonObject.optInt("scoreIdgoods");
            coinPay=jsonObject.optInt("coinIdgoods");
            cashPay=jsonObject.optInt("cashIdgoods");
            mMovieModel = new MovieOrderSeatModel();
            JSONObject jsonO = jsonObject.optJSONObject("simpleOrderSeatVo");
            // Gson builds the seat model from the same object. The MovieOrderSeatModel created on
            // the line above is discarded.
            mMovieModel = new Gson().fromJson(jsonO.toString(),
                    MovieOrderSeatModel.class);

            // The key defaults to "0" when missing. That takes the timed-out path and stops the
            // countdown after its first tick.
            mLeftTime = jsonObject.optString("timeLeft", "0");

            payInfos = new ArrayList<>();
            // getJSONArray throws when payInfos is absent, so the key is required even though the
            // loop handles an empty array.
            JSONArray array = jsonObject.getJSONArray("payInfos");
            if (array != null && array.length() > 0) {
                for (int i = 0; i < array.length(); i++) {
                    MovieTicketPayInfo movieTicketPayInfo = new MovieTicketPayInfo();
                    JSONObject data = array.getJSONObject(i);
                    movieTicketPayInfo.currency = data.getString("currency");
                    movieTicketPayInfo.paidAmount = data.getLong("paidAmount");
                    movieTicketPayInfo.totalAmount = data.getLong("totalAmount");
                    movieTicketPayInfo.payStatus = data.getInt("payStatus");
                    payInfos.add(movieTicketPayInfo);
                }
            }


            // The film name replaces goodsTitle when present. A failure in this step is only
            // logged and does not abort the load.
            try {
                JSONObject object = jsonObject.optJSONObject("simpleOrderSeatVo");
                if (object != null && object.length() > 0) {
                    String name = object.optString("mfilmName");
                    if (Util.isNotEmpty(name)) {
                        simpleOrderInfoVo.goodsTitle = name;
                    }
                }
            } catch (Exception e) {
                LogUtil.e("NewMovieDetailActivity", e.toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e("NewMovieDetailActivity===============", e.getMessage());
            // Wrapping the error in RuntimeException sends it to onSuccess's catch, which shows
            // the failure toast.
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onSuccess(int requestId, Object object) {
        switch (requestId) {
            // Request id 0 is the pay-confirm call that the re-buy handler makes through
            // MoviePayPresenter.
            case 0:
                hideInfoProgressDialog();
                OutPutMoviePayVo vo = (OutPutMoviePayVo) object;
                // A successful reply with a redirect URL opens the WAP pay page. A successful
                // reply without one does nothing visible. A null reply shows a retry toast, and
                // any other reply shows the server's message.
                if (vo != null && "00-00".equals(vo.getFlag())) {
                    if (Util.isNotEmpty(vo.getRedirectUrl())) {
                        intent = new Intent(this, WapPayActivity.class);
                        intent.putExtra("URL", vo.getRedirectUrl());
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                    }
                } else if (vo == null) {
                    Util.showToast(this, "支付失败，请重试");
                } else {
                    Util.showToast(this, vo.getMsg());
                }
                break;
        }
    }

    @Override
    public void onException(int id) {
        // Hides the dialog for any id, so a failed request never leaves the progress dialog on
        // screen.
        hideInfoProgressDialog();
        switch (id) {
            case movie_Task:
                showToast("您的当前网络不太给力，请稍后尝试");
                break;
            case ORDER_CANCEL:
                showToast("取消订单失败，请稍后尝试");
                break;
            default:
                break;
        }
    }


    @Override
    @OnClick({R.id.btn_orderCancle, R.id.btn_reBuy, R.id.tv_ditu_info, R.id.iv_phone, R.id.ll_kefu})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_return:
                finish();
                break;
            case R.id.tv_ditu_info:
                // A null seat model means the detail has not loaded yet. This guard is repeated on
                // each action that reads it.
                if (mMovieModel == null) {
                    Util.showToast(this, "获取订单信息失败，请重试");
                    return;
                }
                // Both coordinate pairs go to CallInstallMap.Locate along with the cinema name.
                CallInstallMap.Locate(this, mMovieModel.getMcinemaName(),
                        mMovieModel.getGgLong(), mMovieModel.getGgLat(),
                        mMovieModel.getBdLong(), mMovieModel.getBdLat());
                break;
            case R.id.iv_phone:
                if (mMovieModel == null) {
                    Util.showToast(this, "获取订单信息失败，请重试");
                    return;
                }
                if (mMovieModel.getTelephone() == null
                        || !Util.isNotEmpty(mMovieModel.getTelephone())) {
                    return;
                }
                // The telephone field may list several numbers separated by commas. Each one
                // becomes a row in the call dialog.
                String[] phoneStr = mMovieModel.getTelephone().split(",");
                if (phoneStr == null || phoneStr.length == 0) {
                    return;
                }
                callNow(phoneStr);
                break;
            case R.id.ll_kefu:
                showCallDialog();
                break;

            case R.id.btn_orderCancle:
                if (mMovieModel == null) {
                    Util.showToast(this, "获取订单信息失败，请重试");
                    return;
                }
                backDialog("是否取消订单？");
                break;
            case R.id.btn_reBuy:
                if (mMovieModel == null) {
                    Util.showToast(this, "获取订单信息失败，请重试");
                    return;
                }
                // Minutes left = (expireTime seconds × 1000 − milliseconds since createTime) /
                // 1000 / 60, truncated toward zero. For example, expireTime 900 with 300000 ms
                // elapsed gives (900000 − 300000) / 60000 = 10. Less than a full minute left gives
                // 0, which counts as expired.
                try {
                    //开始时间
                    String createTime = simpleOrderInfoVo.createTime;
                    //限制支付时间
                    int expireTime = simpleOrderInfoVo.expireTime * 1000;
                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
                    Date creatDate = dateFormat.parse(createTime);
                    long expire = new Date().getTime() - creatDate.getTime();
                    //算出还剩多少分钟，结果取整
                    int cut = (int) ((expireTime - expire) / 1000 / 60);
                    if (cut > 0) {
                        if (payType == 5) {
                            //不可继续付款
                        } else {
                            //兑换券的订单
                            if ("1".equals(mMovieOrderType)) {
                                intent = new Intent(this, ExchangeCommitOrderNewActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                intent.putExtra("MOVIEEXCHANGEORDER", movieExchangeOrder);
                                startActivity(intent);
                            }
                            //其他订单的重新支付
                            else {
                                MoviePayPresenter payPresenter = new MoviePayPresenter();
                                InputMoviePayVo vo = new InputMoviePayVo();
                                vo.setUserId(AccountInfo.mallUserId);
                                vo.setB2cOrderId(orderId);
                                vo.setBalance("0");
                                vo.setPayAmount(simpleOrderInfoVo.payAmount + "");
                                vo.setPayType("wap");
                                // A stored pay type of "1" selects only_cash and any other
                                // non-empty value selects only_balance. An empty value stops with
                                // an error toast. The return URL ends with the Base64 of
                                // movieExchangeOrder.orderId.
                                if (Util.isNotEmpty(simpleOrderInfoVo.getPayType())) {
                                    if ("1".equals(simpleOrderInfoVo.getPayType())) {
                                        vo.setPayForm("only_cash");
                                    } else {
                                        vo.setPayForm("only_balance");
                                    }
                                    vo.setPayChannel("payChannel");
                                    vo.setReturnUrl("umsg://124_" + new String(Base64.encode(String.valueOf(movieExchangeOrder.orderId).getBytes())));

                                    showInfoProgressDialog();
                                    // The reply comes back through onSuccess(int, Object) with
                                    // requestId 0.
                                    payPresenter.moviePayConfirm(0, vo, this);
                                } else {
                                    Util.showToast(this, "支付发生问题，请重新下单");
                                }
                            }
                        }
                    } else {
                        // Once the window has passed, the button is disabled and shows the expired
                        // text. A later reload can enable it again through setInfosAndOrderInfo.
                        btnReBuy.setEnabled(false);
                        btnReBuy.setText(getResources().getText(R.string.movie_btn_ticket_order4));
                    }
                } catch (Exception e) {
                    LogUtil.e("NewMovieDetailActivity" + "onClick()", e.getMessage());
                }

                break;
        }
    }


    /**
     * Copies the loaded order into the object the exchange checkout screen consumes. It is called
     * from setInfosAndOrderInfo after payType and isSelectPayType have their final values.
     */
    public void getMovieOrder() {
        movieExchangeOrder = new MovieExchangeOrder();
        movieExchangeOrder.orderId = simpleOrderInfoVo.b2cOrderId + "";
        movieExchangeOrder.payType = payType;
        movieExchangeOrder.isSelectPayType = isSelectPayType;
        movieExchangeOrder.payAmount = simpleOrderInfoVo.payAmount;
        movieExchangeOrder.createTime = simpleOrderInfoVo.createTime;
        movieExchangeOrder.expireTime = simpleOrderInfoVo.expireTime;
        movieExchangeOrder.orderAmount = simpleOrderInfoVo.orderAmount;
        movieExchangeOrder.movieExchangeNum = simpleOrderInfoVo.quantity;
        movieExchangeOrder.orderType = mMovieOrderType;
        movieExchange = new MovieExchange();
        movieExchange.id = simpleOrderInfoVo.goodsId;
        movieExchange.name = simpleOrderInfoVo.goodsTitle;
        movieExchange.priceSale = simpleOrderInfoVo.price;
        // The per-goods payment values are carried over only when payType is 0, meaning payInfos
        // was empty.
        if (payType==0){
            movieExchange.billPay=billPay;
            movieExchange.scoreIdgoods=scorePay;
            movieExchange.coinIdgoods=coinPay;
            movieExchange.cashIdgoods=cashPay;
        }
        movieExchangeOrder.movieExchange = movieExchange;
        movieExchangeOrder.catagory = simpleOrderInfoVo.catagory;
    }

    private void showCallDialog() {
        call_dlg = new AlertDialog.Builder(this).create();
        call_dlg.setCanceledOnTouchOutside(true);
        View content = getLayoutInflater().inflate(R.layout.order_call_layout, null);
        call_dlg.setView(content);
        // The dialog is shown before findViewById because a view set through setView is attached
        // only once the dialog is shown.
        call_dlg.show();
        LinearLayout orderCallLayout = (LinearLayout) call_dlg.findViewById(R.id.orderCallLayout);
        orderCallLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                call_dlg.dismiss();
                // Tapping the row closes the dialog and dials the fixed service number through
                // Util.call.
                Util.call(NewMovieDetailActivity.this, "4000000000");
            }
        });
    }

    private void callNow(String[] phoneList) {
        dialog_phone_list = new AlertDialog.Builder(this).create();
        // show() is called first so the window exists. The content is then replaced with the
        // phone_book layout, and the list is looked up in it.
        dialog_phone_list.show();
        dialog_phone_list.setCanceledOnTouchOutside(true);
        dialog_phone_list.getWindow().setContentView(getLayoutInflater().inflate(R.layout.phone_book, null));
        phone_list = (ListView) dialog_phone_list.findViewById(R.id.list_phone_book);
        phone_list.setDivider(getResources().getDrawable(R.drawable.teambuylist_line));
        phone_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (parent.equals(phone_list)) {
                    // Each row's item is the number string supplied by CallAdapter. The dialog
                    // closes before Util.call dials the number.
                    String call_num = (String) parent.getItemAtPosition(position);
                    dialog_phone_list.dismiss();
                    Util.call(NewMovieDetailActivity.this, call_num);
                }
            }
        });
        CallAdapter calladpter = new CallAdapter(this, phoneList);
        phone_list.setAdapter(calladpter);
    }

    public void backDialog(String text) {
        // dialogShow comes from BaseActivity. One listener only dismisses the dialog. The other
        // dismisses it and then sends the cancel request.
        dialogShow(this, "否", "是", "", "提示", text, null,
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialogDismis();
                    }
                }, new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialogDismis();
                        doCancelOrDelete();
                    }
                }, null, 0, R.drawable.btn_version_selector,
                R.drawable.btn_blue_selector, R.drawable.btn_version_selector, -1);
    }


    public void doCancelOrDelete() {
        JSONObject json = new JSONObject();
        // The cancel request goes out only while the cancel button is visible.
        // setInfosAndOrderInfo shows that button only for open, unpaid orders.
        if (btnOrderCancle.getVisibility() == View.VISIBLE) {
            showInfoProgressDialog();
            HttpTask cancelTask = new HttpTask(ORDER_CANCEL, this);
            try {
                json.put("VERSION", version);

                json.put("actOrderId", orderId);
                // The close description is the mall user id followed by fixed text. It is sent
                // along with actOrderId.
                json.put("closeDescription", AccountInfo.mallUserId + "取消了订单");
                String kw = Util.getVerifyString();
                String sid = PreferenceUtil.getValue(NewMovieDetailActivity.this, "store_alliance", "SID", "");
                // The task id is ORDER_CANCEL, so the reply is handled in onSuccess's ORDER_CANCEL
                // branch.
                cancelTask.execute(new String[]{"https://api.example:8080/client_new/v1/order/cancelOrder", json.toString(), kw, sid});
            } catch (Exception e) {
                onException(ORDER_CANCEL);
                LogUtil.e("NewMovieDetailActivity" + "doCancel()", e.getMessage());
            }
        }
    }

    /**
     * Hides every status panel. onSuccess calls it before making the panel that fits the order
     * visible.
     */
    public void colseLay(){
        llDuihuanquan.setVisibility(View.GONE);
        llTypeOne.setVisibility(View.GONE);
        llTypeTwo.setVisibility(View.GONE);
        llTypeThree.setVisibility(View.GONE);
        llTypeFour.setVisibility(View.GONE);
        llTypeFive.setVisibility(View.GONE);
        llDuihuanquan.setVisibility(View.GONE);
    }

    /**
     * Message 0 is the countdown tick. The handler is created with the activity on the main
     * thread, so refreshTime can update the view directly.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    refreshTime();
                    break;
                default:
                    break;
            }
        }
    };

    private void refreshTime() {
        // The countdown stops at "00:00", or at the raw "0" left by a missing timeLeft. Otherwise
        // it steps down one second and schedules the next tick a second later.
        if ("00:00".equals(mLeftTime) || "0".equals(mLeftTime)) {
            tvTypeFiveOne.setText("订单已超时");
        } else {
            mLeftTime = calcTime(mLeftTime);
            tvTypeFiveOne.setText("剩余支付时间 " + mLeftTime);
            handler.sendEmptyMessageDelayed(0, 1000);
        }
    }

    /**
     * Steps an mm:ss string back by one second. For example "01:00" borrows a minute to become
     * 00:60 and then goes to "00:59", while "02:05" becomes "02:04". "00:00" is returned
     * unchanged. Input without a colon or with non-numeric parts is logged and yields "".
     */
    public String calcTime(String time) {

        String result = "";

        try {
            String[] timeArry = time.split(":");
            int minute = Integer.valueOf(timeArry[0]);
            int seconds = Integer.valueOf(timeArry[1]);

            if (seconds == 0 && minute > 0) {
                seconds = 60;
                minute--;
            }
            if (seconds > 0) {
                seconds--;
            }

            result = getFormatTime(minute, seconds);

        } catch (Exception e) {
            LogUtil.w(LOG_TAG, e);
        }
        return result;
    }

    /**
     * Zero-pads each part below 10. For example (2, 5) gives "02:05". Minutes of 100 or more print
     * all their digits.
     */
    public String getFormatTime(int minute, int seconds) {
        StringBuilder sb = new StringBuilder();
        if (minute < 10) {
            sb.append("0");
        }
        sb.append(minute);

        sb.append(":");

        if (seconds < 10) {
            sb.append("0");
        }
        sb.append(seconds);
        return sb.toString();
    }

}
