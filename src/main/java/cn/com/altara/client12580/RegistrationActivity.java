/*
 * Shows a paged list of hospitals in a pull-to-refresh list, fetching ten rows per request from a
 * hospital search endpoint. onCreate shows a progress dialog and calls request(), which posts a
 * JSON query whose start offset is derived from pageNum. The reply arrives in onSuccess: a "00-00"
 * flag goes to parseHospital, and anything else goes to error(). parseHospital appends rows to the
 * shared data list, then success() binds or refreshes the adapter, advances pageNum and picks the
 * pull mode. Pulling at the list end requests the next page, and tapping a row opens that
 * hospital's page.
 */
package cn.com.altara.client12580;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import cn.com.altara.client12580.adapter.HospitalListAdapter;
import cn.com.altara.client12580.model.HospitalModel;
import cn.com.altara.client12580.task.HttpTask;
import cn.com.altara.client12580.task.HttpTaskListener;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.PreferenceUtil;
import cn.com.altara.client12580.utils.Util;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RegistrationActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener, AdapterView.OnItemClickListener, HttpTaskListener {

    private PullToRefreshListView pullToRefreshListView;
    private HospitalListAdapter adapter;
    private HttpTask task;
    private List<HospitalModel> data;
    /**
     * Number of pages loaded so far. It is advanced only in success(), so after a failed request
     * the next pull asks for the same offset again.
     */
    private int pageNum = 0;
    /**
     * Total row count reported by the latest reply. It is compared with data.size() to decide when
     * paging stops.
     */
    private int count;
    /**
     * Inflated once here and attached as the list's empty view in success(), so it shows only when
     * the adapter has no rows.
     */
    private View overView;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registration);
        findViewById(R.id.llSearch).setOnClickListener(this);
        data = new ArrayList<HospitalModel>();
        initListView();
        showInfoProgressDialog();
        request();
    }

    private void initListView() {
        pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.ptrLv);
        overView = getLayoutInflater().inflate(R.layout.pulltorefresh_over, null);
        ((TextView) overView.findViewById(R.id.canteen_tip)).setText("没查到相关数据");
        pullToRefreshListView.setOnRefreshListener(this);
        pullToRefreshListView.setOnItemClickListener(this);
    }

    /**
     * Fires when the user pulls from the list end (the mode set in success()) and loads page
     * pageNum.
     */
    @Override public void onRefresh(PullToRefreshBase refreshView) {
        request();
    }

    @Override public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.llSearch:
                Intent intent = new Intent(this, SearchHospitalActivity.class);
                startActivity(intent);
                break;
        }
    }

    private void request() {
        if (task != null) {
            task.cancel(true);
        }
        // Id 0 is the only task id this activity uses, which is why onSuccess and onException
        // never look at the id.
        task = new HttpTask(0, this);
        String kw = Util.getVerifyString();
        String sid = PreferenceUtil.getValue(this, "store_alliance", "SID", "");
        JSONObject json = new JSONObject();
        try {
            json.put("q", "");
            // start is a row offset: on the third request pageNum is 2, so rows 20 to 29 are asked
            // for.
            json.put("start", 10 * pageNum);
            json.put("rows", 10);
            json.put("sort", "order");
            json.put("national_code", PreferenceUtil.getValue(this, "store_alliance", "areacodeMall", "320500"));
            task.execute(new String[] { "http://hi.service.example:8080/client_new/v1/health/hospdeptSearch",
                json.toString(), kw, sid });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Rows are appended and never cleared, so each page extends the list. When count is 0 or
     * below, the hospital array is not read at all.
     */
    public void parseHospital(JSONObject json) {
        count = json.optInt("count");
        if (count > 0) {
            JSONArray array = json.optJSONArray("hospital");
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.optJSONObject(i);
                data.add(new HospitalModel(object));
            }
        }
        LogUtil.e("data", data.size() + "");
        success();
    }

    public void success() {
        if (adapter == null) {
            adapter = new HospitalListAdapter(this, data);
            pullToRefreshListView.setAdapter(adapter);
            pullToRefreshListView.setEmptyView(overView);
            // The mode is chosen only when the adapter is first created. With count 25, loading
            // from the end is enabled; with count 8 the first page holds everything, so pulling is
            // disabled.
            if (count > 10) {
                pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                pullToRefreshListView.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载");
                pullToRefreshListView.getLoadingLayoutProxy(false, true).setReleaseLabel("查看更多");
                pullToRefreshListView.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在加载...");
            } else {
                pullToRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
            }
        } else {
            adapter.notifyDataSetChanged();
        }
        pageNum++;
        hideInfoProgressDialog();
        overRefresh();
        // 全部加载完成后不再允许上拉
        if (data.size() >= count) {
            pullToRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
        }
    }

    public void error() {
        showToast("网络访问出错");
        hideInfoProgressDialog();
        overRefresh();
    }

    /**
     * The first load is not started by a pull, so completion is signalled only while a refresh is
     * actually running.
     */
    public void overRefresh() {
        if (pullToRefreshListView.isRefreshing()) {
            pullToRefreshListView.onRefreshComplete();
        }
    }

    @Override public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // List positions include any header views, so the header count is subtracted to index into
        // data. With one header, position 1 maps to data[0].
        int count = pullToRefreshListView.getRefreshableView().getHeaderViewsCount();
        LogUtil.e("headViewCount", count + "");
        HandlerEventActivity.handlerEvent(this, 28,
            "http://hospital.portal.example/partner/tokenredirect?target=" + Util.getEncodeUrl("/hospital/" + data.get(i - count).getHospitalUuid()));
    }

    @Override public void onSuccess(int id, JSONObject jsonObject) {
        String flag = jsonObject.optString("flag");
        if ("00-00".equals(flag)) {
            parseHospital(jsonObject);
        } else {
            error();
        }
    }

    @Override public void onException(int id) {
        error();
    }
}
