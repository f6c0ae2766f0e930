/*
 * Shows a horizontally scrolling strip of goods, each with an image, name, current price and
 * struck-through market price, and opens a detail screen when one is tapped. Each of the three
 * public list setters (voucher, team-buy, B2C) turns its source models into the shared ViewModel
 * list, records a type code, and installs a new adapter. The adapter draws rows straight from that
 * list. onItemClick uses the same list and the type code to pick the target activity and its
 * extras.
 */
package cn.com.altara.client12580.widget;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.StrikethroughSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.altara.client12580.B2CDetailActivity;
import cn.com.altara.client12580.ElectronicCardVoucherDeatilActivity;
import cn.com.altara.client12580.GroupPurchaseDetailsActivity;
import cn.com.altara.client12580.R;
import cn.com.altara.client12580.model.AccountInfo;
import cn.com.altara.client12580.model.B2CForU;
import cn.com.altara.client12580.model.Good;
import cn.com.altara.client12580.model.TeamBuyForU;
import cn.com.altara.client12580.model.VoucherForU;
import cn.com.altara.client12580.utils.ImageLoadUtil;
import cn.com.altara.client12580.utils.Util;

import java.util.ArrayList;
import java.util.List;

/** 普通票券gallery */
public class NormalGalleryView extends LinearLayout implements
		AdapterView.OnItemClickListener {
	private final String LOG_TAG = NormalGalleryView.class.getSimpleName();

	private Context mCtx;
	private LinearLayout mAllLayout;
	private Gallery mGallery;
	private ImageView mDividerLine;
	private TextView mTitleLbl;
	/**
	 * Shared backing list for the adapter and onItemClick. Each setter clears and refills it, so a
	 * gallery position is always an index into this list.
	 */
	private List<ViewModel> mList;
	/**
	 * Type code set by the setters: "1" voucher, "2" team-buy, "3" B2C. onItemClick branches on
	 * it, so until a setter has run, a tap starts nothing.
	 */
	private String mGoodType;

	public NormalGalleryView(Context context) {
		super(context);
		init(context);
	}

	public NormalGalleryView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	/**
	 * Inflates the layout with this view as root, then caches the children. Both constructors call
	 * it, so every setter can rely on these fields being set.
	 */
	private void init(Context context) {
		mCtx = context;
		LayoutInflater.from(mCtx).inflate(R.layout.normal_gallery_view, this);
		mList = new ArrayList<ViewModel>();
		mTitleLbl = (TextView) findViewById(R.id.normal_gallery_title_lbl);
		mGallery = (Gallery) findViewById(R.id.normal_gallery_gallery);
		mGallery.setOnItemClickListener(this);
		mAllLayout = (LinearLayout) findViewById(R.id.normal_gallery_layout);
		mDividerLine = (ImageView) findViewById(R.id.divider);
	}

	/**
	 * Colors the inner layout, not this view itself.
	 */
	public void setBackGround(int color) {
		mAllLayout.setBackgroundColor(color);
	}

	/**
	 * Replaces the inner layout's params with new LinearLayout params: full width, wrapped height,
	 * plus the given margins. This assumes the inner layout sits in a LinearLayout.
	 */
	public void setAllMargin(int left, int top, int right, int bottom) {
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		lp.rightMargin = right;
		lp.leftMargin = left;
		lp.topMargin = top;
		lp.bottomMargin = bottom;
		mAllLayout.setLayoutParams(lp);

	}

	public void setDividerLineBackGround(int resourceId) {
		mDividerLine.setBackgroundResource(resourceId);
	}

	public void setTitle(String titleStr) {
		mTitleLbl.setText(titleStr);
	}

	public void setTitleColor(int color) {
		mTitleLbl.setTextColor(color);
	}

	// 电子代金券
	public void setVoucherList(List<VoucherForU> list) {
		mGoodType = "1";
		setVoucherModel(list);
		setAdapter();
	}

	// 团购
	public void setTeamBuyList(List<TeamBuyForU> list) {
		mGoodType = "2";
		setTeamBuyModel(list);
		setAdapter();
	}

	// b2c
	public void setB2CList(List<B2CForU> list) {
		mGoodType = "3";
		setB2CModel(list);
		setAdapter();
	}

	/**
	 * A new adapter is built on every call instead of notifying the old one. With more than two
	 * items the gallery starts on position 1, so the centered item has a neighbor on its left. For
	 * example, three items center the second, while two items stay at position 0.
	 */
	private void setAdapter() {
		NormalGalleryAdapter adapter = new NormalGalleryAdapter();
		mGallery.setAdapter(adapter);
		if (mList.size() > 2) {
			mGallery.setSelection(1);
		}
	}

	private void setVoucherModel(List<VoucherForU> list) {
		mList.clear();
		for (VoucherForU model : list) {
			ViewModel temp = new ViewModel();
			temp.url = model.getImage();
			temp.name = model.getName();
			temp.nowPrice = model.getMallPrice();
			temp.oldPrice = model.getMarketPrice();
			temp.goodId = model.getId();
			temp.referer = model.getReferer();
			mList.add(temp);
		}
	}

	private void setTeamBuyModel(List<TeamBuyForU> list) {
		mList.clear();
		for (TeamBuyForU model : list) {
			ViewModel temp = new ViewModel();
			temp.url = model.getTUAN_IMG();
			// Members get CUSTOM_PRICE only when the flag is exactly "Y". Everyone else, and every
			// other flag value, gets NOW_PRICE.
			if ("Y".equals(model.getSENIOR_PAY_FLAG()) && AccountInfo.isMember()) {
				temp.nowPrice = model.getCUSTOM_PRICE();
			} else
				temp.nowPrice = model.getNOW_PRICE();
			temp.name = model.getTUAN_TITLE();
			temp.oldPrice = model.getMARKET_PRICE();
			temp.goodId = model.getTUAN_ID();
			temp.referer = model.getREFERER();
			mList.add(temp);
		}
	}

	private void setB2CModel(List<B2CForU> list) {
		mList.clear();
		for (B2CForU model : list) {
			ViewModel temp = new ViewModel();
			temp.url = model.getImageUrl();
			temp.name = model.getName();
			temp.nowPrice = model.getMallPrice();
			temp.oldPrice = model.getMarketPrice();
			temp.goodId = model.getId();
			temp.referer = model.getReferer();
			mList.add(temp);
		}
	}

	/**
	 * Adapter over mList whose item id is just the position.
	 */
	class NormalGalleryAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return mList.size();
		}

		@Override
		public Object getItem(int i) {
			return mList.get(i);
		}

		@Override
		public long getItemId(int i) {
			return i;
		}

		@Override
		public View getView(int i, View view, ViewGroup viewgroup) {
			ViewHolder holder;
			LayoutInflater inflater = LayoutInflater.from(mCtx);
			// A null view means a fresh row: inflate it and store a holder in its tag. A recycled
			// row reuses its tag.
			if (view == null) {
				holder = new ViewHolder();
				view = inflater.inflate(R.layout.shop_vouchers_image, null);
				holder.img = (ImageView) view.findViewById(R.id.voucher_img);
				holder.name = (TextView) view.findViewById(R.id.voucher_title);
				holder.nowPrice = (TextView) view.findViewById(R.id.now_price);
				holder.marketPrice = (TextView) view
						.findViewById(R.id.market_price);
				view.setTag(holder);
			} else {
				holder = (ViewHolder) view.getTag();
			}
			ViewModel model = mList.get(i);
			holder.name
					.setText(Util.isNotNull(model.name) ? model.name : "");
			// The price string is parsed as a double, formatted by Util.getNumber and prefixed
			// with the rmb string. A null or empty price (by Util.isNotNull) gives an empty label.
			holder.nowPrice
					.setText(Util.isNotNull(model.nowPrice) ? mCtx
							.getResources().getString(R.string.rmb)
							+ Util.getNumber(Double
									.parseDouble(model.nowPrice)) : "");
			SpannableStringBuilder builder = new SpannableStringBuilder();
			// With no old price the builder stays empty, so the span below covers 0..0 and the
			// label is blank.
			if (Util.isNotNull(model.oldPrice)) {
				builder.append(mCtx.getResources().getString(R.string.rmb));
				builder.append(Util.getNumber(Double.parseDouble(model.oldPrice)));
			}
			//中划线
			builder.setSpan(new StrikethroughSpan(), 0,
					builder.length(),
					Spanned.SPAN_INCLUSIVE_INCLUSIVE);
			holder.marketPrice.setText(builder);

			// ImageLoadUtil gets the recycled ImageView, so a reused row is pointed at the new
			// item's url.
			ImageLoadUtil.loadImg(mCtx, model.url, holder.img);
			return view;
		}

	}

	/**
	 * Builds an explicit intent for the current type code. Voucher and team-buy screens receive
	 * the id and referer as "ID" and "refererId". The B2C screen receives them packed into a Good
	 * under "GOOD".
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		ViewModel model = mList.get(position);
		Intent intent = new Intent();
		if ("1".equals(mGoodType)) {
			intent.setClass(mCtx, ElectronicCardVoucherDeatilActivity.class);
			intent.putExtra("ID", model.goodId);
			intent.putExtra("refererId", model.referer);
			mCtx.startActivity(intent);
		} else if ("2".equals(mGoodType)) {
			intent.setClass(mCtx, GroupPurchaseDetailsActivity.class);
			intent.putExtra("ID", model.goodId);
			intent.putExtra("refererId", model.referer);
			mCtx.startActivity(intent);
		} else if ("3".equals(mGoodType)) {
			intent.setClass(mCtx, B2CDetailActivity.class);
			Good good = new Good();
			good.id = model.goodId;
			good.REFERER = model.referer;
			intent.putExtra("GOOD", good);
			mCtx.startActivity(intent);
		}
	}

	class ViewHolder {
		private ImageView img;
		private TextView name;
		private TextView nowPrice;
		private TextView marketPrice;
	}

	/**
	 * Common display form for all three sources. Every field is a String, prices included, and any
	 * of them may be null.
	 */
	class ViewModel {
		String url;
		String name;
		String nowPrice;
		String oldPrice;
		String goodId;
		String referer;
	}
}
