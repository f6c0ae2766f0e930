/*
 * Shows the details of one promotion activity: a header with a banner, a rules link and up to
 * three voucher images, above a list of goods. onCreate builds the list and header, then calls
 * searchList, which posts the activity id through an HttpTask. Both HttpTask requests report back
 * to onSuccess or onException, which use the task id to tell the detail request from a voucher
 * claim. Voucher clicks go through checkGift, which requires a logged-in user with a bound phone
 * before getGift posts the claim. The header views, ruleString and the shared goods list are
 * filled only by the detail response.
 */
package cn.com.altara.client12580;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.altara.client12580.adapter.BrandStreetListGridViewAdapter;
import cn.com.altara.client12580.adapter.BrandStreetListViewAdapter;
import cn.com.altara.client12580.model.AccountInfo;
import cn.com.altara.client12580.model.BrandsStreetItem;
import cn.com.altara.client12580.model.EntryBrandStreetBean;
import cn.com.altara.client12580.task.HttpTask;
import cn.com.altara.client12580.task.HttpTaskListener;
import cn.com.altara.client12580.utils.ImageLoadUtil;
import cn.com.altara.client12580.utils.ModelUtil;
import cn.com.altara.client12580.utils.PreferenceUtil;
import cn.com.altara.client12580.utils.Util;
import cn.com.altara.client12580.widget.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Header views register this activity itself as their click listener, so onClick(View) below
 * routes every tap by view id. The activity is also the HttpTask listener for both requests.
 */
