/*
 * Shows one mall product and handles buying it. onCreate binds the views, reads the passed Good
 * and starts the detail and comment-count requests, and each response returns through onSuccess or
 * onException under its task id. The detail response builds good, the image gallery with its dots,
 * and mCartOrder. updateView then lays out prices, limits, payment types and delivery, and may
 * chain address and postage requests. Cart, buy, favourite and member taps check login, bound
 * phone, region and paid-member rules. A tap that forced a login is remembered in a flag and
 * replayed by autoLoginBack, and buying runs a stock check before the order screen opens.
 */
package cn.com.altara.client12580;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.altara.client12580.adapter.B2CImageViewAdapter;
import cn.com.altara.client12580.model.AccountInfo;
import cn.com.altara.client12580.model.Address;
import cn.com.altara.client12580.model.B2CComment;
import cn.com.altara.client12580.model.CartOrder;
import cn.com.altara.client12580.model.Good;
import cn.com.altara.client12580.model.NumSelectDialogModel;
import cn.com.altara.client12580.model.ShareModel;
import cn.com.altara.client12580.task.HttpTask;
import cn.com.altara.client12580.task.HttpTaskListener;
import cn.com.altara.client12580.task.ScrollViewListener;
import cn.com.altara.client12580.utils.Base64;
import cn.com.altara.client12580.utils.CityDbAdapter;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.ModelUtil;
import cn.com.altara.client12580.utils.PreferenceUtil;
import cn.com.altara.client12580.utils.TrackUtil;
import cn.com.altara.client12580.utils.Util;
import cn.com.altara.client12580.widget.B2cNumSelectDialog;
import cn.com.altara.client12580.widget.NormalGalleryView;
import cn.com.altara.client12580.widget.ScrollViewContainer;

import java.lang.reflect.Method;
import java.net.URI;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * B2C商品详情页
 */
public class B2CDetailActivity extends BaseActivity implements View.OnClickListener, HttpTaskListener, AdapterView.OnItemSelectedListener, B2cNumSelectDialog.confirmClick, ScrollViewListener {
    private static final String LOG_TAG = "B2CDetail";
    // 正在召回动画
    private AnimationDrawable animaDrawable;
    /**
     * Request ids handed to each HttpTask and returned to onSuccess and onException to pick the
     * response branch. The add-to-cart request uses the literal 99 rather than a constant, so any
     * new id must avoid 99 as well as these values.
     */
    protected static final int TASK_DETAIL2 = 0;
    public final static int TASK_GET_LIST = 5;
    public final static int TASK_GET_POSTAGE = 7;
    public final static int TASK_GET_COMMENT = 8;
    private final static int GET_NUM_TASK = 3;
    private final static int TASK_COLLECT = 9;
    private final static int TASK_COLLECT_CANCLE = 10;

    private static final int TASK_CHECK_INVENTORY = 101;// 检查库存

    /**
     * Description page address built in init from the product id and getSize. loading fetches it
     * only when it is non-empty, and only the first time.
     */
    public String URL;
    private ViewGroup group;
    private Gallery glB2CImage;// 商品图片轮播
    private B2CImageViewAdapter b2cImageViewAdapter;
    protected Good good;
    private View footview, diff_view;

    protected TextView mCollectImage;// 收藏
    /**
     * Set from isStored in the detail response and flipped by the favourite and unfavourite
     * responses. The favourite tap reads it to choose which of the two requests to send.
     */
    private boolean hasStored;// 是否已收藏
    private RelativeLayout mdetailCustomerComment;//商品评论
    //h5webview
    private WebView webView;
    /**
     * Becomes true on the first call to loading, so later scroll callbacks do not load the page
     * again.
     */
    private boolean isLoading;
    private TextView loadingTv;
    private TextView textFare;// 运费
    private TextView textMallPrice;// 商城价
    private TextView textMallPricetext, detailMarketPrice;// 商城价;
    private TextView textMemberPrice;// 会员价
    private TextView textName;// 商品名称
    private TextView textSaleCount;// 已售数量
    private ImageView sell_out;
    private TextView commentrate;//评价百分比
    private TextView b2c_detail_pic_num;// 图片页码
    /**
     * Image URLs filled by ModelUtil.paresGoodsDetail. The count sets how many gallery dots are
     * built, and the first URL is the share image when no ShareModel exists.
     */
    private List<String> imgs = new ArrayList<String>();
    public Address address;

    private int mShopCartNum = 0;
    private TextView mShopCartNumAlert;

    /**
     * Rebuilt from empty by setPayTypes on every updateView pass, so repeated passes do not pile
     * up labels.
     */
    private List<String> pay_type = new ArrayList<String>();
    private TextView pay_type_text, payTypeShow;

    /**
     * Operator codes compared with AccountInfo.OPERATOR_CODE. They gate the member-open entry,
     * several payment types, and score payment for HNYIDONG users.
     */
    private String ZHONGGUOYIDONG = "ZGYD";
    private String JIANGSUYIDONG = "JSYD";
    private String HNYIDONG = "HNYD";
    /**
     * Member-open dialog created by initVipDialog at the end of onCreate. The paid-member checks
     * call isShowing on it, so they rely on onCreate having finished.
     */
    private Dialog dialog;

    private TextView end_time;
    private TextView start_time;
    private TextView vip_notice;

    private TextView numLimit, regionLimit;
    /**
     * Per-user purchase limit read from userPerBuyNum in the detail response. A value of 0 hides
     * the limit text. The value is also passed to the quantity dialog.
     */
    private int maxBuyNumber = 0;
    /**
     * Quantity from the last quantity dialog, stored by onConfirmClick. The add-to-cart success
     * branch adds it to the cart badge and then resets it to "0".
     */
    private String mCurTempNum;

    //gallery图片上的点
    private ImageView[] imageViews;
    private ImageView imageView;
    /**
     * Indicator dots under the gallery, one per image. They are appended in the detail success
     * branch and recoloured in onItemSelected.
     */
    private List<ImageView> dots;

    /**
     * Remember which buy action was tapped while logged out, so autoLoginBack can replay it once
     * the login completes.
     */
    private boolean isClickAdd = false;
    private boolean isClickBuyNow = false;

    private ImageView vipLimtImg;

    private TextView txtFeiniuTips;

