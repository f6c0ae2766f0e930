/*
 * Binds an IndexThreeLeftOneModel to a three-cell home-page floor: one large left cell, a stacked
 * top and bottom cell on the right, and a header with a title and a "more" link. A view is
 * obtained either by lazy inflation through getLeftOneView() or by handing an already inflated
 * view to getLeftOneView(IndexModel, View, int). Both paths run initChildView before setUpView, so
 * child references exist before any data is written. When the left title is 早晚市, the left cell's
 * IndexCountDownView is driven by mTime and mEndTime and registered with MainFragment; otherwise
 * it is hidden and dropped. Every clickable child routes to onClick, which logs an analytics key
 * and dispatches the cell's event id and target id to HandlerEventActivity.
 */
package cn.com.altara.client12580.widget;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.altara.client12580.HandlerEventActivity;
import cn.com.altara.client12580.MainActivity;
import cn.com.altara.client12580.R;
import cn.com.altara.client12580.fragment.MainFragment;
import cn.com.altara.client12580.model.IndexCountDownModel;
import cn.com.altara.client12580.model.IndexModel;
import cn.com.altara.client12580.model.IndexThreeLeftOneModel;
import cn.com.altara.client12580.task.CacheInFileUtils;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.Util;

import net.tsz.afinal.FinalBitmap;

/**
 * The class is its own click listener, so the single onClick handles every child registered in
 * initChildView and tells them apart by view id.
 */
public class IndexThreeLeftOneView implements View.OnClickListener{
	
	/**
	 * Tag used when an event id cannot be parsed or the running countdown fails to start.
	 */
	private final String LOG_TAG = "IndexThreeLeftOneView";
	
	protected Context mContext;
	
	/**
	 * Drives every label, image, weight and click target; it must be set before setUpView or
	 * onClick runs.
	 */
	protected IndexThreeLeftOneModel leftOneModel;
	
	/**
	 * Source of mTime and mEndTime, and of the count time read in the in-progress branch of
	 * setUpCountDownView.
	 */
	protected IndexCountDownModel panicModel;
	
	/**
	 * Root view, set by getCurView or initView; getLeftOneView() inflates only while this is null.
	 */
	protected View mView;
	
	/**
	 * Set only by the model-taking constructors; initView inflates with it.
	 */
	protected LayoutInflater mInflater;
	
	protected RelativeLayout mHeadLayout;
	
	protected TextView mHeadTitle;
	
	protected TextView mHeadMore;
	
	protected LinearLayout mLeftLayout;
	
	protected TextView mLeftTitleLbl;
	
	protected TextView mLeftTitleTwoLbl;
	
	protected TextView mLeftTitleThreeLbl;
	
	protected RatingBar mLeftRatingBar;
	
	protected ImageView mLeftImg;
	
	protected LinearLayout mRightLayout;
	
	protected RelativeLayout mRightTopLayout;
	
	protected RatingBar mRightTopRatingBar;
	
	protected TextView mRightTopTitleLbl;
	
	protected TextView mRightTopTitleTwoLbl;
	
	protected TextView mRightTopTitleThreeLbl;
	
	protected ImageView mRightTopImg;
	
	protected RelativeLayout mRightBottomLayout;
	
	protected RatingBar mRightBottomRatingBar;
	
	protected TextView mRightBottomTitleLbl;
	
	protected TextView mRightBottomTitleTwoLbl;
	
	protected TextView mRightBottomTitleThreeLbl;
	
	protected ImageView mRightBottomImg;
	
	/**
	 * Image loader whose disk cache sits under the "ad" subpath of the cache directory.
	 */
	protected FinalBitmap mFb;
	
	/**
	 * VIEW_TYPE "1" gives an equal left/right split, per-cell title colours and the "55" analytics
	 * prefix; "2" gives the 0.5625/0.4375 split, the shared title colour and the "97" prefix.
	 */
	protected final String TYPE_ONE = "1";
	
	protected final String TYPE_TWO = "2";
	
