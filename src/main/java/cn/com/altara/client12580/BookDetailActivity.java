/*
 * Shows the detail screen for one book, taking the book id from the launching intent's "BOOKID"
 * extra. getBookDetail both posts a goods detail request through HttpTask and loads the book's web
 * page into the WebView. onSuccess turns the JSON reply into bookModel, and setData fills the
 * image, name, prices and selected-SKU row. The SKU dialog returns a new goods id through
 * onConfirmClick, which runs the same fetch again. bookModel is shared state: the SKU dialog and
 * the buy action do nothing until a successful reply has set it.
 */
package cn.com.altara.client12580;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.altara.client12580.model.AccountInfo;
import cn.com.altara.client12580.model.BookModel;
import cn.com.altara.client12580.model.SkuBean;
import cn.com.altara.client12580.task.HttpTask;
import cn.com.altara.client12580.task.HttpTaskListener;
import cn.com.altara.client12580.utils.ImageLoadUtil;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.ModelUtil;
import cn.com.altara.client12580.utils.PreferenceUtil;
import cn.com.altara.client12580.utils.Util;
import cn.com.altara.client12580.widget.SkuDetailSelectDialog;

import java.net.URI;
import java.util.Locale;

import org.apache.http.HttpResponse;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class BookDetailActivity extends BaseActivity implements
		HttpTaskListener, SkuDetailSelectDialog.ConfirmClick {
	private static final String LOG_TAG = "BookDetailActivity";
	/**
	 * Given to HttpTask and passed back to onSuccess and onException, where it selects the case to
	 * handle.
	 */
	private static final int TASK_BOOK_DETAIL = 101;
	private String bookId;
	private ImageView bookImgIv;
	private TextView bookNameTv, selectSkuTv, nowPriceTv, marketPriceTv;
	private WebView moreDetailWv;
	private LinearLayout chooseSkuLl;
	private HttpTask bookDetailTask;
	private BookModel bookModel;
	private SkuBean skuBean;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		intiUI();
	}

	private void intiUI() {
		setContentView(R.layout.activity_book_details);
		setHeadTitle("学友园详情");
		bookImgIv = (ImageView) findViewById(R.id.book_img);
		bookNameTv = (TextView) findViewById(R.id.book_name);
		nowPriceTv = (TextView) findViewById(R.id.now_price);
		marketPriceTv = (TextView) findViewById(R.id.market_price);
		moreDetailWv = (WebView) findViewById(R.id.more_detail);
		moreDetailWv.getSettings().setSupportZoom(true);
		moreDetailWv.getSettings().setLoadWithOverviewMode(true);
		// GBK is only the fallback for pages that declare no charset of their own.
		moreDetailWv.getSettings().setDefaultTextEncodingName("GBK");
		moreDetailWv.getSettings().setJavaScriptEnabled(false);
		// removeJavascriptInterface exists only from API 17, so the guard keeps older devices from
		// calling it.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			moreDetailWv.removeJavascriptInterface("searchBoxJavaBridge_");
			moreDetailWv.removeJavascriptInterface("accessibility");
			moreDetailWv.removeJavascriptInterface("accessibilityTraversal");
		}
		moreDetailWv.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// http and https links load inside the WebView, and any other scheme (for example
				// tel:) goes to an external activity; returning true means the WebView never loads
				// a link on its own.
				if (url.toLowerCase(Locale.CHINESE).startsWith("http")) {
					view.loadUrl(url);
				} else {
					Uri uri = Uri.parse(url);
					Intent intent = new Intent(Intent.ACTION_VIEW, uri);
					try {
						startActivity(intent);
					} catch (ActivityNotFoundException e) {
						LogUtil.e(LOG_TAG, "shouldOverrideUrlLoading", e);
					}
				}
				return true;
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				// Both this callback and setData hide the progress dialog, so the first of the
				// page or the JSON reply to finish dismisses it.
				hideInfoProgressDialog();
				moreDetailWv.getSettings().setBlockNetworkImage(false);
				super.onPageFinished(view, url);
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				// The web view is revealed as soon as a page starts loading.
				moreDetailWv.setVisibility(View.VISIBLE);
				super.onPageStarted(view, url, favicon);
			}
		});
		chooseSkuLl = (LinearLayout) findViewById(R.id.choose_sku);
		chooseSkuLl.setOnClickListener(this);
		selectSkuTv = (TextView) findViewById(R.id.tv_selected_sku);
		findViewById(R.id.to_buy).setOnClickListener(this);
		Intent intent = getIntent();
		bookId = intent.getStringExtra("BOOKID");
		// Without an id, no request is sent and no page is loaded.
		if (Util.isNotNull(bookId)) {
			getBookDetail();
		}
	}

	/**
	 * Any previous request is cancelled before a new one starts. The task gets four parameters in
	 * order: the URL, the JSON body holding goodsId, a verification string and the stored SID,
	 * which defaults to an empty string.
	 */
	private void getBookDetail() {
		showInfoProgressDialog();
		showWebView();
		if (bookDetailTask != null) {
			bookDetailTask.cancel(true);
		}
		bookDetailTask = new HttpTask(TASK_BOOK_DETAIL, this);
		JSONObject json = new JSONObject();
		try {
			json.put("goodsId", bookId);
			String kw = Util.getVerifyString();
			String sid = PreferenceUtil.getValue(this, "store_alliance",
					"SID", "");
			bookDetailTask
					.execute(new String[] {
							"http://api.client.example:8080/client_new/v1/xueyou/getGoodsDetail",
							json.toString(), kw, sid });
		} catch (Exception e) {
			hideInfoProgressDialog();
			LogUtil.e(LOG_TAG, "getBookDetail()", e);
		}
	}

	@Override
	public void onSuccess(int taskId, JSONObject jsonObject) {
		switch (taskId) {
		case TASK_BOOK_DETAIL:
			// Only a flag of exactly "00-00" counts as success; a missing flag gives "" and goes
			// to onException like any other value.
			if ("00-00".equals(jsonObject.optString("flag"))) {
				// 请求成功
				bookModel = ModelUtil.readBookModel(jsonObject);
				setData();
			} else {
				// 请求失败
				onException(taskId);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * When bookModel is null, nothing is updated and the progress dialog is left as it is. Prices
	 * arrive as strings and are parsed with Double.valueOf before Util.getNumber formats them.
	 */
	private void setData() {
		if (bookModel != null) {
			ImageLoadUtil.loadImg(this, bookModel.getImage(), bookImgIv,
					R.drawable.item_default_image);
			bookNameTv.setText(bookModel.getName());
			nowPriceTv.setText(Util.getNumber(Double.valueOf(bookModel
					.getNowPrice())));
			SpannableStringBuilder sb = new SpannableStringBuilder();
			sb.append(BookDetailActivity.this.getString(R.string.rmb)
					+ Util.getNumber(Double.valueOf(bookModel.getMarketPrice())));
			// The strikethrough covers only the currency sign and amount; the market-price label
			// is appended in front afterwards and stays unstruck.
			sb.setSpan(new StrikethroughSpan(), 0, sb.length(),
					Spanned.SPAN_INCLUSIVE_INCLUSIVE);
			SpannableStringBuilder priceText = new SpannableStringBuilder(
					getString(R.string.market_price));
			priceText.append(sb);
			marketPriceTv.setText(priceText);
			// The SKU row starts hidden and is shown only for a non-empty SKU name, with commas
			// turned into spaces, e.g. "red,A4" becomes "red A4".
			chooseSkuLl.setVisibility(View.GONE);
			skuBean = bookModel.getSkuBean();
			if (skuBean != null) {
				String skuName = skuBean.getSkuName();
				if (Util.isNotNull(skuName)) {
					skuName = skuName.replace(",", " ");
					selectSkuTv.setText(getString(R.string.selected) + skuName);
					chooseSkuLl.setVisibility(View.VISIBLE);
				}
			}
			hideInfoProgressDialog();
		}
	}

	/**
	 * Below Honeycomb, the HTML is fetched by hand through Test and loaded as data; on newer
	 * versions, the WebView loads the URL directly.
	 */
	private void showWebView() {
		// 加载远程页面
		if (!TextUtils.isEmpty(bookId)) {
			String url = Util.getDetailUrl(bookId, this);
			LogUtil.e(LOG_TAG, bookId + "url == " + url);
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
				new Test().execute(url);
			} else {
				moreDetailWv.loadUrl(url);
			}
		}
	}

	/**
	 * Runs getHtml off the main thread, then loads the result under a fixed base URL so that
	 * relative links resolve. A failed fetch yields "" and so a blank page.
	 */
	class Test extends AsyncTask<String, Void, String> {
		@Override
		protected String doInBackground(String... params) {
			return getHtml(params[0]);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			moreDetailWv.loadDataWithBaseURL("http://mall.shop.example/", result,
					"text/html", "utf-8", "");
		}
	}

	/**
	 * Returns "" when the status is 300 or higher, when there is no entity, or when any exception
	 * occurs. The body is decoded as UTF-8, and the finally block shuts the client down on every
	 * path.
	 */
	public String getHtml(String url) {
		String content = "";
		DefaultHttpClient httpclient = new DefaultHttpClient();
		try {
			URI u = new URI(url);
			HttpGet httpget = new HttpGet(u);
			HttpResponse response = httpclient.execute(httpget);
			if (response.getStatusLine().getStatusCode() < 300
					&& response.getEntity() != null) {
				content = EntityUtils.toString(response.getEntity(), "UTF-8");
			}
		} catch (Exception e) {
			LogUtil.e(LOG_TAG, "getHtml", e);
		} finally {
			httpclient.getConnectionManager().shutdown();
		}

		return content;
	}

	@Override
	public void onException(int taskId) {
		switch (taskId) {
		case TASK_BOOK_DETAIL:
			hideInfoProgressDialog();
			showToast("图书详细读取失败，请返回重试！");
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.to_buy:
			// Buying requires a login and then a non-empty terminalId; without the terminalId, the
			// bind-phone dialog is shown instead.
			if (!isLogon()) {
				doLogin();
			} else {
				if (AccountInfo.terminalId == null
						|| AccountInfo.terminalId.length() == 0) {
					showDialog(DIALOG_BIND_PHONE);
				} else {
					startActivity();
				}
			}
			break;
		case R.id.choose_sku:
			showSkuDialog();
			break;

		default:
			super.onClick(v);
		}

	}

	private void showSkuDialog() {
		if (bookModel != null) {
			SkuDetailSelectDialog dialog = new SkuDetailSelectDialog(this,
					this, bookModel);
			// The dialog can only be closed through its own controls, not by tapping outside it.
			dialog.setCanceledOnTouchOutside(false);
			dialog.show();
		}
	}

	/**
	 * A private no-argument overload, separate from the Activity.startActivity(Intent) it calls.
	 * It passes the whole bookModel as the "BOOKMODEL" extra, and CLEAR_TOP removes any activities
	 * above an existing order screen in the task.
	 */
	private void startActivity() {
		if (bookModel != null) {
			Intent intent = new Intent(this, BookCreateOrderActivity.class);
			intent.putExtra("BOOKMODEL", bookModel);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
		}
	}

	@Override
	public void onConfirmClick(String goodsId) {
		// The confirmed goods id replaces bookId, so the detail request and the web page both
		// reload for the new SKU.
		bookId = goodsId;
		if (Util.isNotNull(bookId)) {
			getBookDetail();
		}
	}

}
