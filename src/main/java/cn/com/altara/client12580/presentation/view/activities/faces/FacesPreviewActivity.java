/*
 * Shows a chosen picture before scanning. The path arrives in the "faces_scanning_path" extra, and
 * a PreviewLoadTask started from onCreate fills the static previewBitmap. The screen size is read
 * before that task starts. "Complete" forwards the same path to FacesScanningActivity, "again"
 * restarts capture through BusinessLauncher, and back returns to FacesMainActivity. onDestroy
 * recycles the shared bitmap.
 */
package cn.com.altara.client12580.presentation.view.activities.faces;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.presentation.view.BaseActivity;
import cn.com.altara.client12580.presentation.view.widgets.BusinessLauncher;
import cn.com.altara.client12580.util.ScreenUtil;

public class FacesPreviewActivity extends BaseActivity {
	/**
	 * 预览图
	 */
	ImageView previewImage;
	private TextView titleText;
	private TextView topText;
	private TextView bottomText;
	/**
	 * 重新拍摄按钮
	 */
	private Button againButton;
	/**
	 * 完成按钮
	 */
	private Button completeButton;
	/**
	 * 录入图片
	 */
	public static Bitmap previewBitmap;
	/**
	 * 屏幕宽
	 */
	int screenWidth;
	/**
	 * 屏幕高
	 */
	int screenHeight;
	/**
	 * 录入路径
	 */
	String scanPath;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.faces_preview_layout);
		initViews();
		bindListeners();
		loadPreview();
	}

	private void loadPreview() {
		// This path is passed unchanged to the scanning screen when the user completes.
		scanPath = getIntent().getStringExtra("faces_scanning_path");
		screenWidth = ScreenUtil.getScreenWidth(this);
		screenHeight = ScreenUtil.getScreenHeight(this);
		PreviewLoadTask task = new PreviewLoadTask(this);
		task.execute();
	}

	protected void initViews() {
		previewImage = (ImageView) findViewById(R.id.faces_imageview);
		titleText = (TextView) findViewById(R.id.faces_title_textView);
		topText = (TextView) findViewById(R.id.faces_top_textView);
		bottomText = (TextView) findViewById(R.id.faces_bottom_textView);
		againButton = (Button) findViewById(R.id.faces_again_button);
		completeButton = (Button) findViewById(R.id.faces_complete_button);
	}

	protected void bindListeners() {
		againButton.setOnClickListener(this);
		completeButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.faces_again_button:
			Bundle bundle = new Bundle();
			bundle.putInt("photot_view_business", 2);
			new BusinessLauncher(this, bundle).launch();
			break;
		case R.id.faces_complete_button:
			// Proceeds only after the load task has set the bitmap; before then the tap does
			// nothing.
			if (previewBitmap != null) {
				Intent intent = new Intent(this, FacesScanningActivity.class);
				intent.putExtra("faces_scanning_path", scanPath);
				startActivity(intent);
			}			
			break;
		default:
			break;
		}
		super.onClick(v);
	}

	/**
	 * 点击返回直接返回主页
	 */
	@Override
	public void onBackPressed() {
		// Opens the main face screen before finishing, so back leads there instead of to the
		// previous screen.
		startActivity(new Intent(this, FacesMainActivity.class));
		super.onBackPressed();
	}

	@Override
	protected void onDestroy() {
		// The bitmap is static and would outlive this instance. Recycling frees its pixels, and
		// nulling it makes "complete" wait for a fresh load in the next instance.
		if (previewBitmap != null) {
			previewBitmap.recycle();
			previewBitmap = null;
		}		
		super.onDestroy();
	}
}
