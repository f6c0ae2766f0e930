/*
 * Shows the user's redemption codes on three swipeable pages, one per status (unused, used,
 * expired, going by the empty-list messages), with footer buttons that filter by category. Each
 * list is loaded page by page over HTTP. onCreate builds the tabs and pager, then initData reads
 * the intent and calls reSearch, which resets paging and calls doSearch. The HttpTask answers
 * through onSuccess or onException, which fill or flag the adapter. The fields list, adapter and
 * no_data_layout always point at the current page's views, because setListData rebinds them before
 * every reload. onScroll asks for the next page when the last row becomes visible.
 */
package cn.com.altara.client12580;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.altara.client12580.adapter.CodeListAdapter;
import cn.com.altara.client12580.adapter.RetryCallback;
import cn.com.altara.client12580.model.AccountInfo;
import cn.com.altara.client12580.model.CodeModel;
import cn.com.altara.client12580.task.HttpTask;
import cn.com.altara.client12580.task.HttpTaskListener;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.PreferenceUtil;
import cn.com.altara.client12580.utils.Util;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class UserCodeTabActivity extends BaseActivity implements View.OnClickListener, RetryCallback,
        AdapterView.OnItemClickListener, HttpTaskListener, AbsListView.OnScrollListener {
    /**
     * Category sent to the server: 0 for all, or 1 to 3 for the footer filters; setType,
     * setListData and the seeGoodsBtn branch all read it.
     */
    private int type;
    /**
     * Status sent to the server and the selected pager page (0, 1 or 2); initData sets it to -1 in
     * select mode.
     */
    private int state;
    private Intent intent;
    private CodeListAdapter adapter;

    private ListView list;

    // 无数据的时候显示
    private TextView no_data_toast;
    private RelativeLayout no_data_layout;
    private Button seeGoodsBtn;

    private TextView unUse, tvUse, tvFail, all, tuan, voucher, coupon;

    // 当前分页
    private int pageNo;
    /**
     * Only ever reset to 0 in reSearch; paging stops based on the adapter's noMore flag instead.
     */
    private int totalResult;

    private HttpTask task;

    protected ImageView mSectionBar;
    /**
     * Width of one tab in pixels, a third of the screen; the section bar is sized to it and slides
     * in steps of it.
     */
    protected int bmpW;
    /**
     * Tab the section bar sits under now, so setState knows where its animation starts.
     */
    private int currentIndex = 0;

    // 动画效果
    private int offset = 0;

    /**
     * "selectCodeMode" turns on order-scoped queries and the status lookup in onItemClick.
     */
    private String mMode;
    private String[] mUsedCode;
    private String[] mUnUseCode;
    private String mOrderId;
    /**
     * From the intent extra; a negative value makes codes from the unused list open as status 2.
     */
    private int endTime;

    private ViewPager viewPager; // 管理多个View
    private List<View> viewList; // 加载的多个View
    private View view1, view2, view3;

    /**
     * Task id passed to HttpTask and checked in onSuccess, so responses from other tasks are
     * ignored there.
     */
    public final int LIST_TASK = 1;

    private final static int PAGE1 = 0, PAGE2 = 1, PAGE3 = 2;
    private final String LOG_TAG = "UserCodeTabActivity";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_usercode_tab);
        setHeadTitle(R.string.user_code);
        findViewById(R.id.btn_return).setOnClickListener(this);

        initUI();
        initData();
    }

    private void initUI() {
        unUse = (TextView) findViewById(R.id.code_unuse);
        tvUse = (TextView) findViewById(R.id.code_use);
        tvFail = (TextView) findViewById(R.id.code_fail);
        mSectionBar = (ImageView) findViewById(R.id.section_bar);
        int width = Util.getWidth(this);
        // For example, a 1080-pixel-wide screen gives a 360-pixel bar and three equal tabs.
        bmpW = width / 3;
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mSectionBar.getLayoutParams();
        params.width = bmpW;
        mSectionBar.setLayoutParams(params);

        all = (TextView) findViewById(R.id.foot_all);
        tuan = (TextView) findViewById(R.id.foot_tuan);
        voucher = (TextView) findViewById(R.id.foot_voucher);
        coupon = (TextView) findViewById(R.id.foot_coupon);

        unUse.setOnClickListener(this);
        tvUse.setOnClickListener(this);
        tvFail.setOnClickListener(this);

        all.setOnClickListener(this);
        tuan.setOnClickListener(this);
        voucher.setOnClickListener(this);
        coupon.setOnClickListener(this);

        initViewPager();

    }

    private void initViewPager() {
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        viewList = new ArrayList<View>();
        LayoutInflater li = getLayoutInflater();
        // Each page inflates the same layout, so every page has its own list, empty-state layout
        // and button, and setListData can bind any of them.
        view1 = li.inflate(R.layout.usercodetab_item, null);
        view2 = li.inflate(R.layout.usercodetab_item, null);
        view3 = li.inflate(R.layout.usercodetab_item, null);
        viewList.add(view1);
        viewList.add(view2);
        viewList.add(view3);
        viewPager.setAdapter(new MyPageAdapter(viewList));
        viewPager.setCurrentItem(0);
        viewPager.setOnPageChangeListener(new MyOnPageChangeListener());
    }

    private void setState() {
        // With offset 0 this is one tab width, e.g. 360 on a 1080-pixel screen, so tab 2 sits at
        // 720.
        int one = offset * 2 + bmpW;// 页卡1 -> 页卡2 偏移量
        Animation animation = null;
        // Each case starts the slide from the old tab (currentIndex) and ends it at the new one,
        // e.g. from 1 to 2 it runs from 360 to 720, then highlights the matching label and binds
        // that page's list.
        switch (state) {
        case 0:
            if (currentIndex == 1) {
                animation = new TranslateAnimation(one, 0, 0, 0);
            } else if (currentIndex == 2) {
                animation = new TranslateAnimation(one * 2, 0, 0, 0);
            } else {
                animation = new TranslateAnimation(0, 0, 0, 0);
            }
            tvUse.setTextColor(getResources().getColor(R.color.black));
            unUse.setTextColor(getResources().getColor(R.color.main_header_blue));
            tvFail.setTextColor(getResources().getColor(R.color.black));
            setListData(view1);
            break;
        case 1:
            if (currentIndex == 0) {
                animation = new TranslateAnimation(0, one, 0, 0);
            } else if (currentIndex == 2) {
                animation = new TranslateAnimation(one * 2, one, 0, 0);
            } else {
                animation = new TranslateAnimation(one, one, 0, 0);
            }
            tvUse.setTextColor(getResources().getColor(R.color.main_header_blue));
            unUse.setTextColor(getResources().getColor(R.color.black));
            tvFail.setTextColor(getResources().getColor(R.color.black));
            setListData(view2);
            break;
        case 2:
            if (currentIndex == 0) {
                animation = new TranslateAnimation(0, one * 2, 0, 0);
            } else if (currentIndex == 1) {
                animation = new TranslateAnimation(one, one * 2, 0, 0);
            } else {
                animation = new TranslateAnimation(one * 2, one * 2, 0, 0);
            }
            tvUse.setTextColor(getResources().getColor(R.color.black));
            unUse.setTextColor(getResources().getColor(R.color.black));
            tvFail.setTextColor(getResources().getColor(R.color.main_header_blue));
            setListData(view3);
            break;
        }
        // Stored before the animation starts so the next call slides from the tab chosen now.
        currentIndex = state;
        // Fill-after keeps the bar at its end position; without it the bar would jump back to its
        // layout position once the 300 ms slide ends.
        animation.setFillAfter(true);
        animation.setDuration(300);
        mSectionBar.startAnimation(animation);
    }

    private void initData() {
        final Intent i = getIntent();
        type = i.getIntExtra("user_code_type", 0);
        if (type == 1) {
            setHeadTitle("团购票券");
        } else if (type == 2) {
            setHeadTitle("电子卡券票券");
        } else if (type == 3) {
            setHeadTitle("优惠券票券");
        }
        mMode = i.getStringExtra("Mode");
        // Binds list, adapter and no_data_layout to the first page before reSearch uses them;
        // otherwise those fields would still be null.
        setListData(view1);

        if ("selectCodeMode".equals(mMode)) {
            // In select mode -1 is sent as the status, and the tab highlight and footer setup are
            // skipped.
            state = -1;
            mOrderId = i.getStringExtra("OrderId");
            String mUnUse = i.getStringExtra("unUseStr");
            String mUse = i.getStringExtra("useStr");
            endTime = i.getIntExtra("endTime", 0);

            // Codes arrive joined by '-', e.g. "A1-B2" gives {"A1","B2"}. An empty or null extra
            // gives a zero-length array, so the loops in onItemClick simply don't run.
            if (TextUtils.isEmpty(mUse)) {
                mUsedCode = new String[0];
            } else {
                mUsedCode = mUse.split("-");
            }
            if (TextUtils.isEmpty(mUnUse)) {
                mUnUseCode = new String[0];
            } else {
                mUnUseCode = mUnUse.split("-");
            }
        } else {
            state = 0;
            // setState also rebinds to view1 and starts the bar animation from tab 0.
            setState();
            setType();
        }
        reSearch();
    }

    private void setType() {
        // Only the footer entry that matches type is selected and shown in main_blue; the others
        // turn gray.
        all.setSelected(type == 0);
        tuan.setSelected(type == 1);
        voucher.setSelected(type == 2);
        coupon.setSelected(type == 3);

        all.setTextColor(getResources().getColor(type == 0 ? R.color.main_blue : R.color.gray));
        tuan.setTextColor(getResources().getColor(type == 1 ? R.color.main_blue : R.color.gray));
        voucher.setTextColor(getResources().getColor(
                type == 2 ? R.color.main_blue : R.color.gray));
        coupon.setTextColor(getResources().getColor(
                type == 3 ? R.color.main_blue : R.color.gray));
    }

    /**
     * Starts again from page 1. It clears the adapter and its flags and hides the empty-state
     * layout. The scroll listener is removed so scroll events fired while the list is empty or
     * loading can't trigger a second request. onSuccess adds it back.
     */
    synchronized private void reSearch() {
        no_data_layout.setVisibility(View.GONE);
        list.setVisibility(View.VISIBLE);
        pageNo = 1;
        adapter.empty = false;
        adapter.networkError = false;
        adapter.noMore = false;
        adapter.list.clear();
        adapter.notifyDataSetInvalidated();
        totalResult = 0;

        list.setOnScrollListener(null);
        showInfoProgressDialog();
        doSearch();
    }

    private void doSearch() {
        // The running request is cancelled first, so a reload started while a page is still
        // loading doesn't leave two list tasks in flight.
        if (task != null) {
            task.cancel(true);
        }
        task = new HttpTask(LIST_TASK, this);
        final JSONObject obj = new JSONObject();
        try {
            obj.put("version", version);
            obj.put("terminalId", AccountInfo.terminalId);
            // The current status and category, plus the page number below, pick which slice of
            // codes the server returns.
            obj.put("status", state);

            // 1=团购，2=电子卡券，3=优惠券
            obj.put("type", type);
            if ("selectCodeMode".equals(mMode)) {
                obj.put("orderId", mOrderId);
            }

            final String vs = Util.getVerifyString();
            // Session id read from the "store_alliance" preferences under "SID", empty if none is
            // stored.
            final String sid = PreferenceUtil.getValue(this, "store_alliance", "SID", "");

            obj.put("pageNo", pageNo);
            // Parameters in order: endpoint, JSON body, verification string, session id.
            task.execute(new String[] { "http://hi.shop.example:8080/client/getMyAllVouchers", obj.toString(), vs, sid });

        } catch (Exception e) {

        }
    }

    @Override
    public void onRetry() {
        // Clears the error row before reSearch restarts from page 1.
        adapter.networkError = false;
        adapter.notifyDataSetChanged();
        reSearch();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.btn_return:
            finish();
            break;
        case R.id.foot_all:
            type = 0;
            setType();
            reSearch();
            break;
        case R.id.foot_tuan:
            type = 1;
            setType();
            reSearch();
            break;
        case R.id.foot_voucher:
            type = 2;
            setType();
            reSearch();
            break;
        case R.id.foot_coupon:
            type = 3;
            setType();
            reSearch();
            break;
        // The status tabs only move the pager. MyOnPageChangeListener.onPageSelected then changes
        // state and reloads, so a swipe and a tap take the same path.
        case R.id.code_unuse:
            if (state != 0) {
                viewPager.setCurrentItem(0);
            }
            break;
        case R.id.code_use:
            if (state != 1) {
                viewPager.setCurrentItem(1);
            }
            break;
        case R.id.code_fail:
            if (state != 2) {
                viewPager.setCurrentItem(2);
            }
            break;
        // Opens the listing for the current category from the empty-state button; with type 0
        // nothing happens.
        case R.id.seeGoodsBtn:
            if (type == 1) {
                intent = new Intent(UserCodeTabActivity.this, TeamBuyListNewActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            } else if (type == 2) {
                intent = new Intent(UserCodeTabActivity.this, VoucherListActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            } else if (type == 3) {
                HandlerEventActivity.handlerEvent(UserCodeTabActivity.this, 112,
                        "http://m.shop.example/wap5/indexr.do?v=12580client&url=coupon.do&cityid=");
            }
            break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            final Intent intent = new Intent(this, UserCodeDetailActivity.class);
            // Outside select mode the detail screen gets the current tab's status.
            int status = state;
            if ("selectCodeMode".equals(mMode)) {
                // Case-insensitive match against the used codes gives status 1.
                for (int i = 0; i < mUsedCode.length; i++) {
                    if (!TextUtils.isEmpty(mUsedCode[i])
                            && mUsedCode[i].equalsIgnoreCase(adapter.list.get(position).verifyCode)) {
                        status = 1;
                        break;
                    }
                }

                // The unused list is checked last, so a code in both lists ends up as 0 or 2. For
                // example, with endTime -1 a matching code opens as 2.
                for (int i = 0; i < mUnUseCode.length; i++) {
                    if (!TextUtils.isEmpty(mUnUseCode[i])
                            && mUnUseCode[i].equalsIgnoreCase(adapter.list.get(position).verifyCode)) {
                        if (endTime >= 0) {
                            status = 0;
                        } else {
                            status = 2;
                        }
                        break;
                    }
                }
            }
            intent.putExtra("status", status);
            intent.putExtra("code", adapter.list.get(position));
            startActivity(intent);
        } catch (Exception e) {
        }
    }

    @Override
    public void onSuccess(int taskId, JSONObject jsonResult) {
        // Responses that arrive after the activity started finishing are dropped before they touch
        // any views.
        if (isFinishing()) {
            return;
        }
        hideInfoProgressDialog();

        if (taskId == LIST_TASK) {
            try {
                // A flag of "0" means success. TOTAL_ROW defaults to 15 when absent.
                if ("0".equals(jsonResult.optString("flag"))) {
                    int total = jsonResult.optInt("TOTAL_ROW", 15);
                    if (jsonResult.has("data")) {
                        JSONArray array = jsonResult.getJSONArray("data");
                        int addCount = array.length();

                        // An empty page ends paging. If nothing was loaded at all, the empty-state
                        // layout replaces the list.
                        if (addCount == 0) {
                            adapter.noMore = true;

                            if (adapter.list.size() == 0) {
                                adapter.empty = false;
                                list.setVisibility(View.GONE);
                                no_data_layout.setVisibility(View.VISIBLE);
                            }
                        }

                        for (int i = 0; i < addCount; i++) {
                            adapter.list.add(getOrderFromJson(array.getJSONObject(i)));
                        }

                        // Pages are taken as 10 rows each. A short page, or reaching the total,
                        // ends paging: with total 23, page 3 brings the list to 23 and sets
                        // noMore.
                        if (addCount < 10 || adapter.list.size() >= total) {
                            adapter.noMore = true;
                        }
                    } else {
                        adapter.noMore = true;

                        if (adapter.list.size() == 0) {
                            adapter.empty = false;
                            list.setVisibility(View.GONE);
                            no_data_layout.setVisibility(View.VISIBLE);
                        }

                    }
                    adapter.notifyDataSetChanged();
                    // The scroll listener is added back only after a successful load, so the next
                    // page can be requested when the user scrolls down.
                    list.setOnScrollListener(this);
                } else {
                    // Any other flag ends paging without showing the empty-state layout.
                    adapter.noMore = true;
                    adapter.notifyDataSetChanged();
                }

            } catch (Exception e) {
                LogUtil.w(LOG_TAG, e.toString());
                adapter.networkError = true;
            }
        }
    }

    /**
     * optString yields "" for missing keys, so absent fields become empty strings rather than
     * errors.
     */
    private CodeModel getOrderFromJson(JSONObject obj) {
        CodeModel model = null;
        try {
            model = new CodeModel();

            model.verifyCode = obj.optString("verifyCode"); // 兑换码
            model.goodId = obj.optString("goodId");
            model.title = obj.optString("title"); // 商品名称;
            model.remark = obj.optString("remark"); // 备注
            model.endTime = Util.formatDateTime(obj.optString("endTime"));
            model.verifyTime = Util.formatDateTime(obj.optString("verifyTime"));
            model.type = obj.optString("type");
            model.platformId = obj.optString("platformId");

            // Each row records the status it was fetched under; in select mode that is -1.
            model.state = state;
        } catch (Exception e) {
            LogUtil.w(LOG_TAG, e.toString());
        }
        return model;
    }

    @Override
    public void onException(int taskId) {
        if (isFinishing()) {
            return;
        }
        hideInfoProgressDialog();
        // Flags the failure on the adapter. The adapter was given this activity as its
        // RetryCallback, and onRetry reloads from page 1.
        adapter.networkError = true;
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        if (adapter.noMore) {
            list.setOnScrollListener(null);
        } else if (firstVisibleItem + visibleItemCount == totalItemCount) {
            LogUtil.e(LOG_TAG, "called");
            list.setOnScrollListener(null);
            pageNo++;
            doSearch();
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    private void setListData(View view) {
        // Points the shared fields at the given page's views. Every later load, including reSearch
        // and onSuccess, then writes to this page.
        no_data_layout = (RelativeLayout) view.findViewById(R.id.no_data_layout);
        no_data_toast = (TextView) view.findViewById(R.id.no_data_toast);
        seeGoodsBtn = (Button) view.findViewById(R.id.seeGoodsBtn);
        seeGoodsBtn.setOnClickListener(this);

        list = (ListView) view.findViewById(R.id.listView);
        // A fresh adapter is made on every bind, so rows from the previous tab are not carried
        // over.
        adapter = new CodeListAdapter(this, list, R.layout.code_list_item, this);
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();

        // For example, on a 720-pixel-wide display this passes 120 and 360 minus 10 dp converted
        // to pixels.
        adapter.setEmptyPadding(width / 6, width / 2 - Util.dip2px(this, 10));
        // The empty-list text depends on both category and status. With state -1, only the type 0
        // branch sets the message.
        if (type == 1) {
            adapter.setEmptyString(R.string.empty_usertuan);

            if (state == 0) {
                no_data_toast.setText("您没有未使用的团购票券！");
            } else if (state == 1) {
                no_data_toast.setText("您没有已使用的团购票券！");
            } else if (state == 2) {
                no_data_toast.setText("您没有已过期的团购票券！");
            }
        } else if (type == 2) {
            adapter.setEmptyString(R.string.empty_uservoucher);

            if (state == 0) {
                no_data_toast.setText("您没有未使用的电子卡券票券！");
            } else if (state == 1) {
                no_data_toast.setText("您没有已使用的电子卡券票券！");
            } else if (state == 2) {
                no_data_toast.setText(" 您没有已过期的电子卡券票券！");
            }
        } else if (type == 3) {
            adapter.setEmptyString(R.string.empty_usercoupon);

            if (state == 0) {
                no_data_toast.setText("您没有未使用的优惠券！");
            } else if (state == 1) {
                no_data_toast.setText("您没有已使用的优惠券！");
            } else if (state == 2) {
                no_data_toast.setText("您没有已过期的优惠券！");
            }
        } else {
            adapter.setEmptyString(R.string.empty_user);
            no_data_toast.setText(R.string.empty_user);
        }

        list.setAdapter(adapter);
        list.setOnItemClickListener(this);
    }

    /**
     * Serves the three prebuilt page views from the list handed in, without creating any.
     */
    public class MyPageAdapter extends PagerAdapter {

        private List<View> myList;

        public MyPageAdapter(List<View> aList) {
            myList = aList;
        }

        @Override
        public final int getCount() {
            return myList.size();
        }

        @Override
        public final boolean isViewFromObject(View arg0, Object arg1) {
            // instantiateItem returns the view itself as the key, so identity is enough to match a
            // page to its view.
            return arg0 == arg1;
        }

        @Override
        public final void destroyItem(ViewGroup container, int position, Object object) {
            // Only detaches the view from the container; it stays in myList so it can be added
            // back when the page returns.
            container.removeView(myList.get(position));
        }

        @Override
        public final int getItemPosition(Object object) {
            // Uses the PagerAdapter default, which keeps pages in place when the set is refreshed.
            return super.getItemPosition(object);
        }

        @Override
        public final Object instantiateItem(ViewGroup container, int position) {
            container.addView(myList.get(position));

            return myList.get(position);
        }
    }

    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int position) {

        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public final void onPageSelected(int position) {
            // The guard skips a reload when the page already matches state. setState runs before
            // reSearch because it rebinds list and adapter to the new page, which reSearch then
            // clears and fills.
            switch (position) {
            case PAGE1:
                if (state != 0) {
                    state = 0;
                    setState();
                    reSearch();
                }
                break;
            case PAGE2:
                if (state != 1) {
                    state = 1;
                    setState();
                    reSearch();
                }
                break;
            case PAGE3:
                if (state != 2) {
                    state = 2;
                    setState();
                    reSearch();
                }
                break;
            }
        }
    }
}
