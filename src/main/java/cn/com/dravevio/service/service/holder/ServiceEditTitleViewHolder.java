/*
 * Holds a title row of the edit list: it inflates listitem_service_edit_title without attaching it
 * and takes nothing from the model, so the row shows only what the layout defines.
 */
package cn.com.dravevio.service.service.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import cn.com.dravevio.service.common.BaseRecyclerModel;
import cn.com.dravevio.service.common.BaseRecyclerViewHolder;
import cn.com.altara.client12580.R;

public class ServiceEditTitleViewHolder extends BaseRecyclerViewHolder {

	public static final String LOG_TAG = "ServiceEditTitleViewHolder";

	public ServiceEditTitleViewHolder(Context context, View view) {
		super(context, view);
		ButterKnife.bind(this, view);
	}

	public static View getCurrentView(ViewGroup parent, Context context) {
		return LayoutInflater.from(context).inflate(R.layout.listitem_service_edit_title, parent, false);
	}

	/**
	 * Nothing is read from model, so any model, including null, binds without effect.
	 */
	@Override
	public void bindView(final BaseRecyclerModel model) {

	}

}
