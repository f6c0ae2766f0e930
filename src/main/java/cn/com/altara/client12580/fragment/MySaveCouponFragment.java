/*
 * Lists the coupons the user has saved, read from the local database through DBAdapter rather than
 * the network, inside MyOrderBaseFragment's list, empty and loading layouts. initView puts
 * mAdapter over myShopList on the list view and installs an empty-state view whose button opens
 * CouponListActivity. requsetOrderList then queries the database, fills myShopList in setAdapter,
 * and closes the cursor and the database. All rows arrive in one pass, so paging is switched off,
 * and tapping a row opens CouponDetailtActivity for that coupon.
 */
package cn.com.altara.client12580.fragment;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import cn.com.altara.client12580.CouponDetailtActivity;
import cn.com.altara.client12580.CouponListActivity;
import cn.com.altara.client12580.R;
import cn.com.altara.client12580.adapter.MySaveCouponListAdapter;
import cn.com.altara.client12580.model.Coupon;
import cn.com.altara.client12580.utils.DBAdapter;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.UMengUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class MySaveCouponFragment extends MyOrderBaseFragment {
    private static final String LOG_TAG = "MySaveCouponFragment";

    private static final int TASK_COLLECT_LIST = 1;
    /**
     * Backs mAdapter; rows are added only in setAdapter.
     */
    private List<Coupon> myShopList;
    private MySaveCouponListAdapter mAdapter;

    /**
     * Non-null only while requsetOrderList runs, because it is opened at the start of each call
     * and closed and cleared at the end.
     */
    private DBAdapter dbAdapter = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        myShopList = new ArrayList<Coupon>();
        mAdapter = new MySaveCouponListAdapter(activity, myShopList);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        initView();
        requsetOrderList();
        return view;
    }

    private void initView() {
        // The list view is given mAdapter, so its rows come from myShopList rather than from the
        // base-class myOrderList.
        mOrderListView.setAdapter(mAdapter);

        mOrderEmptyLayout.removeAllViews();
        // The empty layout is replaced with this fragment's own view, whose save button is routed
        // to onClick below.
        View view = inflater.inflate(R.layout.mysaveshop_empty, null);
        view.findViewById(R.id.btn_save).setOnClickListener(this);
        mOrderEmptyLayout.addView(view);
    }

    /**
     * 从本地数据库读取收藏的优惠券列表
     */
    @Override
    public void requsetOrderList() {
        if (currentRequestType == 0) {
            showLoadingLayout();
        }

        if (dbAdapter == null) {
            dbAdapter = new DBAdapter(activity);
            dbAdapter.open();
        }
        if (null != dbAdapter) {
            Cursor cur = dbAdapter.queryAllCollectCouponInfo();
            resetListViewStyle();
            // A null cursor, zero rows, or a failed moveToFirst all show the empty layout; a
            // successful moveToFirst also leaves the cursor on the first row that setAdapter
            // reads.
            if (null == cur || cur.getCount() <= 0 || (!cur.moveToFirst())) {
                showEmptyLayout();
                setAutoLoadView();
            } else {
                setAdapter(cur);
            }

            // The cursor and the database are closed on both paths, and dbAdapter is nulled so the
            // next call opens a new connection.
            if (null != cur) {
                cur.close();
            }
            if (null != dbAdapter) {
                dbAdapter.close();
                dbAdapter = null;
            }
        }
    }

    /**
     * 把查出的数据加到列表里
     * @param cur 
     */
    private void setAdapter(Cursor cur) {
        // myOrderList is cleared alongside myShopList even though nothing here adds to it.
        if (currentRequestType == 1 || currentRequestType == 0) {
            this.myShopList.clear();
            this.myOrderList.clear();
        }

        // 获取表的字段索引
        final int id_idx = cur.getColumnIndex("COUPON_ID");
        final int name_idx = cur.getColumnIndex("COUPON_NAME");
        final int photo_idx = cur.getColumnIndex("COUPON_PHOTO");
        final int discount_idx = cur.getColumnIndex("COUPON_DISCOUNT");
        final int grade_idx = cur.getColumnIndex("COUPON_END_TIME");
        final int left_idx = cur.getColumnIndex("COUPON_RE_NUM");

        final int trade_idx = cur.getColumnIndex("COUPON_TRADE");
        final int region_idx = cur.getColumnIndex("COUPON_REGION");
        final int downcnt_idx = cur.getColumnIndex("COUPON_DOWNCNT");
        final int address_idx = cur.getColumnIndex("COUPON_ADDRESS");
        final int phone_idx = cur.getColumnIndex("COUPON_PHONE");

        // The do-while reads the current row before advancing, relying on the caller's
        // moveToFirst; a loop that called moveToNext first would skip the first row.
        do {
            Coupon item = new Coupon();
            item.id = cur.getString(id_idx);
            item.name = cur.getString(name_idx);
            item.img = cur.getString(photo_idx);
            item.discount = cur.getString(discount_idx);
            item.endTime = cur.getString(grade_idx);
            item.leaveCnt = cur.getString(left_idx);
            item.trade = cur.getString(trade_idx);
            item.region = cur.getString(region_idx);
            item.downCnt = cur.getString(downcnt_idx);
            item.shopAddress = cur.getString(address_idx);
            item.shopTele = cur.getString(phone_idx);
            myShopList.add(item);
        } while (cur.moveToNext());

        // With every saved coupon loaded at once, load-more is stopped and hasNextPage is set to
        // false.
        mAdapter.notifyDataSetChanged();
        showListLayout();
        stopLoadMore();
        setAutoLoad(false);
        hasNextPage = false;
    }

    @Override
    public void onSuccess(int id, JSONObject jsonObject) {
    }

    @Override
    public void goToBuy() {

    }

    @Override
    protected void setEmptyLayout() {
    }

    @Override
    public void onXItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            UMengUtil.onEvent(activity, "myFavCouponItem");
            // position indexes myShopList directly; a failure here is only logged, and no screen
            // opens.
            Coupon couponBean = myShopList.get(position);

            Intent intent = new Intent(activity, CouponDetailtActivity.class);
            intent.putExtra("id", couponBean.id);
            intent.putExtra("COUPON_DETAIL", couponBean);
            startActivity(intent);
        } catch (Exception ex) {
            LogUtil.w(LOG_TAG, ex);
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            // The empty-state button opens the coupon list with CLEAR_TOP.
            case R.id.btn_save:
                Intent intent = new Intent(activity, CouponListActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                break;
        }
    }
}