public class BrandStreetDetailActivity extends BaseActivity implements HttpTaskListener,
        AdapterView.OnItemClickListener,BrandStreetListGridViewAdapter.onBrandStreetClick{
    private LayoutInflater mInflater;
    private RelativeLayout mFooterView;
    private View headerView;
    private ImageView bigMap;
    private Button mToTopBtn;
    /**
     * Read from the launching intent's "id" extra, defaulting to 0 when absent, and sent as
     * activityId in the detail request.
     */
    private Long activityId;
    private ImageView leftImage;
    private ImageView rightImage;
    private ImageView leftImageThree;
    private ImageView centerImageThree;
    private ImageView rightImageThree;
    private ImageView voucherImage;
    /**
     * Set from settingInfo.activityRules on a successful detail response and passed to
     * ActivityRuleActivity. It is null until that response arrives.
     */
    private String ruleString;
    /**
     * Exactly one of these three voucher layouts is made visible, chosen by the number of cards in
     * the response (one, two or three).
     */
    private LinearLayout voucherLayout;
    private LinearLayout voucherThreeLayout;
    private LinearLayout voucherOneLayout;
    /**
     * Created on the first voucher claim and reused for later claims. It is separate from the info
     * dialog shown while the detail request runs.
     */
    private ProgressDialog progressDialog;

    protected PullToRefreshListView mPullRefreshGridView;

    /**
     * 是否正在加载
     */
    protected boolean isLoading = true;
    protected int currentRequestType = REQUEST_TYPE_NORMAL;
    /**
     * Kept so that a new searchList call can cancel a detail request that is still running.
     */
    private HttpTask searchBrandTask;
    private HttpTask searchGiftTask;
    /**
     * Passed to each HttpTask and handed back to onSuccess and onException to tell the two
     * requests apart.
     */
    private static final int TASK_BRAND_SEARCH = 0;
    private static final int TASK_GIFT_SEARCH=1;
    /**
     * Backing list given to the adapter at creation. onSuccess appends to it and calls
     * notifyDataSetChanged, so the adapter never has to be rebuilt.
     */
    protected List<EntryBrandStreetBean> myOrderList;
    protected static final int REQUEST_TYPE_NORMAL = 0;
    protected static final int REQUEST_TYPE_REFRESH = 1;
    protected static final int REQUEST_TYPE_AUTOLOAD = 2;
    
    private LinearLayout errorLayout;
    
    private BrandStreetListViewAdapter adapter;
    /**
     * searchList runs last, after every header view has been looked up, because onSuccess writes
     * straight into those fields.
     */
    public void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.brand_street_datail);
        setHeadTitle(R.string.brandstreet);
        mInflater = LayoutInflater.from(this);
        activityId=getIntent().getLongExtra("id", 0);

        myOrderList = new ArrayList<EntryBrandStreetBean>();
        adapter = new BrandStreetListViewAdapter(this, myOrderList);
        
        mToTopBtn = (Button) findViewById(R.id.top_blue);
        mToTopBtn.setOnClickListener(this);

        mPullRefreshGridView = (PullToRefreshListView) findViewById(R.id.pull_refresh_grid);
        
        mPullRefreshGridView.setonRefreshListener(null);
        mPullRefreshGridView.setOnScrollListener(new MyOnScrollListener());
        
        mFooterView = (RelativeLayout) LayoutInflater.from(BrandStreetDetailActivity.this).inflate(R.layout.brand_detail_foot, null);
        mPullRefreshGridView.setmFooterView(mFooterView);
        mPullRefreshGridView.setAdapter(adapter);
        headerView  = mInflater.inflate(R.layout.brand_street_detail_head, null);
        mPullRefreshGridView.addHeaderView(headerView);
        bigMap=(ImageView)headerView.findViewById(R.id.big_map);
        LinearLayout.LayoutParams param= (LinearLayout.LayoutParams) bigMap.getLayoutParams();
        // The banner takes 6/24 of the value from Util.getHeight. The multiplication happens first
        // in integer math, so 1920 gives 1920*6=11520, then /24 = 480 pixels.
        param.height=Util.getHeight(this)*6/24;
        bigMap.setLayoutParams(param);
        // The rule view gets its listener here, but onSuccess makes it visible only after a
        // response with flag "0".
        headerView.findViewById(R.id.rule).setOnClickListener(this);
        voucherOneLayout=(LinearLayout)headerView.findViewById(R.id.voucher_one);
        voucherLayout=(LinearLayout)headerView.findViewById(R.id.voucher);
        voucherThreeLayout=(LinearLayout)headerView.findViewById(R.id.voucher_three);
        voucherImage=(ImageView)headerView.findViewById(R.id.voucher_image);
        voucherImage.setOnClickListener(this);
        leftImage=(ImageView)headerView.findViewById(R.id.left_image);
        rightImage=(ImageView)headerView.findViewById(R.id.right_image);
        leftImage.setOnClickListener(this);
        rightImage.setOnClickListener(this);
        leftImageThree=(ImageView)headerView.findViewById(R.id.left_image_three);
        centerImageThree=(ImageView)headerView.findViewById(R.id.center_image_three);
        rightImageThree=(ImageView)headerView.findViewById(R.id.right_image_three);
        leftImageThree.setOnClickListener(this);
        centerImageThree.setOnClickListener(this);
        rightImageThree.setOnClickListener(this);
        // This area is shared by the error state and the empty state. The retry button is shown
        // only in the error state and calls searchList again.
        errorLayout = (LinearLayout)findViewById(R.id.error_ll);
        findViewById(R.id.btn_retry).setOnClickListener(this);
        searchList();
    };
    
    /**
     * Sets isLoading and cancels any earlier detail task, then builds a JSON body with source "2"
     * and the activityId. It runs the task with the URL, the body, a verify string and the stored
     * SID, which defaults to "" when no SID is saved. The progress dialog opens only after execute
     * succeeds. If building the body throws, the exception is only printed and the page stays as
     * it is.
     */
    public void searchList() {
        isLoading = true;
        if (searchBrandTask!= null) {
            searchBrandTask.cancel(true);
        }
        searchBrandTask = new HttpTask(TASK_BRAND_SEARCH, this);
        JSONObject json = new JSONObject();
        try {
        	json.put("source","2");
            json.put("activityId",activityId);
            String kw=Util.getVerifyString();
            String sid=PreferenceUtil.getValue(this, "store_alliance", "SID", "");
        	searchBrandTask.execute(new String[]{"http://api.example:8080/client_new/v1/market/getActivityDetails", json.toString(),kw,sid});
        	showInfoProgressDialog();
        } catch (Exception e) {
        	e.printStackTrace();
        }
    }

    /**
     * The isFinishing guard keeps a late response from touching the views of an activity that is
     * closing.
     */
    @Override
    public void onSuccess(int id, JSONObject jsonObject) {
        
        if (!isFinishing()) {
            switch (id) {
            case TASK_BRAND_SEARCH:
            	hideInfoProgressDialog();
                try {
                    // Flag "0" marks success; any other flag is routed to onException, which shows
                    // the error layout. A missing flag makes getString throw, and the catch below
                    // shows the error layout too.
                    if ( "0".equals(jsonObject.getString("flag"))) {
                    	headerView.findViewById(R.id.rule).setVisibility(View.VISIBLE);
                    	JSONObject settingInfo=jsonObject.optJSONObject("settingInfo");
                        // getJSONArray throws when "activityGoods" is missing, which ends in the
                        // error layout. Because cards and settingInfo are read with opt calls,
                        // their absence only skips the parts that use them.
                        JSONArray array = jsonObject.getJSONArray("activityGoods");
                        JSONArray voucherArray = jsonObject.optJSONArray("cards");
                        if (settingInfo!=null) {
                        	// The banner path from the response is appended to a fixed host
                        	// prefix. optString gives "" when activityBanner is missing, leaving
                        	// just the prefix.
                        	String image="http://mall.example"+settingInfo.optString("activityBanner");
                    	    ImageLoadUtil.loadImg(this, image, bigMap, R.drawable.item_default_image);
                            ruleString=settingInfo.optString("activityRules");
                        }
                        // The card count picks the layout: 1 uses the single image, 2 the pair, 3
                        // the row of three. With four or more cards no branch runs, and all three
                        // layouts keep whatever visibility they had.
                        if (voucherArray != null&&voucherArray.length()!=0) {
                        	int length=voucherArray.length();
                        	if(length==1){
                        		JSONObject jsoncardone= voucherArray.getJSONObject(0);
                        		ImageLoadUtil.loadImg(this, jsoncardone.optString("cardPic"), voucherImage);
                        		// The card id is stored as the view's tag. onClick reads it back
                        		// with String.valueOf(getTag()) and passes it to checkGift.
                        		voucherOneLayout.setTag(jsoncardone.optString("cardId"));
                        		voucherOneLayout.setVisibility(View.VISIBLE);
                        		voucherLayout.setVisibility(View.GONE);
                        		voucherThreeLayout.setVisibility(View.GONE);
                        	}else if(length==2){
                        		JSONObject jsoncardone= voucherArray.getJSONObject(0);
                        		
                        		ImageLoadUtil.loadImg(this, jsoncardone.optString("cardPic"), leftImage);
                        		// With two cards, the ids go on the left_voucher and right_voucher
                        		// container views. The click listeners sit on the images, and
                        		// onClick looks up these containers to read the ids.
                        		headerView.findViewById(R.id.left_voucher).setTag(jsoncardone.optString("cardId"));
                        		jsoncardone.optString("cardPic");
                        		jsoncardone= voucherArray.getJSONObject(1);
                        		
                        		ImageLoadUtil.loadImg(this, jsoncardone.optString("cardPic"), rightImage);
                        		headerView.findViewById(R.id.right_voucher).setTag(jsoncardone.optString("cardId"));
                        		voucherOneLayout.setVisibility(View.GONE);
                        		voucherLayout.setVisibility(View.VISIBLE);
                        		voucherThreeLayout.setVisibility(View.GONE);
                        	}
                        	else if(voucherArray.length()==3){
                        		JSONObject jsoncardone= voucherArray.getJSONObject(0);
                        		ImageLoadUtil.loadImg(this, jsoncardone.optString("cardPic"), leftImageThree);
                        		headerView.findViewById(R.id.left_voucher_three).setTag(jsoncardone.optString("cardId"));
                        		
                        		jsoncardone= voucherArray.getJSONObject(1);
                        		
                        		ImageLoadUtil.loadImg(this, jsoncardone.optString("cardPic"), centerImageThree);
                        		// For the centre and right slots of three, the tag goes on the
                        		// image view itself, which is the same id onClick reads from.
                        		headerView.findViewById(R.id.center_image_three).setTag(jsoncardone.optString("cardId"));
                        		
                        		jsoncardone= voucherArray.getJSONObject(2);
                        		
                        		ImageLoadUtil.loadImg(this, jsoncardone.optString("cardPic"), rightImageThree);
                        		headerView.findViewById(R.id.right_image_three).setTag(jsoncardone.optString("cardId"));
                        		voucherOneLayout.setVisibility(View.GONE);
                        		voucherLayout.setVisibility(View.GONE);
                        		voucherThreeLayout.setVisibility(View.VISIBLE);
                        	}
                        }else{
                        	voucherOneLayout.setVisibility(View.GONE);
                        	voucherLayout.setVisibility(View.GONE);
                    		voucherThreeLayout.setVisibility(View.GONE);
                        }
                        if (array != null && array.length() != 0) {
                            showNormalLayout();
                            int len = array.length();
                            List<BrandsStreetItem> goods = new ArrayList<BrandsStreetItem>();
                            for (int i = 0; i < len; i++) {
                            	// Entries that ModelUtil cannot turn into an item come back null
                            	// and are dropped, so goods can be shorter than the array.
                            	BrandsStreetItem brandsStreetItem = ModelUtil.readBrandsStreetForDetail(array.getJSONObject(i));
                                if (brandsStreetItem == null) {
                                    continue;
                                }
                                goods.add(brandsStreetItem);

                            }
                            // 凑成偶数个, 每行显示两个商品
                            if(goods.size() % 2 != 0){
                            	BrandsStreetItem badGoodBean = new BrandsStreetItem();
                            	badGoodBean.id = 0L;
							
                            	goods.add(badGoodBean);
                            }
                            myOrderList.addAll(EntryBrandStreetBean.getEntryImages(goods));
                            adapter.notifyDataSetChanged();
                        } else {
                            // The empty message appears only when nothing has been loaded yet. If
                            // earlier goods exist, they stay on screen.
                            if (myOrderList.size() == 0) {
                                showEmptyLayout();
                               
                            }
                        }
                        // Runs for every flag "0" response, whether or not any goods arrived.
                        onRefreshComplete();
                    }else{
                    	onException(id);
                    }
                } catch(JSONException e){
                	showErrorLayout();
                }
                break;
            // Flag "00-00" means the voucher was claimed; any other flag shows the server's msg.
            // If flag or msg is missing, the exception gives the generic failure toast.
            case TASK_GIFT_SEARCH:
            	if (progressDialog!=null) {
            		progressDialog.dismiss();
				}
                try {
                	if ( "00-00".equals(jsonObject.getString("flag"))) {
                		showToast("领取成功");
					}else{
						showToast(jsonObject.getString("msg"));
					}
                }catch(Exception e){
                	showToast("领取失败");
                }
            	
            default:
                
            }
        }
    }
   
    
    /**
     * Hides the list, shows the server-unavailable text and reveals the retry button.
     */
    protected void showErrorLayout() {
    	errorLayout.setVisibility(View.VISIBLE);
    	mPullRefreshGridView.setVisibility(View.GONE);
        ((TextView)findViewById(R.id.tvLoading)).setText(R.string.server_no_available);
        findViewById(R.id.btn_retry).setVisibility(View.VISIBLE);
        
    }

    protected void showNormalLayout() {
    	errorLayout.setVisibility(View.GONE);
    	mPullRefreshGridView.setVisibility(View.VISIBLE);
        
    }
    /**
     * Uses the same area as the error state but hides the retry button, since an empty result is
     * not a failure.
     */
    protected void showEmptyLayout() {
    	errorLayout.setVisibility(View.VISIBLE);
        ((TextView)findViewById(R.id.tvLoading)).setText("暂无相关商品");
        findViewById(R.id.btn_retry).setVisibility(View.GONE);
        mPullRefreshGridView.setVisibility(View.GONE);
    	
    }

    /**
     * The info dialog is hidden first for either task id, and the whole body runs inside a try
     * that ignores any exception. A failed detail request shows the error layout; a failed claim
     * closes its own dialog and shows a toast.
     */
    @Override
    public void onException(int id) {
        hideInfoProgressDialog();
        try{
            if (!isFinishing()) {
                switch (id) {
                case TASK_BRAND_SEARCH:
                    showErrorLayout();
                    break;
                case TASK_GIFT_SEARCH:
                	if (progressDialog!=null) {
                		progressDialog.dismiss();
    				}
                    showToast("领取失败");
                default:
                    
                }
            }
        }catch(Exception ex){
            
        }
    }

    protected void onRefreshComplete() {
        
        mPullRefreshGridView.onRefreshComplete();
    }
    /**
     * clickedPosition counts the header view as 0, so subtracting one would index the adapter
     * data. The intent starts B2CDetailActivity with no extras.
     */
    @Override
	public void onItemClick(AdapterView<?> parent, View view,
			int clickedPosition, long id) {
		int position = clickedPosition -1;
		
			Intent intent = new Intent(this, B2CDetailActivity.class);
			startActivity(intent);
	}
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_return:
			finish();
			break;
		case R.id.top_blue:
			// The button fades out and hides before the list jumps to its first row. The scroll
			// listener would hide it at row 0 anyway, but only if it is still visible then.
			mToTopBtn.startAnimation(Util.getFadeOutAnimation());
			mToTopBtn.setVisibility(View.GONE);
			mPullRefreshGridView.setSelection(0);
			break;
		case R.id.btn_retry:
			searchList();
			break;
		case R.id.rule:
			Intent intent=new Intent();
			intent.setClass(this, ActivityRuleActivity.class);
			intent.putExtra("rule", ruleString);
			startActivity(intent);
			break;
		case R.id.voucher_image:
			// Each voucher image reads the card id from the view that onSuccess tagged for that
			// slot, not from the image itself.
			checkGift(String.valueOf(voucherOneLayout.getTag()));
			break;
		case R.id.left_image:
			checkGift(String.valueOf(headerView.findViewById(R.id.left_voucher).getTag()));
			break;
		case R.id.right_image:
			checkGift(String.valueOf(headerView.findViewById(R.id.right_voucher).getTag()));
			break;
		case R.id.left_image_three:
			checkGift(String.valueOf(headerView.findViewById(R.id.left_voucher_three).getTag()));
			break;
		case R.id.center_image_three:
			checkGift(String.valueOf(headerView.findViewById(R.id.center_image_three).getTag()));
			break;
		case R.id.right_image_three:
			checkGift(String.valueOf(headerView.findViewById(R.id.right_image_three).getTag()));
			break;
		default:
			break;
		}
	}
	/**
	 * The checks run in order. A user who is not logged in, or has no mall user id, is sent to
	 * login. A user without a bound phone gets a toast. Only when both pass does the claim request
	 * go out.
	 */
	public void checkGift(String voucherId){
		 if (!super.isLogon()||AccountInfo.mallUserId==null||AccountInfo.mallUserId.trim().length()==0) {
	        	//未登陆接消息登陆入口
	        	super.doLogin();
	        }else if(AccountInfo.terminalId ==null || AccountInfo.terminalId.length()==0){
	        	showToast("请绑定手机号");
	        }else{
	        	getGift(voucherId);
	        }
	}
	/**
	 * Posts the card id, mall user id and phone number as the JSON body, with the same verify
	 * string and SID scheme as searchList. The dialog is shown before execute and closed in
	 * onSuccess or onException.
	 */
	public void getGift(String voucherId){
		searchGiftTask = new HttpTask(TASK_GIFT_SEARCH, this);
        JSONObject json = new JSONObject();
        try {
        	json.put("cardId",voucherId);
        	json.put("userId",AccountInfo.mallUserId);
        	json.put("mobile",AccountInfo.terminalId);
            String kw=Util.getVerifyString();
            String sid=PreferenceUtil.getValue(this, "store_alliance", "SID", "");
            if (progressDialog==null) {
            	progressDialog = new ProgressDialog(this);
			}
            progressDialog.setMessage("领取中...");
            progressDialog.show();
            searchGiftTask.execute(new String[]{"https://api.example:8080/client_new/v1/xueyou/receiveGiftVoucher", json.toString(),kw,sid});
        } catch (Exception e) {
        	e.printStackTrace();
        }
	}
	/**
	 * The top button appears when the first visible row reaches 2 and hides again at row 0. The
	 * visibility checks stop the animation from replaying on every scroll callback at the same
	 * row. Scrolling down 0, 1, 2 fades it in at 2; returning to 0 fades it out.
	 */
	class MyOnScrollListener implements AbsListView.OnScrollListener {

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem,
                             int visibleItemCount, int totalItemCount) {
            int scrollY = firstVisibleItem;
            if (scrollY == 2 
             && mToTopBtn.getVisibility() == View.GONE) {
                mToTopBtn.startAnimation(Util.getFadeInAnimation());
                mToTopBtn.setVisibility(View.VISIBLE);
            } else if (scrollY == 0
                && mToTopBtn.getVisibility() == View.VISIBLE) {
                mToTopBtn.startAnimation(Util.getFadeOutAnimation());
                mToTopBtn.setVisibility(View.GONE);
            } 

        }

    }
	/**
	 * Required by BrandStreetListGridViewAdapter.onBrandStreetClick. Its body is empty, so grid
	 * cell clicks reported through it have no effect in this activity.
	 */
	@Override
	public void onClick(View view, int position) {
		
	}
}
