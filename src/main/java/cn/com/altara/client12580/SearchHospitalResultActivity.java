/*
 * Fetches pages of hospital search results for the term and category passed in the intent from a
 * JSON search service, and shows them in a pull-to-refresh list. Each request asks for 10 rows
 * starting at pageNum*10. A reply whose flag is "00-00" is parsed and appended to hosData, and
 * success creates or refreshes the adapter, advances pageNum and decides whether pulling from the
 * bottom may load more. Pulling calls onRefresh, which simply requests the next page, and tapping
 * a row hands a redirect address built from that hospital's uuid to HandlerEventActivity.
 */
package cn.com.altara.client12580;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import cn.com.altara.client12580.adapter.HospitalSearchResultAdapter;
import cn.com.altara.client12580.model.HospitalModel;
import cn.com.altara.client12580.task.HttpTask;
import cn.com.altara.client12580.task.HttpTaskListener;
import cn.com.altara.client12580.utils.PreferenceUtil;
import cn.com.altara.client12580.utils.Util;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchHospitalResultActivity extends BaseActivity
        implements PullToRefreshBase.OnRefreshListener, AdapterView.OnItemClickListener, HttpTaskListener {

    /**
     * Index of the next page to request; only success increments it, so a failed request is
     * retried at the same page.
     */
    public int pageNum;
    /**
     * Total number of matches reported by the last reply; success compares it with the loaded size
     * to stop paging.
     */
    public int count;

    public String url;
    public String kw;
    public String sid;

    public PullToRefreshListView pullToRefresh;

    private View overView;
    private HospitalSearchResultAdapter adapter;
    private List<HospitalModel> hosData;

    private HttpTask task;

    private String key;
    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hospital_search_result);

        setHeadTitle("搜索结果");

        kw = Util.getVerifyString();
        sid = PreferenceUtil.getValue(this, "store_alliance", "SID", "");

        // Category and term come from SearchHospitalActivity.doSearch; the category defaults to 0
        // when the extra is absent.
        type = getIntent().getIntExtra("type", 0);
        key = getIntent().getStringExtra("key");

        initUrl();

        initPullToRefresh();
        showInfoProgressDialog();
        request();
    }

    public void initUrl() {
        url = "http://hi.service.example:8080/client_new/v1/health/hospdeptSearch";
    }

    public void initPullToRefresh() {
        pullToRefresh = (PullToRefreshListView) findViewById(R.id.pullToRefresh);
        // Becomes the list's empty view once the adapter is set, carrying the no-results message.
        overView = getLayoutInflater().inflate(R.layout.pulltorefresh_over, null);
        TextView textView = (TextView) overView.findViewById(R.id.canteen_tip);
        textView.setText("没有结果，换个关键词试试");

        pullToRefresh.setOnRefreshListener(this);
        pullToRefresh.setOnItemClickListener(this);
    }

    /**
     * Cancels any request still running so that only one reply feeds the list. The body asks for
     * rows start to start+9, e.g. pageNum 2 gives start 20, and the area code comes from
     * preferences with a fallback. The task id is the category, which onSuccess ignores.
     */
    public void request() {
        if (task != null) {
            task.cancel(true);
        }

        task = new HttpTask(type, this);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("q", key);
            jsonObject.put("start", pageNum * 10);
            jsonObject.put("rows", 10);
            jsonObject.put("sort", "order");
            jsonObject.put("national_code", PreferenceUtil.getValue(this, "store_alliance",
                    "areacodeMall", "320500"));
            task.execute(new String[]{url, jsonObject.toString(), kw, sid});
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void parse(JSONObject jsonObject) {
        if (hosData == null) {
            hosData = new ArrayList<>();
        }

        // Rows are appended, not replaced, so hosData grows page by page; a count of zero appends
        // nothing, and success then shows the empty view.
        count = jsonObject.optInt("count");
        if (count > 0) {
            JSONArray hospital = jsonObject.optJSONArray("hospital");
            for (int i = 0; i < hospital.length(); i++) {
                JSONObject h = hospital.optJSONObject(i);
                hosData.add(new HospitalModel(h));
            }
        }
        success(hosData);
    }

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        request();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // List positions include header views, so their number is subtracted to get the index into
        // hosData.
        int headerViewsCount = pullToRefresh.getRefreshableView().getHeaderViewsCount();
        HandlerEventActivity.handlerEvent(
                SearchHospitalResultActivity.this,
                28,
                "http://partner.booking.example/app/tokenredirect?target=" +
                        Util.getEncodeUrl("/hospital/" +
                                hosData.get(position - headerViewsCount).getHospitalUuid()));
    }

    @Override
    public void onSuccess(int id, JSONObject jsonObject) {
        String flag = jsonObject.optString("flag");
        if ("00-00".equals(flag)) {
            parse(jsonObject);
        } else {
            error();
        }
    }

    @Override
    public void onException(int id) {
        error();
    }

    /**
     * On the first page, paging from the bottom is enabled only when count exceeds one page of 10.
     * After each page the loaded size is compared with count: with count 25, pages bring the size
     * to 10, 20, then 25, and paging is then disabled.
     */
    public void success(List<?> list) {
        if (adapter == null) {
            adapter = new HospitalSearchResultAdapter(this, type, list);
            pullToRefresh.setAdapter(adapter);
            pullToRefresh.setEmptyView(overView);

            if (count > 10) {
                pullToRefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                pullToRefresh.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载");
                pullToRefresh.getLoadingLayoutProxy(false, true).setReleaseLabel("查看更多");
                pullToRefresh.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在加载...");
            } else {
                pullToRefresh.setMode(PullToRefreshBase.Mode.DISABLED);
            }
        } else {
            adapter.notifyDataSetChanged();
        }
        pageNum++;
        hideInfoProgressDialog();
        overRefresh();
        if (list.size() == count) {
            pullToRefresh.setMode(PullToRefreshBase.Mode.DISABLED);
        }
    }

    /**
     * Leaves the loaded rows and pageNum unchanged, so the next pull asks for the same page again.
     */
    public void error() {
        showToast("获取数据失败，请稍后再试");
        hideInfoProgressDialog();
        overRefresh();
    }

    /**
     * Ends the pull animation only when one is running, since the first load comes from onCreate
     * rather than a pull.
     */
    public void overRefresh() {
        if (pullToRefresh.isRefreshing()) {
            pullToRefresh.onRefreshComplete();
        }
    }
}
