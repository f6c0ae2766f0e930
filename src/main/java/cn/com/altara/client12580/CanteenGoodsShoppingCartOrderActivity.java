/*
 * Submits a canteen points-exchange order in place of the parent's doSubmit. It disables the
 * submit button, shows progress and cancels any earlier submit task. It then builds one JSON body
 * from the cart goods, delivery choice, invoice and optional gift data, and sends it with task id
 * 5 to this activity as listener; this class adds no response handling of its own. setDatas runs
 * the parent's data setup, then reads activityId from the intent for doSubmit to send as
 * ACTIVITY_ID.
 */
package cn.com.altara.client12580;

import cn.com.altara.client12580.model.AccountInfo;
import cn.com.altara.client12580.model.ShoppingCartModel;
import cn.com.altara.client12580.task.HttpTask;
import cn.com.altara.client12580.utils.PreferenceUtil;
import cn.com.altara.client12580.utils.Util;

import org.json.JSONArray;
import org.json.JSONObject;

/*员工食堂 提交商品订单界面  继承了原商品界面，可以 复用，增加修改
 * 以后只要员工食堂有新的商品增加都可以从这里复用
 * */
public class CanteenGoodsShoppingCartOrderActivity extends GoodsShoppingCartOrderActivity {
	 private final String LOG_TAG = "CanteenGoodsShoppingCartOrderActivity";
	 private String activityId; //活动Id
	
	 @Override
	 public void setDatas() {  //在父类中调用的方法，初始化商品数据
		 super.setDatas();
		 activityId = getIntent().getStringExtra("activityId");
	 }
	 
	/**
	 * 发起订单请求 员工食堂的接口稍微同原商品界面不通用
	 * 
	 */
	 @Override
	 protected void doSubmit() {
			// The button is disabled before the request, so it can't start a second submit while
			// this one runs.
			mSubmit.setEnabled(false);
			
			mSubmit.setText(R.string.httptask_waittip);
			showInfoProgressDialog();
			// Only one submit task is kept; an earlier one still running is cancelled before it is
			// replaced.
			if (submitTask != null) {
				submitTask.cancel(true);
			}

			submitTask = new HttpTask(5, this);
			JSONObject json = new JSONObject();
			JSONArray GOODS = new JSONArray();
			JSONArray orderDetail = new JSONArray();
			try {
				json.put("VERSION", version);
				json.put("SOURCE", "gouwuche");
				json.put("REMARK", "gouwuche");
				json.put("ISSECKILL", mGoodsOrderList.isSecKill);
				json.put("U_ID", AccountInfo.mallUserId);
				
				//子商品信息数组
				for(ShoppingCartModel model : mGoodsOrderList.getGoods()){
					JSONObject goodjson = new JSONObject();
					JSONObject detailjson = new JSONObject();
					goodjson.put("GOOD_ID", model.getCartModelGoodId());
					goodjson.put("COUNT", model.getCartModelNum());
					GOODS.put(goodjson);
					
					// This "190" does not reach the server, because ORDER_TYPE is set again
					// further down and put replaces the earlier value.
					if("8".equals(model.getSource())){
						json.put("ORDER_TYPE", "190");
					}
					
					//订单明细
					detailjson.put("GOOD_ID", model.getCartModelGoodId());
					detailjson.put("COUNT", model.getCartModelNum());
					double singlePrice;
					// VIP or charge members pay minPrice unless it is 0; everyone else pays
					// shopPrice. Example: a VIP with count 3 and minPrice 2.5 gets TOTAL 7.5.
					if ((AccountInfo.isVip || AccountInfo.isChargeMember()) && Double.parseDouble(model.getMinPrice()) != 0) {
						singlePrice = Double.parseDouble(model.getMinPrice());
					} else {
						singlePrice = Double.parseDouble(model.getShopPrice());
					}
					detailjson.put("TOTAL", Integer.parseInt(model.getCartModelNum()) * singlePrice);
					orderDetail.put(detailjson);
				}
				json.put("GOODS", GOODS);
				json.put("orderDetail", orderDetail);
				// In item mode "0" the body carries either the delivery address id or the
				// self-pickup flag. Other modes send neither.
				if ("0".equals(mGoodsOrderList.getItemMode())) {
					if (!isSelectZiti) {
						json.put("ADDRESS_ID", address.id);
					}else {
						json.put("EXPRESS_FLAG", "ziti");
					}
				}
				
				json.put("USER_REMARK", mInputNote.getText().toString());
				// With a bill the invoice type is "1" and subject and content come from it.
				// Without one the type is "0" and subject and content keep whatever
				// mGoodsOrderList already held.
				if(bill != null){
				mGoodsOrderList.INVOICE_TYPE = "1";
				mGoodsOrderList.INVOICE_CONTENT = bill.bill_sort;
				mGoodsOrderList.INVOICE_SUBJECT = bill.bill_context+" - "+bill.bill_cata;
				} else {
					mGoodsOrderList.INVOICE_TYPE = "0";
				}
				json.put("INVOICE_TYPE", mGoodsOrderList.INVOICE_TYPE);
				json.put("INVOICE_SUBJECT", mGoodsOrderList.INVOICE_SUBJECT);
				json.put("INVOICE_CONTENT", mGoodsOrderList.INVOICE_CONTENT);
				
				// Gift data is added only when a gift is selected. orderAmount and TOTALCOST both
				// carry totalPrice as a string.
				if(giftBean != null){
					json.put("MOBILE", AccountInfo.terminalId);
					json.put("orderAmount", String.valueOf(totalPrice));
					json.put("userId", AccountInfo.mallUserId);
					json.put("GIFTID", giftBean.giftId);
					json.put("CHANNEL", channel);
					json.put("irrigationDitch", "20003");
					json.put("TOTALCOST", String.valueOf(totalPrice));
					JSONArray array = new JSONArray();
					for(int i = 0;i<mGoodsOrderList.getGoods().size();i++){
						array.put(mGoodsOrderList.getGoods().get(i).getCartModelGoodId());
					}
					json.put("items", array);
					
					JSONArray jsonArray = new JSONArray();
					for(int i = 0;i<mGoodsOrderList.getGoods().size();i++){
						JSONObject object19 = new JSONObject();
						object19.put("itemId", mGoodsOrderList.getGoods().get(i).getCartModelGoodId());
						// Every item gets the same payAmount: giftBean.price times 100, as a
						// string. For example, price 1.5 gives "150.0".
						object19.put("payAmount", String.valueOf(giftBean.price*100.0));
						jsonArray.put(object19);										
					}
					json.put("PAYMENT", jsonArray);
					
					JSONArray itemsArray = new JSONArray();
					for(int i = 0;i<giftBean.suitItems.size();i++){
						itemsArray.put(giftBean.suitItems.get(i));
					}
					json.put("suitItems", itemsArray);
				}
				json.put("ACTIVITY_ID", activityId);
				// Set last, so it replaces any "190" put in the loop. Every canteen order goes out
				// with ORDER_TYPE "10".
				json.put("ORDER_TYPE", "10"); //员工食堂积分换购默认传入10
				json.put("CREATE_SOURCE", "3");
				String kw = Util.getVerifyString();
				String sid = PreferenceUtil.getValue(this, "store_alliance", "SID", "");		
				
				submitTask.execute("https://api.canteen.example:8080/client/createB2COrderTest",
						json.toString() ,kw,sid);

			} catch (Exception e) {
				// Any exception while building the body, including a price that won't parse, is
				// only logged, and execute is then not called.
				e.printStackTrace();
			}
		}
}
