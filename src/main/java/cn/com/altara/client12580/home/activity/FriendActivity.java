/*
 * Shows the current account's friend list as a paged, pull-to-refresh swipe list, with a header
 * row that opens new-friend requests and a swipe-out delete button on each friend row. Requests go
 * through FriendPresenter with this activity as the listener, and their replies arrive in
 * onSuccess or onException keyed by request id: REQUEST_CODE_FRIENDS for a list page, 0 for the
 * friend count and 2 for a delete. The guards requestFriend and requestCount let only one list
 * request and one count request be outstanding at a time, and reloadPending lets refreshList
 * restart paging while a page is still loading. Pages are appended to the list shared with
 * FriendsListAdapter, and pageNo advances only after a non-empty page arrives.
 */
package cn.com.altara.client12580.home.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.dravevio.service.http.listener.HttpTaskListener;
import cn.com.dravevio.service.model.ErrorCode;
import cn.com.altara.client12580.BaseActivity;
import cn.com.altara.client12580.R;
import cn.com.altara.client12580.WebViewActivity;
import cn.com.altara.client12580.home.adapter.FriendsListAdapter;
import cn.com.altara.client12580.home.model.entity.FriendModel;
import cn.com.altara.client12580.home.model.entity.MyKinShip;
import cn.com.altara.client12580.home.model.vo.InputDeleteFriendVo;
import cn.com.altara.client12580.home.model.vo.InputNewFriendVo;
import cn.com.altara.client12580.home.model.vo.OutputFriendCountVo;
import cn.com.altara.client12580.home.model.vo.OutputNewFriendVo;
import cn.com.altara.client12580.home.presenter.FriendPresenter;
import cn.com.altara.client12580.home.view.AddFriendPopWindow;
import cn.com.altara.client12580.home.view.FirstFriendAlertDialog;
import cn.com.altara.client12580.indexTeam.model.vo.InputBaseVo;
import cn.com.altara.client12580.model.AccountInfo;
import cn.com.talreza.model.Vo.OutputBaseVo;
import cn.com.altara.client12580.utils.CloseActivityClass;
import cn.com.altara.client12580.utils.ImageLoadUtil;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.PreferenceUtil;
import cn.com.altara.client12580.utils.SharedPreUtil;
import cn.com.altara.client12580.utils.Util;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalDb;

import org.apache.commons.lang.StringUtils;

/**
 * 好友List
 */
