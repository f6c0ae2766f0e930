/*
 * Shows an invite screen that lists phone numbers fetched from the server, each with an SMS invite
 * button, under a header row of share buttons (address book, QQ, weixin). onCreate binds the views
 * and calls initView, which adds the header and footer, wires pull-to-refresh and scrolling, then
 * sends the first request. Pull-to-refresh sends the same request again. The reply comes back
 * through onSuccess or onException with id TASK_MY_SYSNADDRS, and onSuccess rebuilds the list that
 * the adapter displays. The QQ and weixin buttons are disabled on tap and re-enabled by handler
 * messages 1 and 2.
 */
package cn.com.altara.client12580;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.com.altara.client12580.adapter.SyAddressBookAdapter;
import cn.com.altara.client12580.dialog.SendSmsDialog;
import cn.com.altara.client12580.model.AccountInfo;
import cn.com.altara.client12580.model.AddressBook;
import cn.com.altara.client12580.model.ErrorCode;
import cn.com.altara.client12580.task.HttpTask;
import cn.com.altara.client12580.task.HttpTaskListener;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.PreferenceUtil;
import cn.com.altara.client12580.utils.Util;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 邀请页面
 */
public class SyInviteActivity extends BaseActivity implements SyAddressBookAdapter.OnSyAddressBookListener,HttpTaskListener,SwipeRefreshLayout.OnRefreshListener {

