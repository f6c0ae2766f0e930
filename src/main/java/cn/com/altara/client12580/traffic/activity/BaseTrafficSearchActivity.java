/*
 * Runs a traffic search screen. onCreate inflates the layout, binds the views, takes city, code
 * and district from Util.getTrafficCity, and then initData wires the history list and the keyboard
 * search action. queryHistory and cleanHistory change the stored history through DBAdapter and
 * then call setSearchError(3, 0), which shows either the history list or an empty message. A
 * search key press sends an HttpTask when the user is logged on, and results come back through the
 * HttpTaskListener callbacks.
 */
package cn.com.altara.client12580.traffic.activity;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.altara.client12580.BaseActivity;
import cn.com.altara.client12580.R;
import cn.com.altara.client12580.model.AccountInfo;
import cn.com.altara.client12580.model.TrafficHistoryModel;
import cn.com.altara.client12580.task.HttpTask;
import cn.com.altara.client12580.task.HttpTaskListener;
import cn.com.altara.client12580.traffic.adapter.BusLineHistoryAdapter;
import cn.com.altara.client12580.utils.DBAdapter;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.PreferenceUtil;
import cn.com.altara.client12580.utils.Util;
import cn.com.altara.client12580.widget.NoScrollListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 交通出行-交通
 */
