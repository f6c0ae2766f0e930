/*
 * Shows a network-error row in a recycler list. getCurrentView inflates the error layout, the
 * constructor binds its button and text through ButterKnife, and a restart tap asks the hosting
 * activity to reload its list data.
 */
package cn.com.altara.client12580.home.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.dravevio.service.common.BaseRecyclerModel;
import cn.com.dravevio.service.common.BaseRecyclerViewHolder;
import cn.com.altara.client12580.BaseActivity;
import cn.com.altara.client12580.R;

/**
 * 处理网络错误viewholder
 */
public class ErrorNetWorkHolder extends BaseRecyclerViewHolder {
	@Bind(R.id.btnRestart)
	Button btnRestart;
	@Bind(R.id.tv_sayinfo)
	TextView tvSayinfo;
	private Context context;

	public ErrorNetWorkHolder(Context context, View itemView) {
		super(context, itemView);
		this.context = context;
		ButterKnife.bind(this, itemView);
	}

	/**
	 * The model carries nothing to display, because the row's content comes entirely from the
	 * layout.
	 */
	@Override
	public void bindView(BaseRecyclerModel model) {
	}

	public static View getCurrentView(ViewGroup parent, Context context) {
		return LayoutInflater.from(context).inflate(R.layout.activity_medal_list_empty, parent, false);
	}

	/**
	 * The context given to the constructor must be a BaseActivity, or this cast throws
	 * ClassCastException when the button is tapped.
	 */
	@OnClick(R.id.btnRestart)
	public void onClick() {
		((BaseActivity) context).refreshListData();
	}
}
