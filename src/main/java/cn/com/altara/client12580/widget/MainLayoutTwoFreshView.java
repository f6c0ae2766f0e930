/*
 * Builds the fresh-goods block of the main page from a FreshGoodsModel. It has a left cell and a
 * middle cell, each with a title, a description, an optional alert image and a goods image, and a
 * right column of two cells, each with a title, a description and an alert image. Nothing is
 * inflated in the constructor: the first getFreshView call inflates main_layout_fresh, looks up
 * the child views and fills them, and later calls return the same View. The left and middle alert
 * images go through setAlertImg, which shows and loads them only when the model's show flag is
 * "1"; all other images go straight through setImg.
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
import cn.com.altara.client12580.model.FreshGoodsModel;
import cn.com.altara.client12580.utils.Util;

import net.tsz.afinal.FinalBitmap;

public class MainLayoutTwoFreshView {

	/**
	 * Tag for errors logged when a size or color string from the model cannot be parsed.
	 */
	private final String LOG_TAG = "MainLayoutTwoFreshView";
	private Context mContext;
	private LayoutInflater mInflater;
	private View mFreshView;

	/**
	 * Read only once, during the first getFreshView call; later edits to the model are not
	 * reflected.
	 */
	private FreshGoodsModel mModel;
	/**
	 * Shared by every image load in this block; created once in the constructor.
	 */
	private FinalBitmap mFb;

	private RelativeLayout mLeftLayout;
	private TextView mLeftTitle, mLeftDesc;
	private ImageView mLeftAlertImg, mLeftGoodsImg;
	private View mLeftDivider;
	private RelativeLayout mMiddleLayout;
	private TextView mMiddleTitle, mMiddleDesc;
	private ImageView mMiddleAlertImg, mMiddleGoodsImg;
	private View mMiddleDivider;
	private LinearLayout mRightLayout;
	private RelativeLayout mRightOneLayout;
	private TextView mRightOneTitle, mRightOneDesc;
	private ImageView mRightOneAlertImg;
	private View mRightInnerDivider;
	private RelativeLayout mRightTwoLayout;
	private TextView mRightTwoTitle, mRightTwoDesc;
	private ImageView mRightTwoAlertImg;

	/**
	 * Only stores state, so no layout work happens until getFreshView is called.
	 */
	public MainLayoutTwoFreshView(Context ctx, FreshGoodsModel model) {
		super();
		mContext = ctx;
		mInflater = LayoutInflater.from(mContext);
		mModel = model;
		mFb = FinalBitmap.create(mContext);
	}

	// 获取生活页模块
	public View getFreshView() {
		// Builds on first use only; every later call hands back the same View instance.
		if (mFreshView == null) {
			initFreshView();
		}
		return mFreshView;
	}

	// 初始化生活页模块
	private void initFreshView() {
		// No parent is passed, so the caller is responsible for attaching the returned view.
		mFreshView = mInflater.inflate(R.layout.main_layout_fresh, null);
		mLeftLayout = (RelativeLayout) mFreshView
				.findViewById(R.id.main_layout_fresh_left_layout);
		mLeftTitle = (TextView) mFreshView
				.findViewById(R.id.main_layout_fresh_left_title);
		mLeftDesc = (TextView) mFreshView
				.findViewById(R.id.main_layout_fresh_left_desc);
		mLeftAlertImg = (ImageView) mFreshView
				.findViewById(R.id.main_layout_fresh_left_alter_img);
		mLeftGoodsImg = (ImageView) mFreshView
				.findViewById(R.id.main_layout_fresh_left_goods_img);
		mLeftDivider = mFreshView
				.findViewById(R.id.main_layout_fresh_left_divide);

		mMiddleLayout = (RelativeLayout) mFreshView
				.findViewById(R.id.main_layout_fresh_middle_layout);
		mMiddleTitle = (TextView) mFreshView
				.findViewById(R.id.main_layout_fresh_middle_title);
		mMiddleDesc = (TextView) mFreshView
				.findViewById(R.id.main_layout_fresh_middle_desc);
		mMiddleAlertImg = (ImageView) mFreshView
				.findViewById(R.id.main_layout_fresh_middle_alter_img);
		mMiddleGoodsImg = (ImageView) mFreshView
				.findViewById(R.id.main_layout_fresh_middle_goods_img);
		mMiddleDivider = mFreshView
				.findViewById(R.id.main_layout_fresh_middle_divide);

		mRightLayout = (LinearLayout) mFreshView
				.findViewById(R.id.main_layout_fresh_right_layout);
		mRightOneLayout = (RelativeLayout) mFreshView
				.findViewById(R.id.main_layout_fresh_right_one_layout);
		mRightOneTitle = (TextView) mFreshView
				.findViewById(R.id.main_layout_fresh_right_one_title);
		mRightOneDesc = (TextView) mFreshView
				.findViewById(R.id.main_layout_fresh_right_one_desc);
		mRightOneAlertImg = (ImageView) mFreshView
				.findViewById(R.id.main_layout_fresh_right_one_alter_img);
		mRightInnerDivider = mFreshView
				.findViewById(R.id.main_layout_fresh_right_inner_divide);
		mRightTwoLayout = (RelativeLayout) mFreshView
				.findViewById(R.id.main_layout_fresh_right_two_layout);
		mRightTwoTitle = (TextView) mFreshView
				.findViewById(R.id.main_layout_fresh_right_two_title);
		mRightTwoDesc = (TextView) mFreshView
				.findViewById(R.id.main_layout_fresh_right_two_desc);
		mRightTwoAlertImg = (ImageView) mFreshView
				.findViewById(R.id.main_layout_fresh_right_two_alter_img);

		// Runs only after every lookup above, since it writes into those fields and would
		// otherwise meet null views.
		setUpView();
	}

	// 初始化UI界面
	private void setUpView() {
		setTextStr(mLeftTitle, mModel.getLEFT_TITLE(),
				mModel.getLEFT_TITLE_SIZE(), mModel.getLEFT_TITLE_COLOR());
		setTextStr(mLeftDesc, mModel.getLEFT_DESC(), mModel.getLEFT_DESC_SIZE(),
				mModel.getLEFT_DESC_COLOR());

		// Left alert image visibility is driven by LEFT_ALERT_IMG_SHOW, while the goods image
		// below it is always loaded.
		setAlertImg(mModel.getLEFT_ALERT_IMG_SHOW(), mLeftAlertImg,
				mModel.getLEFT_ALERT_IMG_PATH());

		setImg(mLeftGoodsImg, mModel.getLEFT_IMG());

		setTextStr(mMiddleTitle, mModel.getMIDDLE_TITLE(),
				mModel.getMIDDLE_TITLE_SIZE(), mModel.getMIDDLE_TITLE_COLOR());
		setTextStr(mMiddleDesc, mModel.getMIDDLE_DESC(),
				mModel.getMIDDLE_DESC_SIZE(), mModel.getMIDDLE_DESC_COLOR());

		setAlertImg(mModel.getMIDDLE_ALERT_IMG_SHOW(), mMiddleAlertImg,
				mModel.getMIDDLE_ALERT_IMG_PATH());

		setImg(mMiddleGoodsImg, mModel.getMIDDLE_IMG());

		setTextStr(mRightOneTitle, mModel.getRIGHT_TOP_TITLE(),
				mModel.getRIGHT_TOP_TITLE_SIZE(),
				mModel.getRIGHT_TOP_TITLE_COLOR());

		setTextStr(mRightOneDesc, mModel.getRIGHT_TOP_DESC(),
				mModel.getRIGHT_TOP_DESC_SIZE(),
				mModel.getRIGHT_TOP_DESC_COLOR());

		// The right cells' alert images are loaded directly, with no show flag, so they keep
		// whatever visibility the layout gives them.
		setImg(mRightOneAlertImg, mModel.getRIGHT_TOP_IMG());

		setTextStr(mRightTwoTitle, mModel.getRIGHT_BOTTOM_TITLE(),
				mModel.getRIGHT_BOTTOM_TITLE_SIZE(),
				mModel.getRIGHT_BOTTOM_TITLE_COLOR());

		setTextStr(mRightTwoDesc, mModel.getRIGHT_BOTTOM_DESC(),
				mModel.getRIGHT_BOTTOM_DESC_SIZE(),
				mModel.getRIGHT_BOTTOM_DESC_COLOR());

		setImg(mRightTwoAlertImg, mModel.getRIGHT_BOTTOM_IMG());
	}

	// 设置弹出图片
	private void setAlertImg(String show, ImageView img, String url) {
		// Exact string match: "1" shows the image and loads it, while "0", " 1" or null hide it; a
		// null flag causes no error because equals is called on the literal.
		if ("1".equals(show)) {
			img.setVisibility(View.VISIBLE);
			setImg(img, url);
		} else {
			// GONE also frees the image's space in the layout, and no load is started for a hidden
			// image.
			img.setVisibility(View.GONE);
		}
	}

	// 设置下载图片
	private void setImg(ImageView img, String url) {
		// Placeholder background goes on before the load starts, so the cell has a default look
		// whatever happens to the load.
		img.setBackgroundResource(R.drawable.main_default_small);
		mFb.display(img, url);
	}

	// 设置文本控件
	private void setTextStr(TextView tv, String str, String size, String color) {
		try {
			// Set before any parsing, so a bad size or color still leaves the text in place.
			tv.setText(str);
			if (!Util.isEmpty(size)) {
				// "12" gives 12sp; a value such as "12sp" throws NumberFormatException, jumps to
				// the catch and skips the color step as well.
				tv.setTextSize(Integer.parseInt(size));
			}
			if (!Util.isEmpty(color)) {
				// Only applied when a color string is present; an unparseable one throws
				// IllegalArgumentException and is caught below.
				tv.setTextColor(Color.parseColor(color));
			}
		} catch (Exception e) {
			// Logged and swallowed, so one bad field never stops the rest of setUpView.
			Log.e(LOG_TAG, "setTextStr", e);
		}
	}
}
