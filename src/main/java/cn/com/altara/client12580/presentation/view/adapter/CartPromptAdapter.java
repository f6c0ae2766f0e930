package cn.com.altara.client12580.presentation.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.altara.client12580.presentation.model.dto.mall.MallGoodsInCartDto;

import java.util.List;

/**
 * 下单时已失效的购物车商品:名称与数量
 */
public class CartPromptAdapter extends BaseAdapter {

	private final Context context;
	private final List<MallGoodsInCartDto> goods;

	public CartPromptAdapter(Context context, List<MallGoodsInCartDto> goods) {
		this.context = context;
		this.goods = goods;
	}

	@Override
	public int getCount() {
		return goods == null ? 0 : goods.size();
	}

	@Override
	public Object getItem(int position) {
		return goods.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
		int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
		view.setPadding(pad, pad, pad, pad);
		view.setTextColor(Color.DKGRAY);
		MallGoodsInCartDto item = goods.get(position);
		view.setText(item.goodsName + " x" + item.quantity);
		return view;
	}
}
