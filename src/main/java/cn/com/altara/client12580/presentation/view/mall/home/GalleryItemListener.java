package cn.com.altara.client12580.presentation.view.mall.home;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.com.altara.client12580.presentation.model.dto.mall.MallGoodsDto;
import cn.com.altara.client12580.presentation.view.mall.detail.MallDetailActivity;

/**
 * 点首屏的商品:打开它的详情
 */
class GalleryItemListener implements AdapterView.OnItemClickListener {

	private final MallMainFragment fragment;

	GalleryItemListener(MallMainFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		MallGoodsDto goods = fragment.homeData.goodsList.get(position);
		Intent intent = new Intent(fragment.getActivity(), MallDetailActivity.class);
		intent.putExtra("goodsId", goods.goodsId);
		intent.putExtra("categoryId", goods.categoryId);
		intent.putExtra("categoryCategoryId", goods.categoryCategoryId);
		fragment.startActivity(intent);
	}
}
