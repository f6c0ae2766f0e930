/*
 * Lists GiftBean items for choosing a gift. Each row shows a name, a price, an end time, four type
 * badges and a selected or unselected icon. getView reuses rows through a ViewHolder kept in the
 * view's tag, then fills the row from the bean at that position. The price color depends on the
 * bean's type flags. setList swaps the backing list; as with any BaseAdapter, the ListView picks
 * up the change only after notifyDataSetChanged.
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
import cn.com.altara.client12580.utils.Util;

import java.util.List;

/**
 * Description 选择礼品适配器
 * 
 */
public class ChooseGiftListAdapter extends BaseAdapter {
	/**
	 * Used to read color resources while binding rows.
	 */
	private Context context;
	private List<GiftBean> giftBeans;

	private LayoutInflater inflater;

	public ChooseGiftListAdapter(Context context, List<GiftBean> results) {
		this.context = context;
		giftBeans = results;
		inflater = LayoutInflater.from(context);
	}

	/**
	 * Replaces only the reference and does not notify the ListView itself.
	 */
	public void setList(List<GiftBean> lists) {
		this.giftBeans = lists;
	}

	@Override
	public int getCount() {
		return giftBeans.size();
	}

	@Override
	public Object getItem(int position) {
		return giftBeans.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A new row is inflated and all its child views are cached in the holder. A recycled row
		// takes them back from the tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.choose_gift_item, null);
			holder.money_sign = (TextView) convertView
					.findViewById(R.id.money_sign);

			holder.giftPrice = (TextView) convertView
					.findViewById(R.id.gift_price);
			holder.voucherTv = (ImageView) convertView
					.findViewById(R.id.voucher_sign);
			holder.mallTv = (ImageView) convertView
					.findViewById(R.id.mall_sign);
			holder.teambuyTv = (ImageView) convertView
					.findViewById(R.id.teambuy_sign);
			holder.movieTv = (ImageView) convertView
					.findViewById(R.id.movie_sign);

			holder.gift_item_name = (TextView) convertView
					.findViewById(R.id.gift_item_name);
			holder.gift_time = (TextView) convertView
					.findViewById(R.id.gift_time);
			holder.gift_time_tip = (TextView) convertView
					.findViewById(R.id.gift_time_tip);
			holder.gift_select_status = (ImageView) convertView
					.findViewById(R.id.gift_select_status);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		GiftBean giftBean = giftBeans.get(position);

		if (giftBean != null) {
			holder.gift_item_name.setText(giftBean.cardName);

			holder.giftPrice.setText(Util.getNumber(giftBean.price));
			// The "有效期:" label is set on every bind, and the end time string is shown as received.
			holder.gift_time_tip.setText("有效期:");
			holder.gift_time.setText(giftBean.endTime);

			// Gray is the default price color. Each flag check below may overwrite it, so the last
			// matching flag wins, in the order voucher, teambuy, movie, mall. For example, a bean
			// with voucher and movie both "Y" ends up purple.
			holder.money_sign.setTextColor(context.getResources().getColor(
					R.color.gift_gray));
			holder.giftPrice.setTextColor(context.getResources().getColor(
					R.color.gift_gray));

			// Only the exact string "Y" turns a flag on. Null or any other value shows the gray
			// badge and leaves the color unchanged.
			if ("Y".equals(giftBean.voucher)) {
				// The voucher badge is set with setImageResource, while the other three badges use
				// setBackgroundResource.
				holder.voucherTv.setImageResource(R.drawable.voucher_sign);
				holder.money_sign.setTextColor(context.getResources().getColor(
						R.color.gift_red));
				holder.giftPrice.setTextColor(context.getResources().getColor(
						R.color.gift_red));
			} else {
				holder.voucherTv.setImageResource(R.drawable.voucher_sign_gray);
			}
			if ("Y".equals(giftBean.teambuy)) {
				holder.teambuyTv.setBackgroundResource(R.drawable.teambuy_sign);
				holder.money_sign.setTextColor(context.getResources().getColor(
						R.color.gift_yellow));
				holder.giftPrice.setTextColor(context.getResources().getColor(
						R.color.gift_yellow));
			} else {
				holder.teambuyTv
						.setBackgroundResource(R.drawable.teambuy_sign_gray);
			}
			if ("Y".equals(giftBean.movie)) {
				holder.movieTv.setBackgroundResource(R.drawable.movie_sign);
				holder.money_sign.setTextColor(context.getResources().getColor(
						R.color.gift_purple));
				holder.giftPrice.setTextColor(context.getResources().getColor(
						R.color.gift_purple));

			} else {
				holder.movieTv.setBackgroundResource(R.drawable.movie_sign_gray);

			}
			if ("Y".equals(giftBean.mall)) {
				holder.mallTv.setBackgroundResource(R.drawable.mall_sign);
				holder.money_sign.setTextColor(context.getResources().getColor(
						R.color.gift_orange));
				holder.giftPrice.setTextColor(context.getResources().getColor(
						R.color.gift_orange));
			} else {
				holder.mallTv.setBackgroundResource(R.drawable.mall_sign_gray);
			}

			// The selection icon is made visible on every bind. isSelect only chooses which
			// drawable it shows.
			holder.gift_select_status.setVisibility(View.VISIBLE);
			if (giftBean.isSelect) {
				holder.gift_select_status
						.setBackgroundResource(R.drawable.gift_selected_icon);

			} else {
				holder.gift_select_status
						.setBackgroundResource(R.drawable.gift_unselected_icon);
			}
		}
		return convertView;
	}

	/**
	 * Caches the child views of one row and is stored as that row's tag.
	 */
	final class ViewHolder {
		private TextView money_sign;
		private TextView giftPrice;
		private ImageView voucherTv;
		private ImageView teambuyTv;
		private ImageView movieTv;
		private ImageView mallTv;
		private TextView gift_item_name;
		private TextView gift_time_tip, gift_time;
		private View line1, line2;
		private ImageView gift_select_status;
		private LinearLayout giftItemBg;
	}
}
