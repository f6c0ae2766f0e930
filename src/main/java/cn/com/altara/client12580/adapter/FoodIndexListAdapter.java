/*
 * Feeds a RecyclerView with a mixed food home page: each FoodIndexModel carries its own view type,
 * which getItemViewType returns, onCreateViewHolder turns into a layout or helper-built view, and
 * ItemViewHolder resolves into the child views that type needs. onBindViewHolder then fills the
 * row from the matching part of the model, either by setting the holder's views directly or by
 * handing itemView to a DeliciousFoodView, LooperViewPager or FoodLocalLifeGridView. Taps either
 * go through HandlerEventActivity with an event id, open WebViewActivity with a link, or open
 * GroupPurchaseDetailsActivity with a purchase id. The list passed in is kept, not copied, so
 * appendItems, clear and clearGood change the caller's list too.
 */
package cn.com.altara.client12580.adapter;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.altara.client12580.GroupPurchaseDetailsActivity;
import cn.com.altara.client12580.HandlerEventActivity;
import cn.com.altara.client12580.R;
import cn.com.altara.client12580.WebViewActivity;
import cn.com.altara.client12580.model.FoodGuidBean;
import cn.com.altara.client12580.model.FoodGuideModel;
import cn.com.altara.client12580.model.FoodIndexModel;
import cn.com.altara.client12580.model.IndexModel;
import cn.com.altara.client12580.model.RecommendTodayModel;
import cn.com.altara.client12580.model.TeamBuyNew;
import cn.com.altara.client12580.utils.ImageLoadUtil;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.Util;
import cn.com.altara.client12580.widget.DeliciousFoodView;
import cn.com.altara.client12580.widget.FoodLocalLifeGridView;
import cn.com.altara.client12580.widget.LooperViewPager;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/*
 * Type: List Adapter
 * 
 * Desc：RecyclerView为外层容器，所以在Adapter这个层面需要根据不同的浏览进行不同处理。
 * 谨记：getItemViewType的使用方法
 * 加一个inflater方式，加一个else-if，同时注意其他else-if
 * 
 */
