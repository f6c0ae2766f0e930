/*
 * Lists the photos the member has uploaded, 10 per page, and can show one enlarged in a popup.
 * onCreate reads the debug flag, binds views and listeners and builds a progress dialog. A
 * logged-in member then gets the page in pageIndex loaded; anyone else is sent to MyLoginActivity
 * and this screen finishes. loadThumbnail fills a row image from a 100x100 CacheKeyBuilder fetch,
 * and showImagePopup shows a 550x350 fetch in a full-screen popup, closing the progress dialog
 * first.
 */
package cn.com.altara.client12580.presentation.view.myloginmember;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.util.ActivityRegistry;
import cn.com.altara.client12580.util.AppPreferences;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.module.a.CacheKeyBuilder;
import cn.com.altara.client12580.module.request.RequestFactory;
import cn.com.altara.client12580.module.request.RequestState;
import cn.com.altara.client12580.module.request.RequestTask;
import cn.com.altara.client12580.presentation.logic.member.InputValidator;
import cn.com.altara.client12580.presentation.model.dto.GetUimgDto;
import cn.com.altara.client12580.presentation.view.BaseActivity;
import cn.com.altara.client12580.presentation.view.adapter.ResultsAdapter;
import cn.com.altara.client12580.presentation.view.common.FinishListener;
import cn.com.altara.client12580.presentation.view.widgets.ResultsListView;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的评论图片页面
 */
public class MyCommentImageActivity extends BaseActivity {

	/**
	 * Static and separate from MyCommentActivity's task; a new load in any instance of this
	 * activity cancels another instance's unfinished request.
	 */
	public static RequestTask requestTask;
	List<GetUimgDto> images;
	private TextView titleText;
	LayoutInflater inflater;
	LinearLayout errorLayout;
	private Button refreshBtn;
	private TextView errorText;
	private TextView errorSubText;
	private ImageView errorImage;

	private String memberId;
	/**
	 * Soft references let the garbage collector reclaim cached bitmaps under memory pressure, so
	 * an entry's get() can return null.
	 */
	private HashMap<String, SoftReference<Bitmap>> bitmapCache = new HashMap<String, SoftReference<Bitmap>>();
	int pageIndex = 1;
	ResultsListView listView;
	int pageCount;
	/**
	 * Both maps are static, so they outlive any one activity and are shared by every instance.
	 */
	public static Map<Integer, Boolean> selectedMap = new HashMap<Integer, Boolean>();
	public static HashMap<String, String> imageUrlMap = new HashMap<String, String>();
	private String pageSize = "10";
	Handler handler = new ImageHandler(this);
	ResultsAdapter adapter = new ImageAdapter(this);

	TextView emptyText;// ResultListView 无数据文字说明
	private boolean debugMode;

