package cn.com.altara.client12580.presentation.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import cn.com.altara.client12580.presentation.model.dto.mall.MallGenerateOrderValidDto;
import cn.com.altara.client12580.presentation.model.dto.mall.MallGoodsInCartDto;

import java.util.List;

/**
 * 确认订单页的商品:每个店铺一组,组下是它的商品(名称、单价与数量)
 */
public class GoodsGroupAdapter extends BaseExpandableListAdapter {

	private final Context context;
	private final List<MallGenerateOrderValidDto> groups;

	public GoodsGroupAdapter(Context context, List<MallGenerateOrderValidDto> groups) {
		this.context = context;
		this.groups = groups;
	}

	@Override
	public int getGroupCount() {
		return groups.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return groups.get(groupPosition).getGoodsList().size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return groups.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return groups.get(groupPosition).getGoodsList().get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	private TextView text(View convertView) {
		TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
		int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
		view.setPadding(pad, pad, pad, pad);
		view.setTextColor(Color.DKGRAY);
		return view;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		TextView view = text(convertView);
		List<MallGoodsInCartDto> goods = groups.get(groupPosition).getGoodsList();
		view.setText(goods.isEmpty() ? "" : goods.get(0).storeName);
		return view;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
			ViewGroup parent) {
		TextView view = text(convertView);
		MallGoodsInCartDto goods = (MallGoodsInCartDto) getChild(groupPosition, childPosition);
		view.setText(goods.goodsName + "  ¥" + goods.shoppingPrice + " x" + goods.quantity);
		return view;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return false;
	}
}
