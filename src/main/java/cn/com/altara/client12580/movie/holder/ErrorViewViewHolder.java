package cn.com.altara.client12580.movie.holder;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;

import cn.com.dravevio.service.common.BaseRecyclerModel;
import cn.com.dravevio.service.common.MyRecyclerViewHolder;
import cn.com.altara.client12580.R;
import cn.com.altara.client12580.movie.fragment.MovieHotFragment;

/**
 * 列表加载失败的一行（视图由 CarServiceListEmptyHolder.getCurrentView 建），
 * "重新加载"让所在的热映页重新查询。
 */
public class ErrorViewViewHolder extends MyRecyclerViewHolder {

	public ErrorViewViewHolder(final Fragment fragment, Context context, View view) {
		super(context, view);
		view.findViewById(R.id.btn_retry).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (fragment instanceof MovieHotFragment) {
					((MovieHotFragment) fragment).research();
				}
			}
		});
	}

	@Override
	public void bindView(BaseRecyclerModel data, int position) {
	}
}
