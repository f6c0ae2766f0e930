/*
 * Shows one merchant's details in a WebView and offers actions on it: share, route, SMS,
 * favourite, a nearby-shops list and an error report. onCreate finds the views, wires the
 * listeners, picks the shop id from the launching intent and queues a detail request whose reply
 * goes to ShopDetailCallback. loadShopFiles reads the shop's resource.json and merchant.json from
 * a directory, fills the shop fields, loads the start page and clears isLoading. Until isLoading
 * is cleared, clicks and menu items are ignored. Favourite state is read from CollectCache on
 * resume, after the page loads and when the menu is built. Actions that need a login start a login
 * screen for a result, and onActivityResult resumes them by request code.
 */
package cn.com.altara.client12580.presentation.view.shop;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.module.log.EventLogger;
import cn.com.altara.client12580.module.network.ApiRequest;
import cn.com.altara.client12580.module.request.RequestFactory;
import cn.com.altara.client12580.presentation.logic.collect.CollectCache;
import cn.com.altara.client12580.presentation.logic.collect.CollectManager;
import cn.com.altara.client12580.presentation.logic.member.MemberState;
import cn.com.altara.client12580.presentation.logic.photo.PhotoHelper;
import cn.com.altara.client12580.presentation.logic.photo.PhotoResultListener;
import cn.com.altara.client12580.presentation.model.dto.ColMerchantParam;
import cn.com.altara.client12580.presentation.model.dto.CollectParam;
import cn.com.altara.client12580.presentation.model.dto.ShopListDto;
import cn.com.altara.client12580.presentation.view.BaseActivity;
import cn.com.altara.client12580.presentation.view.UmSlidingActivityGroup;
import cn.com.altara.client12580.presentation.view.myloginmember.MyLoginActivity;
import cn.com.altara.client12580.presentation.view.myloginmember.RegistBindingActivity;
import cn.com.altara.client12580.presentation.view.sinaweibo.WeiboShareActivity;
import cn.com.altara.client12580.presentation.view.traffic.TrafficMainActivity;
import cn.com.altara.client12580.presentation.view.widgets.ShopWebViewClient;
import cn.com.altara.client12580.util.ActivityRegistry;
import cn.com.altara.client12580.util.AnalyticsTracker;
import cn.com.altara.client12580.util.CommonUtil;
import cn.com.altara.client12580.util.CouponShare;
import cn.com.altara.client12580.util.LoadingDialogs;
import cn.com.altara.client12580.util.LogTagUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商家详情页
 */
public class ShopDetailsActivity extends BaseActivity {

    static final String logTag = LogTagUtil.getTag(ShopDetailsActivity.class, true);

    /**
     * Static and shared by all instances; when true, handleIntent relabels nearButton with the
     * home string, and onClick then switches to tab 0 instead of opening the nearby list.
     */
    public static boolean isHomeMode = false;
    /**
     * Static, so the last value written by any instance is the one seen; loadShopFiles sets it
     * from the merchant's city_id, and it is passed on to the nearby list and the traffic screen.
     */
    public static String cityId;

    private TextView errorTextView;
    private TextView weiboTextView;
    private TextView trafficTextView;
    private TextView smsTextView;
    TextView favourTextView;
    private Button backButton;
    private Button nearButton;
    LinearLayout failureLayout;
    private Button refreshButton;
    FrameLayout resultsFrameLayout;

    /**
     * Used in the share text, the error report extras and the traffic extras.
     */
    String shopName;// 商户名
    private String shopAddress;
    private String shareUrl;
    String shopId;
    private String latitude;
    private String longitude;
    private String chainId;
    private String album;
    PhotoHelper photoHelper;
    /**
     * onActivityResult stores the last result code, request code and data here before dispatching
     * on them.
     */
    int resultCode;
    int requestCode;
    Intent resultIntent;

