package cn.com.altara.client12580.presentation.view.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.module.image.ImageLoader2;
import cn.com.altara.client12580.module.image.ImageType;
import cn.com.altara.client12580.presentation.model.dto.ShopPictureDto;
import cn.com.altara.client12580.presentation.view.activities.shop.ShopPictureShowActivity;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;

/**
 * 商户照片:每行一张小图,点开看大图(可左右翻)
 */
public class ShopPictureAdapter extends ResultsAdapter {

	private Activity activity;
	private List<ShopPictureDto> pictures;
	private final DisplayImageOptions options = ImageLoader2.getInstance().buildOptions(R.drawable.ic_launcher,
			R.drawable.ic_launcher, R.drawable.ic_launcher);

	public void setData(Activity activity, List<ShopPictureDto> pictures) {
		this.activity = activity;
		this.pictures = pictures;
	}

	@Override
	public int getCount() {
		return pictures == null ? 0 : pictures.size();
	}

	@Override
	public ShopPictureDto getItem(int position) {
		return pictures.get(position);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ImageView view = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(activity);
		int height = activity.getResources().getDisplayMetrics().widthPixels / 2;
		view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, height));
		view.setScaleType(ImageView.ScaleType.CENTER_CROP);
		ImageLoader2.getInstance().displayImage(getItem(position).url, ImageType.USER_UPLOADIMAGE, view, options);
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				activity.startActivity(new Intent(activity, ShopPictureShowActivity.class).putExtra("posit", position));
			}
		});
		return view;
	}
}
