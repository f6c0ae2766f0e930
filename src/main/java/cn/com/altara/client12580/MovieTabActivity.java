/*
 * Shows the movie channel screen by swapping fragments in one container: getFragments fills the
 * list, initFragment adds the entry at tabPosition, and switchContent or switchContentFrom4To1
 * later hide the current fragment and show or add the target. mContent (the fragment on screen)
 * and tabPosition are shared by the title buttons, the footer click handlers and the fragment
 * methods, so each switch goes through them. A separate TabHost path (initTab, setTabStyle,
 * deleteTabBottomStrip) builds and styles four activity-backed tabs. A screen-on receiver raises a
 * flag that onResume turns into one local refresh broadcast.
 */
package cn.com.altara.client12580;

import android.app.LocalActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import cn.com.altara.client12580.fragment.MChannelCinemaFragment;
import cn.com.altara.client12580.fragment.MChannelMovieFragment;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.Util;

import com.baidu.location.BDLocation;
import com.nineoldandroids.view.MaterialButton;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class MovieTabActivity extends BaseActivity implements TabHost.OnTabChangeListener, View.OnClickListener {

	private static final String LOG_TAG = "MovieTabActivity";

	/**
	 * Index into fragments of the content being shown; it starts at 0, is written by the footer
	 * handlers before switching and is stored in onSaveInstanceState.
	 */
	private int tabPosition;

	private ImageView changeCity, ivFoot;

	private TextView tvFoot;

	private Intent intent;

	private LocalActivityManager manager;

	private TabHost tabHost;

	private TabWidget tabWidget;

	private View view;

	private TabHost.TabSpec ts1;

	private TabHost.TabSpec ts2;

	private TabHost.TabSpec ts3;

	private TabHost.TabSpec ts4;

	/**
	 * Filled lazily by initData; the other methods call getResources() directly instead.
	 */
	private Resources Res;

	private String city;

	private LinearLayout showMenu;

	private LinearLayout titleLbl;

	/**
	 * Parallel arrays indexed by tab position; setTabStyle reads tabImgSelect[i] or
	 * tabImgNormal[i] for each tab widget child, so they need as many entries as there are tabs.
	 */
	private String[] tabTitle = { "电影", "影院", "资讯", "订单" };

	private int[] tabImgNormal = { R.drawable.list_foot_movie_normal,
			R.drawable.list_foot_theatre_normal,
			R.drawable.list_foot_news_normal, R.drawable.order_grey };

	private int[] tabImgSelect = { R.drawable.list_foot_movie_select,
			R.drawable.list_foot_theatre_select,
			R.drawable.list_foot_news_select, R.drawable.order_blue };

	/**
	 * Reflected private TabWidget fields, looked up and written only in deleteTabBottomStrip.
	 */
	private Field mBottomLeftStrip;

	private Field mBottomRightStrip;

	private String locAddress;

	private Bundle bundle;

	private BDLocation bdLocation;

	/**
	 * Tab index parsed from the tab id in onTabChanged.
	 */
	private int position;

	private String areaCode;

	/**
	 * 电影和影院fragment的电影影院按钮
	 */
	private Button tv_movietab_tiltle1, tv_movietab_tiltle2;

	/**
	 * fragment管理
	 */
	private Fragment mContent;
	/**
	 * Filled by getFragments: movie fragment at index 0, cinema fragment at index 1; the click
	 * handlers and switch methods reach fragments by these indexes.
	 */
	private List<Fragment> fragments;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_movie_tab);
		findViewById(R.id.view_order).setOnClickListener(this);
		// The list must exist before getFragments adds to it and be filled before initFragment
		// reads from it.
		fragments = new ArrayList<Fragment>();
		getFragments();

		// 获取控件
		showMenu = (LinearLayout) findViewById(R.id.showMenu);
		titleLbl = (LinearLayout) findViewById(R.id.tv_city_title);
		tv_movietab_tiltle1 = (Button) findViewById(R.id.tv_movietab_tiltle1);
		tv_movietab_tiltle2 = (Button) findViewById(R.id.tv_movietab_tiltle2);
		// 设置控件点击时间
		tv_movietab_tiltle1.setOnClickListener(this);
		tv_movietab_tiltle2.setOnClickListener(this);
		showMenu.setOnClickListener(this);

		// Loads city and areaCode from the setting preferences before any tab or fragment uses
		// them.
		initData();

		// On a restore the fragment manager brings back fragments that were added before, so
		// adding one again here would stack a second copy on top.
		if (savedInstanceState != null) {
			// 结束Activity，防止APP被强制关闭后恢复时出现fragment重叠
			finish();
		} else {
			// 加载默认标签
			initFragment();
		}

		// 监听亮屏
		IntentFilter mScreenOnFilter = new IntentFilter();
		mScreenOnFilter.addAction(Intent.ACTION_SCREEN_ON);
		// Registered here and unregistered in onDestroy; the two calls must stay paired, because
		// unregistering a receiver that was never registered throws.
		registerReceiver(mBroadcastReceiver, mScreenOnFilter);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		// Only the index is saved; the fragments themselves are restored by the fragment manager.
		outState.putInt("tabPosition", tabPosition);
	}

	@Override
	public void onDestroy() {
		// Unregistered before super.onDestroy so the receiver cannot fire on a destroyed activity.
		unregisterReceiver(mBroadcastReceiver);
		super.onDestroy();
	}

	private void initData() {
		if (Res == null) {
			Res = getResources();
		}

		// 从偏好设置读取城市
		city = setting.getString("city", "南京");
		// Removes one trailing 市 only, e.g. "南京市" becomes "南京"; a name without it is kept as is.
		if (city.endsWith("市")) {
			city = city.substring(0, city.length() - 1);
		}

		// Falls back to "025" when no area code is stored.
		areaCode = setting.getString("areacode", "025");
	}

	/**
	 * Gives the drawable bounds equal to its minimum width and height, which it needs when drawn
	 * through APIs that use preset bounds, such as TextView compound drawables.
	 */
	public Drawable getFootDrawable(int id) {
		Drawable drawable = getResources().getDrawable(id);
		drawable.setBounds(0, 0, drawable.getMinimumWidth(),
				drawable.getMinimumHeight());
		return drawable;
	}

	/**
	 * 查找队列中的Fragment是否存在，有就删除
	 * 
	 */
	public void deleteFragment() {
		// Each fragment is removed in its own transaction that is committed separately; a null or
		// empty list does nothing.
		if (fragments != null && fragments.size() != 0) { // 判断队列中是否还有遗留的Fragment
			for (int i = 0; i < fragments.size(); i++) {
				FragmentTransaction tx = getSupportFragmentManager()
						.beginTransaction();
				// 逐个移除Fragment
				tx.remove(fragments.get(i));
				tx.commit();
			}
		}
	}

	/**
	 * 初始化Fragment
	 */
	public void initFragment() {
		// 刚进入APP，默认加载第一个标签。。。
		mContent = fragments.get(tabPosition);
		// With tabPosition 0 on a fresh start, the movie fragment becomes mContent and is added to
		// llFragmentItem.
		FragmentTransaction tx = getSupportFragmentManager()
				.beginTransaction();
		tx.add(R.id.llFragmentItem, mContent);
		tx.commit();
	}

	/**
	 * 切换Fragment
	 * 
	 * @param from
	 * @param to
	 */
	public void switchContent(Fragment from, Fragment to) {
		// Reference comparison: choosing the fragment already shown does nothing.
		if (mContent != to) {
			mContent = to;
			FragmentTransaction transaction = getSupportFragmentManager()
					.beginTransaction();
			// The first switch to a fragment adds it; later switches hide and show, so fragments
			// keep their views and state instead of being recreated.
			if (!to.isAdded()) { // 先判断是否被add过
				transaction.hide(from).add(R.id.llFragmentItem, to).commit(); // 隐藏当前的fragment，add下一个到Activity中
			} else {
				transaction.hide(from).show(to).commit(); // 隐藏当前的fragment，显示下一个
				// hide/show does not trigger onPause/onResume, so they are called by hand to let
				// the outgoing and incoming fragments run their pause and resume code.
				from.onPause();
				to.onResume();

			}
		}
	}

	/**
	 * 切换Fragment：从最后一个跳转到第一个
	 */
	public void switchContentFrom4To1() {
		// tabPosition is reset to 0 even when the first fragment is already showing; unlike
		// switchContent, this path makes no direct onPause/onResume calls.
		tabPosition = 0;
		if (mContent != fragments.get(0)) {
			Fragment from = mContent;
			mContent = fragments.get(0);
			FragmentTransaction transaction = getSupportFragmentManager()
					.beginTransaction();
			if (!fragments.get(0).isAdded()) {
				transaction.hide(from)
						.add(R.id.llFragmentItem, fragments.get(0)).commit();
			} else {
				transaction.hide(from)
					.show(fragments.get(0)).commit();
			}
		}
	}

	/**
	 * 初始化Fragment列表
	 */
	public List<Fragment> getFragments() {
		// The order of adds fixes each fragment's index.
		fragments.add(new MChannelMovieFragment());
		fragments.add(new MChannelCinemaFragment());
		return fragments;
	}

	@Override
	protected final void onResume() {
		super.onResume();
		LogUtil.e(LOG_TAG, "onResume");
		// screenOnFlag is set by mBroadcastReceiver when the screen turns on; it is true in this
		// branch, so the toggle always clears it, giving one refresh broadcast (with "flag" = 1)
		// per screen-on.
		if (screenOnFlag) {
			Intent intentRefresh = new Intent(
					"cn.com.altara.client12580.fragment.MyOrderAllFragment.refresh");
			intentRefresh.putExtra("flag", 1);
			LocalBroadcastManager.getInstance(this).sendBroadcast(
					intentRefresh);
			screenOnFlag = screenOnFlag ? false : true;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}
	
	/**
	 * Builds four tabs, each with a freshly inflated indicator; view, tvFoot, ivFoot and intent
	 * are reused fields overwritten per tab. The first indicator is styled as selected and the
	 * others gray. Tab ids "0" to "3" are what onTabChanged parses back into an index. Each tab's
	 * content is an activity intent carrying city and areaCode, and the cinema tab also gets
	 * locAddress.
	 */
	public void initTab(int position) {
		// tab的初始化编辑

		view = getLayoutInflater().inflate(R.layout.tab_item_movie, null);

		tvFoot = (TextView) view.findViewById(R.id.footMovie);
		ivFoot = (ImageView) view.findViewById(R.id.ivFootMovie);
		ts1 = tabHost.newTabSpec("0");
		tvFoot.setText("电影");
		tvFoot.setTextColor(getResources().getColor(R.color.foot_selected));
		ivFoot.setImageResource(R.drawable.list_foot_movie_select);
		ts1.setIndicator(view);
		intent = new Intent(this, MovieChannelActivity.class);
		intent.putExtra("city", city);
		intent.putExtra("areaCode", areaCode);
		ts1.setContent(intent);
		tabHost.addTab(ts1);

		view = getLayoutInflater().inflate(R.layout.tab_item_movie, null);

		tvFoot = (TextView) view.findViewById(R.id.footMovie);
		ivFoot = (ImageView) view.findViewById(R.id.ivFootMovie);
		ts2 = tabHost.newTabSpec("1");
		tvFoot.setText("影院");
		tvFoot.setTextColor(getResources().getColor(R.color.gray));
		ivFoot.setImageResource(R.drawable.list_foot_theatre_normal);
		ts2.setIndicator(view);
		intent = new Intent(this, MChannelCinemaActivity.class);
		intent.putExtra("city", city);
		intent.putExtra("areaCode", areaCode);
		intent.putExtra("locAddress", locAddress);
		ts2.setContent(intent);
		tabHost.addTab(ts2);

		view = getLayoutInflater().inflate(R.layout.tab_item_movie, null);

		tvFoot = (TextView) view.findViewById(R.id.footMovie);
		ivFoot = (ImageView) view.findViewById(R.id.ivFootMovie);
		ts3 = tabHost.newTabSpec("2");
		tvFoot.setText("资讯");
		tvFoot.setTextColor(getResources().getColor(R.color.gray));
		ivFoot.setImageResource(R.drawable.list_foot_news_normal);
		ts3.setIndicator(view);
		intent = new Intent(this, MChannelInfoActivity.class);
		intent.putExtra("city", city);
		intent.putExtra("areaCode", areaCode);
		ts3.setContent(intent);
		tabHost.addTab(ts3);

		view = getLayoutInflater().inflate(R.layout.tab_item_movie, null);

		tvFoot = (TextView) view.findViewById(R.id.footMovie);
		ivFoot = (ImageView) view.findViewById(R.id.ivFootMovie);
		ts4 = tabHost.newTabSpec("3");
		tvFoot.setText("订单");
		tvFoot.setTextColor(getResources().getColor(R.color.gray));
		ivFoot.setImageResource(R.drawable.order_grey);
		ts4.setIndicator(view);
		intent = new Intent(this, MChannelTicketActivity.class);
		intent.putExtra("city", city);
		intent.putExtra("areaCode", areaCode);
		ts4.setContent(intent);
		tabHost.addTab(ts4);
		
		// 设置默认显示的标签
		tabHost.setCurrentTab(position);

		

	}

	@Override
	public void onTabChanged(String tabId) {
		// The tab id is the index string given in initTab, e.g. "2" gives position 2.
		position = Integer.valueOf(tabId);
		setTabStyle(1);
	}

	/**
	 * 每当下标发生改变，tab样式更换
	 */
	public void setTabStyle(int n) {
		// tab的颜色和背景变化
		for (int i = 0; i < tabWidget.getChildCount(); i++) {
			// Each tab gets a quarter of the display width, e.g. 1080 px gives 270 px per tab, and
			// a height of 51 dp converted to pixels through Util.dip2px.
			Display mDisplay = getWindowManager().getDefaultDisplay();
			int w = mDisplay.getWidth();
			View vChild = tabWidget.getChildAt(i);
			vChild.getLayoutParams().width = w / 4;
			vChild.getLayoutParams().height = Util.dip2px(this, 51);
			tvFoot = (TextView) vChild.findViewById(R.id.footMovie);
			ivFoot = (ImageView) vChild.findViewById(R.id.ivFootMovie);
			// Only the child whose index equals the current tab gets the selected icon and color.
			if (tabHost.getCurrentTab() == i) {// 选中
				ivFoot.setImageResource(tabImgSelect[i]);
				tvFoot.setTextColor(getResources().getColor(
						R.color.foot_selected));
			} else { // 不选中
				ivFoot.setImageResource(tabImgNormal[i]);
				tvFoot.setTextColor(getResources().getColor(R.color.gray));
			}
		}
	}

	/**
	 * Replaces the private strip drawables of TabWidget with foot_bg by reflection; if the fields
	 * are absent the exception is printed and the method continues. Afterwards the bottom padding
	 * of tabHost is reduced by 1 dp.
	 */
	public void deleteTabBottomStrip() {
		// Here is the trick to remove the bottom strip
		try {
			mBottomLeftStrip = tabWidget.getClass().getDeclaredField(
					"mBottomLeftStrip");
			mBottomRightStrip = tabWidget.getClass().getDeclaredField(
					"mBottomRightStrip");
			if (!mBottomLeftStrip.isAccessible()) {
				mBottomLeftStrip.setAccessible(true);
			}
			if (!mBottomRightStrip.isAccessible()) {
				mBottomRightStrip.setAccessible(true);
			}
			mBottomLeftStrip.set(tabWidget, getResources().getDrawable(R.drawable.foot_bg));
			mBottomRightStrip.set(tabWidget,
					getResources().getDrawable(R.drawable.foot_bg));
		} catch (Exception e) {
			e.printStackTrace();
		}
		tabHost.setPadding(tabHost.getPaddingLeft(), tabHost.getPaddingTop(),
				tabHost.getPaddingRight(), tabHost.getPaddingBottom()
						- Util.dip2px(this, 1));
	}

	@Override
	public void onClick(View v) {
		// Left and top of the view inside its parent, used to turn the view's center into parent
		// coordinates for the animation.
		int x = v.getLeft();
		int y = v.getTop();
		switch (v.getId()) {
		case R.id.footMovie: {
		    System.out.println("电影x:"+x);
		    System.out.println("Width:"+v.getWidth());
			MaterialButton btnButton = (MaterialButton) v;
			btnButton.setAutoDo(false);
			// Center point: width/2 + left and height/2 + top, e.g. left 270, width 270 gives x =
			// 405; "/ +2" is division by 2.
			btnButton.setPaintXY(v.getWidth() / 2 + x,
					v.getHeight() / +2 + y);
			// Runs a 300 ms animation; the fragment switch waits for onAnimationEnd, so the
			// content changes only after the animation finishes.
			btnButton.startMoveRoundAnimatorNew(300);
			// 监听
			btnButton.set
					.addListener(new com.nineoldandroids.animation.Animator.AnimatorListener() {

						@Override
						public void onAnimationStart(
								com.nineoldandroids.animation.Animator animation) {

						}

						@Override
						public void onAnimationRepeat(
								com.nineoldandroids.animation.Animator animation) {

						}

						@Override
						public void onAnimationEnd(
								com.nineoldandroids.animation.Animator animation) {
							// tabPosition is updated before switchContent so it matches the
							// fragment that becomes mContent.
							tabPosition = 0;
							switchContent(mContent, fragments.get(0));
						}

						@Override
						public void onAnimationCancel(
								com.nineoldandroids.animation.Animator animation) {

						}
					});
			btnButton.set.start();
			break;
		}
		case R.id.footCinema: {
		    System.out.println("影院x:"+x);
			MaterialButton btnButton = (MaterialButton) v;
			btnButton.setAutoDo(false);
			btnButton.setPaintXY(v.getWidth() / 2 + x,
					v.getHeight() / +2 + y);
			btnButton.startMoveRoundAnimatorNew(300);
			// 监听
			btnButton.set
					.addListener(new com.nineoldandroids.animation.Animator.AnimatorListener() {

						@Override
						public void onAnimationStart(
								com.nineoldandroids.animation.Animator animation) {

						}

						@Override
						public void onAnimationRepeat(
								com.nineoldandroids.animation.Animator animation) {

						}

						@Override
						public void onAnimationEnd(
								com.nineoldandroids.animation.Animator animation) {
							tabPosition = 1;
							switchContent(mContent, fragments.get(1));
						}

						@Override
						public void onAnimationCancel(
								com.nineoldandroids.animation.Animator animation) {

						}
					});
			btnButton.set.start();
			break;
		}
		case R.id.footInfo: {
		    System.out.println("影讯x:"+x);
			MaterialButton btnButton = (MaterialButton) v;
			btnButton.setAutoDo(false);
			btnButton.setPaintXY(v.getWidth() / 2 + x,
					v.getHeight() / +2 + y);
			btnButton.startMoveRoundAnimatorNew(300);
			// 监听
			btnButton.set
					.addListener(new com.nineoldandroids.animation.Animator.AnimatorListener() {

						@Override
						public void onAnimationStart(
								com.nineoldandroids.animation.Animator animation) {

						}

						@Override
						public void onAnimationRepeat(
								com.nineoldandroids.animation.Animator animation) {

						}

						@Override
						public void onAnimationEnd(
								com.nineoldandroids.animation.Animator animation) {
							tabPosition = 2;
							switchContent(mContent, fragments.get(2));
						}

						@Override
						public void onAnimationCancel(
								com.nineoldandroids.animation.Animator animation) {

						}
					});
			btnButton.set.start();
			break;
		}
		case R.id.footMovieTicket: {
		    System.out.println("订单x:"+x);
			MaterialButton btnButton = (MaterialButton) v;
			btnButton.setAutoDo(false);
			btnButton.setPaintXY(v.getWidth() / 2 + x,
					v.getHeight() / +2 + y);
			btnButton.startMoveRoundAnimatorNew(300);
			// 监听
			btnButton.set
					.addListener(new com.nineoldandroids.animation.Animator.AnimatorListener() {

						@Override
						public void onAnimationStart(
								com.nineoldandroids.animation.Animator animation) {

						}

						@Override
						public void onAnimationRepeat(
								com.nineoldandroids.animation.Animator animation) {

						}

						@Override
						public void onAnimationEnd(
								com.nineoldandroids.animation.Animator animation) {
							// The order content opens only for a logged-in user; otherwise doLogin
							// runs and mContent and tabPosition stay unchanged.
							if (isLogon()) {
								tabPosition = 3;
								switchContent(mContent,
										fragments.get(3));
							} else {
								doLogin();

							}
						}

						@Override
						public void onAnimationCancel(
								com.nineoldandroids.animation.Animator animation) {

						}
					});
			btnButton.set.start();
			break;
		}
		case R.id.showMenu:
			// The menu button closes this screen.
			finish();
			break;
		case R.id.view_order:
			toOrderActivity();
			break;
		case R.id.tv_movietab_tiltle1: {
			// Marks the left button selected (white text on the blue-content background) and the
			// right one unselected.
			tv_movietab_tiltle1.setTextColor(Color.parseColor("#FFFFFF"));
			tv_movietab_tiltle2.setTextColor(Color.parseColor("#3990ff"));
			tv_movietab_tiltle1
					.setBackgroundResource(R.drawable.bg_left_select_blue_content);
			tv_movietab_tiltle2
					.setBackgroundResource(R.drawable.bg_right_select);
			// 从旧到新加载Fragment
			switchContent(mContent, fragments.get(0));
		}
			break;
		case R.id.tv_movietab_tiltle2: {
			// Mirror of the left button: the right button is shown selected and the cinema
			// fragment at index 1 is shown.
			tv_movietab_tiltle2.setTextColor(Color.parseColor("#FFFFFF"));
			tv_movietab_tiltle1.setTextColor(Color.parseColor("#3990ff"));
			tv_movietab_tiltle1
					.setBackgroundResource(R.drawable.bg_left_select);
			tv_movietab_tiltle2
					.setBackgroundResource(R.drawable.bg_right_select_blue_content);
			// 从旧到新加载Fragment
			switchContent(mContent, fragments.get(1));
		}
		default:
			break;
		}

	}

	/**
	 * Same login gate as the order tab; the extra tells the order screen it was opened from here.
	 */
	private void toOrderActivity() {
		if (isLogon()) {
			intent = new Intent(this, MyOrderMovieTicketActivity.class);
			intent.putExtra("isFromMovieTab", true);
			startActivity(intent);
		} else {
			doLogin();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (resultCode) {
		default:
			break;
		}
	}
    /**
     * 接收屏幕点亮广播
     */
    private boolean screenOnFlag;

    /**
     * Created as a field so it exists before onCreate registers it; it only sets the flag, and
     * onResume does the work.
     */
    BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            // ACTION_SCREEN_ON reaches only receivers registered at runtime, which is why this one
            // is registered in onCreate.
            if (intent.getAction().equals(Intent.ACTION_SCREEN_ON)) {
                LogUtil.e(LOG_TAG, "ACTION_SCREEN_ON");
                screenOnFlag = true;
            }
        }
    };
}
