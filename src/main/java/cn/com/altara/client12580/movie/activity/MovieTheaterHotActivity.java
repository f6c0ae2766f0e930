/*
 * Hosts two tabs, a movie fragment and a cinema fragment, in one container and swaps them with the
 * two title buttons, while a popup lets the user pick a region for the cinema tab. onCreate builds
 * both fragments before popUp, because the popup's adapter is built on the cinema fragment's
 * region list. Picking a region marks it selected in that list and asks the cinema fragment to
 * reload for it, and refreshPopWindow redraws the list when the region data changes. The order
 * button opens the ticket orders screen, or login when signed out, and its result is passed on to
 * the cinema fragment.
 */
package cn.com.altara.client12580.movie.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import cn.com.dravevio.service.CommunityBaseActivity;
import cn.com.altara.client12580.MyOrderMovieTicketActivity;
import cn.com.altara.client12580.R;
import cn.com.altara.client12580.adapter.CinemaRegionCodeAdapter;
import cn.com.altara.client12580.fragment.MChannelCinemaFragment;
import cn.com.altara.client12580.model.TheatreRegionCode;
import cn.com.altara.client12580.movie.fragment.MovieFragment;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.Util;
import cn.com.altara.client12580.widget.SelfAdaptionListView;

import java.util.ArrayList;
import java.util.List;

