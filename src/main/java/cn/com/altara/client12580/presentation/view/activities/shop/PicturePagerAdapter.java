package cn.com.altara.client12580.presentation.view.activities.shop;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.module.image.ImageLoader2;
import cn.com.altara.client12580.module.image.ImageType;
import cn.com.altara.client12580.presentation.model.dto.ShopPictureDto;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;

/**
 * 大图:每页一张,长按可举报
 */
class PicturePagerAdapter extends PagerAdapter {

	private final ShopPictureShowActivity activity;
	private final List<ShopPictureDto> pictures;
	private final DisplayImageOptions options = ImageLoader2.getInstance().buildOptions(R.drawable.ic_launcher,
			R.drawable.ic_launcher, R.drawable.ic_launcher);

	PicturePagerAdapter(ShopPictureShowActivity activity, List<ShopPictureDto> pictures) {
		this.activity = activity;
		this.pictures = pictures;
	}

	@Override
	public int getCount() {
		return pictures == null ? 0 : pictures.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		final ShopPictureDto picture = pictures.get(position);
		ImageView view = new ImageView(activity);
		view.setScaleType(ImageView.ScaleType.FIT_CENTER);
		ImageLoader2.getInstance().displayImage(picture.big_url != null ? picture.big_url : picture.url,
				ImageType.USER_UPLOADIMAGE, view, options);
		view.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				activity.showReportDialog(picture.id);
				return true;
			}
		});
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
