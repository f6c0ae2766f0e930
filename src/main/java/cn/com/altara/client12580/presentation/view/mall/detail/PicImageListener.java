package cn.com.altara.client12580.presentation.view.mall.detail;

import android.view.View;

import cn.com.altara.client12580.R;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * 大图取不到时显示商城的失败图
 */
class PicImageListener extends SimpleImageLoadingListener {

	private final MallDetailPicsActivity activity;

	PicImageListener(MallDetailPicsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		activity.bigPicImage.setImageResource(R.drawable.mall_home_failure);
	}
}
