/*
 * Runs a face scan on the image whose path arrives in the "faces_scanning_path" extra. The scan
 * starts once in onCreate after the views are bound, and again each time the refresh button in the
 * failure layout is tapped. Each start hides that layout and runs a new ScanTask built on this
 * activity. Package-visible fields such as scanPath, the screen size, bitmap, dataModel and
 * scanResult are left for that task to read or fill. On destroy, the current scanResult is handed
 * to ScanHelper.release.
 */
package cn.com.altara.client12580.presentation.view.activities.faces;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.module.scan.ScanModel;
import cn.com.altara.client12580.presentation.helper.scan.ScanHelper;
import cn.com.altara.client12580.presentation.view.BaseActivity;
import cn.com.altara.client12580.util.ScreenUtil;

/**
 * 人脸扫描页面
 * 
 */
public class FacesScanningActivity extends BaseActivity {
	ImageView scanningImage;
	ImageView faceImage;
	/**
	 * 图片路径
	 */
	String scanPath;
	int screenWidth;
	int screenHeight;
	Bitmap bitmap;
	private Button refreshButton;
	FrameLayout imageFrame;
	LinearLayout failureLayout;
	ScanModel dataModel;
	String scanResult;	
	private final int maxRetries = 50;
	private final int timeoutMillis = 3000;
	ScanHelper scanner = new ScanHelper();	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.faces_scanning_layout);
		initViews();
		bindListeners();
		loadArguments();
	}

	private void loadArguments() {
		scanPath = getIntent().getStringExtra("faces_scanning_path");
		screenWidth = ScreenUtil.getScreenWidth(this);
		screenHeight = ScreenUtil.getScreenHeight(this);
		startScan();
	}

	@Override
	protected void onDestroy() {	
		// scanResult may still be null here if no scan has set it.
		scanner.release(scanResult);
		super.onDestroy();
	}

	protected void initViews() {
		failureLayout = (LinearLayout) findViewById(R.id.faces_failure_layout);
		// The refresh button is looked up inside failureLayout, where the shared error layout
		// supplies it.
		refreshButton = (Button) failureLayout.findViewById(R.id.view_error_layout_refresh_btn);
		faceImage = (ImageView) findViewById(R.id.faces_imageview);
		scanningImage = (ImageView) findViewById(R.id.scanning_imageView);
		imageFrame = (FrameLayout) findViewById(R.id.faces_image_frameLayout);
	}

	protected void bindListeners() {
		refreshButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.view_error_layout_refresh_btn:
			startScan();
			break;
		default:
			break;
		}
		super.onClick(v);
	}


	/**
	 * 开始刷新
	 */
	private void startScan() {
		// Hidden before each attempt so a previous failure view does not stay on screen during the
		// new scan.
		failureLayout.setVisibility(View.GONE);
		ScanTask task = new ScanTask(this);
		task.execute();
	}

}
