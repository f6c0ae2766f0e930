/*
 * Searches teams by keyword as the user types and lists the results in a pull-to-refresh list;
 * tapping a result opens CorpsListActivity with that team's id. Each text change that leaves a
 * non-blank key resets pageNum to 10 and calls doSearch. doSearch cancels any running HttpTask and
 * asks for page 1 with pageNum results. Pulling from the end adds 10 to pageNum, so the whole
 * larger result set is fetched again rather than a next page. onSuccess replaces teamList with the
 * parsed response and refreshes the adapter, which holds the same list.
 */
package cn.com.altara.client12580;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.com.altara.client12580.adapter.TeamSearchAdapter;
import cn.com.altara.client12580.model.AccountInfo;
import cn.com.altara.client12580.model.entity.TeamModel;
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
import org.json.JSONObject;

/**
 * 战队搜索页
 */
public class TeamSearchActivity extends BaseActivity implements View.OnClickListener,
        PullToRefreshBase.OnRefreshListener, HttpTaskListener, TextView.OnEditorActionListener {



    /**
     * These fields are filled by the generated ViewBinder during ButterKnife.bind, which is why
     * they are package-private; they stay null until that call.
     */
    @Bind(R.id.etRechargeSearch)
    EditText etRechargeSearch;
    @Bind(R.id.tvTeamSearchCancel)
    TextView tvCancel;
    @Bind(R.id.lvTeamResult)
    PullToRefreshListView lvTeamResult;
    @Bind(R.id.llTeam) LinearLayout llTeam;
    @Bind(R.id.imgTeamClear)
    ImageView imgTeamClear;
    private TeamSearchAdapter adapter;
    private String searchKey;
    private final String LOG_TAG = "TeamSearchActivity";
    private HttpTask teamSearchTask;
    /**
     * Shared by reference with TeamSearchAdapter and only changed in place, so the list must not
     * be reassigned.
     */
    private List<TeamModel> teamList = new ArrayList<TeamModel>();
    private final int TASK_TEAM_SEARCH = 1;
    /**
     * This is the number of results requested, not a page index. It starts at 10 and grows by 10
     * on each pull from the end.
     */
    private int pageNum = 10;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_team_search);
        // Must run before initView, which uses the bound fields.
        ButterKnife.bind(this);
        initView();
    }

    /**
     * 初始化各个view
     */
    private void initView() {

        setHeadTitle("加入好友团");
        tvCancel.setOnClickListener(this);
        imgTeamClear.setOnClickListener(this);
        etRechargeSearch.addTextChangedListener(watcher);
        etRechargeSearch.setOnEditorActionListener(this);
        etRechargeSearch.requestFocus();

        // Pulling stays off until text is entered; the watcher switches it to PULL_FROM_END.
        lvTeamResult.setMode(PullToRefreshBase.Mode.DISABLED);
        lvTeamResult.setOnRefreshListener(this);
        // The click handler subtracts one from the list position to index teamList, treating
        // position 0 as a non-data row.
        lvTeamResult.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                /** 跳转到好友团首页 */
                Intent intent = new Intent(TeamSearchActivity.this,CorpsListActivity.class);
                /** 封装teamId */
                intent.putExtra("corps_teamId",teamList.get(position - 1).id);
                startActivity(intent);
            }
        });
        adapter = new TeamSearchAdapter(this,teamList);
        lvTeamResult.setAdapter(adapter);
    }



    /**
     * 监听EditText
     */
    private TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Non-empty text shows the clear button and enables pulling for more. Empty text turns
            // both off and clears the results.
            if (s.length() > 0) {
                imgTeamClear.setVisibility(View.VISIBLE);
                lvTeamResult.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
            } else {
                lvTeamResult.setMode(PullToRefreshBase.Mode.DISABLED);
                imgTeamClear.setVisibility(View.GONE);
                teamList.clear();
                adapter.notifyDataSetChanged();
            }
        }

        @Override
        public void afterTextChanged(final Editable s) {
            // The key is trimmed, so text of only spaces shows the clear button but sends no
            // request.
            searchKey = etRechargeSearch.getText().toString().trim();
            if (searchKey.length() > 0) {
                // Every edit starts again from the first 10 results.
                pageNum = 10;
                doSearch();
            }
        }
    };

    /**
     * 发起战队搜索请求
     */
    private void doSearch() {
        // Cancelling first leaves only the request for the latest key running.
        if (teamSearchTask != null) {
            teamSearchTask.cancel(true);
        }
        teamSearchTask = new HttpTask(TASK_TEAM_SEARCH, this);

        try {
            JSONObject jsong = new JSONObject();
            jsong.put("keyWord", searchKey);
            // page is fixed at 1 while count grows. For example, after two pulls count is 30 and
            // the first 30 matches are fetched again.
            jsong.put("page", 1);
            jsong.put("count", pageNum);
            // mallUserId is put as a string; if it is null, org.json leaves the userId key out.
            jsong.put("userId", AccountInfo.mallUserId);
            jsong.put("isHave", 1);
            String kw = Util.getVerifyString();
            String sid = PreferenceUtil.getValue(this, "store_alliance", "SID", "");

            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                teamSearchTask.execute(new String[]{"https://teams.example:8080/client-teams/teams/searchTeams",
                        jsong.toString(), kw, sid});
            } else {
                teamSearchTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{
                        "https://teams.example:8080/client-teams/teams/searchTeams", jsong.toString(), kw, sid});
            }
        }catch (Exception e){
            LogUtil.e(LOG_TAG,e.toString());
        }

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // setText("") also fires the watcher, which already clears the list; the clear here
            // repeats that.
            case R.id.imgTeamClear: // 清除按钮
                etRechargeSearch.setText("");
                teamList.clear();
                adapter.notifyDataSetChanged();
                Util.uMengLog(this,"清除按钮","战队搜索页");
                break;

            case R.id.tvTeamSearchCancel: // 取消搜索
                // 隐藏软键盘
                InputMethodManager imm = (InputMethodManager)
                        getSystemService(Context.INPUT_METHOD_SERVICE);
                // The keyboard is hidden only when a focused view exists to give a window token;
                // the activity then finishes either way.
                if (imm != null && getCurrentFocus() != null) {
                    imm.hideSoftInputFromWindow(getCurrentFocus()
                            .getWindowToken(), 0);
                }
                finish();
                Util.uMengLog(this,"取消搜索按钮","战队搜索页");
                break;


            default:
                break;
        }
    }

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        // 加载更多搜索结果
        if (refreshView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_END) {
            pageNum += 10;
            doSearch();
        }
    }


    @Override
    public void onSuccess(int taskId, JSONObject jsonObject) {
        // The isFinishing check keeps the callbacks from touching views after the activity has
        // been closed.
        if (!isFinishing()) {
            lvTeamResult.onRefreshComplete();
            hideInfoProgressDialog();
            setTeamResult(jsonObject);
        }
    }


    @Override
    public void onException(int taskId) {
        if (!isFinishing()) {
            lvTeamResult.onRefreshComplete();
            hideInfoProgressDialog();
            switch (taskId) {
                case TASK_TEAM_SEARCH:
                    LogUtil.e(LOG_TAG, "战队搜索失败");
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 处理搜索结果
     *
     * @param jsonObject
     */
    private void setTeamResult(JSONObject jsonObject) {
        try {
            // Results are replaced only when the flag is "00-00"; any other flag leaves the
            // current list as it is.
            if ("00-00".equals(jsonObject.optString("flag"))) { // 请求成功后处理
                teamList.clear();
                JSONArray array = jsonObject.optJSONArray("data");
                // An empty or missing data array leaves the list cleared and shows a no-results
                // toast.
                if (array != null && array.length() != 0) {
                    LogUtil.e(LOG_TAG,"array.length() = " + array.length()+"");
                    for (int i = 0; i < array.length(); i++) {
                        // optJSONObject gives null for a non-object entry, and the optString call
                        // on it then throws. The catch below logs this; rows added before it stay
                        // in teamList, but the adapter is not notified.
                        JSONObject object = array.optJSONObject(i);
                        TeamModel searchMoudel = new TeamModel();
                        searchMoudel.name = object.optString("teamName");
                        // Every field is kept as a string, and optString returns an empty string
                        // for a missing key.
                        searchMoudel.count = object.optString("teamNum");
                        searchMoudel.captainId = object.optString("captainId");
                        searchMoudel.id = object.optString("teamId");
                        searchMoudel.img = object.optString("teamAvatar");
                        searchMoudel.isTeamMember = object.optString("isTeamMember");
                        searchMoudel.isJoin = object.optString("isJoin");
                        teamList.add(searchMoudel);
                    }
                }else {
                    Util.showToast(this, "抱歉，未找到相关结果，请试试其他名称搜索吧！");
                }
                adapter.notifyDataSetChanged();
                hideInfoProgressDialog();
            }

        } catch (Exception e) {
            LogUtil.e(LOG_TAG, "setTeamResult", e);
        }

    }

    /**
     * Returns the last trimmed key; it is null until the text first changes.
     */
    public String getSearchKey() {
        return searchKey;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        switch (actionId) {
            // The keyboard's search action shows the progress dialog and reruns doSearch with the
            // key from the last text change, keeping the current pageNum.
            case EditorInfo.IME_ACTION_SEARCH:
                showInfoProgressDialog();
                doSearch();
                break;
            default:
                break;
        }
        // Returning false leaves the editor's default action handling in place as well.
        return false;
    }
}
