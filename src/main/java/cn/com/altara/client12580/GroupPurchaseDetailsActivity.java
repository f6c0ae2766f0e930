/*
 * Shows one group-buy item's detail screen and runs its purchase flow. When the intent carries an
 * item id, two requests start: one for the item itself and one for its HTML description. Each
 * response arrives in onSuccess, keyed by task id, and each failure goes to onException, which
 * hides or disables the matching part of the screen. A successful item load fills the labels and
 * then requests the applicable shops; a successful shop load then requests that first shop's other
 * items, so each stage runs only after the one before it succeeds. Buying goes through a login
 * check, a bound-phone check, a stock check, and then membership and region checks before the
 * order screen opens, and every step reads the loaded item held in teambuy.
 */
package cn.com.altara.client12580;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.altara.client12580.model.AccountInfo;
import cn.com.altara.client12580.model.ShareModel;
import cn.com.altara.client12580.model.Shop;
import cn.com.altara.client12580.model.TeamBuyNew;
import cn.com.altara.client12580.task.HttpTask;
import cn.com.altara.client12580.task.HttpTaskListener;
import cn.com.altara.client12580.utils.CityDbAdapter;
import cn.com.altara.client12580.utils.ImageLoadUtil;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.ModelUtil;
import cn.com.altara.client12580.utils.PreferenceUtil;
import cn.com.altara.client12580.utils.Util;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 团购详细
 * 
 */
public class GroupPurchaseDetailsActivity extends DetailsBaseActivity implements HttpTaskListener {

    private static final String TAG = "GroupPurchaseDetailsActivity";

    /** 团购商品详细 **/
    private static final int TASK_GET_TUAN_DETAIL = 101;
    /** 集团 查询关联商户 **/
    private static final int TASK_GET_SHOP_INFO = 102;
    /** 集团 查询关联 商品 **/
    private static final int TASK_TEAMBUYS_OF_SHOP = 103;
    /** 更多详情 **/
    private static final int TASK_MORE_DETAIL = 104;
    /** 校验库存 **/
    private static final int TASK_CHECK_INVENTORY = 105;

    /** 集团 查询关联商户列表 **/
    private ArrayList<Shop> shopList = new ArrayList<Shop>();

    /** 集团 查询关联 团购商品列表 **/
    private ArrayList<TeamBuyNew> teamBuyNewsList = new ArrayList<TeamBuyNew>();

    /**
     * Item id from the "ID" extra. It is sent with the detail and description requests, used to
     * drop the current item from the shop's other items, and parsed as a long for the stock check.
     */
    private String tuanId;

    /**
     * Area code sent as AREA_CODE in the detail request and forwarded when another item is opened
     * from this screen.
     */
    private String oldAreaCode;
    /**
     * Area code sent as areaCode in the shop query and forwarded alongside oldAreaCode when
     * another item is opened.
     */
    private String newAreaCode;
    /** 推荐码 **/
    private String refererId;

    /**
     * Filled only when getShopsByGroupPurchase finds coordinates that are not the Double.MIN_VALUE
     * sentinel; otherwise both stay null.
     */
    private String longitude;
    private String latitude;

    /**
     * Null until the detail response parses. Sharing, buying, the stock check and the order screen
     * all read it. Its isEnough flag, once cleared by a stock check, stays cleared for the life of
     * this screen.
     */
    private TeamBuyNew teambuy;
    /**
     * Each request keeps its task so that a repeated call cancels the earlier one before starting
     * a new one.
     */
    private HttpTask teambuysOfShopTask;
    private HttpTask tuanTask;
    /** 查询商铺 **/
    private HttpTask shopTask;
    private HttpTask moreDetailsTask;
    private HttpTask checkInventoryTask;
    /**
     * VIP-offer dialog built in initVipDialog; startActivity shows it when the item needs a paid
     * membership the user lacks and opening one is possible.
     */
    private Dialog dialog;