    public final static String LOG_TAG = "SyAddressBookActivity";
    private SyAddressBookAdapter syAddressBookAdapter;
    /**
     * Request id passed to HttpTask; onSuccess and onException receive it back to tell which
     * request finished.
     */
    public static final int TASK_MY_SYSNADDRS = 1;
    /**
     * Holds the request in flight so a newer request can cancel it.
     */
    private HttpTask mySysnaddrsTask = null;
    @Bind(R.id.head_title)
    TextView headTitle;
    @Bind(R.id.swlist)
    ListView swlist;
    @Bind(R.id.refresh)
    SwipeRefreshLayout refresh;
    @Bind(R.id.invite_recommend_view)
    LinearLayout inviteRecommendView;
    @Bind(R.id.ll_footview)
    LinearLayout ll_footview;
    @Bind(R.id.loading_img)
    ImageView loading_img;
    private View footView;
    /**
     * Shared with the adapter, so clearing or filling it and then calling notifyDataSetChanged
     * updates the list on screen.
     */
    private ArrayList<AddressBook> list = new ArrayList<AddressBook>();
    private int page = 1;
    /**
     * Header row inflated without a parent; it holds the address book, QQ and weixin buttons, and
     * the activity itself handles their clicks.
     */
    View inviteTitle;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sy_invite);
        ButterKnife.bind(this);
        initView();
    }

    public void initView(){
        headTitle.setText("邀请加入");
        inviteTitle = LayoutInflater.from(this).inflate(R.layout.invite_title, null);
        inviteTitle.findViewById(R.id.top_title).setVisibility(View.VISIBLE);
        inviteTitle.findViewById(R.id.address_book).setOnClickListener(this);
        inviteTitle.findViewById(R.id.qq).setOnClickListener(this);
        inviteTitle.findViewById(R.id.weixin).setOnClickListener(this);
        footView = LayoutInflater.from(this).inflate(R.layout.listitem_sy_invite_foot_view, null);
        refresh.setOnRefreshListener(this);
        refresh.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light,
                android.R.color.holo_orange_light, android.R.color.holo_green_light);
        inviteRecommendView.setVisibility(View.GONE);
        getIntent().putExtra("showTitle","showTitle");
        syAddressBookAdapter = new SyAddressBookAdapter(this,list);
        syAddressBookAdapter.setListener(this);
        // The header and footer are added before setAdapter, because on older platform versions
        // adding a header after the adapter is set throws.
        swlist.addHeaderView(inviteTitle);
        swlist.addFooterView(footView);
        swlist.setAdapter(syAddressBookAdapter);
        // A fully transparent drawable, so pressed rows show no selector highlight.
        swlist.setSelector(new ColorDrawable(0));
        swlist.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == SCROLL_STATE_IDLE) {
                    if (view.getLastVisiblePosition() == view.getCount() - 1) {
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The header sits at position 0, so any firstVisibleItem above 0 means it has
                // scrolled off and inviteRecommendView is shown in its place.
                if (firstVisibleItem > 0){
                    inviteRecommendView.setVisibility(View.VISIBLE);
                }else {
                    inviteRecommendView.setVisibility(View.GONE);
                }
                // 是否滚到了ListView的顶部
                boolean enable = false;
                // Refresh is allowed only at the very top: position 0 visible and its top at 0 px.
                // For example, after scrolling 10 px the top is -10, so refresh is disabled; an
                // empty list also leaves it disabled.
                if (swlist != null && swlist.getChildCount() > 0) {
                    // 第一个条目是否可见
                    boolean firstItemVisible = swlist.getFirstVisiblePosition() == 0;
                    // 第一个条目的顶部是否可见
                    boolean topOfFirstItemVisible = swlist.getChildAt(0).getTop() == 0;
                    enable = firstItemVisible && topOfFirstItemVisible;
                }
                refresh.setEnabled(enable);
            }
        });
        // The first load starts as soon as the views are set up.
        requestMySysnaddrsTask();
    }

    @Override
    public void onClick(View v) {
        // BaseActivity's handler runs first for every click, then the switch handles this screen's
        // own ids.
        super.onClick(v);
        switch (v.getId()){
            case R.id.address_book://进入通讯录
                Util.uMengLog(this,"跳转通讯录","SyInviteActivity");
                startActivity(new Intent(this,SyAddressBookActivity.class));
                break;
            case R.id.qq://QQ分享
                Util.uMengLog(this,"跳转QQ分享","SyInviteActivity");
                // The button is disabled before sharing, and message 1, sent 500 ms later,
                // re-enables it, so repeat taps in that window do nothing.
                inviteTitle.findViewById(R.id.qq).setClickable(false);
                Util.shareByOneWay(this, QQ.NAME, "",Util.getSyInviteShareMessage(this), "",Util.getSyInviteShareUrl(this));
                handler.sendEmptyMessageDelayed(1,500);
                break;
            case R.id.weixin://微信分享
                Util.uMengLog(this,"跳转微信分享","SyInviteActivity");
                // The weixin share runs only if its app's package is installed; otherwise a toast
                // is shown and the button stays enabled.
                if(isWeixinAvilible(this)){
                    inviteTitle.findViewById(R.id.weixin).setClickable(false);
                    Util.shareByOneWay(this, Wechat.NAME, "",Util.getSyInviteShareMessage(this), "",Util.getSyInviteShareUrl(this));
                    handler.sendEmptyMessageDelayed(2,500);
                }else {
                    showToast("您尚未安装微信客户端");
                }
                break;
            default:
                break;
        }
    }
    /**
     * 判断微信是否可用
     */
    public static boolean isWeixinAvilible(Context context) {
        final PackageManager packageManager = context.getPackageManager();// 获取packagemanager
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equals("com.tencent.mm")) {
                    return true;
                }
            }
        }
        return false;
    }
    /**
     * Message 1 re-enables the qq button and message 2 re-enables the weixin button; other message
     * codes are ignored.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 1:
                    inviteTitle.findViewById(R.id.qq).setClickable(true);
                    break;
                case 2:
                    inviteTitle.findViewById(R.id.weixin).setClickable(true);
                    break;
            }
        }
    };

    @Override
    public void onRefresh() {
        requestMySysnaddrsTask();
        refresh.setRefreshing(false);
    }
    /**
     * Shows the progress dialog, sends the account's terminalId as "phone", and passes the verify
     * string and the stored SID along with it. Any exception while building or starting the
     * request goes to onException, which also hides the dialog.
     */
    public void requestMySysnaddrsTask() {
        try {
            showInfoProgressDialog();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("phone", AccountInfo.terminalId);
            // An earlier request is cancelled before the field is replaced, so a refresh during a
            // load keeps only the newest task.
            if (mySysnaddrsTask != null) {
                mySysnaddrsTask.cancel(true);
            }
            mySysnaddrsTask = new HttpTask(TASK_MY_SYSNADDRS, this);
            String kw =  Util.getVerifyString();
            String sid = PreferenceUtil.getValue(this, "store_alliance", "SID", "");
            // executeOnExecutor exists only from HONEYCOMB on; there the thread pool lets this
            // task run alongside other AsyncTasks instead of waiting in the serial queue.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                mySysnaddrsTask.execute("https://hi.example:8080/client-teams/teams/sysnaddrs", jsonObject.toString(),kw,sid);
            } else {
                mySysnaddrsTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "https://hi.example:8080/client-teams/teams/sysnaddrs", jsonObject.toString(),kw,sid);
            }
        } catch (Exception e) {
            LogUtil.e(LOG_TAG, "requestMyMission()", e);
            onException(TASK_MY_SYSNADDRS);
        }
    }

    @Override
    public void onSuccess(int id, JSONObject jsonObject) {
        // Replies that arrive after the activity has started finishing are dropped, and the dialog
        // is left as it is.
        if (!isFinishing()) {
            hideInfoProgressDialog();
            switch (id) {
                case TASK_MY_SYSNADDRS:
                    try {
                        list.clear();
                        // Position 0 always holds a null entry, so the adapter gets one more item
                        // than the numbers kept; if the flag is not SUCCESS, only that null
                        // remains.
                        list.add(null);
                        if(ErrorCode.SUCCESS.getCode().equals(jsonObject.getString("flag"))){
                            if(jsonObject.get("datas") != null){
                                JSONArray jsonArray = jsonObject.getJSONArray("datas");
                                if(jsonArray != null) {
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject jsonObject1 = (JSONObject) jsonArray.get(i);
                                        AddressBook addressBook = new AddressBook();
                                        addressBook.setMobile(jsonObject1.getString("terminalId"));
                                        addressBook.setShotMobile(jsonObject1.getString("shortTerminalId"));
                                        addressBook.setImgShow(false);
                                        addressBook.setBtnName("邀请");
                                        // The user's own number is skipped. With three returned
                                        // entries, one of them the user's own, list ends with 1 +
                                        // 2 = 3 items. If terminalId is null, no entries are added
                                        // at all.
                                        if(AccountInfo.terminalId != null && !AccountInfo.terminalId.equals(addressBook.getMobile())){
                                            list.add(addressBook);
                                        }
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        LogUtil.e(LOG_TAG, "requestMyMission()", e);
                        onException(TASK_MY_SYSNADDRS);
                    }
                    syAddressBookAdapter.notifyDataSetChanged();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 发送短信
     */
    @Override
    public void invite(AddressBook addressBook) {
        Util.uMengLog(this,"邀请","SyInviteActivity");
        SendSmsDialog sendSmsDialog = new SendSmsDialog(this, addressBook.getMobile(), Util.getInviteShareInfo(this));
        sendSmsDialog.show();
    }

    @Override
    public void onException(int id) {
        if (!isFinishing()) {
            hideInfoProgressDialog();
            boolean isNetwork = Util.isNetworkAvailable(getApplicationContext());
            if (!isNetwork) {
                showToast("无网络连接，请检查网络");
            } else {
                showToast("服务器忙，请稍后再来");
            }
        }
    }
}
