/*
 * Builds a five-tab bottom bar by inflating a container and adding five BottomButtons of equal
 * width. It then gives each button its icons, colours and label, and selects the first. The list
 * keeps the buttons in order and drives both selection and wiring. setOnClickListener stores the
 * outer listener and makes each button play its animation on tap. setAnimation adds end callbacks
 * that select the tab and then pass the button to that stored listener, so the listener must be
 * set before any animation ends.
 */
package cn.com.dravevio.service.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import cn.com.alrirel.lib.util.UtilCommon;
import cn.com.altara.client12580.R;

import java.util.ArrayList;
import java.util.List;

public class BottomLayout extends LinearLayout {
	LayoutInflater mInflater;
	//填充视图
	View view;
	
	LinearLayout llContainer;
	public BottomButton bottomBtn1;
	BottomButton bottomBtn2;
	BottomButton bottomBtn3;
	BottomButton bottomBtn4;
	public BottomButton bottomBtn5;
	/**
	 * Receives the tapped BottomButton after its animation ends; it is null until
	 * setOnClickListener is called.
	 */
	private OnClickListener listener;
	
	/**
	 * Buttons in display order 1 to 5, used by checked, setOnClickListener and setAnimation.
	 */
	private List<BottomButton> list;
	
	public BottomLayout(Context context) {
		super(context);
		init(context,null);
	}

	public BottomLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context,attrs);
	}

	private void init(Context context,AttributeSet attrs){
		mInflater = LayoutInflater.from(getContext());
		view=mInflater.inflate(R.layout.bottom_material_layout, this, true);
		list = new ArrayList<>();
		llContainer = (LinearLayout) UtilCommon.getView(view, R.id.llContainer);
		// -1 is MATCH_PARENT and the weight is 1, so the five buttons split the container width
		// equally.
		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(-1, -1, 1);
		bottomBtn1 = new BottomButton(context);
		// Distinct ids let the outer listener tell apart the view it receives in onClick.
		bottomBtn1.setId(R.id.bottomBtn1);
		bottomBtn2 = new BottomButton(context);
		bottomBtn2.setId(R.id.bottomBtn2);
		bottomBtn3 = new BottomButton(context);
		bottomBtn3.setId(R.id.bottomBtn3);
		bottomBtn4 = new BottomButton(context);
		bottomBtn4.setId(R.id.bottomBtn4);
		bottomBtn5 = new BottomButton(context);
		bottomBtn5.setId(R.id.bottomBtn5);		
		llContainer.addView(bottomBtn1, param);
		llContainer.addView(bottomBtn2, param);
		llContainer.addView(bottomBtn3, param);
		llContainer.addView(bottomBtn4, param);
		llContainer.addView(bottomBtn5, param);
		
		bottomBtn1.init(R.drawable.icon_tab_item_one_selected, R.drawable.icon_tab_item_one_normal, cn.com.alrirel.lib.R.color.tab_item_text_checked, cn.com.alrirel.lib.R.color.tab_item_text_unchecked, cn.com.alrirel.lib.R.string.tab_item_one);
		bottomBtn2.init(R.drawable.icon_tab_item_two_selected, R.drawable.icon_tab_item_two_normal, cn.com.alrirel.lib.R.color.tab_item_text_checked, cn.com.alrirel.lib.R.color.tab_item_text_unchecked, cn.com.alrirel.lib.R.string.tab_item_two);
		// The third tab uses the normal icon and the unchecked colour for both states, so it never
		// looks selected.
		bottomBtn3.init(R.drawable.icon_tab_item_three_normal, R.drawable.icon_tab_item_three_normal, cn.com.alrirel.lib.R.color.tab_item_text_unchecked, cn.com.alrirel.lib.R.color.tab_item_text_unchecked, cn.com.alrirel.lib.R.string.tab_item_three);
		bottomBtn4.init(R.drawable.icon_tab_item_four_selected, R.drawable.icon_tab_item_four_normal, cn.com.alrirel.lib.R.color.tab_item_text_checked, cn.com.alrirel.lib.R.color.tab_item_text_unchecked, cn.com.alrirel.lib.R.string.tab_item_four);
		bottomBtn5.init(R.drawable.icon_tab_item_five_selected, R.drawable.icon_tab_item_five_normal, cn.com.alrirel.lib.R.color.tab_item_text_checked, cn.com.alrirel.lib.R.color.tab_item_text_unchecked, cn.com.alrirel.lib.R.string.tab_item_five);
		
		list.add(bottomBtn1);
		list.add(bottomBtn2);
		list.add(bottomBtn3);
		list.add(bottomBtn4);
		list.add(bottomBtn5);
		
		// The first tab starts out selected.
		checked(bottomBtn1);
	}

	@Override
	public void setOnClickListener(OnClickListener l) {
		this.listener = l;
		for(BottomButton checkedBtn : list){
			checkedBtn.setOnClickListener();
		}
	}
	
	/**
	 * A request for bottomBtn3 is ignored, so the current selection stays. Otherwise exactly one
	 * button is checked: for example, checked(bottomBtn4) checks 4 and unchecks 1, 2, 3 and 5.
	 */
	public void checked(BottomButton button){
		if(button!=bottomBtn3){
			for(BottomButton checkedBtn : list){
				if(checkedBtn==button){
					checkedBtn.setChecked();
				}else{
					checkedBtn.setUnChecked();
				}
			}
		}
	}
	
	public void setAnimation(){
		for(final BottomButton button : list){
			button.setAnimation(new AnimationEndListener() {
				@Override
				public void onAnimationEnd() {
					// Selection changes only after the animation; for bottomBtn3 nothing is
					// selected, but the click is still reported.
					checked(button);
					listener.onClick(button);
				}
			});
		}
	}
	
}
