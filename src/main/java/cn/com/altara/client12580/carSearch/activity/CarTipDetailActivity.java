/*
 * Shows one tip that arrives in the launching Intent: its title, its creation time formatted by
 * Util, and its HTML body rendered in a WebView. onCreate inflates and binds the views and reads
 * the model, then initUI fills the views and loads the wrapped HTML.
 */
package cn.com.altara.client12580.carSearch.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.com.altara.client12580.BaseActivity;
import cn.com.altara.client12580.R;
import cn.com.altara.client12580.carSearch.model.CarSmallTipModel;
import cn.com.altara.client12580.utils.Util;

public class CarTipDetailActivity extends BaseActivity {
    @Bind(R.id.tip_title)
    TextView tipTitle;
    @Bind(R.id.tip_createTime)
    TextView tipCreateTime;
    @Bind(R.id.tip_content)
    WebView tipContent;
    private CarSmallTipModel model;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_tip_detail);
        // Binding needs the inflated layout, so it must follow setContentView.
        ButterKnife.bind(this);
        setHeadTitle("小贴士详情");
        // The extra must be present, because initUI dereferences model without a null check.
        model = (CarSmallTipModel) getIntent().getSerializableExtra("smallTipModel");
        initUI();
    }

    private void initUI() {
        tipTitle.setText(model.getTitle());
        String creatTime = Util.formatTimeToYYYYMMDD(model.getCreateTime());
        tipCreateTime.setText(creatTime);
        WebSettings settings = tipContent.getSettings();
        settings.setJavaScriptEnabled(false);
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setLoadWithOverviewMode(true);
        // Network images are blocked while the page loads and re-enabled in onPageFinished, so the
        // text renders before any images are fetched.
        tipContent.getSettings().setBlockNetworkImage(true);
        settings.setDefaultTextEncodingName("GBK");
        String content = model.getContent();
        tipContent.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Followed links load inside this WebView, and returning true keeps the system
                // from handling them.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                tipContent.getSettings().setBlockNetworkImage(false);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }
        });
        tipContent.setPersistentDrawingCache(ViewGroup.PERSISTENT_SCROLLING_CACHE);
        // Wraps the stored body in a page with a device-width, non-zoomable viewport. Images are
        // capped at 90% of the width, and their height scales to keep the aspect ratio.
        String html = "<html><head><title></title></head>" +
                "<meta name='viewport' content='width=device-width, initial-scale=1.0, maximum-scale=1.0, user-scalable=no'>" +
                "<style>img{max-width: 90%;height: auto;}  </style>" +
                "<body><div　style='width=100%'>" + content + "</div></body></html>";

        // 取消滚动条
        tipContent.setVerticalScrollBarEnabled(false);
        // The base URL is null, and the built page is passed as utf-8 text/html.
        tipContent.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
    }
}
