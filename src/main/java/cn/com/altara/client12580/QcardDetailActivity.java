/*
 * Shows the details of one Q-coin or game-card order and offers follow-up actions on it. init
 * reads the order id from the launching intent, and requsetOrderList sends it to the order-detail
 * endpoint through an HttpTask. The reply arrives in onSuccess, which parses it with fastjson into
 * ogodv and fills the views through setDetailData. setBalanceDetail sets the reBuy button's label
 * from the order status, and onClick uses that label to choose between continuing payment and
 * buying again. Continuing a Q-coin payment goes through startToPay, whose reply also lands in
 * onSuccess under its own request id.
 */
package cn.com.altara.client12580;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import cn.com.altara.client12580.model.QcardOrder;
import cn.com.altara.client12580.qtc.QtcConfrimOrderActivity;
import cn.com.altara.client12580.qtc.QtcCreateOrderActivity;
import cn.com.altara.client12580.qtc.model.vo.OutputGameOrderDetailVo;
import cn.com.altara.client12580.task.HttpTask;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.PreferenceUtil;
import cn.com.altara.client12580.utils.Util;

import com.alibaba.fastjson.JSON;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 12580点卡详情
 *
 */
public class QcardDetailActivity extends NewOrderDetailBaseActivity {
    /**
     * Used both as the log tag and as the label passed to Util.uMengLog.
     */
    private static final String TAG = "QcardDetailActivity";

    /**
     * HttpTask hands these ids back as the id argument of onSuccess, which is how the two replies
     * are told apart.
     */
    private static final int TASK_CONTINUE_PAY = 110;//继续付款
    private static final int REQUEST_QCARD_INFO = 11;   // 点卡信息

