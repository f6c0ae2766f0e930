package cn.com.altara.client12580.presentation.view.mall.home;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import cn.com.altara.client12580.presentation.model.dto.mall.MallGoodsDto;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 首屏滑动的商品图:每张占屏幕宽,高为屏幕高的一半
 */
class HomeGalleryAdapter extends BaseAdapter {

	private final MallMainFragment fragment;

	HomeGalleryAdapter(MallMainFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public int getCount() {
		return fragment.homeData == null ? 0 : fragment.homeData.goodsList.size();
	}

	@Override
	public Object getItem(int position) {
		return fragment.homeData.goodsList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView view = convertView instanceof ImageView ? (ImageView) convertView
				: new ImageView(parent.getContext());
		view.setLayoutParams(new Gallery.LayoutParams(fragment.screenWidth, fragment.screenHeight / 2));
		view.setScaleType(ImageView.ScaleType.FIT_CENTER);
		MallGoodsDto goods = (MallGoodsDto) getItem(position);
		ImageLoader.getInstance().displayImage(goods.imageurl, view, fragment.imageOptions, fragment.imageListener);
		return view;
	}
}
