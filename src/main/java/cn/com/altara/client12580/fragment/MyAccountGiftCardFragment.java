package cn.com.altara.client12580.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.UserGiftcardDetailActivity;
import cn.com.altara.client12580.adapter.GiftCardListAdapter;
import cn.com.altara.client12580.adapter.RetryCallback;
import cn.com.altara.client12580.model.AccountInfo;
import cn.com.altara.client12580.model.GiftcardModel;
import cn.com.altara.client12580.task.HttpTask;
import cn.com.altara.client12580.task.HttpTaskListener;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.PreferenceUtil;
import cn.com.altara.client12580.utils.Util;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 我的礼品卡：列出未使用的礼品卡（与 UserGiftcardActivity 同一接口），点一张看详情。
 */
public class MyAccountGiftCardFragment extends Fragment implements HttpTaskListener, RetryCallback,
		AdapterView.OnItemClickListener {

	private static final String LOG_TAG = "MyAccountGiftCardFragment";

	private static final int LIST_TASK = -1;

	private GiftCardListAdapter adapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_my_account_gift_card, container, false);
		ListView list = (ListView) view.findViewById(R.id.list);
		adapter = new GiftCardListAdapter(getActivity(), list, R.layout.giftcard_list_item, this);
		adapter.setEmptyString(R.string.empty_usertuan);
		list.setAdapter(adapter);
		list.setOnItemClickListener(this);
		doSearch();
		return view;
	}

	private void doSearch() {
		HttpTask task = new HttpTask(LIST_TASK, this);
		try {
			JSONObject json = new JSONObject();
			json.put("VERSION", Util.getVersionName(getActivity()));
			json.put("channel", "4");
			json.put("mobile", AccountInfo.terminalId);
			json.put("act", "list");
			json.put("state", 0);
			String kw = Util.getVerifyString();
			String sid = PreferenceUtil.getValue(getActivity(), "store_alliance", "SID", "");
			task.execute("https://client-api.example:8080/client/giftServlet", json.toString(), kw, sid);
		} catch (Exception e) {
			LogUtil.w(LOG_TAG, e.toString());
		}
	}

	@Override
	public void onSuccess(int id, JSONObject jsonObject) {
		if (getActivity() == null) {
			return;
		}
		adapter.list.clear();
		JSONArray array = jsonObject.optJSONArray("data");
		for (int i = 0; "0".equals(jsonObject.optString("flag")) && array != null && i < array.length(); i++) {
			JSONObject json = array.optJSONObject(i);
			GiftcardModel card = new GiftcardModel();
			card.cardName = json.optString("cardName");
			card.cardDesc = json.optString("cardDesc");
			card.orderId = json.optString("orderId");
			card.giftId = json.optString("giftId");
			card.price = json.optString("price");
			card.useTime = json.optString("useTime");
			card.beginTime = json.optString("beginTime");
			card.endTime = json.optString("endTime");
			JSONArray items = json.optJSONArray("items");
			if (items != null && items.length() > 0) {
				card.items = new int[items.length()];
				for (int j = 0; j < items.length(); j++) {
					card.items[j] = items.optInt(j);
				}
			}
			card.state = 0;
			adapter.list.add(card);
		}
		adapter.noMore = true;
		adapter.empty = adapter.list.isEmpty();
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onException(int id) {
		if (getActivity() != null) {
			adapter.networkError = true;
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onRetry() {
		adapter.networkError = false;
		adapter.notifyDataSetChanged();
		doSearch();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (position < adapter.list.size()) {
			Intent intent = new Intent(getActivity(), UserGiftcardDetailActivity.class);
			intent.putExtra("giftcard", adapter.list.get(position));
			startActivity(intent);
		}
	}
}
