package cn.com.altara.client12580.presentation.view.activities.camera;

import android.content.Intent;
import android.view.View;

import cn.com.altara.client12580.presentation.model.dto.AttentionDto;
import cn.com.altara.client12580.util.GlobalCache;

/**
 * 选了商户:记下它,打开相册选要上传的照片
 */
class BeenItemClickListener implements View.OnClickListener {

	private final CameraShopSelectActivity activity;

	BeenItemClickListener(CameraShopSelectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (!(v.getTag() instanceof AttentionDto)) {
			return;
		}
		AttentionDto shop = (AttentionDto) v.getTag();
		GlobalCache.put("shop_id", shop.id);
		GlobalCache.put("shop_name", shop.name);
		activity.startActivity(new Intent(activity, PhotoAlbumActivity.class));
	}
}