	/**
	 * Looked up in initChildView; setUpView sets it to null for any cell whose left title is not
	 * 早晚市, and start() checks for that before use.
	 */
	protected IndexCountDownView mCountDownView;
	/**
	 * Reattached by start() each time the countdown is restarted with new data.
	 */
	protected IndexCountDownView.CountDownOverListener mOverListener;
	

	/**
	 * 是否定时抢购新增加的元素，主要用于区分位置
	 */
	protected int viewPosition;
	
	/**
	 * Selects the countdown state: a numeric value counts down to the start, "am" or "pm" means a
	 * sale is running, anything else non-empty only recolours, and empty or null hides the
	 * countdown.
	 */
	protected String mTime;
	
	/**
	 * Only "12" is tested; in the pre-start state it picks the am title text, and any other value
	 * picks the pm text.
	 */
	protected String mEndTime;
	
	/**
	 * Sets only the context and image loader; the model and inflater stay unset, so this suits
	 * getCurView followed by getLeftOneView(IndexModel, View, int), which supplies the model.
	 */
	public IndexThreeLeftOneView(Context ctx){
		mContext = ctx;
		mFb = FinalBitmap.create(mContext);
		//设置二级目录
		String cacheDir = CacheInFileUtils.getCachePath(ctx, "ad");
		mFb.configDiskCachePath(cacheDir);
	}
	
	public IndexThreeLeftOneView(IndexThreeLeftOneModel model,Context ctx,IndexCountDownModel panicModel,int viewPos){
		mContext = ctx;
		leftOneModel = model;
		this.panicModel = panicModel;
		mInflater = LayoutInflater.from(mContext);
		mFb = FinalBitmap.create(mContext);
		//设置二级目录
		String cacheDir = CacheInFileUtils.getCachePath(ctx, "ad");
		mFb.configDiskCachePath(cacheDir);
		viewPosition = viewPos;
		// Times are copied here so setUpCountDownView can read them later without going back to
		// panicModel.
		if(panicModel != null){
			mTime = panicModel.getPanicTime();
			mEndTime = panicModel.getEndTime();
		}
	}
	
	public IndexThreeLeftOneView(IndexThreeLeftOneModel model, Context ctx,
			IndexCountDownModel panicModel, IndexCountDownView.CountDownOverListener listener, int viewPos) {
		// Delegates all setup, then keeps the listener for start() to reattach.
		this(model, ctx, panicModel, viewPos);
		mOverListener = listener;
	}

	/**
	 * 用新的抢购数据重新开始倒计时（仅有倒计时的格子）
	 */
	public void start(IndexCountDownModel model) {
		// A null model keeps the previous mTime and mEndTime, so the countdown restarts from the
		// old times.
		panicModel = model;
		if (model != null) {
			mTime = model.getPanicTime();
			mEndTime = model.getEndTime();
		}
		// Runs only if setUpView kept the countdown view; the listener is set before
		// setUpCountDownView calls startRun.
		if (mCountDownView != null) {
			mCountDownView.setOnOverListener(mOverListener);
			setUpCountDownView();
		}
	}

	public View getCurView(ViewGroup viewGroup){
		// The parent is passed only to build layout params, and attach is false, so the caller
		// adds the view; no data is bound here.
		mView = LayoutInflater.from(mContext).inflate(R.layout.index_three_leftone_layout, viewGroup, false);
		return mView;
	}
	
	public void getLeftOneView(IndexModel modelT, View view,int pos) {
		// Rebinds a possibly recycled view to a new row, so every field that setUpView reads is
		// replaced here.
		this.leftOneModel = modelT.getGoodsModelFloorViewTypeOneORTwo();
		panicModel = modelT.getIndexCountDownModel();
		if(panicModel != null){
			mTime = panicModel.getPanicTime();
			mEndTime = panicModel.getEndTime();
		}else{
			// Clearing the times stops a previous row's countdown values from leaking into a row
			// without a countdown model.
			mTime = null;
			mEndTime = null;
		}
		viewPosition = pos;
		// The child lookup must come before setUpView, which writes into those references.
		initChildView(view);
		setUpView();
	}
	
