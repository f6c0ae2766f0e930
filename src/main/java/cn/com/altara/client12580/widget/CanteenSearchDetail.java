/*
 * Builds a five-month record screen: five month buttons above a ViewPager holding one
 * CanteenDetailFragment per month, with column titles chosen by action. getView inflates it on the
 * first call and runs findId, initMonth, initTitle and initViewPage in that order, because each
 * later step uses views or lists set by the earlier ones. Buttons and pages stay in step: a click
 * moves the pager, and onPageSelected, reached through the listener set on the adapter, highlights
 * the matching button. month must hold at least five entries, and data is looked up by those
 * strings.
 */
package cn.com.altara.client12580.widget;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.adapter.MyOrderViewPagerAdapter;
import cn.com.altara.client12580.fragment.CanteenDetailFragment;
import cn.com.altara.client12580.model.CanteenDetail;
import cn.com.altara.client12580.task.ViewPagerSelectListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CanteenSearchDetail implements ViewPagerSelectListener,View.OnClickListener{
	private List<Button> buttons;
	private View detailView;
	private Context context;
	/**
	 * nowButton and previouButton hold the highlighted button and the one highlighted before it;
	 * both stay null until onPageSelected first runs.
	 */
	private Button mothBt1,mothBt2,mothBt3,mothBt4,mothBt5,nowButton,previouButton;
	private TextView listTitle1,listTitle2,listTitle3;
	private ViewPager viewPager;
	private List<Fragment> fragmentList;
	private LinearLayout tip;//充值详情最底部的提示布局
	public MyOrderViewPagerAdapter viewPagerAdapter;
	public String[]month;
	private FragmentManager manager;
	/**
	 * Keyed by the strings in month; a month with no entry passes null to its fragment.
	 */
	private Map<String, List<CanteenDetail>>data;
	public String action;
	/**
	 * Only stores the arguments; nothing is inflated until getView.
	 */
	public CanteenSearchDetail(Context context,String[]month,String action,FragmentManager manager,Map<String, List<CanteenDetail>>data){
		this.context=context;
		this.month=month;
		this.data=data;
		this.action=action;
		this.manager=manager;
	}
	/**
	 * Builds the screen once; later calls return the same view.
	 */
	public View getView(){
		if (detailView==null) {
			initView();
		}
		return detailView;
	}
	private void initView(){
		findId();
		initMonth();
		initTitle();
		initViewPage();
	}
	private void findId(){
		detailView=LayoutInflater.from(context).inflate(R.layout.canteen_recharge_record, null);
		mothBt1=(Button) detailView.findViewById(R.id.crr_b1);
		mothBt2=(Button) detailView.findViewById(R.id.crr_b2);
		mothBt3=(Button) detailView.findViewById(R.id.crr_b3);
		mothBt4=(Button) detailView.findViewById(R.id.crr_b4);
		mothBt5=(Button) detailView.findViewById(R.id.crr_b5);
		listTitle1=(TextView) detailView.findViewById(R.id.crr_tv1);
		listTitle2=(TextView) detailView.findViewById(R.id.crr_tv2);
		listTitle3=(TextView) detailView.findViewById(R.id.crr_tv3);
		tip=(LinearLayout) detailView.findViewById(R.id.crr_ts);
		viewPager=(ViewPager) detailView.findViewById(R.id.crr_vp);
	}
	private void initMonth(){
		mothBt1.setOnClickListener(this);
		mothBt2.setOnClickListener(this);
		mothBt3.setOnClickListener(this);
		mothBt4.setOnClickListener(this);
		mothBt5.setOnClickListener(this);
		buttons=new ArrayList<Button>();
		// Tags 1 to 5 give each button its 1-based position, used both for paging and for choosing
		// a left, middle or right drawable.
		mothBt1.setTag(1);
		mothBt2.setTag(2);
		mothBt3.setTag(3);
		mothBt4.setTag(4);
		mothBt5.setTag(5);
		buttons.add(mothBt1);
		buttons.add(mothBt2);
		buttons.add(mothBt3);
		buttons.add(mothBt4);
		buttons.add(mothBt5);
		// Reads month[0] to month[4], so an array shorter than five throws
		// ArrayIndexOutOfBoundsException here.
		for (int i = 0; i < buttons.size(); i++) {
			buttons.get(i).setText(month[i]+"月");
		}
	}
	private void initTitle(){
		// An action other than "recharge" or "consume" keeps the layout's own titles and tip
		// visibility.
		if ("recharge".equals(action)) {
			listTitle1.setText("充值时间");
			listTitle2.setText("充值账户");
			listTitle3.setText("充值金额");
			tip.setVisibility(View.VISIBLE);
	    }
		else if ("consume".equals(action)) {
			listTitle1.setText("消费时间");
			listTitle2.setText("商户名称");
			listTitle3.setText("金额/次数");
			tip.setVisibility(View.GONE);
		
	    }
		
	}	
	private void initViewPage(){
		initFragmentList();
		viewPagerAdapter = new MyOrderViewPagerAdapter(manager,viewPager, fragmentList);
		viewPagerAdapter.setListener(this); //设置ViewPager 滚动时按钮状态改变
		// Opens on the fifth page, index 4; the button highlight is set only by onPageSelected,
		// not here.
		viewPager.setCurrentItem(4);
	}
	private void initFragmentList(){
		// The fragment order matches the button order, so page index i shows month[i].
		CanteenDetailFragment fragment1=new CanteenDetailFragment(context, data.get(month[0]),action);
		CanteenDetailFragment fragment2=new CanteenDetailFragment(context, data.get(month[1]),action);
		CanteenDetailFragment fragment3=new CanteenDetailFragment(context, data.get(month[2]),action);
		CanteenDetailFragment fragment4=new CanteenDetailFragment(context, data.get(month[3]),action);
		CanteenDetailFragment fragment5=new CanteenDetailFragment(context, data.get(month[4]),action);
		fragmentList=new ArrayList<Fragment>();
		
		fragmentList.add(fragment1);
		fragmentList.add(fragment2);
		fragmentList.add(fragment3);
		fragmentList.add(fragment4);
		fragmentList.add(fragment5);
	}
	@Override
	public void onPageScrollStateChanged(int state) {

		
	}
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

		
	}
	@Override
	public void onPageSelected(int position) {
		// Pages are 0-based and tags 1-based, so page 4 highlights the button tagged 5.
		changeBG(buttons.get(position));
		
	}
	
	@Override
	public void onClick(View v) {
		// Turns the 1-based tag into a page index; clicking the highlighted button does nothing.
		int position=(Integer)((Button)v).getTag();
		if (position!=(Integer)nowButton.getTag()) {
			viewPager.setCurrentItem(position-1);
		}
	}
	  /**
     * 更改月份的选中状态
     * @param button
     */
    private void changeBG(Button button) {
    	// Paints the new button pressed first, then restores the previous one, then remembers the
    	// new one for the next change.
    	nowButton = button;
		changBt(nowButton);  // 设置当前 Button为选中状态
		
		if (previouButton != null) {
			recoveryBt(previouButton);// 恢复之前的状态
		}
		
		previouButton = nowButton;
	}
	
	private void recoveryBt(Button mButton) {
		// Tags 1 and 5 are the two ends and get the left and right shapes; tags 2 to 4 get the
		// middle shape.
		int tag = (Integer) mButton.getTag();
		if (tag == 1) {
			mButton.setBackgroundResource(R.drawable.left_n);
		} else if (tag == 5) {
			mButton.setBackgroundResource(R.drawable.right_n);
		} else {
			mButton.setBackgroundResource(R.drawable.mid_n);
		}
	
	}
	
	private void changBt(Button mButton) {
		int tag = (Integer) mButton.getTag();
		if (tag == 1) {
			mButton.setBackgroundResource(R.drawable.left_p);
		} else if (tag == 5) {
			mButton.setBackgroundResource(R.drawable.right_p);
		} else {
			mButton.setBackgroundResource(R.drawable.mid_p);
		}
		
	}
}
