/*
 * Loads a remote seat-selection page in a WebView for the movie schedule it was started with. It
 * closes itself with RESULT_OK when the user taps return, confirms the order dialog, or the page
 * reaches an order-save URL. movieSchedule and token come from the launching intent on first
 * start, and from the saved bundle after recreation. prostatus is shared between onCreate and the
 * nested SeaClient and records whether a progress dialog is waiting to be hidden. SeaClient sets
 * it when an order-creation URL starts loading and clears it in onPageFinished.
 */
package cn.com.altara.client12580;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.altara.client12580.model.AccountInfo;
import cn.com.altara.client12580.model.MovieSchedule;

/**
 * 影院选座界面
 * 
 */
@SuppressLint("NewApi")
public class MovieTheaterSeatsActivity extends BaseActivity implements
		View.OnClickListener {

	private LinearLayout btn_return;
	private TextView tvTitle;
	private WebView wbSeats;
	private WebSettings settings;
	private MovieSchedule movieSchedule;
	private Intent intent;
	private Button btnMovietheaterdetail;
	/**
	 * 1 means showInfoProgressDialog was called and the next onPageFinished should hide it; 0
	 * means no hide is pending.
	 */
	private int prostatus = 0;
	private String token;

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_movie_theater_seats);

		// A null bundle means a fresh launch; otherwise the same three keys written by
		// onSaveInstanceState are read back.
		if (savedInstanceState == null) {
			movieSchedule = (MovieSchedule) getIntent().getSerializableExtra(
					"movieSchedule");
			token = this.getIntent().getStringExtra("token");
			prostatus = 1;
		} else {
			movieSchedule = (MovieSchedule) savedInstanceState
					.getSerializable("movieSchedule");
			token = savedInstanceState.getString("token");
			prostatus = savedInstanceState.getInt("prostatus");
		}

		btn_return = (LinearLayout) findViewById(R.id.btn_return);
		tvTitle = (TextView) findViewById(R.id.tvTitle);
		btnMovietheaterdetail = (Button) findViewById(R.id.btn_movietheaterdetail);

		wbSeats = (WebView) findViewById(R.id.wbSeats);

		btn_return.setOnClickListener(this);
		tvTitle.setText("在线选座");

		btnMovietheaterdetail.setText("完成下单");
		btnMovietheaterdetail.setOnClickListener(this);
		// The order button starts hidden; the confirm dialog in onClick is reached only if it is
		// shown.
		btnMovietheaterdetail.setVisibility(View.GONE);

		// Set to 1 because the initial load below shows the dialog, so the first onPageFinished
		// hides it and resets the flag to 0.
		prostatus = 1;
		showInfoProgressDialog();
		
		// The json query parameter carries the schedule's agentListId as showid,
		// AccountInfo.terminalId as tel and the token; movieSchedule must be non-null here or this
		// line throws.
		String urlStr = "https://203.0.113.10:8080/klmovie/querySeats?json={'showid':'"
				+ movieSchedule.agentListId
				+ "','tel':'"
				+ AccountInfo.terminalId
				+ "','token':'"
				+ token + "'}";
		
		wbSeats.loadUrl(urlStr);
		settings = wbSeats.getSettings();

		// JavaScript is enabled for the seat page; pinch zoom works without on-screen zoom
		// buttons, and the wide viewport with overview mode fits the page to the screen width.
		settings.setJavaScriptEnabled(true);
		settings.setSupportZoom(true);
		settings.setBuiltInZoomControls(true);
		settings.setDisplayZoomControls(false);
		settings.setUseWideViewPort(true);
		settings.setLoadWithOverviewMode(true);
		settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);

		wbSeats.setWebViewClient(new SeaClient());

	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// These keys must match the getSerializable, getString and getInt reads in onCreate.
		outState.putSerializable("movieSchedule", movieSchedule);
		outState.putString("token", token);
		outState.putInt("prostatus", prostatus);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		// Returning reports RESULT_OK with an intent aimed at MovieTheaterActivity, then closes
		// this screen.
		case R.id.btn_return:
			intent = new Intent(this, MovieTheaterActivity.class);
			setResult(RESULT_OK, intent);
			finish();
			break;
		case R.id.btn_movietheaterdetail:
			// Asks for confirmation; the positive button finishes with the same result as return,
			// and the negative button only dismisses the dialog.
			new AlertDialog.Builder(this)
					.setIcon(android.R.drawable.ic_dialog_alert)
					.setTitle("提示")
					.setMessage("确定完成下单吗？")
					.setPositiveButton("确定",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									intent = new Intent(
											MovieTheaterSeatsActivity.this,
											MovieTheaterActivity.class);
									setResult(RESULT_OK, intent);
									finish();
								}
							}).setNegativeButton("取消",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();

								}
							}).show();
			break;
		default:
			break;
		}
	}

	// 点击webview中按钮具体跳转
	class SeaClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Each link the page navigates to is loaded again in this same WebView.
			view.loadUrl(url);
			return super.shouldOverrideUrlLoading(view, url);
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			System.out.println("start: " + url);
			String str = "createInnerTempOrder.do";
			// A non-negative index means the URL contains the order-creation path, so the dialog
			// is shown and the flag set for onPageFinished to clear.
			int i = url.indexOf(str);
			if (i != -1) {
				prostatus = 1;
				showInfoProgressDialog();
			}
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			// Hiding only when the flag is set means plain page loads do not hide a dialog that
			// was never shown.
			if (prostatus == 1) {
				hideInfoProgressDialog();
				prostatus = 0;
			}
			System.out.println("finish: " + url);
			String str = "klorder_saveTicketOrder.action";
			int i = url.indexOf(str);
			// Reaching the order-save page ends the flow: the dialog is hidden and the activity
			// finishes with RESULT_OK.
			if (i != -1) {
				hideInfoProgressDialog();
				intent = new Intent(MovieTheaterSeatsActivity.this,
						MovieTheaterActivity.class);
				setResult(RESULT_OK, intent);
				finish();
			}
		}
	}
}
