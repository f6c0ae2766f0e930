package cn.com.altara.client12580.presentation.view.mall.detail;

import android.view.View;
import android.widget.AdapterView;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 点了一张缩略图:大图换成它,圆点标到它的位置
 */
class PicItemClickListener implements AdapterView.OnItemClickListener {

	private final MallDetailPicsActivity activity;

	PicItemClickListener(MallDetailPicsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.selectedIndex = position;
		activity.drawIndicators(activity.picCount, position);
		ImageLoader.getInstance().displayImage(activity.picList.get(position).getBigImgurl(), activity.bigPicImage,
				new PicImageListener(activity));
	}
}