    /**
     * Each task is kept so that starting a new request can cancel the previous one of the same
     * kind.
     */
    private HttpTask task,continuePayTask;
    private QcardOrder qCardOrder;
    /**
     * Holds the parsed detail reply. It stays null until a reply with FLAG "0" parses, and each
     * refresh replaces it.
     */
    private OutputGameOrderDetailVo ogodv;
    /**
     * These labels double as state: onClick compares btn_reBuy's text against them, so changing
     * either string changes what a tap does.
     */
    private static final String BTN_GOBUY = "继续付款";
    private static final String BTN_BUYAGAIN = "再买一次";
    /**
     * Compared against ogodv.getType(). Any other type leaves the account views untouched and
     * sends both button actions down the card branch.
     */
    private static final int GOOD_TYPE_QB = 1;
    private static final int GOOD_TYPE_CARD = 2;
    
    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
	}

    @Override
    public void init() {
        super.init();
        setHeadTitle("记录详情");
        tv_game.setText("游戏信息：");
        // This is the instance getIntent(), so it returns the launching intent, not the static
        // factory below. orderId goes into both requests and is passed on by "buy again" for
        // cards.
        orderId = getIntent().getStringExtra("orderId");
        type=getIntent().getIntExtra("TYPE", 0);
        // When TYPE is 2, the tip and the refresh button are shown so the user can reload the
        // status after paying.
        if(type==2){//支付宝跳转回来
        	findViewById(R.id.Alipay_tip).setVisibility(View.VISIBLE);
        	findViewById(R.id.orderRefresh).setVisibility(View.VISIBLE);//显示刷新按钮
        }
        requsetOrderList();
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
        case R.id.orderRefresh:
        	requsetOrderList();
        	break;
        case R.id.btn_reBuy://继续付款
        	// ogodv is not null here, because btn_reBuy only becomes visible in setBalanceDetail,
        	// which runs after ogodv has parsed.
        	if(BTN_GOBUY.equals(btn_reBuy.getText())){
        		if (GOOD_TYPE_QB == ogodv.getType()) {
        			//Q币  走以前的充值界面的逻辑
                	startToPay();
				} else {
					//点卡
					Intent intent = new Intent(this, QtcConfrimOrderActivity.class);
					intent.putExtra("qtc_game_order_confirm",ogodv);
					startActivity(intent);
				}      		
        		Util.uMengLog(this,"继续付款",TAG);
        	}
			// This is a separate if rather than an else, but the label matches at most one
			// constant, so only one branch runs.
			if(BTN_BUYAGAIN.equals(btn_reBuy.getText())){//再买一次
				Util.uMengLog(this,"再买一次",TAG);
				if (GOOD_TYPE_QB == ogodv.getType()) {
					Intent intent = new Intent(this, RechargeMainActivity.class);
					intent.putExtra("qq", ogodv.account);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);
				} else {
					//点卡
					Intent intent = new Intent(this, QtcCreateOrderActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.putExtra("orderId", orderId);
					startActivity(intent);
				}
			}
            break;
        default:
            super.onClick(v);
            break;
        }
    }

    /**
     * Builds an intent that carries only orderId. TYPE then reads as 0, so the Alipay tip stays
     * hidden.
     */
    public static Intent getIntent(Context context, String id) {
        Intent intent = new Intent(context, QcardDetailActivity.class);
        intent.putExtra("orderId", id);
        return intent;
    }

    @Override
    public void requsetOrderList() {
        // The buttons are hidden while reloading so actions for the old status can't be tapped;
        // setBalanceDetail shows them again.
        setAllBtnGone();
        showInfoProgressDialog();
        if (task != null)
            task.cancel(true);
        task = new HttpTask(REQUEST_QCARD_INFO, QcardDetailActivity.this);
        JSONObject param = new JSONObject();
        try {
            param.put("ORDER_ID", orderId);

            String verify = Util.getVerifyString();
            String sid = PreferenceUtil.getValue(this, "store_alliance","SID", "");
            String url = "http://api.example:8080/client/getUserGoodOrderDetail";
            // Before Honeycomb, execute already runs tasks in parallel. From Honeycomb on, execute
            // runs tasks one at a time, so the thread-pool executor is passed to avoid queuing
            // behind other tasks.
            if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.HONEYCOMB) {
                task.execute(url, param.toString(), verify, sid);
            } else {
                task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url, param.toString(), verify, sid);
            }
        } catch (JSONException e) {
            // A failure to build the parameters is handled like a failed request, which dismisses
            // nothing else.
            onException(REQUEST_QCARD_INFO);
            LogUtil.e(TAG, "getQcardDetailData()", e);
        }
    }
    
    /**
     * Q币-点卡继续支付
     */
    private void startToPay(){
    	// Runs only for Q-coin orders, from the "continue payment" branch of onClick.
    	if(continuePayTask!=null)
    		continuePayTask.cancel(true);
    	continuePayTask = new HttpTask(TASK_CONTINUE_PAY,this);
        JSONObject  param = new JSONObject();
        try{
        	param.put("orderId", orderId);
            String verify = Util.getVerifyString();
            String sid = PreferenceUtil.getValue(this, "store_alliance","SID", "");
            String url = "http://api.example:8080/client-utility/v1/qcoins/continuepay";
            if(Build.VERSION.SDK_INT<Build.VERSION_CODES.HONEYCOMB){
            	continuePayTask.execute(url,param.toString(),verify,sid);
            }else{
            	continuePayTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,url,param.toString(),verify,sid);
            }
        }catch(JSONException e){
        	cn.com.alrirel.lib.util.LogUtil.getInstance().e(e.toString());
        }
    }

    @Override
    public void onSuccess(int id, JSONObject jsonObject) {
        super.onSuccess(id, jsonObject);
        // Replies that arrive after the activity has started finishing are dropped before any view
        // is touched.
        if (isFinishing()) {
            return;
        }
        hideInfoProgressDialog();

        switch (id) {
            case REQUEST_QCARD_INFO:
                try {
                    // The detail reply signals success with FLAG "0", while the continue-pay reply
                    // uses a lowercase "flag" with the value "00-00".
                    String flag = jsonObject.optString("FLAG");
                    if ("0".equals(flag)) {
                        // The whole response object is mapped onto the VO. setDetailData runs
                        // inside this try, so a bad price string also ends in the catch below.
                        ogodv = JSON.parseObject(jsonObject.toString(), OutputGameOrderDetailVo.class);
                        if (ogodv != null) {
                            setDetailData();
                        } else {
                            onException(id);
                            return;
                        }

                    } else {
                        // Any FLAG other than "0", including a missing one, shows the error
                        // layout.
                        showErrorLaout();
                        onException(id);
                        return;
                    }
                } catch (Exception e) {
                    onException(id);
                    LogUtil.e(TAG, "onSuccess()-REQUEST_QCARD_INFO", e);
                }
                break;
            case TASK_CONTINUE_PAY://继续付款
            	// On success, a REDIRECT_URL that starts with "http" opens WapPayActivity. An
            	// empty one goes to the failure screen, and a non-empty URL without "http" does
            	// nothing.
            	if ("00-00".equals(jsonObject.optString("flag"))) {
            		String payUrl=jsonObject.optString("REDIRECT_URL");
            		if (Util.isNotEmpty(payUrl)) {
            			if (payUrl.startsWith("http")) {
            				Intent intent=new Intent(this,WapPayActivity.class);
            				intent.putExtra("URL", payUrl);
            				intent.putExtra("TIME", 2880);//有效时长
            				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            				startActivity(intent);
            			}
            		} else {
            			//这里的URL为空，直接跳转支付失败界面
            			toPayfail("");
					}
				}else{
					// On any other flag, the server's msg is shown as a toast.
					Util.showToast(this, jsonObject.optString("msg"));
				}
            	break;
        }
    }

    @Override
    public void onException(int id) {
        super.onException(id);
    }
    
    /**
     * Opens B2CPayResult with type 4. The only caller passes an empty message.
     */
    private void toPayfail(String desc) {
        Intent intent = new Intent(this, B2CPayResult.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("type", 4);
        intent.putExtra("msg", desc);
        startActivity(intent);
    }

    @Override
    public void setAllBtnGone() {
        btn_orderCancle.setVisibility(View.GONE);
        btn_orderDelete.setVisibility(View.GONE);
        btn_reBuy.setVisibility(View.GONE);
        fail_layout.setVisibility(View.GONE);
    }

    private void setDetailData() {
        goodsDetailLayout.setVisibility(View.VISIBLE);
        orderDetailInfoLayout.setVisibility(View.VISIBLE);
        // The game-info block is hidden first, and setGoodsDetail shows it again only for card
        // orders.
        llGameInfos.setVisibility(View.GONE);
        tel = ogodv.tel;
        setGoodsDetail();
        // 支付信息
        setBalanceDetail();
        setBtnLlToGone();
    }

    /**
     * 支付信息
     */
    private void setBalanceDetail() {

        if (Util.isNotEmpty(ogodv.ORDER_ID)) {
            od_orderId.setVisibility(View.VISIBLE);
            od_orderIdTxV.setText(ogodv.ORDER_ID);
        } else {
            od_orderId.setVisibility(View.GONE);
        }

        if (Util.isNotEmpty(ogodv.CREATE_TIME)) {
            od_buyTime.setVisibility(View.VISIBLE);
            od_buyTimeTxV.setText(Util.formatTimeString(ogodv.CREATE_TIME));
        } else {
            od_buyTime.setVisibility(View.GONE);
        }



        // Status "1" (awaiting payment) shows cancel and continue. "2" (paid) shows buy again. "5"
        // (cancelled) shows no button. Any other status leaves paystate empty, so the state row is
        // hidden.
        String paystate = "";
        String status = ogodv.STATUS;
        if ("1".equals(status)) {//待付款
            paystate = "待付款";

            btn_orderCancle.setVisibility(View.VISIBLE);
            btn_reBuy.setVisibility(View.VISIBLE);
            btn_reBuy.setText(BTN_GOBUY);

        } else if ("2".equals(status)) {//已付款
            paystate = "已付款";

            btn_reBuy.setVisibility(View.VISIBLE);
            btn_reBuy.setText(BTN_BUYAGAIN);

        } else if ("5".equals(status)) {//已取消

            paystate = "已取消";

        }

        //退款状态显示
        if("6".equals(ogodv.REFUND_STATUS)){
        	// A REFUND_STATUS of "6" overrides only the label and keeps the buttons chosen above.
        	// For example, status "2" with refund "6" shows 已退款 next to the buy-again button.
        	paystate="已退款";
        }
        if (Util.isNotEmpty(paystate)) {
            od_payState.setVisibility(View.VISIBLE);
            od_payStateTxV.setText(paystate);
        } else {
            od_payState.setVisibility(View.GONE);
        }

    }

    /**
     * 商品信息
     */
    private void setGoodsDetail() {
        findViewById(R.id.storeLayout).setVisibility(View.VISIBLE);
        // 商品说明
        String itemInfo = "订单获取失败";
        // 商品现价
        String price = "";
        //总额
        String total_price = "";
        // Only the first goods entry supplies the price and the total, even when the list holds
        // more.
        if (ogodv.GOODS_INFOS != null && ogodv.GOODS_INFOS.size() >= 1) {
            QcardOrder qcardOrder = ogodv.GOODS_INFOS.get(0);

            if (Util.isNotEmpty(ogodv.category)) {
                itemInfo = ogodv.category;
            }
            if (Util.isNotEmpty(qcardOrder.PRICE)) {
                price = qcardOrder.PRICE;
            }
            if (Util.isNotEmpty(qcardOrder.TOTAL_AMOUNT)) {
                total_price = qcardOrder.TOTAL_AMOUNT;
            }
        }
        switch (ogodv.getType()){
            case GOOD_TYPE_QB://Q币
                orderGoodsName.setText("Q币充值");
                tvAccountOr.setText("QQ号码：");
                ll_telephone.setVisibility(View.GONE);
                tvQtcInfo.setCompoundDrawablesWithIntrinsicBounds(R.drawable.sign_qb, 0, 0, 0);
                tvAccount.setText(ogodv.account);
                break;
            case GOOD_TYPE_CARD://点卡
                orderGoodsName.setText("点卡充值");
                tvAccountOr.setText("游戏账号：");
                tvAccount.setText(ogodv.getAccounts());
                tvQtcInfo.setCompoundDrawablesWithIntrinsicBounds(R.drawable.sign_dk, 0, 0, 0);

                llGameInfos.setVisibility(View.VISIBLE);

                telephone.setText(ogodv.mobile);
                ll_telephone.setVisibility(View.VISIBLE);
                gameInfos.setText(ogodv.getAccountItems());//游戏信息
                break;
        }
        tvQtcInfo.setText(itemInfo);
        // The price gets the rmb string resource and a space as a prefix. A non-numeric value
        // makes Double.valueOf throw, which is caught in onSuccess.
        if (price != "") {
            goodItemPrice.setText(getString(R.string.rmb) + " "
                    + Util.showTwoNumAfterPoint(Double.valueOf(price)));
        } else {
            goodItemPrice.setText("");
        }
        if (total_price != "") {
            od_totalPriceTxV.setText(Util.showTwoNumAfterPoint(Double
                    .parseDouble(total_price)));
        } else {
            od_totalPriceTxV.setText("");
        }
        // Shows the count after "× ", for example "× 3" when COUNT is 3.
        goodItemNum.setText("× " + ogodv.COUNT);
    }
}
