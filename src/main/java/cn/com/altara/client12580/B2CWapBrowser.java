package cn.com.altara.client12580;

/**
 * 商城的网页浏览（商品图文详情、卡券说明）：与 WebViewActivity 同一页面，调用方传 URL。
 */
public class B2CWapBrowser extends WebViewActivity {
}
