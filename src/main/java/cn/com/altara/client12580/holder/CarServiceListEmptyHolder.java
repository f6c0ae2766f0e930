package cn.com.altara.client12580.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.com.dravevio.service.common.BaseRecyclerModel;
import cn.com.dravevio.service.common.BaseRecyclerViewHolder;
import cn.com.altara.client12580.CarServiceActivity;
import cn.com.altara.client12580.R;

/**
 * 列表加载失败时的一行：提示和"重新加载"按钮，按钮让汽车服务页重新查询。
 * getCurrentView 也供其它列表的失败行使用。
 */
public class CarServiceListEmptyHolder extends BaseRecyclerViewHolder {

	public CarServiceListEmptyHolder(Context context, View view) {
		super(context, view);
		view.findViewById(R.id.btn_retry).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (CarServiceListEmptyHolder.this.context instanceof CarServiceActivity) {
					((CarServiceActivity) CarServiceListEmptyHolder.this.context).research();
				}
			}
		});
	}

	public static View getCurrentView(ViewGroup parent, Context context) {
		return LayoutInflater.from(context).inflate(R.layout.item_list_load_error, parent, false);
	}

	@Override
	public void bindView(BaseRecyclerModel model) {
	}
}
