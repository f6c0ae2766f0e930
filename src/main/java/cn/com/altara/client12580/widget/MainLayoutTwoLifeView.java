/*
 * Builds the life-goods block of the main page from a LifeGoodsModel as five cells, each with a
 * title, a description and an image. The left column is a head cell over a row of two cells, and
 * the right column is a head cell over a bottom cell. The constructor only stores the model and
 * creates the FinalBitmap loader. The first getLifeView call inflates main_layout_life, looks up
 * every child view and then fills them through setUpViews, and later calls return that same View.
 * Each text goes through setTextStr, which applies optional size and color strings and logs parse
 * errors, and each image goes through setImg, which sets a placeholder and then starts a
 * FinalBitmap load.
 */
package cn.com.altara.client12580.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.model.LifeGoodsModel;
import cn.com.altara.client12580.utils.Util;

import net.tsz.afinal.FinalBitmap;

public class MainLayoutTwoLifeView {
	/**
	 * Tag for the errors setTextStr logs when a size or color value fails to parse.
	 */
	private final String LOG_TAG = "MainLayoutTwoLifeView";
	private Context mContext;
	private LayoutInflater mInflater;
	private View mLifeView;

	/**
	 * Consulted only while the view is first built, so the model should be complete before
	 * getLifeView is called.
	 */
	private LifeGoodsModel mModel;
	/**
	 * One loader per instance, shared by all five image loads.
	 */
	private FinalBitmap mFb;

	private LinearLayout mLeftLayout;
	private RelativeLayout mLeftHeadLayout;
	private TextView mLeftHeadTitle, mLeftHeadDesc;
	private ImageView mLeftHeadImg;
	private View mLeftHeadDivider;
	private LinearLayout mLeftBottomLayout;
	private RelativeLayout mLeftBottomLeftLayout;
	private TextView mLeftBottomLeftTitle, mLeftBottomLeftDesc;
	private ImageView mLeftBottomLeftImg;
	private View mLeftBottomInnerDivider;
	private RelativeLayout mLeftBottomRightLayout;
	private TextView mLeftBottomRightTitle, mLeftBottomRightDesc;
	private ImageView mLeftBottomRightImg;
	private View mLeftDivider;
	private LinearLayout mRightLayout;
	private RelativeLayout mRightHeadLayout;
	private TextView mRightHeadTitle, mRightHeadDesc;
	private ImageView mRightHeadImg;
	private View mRightInnerDivider;
	private RelativeLayout mRightBottomLayout;
	private TextView mRightBottomTitle, mRightBottomDesc;
	private ImageView mRightBottomImg;

	/**
	 * Keeps the context for the inflater and the image loader; no views exist until getLifeView
	 * runs.
	 */
	public MainLayoutTwoLifeView(Context ctx, LifeGoodsModel model) {
		super();
		mContext = ctx;
		mInflater = LayoutInflater.from(mContext);
		mModel = model;
		mFb = FinalBitmap.create(mContext);
	}

	// 获取生活页模块
	public View getLifeView() {
		// The first call pays for inflation and filling; later calls are just a field read and
		// return the same View.
		if (mLifeView == null) {
			initLifeView();
		}
		return mLifeView;
	}

	// 初始化生活页模块
	private void initLifeView() {
		// Inflated without a parent, so the returned view stands alone until the caller adds it to
		// a container.
		mLifeView = mInflater.inflate(R.layout.main_layout_life, null);
		mLeftLayout = (LinearLayout) mLifeView
				.findViewById(R.id.main_layout_life_left);
		mLeftHeadLayout = (RelativeLayout) mLifeView
				.findViewById(R.id.main_layout_life_left_head_layout);
		mLeftHeadTitle = (TextView) mLifeView
				.findViewById(R.id.main_layout_life_left_head_title);
		mLeftHeadDesc = (TextView) mLifeView
				.findViewById(R.id.main_layout_life_left_head_desc);
		mLeftHeadImg = (ImageView) mLifeView
				.findViewById(R.id.main_layout_life_left_head_img);
		mLeftHeadDivider = mLifeView
				.findViewById(R.id.main_layout_life_left_head_divide);
		mLeftBottomLayout = (LinearLayout) mLifeView
				.findViewById(R.id.main_layout_life_left_bottom_layout);
		mLeftBottomLeftLayout = (RelativeLayout) mLifeView
				.findViewById(R.id.main_layout_life_left_bottom_left_layout);
		mLeftBottomLeftTitle = (TextView) mLifeView
				.findViewById(R.id.main_layout_life_left_bottom_left_title);
		mLeftBottomLeftDesc = (TextView) mLifeView
				.findViewById(R.id.main_layout_life_left_bottom_left_desc);
		mLeftBottomLeftImg = (ImageView) mLifeView
				.findViewById(R.id.main_layout_life_left_bottom_left_img);
		mLeftBottomInnerDivider = mLifeView
				.findViewById(R.id.main_layout_life_left_bottom_inner_divide);
		mLeftBottomRightLayout = (RelativeLayout) mLifeView
				.findViewById(R.id.main_layout_life_left_bottom_right_layout);
		mLeftBottomRightTitle = (TextView) mLifeView
				.findViewById(R.id.main_layout_life_left_bottom_right_title);
		mLeftBottomRightDesc = (TextView) mLifeView
				.findViewById(R.id.main_layout_life_left_bottom_right_desc);
		mLeftBottomRightImg = (ImageView) mLifeView
				.findViewById(R.id.main_layout_life_left_bottom_right_img);
		mLeftDivider = mLifeView
				.findViewById(R.id.main_layout_life_left_divide);

		mRightLayout = (LinearLayout) mLifeView
				.findViewById(R.id.main_layout_life_right);
		mRightHeadLayout = (RelativeLayout) mLifeView
				.findViewById(R.id.main_layout_life_right_head_layout);
		mRightHeadTitle = (TextView) mLifeView
				.findViewById(R.id.main_layout_life_right_head_title);
		mRightHeadDesc = (TextView) mLifeView
				.findViewById(R.id.main_layout_life_right_head_desc);
		mRightHeadImg = (ImageView) mLifeView
				.findViewById(R.id.main_layout_life_right_head_img);
		mRightInnerDivider = mLifeView
				.findViewById(R.id.main_layout_life_right_head_divide);

		mRightBottomLayout = (RelativeLayout) mLifeView
				.findViewById(R.id.main_layout_life_right_bottom_layout);
		mRightBottomTitle = (TextView) mLifeView
				.findViewById(R.id.main_layout_life_right_bottom_title);
		mRightBottomDesc = (TextView) mLifeView
				.findViewById(R.id.main_layout_life_right_bottom_desc);
		mRightBottomImg = (ImageView) mLifeView
				.findViewById(R.id.main_layout_life_right_bottom_img);

		// Placed after the lookups because it fills the fields they set; moving it above them
		// would dereference null views.
		setUpViews();
	}

