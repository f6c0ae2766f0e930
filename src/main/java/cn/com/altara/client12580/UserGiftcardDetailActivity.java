/*
 * Shows one gift card passed in as the "giftcard" extra, choosing icon and label from
 * giftcard_type and the visible buttons and time line from state. For state 0, the use buttons
 * open a team-buy or voucher list with the card's items. For state 1, queryCardBuy fetches the
 * order the card was used on, and onSuccess fills the purchase panel and records order_type. The
 * "more" link, handled by queryBuyDetail, opens the matching order screen only after that reply
 * has set order_type to 1 or 2; before then it does nothing.
 */
package cn.com.altara.client12580;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.altara.client12580.model.AccountInfo;
import cn.com.altara.client12580.model.GiftcardModel;
import cn.com.altara.client12580.model.VoucherOrder;
import cn.com.altara.client12580.task.HttpTask;
import cn.com.altara.client12580.task.HttpTaskListener;
import cn.com.altara.client12580.utils.ImageLoadUtil;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.ModelUtil;
import cn.com.altara.client12580.utils.PreferenceUtil;
import cn.com.altara.client12580.utils.Util;

import org.json.JSONObject;

public class UserGiftcardDetailActivity extends BaseActivity implements
		View.OnClickListener, HttpTaskListener {
	private final String LOG_TAG = "UserGiftcardDetailActivity";
	private GiftcardModel cardModel;
	private ImageView icon;
	private TextView type;
	private TextView name;
	private TextView price;
	private TextView number;
	private TextView come;
	private TextView time;
	private ImageView use_image;
	private Button giftcard_use;
	private Button giftcard_tuan_use;
	private Button giftcard_voucher_use;
	private LinearLayout layout_use;
	private LinearLayout layout_buy;
	private TextView more;
	private ImageView good_img;
	private TextView good_detail;
	private TextView good_price;
	private TextView good_number;
	/**
	 * Stays 0 until the order reply arrives; it becomes 1 for TYPE "00" and 2 for TYPE "16".
	 */
	private int order_type = 0;
	/**
	 * Set together with orderId from a TYPE "00" reply and passed on by queryBuyDetail.
	 */
	private String tuanId;
	private String orderId;
	private Intent intent;
	/**
	 * Set from a TYPE "16" reply; queryBuyDetail reads it only when order_type is 2.
	 */
	private VoucherOrder voucherOrder;
	/**
	 * Request id matched in onSuccess to route the order reply.
	 */
	private final int TASK_GET_CARD_BUY = 1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_usergiftcard_detail);
		setHeadTitle(R.string.giftcard_detail);
		// The model is read before initUi and initData, which both depend on it.
		cardModel = (GiftcardModel) getIntent().getSerializableExtra("giftcard");
		initUi();
		initData();
	}

	private void initUi() {
		icon = (ImageView) findViewById(R.id.icon);
		type = (TextView) findViewById(R.id.type);
		name = (TextView) findViewById(R.id.name);
		price = (TextView) findViewById(R.id.price);
		number = (TextView) findViewById(R.id.number);
		come = (TextView) findViewById(R.id.come);
		time = (TextView) findViewById(R.id.time);
		use_image = (ImageView) findViewById(R.id.use);
		giftcard_use = (Button) findViewById(R.id.giftcard_use);
		giftcard_tuan_use = (Button) findViewById(R.id.giftcard_tuan_use);
		giftcard_voucher_use = (Button) findViewById(R.id.giftcard_voucher_use);
		layout_use = (LinearLayout) findViewById(R.id.layout_use);
		layout_buy = (LinearLayout) findViewById(R.id.layout_buy);
		more = (TextView) findViewById(R.id.more);
		good_img = (ImageView) findViewById(R.id.good_img);
		good_detail = (TextView) findViewById(R.id.good_detail);
		good_price = (TextView) findViewById(R.id.good_price);
		good_number = (TextView) findViewById(R.id.good_number);
		more.setOnClickListener(this);

		giftcard_use.setOnClickListener(this);
		giftcard_tuan_use.setOnClickListener(this);
		giftcard_voucher_use.setOnClickListener(this);
		findViewById(R.id.btn_return).setOnClickListener(this);
		
	}

	private void initData() {
		// Any giftcard_type other than 0 or 1 falls into the voucher branch.
		if (cardModel.giftcard_type == 0) {
			icon.setImageResource(R.drawable.channel_coupon_normal);
			type.setText(R.string.alluse);
		} else if (1 == cardModel.giftcard_type) {
			icon.setImageResource(R.drawable.channel_tuan_normal);
			type.setText(R.string.tuan);
		} else {
			icon.setImageResource(R.drawable.channel_voucher_normal);
			type.setText(R.string.voucher);
		}
		name.setText(cardModel.cardName);
		price.setText(cardModel.price);
		number.setText(cardModel.giftId);
		come.setText(cardModel.cardDesc);
		StringBuffer sb = new StringBuffer();
		// State 0 shows the use panel. A type-0 card gets the two split buttons and any other type
		// gets the single button, so queryCardUse(0) is reached only from cards whose type is not
		// 0. The time line shows endTime.
		if (cardModel.state == 0) {
			use_image.setImageResource(R.drawable.giftcard_not_use);
			layout_use.setVisibility(View.VISIBLE);
			layout_buy.setVisibility(View.GONE);
			if (cardModel.giftcard_type == 0) {
				// 什么都能用
				giftcard_use.setVisibility(View.GONE);
				giftcard_tuan_use.setVisibility(View.VISIBLE);
				giftcard_voucher_use.setVisibility(View.VISIBLE);
			} else {
				giftcard_use.setVisibility(View.VISIBLE);
				giftcard_tuan_use.setVisibility(View.GONE);
				giftcard_voucher_use.setVisibility(View.GONE);
			}
			sb.append("有效期：");
			sb.append(cardModel.endTime);
		} else if (1 == cardModel.state) {
			use_image.setImageResource(R.drawable.giftcard_used);
			layout_use.setVisibility(View.GONE);
			layout_buy.setVisibility(View.VISIBLE);
			sb.append("使用时间：");
			sb.append(cardModel.useTime);
			queryCardBuy();
		} else if (2 == cardModel.state) {
			use_image.setImageResource(R.drawable.giftcard_expire);
			layout_use.setVisibility(View.GONE);
			layout_buy.setVisibility(View.GONE);
			sb.append("过期时间：");
			sb.append(cardModel.endTime);
		}
		time.setText(sb.toString());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_return:
			finish();
			break;
		case R.id.giftcard_tuan_use:
			queryCardUse(1);
			break;
		case R.id.giftcard_voucher_use:
			queryCardUse(2);
			break;
		case R.id.giftcard_use:
			queryCardUse(0);
			break;
		case R.id.more:
			queryBuyDetail();
			break;
		default:
			break;
		}
		super.onClick(v);
	}
	/**
	 * giftType 0 picks the target from the card's own type, while 1 and 2 come from the split
	 * buttons and pick the team-buy or voucher list directly. In each case the card's items go
	 * along, and FLAG_ACTIVITY_CLEAR_TOP clears activities above an existing instance of the
	 * target.
	 */
	private void queryCardUse(int giftType) {
		if (giftType==0) {
			//点击整张卡使用
			if (1 == cardModel.giftcard_type) {
				intent = new Intent(this, TeamBuyListNewActivity.class);
			} else if (2 == cardModel.giftcard_type) {
				intent = new Intent(this, VoucherListActivity.class);
			}
		} else {
			if (1 == giftType) {
				//点击部分卡使用
				 intent = new Intent(this, TeamBuyListNewActivity.class);
			} else {
		        intent = new Intent(this, VoucherListActivity.class);
			}
		}
		intent.putExtra("items", cardModel.items);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
	}

	/**
	 * The request is keyed by the card's orderId and the signed-in user id; its reply reaches
	 * onSuccess under TASK_GET_CARD_BUY.
	 */
	private void queryCardBuy() {
		showInfoProgressDialog();
		HttpTask httpTask = new HttpTask(TASK_GET_CARD_BUY, this);
		JSONObject json = new JSONObject();
		try {
			json.put("VERSION", Util.getVersionName(this));
			json.put("ID", cardModel.orderId);
			json.put("USER_ID", AccountInfo.uid);
			String kw = Util.getVerifyString();
			String sid = PreferenceUtil.getValue(this, "store_alliance", "SID",
					"");
			httpTask.execute("https://client-api.example:8080/client/getOrderDetail",
					json.toString(), kw, sid);

		} catch (Exception e) {
			LogUtil.w(LOG_TAG, e.toString());
		}

	}

	private void queryBuyDetail() {
		// Order type 1 passes orderId under both "id" and "ORDER_ID", together with tuanId.
		if (1 == order_type) {
			try {
				Intent intent = new Intent(this, TeamOrderDetailActivity.class);
				intent.putExtra("id", orderId);
				intent.putExtra("TUAN_ID", tuanId);
				intent.putExtra("ORDER_ID", orderId);
				startActivity(intent);
			} catch (Exception e) {
				LogUtil.w(LOG_TAG, e.toString());
			}
		} else if (2 == order_type) {
			try {
				Intent intent;
				// payState "0" opens the unpaid voucher screen; any other value opens the paid
				// one.
				if ("0".equals(voucherOrder.payState)) {
					intent = new Intent(this, VoucherDetailUnpayActivity.class);
				}else {
					intent = new Intent(this, VoucherDetailPayedActivity.class);
				}
				intent.putExtra("CHANNEL", "gift");
				intent.putExtra("VOUCHERORDER", voucherOrder);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			} catch (Exception e) {
				LogUtil.w(LOG_TAG, e.toString());
			}
		}
	}

	@Override
	public void onSuccess(int id, JSONObject jsonObject) {
		if (!isFinishing()) {
			hideInfoProgressDialog();
			switch (id) {
			case TASK_GET_CARD_BUY:
				try {
					// Only FLAG "0" fills the panel. Any TYPE other than "00" or "16" leaves
					// order_type at 0 and the panel empty.
					if ("0".equals(jsonObject.optString("FLAG"))) {// 标志成功
						String type = jsonObject.optString("TYPE");
						if ("00".equals(type)) {
							// 团购订单
							order_type = 1;
							good_detail.setText(jsonObject.optString("PRODUCT"));
							good_price.setText(getResources().getString(
									R.string.rmb)
									+ jsonObject.optString("ORIGIN"));
							good_number.setText(jsonObject.optString("QUANTITY")
									+ "");
							orderId = jsonObject.optString("ID");
							tuanId = jsonObject.optString("TEAM_ID");
							String tuanImg = jsonObject.optString("TUAN_IMG");
							// A relative image path gets a fixed base address prepended; a value
							// starting with "http" is used as is.
							if (!tuanImg.startsWith("http")) {
								tuanImg = "http://images.example/static/"
										+ tuanImg;
							}
							ImageLoadUtil.loadImg(this, tuanImg, good_img);

						} else if ("16".equals(type)) {
							order_type = 2;
							// 抵用券订单
							voucherOrder = ModelUtil
									.getVoucherOrderFromJson(jsonObject);
							ImageLoadUtil.loadImg(this,
									voucherOrder.voucher.img, good_img);
							good_detail.setText(voucherOrder.voucher.name);
							good_price.setText(getResources().getString(
									R.string.rmb)
									+ voucherOrder.price);
							good_number.setText(voucherOrder.amount + "");
						}
						
					}
				} catch (Exception e) {
					LogUtil.e(LOG_TAG, e.toString());
				}
				break;
			default:
				break;
			}
		}

	}

	@Override
	public void onException(int id) {
		// On failure only the dialog is hidden, so the purchase panel stays empty and order_type
		// stays 0, which leaves "more" inert.
		hideInfoProgressDialog();
	}
	
}
