/*
 * Lists the users the current user follows, fetched page by page from a focus endpoint, in a
 * pull-to-refresh list, and lets the user invite each one to a team. requestMyFocus starts a paged
 * HttpTask, and onSuccess for TASK_MY_SHQ_ATTENTION rebuilds list from the reply's "datas" array
 * and refreshes the adapter. A row's invite callback records the key "<userId>_btn" in btnCheck
 * and sends a joinTeam request. When that reply carries an accepted flag, every row whose key is
 * in btnCheck is marked invited. Both tasks report back to this activity through onSuccess or
 * onException, and each pull clears btnCheck.
 */
package cn.com.altara.client12580;

import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.com.talreza.model.Vo.OutputBaseVo;
import cn.com.altara.client12580.adapter.SyAddressBookAdapter;
import cn.com.altara.client12580.model.AccountInfo;
import cn.com.altara.client12580.model.AddressBook;
import cn.com.altara.client12580.model.ErrorCode;
import cn.com.altara.client12580.model.vo.InputShqAttentionVo;
import cn.com.altara.client12580.model.vo.InputTeamsMissionVo;
import cn.com.altara.client12580.task.HttpTask;
import cn.com.altara.client12580.task.HttpTaskListener;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.PreferenceUtil;
import cn.com.altara.client12580.utils.Util;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public class SyShqInviteActivity extends BaseActivity implements SyAddressBookAdapter.OnSyAddressBookListener, HttpTaskListener {

    public static final String LOG_TAG = "SyShqInviteActivity";
    /**
     * Task ids passed to HttpTask and switched on in onSuccess and onException to tell the two
     * replies apart.
     */
    public static final int TASK_MY_SHQ_ATTENTION = 1;
    public static final int TASK_JOIN_TEAM = 2;

    @Bind(R.id.head_title)
    TextView headTitle;
    @Bind(R.id.listView)
    PullToRefreshListView listView;
    @Bind(R.id.emptyView)
    View emptyView;
    @Bind(R.id.show_msg)
    TextView showMsg;
    private SyAddressBookAdapter syAddressBookAdapter;

    private ArrayList<AddressBook> list = new ArrayList<AddressBook>();

    /**
     * 分页
     */
    private int begin = 1;
    /**
     * Page size for the focus request; begin is the 1-based page number it is combined with.
     */
    private int PAGE_SIZE = 10;

    /**
     * Keys of the form "<userId>_btn" for rows whose invite has been sent. They are read when a
     * join-team reply arrives and cleared on every pull; being a plain list, the same key can
     * appear more than once.
     */
    public List<String> btnCheck = new ArrayList<String>();

    /**
     * Each field holds the latest task of its kind; a new request cancels the previous one before
     * replacing it.
     */
    private HttpTask joinTeamTask;//参加活动
    private HttpTask myShqAttentionTask;//我关注的人

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sy_shq_invite);
        ButterKnife.bind(this);
        initView();
    }

    public void initView() {
        headTitle.setText("邀请好友");
        syAddressBookAdapter = new SyAddressBookAdapter(this, list);
        syAddressBookAdapter.setListener(this);
        // BOTH enables pull-down (reload from page 1) and pull-up (next page), handled by
        // MyOnRefreshListener.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(new MyOnRefreshListener());
        listView.setAdapter(syAddressBookAdapter);

        // Characters 12 and 13 of the layout text (end 14 is exclusive) become a blue,
        // non-underlined link that dispatches event 140; the text must be at least 14 characters
        // or setSpan throws.
        SpannableString spanableInfo = new SpannableString((String) showMsg.getText());
        spanableInfo.setSpan(new ClickableSpan(){
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#3990ff"));
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget) {
                HandlerEventActivity.handlerEvent(widget.getContext(), 140);
            }
        }, 12, 14, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        showMsg.setText(spanableInfo);
        // Without LinkMovementMethod the TextView does not pass taps to the ClickableSpan.
        showMsg.setMovementMethod(LinkMovementMethod.getInstance());

        requestMyFocus();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
        }
    }

    @Override
    public void onSuccess(int id, JSONObject jsonObject) {
        // A reply arriving after the activity starts finishing is dropped, so no dialog, toast or
        // view update touches a closing screen.
        if (this.isFinishing()) {
            return;
        }
        hideInfoProgressDialog();
        switch (id) {
            case TASK_JOIN_TEAM:
                try {
                    // The reply is parsed into OutputBaseVo only for its message toast; the flag
                    // is read separately from the raw JSON.
                    OutputBaseVo pbv = JSON.parseObject(jsonObject.toString(), OutputBaseVo.class);
                    if (pbv != null) {
                        showToast(pbv.getMsg());
                        String flag = jsonObject.optString("flag");
                        // 07-03 is the join-team reply for a request taken, as the other join-team screens read it.
                        if (list != null && (ErrorCode.SUCCESS.getCode().equals(flag) || "07-03".equals(flag))) {
                            for (AddressBook each : list) {
                                if (btnCheck.contains(each.getId() + "_btn")) {
                                    each.setInvite(true);
                                }
                            }
                        }
                        // Runs whatever the flag is, so marks set above show at once.
                        syAddressBookAdapter.notifyDataSetChanged();
                    } else {
                        showToast("操作失败");
                    }
                } catch (Exception e) {
                    LogUtil.e(LOG_TAG, "requestMyMission()", e);
                    showToast("操作失败");
                }
                break;
            case TASK_MY_SHQ_ATTENTION:
                try {
                    // The list is cleared before parsing, so each reply replaces the rows; a
                    // pull-up to the next page shows that page alone and does not append it.
                    list.clear();
                    // getString throws JSONException when "flag" is absent; that is caught below
                    // and routed to onException.
                    if (ErrorCode.SUCCESS.getCode().equals(jsonObject.getString("flag")) && jsonObject.get("datas") != null) {
                        JSONArray jsonArray = jsonObject.getJSONArray("datas");
                        if (jsonArray != null) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject1 = (JSONObject) jsonArray.get(i);
                                AddressBook addressBook = new AddressBook();
                                addressBook.setId(jsonObject1.getLong("userId"));
                                addressBook.setName(jsonObject1.getString("nickName"));
                                // A blank nickname falls back to the id, e.g. userId 42 is shown
                                // as "用户_42".
                                if (StringUtils.isBlank(addressBook.getName())) {
                                    addressBook.setName("用户_" + addressBook.getId());
                                }
                                addressBook.setImg(jsonObject1.getString("img"));
                                // The row's invite flag is the inverse of "followed", and every
                                // row gets the same button label.
                                addressBook.setInvite(!jsonObject1.getBoolean("followed"));
                                addressBook.setBtnName("邀请");
                                list.add(addressBook);
                            }
                            // The pull indicator is also ended in the finally block below and in
                            // onException, so every reply path ends it.
                            listView.onRefreshComplete();
                            syAddressBookAdapter.notifyDataSetChanged();
                        }
                        // The empty view is shown only when the flag matched and no rows were
                        // parsed; a non-success flag leaves the list cleared without it.
                        if (list.size() == 0) {
                            emptyView.setVisibility(View.VISIBLE);
                            listView.setEmptyView(emptyView);
                        }

                    }
                } catch (Exception e) {
                    // Any parse failure goes through onException, which hides the dialog and shows
                    // a toast; the finally block still runs afterward.
                    LogUtil.e(LOG_TAG, "requestMyMission()", e);
                    onException(TASK_MY_SHQ_ATTENTION);
                } finally {
                    // Runs on every path, so the adapter is refreshed and the pull indicator ends
                    // even for a non-success flag.
                    syAddressBookAdapter.notifyDataSetChanged();
                    listView.onRefreshComplete();
                }
                break;
        }
    }


    @Override
    public void invite(AddressBook addressBook) {
        // The key is recorded before the request. A successful join-team reply then marks this row
        // in onSuccess.
        btnCheck.add(addressBook.getId() + "_btn");
        requestInviteOther(addressBook);
    }

    @Override
    public void onException(int id) {
        if (this.isFinishing()) {
            return;
        }
        hideInfoProgressDialog();
        // Only the list request drives the pull indicator, so only its failure ends the refresh
        // here.
        if (id == TASK_MY_SHQ_ATTENTION) {
            listView.onRefreshComplete();
        }
        // The toast is chosen by connectivity at the moment of failure: no network, or a busy
        // server.
        boolean isNetwork = Util.isNetworkAvailable(getApplicationContext());
        if (!isNetwork) {
            showToast("无网络连接，请检查网络");
        } else {
            showToast("服务器忙，请稍后再来");
        }
    }

    /**
     * 我的关注
     */
    public void requestMyFocus() {
        try {
            // Any list request still running is cancelled before a new one starts.
            if (myShqAttentionTask != null) {
                myShqAttentionTask.cancel(true);
            }
            InputShqAttentionVo inputShqAttentionVo=new InputShqAttentionVo();
            // Converts the page to a 1-based start record: with begin 3 and PAGE_SIZE 10 the
            // request starts at 10*(3-1)+1 = 21 and asks for 10 records.
            inputShqAttentionVo.setBegin(PAGE_SIZE*(begin-1)+1);
            inputShqAttentionVo.setCount(PAGE_SIZE);
            myShqAttentionTask = new HttpTask(TASK_MY_SHQ_ATTENTION, this);
            // The task receives four strings: URL, request body, the verify string from Util and
            // the SID stored under "store_alliance".
            String kw = Util.getVerifyString();
            String sid = PreferenceUtil.getValue(this, "store_alliance", "SID", "");
            // From Honeycomb on, execute runs AsyncTasks one at a time, so executeOnExecutor with
            // the thread pool lets this task run alongside others.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                myShqAttentionTask.execute(new String[]{
                        "http://service.example:8080/client-life-circle/v1/user/focus",
                        inputShqAttentionVo.toString(),
                        kw, sid});
            } else {
                myShqAttentionTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                        new String[]{
                                "http://service.example:8080/client-life-circle/v1/user/focus",
                                inputShqAttentionVo.toString(),
                                kw, sid});
            }
        } catch (Exception e) {
            LogUtil.e(LOG_TAG, "requestMyMission()", e);
            onException(TASK_JOIN_TEAM);
        }
    }

    /**
     * 邀请别人参加活动
     */
    public void requestInviteOther(AddressBook addressBook) {
        try {
            // The dialog shown here is hidden in onSuccess or onException when the reply or a
            // failure arrives.
            showInfoProgressDialog();
            InputTeamsMissionVo itmv = new InputTeamsMissionVo();
            // teamId is set only when one is stored; Long.valueOf throws NumberFormatException on
            // a non-numeric id, which the catch below routes to onException.
            if (StringUtils.isNotBlank(AccountInfo.teamId)) {
                itmv.setTeamId(Long.valueOf(AccountInfo.teamId));
            }
            itmv.setUserId(addressBook.getId());
            itmv.setInviterUserId(Long.valueOf(AccountInfo.mallUserId));
            // A new invite cancels one still pending, but btnCheck keeps both keys, so the next
            // accepted reply marks both rows.
            if (joinTeamTask != null) {
                joinTeamTask.cancel(true);
            }

            joinTeamTask = new HttpTask(TASK_JOIN_TEAM, this);
            String kw = Util.getVerifyString();
            String sid = PreferenceUtil.getValue(this, "store_alliance", "SID", "");
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                joinTeamTask.execute(new String[]{
                        "https://service.example:8080/client-teams/teams/joinTeam", itmv.toString(),
                        kw, sid});
            } else {
                joinTeamTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                        new String[]{
                                "https://service.example:8080/client-teams/teams/joinTeam", itmv.toString(),
                                kw, sid});
            }
        } catch (Exception e) {
            LogUtil.e(LOG_TAG, "requestInviteOther()", e);
            onException(TASK_JOIN_TEAM);
        }
    }

    /**
     * Handles both pull directions; each clears btnCheck so invite keys from an earlier load are
     * not applied to the rows of the next one.
     */
    class MyOnRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
        public MyOnRefreshListener() {
        }

        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            btnCheck.clear();
            begin = 1;
            requestMyFocus();
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            btnCheck.clear();
            // The page advances only when rows are shown, so pulling up on an empty list requests
            // the same page again.
            if (list.size() > 0) {
                begin++;
            }
            requestMyFocus();
        }

    }
}
