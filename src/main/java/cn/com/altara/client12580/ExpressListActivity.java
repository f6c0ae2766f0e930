/*
 * Lists the user's shipments and opens the detail screen for the one that is tapped. onCreate
 * wires the adapter and calls doSearch, which posts the version, verify string, SID, user id and
 * terminal id through HttpTask. onSuccess turns each DATA element into an ExpressOrder in the
 * adapter, or marks the adapter as empty. onException marks it as a network error, and onRetry
 * clears that flag and searches again.
 */
package cn.com.altara.client12580;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.com.altara.client12580.adapter.ExpressListAdapter;
import cn.com.altara.client12580.adapter.RetryCallback;
import cn.com.altara.client12580.model.AccountInfo;
import cn.com.altara.client12580.model.ExpressOrder;
import cn.com.altara.client12580.task.HttpTask;
import cn.com.altara.client12580.task.HttpTaskListener;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.PreferenceUtil;
import cn.com.altara.client12580.utils.Util;

import org.json.JSONArray;
import org.json.JSONObject;

public class ExpressListActivity extends BaseActivity implements HttpTaskListener, RetryCallback, AdapterView.OnItemClickListener {
	private static final String LOG_TAG = "ExpressListActivity";
	// 物流信息请求码
	private static final int TASK_GET_LIST = 0;
	private ExpressListAdapter adapter;
	private ListView list;
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.express_list);
		list = (ListView) findViewById(R.id.express_list);
		adapter = new ExpressListAdapter(this, list, R.layout.express_list_item, this);
        adapter.setEmptyString(R.string.empty_search);
		list.setOnItemClickListener(this);
		list.setAdapter(adapter);
		setHeadTitle("物流信息");
		findViewById(R.id.btn_return).setOnClickListener(this);
		doSearch();
	}
	
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_return:
			finish();
			return;
		default:
			super.onClick(v);
			break;
		}
	}

    /*
      查询物流信息列表
      参数：VERSION、KW、SID、U_ID、TERMINAL_ID
     */
    private void doSearch() {
        // The verify string and SID go both inside the JSON body and as separate task arguments.
        HttpTask task = new HttpTask(TASK_GET_LIST, this);
        String kw = Util.getVerifyString();
        String sid = PreferenceUtil.getValue(this, "store_alliance", "SID", "");
        JSONObject json = new JSONObject();
        try {
            json.put("VERSION", version);
            json.put("KW", kw);
            json.put("SID", sid);
            json.put("U_ID", AccountInfo.uid);
            json.put("TERMINAL_ID", AccountInfo.terminalId);
        } catch (Exception e) {
            LogUtil.w(LOG_TAG, e.toString());
        }
        task.execute(new String[]{"http://api.example:8080/client/expressInfos", json.toString(), kw, sid});
        showInfoProgressDialog();
    }
	
	@Override
	public void onRetry() {
		adapter.networkError = false;
		adapter.notifyDataSetChanged();
		doSearch();
	}

	@Override
	public void onSuccess(int id, JSONObject jsonObject) {
		hideInfoProgressDialog();
		JSONArray array;
		if (id == TASK_GET_LIST) {
			try {
				// The list is set to load no further pages, whatever the response holds.
				adapter.noMore = true;
                // A response without DATA, or with an empty DATA array, is shown as the adapter's
                // empty state rather than as an error.
                if(!jsonObject.has("DATA")){
                    adapter.empty = true;
                    adapter.notifyDataSetChanged();
                    return;
                }else{
                    array = jsonObject.getJSONArray("DATA");
                    int size = array.length();
                    if(size==0){
                        adapter.empty = true;
                    }else{
                        // Each element becomes one ExpressOrder added to adapter.list. A missing
                        // key throws and ends the loop, and the entries already parsed are kept
                        // and shown.
                        for (int i = 0; i < size; i++) {
                            JSONObject json = array.getJSONObject(i);
                            ExpressOrder order = new ExpressOrder();
                            order.img = json.getString("IMAGE");
                            order.title = json.getString("NAME");
                            order.time = json.getString("TIME");
                            order.info = json.getString("INFO");
                            order.name = json.getString("EXPRESS_NAME");
                            order.exp = json.getString("EXPRESS_ID");
                            order.code = json.getString("EXPRESS_CODE");
                            adapter.list.add(order);
                        }
                    }
                }
			} catch (Exception e) {
				LogUtil.w(LOG_TAG, e.toString());
			}
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onException(int id) {
		hideInfoProgressDialog();
		// The adapter draws its error view, and from it onRetry can run.
		adapter.networkError = true;
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		try {
			Intent intent = new Intent(this, ExpressDetailActivity.class);
            //如果调转目标界面，已经打开，则结束目标页面之上的所有页面
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			// The tapped ExpressOrder becomes the "EXPRESS" extra that ExpressDetailActivity
			// reads. No orderId or "ORDER" extra is set, so the detail screen takes its branch
			// without a mall order. position indexes adapter.list directly because this list has
			// no header views.
			intent.putExtra("EXPRESS", adapter.list.get(position));
			startActivity(intent);
		} catch (Exception e) {
			LogUtil.w(LOG_TAG, e.toString());
		}
	}

}