    /**
     * 跳转到B2C商品详情页
     *
     * @param savedInstanceState
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_b2c_detail);
        // dots must exist before init runs, because init starts the detail request whose success
        // branch appends to it. initVipDialog runs last, so the member dialog exists only after
        // this method returns.
        dots = new ArrayList<>();
        init();
        initVipDialog();
    }

    @Override
    public void changeActivity() {
        super.changeActivity();
        // Redraws with the current account state. updateView reads good without a null check, so
        // this must only run after the detail response has set good.
        updateView();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.e(LOG_TAG, "onActivityResult");
        // 登录回调通知
        if (resultCode == RESULT_CODE) {
            autoLoginBack();
        }
    }

    /**
     * 自动登录回调
     */
    @Override
    public void autoLoginBack() {
        super.autoLoginBack();
        // The member-open entry appears only for logged-in users who are neither VIP nor paid
        // members, and whose operator is JIANGSUYIDONG, or ZHONGGUOYIDONG with isJiangXi set.
        if (isLogon() && ((ZHONGGUOYIDONG.equals(AccountInfo.OPERATOR_CODE) && AccountInfo.isJiangXi) || JIANGSUYIDONG.equals(AccountInfo.OPERATOR_CODE))) {
            if (AccountInfo.isVip || AccountInfo.isChargeMember()) {
                vip_open.setVisibility(View.GONE);
            } else {
                vip_open.setVisibility(View.VISIBLE);
            }
        } else {
            vip_open.setVisibility(View.GONE);
        }
        findViewById(R.id.memberLayout).setVisibility(View.VISIBLE);


        // Replays the add-to-cart or buy-now tap that triggered the login. Both flags are cleared
        // first so the action runs only once.
        if (isLogon()) {
            boolean clickAdd = isClickAdd;
            boolean clickBuyNow = isClickBuyNow;
            isClickBuyNow = false;
            isClickAdd = false;
            // When the member and mall prices are equal, the member price row is hidden. Non-paid
            // members also lose the member-open entry in that case.
            if (AccountInfo.isMember() && good != null) {
                if (AccountInfo.isChargeMember()) {
                    if (good.mallPrice == good.memberPrice)
                        findViewById(R.id.memberLayout).setVisibility(View.GONE);
                } else {
                    if (good.mallPrice == good.memberPrice) {
                        findViewById(R.id.memberLayout).setVisibility(View.GONE);
                        vip_open.setVisibility(View.GONE);
                    }
                }
            }
            // 登录前点击了加入购物车
            if (clickAdd) {
                if (good != null) {
                    // Same checks as the add-to-cart tap in onClick. A user who still has no mall
                    // user id gets isClickAdd set again and is sent back to login, so the replay
                    // happens after the next login.
                    if (!isLogon() || (AccountInfo.mallUserId == null || AccountInfo.mallUserId.trim().length() == 0)) {
                        isClickAdd = true;
                        super.doLogin();
                        return;
                    }

                    if ((AccountInfo.terminalId == null || AccountInfo.terminalId.length() == 0) && !good.supportCash) {
                        showDialog(DIALOG_BIND_PHONE);
                        return;
                    }

                    // 地域验证
                    if (Util.isNotEmpty(AccountInfo.AREA_CODE) && Util.isNotEmpty(good.areaOnly)) {
                        // The first two digits of the user's area code plus "0000" give the parent
                        // code. For area code 320505 this is 320000, and the item passes if
                        // areaOnly contains either code. AREA_CODE needs at least two characters
                        // for substring. The toast reuses the region text that updateView built.
                        String parentCode = AccountInfo.AREA_CODE.substring(0, 2) + "0000";
                        if (!(good.areaOnly.contains(AccountInfo.AREA_CODE) || good.areaOnly.contains(parentCode))) {
                            String alertStr = regionLimit.getText()
                                    .toString();
                            showToast("该商品" + alertStr);
                            return;
                        }
                    }

                    // 收费会员验证
                    if (Util.isNotEmpty(good.userLevels) && (good.userLevels.contains("L1") || good.userLevels.contains("L2"))
                            && !AccountInfo.isVip && !AccountInfo.isChargeMember()) {
                        if (!Util.canOpenVip()) {
                            showToast("仅限收费会员购买哦~");
                            return;
                        }
                        if (!dialog.isShowing()) {
                            dialog.show();
                        }
                        return;
                    }

                    // A store of 0 blocks adding. Otherwise the page shrinks behind the quantity
                    // dialog and grows back when the dialog is dismissed. The chosen quantity
                    // comes back through onConfirmClick.
                    if (good.store == 0) {
                        showToast("亲,商品库存不足,无法加入购物车");
                    } else {
                        showScale(findViewById(R.id.sc));
                        B2cNumSelectDialog dialog = new B2cNumSelectDialog(this, good, maxBuyNumber, this);
                        dialog.show();
                        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface arg0) {
                                hideScale(findViewById(R.id.sc));
                            }
                        });
                    }
                } else {
                    showToast(R.string.have_not_good_detail);
                }
            }
            if (clickBuyNow) {
                if (good != null)
                    onBuyClick();
                else
                    showToast("亲,商品详情获取失败,请重试");
            }
        } else {
            // Logged-out users keep the member price row unless it equals the mall price.
            if (good != null && good.mallPrice == good.memberPrice)
                findViewById(R.id.memberLayout).setVisibility(View.GONE);
        }
    }

    /**
     * 初始化界面
     */
    protected void init() {
        setHeadTitle("商品详情");
        footview = findViewById(R.id.footview);
        diff_view = findViewById(R.id.diff_view);
        sell_out = (ImageView) findViewById(R.id.sell_out);
        scrollViewContainer = (ScrollViewContainer) findViewById(R.id.sc);
        scrollViewContainer.setScrollViewListener(this);
        findViewById(R.id.teambuy_share).setVisibility(View.VISIBLE);
        findViewById(R.id.teambuy_share).setOnClickListener(this);
        mCollectImage = ((TextView) findViewById(R.id.collect_image));
        mCollectImage.setOnClickListener(this);
        glB2CImage = (Gallery) findViewById(R.id.glB2CImage);
        glB2CImage.setSpacing(Util.dip2px(B2CDetailActivity.this, 10));

        textFare = (TextView) findViewById(R.id.detailFare);
        textMallPricetext = (TextView) findViewById(R.id.detailMallPricetext);
        textMallPrice = (TextView) findViewById(R.id.detailMallPrice);
        detailMarketPrice = (TextView) findViewById(R.id.detailMarketPrice);
        textMemberPrice = (TextView) findViewById(R.id.detailMemberPrice);
        textName = (TextView) findViewById(R.id.detailName);
        textSaleCount = (TextView) findViewById(R.id.detailSaleCount);
        store = (TextView) findViewById(R.id.b2c_detail_store);
        vip_open = (LinearLayout) findViewById(R.id.vip_open);
        vip_open.setOnClickListener(this);
        pay_type_text = (TextView) findViewById(R.id.pay_type_text);
        payTypeShow = (TextView) findViewById(R.id.pay_type_text_show);

        findViewById(R.id.detailStoreInfo).setOnClickListener(this);
        findViewById(R.id.layoutWapDetail).setOnClickListener(this);
        mdetailCustomerComment = (RelativeLayout) findViewById(R.id.detailCustomerComment);
        mdetailCustomerComment.setOnClickListener(this);

        vipLimtImg = (ImageView) findViewById(R.id.vip_limit);

        numLimit = (TextView) findViewById(R.id.num_limit);
        regionLimit = (TextView) findViewById(R.id.region_limit);

        btn_buy = (TextView) findViewById(R.id.detailBtnCashBuy);
        btn_buy.setOnClickListener(this);

        shop_car_add = (TextView) findViewById(R.id.detailBtnAddShoppingCart);
        shop_car_add.setOnClickListener(this);
        shop_car = (RelativeLayout) findViewById(R.id.b2c_detali_shopcar);// 购物车
        shop_car.setOnClickListener(this);
        mShopCartNumAlert = (TextView) findViewById(R.id.b2c_list_shopping_cart_num_alert);
        mShopCartNumAlert.setVisibility(View.GONE);
        vip_notice = (TextView) findViewById(R.id.vip_notice);
        start_time = (TextView) findViewById(R.id.start_time);
        end_time = (TextView) findViewById(R.id.end_time);
        group = (ViewGroup) findViewById(R.id.viewGroup);
        b2c_detail_pic_num = (TextView) findViewById(R.id.b2c_detail_pic_num);
        mForGalleryView = (NormalGalleryView) findViewById(R.id.b2c_for_u);
        commentrate = (TextView) findViewById(R.id.commentrate);

        // The caller must pass a Good under "GOOD". When its id is null or empty, a fixed fallback
        // id is used instead. tempGood is kept because the detail branch copies remark, REFERER
        // and source from it, and the comment requests use its id.
        tempGood = (Good) getIntent().getSerializableExtra("GOOD");
        if (tempGood.id != null && !"".equals(tempGood.id)) {
            this.id = tempGood.id;
            LogUtil.e(LOG_TAG, id);
        } else {
            this.id = "2035557";
        }
        loadingTv = (TextView) findViewById(R.id.loading);
        webView = (WebView) findViewById(R.id.webView);
        // Zoom and overview mode fit the description page to the screen. JavaScript stays off, and
        // on API 17 and later the three named interfaces are removed from the WebView.
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDefaultTextEncodingName("GBK");
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setJavaScriptEnabled(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            webView.removeJavascriptInterface("searchBoxJavaBridge_");
            webView.removeJavascriptInterface("accessibility");
            webView.removeJavascriptInterface("accessibilityTraversal");
        }

        int screenWidth = StoreAllianceApp.getInstance().screenWidth;
        // The picture size parameter comes from getSize. For example, a 360-pixel-wide screen
        // gives "480".
        URL = "http://mall.shop.example/item/getRemark.chtml?" + "saleId=" + id + "&pictureSize=" + getSize(screenWidth);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Links starting with "http" stay in the WebView. Other schemes go to the system
                // as a browsable VIEW intent; one that nothing handles is only logged.
                if (url.toLowerCase(Locale.CHINESE).startsWith("http")) {
                    view.loadUrl(url);
                } else {
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    intent.setComponent(null);
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        LogUtil.e(LOG_TAG, "shouldOverrideUrlLoading", e);
                    }
                }
                // Both branches return true, so the WebView treats every link as handled here and
                // never opens it on its own.
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                hideInfoProgressDialog();
                // Images may be fetched from the network once the page has finished loading. The
                // progress dialog is also hidden here.
                webView.getSettings().setBlockNetworkImage(false);
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                webView.setVisibility(View.VISIBLE);
                super.onPageStarted(view, url, favicon);
            }
        });

        // 飞牛提示
        txtFeiniuTips = (TextView) findViewById(R.id.feiniu_url);
        llFeiniuView = (LinearLayout) findViewById(R.id.feiniu_wuliu);

        // Starts the detail and comment-count requests. Every view their responses write into is
        // bound above, so this call must stay last.
        getProductFromIntent();


    }

    @Override
    protected void onResume() {
        super.onResume();
        // The badge is refreshed on each resume while logged in, so it shows the server's count
        // whenever the page returns to the front.
        if (AccountInfo.isLogon) {
            getCartNum();
        }
    }

    private ScrollViewContainer scrollViewContainer;
    /**
     * Activity state from the "Over" extra. The values "over" and "nostart" make updateView hide
     * both buy buttons and show the warning.
     */
    private String mFrom;// 判断活动状态。
    protected TextView shop_car_add, btn_buy;
    private RelativeLayout shop_car;
    private Good tempGood;// 从上一个界面传过来的good（未经过详情校正部分字段）
    private CartOrder mCartOrder;// 购物车里各商家对应的商品列表order

    /**
     * 更新界面
     */
    protected void updateView() {

        // Needs good to be set. The struck-out market price and its label appear only when the
        // market price is above the mall price.
        if (good.marketPrice > good.mallPrice) {
            findViewById(R.id.detailMarketPrice).setVisibility(View.VISIBLE);
            findViewById(R.id.detailMarketPriceText).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.detailMarketPrice).setVisibility(View.GONE);
            findViewById(R.id.detailMarketPriceText).setVisibility(View.GONE);
        }

        // 收费会员

        if (Util.isNotEmpty(good.userLevels)) {
            vipLimtImg.setVisibility(View.VISIBLE);
        } else {
            vipLimtImg.setVisibility(View.GONE);
        }

        // 限购
        if (maxBuyNumber == 0) {
            numLimit.setVisibility(View.GONE);
        } else {
            numLimit.setVisibility(View.VISIBLE);
            String limitStr = "仅限购" + maxBuyNumber + "件";
            SpannableStringBuilder style = new SpannableStringBuilder(limitStr);
            style.setSpan(new ForegroundColorSpan(Color.parseColor("#ff0000")), 3, String.valueOf(maxBuyNumber).length() + 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            numLimit.setText(style);
        }

        // 限定地区
        if (Util.isNotEmpty(good.areaOnly)) {
            regionLimit.setVisibility(View.VISIBLE);
            CityDbAdapter db = new CityDbAdapter(this);
            String cityName;
            String temp;
            int tempI;

            // A comma means several area codes. Only the first city is named, followed by "等", and
            // tempI widens the red span by one character to include it. For a two-character name
            // the span covers indices 2 to 5. Tapping the text toasts the name looked up for the
            // whole areaOnly string. With no name found, the limit text is hidden.
            if (good.areaOnly.contains(",")) {
                cityName = db.getCityNameByCode(good.areaOnly.split(",")[0]);
                temp = "仅限" + cityName + "等地用户购买";
                tempI = 1;

                final String allCity = db.getCityNameByCode(good.areaOnly);
                regionLimit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showToast(allCity);
                    }
                });

            } else {
                cityName = db.getCityNameByCode(good.areaOnly);
                temp = "仅限" + cityName + "用户购买";
                tempI = 0;
            }
            if (Util.isNotEmpty(cityName)) {
                SpannableStringBuilder style = new SpannableStringBuilder(temp);
                style.setSpan(new ForegroundColorSpan(Color.parseColor("#ff0000")), 2, 2 + tempI + cityName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                regionLimit.setText(style);
            } else {
                regionLimit.setVisibility(View.GONE);
            }
        } else {
            regionLimit.setVisibility(View.GONE);
        }

        if (isLogon() && ((ZHONGGUOYIDONG.equals(AccountInfo.OPERATOR_CODE) && AccountInfo.isJiangXi) || JIANGSUYIDONG.equals(AccountInfo.OPERATOR_CODE))) {
            if (AccountInfo.isVip || AccountInfo.isChargeMember()) {
                vip_open.setVisibility(View.GONE);
            } else {
                vip_open.setVisibility(View.VISIBLE);
            }
        } else {
            vip_open.setVisibility(View.GONE);
        }


        // 设置支付方式
        setPayTypes();

        // Each label is followed by "、" and the last character is then dropped. For example,
        // ["现金", "积分"] becomes "现金、积分、" and then "现金、积分". An empty list hides the whole row.
        if (pay_type.size() != 0) {
            pay_type_text.setVisibility(View.VISIBLE);
            payTypeShow.setVisibility(View.VISIBLE);

            String str = "";
            for (String msg : pay_type) {
                str += msg + "、";
            }
            payTypeShow.setText(str.substring(0, str.length() - 1));

            findViewById(R.id.pay_type_lay).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.pay_type_lay).setVisibility(View.GONE);
        }

        textName.setText(good.name);
        textSaleCount.setText(good.sales + "人已购买");
        // 商品运费计算

        if ("8".equals(good.good_source)) {
            textFare.setVisibility(View.GONE);
            llFeiniuView.setVisibility(View.VISIBLE);
            String str = "该商品由飞牛网发货并提供售后服务，限江浙沪皖。订单金额0元收取15元运费；订单金额0-95元收取5元运费；订单金额满95元包邮";
            txtFeiniuTips.setText(str);
            txtFeiniuTips.setMovementMethod(LinkMovementMethod.getInstance());

        } else {
            textFare.setVisibility(View.VISIBLE);
            llFeiniuView.setVisibility(View.GONE);
            if ("0".equals(good.itemMode)) {
                if ("0".equals(good.postFlag)) {
                    textFare.setText("配送方式:自提");
                } else if ("1".equals(good.postFlag)) {
                    textFare.setText("配送方式:物流");
                } else {
                    textFare.setText("配送方式:自提  物流");
                }
            } else {
                textFare.setVisibility(View.GONE);
            }
        }

        textMallPrice.setText(" " + getResources().getString(R.string.rmb) + Util.getNumber(good.mallPrice));
        textMemberPrice.setText(getResources().getString(R.string.rmb) + Util.getNumber(good.memberPrice));
        findViewById(R.id.memberLayout).setVisibility(View.VISIBLE);
        // The member row starts visible and is hidden when the member price is not lower than the
        // mall price. Logged-in non-members with a lower member price see the member-open entry if
        // their operator qualifies or they have no terminal id. Logged-out users and paid members
        // never see it.
        if (isLogon()) {
            if (AccountInfo.isMember()) {
                if (AccountInfo.isChargeMember()) {
                    if (good.mallPrice <= good.memberPrice)
                        findViewById(R.id.memberLayout).setVisibility(View.GONE);
                    vip_open.setVisibility(View.GONE);
                } else {
                    if (good.mallPrice <= good.memberPrice) {
                        findViewById(R.id.memberLayout).setVisibility(View.GONE);
                        vip_open.setVisibility(View.GONE);
                    }
                }
            } else {
                if (good.mallPrice <= good.memberPrice) {
                    findViewById(R.id.memberLayout).setVisibility(View.GONE);
                    vip_open.setVisibility(View.GONE);
                } else {
                    findViewById(R.id.memberLayout).setVisibility(View.VISIBLE);
                    if ((ZHONGGUOYIDONG.equals(AccountInfo.OPERATOR_CODE) && AccountInfo.isJiangXi) || JIANGSUYIDONG.equals(AccountInfo.OPERATOR_CODE) || Util.isEmpty(AccountInfo.terminalId))
                        vip_open.setVisibility(View.VISIBLE);
                    else
                        vip_open.setVisibility(View.GONE);

                }
            }
        } else {
            if (good.mallPrice <= good.memberPrice) {
                findViewById(R.id.memberLayout).setVisibility(View.GONE);

            }
            vip_open.setVisibility(View.GONE);
        }

        // The mall price is grey when the member row is shown and red when it is the only price.
        // This check must come after all the visibility decisions above.
        if (findViewById(R.id.memberLayout).getVisibility() == View.VISIBLE) {
            textMallPricetext.setTextAppearance(this, R.style.styleMallPriceTextGray);
            textMallPrice.setTextAppearance(this, R.style.styleMallPriceGray);
        } else {
            textMallPricetext.setTextAppearance(this, R.style.styleMallPriceTextRed);
            textMallPrice.setTextAppearance(this, R.style.styleMallPriceRed);
        }
        // 中间画一道线
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(" " + getResources().getString(R.string.rmb));
        builder.append("" + Util.getNumber(good.marketPrice));
        builder.setSpan(new StrikethroughSpan(), 0, builder.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        detailMarketPrice.setText(builder);

        // Only isValid "1" allows buying. itemMode "1" items can be bought directly but not added
        // to the cart. The mFrom state is applied next and overrides this: "over" and "nostart"
        // both hide the two buttons.
        if ("1".equals(good.isValid)) {
            findViewById(R.id.detailBtnCashBuy).setVisibility(View.VISIBLE);
            if ("1".equals(good.itemMode))
                findViewById(R.id.detailBtnAddShoppingCart).setVisibility(View.GONE);
            else
                findViewById(R.id.detailBtnAddShoppingCart).setVisibility(View.VISIBLE);
            findViewById(R.id.buy_warn).setVisibility(View.GONE);
        } else {
            findViewById(R.id.buy_warn).setVisibility(View.VISIBLE);
            findViewById(R.id.detailBtnCashBuy).setVisibility(View.GONE);
            findViewById(R.id.detailBtnAddShoppingCart).setVisibility(View.GONE);
            showToast("暂不支持购买");
        }
        if ("over".equals(mFrom)) {
            findViewById(R.id.buy_warn).setVisibility(View.VISIBLE);
            findViewById(R.id.detailBtnCashBuy).setVisibility(View.GONE);
            findViewById(R.id.detailBtnAddShoppingCart).setVisibility(View.GONE);

        } else if ("nostart".equals(mFrom)) {
            findViewById(R.id.buy_warn).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.buy_warn)).setText("抢购尚未开始,敬请期待");
            findViewById(R.id.detailBtnCashBuy).setVisibility(View.GONE);
            findViewById(R.id.detailBtnAddShoppingCart).setVisibility(View.GONE);
        }

        // For isSecKill "3" or "9" the sale window is shown. Times arrive as yyyyMMddHHmmss and
        // are rewritten in place on good as yyyy-MM-dd HH:mm:ss. Because good is changed, a later
        // updateView pass cannot parse them again; it lands in the catch and shows the already
        // formatted values.
        if ("3".equals(good.isSecKill) || "9".equals(good.isSecKill)) {

            SimpleDateFormat dateformat = new SimpleDateFormat("yyyyMMddHHmmss");
            SimpleDateFormat dateformat2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            SimpleDateFormat dateformat3 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            try {
                Date date = dateformat.parse(good.start_time);
                good.start_time = dateformat2.format(date);

                date = dateformat.parse(good.end_time);
                good.end_time = dateformat3.format(date);
            } catch (Exception e) {
                e.printStackTrace();
            }

            String startText = " 从 " + good.start_time;
            String endText = " 至 " + good.end_time;
            String promptText = "温馨提示:" + good.warmPrompt;

            int b = startText.indexOf(":");
            int c = startText.indexOf("至");

            // Both time lines are blue from index 1, after the leading space, and one span object
            // is set on both builders. The prompt is pink from its colon onwards. The prompt view
            // is shown only when warmPrompt is non-empty and not the text "null".
            SpannableStringBuilder ss = new SpannableStringBuilder(startText);
            ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#2eccf4"));
            ss.setSpan(span, 1, startText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            start_time.setText(ss);

            SpannableStringBuilder ss1 = new SpannableStringBuilder(endText);
            ss1.setSpan(span, 1, endText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            end_time.setText(ss1);

            int num = promptText.indexOf(":");

            SpannableStringBuilder ss2 = new SpannableStringBuilder(promptText);
            ForegroundColorSpan span1 = new ForegroundColorSpan(Color.parseColor("#fa868f"));
            ss2.setSpan(span1, num, promptText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            vip_notice.setText(ss2);

            findViewById(R.id.vip_seckill).setVisibility(View.VISIBLE);

            if (!"".equals(good.warmPrompt) && good.warmPrompt != null && !"null".equalsIgnoreCase(good.warmPrompt))
                findViewById(R.id.vip_notice).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.vip_seckill).setVisibility(View.GONE);
        }

        // A non-negative store shows its count. At 0 it also shows the sold-out mark and greys out
        // and disables both buttons. The value -1000 is shown as 9999, and any other negative
        // value leaves the text unchanged.
        if (good.store >= 0) {
            store.setText(good.store + "份");
            if (good.store == 0) {
                sell_out.setVisibility(View.VISIBLE);
                btn_buy.setBackgroundResource(R.drawable.b2c_btn_gray);
                shop_car_add.setBackgroundResource(R.drawable.b2c_btn_gray);
                btn_buy.setEnabled(false);
                shop_car_add.setEnabled(false);
            }
        } else if (good.store == -1000) {
            store.setText("9999份");
        }

        // The recommendation strip is shown only when the detail response gave a non-empty list.
        if (good.getForUList() != null && good.getForUList().size() > 0) {
            mForGalleryView.setVisibility(View.VISIBLE);
            mForGalleryView.setB2CList(good.getForUList());
            mForGalleryView.setTitle(getString(R.string.detail_recommend_title));
            mForGalleryView.setBackGround(getResources().getColor(R.color.white));
            mForGalleryView.setAllMargin(0, 0, 0, 0);
            mForGalleryView.setTitleColor(getResources().getColor(R.color.grey_888888));
            mForGalleryView.setDividerLineBackGround(R.drawable.xu_divider);
        } else {
            mForGalleryView.setVisibility(View.GONE);
        }
        // When the measured footer is shorter than the screen, the spacer gets the screen height
        // minus the footer height minus 200, clamped at 0. A 1920 screen with a 1000 footer gives
        // a 720 spacer; a 1800 footer gives 0.
        int height = getTargetHeight(footview);
        int screenHeight = Util.getHeight(this);
        if (height < screenHeight) {
            LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) diff_view.getLayoutParams();
            int diffHeight = screenHeight - height - 200;
            linearParams.height = diffHeight < 0 ? 0 : diffHeight;
            diff_view.setLayoutParams(linearParams);
            LogUtil.e(LOG_TAG, "diff height=" + (screenHeight - height));
            footview.invalidate();
        }
        LogUtil.e(LOG_TAG, "height=" + height);
        LogUtil.e(LOG_TAG, "screenHeight=" + screenHeight);

        // 当为物流并且支持物流配送的时候
        if ("0".equals(good.itemMode) && !"0".equals(good.postFlag)) {
            String lastAddressId = PreferenceUtil.getValue(B2CDetailActivity.this, "store_alliance", "address_id", "");
            LogUtil.d(LOG_TAG, "lastAddressId = " + lastAddressId);
            if (Util.isNotEmpty(lastAddressId)) {
                getPostage(lastAddressId, good.id);
            } else if (Util.isNotEmpty(AccountInfo.mallUserId))
                doSearchAddress();
        }
    }

    /**
     * 设置支付方式
     */
    private void setPayTypes() {
        // hnscorePay "1" turns on supportScore for HNYIDONG users, and the change stays on good
        // for later passes. supportBill, supportTicket, supportHeDou and supportCoin are listed
        // only for JIANGSUYIDONG users, and coin not when Util.isSuZhou is true. Cash depends only
        // on the item; score also needs Util.canOpenScore.
        pay_type.clear();
        //江苏河南逻辑
        if ("1".equals(good.hnscorePay)) {//只有1代表河南支持积分支付
            if (HNYIDONG.equals(AccountInfo.OPERATOR_CODE)) {//只有河南用户才显示
                good.supportScore = true;
            }
        }


        if (good.supportBill && JIANGSUYIDONG.equals(AccountInfo.OPERATOR_CODE))
            pay_type.add("小额话费");
        if (good.supportTicket && JIANGSUYIDONG.equals(AccountInfo.OPERATOR_CODE))
            pay_type.add("电子券");
        if (good.supportCash)
            pay_type.add("现金");
        if (good.supportHeDou && JIANGSUYIDONG.equals(AccountInfo.OPERATOR_CODE))
            pay_type.add("和豆");
        if (good.supportCoin && !Util.isSuZhou() && JIANGSUYIDONG.equals(AccountInfo.OPERATOR_CODE))
            pay_type.add("商城币（部分地市除外）");

        if (good.supportScore && Util.canOpenScore()) {
            pay_type.add("积分");
        }
    }

    /**
     * Shows the sale window only when both start_time and end_time are non-empty, formatted as in
     * updateView. If parsing fails but warmPrompt is non-empty, only the prompt is shown, coloured
     * from just after its colon, and both time lines are hidden. Otherwise a failure leaves the
     * views as they were.
     */
    private void setSaleTimeAndTips() {
        if (Util.isNotEmpty(good.start_time) && Util.isNotEmpty(good.end_time)) {
            SimpleDateFormat dateformat = new SimpleDateFormat("yyyyMMddHHmmss");
            SimpleDateFormat dateformat2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            SimpleDateFormat dateformat3 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            try {
                Date date = dateformat.parse(good.start_time);
                good.start_time = dateformat2.format(date);

                date = dateformat.parse(good.end_time);
                good.end_time = dateformat3.format(date);

                String startText = " 从 " + good.start_time;
                String endText = " 至 " + good.end_time;
                String promptText = "温馨提示:" + good.warmPrompt;

                int b = startText.indexOf(":");
                int c = startText.indexOf("至");

                SpannableStringBuilder ss = new SpannableStringBuilder(startText);
                ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#2eccf4"));
                ss.setSpan(span, 1, startText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                start_time.setText(ss);

                SpannableStringBuilder ss1 = new SpannableStringBuilder(endText);
                ss1.setSpan(span, 1, endText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                end_time.setText(ss1);

                int num = promptText.indexOf(":");

                SpannableStringBuilder ss2 = new SpannableStringBuilder(promptText);
                ForegroundColorSpan span1 = new ForegroundColorSpan(Color.parseColor("#fa868f"));
                ss2.setSpan(span1, num, promptText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                vip_notice.setText(ss2);

                findViewById(R.id.vip_seckill).setVisibility(View.VISIBLE);

                if (!"".equals(good.warmPrompt) && good.warmPrompt != null && !"null".equalsIgnoreCase(good.warmPrompt))
                    findViewById(R.id.vip_notice).setVisibility(View.VISIBLE);

            } catch (Exception e) {
                e.printStackTrace();
                if (Util.isNotEmpty(good.warmPrompt)) {
                    String promptText = "温馨提示:" + good.warmPrompt;

                    SpannableStringBuilder ss = new SpannableStringBuilder(promptText);
                    ForegroundColorSpan span1 = new ForegroundColorSpan(Color.parseColor("#fa868f"));
                    ss.setSpan(span1, promptText.indexOf(":") + 1, promptText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    vip_notice.setText(ss);
                    start_time.setVisibility(View.GONE);
                    end_time.setVisibility(View.GONE);
                    vip_notice.setVisibility(View.VISIBLE);
                    findViewById(R.id.vip_seckill).setVisibility(View.VISIBLE);
                }
            }
        } else
            findViewById(R.id.vip_seckill).setVisibility(View.GONE);

    }

    private LinearLayout vip_open;


    /**
     * 点击每一个控件的响应事件
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.teambuy_share:
                // Without a ShareModel from the detail response, a fixed text and link are shared
                // with the first gallery image, or with no image when there are none. Any
                // exception here becomes a share-failed toast.
                try {
                    if (good != null) {
                        int type = 1;
                        String title = "";
                        String content;
                        String imgurl;
                        String url;
                        if (shareModel == null) {
                            content = String.format("我正在使用12580和生活客户端，12580和生活客户端提供全方位的城市生活信息，你也来试试吧：http://www.shop.example/zw", this.textName.getText().toString());
                            if (imgs.size() > 0) {
                                imgurl = imgs.get(0);
                            } else {
                                imgurl = null;
                            }
                            url = "http://www.shop.example/zw";
                        } else {
                            content = shareModel.getShareContent();
                            imgurl = shareModel.getShareImgUrl();
                            url = shareModel.getShareUrl();
                            title = shareModel.getShareTitle();
                        }
                        Util.showShare(type, false, null, content, null, imgurl, url, title, "", this, "");
                    } else {
                        showToast(R.string.have_not_good_detail);
                    }
                } catch (Exception e) {
                    LogUtil.w(LOG_TAG, "onClick", e);
                    showToast("分享失败！");
                }
                break;
            case R.id.collect_image:
                // clickEnable is cleared here and set back by handler message 1 one second later,
                // so further taps within that second are dropped.
                if (clickEnable) {
                    clickEnable = false;
                    if (good != null) {
                        if (hasStored)
                            cancleCollect();
                        else
                            doCollect();
                    } else {
                        showToast(R.string.have_not_good_detail);
                    }
                    handler.sendEmptyMessageDelayed(1, 1000);
                }

                break;

            case R.id.vip_open:
                // Login comes first, then a bound phone is required. isJiangXi users get the
                // activity page built by jiangxiH5; all others get the member-open screen.
                if (!isLogon()) {
                    doLogin();
                } else {
                    if (AccountInfo.terminalId == null
                            || AccountInfo.terminalId.length() == 0) {
                        showDialog(DIALOG_BIND_PHONE);
                        return;
                    }
                    if (AccountInfo.isJiangXi) {
                        // 江西H5页面
                        jiangxiH5();
                    } else {
                        Intent intent = new Intent(this, MemberShlmOpenActivity.class);
                        startActivity(intent);
                    }
                }
                break;

            case R.id.detailCustomerComment:
                if (good != null) {
                    Intent intent = new Intent(B2CDetailActivity.this, B2CCommentListActivity.class);
                    // comment stays null until the comment-count request succeeds, so the list
                    // screen may receive none.
                    intent.putExtra("comment", comment);
                    intent.putExtra("GOOD_ID", tempGood.id);
                    startActivity(intent);
                } else {
                    showToast(R.string.have_not_good_detail);
                }
                break;

            case R.id.layoutWapDetail:
                if (good != null) {
                    Intent intent = new Intent(B2CDetailActivity.this, B2CWapBrowser.class);
                    int screenWidth = StoreAllianceApp.getInstance().screenWidth;
                    // Opens the same description page in a separate browser screen, built from
                    // good.id rather than the id read from the intent.
                    intent.putExtra("URL", "http://mall.shop.example/item/getRemark.chtml?" + "saleId=" + good.id + "&pictureSize=" + getSize(screenWidth));
                    startActivity(intent);
                } else {
                    showToast(R.string.have_not_good_detail);
                }
                break;

            case R.id.b2c_detali_shopcar:
                // 判断是否登录
                if (!isLogon() || AccountInfo.mallUserId == null
                        || AccountInfo.mallUserId.trim().length() == 0) {
                    doLogin();
                } else if (!((AccountInfo.terminalId == null
                        || AccountInfo.terminalId.length() == 0)
                        && (mCartOrder == null
                        || mCartOrder.getGoods() == null || mCartOrder.getGoods().size() == 0))) {
                    Intent intent1 = new Intent(this, ShoppingCartActivity.class);
                    intent1.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    startActivity(intent1);
                } else {
                    // 非地市用户默认进行看,不进行购买
                    Intent intent1 = new Intent(this, ShoppingCartActivity.class);
                    intent1.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    startActivity(intent1);
                }
                break;
            case R.id.detailStoreInfo:
                if (good != null) {
                    if (!TextUtils.isEmpty(good.storeId)) {
                        // If the first cart good carries isGlobalAddress "1", the store link opens
                        // JapanPavilionMainActivity instead of the store page. A missing storeId
                        // gives a toast instead.
                        if (mCartOrder != null && mCartOrder.getGoods() != null && mCartOrder.getGoods().size() != 0 && "1".equals(mCartOrder.getGoods().get(0).getIsGlobalAddress())) {
                            Intent intent1 = new Intent(B2CDetailActivity.this, JapanPavilionMainActivity.class);
                            startActivity(intent1);
                        } else {
                            Intent intent = new Intent(B2CDetailActivity.this, BusinessActivity.class);
                            intent.putExtra("storeId", good.storeId);
                            intent.putExtra("storeName", good.storeName);
                            startActivity(intent);
                        }

                    } else {
                        showToast("商品店铺不存在");
                    }
                } else {
                    showToast(R.string.have_not_good_detail);
                }

                break;

            case R.id.detailBtnAddShoppingCart:// 添加购物车
                if (good != null) {
                    // Checks run in order, and each failure ends the tap: login (remembered in
                    // isClickAdd), then a bound phone unless cash is supported, then region, then
                    // paid-member level, then stock. autoLoginBack repeats this same sequence.
                    if (!super.isLogon() || AccountInfo.mallUserId == null || AccountInfo.mallUserId.trim().length() == 0) {
                        // 登录结果在AutoLogin返回
                        isClickAdd = true;
                        super.doLogin();
                        return;
                    }
                    if ((AccountInfo.terminalId == null || AccountInfo.terminalId.length() == 0) && !good.supportCash) {
                        showDialog(DIALOG_BIND_PHONE);
                        return;
                    }

                    // 地域验证
                    if (Util.isNotEmpty(AccountInfo.AREA_CODE) && Util.isNotEmpty(good.areaOnly)) {
                        String parentCode = AccountInfo.AREA_CODE.substring(0, 2) + "0000";
                        if (!(good.areaOnly.contains(AccountInfo.AREA_CODE) || good.areaOnly.contains(parentCode))) {
                            String alertStr = regionLimit.getText()
                                    .toString();
                            showToast("该商品" + alertStr);
                            return;
                        }
                    }

                    // 收费会员验证
                    if (Util.isNotEmpty(good.userLevels) && (good.userLevels.contains("L1") || good.userLevels.contains("L2"))
                            && !AccountInfo.isVip && !AccountInfo.isChargeMember()) {
                        if (!Util.canOpenVip()) {
                            showToast("仅限收费会员购买哦~");
                            return;
                        }
                        if (!dialog.isShowing()) {
                            dialog.show();
                        }
                        return;
                    }

                    if (good.store == 0) {
                        showToast("亲,商品库存不足,无法加入购物车");
                    } else {
                        showScale(findViewById(R.id.sc));
                        B2cNumSelectDialog dialog = new B2cNumSelectDialog(this, good, maxBuyNumber, this);
                        dialog.show();
                        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface arg0) {
                                hideScale(findViewById(R.id.sc));
                            }
                        });
                    }
                } else {
                    showToast(R.string.have_not_good_detail);
                }

                break;

            case R.id.detailBtnCashBuy:// 立即购买
                if (good != null)
                    onBuyClick();
                else
                    showToast("亲,商品详情获取失败,请重试");

                break;

            default:
                super.onClick(v);
                break;
        }

    }

    /**
     * Maps screen width to a picture size: under 320 gives "320", 320 to 479 gives "480", and 480
     * or more gives "800".
     */
    private String getSize(int screenWidth) {
        String picturewidh;
        if (screenWidth < 320) picturewidh = "320";
        else if (screenWidth >= 320 && screenWidth < 480) picturewidh = "480";
        else picturewidh = "800";
        return picturewidh;
    }

    private ShareModel shareModel;
    private String id;// 当前商品的id

    /**
     * Turns the parent background black and shrinks the view to 90% about its centre over 500 ms.
     * setFillAfter keeps it shrunk until hideScale runs from the quantity dialog's dismiss
     * listener.
     */
    private void showScale(View view) {
        findViewById(R.id.b2c_detail_parent).setBackgroundColor(Color.parseColor("#000000"));
        ScaleAnimation myAnimation_Scale = new ScaleAnimation(1.0f, 0.9f, 1.0f, 0.9f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        myAnimation_Scale.setInterpolator(new AccelerateInterpolator());

        AnimationSet aa = new AnimationSet(true);
        aa.addAnimation(myAnimation_Scale);
        //任务时长
        aa.setDuration(500);
        //任务结束后停止在结束位置
        aa.setFillAfter(true);

        view.startAnimation(aa);
    }


    /**
     * Grows the view from 90% back to full size about its centre over 500 ms and holds the end
     * state. The parent background is left as showScale set it.
     */
    private void hideScale(View view) {
        ScaleAnimation myAnimation_Scale = new ScaleAnimation(0.9f, 1.0f, 0.9f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        myAnimation_Scale.setInterpolator(new AccelerateInterpolator());
        AnimationSet aa = new AnimationSet(true);
        aa.addAnimation(myAnimation_Scale);
        //任务时长
        aa.setDuration(500);
        //任务结束后停止在结束位置
        aa.setFillAfter(true);
        view.startAnimation(aa);
    }

    /**
     * Checks in order, stopping at the first failure: sold out; login (remembered in
     * isClickBuyNow); a bound phone when cash is unsupported or the item is pickup-only (itemMode
     * and postFlag both "0"); paid-member level; cash support for users without a terminal id;
     * region only for users with one. Passing every check starts checkInventory.
     */
    private void onBuyClick() {
        if (good.store == 0) {
            showToast("抱歉，您来晚了，卖光了！");
        } else {
            if (!super.isLogon() || AccountInfo.mallUserId == null || AccountInfo.mallUserId.trim().length() == 0) {
                // 登录结果在AutoLogin返回
                isClickBuyNow = true;
                super.doLogin();
                return;
            }
            if ((AccountInfo.terminalId == null
                    || AccountInfo.terminalId.length() == 0)
                    && (!good.supportCash || ("0".equals(good.postFlag) && "0".equals(good.itemMode))))
            {
                showDialog(DIALOG_BIND_PHONE);
                return;
            }

            // 收费会员验证
            if (Util.isNotEmpty(good.userLevels) && (good.userLevels.contains("L1") || good.userLevels.contains("L2"))
                    && !AccountInfo.isVip && !AccountInfo.isChargeMember()) {
                if (!Util.canOpenVip()) {
                    showToast("仅限收费会员购买哦~");
                    return;
                }
                if (!dialog.isShowing()) {
                    dialog.show();
                }
                return;
            }

            if (Util.isEmpty(AccountInfo.terminalId)) {
                if (!good.supportCash) {
                    showToast("此商品只有江苏移动用户才能购买!");
                    return;
                }
                // 地域验证
            } else if (Util.isNotEmpty(AccountInfo.AREA_CODE) && Util.isNotEmpty(good.areaOnly)) {
                String parentCode = AccountInfo.AREA_CODE.substring(0, 2) + "0000";
                if (!(good.areaOnly.contains(AccountInfo.AREA_CODE) || good.areaOnly.contains(parentCode))) {
                    String alertStr = regionLimit.getText()
                            .toString();
                    showToast("该商品" + alertStr);
                    return;

                }
            }

            checkInventory();
            LogUtil.d("B2CDetail","user id is " + AccountInfo.mallUserId);
        }
    }

    /**
     * Opens the order screen with mCartOrder from the detail response and the source and remark
     * copied from the intent's Good. FLAG_ACTIVITY_CLEAR_TOP removes activities above an existing
     * order screen.
     */
    protected void jumpActivity() {
        Intent intent = new Intent();
        intent.setClass(this, GoodsShoppingCartOrderActivity.class);
        intent.putExtra("order", mCartOrder);
        intent.putExtra("from_detail_order", true);
        intent.putExtra("SOURCE", good.source);
        intent.putExtra("REMARK", good.remark);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    private HttpTask checkInventoryTask;// 获取商品库存

    /**
     * Cancels any earlier stock request before starting one for this good; good.id must parse as a
     * Long. A JSON error goes straight to onException, which opens the order page just as any
     * failed check does. Only a confirmed stock of 0 stops the purchase.
     */
    private void checkInventory() {
        showInfoProgressDialog();
        if (checkInventoryTask != null) {
            checkInventoryTask.cancel(true);
        }
        checkInventoryTask = new HttpTask(TASK_CHECK_INVENTORY, this);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("GoodsIds", Util.getArray(Long.valueOf(good.id)));
            String kw = Util.getVerifyString();
            String sid = PreferenceUtil.getValue(this, "store_alliance", "SID", "");
            checkInventoryTask.execute(new String[]{"http://api.shop.example:8080/client_new/v1/goods/getStock", jsonObject.toString(), kw, sid});
        } catch (JSONException e) {
            onException(TASK_CHECK_INVENTORY);
            LogUtil.e(LOG_TAG, "checkInventory", e);
        }
    }

    /**
     * Sends the item id, with the mall user id when logged in or an empty userId otherwise. Before
     * API 11 the request runs through execute with only the URL and body. Later versions use the
     * thread pool and also pass the verify string and SID.
     */
    private void getCommentcount() {


        HttpTask taskcomment = new HttpTask(TASK_GET_COMMENT, this);
        String kw = Util.getVerifyString();
        String sid = PreferenceUtil.getValue(this, "store_alliance", "SID", "");
        JSONObject json = new JSONObject();
        try {
            json.put("itemId", tempGood.id);
            if (isLogon()) {
                json.put("userId", AccountInfo.mallUserId);
            } else {
                json.put("userId", "");
            }
        } catch (Exception e) {
            LogUtil.w(LOG_TAG, e.toString());
        }
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.HONEYCOMB) {
            taskcomment.execute(new String[]{"http://api.shop.example:8080/client_new/v1/order/commentCount", json.toString()});
        } else {
            taskcomment.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{"http://api.shop.example:8080/client_new/v1/order/commentCount", json.toString(), kw, sid});
        }

    }

    private HttpTask mCartNumTask;//获取购物车数量task

    /**
     * Any count request still running is cancelled before a new one starts. The response sets the
     * badge in the GET_NUM_TASK branch.
     */
    private void getCartNum() {
        if (mCartNumTask != null) {
            mCartNumTask.cancel(true);
        }
        mCartNumTask = new HttpTask(GET_NUM_TASK, this);
        String kw = Util.getVerifyString();
        String sid = PreferenceUtil.getValue(this, "store_alliance", "SID", "");
        JSONObject json = new JSONObject();
        try {
            json.put("userId", AccountInfo.mallUserId);
        } catch (Exception e) {
            LogUtil.e(LOG_TAG, "doSearch", e);
        }

        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.HONEYCOMB) {
            mCartNumTask.execute(new String[]{"http://api.shop.example:8080/client_new/v1/cart/getDataCount", json.toString(), kw, sid});
        } else {
            mCartNumTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{"http://api.shop.example:8080/client_new/v1/cart/getDataCount", json.toString(), kw, sid});
        }
    }


    /**
     * Reads the activity state and restarts both product requests. The retry button of the detail
     * failure dialog calls this again.
     */
    private void getProductFromIntent() {

        mFrom = getIntent().getStringExtra("Over");

        doSearch();

        getCommentcount();
    }

    /**
     * Starts the duration and traffic tracking events that the detail success branch ends. The
     * region code falls back to 320500 when no setting is saved. The result is handled under
     * TASK_DETAIL2.
     */
    private void doSearch() {
        showInfoProgressDialog();
        HttpTask taskV2 = new HttpTask(TASK_DETAIL2, this);
        String kw = Util.getVerifyString();
        String sid = PreferenceUtil.getValue(this, "store_alliance", "SID", "");
        JSONObject json = new JSONObject();
        try {
            json.put("VERSION", version);
            json.put("KW", kw);
            json.put("SID", sid);
            json.put("ID", id);
            json.put("REFERER", tempGood.REFERER);
            json.put("ext", "true");
            json.put("REGION_CODE", setting.getString("areacodeMall", "320500"));
        } catch (Exception e) {
            LogUtil.w(LOG_TAG, e.toString());
        }

        TrackUtil.onEventStart(this, "event_b2cdetail_duration", "flag", "", "", "", "", "", "");
        List<String> list = new ArrayList<String>();
        list.add("BYTE_UP");
        list.add("BYTE_DOWN");
        TrackUtil.onStatusEventStart(this, "event_b2cdetail_flow", "", list);

        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.HONEYCOMB) {
            taskV2.execute(new String[]{"http://api.shop.example:8080/client_new/v1/goods/getGoodsDetail", json.toString(), kw, sid});
        } else {
            taskV2.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{"http://api.shop.example:8080/client_new/v1/goods/getGoodsDetail", json.toString(), kw, sid});
        }
    }

    private HttpTask mCartTask;// 加入购物车task

    /**
     * Sends the item, the user and the quantity string from the dialog under task id 99. An
     * earlier add request that is still running is cancelled first.
     */
    private void addShoppingCart(String goodNum) {
        if (mCartTask != null) {
            mCartTask.cancel(true);
        }
        mCartTask = new HttpTask(99, this);
        String kw = Util.getVerifyString();
        String sid = PreferenceUtil.getValue(this, "store_alliance", "SID", "");
        JSONObject json = new JSONObject();
        try {
            json.put("itemId", good.id);
            json.put("userId", AccountInfo.mallUserId);
            json.put("quantity", goodNum);
        } catch (Exception e) {
            LogUtil.e(LOG_TAG, "addCart", e);
        }
        mCartTask.execute(new String[]{"http://api.shop.example:8080/client_new/v1/cart/addItem", json.toString(), kw, sid});
    }

    // 收藏商品
    private void doCollect() {

        if (!super.isLogon() || AccountInfo.mallUserId == null || AccountInfo.mallUserId.trim().length() == 0) {
            super.doLogin();
        } else {
            // Users without a terminal id may favourite only cash-supported items, and for them
            // the duplicate check is skipped. Users with a terminal id are stopped when hasStored
            // is already true.
            if (AccountInfo.terminalId == null || AccountInfo.terminalId.length() == 0) {
                if (!good.supportCash) {
                    showDialog(DIALOG_BIND_PHONE);
                    return;
                }

            } else {
                // 已经收藏就不再收藏了
                if (hasStored) {
                    showToast("改商品已收藏，请勿重复收藏");
                    return;
                }
            }

            HttpTask taskCollect = new HttpTask(TASK_COLLECT, this);
            String kw = Util.getVerifyString();
            String sid = PreferenceUtil.getValue(this, "store_alliance", "SID", "");
            JSONObject json = new JSONObject();
            try {
                json.put("VERSION", version);
                json.put("KW", kw);
                json.put("SID", sid);
                json.put("U_ID", AccountInfo.mallUserId);
                json.put("GOOD_ID", good.id);
            } catch (Exception e) {
                LogUtil.w(LOG_TAG, e.toString());
            }

            taskCollect.execute(new String[]{"http://api.shop.example:8080/client/collectB2cGood", json.toString(), kw, sid});
        }

    }

    // 取消收藏商品
    private void cancleCollect() {
        if (!super.isLogon() || AccountInfo.mallUserId == null || AccountInfo.mallUserId.trim().length() == 0) {
            super.doLogin();
        } else {
            // Same login and bound-phone gate as doCollect. The item is removed from favourites by
            // its good id with FAVORITE_TYPE "1".
            if ((AccountInfo.terminalId == null || AccountInfo.terminalId.length() == 0) && !good.supportCash) {
                showDialog(DIALOG_BIND_PHONE);
                return;
            }
            HttpTask taskCollect = new HttpTask(TASK_COLLECT_CANCLE, this);
            JSONObject json = new JSONObject();
            String kw = Util.getVerifyString();
            String sid = PreferenceUtil.getValue(this, "store_alliance", "SID", "");
            try {
                json.put("VERSION", version);
                json.put("U_ID", AccountInfo.mallUserId);
                json.put("FAVORITE_ID", good.id);
                json.put("FAVORITE_TYPE", "1");
            } catch (Exception e) {
                LogUtil.w(LOG_TAG, e.toString());
            }

            taskCollect.execute(new String[]{"http://api.shop.example:8080/client_new/v1/goods/deleteMyFavorite", json.toString(), kw, sid});

        }

    }

    /**
     * Every request reports back here with its task id. Each case reads its own success flag;
     * failures mostly end in a toast or leave the views unchanged.
     */
    @Override
    public void onSuccess(int id, JSONObject jsonObject) {
        switch (id) {
            case TASK_DETAIL2:
                // 停止计时
                TrackUtil.onEventEnd(this, "event_b2cdetail_duration", "flag");
                TrackUtil.onStatusEventEnd(this, "event_b2cdetail_flow", "");
                String flag = jsonObject.optString("flag");
                // "00-00" marks a successful detail response. Any other flag only shows a toast,
                // and good stays as it was, possibly null.
                if ("00-00".equals(flag)) {
                    good = new Good();
                    shareModel = new ShareModel();
                    ModelUtil.paresGoodsDetail(jsonObject, good, shareModel, imgs);
                    // remark, REFERER and source are taken from the intent's Good because
                    // jumpActivity and later requests read them from good.
                    good.remark = tempGood.remark;
                    good.REFERER = tempGood.REFERER;
                    good.source = tempGood.source;
                    if ("1".equals(good.itemMode))
                        findViewById(R.id.detailBtnAddShoppingCart).setVisibility(View.GONE);
                    // 解析购买限制
                    maxBuyNumber = jsonObject.optInt("userPerBuyNum", 0);
                    // "0" and "2" both mean not favourited and "1" means favourited. Any other
                    // value leaves hasStored and the icon unchanged.
                    String isStored = jsonObject.optString("isStored", "0");
                    if ("0".equals(isStored) || "2".equals(isStored)) {
                        hasStored = false;
                        mCollectImage.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.b2c_icon_detail_addfav_normal, 0, 0);

                    } else if ("1".equals(isStored)) {
                        hasStored = true;
                        mCollectImage.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.b2c_icon_detail_addfav_press, 0, 0);
                    }
                    // Old dots are removed from the layout before one dot per image is added with
                    // a 10-pixel left margin, the first one marked as selected. With no images the
                    // gallery is hidden.
                    group.removeAllViews();

                    if (imgs.size() > 0) {
                        b2cImageViewAdapter = new B2CImageViewAdapter(this, (ArrayList<String>) imgs, glB2CImage);
                        glB2CImage.setAdapter(b2cImageViewAdapter);
                        glB2CImage.setOnItemSelectedListener(this);
                        for (int i = 0; i < imgs.size(); i++) {
                            ImageView dotItem = new ImageView(B2CDetailActivity.this);
                            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                            if (i == 0) {
                                dotItem.setBackgroundResource(R.drawable.point_select_bg);
                            } else {
                                dotItem.setBackgroundResource(R.drawable.point_normal_bg);
                            }
                            lp.setMargins(10, 0, 0, 0);
                            dotItem.setLayoutParams(lp);
                            group.addView(dotItem);
                            dots.add(dotItem);
                        }
                    } else {
                        glB2CImage.setVisibility(View.GONE);
                    }
                    // updateView runs before mCartOrder is filled. Only the click handlers and
                    // jumpActivity read mCartOrder.
                    updateView();
                    mCartOrder = Util.getCartOrderFromDetail(jsonObject);
                } else {
                    showToast("获取商品详情失败，请稍后再试");
                }
                hideInfoProgressDialog();
                break;
            case GET_NUM_TASK:
                String flag1 = jsonObject.optString("flag", "");
                // The cart count sits in msg.data as a string. A value that does not parse leaves
                // mShopCartNum at its previous value.
                if ("0".equals(flag1)) {
                    JSONObject object = jsonObject.optJSONObject("msg");
                    String numStr = object.optString("data", "");
                    try {
                        mShopCartNum = Integer.parseInt(numStr);
                    } catch (Exception E) {
                    }
                    // A count of 0 or an empty value leaves the badge as it was. 150 shows as
                    // "99+" and 12 shows as "12".
                    if (!Util.isEmpty(numStr) && !"0".equals(numStr)) {
                        if (Integer.parseInt(numStr) > 99) {
                            mShopCartNumAlert.setText("99+");
                        } else {
                            mShopCartNumAlert.setText(numStr);
                        }
                        mShopCartNumAlert.setVisibility(View.VISIBLE);
                    }
                } else {
                    mShopCartNumAlert.setVisibility(View.GONE);
                    mShopCartNumAlert.setText("");
                }
                break;
            // The first address becomes the current one unless one was already set, and an address
            // with IS_DEFAULT "1" replaces it. Each choice is saved as address_id. For [A, B
            // default], A is saved and then B. Postage is then requested for logistics items.
            case TASK_GET_LIST:
                try {
                    JSONArray jArray = jsonObject.getJSONArray("DATA");
                    if (jArray != null) {
                        int len = jArray.length();
                        for (int i = 0; i < len; i++) {
                            Address add = new Address();
                            JSONObject json = jArray.getJSONObject(i);
                            add.id = json.getString("ID");
                            add.name = json.getString("NAME");
                            add.zip = json.getString("ZIP_CODE");
                            add.province = json.getString("PROVINCE_NAME");
                            add.city = json.getString("CITY_NAME");
                            add.country = json.getString("COUNTY_NAME");
                            add.detail = json.getString("ADDRESS");
                            add.phone = json.getString("TERMINAL_ID");
                            if (address == null) {
                                address = add;
                                PreferenceUtil.saveValue(this, "store_alliance", "address_id", address.id);
                            }
                            if ("1".equals(json.getString("IS_DEFAULT"))) {
                                address = add;
                                PreferenceUtil.saveValue(this, "store_alliance", "address_id", address.id);
                            }
                        }
                    }

                    if (address != null && Util.isNotEmpty(address.id) && "0".equals(good.itemMode) && !"0".equals(good.postFlag)) {
                        getPostage(address.id, good.id);
                    }
                } catch (Exception e) {
                    LogUtil.e(LOG_TAG, "onsucess", e);
                }
                break;
            case TASK_GET_POSTAGE:
                try {
                    String myFlag = jsonObject.optString("flag", "-1");
                    if ("00-00".equals(myFlag)) {

                        // Fees are divided by 100 before formatting, so a TOTALFEE of 1250 shows
                        // 12.5 and 0 shows free shipping. Without TOTALFEE, each GOODS entry
                        // overwrites the text, so the last entry is the one shown.
                        if (jsonObject.has("TOTALFEE")) {
                            Double fee = jsonObject.optDouble("TOTALFEE", 0);
                            if (fee == 0) {
                                textFare.setText("运费:包邮");
                            } else {
                                textFare.setText("运费:" + Util.getCashStyle(Util.getNumber(fee / 100)));
                            }
                        } else {
                            JSONArray fareArray = jsonObject.optJSONArray("GOODS");
                            int length = fareArray.length();
                            for (int i = 0; i < length; i++) {
                                JSONObject js = new JSONObject();
                                js = fareArray.getJSONObject(i);
                                Double fare = js.optDouble("LOGISTICSFEE");
                                if (fare == 0) {
                                    textFare.setText("运费:包邮");
                                } else {
                                    textFare.setText("运费:" + Util.getCashStyle(Util.getNumber(fare / 100)));
                                }

                            }
                        }

                    }
                } catch (JSONException e) {
                    LogUtil.e(LOG_TAG, "onsucess", e);
                }
                break;
            case TASK_GET_COMMENT:
                String flagcomment = jsonObject.optString("flag");
                if ("00-00".equals(flagcomment)) {

                    comment = new B2CComment();
                    comment.setTotlecount(jsonObject.optInt("TOTLE_COUNT"));
                    comment.setMediumcount(jsonObject.optInt("MEDIUM_COUNT"));
                    comment.setNegativecount(jsonObject.optInt("NEGATIVE_COUNT"));
                    comment.setGoodrate(jsonObject.optString("GOOD_RATE"));
                    comment.setGoodcount(jsonObject.optInt("GOOD_COUNT"));
                    commentrate.setText(comment.getGoodrate() + "好评");
                    LogUtil.e("bookl", "" + (comment.getTotlecount() == 0));

                    // A good count of 0 clears the rate text. When the total is also 0, a
                    // no-comments text replaces it and the comment row stops responding to taps.
                    if (comment.getGoodcount() == 0) {
                        LogUtil.e("comment.getGoodcount()值", String.valueOf(comment.getGoodcount()));
                        commentrate.setText("");
                    }
                    if (comment.getTotlecount() == 0 && comment.getGoodcount() == 0) {
                        LogUtil.e("comment.getTotlecount()值", String.valueOf(comment.getTotlecount()));
                        commentrate.setText("该商品暂无评论");
                        mdetailCustomerComment.setClickable(false);
                    }


                }
                break;

            case TASK_COLLECT:

                if (animaDrawable != null) {
                    animaDrawable.stop();
                }
                // The favourite response uses the upper-case key FLAG: "0" means success and "110"
                // means already favourited. The unfavourite response below uses the lower-case
                // flag with "00-00".
                String FLAG = jsonObject.optString("FLAG", "1");
                if ("0".equals(FLAG)) {
                    hasStored = true;
                    mCollectImage.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.b2c_icon_detail_addfav_press, 0, 0);
                    Toast.makeText(this, "收藏成功", Toast.LENGTH_SHORT).show();
                } else if ("110".equals(jsonObject.optString("FLAG", "1"))) {
                    Toast.makeText(this, "已经收藏", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(this, "收藏失败", Toast.LENGTH_SHORT).show();
                }

                break;

            case TASK_COLLECT_CANCLE:

                if (animaDrawable != null) {
                    animaDrawable.stop();
                }
                String flagCancle = jsonObject.optString("flag", "");
                if ("00-00".equals(flagCancle)) {
                    hasStored = false;
                    mCollectImage.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.b2c_icon_detail_addfav_normal, 0, 0);
                    Toast.makeText(this, "已取消收藏", Toast.LENGTH_SHORT).show();

                } else {
                    Toast.makeText(this, "取消收藏失败", Toast.LENGTH_SHORT).show();
                }

                break;

            case 99:
                String flag99 = jsonObject.optString("flag", "");
                if ("0".equals(flag99)) {
                    PreferenceUtil.saveValue(this, "store_alliance", "shopping_cart_add", "1");
                    // 购物车角标
                    String temp = mShopCartNumAlert.getText().toString();
                    if (Util.isEmpty(temp)) temp = "0";
                    else if (temp.endsWith("+")) temp = "99";
                    int tempInt = Integer.parseInt(temp);
                    int curInt = Integer.parseInt(mCurTempNum);
                    int total = tempInt + curInt;
                    mCurTempNum = "0";
                    if (total > 99) {
                        mShopCartNumAlert.setText("99+");
                    } else {
                        mShopCartNumAlert.setText(String.valueOf(total));
                    }
                    mShopCartNumAlert.setVisibility(View.VISIBLE);

                    showToast("添加成功");
                } else if ("10-00".equals(flag99) || "3".equals(flag99)) {
                    String msgStr = jsonObject.optString("msg");
                    showToast(msgStr);
                } else {
                    showToast("添加失败");
                }
                break;

            case TASK_CHECK_INVENTORY:// 检查库存成功
                String mFlag = jsonObject.optString("flag");
                if ("00-00".equals(mFlag)) {
                    // Any entry with stockNum 0 marks the good sold out. A missing array or a
                    // non-success flag goes to onException, which still opens the order page.
                    JSONArray jsonArray = jsonObject.optJSONArray("data");
                    if (jsonArray != null) {
                        int len = jsonArray.length();
                        for (int i = 0; i < len; i++) {
                            JSONObject jsonObject2 = jsonArray.optJSONObject(i);
                            if (jsonObject2 != null) {
                                int stockNum = jsonObject2.optInt("stockNum", -1);
                                if (stockNum == 0) {
                                    good.store = stockNum;
                                }
                            }
                        }
                        hideInfoProgressDialog();
                        if (good.store == 0) {
                            showToast("抱歉，您来晚了，卖光了！");
                            store.setText(good.store + "份");

                        } else {
                            jumpActivity();
                        }
                    } else {
                        onException(id);
                    }
                } else {
                    onException(id);
                }
                break;
        }
    }

    @Override
    public void onException(int id) {
        // Nothing runs once the activity is finishing. The animation is stopped for every failure.
        if (!isFinishing()) {
            if (animaDrawable != null) {
                animaDrawable.stop();
            }
            switch (id) {
                case TASK_DETAIL2:
                    hideInfoProgressDialog();
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle("提示");
                    builder.setMessage("网络繁忙，请稍后再试");
                    // Retry reruns both product requests through getProductFromIntent. Back closes
                    // the page.
                    builder.setPositiveButton("重试", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            getProductFromIntent();
                        }
                    });
                    builder.setNegativeButton("后退", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    });
                    builder.show();
                    break;

                case TASK_GET_COMMENT:

                    commentrate.setText("暂无数据，请刷新重试");
                    mdetailCustomerComment.setClickable(false);
                    break;

                // A failed stock check still opens the order page, so only a confirmed zero stock
                // stops the purchase.
                case TASK_CHECK_INVENTORY:
                    hideInfoProgressDialog();
                    jumpActivity();
                    break;

            }

        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parant, View arg1, int position, long arg3) {
        // Only the image gallery updates the dots. The selected position gets the selected
        // background and every other dot the normal one.
        if (parant.equals(glB2CImage)) {
            System.out.println(position);
            for (int i = 0; i < dots.size(); i++) {
                dots.get(position).setBackgroundResource(R.drawable.point_select_bg);
                if (position != i) {
                    dots.get(i).setBackgroundResource(R.drawable.point_normal_bg);
                }
            }
        }

    }

    @Override
    public void onNothingSelected(AdapterView<?> arg0) {
    }

    /**
     * The add request starts before the quantity is stored. The task 99 success branch reads
     * mCurTempNum, so it must be set by the time that response is handled.
     */
    @Override
    public void onConfirmClick(NumSelectDialogModel model) {
        addShoppingCart(model.getNum());
        mCurTempNum = model.getNum();
    }

    /**
     * 用户地址管理列表搜索
     */
    public void doSearchAddress() {
        // Lists the user's saved addresses. The TASK_GET_LIST branch picks one and chains the
        // postage request.
        HttpTask task = new HttpTask(TASK_GET_LIST, this);
        String kw = Util.getVerifyString();
        String sid = PreferenceUtil.getValue(this, "store_alliance", "SID", "");
        JSONObject json = new JSONObject();
        try {
            json.put("VERSION", version);
            json.put("U_ID", AccountInfo.mallUserId);
        } catch (Exception e) {
            LogUtil.w(LOG_TAG, e.toString());
        }

        task.execute(new String[]{"http://api.shop.example:8080/client/getUserAddressList", json.toString(), kw, sid});
    }

    /**
     * 预计运费
     *
     * @param id
     * @param goodId
     */
    public void getPostage(String id, String goodId) {
        // Requests postage for one unit of goodId delivered to address id. The answer is shown by
        // the TASK_GET_POSTAGE branch.
        HttpTask task = new HttpTask(TASK_GET_POSTAGE, this);
        String kw = Util.getVerifyString();
        String sid = PreferenceUtil.getValue(this, "store_alliance", "SID", "");
        JSONObject json = new JSONObject();
        try {
            json.put("ADDRESS_ID", id);
            JSONObject js = new JSONObject();
            js.put("COUNT", "1");
            js.put("GOOD_ID", goodId);
            JSONArray array = new JSONArray();
            array.put(js);
            json.put("GOODS", array);
        } catch (Exception e) {
            LogUtil.w(LOG_TAG, e.toString());
        }
        task.execute(new String[]{"http://api.shop.example:8080/client_new/v1/postage/getPostage", json.toString(), kw, sid});
    }

    // 打开江西H5活动页
    private void jiangxiH5() {
        Intent intent = new Intent(this, WebViewActivity.class);
        // terminalId and uid are joined with a comma, Base64-encoded, then URL-encoded so
        // characters such as '+', '/' and '=' survive in the query. The result is appended
        // directly to the page URL.
        String code = AccountInfo.terminalId + "," + AccountInfo.uid;
        byte[] basecode = Base64.encode(code.getBytes());
        String s = new String(basecode);
        String result = URLEncoder.encode(s);
        String url = "http://api.shop.example/h5-market-activity/actCenter/index.html?h=0&l=3&r=2" + result;
        intent.putExtra("URL", url);
        startActivity(intent);
    }


    //h5
    @Override
    public void show() {
    }

    @Override
    public void hide() {
    }

    /**
     * Called by the scroll container; loads the description once, since isLoading is then set.
     * Before API 11 the HTML is fetched by the Test task and loaded with loadDataWithBaseURL.
     * Later versions let the WebView load the URL itself.
     */
    @Override
    public void loading() {
        if (!TextUtils.isEmpty(URL) && !isLoading) {
            loadingTv.setVisibility(View.GONE);
            webView.setVisibility(View.VISIBLE);
            if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.HONEYCOMB) {
                new Test().execute(URL);
            } else {
                webView.loadUrl(URL);
            }
            isLoading = true;
        }
    }

    private static final String CHARSET = "UTF-8";

    /**
     * Fetches the page body off the main thread through getHtml. onPostExecute passes it to the
     * WebView with the mall site as the base URL, so relative links resolve against it.
     */
    class Test extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {
            return getHtml(params[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            webView.loadDataWithBaseURL("http://mall.shop.example/", result, "text/html", "utf-8", "");
        }
    }

    /**
     * Returns the body decoded as UTF-8 only when the status is below 300 and an entity exists.
     * Any other status or any exception gives an empty string. The connection manager is shut down
     * in every case.
     */
    public String getHtml(String uri) {
        String content = "";
        DefaultHttpClient httpclient = new DefaultHttpClient();
        try {
            URI u = new URI(uri);
            HttpGet httpget = new HttpGet(u);
            HttpResponse response = httpclient.execute(httpget);
            if (response.getStatusLine().getStatusCode() < 300
                    && response.getEntity() != null) {
                content = EntityUtils.toString(response.getEntity(), CHARSET);
            }
        } catch (Exception e) {
            LogUtil.e("", "", e);
        } finally {
            httpclient.getConnectionManager().shutdown();
        }
        return content;
    }

    /**
     * Creates the member-open dialog that the paid-member checks show. Util.setOpenVipDialog fills
     * in its content.
     */
    private void initVipDialog() {
        dialog = new Dialog(this, R.style.loadingdialogBlackTranslucent);
        Util.setOpenVipDialog(this, dialog);
    }

    //物流运费
    private LinearLayout llFeiniuView;

    /**
     * Measures v by invoking its onMeasure through reflection, with the parent's measured width as
     * an AT_MOST limit and an unspecified height. getDeclaredMethod only finds methods declared by
     * v's own class. If that class does not declare onMeasure, the exception is ignored and the
     * height from the last layout is returned.
     */
    private int getTargetHeight(View v) {
        try {
            Method m = v.getClass().getDeclaredMethod("onMeasure", int.class, int.class);
            m.setAccessible(true);
            m.invoke(v, View.MeasureSpec.makeMeasureSpec(((View) v.getParent()).getMeasuredWidth(), View.MeasureSpec.AT_MOST),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        } catch (Exception e) {}
        return v.getMeasuredHeight();
    }

    /**
     * Message 1, sent one second after a favourite tap, re-enables that button.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    clickEnable = true;
                    break;
            }
        }
    };
    /**
     * False during the one second after a favourite tap; the collect branch of onClick ignores
     * taps until it is true again.
     */
    private boolean clickEnable = true;
    private TextView store;

    //评论数据
    private B2CComment comment;
    /**
     * Recommendation strip filled by updateView from good's list, and hidden when that list is
     * empty.
     */
    protected NormalGalleryView mForGalleryView;
}
