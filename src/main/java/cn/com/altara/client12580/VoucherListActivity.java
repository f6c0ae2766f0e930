/*
 * Shows a voucher screen with three bottom tabs, each backed by one fragment in the llFragmentItem
 * container, and a header whose title and search box follow the selected tab. The clickType field
 * is shared state: it picks which button setHeadOrBottomView highlights and which entry of
 * fragments switchContent displays. A tab click first plays that button's animation, and the tab
 * changes only when the animation ends; the second tab also needs the user to be logged on. initUI
 * must run before any switch, since it fills fragments and adds the first one.
 */
package cn.com.altara.client12580;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.altara.client12580.fragment.VoucherListFragment;
import cn.com.altara.client12580.fragment.MyOrderChannelVoucherFragment;
import cn.com.altara.client12580.fragment.VoucherLikeListFragment;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.view.MaterialButton;

import java.util.ArrayList;
import java.util.List;

public class VoucherListActivity extends BaseActivity implements View.OnClickListener 
{

	private LinearLayout search;
	private TextView headTitleTv;
	/**
	 * Fragment now on screen; switchContent compares the target against it to skip switching to
	 * the tab already shown, then updates it.
	 */
	private Fragment mContent;
	private MaterialButton homeLbl;
	private MaterialButton ticketLbl;
	private MaterialButton orderLbl;
	/**
	 * Selected tab, 0 to 2, also used as the index into fragments, so the add order in
	 * getFragments must match the button order home, order, ticket. It starts at 0 so the first
	 * setHeadOrBottomView call highlights home.
	 */
	private int clickType = 0;
	private List<Fragment> fragments;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.voucher_list);
		initUI();
	}


	private void initUI() 
	{
		fragments = new ArrayList<Fragment>();
		findViewById(R.id.btn_showMenu).setOnClickListener(this);
		headTitleTv = (TextView) findViewById(R.id.tv_city_title);
		
		search = (LinearLayout) findViewById(R.id.search_key);
		search.setOnClickListener(this);
		
		homeLbl = (MaterialButton) findViewById(R.id.team_buy_home);
		homeLbl.setText(R.string.voucher);
		orderLbl = (MaterialButton) findViewById(R.id.team_buy_order);
		ticketLbl = (MaterialButton) findViewById(R.id.team_buy_ticket);
		
		orderLbl.setOnClickListener(this);
		homeLbl.setOnClickListener(this);
		ticketLbl.setVisibility(View.VISIBLE);
		ticketLbl.setText(R.string.love);
		ticketLbl.setOnClickListener(this);

		// The header is painted before the fragment is added, so the title and search box already
		// match tab 0.
		setHeadOrBottomView();
		initFragment();
	}

	private void initFragment() {
		getFragments();
		mContent = fragments.get(0);
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction f = fm.beginTransaction();
		// Any fragments the manager already holds, such as ones it recreated from saved state, are
		// removed in the same transaction so they don't sit under the fresh tab-0 fragment in the
		// container.
		List<Fragment> restored = fm.getFragments();
		if (restored != null) {
			for (Fragment old : restored) {
				if (old != null) {
					f.remove(old);
				}
			}
		}
		f.add(R.id.llFragmentItem, fragments.get(0));
		f.commit();
	}
	
	/**
	 * Appends three new fragments to the shared list and returns it; initFragment calls it once
	 * and then reads index 0.
	 */
	public List<Fragment> getFragments()
	{
		fragments.add(new VoucherListFragment());
		fragments.add(new MyOrderChannelVoucherFragment());
		fragments.add(new VoucherLikeListFragment());
		return fragments;
	}

	private void setHeadOrBottomView() 
	{
		// All three buttons are first reset to a grey icon and grey text so that only the case
		// below highlights one; without this, a previously selected tab would stay highlighted.
		homeLbl.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.foot_voucher_normal, 0, 0);
		orderLbl.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.order_grey, 0, 0);
		ticketLbl.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.like_grey, 0, 0);

		homeLbl.setTextColor(getResources().getColor(R.color.gray));
		orderLbl.setTextColor(getResources().getColor(R.color.gray));
		ticketLbl.setTextColor(getResources().getColor(R.color.gray));
		switch (clickType) {
		case 0:
			// The city comes from the base class's setting store, defaulting to 南京; a trailing 市
			// is cut, so 南京市 becomes 南京 in the title.
			String city = setting.getString("city", "南京");
			if(city.endsWith("市"))
			{
				city = city.substring(0, city.length() - 1);
			}
			
			// The score flag is tested first, so an intent carrying both flags gets the score
			// title; the city suffix is only used when neither flag is set.
			if(getIntent().getBooleanExtra("SUPPORT_SCORE", false))
			{
				headTitleTv.setText("积分兑换电子卡券");
			}
			else if(getIntent().getBooleanExtra("SUPPORT_COIN", false))
			{
				headTitleTv.setText("商城币兑换电子卡券");
			}
			else
			{
				headTitleTv.setText("电子卡券-" + city);
			}
			
			homeLbl.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.foot_voucher, 0, 0);
			homeLbl.setTextColor(getResources().getColor(R.color.foot_selected));
			
			search.setVisibility(View.VISIBLE);
			break;

		case 1:
			headTitleTv.setText("我的电子卡券");
			orderLbl.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.order_blue, 0, 0);
			orderLbl.setTextColor(getResources().getColor(R.color.foot_selected));
			
			search.setVisibility(View.GONE);
			break;

		case 2:
			headTitleTv.setText(R.string.love);
			ticketLbl.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.like_blue, 0, 0);
			ticketLbl.setTextColor(getResources().getColor(R.color.foot_selected));
			
			search.setVisibility(View.VISIBLE);
			break;
		}
	}

	public void switchContent(final Fragment from, final Fragment to) 
	{
		if (mContent != to) 
		{
			mContent = to;
			FragmentManager fm = getSupportFragmentManager();
			FragmentTransaction transaction = fm.beginTransaction();
			// The first visit to a tab adds its fragment and later visits just show it, while the
			// previous one is hidden rather than removed, so each fragment keeps its state between
			// switches.
			if (!to.isAdded()) {
				transaction.hide(from).add(R.id.llFragmentItem, to).commit();
			} else 
			{
				transaction.hide(from).show(to).commit();
			}
		}
	}

	protected void onResume() {
		super.onResume();
	}

	public void onClick(View v) 
	{
		// Button position relative to its parent, used to place the animation's paint point.
		final int left = v.getLeft();
		final int top = v.getTop();
		switch (v.getId()) 
		{
		case R.id.search_key:
			Intent intent=new Intent(VoucherListActivity.this,SearchActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("SEARCH_TYPE", "VOUCHER");
			intent.putExtra("page", "5");
			startActivity(intent);
			break;
		case R.id.btn_showMenu:
			finish();
			break;
		case R.id.team_buy_home:
			final MaterialButton btnButton = (MaterialButton) v;
			btnButton.setAutoDo(false);
			// Paint x is the button's own center: width 100 at left 200 gives 250.
			btnButton.setPaintXY(v.getWidth() / 2 + left, v.getHeight() / 2 + top);
			btnButton.startMoveRoundAnimatorNew(300);
			// The tab only changes in this end callback, so clickType and the content stay on the
			// old tab while the animation runs.
			btnButton.set.addListener(new Animator.AnimatorListener() 
			{
				@Override
				public void onAnimationStart(Animator animation) 
				{
				}

				@Override
				public void onAnimationRepeat(Animator animation) 
				{
				}

				@Override
				public void onAnimationEnd(Animator animation) 
				{
					clickType = 0;
					setHeadOrBottomView();
					switchContent(mContent, fragments.get(clickType));
				}

				@Override
				public void onAnimationCancel(Animator animation) 
				{
				}
			});
			btnButton.set.start();
			break;
		case R.id.team_buy_order:
			final MaterialButton btnButtonOrder = (MaterialButton) v;
			btnButtonOrder.setAutoDo(false);
			// The x offset differs from the home button: width 100 at left 200 gives 150.
			btnButtonOrder.setPaintXY(left - v.getWidth() / 2, v.getHeight() / 2 + top);
			btnButtonOrder.startMoveRoundAnimatorNew(300);
			btnButtonOrder.set.addListener(new Animator.AnimatorListener() 
			{
				@Override
				public void onAnimationStart(Animator animation) 
				{
				}

				@Override
				public void onAnimationRepeat(Animator animation) 
				{
				}

				@Override
				public void onAnimationEnd(Animator animation) 
				{
					// When not logged on, clickType and the shown fragment stay unchanged and
					// doLogin is called instead.
					if(VoucherListActivity.this.isLogon())
					{
						clickType = 1;
						setHeadOrBottomView();
						switchContent(mContent, fragments.get(clickType));
					}
					else
					{
						VoucherListActivity.this.doLogin();
					}
				}

				@Override
				public void onAnimationCancel(Animator animation) 
				{
				}
			});
			btnButtonOrder.set.start();
			break;
		case R.id.team_buy_ticket:
			final MaterialButton btnButtonTicket = (MaterialButton) v;
			btnButtonTicket.setAutoDo(false);
			// Width 100 at left 200 gives 200 - 150 = 50.
			btnButtonTicket.setPaintXY(left - v.getWidth() * 3 / 2, v.getHeight() / 2 + top);
			btnButtonTicket.startMoveRoundAnimatorNew(300);
			btnButtonTicket.set.addListener(new Animator.AnimatorListener() 
			{
				@Override
				public void onAnimationStart(Animator animation) 
				{
				}

				@Override
				public void onAnimationRepeat(Animator animation) 
				{
				}

				@Override
				public void onAnimationEnd(Animator animation) 
				{
					clickType = 2;
					setHeadOrBottomView();
					switchContent(mContent, fragments.get(clickType));
				}

				@Override
				public void onAnimationCancel(Animator animation) 
				{
				}
			});
			btnButtonTicket.set.start();
			break;
		}
	}
	
	/**
	 * Returns to tab 0 with the same header repaint and fragment switch as a home click, but
	 * without the animation.
	 */
	public void showHeadAndBottom() 
	{
		clickType = 0;
		setHeadOrBottomView();
		switchContent(mContent, fragments.get(clickType));
	}
}
