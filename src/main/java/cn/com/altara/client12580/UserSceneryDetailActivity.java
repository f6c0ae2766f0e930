/*
 * Shows one scenery order passed in under the intent extra "ORDER" and can open a map at that
 * scenery's location. onCreate reads the order and fills the text views through initData. The map
 * button starts an XMLHttpTask, and its parsed result comes back to onSuccess or onException; both
 * close the progress dialog that was opened on click.
 */
package cn.com.altara.client12580;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.altara.client12580.model.Scenery;
import cn.com.altara.client12580.push.CallInstallMap;
import cn.com.altara.client12580.task.XMLHttpTask;
import cn.com.altara.client12580.task.XMLHttpTaskListener;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.xmlparser.ParserModel;
import cn.com.altara.client12580.xmlparser.SceneryTrafficParser;

/**
 * 景区订单详情页
 * 
 * 
 */
public class UserSceneryDetailActivity extends BaseActivity implements
		XMLHttpTaskListener {

	// XMLHttpTask网络
	private final static int GET_LOCATION = 0;

	private static final String LOG_TAG = "UserSceneryDetailActivity";

	// 景区订单
	private Scenery.Order order;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.usercenter_scenery_order_detail);
		setHeadTitle(R.string.my_scenery_order);
		// initData runs only when an order is present, because it reads the order's fields
		// directly.
		order = (Scenery.Order) getIntent().getSerializableExtra("ORDER");
		if (order != null) {
			initData();
		}
		findViewById(R.id.goto_map).setOnClickListener(this);
		findViewById(R.id.btn_return).setOnClickListener(this);
	}

	private void initData() {
		// Only status "0" gets a known label; any other value, null included, keeps the unknown
		// label. Putting the literal first in "0".equals keeps a null field from throwing.
		String st = "状态未知";
		if ("0".equals(order.status)) {
			st = "预定成功";
		}

		// payType "0" means pay at the scenery and "1" means online; anything else, null included,
		// falls to the generic label.
		String pt = "其他支付";
		if ("0".equals(order.payType)) {
			pt = "景区现付";
		} else if ("1".equals(order.payType)) {
			pt = "在线支付";
		}

		((TextView) findViewById(R.id.order_status)).setText(st);
		((TextView) findViewById(R.id.order_no)).setText(order.orderId);
		((TextView) findViewById(R.id.order_date)).setText(order.orderTime);
		((TextView) findViewById(R.id.scenery_name)).setText(order.sceneryName);
		((TextView) findViewById(R.id.play_time)).setText(order.playTime);
		((TextView) findViewById(R.id.order_num)).setText(String
				.valueOf(order.amount));
		((TextView) findViewById(R.id.price_type)).setText(order.ticketName);
		((TextView) findViewById(R.id.pay_type)).setText(pt);
		((TextView) findViewById(R.id.player_name)).setText(order.name);
		((TextView) findViewById(R.id.player_phone)).setText(order.mobile);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.btn_return:
			finish();
			break;
		case R.id.goto_map:

			// The parser carries the scenery id as the request input and is filled with
			// coordinates by the task. onSuccess checks that the returned object is this parser
			// type.
			SceneryTrafficParser st = new SceneryTrafficParser();
			st.sceneryId = order.sceneryId;
			XMLHttpTask task = new XMLHttpTask(GET_LOCATION, this, st);
			task.execute("http://tcopenapi.17usoft.com/handlers/scenery/queryhandler.ashx");
			// The dialog is opened after the task starts and is closed in onSuccess or
			// onException, whichever the task calls.
			showInfoProgressDialog();

			break;
		default:
			super.onClick(v);
			break;
		}
	}

	@Override
	public void onSuccess(int requestCode, ParserModel xmlObject) {
		hideInfoProgressDialog();
		switch (requestCode) {
		case GET_LOCATION:
			if (xmlObject instanceof SceneryTrafficParser) {
				SceneryTrafficParser traffic = (SceneryTrafficParser) xmlObject;
				// A zero latitude or a zero longitude is treated as a failed lookup. The
				// coordinates go to Locate as longitude, then latitude, and that pair is passed
				// twice.
				if (traffic.latitude != 0 && traffic.longitude != 0) {
					CallInstallMap.Locate(this, "景点", traffic.longitude,
							traffic.latitude, traffic.longitude,
							traffic.latitude);
				} else {
					Toast.makeText(this, "获取数据异常，请返回重试",
							Toast.LENGTH_LONG).show();
				}
			}
			break;
		}
	}

	@Override
	public void onException(int requestCode) {
		// A network failure only closes the dialog and shows a toast; nothing retries.
		hideInfoProgressDialog();
		LogUtil.w(LOG_TAG, "network exception");
		Toast.makeText(this, "网络信号欠佳，请稍后再试...", Toast.LENGTH_LONG).show();
	}
}
