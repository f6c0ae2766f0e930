/*
 * Shows the home page picture carousel as one RecyclerView row. bindView gives the banner list to
 * an auto-scrolling pager in infinite-loop mode, shows one dot per banner and registers this
 * holder as page listener, so onPageSelected moves the focused dot; it relies on the list that
 * bindView stored. A touch listener pauses auto-scroll during drags and resumes it on release,
 * reporting both through TouchLis.
 */
package cn.com.altara.client12580.holder;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.com.dravevio.service.common.BaseRecyclerModel;
import cn.com.dravevio.service.common.BaseRecyclerViewHolder;
import cn.com.dravevio.service.common.ImagePagerAdapter;
import cn.com.dravevio.service.home.model.entity.HomePicListModel;
import cn.com.dravevio.service.home.model.entity.IndexBanner;
import cn.com.altara.client12580.R;
import cn.com.altara.client12580.utils.Util;
import cn.com.altara.client12580.widget.AutoScrollViewPager;

import java.util.List;

/**
 * 首页图片轮播
 */
public class HomePicTopViewHolder extends BaseRecyclerViewHolder implements ViewPager.OnPageChangeListener {


	@Bind(R.id.vp)
	AutoScrollViewPager vp;

	@Bind(R.id.v_dot0)
	View vDot0;
	@Bind(R.id.v_dot1)
	View vDot1;
	@Bind(R.id.v_dot2)
	View vDot2;
	@Bind(R.id.v_dot3)
	View vDot3;
	@Bind(R.id.v_dot4)
	View vDot4;
	@Bind(R.id.v_dot5)
	View vDot5;

	@Bind(R.id.tv_title)
	TextView tvTitle;


	private List<IndexBanner> list;
	private static View curView;

	public static View getCurrentView(ViewGroup parent, Context context) {
		return LayoutInflater.from(context).inflate(R.layout.activity_main_ad_area, parent, false);
	}

	private TouchLis mTouchLis;

	/**
	 * Host callback: touch fires on each drag move over the pager, cancel on release or cancel.
	 */
	public interface TouchLis {
		void touch();

		void cancel();
	}

	public HomePicTopViewHolder(Context context, View itemView, TouchLis touch) {
		super(context, itemView);
		this.mTouchLis = touch;
		RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Util.dip2px(context, 200f));
		itemView.setLayoutParams(lp);
		ButterKnife.bind(this, itemView);
	}

	private void initDot() {
		int size = list.size();
		//定义指示点的名字格式
		String dotName = "v_dot";
		// Only six dots exist; each dot at or past the list size is hidden, e.g. 3 banners hide
		// dots 3 to 5.
		for (int i = 0; i < 6; i++) {
			int id = cn.com.dravevio.service.util.Util.getIdByString(context, dotName + i);
			if (i >= size) {
				itemView.findViewById(id).setVisibility(View.GONE);
				continue;
			} else {
				itemView.findViewById(id).setVisibility(View.VISIBLE);
			}
		}
	}


	@Override
	public void bindView(BaseRecyclerModel data) {

		final HomePicListModel model = (HomePicListModel) data;
		// A null model or empty list returns early, leaving the row as it was.
		if (model == null) {
			return;
		}
		if (model.list == null || model.list.isEmpty()) {
			return;
		}
		list = model.list;
		vp.setOnTouchListener(mOnTouchListener);
		ImagePagerAdapter adapter = new ImagePagerAdapter(context, list);
		adapter.setInfiniteLoop(true);
		vp.setAdapter(adapter);
		// After this notify, the pager is placed at the largest multiple of the list size not
		// above Integer.MAX_VALUE / 2, e.g. 1073741820 for 4 banners, so it opens on banner 0 far
		// from both ends.
		adapter.notifyDataSetChanged();
		//设置自动滚动的间隔
		vp.setInterval(2000);
		//加载假图片 右滑不会溢出
		vp.setCurrentItem(Integer.MAX_VALUE / 2 - Integer.MAX_VALUE / 2 % list.size());
		vp.setOnPageChangeListener(this);
		initDot();
		// Auto-scroll runs only with more than one banner; otherwise it is stopped, which also
		// ends scrolling left from an earlier bind.
		if (list.size() > 1) {
			vp.startAutoScroll();
		} else {
			vp.stopAutoScroll();
		}
	}

	View.OnTouchListener mOnTouchListener = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					vp.stopAutoScroll();
					break;
				case MotionEvent.ACTION_MOVE:
					if (mTouchLis != null) {
						mTouchLis.touch();
					}
					vp.stopAutoScroll();
					break;
				case MotionEvent.ACTION_CANCEL:
				case MotionEvent.ACTION_UP:
					if (list != null && list.size() > 1) {
						vp.startAutoScroll();
					}
					if (mTouchLis != null) {
						mTouchLis.cancel();
					}
					break;
			}
			// Returning false leaves the event unconsumed, so the pager still handles the swipe
			// itself.
			return false;
		}
	};


	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		//指示点的切换
		int index = position % list.size();
		// The remainder of the position by the list size picks the dot, e.g. position 1073741822
		// with 4 banners gives 2; an index of 6 or more focuses no dot.
		vDot0.setBackgroundResource(index == 0 ? R.drawable.dot_focused : R.drawable.dot_normal);
		vDot1.setBackgroundResource(index == 1 ? R.drawable.dot_focused : R.drawable.dot_normal);
		vDot2.setBackgroundResource(index == 2 ? R.drawable.dot_focused : R.drawable.dot_normal);
		vDot3.setBackgroundResource(index == 3 ? R.drawable.dot_focused : R.drawable.dot_normal);
		vDot4.setBackgroundResource(index == 4 ? R.drawable.dot_focused : R.drawable.dot_normal);
		vDot5.setBackgroundResource(index == 5 ? R.drawable.dot_focused : R.drawable.dot_normal);
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}
}
