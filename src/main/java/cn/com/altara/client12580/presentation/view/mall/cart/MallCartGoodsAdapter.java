package cn.com.altara.client12580.presentation.view.mall.cart;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.altara.client12580.presentation.model.dto.mall.MallGoodsInCartDto;

import java.util.ArrayList;
import java.util.List;

/**
 * 购物车里的商品:名称、单价与数量;点一行时把这件商品交给 handler(打开修改页)
 */
class MallCartGoodsAdapter extends BaseAdapter {

	private final Context context;
	private final Handler handler;
	private List<MallGoodsInCartDto> goodsList = new ArrayList<MallGoodsInCartDto>();

	MallCartGoodsAdapter(Context context, Handler handler) {
		this.context = context;
		this.handler = handler;
	}

	void setGoodsList(List<MallGoodsInCartDto> goodsList) {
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
		TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
		int pad = (int) (10 * context.getResources().getDisplayMetrics().density);
		view.setPadding(pad, pad, pad, pad);
		view.setTextColor(Color.DKGRAY);
		final MallGoodsInCartDto goods = goodsList.get(position);
		view.setText(goods.goodsName + "\n¥" + goods.shoppingPrice + " x" + goods.quantity);
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				handler.obtainMessage(0, goods).sendToTarget();
			}
		});
		return view;
	}
}
