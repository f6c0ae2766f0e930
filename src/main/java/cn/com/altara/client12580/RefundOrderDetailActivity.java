/*
 * Shows the details of one refund order. On creation it reads the order id from the launching
 * intent and posts a JSON request through an HttpTask. When the reply carries the "00-00" flag, it
 * parses the reply into a RefundOrderBean and fills the text views and the status badge. Any other
 * reply, or an exception, shows a toast. The progress dialog opened before the request is hidden
 * in either callback, but only while the activity is not finishing.
 */
package cn.com.altara.client12580;

import android.os.Bundle;
import android.widget.TextView;

import cn.com.altara.client12580.model.RefundOrderBean;
import cn.com.altara.client12580.task.HttpTask;
import cn.com.altara.client12580.task.HttpTaskListener;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.ModelUtil;
import cn.com.altara.client12580.utils.PreferenceUtil;
import cn.com.altara.client12580.utils.Util;

import org.json.JSONException;
import org.json.JSONObject;

public class RefundOrderDetailActivity extends BaseActivity implements HttpTaskListener {
	private final static String TAG = "RefundOrderDetailActivity";
	/**
	 * Request id handed to HttpTask and passed back in the callbacks, so onSuccess can tell which
	 * request answered.
	 */
	private final static int REFUND_ORDER_DETAIL = 101;

	private TextView goodsNameTv;
	private TextView orderIdTv;
	private TextView refundOrderIdTv;
	private TextView refundApplyTimeTv;
	private TextView shopConfirmTimeTv;
	private TextView refundCheckTimeTv;
	private TextView orderStatus;
	private HttpTask refundTask;
	private String orderId;
	private RefundOrderBean refundOrderBean;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.refund_order_detail);
		initUI();
	}

	private void initUI() {
		orderId = getIntent().getStringExtra("ORDER_ID");
		setHeadTitle("退款查询");

		goodsNameTv = (TextView) findViewById(R.id.goods_name);
		orderIdTv = (TextView) findViewById(R.id.order_id);
		refundOrderIdTv = (TextView) findViewById(R.id.refund_order_id);
		refundApplyTimeTv = (TextView) findViewById(R.id.refund_apply_time);
		shopConfirmTimeTv = (TextView) findViewById(R.id.shop_confirm_time);
		refundCheckTimeTv = (TextView) findViewById(R.id.refund_check_time);
		orderStatus = (TextView) findViewById(R.id.order_status);

		// The request starts only after every view is bound, so setRefundOrderDetail can write to
		// them when the reply arrives.
		getRefundOrderDetailData();
	}

	private void getRefundOrderDetailData() {
		showInfoProgressDialog();

		// Cancels any earlier request still running so that only the newest one reports back.
		if (refundTask != null) {
			refundTask.cancel(true);
		}
		refundTask = new HttpTask(REFUND_ORDER_DETAIL, this);
		JSONObject json = new JSONObject();
		try {
			json.put("ORDER_ID", orderId);
			json.put("GOOD_TYPE", "1");
			// The verification string and the stored session id, empty if none was saved, go to
			// the task as extra arguments after the URL and body.
			String kw = Util.getVerifyString();
			String sid = PreferenceUtil.getValue(this, "store_alliance", "SID", "");
			refundTask.execute("http://api.example:8080/client_new/v1/order/getOrderRefund", json.toString(), kw, sid);
		} catch (JSONException e) {
			LogUtil.e(TAG, "getRefundOrderDetailData()", e);
		}

	}

	@Override
	public void onSuccess(int id, JSONObject jsonObject) {
		// Callbacks that arrive after the activity starts finishing are ignored, so no views are
		// touched.
		if (!isFinishing()) {
			hideInfoProgressDialog();
			switch (id) {
			case REFUND_ORDER_DETAIL:
				String falg = jsonObject.optString("flag");
				// Only the exact "00-00" flag counts as success; any other value, including a
				// missing flag, falls to the message branch.
				if ("00-00".equals(falg)) {
					refundOrderBean = ModelUtil.readRefundOrderDetail(jsonObject);
					setRefundOrderDetail();
				} else {// 返回失败信息
					String msg = jsonObject.optString("msg");
					// optString gives an empty string for a missing key, so a reply without "msg"
					// shows the generic busy text.
					if (msg == null || msg.length() == 0) {
						showToast("系统忙，请返回重试!");
					} else {
						showToast(msg);
					}
				}
				break;
			}
		}
	}

	@Override
	public void onException(int id) {
		// The id is not checked, so every failed request shows the same busy toast.
		if (!isFinishing()) {
			hideInfoProgressDialog();
			switch (id) {
			default:
				showToast("系统忙，请返回重试!");
				break;
			}
		}
	}

	private void setRefundOrderDetail() {
		goodsNameTv.setText(refundOrderBean.getGoodsName());
		orderIdTv.setText("订 单 号：" + refundOrderBean.orderId);
		refundOrderIdTv.setText("退款单号：" + refundOrderBean.refundId);
		refundApplyTimeTv.setText("退款发起时间：" + Util.formatTimeString(refundOrderBean.createTime));
		shopConfirmTimeTv.setText("商户确认时间：" + Util.formatTimeString(refundOrderBean.storeAuditTime));
		refundCheckTimeTv.setText("退款审核时间：" + Util.formatTimeString(refundOrderBean.auditTime));
		
		// Map the refund status code to its badge: awaiting confirmation, refunding or refunded
		String status = refundOrderBean.status;
		// For example, status "7" gets the refunding badge and "6" the refunded badge. Any code
		// not listed, including null, clears the background with resource 0.
		if ("0".equals(status) || "1".equals(status) || "2".equals(status) || "3".equals(status) || "5".equals(status) || "10".equals(status)) {
			orderStatus.setBackgroundResource(R.drawable.wiat_sure);
		} else if ("4".equals(status) || "7".equals(status) || "8".equals(status) || "9".equals(status)) {
			orderStatus.setBackgroundResource(R.drawable.refunding);
		} else if ("6".equals(status)) {
			orderStatus.setBackgroundResource(R.drawable.refund_success);
		} else {
			orderStatus.setBackgroundResource(0);
		}

	}
}
