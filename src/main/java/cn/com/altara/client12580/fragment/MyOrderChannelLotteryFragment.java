/*
 * Lottery variant with two pages: it relabels the first two tabs, hides the third, and widens the
 * section bar to half the screen so the slide distances match two tabs.
 */
package cn.com.altara.client12580.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import cn.com.altara.client12580.utils.Util;

public class MyOrderChannelLotteryFragment extends MyOrderChannelBaseFragment {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = super.onCreateView(inflater, container, savedInstanceState);
		mPayBtn.setText("已中奖");
		mUnPayBtn.setText("未中奖");

		mFailBtn.setVisibility(View.GONE);

		// only two tabs here, so the section bar takes half the width
		int screenW = Util.getWidth(activity);
		// Example: a 1080 px screen gives 540, so the second tab's bar sits at x 540.
		bmpW = screenW / 2;
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mSectionBar.getLayoutParams();
		params.width = bmpW;
		mSectionBar.setLayoutParams(params);

		return v;
	}

	@Override
	public void addFragmentList() {
		MyOrderBaseFragment payFragemtn = new MyOrderLotteryFragment();
		payFragemtn.setStatus("2");
		MyOrderBaseFragment unPayFragemtn = new MyOrderLotteryFragment();
		unPayFragemtn.setStatus("1");
		// Adding the status "1" fragment first puts it at page 0, under mUnPayBtn.
		fragments.add(unPayFragemtn);
		fragments.add(payFragemtn);
	}

}
