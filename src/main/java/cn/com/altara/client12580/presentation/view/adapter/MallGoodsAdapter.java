package cn.com.altara.client12580.presentation.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.altara.client12580.presentation.model.dto.mall.MallGoodsDto;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 商城商品列表:图片、名称、价格与划掉的市场价
 */
public class MallGoodsAdapter extends BaseAdapter {

	protected final Context context;
	protected final List<MallGoodsDto> goodsList;

	public MallGoodsAdapter(Context context, List<MallGoodsDto> goodsList) {
		this.context = context;
		this.goodsList = goodsList;
	}

	@Override
	public int getCount() {
		return goodsList.size();
	}

	@Override
	public Object getItem(int position) {
		return goodsList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		if (convertView == null) {
			holder = new Holder();
			LinearLayout row = new LinearLayout(context);
			int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
			row.setPadding(pad, pad, pad, pad);
			holder.image = new ImageView(context);
			int size = (int) (64 * context.getResources().getDisplayMetrics().density);
			row.addView(holder.image, new LinearLayout.LayoutParams(size, size));
			LinearLayout texts = new LinearLayout(context);
			texts.setOrientation(LinearLayout.VERTICAL);
			texts.setPadding(pad, 0, 0, 0);
			holder.name = new TextView(context);
			holder.name.setTextColor(Color.DKGRAY);
			holder.price = new TextView(context);
			holder.price.setTextColor(Color.RED);
			holder.marketPrice = new TextView(context);
			holder.marketPrice.setTextColor(Color.GRAY);
			holder.marketPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
			texts.addView(holder.name);
			texts.addView(holder.price);
			texts.addView(holder.marketPrice);
			row.addView(texts);
			row.setTag(holder);
			convertView = row;
		} else {
			holder = (Holder) convertView.getTag();
		}
		MallGoodsDto goods = goodsList.get(position);
		holder.name.setText(goods.goodsName);
		holder.price.setText(goods.price == null ? "" : "¥" + goods.price);
		holder.marketPrice.setText(goods.marketPrice == null ? "" : "¥" + goods.marketPrice);
		ImageLoader.getInstance().displayImage(goods.imageurl, holder.image);
		return convertView;
	}

	private static class Holder {
		ImageView image;
		TextView name;
		TextView price;
		TextView marketPrice;
	}
}
