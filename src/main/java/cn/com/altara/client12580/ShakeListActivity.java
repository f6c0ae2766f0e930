/*
 * A list of up to five shops from one search request. The mode comes from the intent; mode 0 adds
 * a 3 distance and the current coordinates to the request, and mode 1 sends only the saved area
 * code. onSuccess picks up to five random entries from the DATA array. An empty result in mode 0
 * switches to mode 1 and searches again, so an empty nearby search falls back to the whole area
 * once. Network errors and parse failures set adapter flags, and the adapter's retry calls
 * doSearch again.
 */
package cn.com.altara.client12580;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.altara.client12580.adapter.RetryCallback;
import cn.com.altara.client12580.adapter.ShopListAdapter;
import cn.com.altara.client12580.location.BaiduLocationService;
import cn.com.altara.client12580.model.Shop;
import cn.com.altara.client12580.task.HttpTask;
import cn.com.altara.client12580.task.HttpTaskListener;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.ModelUtil;
import cn.com.altara.client12580.utils.PreferenceUtil;
import cn.com.altara.client12580.utils.Util;

import com.baidu.location.BDLocation;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ShakeListActivity extends BaseActivity implements RetryCallback,
		AdapterView.OnItemClickListener, HttpTaskListener {
	/**
	 * Request id passed to HttpTask and checked in both callbacks.
	 */
	private static final int QUERY_TASK = 0;
	/**
	 * Count shown in the mode 0 title; it stays 0 until a result arrives.
	 */
	private int num = 0;
	/** 提请检索附近5家商户的数量显示文本 */
	private TextView title;
	/** 提请检索附近5家商户 */
	private ListView list;
	/** 提请检索附近5家商户的适配器 */
	private ShopListAdapter mAdapter;
	/** 请求商户信息的模式 */
	private int mode;

	/** 初始化提请检索附近5家商户 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shake_list);
		setHeadTitle(R.string.shake);
		findViewById(R.id.btn_return).setOnClickListener(this);

		// A missing MODE extra gives 1, the area-wide search.
		mode = getIntent().getIntExtra("MODE", 1);

		list = (ListView) findViewById(R.id.shake_list);// 获取listview控件
		list.setOnItemClickListener(this);// 设置listview控件的监听器
		title = (TextView) findViewById(R.id.title);// 获取文本控件
		updateTitle();

		mAdapter = new ShopListAdapter(this, list, R.layout.shop_list_item,
				this);// 获取适配器
		mAdapter.setEmptyString(R.string.empty_search);// 适配器设置为空的字符串
		list.setAdapter(mAdapter);// 设置列表控件的适配器
		doSearch();
	}

	/** 按钮点击事件 */
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_return) {
			finish();
		}
	}

	/** 更新标题 */
	private void updateTitle() {
		// Mode 0 formats num into the title; any other mode uses fixed text.
		if (mode == 0) {
			title.setText(getString(R.string.shake_list_title, num));
		} else {
			title.setText(R.string.shake_list_title_s);
		}
	}

	/* 查询摇一摇商户 */
	private void doSearch() {
		// Clearing these flags stops the adapter from showing an earlier empty, error or last-page
		// state during the new request.
		mAdapter.empty = false;// 设置适配器为非空的状态
		mAdapter.networkError = false;// 网络是否错误的状态改为假
		mAdapter.noMore = false;// 是否是最后一页改为假
		mAdapter.notifyDataSetInvalidated();// 设置数据集不可用

		HttpTask task = new HttpTask(QUERY_TASK, this);// 获取异步网络类

		JSONObject json = new JSONObject();
		try {
			json.put("VERSION", version);
			json.put("AREA_CODE", setting.getString("areacode", "025"));
			json.put("MAP_TYPE", "baidu");
			json.put("SCORE_ORDER", "1");
			json.put("PAGE_NO", "1");

			BDLocation bdLocation = BaiduLocationService.bdLocation;
			// Coordinates are added only with a valid fix and in mode 0; otherwise the request
			// carries only AREA_CODE for location.
			if (bdLocation != null
					&& bdLocation.getLatitude() != Double.MIN_VALUE
					&& bdLocation.getLongitude() != Double.MIN_VALUE) {
				String distance = "3";
				String mapLong = String.valueOf(bdLocation.getLongitude());
				String mapDim = String.valueOf(bdLocation.getLatitude());
				if (mode == 0
						&& !TextUtils.isEmpty(mapLong)
								&& !TextUtils.isEmpty(mapDim)) {
					json.put("DISTANCE", distance);
					json.put("MAP_DIM", mapDim);
					json.put("MAP_LONG", mapLong);
				}
			}

			// 加入验证码字段
			String verify = Util.getVerifyString();
			String sid = PreferenceUtil.getValue(this, "store_alliance", "SID",
					"");
			// Null values are sent as empty strings in the body, but verify and sid also go raw as
			// the third and fourth task arguments.
			json.put("CHECK_KW", verify == null ? "" : verify);
			json.put("CHECK_SID", sid == null ? "" : sid);

			// The task gets the URL, the JSON body, verify and sid in this order.
			task.execute(new String[] {
					"http://service.example:8080/client/newsearchshop",
					json.toString(), verify, sid });
			// The progress dialog is shown after execute and is hidden in onSuccess or
			// onException.
			showInfoProgressDialog();
		} catch (Exception e) {
			// A failure while building the request is only logged, so no request is sent and no
			// progress dialog is shown.
			LogUtil.e("TAG", "err", e);
		}
	}

	/** 网络出错时点击重试事件 */
	@Override
	public void onRetry() {
		// The retry rebuilds the request with the current mode, which may already be 1 after a
		// fallback.
		doSearch();
	}

	/** 查询到的商户条目点击事件 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		try {
			// Position indexes straight into the adapter's list; any exception is swallowed, so a
			// bad position just does nothing.
			Shop shop = mAdapter.list.get(position);
			Intent intent = new Intent(this, ShopDetailActivity.class);
			intent.putExtra("shopid", shop.id);
			intent.putExtra("shopname", shop.name);
			intent.putExtra("SHOP", shop);
			startActivity(intent);
		} catch (Exception ee) {

		}
	}

	/** 查询结果回调 */
	@Override
	public void onSuccess(int id, JSONObject jsonObject) {
		if (id == QUERY_TASK) {
			hideInfoProgressDialog();
			try {
				// The old results are cleared first so each search replaces the list instead of
				// adding to it.
				mAdapter.list.clear();
				mAdapter.list.removeAll(mAdapter.list);
				JSONArray array = jsonObject.getJSONArray("DATA");
				int len = array.length(); // 查询到的数量
				// For example, 12 results give len 5 and num 5, while 3 results give 3.
				len = len > 5 ? 5 : len; // 最多取5个放入显示列表
				num = len;

				if (len == 0) {
					if (mAdapter.list.size() == 0) {
						mAdapter.empty = true;
					}

					// 自动增加检索范围
					if (mode == 0) {
						mode = 1;
						updateTitle();
						doSearch();
					} else {
						mAdapter.notifyDataSetChanged();
						Toast.makeText(this, "抱歉，附近没有找到合适商户！",
								Toast.LENGTH_LONG).show();
					}
				} else {
					updateTitle();
					ArrayList<Shop> list = (ArrayList<Shop>) mAdapter.list;
					// 获取随机取5个数
					ArrayList<Integer> result = Util.getRandomList(len,
							array.length());
					for (int i = 0; i < len; i++) {
						JSONObject json = array.getJSONObject(result.get(i));
						Shop shop = ModelUtil.readShop(json);
						// Entries that readShop returns null for are skipped, so the list can hold
						// fewer shops than num.
						if (shop != null) {
							list.add(shop);
						}
					}
					mAdapter.notifyDataSetChanged();
				}
			} catch (Exception e) {
				LogUtil.e("TAG", "err:", e);
				// A parse failure marks the list as having no more pages and shows whatever was
				// added before the error.
				mAdapter.noMore = true;
				mAdapter.notifyDataSetChanged();
			}
		}
	}

	/** 网络超时提示 */
	@Override
	public void onException(int id) {
		// Unlike onSuccess, the dialog is hidden here whatever the request id.
		hideInfoProgressDialog();
		if (id == QUERY_TASK) {
			mAdapter.networkError = true;
			mAdapter.notifyDataSetChanged();
		}
	}

}
