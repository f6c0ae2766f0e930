/*
 * Binds a list of gift cards into list rows: each row shows the card name, price, expiry or use
 * date, four channel badges and an optional used or expired seal. getView inflates a row once,
 * caches its child views in a ViewHolder stored as the row's tag, and then rebinds every field
 * each time the row is shown. The status string passed at construction applies to every row and
 * picks gray badges, a seal and the date label. setImg, getChannel and setGiftItemBg map channel
 * flags and status to drawables; getView does not call them.
 */
package cn.com.altara.client12580.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.model.GiftBean;
import cn.com.altara.client12580.model.MyOrderBean;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.Util;

import java.util.List;

public class MyGiftCardAdapter extends BaseAdapter {
	private Context context;
	private List<MyOrderBean> giftBeans;
	/**
	 * Status shared by all rows: "1" shows the used seal and the use date, "2" shows the expired
	 * seal with gray badges and gray price, and any other value shows neither.
	 */
	private String status = "";
	private LayoutInflater inflater;

	/**
	 * The list is kept by reference, so later changes to it show up on the next getView or
	 * notifyDataSetChanged.
	 */
	public MyGiftCardAdapter(Context context, List<MyOrderBean> giftcardList,
			String stus) {
		super();
		this.context = context;
		this.giftBeans = giftcardList;
		this.status = stus;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return giftBeans.size();
	}

