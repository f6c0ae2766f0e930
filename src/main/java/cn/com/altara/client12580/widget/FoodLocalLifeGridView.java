/*
 * Lays out local-life entries as pages of a ViewPager, each page a four-column GridView backed by
 * its own FoodLocalAdapter over the full list plus a page index. A build creates the pager adapter
 * over an empty GridView list, fills that list with one grid per page of eight items, sizes the
 * pager, shows the needed dots, then notifies the adapter. getLocalView() builds once and caches
 * the view, while getLocalView(list, view) rebuilds on a given view. A grid click parses the
 * item's event id, logs it, dispatches the event, records the click in the database and broadcasts
 * "click.refresh".
 */
package cn.com.altara.client12580.widget;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.altara.client12580.HandlerEventActivity;
import cn.com.altara.client12580.R;
import cn.com.altara.client12580.adapter.FoodLocalAdapter;
import cn.com.altara.client12580.adapter.LocalLifeViewPagerAdapter;
import cn.com.altara.client12580.model.LocalLifeModel;
import cn.com.altara.client12580.utils.CityDbAdapter;
import cn.com.altara.client12580.utils.Util;

import java.util.ArrayList;
import java.util.List;

public class FoodLocalLifeGridView {
	
	/**
	 * 主界面本地生活区域每页显示数
	 */
	public static final float APP_PAGE_SIZE = 8.0f;

	
	/**
	 * 全局上下文 
	 */
	private Context mContext;
	
	/**
	 * 布局加载器 
	 */
	private LayoutInflater mInflater;
	
	/**
	 * viewpager控件 
	 */
	private ViewPager mLocalLifeViewPager;
	
	/**
	 * viewpager数据源 
	 */
	private List<GridView> mLocalLifeGridViewList;
	
	/**
	 * viewpager对应的数据源 
	 */
	private List<LocalLifeModel> mLocalLifeList;
	
	/**
	 * 本地生活区的总页数 
	 */
	private int mLocalPageCount;

	/**
	 * 本地生活TITLE 
	 */
	private TextView mLocalLifeLbl;
	
	/**
	 * Zero means unset. Only adapters created in a later build receive these sizes, so setIconSize
	 * must run before getLocalView.
	 */
	private float w = 0,h = 0;
	public void setIconSize(float w, float h) {
		this.w = w;
		this.h = h;
	}
	
	public FoodLocalLifeGridView(Context ctx, List<LocalLifeModel> list) {
		mContext = ctx;
		mInflater = LayoutInflater.from(mContext);
		mLocalLifeList = list;
	}
	
	/**
	 * 主界面View 
	 */
	private View mLocalLifeView;
	
	/**
	 * Sets only the context, so mInflater and mLocalLifeList stay unset. This pairs with
	 * getCurView and getLocalView(list, view), which supply the view and the list.
	 */
	public FoodLocalLifeGridView(Context context) {
		mContext = context;
	}
	
	/**
	 * Passing t with attachToRoot false gives the root layout params from t without adding it to
	 * t.
	 */
	public View getCurView(ViewGroup t) {
		mLocalLifeView = LayoutInflater.from(mContext).inflate(R.layout.activity_food_local_area,
				t, false);
		return mLocalLifeView;
	}
	
	/**
	 * Each call builds a new grid list, pager adapter and pages for the given view.
	 */
	public void getLocalView(List<LocalLifeModel> listT, View view) {
		this.mLocalLifeList = listT;
		this.mLocalLifeView = view;
		// dbAdpter is assigned here and in initLocalView. The click listener writes to it, so clicks
		// rely on one of them having run.
		dbAdpter = new CityDbAdapter(mContext);
		initChildViews(mLocalLifeView);
		setUpLocalLife();
	}

	/**
	 * Only the first call builds. Later calls return the cached view unchanged.
	 */
	public View getLocalView() {
		if (null != mLocalLifeView) {
			return mLocalLifeView;
		} else {
			initLocalView();
			return mLocalLifeView;
		}
	}
	
	private void initLocalView() {
		mLocalLifeView = mInflater.inflate(R.layout.activity_food_local_area, null);
		dbAdpter = new CityDbAdapter(mContext);
		// 实例化Activity所有控件
		initChildViews(mLocalLifeView);
		setUpLocalLife();
	}
		
