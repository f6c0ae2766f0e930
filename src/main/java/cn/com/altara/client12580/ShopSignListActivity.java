/*
 * Shows a paged list of shops near the device for check-in, loaded from a server around the last
 * cached location fix. On create it compares the fix's city with the user's saved city: a match
 * starts the first page search, a mismatch offers to go back to the main screen, and a missing
 * city closes the screen. Scrolling to the bottom asks for the next page, and results come back
 * through onSuccess or onException keyed by task id and are appended to a list the adapter shares.
 * Tapping a shop fetches its detail, stores a summary in the local database and opens the check-in
 * comment screen. When login is needed first, clickType and clickedShop remember the pending
 * action so changeActivity can resume it.
 */
package cn.com.altara.client12580;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import cn.com.altara.client12580.adapter.RetryCallback;
import cn.com.altara.client12580.adapter.ShopSignListAdapter;
import cn.com.altara.client12580.location.BaiduLocationBackListener;
import cn.com.altara.client12580.location.BaiduLocationService;
import cn.com.altara.client12580.model.AccountInfo;
import cn.com.altara.client12580.model.Shop;
import cn.com.altara.client12580.model.ShopDetail;
import cn.com.altara.client12580.task.HttpTask;
import cn.com.altara.client12580.task.HttpTaskListener;
import cn.com.altara.client12580.utils.DBAdapter;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.ModelUtil;
import cn.com.altara.client12580.utils.PreferenceUtil;
import cn.com.altara.client12580.utils.UMengUtil;
import cn.com.altara.client12580.utils.Util;

import com.baidu.location.BDLocation;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 提供了签到商户列表展示的功能。
 */

