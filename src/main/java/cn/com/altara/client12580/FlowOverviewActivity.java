/*
 * Shows a data-usage report in one FlowReportFragment held in a pager that cannot be swiped, and
 * fetches the user's data plans when it opens. getUserFlowInfo sends the request, and onSuccess
 * with flag "00-00" rebuilds the public list and recomputes the static totals in AccountInfo
 * before telling the fragment to show them. Flag "30-01" tells the fragment the service is not
 * opened, and every other outcome ends in getFlowInfoFail. getFragments runs before the request is
 * sent, so reportFragment is set by the time any callback arrives.
 */
package cn.com.altara.client12580;

import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import cn.com.altara.client12580.adapter.MyOrderViewPagerAdapter;
import cn.com.altara.client12580.fragment.FlowReportFragment;
import cn.com.altara.client12580.model.AccountInfo;
import cn.com.altara.client12580.model.FlowModel;
import cn.com.altara.client12580.task.HttpTask;
import cn.com.altara.client12580.task.HttpTaskListener;
import cn.com.altara.client12580.task.ViewPagerSelectListener;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.PreferenceUtil;
import cn.com.altara.client12580.utils.Util;
import cn.com.altara.client12580.widget.ProhibitSlideViewPager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class FlowOverviewActivity extends BaseActivity implements
        ViewPagerSelectListener, HttpTaskListener {
    public static final String LOG_TAG = "FlowOverviewActivity";
    private static final int TASK_GET_FLOW = 0;
    private ProhibitSlideViewPager viewPager;
    /**
     * Pages shown by the pager, and getFragments appends to it.
     */
    private List<Fragment> fragments = new ArrayList<Fragment>();
    private TextView tvRight;
    private HttpTask flowTask;
    private FlowReportFragment reportFragment;
    /**
     * Null until the first successful load, then replaced by a new list on each one.
     */
    public List<FlowModel> list;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_flow_overview);
        // When restored from saved state the activity finishes instead of rebuilding, so setup and
        // the request run only on a fresh launch.
        if (savedInstanceState != null) {
            finish();
        } else {
            initView();
        }
    }

    private void initView() {
        setHeadTitle("流量报告");
        setRightText("去充值");
        viewPager = (ProhibitSlideViewPager) findViewById(R.id.viewPager);
        // Turns off swiping, so the single report page stays in place.
        viewPager.setScrollble(false);
        tvRight = (TextView) findViewById(R.id.tvRight);
        tvRight.setTextColor(Color.parseColor("#666666"));
        tvRight.setOnClickListener(this);
        getFragments();
        MyOrderViewPagerAdapter viewPagerAdapter = new MyOrderViewPagerAdapter(
                getSupportFragmentManager(), viewPager, fragments);
        viewPagerAdapter.setListener(this);
        getUserFlowInfo();
    }

    /**
     * Each call creates and appends another fragment and replaces reportFragment, so it must run
     * only once.
     */
    public final List<Fragment> getFragments() {
        reportFragment = new FlowReportFragment();
        fragments.add(reportFragment);
        return fragments;
    }

    @Override
    public void onClick(View v) {
    	switch (v.getId()) {
        case R.id.tvRight:
        	Util.uMengLog(this,"流量充值", LOG_TAG);
        	Intent in = new Intent(this,PayAndRechargeActivity.class);
        	in.putExtra("index", "1");
        	in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        	startActivity(in);
            break;
        
        default:
            super.onClick(v);
            break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    public void getUserFlowInfo() {
        try {
            showInfoProgressDialog();
            flowTask = new HttpTask(TASK_GET_FLOW, this);
            String sid = "";
            String kw = Util.getVerifyString();
            sid = PreferenceUtil.getValue(this,
                    "store_alliance",
                    "SID", "");
            JSONObject data = new JSONObject();
            data.put("VERSION", Util.getVersionName(this));
            data.put("userId",AccountInfo.terminalId);
            // Before Honeycomb execute is used; from Honeycomb on the request runs on the thread
            // pool, not the default serial executor.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                flowTask.execute("https://api.example:8080/client_new/v1/gprscard/queryGprsCard", data.toString(), kw, sid);
            } else {
                flowTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                        "https://api.example:8080/client_new/v1/gprscard/queryGprsCard", data.toString(), kw, sid);
            }
        } catch (Exception e) {
        	LogUtil.e(LOG_TAG, "getUserFlowInfo()", e);
            onException(TASK_GET_FLOW);
        }
    }

    @Override
    public void onSuccess(int requestType, JSONObject data) {
        if (isFinishing())
            return;
        hideInfoProgressDialog();
        switch(requestType){
        case TASK_GET_FLOW:
            try {
                String flag = data.optString("flag");
                if ("00-00".equals(flag)) {
                	// Totals are reset before summing so that repeated loads do not add to earlier
                	// results.
                	AccountInfo.usedFlow = 0;
                    AccountInfo.flowGPRS = 0;
                    AccountInfo.totalFlow = 0;
                    list = new ArrayList<FlowModel>();
                    JSONArray array = data.optJSONArray("flow_set");
                    // A missing flow_set makes optJSONArray return null, and the
                    // NullPointerException is caught and reported as a failure.
                    for (int i = 0; i < array.length(); i++) {
                        FlowModel model = new FlowModel();
                        model.name =array.getJSONObject(i).optString("name");
                        model.total =array.getJSONObject(i).optDouble("total");
                        model.num =array.getJSONObject(i).optString("num");
                        // optDouble gives NaN for a missing value, and that NaN carries into the
                        // totals.
                        model.used =array.getJSONObject(i).optDouble("used");
                        model.type =array.getJSONObject(i).optString("rateType");
                        model.isCarryOver =array.getJSONObject(i).optString("isCarryOver");
                        model.productType =array.getJSONObject(i).optString("productType");
                        model.endDate =array.getJSONObject(i).optString("endDate");
                        // Only rateType "1" counts toward usedFlow and flowGPRS, but every entry
                        // adds to totalFlow. For example, entries with total 1024 and used 300
                        // (type "1") and total 500 (type "2") give usedFlow 300, flowGPRS 1024 and
                        // totalFlow 1524.
                        if("1".equalsIgnoreCase(model.type)){
                        	AccountInfo.usedFlow+=model.used;
                        	AccountInfo.flowGPRS+=model.total;
                        }
                        AccountInfo.totalFlow+=model.total;
                        list.add(model);
                    }
                    reportFragment.addFlowInfo();
                }else if("30-01".equals(flag)){
                	reportFragment.notOpenFLow();
                } else {
                    onException(requestType);
                }
            } catch (Exception e) {
            	LogUtil.e(LOG_TAG, "onSuccess()", e);
                onException(requestType);
            }
            break;
        default:
            break;
        }
    }
    @Override
    public void onException(int requestType) {
        // Stops if the activity is finishing, so the fragment is not told about a failure after
        // the screen closes.
        if (isFinishing())
            return;
        hideInfoProgressDialog();
        switch (requestType) {
        case TASK_GET_FLOW:
            reportFragment.getFlowInfoFail();
            break;
        default:
            break;
        }
    }
}