	public View getLeftOneView(){
		if(mView == null){
			initView();
		}
		return mView;
	}
	
	private void initView(){
		// Inflated without a parent, so the root's layout_ attributes are not turned into layout
		// params here.
		mView = mInflater.inflate(R.layout.index_three_leftone_layout, null);
		initChildView(mView);
		setUpView();
	}

	protected void initChildView(View view){
		mHeadLayout = (RelativeLayout) view.findViewById(R.id.head_layout);
		mHeadTitle  = (TextView) view.findViewById(R.id.title);
		mHeadMore = (TextView) view.findViewById(R.id.more);
		// The header "more" link shares the click handler with the cells; onClick maps its id to
		// the MORE_BTN event.
		mHeadMore.setOnClickListener(this);
		mLeftLayout = (LinearLayout) view.findViewById(R.id.left_layout);
		mLeftTitleLbl = (TextView) view.findViewById(R.id.left_title_one);
		mLeftTitleTwoLbl = (TextView) view.findViewById(R.id.left_title_two);
		mLeftTitleThreeLbl = (TextView) view.findViewById(R.id.left_title_three);
		// The countdown view is looked up but, unlike the other left-cell children, is not given
		// this click listener here.
		mCountDownView = (IndexCountDownView)view.findViewById(R.id.buying_count_view);
		mLeftImg = (ImageView) view.findViewById(R.id.left_img);
		mLeftLayout.setOnClickListener(this);
		mLeftImg.setOnClickListener(this);
		mLeftTitleLbl.setOnClickListener(this);
		mLeftTitleTwoLbl.setOnClickListener(this);
		mLeftTitleThreeLbl.setOnClickListener(this);
		mRightLayout = (LinearLayout) view.findViewById(R.id.right_layout);
		mRightTopLayout = (RelativeLayout) view.findViewById(R.id.right_top_layout);
		mRightTopTitleLbl = (TextView) view.findViewById(R.id.right_top_title_one);
		mRightTopTitleTwoLbl = (TextView) view.findViewById(R.id.right_top_title_two);
		mRightTopTitleThreeLbl = (TextView) view.findViewById(R.id.right_top_title_three);
		mRightTopImg = (ImageView) view.findViewById(R.id.right_top_img);
		mRightBottomLayout = (RelativeLayout) view.findViewById(R.id.right_bottom_layout);
		mRightBottomTitleLbl = (TextView) view.findViewById(R.id.right_bottom_title_one);
		mRightBottomTitleTwoLbl = (TextView) view.findViewById(R.id.right_bottom_title_two);
		mRightBottomTitleThreeLbl = (TextView) view.findViewById(R.id.right_bottom_title_three);
		mRightBottomImg = (ImageView) view.findViewById(R.id.right_bottom_img);
		mRightTopLayout.setOnClickListener(this);
		mRightTopTitleLbl.setOnClickListener(this);
		mRightTopTitleTwoLbl.setOnClickListener(this);
		mRightTopTitleThreeLbl.setOnClickListener(this);
		mRightTopImg.setOnClickListener(this);
		mRightBottomLayout.setOnClickListener(this);
		mRightBottomTitleLbl.setOnClickListener(this);
		mRightBottomTitleTwoLbl.setOnClickListener(this);
		mRightBottomTitleThreeLbl.setOnClickListener(this);
		mRightBottomImg.setOnClickListener(this);
        // Rating bars are looked up last; setBar later replaces the layout params of the two
        // right-hand bars.
        mLeftRatingBar = (RatingBar) view.findViewById(R.id.not_js_left_rating_bar);
        mRightTopRatingBar = (RatingBar) view.findViewById(R.id.not_js_right_top_rating_bar);
        mRightBottomRatingBar = (RatingBar) view.findViewById(R.id.not_js_right_bottom_rating_bar);
	}
	
