/*
 * Hosts a two-page swipe view of favourite shops and favourite goods, with two tab labels and a
 * sliding indicator image beneath them. initView sizes the indicator and wires the labels, then
 * initFragment builds the pages and registers this activity as the adapter's page listener.
 * Tapping a label sets the pager page. Page changes reach onPageSelected through that listener,
 * which recolours the labels, slides the indicator between its two positions and records the page
 * in currentIndex.
 */
package cn.com.altara.client12580;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.altara.client12580.adapter.MyOrderViewPagerAdapter;
import cn.com.altara.client12580.fragment.MyFlagShopFragment;
import cn.com.altara.client12580.task.ViewPagerSelectListener;
import cn.com.altara.client12580.utils.Util;

import java.util.ArrayList;
import java.util.List;

public class UserCenterMyStoreActivity extends BaseActivity implements View.OnClickListener, ViewPagerSelectListener{

	private ViewPager viewPager;

	/**
	 * Indicator width in pixels, converted from 50 dip; it is also the distance the indicator
	 * slides between pages.
	 */
	protected int bmpW;

	protected ImageView imgSelection;

	/**
	 * The page shown before the latest selection; onPageSelected reads it to choose the slide
	 * direction, then overwrites it.
	 */
	private int currentIndex = 0;

	/**
	 * Gap added to bmpW to get the slide distance; it stays 0, so the slide is exactly one
	 * indicator width.
	 */
	private int offset = 0;

	private TextView tvShop;

	private TextView tvGoods;

	private static final int PAGE1 = 0;

	private static final int PAGE2 = 1;

	private int type;
	
	private MyFlagShopFragment myFavShopFragment;
	
	private B2CMyCollectActivity myFavGroodsFragment;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_store);
		initView();
	}

	private void initView() {

		tvShop = (TextView) findViewById(R.id.tv_shop);
		tvGoods = (TextView) findViewById(R.id.tv_goods);

		viewPager = (ViewPager) findViewById(R.id.viewpager);
		imgSelection = (ImageView) findViewById(R.id.imgSelection);

		// 设置动画
		bmpW = Util.dip2px(this, 50);
		offset = 0;
		// The cast requires the indicator's parent to be a LinearLayout; its width is forced to
		// bmpW so it matches the slide distance.
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) imgSelection.getLayoutParams();
		params.width = bmpW;
		imgSelection.setLayoutParams(params);

		tvShop.setOnClickListener(this);
		tvGoods.setOnClickListener(this);

		initFragment();

	}

	private void initFragment() {
		List<Fragment> fragments = new ArrayList<Fragment>();

		// The goods page is flagged to hide its own header and to act as the favourites view
		// inside this screen.
		myFavGroodsFragment = new B2CMyCollectActivity();
		myFavGroodsFragment.setHideHeaderLayout(true);
		myFavGroodsFragment.setFromMyFav(true);
		myFavShopFragment = new MyFlagShopFragment();
		// The add order fixes the page indices, with shops at PAGE1 (0) and goods at PAGE2 (1),
		// matching the label click mapping.
		fragments.add(myFavShopFragment);
		fragments.add(myFavGroodsFragment);

		MyOrderViewPagerAdapter viewPagerAdapter = new MyOrderViewPagerAdapter(getSupportFragmentManager(), viewPager, fragments);
		viewPager.setAdapter(viewPagerAdapter);
		viewPager.setCurrentItem(0);

		// Page changes reach onPageSelected through this listener.
		viewPagerAdapter.setListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_shop:
			viewPager.setCurrentItem(PAGE1);
			break;
		case R.id.tv_goods:
			viewPager.setCurrentItem(PAGE2);
			break;
		default:
			// Clicks on any other view fall through to the base class handler.
			super.onClick(v);
			break;
		}

	}
	
	private void startActivity() {
		Intent intent = new Intent(this, CollectActivity3.class);
		intent.putExtra("user_code_type", type);
		startActivity(intent);
	}

	@Override
	public void onPageScrollStateChanged(int position) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int position2) {

	}

	@Override
	public void onPageSelected(int position) {
		// Slide distance; with offset 0 this equals bmpW, so PAGE2 moves the indicator one width
		// to the right of its start.
		int one = offset * 1 + bmpW;
		Animation animation = null;
		switch (position) {
		case PAGE1:
			// An animation is built only when moving from the other page; setFillAfter keeps the
			// indicator at its end position once the 300 ms slide finishes.
			if (currentIndex == PAGE2) {
				animation = new TranslateAnimation(one, 0, 0, 0);
			}
			tvShop.setTextColor(getResources().getColor(R.color.fav_title_selected));
			tvGoods.setTextColor(getResources().getColor(R.color.fav_title_unselect));
			break;
		case PAGE2:
			if (currentIndex == PAGE1) {
				animation = new TranslateAnimation(0, one, 0, 0);
			}
			tvGoods.setTextColor(getResources().getColor(R.color.fav_title_selected));
			tvShop.setTextColor(getResources().getColor(R.color.fav_title_unselect));
			break;
		}

		currentIndex = position;
		animation.setFillAfter(true);
		animation.setDuration(300);
		imgSelection.startAnimation(animation);
	}

}