	@Override
	public Object getItem(int position) {
		return this.giftBeans.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// Child lookups run only when a new row is inflated; recycled rows get their holder back
		// from the tag set below.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.our_gift_new_item, null);

			viewHolder.money_sign = (TextView) convertView
					.findViewById(R.id.money_sign);
			viewHolder.giftPrice = (TextView) convertView
					.findViewById(R.id.gift_price);
			viewHolder.voucherTv = (ImageView) convertView
					.findViewById(R.id.voucher_sign);
			viewHolder.mallTv = (ImageView) convertView
					.findViewById(R.id.mall_sign);
			viewHolder.teambuyTv = (ImageView) convertView
					.findViewById(R.id.teambuy_sign);
			viewHolder.movieTv = (ImageView) convertView
					.findViewById(R.id.movie_sign);
			viewHolder.gift_item_name = (TextView) convertView
					.findViewById(R.id.gift_item_name);
			viewHolder.gift_time = (TextView) convertView
					.findViewById(R.id.gift_time);
			viewHolder.gift_time_tip = (TextView) convertView
					.findViewById(R.id.gift_time_tip);
			viewHolder.gift_status = (ImageView) convertView
					.findViewById(R.id.gift_status);
			viewHolder.gift_select_status = (ImageView) convertView
					.findViewById(R.id.gift_select_status);
			// The tag must be set here, or the getTag cast in the else branch would return null
			// for recycled rows.
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Any exception while binding is logged and swallowed, so the row is still returned,
		// possibly with stale values from its last use.
		try {
			// The list is typed as MyOrderBean, so each element must be a GiftBean at runtime for
			// the cast to succeed.
			GiftBean giftBean = (GiftBean) giftBeans.get(position);
			if (giftBean != null) {
				viewHolder.gift_item_name.setText(giftBean.cardName);
				viewHolder.giftPrice.setText(Util.getNumber(giftBean.price));
				viewHolder.gift_time_tip.setText("有效期:");
				viewHolder.gift_time.setText(giftBean.endTime);
				// Resets gray price colors and a hidden seal first, because a recycled row may
				// still carry colors and a seal from another card.
				viewHolder.money_sign.setTextColor(context.getResources()
						.getColor(R.color.gift_gray));
				viewHolder.giftPrice.setTextColor(context.getResources()
						.getColor(R.color.gift_gray));
				viewHolder.gift_status.setVisibility(View.GONE);

				// Each channel flag is checked on its own, so a card can light several badges. The
				// price color is overwritten by each matching flag in the order voucher red,
				// teambuy yellow, movie purple, mall orange. A card with voucher and mall both "Y"
				// ends up orange.
				if ("Y".equals(giftBean.voucher)) {

					// Under expired status an active badge uses its light gray variant, so it
					// stays distinct from the plain gray used for an inactive channel.
					if ("2".equals(status)) {
						viewHolder.voucherTv
								.setImageResource(R.drawable.voucher_sign_light_gray);
					} else {
						viewHolder.voucherTv
								.setImageResource(R.drawable.voucher_sign);
					}
					viewHolder.money_sign.setTextColor(context.getResources()
							.getColor(R.color.gift_red));
					viewHolder.giftPrice.setTextColor(context.getResources()
							.getColor(R.color.gift_red));
				} else {
					// The voucher badge is set with setImageResource, while the other three badges
					// use setBackgroundResource.
					viewHolder.voucherTv
							.setImageResource(R.drawable.voucher_sign_gray);
				}
				if ("Y".equals(giftBean.teambuy)) {

					if ("2".equals(status)) {
						viewHolder.teambuyTv
								.setBackgroundResource(R.drawable.teambuy_sign_light_gray);
					} else {
						viewHolder.teambuyTv
								.setBackgroundResource(R.drawable.teambuy_sign);
					}
					viewHolder.money_sign.setTextColor(context.getResources()
							.getColor(R.color.gift_yellow));
					viewHolder.giftPrice.setTextColor(context.getResources()
							.getColor(R.color.gift_yellow));
				} else {
					viewHolder.teambuyTv
							.setBackgroundResource(R.drawable.teambuy_sign_gray);
				}
				if ("Y".equals(giftBean.movie)) {

					if ("2".equals(status)) {
						viewHolder.movieTv
								.setBackgroundResource(R.drawable.movie_sign_light_gray);
					} else {
						viewHolder.movieTv
								.setBackgroundResource(R.drawable.movie_sign);
					}
					viewHolder.money_sign.setTextColor(context.getResources()
							.getColor(R.color.gift_purple));
					viewHolder.giftPrice.setTextColor(context.getResources()
							.getColor(R.color.gift_purple));
				} else {
					viewHolder.movieTv
							.setBackgroundResource(R.drawable.movie_sign_gray);
				}
				if ("Y".equals(giftBean.mall)) {

					if ("2".equals(status)) {
						viewHolder.mallTv
								.setBackgroundResource(R.drawable.mall_sign_light_gray);
					} else {
						viewHolder.mallTv
								.setBackgroundResource(R.drawable.mall_sign);
					}
					viewHolder.money_sign.setTextColor(context.getResources()
							.getColor(R.color.gift_orange));
					viewHolder.giftPrice.setTextColor(context.getResources()
							.getColor(R.color.gift_orange));
				} else {
					viewHolder.mallTv
							.setBackgroundResource(R.drawable.mall_sign_gray);
				}
				// Runs after the channel colors, so under status "2" the gray set here overrides
				// whichever channel color was applied above.
				if ("1".equals(status)) {
					viewHolder.gift_status.setVisibility(View.VISIBLE);
					viewHolder.gift_status
							.setImageResource(R.drawable.gift_seal_used);
					// If useTime is empty, this label still changes but gift_time keeps the
					// endTime set earlier.
					viewHolder.gift_time_tip.setText("使用日期:");
					if (Util.isNotEmpty(giftBean.useTime)) {
						// Keeps only the text before the first space, so a value holding a date
						// and a time separated by a space shows just the date.
						if (giftBean.useTime.contains(" ")) {
							String[] temp = giftBean.useTime.split(" ");
							viewHolder.gift_time.setText(temp[0]);
						} else {
							viewHolder.gift_time.setText(giftBean.useTime);
						}
					}
				} else if ("2".equals(status)) {
					viewHolder.gift_status.setVisibility(View.VISIBLE);
					viewHolder.gift_status
							.setImageResource(R.drawable.gift_seal_expire);
					viewHolder.money_sign.setTextColor(context.getResources()
							.getColor(R.color.gift_gray));
					viewHolder.giftPrice.setTextColor(context.getResources()
							.getColor(R.color.gift_gray));
				}
			}
		} catch (Exception e) {
			LogUtil.e("MyGiftCardAdapter", "getView()", e);
		}

		// Returned even after a caught exception, so the list never receives a null view.
		return convertView;
	}

	/**
	 * Caches the row's child views so getView avoids repeated findViewById calls. getView never
	 * fills giftItemBg, line1 or line2.
	 */
	final class ViewHolder {
		private LinearLayout giftItemBg;
		private TextView money_sign;
		private ImageView voucherTv;
		private ImageView mallTv;
		private ImageView movieTv;
		private ImageView teambuyTv;
		private TextView giftPrice;
		private TextView gift_item_name;
		private View line1;
		private View line2;
		private TextView gift_time_tip;
		private TextView gift_time;
		private ImageView gift_status;
		private ImageView gift_select_status;

	}

