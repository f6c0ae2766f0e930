/*
 * Shows a seven-day canteen dish menu for the store carried in the launching Intent, with one tab
 * per weekday above a ViewPager of seven pages. onCreate wires the tabs, highlights today's tab
 * from Util.getWeek and starts requestMenu. The HttpTask reply lands in onSuccess, which parses
 * the JSON into menuList and then builds the pages in initFragment. curPosition is the shared
 * 1-based tab index that setBg, onClick and onPageSelected keep moving, and the matching page
 * index is curPosition-1. Pages exist only after a successful reply, since onException just closes
 * the progress dialog.
 */
package cn.com.altara.client12580;

import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.altara.client12580.adapter.MyOrderViewPagerAdapter;
import cn.com.altara.client12580.fragment.DinnerListFragment;
import cn.com.altara.client12580.model.ActiveModel;
import cn.com.altara.client12580.model.CanteenIndexLunchMenuModel;
import cn.com.altara.client12580.model.MenuModel;
import cn.com.altara.client12580.task.HttpTask;
import cn.com.altara.client12580.task.HttpTaskListener;
import cn.com.altara.client12580.task.ViewPagerSelectListener;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.PreferenceUtil;
import cn.com.altara.client12580.utils.Util;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class RecipeActivity extends BaseActivity implements HttpTaskListener,ViewPagerSelectListener{

	
	private final String LOG_TAG="CanteenIndexActivity";
    private LayoutInflater layout;
    /**
     * Store passed in as the "model" Intent extra; requestMenu reads its store id, so the activity
     * expects this extra to be present.
     */
    private ActiveModel model;
    private LinearLayout mContainer;
    private TextView monday;
    private TextView tuesday;
    private TextView wednesday;
    private TextView thursday;
    private TextView friday;
    private TextView saturday;
    private TextView sunday;
    /**
     * 1-based index of the highlighted day tab, 1 being Monday, so viewList.get(curPosition-1) is
     * its view and curPosition-1 its page.
     */
    private int curPosition;
    private HorizontalScrollView hsv;
    /**
     * Request id handed to the HttpTask; onSuccess and onException receive it as id but neither
     * branches on it.
     */
    private static final int TASK_GET_MENU=8;
    
        /**
         * Kept so a new requestMenu call can cancel a request still running.
         */
        private HttpTask menuTask;
        /**
         * One entry per day as parsed by onSuccess, padded to seven by initFragment.
         */
        private List<MenuModel> menuList;
        /** Fragment集合. */
    	private List<Fragment> fragmentList = new ArrayList<Fragment>();
    	/** ViewPager适配器. */
    	public MyOrderViewPagerAdapter viewPagerAdapter;
    	/** ViewPager. */
    	private ViewPager vp;
    	
    	/**
    	 * Day tabs in Monday-to-Sunday order, so position k in the list is tab k+1 and page k.
    	 */
    	private List<TextView> viewList;
    	
    	
    	@Override
    	public void onCreate(Bundle savedInstanceState) {
    		super.onCreate(savedInstanceState);
    		setContentView(R.layout.recipe);
    		setHeadTitle(R.string.recipe);
    		model = (ActiveModel) getIntent().getSerializableExtra("model");
    		layout=LayoutInflater.from(this);
    		init();
    	}
    	
    private void init()
    {
    	
    	hsv=(HorizontalScrollView) this.findViewById(R.id.rc_hsv);
    	vp=(ViewPager) this.findViewById(R.id.re_cp);
    	monday=(TextView) this.findViewById(R.id.monday);
    	monday.setOnClickListener(this);
    	tuesday=(TextView) this.findViewById(R.id.tuesday);
    	tuesday.setOnClickListener(this);
    	wednesday=(TextView) this.findViewById(R.id.wednesday);
    	wednesday.setOnClickListener(this);
    	thursday=(TextView) this.findViewById(R.id.thursday);
    	thursday.setOnClickListener(this);
    	friday=(TextView) this.findViewById(R.id.friday);
    	friday.setOnClickListener(this);
    	saturday=(TextView) this.findViewById(R.id.saturday);
    	saturday.setOnClickListener(this);
    	sunday=(TextView) this.findViewById(R.id.sunday);
    	sunday.setOnClickListener(this);
    	mContainer=(LinearLayout) this.findViewById(R.id.container);
    	
    	viewList=new ArrayList<TextView>();
    	viewList.add(monday);
    	viewList.add(tuesday);
    	viewList.add(wednesday);
    	viewList.add(thursday);
    	viewList.add(friday);
    	viewList.add(saturday);
    	viewList.add(sunday);
    	// The three branches pick the pressed drawable by where the tab sits: the first tab uses
    	// left_pressed, the seventh (viewList.size()) right_pressed, and any other middle_pressed;
    	// e.g. a value of 3 highlights Wednesday with middle_pressed.
    	curPosition = Util.getWeek();
	    if(curPosition==1){
	    	viewList.get(curPosition-1).setBackgroundResource(R.drawable.left_pressed);
    	}else if(curPosition==viewList.size()){
    		viewList.get(curPosition-1).setBackgroundResource(R.drawable.right_pressed);
    	}else{
	    	viewList.get(curPosition-1).setBackgroundResource(R.drawable.middle_pressed);
    	}
	    // Created empty before the request so onSuccess can append to it.
	    menuList=new ArrayList<MenuModel>();
       requestMenu();
    }
    
    
    /**
     * Fills mContainer with numbered rows for the dish list of the current day, or a centered
     * notice when that day has none.
     */
    private void setUpMenu(){
    	List<CanteenIndexLunchMenuModel> showList=null;
    	// Bounds check: when fewer days were parsed than curPosition, showList stays null and the
    	// notice branch runs.
    	if(curPosition-1<menuList.size()){
    		showList=menuList.get(curPosition-1).getList();
    	}
    	// Cleared first so switching days replaces rather than appends rows.
    	mContainer.removeAllViews();
    	if(showList!=null&&showList.size()>0){
    		
	    	for(int i=0;i<showList.size();i++){
	     		View tempView=layout.inflate(R.layout.canteen_lunch_menu_without_img_item, null);
	    		LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(
	    				LinearLayout.LayoutParams.MATCH_PARENT, Util.dip2px(
								this, 61));
	    		TextView idLbl=(TextView) tempView.findViewById(R.id.position);
	    		TextView nameLbl=(TextView) tempView.findViewById(R.id.name);
	    		TextView descLbl=(TextView) tempView.findViewById(R.id.desc);
	    		View divider=tempView.findViewById(R.id.divider);
	    		// The last row hides its divider so no line hangs below the final dish; e.g. with
	    		// three dishes rows 1 and 2 show dividers and row 3 does not.
	    		if(i==showList.size()-1){
	    			divider.setVisibility(View.GONE);
	    		}else{
	    			divider.setVisibility(View.VISIBLE);
	    		}
	    		String idStr=(i+1)+".";
	    		idLbl.setText(idStr);
	    		CanteenIndexLunchMenuModel model=showList.get(i);
	    		nameLbl.setText(model.getName());
	    		descLbl.setText(model.getDesc());
	    		tempView.setLayoutParams(lp);
	    		mContainer.addView(tempView);
	    	}
    	}else{
    		TextView tv=new TextView(this);
    		tv.setText("今日暂无菜谱");
    		tv.setGravity(Gravity.CENTER);
    		LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(
    				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    		lp.bottomMargin=Util.dip2px(this, 10);
    		tv.setLayoutParams(lp);
	    	mContainer.addView(tv);
    	}
    }

    @Override
	public void onClick(View v) {
		// Each day tab moves the highlight with setBg and then shows page pos-1; if the page
		// change comes back through onPageSelected, setBg sees the same pos and does nothing.
		switch (v.getId()) {
		case R.id.btn_return:
			finish();
			break;
		case R.id.monday:
			setBg(monday,R.drawable.left_pressed,1);
			vp.setCurrentItem(0);
			break;
		case R.id.tuesday:
			setBg(tuesday,R.drawable.middle_pressed,2);
			vp.setCurrentItem(1);
			break;
		case R.id.wednesday:
			setBg(wednesday,R.drawable.middle_pressed,3);
			vp.setCurrentItem(2);
			break;
		case R.id.thursday:
			setBg(thursday,R.drawable.middle_pressed,4);
			vp.setCurrentItem(3);
			break;
		case R.id.friday:
			setBg(friday,R.drawable.middle_pressed,5);
			vp.setCurrentItem(4);
			break;
		case R.id.saturday:
			setBg(saturday,R.drawable.middle_pressed,6);
			vp.setCurrentItem(5);
			break;
		case R.id.sunday:
			setBg(sunday,R.drawable.right_pressed,7);
			vp.setCurrentItem(6);
			break;
		// Other ids, such as those handled by BaseActivity, go to the superclass.
		default:
			super.onClick(v);
			break;
		}
	}

	/**
	 * Moves the highlight from tab curPosition to tab pos: the old tab goes back to its left,
	 * middle or right selector drawable and v takes the pressed drawable id. Nothing happens when
	 * pos equals curPosition, which makes repeated clicks and page callbacks harmless. Example:
	 * curPosition 1 and pos 4 reset Monday to canteen_left_btn_selector, set Thursday to
	 * middle_pressed and store 4.
	 */
	private void setBg(TextView v,int id,int pos){
		if(pos!=curPosition){
			if(curPosition==1){
				viewList.get(curPosition-1).setBackgroundResource(R.drawable.canteen_left_btn_selector);
			}else if(curPosition==viewList.size()){
				viewList.get(curPosition-1).setBackgroundResource(R.drawable.canteen_right_btn_selector);
			}else{
				viewList.get(curPosition-1).setBackgroundResource(R.drawable.canteen_middle_btn_selector);
			}
			
			curPosition = pos;
			v.setBackgroundResource(id);
		}
	}
 /**
  * Sends the menu request for the store, replacing any request still in flight, and shows a
  * progress dialog that onSuccess or onException hides.
  */
 private void requestMenu(){
    	
    	 if (menuTask != null) {
 			menuTask.cancel(true);
 		}
    	 menuTask = new HttpTask(TASK_GET_MENU, this);
    	 showInfoProgressDialog();
    	 JSONObject json=new JSONObject();
    	 String kw = Util.getVerifyString();
		 String sid = PreferenceUtil
					.getValue(this, "store_alliance", "SID","");
    	 // A failed put is only logged; the request still goes out with whatever fields were set.
    	 try{
    		// version is not declared here, so it comes from BaseActivity.
    		json.put("VERSION", version);
     		json.put("storeId", model.getStoreId());
    		json.put("type", 7);
     	 }catch(Exception ex){
     		LogUtil.e(LOG_TAG, "requestMenu", ex);
     	 }
    	 // From Honeycomb on, AsyncTask.execute runs tasks one at a time on a shared serial
    	 // executor, so the thread pool is named explicitly; older platforms lack
    	 // executeOnExecutor and already ran execute in parallel.
    	 if (Build.VERSION.SDK_INT<Build.VERSION_CODES.HONEYCOMB) {
	    	 menuTask.execute("http://menu-api.example:8080/client_new/v1/canteen/getCanteenDishes",
	    			 json.toString(),kw,sid);
 		}else {
 			menuTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
		    			 "http://menu-api.example:8080/client_new/v1/canteen/getCanteenDishes",
		    			 json.toString(),kw,sid);
 		}
     }
    
	@Override
	public void onSuccess(int id, JSONObject jsonObject) {
		hideInfoProgressDialog();
		JSONArray array=jsonObject.optJSONArray("data");
		if(array!=null){
			for(int i=0;i<array.length();i++)
			{
				JSONObject tempObject=array.optJSONObject(i);
				MenuModel menuModel=new MenuModel();
				menuModel.setTime(tempObject.optString("time"));
				menuModel.setType(tempObject.optString("type"));
				List<CanteenIndexLunchMenuModel> list=new ArrayList<CanteenIndexLunchMenuModel>();
				JSONArray innerArray=tempObject.optJSONArray("data");
				if(innerArray!=null){
					for(int j=0;j<innerArray.length();j++)
					{
						CanteenIndexLunchMenuModel model=new CanteenIndexLunchMenuModel();
						JSONObject itemTemp=innerArray.optJSONObject(j);
						model.setId(itemTemp.optString("id"));
						model.setImgPath(itemTemp.optString("imgUrl"));
						model.setName(itemTemp.optString("name"));
						model.setDesc(itemTemp.optString("title"));
						list.add(model);
					}	
				}
				menuModel.setList(list);
				menuList.add(menuModel);
			}
		}
		// Runs even when nothing was parsed, so seven empty pages are still shown.
		initFragment();
	}

	/**
	 * 初始化Fragment.
	 */
	private void initFragment() {
		// Entry k of menuList feeds the page for day k+1, so the server's "data" array is read as
		// seven days, Monday first. Days the server leaves out get an empty menu.
		while(menuList.size()<7){
			MenuModel emptyDay=new MenuModel();
			emptyDay.setList(new ArrayList<CanteenIndexLunchMenuModel>());
			menuList.add(emptyDay);
		}
		// Each page gets the matching day's dish list and the application context.
		DinnerListFragment fragment1=new DinnerListFragment(menuList.get(0).getList(),getApplicationContext());
		DinnerListFragment fragment2=new DinnerListFragment(menuList.get(1).getList(),getApplicationContext());
		DinnerListFragment fragment3=new DinnerListFragment(menuList.get(2).getList(),getApplicationContext());
		DinnerListFragment fragment4=new DinnerListFragment(menuList.get(3).getList(),getApplicationContext());
		DinnerListFragment fragment5=new DinnerListFragment(menuList.get(4).getList(),getApplicationContext());
		DinnerListFragment fragment6=new DinnerListFragment(menuList.get(5).getList(),getApplicationContext());
		DinnerListFragment fragment7=new DinnerListFragment(menuList.get(6).getList(),getApplicationContext());
		
		fragmentList.add(fragment1);
		fragmentList.add(fragment2);
		fragmentList.add(fragment3);
		fragmentList.add(fragment4);
		fragmentList.add(fragment5);
		fragmentList.add(fragment6);
		fragmentList.add(fragment7);
		
		// The adapter receives this activity as its listener so page changes reach onPageSelected.
		viewPagerAdapter = new MyOrderViewPagerAdapter(getSupportFragmentManager(),vp,fragmentList);
		viewPagerAdapter.setListener(this);
        // Opens the page of today's highlighted tab; e.g. curPosition 5 shows page 4, Friday.
        vp.setCurrentItem(curPosition-1);
	}

	@Override
	public void onException(int id) {
		// No pages are built on failure, so the pager stays empty.
		hideInfoProgressDialog();
	}

	@Override
	public void onPageScrollStateChanged(int position) {
		
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		
	}

	@Override
	public void onPageSelected(int position) {
		// Keeps the tab highlight in step with swipes through setBg. At the two ends it also
		// scrolls the HorizontalScrollView, to the start for Monday and right by Sunday's width
		// for Sunday, so the end tab is brought into view.
		switch (position) {
		case 0:
			setBg(monday,R.drawable.left_pressed,1);
			hsv.scrollTo(0, 0);
			break;
		case 1:
			setBg(tuesday,R.drawable.middle_pressed,2);
			break;
		case 2:
			setBg(wednesday,R.drawable.middle_pressed,3);
			break;
		case 3:
			setBg(thursday,R.drawable.middle_pressed,4);
			break;
		case 4:
			setBg(friday,R.drawable.middle_pressed,5);
			break;
		case 5:
			setBg(saturday,R.drawable.middle_pressed,6);
			break;
		case 6:
			setBg(sunday,R.drawable.right_pressed,7);
			hsv.scrollTo(sunday.getWidth(), 0);
			break;
		default:
			break;
		}
	}

}