	private void setUpView(){
		//设置左右宽度比例
		if(TYPE_ONE.equals(leftOneModel.getVIEW_TYPE())){
			LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mLeftLayout.getLayoutParams();
			lp.weight = 1f;
			LinearLayout.LayoutParams lp1 = (LinearLayout.LayoutParams) mRightLayout.getLayoutParams();
			lp1.weight = 1f;
			mLeftLayout.setLayoutParams(lp);
			mRightLayout.setLayoutParams(lp1);
		}else if(TYPE_TWO.equals(leftOneModel.getVIEW_TYPE())){
			LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mLeftLayout.getLayoutParams();
			lp.weight = .5625f;
			LinearLayout.LayoutParams lp1 = (LinearLayout.LayoutParams) mRightLayout.getLayoutParams();
			lp1.weight = .4375f;
			mLeftLayout.setLayoutParams(lp);
			mRightLayout.setLayoutParams(lp1);
		}
		
		// mContext must be a MainActivity here or the cast throws. The countdown is only set up
		// and registered when the current fragment is a MainFragment; otherwise it stays as
		// inflated.
		if("早晚市".equals(leftOneModel.getLEFT_TITLE())){
			Fragment fragment = ((MainActivity)mContext).getM_currentFragment();
			if(fragment instanceof MainFragment){
				MainFragment mF = (MainFragment) fragment;
				setUpCountDownView();
				mF.setCountDownView(mCountDownView);
				mF.setPosition(viewPosition);
			}
		}else{
			// Hiding the view and then dropping the reference makes start() skip countdown work
			// for this cell.
			mCountDownView.setVisibility(View.GONE);
			mCountDownView = null;
		}
		
		String viewType = leftOneModel.getVIEW_TYPE();
		// setDetailView first picks whole-image mode or text mode; the branch below fills labels
		// only in text mode ("1" means whole image).
		setDetailView(mLeftLayout, mLeftImg,leftOneModel.getLEFT_WHOLE_IMG(), 0, mLeftTitleLbl,mLeftTitleTwoLbl,mLeftTitleThreeLbl);
		if(!"1".equals(leftOneModel.getLEFT_WHOLE_IMG())){
			if(TYPE_ONE.equals(viewType)){
				mLeftTitleLbl.setTextColor(mContext.getResources().getColor(R.color.index_left_title_one_color));
			}else{
				mLeftTitleLbl.setTextColor(mContext.getResources().getColor(R.color.index_title_color));
			}
			if("早晚市".equals(leftOneModel.getLEFT_TITLE())){
				//设置早晚市的数据
				String temp = mLeftTitleLbl.getText().toString();
				if(Util.isEmpty(temp)){
					temp = leftOneModel.getLEFT_TITLE();
				}
				setTextStr(mLeftTitleLbl, temp, leftOneModel.getLEFT_TITLE_SIZE(), leftOneModel.getLEFT_TITLE_COLOR());
				// The default colour is set first because setTextStr only overrides it when the
				// model provides a colour.
				mLeftTitleTwoLbl.setTextColor(mContext.getResources().getColor(R.color.index_left_title_two_color));//重新赋值
				String tempDesc = mLeftTitleTwoLbl.getText().toString();
				if(Util.isEmpty(tempDesc)){
					tempDesc = leftOneModel.getLEFT_ONE_DESC();
				}
				setTextStr(mLeftTitleTwoLbl, tempDesc, leftOneModel.getLEFT_ONE_DESC_SIZE(), leftOneModel.getLEFT_ONE_DESC_COLOR());
			}else{
				setTextStr(mLeftTitleLbl, leftOneModel.getLEFT_TITLE(), leftOneModel.getLEFT_TITLE_SIZE(), leftOneModel.getLEFT_TITLE_COLOR());
				setTextStr(mLeftTitleTwoLbl, leftOneModel.getLEFT_ONE_DESC(), leftOneModel.getLEFT_ONE_DESC_SIZE(), leftOneModel.getLEFT_ONE_DESC_COLOR());
			}
			// Same default-then-override order for the third line, so a cell without a model
			// colour never keeps a colour from a previous row.
			mLeftTitleThreeLbl.setTextColor(mContext.getResources().getColor(R.color.index_left_title_two_color));
			setTextStr(mLeftTitleThreeLbl, leftOneModel.getLEFT_TWO_DESC(), leftOneModel.getLEFT_TWO_DESC_SIZE(), leftOneModel.getLEFT_TWO_DESC_COLOR());
			setImg(mLeftImg, leftOneModel.getLEFT_IMG());
		}
		// Right-top cell: the same whole-image test and label filling as the left cell, with its
		// own title colour for type "1".
		setDetailView(mRightTopLayout, mRightTopImg, leftOneModel.getRIGHT_TOP_WHOLE_IMG(), 1, mRightTopTitleLbl,mRightTopTitleTwoLbl,mRightTopTitleThreeLbl);
		if(!"1".equals(leftOneModel.getRIGHT_TOP_WHOLE_IMG())){
			if(TYPE_ONE.equals(viewType)){
				mRightTopTitleLbl.setTextColor(mContext.getResources().getColor(R.color.index_right_top_title_one_color));
			}else{
				mRightTopTitleLbl.setTextColor(mContext.getResources().getColor(R.color.index_title_color));
			}
			setTextStr(mRightTopTitleLbl, leftOneModel.getRIGHT_TOP_TITLE(), leftOneModel.getRIGHT_TOP_TITLE_SIZE(), leftOneModel.getRIGHT_TOP_TITLE_COLOR());
			mRightTopTitleTwoLbl.setTextColor(mContext.getResources().getColor(R.color.index_left_title_two_color));
			setTextStr(mRightTopTitleTwoLbl, leftOneModel.getRIGHT_TOP_ONE_DESC(), leftOneModel.getRIGHT_TOP_ONE_DESC_SIZE(), leftOneModel.getRIGHT_TOP_ONE_DESC_COLOR());
			mRightTopTitleThreeLbl.setTextColor(mContext.getResources().getColor(R.color.index_left_title_two_color));
			setTextStr(mRightTopTitleThreeLbl, leftOneModel.getRIGHT_TOP_TWO_DESC(), leftOneModel.getRIGHT_TOP_TWO_DESC_SIZE(), leftOneModel.getRIGHT_TOP_TWO_DESC_COLOR());
			setImg(mRightTopImg, leftOneModel.getRIGHT_TOP_IMG());
		}
		// Right-bottom cell follows the same pattern with its own model fields.
		setDetailView(mRightBottomLayout, mRightBottomImg, leftOneModel.getRIGHT_BOTTOM_WHOLE_IMG(), 2, mRightBottomTitleLbl,mRightBottomTitleTwoLbl,mRightBottomTitleThreeLbl);
		if(!"1".equals(leftOneModel.getRIGHT_BOTTOM_WHOLE_IMG())){
			if(TYPE_ONE.equals(viewType)){
				mRightBottomTitleLbl.setTextColor(mContext.getResources().getColor(R.color.index_right_bottom_title_one_color));
			}else{
				mRightBottomTitleLbl.setTextColor(mContext.getResources().getColor(R.color.index_title_color));
			}
			setTextStr(mRightBottomTitleLbl, leftOneModel.getRIGHT_BOTTOM_TITLE(), leftOneModel.getRIGHT_BOTTOM_TITLE_SIZE(), leftOneModel.getRIGHT_BOTTOM_TITLE_COLOR());
			mRightBottomTitleTwoLbl.setTextColor(mContext.getResources().getColor(R.color.index_left_title_two_color));
			setTextStr(mRightBottomTitleTwoLbl, leftOneModel.getRIGHT_BOTTOM_ONE_DESC(), leftOneModel.getRIGHT_BOTTOM_ONE_DESC_SIZE(), leftOneModel.getRIGHT_BOTTOM_ONE_DESC_COLOR());
			setTextStr(mRightBottomTitleThreeLbl, leftOneModel.getRIGHT_BOTTOM_TWO_DESC(), leftOneModel.getRIGHT_BOTTOM_TWO_DESC_SIZE(), leftOneModel.getRIGHT_BOTTOM_TWO_DESC_COLOR());
			
			setImg(mRightBottomImg, leftOneModel.getRIGHT_BOTTOM_IMG());
		}

        //星级评分
        setBar(mLeftRatingBar, leftOneModel.getLEFT_SCORE_BAR());
        setBar(mRightTopRatingBar, leftOneModel.getRIGHT_TOP_SCORE(),mRightTopTitleThreeLbl,mRightTopTitleTwoLbl,mRightTopTitleLbl);
        setBar(mRightBottomRatingBar, leftOneModel.getRIGHT_BOTTOM_SCORE(),mRightBottomTitleThreeLbl,mRightBottomTitleTwoLbl,mRightBottomTitleLbl);
        // Only MORE_FLAG "1" shows the link; other values leave it INVISIBLE, so it keeps its
        // place in the header.
        if("1".equals(leftOneModel.getMORE_FLAG())){
        	mHeadMore.setVisibility(View.VISIBLE);
        	mHeadMore.setText(leftOneModel.getMORE_TEXT());
        }else{
        	mHeadMore.setVisibility(View.INVISIBLE);
        }
        // The header is hidden only when NAME is empty and MORE_FLAG is not "1"; otherwise it
        // stays visible.
        mHeadLayout.setVisibility(View.VISIBLE);
        if(Util.isNotEmpty(leftOneModel.getNAME())){
        	mHeadTitle.setVisibility(View.VISIBLE);
        	mHeadTitle.setText(leftOneModel.getNAME());
        }else{
        	mHeadTitle.setVisibility(View.GONE);
        	if(!"1".equals(leftOneModel.getMORE_FLAG())){
        		mHeadLayout.setVisibility(View.GONE);
        	}
        }
	}

