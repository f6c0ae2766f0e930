/*
 * Lists the items a gift voucher can be used for, in one of three layouts chosen by the TYPE
 * extra. Types "1" and "2" share the ListView, each with its own adapter. Type "3" uses the
 * GridView backed by mGoodsList. onCreate builds the views, then setDate picks the adapter and
 * calls doSearch, which posts a paged JSON request through HttpTask. onSuccess appends the
 * returned data array to the adapter's list via paresJSON and advances pageNo. After a full page
 * of ten it re-attaches the scroll listener, so onScroll can request the next page at the list's
 * end. Every handler branches on the type string read in setDate.
 */
package cn.com.altara.client12580;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;

import cn.com.altara.client12580.adapter.ElectronicCardVoucherAdapter;
import cn.com.altara.client12580.adapter.GoodsGiftListAdapter;
import cn.com.altara.client12580.adapter.GroupPurchaseAdapter;
import cn.com.altara.client12580.adapter.RetryCallback;
import cn.com.altara.client12580.model.Good;
import cn.com.altara.client12580.model.TeamBuyNew;
import cn.com.altara.client12580.model.VoucherNew;
import cn.com.altara.client12580.task.HttpTask;
import cn.com.altara.client12580.task.HttpTaskListener;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.ModelUtil;
import cn.com.altara.client12580.utils.PreferenceUtil;
import cn.com.altara.client12580.utils.Util;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyGiftShopListActivity extends BaseActivity implements HttpTaskListener, RetryCallback, AdapterView.OnItemClickListener,AbsListView.OnScrollListener {
    private static final String TAG = "MyGiftShopListActivity";
    private HttpTask httpTask;
    /**
     * Request id given to each HttpTask and matched in the onSuccess switch.
     */
    private static final int TASK = 101;
    private ListView mApplyToGiftList;
    private GridView mGoodsGridview;
    private String arrayId;
    private String type;
    private GoodsGiftListAdapter goodsGiftListAdapter;
    private List<Good> mGoodsList;
    /**
     * Read from settings in setDate and forwarded only to the type "1" detail screen.
     */
    private String areaCode = null;
    private GroupPurchaseAdapter groupPurchaseAdapter;
    private ElectronicCardVoucherAdapter electronicCardVoucherAdapter;
    /**
     * One-based page sent with each request. It is incremented only after a non-empty successful
     * page, so an empty or failed response leaves it unchanged and a retry asks for the same page
     * again.
     */
    private int pageNo = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initUI();
        setDate();
    }

    private void initUI() {
        setContentView(R.layout.activity_my_gift_shop_list);
        mApplyToGiftList = (ListView) findViewById(R.id.apply_to_gift_list);
        // Both views start hidden so that only the one chosen by type becomes visible. With any
        // other type both stay hidden, but doSearch still runs.
        mApplyToGiftList.setVisibility(View.GONE);
        mGoodsGridview = (GridView) findViewById(R.id.goods_gridview);
        mGoodsGridview.setVisibility(View.GONE);
    }

    private void setDate() {
        // Falls back to "025" when no area code preference is stored.
        areaCode = setting.getString("areacode", "025");
        arrayId = getIntent().getStringExtra("ARRAYID");
        type = getIntent().getStringExtra("TYPE");
        if ("1".equals(type)) {
            setHeadTitle("团购列表");
            mApplyToGiftList.setVisibility(View.VISIBLE);
            groupPurchaseAdapter = new GroupPurchaseAdapter(this,mApplyToGiftList,R.layout.group_purchase_item,this);
            groupPurchaseAdapter.setEmptyString(R.string.empty_search);
            mApplyToGiftList.setAdapter(groupPurchaseAdapter);
        } else if ("2".equals(type)) {
            setHeadTitle("电子卡券列表");
            mApplyToGiftList.setVisibility(View.VISIBLE);
            electronicCardVoucherAdapter = new ElectronicCardVoucherAdapter(this,mApplyToGiftList,R.layout.group_purchase_item,this);
            electronicCardVoucherAdapter.setEmptyString(R.string.empty_search);
            mApplyToGiftList.setAdapter(electronicCardVoucherAdapter);
        } else if ("3".equals(type)) {
            setHeadTitle("购物列表");
            mGoodsGridview.setVisibility(View.VISIBLE);
            mGoodsList = new ArrayList<Good>();
            goodsGiftListAdapter = new GoodsGiftListAdapter(this, mGoodsList);
            mGoodsGridview.setAdapter(goodsGiftListAdapter);
        }
        // The first page is requested whatever the type value.
        doSearch();
    }

    private void doSearch() {
        // The blocking progress dialog is shown only for the first page; later pages load while
        // the list stays usable.
        if (pageNo==1) {
            showInfoProgressDialog();
        }
        // Detaching the scroll listener stops onScroll from issuing another request while this one
        // is outstanding. onSuccess re-attaches it only after a full page.
        mApplyToGiftList.setOnScrollListener(null);
        // Any earlier request is asked to cancel before a new task replaces it, so at most one
        // task is referenced at a time.
        if(httpTask!=null){
            httpTask.cancel(true);
        }
        httpTask = new HttpTask(TASK,this);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("goodsIds",arrayId);
            jsonObject.put("type",type);
            jsonObject.put("page",pageNo);
            // The page size of ten is the threshold onSuccess compares against to decide whether
            // another page may exist.
            jsonObject.put("pageSize",10);
            String kw = Util.getVerifyString();
            String sid = PreferenceUtil.getValue(this, "store_alliance", "SID", "");
            // Parameters are positional: endpoint, JSON body, verify string, then the stored
            // session id (empty when none is saved).
            httpTask.execute(new String[]{"https://gift.example:8080/client_new/v1/giftVoucher/getVoucherGoodsList", jsonObject.toString(), kw,sid});
        } catch (JSONException e) {
            LogUtil.e(TAG,"dosearch",e);
        }
    }

    @Override
    public void onSuccess(int id, JSONObject jsonObject) {
        // Responses arriving after the activity started finishing are dropped without touching
        // views.
        if (isFinishing()) {
            return ;
        }
        switch (id) {
        case TASK:
            try {
                String flag = jsonObject.optString("flag");
                // Only this flag value counts as usable data; any other flag goes to onException.
                if ("00-00".equals(flag)) {
                    JSONArray array = jsonObject.optJSONArray("data");
                    if ("1".equals(type)) {
                        // An empty page sets the adapter's empty state. The break leaves the
                        // switch without advancing pageNo, but the dialog is still hidden below.
                        if (array==null || array.length()==0) {
                            groupPurchaseAdapter.empty = true;
                            groupPurchaseAdapter.notifyDataSetChanged();
                            break;
                        }else{
                            paresJSON(array);
                            int len = array.length();
                            // Example: a response with 10 items attaches the listener and moves
                            // pageNo from 1 to 2. A response with 7 sets noMore, so scrolling
                            // requests nothing further.
                            if (len <10) {
                                groupPurchaseAdapter.noMore = true;
                            }else{
                                groupPurchaseAdapter.noMore = false;
                                mApplyToGiftList.setOnScrollListener(this);
                            }
                            groupPurchaseAdapter.notifyDataSetChanged();
                            pageNo++;
                        }
                    } else if ("2".equals(type)) {
                        if (array==null || array.length()==0) {
                            electronicCardVoucherAdapter.empty = true;
                            electronicCardVoucherAdapter.notifyDataSetChanged();
                            break;
                        }else{
                            paresJSON(array);
                            int len = array.length();
                            if (len <10) {
                                electronicCardVoucherAdapter.noMore = true;
                            }else{
                                electronicCardVoucherAdapter.noMore = false;
                                mApplyToGiftList.setOnScrollListener(this);
                            }
                            electronicCardVoucherAdapter.notifyDataSetChanged();
                            pageNo++;
                        }                        
                    } else if ("3".equals(type)) {
                        // For the grid an empty response adds nothing and shows no empty state.
                        if (array!=null && array.length()!=0) {
                            paresJSON(array);
                            int len = array.length();
                            goodsGiftListAdapter.notifyDataSetChanged();
                            pageNo++;
                        }
                    }
                } else {
                    onException(id);
                    break;
                }
            } catch (Exception e) {
                LogUtil.e(TAG,"onSuccess()#TASK",e);
            }
            break;

        default:
            break;
        }
        // Reached on every path except the isFinishing return, because exceptions are caught
        // inside the case.
        hideInfoProgressDialog();
    }

    /**
     * Appends to the current list rather than replacing it, so successive pages accumulate. A
     * JSONException on one element stops the loop, but the elements added before it stay in the
     * list.
     */
    private void paresJSON(JSONArray array) {
        try {
            int len = array.length();
            if ("1".equals(type)) {
                TeamBuyNew teamBuyNew;
                for (int i = 0; i < len; i++) {
                    teamBuyNew = ModelUtil.paresGroupPurchase(array.getJSONObject(i));
                    groupPurchaseAdapter.list.add(teamBuyNew);
                }
                groupPurchaseAdapter.notifyDataSetChanged();
            } else if ("2".equals(type)) {
                VoucherNew voucherNew;
                for (int i = 0; i < len; i++) {
                    voucherNew = ModelUtil.paresElectronicCardVoucher(array.getJSONObject(i));
                    electronicCardVoucherAdapter.list.add(voucherNew);
                }
                electronicCardVoucherAdapter.notifyDataSetChanged();
            } else if ("3".equals(type)) {
                Good mGood;
                for (int i = 0; i < len; i++) {
                    mGood = ModelUtil.paresGoods(array.getJSONObject(i));
                    mGoodsList.add(mGood);
                }
                goodsGiftListAdapter.notifyDataSetChanged();
            }
        } catch (JSONException e) {
            LogUtil.e(TAG,"paresJSON()",e);
        }
    }

    @Override
    public void onException(int id) {
        if ("1".equals(type) ||"2".equals(type)) {
            
        } else if("3".equals(type)){
            
        }
    }

    @Override
    public void onRetry() {
        // Repeats the request for the current pageNo, which was not advanced by the failed
        // attempt.
        doSearch();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if ("1".equals(type)) {
            // Positions at or beyond the size of the data list are ignored.
            if (position<groupPurchaseAdapter.list.size()) {
                Intent intent = new Intent(this,GroupPurchaseDetailsActivity.class);
                TeamBuyNew teamBuyNew = groupPurchaseAdapter.list.get(position);
                // Type "1" opens the detail screen with the item id, the area code and its sales
                // count.
                if (teamBuyNew!=null) {
                    intent.putExtra("ID", teamBuyNew.tuanId);
                    intent.putExtra("AREA_CODE", areaCode);
                    intent.putExtra("nowSales", teamBuyNew.nowSales);
                    startActivity(intent);
                }
            }
        } else if ("2".equals(type)) {
            // Type "2" opens the same detail activity, but sends the voucher id and saleNum
            // instead.
            if(position<electronicCardVoucherAdapter.list.size()){
                Intent intent = new Intent(this,GroupPurchaseDetailsActivity.class);
                VoucherNew voucherNew = electronicCardVoucherAdapter.list.get(position);
                if (voucherNew!=null) {
                    intent.putExtra("ID", voucherNew.id);
                    intent.putExtra("saleNum", voucherNew.saleNum);
                    startActivity(intent);
                }                
            }
        } else if ("3".equals(type)) {
            
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,int visibleItemCount, int totalItemCount) {
        if ("1".equals(type)) {
            // Once the adapter reports no more pages, the listener is removed so these checks
            // stop.
            if (groupPurchaseAdapter.noMore) {
                mApplyToGiftList.setOnScrollListener(null);
            }else{
                // Loads the next page when the last visible row is the last row, for example first
                // 0 plus 10 visible equals a total of 10. It does not load while the adapter flags
                // a network error. doSearch detaches the listener at once, so repeated scroll
                // callbacks cannot start a second request.
                if (((firstVisibleItem + visibleItemCount) == totalItemCount) && !groupPurchaseAdapter.networkError) {
                    doSearch();
                }                
            }
        } else if ("2".equals(type)) {
            if (electronicCardVoucherAdapter.noMore) {
                mApplyToGiftList.setOnScrollListener(null);
            }else{
                if (((firstVisibleItem + visibleItemCount) == totalItemCount) && !electronicCardVoucherAdapter.networkError) {
                    doSearch();
                }                
            }            
        } else if ("3".equals(type)) {
            
        }

    }
}