    private ProgressDialog progressDialog;
    /**
     * 处理页面连接跳转的WebViewClient对象
     */
    // ***********************处理外部传值区域利用以下变量解决传值的动态变化******************************
    private ShopWebViewClient webViewClient;
    private String startPagePath;
    private WebView webView;
    private Intent intent;
    /**
     * Set from the "shopId" extra, or copied from shopFromExtra; loadShopFiles creates an empty
     * one when it is still null, so the spe fields have somewhere to go.
     */
    private ShopListDto shop;
    private ShopListDto shopFromExtra;
    private ShopListDto nearShop;

    // ***********************处理外部传值区域利用以上变量解决传值的动态变化******************************

    private int notificationFlag;
    Context context;

    private final int optionOne = 1;
    private final int optionTwo = 2;
    private final int optionThree = 3;

    /**
     * Starts true and is set false at the end of loadPage; while it is true, onClick returns at
     * once and onOptionsItemSelected consumes the item without acting.
     */
    private boolean isLoading = true, isLocked = false;
    private CollectManager collectManager;
    private ApiRequest shopDetailRequest;
    Handler handler = new ShopDetailsHandler(this);


    /**
     * initViews has to run before bindListeners and handleIntent, because both use the views it
     * finds. handleIntent also uses nearButton and the handler field.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        photoHelper = new PhotoHelper();
        setContentView(R.layout.shop_details_main);

        collectManager = new CollectManager();
        context = getApplicationContext();
        initViews();
        bindListeners();
        handleIntent();
        initWebView();
    }

    @Override
    public void onClick(View view) {

        // While the page is loading, every button is ignored, including the back button in the
        // title bar.
        if (isLoading) {
            return;
        }
        Intent intent;
        switch (view.getId()) {
            case R.id.resultsDetailsButton:
                finish();
                break;
            case R.id.nearButton:
                // The label is compared with the home string, because handleIntent sets that label
                // in home mode; any other label opens the nearby list.
                if (nearButton.getText().toString().equals(getString(R.string.home))) {
                    UmSlidingActivityGroup.showTab(ShopDetailsActivity.this, 0);
                } else {
                    EventLogger.onEvent("", getClass().getName());
                    intent = new Intent(ShopDetailsActivity.this, ShopNearListActivity.class);
                    // x carries the longitude and y carries the latitude; both come from
                    // merchant.json and stay null until loadShopFiles runs.
                    intent.putExtra("shop_nearlist_x", longitude);
                    intent.putExtra("shop_nearlist_y", latitude);
                    intent.putExtra("shop_nearlist_city_id", cityId);
                    intent.putExtra("shop_nearlist_shop_id", shopId);
                    startActivity(intent);
                }
                break;
            case R.id.favourTextView:
                toggleFavour();
                break;
            case R.id.smsTextView:
                sendSms();
                break;
            case R.id.weiboTextView:
                shareShop();
                break;
            case R.id.trafficTextView:
                openTraffic();

                break;
            case R.id.errrorTextView:
                EventLogger.onEvent("", getClass().getName());
                intent = new Intent(ShopDetailsActivity.this, ShopErrorActivity.class);
                intent.putExtra("shop_error_shopid", shopId);
                intent.putExtra("shop_error_name", shopName);
                startActivity(intent);
                break;
            // ******************页面底部 END*********************
            default:
                break;
        }
    }

    /**
     * The forward text is the share prefix string, then shopName, then the share suffix string.
     * The URL comes from merchant.json, and the back text is left empty.
     */
    private void shareShop() {
        EventLogger.onEvent("", getClass().getName());
        Intent intent2 = new Intent(ShopDetailsActivity.this, WeiboShareActivity.class);
        intent2.putExtra("share_content_url", shareUrl + "");
        intent2.putExtra(
                "share_content_forward",
                context.getString(R.string.result_details_share_q) + shopName
                        + context.getString(R.string.result_details_share_h));
        intent2.putExtra("share_content_back", "");
        startActivity(intent2);
    }