    /**
     * 星级评分
     *
     * @param bar
     * @param level
     * @param args
     */
    private void setBar(RatingBar bar,String level,TextView... args){
        // An empty level hides the bar; any other value must parse as a float, because a
        // non-numeric level throws NumberFormatException, which this method does not catch.
        if(!Util.isEmpty(level)){
            // Fresh params replace the bar's existing ones; if no anchor label is visible, they
            // carry no rules.
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            for (int i = 0; i < args.length; i++) {
                if(args[i].getVisibility() == View.VISIBLE){
                    lp.addRule(RelativeLayout.BELOW,args[i].getId());
                    lp.addRule(RelativeLayout.ALIGN_LEFT,args[i].getId());
                    break;
                }
            }
            // With no anchor labels (the left bar), the new params are never applied, so the XML
            // placement stands.
            if(args.length > 0){
                bar.setLayoutParams(lp);
            }
            bar.setVisibility(View.VISIBLE);
            //设置星级
            bar.setRating(Float.parseFloat(level));
        }else{
            bar.setVisibility(View.GONE);
        }

    }


    /**
     * Places the image to the right of the widest label. For example, measured widths of 40, 72
     * and 72 pick index 1, since ties keep the earlier label. It adds a 5 dp right margin and a 3
     * dp bottom margin.
     */
    private void setImageViewPosition(ImageView img,TextView... tv){
    	// Holds widths for at most three labels; the comparison loop below always scans all three
    	// slots.
    	float[] len = new float[3];
    	for(int i = 0 ; i < tv.length ;i ++){
    		TextPaint paint = tv[i].getPaint();
        	len[i] = paint.measureText(tv[i].getText().toString());
    	}
    	int position = 0;
    	float max = len[0];
    	for (int i = 1; i < len.length; i++) {
    		if(max < len[i]){
    			max = len[i];
    			position = i;
    		}
		}
    	RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
    	lp.addRule(RelativeLayout.RIGHT_OF, tv[position].getId());
    	lp.rightMargin = Util.dip2px(mContext, 5);
    	lp.bottomMargin = Util.dip2px(mContext, 3);
    	img.setLayoutParams(lp);
    }
    
