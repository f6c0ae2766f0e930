/*
 * Builds and fills a home-page block made of a header and four cells (top-left, top-right,
 * bottom-left, bottom-right) from an IndexB2cModel, and turns a tap on any cell into an analytics
 * log plus an event dispatch. There are two ways in. One is to construct with a model and call
 * getThisView(), which inflates and binds once. The other is to construct with a context only,
 * inflate with getCurView, then bind a view with getThisView(model, view, position). Binding
 * always runs initChildView before setUpView, because setUpView writes into the child fields that
 * initChildView looks up. onClick later reads the model and position stored at bind time, so
 * rebinding a view also changes what its taps report.
 */
package cn.com.altara.client12580.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.altara.client12580.HandlerEventActivity;
import cn.com.altara.client12580.R;
import cn.com.altara.client12580.model.IndexB2cModel;
import cn.com.altara.client12580.task.CacheInFileUtils;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.Util;

import net.tsz.afinal.FinalBitmap;

public class IndexB2cFourView implements View.OnClickListener{
	private final String LOG_TAG = "IndexB2cFourView";
	private FinalBitmap mFb;//图片加载工具
	private Context mContext;
	private IndexB2cModel b2cModel;
	private LayoutInflater mInflater;
	/**
	 * Inflated root cached by getCurView and by the no-argument getThisView; the three-argument
	 * getThisView binds the view it is given and leaves this field alone.
	 */
	private View mView;
	/**
	 * Only stored and passed to the analytics call in onClick; never used for layout.
	 */
	private int viewPosition;
	
	private RelativeLayout mHeadLayout;
	private TextView mHeadTitle;
	private TextView mHeadMore;
	private RelativeLayout mTopLeftLayout;
	private TextView mTopLeftTitleLbl;
	private TextView mTopLeftDescLbl;
	private ImageView mTopLeftImg;
	private RelativeLayout mTopRightLayout;
	private TextView mTopRightTitleLbl;
	private TextView mTopRightDescLbl;
	private ImageView mTopRightImg;
	private ImageView mTopHotImg;
	private RelativeLayout mBottomLeftLayout;
	private TextView mBottomLeftTitleLbl;
	private TextView mBottomLeftDescLbl;
	private ImageView mBottomLeftImg;
	private RelativeLayout mBottomRightLayout;
	private TextView mBottomRightTitleLbl;
	private TextView mBottomRightDescLbl;
	private ImageView mBottomRightImg;
	private View mTopLine;
	
	public IndexB2cFourView(IndexB2cModel model,Context ctx,int viePos) {
		mContext = ctx;
		b2cModel = model;
		mInflater = LayoutInflater.from(mContext);
		mFb = FinalBitmap.create(mContext);
		viewPosition = viePos;
		
		// Images loaded through mFb are cached on disk under the "ad" cache directory, the same in
		// both constructors.
		String cacheDir = CacheInFileUtils.getCachePath(ctx, "ad");
		mFb.configDiskCachePath(cacheDir);
	}
	
	/**
	 * Leaves the model, inflater and position unset, so views made this way must be bound with the
	 * three-argument getThisView before they are shown or tapped.
	 */
	public IndexB2cFourView(Context ctx){
		mContext = ctx;
		mFb = FinalBitmap.create(mContext);
		String cacheDir = CacheInFileUtils.getCachePath(ctx, "ad");
		mFb.configDiskCachePath(cacheDir);
	}
	
	public View getCurView(ViewGroup viewGroup){
		// Passes the parent so the layout's root params apply, but does not attach it
		// (attachToRoot false); the caller adds the view and then binds it.
		mView = LayoutInflater.from(mContext).inflate(R.layout.index_b2c_layout, viewGroup,false);
		return mView;
	}
	
	/**
	 * Looks up every child and listener again in the given view, so an already inflated view can
	 * be rebound to a new model and position.
	 */
	public void getThisView(IndexB2cModel modelT,View view,int viePos){
		this.b2cModel = modelT;
		viewPosition = viePos;
		initChildView(view);
		setUpView();
	}
	
	public View getThisView(){
		// Inflates and binds only on the first call; later calls return the same view without
		// refreshing it from the model.
		if(mView == null){
			initView();
		}
		return mView;
	}
	
	private void initView() {//四宫
		// A null parent means the layout root's own layout params are dropped until the view is
		// added to a container.
		mView = mInflater.inflate(R.layout.index_b2c_layout, null);
		initChildView(mView);
		setUpView();
	}
	