public class FoodIndexListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	/**
	 * Hour of day (0 to 23) read once in the constructor and passed to every delicious-food bind,
	 * so it stays fixed for the adapter's lifetime.
	 */
	private int hour;

	/**
	 * Held only for callers through the getter and setter below.
	 */
	private int goodStartPos;

	/**
	 * Must be set before advertisement rows bind, since each ad bind hands the value current at
	 * that moment to LooperViewPager.getLooperView.
	 */
	public void setTouchLis(LooperViewPager.TouchLis touchLis) {
		this.touchLis = touchLis;
	}

	/**
	 * 动态显示的Inflater
	 */
	private LayoutInflater mInflater = null;
	/**
	 * List数据源
	 */
	private List<FoodIndexModel> mList;
	private FragmentActivity mContext;

	/**
	 * Keeps the given list by reference and captures the current hour from a China-locale
	 * calendar.
	 */
	public FoodIndexListAdapter(List<FoodIndexModel> list, FragmentActivity ctx) {
		this.mList = list;
		mInflater = LayoutInflater.from(ctx);
		mContext = ctx;
		Calendar cal = Calendar.getInstance(Locale.CHINA);
		cal.setTimeInMillis(System.currentTimeMillis());
		hour = cal.get(Calendar.HOUR_OF_DAY);

	}

	/**
	 * 轮播切换拖动控制
	 */
	private LooperViewPager.TouchLis touchLis;

	/**
	 * 判断图片显示的类型
	 */
	public static final int VIEW_TYPE_RECOMMEND_TODAY = 0x01;
	/**
	 * These values must match what FoodIndexModel.getViewType returns, because getItemViewType
	 * passes that value straight through to onCreateViewHolder and to the ItemViewHolder
	 * constructor.
	 */
	public static final int VIEW_TYPE_DELICIOUS_FOOD = 0x02;
	public static final int VIEW_TYPE_AD = 0x06;
	public static final int VIEW_TYPE_CHANNEL = 0x07;
	public static final int VIEW_TYPE_FOOD_GUIDE = 0x08;
	public static final int VIEW_TYPE_GOOD = 0x09;
	public static final int VIEW_TYPE_ALERT = 10;

	/**
	 * Builds an unbound row for the type: delicious food, ad and channel rows get their view from
	 * a throwaway helper's getCurView, while the others inflate a layout without attaching it to
	 * parent. The viewType is passed on so ItemViewHolder looks up only that layout's children.
	 */
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View v = null;
		switch (viewType) {
		case VIEW_TYPE_RECOMMEND_TODAY:
			// 今日推荐
			v = mInflater.inflate(R.layout.food_today_recomend_view, parent, false);
			break;
		case VIEW_TYPE_DELICIOUS_FOOD:
			DeliciousFoodView deliciousFoodView = new DeliciousFoodView(mContext);
			v = deliciousFoodView.getCurView(parent);
			break;
		case VIEW_TYPE_AD:
			LooperViewPager viewPager = new LooperViewPager(mContext);
			v = viewPager.getCurView(parent);
			// The ad carousel is forced to full width and a height of 120dp converted to pixels,
			// replacing whatever params getCurView set.
			ViewGroup.LayoutParams lp = new RecyclerView.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
					Util.dip2px(mContext, 120));
			v.setLayoutParams(lp);
			break;
		case VIEW_TYPE_CHANNEL:
			// 动态网格显示
			FoodLocalLifeGridView mlgrid = new FoodLocalLifeGridView(mContext);
			v = mlgrid.getCurView(parent);
			break;
		case VIEW_TYPE_GOOD:
			v = mInflater.inflate(R.layout.food_ulike_item, parent, false);
			break;
		case VIEW_TYPE_FOOD_GUIDE:
			v = mInflater.inflate(R.layout.food_guide_view, parent, false);
			break;
		case VIEW_TYPE_ALERT:
			v = mInflater.inflate(R.layout.index_food_alert_layout, parent, false);
			break;

		}
		return new ItemViewHolder(v, viewType);

	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		// The switch reads the type stored on the holder at creation, which is the type
		// getItemViewType gave for this row.
		if (holder instanceof ItemViewHolder) {
			final ItemViewHolder viewHolder = (ItemViewHolder) holder;
			switch (holder.getItemViewType()) {
			case VIEW_TYPE_RECOMMEND_TODAY:
				final RecommendTodayModel todayModel = mList.get(position).getRecommendTodayModel();
				ImageLoadUtil.loadImg(mContext, todayModel.getImgUrl(), viewHolder.imgRecomend,
						R.drawable.defaultpic_big);
				viewHolder.tvGong.setText(todayModel.getDate());
				viewHolder.tvLunar.setText(todayModel.getLunar());
				viewHolder.tvJieqi.setText(todayModel.getJieqi());
				viewHolder.tvTitle.setText(todayModel.getTitle());
				viewHolder.imgRecomend.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The model's event id string is parsed only when tapped, so a non-numeric
						// value throws NumberFormatException at click time.
						HandlerEventActivity.handlerEvent(mContext, Integer.valueOf(todayModel.getEventId()),
								todayModel.getId(), todayModel.getName(), "1");
					}
				});
				break;
			case VIEW_TYPE_DELICIOUS_FOOD:
				// A fresh helper is created on each bind and given the recycled itemView to fill,
				// together with the hour captured at construction.
				DeliciousFoodView deliciousFoodView = new DeliciousFoodView(mContext);
				deliciousFoodView.getLocalView(mList.get(position).getDeliciousFoodModel().getMatches(),
						viewHolder.itemView, hour);
				break;
			case VIEW_TYPE_AD:
				LooperViewPager looperViewPager = new LooperViewPager(mContext);
				looperViewPager.getLooperView(mList.get(position).getADModelList(), viewHolder.itemView, touchLis);
				break;
			case VIEW_TYPE_CHANNEL:
				FoodLocalLifeGridView mlgrid = new FoodLocalLifeGridView(mContext);

				mlgrid.getLocalView(mList.get(position).getLocalLifeModelList(), viewHolder.itemView);
				break;
			case VIEW_TYPE_FOOD_GUIDE:
				final FoodGuideModel foodGuideModel = mList.get(position).getFoodGuideModel();
				int size = foodGuideModel.getList().size();
				// All four slots are hidden first because a recycled holder may still show slots
				// from an earlier guide; INVISIBLE keeps their space, so a list of two shows slots
				// 1 and 2 and leaves 3 and 4 as blank gaps.
				viewHolder.rr1.setVisibility(View.INVISIBLE);
				viewHolder.rr2.setVisibility(View.INVISIBLE);
				viewHolder.rr3.setVisibility(View.INVISIBLE);
				viewHolder.rr4.setVisibility(View.INVISIBLE);
				// A slot is shown only when the list is longer than its index and that entry is
				// non-null; entries past the fourth are not shown.
				if (size > 0 && foodGuideModel.getList().get(0) != null) {
					viewHolder.rr1.setVisibility(View.VISIBLE);
					FoodGuidBean b = foodGuideModel.getList().get(0);
					viewHolder.tvGuide1.setText(b.getName());
					ImageLoadUtil.loadImg(mContext, b.getImgUrl(), viewHolder.imgGuide1);
					// Unlike the recommend-today row, the event id is parsed here during binding,
					// so a non-numeric value throws before the row is shown; the bean's id goes to
					// handlerEvent as the second argument.
					viewHolder.imgGuide1.setOnClickListener(new ItemEventClick(Integer.valueOf(b.getEvent_id()), b.getId(), b.getName()));

				}
				if (size > 1 && foodGuideModel.getList().get(1) != null) {
					viewHolder.rr2.setVisibility(View.VISIBLE);
					FoodGuidBean b = foodGuideModel.getList().get(1);
					viewHolder.tvGuide2.setText(b.getName());
					ImageLoadUtil.loadImg(mContext, b.getImgUrl(), viewHolder.imgGuide2);
					viewHolder.imgGuide2.setOnClickListener(new ItemEventClick(Integer.valueOf(b.getEvent_id()), b.getId(), b.getName()));
				}
				if (size > 2 && foodGuideModel.getList().get(2) != null) {
					viewHolder.rr3.setVisibility(View.VISIBLE);
					FoodGuidBean b = foodGuideModel.getList().get(2);
					viewHolder.tvGuide3.setText(b.getName());
					ImageLoadUtil.loadImg(mContext, b.getImgUrl(), viewHolder.imgGuide3);
					viewHolder.imgGuide3.setOnClickListener(new ItemEventClick(Integer.valueOf(b.getEvent_id()), b.getId(), b.getName()));
				}
				if (size > 3 && foodGuideModel.getList().get(3) != null) {
					viewHolder.rr4.setVisibility(View.VISIBLE);
					FoodGuidBean b = foodGuideModel.getList().get(3);
					viewHolder.tvGuide4.setText(b.getName());
					ImageLoadUtil.loadImg(mContext, b.getImgUrl(), viewHolder.imgGuide4);
					viewHolder.imgGuide4.setOnClickListener(new ItemEventClick(Integer.valueOf(b.getEvent_id()), b.getId(), b.getName()));
				}
				// The More link opens WebViewActivity with the guide's link under the URL extra.
				viewHolder.tvMore.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(mContext, WebViewActivity.class);
						intent.putExtra("URL", foodGuideModel.getFoodsLink());
						mContext.startActivity(intent);
					}
				});
				viewHolder.tvTitle.setText(foodGuideModel.getTitle());
				break;
			case VIEW_TYPE_ALERT:
				viewHolder.goodsNameLbl.setText("猜您喜欢");
				break;

			case VIEW_TYPE_GOOD:
				final TeamBuyNew good = mList.get(position).getIndexGoodsModel();
				// One ItemClick is shared by the image and all four text views, so tapping any
				// part of the goods row opens the same purchase detail.
				ItemClick itemClick = new ItemClick(good);
				LogUtil.e("VIEW_TYPE_GOOD", "good.image=" + good.image);

				ImageLoadUtil.loadImg(mContext, good.image, viewHolder.imgFood, R.drawable.defaultpic_big);
				viewHolder.tvFoodName.setText(good.tuanTitle);
				viewHolder.tvArea.setText(good.tuanProduct);
				// Price gets a ¥ prefix and sales read as 已售N份, so nowSales 12 shows 已售12份.
				viewHolder.tvPrice.setText("¥" + good.nowPrice);
				viewHolder.tvSellCnt.setText("已售" + good.nowSales + "份");
				viewHolder.imgFood.setOnClickListener(itemClick);

				viewHolder.tvFoodName.setOnClickListener(itemClick);
				viewHolder.tvArea.setOnClickListener(itemClick);
				viewHolder.tvPrice.setOnClickListener(itemClick);
				viewHolder.tvSellCnt.setOnClickListener(itemClick);
				break;
			}
		}
	}

	/**
	 * Click handler that forwards a fixed event id, id string and name to
	 * HandlerEventActivity.handlerEvent with the constant "1"; the url field holds whatever second
	 * argument it was built with, which in this adapter is a guide bean's id.
	 */
	class ItemEventClick implements View.OnClickListener {
		private int eventId;
		private String url;
		private String name;

		public ItemEventClick(int eventId, String url, String name) {
			this.eventId = eventId;
			this.url = url;
			this.name = name;
		}

		@Override
		public void onClick(View v) {
			HandlerEventActivity.handlerEvent(mContext, Integer.valueOf(eventId), url, name, "1");
		}

	}

	@Override
	public int getItemCount() {
		return mList.size();
	}

	/**
	 * Inserts after the current end and notifies only that range: with 10 rows and 5 new items,
	 * positions 10 to 14 are reported as inserted.
	 */
	public void appendItems(List<FoodIndexModel> items) {
		int positionStart = getItemCount();
		mList.addAll(items);
		notifyItemRangeInserted(positionStart, items.size());
	}

	@Override
	public int getItemViewType(int position) {
		// 999 is returned for positions at or one past the end, for an empty list, and when the
		// lookup throws; it matches none of the VIEW_TYPE constants.
		int type = 999;
		// 最后一项为Footer显示
		try {
			if (position == mList.size() || position == mList.size() + 1 || mList.size() == 0) {
				// case1: 加载动画;case2:没有数据的提示;
			} else {

				FoodIndexModel model = mList.get(position);
				type = model.getViewType();

			}
		} catch (Exception e) {
			LogUtil.e("IndexListAdapter", "getItemViewType", e);
		}
		return type;
	}

	/**
	 * ViewHolder展示内容
	 */
	public class ItemViewHolder extends RecyclerView.ViewHolder {
		ImageView imgFood;

		TextView tvFoodName;

		TextView tvArea;

		TextView tvPrice;

		TextView tvSellCnt;

		TextView goodsNameLbl;

		TextView tvTitle;

		ImageView imgRecomend;

		TextView tvGong;

		TextView tvLunar;

		TextView tvJieqi;

		TextView tvMore;
		ImageView imgGuide1, imgGuide2, imgGuide3, imgGuide4;

		TextView tvGuide1, tvGuide2, tvGuide3, tvGuide4;
		RelativeLayout rr1, rr2, rr3, rr4;

		/**
		 * Looks up only the children of the layout for its view type, so fields for other types
		 * stay null and each bind case may touch only its own fields; delicious food, ad and
		 * channel rows look nothing up because their helpers fill itemView directly. tvTitle is
		 * shared by the recommend-today and food-guide layouts.
		 */
		public ItemViewHolder(View v, int viewtype) {
			super(v);
			if (viewtype == VIEW_TYPE_GOOD) {
				imgFood = (ImageView) v.findViewById(R.id.imgFood);
				tvFoodName = (TextView) v.findViewById(R.id.tvFoodName);
				tvArea = (TextView) v.findViewById(R.id.tvArea);
				tvPrice = (TextView) v.findViewById(R.id.tvPrice);
				tvSellCnt = (TextView) v.findViewById(R.id.tvSellCnt);
			} else if (viewtype == VIEW_TYPE_ALERT) {
				goodsNameLbl = (TextView) v.findViewById(R.id.index_alert);
			} else if (viewtype == VIEW_TYPE_RECOMMEND_TODAY) {
				tvTitle = (TextView) v.findViewById(R.id.tvTitle);
				imgRecomend = (ImageView) v.findViewById(R.id.imgRecomend);
				tvGong = (TextView) v.findViewById(R.id.tvGong);
				tvLunar = (TextView) v.findViewById(R.id.tvLunar);
				tvJieqi = (TextView) v.findViewById(R.id.tvJieqi);
				// For example, a width of 1080 gives f ≈ 229.8 pixels.
				float f = Util.getWidth(mContext) / 4.7f;
				// The picture's height scales with the screen width while its width fills the
				// parent.
				LinearLayout.LayoutParams picLL = new LinearLayout.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT, (int) f);
				imgRecomend.setLayoutParams(picLL);
			} else if (viewtype == VIEW_TYPE_DELICIOUS_FOOD) {

			} else if (viewtype == VIEW_TYPE_FOOD_GUIDE) {
				tvTitle = (TextView) v.findViewById(R.id.tvTitle);
				tvMore = (TextView) v.findViewById(R.id.tvMore);
				imgGuide1 = (ImageView) v.findViewById(R.id.imgGuide1);
				imgGuide2 = (ImageView) v.findViewById(R.id.imgGuide2);
				imgGuide3 = (ImageView) v.findViewById(R.id.imgGuide3);
				imgGuide4 = (ImageView) v.findViewById(R.id.imgGuide4);
				tvGuide1 = (TextView) v.findViewById(R.id.tvGuide1);
				tvGuide2 = (TextView) v.findViewById(R.id.tvGuide2);
				tvGuide3 = (TextView) v.findViewById(R.id.tvGuide3);
				tvGuide4 = (TextView) v.findViewById(R.id.tvGuide4);
				rr1 = (RelativeLayout) v.findViewById(R.id.rr1);
				rr2 = (RelativeLayout) v.findViewById(R.id.rr2);
				rr3 = (RelativeLayout) v.findViewById(R.id.rr3);
				rr4 = (RelativeLayout) v.findViewById(R.id.rr4);
				// Half the screen width in dip divided by 1.7619, converted back to pixels, gives
				// the guide image height; one LayoutParams instance is shared by all four images.
				float f = Util.px2dip(mContext, Util.getWidth(mContext))
						/ 2 / 1.7619f;
				RelativeLayout.LayoutParams picLL = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
						Util.dip2px(mContext, f));
				imgGuide1.setLayoutParams(picLL);
				imgGuide2.setLayoutParams(picLL);
				imgGuide3.setLayoutParams(picLL);
				imgGuide4.setLayoutParams(picLL);

			}
		}
	}

	public List<FoodIndexModel> getList() {
		return this.mList;
	}

	/**
	 * Empties the backing list without any change notification, so the caller has to refresh the
	 * RecyclerView itself.
	 */
	public void clear() {
		mList.clear();
	}

	/**
	 * Removes the given entries from the backing list by equals, then empties the argument list as
	 * well; no change notification is sent.
	 */
	public void clearGood(List<IndexModel> list) {
		mList.removeAll(list);
		list.clear();

	}

	public int getGoodStartPos() {
		return goodStartPos;
	}

	public void setGoodStartPos(int goodStartPos) {
		this.goodStartPos = goodStartPos;
	}

	/**
	 * 团购优惠详情
	 */
	class ItemClick implements View.OnClickListener {
		TeamBuyNew good;

		@Override
		public void onClick(View v) {
			// Opens the purchase detail screen with the row's tuanId under the ID extra.
			Intent intent = new Intent(mContext, GroupPurchaseDetailsActivity.class);
			intent.putExtra("ID", good.tuanId);
			mContext.startActivity(intent);
		}

		public ItemClick(TeamBuyNew goodT) {
			good = goodT;
		}
	}
}
