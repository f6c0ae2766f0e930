/*
 * Shows two GoldRankingListFragment pages, built with arguments 0 and 1, in a ViewPager, with two
 * title buttons that act as a two-part tab switch above it. A button click restyles both buttons
 * and moves the pager; a page change arriving through onPageSelected applies the same styling, so
 * taps and swipes leave the buttons in the same state. onCreate has a fixed order: bind views,
 * create the fragment list, fill it, then build the adapter. A share dialog opens from the
 * view_order button. switchContent and initFragment also swap fragments in llFragmentItem by
 * hiding and showing them, and they track the visible one in mContent.
 */
package cn.com.altara.client12580.indexTeam.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.com.dravevio.service.CommunityBaseActivity;
import cn.com.altara.client12580.R;
import cn.com.altara.client12580.adapter.CinemaRegionCodeAdapter;
import cn.com.altara.client12580.adapter.MyOrderViewPagerAdapter;
import cn.com.altara.client12580.dialog.ShareDialog;
import cn.com.altara.client12580.fragment.MChannelCinemaFragment;
import cn.com.altara.client12580.indexTeam.fragment.GoldRankingListFragment;
import cn.com.altara.client12580.task.ViewPagerSelectListener;

import java.util.ArrayList;
import java.util.List;

public class GoldRankingActivity extends CommunityBaseActivity implements View.OnClickListener,ViewPagerSelectListener {

	private LinearLayout titleLbl;
	private GoldRankingListFragment valifragment;
	private GoldRankingListFragment goldfragment;
	private Button tv_goldrank_tiltle1;
	private Button tv_goldrank_tiltle2;
	public MChannelCinemaFragment mChannelCinemaFragment;
	public CinemaRegionCodeAdapter mAdapter;
	private View popView;
	private PopupWindow pop;
	private int tabPosition;// 某个tab pos
	private ShareDialog shareDialog;
	// 内容部分的对象
	public Fragment mContent;
	/**
	 * Assigned by the generated binder inside ButterKnife.bind, so it is null before that call in
	 * onCreate.
	 */
	@Bind(R.id.vp)ViewPager vp;
	private int curPosition = 0;
	private List<Fragment> fragments;
	private MyOrderViewPagerAdapter Adapter;
	private View chooseAreaBtn;

	private boolean screenOnFlag;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView; Android throws if this call
        // comes after the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_goldrank_tab);

		// Has to run before vp is used below.
		ButterKnife.bind(this);

		findViewById(R.id.view_order).setOnClickListener(this);
		// The list must exist before getFragments appends to it and before initViewPager hands it
		// to the adapter.
		fragments = new ArrayList<Fragment>();
		// There are only two pages and a limit of one neighbour, so both fragments stay created
		// while the user swipes between them.
		vp.setOffscreenPageLimit(1);
		getFragments();
		initViewPager();

