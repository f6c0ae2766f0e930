package cn.com.altara.client12580.presentation.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.altara.client12580.presentation.model.dto.mall.MallGoodsDto;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 商城商品列表:图片、名称、价格与划掉的市场价
 */
public class MallGoodsAdapter extends BaseAdapter {

	protected final Context context;
	protected final List<MallGoodsDto> goodsList;
	private List<?> cells;

	public MallGoodsAdapter(Context context, List<MallGoodsDto> goodsList) {
		this.context = context;
		this.goodsList = goodsList;
	}

	/** 不是商城商品的列表(如酒店列表):条目是 setCells 给的表,由子类的 getCellView 画出 */
	public MallGoodsAdapter() {
		this(null, new ArrayList<MallGoodsDto>());
	}

	public void setCells(List<?> cells) {
		this.cells = cells;
		notifyDataSetChanged();
	}

	public View getCellView(int position, View convertView, ViewGroup parent) {
		return convertView;
	}

	/** 载入 adapter 的广告:它的 loadAdHandler 在主线程里收到结果 */
	public void loadAd(MallGoodsAdapter adapter) {
		adapter.loadAdHandler(new Handler(Looper.getMainLooper()));
	}

	public void loadAdHandler(Handler handler) {
	}

	@Override
	public int getCount() {
		return cells != null ? cells.size() : goodsList.size();
	}

	@Override
	public Object getItem(int position) {
		return cells != null ? cells.get(position) : goodsList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (cells != null) {
			return getCellView(position, convertView, parent);
		}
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
			holder.marketPrice.getPaint().setFlags(holder.marketPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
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
