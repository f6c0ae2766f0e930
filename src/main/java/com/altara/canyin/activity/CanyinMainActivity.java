/*
 * Shows a city's home screen: a header with one large square image and up to four small square
 * tiles, above a paged list of businesses. On creation it reads the city id, sizes the header
 * images from the screen width, registers a connectivity receiver and starts GetRmsqHomeTask.
 * praseHomeData then fills the header and hands the first page of businesses to the adapter with
 * isRefresh true. Pull-to-refresh reloads page one the same way, while reaching the list end runs
 * LoadMoreBusinessTask with an incremented currentPage and isRefresh false. The isStillRefresh and
 * isStillLoading flags stop each path from starting while the other runs, and block item clicks
 * meanwhile.
 */
package com.altara.canyin.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.altara.R;
import com.altara.canyin.adapter.MainListViewAdapter;
import com.altara.canyin.bean.BusinessBean;
import com.altara.canyin.bean.SquareBean;
import com.altara.canyin.item.ActionItem;
import com.altara.common.utils.CanyinOkHttpData;
import com.altara.common.utils.ConstantParameters;
import com.altara.common.utils.JSONUtils;
import com.altara.common.utils.SystemUtils;
import com.altara.common.view.LoadMoreListView;
import com.altara.common.view.LoaddataProgressDialog;
import com.altara.common.view.TitlePopup;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own listener for three events: swipe-to-refresh calls onRefresh, clicks on
 * the four small header tiles call onClick, and reaching the list end calls loadMore.
 */
public class CanyinMainActivity extends Activity implements SwipeRefreshLayout.OnRefreshListener,View.OnClickListener,LoadMoreListView.OnLoadMore{
	
	/**
	 * Intent extra key under which a clicked business's id is passed to BusinessInfoActivity.
	 */
	public static final String STORE_ID ="ID";
	
	private SwipeRefreshLayout swipeRefreshLayout;
	private LoadMoreListView listView;
	private TextView nodataView;
	private LinearLayout mainLinearLayout;
	private MainListViewAdapter listViewAdapter;
	private View headerView;
	private ImageView imageView1;
 	private ImageView imageView2;
 	private ImageView imageView3;
 	private ImageView imageView4;
 	private TextView name1;
 	private TextView name2;
 	private TextView name3;
 	private TextView name4;
 	
 	private ImageView headerSquareImg;
 	private TextView headerSquareName;
 	
	/**
	 * Shared size for all four small header tiles, while bigParams sizes the large header image;
	 * both are computed in onCreate before initView applies them.
	 */
	private RelativeLayout.LayoutParams params;
	private RelativeLayout.LayoutParams bigParams;
	
	//广场头部数据
	private List<SquareBean> beans;
	/**
	 * Copy of the small-tile squares from the last successful home load; the connectivity receiver
	 * reloads while it is empty.
	 */
	private List<SquareBean> squareBeanList = new ArrayList<SquareBean>();
	/**
	 * Passed as the second argument to the adapter's refreshUi: true for page-one loads (first
	 * load, pull-to-refresh, reconnect), false for load-more pages.
	 */
	private boolean isRefresh = true;//是以刷新方式进入
	/**
	 * Handed to the adapter at construction; onItemClick reads the tapped business from it by row.
	 */
	private List<BusinessBean> list = new ArrayList<BusinessBean>();
	/**
	 * One-based page number: loadMore increments it before its request, and a failed load-more
	 * decrements it again but never below 1.
	 */
	private int currentPage = 1;
	private String cityId ;
	
	//自定义进度条框
	private LoaddataProgressDialog loaddataProgressDialog;
	
	/**
	 * Cleared by the first home response, whether it succeeds or fails.
	 */
	private boolean isFirstLoaddata =true; //第一次获取数据
	/**
	 * Set by onRefresh and cleared when GetRmsqHomeTask finishes; while true, loadMore and item
	 * clicks are ignored.
	 */
	private boolean isStillRefresh = false; //是否在刷新
	/**
	 * Set by loadMore and cleared when LoadMoreBusinessTask finishes; while true, onRefresh and
	 * item clicks are ignored.
	 */
	private boolean isStillLoading = false;
	
