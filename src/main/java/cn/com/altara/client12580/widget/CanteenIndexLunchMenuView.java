/*
 * Builds a lunch-menu panel with three day tabs and fills its container from the MenuModel list
 * passed in. getCurView inflates the layout on its first call, selects day one and renders. Each
 * tab click sets curDay and calls setBg, which repaints the tabs and renders again through
 * setUpView. setUpView takes the entry at index curDay - 1 and, by its type, lays it out either as
 * a numbered text list or as image rows of up to three dishes; a missing day or an empty list
 * shows a placeholder text instead.
 */
package cn.com.altara.client12580.widget;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.altara.client12580.CanteenIndexActivity;
import cn.com.altara.client12580.R;
import cn.com.altara.client12580.RecipeActivity;
import cn.com.altara.client12580.model.CanteenIndexLunchMenuModel;
import cn.com.altara.client12580.model.MenuModel;
import cn.com.altara.client12580.utils.ImageLoadUtil;
import cn.com.altara.client12580.utils.Util;

import java.util.List;

public class CanteenIndexLunchMenuView implements View.OnClickListener{
	
	private Context context;
	/**
	 * Indexed by curDay - 1; days past its size render the placeholder rather than failing.
	 */
	private List<MenuModel> list;
	private LayoutInflater layoutInflater;
	private View mCurView; //当前View
	
	private TextView mDayOne;
	private TextView mDayTwo;
	private TextView mDayThree;
	
	/**
	 * 1-based day number, only ever set to 1, 2 or 3; setUpView reads it, so it must be set before
	 * each render.
	 */
	private int curDay;
	
	/**
	 * Cleared and refilled on every render, so it only ever holds the current day's rows.
	 */
	private LinearLayout mContainer;
	
	private final String LOG_TAG = "CanteenIndexLunchMenuWithImgView";
	

	/**
	 * Only stores the arguments; no view exists until getCurView is called.
	 */
	public CanteenIndexLunchMenuView(Context ctx,List<MenuModel> lis){ 
		context = ctx;
		list = lis;
		layoutInflater = LayoutInflater.from(context);
	}
	
	/**
	 * Builds the view once; later calls return the same instance, and day switches update it in
	 * place.
	 */
	public View getCurView(){
		if(mCurView == null){
			initView();
		}
		
		return mCurView;
	}
	
	/**
	 * 初始化View
	 */
	private void initView() {
		// Inflated without a parent, so the caller that receives it from getCurView attaches it.
		mCurView = layoutInflater.inflate(R.layout.canteen_index_lunch_menu_view, null);
		
		mDayOne = (TextView) mCurView.findViewById(R.id.day_one);
		mDayTwo = (TextView) mCurView.findViewById(R.id.day_two);
		mDayThree = (TextView) mCurView.findViewById(R.id.day_three);
		
		mDayOne.setOnClickListener(this);
		mDayTwo.setOnClickListener(this);
		mDayThree.setOnClickListener(this);
		
		mCurView.findViewById(R.id.more).setOnClickListener(this);
		
		mContainer = (LinearLayout) mCurView.findViewById(R.id.container);
		
		// Day one starts selected; its pressed background is set directly here, while the other
		// two tabs keep the backgrounds from the layout.
		curDay = 1;
		mDayOne.setBackgroundResource(R.drawable.left_pressed);
		
		setUpView();
		
	}
	
	
	/**
	 * 装填界面
	 */
	private void setUpView() {

		// Guards a list shorter than three days: with two entries, choosing day three gives index
		// 2, which fails the test and shows the placeholder.
		if(curDay - 1 < list.size()){
			MenuModel menuModel = list.get(curDay - 1);
			String type = menuModel.getType();
			// Only type "1" gives the text-only layout; any other value, null included, gives the
			// image layout.
			if("1".equals(type)){  //无图
				setUpViewWithOutImg(menuModel.getList());
			}else{				//有图
				setUpViewWithImg(menuModel.getList());
			}
		}else{
			setUpViewWithOutImg(null);
		}
		
	}

