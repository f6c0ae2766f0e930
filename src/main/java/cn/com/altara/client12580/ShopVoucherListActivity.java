package cn.com.altara.client12580;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.com.altara.client12580.adapter.RetryCallback;
import cn.com.altara.client12580.adapter.VoucherListAdapter;
import cn.com.altara.client12580.model.VoucherNew;
import cn.com.altara.client12580.task.HttpTask;
import cn.com.altara.client12580.task.HttpTaskListener;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.ModelUtil;
import cn.com.altara.client12580.utils.PreferenceUtil;
import cn.com.altara.client12580.utils.Util;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 商户的全部卡券：shopId 为商户，goodId 为打开本页的卡券（不再列出）；点一条打开它的卡券详情。
 */
public class ShopVoucherListActivity extends BaseActivity implements HttpTaskListener,
		AdapterView.OnItemClickListener, RetryCallback {

	private static final String TAG = "ShopVoucherListActivity";
	private static final int TASK_VOUCHERS_OF_SHOP = 104;

	private VoucherListAdapter adapter;
	private HttpTask vouchersTask;
	private String shopId;
	private String goodId;

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.activity_shop_voucher_list);
		setHeadTitle("全部卡券");
		findViewById(R.id.btn_return).setOnClickListener(this);
		shopId = getIntent().getStringExtra("shopId");
		goodId = getIntent().getStringExtra("goodId");
		ListView listView = (ListView) findViewById(R.id.lv_shop_vouchers);
		adapter = new VoucherListAdapter(this, listView, R.layout.teambuy_list_itemnew, this);
		adapter.setEmptyString(R.string.empty_search);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		getVouchersOfShop();
	}

	private void getVouchersOfShop() {
		if (vouchersTask != null) {
			vouchersTask.cancel(true);
		}
		vouchersTask = new HttpTask(TASK_VOUCHERS_OF_SHOP, this);
		JSONObject param = new JSONObject();
		try {
			String kw = Util.getVerifyString();
			String sid = PreferenceUtil.getValue(this, "store_alliance", "SID", "");
			param.put("pageNo", "1");
			param.put("pageSize", "100");
			param.put("storeId", shopId);
			vouchersTask.execute("https://203.0.113.10:8080/client_new/v1/voucher/getVoucherOtherProduct",
					param.toString(), kw, sid);
		} catch (Exception e) {
			LogUtil.w(TAG, "getVouchersOfShop()", e);
		}
	}

	@Override
	public void onSuccess(int taskType, JSONObject json) {
		if (isFinishing()) {
			return;
		}
		adapter.list.clear();
		JSONArray vouchers = json.optJSONArray("datas");
		for (int i = 0; vouchers != null && i < vouchers.length(); i++) {
			VoucherNew voucher = ModelUtil.parseVoucherOfShop(vouchers.optJSONObject(i));
			if (!voucher.id.equals(goodId)) {
				adapter.list.add(voucher);
			}
		}
		adapter.noMore = true;
		adapter.empty = adapter.list.isEmpty();
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onException(int taskType) {
		if (isFinishing()) {
			return;
		}
		adapter.networkError = true;
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onRetry() {
		getVouchersOfShop();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		VoucherNew voucher = adapter.getItem(position);
		if (voucher != null) {
			Intent intent = new Intent(this, VoucherDetailMainActivity.class);
			intent.putExtra("ID", voucher.id);
			startActivity(intent);
		}
	}

	@Override
	protected void cancelTask() {
		if (vouchersTask != null) {
			vouchersTask.cancel(true);
		}
	}
}