	// 线程等待时显示的进度框
	ProgressDialog progressDialog;
	String imageKey;
	static final String logTag = LogUtil
			.getTag(MyCommentImageActivity.class, true);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_comment);
		inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		images = new ArrayList<GetUimgDto>();
		debugMode = ActivityRegistry.isDebugMode();
		initViews();
		bindListeners();
		// Built before any load because showImagePopup dismisses it and needs it to exist.
		initProgressDialog();
		if (InputValidator.isLoggedIn(MyCommentImageActivity.this)) {
			memberId = AppPreferences.getInstance().getString(
					MyCommentImageActivity.this, "member_memberid");
			loadComments();
		} else {
			startActivity(new Intent(MyCommentImageActivity.this,
					MyLoginActivity.class));
			finish();
		}
	}

	protected void initViews() {
		titleText = (TextView) findViewById(R.id.my_coment_textView);
		titleText.setText("我上传的照片");
		listView = (ResultsListView) findViewById(R.id.my_comment_ListView);
		listView.setAdapter(adapter);
		listView.reset();
		errorLayout = (LinearLayout) findViewById(R.id.hotel_list_error_include);
		refreshBtn = (Button) errorLayout.findViewById(R.id.refresh_btn);
		errorText = (TextView) errorLayout.findViewById(R.id.textview);
		errorSubText = (TextView) errorLayout.findViewById(R.id.textview1);
		errorImage = (ImageView) errorLayout.findViewById(R.id.imageView1);
		emptyText = (TextView) findViewById(R.id.no_my_comment_textView);

	}

	protected void bindListeners() {

		listView.setonRefreshListener(new ImageRefreshListener(this));

		listView.setmGetMoreDataListener(new ImageLoadMoreListener(this));

		refreshBtn.setOnClickListener(new ImageRetryListener(this));
	}

	final void loadComments() {
		// 正在请求数据的情况下，取消请求，开启新的请求任务
		if (requestTask != null && requestTask.getState() != RequestState.FINISHED) {
			requestTask.cancel(true);
		}
		// Same cancel-then-replace flow as the comment list, but with an ImageCallback and the
		// get_user_comment_img tag.
		requestTask = RequestFactory.requestImageComments(new ImageCallback(
				this), memberId, pageIndex + "", pageSize, "get_user_comment_img");
		addPendingReport(requestTask);
	}

	/**
	 * Only the last getBitmap flag depends on type: true for type 2, false otherwise. A bitmap
	 * with positive height goes into downLoad and makes imageView visible. A null or zero-height
	 * result shows the result_icon placeholder and makes imageView INVISIBLE, which keeps its
	 * layout space so the row does not shift.
	 */
	public void loadThumbnail(int type, ImageView imageView, ImageView downLoad,
			String imageUrl, String tag) {
		Bitmap bitmap = null;
		if (type == 2) {
			bitmap = CacheKeyBuilder.getInstance().getBitmap(imageUrl, 100,
					100, true, 6, true);
		} else {
			bitmap = CacheKeyBuilder.getInstance().getBitmap(imageUrl, 100,
					100, true, 6, false);
		}

		if (bitmap != null && bitmap.getHeight() > 0) {
			downLoad.setImageBitmap(bitmap);
			imageView.setVisibility(View.VISIBLE);
		} else {
			downLoad.setImageResource(R.drawable.result_icon);
			imageView.setVisibility(View.INVISIBLE);
		}

	}

	// 初始化下载进度框
	private void initProgressDialog() {
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage(getResources().getString(
				R.string.is_retrieving_data));
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		// The back key cancels the dialog, which calls FinishListener; touches outside it are
		// ignored.
		progressDialog.setCancelable(true);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setOnCancelListener(new FinishListener(this));

	}

	public void showImagePopup(String imageUrl) {
		PopupWindow popupWindow;
		ImageView image = new ImageView(this);
		Bitmap downloadedImage = null;

		downloadedImage = CacheKeyBuilder.getInstance().getBitmap(imageUrl,
				550, 350);

		// A null fetch falls back to the result_icon drawable decoded from its raw resource.
		if (downloadedImage != null) {
			image.setImageBitmap(downloadedImage);
		} else {
			Bitmap pic = BitmapFactory.decodeStream(getResources()
					.openRawResource(R.drawable.result_icon));
			image.setImageBitmap(pic);
		}

		LinearLayout layout = new LinearLayout(this);
		String string = "";
		layout.setBackgroundColor(Color.parseColor(string));
		LinearLayout.LayoutParams layparams = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		layout.setLayoutParams(layparams);
		layout.setGravity(Gravity.CENTER);
		layout.addView(image);
		popupWindow = new PopupWindow(layout, LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT, true);
		// A background drawable lets the PopupWindow respond to the back key and outside touches,
		// and focusable makes it take key input.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setFocusable(true);
		// Taps on the full-screen layout go to PopupClickListener, which is given this popup
		// window.
		layout.setOnClickListener(new PopupClickListener(this, popupWindow));
		progressDialog.dismiss();

		// The anchor view only supplies the window token. Because the popup fills the parent, the
		// BOTTOM|RIGHT gravity with zero offsets does not move it. The fade animation starts on
		// the layout once it is shown.
		popupWindow.showAtLocation((View) this.findViewById(R.id.my_coment_layout),
				Gravity.BOTTOM | Gravity.RIGHT, 0, 0);
		layout.startAnimation(AnimationUtils.loadAnimation(this,
				R.anim.popup_alpha));
	}

}
