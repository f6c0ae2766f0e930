/*
 * Builds a vertical stack of shopping floors, one per inner list of mModel.getGoodsList(), where
 * the outer index is the floor and the inner index is a page within it. Each floor inflates an
 * item layout with up to three tab titles and a ViewPager whose pages are built lazily by
 * ShopViewPageAdapter through setViewPageView, chosen by each entry's viewType. Page changes
 * restyle the tabs through setTextColor so the selected tab is enlarged and, for multi-page
 * floors, underlined. The whole container is built once, on the first getContainerView call.
 * mLeftOneView holds the most recently built count-down page, and setCountDownView and
 * stopCountDownView act on it only after the pager has instantiated that page.
 */
package cn.com.altara.client12580.widget;

import android.content.Context;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;
import android.widget.ViewFlipper;

import cn.com.altara.client12580.HandlerEventActivity;
import cn.com.altara.client12580.R;
import cn.com.altara.client12580.model.FloorModel;
import cn.com.altara.client12580.model.IndexCountDownModel;
import cn.com.altara.client12580.model.NormalGoodsModel;
import cn.com.altara.client12580.task.CacheInFileUtils;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.Util;
import cn.com.altara.client12580.widget.IndexCountDownView.CountDownOverListener;

import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class FloorContainerView {

	private LinearLayout mLlContainer;

	/**
	 * Goods grouped as a list of lists: outer index selects the floor, inner index selects the
	 * page and tab within that floor.
	 */
	private FloorModel mModel;

	private Context mContext;

	private LayoutInflater mInflater;

	/**
	 * Latest left-one view built for the floor whose left title matches the fixed string in
	 * setViewPageView; stays null until the pager creates that page.
	 */
	private IndexThreeLeftOneView mLeftOneView;

	/**
	 * Count-down data handed to the matching left-one page when it is built; setCountDownView
	 * replaces it for pages built later.
	 */
	private IndexCountDownModel countDownModel;

	private CountDownOverListener ls;

	public FloorContainerView(FloorModel model, Context ctx,
			IndexCountDownModel countModel, CountDownOverListener listener) {
		this.mModel = model;
		this.mContext = ctx;
		this.countDownModel = countModel;
		this.ls = listener;
		this.mInflater = LayoutInflater.from(mContext);
		// FinalBitmap caches downloaded floor images on disk under the "ad" cache path; setImg
		// relies on this instance.
		String cacheDir = CacheInFileUtils.getCachePath(mContext, "ad");
		// 创建FinalBitmap对象
		mFb = FinalBitmap.create(mContext);
		mFb.configDiskCachePath(cacheDir);
	}

	public LinearLayout getContainerView() {
		if (mLlContainer == null) {
			initContainerView();
		}
		return mLlContainer;
	}

	private void initContainerView() {
		this.mLlContainer = new LinearLayout(mContext);
		this.mLlContainer.setLayoutParams(new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		this.mLlContainer.setOrientation(LinearLayout.VERTICAL);
		initItem();
	}

	/**
	 * Builds one item view per floor and appends it to mLlContainer. Each inner list must be
	 * non-empty, because its first entry drives the floor image, the pager height and the "more"
	 * label.
	 */
	private void initItem() {
		int len = mModel.getGoodsList().size();
		for (int i = 0; i < len; i++) {
			final ViewHolder holder = new ViewHolder();
			final List<NormalGoodsModel> list = mModel.getGoodsList().get(i);
			final NormalGoodsModel normal = list.get(0);
			View mItemView = mInflater.inflate(
					R.layout.activity_main_shopping_area_item, null);
			holder.viewFlipper = (ViewFlipper) mItemView
					.findViewById(R.id.activity_main_shopping_floor_vf);
			holder.floorId = (ImageView) mItemView
					.findViewById(R.id.activity_main_shopping_floor_id);
			holder.floorIdReload = (ImageView) mItemView
					.findViewById(R.id.activity_main_shopping_floor_id_reload);
			holder.tv1 = (TextView) mItemView
					.findViewById(R.id.activity_main_shopping_floor_name1);
			holder.tv2 = (TextView) mItemView
					.findViewById(R.id.activity_main_shopping_floor_name2);
			holder.tv3 = (TextView) mItemView
					.findViewById(R.id.activity_main_shopping_floor_name3);
			holder.viewPage = (ViewPager) mItemView
					.findViewById(R.id.activity_main_shopping_item_vp);
			holder.ll1 = (LinearLayout) mItemView
					.findViewById(R.id.activity_main_shopping_floor_type1);
			holder.ll2 = (LinearLayout) mItemView
					.findViewById(R.id.activity_main_shopping_floor_type2);
			holder.ll3 = (LinearLayout) mItemView
					.findViewById(R.id.activity_main_shopping_floor_type3);
			holder.view1 = mItemView
					.findViewById(R.id.activity_main_shopping_floor_view1);
			holder.view2 = mItemView
					.findViewById(R.id.activity_main_shopping_floor_view2);
			holder.view3 = mItemView
					.findViewById(R.id.activity_main_shopping_floor_view3);
			holder.moreLbl = (TextView) mItemView
					.findViewById(R.id.activity_main_shopping_floor_more);
			holder.position = i;
			// Each tab layout carries its floor's holder as a tag, so the holder can be recovered
			// from the tab view itself.
			holder.ll1.setTag(holder);
			holder.ll3.setTag(holder);
			holder.ll2.setTag(holder);
			setItemTitle(holder, normal, list);
			// A floor with a single page starts with its first underline hidden.
			if (list.size() == 1) {
				holder.view1.setVisibility(View.GONE);
			}
			// The adapter is keyed by floor index i, so each floor's pager reads only its own
			// inner list.
			holder.viewPage.setAdapter(new ShopViewPageAdapter(i));
			// Keeps the tab styling in step with the pager: selecting page 1 highlights tab two;
			// pages past index 2 highlight no tab, since setTextColor's switch only covers 0 to 2.
			holder.viewPage.setOnPageChangeListener(new OnPageChangeListener() {

				@Override
				public void onPageSelected(int position) {
					holder.viewPage.setCurrentItem(position);
					setTextColor(holder, position, list.size() == 1);
				}

				@Override
				public void onPageScrolled(int arg0, float arg1, int arg2) {

				}

				@Override
				public void onPageScrollStateChanged(int arg0) {

				}
			});
			// Applies the initial highlight for page 0, because no page-change callback fires for
			// the first page.
			setTextColor(holder, 0, list.size() == 1);
			String viewType = normal.getViewType();
			// viewType "0" or "5" gets a 240dp pager and any other type 180dp; Util.dip2px
			// converts the dp value to pixels for the screen density.
			if ("0".equals(viewType) || "5".equals(viewType)) {
				setViewPagerHeight(holder.viewPage, 240);
			} else {
				setViewPagerHeight(holder.viewPage, 180);
			}
			String moreFlag = normal.getMoreFlag();
			// Only a moreFlag of "1" shows the label. INVISIBLE rather than GONE keeps its space
			// in the header row.
			if ("1".equals(moreFlag)) {
				holder.moreLbl.setVisibility(View.VISIBLE);
				holder.moreLbl.setText(normal.getMoreStr());
			} else {
				holder.moreLbl.setVisibility(View.INVISIBLE);
			}
			holder.moreLbl.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// A null or non-numeric event id makes parseInt throw; the exception is caught
					// and logged, so the click does nothing instead of crashing.
					try {
						String eventId = normal.getMoreEventId();
						String id = normal.getMoreId();
						HandlerEventActivity.handlerEvent(mContext,
								Integer.parseInt(eventId), id);
					} catch (Exception e) {
						LogUtil.e("MoreFlag", "", e);
					}
				}
			});
			holder.viewPage.setCurrentItem(0);
			// The flipper in the item layout is always hidden here; each floor shows its pages
			// only through the ViewPager.
			holder.viewFlipper.setVisibility(View.GONE);
			// A 10dp divider is created for every floor but added only before floors after the
			// first, so no gap appears above the first floor.
			View divider = new View(mContext);
			divider.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
					Util.dip2px(mContext, 10)));
			divider.setBackgroundColor(mContext.getResources().getColor(
					R.color.index_divider_color));
			if (i != 0) {
				mLlContainer.addView(divider);
			}
			mLlContainer.addView(mItemView);
		}

	}

	private void setViewPagerHeight(ViewPager viewPager, int height) {
		viewPager.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, Util.dip2px(mContext, height)));
	}
	/**
	 * Resets all three tabs to 18sp black with no underline, then highlights the one matching
	 * index. An index outside 0 to 2 leaves every tab in the reset state.
	 */
	private void setTextColor(ViewHolder holder, int index, boolean single) {
		holder.view1.setVisibility(View.GONE);
		holder.view3.setVisibility(View.GONE);
		holder.view2.setVisibility(View.GONE);
		holder.tv1.setTextSize(18);
		holder.tv2.setTextSize(18);
		holder.tv3.setTextSize(18);
		holder.tv1.setTextColor(mContext.getResources().getColor(
				R.color.main_black));
		holder.tv2.setTextColor(mContext.getResources().getColor(
				R.color.main_black));
		holder.tv3.setTextColor(mContext.getResources().getColor(
				R.color.main_black));
		switch (index) {
		case 0:
			setSelectView(holder.tv1, holder.view1, single);
			break;
		case 1:
			setSelectView(holder.tv2, holder.view2, single);
			break;
		case 2:
			setSelectView(holder.tv3, holder.view3, single);
			break;

		default:
			break;
		}
	}

	/**
	 * The selected tab grows to 20sp. On a single-page floor it takes index_title_color with no
	 * underline, otherwise foot_selected_blue with its underline shown.
	 */
	private void setSelectView(TextView textView, View lineView, boolean single) {
		textView.setTextSize(20);
		if (single) {
			textView.setTextColor(mContext.getResources().getColor(
					R.color.index_title_color));
			lineView.setVisibility(View.GONE);
		} else {
			textView.setTextColor(mContext.getResources().getColor(
					R.color.foot_selected_blue));
			lineView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * A floor image path starting with "http" is loaded through FinalBitmap, and any other
	 * non-empty value is resolved as a drawable name. Only the first three entries get tabs: with
	 * five entries len is 3, and pages 3 and 4 still exist in the pager but have no tab.
	 */
	private void setItemTitle(ViewHolder holder, NormalGoodsModel model,
			List<NormalGoodsModel> list) {
		String imgPath = model.getFloorIdImg();
		if (!Util.isEmpty(imgPath)) {
			if (imgPath.startsWith("http")) {
				setImg(imgPath, holder.floorId);
			} else {
				holder.floorId.setImageResource(Util.getImgIdByImgName(
						mContext, imgPath));
			}
		}
		holder.floorIdReload.setImageResource(R.drawable.relocate_pressed);
		int len = 0;
		if (list.size() > 3) {
			len = 3;
		} else {
			len = list.size();
		}
		for (int i = 0; i < len; i++) {
			String goodsTypeName = list.get(i).getFloorTypeName();
			switch (i) {
			case 0:
				setView(holder.ll1, holder.tv1, holder.view1, i, goodsTypeName);
				break;
			case 1:
				setView(holder.ll2, holder.tv2, holder.view2, i, goodsTypeName);
				break;
			case 2:
				setView(holder.ll3, holder.tv3, holder.view3, i, goodsTypeName);
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Shows the tab and its text and underlines only the first tab; setTextColor later recomputes
	 * the underlines from the current page.
	 */
	private void setView(LinearLayout layout, TextView textView, View lineView,
			int index, String goodsTypeName) {
		if (index == 0) {
			layout.setVisibility(View.VISIBLE);
			textView.setText(goodsTypeName);
			lineView.setVisibility(View.VISIBLE);
		} else {
			layout.setVisibility(View.VISIBLE);
			textView.setText(goodsTypeName);
			lineView.setVisibility(View.GONE);
		}
	}

	private FinalBitmap mFb;

	/**
	 * Paths of length 0 or 1 are ignored, so nothing is requested for them.
	 */
	private void setImg(String imagePath, ImageView imageView) {
		if (imagePath != null && imagePath.length() > 1) {
			mFb.display(imageView, imagePath);
		}
	}

	/**
	 * Supplies the pages of one floor. curPosition is the floor index, not the selected page.
	 */
	class ShopViewPageAdapter extends PagerAdapter {

		private int curPosition = 0;

		public ShopViewPageAdapter(int pos) {
			curPosition = pos;
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView((View) object);
		}

		@Override
		public void finishUpdate(View container) {

		}

		@Override
		public int getCount() {
			// Read from the model on every call, so the page count follows the floor's inner list.
			return mModel.getGoodsList().get(curPosition).size();
		}

		/**
		 * Returns null for an index at or beyond getCount instead of reading past the list.
		 */
		public NormalGoodsModel getitem(int index) {
			NormalGoodsModel model = null;
			if (index < getCount()) {
				model = mModel.getGoodsList().get(curPosition).get(index);
			}
			return model;
		}

		@Override
		public Object instantiateItem(View container, int position) {
			NormalGoodsModel model = getitem(position);
			View view = null;
			if (model == null) {
				return view;
			}
			view = setViewPageView(curPosition, position);
			((ViewPager) container).addView(view);
			return view;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Identity check, since instantiateItem returns the page view itself as its key.
			return view == object;
		}

		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {

		}

		@Override
		public Parcelable saveState() {
			// No pager state is saved; pages are rebuilt from the model.
			return null;
		}

		@Override
		public void startUpdate(View container) {

		}

	}

	/**
	 * Maps viewType to a page view: "1"/"2" to IndexThreeLeftOneView, "3"/"4" to
	 * IndexThreeLeftTwoView, "5" to IndexB2cFourView, and anything else, including null or "0", to
	 * IndexNormalView. parentPos, the floor index, is passed to each.
	 */
	private View setViewPageView(int parentPos, int childPos) {
		View view = null;
		NormalGoodsModel normal = mModel.getGoodsList().get(parentPos)
				.get(childPos);
		String viewType = normal.getViewType();
		if ("1".equals(viewType) || "2".equals(viewType)) {
			// only this floor keeps the count-down view for later start/stop
			if ("早晚市".equals(normal.getIndexThreeLeftOneModel()
					.getLEFT_TITLE())) {
				mLeftOneView = new IndexThreeLeftOneView(
						normal.getIndexThreeLeftOneModel(), mContext,
						countDownModel, ls, parentPos);
				view = mLeftOneView.getLeftOneView();
			} else {
				// Other left-one pages get no count-down model or listener and are not kept in
				// mLeftOneView.
				IndexThreeLeftOneView leftOneView = new IndexThreeLeftOneView(
						normal.getIndexThreeLeftOneModel(), mContext, null,
						null, parentPos);
				view = leftOneView.getLeftOneView();
			}
		} else if ("3".equals(viewType) || "4".equals(viewType)) {
			IndexThreeLeftTwoView threeLeft = new IndexThreeLeftTwoView(
					normal.getIndexThreeLeftTwoModel(), mContext, parentPos);
			view = threeLeft.getLeftOneView();
		} else if ("5".equals(viewType)) {
			IndexB2cFourView fourView = new IndexB2cFourView(
					normal.getIndexB2cModel(), mContext, parentPos);
			view = fourView.getThisView();
		} else {
			IndexNormalView nomalView = new IndexNormalView(
					normal.getGoodsModel(), mContext, parentPos);
			view = nomalView.getThisView();
		}
		return view;
	}

	/**
	 * Per-floor references to the tab texts, tab layouts, underlines, pager and "more" label,
	 * shared by the listeners and the styling methods.
	 */
	public class ViewHolder {
		TextView tv1, tv2, tv3;

		ImageView floorId;

		public ImageView floorIdReload;

		LinearLayout ll1, ll2, ll3;

		public ViewPager viewPage;

		/**
		 * Index of the floor this holder belongs to.
		 */
		public int position;

		View view1, view2, view3;

		public ViewFlipper viewFlipper;

		TextView moreLbl;
	}

	/**
	 * Stores the new model and listener for pages built later, then restarts any existing
	 * count-down page by calling stop before start(model).
	 */
	public void setCountDownView(IndexCountDownModel model,
			CountDownOverListener listener) {
		this.countDownModel = model;
		this.ls = listener;
		if (this.mLeftOneView != null) {
			this.mLeftOneView.stop();
			this.mLeftOneView.start(model);
		}
	}

	/**
	 * Does nothing until the count-down page has been built by the pager.
	 */
	public void stopCountDownView() {
		if (this.mLeftOneView != null) {
			this.mLeftOneView.stop();
		}
	}
}