    /**
     * type chooses the image URL (0 left, 1 right top, 2 right bottom); any other type leaves the
     * URL empty.
     */
    private void setDetailView(View layout,ImageView img ,String flag, int type ,TextView ...args){
    	String url = "";
    	if(type == 0){
    		url = leftOneModel.getLEFT_IMG();
    	}else if(1 == type){
    		url = leftOneModel.getRIGHT_TOP_IMG();
    	}else if(2 == type){
    		url = leftOneModel.getRIGHT_BOTTOM_IMG();
    	}

    	// In whole-image mode the cell's image view and labels are hidden, and the URL is loaded
    	// into the layout view itself.
    	if("1".equals(flag)){//需要隐藏掉各个元素
    		img.setVisibility(View.GONE);
        	for(int i = 0 ; i < args.length ;i ++){
        		args[i].setVisibility(View.GONE);
        	}
        	setImg(layout, url);
    	}else{
    		// Visibility is restored explicitly because a recycled view may have been hidden by an
    		// earlier whole-image row.
    		img.setVisibility(View.VISIBLE);
        	for(int i = 0 ; i < args.length ;i ++){
        		args[i].setVisibility(View.VISIBLE);
        	}
    	}
    }
    
    protected void setImg(View img,String url){
    	// Shows defaultpic_big until the URL loads.
    	mFb.display(img, url, R.drawable.defaultpic_big);
    }
    