		titleLbl = (LinearLayout) findViewById(R.id.tv_city_title);
		tv_goldrank_tiltle1 = (Button) findViewById(R.id.tv_goldrank_tiltle1);
		tv_goldrank_tiltle2 = (Button) findViewById(R.id.tv_goldrank_tiltle2);
		tv_goldrank_tiltle1.setOnClickListener(this);
		tv_goldrank_tiltle2.setOnClickListener(this);

	}

	/**
	 * Makes the first fragment the current content and adds it to llFragmentItem; switchContent
	 * later compares against mContent. fragments must already hold at least two entries, because
	 * index 1 is read.
	 */
	public void initFragment() {
		mContent = fragments.get(0);
		Fragment fragment2 = fragments.get(1);
		FragmentTransaction tx = getSupportFragmentManager().beginTransaction();
		tx.add(R.id.llFragmentItem, mContent);
		tx.commit();
	}

	/**
	 * The adapter receives both the pager and the shared fragment list; setListener(this) is how
	 * page changes reach onPageSelected.
	 */
	private void initViewPager() {
		Adapter = new MyOrderViewPagerAdapter(getSupportFragmentManager(), vp, fragments);
		vp.setAdapter(Adapter);
		vp.setCurrentItem(0);
		Adapter.setListener(this);

	}

	/**
	 * Appends in a fixed order, so page 0 is the list built with 0 and page 1 is the one built
	 * with 1; a second call would append two more pages.
	 */
	public List<Fragment> getFragments() {
		goldfragment = new GoldRankingListFragment(0);
		valifragment = new GoldRankingListFragment(1);
		fragments.add(goldfragment);
		fragments.add(valifragment);		
		return fragments;
	}

	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.showMenu:// 返回键
				finish();
				break;
			case R.id.view_order:
				// Created lazily on the first tap and reused afterwards.
				if (shareDialog == null) {
					shareDialog = new ShareDialog(this, "2");
				}
				// Keeps a second tap from calling show on a dialog that is already showing.
				if (!shareDialog.isShowing()) {
					shareDialog.setSource("GameHomeFragment");
					shareDialog.show();
				}
				break;
			case R.id.tv_goldrank_tiltle1:
				// The selected button gets white text and the filled background; the other button
				// gets #34c4df text and the outline background.
				tv_goldrank_tiltle1.setTextColor(Color.parseColor("#FFFFFF"));
				tv_goldrank_tiltle2.setTextColor(Color.parseColor("#34c4df"));
				tv_goldrank_tiltle1.setBackgroundResource(R.drawable.bg_left_select_green_content);
				tv_goldrank_tiltle2.setBackgroundResource(R.drawable.bg_right_green_select);
				vp.setCurrentItem(0);
				break;
			case R.id.tv_goldrank_tiltle2:
				tv_goldrank_tiltle2.setTextColor(Color.parseColor("#FFFFFF"));
				tv_goldrank_tiltle1.setTextColor(Color.parseColor("#34c4df"));
				tv_goldrank_tiltle1.setBackgroundResource(R.drawable.bg_left_green_select);
				tv_goldrank_tiltle2.setBackgroundResource(R.drawable.bg_right_select_green_content);
				vp.setCurrentItem(1);
				break;
			default :
				break;
		}
	}

	/**
	 * 切换fragment
	 * 
	 * @param from
	 * @param to
	 */
	public void switchContent(Fragment from, Fragment to) {
		// Does nothing when the target is already current. Otherwise a fragment not yet added is
		// added on top of the hidden one, and an added fragment is only shown again, so its view
		// is not recreated.
		if (mContent != to) {
			mContent = to;
			FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
			if (!to.isAdded()) { // 先判断是否被add过
				transaction.hide(from).add(R.id.llFragmentItem, to).commit(); // 隐藏当前的fragment，add下一个到Activity中
			} else {
				transaction.hide(from).show(to).commit(); // 隐藏当前的fragment，显示下一个
				from.onPause();
				to.onResume(); // 暂停当前fragment的生命周期（将要切换的下一个fragment执行的方法参考oncreate生命周期）
			}

		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	
	}

	/**
	 * Applies the same styling as the button clicks in onClick, keyed by page index; any index
	 * other than 0 or 1 changes nothing.
	 */
	@Override
	public void onPageSelected(int position) {
		switch (position) {
		case 0:
			tv_goldrank_tiltle1.setTextColor(Color.parseColor("#FFFFFF"));
			tv_goldrank_tiltle2.setTextColor(Color.parseColor("#34c4df"));
			tv_goldrank_tiltle1.setBackgroundResource(R.drawable.bg_left_select_green_content);
			tv_goldrank_tiltle2.setBackgroundResource(R.drawable.bg_right_green_select);
			break;
		case 1:												
			tv_goldrank_tiltle2.setTextColor(Color.parseColor("#FFFFFF"));
			tv_goldrank_tiltle1.setTextColor(Color.parseColor("#34c4df"));
			tv_goldrank_tiltle1.setBackgroundResource(R.drawable.bg_left_green_select);
			tv_goldrank_tiltle2.setBackgroundResource(R.drawable.bg_right_select_green_content);
			break;
		default:
			break;
		}
	}
}