public class FriendActivity extends BaseActivity
        implements
        HttpTaskListener,
        View.OnClickListener,
        SwipeMenuCreator,
        SwipeMenuListView.OnMenuItemClickListener,
        SwipeRefreshLayout.OnRefreshListener,
        SwipeMenuListView.OnSwipeListener, SwipeMenuListView.OnMenuStateChangeListener, AdapterView.OnItemClickListener {
    public static final String TAG = "FriendActivity";
    /**
     * This value serves as the presenter id for list pages and also as the startActivityForResult
     * code for FriendHomeActivity. The two uses come back through separate callbacks, onSuccess
     * and onActivityResult.
     */
    public static final int REQUEST_CODE_FRIENDS = 1;
    public static final int REQUEST_CODE_COUNT = 2;
    public static final int REQUEST_CODE_ALL = 3;
    @Bind(R.id.head_title)
    TextView headTitle;
    @Bind(R.id.ll_add_friend)
    LinearLayout llAddFriend;
    @Bind(R.id.ll_masking)
    LinearLayout llMasking;
    @Bind(R.id.listView)
    SwipeMenuListView listView;
    @Bind(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @Bind(R.id.ll_again)
    LinearLayout llAgain;
    @Bind(R.id.ll_no_data)
    LinearLayout llNoData;
    @Bind(R.id.ll_footview)
    LinearLayout llFootview;
    @Bind(R.id.ll_guide1)
    LinearLayout llGuide1;
    @Bind(R.id.loading_img)
    ImageView loadingImg;
    @Bind(R.id.tv_user_name)
    TextView tvUserName;
    @Bind(R.id.tv_user_count)
    TextView tvUserCount;
    @Bind(R.id.iv_user_photo)
    ImageView ivUserPhoto;
    @Bind(R.id.iv_show_waiting)
    ImageView ivShowWaiting;
    @Bind(R.id.ll_show_waiting)
    FrameLayout llShowWaiting;
    @Bind(R.id.ll_count_show)
    LinearLayout llCountShow;
    /**
     * This list instance is also held by FriendsListAdapter. It is changed in place, so each
     * change has to be followed by notifyDataSetChanged. Adapter positions run one ahead of list
     * indexes because of the header row.
     */
    private List<FriendModel> list = new ArrayList<>();
    private FriendsListAdapter adapter;
    private int pageSize = 15;
    /**
     * The 1-based page the next list request asks for. refreshList sets it back to 1, and
     * onSuccess increments it only when a page returns at least one friend.
     */
    private int pageNo = 1;
    private FriendPresenter friendPresenter;
    private Dialog deleteDialog;
    private Dialog noStolenDialog;
    private FriendModel deleteFriend;
    /**
     * These record which swipe-menu events happened during the current gesture. onSwipeEnd reads
     * them to decide whether pull-to-refresh may be switched back on.
     */
    private boolean stateClose = false;
    private boolean stateOpen = false;
    private boolean stateStart = false;
    private boolean stateEnd = false;
    /**
     * The remaining count from the last count reply. It is also saved under the preference key
     * "rockefriendcount", and it is reset to 0 when the reply lacks the value or the request
     * fails.
     */
    private int stolenTimes = 0;
    /**
     * In-flight guards: each is cleared when its request is sent and set back to true in onSuccess
     * or onException. While a guard is false, another call to the matching request method does
     * nothing.
     */
    private boolean requestFriend = true;
    private boolean requestCount = true;
    /**
     * Set when refreshList runs while a page request is pending. That reply is then dropped and
     * page 1 is requested instead.
     */
    private boolean reloadPending = false;
    private AnimationDrawable myAnimation;
    private AddFriendPopWindow addFriendPopWindow;
    TextView tvMessage;
    TextView tvNewCount;
    View vLine;
    private boolean guideShow;
    /**
     * The MyKinShip rows are read from FinalDb once in initData. isQq matches friends against
     * them.
     */
    private List<MyKinShip> len;
    private FinalDb finalDb;
    /**
     * Holds text from the latest list reply until showAlertDialog displays it, after which it is
     * emptied so the same text shows only once.
     */
    private String alertInfo;
    /**
     * Allows scroll-triggered paging. It turns false after an empty page beyond the first, and
     * onRefresh sets it back to true.
     */
    private boolean hasMore = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);//保证setContentView在super.onCreate之后
        setContentView(R.layout.activity_friend);
        // Binding has to come before initUI, because initUI and everything after it reads the
        // bound fields.
        ButterKnife.bind(this);
        // initUI runs addHeader before initData calls setAdapter. Older ListView versions reject
        // addHeaderView once an adapter is set, and refreshList below needs vLine from the header.
        initUI();
        initData();
        // The count request and the first list page are sent together. They use different ids and
        // separate guards, so either may finish first.
        requestFriendCount();
        refreshList();
    }

    public void initUI() {
        // The guide overlay appears only the first time. The preference is switched to false as
        // soon as it is read, so later launches start with the guide hidden.
        guideShow = SharedPreUtil.getBoolean(this, "isshowfriend", true);
        if (guideShow) {
            SharedPreUtil.saveBoolean(this, "isshowfriend", false);
            llGuide1.setVisibility(View.VISIBLE);
            guideShow = true;
        } else {
            llGuide1.setVisibility(View.GONE);
            guideShow = false;
        }

        headTitle.setText("好友");
        // Uses the account's user name when it is not blank, and otherwise uses Util.hidePhoneNo
        // applied to AccountInfo.terminalId.
        tvUserName.setText(StringUtils.isNotBlank(AccountInfo.userName) ? AccountInfo.userName : Util.hidePhoneNo(AccountInfo.terminalId));
        llAddFriend.setVisibility(View.VISIBLE);
        //加载头像
        ImageLoadUtil.loadCircleImg(this, AccountInfo.userPhoto, ivUserPhoto, R.drawable.game_photo_default);
        // The pop window receives the add-friend anchor and the masking layer. onClick shows the
        // masking layer before it calls show().
        addFriendPopWindow = new AddFriendPopWindow(this, llAddFriend, llMasking);
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light,
                android.R.color.holo_orange_light, android.R.color.holo_green_light);
        addHeader();
        initDialog();
        //金币次数显示
        if (!(Util.isJSYD())) {
            llCountShow.setVisibility(View.GONE);
        }
    }

    /**
     * 添加header
     */
    public void addHeader() {
        // The header is inflated outside the ButterKnife-bound layout, so its two views are looked
        // up by hand and stored in fields. Once added, it occupies adapter position 0.
        View headView = LayoutInflater.from(this).inflate(R.layout.activity_friend_header, null);
        tvNewCount = (TextView) headView.findViewById(R.id.tv_new_count);
        vLine = headView.findViewById(R.id.v_line);
        listView.addHeaderView(headView);
    }

    /**
     * 删除好友弹窗
     */
    public void initDialog() {
        View deleteFriendView = LayoutInflater.from(this).inflate(R.layout.dialog_delete_friend, null);
        // Both dialogs are built once here and reused. onMenuItemClick only changes the message
        // text and calls show() again.
        deleteDialog = new Dialog(this, R.style.loadingdialogBlackTranslucent);
        tvMessage = (TextView) deleteFriendView.findViewById(R.id.tv_message);
        deleteFriendView.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Util.uMengLog(view.getContext(), "好友列表页面", "删除好友弹窗取消");
                deleteDialog.dismiss();
            }
        });
        deleteFriendView.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Util.uMengLog(view.getContext(), "好友列表页面", "删除好友弹窗确认");
                // deleteFriend refers to the field that onMenuItemClick filled just before it
                // opened this dialog, so confirm always deletes the row that was swiped last.
                deleteFriend(deleteFriend);
                deleteDialog.dismiss();
            }
        });
        deleteDialog.setContentView(deleteFriendView);
        WindowManager.LayoutParams layoutParams = deleteDialog.getWindow().getAttributes();
        // The window width is set to the value from Util.getWidth. The same attributes object is
        // then applied to the second dialog as well.
        layoutParams.width = Util.getWidth(this);
        deleteDialog.getWindow().setAttributes(layoutParams);
        deleteDialog.setCancelable(true);
        deleteDialog.setCanceledOnTouchOutside(true);
        View noStolenView = LayoutInflater.from(this).inflate(R.layout.dialog_no_stolen, null);
        noStolenDialog = new Dialog(this, R.style.loadingdialogBlackTranslucent);
        noStolenView.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Util.uMengLog(view.getContext(), "好友列表页面", "不能偷取弹窗取消");
                noStolenDialog.dismiss();
            }
        });
        noStolenDialog.setContentView(noStolenView);
        noStolenDialog.getWindow().setAttributes(layoutParams);
        noStolenDialog.setCancelable(true);
        noStolenDialog.setCanceledOnTouchOutside(true);
    }

    public void initData() {
        finalDb = FinalDb.create(this);
        // The rows are read only once, so database changes made afterwards are not seen by isQq
        // while this activity is alive.
        len = finalDb.findAll(MyKinShip.class);
        friendPresenter = new FriendPresenter();
        adapter = new FriendsListAdapter(this, list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        listView.setMenuCreator(this);
        listView.setOnMenuItemClickListener(this);
        listView.setOnSwipeListener(this);
        listView.setOnMenuStateChangeListener(this);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    // getCount includes the header row. With the header plus 15 friends the count
                    // is 16, so the next page loads when position 15 is the last visible one.
                    if (view.getLastVisiblePosition() == view.getCount() - 1) {
                        if (hasMore) {
                            llFootview.setVisibility(View.VISIBLE);
                            // The footer animation begins even when requestListData returns at
                            // once because a page is already loading. onSuccess or onException
                            // then hides the footer again.
                            loadingImg.setImageResource(R.drawable.loading);
                            AnimationDrawable animationDrawable = (AnimationDrawable) loadingImg.getDrawable();
                            animationDrawable.start();
                            requestListData();
                        } else {
                            llFootview.setVisibility(View.GONE);
                        }
                    } else {
                        llFootview.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                boolean enable = false;
                // Pull-to-refresh is allowed only when position 0 is the first visible item and
                // its top sits at y 0. The smallest scroll, or an empty list, keeps it disabled.
                if (listView != null && listView.getChildCount() > 0) {
                    // check if the first item of the list is visible
                    boolean firstItemVisible = listView.getFirstVisiblePosition() == 0;
                    // check if the top of the first item is visible
                    boolean topOfFirstItemVisible = listView.getChildAt(0).getTop() == 0;
                    // enabling or disabling the refresh layout
                    enable = firstItemVisible && topOfFirstItemVisible;
                }
                swipeRefreshLayout.setEnabled(enable);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 请求好友数量
     */
    public void requestFriendCount() {
        // A second call while a count reply is still pending is dropped and is not queued.
        if (requestCount) {
            requestCount = false;
            String kw = Util.getVerifyString();
            String sid = PreferenceUtil.getValue(this, "store_alliance", "SID", "");
            InputBaseVo vo = new InputNewFriendVo();
            vo.setCHECK_KW(kw);
            vo.setCHECK_SID(sid);
            // Request id 0 sends the reply to case 0 of onSuccess and onException.
            friendPresenter.getFriendCount(0, vo, this);
        }
    }

    /**
     * 获取好友数据
     */
    public void requestListData() {
        if (requestFriend) {
            requestFriend = false;
            String kw = Util.getVerifyString();
            String sid = PreferenceUtil.getValue(this, "store_alliance", "SID", "");
            InputNewFriendVo vo = new InputNewFriendVo();
            vo.setCHECK_KW(kw);
            vo.setCHECK_SID(sid);
            // The page number and the page size of 15 make up the paging parameters. The reply's
            // datas are appended to what is already shown.
            vo.setPageNo(pageNo);
            vo.setPageSize(pageSize);
            friendPresenter.getFriendData(REQUEST_CODE_FRIENDS, vo, this);
        }
    }

    /**
     * This method has no in-flight guard, unlike the two request methods above. Its reply comes
     * back with request id 2, and a successful delete reloads the list from page 1.
     */
    public void deleteFriend(FriendModel friendModel) {
        String kw = Util.getVerifyString();
        String sid = PreferenceUtil.getValue(this, "store_alliance", "SID", "");
        InputDeleteFriendVo vo = new InputDeleteFriendVo();
        vo.setCHECK_KW(kw);
        vo.setCHECK_SID(sid);
        vo.setId(friendModel.getId());
        vo.setFriendId(friendModel.getFriendId());
        friendPresenter.deleteFriend(2, vo, this);
    }

    @Override
    public void onSuccess(int requestId, Object object) {
        // The footer, the progress dialog and the refresh spinner are cleared for every request id
        // before the switch, including replies that are about to be dropped.
        llFootview.setVisibility(View.GONE);
        hideInfoProgressDialog();
        swipeRefreshLayout.setRefreshing(false);
        switch (requestId) {
            case REQUEST_CODE_FRIENDS:
                // This reply belongs to the paging that refreshList discarded. The list was
                // already cleared and pageNo reset, so page 1 is requested in its place and this
                // reply's data is never used.
                if (reloadPending) {
                    reloadPending = false;
                    requestFriend = true;
                    requestListData();
                    break;
                }
                llShowWaiting.setVisibility(View.GONE);
                try {
                    if (object instanceof OutputNewFriendVo) {
                        OutputNewFriendVo outputFriendCountVo = (OutputNewFriendVo) object;
                        // alertInfo is only replaced when the reply carries text, so an earlier
                        // text that was never shown stays if a later reply has none.
                        if (Util.isNotEmpty(outputFriendCountVo.getText())) {
                            alertInfo = outputFriendCountVo.getText();
                        }
                        if (ErrorCode.SUCCESS.getCode().equals(outputFriendCountVo.getFlag())) {
                            // When the page has rows, pageNo moves on to the next page. For
                            // example, the first reply with 15 rows changes pageNo from 1 to 2.
                            if (outputFriendCountVo.getDatas() != null && outputFriendCountVo.getDatas().size() > 0) {
                                vLine.setVisibility(View.VISIBLE);
                                llNoData.setVisibility(View.GONE);
                                llAgain.setVisibility(View.GONE);
                                list.addAll(outputFriendCountVo.getDatas());
                                adapter.notifyDataSetChanged();
                                pageNo++;
                                hasMore = true;
                            } else {
                                // An empty first page means there are no friends, so the no-data
                                // view is shown. An empty later page means the end was reached, so
                                // scroll paging stops until a refresh.
                                if (pageNo == 1) {
                                    vLine.setVisibility(View.GONE);
                                    llNoData.setVisibility(View.VISIBLE);
                                    llAgain.setVisibility(View.GONE);
                                } else {
                                    hasMore = false;
                                    showToast("没有更多数据了");
                                }
                            }
                        }
                        // This runs for every reply of the expected type, whether its flag is
                        // success or not. The alert is still held back while the guide overlay is
                        // visible.
                        showAlertDialog();
                        requestFriend = true;
                    } else {
                        requestFriend = true;
                        onException(REQUEST_CODE_FRIENDS);
                    }
                } catch (Exception e) {
                    LogUtil.e(TAG, "requestListData()", e);
                    requestFriend = true;
                    onException(REQUEST_CODE_FRIENDS);
                }
                break;
            case 0:
                try {
                    if (object instanceof OutputFriendCountVo) {
                        OutputFriendCountVo outputFriendCountVo = (OutputFriendCountVo) object;
                        if (ErrorCode.SUCCESS.getCode().equals(outputFriendCountVo.getFlag())) {
                            // A value that is not numeric makes Integer.valueOf throw. The catch
                            // below then resets the guard and reports the failure through
                            // onException(0).
                            String unReadNum = outputFriendCountVo.getData().getUnreadedNum();
                            if (StringUtils.isNotBlank(unReadNum) && Integer.valueOf(unReadNum) > 0) {
                                tvNewCount.setText(unReadNum);
                                tvNewCount.setVisibility(View.VISIBLE);
                            } else {
                                tvNewCount.setVisibility(View.GONE);
                            }
                            if (Util.isJSYD()) {
                                if (StringUtils.isNotBlank(outputFriendCountVo.getData().getRemainingTimes())) {
                                    tvUserCount.setText("摇好友家金币次数: " + outputFriendCountVo.getData().getRemainingTimes() + "次");
                                    // The same string is shown and parsed, so a value such as "3"
                                    // gives both the text and stolenTimes = 3.
                                    stolenTimes = Integer.valueOf(outputFriendCountVo.getData().getRemainingTimes());
                                    SharedPreUtil.saveInt(this, "rockefriendcount", stolenTimes);
                                } else {
                                    tvUserCount.setText("摇好友家金币次数: 0次");
                                    stolenTimes = 0;
                                    SharedPreUtil.saveInt(this, "rockefriendcount", stolenTimes);
                                }
                            }
                        }
                        requestCount = true;
                    } else {
                        requestCount = true;
                        onException(0);
                    }
                } catch (Exception e) {
                    LogUtil.e(TAG, "requestFriendCount()", e);
                    requestCount = true;
                    onException(0);
                }
                break;
            case 2:
                try {
                    // The server message is shown as a toast whatever the flag, but the list
                    // reloads only when the delete succeeded.
                    if (object instanceof OutputBaseVo) {
                        OutputBaseVo outputBaseVo = (OutputBaseVo) object;
                        showToast(outputBaseVo.getMsg());
                        if (ErrorCode.SUCCESS.getCode().equals(outputBaseVo.getFlag())) {
                            refreshList();
                        }
                    } else {
                        onException(2);
                    }
                } catch (Exception e) {
                    LogUtil.e(TAG, "deleteFriend()", e);
                    onException(2);
                }
                break;

        }
    }

    @Override
    public void onException(int requestId) {
        // The failed request's guard is reset before the isFinishing check so that it does not stay blocked.
        if (requestId == REQUEST_CODE_FRIENDS) {
            requestFriend = true;
            reloadPending = false;
        } else if (requestId == 0) {
            requestCount = true;
        }
        if (isFinishing()) {
            return;
        }
        hideInfoProgressDialog();
        swipeRefreshLayout.setRefreshing(false);
        // The toast depends only on the current network state, not on the request id. The switch
        // below then updates the view that belongs to the failed request.
        boolean isNetwork = Util.isNetworkAvailable(getApplicationContext());
        if (!isNetwork) {
            showToast("当前网络状况不佳，请检查后重试");
        } else {
            showToast("喝杯茶,歇一歇");
        }
        switch (requestId) {
            case REQUEST_CODE_FRIENDS:
                llShowWaiting.setVisibility(View.GONE);
                // The retry view appears only when nothing is loaded yet. A failed later page
                // leaves the pages already shown in place.
                if (list.size() == 0) {
                    llAgain.setVisibility(View.VISIBLE);
                    llNoData.setVisibility(View.GONE);
                    vLine.setVisibility(View.GONE);
                }
                break;
            case 0:
                // The dashes replace the number, and stolenTimes drops to 0, so a failed count
                // never keeps the previous value.
                tvUserCount.setText("摇好友家金币次数: --次");
                stolenTimes = 0;
                break;
            default:
                break;
        }
    }

    @OnClick({R.id.ll_masking, R.id.tv_add_count
            , R.id.btnRestart, R.id.ll_guide1, R.id.ll_add_friend, R.id.btn_return, R.id.ll_backView})
    @Override
    public void onClick(View v) {
        // The masking, return and back views have no case in this switch, so super.onClick is the
        // only code they reach here.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btnRestart:
                Util.uMengLog(this, "好友列表页面", "刷新按钮");
                // The restart button follows the same path as pull-down refresh, which also sets
                // hasMore back to true.
                onRefresh();
                break;
            case R.id.tv_add_count:
                Intent intentGoHelp = new Intent(this, WebViewActivity.class);
                // The help page address is passed to WebViewActivity under the "URL" extra.
                intentGoHelp.putExtra("URL", "http://help.example/h5-market-activity/help/gz1.html");
                startActivity(intentGoHelp);
                break;
            case R.id.ll_guide1: //导航蒙版
                Util.uMengLog(this, "好友列表页面", "导航蒙版");
                llGuide1.setVisibility(View.GONE);
                // Hiding the guide first lets showAlertDialog display any alert text that arrived
                // while the guide was covering the screen.
                showAlertDialog();
                break;
            case R.id.ll_add_friend:
                Util.uMengLog(this, "好友列表页面", "添加好友弹窗");
                llMasking.setVisibility(View.VISIBLE);
                addFriendPopWindow.show();
                break;
        }
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        // Paging is allowed again because the list restarts from page 1. The count is refreshed
        // too, subject to its own guard.
        hasMore = true;
        requestFriendCount();
        refreshList();
    }

    public void refreshList() {
        pageNo = 1;
        list.clear();
        adapter.notifyDataSetChanged();
        // The waiting view's background must be an AnimationDrawable, because the cast fails
        // otherwise. It loops until onSuccess or onException hides llShowWaiting.
        myAnimation = (AnimationDrawable) ivShowWaiting.getBackground();
        myAnimation.setOneShot(false);
        myAnimation.start();
        llShowWaiting.setVisibility(View.VISIBLE);
        llAgain.setVisibility(View.GONE);
        llNoData.setVisibility(View.GONE);
        vLine.setVisibility(View.GONE);
        // While a page request is pending, requestListData below returns without doing anything.
        // Setting reloadPending is then the only way this refresh gets page 1 from the server.
        if (!requestFriend) {
            reloadPending = true;
        }
        requestListData();
    }

    /**
     * menuItem点击事件
     *
     * @param position 点击index
     * @param menu     SwipeMenu
     * @param index    menuItem index
     * @return 关闭动画
     */
    @Override
    public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
        // The row's model is kept in the field so the dialog's confirm button can delete it after
        // the user answers.
        deleteFriend = list.get(position);
        String name = StringUtils.isNotBlank(deleteFriend.getNickName()) ? deleteFriend.getNickName() : deleteFriend.getFriendId();
        tvMessage.setText("确定删除好友“" + name + "”吗？（删除后将无法去TA家摇金币）");
        deleteDialog.show();
        // Opening the menu turned pull-to-refresh off in onMenuOpen, and tapping the delete item
        // turns it back on.
        swipeRefreshLayout.setEnabled(true);
        return false;
    }

    /**
     * 多个视图放到SwipeMenu里创建
     *
     * @param menu SwipeMenu
     */
    @Override
    public void create(SwipeMenu menu) {
        SwipeMenuItem deleteItem = new SwipeMenuItem(menu.getContext());
        // Each row gets exactly one menu item, a red delete button 60dp wide, which is why
        // onMenuItemClick ignores the item index.
        deleteItem.setBackground(new ColorDrawable(getResources().getColor(R.color.color_ff3b2f)));
        deleteItem.setWidth(Util.dip2px(menu.getContext(), 60.0F));
        deleteItem.setTitle("删除");
        deleteItem.setTitleSize(18);
        deleteItem.setTitleColor(Color.WHITE);
        menu.addMenuItem(deleteItem);
    }

    /**
     * listView item Click listener
     *
     * @param adapterView AdapterView
     * @param view        View
     * @param position    item index
     * @param id          item id
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Position 0 is the header row. It clears the unread badge at once and opens the
        // new-friend screen.
        if (position == 0) {
            tvNewCount.setVisibility(View.GONE);
            view.getContext().startActivity(new Intent(view.getContext(), NewFriendActivity.class));
        } else {
            // Positions after the header are offset by one. For example, tapping position 3 opens
            // list.get(2) and sends "pos" = 2.
            FriendModel friendModel = list.get(position - 1);
            if (isQq(friendModel)) {
                // A friend that matches a stored MyKinShip row does not open a home screen.
                // CloseActivityClass.exitClient() is called instead.
                CloseActivityClass.exitClient();
            } else {
                Intent intent = new Intent(view.getContext(), FriendHomeActivity.class);
                intent.putExtra("friend", friendModel);
                intent.putExtra("pos", position - 1);
                // The list index goes out as "pos" so that onActivityResult can update that row in
                // place without reloading.
                startActivityForResult(intent, REQUEST_CODE_FRIENDS);
            }
        }
    }

    public boolean isQq(FriendModel friendModel) {
        // Returns true only when the friend's friendId equals a stored terminalId. A null friend,
        // a blank friendId, or no stored rows all give false.
        if (friendModel != null && StringUtils.isNotBlank(friendModel.getFriendId()) && len != null && len.size() > 0) {
            for (MyKinShip myKinShip : len) {
                if (friendModel.getFriendId().equals(myKinShip.getTerminalId())) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void onMenuOpen(int position) {
        // The menu opening marks the gesture and blocks pull-to-refresh so the swipe is not taken
        // as a pull.
        stateOpen = true;
        swipeRefreshLayout.setEnabled(false);
    }

    @Override
    public void onMenuClose(int position) {
        stateClose = true;
        swipeRefreshLayout.setEnabled(true);
    }

    @Override
    public void onSwipeStart(int position) {
        stateStart = true;
        swipeRefreshLayout.setEnabled(false);
    }

    @Override
    public void onSwipeEnd(int position) {
        stateEnd = true;
        // Refresh comes back on for two cases: a swipe that opened the menu and then closed it, or
        // a swipe that never opened the menu. A swipe that leaves the menu open keeps it off.
        if (stateStart && stateOpen && stateClose) {
            setEnable();
        } else if (stateStart && !stateOpen) {
            setEnable();
        } else {
            swipeRefreshLayout.setEnabled(false);
        }
    }

    private void setEnable() {
        // Clears the start, open and close flags so that the next gesture is judged by itself.
        swipeRefreshLayout.setEnabled(true);
        stateStart = false;
        stateOpen = false;
        stateClose = false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_FRIENDS:
                // -1 is the default when an extra is missing. Without both values, no row is
                // changed.
                int pos = data.getIntExtra("pos", -1);
                int remain = data.getIntExtra("remain", -1);
                if (pos != -1 && remain != -1) {
                    FriendModel friendModel = list.get(pos);
                    String total = friendModel.getCoinNumber();
                    // The returned count is compared as a string with the stored coin number. For
                    // example, "120" against 80 replaces it with "80" and sets status "0", while
                    // an equal value changes nothing.
                    if (!String.valueOf(remain).equals(total)) {
                        friendModel.setCoinNumber(String.valueOf(remain));
                        friendModel.setStatus("0");
                        adapter.notifyDataSetChanged();
                    }
                }
                // The count is requested again each time this result arrives, whether or not a row
                // was changed.
                requestFriendCount();
                break;
        }
    }

    private void showAlertDialog() {
        // The alert appears only after the guide overlay has been dismissed and only when text is
        // waiting. Otherwise the text stays until a later call.
        if (llGuide1.getVisibility() == View.GONE && Util.isNotEmpty(alertInfo)) {
            FirstFriendAlertDialog alertDialog = new FirstFriendAlertDialog(this);
            alertDialog.setUpData(alertInfo);
            // Emptying the text makes each received alert appear at most once, even though both
            // onSuccess and the guide click call this method.
            alertInfo = "";
        }
    }
}