	/**
	 * 加载无图模式的界面
	 * @param showList 
	 */
	private void setUpViewWithOutImg(List<CanteenIndexLunchMenuModel> showList) {

		// Old rows are removed first so switching days replaces the menu instead of stacking it.
		mContainer.removeAllViews();
		
		if(showList != null && showList.size() > 0 ){
			
			for(int i = 0; i < showList.size(); i++){
				View tempView = layoutInflater.inflate(R.layout.canteen_lunch_menu_without_img_item, null);
				
				// Every row is full width with a fixed 61dp height converted to pixels.
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, Util.dip2px(context, 61));
				
				TextView idLbl    = (TextView) tempView.findViewById(R.id.position);
				TextView nameLbl  = (TextView) tempView.findViewById(R.id.name);
				TextView descLbl  = (TextView) tempView.findViewById(R.id.desc);
				View     divider  = tempView.findViewById(R.id.divider);
				
				// The last row hides its divider, so a single dish shows none.
				if(i == showList.size() - 1){
					divider.setVisibility(View.GONE);
				}
				
				// Evaluated left to right, so i + 1 is added as a number before "." is appended: i
				// = 0 gives "1.".
				String idStr = i + 1 + ".";
				idLbl.setText(idStr);
				
				CanteenIndexLunchMenuModel model = showList.get(i);
				nameLbl.setText(model.getName());
				descLbl.setText(model.getDesc());
				
				tempView.setLayoutParams(lp);
				mContainer.addView(tempView);
				
			}
			
		}else{
			// Placeholder for a null or empty list, centered with a 10dp bottom margin.
			TextView tv = new TextView(context);
			tv.setText("今日暂无菜谱");
			tv.setGravity(Gravity.CENTER);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
			lp.bottomMargin = Util.dip2px(context, 10);
			tv.setLayoutParams(lp);
			mContainer.addView(tv);
		}
	}

	@Override
	public void onClick(View v) {

		switch(v.getId()){
		case R.id.more:
			Intent intent = new Intent();
			intent.setClass(context, RecipeActivity.class);
			// Casts the Context to CanteenIndexActivity to fetch its model, so this view must be
			// created with that activity as its Context.
			intent.putExtra("model", ((CanteenIndexActivity)context).getModel());
			context.startActivity(intent);
			break;
			
		case R.id.day_one:
			// Clicking the tab that is already selected still repaints and rebuilds the container.
			curDay = 1;
			setBg(mDayOne, R.drawable.left_pressed);
			break;
		
		case R.id.day_two:
			curDay = 2;
			setBg(mDayTwo, R.drawable.middle_pressed);
			break;
			
		case R.id.day_three:
			curDay = 3;
			setBg(mDayThree , R.drawable.right_pressed);
			break;
		}
	}

	/**
	 * Resets all three tabs to their selector drawables, paints the chosen one with its pressed
	 * drawable, then re-renders; callers set curDay first.
	 */
	private void setBg(TextView target,int backgroundRes){
		mDayOne.setBackgroundResource(R.drawable.canteen_left_btn_selector);
		mDayTwo.setBackgroundResource(R.drawable.canteen_middle_btn_selector);
		mDayThree.setBackgroundResource(R.drawable.canteen_right_btn_selector);
		
		target.setBackgroundResource(backgroundRes);
		
		setUpView();
	}
	
	
	/**
	 * 有图模式界面
	 * @param showList
	 */
	private void setUpViewWithImg(List<CanteenIndexLunchMenuModel> showList) {

		mContainer.removeAllViews();
		
		if(showList != null && showList.size() > 0 ){
			
			// With 7 dishes this gives ceil(2.33) = 3 rows, the last holding only dish index 6.
			int row =(int) Math.ceil(showList.size() / 3.0); //根据菜名个数，算出总共有几行
			
			for(int i = 0; i < row; i++){ 
				int position = i * 3;   // 数据索引从position开始。
				View tempView = layoutInflater.inflate(R.layout.canteen_lunch_menu_with_img_item, null);
				
				TextView leftName   = (TextView) tempView.findViewById(R.id.left_name);
				TextView leftDesc   = (TextView) tempView.findViewById(R.id.left_desc);
				ImageView leftImg   = (ImageView)tempView.findViewById(R.id.left_img);
				
				TextView rTName 	= (TextView) tempView.findViewById(R.id.right_top_name);
				TextView rTDesc 	= (TextView) tempView.findViewById(R.id.right_top_desc);
				ImageView rTImg 	= (ImageView)tempView.findViewById(R.id.right_top_img);
				
				TextView rBName 	= (TextView) tempView.findViewById(R.id.right_bottom_name);
				TextView rBDesc 	= (TextView) tempView.findViewById(R.id.right_bottom_desc);
				ImageView rBImg 	= (ImageView)tempView.findViewById(R.id.right_bottom_img);
				
				View divider = tempView.findViewById(R.id.divider);
				
				// The left slot always has a dish, because position = 3 * i stays below the list
				// size for every row counted above.
				CanteenIndexLunchMenuModel mode = showList.get(position);
				setItem(mode.getName(), mode.getDesc(), mode.getImgPath(), leftName, leftDesc, leftImg);
				
				// Slots past the end get empty strings, which setItem hides; with 7 dishes both
				// right slots of the third row are hidden.
				if(position + 1 < showList.size()){
					
					CanteenIndexLunchMenuModel modeRt = showList.get(position + 1);
					setItem(modeRt.getName(), modeRt.getDesc(), modeRt.getImgPath(), rTName, rTDesc, rTImg);
				}else{
					setItem("", "", "", rTName, rTDesc, rTImg);
				}
				
				if(position + 2 < showList.size()){
					
					CanteenIndexLunchMenuModel modeRb = showList.get(position + 2);
					setItem(modeRb.getName(), modeRb.getDesc(), modeRb.getImgPath(), rBName, rBDesc, rBImg);
				}else{
					setItem("", "", "", rBName, rBDesc, rBImg);
				}
				
				if(i == row - 1)
				    divider.setVisibility(View.GONE); // 最后一个不要分割线
				
				
				mContainer.addView(tempView);
			}
			
		}else{
			TextView tv = new TextView(context);
			tv.setText("今日暂无菜谱");
			tv.setGravity(Gravity.CENTER);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
			lp.bottomMargin = Util.dip2px(context, 10);
			tv.setLayoutParams(lp);
			mContainer.addView(tv);
		}
	}

	/**
	 * 设置菜单项
	 * nameStr 名字
	 * descStr 描述
	 * imgStr  图片地址
	 * name    名字view
	 * desc	   描述view
	 * img     图片view
	 */
	private void setItem(String nameStr,String descStr,String imgStr,TextView name,TextView desc,ImageView img){
		// An empty name hides the whole slot, whatever the description and image hold; both
		// branches set visibility explicitly, so the result never depends on the layout's
		// defaults.
		if(Util.isEmpty(nameStr)){
			name.setVisibility(View.GONE);
			desc.setVisibility(View.GONE);
			img .setVisibility(View.GONE);
			
		}else{  //有数据时进行加载
			name.setVisibility(View.VISIBLE);
			desc.setVisibility(View.VISIBLE);
			img .setVisibility(View.VISIBLE);
			
			name.setText(nameStr);
			desc.setText(descStr);
			// The image path is passed to ImageLoadUtil as given, with no check here.
			ImageLoadUtil.loadImg(context, imgStr, img);
		}
	}
	
}
