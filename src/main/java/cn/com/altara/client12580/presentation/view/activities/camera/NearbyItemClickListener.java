package cn.com.altara.client12580.presentation.view.activities.camera;

import android.content.Intent;
import android.view.View;

import cn.com.altara.client12580.presentation.model.dto.ShopListDto;
import cn.com.altara.client12580.util.GlobalCache;

/**
 * 选了商户:记下它,打开相册选要上传的照片
 */
class NearbyItemClickListener implements View.OnClickListener {

	private final CameraShopSelectActivity activity;

	NearbyItemClickListener(CameraShopSelectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (!(v.getTag() instanceof ShopListDto)) {
			return;
		}
		ShopListDto shop = (ShopListDto) v.getTag();
		GlobalCache.put("shop_id", shop.getId());
		GlobalCache.put("shop_name", shop.getName());
		activity.startActivity(new Intent(activity, PhotoAlbumActivity.class));
	}
}