    /**
     * Empty text clears and hides the label. Otherwise the text is shown, the size is parsed as an
     * integer text size, and the colour goes through Color.parseColor. Any exception is swallowed:
     * with size "abc" the text is visible, but the colour step never runs.
     */
    protected void setTextStr(TextView tv,String str,String size,String color){
    	try {
			if(Util.isNotEmpty(str)){
				tv.setVisibility(View.VISIBLE);
				tv.setText(str);
				if(!Util.isEmpty(size)){
					tv.setTextSize(Integer.parseInt(size));
				}
				if(!Util.isEmpty(color)){
					tv.setTextColor(Color.parseColor(color));
				}
			}else{
				tv.setText("");
				tv.setVisibility(View.GONE);
			}
		} catch (Exception e) {
		}
    }

	@Override
	public void onClick(View v) {
		// Both values default to empty, so the header or any unmatched id that yields no event id
		// ends in a failed parseInt below, which is caught and logged.
		String eventId = "";
		String id = "";
		String viewType = leftOneModel.getVIEW_TYPE();
		// The analytics key is "newIndexLeftOne" plus a "55" or "97" prefix and the cell name, for
		// example "newIndexLeftOne97RightTop"; the more link logs the bare prefix.
		StringBuffer umengStr = new StringBuffer();
		umengStr.append("newIndexLeftOne");
		switch (v.getId()) {
		case R.id.more:
			eventId = leftOneModel.getMORE_BTN_EVENT_ID();
			id = leftOneModel.getMORE_BTN_ID();
			break;
		case R.id.left_layout:
		case R.id.left_img:
		case R.id.left_title_one:
		case R.id.left_title_two:
		case R.id.left_title_three:
		case R.id.buying_count_view:
			if(TYPE_ONE.equals(viewType)){
				umengStr.append("55Left");
			}else{
				umengStr.append("97Left");
			}
			eventId = leftOneModel.getLEFT_EVENT_ID();
			id = leftOneModel.getLEFT_ID();
			break;
		case R.id.right_top_layout:
		case R.id.right_top_img:
		case R.id.right_top_title_one:
		case R.id.right_top_title_two:
		case R.id.right_top_title_three:
			eventId = leftOneModel.getRIGHT_TOP_EVENT_ID();
			id = leftOneModel.getRIGHT_TOP_ID();
			if(TYPE_ONE.equals(viewType)){
				umengStr.append("55RightTop");
			}else{
				umengStr.append("97RightTop");
			}
			break;
		case R.id.right_bottom_layout:
		case R.id.right_bottom_img:
		case R.id.right_bottom_title_one:
		case R.id.right_bottom_title_two:
		case R.id.right_bottom_title_three:
			eventId = leftOneModel.getRIGHT_BOTTOM_EVENT_ID();
			id = leftOneModel.getRIGHT_BOTTOM_ID();
			if(TYPE_ONE.equals(viewType)){
				umengStr.append("55RightBottom");
			}else{
				umengStr.append("97RightBottom");
			}
			break;
		default:
			break;
		}
		// Logging comes before the parse, so a click is counted even when the event id is missing
		// or not a number and no navigation follows.
		Util.uMengLog(umengStr.toString(),mContext,eventId,id,viewPosition);
		try {
			getIntentByEventId(Integer.parseInt(eventId),id);
		} catch (Exception e) {
			LogUtil.e(LOG_TAG, "", e);
		}
	}
	
