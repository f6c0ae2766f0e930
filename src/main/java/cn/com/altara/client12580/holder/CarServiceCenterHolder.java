package cn.com.altara.client12580.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.com.dravevio.service.common.BaseRecyclerModel;
import cn.com.dravevio.service.common.BaseRecyclerViewHolder;
import cn.com.altara.client12580.R;

/**
 * 汽车服务页商家列表上方的标题行（"附近商家"），布局是固定的。
 */
public class CarServiceCenterHolder extends BaseRecyclerViewHolder {

	public CarServiceCenterHolder(Context context, View view) {
		super(context, view);
	}

	public static View getCurrentView(ViewGroup parent, Context context) {
		return LayoutInflater.from(context).inflate(R.layout.item_car_service_center, parent, false);
	}

	@Override
	public void bindView(BaseRecyclerModel model) {
	}
}
