/*
 * Shows a paged list of goods that a gift voucher can be used for, either group purchases (TYPE
 * "1") or electronic card vouchers (TYPE "2"). onCreate binds the list, then setData reads the
 * goods ids and type, picks the matching adapter and calls doSearch, which posts the ids, type and
 * page number to the server through HttpTask. onSuccess appends the parsed items through paresJSON
 * and advances pageNo, onScroll asks for the next page when the end of the list shows, and onRetry
 * repeats the last request. The scroll listener is detached during every request and reattached
 * only after a full page, so scrolling cannot start a second request while one is pending.
 */
package cn.com.altara.client12580;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.com.altara.client12580.adapter.ElectronicCardVoucherAdapter;
import cn.com.altara.client12580.adapter.GroupPurchaseAdapter;
import cn.com.altara.client12580.adapter.RetryCallback;
import cn.com.altara.client12580.model.TeamBuyNew;
import cn.com.altara.client12580.model.VoucherNew;
import cn.com.altara.client12580.task.HttpTask;
import cn.com.altara.client12580.task.HttpTaskListener;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.ModelUtil;
import cn.com.altara.client12580.utils.PreferenceUtil;
import cn.com.altara.client12580.utils.Util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyGiftSupportListActivity extends BaseActivity implements
		HttpTaskListener, RetryCallback, android.widget.AdapterView.OnItemClickListener,
        AbsListView.OnScrollListener {
	
	private final static String LOG_TAG = "MyGiftShopListActivity";

    /**
     * Request id given to HttpTask and handed back to onSuccess and onException, where it tells
     * which request answered.
     */
    private final static int TASK_SUPPORT_LIST = 1;

    private ListView mApplyToGiftList;

    private GroupPurchaseAdapter groupPurchaseAdapter;

    private ElectronicCardVoucherAdapter electronicCardVoucherAdapter;

    private HttpTask httpTask;

    /**
     * Area code from the setting preferences, read in setData and forwarded to the group purchase
     * detail screen on item click.
     */
    private String areaCode = null;

    /**
     * Goods ids from the ARRAYID extra; the same array is sent unchanged with every page request.
     */
    private JSONArray arrayId;

    /**
     * Page to request next; it starts at 1 and grows by one only after a non-empty successful
     * page, so a retry after a failure asks for the same page again.
     */
    private int pageNo = 1;

    /**
     * 1：团购 2：电子卡券
     */
    private String type;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_gift_shop_list);
        // initUI must run first, because setData attaches the adapter to the list view that initUI
        // looks up.
        initUI();
        setData();
	}

    private void initUI() {
        mApplyToGiftList = (ListView) findViewById(R.id.apply_to_gift_list);
        mApplyToGiftList.setOnItemClickListener(this);
        mApplyToGiftList.setOnScrollListener(this);
    }

    private void setData() {
        try {
            areaCode = this.setting.getString("areacode", "025");
            // ARRAYID carries the ids as JSON array text; malformed text throws, the catch below
            // logs it, and no request is made.
            arrayId = new JSONArray(getIntent().getStringExtra("ARRAYID"));
            type = getIntent().getStringExtra("TYPE");
            // Without ids or a type there is nothing to ask for, so the screen closes before any
            // request goes out.
            if (arrayId == null || arrayId.length() == 0 || Util.isEmpty(type)) {
                finish();
                return;
            }

            // The type string chooses the title and the adapter; both adapters use the same
            // group_purchase_item row layout.
            if ("1".equals(type)) {
                this.setHeadTitle("团购列表");
                groupPurchaseAdapter = new GroupPurchaseAdapter(this, mApplyToGiftList,
                        R.layout.group_purchase_item, this);
                groupPurchaseAdapter.setEmptyString(R.string.empty_search);
                mApplyToGiftList.setAdapter(groupPurchaseAdapter);
            } else if ("2".equals(type)) {
                this.setHeadTitle("电子卡券列表");
                electronicCardVoucherAdapter = new ElectronicCardVoucherAdapter(this,
                        mApplyToGiftList, R.layout.group_purchase_item, this);
                electronicCardVoucherAdapter.setEmptyString(R.string.empty_search);
                mApplyToGiftList.setAdapter(electronicCardVoucherAdapter);
            }

            // Loads page 1; later pages come from onScroll.
            doSearch();
        } catch (Exception e) {
            LogUtil.e(LOG_TAG, "setData()", e);
        }

    }

    private void doSearch() {
        try {
            // Detaching the listener first stops onScroll from firing another request while this
            // one runs; onSuccess reattaches it only after a full page.
            mApplyToGiftList.setOnScrollListener(null);
            // The blocking dialog is shown only for the first page, so later pages load while the
            // list stays usable.
            if (pageNo == 1) {
                showInfoProgressDialog();
            }
            // Any earlier request is cancelled before the new one starts.
            if (httpTask != null) {
                httpTask.cancel(true);
            }
            httpTask = new HttpTask(TASK_SUPPORT_LIST, this);
            JSONObject jsonObject = new JSONObject();
                jsonObject.put("goodsIds",arrayId);
                jsonObject.put("type",type);
                jsonObject.put("page", pageNo);
                // Page size 10 must match the len < 10 test in onSuccess, which decides whether
                // more pages exist.
                jsonObject.put("pageSize", 10);

            // The verify string and the session id stored under store_alliance/SID are sent along
            // with the JSON body.
            String kw = Util.getVerifyString();
            String sid = PreferenceUtil
                    .getValue(this, "store_alliance", "SID", "");
            httpTask.execute("https://api.example:8080/client_new/v1/giftVoucher/getVoucherGoodsList",
                    jsonObject.toString(), kw, sid);
        } catch (Exception e) {
            // A failure while building or starting the request ends the dialog and takes the same
            // error path as a failed response.
            LogUtil.e(LOG_TAG, "doSearch()", e);
            hideInfoProgressDialog();
            onException(TASK_SUPPORT_LIST);
        }
    }

    @Override
    public void onSuccess(int id, JSONObject jsonObject) {
        // Responses that arrive while the activity is closing are dropped and leave the views
        // untouched.
        if (isFinishing())
        {
            return;
        }
        hideInfoProgressDialog();
        switch (id)
        {
            case TASK_SUPPORT_LIST:{
                try {
                    String flag = jsonObject.optString("flag");
                    // "00-00" marks success; any other flag shows the server's msg, or the generic
                    // failure state when msg is empty.
                    if ("00-00".equals(flag))
                    {
                        JSONArray array = jsonObject.optJSONArray("data");
                        // An empty page marks the adapter empty and neither advances pageNo nor
                        // reattaches the scroll listener, so paging stops.
                        if (array == null || array.length() == 0)
                        {
                            if ("1".equals(type)) {
                                groupPurchaseAdapter.empty = true;
                                groupPurchaseAdapter.notifyDataSetChanged();
                            } else if ("2".equals(type)) {
                                electronicCardVoucherAdapter.empty = true;
                                electronicCardVoucherAdapter.notifyDataSetChanged();
                            }
                        } else {
                            if ("1".equals(type)) {
                                paresJSON(array);
                                int len = array.length();
                                // A short page ends paging. For example, 10 items on page 1 clear
                                // noMore, reattach the listener and set pageNo to 2, while 7 items
                                // set noMore and leave the listener off.
                                if (len < 10) {
                                    groupPurchaseAdapter.noMore = true;
                                } else {
                                    groupPurchaseAdapter.noMore = false;
                                    mApplyToGiftList.setOnScrollListener(this);
                                }
                                groupPurchaseAdapter.notifyDataSetChanged();

                                pageNo++;
                            } else if ("2".equals(type)) {
                                paresJSON(array);
                                int len = array.length();
                                if (len < 10) {
                                    electronicCardVoucherAdapter.noMore = true;
                                } else {
                                    electronicCardVoucherAdapter.noMore = false;
                                    mApplyToGiftList.setOnScrollListener(this);
                                }
                                electronicCardVoucherAdapter.notifyDataSetChanged();
                                pageNo++;
                            }

                        }
                    } else {
                        String msg = jsonObject.optString("msg");
                        if (Util.isEmpty(msg)) {
                            onException(id);
                        } else {
                            showToast(msg);
                        }
                    }
                } catch (Exception e) {
                    LogUtil.e(LOG_TAG, "onSuccess()", e);
                    onException(id);
                }

                break;
            }
        }
    }

    /**
     * Converts each element with ModelUtil and appends it to the current adapter's list in server
     * order. A JSONException stops the loop, and the items already added stay in the list.
     */
    private void paresJSON(JSONArray array) {
        try {
            int len = array.length();
            if ("1".equals(type)) {
                for (int i = 0; i < len; i++) {
                    TeamBuyNew teamBuyNew = ModelUtil.paresGroupPurchase(array
                            .getJSONObject(i));
                    groupPurchaseAdapter.list.add(teamBuyNew);
                }
                groupPurchaseAdapter.notifyDataSetChanged();
            } else if ("2".equals(type)) {
            	
            	for (int i = 0; i < len; i++) {
                    VoucherNew voucherNew = ModelUtil.paresElectronicCardVoucher(array.getJSONObject(i));
                    electronicCardVoucherAdapter.list.add(voucherNew);
            	}
            	electronicCardVoucherAdapter.notifyDataSetChanged();
            }
            
        } catch (JSONException e) {
            LogUtil.e(LOG_TAG, "paresJSON()", e);
        }

    }


    /**
     * Hides the dialog, shows a failure toast and sets the adapter's networkError flag, which
     * makes onScroll skip loading; the listener stays detached from doSearch until a later success
     * reattaches it.
     */
    @Override
    public void onException(int id) {
        if (isFinishing())
        {
            return;
        }
        hideInfoProgressDialog();

        if ("1".equals(type)) {
            showToast("礼金券支持的团购列表获取失败，请稍后重试");
            groupPurchaseAdapter.networkError = true;
            groupPurchaseAdapter.notifyDataSetChanged();
        } else if ("2".equals(type)) {
            showToast("礼金券支持的电子卡券列表获取失败，请稍后重试");
            electronicCardVoucherAdapter.networkError = true;
            electronicCardVoucherAdapter.notifyDataSetChanged();
        }

    }

	@Override
	public void onRetry() {
		// Asks again for the current pageNo, because a failure never advances it.
		doSearch();
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	/**
	 * Loads the next page when the last row is on screen: with firstVisibleItem 5, 5 visible rows
	 * and 10 in total, 5 + 5 == 10 triggers doSearch. Once noMore is set, the listener only
	 * detaches itself.
	 */
	@Override
    public void onScroll(AbsListView view, int firstVisibleItem,
            int visibleItemCount, int totalItemCount) {
        if ("1".equals(type)) {
            if (groupPurchaseAdapter.noMore) {
                mApplyToGiftList.setOnScrollListener(null);
            } else if (firstVisibleItem + visibleItemCount == totalItemCount
                    && !groupPurchaseAdapter.networkError) {
                mApplyToGiftList.setOnScrollListener(null);
                doSearch();
            }
        } else if ("2".equals(type)) {
            if (electronicCardVoucherAdapter.noMore) {
                mApplyToGiftList.setOnScrollListener(null);
            } else if (firstVisibleItem + visibleItemCount == totalItemCount
                    && !electronicCardVoucherAdapter.networkError) {
                mApplyToGiftList.setOnScrollListener(null);
                doSearch();
            }
        }
    }

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Positions past the loaded items are ignored. The detail screen gets the item's id and
		// sales count, and group purchases also get the area code.
		if ("1".equals(type)) {
            if (position < groupPurchaseAdapter.list.size()) {
                Intent intent = new Intent(this, GroupPurchaseDetailsActivity.class);
                TeamBuyNew teamBuyNew = groupPurchaseAdapter.list.get(position);
                if (teamBuyNew != null) {
                    intent.putExtra("ID", teamBuyNew.tuanId);
                    intent.putExtra("AREA_CODE", areaCode);
                    intent.putExtra("nowSales",teamBuyNew.nowSales);
                    startActivity(intent);
                }
            }
        } else if ("2".equals(type)) {
            if (position < electronicCardVoucherAdapter.list.size()) {
            	Intent intent = new Intent(this, ElectronicCardVoucherDeatilActivity.class);
                VoucherNew voucherNew = electronicCardVoucherAdapter.list.get(position);
                if (voucherNew != null) {
                    intent.putExtra("ID", voucherNew.id);
                    intent.putExtra("saleNum",voucherNew.saleNum);
                    startActivity(intent);
                }
            }
        }
	}
}