	private void initChildView(View view){
		mHeadLayout = (RelativeLayout)view.findViewById(R.id.head_layout);
		mHeadTitle = (TextView)view.findViewById(R.id.title);
		mHeadMore = (TextView)view.findViewById(R.id.more);
		mHeadMore.setOnClickListener(this);

		mTopLeftLayout = (RelativeLayout)view.findViewById(R.id.top_left_layout);
		mTopLeftTitleLbl = (TextView)view.findViewById(R.id.top_left_title_one);
		mTopLeftDescLbl = (TextView)view.findViewById(R.id.top_left_title_two);
		mTopLeftImg = (ImageView)view.findViewById(R.id.top_left_img);
		// Every child in a cell gets this listener, not just the cell layout, so a tap on a label
		// or image is routed the same way as a tap on the cell.
		mTopLeftLayout.setOnClickListener(this);
		mTopLeftTitleLbl.setOnClickListener(this);
		mTopLeftDescLbl.setOnClickListener(this);
		mTopLeftImg.setOnClickListener(this);
		
		mTopRightLayout = (RelativeLayout)view.findViewById(R.id.top_right_layout);
		mTopRightTitleLbl = (TextView)view.findViewById(R.id.top_right_title_one);
		mTopRightDescLbl = (TextView)view.findViewById(R.id.top_right_title_two);
		mTopRightImg = (ImageView)view.findViewById(R.id.top_right_img);
		mTopHotImg = (ImageView)view.findViewById(R.id.top_right_hot_img);
		mTopRightLayout.setOnClickListener(this);
		mTopRightTitleLbl.setOnClickListener(this);
		mTopRightDescLbl.setOnClickListener(this);
		mTopRightImg.setOnClickListener(this);
		mTopHotImg.setOnClickListener(this);
		
		mBottomLeftLayout = (RelativeLayout)view.findViewById(R.id.bottom_left_layout);
		mBottomLeftTitleLbl = (TextView)view.findViewById(R.id.bottom_left_title_one);
		mBottomLeftDescLbl = (TextView)view.findViewById(R.id.bottom_left_title_two);
		mBottomLeftImg = (ImageView)view.findViewById(R.id.bottom_left_img);
		mBottomLeftLayout.setOnClickListener(this);
		mBottomLeftTitleLbl.setOnClickListener(this);
		mBottomLeftDescLbl.setOnClickListener(this);
		mBottomLeftImg.setOnClickListener(this);
		
		
		mBottomRightLayout = (RelativeLayout)view.findViewById(R.id.bottom_right_layout);
		mBottomRightTitleLbl = (TextView)view.findViewById(R.id.bottom_right_title_one);
		mBottomRightDescLbl = (TextView)view.findViewById(R.id.bottom_right_title_two);
		mBottomRightImg = (ImageView)view.findViewById(R.id.bottom_right_img);
		mBottomRightLayout.setOnClickListener(this);
		mBottomRightTitleLbl.setOnClickListener(this);
		mBottomRightDescLbl.setOnClickListener(this);
		mBottomRightImg.setOnClickListener(this);
		
		mTopLine = view.findViewById(R.id.top_line);
		// The divider line is made INVISIBLE, keeping its space, whenever Util.isInJs returns true
		// for this context.
		if(Util.isInJs(mContext)){
			mTopLine.setVisibility(View.INVISIBLE);
		}else{
			mTopLine.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Each cell follows one rule. A WHOLE_IMG flag of "1" hides the labels and small image and
	 * loads the image URL into the cell layout itself. Any other value, null included, shows the
	 * labels with their own text, size and colour and loads the URL into the small image.
	 */
	private void setUpView(){
		String topLeftFlag = b2cModel.getTOP_LEFT_WHOLE_IMG();
		String topLeftImg = b2cModel.getTOP_LEFT_IMG();
		setViewVisable(topLeftFlag,mTopLeftTitleLbl,mTopLeftDescLbl,mTopLeftImg);
		if("1".equals(topLeftFlag)){
			setImg(mTopLeftLayout,topLeftImg);
		}else{
			setTextStr(mTopLeftTitleLbl, b2cModel.getTOP_LEFT_TITLE(),b2cModel.getTOP_LEFT_TITLE_SIZE(),b2cModel.getTOP_LEFT_TITLE_COLOR());
			setTextStr(mTopLeftDescLbl, b2cModel.getTOP_LEFT_ONE_DESC(),b2cModel.getTOP_LEFT_ONE_DESC_SIZE(),b2cModel.getTOP_LEFT_ONE_DESC_COLOR());
			setImg(mTopLeftImg, topLeftImg);
		}
		
		String topRightFlag = b2cModel.getTOP_RIGHT_WHOLE_IMG();
		String topRightImg = b2cModel.getTOP_RIGHT_IMG();
		setViewVisable(topRightFlag,mTopRightTitleLbl,mTopRightDescLbl,mTopRightImg);
		if("1".equals(topRightFlag)){
			setImg(mTopRightLayout,topRightImg);
		}else{
			setTextStr(mTopRightTitleLbl, b2cModel.getTOP_RIGHT_TITLE(),b2cModel.getTOP_RIGHT_TITLE_SIZE(),b2cModel.getTOP_RIGHT_TITLE_COLOR());
			setTextStr(mTopRightDescLbl, b2cModel.getTOP_RIGHT_ONE_DESC(),b2cModel.getTOP_RIGHT_ONE_DESC_SIZE(),b2cModel.getTOP_RIGHT_ONE_DESC_COLOR());
			setImg(mTopRightImg, topRightImg);
			// The hot badge is set only in the text branch, so in whole-image mode its visibility
			// stays as the previous binding left it.
			if("1".equals(b2cModel.getTOP_RIGHT_HOT_FLAG())){
				mTopHotImg.setVisibility(View.VISIBLE);
				setImg(mTopHotImg, b2cModel.getTOP_RIGHT_HOT_IMG());
			}else{
				mTopHotImg.setVisibility(View.GONE);
			}
		}
		
		String bottomLeftFlag = b2cModel.getBOTTOM_LEFT_WHOLE_IMG();
		String bottomLeftImg = b2cModel.getBOTTOM_LEFT_IMG();
		setViewVisable(bottomLeftFlag,mBottomLeftTitleLbl,mBottomLeftDescLbl,mBottomLeftImg);
		if("1".equals(bottomLeftFlag)){
			setImg(mBottomLeftLayout,bottomLeftImg);
		}else{
			setTextStr(mBottomLeftTitleLbl, b2cModel.getBOTTOM_LEFT_TITLE(),b2cModel.getBOTTOM_LEFT_TITLE_SIZE(),b2cModel.getBOTTOM_LEFT_TITLE_COLOR());
			setTextStr(mBottomLeftDescLbl, b2cModel.getBOTTOM_LEFT_ONE_DESC(),b2cModel.getBOTTOM_LEFT_ONE_DESC_SIZE(),b2cModel.getBOTTOM_LEFT_ONE_DESC_COLOR());
			setImg(mBottomLeftImg, bottomLeftImg);
		}
		// Only the bottom cells move their image, and this must run after setTextStr so the widths
		// are measured on the final text.
		setImageViewPosition(mBottomLeftImg,mBottomLeftTitleLbl,mBottomLeftDescLbl);
		
		
		String bottomRightFlag = b2cModel.getBOTTOM_RIGHT_WHOLE_IMG();
		String bottomRightImg = b2cModel.getBOTTOM_RIGHT_IMG();
		setViewVisable(bottomRightFlag,mBottomRightTitleLbl,mBottomRightDescLbl,mBottomRightImg);
		if("1".equals(bottomRightFlag)){
			setImg(mBottomRightLayout,bottomRightImg);
		}else{
			setTextStr(mBottomRightTitleLbl, b2cModel.getBOTTOM_RIGHT_TITLE(),b2cModel.getBOTTOM_RIGHT_TITLE_SIZE(),b2cModel.getBOTTOM_RIGHT_TITLE_COLOR());
			setTextStr(mBottomRightDescLbl, b2cModel.getBOTTOM_RIGHT_ONE_DESC(),b2cModel.getBOTTOM_RIGHT_ONE_DESC_SIZE(),b2cModel.getBOTTOM_RIGHT_ONE_DESC_COLOR());
			setImg(mBottomRightImg, bottomRightImg);
		}
		setImageViewPosition(mBottomRightImg,mBottomRightTitleLbl,mBottomRightDescLbl);
		
		//头部
		if("1".equals(b2cModel.getMORE_FLAG())){
			// When the "more" link is not flagged it is made INVISIBLE rather than GONE, so it
			// still takes up its space in the header.
			mHeadMore.setVisibility(View.VISIBLE);
			mHeadMore.setText(b2cModel.getMORE_TEXT());
		}else{
			mHeadMore.setVisibility(View.INVISIBLE);
		}
		
		// The whole header is hidden only when there is no name and no "more" link; either one
		// alone keeps it visible.
		mHeadLayout.setVisibility(View.VISIBLE);
		if(Util.isNotEmpty(b2cModel.getNAME())){
			mHeadTitle.setVisibility(View.VISIBLE);
			mHeadTitle.setText(b2cModel.getNAME());
		}else {
			mHeadTitle.setVisibility(View.GONE);
			if(!"1".equals(b2cModel.getMORE_FLAG())){
				mHeadLayout.setVisibility(View.GONE);
			}
		}
	}
	
	/**
	 * Measures each label's current text with its paint and anchors the image right of the widest
	 * one, aligned to the bottom. The width array holds three entries; with two labels the third
	 * stays 0 and can never win, since widths are not negative. Ties keep the earlier label.
	 * Example: title 120px and description 90px give position 0, so the image sits right of the
	 * title.
	 */
	private void setImageViewPosition(ImageView img,TextView...tv){
		float []len = new float[3];
		for(int i=0;i<tv.length;i++){
			TextPaint paint = tv[i].getPaint();
			len[i] = paint.measureText(tv[i].getText().toString());
		}
		int position =0;
		//比较长度
		float max = len[0];
		for(int j=1;j<len.length;j++){
			if(max < len[j]){
				max = len[j];
				position = j;
			}
		}

		RelativeLayout.LayoutParams lp= new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
	    lp.addRule(RelativeLayout.RIGHT_OF,tv[position].getId());
	    lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
	    img.setLayoutParams(lp);
	}
	
	
	/**
	 * A flag of "1" sets every given view to GONE; any other value, null included, makes them all
	 * VISIBLE.
	 */
	private void setViewVisable(String flag,View... args){
		if("1".equals(flag)){
			for (int i=0;i<args.length;i++) {
				args[i].setVisibility(View.GONE);
			}
		}else{
			for (int i=0;i<args.length;i++) {
				args[i].setVisibility(View.VISIBLE);
			}
		}
	}
	
	private void setImg(View img,String url){
		// Loads the URL into any View through FinalBitmap, with the defaultpic_big drawable as the
		// default picture.
		mFb.display(img, url,R.drawable.defaultpic_big);
	}
	
	
	/**
	 * Empty text clears and hides the label, so setImageViewPosition measures it as zero width.
	 * Size is parsed as an integer before the colour is parsed. If either is malformed the catch
	 * only logs: the text stays set and visible, and a bad colour still leaves a valid size
	 * applied.
	 */
	private void setTextStr(TextView tv,String str,String size,String color){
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
			LogUtil.e(LOG_TAG,"setSize", e);
		}
	}

	@Override
	public void onClick(View v) {
		// eventId stays "" for ids not listed, and the parse below then throws, so such taps are
		// logged to analytics but dispatch nothing.
		String eventId = "";
		String id = "";
		StringBuffer umengStr = new StringBuffer();
		// The analytics key is this prefix plus the cell name, e.g. "newIndexB2CTopLeft"; the
		// "more" link adds no suffix and logs the bare prefix.
		umengStr.append("newIndexB2C");
		switch (v.getId()) {
		case R.id.more:
			eventId = b2cModel.getMORE_BTN_EVENT_ID();
			id = b2cModel.getMORE_BTN_ID();
			break;
			
		case R.id.top_left_layout:
		case R.id.top_left_title_one:
		case R.id.top_left_title_two:
		case R.id.top_left_img:
			eventId = b2cModel.getTOP_LEFT_EVENT_ID();
			id = b2cModel.getTOP_LEFT_ID();
			umengStr.append("TopLeft");
			break;
			
		case R.id.top_right_layout:
		case R.id.top_right_title_one:
		case R.id.top_right_title_two:	
		case R.id.top_right_img:
		case R.id.top_right_hot_img:
			eventId = b2cModel.getTOP_RIGHT_EVENT_ID();
			id = b2cModel.getTOP_RIGHT_ID();
			umengStr.append("TopRight");
			break;
			
		case R.id.bottom_left_layout:
		case R.id.bottom_left_title_one:
		case R.id.bottom_left_title_two:
		case R.id.bottom_left_img:
			eventId = b2cModel.getBOTTOM_LEFT_EVENT_ID();
			id = b2cModel.getBOTTOM_LEFT_ID();
			umengStr.append("BottomLeft");
			break;
			
		case R.id.bottom_right_layout:
		case R.id.bottom_right_title_one:
		case R.id.bottom_right_title_two:
		case R.id.bottom_right_img:
			eventId = b2cModel.getBOTTOM_RIGHT_EVENT_ID();
			id = b2cModel.getBOTTOM_RIGHT_ID();
			umengStr.append("BottomRight");
			break;

		default:
			break;
		}
		
		Util.uMengLog(umengStr.toString(), mContext, eventId, id, viewPosition);
		
		// Event ids are held as strings in the model; an empty or non-numeric one is caught and
		// logged here and never reaches HandlerEventActivity.
		try {
			getIntentByEventId(Integer.parseInt(eventId), id);
		} catch (Exception e) {
			LogUtil.e(LOG_TAG, "", e);
		}
	}
	
	private void getIntentByEventId(int eventId, String id) {
		HandlerEventActivity.handlerEvent(mContext, eventId, id, null,"1");
	}
}
