/*
 * Shows one of three menu lists (account, life, or orders) chosen by the COMEFROM intent extra,
 * and opens the activity tied to whichever row the user taps. initView reads the extra, sets the
 * header title and calls one of the setDataFor methods. Each of those refills the shared list
 * field and then rebinds a fresh adapter through setAdapter. The click listener reads that same
 * list by position, so it must be filled before any tap. Rows that carry an order type get extra
 * intent data, and hotel and airport rows build an encrypted web URL before launching.
 */
package cn.com.altara.client12580;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.altara.client12580.adapter.MoreBaseAdapter;
import cn.com.altara.client12580.model.AccountInfo;
import cn.com.altara.client12580.model.MoreItemBean;
import cn.com.altara.client12580.model.MyOrderBean;
import cn.com.altara.client12580.utils.DesUtils;
import cn.com.altara.client12580.utils.Fields;
import cn.com.altara.client12580.utils.PreferenceUtil;

import java.util.ArrayList;
import java.util.List;

public class UserCenterMoreActivity extends BaseActivity {
	/**
	 * 我的账户
	 */
	public static final String MYACCOUNT = "MYACCOUNT";
	/**
	 * 我的生活
	 */
	public static final String MYLIFE = "MYLIFE";

	/**
	 * 我的订单
	 */
	public static final String MYORDER = "MYORDER";

	private ListView mListView;

	/**
	 * Backs both the adapter and the click handler, so a list index is the same as a row position
	 * on screen.
	 */
	private List<MoreItemBean> list;

	private MoreBaseAdapter adapter;

