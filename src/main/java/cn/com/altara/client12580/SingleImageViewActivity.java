/*
 * Shows one image in a zoomable PhotoView and closes on a tap. A path starting with "http" (which
 * covers "https") is loaded through ImageLoadUtil; anything else is read as a local file, and an
 * empty path or a missing file gives a toast and finishes.
 */
package cn.com.altara.client12580;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;

import cn.com.altara.client12580.utils.ImageLoadUtil;
import cn.com.altara.client12580.utils.Util;

import java.io.File;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class SingleImageViewActivity extends BaseActivity {
    PhotoView photoView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_singleimageview);
        String imageUrl = getIntent().getStringExtra("imageUrl");
        photoView = (PhotoView) findViewById(R.id.photoView);

        // finish does not stop onCreate, so the toast still shows and the tap listener below is
        // still set on the view.
        if (Util.isEmpty(imageUrl)) {
            finish();
            Util.showToast(this, "没有找到该预览图片");
        } else if (imageUrl.startsWith("http")) {
            ImageLoadUtil.loadImg(this, imageUrl, photoView);
        } else {
            File file = new File(imageUrl);
            if (file.exists()) {
                // Decodes the whole file at full size straight into the view.
                photoView.setImageBitmap(BitmapFactory.decodeFile(imageUrl));
            } else {
                finish();
                Util.showToast(this, "没有找到该预览图片");
            }
        }

        //点击图片关闭
        photoView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float x, float y) {
                finish();
            }
        });
    }
}
