/*
 * Renders group-buy deals in a paged list built on AsyncListAdapter. The adapter creates an empty
 * holder, bindView caches the row's child views in it, and setViewContent fills them from one
 * TeamBuyNew record. That record supplies the image, the price, a struck-through market price, a
 * title with an optional area prefix, the sales count, the distance and a recommend icon. Which
 * price is shown depends on the static AccountInfo flags, and any field whose text fails to parse
 * as a number is blanked or shown raw instead of failing the row.
 */
package cn.com.altara.client12580.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.model.AccountInfo;
import cn.com.altara.client12580.model.TeamBuyNew;
import cn.com.altara.client12580.utils.ImageLoadUtil;
import cn.com.altara.client12580.utils.Util;

public class TeamBuyListNewAdapter extends AsyncListAdapter<TeamBuyNew,TeamBuyListNewAdapter.TeamBuyViewHolder> {

	private static final String LOG = TeamBuyListNewAdapter.class.getSimpleName();
	  /**
	   * Passes the list, page size and retry callback to the superclass, then stores the context
	   * in the inherited field that setViewContent uses for resources and image loading.
	   */
	  public TeamBuyListNewAdapter(Context context, ListView listView,
                                   int perPageSize, RetryCallback callback) {
	        super(context, listView, perPageSize, callback);
	        this.context = context;
	    }

    /**
     * 看到的视图集合
     */
	@Override
	public TeamBuyViewHolder getViewHolder() {
		return new TeamBuyViewHolder();
	}

	@Override
	public void bindView(TeamBuyViewHolder holder, View view) {
		// Looks up each child view once and keeps it in the holder, so setViewContent can write to
		// the views without searching the row again.
		holder.image = (ImageView) view.findViewById(R.id.coupon_img);
		holder.price = (TextView) view.findViewById(R.id.coupon_price);
		holder.marketPrice = (TextView) view.findViewById(R.id.market_price);
		holder.summary = (TextView) view.findViewById(R.id.coupon_detail);
		holder.sales = (TextView) view.findViewById(R.id.coupon_sales);
		holder.textShopInfo = ((TextView) view.findViewById(R.id.shopInfo));
		holder.recommandIcon = ((ImageView) view.findViewById(R.id.recommandIcon));
	}

	/**
	 * 数据赋值
	 */

	@Override
	public void setViewContent(TeamBuyViewHolder holder,
			TeamBuyNew record) {
		// 图片设定
		ImageLoadUtil.loadImg(context, record.image,holder.image, R.drawable.defaultpic_big);

		// Charge members and VIP users see customPrice when it is present and nonzero, otherwise
		// nowPrice; for example customPrice "0" falls back to nowPrice, while "9.9" shows the
		// currency string followed by Util.getNumber(9.9). A non-numeric price string throws
		// NumberFormatException and leaves the price text empty.
		try {
			// 计费用户/vip用户使用
			if (AccountInfo.isChargeMember() || AccountInfo.isVip) {
				if(Util.isNotNull(record.customPrice) && Double.valueOf(record.customPrice).doubleValue() != 0d){
					holder.price.setText(Util.isNotNull(record.customPrice) ? context.getResources().getString(R.string.rmb)+ Util.getNumber(Double.valueOf(record.customPrice).doubleValue()) : "");	
				}else{
					holder.price.setText(Util.isNotNull(record.nowPrice) ? context.getResources().getString(R.string.rmb)+ Util.getNumber(Double.valueOf(record.nowPrice).doubleValue()) : "");	
				}
			} else {
				holder.price.setText(Util.isNotNull(record.nowPrice) ? context.getResources().getString(R.string.rmb)+ Util.getNumber(Double.valueOf(record.nowPrice).doubleValue()) : "");	
			}
		} catch (NumberFormatException e) {
			holder.price.setText("");
		}

		// 市场价
		try {
			// The strikethrough span covers the whole text, currency string included; a
			// non-numeric marketPrice clears the field instead.
			SpannableStringBuilder spannableBuilder = new SpannableStringBuilder();
			spannableBuilder.append(context.getResources().getString(R.string.rmb));
            spannableBuilder.append(Util.getNumber(Double.parseDouble(record.marketPrice)));
			StrikethroughSpan redSpanGhostWrite = new StrikethroughSpan();
			spannableBuilder.setSpan(redSpanGhostWrite, 0, spannableBuilder.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
			holder.marketPrice.setText(spannableBuilder);
		} catch (NumberFormatException e) {
			holder.marketPrice.setText("");
		}

		// 摘要
		String areaStr = "";
		// A non-empty areaInfo is wrapped in brackets in front of the title, so "Haidian" with
		// title "Hotpot" shows "[Haidian]Hotpot".
		if (record.areaInfo != null && record.areaInfo.length() > 0) {
			areaStr = "[" + record.areaInfo + "]";
		}
		holder.summary.setText(areaStr + record.tuanTitle);

		try {
			// Counts of 10000 or more are shown as ">1万", so 9999 is shown as is and 12000 is
			// abbreviated; text that is not an integer is shown unchanged by the catch.
			if (Integer.valueOf(record.nowSales).intValue() >= 10000) {
				holder.sales.setText(">1万");
			} else {
				holder.sales.setText(record.nowSales);
			}
		} catch (NumberFormatException e) {
			holder.sales.setText(record.nowSales);
		}

		// 地理位置信息
		if (Util.isNotNull(record.distance)){
			// The distance label is shown only when Util.isNotNull accepts the value, and is
			// removed from the layout otherwise.
			holder.textShopInfo.setVisibility(View.VISIBLE);
			holder.textShopInfo.setText(record.distance);
		}else{
			holder.textShopInfo.setVisibility(View.GONE);
		}
		// Both branches set the visibility, so a holder that was filled earlier for another record
		// does not keep that record's icon state.
		if(record.referer){
			holder.recommandIcon.setVisibility(View.VISIBLE);
		}else{
			holder.recommandIcon.setVisibility(View.GONE);
		}
	}

    /**
     * Holds the row's child views, filled once by bindView and written on every setViewContent
     * call.
     */
    public class TeamBuyViewHolder {
        private ImageView image;
        private TextView price;
        private TextView marketPrice;
        private TextView summary;
        private TextView sales;
        private TextView textShopInfo;
        private ImageView recommandIcon;
    }
}
