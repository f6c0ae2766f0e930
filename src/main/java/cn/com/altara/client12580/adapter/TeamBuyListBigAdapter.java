package cn.com.altara.client12580.adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.model.AccountInfo;
import cn.com.altara.client12580.model.TeamBuyNew;
import cn.com.altara.client12580.utils.ImageLoadUtil;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.Util;

/**
 * Fills gallery cards for group-buy deals with a large image, price, struck-through market price,
 * title, sales count, distance and recommendation mark. The shown price depends on membership:
 * ordinary users see nowPrice, while charge members or VIPs see customPrice when it is present and
 * not zero, and nowPrice otherwise. Parse failures blank the price fields or fall back to the raw
 * sales text instead of failing the row.
 */
public class TeamBuyListBigAdapter extends AsyncListAdapter<TeamBuyNew, TeamBuyListBigAdapter.TeamBuyViewHolder> {

	private final static String LOG_TAG = "TeamBuyListBigAdapter";

	public TeamBuyListBigAdapter(Context context, Gallery gallery, int viewLayout, RetryCallback loader, int size) {
		super(context, gallery, viewLayout, loader, size);
		// context is not declared in this class, so this assigns the field inherited from
		// AsyncListAdapter that setViewContent reads.
		this.context = context;
	}

	@Override
	public TeamBuyViewHolder getViewHolder() {
		return new TeamBuyViewHolder();
	}

	public class TeamBuyViewHolder {
		ImageView image;
		TextView price;
		TextView marketPrice;
		TextView summary;
		TextView sales;
		TextView textShopInfo;
		ImageView recommandIcon;
	}

	@Override
	public void bindView(TeamBuyViewHolder viewHolder, View view) {
		viewHolder.image = (ImageView) view.findViewById(R.id.coupon_img);
		viewHolder.price = (TextView) view.findViewById(R.id.coupon_price);
		viewHolder.marketPrice = (TextView) view.findViewById(R.id.market_price);
		viewHolder.summary = (TextView) view.findViewById(R.id.coupon_detail);
		viewHolder.sales = (TextView) view.findViewById(R.id.coupon_sales);
		viewHolder.textShopInfo = (TextView) view.findViewById(R.id.shopInfo);
		viewHolder.recommandIcon = (ImageView) view.findViewById(R.id.recommandIcon);
	}

	@Override
	public void setViewContent(TeamBuyViewHolder viewHolder, TeamBuyNew record) {

		// 团购大图
		if (record.tuanImg != null && record.tuanImg.length() > 1) {
			// 加载图片
			ImageLoadUtil.loadImg(context, record.tuanImg, viewHolder.image);
		} else {

			// A null tuanImg, or one of length 1 or less, shows the bundled default picture
			// instead of loading a URL.
			viewHolder.image.setImageResource(R.drawable.defaultpic_big);
		}

		try {
			if (!AccountInfo.isChargeMember() && !AccountInfo.isVip) {
				viewHolder.price
						.setText(Util.isNotNull(record.nowPrice) ? (context.getResources().getString(R.string.rmb) + Util
								.getNumber(Double.valueOf(record.nowPrice))) : "");
			} else {

				// isNotNull is checked before Double.valueOf, so a missing customPrice falls back
				// to nowPrice without being parsed; for example, a member with customPrice "0"
				// sees nowPrice.
				if (!Util.isNotNull(record.customPrice) || Double.valueOf(record.customPrice) == 0d) {
					viewHolder.price
							.setText(Util.isNotNull(record.nowPrice) ? (context.getResources().getString(R.string.rmb) + Util
									.getNumber(Double.valueOf(record.nowPrice))) : "");
				} else {
					viewHolder.price
							.setText(Util.isNotNull(record.customPrice) ? (context.getResources().getString(R.string.rmb) + Util
									.getNumber(Double.valueOf(record.customPrice))) : "");

				}
			}
		} catch (NumberFormatException e) {
			// A non-numeric price string from either field blanks the price rather than showing a
			// partial value.
			viewHolder.price.setText("");
		}

		try {
			SpannableStringBuilder ssb = new SpannableStringBuilder();
			ssb.append(context.getResources().getString(R.string.rmb));
			// A null or non-numeric marketPrice clears the text instead of failing the row.
			ssb.append(Util.getNumber(Double.parseDouble(record.marketPrice)));
			// The strike covers the whole text, including the currency symbol added first.
			ssb.setSpan(new StrikethroughSpan(), 0, ssb.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
			viewHolder.marketPrice.setText(ssb);
		} catch (NumberFormatException e) {
			viewHolder.marketPrice.setText("");
		} catch (NullPointerException e) {
			viewHolder.marketPrice.setText("");
		}

		String areaInfo = "";
		if (record.areaInfo != null && record.areaInfo.length() > 0) {

			// A non-empty areaInfo is placed in brackets before the title, so "朝阳" and "X" give
			// "[朝阳]X".
			areaInfo = "[" + record.areaInfo + "]";

		}
		viewHolder.summary.setText(areaInfo + record.tuanTitle);

		try {
			// nowSales is parsed as text, so "12000" shows ">1万" and "350" shows "350"; a
			// non-numeric value is shown as it is and a warning is logged.
			if (Integer.valueOf(record.nowSales) >= 10000) {
				viewHolder.sales.setText(">1万");
			} else {
				viewHolder.sales.setText(record.nowSales);
			}
		} catch (NumberFormatException e) {
			viewHolder.sales.setText(record.nowSales);

			LogUtil.w(LOG_TAG, "setViewContent#已售数量", e);
		}

		// A missing distance leaves the shop info empty.
		viewHolder.textShopInfo.setText(Util.isNotNull(record.distance) ? record.distance : "");

		// Both branches set the visibility, so a reused holder never keeps the icon from an
		// earlier deal.
		if (record.referer) {
			viewHolder.recommandIcon.setVisibility(View.VISIBLE);
		} else {
			viewHolder.recommandIcon.setVisibility(View.GONE);
		}

	}

}
