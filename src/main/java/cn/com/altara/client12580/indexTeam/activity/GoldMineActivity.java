/*
 * Shows the team's gold mine: a balance, a prize summary, an optional rules page and a list of
 * lottery records that scrolls by itself. onCreate binds the views, wires clicks, sets up the
 * adapter and web view, sends the record request (id 0) and enables pull to refresh, which sends
 * the same request again. onSuccess rebuilds the shared record list. When the list has more than
 * five rows, it restarts a Handler loop that creeps the list downward and jumps back to the top.
 * onDestroy removes the loop's pending messages.
 */
package cn.com.altara.client12580.indexTeam.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.com.dravevio.service.http.listener.HttpTaskListener;
import cn.com.dravevio.service.model.ErrorCode;
import cn.com.dravevio.service.util.Util;
import cn.com.alrirel.lib.util.UtilCommon;
import cn.com.altara.client12580.BaseActivity;
import cn.com.altara.client12580.R;
import cn.com.altara.client12580.dialog.ShareDialog;
import cn.com.altara.client12580.indexTeam.adapter.LotteryRecordAdapter;
import cn.com.altara.client12580.indexTeam.model.LotteryRecordModel;
import cn.com.altara.client12580.indexTeam.model.vo.InputLotteryRecordModel;
import cn.com.altara.client12580.indexTeam.model.vo.OutputLotteryRecordVo;
import cn.com.altara.client12580.indexTeam.presenter.GoldMinePresenter;
import cn.com.altara.client12580.model.AccountInfo;
import cn.com.altara.client12580.widget.SelfAdaptionListView;

import java.util.ArrayList;
import java.util.List;

