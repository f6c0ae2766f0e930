/*
 * Runs the order screen for a game: it loads the game's order form items, lets the user pick a
 * denomination and a quantity and fill in the account fields, validates them, and submits a
 * create-order request. Startup takes one of two paths. With an orderId extra, it first fetches
 * that order's detail and then the game's form items. Otherwise it fetches the form items for the
 * game id passed in. Every request goes through HttpTask and comes back to onSuccess or
 * onException, keyed by the TASK_ constants. The quantity field, its TextWatcher and the num,
 * pointCardInfo and totalPrice fields are kept in step, and each change re-runs validation to
 * choose which buy button is shown.
 */
package cn.com.altara.client12580.qtc;

import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.com.altara.client12580.BaseActivity;
import cn.com.altara.client12580.R;
import cn.com.altara.client12580.adapter.GameOrderItemAdapter;
import cn.com.altara.client12580.model.AccountInfo;
import cn.com.altara.client12580.model.ErrorCode;
import cn.com.altara.client12580.model.QcardOrder;
import cn.com.altara.client12580.qtc.model.GameCommonInfo;
import cn.com.altara.client12580.qtc.model.GameOrderItem;
import cn.com.altara.client12580.qtc.model.PointCardInfo;
import cn.com.altara.client12580.qtc.model.vo.InputGameCreateOderVo;
import cn.com.altara.client12580.qtc.model.vo.OutputGameCreateOrderVo;
import cn.com.altara.client12580.qtc.model.vo.OutputGameOrderDetailVo;
import cn.com.altara.client12580.qtc.model.vo.OutputGameOrderItemVo;
import cn.com.altara.client12580.qtc.model.vo.OutputPointCardListVo;
import cn.com.altara.client12580.task.HttpTask;
import cn.com.altara.client12580.task.HttpTaskListener;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.PreferenceUtil;
import cn.com.altara.client12580.utils.Util;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class QtcCreateOrderActivity extends BaseActivity implements HttpTaskListener {


    /**
     * Broadcast action that makes a running instance finish itself through MyBroadcastReceiver.
     */
    public static final String ACTION_FINISH_QD = "ACTION_FINISH_QD";
    /**
     * Request ids handed to HttpTask; onSuccess and onException switch on them to tell which
     * response arrived.
     */
    public static final int TASK_POINT_CARD = 1;
    public static final int TASK_GAME_ORDER_ITEM = 2;
    public static final int TASK_CREATE_ORDER_ITEM = 3;
    public static final int TASK_GAME_ORDER_DETAIL = 4;
    public static final String TAG = "QtcCreateOrderActivity";

    /**
     * Options picked in onActivityResult, keyed by the form item's item name, so a later pick for
     * the same item replaces the earlier one.
     */
    public Map<String, GameCommonInfo> map = new HashMap<String, GameCommonInfo>();

    @Bind(R.id.cut_num)
    TextView cutNum;
    @Bind(R.id.add_num)
    TextView addNum;
    /**
     * The text of this field drives the quantity: the watcher parses it into num on every change.
     */
    @Bind(R.id.show_num)
    EditText showNum;
    @Bind(R.id.show_total_price)
    TextView showTotalPrice;

    @Bind(R.id.point_cart_show)
    RelativeLayout pointCartShow;
    @Bind(R.id.czme)
    TextView czme;
    @Bind(R.id.unit_price)
    TextView unitPrice;
    @Bind(R.id.buy_now)
    TextView buyNow;
    @Bind(R.id.buy_now_dis)
    TextView buyNowDis;
    @Bind(R.id.input_history_btn)
    TextView inputHistoryBtn;
    @Bind(R.id.close_history_btn)
    RelativeLayout closeHistoryBtn;
    @Bind(R.id.mobile_number)
    TextView mobileNumber;

    @Bind(R.id.head_title)
    TextView headTitle;
    @Bind(R.id.description)
    TextView descriptionView;

    /**
     * Placeholder whose background is a looping frame animation while form items load;
     * refreshItemOrder hides it once items exist.
     */
    @Bind(R.id.no_game_item_view)
    ImageView noItemOrderList;
    @Bind(R.id.game_item_view)
    ListView gameItemListView;

    public String gameId;
    private String gameName;
    private String orderId;
    /**
     * Quantity bounds: the +/- controls switch off at these limits, and checkInsertOrderItem
     * rejects counts outside 1..maxNum.
     */
    private Integer minNum = 1;
    private Integer maxNum = 99;
    /**
     * Current quantity, overwritten by the watcher from showNum's text, so showNum.setText is the
     * way to change it when the price must follow.
     */
    private Integer num = 1;
    private String description;
    /**
     * One task per request kind; each request method cancels the previous task of its kind before
     * starting a new one.
     */
    private HttpTask pointCardTask;
    private HttpTask createOrderItem;
    private HttpTask gameOrderItemTask;
    private HttpTask gameOrderDetail;
    private PointCardAdapter pointCardAdapter;
    private AnimationDrawable myAnimation;
    private Dialog choosePointCardDialog;
    private View pointCardListView;
    /**
     * Chosen denomination; null until the user picks one or an order restores it, and validation
     * fails while it is null.
     */
    private PointCardInfo pointCardInfo;
    private AnimationDrawable orderItemAnimation;
    /**
     * Form items from the server, replaced on each TASK_GAME_ORDER_ITEM success and edited in
     * place when values are entered or restored.
     */
    private List<GameOrderItem> gameOrderItemsList = new ArrayList<>();
    private GameOrderItemAdapter gameOrderItemAdapter;
    private List<PointCardInfo> pointCardInfosList = new ArrayList<>();
    /**
     * Price for num cards, computed in the watcher and sent as the order total.
     */
    private Double totalPrice;
    private MyBroadcastReceiver broadcastReceiver;
    /**
     * Last loaded order detail; when it is non-null, inputOrderItem copies its values into the
     * form.
     */
    private OutputGameOrderDetailVo opgodv;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qtc_create_order_activity);
        // Binding must run before initView, which uses the bound views.
        ButterKnife.bind(this);
        initView();
        orderId = getIntent().getStringExtra("orderId");
        // Starts the placeholder animation in looping mode; it runs until refreshItemOrder finds
        // items.
        orderItemAnimation = (AnimationDrawable) noItemOrderList.getBackground();
        orderItemAnimation.setOneShot(false);
        orderItemAnimation.start();
        // An orderId extra (see the static getIntent) means the screen reopens an existing order,
        // so its detail loads first; otherwise a blank order starts for the game id in the intent.
        if (StringUtils.isNotBlank(orderId)) {
            requestOrderDetail();
        } else {
            buyNew();
        }
        // Registered here and unregistered in onDestroy.
        broadcastReceiver = new MyBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ACTION_FINISH_QD);
        registerReceiver(broadcastReceiver, intentFilter);
    }

    public void initView() {
        headTitle.setText("商品下单");
        headTitle.setTextColor(getResources().getColorStateList(R.color.qtc_font_color));
        // The activity is the click listener for these views; onClick routes by view id.
        buyNow.setOnClickListener(this);
        buyNowDis.setOnClickListener(this);
        pointCartShow.setOnClickListener(this);
        cutNum.setOnClickListener(this);
        addNum.setOnClickListener(this);
        showNum.addTextChangedListener(showNumTextWatcher);
        // The mobile field shares the quantity watcher, so editing it also recomputes the total
        // and re-runs the button check.
        mobileNumber.addTextChangedListener(showNumTextWatcher);
    }

    /**
     * Turns the +/- controls off at the bounds by removing their listener and greying them. For
     * example, num 99 with maxNum 99 leaves + inactive, and num 1 leaves - inactive.
     */
    public void setMenuColor() {
        if (num >= maxNum) {
            addNum.setOnClickListener(null);
            addNum.setTextColor(getResources().getColorStateList(R.color.qtc_order_num_undo));
        } else {
            addNum.setOnClickListener(this);
            addNum.setTextColor(getResources().getColorStateList(R.color.qtc_order_num_do));
        }
        if (num <= minNum) {
            cutNum.setOnClickListener(null);
            cutNum.setTextColor(getResources().getColorStateList(R.color.qtc_order_num_undo));
        } else {
            cutNum.setOnClickListener(this);
            cutNum.setTextColor(getResources().getColorStateList(R.color.qtc_order_num_do));
        }
    }

    /**
     * With items, creates the adapter on first use and afterwards only notifies it, then swaps the
     * placeholder for the list; with no items the placeholder stays visible.
     */
    public void refreshItemOrder() {
        if (gameOrderItemsList != null && gameOrderItemsList.size() > 0) {
            if (gameOrderItemAdapter == null) {
                gameOrderItemAdapter = new GameOrderItemAdapter(QtcCreateOrderActivity.this, R.layout.qtc_game_order_item, gameOrderItemsList);
                gameItemListView.setAdapter(gameOrderItemAdapter);
                gameItemListView.setSelector(new ColorDrawable(0));
            } else {
                gameOrderItemAdapter.notifyDataSetChanged();
            }
            orderItemAnimation.stop();
            noItemOrderList.setVisibility(View.GONE);
            gameItemListView.setVisibility(View.VISIBLE);
        } else {
            noItemOrderList.setVisibility(View.VISIBLE);
            gameItemListView.setVisibility(View.GONE);
        }
    }

    /**
     * 新单
     */
    public void buyNew() {
        // Takes the game id and name from the intent and loads that game's form items; because
        // opgodv is still null, inputOrderItem then sets num to 1.
        gameId = getIntent().getStringExtra("id");
        gameName = getIntent().getStringExtra("name");
        requestGameOrderItem();
    }

    /**
     * 上次购买记录
     */
    public void lastRecordDialog(final Boolean isShow) {
        // Slides the history bar (goView) open or shut over one second by animating its height
        // between 0 and 34dp. At a density of 2 that is 0 to 68 px, and hiding sets the height to
        // 68 minus the animated value.
        final int heigthShow = Util.dip2px(QtcCreateOrderActivity.this, 34);
        ValueAnimator anim = ValueAnimator.ofFloat(0, heigthShow);
        anim.setDuration(1000);
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // goView is looked up, and the description text set again, on every animation
                // frame.
                FrameLayout goView = (FrameLayout) findViewById(R.id.goView);
                final String finalText = description;
                descriptionView.setText(finalText);
                LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) goView.getLayoutParams();
                Float currentValue = (Float) animation.getAnimatedValue();
                if (isShow) {
                    linearParams.height = currentValue.intValue();
                    // Listeners are attached only on the frame where the opening height reaches
                    // its full value, so the bar's controls respond only once the bar is fully
                    // open.
                    if (currentValue.intValue() == heigthShow) {
                        closeHistoryBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The close handler removes its own listener before hiding, so it
                                // acts once per opening.
                                closeHistoryBtn.setOnClickListener(null);
                                lastRecordDialog(false);
                            }
                        });

                        inputHistoryBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Clears both listeners so that the detail request is sent once,
                                // then loads the order detail for orderId and hides the bar.
                                descriptionView.setOnClickListener(null);
                                inputHistoryBtn.setOnClickListener(null);
                                requestOrderDetail();
                                lastRecordDialog(false);
                            }
                        });

                        // Tapping the description text does the same as the input-history button.
                        descriptionView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                descriptionView.setOnClickListener(null);
                                inputHistoryBtn.setOnClickListener(null);
                                requestOrderDetail();
                                lastRecordDialog(false);
                            }
                        });
                    }
                } else {
                    linearParams.height = heigthShow - currentValue.intValue();
                }
                goView.setLayoutParams(linearParams);
            }
        });

        anim.start();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_return:
                Util.uMengLog(this, "返回", TAG);
                finish();
                break;
            case R.id.buy_now:
                Util.uMengLog(this, "确认订单", TAG);
                requestCreateOrder();
                break;
            case R.id.cut_num:
                Util.uMengLog(this, "数量-", TAG);
                // num is stepped here, but the shown text is clamped. setText fires the watcher,
                // which reads num back from the text, so a step to 0 becomes 1 again and a step to
                // 100 becomes 99.
                num--;
                if (num < minNum) {
                    showNum.setText(minNum.toString());
                } else {
                    showNum.setText(num.toString());
                }
                break;
            case R.id.add_num:
                Util.uMengLog(this, "数量+", TAG);
                num++;
                if (num > maxNum) {
                    showNum.setText(maxNum.toString());
                } else {
                    showNum.setText(num.toString());
                }
                break;
            // Opens a new denomination dialog and requests the list for it.
            case R.id.point_cart_show:
                Util.uMengLog(this, "点卡列表", TAG);
                initPointCardDialog();
                break;
            case R.id.buy_now_dis:
                // The inactive buy button explains what is missing, using the lenient check that
                // skips the phone format and confirm-equality tests.
                String checkStr = checkInsertOrderItem(false);
                showToast(checkStr);
                break;
            default:
                break;
        }
    }

    /**
     * Handles results from screens started for a result.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        GameCommonInfo gciqu;
        switch (requestCode) {
            case 1:
                // Request code 1 with result 1 returns a chosen option, which is written into the
                // form item at pos. Choosing a GameArea clears every GameServer item, so a server
                // has to be picked again.
                if (resultCode == 1) {
                    gciqu = (GameCommonInfo) data.getSerializableExtra("gameCommonInfo");
                    int pos = data.getIntExtra("pos", 0);
                    GameOrderItem gameOrderItem = (GameOrderItem) data.getSerializableExtra("qtc_game_orderItem");
                    gameOrderItemsList.get(pos).setValue(gciqu.getName());
                    gameOrderItemsList.get(pos).setValueId(gciqu.getValue());
                    if ("GameArea".equals(gameOrderItem.getItemName())) {
                        for (GameOrderItem goi : gameOrderItemsList) {
                            if ("GameServer".equals(goi.getItemName())) {
                                goi.setValue("");
                                goi.setValueId("");
                            }
                        }
                    }
                    gameOrderItemAdapter.notifyDataSetChanged();
                    map.put(gameOrderItem.getItemName(), gciqu);
                    // Re-checks the form so that the buy button reflects the new selection.
                    changeBuyBtn();
                }
                break;
            // Code 2 is the confirm screen started after a successful create; result 1 restores
            // the buy listener that requestCreateOrder removed.
            case 2:
                if (resultCode == 1) {
                    buyNow.setOnClickListener(this);
                }
                break;
        }
    }

    /**
     * Parses each response with fastjson by task id. A null result, a non-success flag or any
     * exception while handling it is passed to onException with the same id.
     */
    @Override
    public void onSuccess(int id, JSONObject jsonObject) {
        // Hides the progress dialog for every id, including requests that never showed one.
        hideInfoProgressDialog();
        String msg;
        switch (id) {
            case TASK_POINT_CARD:
                try {
                    OutputPointCardListVo opclv = JSON.parseObject(jsonObject.toString(), OutputPointCardListVo.class);
                    if (opclv != null && ErrorCode.SUCCESS.getCode().equals(opclv.getFlag()) && opclv.getDatas() != null) {
                        pointCardInfosList = opclv.getDatas();
                        // An empty list shows the no-data view and returns before any list setup.
                        if (opclv.getDatas().size() == 0) {
                            pointCardListView.findViewById(R.id.pull_to_refresh_progress).setVisibility(View.GONE);
                            pointCardListView.findViewById(R.id.no_data).setVisibility(View.VISIBLE);
                            return;
                        }
                        ListView pointCardList = (ListView) pointCardListView.findViewById(R.id.pointCardList);
                        // More than six entries fix the dialog height at 302dp.
                        if (pointCardInfosList.size() > 6) {
                            LinearLayout.LayoutParams linearParams =
                                    (LinearLayout.LayoutParams) pointCardListView.findViewById(R.id.dialog_point_card_view).getLayoutParams();
                            linearParams.height = Util.dip2px(QtcCreateOrderActivity.this, 302);
                        }
                        pointCardAdapter = new PointCardAdapter(QtcCreateOrderActivity.this, R.layout.qtc_point_card_item, pointCardInfosList);
                        pointCardList.setAdapter(pointCardAdapter);
                        pointCardList.setSelector(new ColorDrawable(0));
                        // A tap stores the picked card, refreshes its name, price and total, and
                        // closes the dialog.
                        pointCardList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                pointCardInfo = pointCardInfosList.get(position);
                                changePointCardInfo();
                                choosePointCardDialog.dismiss();
                            }
                        });
                        pointCardListView.findViewById(R.id.pull_to_refresh_progress).setVisibility(View.GONE);
                        myAnimation.stop();
                        pointCardList.setVisibility(View.VISIBLE);
                    } else {
                        onException(TASK_POINT_CARD);
                    }
                } catch (Exception e) {
                    LogUtil.e(TAG, "requestPointCardList()", e);
                    onException(TASK_POINT_CARD);
                }
                break;
            case TASK_GAME_ORDER_ITEM:
                try {
                    OutputGameOrderItemVo opgoiV = JSON.parseObject(jsonObject.toString(), OutputGameOrderItemVo.class);
                    if (opgoiV != null && ErrorCode.SUCCESS.getCode().equals(opgoiV.getFlag()) && opgoiV.getDatas() != null) {
                        gameOrderItemsList = opgoiV.getDatas();
                        // Defaults the phone field to the account terminal id; inputOrderItem
                        // overwrites it when an order detail has been loaded.
                        mobileNumber.setText(AccountInfo.terminalId);
                        // If the server names an order and none was given, the order id and its
                        // description are kept and the history bar slides open. The order detail
                        // loads only if the user taps the bar.
                        if (StringUtils.isNotBlank(opgoiV.getOrderId()) && StringUtils.isBlank(orderId)) {
                            orderId = opgoiV.getOrderId();
                            description = opgoiV.getDescription();
                            lastRecordDialog(true);
                        }
                        inputOrderItem();
                    } else {
                        onException(TASK_GAME_ORDER_ITEM);
                    }
                } catch (Exception e) {
                    LogUtil.e(TAG, "requestGameOrderItem()", e);
                    onException(TASK_GAME_ORDER_ITEM);
                }
                break;
            case TASK_CREATE_ORDER_ITEM:
                // Default failure message, used unless the server supplies one.
                msg = "下单失败,请稍后再试!";
                try {
                    OutputGameCreateOrderVo opgcov = JSON.parseObject(jsonObject.toString(), OutputGameCreateOrderVo.class);
                    // On success, the confirm screen receives a detail built by changeBean. buyNow
                    // stays without a listener until that screen returns result 1.
                    if (opgcov != null && ErrorCode.SUCCESS.getCode().equals(opgcov.getFlag())) {
                        showToast("下单成功!");
                        Intent intent = new Intent(this, QtcConfrimOrderActivity.class);
                        intent.putExtra("qtc_game_order_confirm", changeBean(opgcov));
                        startActivityForResult(intent, 2);
                    } else {
                        if (opgcov != null && StringUtils.isNotBlank(opgcov.getMsg())) {
                            msg = opgcov.getMsg();
                        }
                        showToast(msg);
                        // Restores the buy listener so that the user can retry after a failed
                        // create.
                        buyNow.setOnClickListener(this);
                    }
                } catch (Exception e) {
                    LogUtil.e(TAG, "requestCreateOrder()", e);
                    showToast(msg);
                    buyNow.setOnClickListener(this);
                }
                break;
            case TASK_GAME_ORDER_DETAIL:
                try {
                    opgodv = JSON.parseObject(jsonObject.toString(), OutputGameOrderDetailVo.class);
                    // Success for this task is the literal flag "0".
                    if (opgodv != null && "0".equals(opgodv.getFlag())) {
                        // With no form items yet (the startup path), the detail's game id and name
                        // drive the item request, whose response then fills the form. Otherwise
                        // (the history bar path) the items exist and are filled straight away.
                        if (gameOrderItemsList == null || gameOrderItemsList.size() == 0) {//新单
                            gameId = opgodv.gameId;
                            gameName = opgodv.gameName;
                            requestGameOrderItem();
                        } else {
                            inputOrderItem();
                        }
                    } else {
                        onException(TASK_GAME_ORDER_DETAIL);
                    }
                } catch (Exception e) {
                    LogUtil.e(TAG, "requestOrderDetail()", e);
                    onException(TASK_GAME_ORDER_DETAIL);
                }
                break;
        }
    }

    /**
     * Repacks a create-order response into the detail shape the confirm screen receives. Order
     * fields are copied across, and the price, total and count become a single QcardOrder goods
     * line, with money formatted to two decimals and the count as a string.
     */
    public OutputGameOrderDetailVo changeBean(OutputGameCreateOrderVo ogcov) {
        OutputGameOrderDetailVo outputGameOrderDetailVo = new OutputGameOrderDetailVo();
        outputGameOrderDetailVo.category = ogcov.getCategory();
        outputGameOrderDetailVo.gameName = ogcov.getGameName();
        outputGameOrderDetailVo.mobile = ogcov.getMobile();
        outputGameOrderDetailVo.ORDER_ID = ogcov.getOrderId();
        outputGameOrderDetailVo.items = ogcov.getItems();
        QcardOrder qcardOrder = new QcardOrder();
        qcardOrder.TOTAL_AMOUNT = Util.showTwoNumAfterPoint(ogcov.getTotalPrice());
        qcardOrder.PRICE = Util.showTwoNumAfterPoint(ogcov.getPrice());
        qcardOrder.COUNT = ogcov.getCount().toString();
        List<QcardOrder> list = new ArrayList<>();
        list.add(qcardOrder);
        outputGameOrderDetailVo.GOODS_INFOS = list;
        return outputGameOrderDetailVo;
    }

    public void changePointCardInfo() {
        // Shows the card's name and unit price, or a toast when there is no card.
        if (pointCardInfo != null) {
            czme.setText(pointCardInfo.getName());
            unitPrice.setText("￥" + Util.showTwoNumAfterPoint(pointCardInfo.getPrice()));
        } else {
            showToast("该商品已售罄,请重新选择!");
        }
        // Setting showNum again fires the watcher, so the total is recomputed with the new price
        // even when the quantity is unchanged.
        showNum.setText(num.toString());
    }

    public void inputOrderItem() {
        // Restores a loaded order into the form, starting with the phone number, quantity and
        // card.
        if (opgodv != null) {
            mobileNumber.setText(opgodv.mobile);
            num = opgodv.COUNT;
            pointCardInfo = opgodv.getPointCardInfo();
            // This call's watcher pass checks the buttons before the items are filled, so
            // changeBuyBtn runs again after the loop.
            changePointCardInfo();
            // Values are matched to items by itemName, and handling depends on itemType. Types 1
            // and 3 copy the value and id, and type 1 also fills the confirm value. Type 2 copies
            // the id. Types 0 and 5 copy the trimmed value and the id, and type 0 also fills the
            // confirm value. All other types are left untouched.
            for (GameOrderItem goi : gameOrderItemsList) {
                GameOrderItem goiorder = getGoiValue(goi);
                if (goiorder != null) {
                    if (goi.getItemType() != 0 && 5 != goi.getItemType()) {
                        if (1 == goi.getItemType() || 3 == goi.getItemType()) {
                            goi.setValue(goiorder.getValue());
                            goi.setValueId(goiorder.getValueId());
                            if (1 == goi.getItemType()) {
                                goi.setConfirmValue(goi.getValue());
                            }
                        } else if (2 == goi.getItemType()) {
                            goi.setValueId(goiorder.getValueId());
                            // When the old value is not a substring of itemValue, the item keeps
                            // its current value and only the id is updated.
                            if (goi.getItemValue().indexOf(goiorder.getValue()) == -1) {
                                continue;
                            }
                            goi.setValue(goiorder.getValue());
                        }
                    } else {
                        goi.setValue(goiorder.getValue().trim());
                        goi.setValueId(goiorder.getValueId());
                        if (goi.getItemType() != 0) {
                            continue;
                        }
                        goi.setConfirmValue(goi.getValue().trim());
                    }
                }
            }
        } else {
            // Without a loaded detail the quantity falls back to 1.
            num = 1;
        }
        changeBuyBtn();
        refreshItemOrder();
    }

    /**
     * Linear search of opgodv.items for the first entry with the same itemName; returns null when
     * none matches or items is null. Requires opgodv to be non-null, which inputOrderItem ensures.
     */
    public GameOrderItem getGoiValue(GameOrderItem goi) {
        if (opgodv.items != null) {
            for (GameOrderItem goiOrder : opgodv.items) {
                if (goi.getItemName().equals(goiOrder.getItemName())) {
                    return goiOrder;
                }
            }
        }
        return null;
    }

    /**
     * Shows buyNow only when the lenient check passes; otherwise it shows buyNowDis, which
     * explains the problem on tap.
     */
    public void changeBuyBtn() {
        String check = checkInsertOrderItem(false);
        if (StringUtils.isBlank(check)) {
            buyNowDis.setVisibility(View.GONE);
            buyNow.setVisibility(View.VISIBLE);
        } else {
            buyNowDis.setVisibility(View.VISIBLE);
            buyNow.setVisibility(View.GONE);
        }
    }

    /**
     * Returns the first problem as a message, or an empty string when the order is complete.
     * needCompare adds the stricter checks used on submit: the phone number format, and that each
     * type 0 and type 1 value equals its confirm value.
     */
    public String checkInsertOrderItem(boolean needCompare) {
        if (pointCardInfo == null) {
            return "请选择点卡信息!";
        } else if (num < 1 || num > maxNum) {
            return "您选择的数量有误!";
        } else if (StringUtils.isBlank(mobileNumber.getText().toString())) {
            return "手机号不能为空!";
        } else if (!Util.isMobile(mobileNumber.getText().toString()) && needCompare) {
            return "请输入正确的手机号!";
        }
        // Checks each item in list order and reports only the first failure.
        for (GameOrderItem goi : gameOrderItemsList) {
            if (goi.getItemType() == 0 || 1 == goi.getItemType()) {
                if (StringUtils.isBlank(goi.getValue())) {
                    return "请输入" + goi.getItemTitle() + "!";
                } else if (StringUtils.isBlank(goi.getConfirmValue())) {
                    return "请输入确认" + goi.getItemTitle() + "!";
                } else if (needCompare) {
                    if (!goi.getValue().equals(goi.getConfirmValue())) {
                        return "两次输入" + goi.getItemTitle() + "不符!";
                    }
                }
                continue;
            } else if (3 == goi.getItemType()) {
                // For type 3, itemValue is read as an integer: an area is required when it exceeds
                // 0 and a server only when it exceeds 1. For example, itemValue "1" requires
                // GameArea but not GameServer.
                if (Integer.valueOf(goi.getItemValue()) > 0 && "GameArea".equals(goi.getItemName())) {
                    if (StringUtils.isBlank(goi.getValue()) || StringUtils.isBlank(goi.getValueId())) {
                        return "请选择" + goi.getItemTitle() + "!";
                    }
                }
                if (Integer.valueOf(goi.getItemValue()) > 1 && "GameServer".equals(goi.getItemName())) {
                    if (StringUtils.isBlank(goi.getValue()) || StringUtils.isBlank(goi.getValueId())) {
                        return "请选择" + goi.getItemTitle() + "!";
                    }
                }
            } else if (5 == goi.getItemType() && StringUtils.isBlank(goi.getValue())) {
                return "请输入" + goi.getItemTitle() + "!";
            }
        }
        return "";
    }

    /**
     * Fetches the detail of orderId under a progress dialog; the response arrives in onSuccess as
     * TASK_GAME_ORDER_DETAIL.
     */
    public void requestOrderDetail() {
        try {
            showInfoProgressDialog();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("ORDER_ID", orderId);
            if (null != gameOrderDetail)
                gameOrderDetail.cancel(true);
            gameOrderDetail = new HttpTask(TASK_GAME_ORDER_DETAIL, this);
            // Each request hands HttpTask the URL, the JSON body, a verification string and the
            // stored SID, in that order.
            String kw = Util.getVerifyString();
            String sid = PreferenceUtil.getValue(this, "store_alliance", "SID", "");
            // From Honeycomb on, plain execute runs AsyncTasks one at a time, so the thread pool
            // executor lets these requests run in parallel.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                gameOrderDetail.execute("http://service.example:8080/client/getUserGoodOrderDetail", jsonObject.toString(), kw, sid);
            } else {
                gameOrderDetail.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "http://service.example:8080/client/getUserGoodOrderDetail", jsonObject.toString(), kw, sid);
            }
        } catch (JSONException e) {
            LogUtil.e(TAG, "requestOrderDetail()-main", e);
        }
    }

    /**
     * Asks the user to log in when not logged on. Otherwise it runs the strict check and shows its
     * message, or builds the order from the current form and posts it.
     */
    public void requestCreateOrder() {
        if (!AccountInfo.isLogon) {
            doLogin();
        } else {
            String check = checkInsertOrderItem(true);
            if (StringUtils.isNotBlank(check)) {
                showToast(check);
            } else {
                InputGameCreateOderVo igcov = new InputGameCreateOderVo();
                igcov.setGameId(gameId);
                igcov.setGameName(gameName);
                igcov.setCategory(pointCardInfo.getName());
                igcov.setCategoryId(pointCardInfo.getValue());
                igcov.setCount(num);
                igcov.setCreateSource("3");
                // totalPrice is whatever the watcher last computed for the current card and
                // quantity.
                igcov.setTotalPrice(totalPrice);
                igcov.setItems(gameOrderItemsList);
                igcov.setMobile(mobileNumber.getText().toString());
                showInfoProgressDialog();
                // Removes the buy listener so that the order cannot be sent twice. The failure
                // paths in onSuccess, onException and the confirm screen's result put it back.
                buyNow.setOnClickListener(null);
                if (null != createOrderItem)
                    createOrderItem.cancel(true);
                createOrderItem = new HttpTask(TASK_CREATE_ORDER_ITEM, this);
                String kw = Util.getVerifyString();
                String sid = PreferenceUtil.getValue(this, "store_alliance", "SID", "");
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                    createOrderItem.execute("http://service.example:8080/client-utility/v1/gamecards/createOrder", igcov.toString(), kw, sid);
                } else {
                    createOrderItem.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "http://service.example:8080/client-utility/v1/gamecards/createOrder", igcov.toString(), kw, sid);
                }
            }
        }
    }

    /**
     * Loads the form items for gameId without a progress dialog; the response fills the form
     * through inputOrderItem.
     */
    public void requestGameOrderItem() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("gameId", gameId);
            if (null != gameOrderItemTask)
                gameOrderItemTask.cancel(true);
            gameOrderItemTask = new HttpTask(TASK_GAME_ORDER_ITEM, this);
            String kw = Util.getVerifyString();
            String sid = PreferenceUtil.getValue(this, "store_alliance", "SID", "");
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                gameOrderItemTask.execute("http://service.example:8080/client-utility/v1/gamecards/orderitem", jsonObject.toString(), kw, sid);
            } else {
                gameOrderItemTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "http://service.example:8080/client-utility/v1/gamecards/orderitem", jsonObject.toString(), kw, sid);
            }
        } catch (JSONException e) {
            LogUtil.e(TAG, "requestGameOrderItem()-main", e);
        }
    }

    /**
     * Loads the denominations for gameId; the response is written into the dialog built by
     * initPointCardDialog.
     */
    public void requestPointCardList() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("gameId", gameId);
            if (null != pointCardTask)
                pointCardTask.cancel(true);
            pointCardTask = new HttpTask(TASK_POINT_CARD, this);
            String kw = Util.getVerifyString();
            String sid = PreferenceUtil.getValue(this, "store_alliance", "SID", "");
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                pointCardTask.execute("http://service.example:8080/client-utility/v1/gamecards/rechargeamount", jsonObject.toString(), kw, sid);
            } else {
                pointCardTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "http://service.example:8080/client-utility/v1/gamecards/rechargeamount", jsonObject.toString(), kw, sid);
            }
        } catch (JSONException e) {
            LogUtil.e(TAG, "requestPointCardList()-main", e);
        }
    }

    /**
     * Builds a new dialog on each call, with a looping spinner and the full screen width,
     * dismissible by back or by an outside tap. The list request goes out only after
     * pointCardListView and myAnimation are set, because the response writes into them.
     */
    public void initPointCardDialog() {
        pointCardListView = LayoutInflater.from(this).inflate(R.layout.dialog_point_card_list, null);
        choosePointCardDialog = new Dialog(this, R.style.loadingdialogBlackTranslucent);
        ((TextView) pointCardListView.findViewById(R.id.tvTitle)).setText("请选择充值面额");
        ImageView mProgressBar = (ImageView) pointCardListView.findViewById(R.id.pull_to_refresh_progress);
        myAnimation = (AnimationDrawable) mProgressBar.getBackground();
        myAnimation.setOneShot(false);
        myAnimation.start();
        choosePointCardDialog.setContentView(pointCardListView);
        WindowManager.LayoutParams lp = choosePointCardDialog.getWindow().getAttributes();
        lp.width = Util.getWidth(QtcCreateOrderActivity.this);
        choosePointCardDialog.getWindow().setAttributes(lp);
        choosePointCardDialog.setCancelable(true);
        choosePointCardDialog.setCanceledOnTouchOutside(true);
        choosePointCardDialog.show();
        requestPointCardList();
    }

    /**
     * Does nothing once the activity is finishing. Otherwise it hides the progress dialog,
     * restores the buy listener after a failed create, and shows a no-network or server-busy toast
     * depending on connectivity.
     */
    @Override
    public void onException(int id) {
        if (!isFinishing()) {
            hideInfoProgressDialog();
            if (TASK_CREATE_ORDER_ITEM == id) {
                buyNow.setOnClickListener(this);
            }
            boolean isNetwork = Util.isNetworkAvailable(getApplicationContext());
            if (!isNetwork) {
                showToast("无网络连接，请检查网络");
            } else {
                showToast("服务器忙，请稍后再来");
            }
        }
    }

    /**
     * Finishes the activity when the ACTION_FINISH_QD broadcast arrives, unless it is already
     * finishing.
     */
    public class MyBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (ACTION_FINISH_QD.equals(intent.getAction())) {
                if (!QtcCreateOrderActivity.this.isFinishing()) {
                    QtcCreateOrderActivity.this.finish();
                }
            }
        }

    }

    /**
     * Intent for reopening an order: the orderId extra makes onCreate load that order's detail
     * first.
     */
    public static Intent getIntent(Context context, String orderId) {
        Intent intent = new Intent(context, QtcCreateOrderActivity.class);
        intent.putExtra("orderId", orderId);
        return intent;
    }

    /**
     * Keeps num, the total and the button states in step with the quantity and mobile fields; only
     * afterTextChanged does work.
     */
    TextWatcher showNumTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int before, int count) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Blank text counts as 0, so clearing the field sets num to 0 and shows ￥0.00, while
            // totalPrice keeps its previous value in that branch. Text "3" gives num 3.
            Integer nowNum = 0;
            if (StringUtils.isNotBlank(showNum.getText().toString())) {
                nowNum = Integer.valueOf(showNum.getText().toString());
            }
            num = nowNum;
            if (pointCardInfo != null && num != 0) {
                totalPrice = Util.getAmountValue(pointCardInfo.getPrice(), num);
                showTotalPrice.setText("￥" + Util.showTwoNumAfterPoint(totalPrice));
            } else {
                showTotalPrice.setText("￥0.00");
            }
            // Updates the +/- controls and the buy button for the new num.
            setMenuColor();
            changeBuyBtn();
        }
    };

    @Override
    protected void onDestroy() {
        // Pairs with registerReceiver in onCreate.
        if (null != broadcastReceiver)
            unregisterReceiver(broadcastReceiver);
        super.onDestroy();
    }

    /**
     * Lists each denomination's name in the dialog, reusing rows through a ViewHolder kept in the
     * view tag.
     */
    class PointCardAdapter extends ArrayAdapter<PointCardInfo> {

        private int sourceId;

        public PointCardAdapter(Context context, int textViewResourceId,
                                List<PointCardInfo> objects) {
            super(context, textViewResourceId, objects);
            sourceId = textViewResourceId;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            PointCardInfo pci = getItem(position);
            View view;
            ViewHolder viewHolder;
            // New rows inflate the layout and cache the name view; recycled rows take it from the
            // tag.
            if (convertView == null) {
                view = LayoutInflater.from(getContext()).inflate(sourceId, null);
                viewHolder = new ViewHolder();
                viewHolder.name = (TextView) view.findViewById(R.id.name);
                view.setTag(viewHolder);
            } else {
                view = convertView;
                viewHolder = (ViewHolder) view.getTag();
            }
            viewHolder.name.setText(pci.getName());
            return view;
        }

        class ViewHolder {
            TextView name;
        }
    }

}