	/**
	 * Selects which menu to build; null or an unrecognised value leaves the list empty, sets no
	 * adapter and leaves the title unchanged.
	 */
	private String comeFrom;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.usercenter_more);
		initView();
	}

	private void initView() {
		Intent i = getIntent();
		if (null != i) {
			comeFrom = i.getStringExtra("COMEFROM");
		}
		findViewById(R.id.btn_return).setOnClickListener(this);
		mListView = (ListView) findViewById(R.id.more_list);
		list = new ArrayList<MoreItemBean>();
		if (MYACCOUNT.equals(comeFrom)) {
			((TextView) findViewById(R.id.head_title)).setText("我的账户");
			setDataForAccount();
		} else if (MYLIFE.equals(comeFrom)) {
			((TextView) findViewById(R.id.head_title)).setText("我的生活");
			setDataForLife();
		} else if (MYORDER.equals(comeFrom)) {
			((TextView) findViewById(R.id.head_title)).setText("我的订单");
			setDataForOrder();
		}

		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int pos,
					long id) {
				// pos indexes straight into list, which is the same object handed to the adapter,
				// so the bean always matches the tapped row.
				MoreItemBean bean = list.get(pos);
				Class classs = bean.getChangeActivity();
				MyOrderBean.OrderType type = bean.getOrderType();
				Intent intent = new Intent(UserCenterMoreActivity.this, classs);
				// If the target activity is already in the task, the activities above it are
				// cleared and the existing one is brought forward.
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				if (null != type) {
					switch (type) {
					case MALL:
						// Mall orders pass order_type 0 and book orders pass 80 to the target
						// screen.
						intent.putExtra("order_type", 0);
						startActivity(intent);
						break;
					case BOOK:
						intent.putExtra("order_type", 80);
						startActivity(intent);
						break;
					case HOTEL:
						String TOKEN = AccountInfo.TOKEN;
						String IMEI = AccountInfo.IMEI;
						String IMSI = AccountInfo.IMSI;
						try {
							DesUtils desUtils = new DesUtils("DES_KEY_PLACEHOLDER");
							// The token, IMEI and IMSI are joined with commas, for example
							// "t,i,s", then DES-encrypted into the single value placed in the
							// hotel URL.
							TOKEN = desUtils.encrypt(TOKEN + "," + IMEI + ","
									+ IMSI);
							// The city code comes from the store_alliance preferences under
							// areacodeMall and falls back to 320500 when unset.
							String cityCode = PreferenceUtil.getValue(
									UserCenterMoreActivity.this,
									"store_alliance", "areacodeMall", "320500");
							String URL = Fields.getMyHotelUrl(TOKEN, cityCode);

							intent.putExtra("URL", URL);
							intent.putExtra("TITLE", "我的酒店");
							intent.putExtra("NetworkImage",
									"1");// 网络图片
							intent.putExtra("SupportZoom",
									"1");// 支持缩放
							intent.putExtra("show_bottom",
									true);
							startActivity(intent);
						} catch (Exception e) {
							// Any failure in encryption or URL building is only printed, and no
							// activity starts for that tap.
							e.printStackTrace();
						}
						break;
					case AIRPORT:
						// Follows the hotel flow and reuses the variables declared there, but the
						// URL comes from getMyAirportUrl and the title differs.
						TOKEN = AccountInfo.TOKEN;
						IMEI = AccountInfo.IMEI;
						IMSI = AccountInfo.IMSI;
						try {
							DesUtils desUtils = new DesUtils("DES_KEY_PLACEHOLDER");
							TOKEN = desUtils.encrypt(TOKEN + "," + IMEI + ","
									+ IMSI);
							String cityCode = PreferenceUtil.getValue(
									UserCenterMoreActivity.this,
									"store_alliance", "areacodeMall", "320500");
							String URL = Fields.getMyAirportUrl(TOKEN, cityCode);

							intent.putExtra("URL", URL);
							intent.putExtra("TITLE", "我的机票");
							intent.putExtra("NetworkImage",
									"1");// 网络图片
							intent.putExtra("SupportZoom",
									"1");// 支持缩放
							intent.putExtra("show_bottom",
									true);
							startActivity(intent);
						} catch (Exception e) {
							e.printStackTrace();
						}
						break;
					// Order types other than the four handled ones launch their activity with no
					// extras.
					default:
						startActivity(intent);
						break;
					}
				} else {
					// Rows with no order type also launch their activity with no extras.
					startActivity(intent); 
				}
			}
		});
	}

	private void setDataForAccount() {
		// Clearing first means a repeat call replaces the rows rather than appending to them.
		list.clear();
		MoreItemBean bean1 = new MoreItemBean(R.drawable.userflow, "我的流量",
				FlowRechargeMainActivity.class);
		MoreItemBean bean2 = new MoreItemBean(R.drawable.userscore, "话费购",
				UserCenterExchangeActivity.class);
		MoreItemBean bean3 = new MoreItemBean(R.drawable.usergift, "我的礼金券",
				MyGiftActivity.class);
		MoreItemBean bean4 = new MoreItemBean(R.drawable.userticket, "我的票券",
				UserCodeTabActivity.class);
		list.add(bean1);
		list.add(bean2);
		list.add(bean3);
		list.add(bean4);
		setAdapter();
	}

	private void setDataForLife() {
		list.clear();
		MoreItemBean bean1 = new MoreItemBean(R.drawable.mine_collection,
				"我的收藏", CollectActivity3.class);
		MoreItemBean bean2 = new MoreItemBean(R.drawable.mine_comment, "我的点评",
				UserCommentsActivity.class);
		MoreItemBean bean3 = new MoreItemBean(R.drawable.mine_qiandao, "我的签到",
				UserCheckinActivity.class);
		MoreItemBean bean4 = new MoreItemBean(R.drawable.mine_youhui, "我的优惠券",
				UserCouponActivity.class);
		list.add(bean1);
		list.add(bean2);
		list.add(bean3);
		list.add(bean4);
		setAdapter();
	}

	private void setDataForOrder() {
		list.clear();
		MoreItemBean bean4 = new MoreItemBean(R.drawable.mine_film, "我的电影票",
				MyOrderMovieTicketActivity.class);
		MoreItemBean bean5 = new MoreItemBean(R.drawable.mine_bus, "我的汽车票",
				MyOrderBusTicketActivity.class);
		MoreItemBean bean6 = new MoreItemBean(R.drawable.mine_lottery, "我的彩票",
				MyOrderLotteryActivity.class);
		MoreItemBean bean8 = new MoreItemBean(R.drawable.mine_order, "我的订单",
				MyOrderActivity.class);
		MoreItemBean bean10 = new MoreItemBean(R.drawable.hotel, "我的酒店",ActionWebViewActivity.class);
		// Within this list, only these two rows are given an order type here, which sends their
		// taps into the encrypted-URL branches of the click handler.
		bean10.setOrderType(MyOrderBean.OrderType.HOTEL);
		MoreItemBean bean11 = new MoreItemBean(R.drawable.airport, "我的机票",ActionWebViewActivity.class);
		bean11.setOrderType(MyOrderBean.OrderType.AIRPORT);
		
		list.add(bean4);
		list.add(bean5);
		list.add(bean6);
		// Inserted at index 0 after the others were added, so the final order is the general
		// orders row, then movie, bus, lottery, hotel and airport.
		list.add(0, bean8);
		list.add(bean10);
		list.add(bean11);
		setAdapter();
	}

	private void setAdapter() {
		// A new adapter is built on each call, and it wraps the list field itself.
		adapter = new MoreBaseAdapter(this, list);
		mListView.setAdapter(adapter);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_return:
			// Only the return button is handled, and it closes this screen.
			finish();
			break;
		default:
			break;
		}
	}

}
