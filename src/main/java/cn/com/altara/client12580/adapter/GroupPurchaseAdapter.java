/*
 * Fills each group-buy list row from a TeamBuyNew record through three AsyncListAdapter overrides.
 * getViewHolder supplies an empty GroupPurchaseHolder, and bindView fills it with the row's child
 * views found by id. setViewContent then writes one record's image, prices, title, sales badge,
 * distance and recommend icon into those cached views. bindView must run on a holder before
 * setViewContent uses it, because setViewContent only reads the fields that bindView sets.
 */
package cn.com.altara.client12580.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.model.TeamBuyNew;
import cn.com.altara.client12580.utils.ImageLoadUtil;
import cn.com.altara.client12580.utils.Util;

public class GroupPurchaseAdapter extends
	AsyncListAdapter<TeamBuyNew, GroupPurchaseAdapter.GroupPurchaseHolder> {

    public GroupPurchaseAdapter(Context context, ListView listView,
	    int resource, RetryCallback retryCallback) {
	super(context, listView, resource, retryCallback);

	// The context field is not declared in this class, so it comes from the superclass;
	// setViewContent passes it to ImageLoadUtil.
	this.context = context;
    }

    @Override
    public GroupPurchaseHolder getViewHolder() {
	return new GroupPurchaseHolder();
    }

    @Override
    public void bindView(GroupPurchaseHolder viewHolder, View v) {
	viewHolder.image = (ImageView) v
		.findViewById(R.id.group_purchase_img);
	viewHolder.price = (TextView) v
		.findViewById(R.id.group_purchase_member_price);
	viewHolder.marketPrice = (TextView) v
		.findViewById(R.id.group_purchase_market_price);
	viewHolder.summary = (TextView) v
		.findViewById(R.id.group_purchase_name);
	viewHolder.sales = (ImageView) v
		.findViewById(R.id.group_purchase_sales);
	viewHolder.distance = (TextView) v
		.findViewById(R.id.group_purchase_distance);
	viewHolder.recommandIcon = (ImageView) v
		.findViewById(R.id.recommandIcon);

    }

    @Override
    public void setViewContent(GroupPurchaseHolder viewHolder,
	    TeamBuyNew record) {
	ImageLoadUtil.loadImg(context, record.image, viewHolder.image,
		R.drawable.item_default_image);

	Util.setMemberPrice(viewHolder.price, record);
	Util.setMarketPrice(viewHolder.marketPrice, record.marketPrice);
	viewHolder.summary.setText(record.tuanTitle);
	Util.setSalesShow(viewHolder.sales, record.nowSales);
	// Visibility is reset to VISIBLE before the check, so a holder whose distance was hidden for
	// an earlier record shows it again; without this, a holder bound again would stay GONE.
	viewHolder.distance.setVisibility(View.VISIBLE);

	if (Util.isNotNull(record.distance)) {
	    viewHolder.distance.setText(record.distance);
	} else {
	    viewHolder.distance.setVisibility(View.GONE);
	}

	String refererId = record.refererId;
	// TextUtils.isEmpty treats both null and "" as empty, so the recommend icon appears only for a
	// non-empty refererId. Both branches set the visibility, so a holder never keeps the previous
	// record's state.
	if (TextUtils.isEmpty(refererId)) {
	    viewHolder.recommandIcon.setVisibility(View.GONE);
	} else {
	    viewHolder.recommandIcon.setVisibility(View.VISIBLE);
	}
    }

    public class GroupPurchaseHolder {
	private ImageView image;
	private TextView price;
	private TextView marketPrice;
	private TextView summary;
	private ImageView sales;
	private TextView distance;
	private ImageView recommandIcon;
    }
}