	// 初始化界面UI
	private void setUpViews() {
		// Cells are filled top-left first, then the left bottom row from left to right, then the
		// right column; each cell takes its title, then its description, then its image.
		setTextStr(mLeftHeadTitle, mModel.getLEFT_TOP_TITLE(),
				mModel.getLEFT_TOP_TITLE_SIZE(),
				mModel.getLEFT_TOP_TITLE_COLOR());
		setTextStr(mLeftHeadDesc, mModel.getLEFT_TOP_DESC(),
				mModel.getLEFT_TOP_DESC_SIZE(), mModel.getLEFT_TOP_DESC_COLOR());
		setImg(mLeftHeadImg, mModel.getLEFT_TOP_IMG());

		setTextStr(mLeftBottomLeftTitle, mModel.getLEFT_BOTTOM_LEFT_TITLE(),
				mModel.getLEFT_BOTTOM_LEFT_TITLE_SIZE(),
				mModel.getLEFT_BOTTOM_LEFT_TITLE_COLOR());
		setTextStr(mLeftBottomLeftDesc, mModel.getLEFT_BOTTOM_LEFT_DESC(),
				mModel.getLEFT_BOTTOM_LEFT_DESC_SIZE(),
				mModel.getLEFT_BOTTOM_LEFT_DESC_COLOR());
		setImg(mLeftBottomLeftImg, mModel.getLEFT_BOTTOM_LEFT_IMG());

		setTextStr(mLeftBottomRightTitle, mModel.getLEFT_BOTTOM_RIGHT_TITLE(),
				mModel.getLEFT_BOTTOM_RIGHT_TITLE_SIZE(),
				mModel.getLEFT_BOTTOM_RIGHT_TITLE_COLOR());
		setTextStr(mLeftBottomRightDesc, mModel.getLEFT_BOTTOM_RIGHT_DESC(),
				mModel.getLEFT_BOTTOM_RIGHT_DESC_SIZE(),
				mModel.getLEFT_BOTTOM_RIGHT_DESC_COLOR());
		setImg(mLeftBottomRightImg, mModel.getLEFT_BOTTOM_RIGHT_IMG());

		setTextStr(mRightHeadTitle, mModel.getRIGHT_TOP_TITLE(),
				mModel.getRIGHT_TOP_TITLE_SIZE(),
				mModel.getRIGHT_TOP_TITLE_COLOR());
		setTextStr(mRightHeadDesc, mModel.getRIGHT_TOP_DESC(),
				mModel.getRIGHT_TOP_DESC_SIZE(),
				mModel.getRIGHT_TOP_DESC_COLOR());
		setImg(mRightHeadImg, mModel.getRIGHT_TOP_IMG());

		setTextStr(mRightBottomTitle, mModel.getRIGHT_BOTTOM_TITLE(),
				mModel.getRIGHT_BOTTOM_TITLE_SIZE(),
				mModel.getRIGHT_BOTTOM_TITLE_COLOR());
		setTextStr(mRightBottomDesc, mModel.getRIGHT_BOTTOM_DESC(),
				mModel.getRIGHT_BOTTOM_DESC_SIZE(),
				mModel.getRIGHT_BOTTOM_DESC_COLOR());
		setImg(mRightBottomImg, mModel.getRIGHT_BOTTOM_IMG());
	}

	// 设置下载图片
	private void setImg(ImageView img, String url) {
		// The placeholder background is applied before the load starts, so the cell has a default
		// look whatever the load does.
		img.setBackgroundResource(R.drawable.main_default_small);
		mFb.display(img, url);
	}

	// 设置文本控件
	private void setTextStr(TextView tv, String str, String size, String color) {
		try {
			// Text goes on first, so a later parse failure still leaves it shown; null text shows
			// as empty.
			tv.setText(str);
			if (!Util.isEmpty(size)) {
				// Parsed as whole sp: "16" gives 16sp, while "16.0" or "16px" throws
				// NumberFormatException, is caught below, and the color step is then skipped.
				tv.setTextSize(Integer.parseInt(size));
			}
			if (!Util.isEmpty(color)) {
				// Color.parseColor takes values such as "#RRGGBB" or "#AARRGGBB"; anything it
				// cannot parse throws and leaves the layout's color in place.
				tv.setTextColor(Color.parseColor(color));
			}
		} catch (Exception e) {
			// Errors are logged and swallowed, so one bad cell does not stop setUpViews from
			// filling the rest.
			Log.e(LOG_TAG, "setTextStr", e);
		}
	}
}
