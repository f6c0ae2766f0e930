package cn.com.altara.client12580.presentation.view.activities.home;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.presentation.logic.navigation.IntentFactory;

import java.util.List;

/**
 * 首页顶部的出行入口:seq 里的每个下标取 pages 与 nameIds 的同一项,点一页打开它的页面
 * (第 0、1 项是酒店、机票的旅行页)
 */
class HomePagerAdapter extends PagerAdapter {

	private final Activity activity;
	private final Class<?>[] pages;
	private final int[] nameIds;
	private final List<Integer> seq;

	HomePagerAdapter(Activity activity, Class<?>[] pages, int[] nameIds, List<Integer> seq) {
		this.activity = activity;
		this.pages = pages;
		this.nameIds = nameIds;
		this.seq = seq;
	}

	@Override
	public int getCount() {
		return seq.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		final int index = seq.get(position);
		TextView page = new TextView(activity);
		page.setText(nameIds[index]);
		page.setGravity(Gravity.CENTER);
		page.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		page.setBackgroundResource(R.color.white);
		page.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(activity, pages[index]);
				if (index == 0) {
					IntentFactory.addHotelExtras(intent);
				} else if (index == 1) {
					IntentFactory.addFlightExtras(intent);
				}
				activity.startActivity(intent);
			}
		});
		container.addView(page);
		return page;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
