/*
 * Shows a list of amount options, each with a name and a price, in listitem_amount rows whose
 * views are cached in a HolderView stored as the row's tag. Rows come straight from the list given
 * to the constructor, which is kept by reference, so changes to it appear once the adapter is
 * notified. Each item's select flag picks a highlighted or a plain style.
 */
package cn.com.altara.client12580.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.model.AmountModel;

import java.util.List;

/**
 * 腾讯Q币业务
 * 
 */
public class QqCurrencyAdapter extends BaseAdapter {

	private LayoutInflater layoutInflater;
	private List<AmountModel> list;

	private Context ctx;

	public QqCurrencyAdapter(Context context, List<AmountModel> list) {
		this.ctx = context;
		layoutInflater = LayoutInflater.from(context);
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so an id follows the slot, not the item, when the list
		// changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HolderView holder = null;
		// A null convertView means a new row: inflate it and look up its views once; a recycled
		// row gets its views back from the tag.
		if (convertView == null) {
			holder = new HolderView();
			convertView = layoutInflater.inflate(R.layout.listitem_amount, null);
			holder.tvAmount = (TextView) convertView.findViewById(R.id.tvAmount);
			holder.tvmon = (TextView) convertView.findViewById(R.id.tvmon);
			holder.ll_QQ_price = (LinearLayout)convertView.findViewById(R.id.ll_QQ_price);
			
			convertView.setTag(holder);
		} else {
			holder = (HolderView) convertView.getTag();
		}
		AmountModel bean = list.get(position);
		// A null entry skips all binding, so the row keeps the texts and colors from its previous
		// use.
		if (bean != null) {
			holder.tvAmount.setText(bean.getName());
			// A price of 30 shows as "售价:￥30"; the value is concatenated as is, with no
			// formatting.
			holder.tvmon.setText("售价:￥"+bean.getPrice());
			// Both branches set the two text colors and the background, so a recycled row never
			// keeps the other state's look.
			if (bean.isSelect()) {
				holder.tvAmount.setTextColor(ctx.getResources().getColor(R.color.white));
				holder.tvmon.setTextColor(ctx.getResources().getColor(R.color.white));
				holder.ll_QQ_price.setBackgroundResource(R.drawable.btn_amount_selected_bg);
			} else {
				holder.tvAmount.setTextColor(ctx.getResources().getColor(R.color.black));
				holder.tvmon.setTextColor(ctx.getResources().getColor(R.color.mylife_circle_taskBtn_do));
				holder.ll_QQ_price.setBackgroundResource(R.drawable.btn_amount_unselected_bg);
			}
		}
		return convertView;
	}

	class HolderView {
		TextView tvAmount;
		TextView tvmon;
		LinearLayout  ll_QQ_price;
	}
}
