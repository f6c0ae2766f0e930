/*
 * Shows the tracking detail of one shipment: a list of timestamped tracking events under a header
 * that describes the shipment and, when a mall order is passed in, its goods. onCreate reads the
 * ExpressOrder ("EXPRESS"), the order id and an optional MallOrder ("ORDER") from the intent, and
 * fills the header in initData. It then calls doSearch, which posts the order id through HttpTask.
 * The onSuccess and onException callbacks fill, sort and mark the adapter's list, or flag it as a
 * network error; onRetry repeats the request. When there are several goods, only the first is
 * listed, and a toggle adds or removes the rest.
 */
package cn.com.altara.client12580;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.com.altara.client12580.adapter.ExpressDetailAdapter;
import cn.com.altara.client12580.adapter.RetryCallback;
import cn.com.altara.client12580.model.ExpressOrder;
import cn.com.altara.client12580.model.MallOrder;
import cn.com.altara.client12580.task.HttpTask;
import cn.com.altara.client12580.task.HttpTaskListener;
import cn.com.altara.client12580.utils.ImageLoadUtil;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.PreferenceUtil;
import cn.com.altara.client12580.utils.Util;
import cn.com.altara.client12580.utils.ZeroToNineComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ExpressDetailActivity extends BaseActivity implements HttpTaskListener, RetryCallback {
	private final static String LOG_TAG = "ExpressDetailActivity";

	/**
	 * Rows added when the goods list is expanded. setGoodsView(1) creates it and hideMore empties
	 * it, so it is non-null whenever mSeeMore is true.
	 */
	private List<View> mMoreList;
	/**
	 * True while the extra goods rows are shown; onClick reads it to choose between expanding and
	 * collapsing.
	 */
	private boolean mSeeMore;
	// 物流详情请求码
	private static final int TASK_GET_EXPRESS = 0;
	private ZeroToNineComparator comparator;
	private ExpressDetailAdapter adapter;
	private ListView list;
	private LinearLayout goodList;
	private TextView showMore;
	private ExpressOrder order;
	private LinearLayout emptyInfo;
	private View headerView;
	private MallOrder mallOrder;
	private View goodLineView;
	private String orderId;
	private ScaleAnimation startAnimationLeft;
	private ScaleAnimation endAnimationLeft;
	private ScrollView llExpress;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.express_detail);
		list = (ListView) findViewById(R.id.express_list);
		// The header is inflated and added before setAdapter below, because older Android versions
		// reject addHeaderView once an adapter is set. The header's views are then looked up in it
		// rather than in the activity layout.
		headerView = getLayoutInflater().inflate(R.layout.express_list_top, null);
		list.addHeaderView(headerView);
		goodList = (LinearLayout) headerView.findViewById(R.id.good_order_list);
		adapter = new ExpressDetailAdapter(this, list, R.layout.express_detail_item, getString(R.string.empty_search_scenery), this);
		adapter.setEmptyString(R.string.empty_search_scenery);
		goodLineView = headerView.findViewById(R.id.express_line);
		showMore = (TextView) headerView.findViewById(R.id.express_in_out);
		llExpress = (ScrollView) headerView.findViewById(R.id.ll_express);
		list.setAdapter(adapter);
		// The extras are read before initData, which uses them. order must be present, because
		// initData dereferences its fields without a null check.
		order = (ExpressOrder) getIntent().getSerializableExtra("EXPRESS");
		orderId = getIntent().getStringExtra("orderId");
		mallOrder = (MallOrder) getIntent().getSerializableExtra("ORDER");
		initData();
		setHeadTitle("物流详情");
		findViewById(R.id.btn_return).setOnClickListener(this);
		headerView.findViewById(R.id.refresh_btn).setOnClickListener(this);
		doSearch();
	}

	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_return:
				finish();
				return;
			case R.id.express_in_out:
				// Flips between the collapsed state (first good only) and the expanded state (all
				// goods).
				if (mSeeMore) {
					hideMore();
					mSeeMore = false;
				} else {
					mSeeMore = true;
					setGoodsView(1);
				}
				break;
			case R.id.refresh_btn:
				doSearch();
				break;
			default:
				super.onClick(v);
				break;
		}
	}

	private void initData() {
		((TextView) headerView.findViewById(R.id.good_title)).setText(order.title);
		((TextView) headerView.findViewById(R.id.express_name)).setText(order.name);
		((TextView) headerView.findViewById(R.id.express_code)).setText(order.code);
		emptyInfo = (LinearLayout) headerView.findViewById(R.id.express_empty);
		ImageView icon = (ImageView) headerView.findViewById(R.id.iv_head);
		icon.setImageResource(R.drawable.img_load_failed);
		ImageLoadUtil.loadImg(this, order.img, icon);
		mSeeMore = false;
		// Without a MallOrder the product and count fields are hidden; a MallOrder with an empty
		// or null goods list leaves the header as set from order.
		if (mallOrder!=null) {
			if (mallOrder.list!=null&&mallOrder.list.size()>0) {
				// With a single good, the header shows the shop name and item count, and the
				// toggle text stays empty, so nothing can be expanded.
				if (mallOrder.list.size()==1) {
					MallOrder.Good good = mallOrder.list.get(0);
					((TextView) headerView.findViewById(R.id.good_title)).setText(mallOrder.shopName);
					((TextView) headerView.findViewById(R.id.express_num)).setText(String.valueOf(mallOrder.count));
					showMore.setText("");
					
					icon.setImageResource(R.drawable.shop_pic_default);
					// An order image that is null or at most one character is treated as absent,
					// and the header keeps order.img with a failure placeholder.
					if (mallOrder.orderImg==null||mallOrder.orderImg.length()<=1) {
						ImageLoadUtil.loadImg(this, order.img, icon, R.drawable.img_load_failed);
					}else {
						mallOrder.goodorder.good.icon = mallOrder.orderImg;
						ImageLoadUtil.loadImg(this, mallOrder.orderImg, icon);
					}
				}else {
                    // With several goods, the single-good block is hidden and the collapsed list
                    // is built instead.
                    headerView.findViewById(R.id.good_order).setVisibility(View.GONE);
					setGoodsView(0);
				}
			}
		}else{
            ((TextView) headerView.findViewById(R.id.express_pro)).setVisibility(View.GONE);
			((TextView) headerView.findViewById(R.id.express_num)).setVisibility(View.GONE);
		}
	}

    //隐藏更多商品，只显示一件
	private void hideMore() {
		for (int i = 0; i < mMoreList.size(); i++) {
			goodList.removeView(mMoreList.get(i));
		}
		int num  = mMoreList.size();
		mMoreList.clear();
		showMore.setText("显示其余"+num+"件商品");
	}

	/**
	 * type 0 rebuilds the collapsed list; any other value appends every good after the first.
	 */
	private void setGoodsView(int type) {
		LayoutInflater inflater = LayoutInflater.from(this);
		if (type == 0) {
			goodList.removeAllViews();
			int len;
			// initData calls type 0 only when there are at least two goods, so len is 1 here. For
			// example, 4 goods give one row, and the toggle reads that 3 remain.
			if (mallOrder.list.size()>1) {
				len = 1;
			}else {
				len = mallOrder.list.size(); 
			}
			for (int i = 0; i < len; i++) {
				MallOrder.Good temp = mallOrder.list.get(i);
				View view = inflater.inflate(R.layout.od_express_goods_item, null);
				ImageView img = (ImageView) view.findViewById(R.id.od_goods_item_img);
				TextView name = (TextView) view.findViewById(R.id.od_goods_item_name);
				TextView num = (TextView) view.findViewById(R.id.od_goods_item_num);
				View lineV = view.findViewById(R.id.good_line);
				ImageLoadUtil.loadImg(this, temp.imgUrl, img);
				name.setText(temp.goodName);
				num.setText("商品数量 : " + temp.number);
				view.setTag(temp);
				// These rows have no case of their own in onClick, so their clicks fall through to
				// super.onClick.
				view.setOnClickListener(this);
				// The separator line is hidden on the last row so that none hangs under the list.
				if (i==len-1) {
					lineV.setVisibility(View.GONE);
				}
				goodList.addView(view);
			}
			if (len<mallOrder.list.size()) {
				int num = mallOrder.list.size()-len;
				showMore.setText("显示其余"+num+"件商品");
				showMore.setOnClickListener(this);
			}
		} else {
			showMore.setText("");
			mMoreList = new ArrayList<View>();
			// Starts at index 1 because index 0 is already shown. For example, 4 goods add 3 rows,
			// each recorded in mMoreList so that hideMore can remove exactly those.
			for (int i = 1; i < mallOrder.list.size(); i++) {
				MallOrder.Good temp = mallOrder.list.get(i);
				View view = inflater.inflate(R.layout.od_express_goods_item, null);
				ImageView img = (ImageView) view.findViewById(R.id.od_goods_item_img);
				TextView name = (TextView) view.findViewById(R.id.od_goods_item_name);
				TextView num = (TextView) view.findViewById(R.id.od_goods_item_num);
				ImageLoadUtil.loadImg(this, temp.imgUrl, img);
				name.setText(temp.goodName);
				num.setText("商品数量 : " + temp.number);
				view.setTag(temp);
				view.setOnClickListener(this);
				goodList.addView(view);
				mMoreList.add(view);
			}
			showMore.setText("收起");
		}
		
	}

	/**
	 * 根据订单号，查询物流信息
	 */
	private void doSearch() {
		// The request code lets onSuccess tell this response apart. Only actOrderId goes into the
		// JSON body.
		HttpTask task = new HttpTask(TASK_GET_EXPRESS, this);
        String kw = Util.getVerifyString();
        String sid = PreferenceUtil.getValue(this, "store_alliance", "SID", "");
		JSONObject json = new JSONObject();
		try {
			json.put("actOrderId", orderId);
		} catch (Exception e) {
			LogUtil.w(LOG_TAG, e.toString());
		}
		// kw and sid are passed to the task as separate arguments next to the body. The progress
		// dialog is hidden again in onSuccess or onException.
		task.execute(new String[]{"http://api.example:8080/client_new/v1/order/getOrderExpressDetail", json.toString(), kw, sid});
		showInfoProgressDialog();
	}
	
	@Override
	public void onRetry() {
		// The error state is cleared and redrawn before the request is sent again.
		adapter.networkError = false;
		adapter.notifyDataSetChanged();
		doSearch();
	}

	@Override
	public void onSuccess(int id, JSONObject jsonObject) {
		hideInfoProgressDialog();
		JSONArray array;
		if (id == TASK_GET_EXPRESS) {
			try {
				// A response counts as usable only when flag equals "00-00" and DATA is present;
				// anything else marks the adapter as a network error.
				if ("00-00".equals(jsonObject.opt("flag"))) {
					if (jsonObject.has("DATA")) {
						array = jsonObject.getJSONArray("DATA");
						int size = array.length();
						// An empty array shows the empty panel and returns before the sort and
						// notify steps, so any entries from an earlier load stay on screen.
						if (size==0) {
							emptyInfo.setVisibility(View.VISIBLE);
							return;
						} else {
							adapter.noMore = true;
							// The list is cleared so that a refresh replaces the earlier entries
							// instead of adding to them.
							adapter.list.clear();
							for (int i = 0; i < size; i++) {
								emptyInfo.setVisibility(View.GONE);
								JSONObject json = array.getJSONObject(i);
								ExpressOrder.Express express = new ExpressOrder.Express();
								express.info = json.getString("context");
								express.time = json.getString("time");
								adapter.list.add(express);
							}
						}
					}
					else{
						adapter.networkError = true;
					}
				}else{
					adapter.networkError = true;
				}
			} catch (Exception e) {
				// If parsing fails partway, the entries already added stay, and they are still
				// sorted and shown next to the error state.
				LogUtil.w(LOG_TAG, e.toString());
				adapter.networkError = true;
			}
			comparator = new ZeroToNineComparator();
			Collections.sort(adapter.list, comparator );
			// 出错时列表可能为空
			if (!adapter.list.isEmpty()) {
				// After sorting, the first entry is flagged as newest and the last as bottom. With
				// 3 events, index 0 gets isNewest and index 2 gets isBottom; with 1 event, both
				// flags fall on the same entry.
				adapter.list.get(0).isNewest = true;
				adapter.list.get(adapter.list.size()-1).isBottom = true;
			}
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onException(int id) {
		hideInfoProgressDialog();
		// The adapter draws its error state, and from there it can call onRetry.
		adapter.networkError = true;
		adapter.notifyDataSetChanged();
	}

}