    /**
     * Stays null when the server sends no shareContent; the share button then falls back to fixed
     * default text and URL.
     */
    private ShareModel shareModel;
    /**
     * Set when buy is tapped while logged out, so that autoLoginBack resumes the purchase once; it
     * is reset after every login callback.
     */
    private boolean isClickBuy = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initUI();
        initVipDialog();
    }

    /**
     * 初始化UI界面
     */
    private void initUI() {
        setHeadTitle(R.string.teambuy_detail);
        // Network images are blocked until onPageFinished lifts the block, so page text renders
        // before images load.
        webView.getSettings().setJavaScriptEnabled(false);
        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.getSettings().setBlockNetworkImage(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        // Default charset for pages that declare none; the locally built HTML is passed with
        // "utf-8" explicitly.
        webView.getSettings().setDefaultTextEncodingName("GBK");

        // An empty extra falls back to the stored "areacode" preference, and to "025" if nothing
        // is stored.
        oldAreaCode = getIntent().getStringExtra("AREA_CODE");
        if (TextUtils.isEmpty(oldAreaCode)) {
            oldAreaCode = setting.getString("areacode", "025");
        }

        newAreaCode = getIntent().getStringExtra("areacodeMall");
        if (Util.isEmpty(newAreaCode)) {
            newAreaCode = setting.getString("areacodeMall", "320100");
        }
        tuanId = getIntent().getStringExtra("ID");
        refererId = getIntent().getStringExtra("refererId");

        // Without an id no request is sent, so teambuy stays null and the share and buy paths,
        // which check for null, do nothing.
        if (!TextUtils.isEmpty(tuanId)) {
            getGroupPurchaseDetails();
            getMoreDetials();
        }
    }

    /**
     * 获取团购详情
     */
    private void getGroupPurchaseDetails() {
        // Hidden again at the end of the TASK_GET_TUAN_DETAIL branch of onSuccess, or by
        // onException.
        showInfoProgressDialog();
        if (tuanTask != null) {
            tuanTask.cancel(true);
        }
        tuanTask = new HttpTask(TASK_GET_TUAN_DETAIL, this);
        JSONObject json = new JSONObject();
        try {
            json.put("AREA_CODE", oldAreaCode);
            json.put("TUAN_ID", tuanId);
            json.put("VERSION", version);
            // When there is no referer this value is null, and org.json's put with a null value
            // removes the key, so REFERER is then left out of the body.
            json.put("REFERER", refererId);
            String kw = Util.getVerifyString();
            String sid = PreferenceUtil.getValue(this, "store_alliance", "SID", "");

            // HttpTask takes its arguments in this order: URL, JSON body, verification string, and
            // session id read from the "store_alliance" preferences. Every request in this class
            // uses the same shape.
            tuanTask.execute(new String[] { "http://api.example:8080/client_new/v1/groupbuy/groupbuySingle", json.toString(),
                    kw, sid });

        } catch (JSONException e) {
            LogUtil.e(TAG, "getGroupPurchaseDetails()", e);
        }
    }

    @Override
    public void onSuccess(int id, JSONObject jsonObject) {
        // Responses that arrive after the screen starts finishing are dropped, so no views are
        // touched on a closing activity.
        if (!isFinishing()) {
            JSONArray array = null;
            String flag = "";
            switch (id) {
            case TASK_GET_TUAN_DETAIL:// 团购单品接口
                try {
                    flag = jsonObject.optString("flag");
                    // The detail and other-items endpoints report success as flag "0", while the
                    // shop and stock endpoints use "00-00".
                    if ("0".equals(flag)) {
                        teambuy = ModelUtil.readTeamBuyNew(jsonObject, GroupPurchaseDetailsActivity.this);

                        if (teambuy != null) {
                            // A share model is built only when shareContent is present. Its title
                            // falls back first to tuanSummary and then to tuanTitle; for example,
                            // no shareTitle, an empty summary and the title "A" give the share
                            // title "A".
                            String shareContent = jsonObject.optString("shareContent");
                            if (Util.isEmpty(shareContent)) {
                                shareModel = null;
                            } else {
                                shareModel = new ShareModel();
                                shareModel.setShareContent(shareContent);

                                String title = jsonObject.optString("shareTitle");
                                if (Util.isEmpty(title)) {
                                    if (Util.isNotEmpty(teambuy.tuanSummary)) {
                                        shareModel.setShareTitle(teambuy.tuanSummary);
                                    } else {
                                        shareModel.setShareTitle(teambuy.tuanTitle);
                                    }

                                } else {
                                    shareModel.setShareTitle(title);
                                }

                                shareModel.setShareImgUrl(teambuy.tuanImg);
                                shareModel.setShareUrl(jsonObject.optString("shareUrl"));

                            }
                            // Besides filling the views, this call starts the shop request, so the
                            // rest of the chain runs only on this success path.
                            setGroupPurchaseDetails(); // 显示详情信息
                        } else {
                            // A response with flag "0" that still parses to no item is treated as
                            // a failure, which disables the buy button.
                            onException(id);
                        }
                    } else {
                        onException(id);
                    }

                } catch (Exception e) {
                    onException(id);
                    LogUtil.e(TAG, "onSuccess()#TASK_GET_TUAN_DETAIL", e);
                }
                // Reached on both success and failure. onException also hides the dialog, so on
                // failure it is hidden twice.
                hideInfoProgressDialog();
                break;
            case TASK_GET_SHOP_INFO:// 集团 查询关联商户
                try {
                    flag = jsonObject.optString("flag");
                    if ("00-00".equals(flag)) {
                        array = jsonObject.optJSONArray("datas");
                        if (array != null && array.length() != 0) {
                            setOtherShops(array); // 显示关联商户信息
                        } else {
                            onException(id);
                            return;
                        }
                    } else {
                        onException(id);
                        return;
                    }
                } catch (Exception e) {
                    onException(id);
                    LogUtil.e(TAG, "onSuccess()#TASK_GET_SHOP_INFO", e);
                }
                break;
            case TASK_TEAMBUYS_OF_SHOP:// 集团 查询关联商品
                try {
                    flag = jsonObject.optString("flag");
                    LogUtil.e(TAG, "flag == " + flag);
                    if ("0".equals(flag)) {
                        // Other items are listed under "DATA"; a missing array or an empty one
                        // hides the other-items section through onException.
                        array = jsonObject.optJSONArray("DATA");
                        if (array != null && array.length() != 0) {
                            int len = array.length();
                            for (int i = 0; i < len; i++) {
                                JSONObject json = array.optJSONObject(i);
                                TeamBuyNew teamBuyNew = ModelUtil.readTeamBuyNew(json, this);
                                // Drops the item already on screen. If the shop's only listed item
                                // is the current one, the list ends up empty and the section is
                                // hidden.
                                if (!tuanId.equals(teamBuyNew.tuanId)) {
                                    teamBuyNewsList.add(teamBuyNew);
                                }
                            }
                            if (teamBuyNewsList != null && teamBuyNewsList.size() != 0) {
                                setOtherGroupPurchases(); // 显示商户关联商品信息
                            } else {

                                onException(id);
                                return;
                            }
                        } else {
                            onException(id);
                            return;
                        }
                    } else {
                        onException(id);
                        return;
                    }
                } catch (Exception e) {
                    onException(id);
                    LogUtil.e(TAG, "onSuccess()#TASK_TEAMBUYS_OF_SHOP", e);
                }
                break;

            case TASK_MORE_DETAIL:
                // Wraps the description HTML in a page whose viewport and CSS shrink images and
                // tables to the screen width.
                loadingTv.setVisibility(View.GONE);
                webView.setVisibility(View.VISIBLE);
                StringBuilder sb = new StringBuilder();
                sb.append("<html><head><title></title></head>");
                // 图片自适应屏幕
                sb.append("<meta name='viewport' content='width=device-width, initial-scale=1.0, maximum-scale=1.0, user-scalable=no'>");
                sb.append("<style>img{max-width: 100%;height: auto;width: auto;}  </style>");
                sb.append("<style>table{width: 100% !important;height: auto;}  </style>");
                sb.append("<body>");
                sb.append("<div　style='width=100%'>");

                try {
                    // getString throws when DATA is missing; the catch below then shows a
                    // read-failure toast and loads nothing.
                    sb.append(jsonObject.getString("DATA"));

                    sb.append("</div>");
                    sb.append("</body></html>");

                    // The item's own URL, when present, replaces the built HTML. Both requests
                    // were started together, so if this response arrives before the detail
                    // response, teambuy is still null here and the HTML is used;
                    // setGroupPurchaseDetails also loads the URL later.
                    if (teambuy != null && Util.isNotEmpty(teambuy.url)) {
                        webView.loadUrl(teambuy.url);
                    } else {
                        webView.loadDataWithBaseURL(null, sb.toString(), "text/html", "utf-8", null);
                    }

                    // Links open inside the same WebView instead of leaving the app, and the image
                    // block set in initUI is lifted once a page finishes.
                    webView.setWebViewClient(new WebViewClient() {
                        public boolean shouldOverrideUrlLoading(WebView view, String url) {
                            view.loadUrl(url);
                            return true;
                        }

                        public void onPageFinished(WebView view, java.lang.String url) {
                            webView.getSettings().setBlockNetworkImage(false);
                        }

                        public void onPageStarted(WebView view, String url, Bitmap favicon) {
                            super.onPageStarted(view, url, favicon);
                        }

                    });

                    webView.setPersistentDrawingCache(WebView.PERSISTENT_SCROLLING_CACHE);
                } catch (JSONException e) {
                    showToast("团购详细读取失败，请返回重试。");
                    LogUtil.e(TAG, "onSuccess()", e);
                }

                break;

            case TASK_CHECK_INVENTORY:

                // A stock entry whose stockNum is exactly 0 marks the item sold out, while a
                // missing stockNum defaults to -1 and does not. For example,
                // [{stockNum:5},{stockNum:0}] clears isEnough.
                String mFlag = jsonObject.optString("flag");
                if ("00-00".equals(mFlag)) {
                    array = jsonObject.optJSONArray("data");
                    if (array != null) {
                        int len = array.length();
                        for (int i = 0; i < len; i++) {
                            JSONObject jsonObject2 = array.optJSONObject(i);
                            if (jsonObject2 != null) {
                                int stockNum = jsonObject2.optInt("stockNum", -1);
                                if (stockNum == 0) {
                                    teambuy.isEnough = false;
                                }
                            }
                        }
                        // Hides the progress dialog that checkInventory showed.
                        hideInfoProgressDialog();
                        // Because isEnough stays false afterwards, later buy taps stop in toBuy
                        // with the sold-out toast and no new request is sent.
                        if(teambuy.isEnough) {
                            startActivity();
                        } else {
                            showToast("抱歉，您来晚了，卖光了！");
                        }
                    } else {
                        // For this task id, onException continues to startActivity, so a malformed
                        // stock reply does not stop the purchase.
                        onException(id);
                    }
                } else {
                    onException(id);
                }
                break;
            default:
                break;
            }
        }
    }

    private void setGroupPurchaseDetails() {
        // The buy button is enabled first, then disabled again with a notice when the opener
        // passed "Over" as "nostart" or "over".
        toBuyBtn.setEnabled(true);
        String overFlag = getIntent().getStringExtra("Over");
        if ("nostart".equals(overFlag)) {
            toBuyBtn.setEnabled(false);
            toBuyBtn.setText("抢购暂未开始");
        } else if ("over".equals(overFlag)) {
            toBuyBtn.setEnabled(false);
            toBuyBtn.setText("暂不支持购买");
        }

        // 网络加载商品图片
        ImageLoadUtil.loadImg(this, teambuy.tuanImg, img, R.drawable.item_default_image);
        // 团购标题，没有则显示默认名称
        String tuanTitleString = teambuy.tuanTitle;
        // The same title fills three name views; an empty title shows a placeholder in all three.
        nameTv.setText(!TextUtils.isEmpty(tuanTitleString) ? tuanTitleString : "无团购商品名");
        nameTv1.setText(!TextUtils.isEmpty(tuanTitleString) ? tuanTitleString : "无团购商品名");
        nameTv2.setText(!TextUtils.isEmpty(tuanTitleString) ? tuanTitleString : "无团购商品名");
        // 如果有会员标签，则显示icon
        if (Util.isNotEmpty(teambuy.userLevels)) {
            nameTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.vip_limit_icon, 0);
        }

        // Each allowed payment type is appended followed by "、", and the trailing one is removed
        // below. For example, cash plus points builds "现金、积分、", which becomes "现金、积分".
        StringBuilder payTypeTempBuilder = new StringBuilder();
        if ("Y".equals(teambuy.webAbleFlag)) {
            payTypeTempBuilder.append("现金").append("、");
        }
        if ("Y".equals(teambuy.scoreAbleFlag) && Util.canOpenScore()) {
            payTypeTempBuilder.append("积分").append("、");
        }
        if ("Y".equals(teambuy.billAbleFlag) && Util.isJSYD()) {
            payTypeTempBuilder.append("小额话费").append("、");
        }
        if ("Y".equals(teambuy.seniorPayFlag) && !Util.isSuZhou() && Util.isJSYD()) {
            payTypeTempBuilder.append("商城币（部分地市除外）").append("、");
        }
        String payString = payTypeTempBuilder.toString();
        if (Util.isNotEmpty(payString)) {
            // Removes the single trailing "、" separator; the check above ensures at least one type
            // was appended.
            payString = payString.substring(0, payString.length() - 1);
            payTypes.setVisibility(View.VISIBLE);
            payTypeTips.setVisibility(View.VISIBLE);
            payTypes.setText(payString);
        } else {
            payTypes.setVisibility(View.GONE);
            payTypeTips.setVisibility(View.GONE);
        }

        // A maxBuyNumber of 0 means no purchase limit, and the limit label is hidden.
        if (teambuy.maxBuyNumber == 0) {// 即不含此标签
            numLimitLbl.setVisibility(View.GONE);
        } else {
            numLimitLbl.setVisibility(View.VISIBLE);
            String limitStr = "仅限购" + teambuy.maxBuyNumber + "件";
            SpannableStringBuilder style = new SpannableStringBuilder(limitStr);
            // The red span starts after the three characters of "仅限购" and covers only the number's
            // digits. For example, a limit of 12 makes "仅限购12件" with red on indices 3 to 5.
            style.setSpan(new ForegroundColorSpan(Color.parseColor("#ff0000")), 3, String.valueOf(teambuy.maxBuyNumber).length() + 3,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            numLimitLbl.setText(style);
        }

        // regionCodes may be a comma-separated list. With several codes, only the first code's
        // city is shown, followed by "等", and tapping the label toasts what getCityNameByCode
        // returns for the whole code string.
        if (Util.isNotEmpty(teambuy.regionCodes)) {// 包含
            regionLimitLbl.setVisibility(View.VISIBLE);
            CityDbAdapter db = new CityDbAdapter(this);
            String cityName;
            String temp;
            int tempI;
            if (teambuy.regionCodes.contains(",")) {
                cityName = db.getCityNameByCode(teambuy.regionCodes.split(",")[0]);
                temp = "仅限" + cityName + "等地用户购买";
                tempI = 1;
                final String allCity = db.getCityNameByCode(teambuy.regionCodes);
                regionLimitLbl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showToast(allCity);
                    }
                });
            } else {
                cityName = db.getCityNameByCode(teambuy.regionCodes);
                temp = "仅限" + cityName + "用户购买";
                tempI = 0;
            }

            if (Util.isNotEmpty(cityName)) {
                SpannableStringBuilder style = new SpannableStringBuilder(temp);
                // The span starts after "仅限" (2 chars) and covers the city name, plus "等" when
                // there are several codes. For example, a 3-character city name with several codes
                // colours indices 2 to 6.
                style.setSpan(new ForegroundColorSpan(Color.parseColor("#ff0000")), 2, tempI + 2 + cityName.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                regionLimitLbl.setText(style);
            } else {
                // A code with no matching city name hides the label, and that label text is also
                // what startActivity shows in its region toast.
                regionLimitLbl.setVisibility(View.GONE);
            }

        } else {
            regionLimitLbl.setVisibility(View.GONE);
        }

        // The divider is shown whenever at least one of the limit labels may appear.
        if (teambuy.maxBuyNumber == 0 && !Util.isNotEmpty(teambuy.regionCodes)) {// 即不含
            // 标签
            divderLine.setVisibility(View.GONE);
        } else {
            divderLine.setVisibility(View.VISIBLE);
        }

        // A sales count passed by the opening screen takes precedence over the count in the detail
        // response.
        String nowSales = getIntent().getStringExtra("nowSales");
        if (TextUtils.isEmpty(nowSales)) {
            Util.setSalesShow(salesTv, teambuy.nowSales);
        } else {
            Util.setSalesShow(salesTv, nowSales);
        }

        String leftTime = teambuy.leftTime;
        try {
            if (!TextUtils.isEmpty(leftTime)) {
                // leftTime must parse as a long; an empty or non-numeric value hides the timer
                // instead.
                timeTv.setText(Util.getTime(Long.valueOf(leftTime)));
            } else {
                timeTv.setVisibility(View.GONE);
            }
        } catch (NumberFormatException e) {
            timeTv.setVisibility(View.GONE);
            LogUtil.e(TAG, "setGroupPurchaseDetails()", e);
        }

        String source = teambuy.source;
        if ("0".equals(source)) {
            sourceTv.setText("本商品来自商城团购");
        } else if ("1".equals(source)) {
            sourceTv.setText("本商品来自拉手团购");
        } else {
            sourceTv.setText("");
        }

        // setMemberPrice can overwrite teambuy.nowPrice with customPrice, so after these calls
        // nowPrice holds the price this user pays.
        setMemberPrice(memberPriceTv, teambuy);
        setMemberPrice(memberPriceTv1, teambuy);
        setMemberPrice(memberPriceTv2, teambuy);

        setMarketPrice(marketPriceTv, teambuy.marketPrice);
        setMarketPrice(marketPriceTv1, teambuy.marketPrice);
        setMarketPrice(marketPriceTv2, teambuy.marketPrice);

        introduction.setText(R.string.tag_intro);
        // 团购商品介绍，没有则用摘要
        String tuanProduct = teambuy.tuanProduct;
        String wapSummary = teambuy.wapSummary;
        if (TextUtils.isEmpty(tuanProduct) && !TextUtils.isEmpty(wapSummary)) {
            tuanProduct = wapSummary;
        }

        // The literal text "null" is treated the same as an empty introduction.
        introductionTv.setText(TextUtils.isEmpty(tuanProduct) || ("null").equals(tuanProduct) ? "无简介"
                : tuanProduct);
        if (Util.isNotEmpty(teambuy.url)) {
            webView.loadUrl(teambuy.url);
        }
        // Starts the next stage of the load chain: the shop query for this item.
        getShopsByGroupPurchase();
    }

    /**
     * Strikes through the whole text, including the "市场价" label and the currency sign. A price
     * that is not numeric leaves the view empty, while an empty or null price shows just the label
     * and sign.
     */
    public void setMarketPrice(TextView marketPriceTv, String marketPrice) {
        try {
            SpannableStringBuilder builder = new SpannableStringBuilder();
            builder.append("市场价 " + getResources().getString(R.string.rmb));
            builder.append(marketPrice != null && marketPrice.length() > 0 ? Util.getNumber(Double.parseDouble(marketPrice)) : "");
            builder.setSpan(new StrikethroughSpan(), 0, builder.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            marketPriceTv.setText(builder);

        } catch (NumberFormatException e) {
            marketPriceTv.setText("");
        }
    }

    /**
     * Paid or VIP members see a nonzero customPrice, which is also copied into nowPrice; everyone
     * else, or a member when customPrice is "0", sees nowPrice. Because of that copy, later calls
     * show the member price even without this branch. Non-numeric values blank the view.
     */
    public void setMemberPrice(TextView memberPrice, TeamBuyNew teambuy) {
        try {
            if (AccountInfo.isChargeMember() || AccountInfo.isVip) {
                if (Util.isNotNull(teambuy.customPrice) && Double.valueOf(teambuy.customPrice) != 0) {
                    memberPrice.setText(Util.isNotNull(teambuy.customPrice) ? "商城价 "
                            + getResources().getString(R.string.rmb) + Util.getNumber(Double.valueOf(teambuy.customPrice)) : "");
                    teambuy.nowPrice = teambuy.customPrice;
                } else {
                    memberPrice.setText(Util.isNotNull(teambuy.nowPrice) ? "商城价 "
                            + getResources().getString(R.string.rmb) + Util.getNumber(Double.valueOf(teambuy.nowPrice)) : "");
                }

            } else {
                memberPrice.setText(Util.isNotNull(teambuy.nowPrice) ? "商城价 "
                        + getResources().getString(R.string.rmb) + Util.getNumber(Double.valueOf(teambuy.nowPrice)) : "");
            }
        } catch (NumberFormatException e) {
            memberPrice.setText("");
        }

    }

    /** 获取适用商户数据 **/
    private void getShopsByGroupPurchase() {

        if (shopTask != null) {
            shopTask.cancel(true);
        }

        shopTask = new HttpTask(TASK_GET_SHOP_INFO, this);
        JSONObject json = new JSONObject();
        try {
            if (bdLocation != null) {
                // Double.MIN_VALUE marks a location that was never filled, so coordinates are
                // added only when both are real; otherwise the query goes out without mapLong and
                // mapDim.
                if (bdLocation.getLongitude() != Double.MIN_VALUE && bdLocation.getLatitude() != Double.MIN_VALUE) {
                    longitude = String.valueOf(bdLocation.getLongitude());
                    latitude = String.valueOf(bdLocation.getLatitude());
                    if (!TextUtils.isEmpty(longitude) && !TextUtils.isEmpty(latitude)) {
                        json.put("mapLong", longitude);
                        json.put("mapDim", latitude);
                    } else {
                        LogUtil.w(TAG, "没有找到手机GPS坐标");
                    }
                }

            }

            json.put("mapType", "0");
            json.put("areaCode", newAreaCode);
            // Uses the id parsed from the detail response rather than the one from the intent.
            json.put("itemId", teambuy.tuanId);

            String kw = Util.getVerifyString();
            String sid = PreferenceUtil.getValue(this, "store_alliance", "SID", "");
            shopTask.execute(new String[] { "http://api.example:8080/client_new/v1/groupbuy/groupbuyShop", json.toString(),
                    kw, sid });

        } catch (Exception e) {
            LogUtil.e(TAG, "getShopsByGroupPurchase()", e);
        }
    }

    /**
     * 显示关联商户信息
     * 
     * @param array
     */
    private void setOtherShops(JSONArray array) {
        // Parses every shop into shopList, shows the first shop's address and phone, and shows the
        // count in the store label.
        int len = array.length();
        for (int i = 0; i < len; i++) {
            JSONObject json = array.optJSONObject(i);

            Shop shop = ModelUtil.readTuanShop(json);
            shopList.add(shop);
        }
        // The first shop is also the one whose other items are requested next and the one opened
        // on the map screen.
        Shop shop = shopList.get(0);
        if (shop != null) {
            addressTv.setText(shop.address);
            phoneTv.setText(shop.phone);
        }

        store_num.setText("适用商铺(" + shopList.size() + ")");

        otherShopsLl.setVisibility(View.GONE);
        consumerBusinessesLl.setVisibility(View.VISIBLE);
        // Starts the last stage of the load chain, which runs only after shops were found.
        getOtherGroupPurchases();
    }

    /**
     * 获取其他团购信息
     */
    private void getOtherGroupPurchases() {
        if (teambuysOfShopTask != null) {
            teambuysOfShopTask.cancel(true);
        }

        teambuysOfShopTask = new HttpTask(TASK_TEAMBUYS_OF_SHOP, this);
        JSONObject json = new JSONObject();
        try {
            json.put("PAGE_NO", "1");
            // Asks for three items. Since the current item is filtered out if it appears, at least
            // two can still remain for the two rows shown.
            json.put("PAGE_SIZE", "3");
            json.put("SHOP_ID", shopList.get(0).id);

            String kw = Util.getVerifyString();
            String sid = PreferenceUtil.getValue(this, "store_alliance", "SID", "");
            teambuysOfShopTask.execute(new String[] { "http://api.example:8080/client_new/v1/groupbuy/getShopGroupbuyList",
                    json.toString(), kw, sid });

        } catch (Exception e) {
            LogUtil.e(TAG, "getOtherGroupPurchases()", e);
        }
    }

    /**
     * 其他团购信息
     */
    private void setOtherGroupPurchases() {

        otherCommodity.setText(R.string.shop_other_teambuys);
        LayoutInflater inflater = LayoutInflater.from(this);
        other.removeAllViews();
        int len = teamBuyNewsList.size();
        // At most two other items are shown, however many remain after filtering.
        if (len > 2) {
            len = 2;
        }
        for (int i = 0; i < len; i++) {
            TeamBuyNew teamBuyNew = teamBuyNewsList.get(i);
            View view = inflater.inflate(R.layout.group_purchase_item, null);
            ImageView groupPurchaseImg = (ImageView) view.findViewById(R.id.group_purchase_img);
            ImageView groupPurchaseSales = (ImageView) view.findViewById(R.id.group_purchase_sales);
            TextView groupPurchaseNameTv = (TextView) view.findViewById(R.id.group_purchase_name);
            TextView groupPurchaseMemberPriceTv = (TextView) view.findViewById(R.id.group_purchase_member_price);
            TextView groupPurchaseMarketPriceTv = (TextView) view.findViewById(R.id.group_purchase_market_price);
            TextView groupPurchaseDistanceTv = (TextView) view.findViewById(R.id.group_purchase_distance);
            View line = view.findViewById(R.id.line);

            if (teamBuyNew != null) {
                // 网络加载商品图片
                ImageLoadUtil.loadImg(this, teamBuyNew.image, groupPurchaseImg, R.drawable.item_default_image);
                // 售卖量
                Util.setSalesShow(groupPurchaseSales, teamBuyNew.nowSales);
                groupPurchaseNameTv.setText(teamBuyNew.tuanTitle);
                Util.setMemberPrice(groupPurchaseMemberPriceTv, teamBuyNew);
                Util.setMarketPrice(groupPurchaseMarketPriceTv, teamBuyNew.marketPrice);
                groupPurchaseDistanceTv.setText(teamBuyNew.distance);
                // The separator under a row is hidden on the last row only.
                if (i == len - 1) {
                    line.setVisibility(View.GONE);
                } else {
                    line.setVisibility(View.VISIBLE);
                }
                view.setTag(teamBuyNew);
                // Rows carry their item as a tag. onClick handles them under id -1, which is
                // View.NO_ID, so a row inflated without an id lands there.
                view.setOnClickListener(this);
                other.addView(view);
            }
        }
        otherLl.setVisibility(View.VISIBLE);
    }

    @Override
    public void onException(int id) {
        switch (id) {
        case TASK_GET_TUAN_DETAIL:
            showToast("团购详细读取失败，请返回重试！");
            toBuyBtn.setEnabled(false);
            break;
        case TASK_GET_SHOP_INFO:
            consumerBusinessesLl.setVisibility(View.INVISIBLE);
            break;
        case TASK_TEAMBUYS_OF_SHOP:
            otherLl.setVisibility(View.GONE);
            break;
        case TASK_CHECK_INVENTORY:
            startActivity();
            break;
        default:
            break;
        }
        hideInfoProgressDialog();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.teambuy_share:
            try {

                // Sharing needs the loaded item; before the detail response arrives, the user only
                // gets a toast.
                if (teambuy == null) {
                    showToast(R.string.have_not_tuan_detail);
                    return;
                }

                String content = String.format("我正在使用示例客户端，示例客户端提供全方位的城市信息，你也来试试吧：http://share.example/zw", teambuy.tuanTitle);
                String imgUrl = teambuy.image;
                String url = "http://share.example/zw";
                int type = 1;
                String title = "";
                // Server-supplied share data replaces the default content, image, URL and empty
                // title.
                if (shareModel != null) {
                    content = shareModel.getShareContent();
                    imgUrl = shareModel.getShareImgUrl();
                    url = shareModel.getShareUrl();
                    title = shareModel.getShareTitle();
                }

                Util.showShare(type, false, null, content, null, imgUrl, url, title, "", this, "");
            } catch (Exception e) {
                LogUtil.e(TAG, "onClick", e);
                showToast("分享失败！");
            }
            break;
        case -1:
            // Opens a fresh detail screen for the tapped other item, carrying both area codes and
            // its sales count so the new screen can skip the server count.
            TeamBuyNew teambuyNew = (TeamBuyNew) v.getTag();
            if (teambuyNew != null) {
                Intent intent = new Intent(this, GroupPurchaseDetailsActivity.class);
                intent.putExtra("ID", teambuyNew.tuanId);
                intent.putExtra("AREA_CODE", oldAreaCode);
                intent.putExtra("areacodeMall", newAreaCode);
                intent.putExtra("nowSales", teambuyNew.nowSales);
                if (Util.isNotEmpty(teambuyNew.refererId)) {
                    intent.putExtra("refererId", teambuyNew.refererId);
                }
                startActivity(intent);
            }
            break;

        case R.id.to_buy:
            toBuy();
            break;
        case R.id.store_num:
        case R.id.other_shops_ll:
            // Passes the whole shop list to the shop list screen; before shops load, this list is
            // empty.
            if (shopList != null) {
                Intent intent = new Intent(this, VoucherShopListActivity.class);
                intent.putExtra("shoplist", shopList);
                startActivity(intent);
            }
            break;
        case R.id.shop_adress_phone_ll:
            // Opens the map and phone screen for the first shop, and only once shops are loaded.
            if (shopList != null && shopList.size() != 0) {
                Shop shop = shopList.get(0);
                Intent intent = new Intent(this, ShopMapAndPhoneActivity.class);
                intent.putExtra("shopName", shop.name);
                intent.putExtra("mapdim", shop.mapDim);
                intent.putExtra("maplong", shop.mapLong);
                intent.putExtra("shopPhone", shop.phone);
                startActivity(intent);
            }
            break;
        default:
            super.onClick(v);
            break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A login screen that returns RESULT_CODE ends up in autoLoginBack, which can resume a
        // pending purchase.
        if (resultCode == RESULT_CODE) {
            autoLoginBack();
        }
    }

    @Override
    public void autoLoginBack() {
        super.autoLoginBack();
        // Resumes a buy that was interrupted by login, at most once for each tap.
        if (isClickBuy) {
            toBuy();
        }
        isClickBuy = false;
    }

    private void toBuy() {
        // The checks run in this order: logged in, then phone bound, then still in stock. Only the
        // last one reaches the server stock check.
        if (!isLogon()) {
            isClickBuy = true;
            doLogin();
        } else if (AccountInfo.terminalId == null || AccountInfo.terminalId.length() == 0) {
            // 未绑定手机号为会员不让购买
            showDialog(DIALOG_BIND_PHONE);
        } else {
            if (teambuy != null) {
                // Refreshes the member price first, so a user who just logged in as a member has
                // nowPrice set to their price before the order screen opens.
                setMemberPrice(memberPriceTv, teambuy);
                if(teambuy.isEnough) {
                    checkInventory();   //开始检查库存量
                } else {
                    showToast("抱歉，您来晚了，卖光了！");
                }
            }
        }
    }

    /** 检查商品是否有库存量 **/
    private void checkInventory() {
        // The progress dialog is hidden by the TASK_CHECK_INVENTORY branch of onSuccess or by
        // onException.
        showInfoProgressDialog();
        if (checkInventoryTask != null) {
            checkInventoryTask.cancel(true);
        }
        checkInventoryTask = new HttpTask(TASK_CHECK_INVENTORY, this);

        JSONObject jsonObject = new JSONObject();
        try {
            // The item id is sent as a one-entry GoodsIds array.
            jsonObject.put("GoodsIds", Util.getArray(Long.valueOf(teambuy.tuanId)));
            String kw = Util.getVerifyString();
            String sid = PreferenceUtil.getValue(this, "store_alliance", "SID", "");
            checkInventoryTask.execute(new String[] { "http://api.example:8080/client_new/v1/goods/getStock",
                    jsonObject.toString(), kw, sid });
        } catch (JSONException e) {
            // A body that cannot be built is handled like a failed check, so the purchase carries
            // on to startActivity.
            onException(TASK_CHECK_INVENTORY);
            LogUtil.e(TAG, "checkInventory", e);
        }

    }

    private void startActivity() {
        // Items whose userLevels contain "L1" or "L2" need a VIP or paid member. Others get the
        // VIP-offer dialog when one can be opened, or a toast otherwise.
        if (Util.isNotEmpty(teambuy.userLevels) && (teambuy.userLevels.contains("L1") || teambuy.userLevels.contains("L2"))) {
            if (!(AccountInfo.isVip || AccountInfo.isChargeMember())) {
                if (!Util.canOpenVip()) {
                    showToast("仅限收费会员购买哦~");
                } else if (!dialog.isShowing()) {
                    dialog.show();
                }
                return;
            }
        }

        if (Util.isNotEmpty(AccountInfo.AREA_CODE) && Util.isNotEmpty(teambuy.regionCodes)) {
            // The parent code is the first two characters of the user's area code followed by
            // "0000"; for example, "320100" gives "320000".
            String parentCode = AccountInfo.AREA_CODE.substring(0, 2) + "0000";
            // Plain substring matches against the code list. If neither the user's code nor its
            // parent code appears, the region label's text is toasted and no order opens.
            if (!teambuy.regionCodes.contains(AccountInfo.AREA_CODE) && !teambuy.regionCodes.contains(parentCode)) {
                String alertStr = regionLimitLbl.getText().toString();
                showToast("该商品" + alertStr);
                return;
            }
        }
        Intent intent = new Intent(this, TeamCreateOrder.class);
        intent.putExtra("teamBuyNew", teambuy);
        intent.putExtra("maxBuyNumber", teambuy.maxBuyNumber);
        // CLEAR_TOP reuses an order screen already on the back stack, and the activities above it
        // are closed.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    /**
     * 获取更多的详细信息
     */
    private void getMoreDetials() {
        // Requests the item's HTML description, which the TASK_MORE_DETAIL branch of onSuccess
        // renders in the WebView.
        if (moreDetailsTask != null) {
            moreDetailsTask.cancel(true);
        }

        moreDetailsTask = new HttpTask(TASK_MORE_DETAIL, this);
        JSONObject json = new JSONObject();
        try {
            json.put("VERSION", version);
            json.put("TUAN_ID", tuanId);

            String kw = Util.getVerifyString();
            String sid = PreferenceUtil.getValue(this, "store_alliance", "SID", "");
            moreDetailsTask.execute(new String[] { "http://api.example:8080/client_new/v1/groupbuy/groupbuyDetail",
                    json.toString(), kw, sid });

        } catch (JSONException e) {
            LogUtil.e(TAG, "getMoreDetials()", e);
        }
    }

    private void initVipDialog() {
        // Created once per screen; Util.setOpenVipDialog prepares its content, and startActivity
        // only shows it.
        dialog = new Dialog(this, R.style.loadingdialogBlackTranslucent);
        Util.setOpenVipDialog(this, dialog);

    }

    @Override
    public void changeActivity() {}
}