	/**
	 * Picks the detail background from channel code and the adapter's status. Status "1" and "2"
	 * give the same drawable on every channel; only status "0" differs by channel. An unknown
	 * channel or status leaves the image unchanged.
	 */
	private void setImg(String channel, ImageView img) {
		if ("10003".equals(channel)) {
			if ("0".equals(status)) {
				img.setBackgroundResource(R.drawable.gift_detail_unused_green);
			} else if ("1".equals(status)) {
				img.setBackgroundResource(R.drawable.gift_detail_used_red);
			} else if ("2".equals(status)) {
				img.setBackgroundResource(R.drawable.gift_detail_overtime_white);
			}
		} else if ("10004".equals(channel)) {
			if ("0".equals(status)) {
				img.setBackgroundResource(R.drawable.gift_detail_unused_yellow);
			} else if ("1".equals(status)) {
				img.setBackgroundResource(R.drawable.gift_detail_used_red);
			} else if ("2".equals(status)) {
				img.setBackgroundResource(R.drawable.gift_detail_overtime_white);
			}
		} else if ("10001".equals(channel)) {
			if ("0".equals(status)) {
				img.setBackgroundResource(R.drawable.gift_detail_unused_red);
			} else if ("1".equals(status)) {
				img.setBackgroundResource(R.drawable.gift_detail_used_red);
			} else if ("2".equals(status)) {
				img.setBackgroundResource(R.drawable.gift_detail_overtime_white);
			}
		} else if ("10002".equals(channel)) {
			if ("0".equals(status)) {
				img.setBackgroundResource(R.drawable.gift_detail_unused_purple);
			} else if ("1".equals(status)) {
				img.setBackgroundResource(R.drawable.gift_detail_used_red);
			} else if ("2".equals(status)) {
				img.setBackgroundResource(R.drawable.gift_detail_overtime_white);
			}
		}
	}

	/**
	 * Later checks overwrite earlier ones, so the priority is voucher, then mall, then movie, then
	 * teambuy. For example, teambuy "Y" and voucher "Y" give "10002". With no flag set the result
	 * is an empty string.
	 */
	private String getChannel(GiftBean bean) {
		String result = "";
		if ("Y".equals(bean.teambuy))
			result = "10003";
		if ("Y".equals(bean.movie))
			result = "10004";
		if ("Y".equals(bean.mall))
			result = "10001";
		if ("Y".equals(bean.voucher))
			result = "10002";
		return result;
	}

	/**
	 * The row background and both divider lines take the same channel's drawables. Any other code,
	 * including the empty string from getChannel, falls to the "other" set.
	 */
	private void setGiftItemBg(ViewHolder viewHolder, String channel) {
		if ("10001".equals(channel)) {
			viewHolder.giftItemBg
					.setBackgroundResource(R.drawable.mall_gift_bg);
			viewHolder.line1
					.setBackgroundResource(R.drawable.mall_vertical_line);
			viewHolder.line2
					.setBackgroundResource(R.drawable.mall_vertical_line);
		} else if ("10002".equals(channel)) {
			viewHolder.giftItemBg
					.setBackgroundResource(R.drawable.voucher_gift_bg);
			viewHolder.line1
					.setBackgroundResource(R.drawable.voucher_vertical_line);
			viewHolder.line2
					.setBackgroundResource(R.drawable.voucher_vertical_line);
		} else if ("10003".equals(channel)) {
			viewHolder.giftItemBg
					.setBackgroundResource(R.drawable.teambuy_gift_bg);
			viewHolder.line1
					.setBackgroundResource(R.drawable.teambuy_vertical_line);
			viewHolder.line2
					.setBackgroundResource(R.drawable.teambuy_vertical_line);
		} else if ("10004".equals(channel)) {
			viewHolder.giftItemBg
					.setBackgroundResource(R.drawable.movie_gift_bg);
			viewHolder.line1
					.setBackgroundResource(R.drawable.movie_vertical_line);
			viewHolder.line2
					.setBackgroundResource(R.drawable.movie_vertical_line);
		} else {
			viewHolder.giftItemBg
					.setBackgroundResource(R.drawable.other_gift_bg);
			viewHolder.line1
					.setBackgroundResource(R.drawable.other_vertical_line);
			viewHolder.line2
					.setBackgroundResource(R.drawable.other_vertical_line);
		}
	}
}
