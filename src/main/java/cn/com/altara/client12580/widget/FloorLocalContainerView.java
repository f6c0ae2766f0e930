/*
 * Builds a four-tile promotional block (top left, top right, bottom left, bottom right) from a
 * FloorModel and sends taps on any tile to an event handler. The view is inflated on the first
 * getThisView call. That call finds each tile's layout, two labels and image, registers this
 * object as their click listener, and then binds data in setUpView. Binding reads one
 * IndexB2cModel, and for each tile shows either a single whole-tile image or a title, a price line
 * and a circular image. onClick uses the same IndexB2cModel to look up the tapped tile's event id
 * and target id.
 */
package cn.com.altara.client12580.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.altara.client12580.HandlerEventActivity;
import cn.com.altara.client12580.R;
import cn.com.altara.client12580.model.AccountInfo;
import cn.com.altara.client12580.model.FloorModel;
import cn.com.altara.client12580.model.IndexB2cModel;
import cn.com.altara.client12580.model.NormalGoodsModel;
import cn.com.altara.client12580.task.CacheInFileUtils;
import cn.com.altara.client12580.utils.ImageLoadUtil;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.Util;

import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class FloorLocalContainerView implements View.OnClickListener {

	private final String LOG_TAG = "FloorLocalContainerView";
	private FloorModel floorModel;
	/**
	 * Set by setUpView and read by onClick. It stays null until getThisView has run, but clicks
	 * can only come from the views created there.
	 */
	private IndexB2cModel b2cModel;
	private View mView;
	private Context mContext;
	private LayoutInflater mInflater;

	/**
	 * Loader for whole-tile images. Its disk cache is placed under the "ad" cache directory in the
	 * constructor.
	 */
	private FinalBitmap mFb;

	private RelativeLayout mTopLeftLayout;
	private TextView mTopLeftTitleLbl;
	private TextView mTopLeftDescLbl;
	private ImageView mTopLeftImg;
	
	private RelativeLayout mTopRightLayout;
	private TextView mTopRightTitleLbl;
	private TextView mTopRightDescLbl;
	private ImageView mTopRightImg;
	
	private RelativeLayout mBottomLeftLayout;
	private TextView mBottomLeftTitleLbl;
	private TextView mBottomLeftDescLbl;
	private ImageView mBottomLeftImg;
	
	private RelativeLayout mBottomRightLayout;
	private TextView mBottomRightTitleLbl;
	private TextView mBottomRightDescLbl;
	private ImageView mBottomRightImg;

	public FloorLocalContainerView(FloorModel floorModel, Context context) {
		this.mContext = context;
		this.floorModel = floorModel;
		mInflater = LayoutInflater.from(mContext);
		mFb = FinalBitmap.create(mContext);
		String cachePath = CacheInFileUtils.getCachePath(context, "ad");
		mFb.configDiskCachePath(cachePath);
	}

	/**
	 * Returns the same view on every call. Inflation and data binding happen only on the first
	 * call, so later changes to the FloorModel are not shown.
	 */
	public View getThisView() {
		if (null == mView) {
			initView();
		}
		return mView;
	}

	private void initView() {
		// Inflated with no parent, so the root's layout params are not resolved here and the
		// caller attaches the returned view.
		mView = mInflater.inflate(R.layout.index_local_four_layout, null);

		mTopLeftLayout = (RelativeLayout) mView.findViewById(R.id.top_left_layout);

		mTopLeftTitleLbl = (TextView) mView.findViewById(R.id.top_left_title_one);
		mTopLeftDescLbl = (TextView) mView.findViewById(R.id.top_left_title_two);

		mTopLeftImg = (ImageView) mView.findViewById(R.id.top_left_img);

		// The layout and its three children share this listener, so a tap anywhere on the tile
		// reaches onClick with one of four ids that map to the same tile.
		mTopLeftLayout.setOnClickListener(this);
		mTopLeftTitleLbl.setOnClickListener(this);
		mTopLeftDescLbl.setOnClickListener(this);
		mTopLeftImg.setOnClickListener(this);

		mTopRightLayout = (RelativeLayout) mView.findViewById(R.id.top_right_layout);

		mTopRightTitleLbl = (TextView) mView.findViewById(R.id.top_right_title_one);
		mTopRightDescLbl = (TextView) mView.findViewById(R.id.top_right_title_two);

		mTopRightImg = (ImageView) mView.findViewById(R.id.top_right_img);

		mTopRightLayout.setOnClickListener(this);
		mTopRightTitleLbl.setOnClickListener(this);
		mTopRightDescLbl.setOnClickListener(this);
		mTopRightImg.setOnClickListener(this);

		mBottomLeftLayout = (RelativeLayout) mView.findViewById(R.id.bottom_left_layout);

		mBottomLeftTitleLbl = (TextView) mView.findViewById(R.id.bottom_left_title_one);
		mBottomLeftDescLbl = (TextView) mView.findViewById(R.id.bottom_left_title_two);

		mBottomLeftImg = (ImageView) mView.findViewById(R.id.bottom_left_img);

		mBottomLeftLayout.setOnClickListener(this);
		mBottomLeftTitleLbl.setOnClickListener(this);
		mBottomLeftDescLbl.setOnClickListener(this);
		mBottomLeftImg.setOnClickListener(this);

		mBottomRightLayout = (RelativeLayout) mView.findViewById(R.id.bottom_right_layout);

		mBottomRightTitleLbl = (TextView) mView.findViewById(R.id.bottom_right_title_one);
		mBottomRightDescLbl = (TextView) mView.findViewById(R.id.bottom_right_title_two);

		mBottomRightImg = (ImageView) mView.findViewById(R.id.bottom_right_img);
		
		mBottomRightLayout.setOnClickListener(this);
		mBottomRightTitleLbl.setOnClickListener(this);
		mBottomRightDescLbl.setOnClickListener(this);
		mBottomRightImg.setOnClickListener(this);
		
		// Must run after all the findViewById calls above, because binding writes to these fields.
		setUpView();
	}

	private void setUpView() {

		// The loop walks every inner list but keeps only the first entry of the last one: for
		// goods lists [[a, b], [c]] the result is c. With no inner lists, this freshly created
		// model is used.
		NormalGoodsModel normalGoodsModel = new NormalGoodsModel();
		int len = floorModel.getGoodsList().size();
		for (int i = 0; i < len; i++) {
			List<NormalGoodsModel> goodsList = floorModel.getGoodsList().get(i);
			normalGoodsModel = goodsList.get(0);
		}
		// All four tiles, and later onClick, take their content from this single model.
		b2cModel = normalGoodsModel.getIndexB2cModel();
		
		//top left
		String imgWhole=b2cModel.getTOP_LEFT_WHOLE_IMG();
		String img=b2cModel.getTOP_LEFT_IMG();
		// Runs before setTextStr, which may hide an empty label again after this call has made it
		// visible.
		setViewVisable(imgWhole,mTopLeftTitleLbl,mTopLeftDescLbl,mTopLeftImg);
		// A WHOLE_IMG value of exactly "1" shows one image across the tile. Any other value,
		// including null, shows the title, the price and the circular image.
		if("1".equals(imgWhole)){
			setImg(mTopLeftLayout,img);
		}else{
			String desc_one="";
			// Charge members and VIPs see the custom price when it is present and non-zero, and
			// otherwise the current price. Other users see only the current price. For a VIP with
			// custom price "0" and current price "19.9", the custom check fails and the text
			// becomes the rmb string followed by Util.getNumber(19.9).
			if(AccountInfo.isChargeMember()||AccountInfo.isVip){
				if(Util.isNotNull(b2cModel.getTOP_LEFT_CUSTOM_PRICE())&&Double.valueOf(b2cModel.getTOP_LEFT_CUSTOM_PRICE())!=0){
				if (Util.isNotNull(b2cModel.getTOP_LEFT_CUSTOM_PRICE())) {
					desc_one = mContext.getResources().getString(R.string.rmb)
								+ Util.getNumber(Double.valueOf(b2cModel.getTOP_LEFT_CUSTOM_PRICE()));
						}
				}else if (Util.isNotNull(b2cModel.getTOP_LEFT_NOW_PRICE())) {
					desc_one = mContext.getResources().getString(R.string.rmb)
								+ Util.getNumber(Double.valueOf(b2cModel.getTOP_LEFT_NOW_PRICE()));
						}
				}else{
					if (Util.isNotNull(b2cModel.getTOP_LEFT_NOW_PRICE())) {
							desc_one = mContext.getResources().getString(R.string.rmb)
								+ Util.getNumber(Double.valueOf(b2cModel.getTOP_LEFT_NOW_PRICE()));
							}
				}
			setTextStr(mTopLeftTitleLbl,b2cModel.getTOP_LEFT_TITLE(),b2cModel.getTOP_LEFT_TITLE_SIZE(),b2cModel.getTOP_LEFT_TITLE_COLOR());
			// When neither price is set, desc_one stays empty and setTextStr hides this label.
			setTextStr(mTopLeftDescLbl,desc_one,b2cModel.getTOP_LEFT_ONE_DESC_SIZE(),b2cModel.getTOP_LEFT_ONE_DESC_COLOR());
			ImageLoadUtil.loadCircleImg(mContext, img, mTopLeftImg,
						R.drawable.defaultpic_big);
			}
		
		
		//top right
		String imgWhole_topRight=b2cModel.getTOP_RIGHT_WHOLE_IMG();
		String img_topRight=b2cModel.getTOP_RIGHT_IMG();
		// Same rules as the top-left tile, applied to the TOP_RIGHT fields.
		setViewVisable(imgWhole_topRight,mTopRightTitleLbl,mTopRightDescLbl,mTopRightImg);
		if("1".equals(imgWhole_topRight)){
			setImg(mTopRightLayout,img_topRight);
		}else{
			String desc_one="";
			if(AccountInfo.isChargeMember()||AccountInfo.isVip){
				if(Util.isNotNull(b2cModel.getTOP_RIGHT_CUSTOM_PRICE())&&Double.valueOf(b2cModel.getTOP_RIGHT_CUSTOM_PRICE())!=0){
				if (Util.isNotNull(b2cModel.getTOP_RIGHT_CUSTOM_PRICE())) {
					desc_one = mContext.getResources().getString(R.string.rmb)
							+ Util.getNumber(Double.valueOf(b2cModel.getTOP_RIGHT_CUSTOM_PRICE()));
					}
				}else if (Util.isNotNull(b2cModel.getTOP_RIGHT_NOW_PRICE())) {
						desc_one = mContext.getResources().getString(R.string.rmb)
							+ Util.getNumber(Double.valueOf(b2cModel.getTOP_RIGHT_NOW_PRICE()));
						}
					}else{
						if (Util.isNotNull(b2cModel.getTOP_RIGHT_NOW_PRICE())) {
							desc_one = mContext.getResources().getString(R.string.rmb)
								+ Util.getNumber(Double.valueOf(b2cModel.getTOP_RIGHT_NOW_PRICE()));
							}
						}
			setTextStr(mTopRightTitleLbl,b2cModel.getTOP_RIGHT_TITLE(),b2cModel.getTOP_RIGHT_TITLE_SIZE(),b2cModel.getTOP_RIGHT_TITLE_COLOR());
			setTextStr(mTopRightDescLbl,desc_one,b2cModel.getTOP_RIGHT_ONE_DESC_SIZE(),b2cModel.getTOP_RIGHT_ONE_DESC_COLOR());
			ImageLoadUtil.loadCircleImg(mContext, img_topRight, mTopRightImg,
					R.drawable.defaultpic_big);
			}
		
		
		//bottom left
		String imgWhole_bottomLeft=b2cModel.getBOTTOM_LEFT_WHOLE_IMG();
		String img_bottomLeft=b2cModel.getBOTTOM_LEFT_IMG();
		// Same rules as the top-left tile, applied to the BOTTOM_LEFT fields.
		setViewVisable(imgWhole_bottomLeft,mBottomLeftTitleLbl,mBottomLeftDescLbl,mBottomLeftImg);
		if("1".equals(imgWhole_bottomLeft)){
			setImg(mBottomLeftLayout,img_bottomLeft);
		}else{
			String desc_one="";
			if(AccountInfo.isChargeMember()||AccountInfo.isVip){
				if(Util.isNotNull(b2cModel.getBOTTOM_LEFT_CUSTOM_PRICE())&&Double.valueOf(b2cModel.getBOTTOM_LEFT_CUSTOM_PRICE())!=0){
				if (Util.isNotNull(b2cModel.getBOTTOM_LEFT_CUSTOM_PRICE())) {
					desc_one = mContext.getResources().getString(R.string.rmb)
							+ Util.getNumber(Double.valueOf(b2cModel.getBOTTOM_LEFT_CUSTOM_PRICE()));
					}
				}else if (Util.isNotNull(b2cModel.getBOTTOM_LEFT_NOW_PRICE())) {
							desc_one = mContext.getResources().getString(R.string.rmb)
							+ Util.getNumber(Double.valueOf(b2cModel.getBOTTOM_LEFT_NOW_PRICE()));
							}
						}else{
							if (Util.isNotNull(b2cModel.getBOTTOM_LEFT_NOW_PRICE())) {
								desc_one = mContext.getResources().getString(R.string.rmb)
								+ Util.getNumber(Double.valueOf(b2cModel.getBOTTOM_LEFT_NOW_PRICE()));
								}
							}
			setTextStr(mBottomLeftTitleLbl,b2cModel.getBOTTOM_LEFT_TITLE(),b2cModel.getBOTTOM_LEFT_TITLE_SIZE(),b2cModel.getBOTTOM_LEFT_TITLE_COLOR());
			setTextStr(mBottomLeftDescLbl,desc_one,b2cModel.getBOTTOM_LEFT_ONE_DESC_SIZE(),b2cModel.getBOTTOM_LEFT_ONE_DESC_COLOR());
			ImageLoadUtil.loadCircleImg(mContext, img_bottomLeft, mBottomLeftImg,
					R.drawable.defaultpic_big);
			}
		
		
		//bottom right
		String imgWhole_bottomRight=b2cModel.getBOTTOM_RIGHT_WHOLE_IMG();
		String img_bottomRight=b2cModel.getBOTTOM_RIGHT_IMG();
		// Same rules as the top-left tile, applied to the BOTTOM_RIGHT fields.
		setViewVisable(imgWhole_bottomRight,mBottomRightTitleLbl,mBottomRightDescLbl,mBottomRightImg);
		if("1".equals(imgWhole_bottomRight)){
			setImg(mBottomRightLayout,img_bottomRight);
		}else{
			String desc_one="";
			if(AccountInfo.isChargeMember()||AccountInfo.isVip){
				if(Util.isNotNull(b2cModel.getBOTTOM_RIGHT_CUSTOM_PRICE())&&Double.valueOf(b2cModel.getBOTTOM_RIGHT_CUSTOM_PRICE())!=0){
				if (Util.isNotNull(b2cModel.getBOTTOM_RIGHT_CUSTOM_PRICE())) {
					desc_one = mContext.getResources().getString(R.string.rmb)
							+ Util.getNumber(Double.valueOf(b2cModel.getBOTTOM_RIGHT_CUSTOM_PRICE()));
					}
				}else if (Util.isNotNull(b2cModel.getBOTTOM_RIGHT_NOW_PRICE())) {
							desc_one = mContext.getResources().getString(R.string.rmb)
							+ Util.getNumber(Double.valueOf(b2cModel.getBOTTOM_RIGHT_NOW_PRICE()));
						}
				}else{
					if (Util.isNotNull(b2cModel.getBOTTOM_RIGHT_NOW_PRICE())) {
						desc_one = mContext.getResources().getString(R.string.rmb)
							+ Util.getNumber(Double.valueOf(b2cModel.getBOTTOM_RIGHT_NOW_PRICE()));
						}
					}
			setTextStr(mBottomRightTitleLbl,b2cModel.getBOTTOM_RIGHT_TITLE(),b2cModel.getBOTTOM_RIGHT_TITLE_SIZE(),b2cModel.getBOTTOM_RIGHT_TITLE_COLOR());
			setTextStr(mBottomRightDescLbl,desc_one,b2cModel.getBOTTOM_RIGHT_ONE_DESC_SIZE(),b2cModel.getBOTTOM_RIGHT_ONE_DESC_COLOR());
			ImageLoadUtil.loadCircleImg(mContext, img_bottomRight, mBottomRightImg,
					R.drawable.defaultpic_big);	
			}
		}
	
	/**
	 * 设置view的显示或者隐藏
	 * @param imgWhole
	 * @param args
	 */
	private void setViewVisable(String imgWhole,View...args){
		// Any value other than "1", null included, makes all of the given views visible.
		if("1".equals(imgWhole)){
			for (int i = 0; i < args.length; i++) {
				args[i].setVisibility(View.GONE);
			}
		}else{
			for (int i = 0; i < args.length; i++) {
				args[i].setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * setImg
	 * 
	 * @param mImg
	 * @param url
	 */
	private void setImg(View mImg, String url) {
		// Loads the URL into the given tile view itself rather than into an ImageView child, with
		// defaultpic_big as the loading image.
		mFb.display(mImg, url, R.drawable.defaultpic_big);
	}
	
	/**
	 * 设置参数
	 * @param textSize
	 * @param textColor
	 */
	private void setTextStr(TextView lbl,String numStr,String textSize,String textColor){
		// The text is set before size and color are parsed. A bad size or color string is
		// therefore logged and leaves the new text shown with the earlier size or color.
		try{
			if (Util.isNotEmpty(numStr)){
				lbl.setVisibility(View.VISIBLE);
				lbl.setText(numStr);
				if(!Util.isEmpty(textSize)){
					// The size must be an integer string such as "14", which setTextSize(float)
					// reads in sp. A decimal such as "14.5" throws and is logged below.
					lbl.setTextSize(Integer.parseInt(textSize));
				}
				if(!Util.isEmpty(textColor)){
					// Color.parseColor accepts forms such as "#FF0000". An unknown string throws
					// IllegalArgumentException, which is caught below.
					lbl.setTextColor(Color.parseColor(textColor));
				}
			}else {
				lbl.setVisibility(View.GONE);
			}
		}catch(Exception e){
			LogUtil.e(LOG_TAG, "setSize", e);
		}
		
	}

	@Override
	public void onClick(View v) {
		String eventId = "";
		String id = "";
		StringBuffer umengStr = new StringBuffer();
		umengStr.append("newIndexB2C");
		// Each tile's layout, title, description and image ids fall through to the same case, so
		// all four views act as one tile.
		switch (v.getId()) {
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
		}
		try {
			// An empty or non-numeric event id throws NumberFormatException here, and so does the
			// "" left when no case matched. The exception is logged and the tap does nothing.
			getIntentByEventId(Integer.parseInt(eventId), id);
		} catch (Exception e) {
			LogUtil.e(LOG_TAG, "", e);
		}
	}
	
	private void getIntentByEventId(int eventId, String id) {
		// Passes the tile's target id with null as the fourth argument and "1" as the last, the
		// same for every tile.
		HandlerEventActivity.handlerEvent(mContext, eventId, id, null, "1");
	}

}
