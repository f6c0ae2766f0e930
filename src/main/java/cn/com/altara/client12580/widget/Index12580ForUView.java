/*
 * Builds a titled product section from a list of Index12580ForUModel, inflating one row per model
 * with an image, name, price and struck-through market price. The view is built once, on the first
 * getCurView call. Every clickable view in a row shares this object as its listener and carries
 * the row's model as its tag. onClick reads that tag to dispatch the model's event and log a key
 * derived from the row's position.
 */
package cn.com.altara.client12580.widget;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.StrikethroughSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import cn.com.altara.client12580.HandlerEventActivity;
import cn.com.altara.client12580.R;
import cn.com.altara.client12580.model.AccountInfo;
import cn.com.altara.client12580.model.Index12580ForUModel;
import cn.com.altara.client12580.task.CacheInFileUtils;
import cn.com.altara.client12580.utils.Util;

import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class Index12580ForUView implements OnClickListener {

	private Context ctx;

	private List<Index12580ForUModel> list;

	private View mCurView;

	private LinearLayout mContainerLayout;

	private TextView mTitleLbl;

	private int viewPosition;

	private LayoutInflater mInflater;

	public Index12580ForUView(Context ctx, List<Index12580ForUModel> listT,
			int position) {
		this.ctx = ctx;
		this.list = listT;
		this.viewPosition = position;
		mInflater = LayoutInflater.from(ctx);
		mFb = FinalBitmap.create(ctx);
		String cacheDir = CacheInFileUtils.getCachePath(ctx, "ad");
		mFb.configDiskCachePath(cacheDir);
	}

	public View getCurView() {
		if (mCurView == null) {
			initView();
		}
		return mCurView;
	}

	private void initView() {
		mCurView = mInflater.inflate(R.layout.index_12580_foru_container, null);
		mContainerLayout = (LinearLayout) mCurView
				.findViewById(R.id.container_layout);
		mTitleLbl = (TextView) mCurView.findViewById(R.id.foru_name);
		for (int i = 0; i < list.size(); i++) {
			Index12580ForUModel model = list.get(i);
			// Stores the row index on the model so onClick can build a 1-based log key.
			model.setPosition(i);
			View temp = mInflater.inflate(R.layout.index_12580_foru_item, null);
			ImageView img = (ImageView) temp.findViewById(R.id.foru_item_icon);
			TextView nameLbl = (TextView) temp.findViewById(R.id.foru_item_name);
			TextView addressLbl = (TextView) temp
					.findViewById(R.id.foru_item_address);
			TextView priceLbl = (TextView) temp
					.findViewById(R.id.foru_item_price);
			TextView marketPriceLbl = (TextView) temp
					.findViewById(R.id.foru_item_market_price);
			View divider = temp.findViewById(R.id.foru_item_divider);
			// defaultpic_big is passed as the placeholder image for the row.
			mFb.display(img, model.getGoodImg(), R.drawable.defaultpic_big);
			nameLbl.setText(model.getGoodName());
			// The raw price is shown first and then overwritten by the formatted price below.
			priceLbl.setText(model.getGoodPrice());
			try {
				// Charge members and VIP users see the custom price when it is present and
				// non-zero. For example, "12.5" shows "￥" plus Util.getNumber(12.5), while "0"
				// falls back to the now price. A non-numeric price clears the label.
				if (AccountInfo.isChargeMember() || AccountInfo.isVip) {
					if (Util.isNotNull(model.getCustomPrice())
							&& Double.valueOf(model.getCustomPrice())
									.doubleValue() != 0) {
						priceLbl.setText(Util.isNotNull(model.getCustomPrice()) ? "￥"
								+ Util.getNumber(Double.valueOf(
										model.getCustomPrice()).doubleValue())
								: "");
					} else {
						priceLbl.setText(Util.isNotNull(model.getNowPrice()) ? "￥"
								+ Util.getNumber(Double.valueOf(
										model.getNowPrice()).doubleValue())
								: "");
					}
				} else {
					priceLbl.setText(Util.isNotNull(model.getNowPrice()) ? "￥"
							+ Util.getNumber(Double.valueOf(model.getNowPrice())
									.doubleValue()) : "");
				}
			} catch (NumberFormatException e) {
				priceLbl.setText("");
			}
			try {
				// The strikethrough spans the whole text, currency sign included; a non-numeric
				// market price leaves the label empty.
				SpannableStringBuilder builder = new SpannableStringBuilder();
				builder.append("￥");
				builder.append(Util.getNumber(Double.parseDouble(model
						.getMarketPrice())));
				builder.setSpan(new StrikethroughSpan(), 0, builder.length(),
						Spannable.SPAN_INCLUSIVE_INCLUSIVE);
				marketPriceLbl.setText(builder);
			} catch (NumberFormatException e) {
				marketPriceLbl.setText("");
			}
			// The last row hides its divider so no line trails the list.
			if (i == list.size() - 1) {
				divider.setVisibility(View.GONE);
			}
			setOnclick(img, model);
			setOnclick(nameLbl, model);
			setOnclick(addressLbl, model);
			setOnclick(priceLbl, model);
			setOnclick(temp, model);
			// Each row is full width with a 5dp top margin.
			LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT,
					LayoutParams.WRAP_CONTENT);
			lp.topMargin = Util.dip2px(ctx, 5);
			temp.setLayoutParams(lp);
			mContainerLayout.addView(temp);
		}
		// The section title comes from the first model's container name; an empty list leaves the
		// title unset.
		if (list.size() > 0) {
			mTitleLbl.setText(list.get(0).getContainerName());
		}
	}

	private void setOnclick(View v, Index12580ForUModel model) {
		v.setOnClickListener(this);
		v.setTag(model);
	}

	/**
	 * The model's event id must parse as an integer for dispatch. The log key is "fourthItem" plus
	 * position + 1, so the first row logs "fourthItem1"; -1 is passed as the final argument.
	 */
	@Override
	public void onClick(View v) {
		Index12580ForUModel model = (Index12580ForUModel) v.getTag();
		HandlerEventActivity.handlerEvent(ctx,
				Integer.parseInt(model.getEventId()), model.getId());
		StringBuffer umengStr = new StringBuffer();
		umengStr.append("fourthItem");
		umengStr.append(model.getPosition() + 1);
		Util.uMengLog(umengStr.toString(), ctx, model.getEventId(),
				model.getId(), -1);
	}

	private FinalBitmap mFb;

}
