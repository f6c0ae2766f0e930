/*
 * Binds TuanTuiJian items to list rows through the hooks AsyncListAdapter defines. getViewHolder
 * creates an empty holder, bindView looks up the title view and underlines it, and setViewContent
 * writes the item's wap_title into that view.
 */
package cn.com.altara.client12580.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.model.TuanTuiJian;

/**
 * 联盟团推荐页面
 */

public class TuanTuiJianListAdapter extends
		AsyncListAdapter<TuanTuiJian, TuanTuiJianListAdapter.ViewHolder> {

	public TuanTuiJianListAdapter(Context context, ListView listView,
			int templateId, RetryCallback retryCallback) {
		super(context, listView, templateId, retryCallback);

	}

	@Override
	public void bindView(ViewHolder mHolder, View convertView) {

		mHolder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
		// The underline is set once per holder through the text paint, so each row that reuses the
		// holder keeps it.
		mHolder.tv_title.getPaint().setUnderlineText(true);

	}

	@Override
	public void setViewContent(ViewHolder mHolder, TuanTuiJian tuantuijian) {

		mHolder.tv_title.setText(tuantuijian.wap_title);

	}

	@Override
	public ViewHolder getViewHolder() {
		return new ViewHolder();
	}

	public class ViewHolder {
		TextView tv_title;
		LinearLayout LL_tuan;
	}

}
