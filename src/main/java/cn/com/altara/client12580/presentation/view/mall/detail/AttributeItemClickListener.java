package cn.com.altara.client12580.presentation.view.mall.detail;

import android.view.View;
import android.widget.AdapterView;

import cn.com.altara.client12580.presentation.model.dto.mall.MallAttributeValueDto;

/**
 * 选了一个规格值:按它的参数重新取商品详情
 */
class AttributeItemClickListener implements AdapterView.OnItemClickListener {

	private final MallDetailActivity activity;

	AttributeItemClickListener(MallDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		MallAttributeValueDto value = activity.attributeValues.get(position);
		if (value.selected) {
			return;
		}
		activity.extraParamText = value.param == null ? value.id : value.param;
		activity.loadDetail();
	}
}
