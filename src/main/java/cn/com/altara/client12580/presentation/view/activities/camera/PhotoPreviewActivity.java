/*
 * Shows one photo full screen. A background thread loads it scaled to the screen size, then posts
 * to a main-thread handler that shows either the bitmap or a loading image and hides the progress
 * bar. The delete button returns RESULT_CANCELED and closes the screen; it is hidden when the
 * caller passes id -1. The bitmap is recycled in onDestroy.
 */
package cn.com.altara.client12580.presentation.view.activities.camera;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.presentation.view.BaseActivity;
import cn.com.altara.client12580.util.BitmapLoader;
import cn.com.altara.client12580.util.ScreenUtils;

/**
 * 图片查看
 */
public class PhotoPreviewActivity extends BaseActivity {

	private ImageButton deleteButton;
	ImageView photoView;

	int photoId;
	String photoPath;

	int screenWidth;
	int screenHeight;
	ProgressBar progressBar;

	Bitmap bitmap = null;
	/**
	 * Created with the activity on the main thread, so handleMessage may touch views. A what of 0
	 * shows the bitmap, and any other value shows the placeholder.
	 */
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			if (msg.what == 0) {
				photoView.setImageBitmap(bitmap);
			} else {
				photoView.setImageResource(R.drawable.camera_photo_loading);
			}
			progressBar.setVisibility(View.GONE);
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.photo_preview);

		photoPath = getIntent().getStringExtra("photo_show_path");
		// The id defaults to 0 when the extra is absent; only -1 hides the delete button.
		photoId = getIntent().getIntExtra("photo_show_id", 0);

		screenWidth = ScreenUtils.getScreenWidth(this);
		screenHeight = ScreenUtils.getScreenHeight(this);

		initViews();
		bindListeners();

		if (photoId == -1) {
			deleteButton.setVisibility(View.INVISIBLE);
		}

		new Thread(new Runnable() {

			@Override
			public void run() {
				// Both the load listener and the return-value check can post message 0, so the
				// handler may run more than once. Each run only sets the image and hides the bar.
				bitmap = BitmapLoader.loadScaledBitmap(photoPath, screenWidth, screenHeight,
						new BitmapLoader.BitmapLoadListener() {

							@Override
							public void onLoaded(Bitmap bitmap) {
									handler.sendEmptyMessage(0);
							}
						});
				if (bitmap != null) {
					handler.sendEmptyMessage(0);
				} else {
					handler.sendEmptyMessage(-1);
				}
			}
		}).start();
	}

	protected void initViews() {
		photoView = (ImageView) findViewById(R.id.photo_preview_imageView);
		deleteButton = (ImageButton) findViewById(R.id.photo_preview_dell_button);
		progressBar = (ProgressBar) findViewById(R.id.photo_preview_progressBar);
	}

	protected void bindListeners() {
		deleteButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Deletion is reported to the caller only as RESULT_CANCELED, with no data.
				setResult(RESULT_CANCELED);
				finish();
			}
		});
	}

	@Override
	protected void onDestroy() {
		if (bitmap != null) {
			// Frees the bitmap's pixel memory and drops the reference.
			bitmap.recycle();
		}
		bitmap = null;
		super.onDestroy();
	}
}
