/*
 * Shows a cart order passed in the "ORDER" extra, decides which payment rows the user may pick,
 * and sends the user on to the buy screen. setDatas fills the goods list and total, then hides or
 * shows each payment row from the order's allow flags and category. A submit click either creates
 * the order on the server first (doSubmit, TASK_SUBMIT) or goes straight to startToPay. The server
 * reply writes the amount, id and expiry back into the shared mGoodsOrderList, which then routes
 * to startToPay or to the failure screen. Category "3" orders skip both the method choice and the
 * order creation.
 */
package cn.com.altara.client12580;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.altara.client12580.model.AccountInfo;
import cn.com.altara.client12580.model.CartOrder;
import cn.com.altara.client12580.model.ShoppingCartModel;
import cn.com.altara.client12580.task.HttpTask;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.PreferenceUtil;
import cn.com.altara.client12580.utils.Util;
import cn.com.altara.client12580.widget.ShoppingCartCommitOrderGoodsView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 购物车商品订单提交界面
 */
public class GoodsShoppingCartCommitOrderActivity extends ShoppingCartCommitOrderBaseActivity{
	/**
	 * Request that creates the order; doSubmit cancels any earlier one before building a new one.
	 */
	private HttpTask submitTask;
	private HttpTask httpTaskCode;
	private final static String TAG="GoodsShoppingCartCommitOrderActivity";
	
	/**
	 * Task ids given to HttpTask and matched again in onSuccess and onException.
	 */
	private final static int TASK_SUBMIT =0;

	private static final int ID_REQUEST_VERIFY_CODE = 2; // 请求验证码;
	private TextView mBtnMore;

    /**
     * Order read from the intent in initDatas; the server reply updates it in place and startToPay
     * passes it to the buy screen.
     */
    private CartOrder mGoodsOrderList;
    
	private ShoppingCartCommitOrderGoodsView mGoodsView;

	/**支付是否被允许*/
	private List<Integer> paySupport;