public class MovieTheaterHotActivity extends CommunityBaseActivity
		implements View.OnClickListener {
	private static final String LOG_TAG = MovieTheaterHotActivity.class.getSimpleName();
	private LinearLayout titleLbl;
	private Button tv_movietab_tiltle1,tv_movietab_tiltle2;
	private List<Fragment> fragments;
	/**
	 * The fragment now in the container; switchContent compares the target against it and then
	 * replaces it.
	 */
	public Fragment mContent;


	private boolean screenOnFlag = false;
	/**
	 * Index into fragments of the first tab added; it is never assigned here, so it stays 0 and
	 * the movie fragment shows first.
	 */
	private int tabPosition;

	private PopupWindow pop;
	private View popView,chooseAreaBtn;
	private SelfAdaptionListView tempList;
	public CinemaRegionCodeAdapter mAdapter;
	public MChannelCinemaFragment mChannelCinemaFragment;
	/**
	 * Index of the last region picked in the popup; it starts at 0, so tapping the first row
	 * before any other pick does nothing.
	 */
	private int curPosition = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.activity_movie_tab);

		findViewById(R.id.view_order).setOnClickListener(this);
		fragments=new ArrayList<Fragment>();
		// Must run before popUp below, which reads mChannelCinemaFragment, and before
		// initFragment, which indexes the list.
		getFragments();
		titleLbl = (LinearLayout) findViewById(R.id.tv_city_title);

		tv_movietab_tiltle1=(Button) findViewById(R.id.tv_movietab_tiltle1);
		tv_movietab_tiltle2=(Button) findViewById(R.id.tv_movietab_tiltle2);
		tv_movietab_tiltle1.setOnClickListener(this);
		tv_movietab_tiltle2.setOnClickListener(this);
		// On recreation from saved state the activity closes itself instead of adding a fragment,
		// though the setup below still runs.
		if (savedInstanceState != null) {
			finish();
		} else {
			initFragment();
		}
		
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_SCREEN_ON);
		// Paired with unregisterReceiver in onDestroy.
		registerReceiver(mBroadcastReceiver, filter);
		
		chooseAreaBtn = findViewById(R.id.choose_area_btn);
		popUp();
		chooseAreaBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int[]location = new int[2];
				if(chooseAreaBtn!=null){
					chooseAreaBtn.getLocationOnScreen(location);
				}
				// The popup is placed at the button's screen x and at its screen y plus
				// Util.dip2px(v.getContext(), 35) pixels.
				pop.showAtLocation(chooseAreaBtn, Gravity.NO_GRAVITY,location[0],location[1]+Util.dip2px(v.getContext(),35));
			}
		});
	}


	/**
	 * Adds only the starting tab's fragment; later tab changes go through switchContent, which
	 * hides fragments rather than removing them.
	 */
	public void initFragment() {
		mContent=fragments.get(tabPosition);
		FragmentTransaction tx = getSupportFragmentManager().beginTransaction();
		tx.add(R.id.llFragmentItem, mContent);
		tx.commit();
		
	}

	/**
	 * Fills fragments in tab order: index 0 is the movie fragment for the first title button,
	 * index 1 the cinema fragment for the second.
	 */
	public List<Fragment> getFragments(){
		MovieFragment movieFragment = new MovieFragment();
		mChannelCinemaFragment = new MChannelCinemaFragment();
		fragments.add(movieFragment);
		fragments.add(mChannelCinemaFragment);
		return fragments;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.showMenu:
			finish();
			break;
		case R.id.view_order:
			toOrderActivity();
			break;
		// Restyles both buttons so the tapped one is white on the blue shape and the other is
		// #3990ff on the plain shape, then shows fragment 0.
		case R.id.tv_movietab_tiltle1:
			tv_movietab_tiltle1.setTextColor(Color.parseColor("#FFFFFF"));
			tv_movietab_tiltle2.setTextColor(Color.parseColor("#3990ff"));
			tv_movietab_tiltle1.setBackgroundResource(R.drawable.bg_left_select_blue_content);
			tv_movietab_tiltle2.setBackgroundResource(R.drawable.bg_right_select);
			switchContent(mContent,fragments.get(0));
			break;
		case R.id.tv_movietab_tiltle2:
			tv_movietab_tiltle2.setTextColor(Color.parseColor("#FFFFFF"));
			tv_movietab_tiltle1.setTextColor(Color.parseColor("#3990ff"));
			tv_movietab_tiltle1.setBackgroundResource(R.drawable.bg_left_select);
			tv_movietab_tiltle2.setBackgroundResource(R.drawable.bg_right_select_blue_content);
			switchContent(mContent,fragments.get(1));
			break;
		default:
			break;
		}
	}
	
	/** Fragment切换 */
	public void switchContent(Fragment from, Fragment to) {
		// Tapping the tab already shown does nothing.
		if (mContent != to) {
			mContent = to;
			FragmentTransaction transaction = getSupportFragmentManager()
					.beginTransaction();
			 // A fragment is added only on its first visit; after that it is hidden and shown, so
			 // its views and state survive tab switches.
			 if (!to.isAdded()) { //只add、show、hide一次
			 		transaction.hide(from).add(R.id.llFragmentItem, to).commit();
			 } else {
				 transaction.hide(from).show(to).commit();
				 // onPause and onResume are called directly because hide and show alone do not run
				 // those callbacks.
				 from.onPause();
				 to.onResume();
			 }
			// The region button shows only on the cinema tab and only once its region list has
			// entries; on the movie tab it is always hidden.
			if(mContent instanceof MChannelCinemaFragment
					&& mChannelCinemaFragment.getTheatreRegionCodeList().size()>0){
				chooseAreaBtn.setVisibility(View.VISIBLE);
			}else{
				chooseAreaBtn.setVisibility(View.GONE);
			}
		}
	}
	
	private void toOrderActivity(){
		if(isLogon()){
			Intent intent = new Intent(this,MyOrderMovieTicketActivity.class);
			intent.putExtra("isFromMovieTab", true);
			// Uses the cinema fragment's request code so onActivityResult can hand the result to
			// that fragment.
			startActivityForResult(intent, MChannelCinemaFragment.REQUEST_CODE);
		}else{
			doLogin();
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The order screen was started from the activity, so its result arrives here and is
		// forwarded to the cinema fragment.
		if(requestCode==MChannelCinemaFragment.REQUEST_CODE){
			if(mChannelCinemaFragment!=null){
				mChannelCinemaFragment.onActivityResult(requestCode,resultCode,data);
			}
		}
	}

	BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if(action.equals(Intent.ACTION_SCREEN_ON)){
            	LogUtil.e(LOG_TAG, "ACTION_SCREEN_ON");
            	// Only records that the screen turned on.
            	screenOnFlag = true;
            	
            }
        }
    };

	@Override
	public void onDestroy() {
		// Undoes the registration made in onCreate, before super.onDestroy runs.
		unregisterReceiver(mBroadcastReceiver);
		super.onDestroy();
	}


	/**
	 * Redraws the region list. On the cinema tab it also shows the region button and scrolls to
	 * the last pick, but only when that index is non-zero and still in range; for example
	 * curPosition 3 needs at least 4 regions.
	 */
	public void refreshPopWindow(){
		mAdapter.notifyDataSetChanged();
		if(mContent instanceof MChannelCinemaFragment){
			chooseAreaBtn.setVisibility(View.VISIBLE);
			if(mChannelCinemaFragment.getTheatreRegionCodeList().size()>curPosition&&curPosition!=0){
				tempList.setSelection(curPosition);
			}
		}
	}


	/**
	 * Builds the popup once; the region button reuses it on every tap.
	 */
	public void popUp() {
		popView = LayoutInflater.from(this).inflate(
				R.layout.region_select_pop_view, null);
		tempList = (SelfAdaptionListView) popView
				.findViewById(R.id.region_select_list);
		tempList.setCountNum(5.5f);
		mAdapter = new CinemaRegionCodeAdapter(this,mChannelCinemaFragment.getTheatreRegionCodeList());
		tempList.setAdapter(mAdapter);
		tempList.setOnItemClickListener(itemClick);
		pop=new PopupWindow(popView,ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT,false);
		// A background drawable is set so that, with outside touch and focus enabled, a tap
		// outside the popup or the back key dismisses it.
		pop.setBackgroundDrawable(new BitmapDrawable());
		pop.setOutsideTouchable(true);
		pop.setFocusable(true);
	}

	AdapterView.OnItemClickListener itemClick = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// Picking the current region again is ignored: the popup stays open and nothing
			// reloads.
			if(position!=curPosition){
				curPosition = position;
				for(int i=0;i<mChannelCinemaFragment.getTheatreRegionCodeList().size();i++){
					TheatreRegionCode bean = mChannelCinemaFragment.getTheatreRegionCodeList().get(i);
					// Exactly one entry ends with isSelect true, the one at position; for example,
					// picking 2 in a list of 4 gives false, false, true, false.
					bean.isSelect= i==position;
				}
				pop.dismiss();
				// The popup is dismissed before the cinema fragment is asked to reload for the
				// chosen region.
				mChannelCinemaFragment.changeRegionRefresh(mChannelCinemaFragment.getTheatreRegionCodeList().get(position));
			}
		}
	};




}
