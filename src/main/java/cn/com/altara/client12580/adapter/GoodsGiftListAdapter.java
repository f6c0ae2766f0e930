package cn.com.altara.client12580.adapter;

import java.util.List;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.model.Good;
import cn.com.altara.client12580.utils.ImageLoadUtil;

/**
 * 礼金券可用商品宫格：每格商品图片、名称和商城价。
 */
public class GoodsGiftListAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	public List<Good> list;

	public GoodsGiftListAdapter(Context context, List<Good> list) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.list = list;
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.goods_gift_grid_item, null);
			holder = new ViewHolder();
			holder.ivIcon = (ImageView) convertView.findViewById(R.id.iv_goods_icon);
			holder.tvName = (TextView) convertView.findViewById(R.id.tv_goods_name);
			holder.tvPrice = (TextView) convertView.findViewById(R.id.tv_goods_price);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Good good = list.get(position);
		ImageLoadUtil.loadImg(context, good.icon, holder.ivIcon);
		holder.tvName.setText(good.name);
		holder.tvPrice.setText("￥" + good.mallPrice);
		return convertView;
	}

	static class ViewHolder {
		ImageView ivIcon;
		TextView tvName;
		TextView tvPrice;
	}
}
