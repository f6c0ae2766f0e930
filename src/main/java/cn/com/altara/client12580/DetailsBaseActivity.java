/*
 * Base screen for a group-purchase details page: it binds the shared layout's views to protected
 * fields for subclasses to fill, and loads a details web page only when asked. The activity
 * registers itself as the ScrollViewListener of the layout's ScrollViewContainer, so that
 * container's show, hide and loading callbacks toggle the second view's title bars and start the
 * web load. A subclass sets url. loading() then shows the WebView and either loads the URL
 * directly or, below Honeycomb, fetches the HTML in the background through Test and getHtml and
 * injects it. The isLoading flag, shared by loading() and Test, keeps the page from being
 * requested twice.
 */
package cn.com.altara.client12580;

import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.com.altara.client12580.location.BaiduLocationService;
import cn.com.altara.client12580.task.ScrollViewListener;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.widget.ScrollViewContainer;

import com.baidu.location.BDLocation;

import java.net.URI;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class DetailsBaseActivity extends BaseActivity implements ScrollViewListener {
    private static final String TAG = "DetailsBaseActivity";

    /**
     * Page address for the WebView; subclasses must set it, because loading() does nothing while
     * it is null or empty.
     */
    protected String url;
    private ScrollViewContainer scrollViewContainer;
    private LinearLayout headTitleLl, secondViewTitle;
    private ScrollView secondSv;

    protected View divderLine;
    protected ImageView img;
    protected TextView nameTv, salesTv, timeTv, memberPriceTv, marketPriceTv, introduction, introductionTv;
    protected TextView payTypeTips, payTypes;

    protected LinearLayout consumerBusinessesLl;
    protected LinearLayout shopAdressPhoneLl;
    protected TextView addressTv;
    protected TextView phoneTv;
    protected LinearLayout otherShopsLl;
    protected TextView otherShopsTv;
    protected TextView store_num;
    protected Button toBuyBtn;
    protected TextView numLimitLbl;
    protected TextView regionLimitLbl;

    // 其他团购
    protected LinearLayout otherLl, other;
    protected TextView otherCommodity;
    protected TextView nameTv1, memberPriceTv1, marketPriceTv1, sourceTv, loadingTv;
    protected TextView nameTv2, memberPriceTv2, marketPriceTv2;

    private LinearLayout shareBtn;

    protected WebView webView;
    /**
     * Set once a load has started, so repeated loading() callbacks are ignored; Test resets it to
     * false when the fetch comes back empty, which allows a retry.
     */
    private boolean isLoading = false;

    /**
     * Holds the static location from BaiduLocationService as it was when initUI ran; this class
     * never reads it again.
     */
    protected BDLocation bdLocation;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initUI();
    }

    /**
     * Runs inside onCreate, so a subclass that calls super.onCreate first can use every protected
     * view field afterwards.
     */
    private void initUI() {
        setContentView(R.layout.activity_group_purchase_details);
        headTitleLl = (LinearLayout) findViewById(R.id.head_title_srk);
        headTitleLl.setOnClickListener(this);

        scrollViewContainer = (ScrollViewContainer) findViewById(R.id.sc);
        scrollViewContainer.setScrollViewListener(this);

        shareBtn = (LinearLayout) findViewById(R.id.teambuy_share);
        shareBtn.setVisibility(View.VISIBLE);
        shareBtn.setOnClickListener(this);

        img = (ImageView) findViewById(R.id.group_purchase_img);

        nameTv = (TextView) findViewById(R.id.group_purchase_name);

        salesTv = (TextView) findViewById(R.id.group_purchase_sales);

        timeTv = (TextView) findViewById(R.id.group_purchase_time);

        sourceTv = (TextView) findViewById(R.id.group_purchase_source);

        memberPriceTv = (TextView) findViewById(R.id.group_purchase_member_price);

        marketPriceTv = (TextView) findViewById(R.id.group_purchase_market_price);
        introduction = (TextView) findViewById(R.id.introduction);
        introductionTv = (TextView) findViewById(R.id.group_purchase_introduction);

        payTypeTips = (TextView) findViewById(R.id.pay_type_text);
        payTypes = (TextView) findViewById(R.id.pay_type_text_show);

        consumerBusinessesLl = (LinearLayout) findViewById(R.id.consumer_businesses_ll);

        shopAdressPhoneLl = (LinearLayout) findViewById(R.id.shop_adress_phone_ll);
        shopAdressPhoneLl.setOnClickListener(this);

        otherShopsLl = (LinearLayout) findViewById(R.id.other_shops_ll);
        otherShopsLl.setOnClickListener(this);

        addressTv = (TextView) findViewById(R.id.shop_address);

        phoneTv = (TextView) findViewById(R.id.shop_phone);

        otherShopsTv = (TextView) findViewById(R.id.other_shops);

        store_num = (TextView) findViewById(R.id.store_num);
        store_num.setOnClickListener(this);

        otherLl = (LinearLayout) findViewById(R.id.other_group_purchase_ll);
        other = (LinearLayout) findViewById(R.id.other_group_purchase);

        otherCommodity = (TextView) findViewById(R.id.other_commodity);

        nameTv1 = (TextView) findViewById(R.id.group_purchase_name1);
        memberPriceTv1 = (TextView) findViewById(R.id.group_purchase_member_price1);
        marketPriceTv1 = (TextView) findViewById(R.id.group_purchase_market_price1);

        nameTv2 = (TextView) findViewById(R.id.group_purchase_name2);
        memberPriceTv2 = (TextView) findViewById(R.id.group_purchase_member_price2);
        marketPriceTv2 = (TextView) findViewById(R.id.group_purchase_market_price2);

        loadingTv = (TextView) findViewById(R.id.loading);
        // The placeholder text stays visible and the WebView stays hidden until loading() swaps
        // them.
        loadingTv.setVisibility(View.VISIBLE);

        webView = (WebView) findViewById(R.id.web_view);
        webView.setVisibility(View.GONE);
        // 移除系统默认注入的 JavaScript 接口，避免被网页利用
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            webView.removeJavascriptInterface("searchBoxJavaBridge_");
            webView.removeJavascriptInterface("accessibility");
            webView.removeJavascriptInterface("accessibilityTraversal");
        }

        secondSv = (ScrollView) findViewById(R.id.second_sv);
        secondViewTitle = (LinearLayout) findViewById(R.id.second_view_title);

        // 购买按钮
        toBuyBtn = (Button) findViewById(R.id.to_buy);
        toBuyBtn.setOnClickListener(this);
        // The buy button starts disabled; this class never enables it.
        toBuyBtn.setEnabled(false);

        // 提示购买规则
        numLimitLbl = (TextView) findViewById(R.id.num_limit);
        regionLimitLbl = (TextView) findViewById(R.id.region_limit);
        divderLine = findViewById(R.id.limit_divder);

        bdLocation = BaiduLocationService.bdLocation;
    }

    /**
     * Tapping the head title scrolls the second ScrollView back to the top. Every other registered
     * click, such as share, the shop rows and store_num, falls through to BaseActivity.onClick.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.head_title_srk:
            secondSv.scrollTo(0, 0);
            break;
        default:
            super.onClick(v);
            break;
        }
    }

    /**
     * The show and hide callbacks always toggle the head title and the second view's title
     * together.
     */
    @Override
    public void show() {
        headTitleLl.setVisibility(View.VISIBLE);
        secondViewTitle.setVisibility(View.VISIBLE);
    }

    @Override
    public void hide() {
        headTitleLl.setVisibility(View.GONE);
        secondViewTitle.setVisibility(View.GONE);

    }

    /**
     * Starts the web load at most once per successful fetch. Below Honeycomb the HTML is fetched
     * off the UI thread by Test and loaded with a fixed base URL; otherwise the WebView loads url
     * itself. The views are swapped before the request, so the placeholder disappears at once.
     */
    @Override
    public void loading() {
        if (!TextUtils.isEmpty(url) && !isLoading) {
            loadingTv.setVisibility(View.GONE);
            webView.setVisibility(View.VISIBLE);
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                Test g = new Test();
                g.execute(url);
            } else {
                webView.loadUrl(url);
            }
            // Set right after the load starts and before Test finishes, so a second callback
            // during the fetch is ignored.
            isLoading = true;
        }
    }

    /**
     * Blocking HTTP GET that must run off the UI thread. It returns the UTF-8 body only for a
     * status below 300 that has an entity, and an empty string for any other status, a missing
     * entity or any exception, including a malformed URI.
     */
    public String getHtml(String url) {
        String str = "";
        DefaultHttpClient httpClient = new DefaultHttpClient();
        try {
            URI u = new URI(url);
            HttpGet get = new HttpGet(u);
            HttpResponse response = httpClient.execute(get);
            if (response.getStatusLine().getStatusCode() < 300
                    && response.getEntity() != null) {
                str = EntityUtils.toString(response.getEntity(), "UTF-8");
            }
        } catch (Exception e) {
            LogUtil.e(TAG, "getHtml()", e);
            return str;
        } finally {
            // Runs on every path, including the early return from the catch, so the client's
            // connections are released.
            httpClient.getConnectionManager().shutdown();
        }
        return str;
    }

    /**
     * Background fetch used only below Honeycomb. doInBackground calls getHtml with the first
     * parameter, and onPostExecute runs on the UI thread, where it can touch the views.
     */
    class Test extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {
            return getHtml(params[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // An empty result means the fetch failed: the placeholder comes back and isLoading is
            // cleared, so the next loading() call tries again.
            if (TextUtils.isEmpty(result)) {
                isLoading = false;
                webView.setVisibility(View.GONE);
                loadingTv.setVisibility(View.VISIBLE);
                return;
            }
            // The body is rendered with a fixed base URL, so relative links and resources in the
            // HTML resolve against it.
            webView.loadDataWithBaseURL("http://mall.portal.example/", result, "text/html", "utf-8", "");
        }
    }
}
