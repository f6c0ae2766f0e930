/*
 * Shows nine collapsible region groups, each holding filter buttons, and returns the code of the
 * button the user taps. onCreate builds the id arrays, then initViews looks up the views into
 * three lists indexed by group, then setDefault opens the group for the incoming code and
 * highlights its button. Tapping a group header toggles its panel with a fade, and every header
 * stays unclickable until an animation listener re-enables them. Tapping a filter button puts its
 * code into the launching intent under "code", sets result 901 and finishes.
 */
package cn.com.altara.client12580;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import cn.com.altara.client12580.utils.CityDbAdapter;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.Util;
import cn.com.altara.client12580.widget.ChangeCityFilterTextView;

import java.util.ArrayList;
import java.util.List;

public class ChangeCityFilterActivity extends BaseActivity implements
		View.OnClickListener {
	/**
	 * The last three arrays are parallel: index i in each names the panel, header and arrow of the
	 * same group, and initViews relies on that order.
	 */
	private int[] mFilterId, mLocateItemId, mLocateItemViewId, mLocateArrawId;
	/**
	 * Filled in group order, so indexes 0 to 8 line up with the values getLocateInt returns.
	 */
	private List<View> mLocateViewList, mLocateBgList, mLocateArrawList;
	/**
	 * Panel currently fading out; outListener hides it once its animation ends.
	 */
	private View mCurView;

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.change_city_filter_layout);
		// Order matters: initViews reads what initData builds, and setDefault reads the lists
		// initViews fills.
		initData();
		initViews();
		setDefault();
	}

	private void initData() {
		mFilterId = new int[] { R.id.tv_1, R.id.tv_2, R.id.tv_3, R.id.tv_4,
				R.id.tv_5, R.id.tv_6, R.id.tv_7, R.id.tv_8, R.id.tv_9,
				R.id.tv_10, R.id.tv_11, R.id.tv_12, R.id.tv_13, R.id.tv_14,
				R.id.tv_15, R.id.tv_16, R.id.tv_17, R.id.tv_18, R.id.tv_19,
				R.id.tv_20, R.id.tv_21, R.id.tv_22, R.id.tv_23, R.id.tv_24,
				R.id.tv_25, R.id.tv_26, R.id.tv_27, R.id.tv_28, R.id.tv_29,
				R.id.tv_30, R.id.tv_31, R.id.tv_32, R.id.tv_33, R.id.tv_34 };
		mLocateItemId = new int[] { R.id.filter_item_one,
				R.id.filter_item_two, R.id.filter_item_three,
				R.id.filter_item_four, R.id.filter_item_five,
				R.id.filter_item_six, R.id.filter_item_seven,
				R.id.filter_item_eight, R.id.filter_item_nine, };
		mLocateItemViewId = new int[] { R.id.filter_item_one_layout,
				R.id.filter_item_two_layout, R.id.filter_item_three_layout,
				R.id.filter_item_four_layout, R.id.filter_item_five_layout,
				R.id.filter_item_six_layout, R.id.filter_item_seven_layout,
				R.id.filter_item_eight_layout, R.id.filter_item_nine_layout };

		mLocateArrawId = new int[] { R.id.one_img, R.id.two_img,
				R.id.three_img, R.id.four_img, R.id.five_img, R.id.six_img,
				R.id.seven_img, R.id.eight_img, R.id.nine_img };

		// Existing lists are cleared rather than appended to, so a repeated call cannot leave
		// duplicate views.
		if (mLocateViewList == null) {
			mLocateViewList = new ArrayList<View>();
		} else {
			mLocateViewList.clear();
		}
		if (mLocateBgList == null) {
			mLocateBgList = new ArrayList<View>();
		} else {
			mLocateBgList.clear();
		}
		if (mLocateArrawList == null) {
			mLocateArrawList = new ArrayList<View>();
		} else {
			mLocateArrawList.clear();
		}
	}

	private void setDefault() {
		Intent intent = getIntent();
		String cityT = intent.getStringExtra("cityT");// code
		// With no incoming code the first group is opened.
		if (Util.isEmpty(cityT)) {
			setViewisShow(0);
		} else {

			CityDbAdapter mDbHelper = new CityDbAdapter(this);
			mDbHelper.open();
			// Looks up the group name for the code, which getLocateInt turns into a list index.
			String areaOrigin = mDbHelper.getParentInfo(cityT);
			setViewisShow(getLocateInt(areaOrigin));
			setBg(cityT);
		}
	}

	/**
	 * Marks the button whose code equals cityT as pressed and resets every other coded button;
	 * buttons with a null code keep their background.
	 */
	private void setBg(String cityT) {
		for (int i = 0; i < mFilterId.length; i++) {
			View view = findViewById(mFilterId[i]);
			if (view instanceof ChangeCityFilterTextView) {
				String pCode = ((ChangeCityFilterTextView) view).getCodeStr();
				if (pCode != null) {
					if (pCode.equals(cityT)) {
						view.setBackgroundResource(R.drawable.filter_province_btn_pressed);
					} else {
						view.setBackgroundResource(R.drawable.filter_province_btn_selector);
					}
				}
			}
		}
	}

	/**
	 * Maps one of nine region names to its group index; any other value, including null, falls
	 * back to 0, which opens the first group.
	 */
	private int getLocateInt(String areaOrigin) {
		int localtion = 0;
		if ("东北".equals(areaOrigin)) {
			localtion = 0;
		} else if ("华东".equals(areaOrigin)) {
			localtion = 1;
		} else if ("华中".equals(areaOrigin)) {
			localtion = 2;
		} else if ("华北".equals(areaOrigin)) {
			localtion = 3;
		} else if ("华南".equals(areaOrigin)) {
			localtion = 4;
		} else if ("西北".equals(areaOrigin)) {
			localtion = 5;
		} else if ("西南".equals(areaOrigin)) {
			localtion = 6;
		} else if ("直辖市".equals(areaOrigin)) {
			localtion = 7;
		} else if ("港澳台".equals(areaOrigin)) {
			localtion = 8;
		}
		return localtion;
	}

	private void initViews() {
		findViewById(R.id.back_btn).setOnClickListener(this);
		// Every filter button and header shares this activity as listener, and onClick tells them
		// apart by id.
		for (int i = 0; i < mFilterId.length; i++) {
			findViewById(mFilterId[i]).setOnClickListener(this);
		}

		for (int j = 0; j < mLocateItemId.length; j++) {
			findViewById(mLocateItemId[j]).setOnClickListener(this);
			mLocateViewList.add(findViewById(mLocateItemViewId[j]));
			mLocateBgList.add(findViewById(mLocateItemId[j]));
			mLocateArrawList.add(findViewById(mLocateArrawId[j]));
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	/**
	 * Sets clickability on all nine headers at once.
	 */
	private void setClickAble(boolean isClickabled) {
		for (int i = 0; i < mLocateBgList.size(); i++) {
			mLocateBgList.get(i).setClickable(isClickabled);
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.back_btn:
			finish();
			break;
		case R.id.filter_item_one:
			// Headers are disabled here and re-enabled only by the animation listeners, so no
			// header responds while a panel is fading.
			setClickAble(false);
			setViewisShow(0);
			break;
		case R.id.filter_item_two:
			setClickAble(false);
			setViewisShow(1);
			break;
		case R.id.filter_item_three:
			setClickAble(false);
			setViewisShow(2);
			break;
		case R.id.filter_item_four:
			setClickAble(false);
			setViewisShow(3);
			break;
		case R.id.filter_item_five:
			setClickAble(false);
			setViewisShow(4);
			break;
		case R.id.filter_item_six:
			setClickAble(false);
			setViewisShow(5);
			break;
		case R.id.filter_item_seven:
			setClickAble(false);
			setViewisShow(6);
			break;
		case R.id.filter_item_eight:
			setClickAble(false);
			setViewisShow(7);
			break;
		case R.id.filter_item_nine:
			setClickAble(false);
			setViewisShow(8);
			break;
		default:
			// Any other id that reaches here is a filter button; its code goes back through the
			// same intent that started the activity.
			if (view instanceof ChangeCityFilterTextView) {
				String code = ((ChangeCityFilterTextView) view).getCodeStr();
				setBg(code);
				Intent intent = getIntent();
				intent.putExtra("code", code);
				LogUtil.d("devlog", "code:"+code);
				setResult(901, intent);
				finish();
			}
			break;
		}
	}

	Animation.AnimationListener outListener = new Animation.AnimationListener() {

		@Override
		public void onAnimationStart(Animation animation) {

		}

		@Override
		public void onAnimationRepeat(Animation animation) {
		}

		@Override
		public void onAnimationEnd(Animation animation) {
			// The panel is hidden only after the fade-out ends, so it stays visible while it
			// fades.
			mCurView.clearAnimation();
			mCurView.setVisibility(View.GONE);
			setClickAble(true);
		}
	};
	Animation.AnimationListener inListener = new Animation.AnimationListener() {
		@Override
		public void onAnimationStart(Animation animation) {
		}

		@Override
		public void onAnimationRepeat(Animation animation) {
		}

		@Override
		public void onAnimationEnd(Animation animation) {
			// A panel that faded in needs no further change; only the headers are re-enabled.
			setClickAble(true);
		}
	};

	/**
	 * Toggles the panel at location: a shown panel fades out with its header and arrow set to the
	 * normal and pull-down drawables, a hidden one is made visible first, given the pressed and
	 * pull-up drawables, then fades in. For example, a region name mapped to 2 opens the third
	 * group.
	 */
	private void setViewisShow(int location) {
		View view = mLocateViewList.get(location);
		View bg = mLocateBgList.get(location);
		View arraw = mLocateArrawList.get(location);
		Animation animationOut = AnimationUtils.loadAnimation(this,
				R.anim.fade_out);
		animationOut.setAnimationListener(outListener);
		Animation animationIn = AnimationUtils.loadAnimation(this,
				R.anim.fade_in);
		animationIn.setAnimationListener(inListener);
		// isShown is true only if the view and all its ancestors are visible, and it decides
		// between collapsing and expanding.
		if (view.isShown()) {
			// Only the latest fading panel is held, and outListener hides whichever panel this
			// holds when a fade-out ends.
			mCurView = view;
			view.startAnimation(animationOut);
			bg.setBackgroundResource(R.drawable.filter_item_normal);
			arraw.setBackgroundResource(R.drawable.pull_down);
		} else {
			view.setVisibility(View.VISIBLE);
			bg.setBackgroundResource(R.drawable.filter_item_pressed);
			arraw.setBackgroundResource(R.drawable.pull_up);
			view.startAnimation(animationIn);
		}
	}

}
