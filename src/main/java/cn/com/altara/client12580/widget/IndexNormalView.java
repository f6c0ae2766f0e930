/*
 * Builds one shopping-floor card from a GoodsModel: a large head image plus a left and a right
 * goods slot, each with an image, a name and a description. The view is inflated on the first
 * getThisView call and reused after that. Images load through a FinalBitmap whose disk cache is
 * the "ad" cache path. All nine clickable views share this object as their listener. onClick maps
 * the clicked id to a slot, logs it through uMengLog, and passes that slot's event id and id to
 * HandlerEventActivity.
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
import cn.com.altara.client12580.model.GoodsModel;
import cn.com.altara.client12580.task.CacheInFileUtils;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.Util;

import net.tsz.afinal.FinalBitmap;

public class IndexNormalView implements View.OnClickListener {
	private final String LOG_TAG = "IndexNormalView";

	// **declaration
	private View mView;
	// **object
	private GoodsModel model;
	private Context mContext;
	// **cache image
	private FinalBitmap mFb;
	// **positon
	private int viewPositon;
	// **view declaration
	private RelativeLayout leftLayout, rightLayout;
	private ImageView bigImg, leftImg, rightImg;
	private TextView leftName, rightName, leftDes, rightDes;
	private LayoutInflater mInflater;

	public IndexNormalView(GoodsModel model, Context ctx, int viewPos) {
		this.model = model;
		this.mContext = ctx;
		// Used only to build the analytics key and as the position argument of the log call in
		// onClick.
		this.viewPositon = viewPos;
		mInflater = LayoutInflater.from(mContext);
		mFb = FinalBitmap.create(mContext);
		String cacheDir = CacheInFileUtils.getCachePath(ctx, "ad");
		mFb.configDiskCachePath(cacheDir);
	}

	/**
	 * 判断view是否为空，为空时初始化
	 */
	public View getThisView() {
		if (mView == null) {
			initView();
		}
		return mView;
	}

	private void initView() {
		// With a null parent, the root's XML layout params are dropped; the code that attaches the
		// view has to supply them.
		mView = mInflater.inflate(
				R.layout.activity_main_shopping_area_item_content, null);
		leftLayout = (RelativeLayout) mView
				.findViewById(R.id.activity_main_shopping_left);
		rightLayout = (RelativeLayout) mView
				.findViewById(R.id.activity_main_shopping_right);
		bigImg = (ImageView) mView
				.findViewById(R.id.activity_main_shopping_big_img);
		leftImg = (ImageView) mView
				.findViewById(R.id.activity_main_shopping_left_img);
		leftName = (TextView) mView
				.findViewById(R.id.activity_main_shopping_left_name);
		leftDes = (TextView) mView
				.findViewById(R.id.activity_main_shopping_left_describe);
		rightImg = (ImageView) mView
				.findViewById(R.id.activity_main_shopping_right_img);
		rightName = (TextView) mView
				.findViewById(R.id.activity_main_shopping_right_name);
		rightDes = (TextView) mView
				.findViewById(R.id.activity_main_shopping_right_describe);

		leftLayout.setOnClickListener(this);
		rightLayout.setOnClickListener(this);
		bigImg.setOnClickListener(this);
		leftImg.setOnClickListener(this);
		leftName.setOnClickListener(this);
		leftDes.setOnClickListener(this);
		rightImg.setOnClickListener(this);
		rightName.setOnClickListener(this);
		rightDes.setOnClickListener(this);

		// Runs after every lookup, because setUpView writes into these fields and hides some of
		// them.
		setUpView();
	}

	private void setUpView() {
		String bigImgPath = model.getGoodsHeadImg();
		if (!Util.isEmpty(bigImgPath)) {
			setImg(bigImgPath, bigImg);
		} else {
			bigImg.setVisibility(View.GONE);
		}

		String leftImgPath = model.getGoodsLeftImg();
		// If a slot's image path is empty, the whole slot is hidden and its texts are never set.
		// If the slot has an image but one text is empty, only that TextView is hidden.
		if (!Util.isEmpty(leftImgPath)) {
			setImg(leftImgPath, leftImg);
			setTextStr(leftName, model.getGoodsLeftTitle(),
					model.getGoodsLeftTitleSize(),
					model.getGoodsLeftTitleColor());
			setTextStr(leftDes, model.getGoodsLeftDesc(),
					model.getGoodsLeftDescSize(), model.getGoodsLeftDescColor());
		} else {
			leftLayout.setVisibility(View.GONE);
		}

		String rightImgPath = model.getGoodsRightImg();
		if (!Util.isEmpty(rightImgPath)) {
			setImg(rightImgPath, rightImg);
			setTextStr(rightName, model.getGoodsRightTitle(),
					model.getGoodsRightTitleSize(),
					model.getGoodsRightTitleColor());
			setTextStr(rightDes, model.getGoodsRightDesc(),
					model.getGoodsRightDescSize(),
					model.getGoodsRightDescColor());
		} else {
			rightLayout.setVisibility(View.GONE);
		}
	}

	private void setImg(String url, View img) {
		if (img instanceof ImageView) {
			ImageView iv = (ImageView) img;
			// The placeholder shows until FinalBitmap finishes loading the URL. The else branch is
			// for targets that are not an ImageView.
			iv.setImageResource(R.drawable.main_default_small);
		} else {
			img.setBackgroundResource(R.drawable.main_default_small);
		}
		mFb.display(img, url);
	}

	private void setTextStr(TextView tv, String text, String size, String color) {
		// All steps share one try, and the text is shown before size and color are parsed. A size
		// like "12.5" therefore throws and is logged, leaving the text visible at its default size
		// with the color never applied.
		try {
			if (Util.isNotEmpty(text)) {
				tv.setVisibility(View.VISIBLE);
				tv.setText(text);
				if (!Util.isEmpty(size)) {
					tv.setTextSize(Integer.parseInt(size));
				}
				if (!Util.isEmpty(color)) {
					tv.setTextColor(Color.parseColor(color));
				}
			} else {
				tv.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			LogUtil.e(LOG_TAG, "setSize", e);
		}
	}

	@Override
	public void onClick(View v) {
		String eventId = "";
		String id = "";
		StringBuffer umengStr = new StringBuffer();
		// The key is floor, then slot: with viewPositon 2, a tap on the left name gives
		// "indexFloor2Left".
		umengStr.append("indexFloor" + viewPositon);
		switch (v.getId()) {
		// **big img click
		case R.id.activity_main_shopping_big_img:
			eventId = model.getGoodsHeadEventId();
			id = model.getGoodsHeadId();
			umengStr.append("Big");
			break;
		case R.id.activity_main_shopping_left:
		case R.id.activity_main_shopping_left_img:
		case R.id.activity_main_shopping_left_name:
		case R.id.activity_main_shopping_left_describe:
			eventId = model.getGoodsLeftEventId();
			id = model.getGoodsLeftId();
			umengStr.append("Left");
			break;
		case R.id.activity_main_shopping_right:
		case R.id.activity_main_shopping_right_img:
		case R.id.activity_main_shopping_right_name:
		case R.id.activity_main_shopping_right_describe:
			eventId = model.getGoodsRightEventId();
			id = model.getGoodsRightId();
			umengStr.append("Right");
			break;
		// An unmatched id leaves eventId empty. The log below still runs with the key
		// "indexFloorN", then parseInt("") throws and is caught, so nothing opens.
		default:
			break;
		}

		// **友盟打点
		Util.uMengLog(umengStr.toString(), mContext, eventId, id, viewPositon);
		// **按照eventId跳转
		try {
			getIntentByEventId(Integer.parseInt(eventId), id, "1");
		} catch (Exception e) {
			LogUtil.e(LOG_TAG, "", e);
		}
	}

	private void getIntentByEventId(int eventId, String id, String type) {
		// Always passes an empty string as the fourth argument; the slot id and the type come from
		// onClick.
		HandlerEventActivity.handlerEvent(mContext, eventId, id, "", type);
	}
}