	protected void getIntentByEventId(int eventId,String id){
		// Protected hook through which every cell click is dispatched; subclasses can override it
		// to change where clicks lead.
		HandlerEventActivity.handlerEvent(mContext, eventId, id, null, "1");
	}
	
	public void setUpCountDownView(){
		// Both views are forced visible first; only the ended state hides the countdown again.
		mCountDownView.setVisibility(View.VISIBLE);
		mLeftTitleTwoLbl.setVisibility(View.VISIBLE);
		// The numeric test runs before the am/pm test. For example, mTime "3600" enters the
		// pre-start state with start colours and setUpTimes(3600), and mEndTime "12" picks the am
		// text.
		if(Util.isNumeric(mTime)){//倒计时
			mCountDownView.setDividerBg(R.drawable.ampm_start_divider_bg);
			mCountDownView.setTimeBgColor(mContext.getResources().getColor(R.color.filter_main_text));
			mCountDownView.setTextBg(R.drawable.ampm_start_divider_bg);
			
			if("12".equals(mEndTime)){
				mLeftTitleLbl.setText(R.string.ampm_buying_list_item_parent_am_to);
				mLeftTitleTwoLbl.setText(R.string.ampm_buying_to_start);
			}else{
				mLeftTitleLbl.setText(R.string.ampm_buying_list_item_parent_pm_to);
				mLeftTitleTwoLbl.setText(R.string.ampm_buying_to_start);
			}
			mCountDownView.setUpTimes(Integer.parseInt(mTime));
			mCountDownView.startRun();
		}else if(Util.isNotEmpty(mTime)){
			if("am".equalsIgnoreCase(mTime) || "pm".equalsIgnoreCase(mTime)){//进行时
				if("am".equalsIgnoreCase(mTime)){
					mLeftTitleLbl.setText(R.string.ampm_buying_list_item_parent_aming);
					mLeftTitleTwoLbl.setText(R.string.ampm_buying_to_end);
				}else{
					mLeftTitleLbl.setText(R.string.ampm_buying_list_item_parent_pming);	
					mLeftTitleTwoLbl.setText(R.string.ampm_buying_to_end);
				}
				try {
					mCountDownView.setDividerBg(R.drawable.ampm_end_divider_bg);
					mCountDownView.setTextBg(R.drawable.ampm_end_divider_bg);
					mCountDownView.setTimeBgColor(mContext.getResources().getColor(R.color.ampm_alarm_set_done));
					// Running time comes from panicModel, not mTime; a null panicModel or a
					// non-numeric count time is caught here, and the labels already set stay.
					mCountDownView.setUpTimes(Integer.parseInt(panicModel.getCountTime()));
					mCountDownView.startRun();
				} catch (Exception e) {
					LogUtil.e(LOG_TAG, "init", e);
				}
			}else{
				mCountDownView.setTimeBgColor(mContext.getResources().getColor(R.color.filter_main_text));
			}
		}else{//已经结束
			// Empty or null mTime means the sale is over, so only the countdown is hidden and the
			// labels keep their text.
			mCountDownView.setVisibility(View.GONE);
		}
	}
	
	/**
	 * 停止倒计时
	 */
	public void stop(){
		// Only valid for the 早晚市 cell, whose countdown view setUpView keeps; for other cells the
		// reference is null by this point.
		mCountDownView.stopRun();
	}

}
