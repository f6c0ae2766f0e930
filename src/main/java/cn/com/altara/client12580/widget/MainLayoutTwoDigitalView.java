/*
 * Builds the digital-goods block of the main page from a DigitalGoodsModel: a left column with a
 * head cell over a bottom cell, each with a title, a description and an image, and a right cell
 * with a title, two description lines and an image. The constructor only stores the model and
 * creates the FinalBitmap loader. The first getDigitalView call inflates main_layout_digital,
 * looks up the child views and fills them from the model, and later calls return that same View.
 * Text goes through setTextStr, which applies optional size and color strings, and images go
 * through setImg, which sets a placeholder and then starts a FinalBitmap load.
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
import cn.com.altara.client12580.model.DigitalGoodsModel;
import cn.com.altara.client12580.utils.Util;

import net.tsz.afinal.FinalBitmap;

public class MainLayoutTwoDigitalView {

	/**
	 * Tag for the errors setTextStr logs when a size or color string fails to parse.
	 */
	private final String LOG_TAG = "MainLayoutTwoDigitalView";

	private Context mContext;
	private LayoutInflater mInflater;
	private View mDigitalView;

	/**
	 * Read only during the first getDigitalView call, so changes made to it afterwards do not
	 * reach the built view.
	 */
	private DigitalGoodsModel mModel;
	/**
	 * Image loader created once per instance and shared by every setImg call.
	 */
	private FinalBitmap mFb;

	private LinearLayout mLeftLayout;
	private RelativeLayout mLeftHeadLayout;
	private TextView mLeftHeadTitle, mLeftHeadDesc;
	private ImageView mLeftHeadImg;
	private View mLeftInnerDivider;
	private RelativeLayout mLeftBottomLayout;
	private TextView mLeftBottomTitle, mLeftBottomDesc;
	private ImageView mLeftBottomImg;
	private View mLeftDivider;
	private LinearLayout mRightLayout;
	private RelativeLayout mRightHeadLayout;
	private TextView mRightTitle, mRightDescOne, mRightDescTwo;
	private ImageView mRightImg;

	/**
	 * Does no view work, so it can run before any layout exists; ctx feeds both the inflater and
	 * the image loader.
	 */
	public MainLayoutTwoDigitalView(Context ctx, DigitalGoodsModel model) {
		super();
		mContext = ctx;
		mInflater = LayoutInflater.from(mContext);
		mModel = model;
		mFb = FinalBitmap.create(mContext);
	}

	// 获取生活页模块
	public View getDigitalView() {
		// Lazy build: the inflate and fill happen once, so repeated calls return the same View
		// rather than a fresh copy.
		if (mDigitalView == null) {
			initDigitalView();
		}
		return mDigitalView;
	}

	// 初始化生活页模块
	private void initDigitalView() {
		// Inflated with no parent, so the returned view is unattached and the caller must add it
		// to a container.
		mDigitalView = mInflater.inflate(R.layout.main_layout_digital, null);

		mLeftLayout = (LinearLayout) mDigitalView
				.findViewById(R.id.main_layout_digital_left_layout);
		mLeftHeadLayout = (RelativeLayout) mDigitalView
				.findViewById(R.id.main_layout_digital_left_head_layout);
		mLeftHeadTitle = (TextView) mDigitalView
				.findViewById(R.id.main_layout_digital_left_head_title);
		mLeftHeadDesc = (TextView) mDigitalView
				.findViewById(R.id.main_layout_digital_left_head_desc);
		mLeftHeadImg = (ImageView) mDigitalView
				.findViewById(R.id.main_layout_digital_left_head_img);
		mLeftInnerDivider = mDigitalView
				.findViewById(R.id.main_layout_digital_left_inner_divide);
		mLeftBottomLayout = (RelativeLayout) mDigitalView
				.findViewById(R.id.main_layout_digital_left_bottom_layout);
		mLeftBottomTitle = (TextView) mDigitalView
				.findViewById(R.id.main_layout_digital_left_bottom_title);
		mLeftBottomDesc = (TextView) mDigitalView
				.findViewById(R.id.main_layout_digital_left_bottom_desc);
		mLeftBottomImg = (ImageView) mDigitalView
				.findViewById(R.id.main_layout_digital_left_bottom_img);
		mLeftDivider = mDigitalView
				.findViewById(R.id.main_layout_digital_left_divide);

		mRightLayout = (LinearLayout) mDigitalView
				.findViewById(R.id.main_layout_digital_right_layout);
		mRightHeadLayout = (RelativeLayout) mDigitalView
				.findViewById(R.id.main_layout_digital_right_bottom_layout);
		mRightTitle = (TextView) mDigitalView
				.findViewById(R.id.main_layout_digital_right_bottom_title);
		mRightDescOne = (TextView) mDigitalView
				.findViewById(R.id.main_layout_digital_right_bottom_desc);
		mRightDescTwo = (TextView) mDigitalView
				.findViewById(R.id.main_layout_digital_right_bottom_desc2);
		mRightImg = (ImageView) mDigitalView
				.findViewById(R.id.main_layout_digital_right_bottom_img);

		// Must come after all the lookups above, because it writes into those fields; calling it
		// earlier would hit null views.
		setUpViews();
	}

	// 初始化界面UI
	private void setUpViews() {
		setTextStr(mLeftHeadTitle, mModel.getLEFT_TOP_TITLE(),
				mModel.getLEFT_TOP_TITLE_SIZE(),
				mModel.getLEFT_TOP_TITLE_COLOR());
		setTextStr(mLeftHeadDesc, mModel.getLEFT_TOP_DESC(),
				mModel.getLEFT_TOP_DESC_SIZE(), mModel.getLEFT_TOP_DESC_COLOR());
		setImg(mLeftHeadImg, mModel.getLEFT_TOP_IMG());

		setTextStr(mLeftBottomTitle, mModel.getLEFT_BOTTOM_TITLE(),
				mModel.getLEFT_BOTTOM_TITLE_SIZE(),
				mModel.getLEFT_BOTTOM_TITLE_COLOR());

		setTextStr(mLeftBottomDesc, mModel.getLEFT_BOTTOM_DESC(),
				mModel.getLEFT_BOTTOM_DESC_SIZE(),
				mModel.getLEFT_BOTTOM_DESC_COLOR());

		setImg(mLeftBottomImg, mModel.getLEFT_BOTTOM_IMG());

		setTextStr(mRightTitle, mModel.getRIGHT_TITLE(),
				mModel.getRIGHT_TITLE_SIZE(), mModel.getRIGHT_TITLE_COLOR());

		setTextStr(mRightDescOne, mModel.getRIGHT_DESC_ONE(),
				mModel.getRIGHT_DESC_ONE_SIZE(),
				mModel.getRIGHT_DESC_ONE_COLOR());

		setTextStr(mRightDescTwo, mModel.getRIGHT_DESC_TWO(),
				mModel.getRIGHT_DESC_TWO_SIZE(),
				mModel.getRIGHT_DESC_TWO_COLOR());

		setImg(mRightImg, mModel.getRIGHT_IMG());
	}

	// 设置下载图片
	private void setImg(ImageView img, String url) {
		// The placeholder background is set before the load is started, so the view has a default
		// look whatever the load does.
		img.setBackgroundResource(R.drawable.main_default_small);
		mFb.display(img, url);
	}

	// 设置文本控件
	private void setTextStr(TextView tv, String str, String size, String color) {
		try {
			// Text is set first, so if parsing the size or color throws below, the text still
			// shows; a null str shows as empty text.
			tv.setText(str);
			if (!Util.isEmpty(size)) {
				// Size is read as whole sp units: "14" gives 14sp, while "14.5" throws
				// NumberFormatException, which lands in the catch and also skips the color step.
				tv.setTextSize(Integer.parseInt(size));
			}
			if (!Util.isEmpty(color)) {
				// Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB"; a value it
				// cannot parse throws IllegalArgumentException and the layout's own color stays.
				tv.setTextColor(Color.parseColor(color));
			}
		} catch (Exception e) {
			// Errors are only logged, so one bad size or color never stops the other cells from
			// being filled.
			Log.e(LOG_TAG, "setTextStr", e);
		}
	}
}