	private Intent intent;
	private HttpTask payTask;
	private final static int TASK_PAY = 3;
	private View btnView;
	private boolean isSelectZiti;
	/**
	 * True while the full goods list is expanded; flipped on each "more" click.
	 */
	private boolean mSeeMore; 
	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}



	/**
	 * 阿里网页支付完成当成功处理
	 */
	@Override
	public void AlipaySucess(){
	    super.AlipaySucess();
	    // Opens the order detail screen for this order id with TYPE 2, closes this screen and
	    // exits the pay flow.
	    Intent intent = new Intent(GoodsShoppingCartCommitOrderActivity.this, UserMallDetailActivity.class);
	    intent.putExtra("ORDER_ID", mGoodsOrderList.id);
	    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	    intent.putExtra("TYPE", 2);
	    startActivity(intent);
	    finish();
	    OrderPayProcess.getInstance().exit();
	}

	@Override
	public void initDatas(){
		Intent intent = getIntent();
		// The extras must hold a CartOrder under "ORDER". amount is set from its cash before
		// super.initDatas() runs, so amount already holds that value when the base method
		// executes.
		mGoodsOrderList = (CartOrder) intent.getExtras().getSerializable("ORDER");
		isSelectZiti = intent.getBooleanExtra("isSelectZiti", false);
		amount = mGoodsOrderList.cash;
	    super.initDatas();
	}

	private void setGoodsView() {
		// The third argument is true only when there are more than three goods, e.g. 4 goods gives
		// a collapsed list plus a "more" button, and 3 goods gives neither.
		mGoodsView = new ShoppingCartCommitOrderGoodsView(this, mGoodsOrderList, mGoodsOrderList.getGoods().size() > 3,isSelectZiti);
		mGoodsLayout.addView(mGoodsView.getGoodsView());
		if (mGoodsOrderList.getGoods().size() > 3) {
			btnView = LayoutInflater.from(this).inflate(R.layout.sigle_button, null);
			mBtnMore = (TextView) btnView.findViewById(R.id.btn_more);
			mBtnMore.setText(getString(R.string.btn_more));
			mBtnMore.setOnClickListener(this);
			// Right-aligns the button, with margins of 5 pixels on three sides.
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			lp.gravity = Gravity.RIGHT;
			lp.topMargin = 5;
			lp.rightMargin = 5;
			lp.bottomMargin = 5;
			btnView.setLayoutParams(lp);
			mGoodsLayout.addView(btnView);
		}
	}

	@Override
	public void setDatas() {
		super.setDatas();
		setGoodsView();
		balPriceTxV.setText(Util.getCashStyle(Util.getNumber(mGoodsOrderList.cash)));
		// Html.fromHtml colours the item count, e.g. count 2 renders "2件" in red inside the
		// sentence.
		balanceTxV.setText((Html.fromHtml("合计<font color = #DD4327>" + mGoodsOrderList.count + "件</font>商品，需要支付")));
		paySupport = new ArrayList<>();
		
		// Category "3": if cash is allowed the list becomes [1,2,6,4] (size 4) and the cash row is
		// shown. Otherwise bill (1), coin (2, not in SuZhou) and ticket (6) are each added when
		// allowed, e.g. bill plus ticket gives [1,6].
		if("3".equals(mGoodsOrderList.getCatagory())){
			if (mGoodsOrderList.isAllowCash()){
				// Removing the list from itself empties it; the list was created empty two lines
				// above.
				paySupport.removeAll(paySupport);
				paySupport.add(1);
				paySupport.add(2);
				paySupport.add(6);
				paySupport.add(4);
				payAlipayLayout.setVisibility(View.VISIBLE);
				((TextView) findViewById(R.id.type_zhifubao_text)).setText("现金支付");
				alipayDeliver.setVisibility(View.VISIBLE);
			}else{
				payAlipayLayout.setVisibility(View.GONE);
				((TextView) findViewById(R.id.type_zhifubao_text)).setText("现金支付");
				alipayDeliver.setVisibility(View.GONE);
				if (mGoodsOrderList.isAllowBill()){
					payBalanceLayout.setVisibility(View.VISIBLE);
					feeDeliver.setVisibility(View.VISIBLE);
					paySupport.add(1);
				} else {
					payBalanceLayout.setVisibility(View.GONE);
					feeDeliver.setVisibility(View.GONE);
				}
				if(mGoodsOrderList.isAllowCoin() && !Util.isSuZhou()){
					payCoinLayout.setVisibility(View.VISIBLE);
					coinDeliver.setVisibility(View.VISIBLE);
					paySupport.add(2);
				}else{
					payCoinLayout.setVisibility(View.GONE);
					coinDeliver.setVisibility(View.GONE);
				}
				if (!mGoodsOrderList.isAllowTicket()) {
					payTicketLayout.setVisibility(View.GONE);
				} else {
					payTicketLayout.setVisibility(View.VISIBLE);
					paySupport.add(6);
				}
			}
			
			// The method area is hidden in every branch; only an empty list also shows the
			// enable_buy toast and disables the submit button.
			if(paySupport.size()==4||paySupport.size()==1){
				findViewById(R.id.llPayMethod).setVisibility(View.GONE);
			}else if(paySupport.size() == 0){
				findViewById(R.id.llPayMethod).setVisibility(View.GONE);
				showToast(R.string.enable_buy);
				submitBtn.setEnabled(false);
				submitBtn.setText(R.string.enable_buy);
			}else {
				findViewById(R.id.llPayMethod).setVisibility(View.GONE);
			}
		}else {
			// Other categories show the method area. An order that already has an id and a
			// non-zero payType gets that type preselected. A new order instead hides each row its
			// flags disallow, and the coin row always in SuZhou.
			findViewById(R.id.llPayMethod).setVisibility(View.VISIBLE);
			if(!TextUtils.isEmpty(mGoodsOrderList.id)&&mGoodsOrderList.payType!=0){
				setSelectedBg(mGoodsOrderList.payType, 2);
			}else{
				if (!mGoodsOrderList.isAllowBill()){
					payBalanceLayout.setVisibility(View.GONE);
					feeDeliver.setVisibility(View.GONE);
				}
				if(!mGoodsOrderList.isAllowCoin() || Util.isSuZhou()){
					payCoinLayout.setVisibility(View.GONE);
					coinDeliver.setVisibility(View.GONE);
				}
				if(!mGoodsOrderList.isAllowCash()){
					payAlipayLayout.setVisibility(View.GONE);
					alipayDeliver.setVisibility(View.GONE);
				}
				if (!mGoodsOrderList.isAllowTicket()) {
					payTicketLayout.setVisibility(View.GONE);
				} 
			}
		}
		// Runs after the category branches, so when non-cash payment is off the coin and balance
		// rows are hidden whatever was chosen above, and type is reset to 0 (no method).
		if (!AccountInfo.supportNonCashPayment){
			payCoinLayout.setVisibility(View.GONE);
			coinDeliver.setVisibility(View.GONE);
			payBalanceLayout.setVisibility(View.GONE);
			feeDeliver.setVisibility(View.GONE);
			
			type = 0;
		}
		setPayType();
		getRemain();
		
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.exchange_commit_order_submitBtn:
			// Category "3" pays at once, without checking type or creating the order.
			isAbled = false;
			if ("3".equals(mGoodsOrderList.getCatagory())) {
				startToPay();
				return;
			}
            // type 0 means no method was picked. An order with no id is created first, and
            // startToPay then follows from onSuccess. An existing order with type 1, 2 or 3 goes
            // through requestCode; any other type pays directly.
            if (type != 0) {
                if (TextUtils.isEmpty(mGoodsOrderList.id)) {
                    doSubmit();
                } else {
                    if (type == 1 || type == 2 || type == 3) {
                        requestCode();
                    } else {
                        startToPay();
                    }
                }
            } else {
                showToast("请选择支付方式");
            }
			break;
		case R.id.btn_more:
			if (mSeeMore) {
				mBtnMore.setText(getString(R.string.btn_more));
				mGoodsView.hideMoreView();
				mSeeMore = false;
			} else {
				mSeeMore = true;
				mBtnMore.setText(getString(R.string.btn_hide));
				mGoodsView.setSeeMoreView();
			}
			break;
		default:
			break;
		}
	}


	/**
	 * Disables the button and shows progress; onSuccess or onException re-enable it. The body
	 * lists each cart line as {GOOD_ID, COUNT} together with address, remark and invoice fields. A
	 * null kw or sid is sent as "" in the JSON, and both are also passed as extra execute
	 * arguments.
	 */
	synchronized private void doSubmit() {

		submitBtn.setEnabled(false);
		submitBtn.setText(R.string.httptask_waittip);

		showInfoProgressDialog();

		if (submitTask != null) {
			submitTask.cancel(true);
		}
		submitTask = new HttpTask(TASK_SUBMIT, this);

		JSONObject json = new JSONObject();
		JSONArray GOODS =new JSONArray();
		try {
			json.put("VERSION",version);
			json.put("ISSECKILL",mGoodsOrderList.isSecKill);
            json.put("U_ID",AccountInfo.mallUserId);
            for (ShoppingCartModel model:mGoodsOrderList.getGoods()){
				JSONObject goodjson= new JSONObject();
				goodjson.put("GOOD_ID",model.getCartModelGoodId());
				goodjson.put("COUNT",model.getCartModelNum());
				GOODS.put(goodjson);
			}
			json.put("GOODS", GOODS);
			json.put("ADDRESS_ID",mGoodsOrderList.addressId);
			json.put("USER_REMARK",mGoodsOrderList.userMark);
			json.put("INVOICE_TYPE", mGoodsOrderList.INVOICE_TYPE);
			json.put("INVOICE_SUBJECT", mGoodsOrderList.INVOICE_SUBJECT);
			json.put("INVOICE_CONTENT", mGoodsOrderList.INVOICE_CONTENT);
			String kw = Util.getVerifyString();
			String sid = PreferenceUtil.getValue(this, "store_alliance", "SID", "");

			json.put("CHECK_KW", kw == null ? "" : kw);
			json.put("CHECK_SID", sid == null ? "" : sid);
			submitTask.execute(new String[] {"https://server.example:8080/client/createB2COrderTest",json.toString(), kw, sid });

		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
	/**标记已验证的支付方式后进入支付*/
	public void requestCode() {
		// Both branches reach startToPay; only when isBuy(type) holds is the order marked
		// validated ("1") first.
		if (isBuy(type)) {
			mGoodsOrderList.isValided = "1";
			startToPay();
		} else {
			startToPay();
		}
	}
	

	
	@Override
	public void onSuccess(int id, JSONObject jsonObject) {
		// Nothing is touched once the activity is finishing; otherwise the button is restored for
		// every task id.
		super.onSuccess(id, jsonObject);
		if (!isFinishing()) {
			hideInfoProgressDialog();
			submitBtn.setEnabled(true);
			submitBtn.setText(R.string.storealliance_ticket_confirm_title);
			switch (id) {
			case TASK_SUBMIT:
				try {
					String flag = jsonObject.optString("FLAG", "-1");
					// cash and coin are both taken from AMOUNT, and each missing number defaults
					// to 0.
					mGoodsOrderList.cash = jsonObject.optDouble("AMOUNT", 0);
					mGoodsOrderList.coin = jsonObject.optDouble("AMOUNT", 0);
					mGoodsOrderList.fare = jsonObject.optDouble("FARE", 0);
					mGoodsOrderList.id = jsonObject.optString("ORDER_ID");
					mGoodsOrderList.expireTime =  jsonObject.optInt("EXPIRE_TIME",0);

					// FLAG "0" routes like a submit click on an order that now has an id. Any
					// other flag opens the failure screen with MSG, and a MSG containing "Null" is
					// shown as empty.
					if ("0".equals(flag)) {
						if ("3".equals(mGoodsOrderList.getCatagory())) {
							startToPay();
						} else {
							if (type == 1
									|| type == 2
									|| type == 3) {
								requestCode();
							} else {
								startToPay();
							}
						}
					} else {
						String msg = jsonObject.optString("MSG", "");
						if (msg.contains("Null")) {
							msg = "";
						}
						startToFail(msg);
					}
				} catch (Exception e) {
					onException(id);
					LogUtil.e("ShoppingCartCommitOrderBaseActivity", "onsucess", e);
				}
				break;
			case ID_REQUEST_VERIFY_CODE:
				try {
					// A verify reply with FLAG "0" marks the order validated and pays; any other
					// reply opens B2CPayResult with type 2 and the server's MSG.
					if (jsonObject.has("FLAG")&&"0".equals(jsonObject.getString("FLAG"))) {
						mGoodsOrderList.isValided = "1";
						startToPay();
						return;
					}
					Intent intent = new Intent(GoodsShoppingCartCommitOrderActivity.this,
							B2CPayResult.class);
					intent.putExtra("type", 2);
					intent.putExtra("title", "");
					intent.putExtra("msg", jsonObject.optString("MSG", ""));
					startActivity(intent);
				} catch (JSONException e) {
					onException(ID_REQUEST_VERIFY_CODE);
					LogUtil.e(TAG, "error while parse receive file for get code", e);
				}
				break;
			default:
				break;
			}
		}
	}
	
	@Override
	public void onException(int id) {
		super.onException(id);
		if (!isFinishing()) {
			hideInfoProgressDialog();
			submitBtn.setEnabled(true);
			submitBtn.setText(R.string.storealliance_ticket_confirm_title);

			switch (id) {
			case TASK_SUBMIT:
				startToFail("");
				break;
				case ID_REQUEST_VERIFY_CODE:
					intent = new Intent(GoodsShoppingCartCommitOrderActivity.this,
							B2CPayResult.class);
					intent.putExtra("type", 2);
					intent.putExtra("title", "");
					intent.putExtra("msg", "");
					startActivity(intent);

					break;

			default:
				break;
			}
		}
	}

	/**
	 * payType is set to the chosen type only while the order goes into the extra. Afterwards
	 * isValided and payType are reset, so a later click starts from an unvalidated order. Request
	 * code 1 is the one onActivityResult checks.
	 */
	public void startToPay(){
		intent = new Intent(this, GoodsShoppingCartBuyActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		mGoodsOrderList.payType = type;
		intent.putExtra("ORDER", mGoodsOrderList);
		startActivityForResult(intent, 1);
		mGoodsOrderList.isValided = "0";
		mGoodsOrderList.payType = 0;
	}

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only result 2 for request 1 while mFromPage is "exchange" is handled here. It clears
        // mFromPage, shows the payment rows again (coin only outside SuZhou) and reruns setDatas,
        // which reapplies the allow rules. It returns without calling super.
        if (requestCode == 1
                && resultCode == 2) {
            if  (!Util.isEmpty(mFromPage)
                    && "exchange".equals(mFromPage)) {
                mFromPage = "";
                payBalanceLayout.setVisibility(View.VISIBLE);
                if (!Util.isSuZhou()) {
                    payCoinLayout.setVisibility(View.VISIBLE);
                }
                payAlipayLayout.setVisibility(View.VISIBLE);
                feeDeliver.setVisibility(View.VISIBLE);
                if (!Util.isSuZhou()) {
                    coinDeliver.setVisibility(View.VISIBLE);
                }
                setDatas();
                return;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Opens the pay result screen as failure (type 1) with the given message, clearing the
     * activities above it.
     */
    public void startToFail(String msg) {
        Intent intent = new Intent(GoodsShoppingCartCommitOrderActivity.this, B2CPayResult.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("type", 1);
        intent.putExtra("title", "");
        intent.putExtra("msg", msg);
        startActivity(intent);
    }


}
