/*
 * Shows one image from the IMAGE_URL extra with a load-failure placeholder set first, so the
 * placeholder stays until ImageLoadUtil fills the view; tapping the image closes the screen.
 */
package cn.com.altara.client12580;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import cn.com.altara.client12580.utils.ImageLoadUtil;
import cn.com.altara.client12580.utils.LogUtil;

public class PreviewImageActivity extends BaseActivity implements
		View.OnClickListener {

	private static final String LOG_TAG = "StoreAlliance -> PreviewImageActivity";

	private String imageUrl = "";
	private ImageView img;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		LogUtil.d(LOG_TAG, "onCreate");
		super.onCreate(savedInstanceState);
		setContentView(R.layout.previewimage);

		imageUrl = getIntent().getStringExtra("IMAGE_URL");
		img = (ImageView)findViewById(R.id.previewimage_image);
		img.setImageResource(R.drawable.img_load_failed);
		ImageLoadUtil.loadImg(PreviewImageActivity.this, imageUrl, img);
		img.setOnClickListener(this);
		// Touches are forwarded to onTouchEvent, which returns false, so they are not consumed and
		// the click listener still fires.
		img.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return onTouchEvent(event);
			}
		});
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return false;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.previewimage_image:
			finish();
			break;
		}
	}
}
