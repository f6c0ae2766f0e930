/*
 * Opens the detail screen for one order whose id arrives as the ORDER_ID extra. onCreate sets the
 * layout, calls init to read the extras and wire the views to this listener, then calls doSearch
 * with the id that init stored. doSearch shows the progress dialog and builds the request JSON
 * from the version, the order id and the verify and session strings.
 */
package cn.com.altara.client12580;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import cn.com.altara.client12580.model.MallOrder;
import cn.com.altara.client12580.utils.PreferenceUtil;
import cn.com.altara.client12580.utils.Util;

import org.json.JSONObject;

/**
 * 
 * @Description: 用户订单
 * 
 */
public class UserOrderAllActivity extends OrderDetailBaseActivity {

	private String orderId = "";
	private int type = 0;
	private static final int ORDER_DETAIL = 1;
	private static final int ORDER_CANCEL = 2;
	private static final int ORDER_DELETE = 3;
	private static final int ORDER_RESULT = 4;

	private MallOrder order;
	private Button orderBtn;
	private Button cancelBtn;
	private Button deliverBtn;
	private String LOG_TAG = "UserMallDetailActivity";
	private ImageView headImV;
	private Intent intent;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.orderdetail);
		init();
		// init must run first because it sets orderId from the intent.
		doSearch(orderId);
	}

	@Override
	public void init() {
		// The base init runs before this class looks up its own views.
		super.init();
		setHeadTitle(R.string.my_scenery_order);
		orderId = getIntent().getStringExtra("ORDER_ID");
		type = getIntent().getIntExtra("TYPE", 0);
		// TYPE 2 reveals the tip and the refresh control and routes refresh clicks to this
		// activity.
		if (type == 2) {
			findViewById(R.id.Alipay_tip).setVisibility(View.VISIBLE);
			findViewById(R.id.teambuy_refresh).setVisibility(View.VISIBLE);
			findViewById(R.id.teambuy_refresh).setOnClickListener(this);
		}
		orderBtn = (Button) findViewById(R.id.od_reBuyBtn);
		cancelBtn = (Button) findViewById(R.id.od_cancelBtn);
		deliverBtn = (Button) findViewById(R.id.od_showDeliverBtn);
		headImV = (ImageView) findViewById(R.id.od_picImV);
		findViewById(R.id.od_goodsRejectedTxV).setVisibility(View.VISIBLE);

		orderBtn.setOnClickListener(this);
		deliverBtn.setOnClickListener(this);
		cancelBtn.setOnClickListener(this);
		findViewById(R.id.btn_return).setOnClickListener(this);
		findViewById(R.id.od_goodsRejectedTxV).setOnClickListener(this);
		findViewById(R.id.goodsDetailLayout).setOnClickListener(this);
	}

	private void doSearch(String orderId) {
		showInfoProgressDialog();
		JSONObject json = new JSONObject();
		try {
			json.put("VERSION", version);
			json.put("ORDER_ID", orderId);

			String kw = Util.getVerifyString();
			String sid = PreferenceUtil.getValue(this, "store_alliance", "SID",
					"");
			// A null kw or sid becomes an empty string so that both keys are present in the JSON.
			json.put("KW", kw != null ? kw : "");
			json.put("SID", sid != null ? sid : "");

		} catch (Exception e) {

		}
	}

}
