/*
 * Reuses the generic product detail screen for the canteen points exchange. It hides the
 * favourite, add-to-cart and gallery controls and keeps the activityId extra. It also builds a
 * CartOrder from the detail response, so the buy action opens
 * CanteenGoodsShoppingCartOrderActivity with both.
 */
package cn.com.altara.client12580;

import android.content.Intent;
import android.view.View;

import cn.com.altara.client12580.model.CartOrder;
import cn.com.altara.client12580.utils.Util;

import org.json.JSONObject;

/** 员工食堂积分换购 商品详情界面  
 * 复用原有的商品详情界面 B2CDetailActivity，去掉收藏和购物车功能 */
public class CanteenGoodsDetailActivity extends B2CDetailActivity {

	private static final String TAG_LOG = "CanteenGoodsDetailActivity";
	private CartOrder mCartOrder;
	private String activityId;
	
	@Override
	protected void init() {  //重写初始化方法，因为员工食堂不需要收藏，购物车这些功能！
	      // Read before the parent's init runs.
	      activityId = getIntent().getStringExtra("activityId");  
          super.init();
          mCollectImage.setVisibility(View.GONE); //去掉收藏
          shop_car_add.setVisibility(View.GONE); //去掉购物车添加
          findViewById(R.id.divider_collect).setVisibility(View.GONE);
	}
	
	@Override
	protected void updateView() {
		super.updateView();
		// Hidden again here as well as in init, so the controls stay hidden after each updateView.
		mCollectImage.setVisibility(View.GONE); //去掉收藏
        shop_car_add.setVisibility(View.GONE); //去掉购物车添加
        findViewById(R.id.divider_collect).setVisibility(View.GONE);
        mForGalleryView.setVisibility(View.GONE);
	}
	
	@Override
	protected void jumpActivity() {   //跳转到提交订单界面
		  Intent intent = new Intent();
		  intent.setClass(this, CanteenGoodsShoppingCartOrderActivity.class);
		  // mCartOrder stays null until a detail response with flag "00-00" has arrived.
		  intent.putExtra("order", mCartOrder);
		  intent.putExtra("activityId",activityId);
		  startActivity(intent);
	}
	
	/*
	 * @see cn.com.altara.client12580.B2CDetailActivity#onSuccess(int, org.json.JSONObject)
	 * 在父类中这个方法用来请求详情的，然后初始化界面，
	 * 商品详情数据的model中没有封装好CartModel，所以得到详情后需要我们再进行封装
	 */
	@Override
	public void onSuccess(int id, JSONObject jsonObject) {
		switch(id) {
		// Id 0 is the detail request, and only its success builds mCartOrder. Any other id goes
		// straight to the parent.
		case 0: //详情数据
			   String flag = jsonObject.optString("flag");
			   if("00-00".equals(flag)) {
				   super.onSuccess(id, jsonObject);//执行父类的请求
				   // Built after the parent has handled the same response.
				   mCartOrder = Util.getCartOrderFromDetail(jsonObject);
			   }
			   else {
				   showToast("获取详情失败，请重试");
			   }
			   break;
	    default:         //为了兼容其他接口请求一切正常
	    	super.onSuccess(id, jsonObject);//执行父类的请求
		}
	}
}