public class ShopSignListActivity extends BaseActivity implements AdapterView.OnItemClickListener,
        HttpTaskListener, AbsListView.OnScrollListener, RetryCallback, BaiduLocationBackListener {

    private static final String LOG_TAG = "ShopSignListActivity";//TAG

    /**
     * Task ids handed to each HttpTask and passed back to onSuccess and onException, so one
     * listener can tell a list page from a shop detail reply.
     */
    private static final int TASK_GETSHOPLIST = 0x00;//商户列表任务

    private static final int TASK_SHOP_DETAIL = 0x01;//商户详细信息
    
    /**
     * Coordinates are kept as strings for the request JSON. They stay null until a valid fix is
     * seen, and they keep their last values when a later fix is invalid.
     */
    private BDLocation bdLocation;
    private String latitude;
    private String longitude;

    private ListView listView;

    private ShopSignListAdapter listAdapter;

    private HttpTask searchTask;
    private ArrayList<Shop> shopList;

    /**
     * Copied from the tapped shop and forwarded unchanged as the SHOP_COUNT extra to the comment
     * screen.
     */
    private String showCount;//签到页面显示星级和评论

    private HttpTask shopDetailTask;

    // 数据库操作类
    private DBAdapter dbAdapter = null;

    private ShopDetail mShopDetail = null;

    /**
     * Search radius sent as DISTANCE. It is kept as a string and never changed here.
     */
    private String distance = "3";

    /**
     * One-based page index. setSearch resets it to 1 and onScroll increments it, and page 1 is the
     * only page that clears the list.
     */
    private int pageNo = 1;
    
    /**
     * Pending action for changeActivity: -1 means none, 1 the checked-in shops, 2 the favourites,
     * 3 a tapped shop.
     */
    private int clickType = -1;

    /**
     * Shop tapped while logged out. changeActivity consumes it once and then clears it.
     */
    private Shop clickedShop = null;

    /**
     * Any result carrying this request code reruns the search from page 1, whatever the result
     * code.
     */
    private final int INTENTCODECITYCHANGE = 100;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.shop_sign_list);

        initViews();

        // initViews must run first so that listView and shopList exist when the adapter is built.
        listAdapter = new ShopSignListAdapter(this, listView, R.layout.shop_sign_list_item, this);
        listAdapter.setEmptyString(R.string.empty_search);
        // The adapter and the activity hold the same ArrayList, so shops added to shopList in
        // onSuccess show up after notifyDataSetChanged.
        listAdapter.list = shopList;
        listView.setAdapter(listAdapter);
        listView.setOnItemClickListener(this);
        
        // getLocation reads whatever fix the location service already holds. If none is cached
        // yet, the screen shows the locating message and closes.
        startLocationService(this);
        getLocation();
    }

    private void initViews() {
        findViewById(R.id.shop_sign_list_return).setOnClickListener(this);
        findViewById(R.id.shop_sign_list_btn_signed).setOnClickListener(this);
        findViewById(R.id.shop_sign_list_btn_faved).setOnClickListener(this);
        listView = (ListView) findViewById(R.id.shop_sign_list_listview);
        shopList = new ArrayList<Shop>();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws rows on every return to this screen, with no reload.
        listAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        // The database is normally opened and closed within onSuccess, so this only closes one
        // left open.
        if (this.dbAdapter != null) {
            this.dbAdapter.close();
            this.dbAdapter = null;
        }

        this.mShopDetail = null;
        super.onDestroy();
    }

    private void setSearch() {
        this.pageNo = 1;
        doShopSearch();
    }

    private void doShopSearch() {
        // The scroll listener is detached while a page is loading, so repeated bottom-of-list
        // scroll events cannot queue more pages. onSuccess reattaches it.
        listView.setOnScrollListener(null);

        // Only one search runs at a time. A newer request cancels the previous one.
        if (searchTask != null) {
            searchTask.cancel(true);
        }

        searchTask = new HttpTask(TASK_GETSHOPLIST, this);

        JSONObject json = new JSONObject();

        try {
            json.put("VERSION", Util.getVersionName(this));//APP版本号

            json.put("AREA_CODE", setting.getString("areacode", "025"));

            json.put("MAP_TYPE", "baidu");//地图类型

            json.put("PAGE_NO", pageNo);//当前页码(第几页)

            json.put("DISTANCE", distance);//附近的范围

            // A fix at, say, latitude 32.05 and longitude 118.78 yields "32.05" and "118.78". A
            // fix reporting Double.MIN_VALUE leaves the previous strings in place.
            bdLocation = BaiduLocationService.bdLocation;
            if (null != bdLocation) {
                if (bdLocation.getLatitude() != Double.MIN_VALUE && bdLocation.getLongitude() != Double.MIN_VALUE) {
                    longitude = String.valueOf(bdLocation.getLongitude());
                    latitude = String.valueOf(bdLocation.getLatitude());
                }
            }
            json.put("MAP_DIM", latitude);//纬度
            json.put("MAP_LONG", longitude);//经度

            // Unlike the detail request, the verify string and SID are passed only as execute
            // arguments here, not in the JSON body.
            String kw = Util.getVerifyString();
            json.put("SHOP_SORT", "1");//排序

            String sid = PreferenceUtil.getValue(this, "store_alliance", "SID", "");

            // Only the first page empties the list and shows the progress dialog. Later pages
            // append quietly below the existing rows.
            if (pageNo == 1) {
                shopList.clear();
                listAdapter.list.clear();
                listAdapter.notifyDataSetChanged();
                showInfoProgressDialog();
            }
            // Arguments are the address, the JSON body, the verify string and the SID. The reply
            // arrives later with id TASK_GETSHOPLIST.
            searchTask.execute("http://api.shops.example:8080/client/newsearchshop", json.toString(), kw, sid);
        } catch (Exception e) {
            // If building the request fails, the error is only printed and no request is sent.
            e.printStackTrace();

        }
    }

    /**
     * A trailing 市 is stripped from both names before comparing, so 南京市 and 南京 count as the same
     * city and the search starts at once.
     */
    private void getLocation() {
        bdLocation = BaiduLocationService.bdLocation;
        if (bdLocation != null && !TextUtils.isEmpty(bdLocation.getCity())) {
            // 当前城市与用户选择的城市不一致时弹出提示
            String saveCity = this.setting.getString("city", "南京");// 用户选择的城市
            String nowCity = bdLocation.getCity();// 当前位置信息
            if (nowCity.length() >= 2 && saveCity.length() >= 2) {
                if (nowCity.endsWith("市")) {
                    nowCity = nowCity.substring(0, nowCity.length() - 1);
                }
                if (saveCity.endsWith("市")) {
                    saveCity = saveCity.substring(0, saveCity.length() - 1);
                }
                if (nowCity.equals(saveCity)) {
                    setSearch();
                } else {
                    // Confirming returns to MainActivity with CLEAR_TOP and closes this screen.
                    // Cancelling leaves the list empty, with no search.
                    String appCity = this.setting.getString("city", "南京");
                    String tempCity = bdLocation.getCity();
                    new AlertDialog.Builder(this).setNegativeButton(R.string.cancel, null).setPositiveButton(
                            R.string.confirm, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Intent intent = new Intent(ShopSignListActivity.this, MainActivity.class);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivity(intent);
                                    finish();
                                }
                            }).setMessage("您当前选择的城市是" + appCity + "，请到首页切换城市至" + tempCity).setTitle(
                            R.string.dlg_change_city_title).show();
                }
            } else {
                // City names shorter than two characters are handled like a missing fix: show
                // locating, restart the service, close.
                showLocating();
                startLocationService(this);
                finish();
            }
        } else {
            showLocating();
            startLocationService(this);
            finish();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == INTENTCODECITYCHANGE) {
            this.setSearch();
        }
    }

    /**
     * A newer detail request cancels any detail request still pending.
     */
    private void requestShopDetail(String shopId) {
        if (this.shopDetailTask != null) {
            this.shopDetailTask.cancel(true);
        }

        shopDetailTask = new HttpTask(TASK_SHOP_DETAIL, this);

        JSONObject json = new JSONObject();

        try {
            json.put("VERSION", Util.getVersionName(this));

            json.put("AREA_CODE", setting.getString("areacode", "025"));

            json.put("SHOP_ID", shopId);// 商家ID

            String kw = Util.getVerifyString();

            String sid = PreferenceUtil.getValue(this, "store_alliance", "SID", "");

            // Null values become empty strings inside the JSON, while the raw kw and sid values
            // are still passed to execute.
            json.put("CHECK_KW", (kw == null ? "" : kw));
            json.put("CHECK_SID", (sid == null ? "" : sid));

            showInfoProgressDialog();// 显示转动进度条
            shopDetailTask.execute("http://api.shops.example:8080/client/shopDetail", json.toString(), kw, sid);
        } catch (NullPointerException e) {
            LogUtil.w(LOG_TAG, "NullPointerException");
        } catch (Exception e) {
            LogUtil.w(LOG_TAG, "Exception");

        }
    }

    /**
     * getString throws on the first missing key. The catch then returns the partly filled object,
     * leaving every field after that key unset. showDiscount is set only when CONTENT exists:
     * non-empty content wins, otherwise the discount is used.
     */
    private ShopDetail readShopDetail(JSONObject json) {
        ShopDetail result = new ShopDetail();

        try {
            result.id = json.getString("ID");// 商家ID
            result.name = json.getString("NAME");// 商家名称
            result.img = json.getString("IMG");// 商家图片
            result.level = json.getString("LEVEL");// 商家级别
            result.kw = json.getString("KW_VAL");// 口碑值
            result.fw = json.getString("FW_VAL");// 服务质量值
            result.hj = json.getString("HJ_VAL");// 环境质量值
            result.address = json.getString("ADDRESS");// 商家地址
            result.phone = json.getString("PHONE");// 商家电话
            result.callCnt = json.getString("CALL_CNT");// 打电话次数
            result.grade = json.getString("GRADE");// 网点等级
            result.discount = json.getString("DISCOUNT");// 折扣
            if (json.has("CONTENT")) {
                String content = json.getString("CONTENT");
                if (content != null && content.length() > 0) {
                    // CONTENT不为空时用其代替折扣显示
                    result.showDiscount = content;
                } else {
                    // 否则使用原来的折扣
                    result.showDiscount = result.discount;
                }
            }
            result.score = json.getString("SHOP_SCORE");// 商家好评度
            result.sort = json.getString("SORT");
            result.trade = json.getString("SHOP_TRADE");// 商家所属行业
            result.region = json.getString("SHOP_REGION");// 商家所属商圈
            result.commentcnt = json.getString("SHOP_COMMENTCNT");// 商家被评论次数
            result.googleMapLong = json.getString("GOOGLE_MAP_LONG");// 经度
            result.googleMapDim = json.getString("GOOGLE_MAP_DIM");// 纬度
            result.baiduMapLong = json.getString("BAIDU_MAP_LONG");// 经度
            result.baiduMapDim = json.getString("BAIDU_MAP_DIM");// 纬度
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return result;
    }

    @Override
    public void onRetry() {
        // Clears the error row and reloads the same page, because pageNo is left unchanged.
        listAdapter.networkError = false;
        doShopSearch();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (listAdapter.noMore) {
            listView.setOnScrollListener(null);
        } else {
            // The bottom is reached when the first visible row plus the visible count equals the
            // total. For example, 5 + 5 == 10 loads page 2. The listener is removed before the
            // request so the next scroll event does not fire again.
            if (firstVisibleItem + visibleItemCount == totalItemCount) {
                listView.setOnScrollListener(null);
                pageNo += 1;
                doShopSearch();
            }

        }
    }

    @Override
    public void onSuccess(int id, JSONObject jsonObject) {
        // Replies that arrive after the screen starts finishing are ignored.
        if (!isFinishing()) {
            hideInfoProgressDialog();
            switch (id) {
            case TASK_GETSHOPLIST:
                try {
                    JSONArray array = jsonObject.getJSONArray("DATA");
                    int len = array.length();
                    // An empty page ends paging. Only an empty first page shows the no-shops
                    // toast, and the break skips reattaching the scroll listener.
                    if (len == 0) {
                        if (pageNo == 1) {
                            Toast.makeText(this, "此范围内没有折扣商户！", Toast.LENGTH_LONG).show();
                        }
                        this.listAdapter.noMore = true;
                        this.listView.setOnScrollListener(null);
                        hideInfoProgressDialog();
                        break;
                    } else {
                        // A page with fewer than 10 shops is taken as the last one. For example, 7
                        // shops sets noMore and stops further loads.
                        if (len < 10) {
                            listAdapter.noMore = true;
                            listView.setOnScrollListener(null);
                        }
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject json = array.getJSONObject(i);
                            Shop shop = ModelUtil.readShop(json);
                            // Entries that ModelUtil.readShop returns as null are skipped and not
                            // added to the list.
                            if (shop != null) {
                                shopList.add(shop);
                            }
                        }

                    }
                } catch (Exception e) {
                    // A parse error keeps the shops added before it. The code still refreshes the
                    // list and reattaches the listener below.
                    LogUtil.w("NearShopListActivity", e.toString());
                }
                listAdapter.list = shopList;
                listAdapter.notifyDataSetChanged();
                // Reattaching lets the next scroll to the bottom load another page. onScroll
                // detaches again at once if noMore is set.
                listView.setOnScrollListener(this);
                break;
            case TASK_SHOP_DETAIL: {
                this.mShopDetail = this.readShopDetail(jsonObject);

                // The database is opened only for this one insert of a shop summary built from the
                // detail, then closed right away.
                if (dbAdapter == null) {
                    dbAdapter = new DBAdapter(this);
                    dbAdapter.open();
                }

                Shop tempshop = new Shop();
                tempshop.id = mShopDetail.id;
                tempshop.name = mShopDetail.name;
                tempshop.photo = mShopDetail.img;
                tempshop.score = mShopDetail.score;
                tempshop.grade = mShopDetail.grade;
                tempshop.address = mShopDetail.address;
                tempshop.region = mShopDetail.region;
                tempshop.trade = mShopDetail.trade;

                dbAdapter.insert(tempshop);

                if (dbAdapter != null) {
                    dbAdapter.close();
                    dbAdapter = null;
                }
                if (mShopDetail == null) {
                    showToast(R.string.have_not_shop_detail);
                } else {
                    // The comment screen gets the full detail and the star and comment setting of
                    // the tapped shop.
                    Intent intent = new Intent(ShopSignListActivity.this, ShopCheckinCommentActivity.class);
                    intent.putExtra("SHOP_DETAIL", mShopDetail);
                    intent.putExtra("SHOP_COUNT", this.showCount);
                    startActivity(intent);
                }

            }
                break;
            default:
                break;
            }
        }
    }

    @Override
    public void changeActivity() {
        super.changeActivity();

        // Resumes whichever action was remembered in clickType when the user had to log in first.
        if (this.clickType == 1) {
            /* 用户签到 */
            Intent intent = new Intent(this, UserCheckinActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        } else if (this.clickType == 2) {
            /* 商家收藏 */
            Intent intent = new Intent(this, CollectActivity3.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        } else if (this.clickType == 3) {
            /* 跳转到商家详情 */
            if (this.clickedShop != null) {
                this.showCount = this.clickedShop.showCount;
                requestShopDetail(this.clickedShop.id);
                this.clickedShop = null;
            } else if (this.mShopDetail == null) {
                showToast(R.string.have_not_shop_detail);
            } else {
                Intent intent_tmp = new Intent();
                intent_tmp.setClass(this, ShopCheckinCommentActivity.class);
                intent_tmp.putExtra("SHOP_DETAIL", this.mShopDetail);
                intent_tmp.putExtra("SHOP_COUNT", this.showCount);
                startActivity(intent_tmp);
            }
        }

    }

    @Override
    public void onException(int id) {
        if (!isFinishing()) {
            hideInfoProgressDialog();
            switch (id) {
            case TASK_GETSHOPLIST:
                // Sets the adapter's network error flag and redraws the list. onRetry clears the
                // flag and reloads.
                listAdapter.networkError = true;
                listAdapter.notifyDataSetChanged();
                break;
            case TASK_SHOP_DETAIL:
                // 此处根据实际网络断开和服务器当机分别进行判断
                boolean isNetwork = Util.isNetworkAvailable(getApplicationContext());
                if (isNetwork) {
                    this.showToast(R.string.server_not_available);
                } else {
                    this.showToast("网络信号欠佳，请稍后再试");
                }
                break;
            default:
                break;
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // While logged out, the tapped shop is remembered and login starts. changeActivity then
        // requests its detail.
        if (!isLogon()) {
            this.clickType = 3;
            this.clickedShop = listAdapter.getItem(position);
            doLogin();
        } else {
            // A logged-in user also needs a non-empty terminal id. Without one, the bind-phone
            // dialog is shown instead of loading the detail.
            if (AccountInfo.terminalId != null && AccountInfo.terminalId.length() != 0) {
                Shop shop = listAdapter.list.get(position);
                this.showCount = shop.showCount;
                requestShopDetail(shop.id);
            } else {
                showDialog(DIALOG_BIND_PHONE);
            }

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        // 返回上一页
        case R.id.shop_sign_list_return:
            finish();
            break;
        // 签到过的商户
        case R.id.shop_sign_list_btn_signed:
            // clickType is set before the login check so that changeActivity can open the same
            // screen after login.
            this.clickType = 1;
            UMengUtil.onEvent(this, "myCheckin");
            if (isLogon()) {
                Intent intent = new Intent(this, UserCheckinActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            } else {
                doLogin();
            }
            break;
        // 收藏过的商户
        case R.id.shop_sign_list_btn_faved:
            // Same pattern as the signed button, with clickType 2 leading to the favourites
            // screen.
            this.clickType = 2;
            UMengUtil.onEvent(this, "myFav");
            if (isLogon()) {
                Intent intent = new Intent(this, CollectActivity3.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            } else {
                doLogin();
            }
        
            break;
        }
    }

    @Override
    public void baiduLocationBack(BDLocation location) {
        // Each callback is only logged, and the list is not reloaded from here.
        LogUtil.d(LOG_TAG, "baiduLocationBack");
        if (null != location) {
            if (isFinishing()) {

            }
        }
    }
}