	/**
	 * Screen width minus 15 px on each side; both header image sizes derive from it.
	 */
	private int parentWidth;
	
	//侦听网络状态广播变量
	  private BroadcastReceiver connectionChangeReceiver = new BroadcastReceiver() {  
	        // Runs on every connectivity broadcast and checks whether the mobile or wifi network
	        // is connected. It reloads only while the square list or business list is still empty,
	        // so a reconnect after a successful load does nothing. Without a city id it shows a
	        // toast and sends no request.
	        @Override  
	        public void onReceive(Context context, Intent intent) {  
	        	ConnectivityManager connectivityManager = (ConnectivityManager) context  
	                    .getSystemService(Context.CONNECTIVITY_SERVICE);  
	            NetworkInfo mobNetInfo = connectivityManager  
	                    .getNetworkInfo(ConnectivityManager.TYPE_MOBILE);  
	            NetworkInfo wifiNetInfo = connectivityManager  
	                    .getNetworkInfo(ConnectivityManager.TYPE_WIFI);  
	            if ((mobNetInfo != null && mobNetInfo.isConnected()) || (wifiNetInfo != null && wifiNetInfo.isConnected())) {//有网络连接
	            	if(squareBeanList.isEmpty()||list.isEmpty())//没有数据再加载
	            	{
	            		if (cityId==null||cityId.isEmpty()) {
							Toast.makeText(CanyinMainActivity.this, "没有cityId!", Toast.LENGTH_SHORT).show();
							return ;
						}
	            		showCustomProgrssDialog("加载中...");
	            		// Resetting page and mode makes the reloaded first page replace the list
	            		// rather than append to it.
	            		currentPage = 1;
	            		isRefresh = true;
	            		new GetRmsqHomeTask().execute(cityId);
	            	}
	            }  
	        }  
	    };  
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.umessage_canyin_activity_main);
		
		// Read here and again in onRestart; every request made by this activity uses this value.
		cityId = ConstantParameters.getCityId();
		
		showCustomProgrssDialog("加载中...");

		// The default banner covers loading, empty-URI and failed images; results are cached in
		// memory and on disk and decoded as RGB_565.
		imageOptions = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.umessage_banner_default)
				.showImageOnLoading(R.drawable.umessage_banner_default)
				.showImageOnFail(R.drawable.umessage_banner_default)
				.cacheInMemory(true).cacheOnDisk(true)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
		
		//初始化Header 图片的参数
		parentWidth = SystemUtils.getScreenWidth(this)-15-15;
		// Multiplying before dividing keeps integer precision. Example: a 1080 px screen gives
		// parentWidth 1050, small tiles 520 by 211 (520*120/295 = 211.5, truncated) and a large
		// image 1050 by 420 (1050*240/600).
		int imgWidth = (parentWidth-10)/2;
		int imgHeight =  imgWidth*120/295;
		params = new RelativeLayout.LayoutParams(imgWidth, imgHeight);
		int bigImgWidth = parentWidth;
		int bigImgHeight = bigImgWidth*240/600;
		bigParams = new RelativeLayout.LayoutParams(bigImgWidth, bigImgHeight);
		
		 /**注册网络状态侦听
         */  
        registerReceiver();  		
		
		// Must run after params and bigParams are built, because it applies them to the header
		// views.
		initView();
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
		
		// Reads the city id again in case it changed while the activity was stopped, and clears
		// both busy flags so clicks, refresh and load-more work again on return.
		cityId = ConstantParameters.getCityId();
		isStillRefresh = false;
		isStillLoading = false;
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(connectionChangeReceiver);
	}

	/**
	 * Inflates and wires the list header, the list, the popup menu and the buttons, then starts
	 * the first home request when a city id exists.
	 */
	private void initView()
	{

		headerView = LayoutInflater.from(this).inflate(R.layout.umessage_canyin_list_header, null);
		headerSquareImg = (ImageView) headerView.findViewById(R.id.header_saquare_img);
		headerSquareImg.setLayoutParams(bigParams);
		headerSquareName = (TextView) headerView.findViewById(R.id.header_saquare_name);
		
		imageView1 = (ImageView )headerView.findViewById(R.id.item_header_img1);
		imageView2 = (ImageView) headerView.findViewById(R.id.item_header_img2);
		imageView3 = (ImageView) headerView.findViewById(R.id.item_header_img3);
		imageView4 = (ImageView) headerView.findViewById(R.id.item_header_img4);
		imageView1.setLayoutParams(params);
		imageView2.setLayoutParams(params);
		imageView3.setLayoutParams(params);
		imageView4.setLayoutParams(params);
		imageView1.setOnClickListener(this);
		imageView2.setOnClickListener(this);
		imageView3.setOnClickListener(this);
		imageView4.setOnClickListener(this);
		name1 = (TextView) headerView.findViewById(R.id.item_header_name1);
		name2 = (TextView) headerView.findViewById(R.id.item_header_name2);
		name3 = (TextView) headerView.findViewById(R.id.item_header_name3);
		name4 = (TextView) headerView.findViewById(R.id.item_header_name4);

		nodataView = (TextView) findViewById(R.id.umessage_canyin_nodata);//没有数据界面
		mainLinearLayout = (LinearLayout) findViewById(R.id.main_activity_lv);
		
		swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.umessage_main_refresh);
		swipeRefreshLayout.setColorSchemeResources(R.color.xq_text_blue);
		swipeRefreshLayout.setOnRefreshListener(this);
		
		/**给商家列表添加headview并设置监听*/
		listView = (LoadMoreListView) findViewById(R.id.main_listview);
		// The header occupies list position 0, so business rows are shifted down by one.
		listView.addHeaderView(headerView);
		listView.setLoadMoreListen(this);
		
		listViewAdapter =new MainListViewAdapter(this,list);
		listView.setAdapter(listViewAdapter);
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				// Position 0 is the header and is ignored, as is any click during a refresh or
				// load-more. Business row position 3, for example, maps to list.get(2).
				if (isStillLoading || isStillRefresh ||position == 0) {
					return ;
				}
				BusinessBean bean = list.get(position-1);
				Intent toBusinessInfoIntet = new Intent(CanyinMainActivity.this, BusinessInfoActivity.class);
				toBusinessInfoIntet.putExtra(STORE_ID, bean.getId());
				startActivity(toBusinessInfoIntet);
			}
		});
		
		/**右边更多按钮*/
		shaImageView = (ImageView) findViewById(R.id.main_share_img);
		// Shows the popup anchored at the tapped button; titlePopup is assigned below, before any
		// click can happen.
		shaImageView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				titlePopup.show(v);
			}
		});

		titlePopup = new TitlePopup(this, LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		// Must follow the TitlePopup construction, since initData adds its items to titlePopup.
		initData();

		// Without a city id no request is made and the dialog is hidden at once; the connectivity
		// receiver applies the same check.
		if(cityId==null||cityId.isEmpty()){
			Toast.makeText(this, "没有cityId!", Toast.LENGTH_SHORT).show();
			hideCustomProgressDialog();
		}else{
			new GetRmsqHomeTask().execute(cityId);
		}
	
		headerSquareImg = (ImageView) findViewById(R.id.header_saquare_img);
		// Opens SquareInfoActivity for the large header square; headerId and headerName stay null
		// until praseHomeData reads the first square.
		headerSquareImg.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent toSquareInfoIntent = new Intent(CanyinMainActivity.this,SquareInfoActivity.class);
				toSquareInfoIntent.putExtra("ID", headerId);
				toSquareInfoIntent.putExtra("NAME", headerName);
				startActivity(toSquareInfoIntent);
				
			}
		});
		headerSquareName = (TextView) findViewById(R.id.header_saquare_name);
		
		// Opens the full square listing in ShiHuiActivity.
		findViewById(R.id.main_more_square_tv).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(CanyinMainActivity.this, ShiHuiActivity.class));
			}
		});
		
		findViewById(R.id.public_titile_back_view).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
	}


	/**初始化弹出菜单项*/
	private void initData() {
		titlePopup.addAction(new ActionItem(CanyinMainActivity.this, "分享    ",R.mipmap.ic_launcher));
		titlePopup.addAction(new ActionItem(CanyinMainActivity.this, "回到首页",R.mipmap.ic_launcher));
	}
	
	/***********按钮*****************/
	private TitlePopup titlePopup;
	private ImageView shaImageView;
	/**
	 * Id and name of the first square in the home response, which is shown as the large header
	 * image rather than as a tile.
	 */
	private String headerId;
	private String headerName;
	/**
	 * Built in onCreate, before any image load uses it.
	 */
	protected DisplayImageOptions imageOptions;
	@Override
	public void onRefresh() {
		// A pull-to-refresh during load-more is dropped; otherwise page one is requested again
		// with isRefresh true so the adapter replaces its rows.
		if(isStillLoading)//正在加载更多
		{
			return;
		}
		isStillRefresh = true;
		currentPage=1;
		isRefresh = true;
		new GetRmsqHomeTask().execute(cityId);
	}

	@Override
	public void onClick(View v) {
		// Tile N opens beans entry N-1. Because beans skips the first square in the response, tile
		// 1 shows response entry 1 and tile 4 shows entry 4.
		switch (v.getId()) {
		case R.id.item_header_img1:
			intentToSquareInfo(beans.get(0).getSname(),beans.get(0).getId());
			break;
		case R.id.item_header_img2:
			intentToSquareInfo(beans.get(1).getSname(),beans.get(1).getId());
			break;
		case R.id.item_header_img3:
			intentToSquareInfo(beans.get(2).getSname(),beans.get(2).getId());
			break;
		case R.id.item_header_img4:
			intentToSquareInfo(beans.get(3).getSname(),beans.get(3).getId());
			break;
		}
	}


	@Override
	public void loadMore() {
		// A load-more during refresh is dropped. The page is incremented before the request, so
		// the first load-more asks for page 2; the page goes as a string followed by the city id.
		if(isStillRefresh)//正在刷新
		{
			return;
		}
		isStillLoading =true;
		currentPage++;
		isRefresh = false;
		new LoadMoreBusinessTask().execute(currentPage+"",cityId);
	}
	
	/**
	 * 显示自定义对话框
	 */
	private void showCustomProgrssDialog(String message) {
		// Created lazily because hideCustomProgressDialog sets the field to null, so each show
		// after a hide builds a new dialog.
		if (loaddataProgressDialog == null) {
			loaddataProgressDialog = LoaddataProgressDialog
					.createProgressDialog(this);
		}
		if (loaddataProgressDialog != null) {
			loaddataProgressDialog.setMessage(message);
			loaddataProgressDialog.show();
			loaddataProgressDialog.setCancelable(true);
		}
	}

	/**
	 * 隐藏对话框
	 */
	private void hideCustomProgressDialog() {
		// Dismisses and drops the dialog; calling this when nothing is shown does nothing.
		if (loaddataProgressDialog != null) {
			loaddataProgressDialog.dismiss();
			loaddataProgressDialog = null;
		}
	}

	
	
	/**
	 * Sizes the image view to width by height and places it at the origin, then gives the
	 * container view the same height and a 15 dp left padding.
	 */
	private void setOneImageLayoutParams(ImageView imageView,int width,int height,View view) 
	{
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
		imageView.setLayoutParams(params);
		imageView.layout(0, 0, width, height);
		ViewGroup.LayoutParams viewParams = view.getLayoutParams();
		int Px = SystemUtils.dipToPixel(this,15);
		view.setPadding(Px,0,0,0);
        viewParams.height = height;
        view.setLayoutParams(viewParams);
        
	}
	
	/* ==============================================获取主页数据解析 ============================================*/
	
	/**获取主页数据广场任务*/
	private class GetRmsqHomeTask extends AsyncTask<String, String, String>
	{
		@Override
		protected String doInBackground(String... params) {
			String id = params[0];
			return CanyinOkHttpData.getInstance().getHome(id);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// The dialog, refresh spinner and refresh flag are cleared before parsing, so a failed
			// response still ends the refresh state.
			hideCustomProgressDialog();
			swipeRefreshLayout.setRefreshing(false);
			isStillRefresh = false;
			praseHomeData(result);
		}
		
	}
	
	/**
	 * A status of "1" means success. The first square goes to the large header and the rest go to
	 * beans for the small tiles. Businesses go to the adapter with the current isRefresh mode. Any
	 * failure shows a toast that depends on whether a network is available.
	 */
	private void praseHomeData(String result) {
		if (result!=null&&!result.isEmpty()) {
			try {
				JSONObject jsonObject = new JSONObject(result);
				String status = JSONUtils.getString(jsonObject, "status", "");
				if ("1".equals(status)) {
					
					JSONArray squareArr = JSONUtils.getJSONArray(jsonObject, "squares");
					if(squareArr!=null&&squareArr.length()>0){
						beans = new ArrayList<SquareBean>();
						int length = squareArr.length();
						
						for (int i = 0; i < length; i++) {
							JSONObject itemObject = squareArr.getJSONObject(i);
							// Entry 0 is handled here and skipped by continue, so a response with
							// five squares yields four beans.
							if(i==0)//第一个大广场
							{
								String imgUrl = JSONUtils.getString(itemObject, "s_pic","");
								headerName = JSONUtils.getString(itemObject, "sname","");
								headerId = JSONUtils.getString(itemObject, "id","");
								headerSquareName.setText(headerName);
								ImageLoader.getInstance().displayImage("http://203.0.113.10/uploadimg/picStorage/"+imgUrl, headerSquareImg ,imageOptions);
								
								headerSquareImg.setVisibility(View.VISIBLE);
								headerSquareName.setVisibility(View.VISIBLE);
								continue;
							}
							SquareBean bean = new SquareBean();
							String imgUrl = JSONUtils.getString(itemObject, "s_pic","");
							String name = JSONUtils.getString(itemObject, "sname","");
							String id = JSONUtils.getString(itemObject, "id","");
							bean.setId(id);
							bean.setSname(name);
							bean.setS_pic(imgUrl);
							beans.add(bean);
						}
						
						// Replacing squareBeanList makes it non-empty, which stops the
						// connectivity receiver from reloading.
						squareBeanList.clear();
						squareBeanList.addAll(beans);
						// Bean counts of 1 to 3 fill that many small slots. A count of four or more
						// fills all four slots.
						if (beans.size() == 1)
						 {
							LoadImageAndName(imageView1,name1,beans.get(0));
						}
						
						if (beans.size() == 2)
						{
							LoadImageAndName(imageView1,name1,beans.get(0));
							LoadImageAndName(imageView2,name2,beans.get(1));
						}
						
						if (beans.size() == 3) 
						{
							LoadImageAndName(imageView1,name1,beans.get(0));
							LoadImageAndName(imageView2,name2,beans.get(1));
							LoadImageAndName(imageView3,name3,beans.get(2));
						}
						
						if (beans.size() >= 4) 
						{
							LoadImageAndName(imageView1,name1,beans.get(0));
							LoadImageAndName(imageView2,name2,beans.get(1));
							LoadImageAndName(imageView3,name3,beans.get(2));
							LoadImageAndName(imageView4,name4,beans.get(3));
						}
						
					}
					
					// Businesses are parsed even when the squares array is missing or empty.
					JSONArray businessArray = JSONUtils.getJSONArray(jsonObject, "business");
					
					if(businessArray!=null&&businessArray.length()>0){
						int length = businessArray.length();
						List<BusinessBean> beans=new ArrayList<BusinessBean>();
						for (int i = 0; i < length; i++) {
							JSONObject itemObject = businessArray.getJSONObject(i);
							BusinessBean bean = new BusinessBean();
							bean.setId(JSONUtils.getString(itemObject, "id",""));
							bean.setBname(JSONUtils.getString(itemObject, "bname",""));
							bean.setCoverPic(JSONUtils.getString(itemObject, "coverPic",""));
							bean.setPaverage(JSONUtils.getString(itemObject, "paverage",""));
							bean.setShoppingMallName(JSONUtils.getString(itemObject, "shoppingMallName",""));
							// avg defaults to "0" when absent; the other fields default to an
							// empty string.
							bean.setAvg(JSONUtils.getString(itemObject,"avg","0"));
							beans.add(bean);
						}
						
						listViewAdapter.refreshUi(beans, isRefresh );
					}
					
					//如果广场和商家为空
					if ((squareArr!=null&&squareArr.length() == 0)&&(businessArray!=null&&businessArray.length() == 0))
					{
						nodataView.setVisibility(View.VISIBLE);
						mainLinearLayout.setVisibility(View.GONE);
					}else 
					{
						if(isFirstLoaddata)
						{
							hideCustomProgressDialog();
							isFirstLoaddata=false;
						}
						nodataView.setVisibility(View.GONE);
						mainLinearLayout.setVisibility(View.VISIBLE);
					}
						
				}else {
					// A status other than "1" marks the first load as done, then shows a
					// no-network or generic failure toast.
					if(isFirstLoaddata){
						nodataView.setVisibility(View.VISIBLE);
						isFirstLoaddata=false;
					}
					if (!SystemUtils.isNetworkAvailable(this)) {
						Toast.makeText(CanyinMainActivity.this, "网络问题 ：无网络连接，请检查网络", Toast.LENGTH_SHORT).show();
					}else {
						Toast.makeText(CanyinMainActivity.this, "获取数据失败!", Toast.LENGTH_SHORT).show();
					}
					nodataView.setVisibility(View.VISIBLE);
				}
				
			} catch (JSONException e) {
				// A malformed payload is handled like a failure status.
				if(isFirstLoaddata){
					nodataView.setVisibility(View.VISIBLE);
					isFirstLoaddata=false;
				}
				if (!SystemUtils.isNetworkAvailable(this)) {
					Toast.makeText(CanyinMainActivity.this, "网络问题 ：无网络连接，请检查网络", Toast.LENGTH_SHORT).show();
				}else {
					Toast.makeText(CanyinMainActivity.this, "获取数据失败!", Toast.LENGTH_SHORT).show();
				}
				nodataView.setVisibility(View.VISIBLE);
				e.printStackTrace();
			}
			
		}else {
			// A null or empty response, such as a failed request, gets the same toast choice.
			if(isFirstLoaddata){
				nodataView.setVisibility(View.VISIBLE);
				isFirstLoaddata=false;
			}
			if (!SystemUtils.isNetworkAvailable(this)) {
				Toast.makeText(CanyinMainActivity.this, "网络问题 ：无网络连接，请检查网络", Toast.LENGTH_SHORT).show();
			}else {
				Toast.makeText(CanyinMainActivity.this, "获取数据失败!", Toast.LENGTH_SHORT).show();
			}
		}
	}
	
	/* ==============================================获取主页数据解析完毕============================================*/
	
	
	//侦听网络状态广播注册  
    private void registerReceiver() {  
        // Listens for the platform's connectivity-change broadcast.
        IntentFilter mFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);  
        registerReceiver(connectionChangeReceiver, mFilter);  
    }
	
	
	/**============================================获取更多商家 ============================================*/

	/**根据名字和网址加载图片*/
	private void LoadImageAndName(ImageView imageView, TextView nameText,SquareBean squareBean){
		// The image URL is a fixed base path followed by the square's s_pic value; the slot and
		// its label are made visible.
		ImageLoader.getInstance().displayImage("http://203.0.113.10/uploadimg/picStorage/" + squareBean.getS_pic(), imageView ,imageOptions);
		nameText.setText(squareBean.getSname());
		imageView.setVisibility(View.VISIBLE);
		nameText.setVisibility(View.VISIBLE);
	}
	//上拉加载更多的异步请求
	private class LoadMoreBusinessTask extends AsyncTask<String, String, String>
	{

		@Override
		protected String doInBackground(String... params) {
			// Arguments must be in the order page, then city id, matching the execute call in
			// loadMore.
			String page = params[0];
			String id = params[1];
			return CanyinOkHttpData.getInstance().getBusinessLoadMore(page,id);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// The footer and busy flag are cleared before parsing, so a failure still allows
			// another load-more.
			isStillLoading = false;
			listView.onLoadComplete();
			hideCustomProgressDialog();
			if (result!=null&&!result.isEmpty()) {
				try {
					JSONObject jsonObject = new JSONObject(result);
					
					String status = JSONUtils.getString(jsonObject,"status","");
					if ("1".equals(status)) {
						JSONArray businessArray = JSONUtils.getJSONArray(jsonObject, "business");
						// An empty business array appends nothing and leaves currentPage at its
						// incremented value.
						if(businessArray!=null&&businessArray.length()>0){
							int length = businessArray.length();
							List<BusinessBean> beans=new ArrayList<BusinessBean>();
							for (int i = 0; i < length; i++) {
								JSONObject itemObject = businessArray.getJSONObject(i);
								BusinessBean bean = new BusinessBean();
								bean.setId(JSONUtils.getString(itemObject, "id",""));
								bean.setBname(JSONUtils.getString(itemObject, "bname",""));
								bean.setCoverPic(JSONUtils.getString(itemObject, "coverPic",""));
								bean.setPaverage(JSONUtils.getString(itemObject, "paverage",""));
								bean.setShoppingMallName(JSONUtils.getString(itemObject, "shoppingMallName",""));
								bean.setAvg(JSONUtils.getString(itemObject,"avg","0"));
								beans.add(bean);
							}
							listViewAdapter.refreshUi(beans ,isRefresh);
						}
					}else {
						Toast.makeText(CanyinMainActivity.this, "获取数据失败!", Toast.LENGTH_SHORT).show();
						// Rolling back lets the next load-more retry the same page: if page 3
						// fails, currentPage returns to 2 and the next call asks for 3 again.
						if(currentPage>1){
							currentPage--;
						}
					}
				} catch (JSONException e) {
					Toast.makeText(CanyinMainActivity.this, "获取数据失败!", Toast.LENGTH_SHORT).show();
					if(currentPage>1){
						currentPage--;
					}
					e.printStackTrace();
				}
			}else {
				Toast.makeText(CanyinMainActivity.this, "获取数据失败!", Toast.LENGTH_SHORT).show();
				if(currentPage>1){
					currentPage--;
				}
			}
		}
		
	}
	
	/**
	 * Uses the same "ID" and "NAME" extra keys as the large header click.
	 */
	private void intentToSquareInfo(String squareName, String squareId) {
		Intent toSquareInfoIntent = new Intent(CanyinMainActivity.this,SquareInfoActivity.class);
		toSquareInfoIntent.putExtra("ID", squareId);
		toSquareInfoIntent.putExtra("NAME", squareName);
		startActivity(toSquareInfoIntent);
	}

}