public class BaseTrafficSearchActivity extends BaseActivity implements TextView.OnEditorActionListener, HttpTaskListener {
    /**
     * Tag used when requestComplete logs an exception.
     */
    private final String LOG_TAG = "BaseTrafficSearchActivity";
    @Bind(R.id.etTrafficSearch)
    EditText etTrafficSearch;
    @Bind(R.id.lvHistory)
    NoScrollListView lvHistory;
    @Bind(R.id.scHistory)
    ScrollView scHistory;
    @Bind(R.id.llResultEmpty)
    LinearLayout llResultEmpty;
    /**
     * Created in initData. The adapter keeps a reference to historyList, so the list is cleared
     * and refilled in place, never replaced, and notifyDataSetChanged follows each change.
     */
    public DBAdapter dbAdapter;
    public List<TrafficHistoryModel> historyList;
    public BusLineHistoryAdapter historyAdapter;
    @Bind(R.id.lvSearch)
    ListView lvSearch;
    @Bind(R.id.tvTrafficError)
    TextView tvTrafficError;
    @Bind(R.id.btnRetryTraffic)
    Button btnRetryTraffic;
    @Bind(R.id.llTrafficError)
    LinearLayout llTrafficError;
    @Bind(R.id.tvTrafficEmpty)
    TextView tvTrafficEmpty;
    @Bind(R.id.llSearchResult)
    LinearLayout llSearchResult;
    /**
     * Holds the most recent request so it can be cancelled before a new one starts.
     */
    private HttpTask positionTask;
    /**
     * Id given to HttpTask and handed back in the onSuccess/onException callbacks.
     */
    private final int TASK_POSITION = 1;
    public String city;
    public String cityCode;
    public String district;
    private List<String> codes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_traffic_search);
        // Binding must come before initData, which calls methods on lvHistory and etTrafficSearch.
        ButterKnife.bind(this);
        codes = new ArrayList<>();
        // The list needs at least three entries, read as city, code, district in that order. With
        // fewer, get throws IndexOutOfBoundsException.
        codes.addAll(Util.getTrafficCity(this));
        city = codes.get(0);
        cityCode = codes.get(1);
        district = codes.get(2);
        initData();
    }

    /**
     * All three ids reach this method. In this class only llReturn has a case; the other two fall
     * to default and do nothing.
     */
    @OnClick({R.id.llReturn,  R.id.tvClearHistory, R.id.btnRetryTraffic})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.llReturn:
            finish();
            break;
        default:
            break;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
        case MotionEvent.ACTION_DOWN:
            // Any touch-down anywhere hides the soft keyboard of the focused view. Without a
            // focused view there is no window token, hence the null check.
            InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null && getCurrentFocus() != null)
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
            break;
        default:
            break;
        }
        // Always forwarded, so taps still reach their views after the keyboard is hidden.
        return super.dispatchTouchEvent(ev);
    }

    // 历史搜索页面的初始化

    public void initData() {
        historyList = new ArrayList<TrafficHistoryModel>();
        dbAdapter = new DBAdapter(this);
        historyAdapter = new BusLineHistoryAdapter(this, historyList, 3);
        lvHistory.setAdapter(historyAdapter);
        // Registers this activity so the keyboard's search action arrives in onEditorAction.
        etTrafficSearch.setOnEditorActionListener(this);
    }

    /**
     * 该方法主要是用来查询之前查询过的站台
     * @param kind
     * @param city
     */

    public void queryHistory(int  kind, String city) {
        // If the query returns null, the list keeps its old contents. If it returns an empty list,
        // the list is cleared. Either way, case 3 then decides by the list's size.
        List<TrafficHistoryModel> history = dbAdapter.queryTrafficHistory( kind, city);
        if (history != null) {
            historyList.clear();
            historyList.addAll(history);
            historyAdapter.notifyDataSetChanged();
        }
        setSearchError(3, 0);
    }

    /**
     * 确认后清空历史记录
     * @param kind
     * @param city
     */
    public void cleanHistory(final int  kind, final String city) {
        // Only the confirm listener deletes anything. kind and city are final because that
        // anonymous listener captures them.
        dialogShow(this, "取消", "确定", "", "提示", "确定清空所有历史记录？", null, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialogDismis();
            }
        }, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Delete from the database first, then empty the shown list. setSearchError then
                // sees size 0 and shows the no-history message.
                dbAdapter.cleanTrafficHistory( kind, city);
                historyList.clear();
                historyAdapter.notifyDataSetChanged();
                setSearchError(3, 0);
                dialogDismis();
            }
        }, null, 0, R.drawable.btn_version_selector, R.drawable.btn_blue_selector, R.drawable.btn_blue_selector, -1);
    }

    /**
     * 键盘实现搜索
     *
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Returning false leaves the action unconsumed, so the editor's default handling still
        // runs.
        switch (actionId) {
        case EditorInfo.IME_ACTION_SEARCH:
            if (AccountInfo.isLogon) {
                requestComplete();
            }
            break;
        default:
            break;
        }
        return false;
    }

    /**
     * 刷新任务进度
     */
    private void requestComplete() {
        if (AccountInfo.isLogon) {
            try {
                // cancel(true) may interrupt the running task, so only the newest request is meant
                // to finish.
                if (positionTask != null) {
                    positionTask.cancel(true);
                }
                positionTask = new HttpTask(TASK_POSITION, this);
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("type", "4");

                String json = jsonObject.toString();
                // Verify string and stored SID travel with the JSON as extra task arguments. The
                // SID defaults to an empty string when none is saved.
                String verify = Util.getVerifyString();
                String sid = PreferenceUtil.getValue(this, "store_alliance", "SID", "");
                // On Honeycomb and later, plain execute runs tasks one at a time. The thread pool
                // lets this task run alongside others. Both branches pass url, json, verify, sid
                // in the same order.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    positionTask
                            .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "https://api.example:8080/client-life-circle/v1/chengzhang/dailytask", json, verify, sid);
                } else {
                    positionTask.execute("https://api.example:8080/client-life-circle/v1/chengzhang/dailytask", json, verify, sid);
                }

            } catch (Exception e) {
                // Failures here are only logged. No error view is shown.
                LogUtil.e(LOG_TAG, e.toString());
            }
        }
    }

    @Override
    public void onSuccess(int taskId, JSONObject response) {
    }

    @Override
    public void onException(int taskId) {
    }

    /**
     * 根据搜索结果显示相应的View
     *
     * @param actionType 1：显示加载失败，2：显示结果为空，3：显示无历史缓存
     * @param status 如果结果为空时，0：表示站台，1：表示位置
     */
    public void setSearchError(int actionType, int status) {
        // Every panel is hidden first, so each call starts from the same state and only the chosen
        // case's views end up visible. For example, setSearchError(2, 1) leaves llResultEmpty and
        // tvTrafficEmpty visible with the location text. An unknown actionType leaves everything
        // hidden, and llSearchResult is never shown by this method.
        scHistory.setVisibility(View.GONE);
        llSearchResult.setVisibility(View.GONE);
        llResultEmpty.setVisibility(View.GONE);
        tvTrafficEmpty.setVisibility(View.GONE);
        llTrafficError.setVisibility(View.GONE);
        switch (actionType) {
            case 1:// 加载失败
                llResultEmpty.setVisibility(View.VISIBLE);
                llTrafficError.setVisibility(View.VISIBLE);
                tvTrafficError.setText("您的当前网络不太给力，请稍后再试");
                btnRetryTraffic.setText("重试");
                break;
            case 2:// 搜索结果为空
                llResultEmpty.setVisibility(View.VISIBLE);
                llTrafficError.setVisibility(View.GONE);
                if (status == 1) {
                    tvTrafficEmpty.setText("暂未查询到相关位置信息");
                } else {
                    tvTrafficEmpty.setText("暂未查询到相关站台");
                }
                tvTrafficEmpty.setVisibility(View.VISIBLE);
                break;
            case 3:
                // With at least one history item, only scHistory becomes visible. With no items,
                // or a null list, the empty block shows the no-history text.
                if ((null == historyList) || (historyList.size() <= 0)) {
                    llResultEmpty.setVisibility(View.VISIBLE);
                    tvTrafficEmpty.setVisibility(View.VISIBLE);
                    tvTrafficEmpty.setText(" 暂无历史记录");
                } else {
                    scHistory.setVisibility(View.VISIBLE);
                }
                break;
            default:
                break;
        }
    }
}