    /**
     * The route screen opens only when both coordinates are non-empty; otherwise a toast reports
     * that the location is missing.
     */
    private void openTraffic() {
        // 到这去
        EventLogger.onEvent("", getClass().getName());
        // 判断是否进入地图
        if (CommonUtil.areNotEmpty(longitude, latitude)) {
            Intent intent2 = new Intent(ShopDetailsActivity.this, TrafficMainActivity.class);
            intent2.putExtra("from_shop_detail", "from_shop_detail");
            intent2.putExtra("shop_name", shopName);
            intent2.putExtra("shop_address", shopAddress);
            intent2.putExtra("shop_lat", latitude);
            intent2.putExtra("shop_lon", longitude);
            intent2.putExtra("cityId", cityId);
            startActivity(intent2);
        } else {
            Toast.makeText(context, getString(R.string.result_detail_lbs_null), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * The path depends on the bind state. States 1 and 2 share the shop straight away. State 0
     * shows a hint and opens the login screen, and state 3 opens registration binding; both use
     * request code 46, which onActivityResult turns back into a share on RESULT_OK. Any other
     * state does nothing.
     */
    private void sendSms() {
        EventLogger.onEvent("", getClass().getName());
        // 短信
        int islogin = MemberState.getBindState(context);
        // 是否登录
        switch (islogin) {
            case 1:
            case 2:
                new CouponShare(this).shareShop(shopId);
                break;
            case 0:
                Toast toast = Toast.makeText(context,
                        getResources().getString(R.string.details_sms), Toast.LENGTH_SHORT);
                toast.show();
                // 登陆跳转
                Intent intent2 = new Intent(ShopDetailsActivity.this, MyLoginActivity.class);
                intent2.putExtra("intent_key_bind", 1);
                intent2.putExtra("can_pass", "");
                startActivityForResult(intent2, 46);
                break;
            case 3:
                // 注册绑定
                intent2 = new Intent(ShopDetailsActivity.this, RegistBindingActivity.class);
                intent2.putExtra("can_pass", "");
                startActivityForResult(intent2, 46);
                break;
            default:
                break;
        }
    }

    /**
     * A user who is not logged in is sent to login with code 48, and on RESULT_OK onActivityResult
     * adds the favourite rather than toggling it. A blocked registry or an empty shopId returns
     * before the loading dialog appears. dismissDialog closes that dialog.
     */
    private void toggleFavour() {
        if (!MemberState.isLoggedIn(ShopDetailsActivity.this)) {
            Intent intent2 = new Intent(ShopDetailsActivity.this, MyLoginActivity.class);
            startActivityForResult(intent2, 48);
            return;
        }
        if (ActivityRegistry.isBlocked()) {
            return;
        }
        EventLogger.onEvent("", getClass().getName());
        if (shopId.equals("")) {
            return;
        }
        // 是否收藏
        LoadingDialogs.getInstance().show(ShopDetailsActivity.this,
                getString(R.string.details_far_update), false);
        // The local cache decides the direction: a shop that is already collected is removed, any
        // other is added.
        boolean shopFav = CollectCache.isCollected(shopId);
        if (shopFav) {
            removeFavour();
        } else {
            addFavour();
        }
    }

    /**
     * Sends a one-element list holding this merchant to the collect manager under the
     * "del_collect" tag, with DelFavourCallback receiving the outcome.
     */
    private void removeFavour() {

        List<CollectParam> collectParams = new ArrayList<CollectParam>();
        collectParams.add(new ColMerchantParam(shopId));
        collectManager.delCollect(new DelFavourCallback(this), collectParams, "del_collect");
    }

    /**
     * Mirrors removeFavour, using the "add_collect" tag and AddFavourCallback.
     */
    private void addFavour() {
        List<CollectParam> collectParams = new ArrayList<CollectParam>();
        collectParams.add(new ColMerchantParam(shopId));
        collectManager.addCollect(new AddFavourCallback(this), collectParams, "add_collect");
    }

    /**
     * Closes the shared loading dialog that toggleFavour opens before it adds or removes a
     * favourite.
     */
    final void dismissDialog() {
        LoadingDialogs.getInstance().dismiss();
    }

    /***
     * 控件查找区域
     */
    protected void initViews() {
        smsTextView = (TextView) findViewById(R.id.smsTextView);
        weiboTextView = (TextView) findViewById(R.id.weiboTextView);
        trafficTextView = (TextView) findViewById(R.id.trafficTextView);
        errorTextView = (TextView) findViewById(R.id.errrorTextView);
        favourTextView = (TextView) findViewById(R.id.favourTextView);

        webView = (WebView) findViewById(R.id.resultsDetailWebView);

        nearButton = (Button) findViewById(R.id.nearButton);
        failureLayout = (LinearLayout) findViewById(R.id.failure_layout);
        backButton = (Button) findViewById(R.id.resultsDetailsButton);
        // The refresh button is looked up inside failureLayout rather than in the whole window.
        refreshButton = (Button) failureLayout.findViewById(R.id.refresh_btn);
        resultsFrameLayout = (FrameLayout) findViewById(R.id.results_details_frameLyolut);
        // The nearby button starts greyed out and disabled; loadShopFiles enables it once both
        // coordinates are known.
        nearButton.setTextColor(getResources().getColor(R.color.window_grey));
        nearButton.setEnabled(false);
    }

    @Override
    protected void onResume() {
        // Redraws the favourite button each time the activity comes back, for example after
        // returning from the login screen.
        updateFavourState();
        super.onResume();
    }

    /**
     * 事件绑定区域
     */
    protected void bindListeners() {
        errorTextView.setOnClickListener(this);
        trafficTextView.setOnClickListener(this);
        weiboTextView.setOnClickListener(this);
        smsTextView.setOnClickListener(this);
        favourTextView.setOnClickListener(this);
        nearButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        refreshButton.setOnClickListener(new RefreshClickListener(this));// 重试按钮
    }

    /***
     * 页面外部数据处理区域
     */
    private void handleIntent() {
        // The shop id comes from the first source present, in this order: the "shopId" extra, then
        // "near_shopId", then the extra under the empty key (also copied into shop), then the
        // "shop_rebate_shopid" string. Each branch sets shopId and then requests the shop details.
        intent = getIntent();
        // Message 2 is posted before any extra is read; ShopDetailsHandler decides what it does.
        handler.sendEmptyMessage(2);
        notificationFlag = intent.getIntExtra("show_notification", -1);
        nearShop = (ShopListDto) intent.getSerializableExtra("near_shopId");
        shop = (ShopListDto) intent.getSerializableExtra("shopId");
        shopFromExtra = (ShopListDto) intent.getSerializableExtra("");
        String spe_id = intent.getStringExtra("shop_rebate_shopid");
        if (shop != null) {
            shopId = shop.getId();
            requestShopInfo("", shopId);
        } else if (nearShop != null) {
            shopId = nearShop.getId();
            requestShopInfo("", shopId);
        } else if (shopFromExtra != null) {
            shop = shopFromExtra;
            shopId = shop.getId();
            requestShopInfo("", shopId);
        }else if(!spe_id.equals("")){
            shopId = spe_id;
            requestShopInfo("",shopId);
        }
        if(isHomeMode){
            nearButton.setText(getString(R.string.home));
        }
    }

    /**
     * Neither argument is read. fetchShopDetail builds its request from the shopId field, so
     * callers assign that field first.
     */
    final void requestShopInfo(String cityId, String shopId) {
        fetchShopDetail();
    }

    /**
     * Each file is read line by line and the lines are joined with no separator, which still
     * parses as JSON. An I/O error or a missing key, which makes getString throw JSONException,
     * propagates to the caller before the page is loaded.
     */
    private void loadShopFiles(String dirPath) throws IOException, JSONException {
        // 获取数据
        FileReader reader1=new FileReader(new File(dirPath + "/resource.json"));
        BufferedReader  bf1 = new BufferedReader(reader1);
        String line;
        StringBuffer sb1=new StringBuffer();
        while ((line=bf1.readLine())!=null){
            sb1.append(line);
        }
        bf1.close();
        reader1.close();
       JSONObject object= new JSONObject(sb1.toString());//解析/resource.json
        //加载merchant.json
       startPagePath = dirPath + "/" + object.getJSONObject("").getString("startpage");
        FileReader reader2=new FileReader(new File(dirPath + "/merchant.json"));
       BufferedReader bf2 = new BufferedReader(reader2);
        StringBuffer sb2=new StringBuffer();
        String line;
        while ((line=bf2.readLine())!=null){
            sb2.append(line);
        }
        bf2.close();
        reader2.close();
        //解析merchant.json
        String jsonStr=sb2.toString();
        JSONObject jsonObject=new JSONObject(jsonStr);
        latitude=jsonObject.getString("lat");
        longitude=jsonObject.getString("lon");
        //判断是否有定位，若无定位，则禁用 “附近地点”
        if (CommonUtil.areNotEmpty(latitude, longitude)) {
            nearButton.setEnabled(true);
            nearButton.setTextColor(getResources().getColor(R.color.white));
        } else {
            nearButton.setTextColor(getResources().getColor(R.color.window_grey));
            nearButton.setEnabled(false);
        }
        shopName=jsonObject.getString("name");
        shopAddress=jsonObject.getString("address");
        shareUrl=jsonObject.getString("");
        chainId=jsonObject.getString("chain_id");
        album=jsonObject.getString("album");
        cityId=jsonObject.getString("city_id");

        // shop is still null when the id came from near_shopId or from the rebate extra, because
        // those branches never assign shop.
        if (shop == null) {
            shop = new ShopListDto();
        }
        shop.setSpe_id(jsonObject.getString(""));
        shop.setSpe_title(jsonObject.getString("speTitle"));
        // The page is loaded first and message 1 is posted to the handler after it.
        loadPage(startPagePath);
        handler.sendEmptyMessage(1);
    }

    /**
     * Enables JavaScript, hides the zoom controls and exposes this activity to page scripts under
     * the name "android".
     */
    private void initWebView() {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setBuiltInZoomControls(false);
        webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.addJavascriptInterface(ShopDetailsActivity.this, "android");
    }

    private void loadPage(String filePath) {
        // 处理页面连接跳转的WebViewClient
        webViewClient = new ShopWebViewClient(
                ShopDetailsActivity.this, shop, shopName, shopId, chainId, album, cityId);
        webView.setWebViewClient(webViewClient);
        // 再显示当前的页面
        webView.loadUrl("file://" + filePath);
        updateFavourState();
        isLoading = false;
    }

    /**
     * Swaps the button's top drawable and its label between the collected and not-collected
     * versions.
     */
    private void updateFavourState() {
        // 是否收藏
        boolean shopFav = CollectCache.isCollected(shopId);
        if (shopFav) {
            Resources resource = getResources();
            Drawable drawable = resource.getDrawable(R.drawable.details_favour_y_textview);
            favourTextView.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
            favourTextView.setText(context.getString(R.string.already_fav));
        } else {
            Resources resource = getResources();
            Drawable drawable1 = resource.getDrawable(R.drawable.details_favour_n_textview);
            favourTextView.setCompoundDrawablesWithIntrinsicBounds(null, drawable1, null, null);
            favourTextView.setText(context.getString(R.string.FAVORITES));
        }
    }

    /**
     * Item ids 0 to 3 match the cases in onOptionsItemSelected. Item 3 reads "cancel" plus
     * "favourites" when the shop is already collected.
     */
    private void addMenuItems(Menu menu) {
        menu.addSubMenu(0, 0, 0, context
                .getText(R.string.result_details_share));
        menu.addSubMenu(0, 1, 1, context.getText(R.string.menu_traffic));
        menu.addSubMenu(0, 2, 2, context.getText(R.string.result_details_sms));
        boolean shopFav = CollectCache.isCollected(shopId);
        if (shopFav) {
            menu.addSubMenu(0, 3, 3, context
                    .getText(R.string.public_cancel)
                    + context.getString(R.string.FAVORITES));
        } else {
            menu.addSubMenu(0, 3, 3, context
                    .getText(R.string.FAVORITES));
        }
    }

    /***
     * 菜单监听区域
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The menu is cleared and rebuilt before every display, so the favourite item always
        // matches the current cache.
        menu.clear(); // 但调用这个方法的时候 先清除菜单 次方法在显示menu之前调用
        addMenuItems(menu);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returning true marks the selection as handled even though nothing happens during
        // loading.
        if (isLoading) {
            return true;
        }
        switch (item.getItemId()) {
            // 分享
            case 0:
                shareShop();
                break;
            // 到这里
            case 1:
                openTraffic();
                break;
            //sms
            case 2:
                sendSms();
                break;
            //收藏
            case 3:
                toggleFavour();
                break;
            default:
                break;
        }
        return true;
    }

    /***
     * 请求商家详细信息
     */
    private void fetchShopDetail() {
        shopDetailRequest = RequestFactory.createShopDetailRequest(
                new ShopDetailCallback(this), shopId);
        addRequest(shopDetailRequest);
    }

    /**
     * The checks are separate ifs, not a switch. Code 46 shares the shop, 47 shares the
     * WebViewClient's share content and 48 adds the favourite, each only on RESULT_OK. Code 2
     * passes crop data to photoHelper when data is present, and code 1 passes a camera result when
     * AnalyticsTracker holds a "uri".
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        this.requestCode = requestCode;
        this.resultCode = resultCode;
        this.resultIntent = data;
        if (resultCode == RESULT_OK && requestCode == 46) {
            new CouponShare(this).shareShop(shopId);
        }
        if (resultCode == RESULT_OK && requestCode == 47) {
            new CouponShare(this).shareContent(
                    webViewClient.getShareContent());
        }
        if (resultCode == RESULT_OK && requestCode == 48) {
            // 请求添加收藏
            addFavour();
        }
        if (data != null && requestCode == 2) {
            photoHelper.handleCropResult(this, requestCode, data, false,
                    resultListener);
        }
        if (AnalyticsTracker.get("uri") != null && requestCode == 1) {
            photoHelper.handleCameraResult(this, requestCode, data,
                    (Uri) AnalyticsTracker.get("uri"), false, resultListener);
        }
    }

    // 图片回调
    PhotoResultListener resultListener =new ResultCallbackListener(ShopDetailsActivity.this);

    /**
     * Creates a new dialog on every call. Back can cancel it but a touch outside cannot, and a
     * cancel goes to ProgressCancelListener.
     */
    final void showProgress() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.is_retrieving_data));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setOnCancelListener(new ProgressCancelListener(this));
        progressDialog.show();
    }

    /**
     * Dismisses the dialog made by the last showProgress call, so showProgress must have run
     * first.
     */
    final void dismissProgress() {
        progressDialog.dismiss();
    }

    @Override
    public void onBackPressed() {
        // When the page was opened with notification flag 12, back starts UmSlidingActivityGroup
        // instead of finishing normally.
        if(notificationFlag == 12){
            Intent intent=new Intent(ShopDetailsActivity.this,UmSlidingActivityGroup.class);
            startActivity(intent);
        }else{
            super.onBackPressed();
        }
    }
}