	/**
	 * 实例化Activity所有控件
	 */
	private void initChildViews(final View view) {
		// 本地生活
		mLocalLifeLbl = (TextView) view.findViewById(R.id.activity_main_local_title);
		// 本地生活布局
		mLocalLifeViewPager = (ViewPager) view.findViewById(R.id.local_life_vp);
		// The pager adapter keeps this list, so setUpLocalLife must fill this same instance and
		// then notify.
		mLocalLifeGridViewList = new ArrayList<GridView>();
		mLocalLifeViewPager.setAdapter(new LocalLifeViewPagerAdapter(mContext,
				mLocalLifeGridViewList));
		mLocalLifeViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				// Six dots are fixed in the layout. From the seventh page on, no dot is
				// highlighted.
				view.findViewById(R.id.local_dot0).setBackgroundResource(position == 0 ? R.drawable.dot_focused : R.drawable.dot_normal);
				view.findViewById(R.id.local_dot1).setBackgroundResource(position == 1 ? R.drawable.dot_focused : R.drawable.dot_normal);
				view.findViewById(R.id.local_dot2).setBackgroundResource(position == 2 ? R.drawable.dot_focused : R.drawable.dot_normal);
				view.findViewById(R.id.local_dot3).setBackgroundResource(position == 3 ? R.drawable.dot_focused : R.drawable.dot_normal);
				view.findViewById(R.id.local_dot4).setBackgroundResource(position == 4 ? R.drawable.dot_focused : R.drawable.dot_normal);
				view.findViewById(R.id.local_dot5).setBackgroundResource(position == 5 ? R.drawable.dot_focused : R.drawable.dot_normal);
			}
			
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				
			}
			
			@Override
			public void onPageScrollStateChanged(int state) {
				
			}
		});

	}
	
	/**
	 * 本地生活区域点击事件 
	 */
	public AdapterView.OnItemClickListener localLifeListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			LocalLifeModel btnInfo = (LocalLifeModel) parent
					.getItemAtPosition(position);
			// A non-numeric event id makes parseInt throw NumberFormatException before the event
			// is handled.
			int eventId = Integer.parseInt(btnInfo.getBtnEventId());
			String idStr = btnInfo.getBtnId();
			String btnName = btnInfo.getTypeName();
			String img = btnInfo.getBtnImg();
			StringBuffer umengStr = new StringBuffer();
			umengStr.append("indexLocal");
			// The position is made 1-based: the third cell of a grid logs "indexLocal3".
			umengStr.append(position + 1);
			Util.uMengLog(umengStr.toString(), mContext, btnInfo.getBtnEventId(), btnInfo.getBtnId(), -1);
			HandlerEventActivity.handlerEvent(mContext, eventId, idStr, btnName, img, "1");
			//数据库更新一次点击记录
			dbAdpter.updateClickHistory(btnInfo.getBtnName(), btnInfo.getBtnEventId(), btnInfo.getBtnId(), btnInfo.getBtnImg());
			//发广播告诉list刷新
			Intent intent = new Intent("click.refresh");
			// Sent after the click history is updated, so listeners that refresh read the new
			// record.
			mContext.sendBroadcast(intent);
			
			
		}

	};
	
	private void setUpLocalLife() {
		mLocalLifeGridViewList.clear();
		AnimationUtils.loadLayoutAnimation(mContext, R.anim.layout_grid_inverse_fade);
		// An empty list gives 0 pages, no grids and every dot hidden.
		mLocalPageCount = (int) Math.ceil(mLocalLifeList.size()
				/ APP_PAGE_SIZE);
		for (int i = 0; i < mLocalPageCount; i++) {
			GridView gridview = new GridView(mContext);
			gridview.setSelector(R.drawable.activity_main_function_bg);
			FoodLocalAdapter madapter = new FoodLocalAdapter(mContext, mLocalLifeList,
					i);
			//如果设置了图标尺寸就使用该尺寸，否则为默认尺寸
			if(w!=0 && h!=0){
				madapter.setIconSize(w,h);
			}
			gridview.setAdapter(madapter);
			gridview.setNumColumns(4);
			gridview.setOnItemClickListener(localLifeListener);
			// 0x0002 is GridView.STRETCH_COLUMN_WIDTH, so the four columns widen to fill the row.
			gridview.setStretchMode(0x0002);
			mLocalLifeGridViewList.add(gridview);
		}
		
		int viewHeight = (int) mContext.getResources().getDimension(R.dimen.DIMEN_INDEX_328PX);
		// Four or fewer items fill at most one row of the four-column grid, so the pager gets the
		// shorter height.
		if(mLocalLifeList.size() <= 4) 
			viewHeight = (int) mContext.getResources().getDimension(R.dimen.DIMEN_INDEX_150PX);

		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT, viewHeight);
		// New RelativeLayout params replace the existing ones and carry no layout rules.
		mLocalLifeViewPager.setLayoutParams(params);
		
		initDot(mLocalLifeView);

		// Called after the grid list is filled, so the pager picks up the new pages.
		mLocalLifeViewPager.getAdapter().notifyDataSetChanged();
	}
	
	
	/**
	 * Needs a prior build, because mLocalLifeLbl is found in initChildViews.
	 */
	public void setTitleVisable(String name) {
		if (Util.isEmpty(name)) {
			mLocalLifeLbl.setVisibility(View.GONE);
		} else {
			mLocalLifeLbl.setVisibility(View.VISIBLE);
			mLocalLifeLbl.setText(name);
		}
	}
	
	private void initDot(View v) {
		int size = mLocalPageCount;
		// A single page needs no indicator, so size drops to 0 and every dot is hidden. With 3
		// pages, dots 0 to 2 are shown.
		if (size == 1)
			size = size - 1;
		String dotName = "local_dot";
		for (int i = 0; i < 6; i++) {
			// The dot ids are looked up by name and use the same local_dot0 to local_dot5 ids as
			// the page listener. With more than six pages, only six dots exist.
			int dotId = Util.getIdByString(mContext, dotName + i);
			if (i >= size)
				v.findViewById(dotId).setVisibility(View.GONE);
			else
				v.findViewById(dotId).setVisibility(View.VISIBLE);
		}
	}
	
	private CityDbAdapter dbAdpter;

}
