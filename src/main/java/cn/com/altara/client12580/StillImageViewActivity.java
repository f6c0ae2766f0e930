package cn.com.altara.client12580;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import cn.com.altara.client12580.adapter.ADViewPagerAdapter;
import cn.com.altara.client12580.utils.ImageLoadUtil;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoView;

/**
 * 剧照浏览：ARRAY 为剧照地址列表，从第 IMG_POS 张开始左右翻看，可缩放。
 */
public class StillImageViewActivity extends BaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_still_image_view);
		setHeadTitle(R.string.img_view);
		findViewById(R.id.btn_return).setOnClickListener(this);
		ArrayList<String> urls = getIntent().getStringArrayListExtra("ARRAY");
		if (urls == null || urls.isEmpty()) {
			showToast("没有找到该预览图片");
			finish();
			return;
		}
		List<ImageView> views = new ArrayList<ImageView>();
		for (String url : urls) {
			PhotoView photoView = new PhotoView(this);
			ImageLoadUtil.loadNormal(this, url, photoView);
			views.add(photoView);
		}
		ViewPager viewPager = (ViewPager) findViewById(R.id.vp_still);
		viewPager.setAdapter(new ADViewPagerAdapter(views));
		viewPager.setCurrentItem(getIntent().getIntExtra("IMG_POS", 0));
	}
}