public class GoldMineActivity extends BaseActivity implements HttpTaskListener, SwipeRefreshLayout.OnRefreshListener {
    public static final String TAG = "GoldMineActivity";
    @Bind(R.id.btn_return)
    LinearLayout btnReturn;
    @Bind(R.id.btnInvite)
    Button btnInvite;
    @Bind(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @Bind(R.id.tvPrizeSum)
    TextView tvPrizeSum;
    @Bind(R.id.listview)
    SelfAdaptionListView listview;
    @Bind(R.id.tvBalance)
    TextView tvBalance;
    @Bind(R.id.llAlert)
    LinearLayout llAlert;
    @Bind(R.id.wv_content)
    WebView wv_content;
    @Bind(R.id.llWebView)
    LinearLayout llWebView;
    private LotteryRecordAdapter lotteryRecordAdapter;
    /**
     * Backing list shared with the adapter; it is cleared and refilled in place, so the adapter
     * must be notified after each change.
     */
    private List<LotteryRecordModel> list;
    private ShareDialog shareDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gold_mine);
        ButterKnife.bind(this);
        initView();
        init();
        requestDate();
        setRecycleViewRefresh();
    }

    private void requestDate() {
        InputLotteryRecordModel vo = new InputLotteryRecordModel();
        // Long.parseLong throws NumberFormatException if the team id is null or not numeric. Each
        // call builds a new presenter.
        vo.setTeamId(Long.parseLong(AccountInfo.teamId));
        new GoldMinePresenter().goldMineList(0, vo, this);
    }


    protected void setRecycleViewRefresh() {
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_light,
                android.R.color.holo_red_light, android.R.color.holo_orange_light,
                android.R.color.holo_green_light);
    }

    private void init() {
        list = new ArrayList<LotteryRecordModel>();
        lotteryRecordAdapter = new LotteryRecordAdapter(this, list);
        // The count of 5 is also the threshold in onSuccess: auto scroll starts only when the list
        // holds more than five rows.
        listview.setCountNum(5.0f);
        listview.setIsWidth(false);
        listview.setAdapter(lotteryRecordAdapter);

        WebSettings web_setting = wv_content.getSettings();

        web_setting.setCacheMode(WebSettings.LOAD_DEFAULT);
        // JavaScript is off and images fetched from the network are blocked. The later layout call
        // replaces NORMAL with NARROW_COLUMNS.
        web_setting.setJavaScriptEnabled(false);
        web_setting.setRenderPriority(WebSettings.RenderPriority.HIGH);
        web_setting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        web_setting.setBlockNetworkImage(true);
        web_setting.setDomStorageEnabled(true);
        web_setting.setLoadWithOverviewMode(true);
        web_setting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);

    }


    private void initView() {
        setHeadTitle("好友团金币矿");
        // Both clicks go to this activity's onClick, which picks the action by view id.
        btnReturn.setOnClickListener(this);
        btnInvite.setOnClickListener(this);
    }

    @Override
    public void onSuccess(int requestId, Object object) {
        if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
        switch (requestId) {
            case 0://好友团金币矿
                try {
                    OutputLotteryRecordVo lotteryRecordVo = (OutputLotteryRecordVo) object;
                    if (ErrorCode.SUCCESS.getCode()
                            .equals(lotteryRecordVo.getFlag())) {
                        // Clearing first means a successful refresh replaces the records rather
                        // than appending to them, while a failed flag keeps the old rows.
                        list.clear();
                        lotteryRecordAdapter.notifyDataSetChanged();
                        // The balance shows the reply's total count, and the summary joins the
                        // prize count with the stored team name.
                        tvBalance.setText("" + lotteryRecordVo.getTotalCount());
                        tvPrizeSum.setText(lotteryRecordVo.getPrizeSum() + "位成员瓜分" + AccountInfo.teamName + "队金币，手慢无！");

                        if (Util.isEmpty(lotteryRecordVo.getRules())) {
                            llWebView.setVisibility(View.GONE);
                        } else {
                            // The rules value is loaded as a URL; an empty value hides the web
                            // section instead.
                            wv_content.loadUrl(lotteryRecordVo.getRules());
                            llWebView.setVisibility(View.VISIBLE);
                        }
                        if (lotteryRecordVo.getDatas() != null && lotteryRecordVo.getDatas().size() > 0) {
                            list.addAll(lotteryRecordVo.getDatas());
                            llAlert.setVisibility(View.VISIBLE);
                        } else {
                            llAlert.setVisibility(View.GONE);
                        }

                    } else {
                        llAlert.setVisibility(View.GONE);
                        showToast(lotteryRecordVo.getMsg());
                    }
                    lotteryRecordAdapter.notifyDataSetChanged();
                    // Only lists of more than five rows scroll. With 8 rows, pending steps are
                    // dropped, the counter is reset, the list is shown from the top, and the loop
                    // restarts after 300 ms, so two loops never run at once.
                    if (listview.getCount() > (int) listview.getCountNum()) {
                        handler.removeMessages(1);
                        handler.removeMessages(2);
                        handler.removeMessages(3);
                        i = 0;
                        listview.setSelection(0);
                        handler.sendEmptyMessageDelayed(1, 300);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
        }
    }

    @Override
    public void onException(int requestId) {
        // Does nothing once the activity is finishing; otherwise it stops the spinner and picks
        // the toast by network availability.
        if (!isFinishing()) {
            if (swipeRefreshLayout.isRefreshing()) {
                swipeRefreshLayout.setRefreshing(false);
            }
            boolean isNetwork = UtilCommon
                    .isNetworkAvailable(getApplicationContext());
            if (!isNetwork) {
                UtilCommon.showSToast(this, R.string.connect_server_failed);
            } else {
                UtilCommon.showSToast(this, R.string.error_msg_34);
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_return:
                finish();
                break;
            case R.id.btnInvite:
                // The share dialog is created once and reused. It is shown only when not already
                // on screen, and its source is set before each show.
                if (shareDialog == null) {
                    shareDialog = new ShareDialog(this, "2");
                }
                if (!shareDialog.isShowing()) {
                    shareDialog.setSource("GameHomeFragment");
                    shareDialog.show();
                }
                break;
        }
    }

    @Override
    public void onRefresh() {
        requestDate();
    }


    /**
     * Counts the scroll steps taken after the last row becomes visible; it is reset whenever the
     * loop returns to the top.
     */
    int i = 0;
    /**
     * Created with the default constructor while the activity is built, so its messages run on the
     * thread that built the activity. Message 1 starts the loop after 10 ms, message 2 is one
     * scroll step, and message 3 jumps back to the top.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {

                case 1://进入滚动页面
                    handler.sendEmptyMessageDelayed(2, 10);
                    break;
                case 2://滚动
                    // Each step scrolls one pixel and repeats every 10 ms until the last row
                    // shows. Then up to 201 more steps run (i from 0 through 200), at least about
                    // two seconds, before message 3 restarts from the top.
                    if (listview.getLastVisiblePosition() < listview.getCount() - 1) {
                        listview.smoothScrollBy(1, 0);
                        handler.sendEmptyMessageDelayed(2, 10);
                    } else {
                        if (listview.getLastVisiblePosition() == listview.getCount() - 1 && i <= 200) {
                            i++;
                            listview.smoothScrollBy(1, 0);
                            handler.sendEmptyMessageDelayed(2, 10);
                        } else {
                            handler.sendEmptyMessageDelayed(3, 10);
                        }
                    }
                    break;
                case 3://回到顶部重新滚动
                    i = 0;
                    listview.setSelection(0);
                    // Sent without delay, so scrolling resumes at once and the loop keeps going
                    // until new data restarts it or onDestroy clears it.
                    handler.sendEmptyMessage(2);
                    break;
                default:
                    break;
            }
        }
    };


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dropping pending messages stops the loop from touching the list after the activity is
        // destroyed.
        if (handler != null) {
            handler.removeMessages(1);
            handler.removeMessages(2);
            handler.removeMessages(3);
        }

    }
}
