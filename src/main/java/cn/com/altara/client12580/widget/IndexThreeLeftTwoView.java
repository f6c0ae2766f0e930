/*
 * Builds and fills a home-screen block with a header (title plus optional "more" link), two
 * stacked left cells and one right cell, all driven by an IndexThreeLeftTwoModel. There are two
 * call paths. Build with the three-argument constructor and call getLeftOneView(), which inflates
 * once and caches the view. Or inflate with getCurView and rebind a recycled view through
 * getLeftOneView(model, view, position). Either way binding runs initChildView, which looks up
 * children and registers this object as their click listener, then setUpView, which applies
 * weights, visibility, text and images. Clicks resolve an event id and target id from the current
 * model, log an analytics event, then dispatch through HandlerEventActivity.
 */
package cn.com.altara.client12580.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.altara.client12580.HandlerEventActivity;
import cn.com.altara.client12580.R;
import cn.com.altara.client12580.model.IndexThreeLeftTwoModel;
import cn.com.altara.client12580.task.CacheInFileUtils;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.Util;

import net.tsz.afinal.FinalBitmap;

/**
 * Each instance is the click listener for every child it binds, so onClick always reads whatever
 * model and position the latest binding stored.
 */
@SuppressWarnings("unused")
public class IndexThreeLeftTwoView implements View.OnClickListener {
	private final String LOG_TAG = "IndexThreeLeftTwoView";
	/**
	 * View type "3" gives the two columns equal weights and "55" analytics labels; "4" gives a
	 * 0.4375 to 0.5625 split, and any type other than "3" gets "79" labels on click.
	 */
	private final String TYPE_THREE = "3";
	private final String TYPE_FOUR = "4";
	private LayoutInflater mInflater;
	private Context mContext;
	private IndexThreeLeftTwoModel leftOneModel;
	private View mView;
	private FinalBitmap mFb;
	/**
	 * List position of this block, passed unchanged to the analytics log on every click.
	 */
	private int viewPosition;

	private RelativeLayout mHeadLayout;
	private TextView mHeadTitle;
	private TextView mHeadMore;
	private LinearLayout mLeftLayout;
	private RelativeLayout mLeftTopLayout;
	private TextView mLeftTopTitleLbl;
	private TextView mLeftTopDescOne;
	private TextView mLeftTopDescTwo;
	private ImageView mLeftTopImg;
	private RelativeLayout mLeftBottomLayout;
	private TextView mLeftBottomTitleLbl;
	private TextView mLeftBottomDescOne;
	private TextView mLeftBottomDescTwo;
	private ImageView mLeftBottomImg;
	private RelativeLayout mRightLayout;
	private TextView mRighttitleLbl;
	private TextView mRightDescLbl;
	private ImageView mRightImg;
	private ImageView mBuyNowImg;
	private View mTopLine;

	/**
	 * Leaves mInflater and the model null, so an instance built this way must go through
	 * getCurView and getLeftOneView(model, view, position); initView would need mInflater.
	 */
	public IndexThreeLeftTwoView(Context context) {
		this.mContext = context;
		// Each instance gets its own FinalBitmap, with its disk cache placed under the "ad" cache
		// directory.
		mFb = FinalBitmap.create(mContext);
		String cachePath = CacheInFileUtils.getCachePath(context, "ad");

		mFb.configDiskCachePath(cachePath);
	}

	public IndexThreeLeftTwoView(IndexThreeLeftTwoModel model, Context context, int mViewPosition) {
		this.mContext = context;
		this.leftOneModel = model;
		mInflater = LayoutInflater.from(mContext);
		viewPosition = mViewPosition;
		mFb = FinalBitmap.create(mContext);
		String cachePath = CacheInFileUtils.getCachePath(context, "ad");

		mFb.configDiskCachePath(cachePath);

	}

	/**
	 * 获取当前布局
	 * 
	 * @param parent
	 *            当前viewGroup
	 * @return
	 */
	public View getCurView(ViewGroup parent) {
		// Passing the parent with attachToRoot false gives the root its layout params without
		// adding it; the caller adds the view and must still bind it.
		mView = LayoutInflater.from(mContext).inflate(R.layout.index_three_lefttwo_layout, parent, false);
		return mView;
	}

	/**
	 * 复用调用
	 * 
	 * @param model
	 * @param view
	 * @param mViewPosition
	 */
	public void getLeftOneView(IndexThreeLeftTwoModel model, View view, int mViewPosition) {
		// Replacing model and position before binding makes later clicks on this recycled view use
		// the new data.
		leftOneModel = model;
		viewPosition = mViewPosition;
		// Must run before setUpView, which writes to the child fields this assigns.
		initChildView(view);
		setUpView();

	}

	public View getLeftOneView() {
		// Inflates and binds only on the first call; later calls return the same view untouched.
		if (mView == null) {
			initView();
		}
		return mView;
	}

	private void initView() {
		mView = mInflater.inflate(R.layout.index_three_lefttwo_layout, null);
		initChildView(mView);
		setUpView();

	}

	/**
	 * Every id must exist in index_three_lefttwo_layout, since each lookup result is used right
	 * away. Listeners sit on each cell container and each of its children, so a tap anywhere in a
	 * cell reaches onClick with that child's id.
	 */
	private void initChildView(View view) {
		mHeadLayout = (RelativeLayout) view.findViewById(R.id.head_layout);
		mHeadTitle = (TextView) view.findViewById(R.id.title);
		mHeadMore = (TextView) view.findViewById(R.id.more);
		mHeadMore.setOnClickListener(this);
		mLeftLayout = (LinearLayout) view.findViewById(R.id.left_layout);

		// topLefttop
		mLeftTopLayout = (RelativeLayout) view.findViewById(R.id.left_top_layout);
		mLeftTopTitleLbl = (TextView) view.findViewById(R.id.left_top_title_one);
		mLeftTopDescOne = (TextView) view.findViewById(R.id.left_top_title_two);
		mLeftTopDescTwo = (TextView) view.findViewById(R.id.left_top_title_three);
		mLeftTopImg = (ImageView) view.findViewById(R.id.left_top_img);
		mLeftTopLayout.setOnClickListener(this);
		mLeftTopTitleLbl.setOnClickListener(this);
		mLeftTopDescOne.setOnClickListener(this);
		mLeftTopDescTwo.setOnClickListener(this);
		mLeftTopImg.setOnClickListener(this);

		// leftbottom
		mLeftBottomLayout = (RelativeLayout) view.findViewById(R.id.left_bottom_layout);
		mLeftBottomTitleLbl = (TextView) view.findViewById(R.id.left_bottom_title_one);
		mLeftBottomDescOne = (TextView) view.findViewById(R.id.left_bottom_title_two);
		mLeftBottomDescTwo = (TextView) view.findViewById(R.id.left_bottom_title_three);
		mLeftBottomImg = (ImageView) view.findViewById(R.id.left_bottom_img);
		mLeftBottomLayout.setOnClickListener(this);
		mLeftBottomTitleLbl.setOnClickListener(this);
		mLeftBottomDescOne.setOnClickListener(this);
		mLeftBottomDescTwo.setOnClickListener(this);
		mLeftBottomImg.setOnClickListener(this);

		// right
		mRightLayout = (RelativeLayout) view.findViewById(R.id.right_layout);
		mRighttitleLbl = (TextView) view.findViewById(R.id.right_title_one);
		mRightDescLbl = (TextView) view.findViewById(R.id.right_title_two);
		mRightImg = (ImageView) view.findViewById(R.id.right_img);
		mBuyNowImg = (ImageView) view.findViewById(R.id.buy_now);
		mRightLayout.setOnClickListener(this);
		mRighttitleLbl.setOnClickListener(this);
		mRightDescLbl.setOnClickListener(this);
		mRightImg.setOnClickListener(this);
		mBuyNowImg.setOnClickListener(this);

		mTopLine = view.findViewById(R.id.top_line);

	}

	/**
	 * Requires leftOneModel to be non-null; every branch reads from it.
	 */
	private void setUpView() {
		// 设计左右布局比例
		if (TYPE_THREE.equals(leftOneModel.getVIEW_TYPE())) {

			// The casts require both columns to sit in a LinearLayout. Re-setting the params makes
			// the new weights take effect. For type "4", 0.4375 and 0.5625 split the row's spare
			// width 7 to 9. Other types leave weights as they are, which on a reused view means
			// what the last binding set.
			LinearLayout.LayoutParams leftLp = (LinearLayout.LayoutParams) mLeftLayout.getLayoutParams();
			leftLp.weight = (float) 1.0;

			LinearLayout.LayoutParams rightLp = (LinearLayout.LayoutParams) mRightLayout.getLayoutParams();
			rightLp.weight = (float) 1;

			mLeftLayout.setLayoutParams(leftLp);
			mRightLayout.setLayoutParams(rightLp);
		} else if (TYPE_FOUR.equals(leftOneModel.getVIEW_TYPE())) {
			LinearLayout.LayoutParams leftLp = (LinearLayout.LayoutParams) mLeftLayout.getLayoutParams();
			leftLp.weight = (float) 0.4375;

			LinearLayout.LayoutParams rightLp = (LinearLayout.LayoutParams) mRightLayout.getLayoutParams();
			rightLp.weight = (float) 0.5625;

			mLeftLayout.setLayoutParams(leftLp);
			mRightLayout.setLayoutParams(rightLp);
		}

		leftOneModel.getVIEW_TYPE();
		// 左上
		setViewVisable(leftOneModel.getLEFT_TOP_WHOLE_IMG(), mLeftTopImg, mLeftTopDescOne, mLeftTopDescTwo,
				mLeftTopTitleLbl);
		// With the whole-image flag "1", setViewVisable has just hidden the cell's image and
		// texts, and the picture loads into the cell container instead; any other flag, null
		// included, shows the composed cell.
		if (("1").equals(leftOneModel.getLEFT_TOP_WHOLE_IMG())) {
			// 设定整图展示
			setImg(mLeftTopLayout, leftOneModel.getLEFT_TOP_IMG());
		} else {

			// Default colors are reset first so a reused view does not keep the previous model's
			// custom color; setTextStr then applies the model's color only when one is given.
			mLeftTopTitleLbl.setTextColor(mContext.getResources().getColor(R.color.index_title_color));
			setTextStr(mLeftTopTitleLbl, leftOneModel.getLEFT_TOP_TITLE(), leftOneModel.getLEFT_TOP_TITLE_SIZE(),
					leftOneModel.getLEFT_TOP_TITLE_COLOR());

			mLeftTopDescOne.setTextColor(mContext.getResources().getColor(R.color.index_left_title_two_color));
			setTextStr(mLeftTopDescOne, leftOneModel.getLEFT_TOP_ONE_DESC(), leftOneModel.getLEFT_TOP_ONE_DESC_SIZE(),
					leftOneModel.getLEFT_TOP_ONE_DESC_COLOR());
			mLeftTopDescTwo.setTextColor(mContext.getResources().getColor(R.color.index_left_two_title_two_color));
			setTextStr(mLeftTopDescTwo, leftOneModel.getLEFT_TOP_TWO_DESC(), leftOneModel.getLEFT_TOP_TWO_DESC_SIZE(),
					leftOneModel.getLEFT_TOP_TWO_DESC_COLOR());
			setImg(mLeftTopImg, leftOneModel.getLEFT_TOP_IMG());

		}

		// 左下
		setViewVisable(leftOneModel.getLEFT_BOTTOM_WHOLE_IMG(), mLeftBottomImg, mLeftBottomDescOne,
				mLeftBottomDescTwo, mLeftBottomTitleLbl);
		// Same whole-image rule as the top-left cell, applied to the bottom-left fields.
		if (("1").equals(leftOneModel.getLEFT_BOTTOM_WHOLE_IMG())) {
			setImg(mLeftBottomLayout, leftOneModel.getLEFT_BOTTOM_IMG());
		} else {
			mLeftBottomTitleLbl.setTextColor(mContext.getResources().getColor(R.color.index_title_color));
			setTextStr(mLeftBottomTitleLbl, leftOneModel.getLEFT_BOTTOM_TITLE(),
					leftOneModel.getLEFT_BOTTOM_TITLE_SIZE(), leftOneModel.getLEFT_BOTTOM_TITLE_COLOR());

			mLeftBottomDescOne.setTextColor(mContext.getResources().getColor(R.color.index_left_title_two_color));
			setTextStr(mLeftBottomDescOne, leftOneModel.getLEFT_BOTTOM_ONE_DESC(),
					leftOneModel.getLEFT_BOTTOM_ONE_DESC_SIZE(), leftOneModel.getLEFT_BOTTOM_ONE_DESC_COLOR());
			mLeftBottomDescTwo.setTextColor(mContext.getResources().getColor(R.color.index_left_two_title_two_color));
			setTextStr(mLeftBottomDescTwo, leftOneModel.getLEFT_BOTTOM_TWO_DESC(),
					leftOneModel.getLEFT_BOTTOM_TWO_DESC_SIZE(), leftOneModel.getLEFT_BOTTOM_TWO_DESC_COLOR());
			setImg(mLeftBottomImg, leftOneModel.getLEFT_BOTTOM_IMG());
		}

		// 右
		setViewVisable(leftOneModel.getRIGHT_WHOLE_IMG(), mRightImg, mRighttitleLbl, mRightDescLbl, mBuyNowImg);
		// In whole-image mode the buy-now image is hidden along with the rest of the right cell's
		// children.
		if (("1").equals(leftOneModel.getRIGHT_WHOLE_IMG())) {
			setImg(mRightLayout, leftOneModel.getRIGHT_IMG());
		} else {
			setTextStr(mRighttitleLbl, leftOneModel.getRIGHT_TITLE(), leftOneModel.getRIGHT_TITLE_SIZE(),
					leftOneModel.getRIGHT_TITLE_COLOR());
			setTextStr(mRightDescLbl, leftOneModel.getRIGHT_ONE_DESC(), leftOneModel.getRIGHT_ONE_DESC_SIZE(),
					leftOneModel.getRIGHT_ONE_DESC_COLOR());
			setImg(mRightImg, leftOneModel.getRIGHT_IMG());
			// setViewVisable made the buy-now image visible above; this flag makes the final call,
			// showing it only for "1".
			if (("1").equals(leftOneModel.getRIGHT_BUY_NOW_FLAG())) {
				mBuyNowImg.setVisibility(View.VISIBLE);
				setImg(mBuyNowImg, leftOneModel.getRIGHT_BUY_NOW_IMG());
			} else {
				mBuyNowImg.setVisibility(View.GONE);
			}
		}

		// 更多按钮
		if (("1").equals(leftOneModel.getMORE_FLAG())) {
			mHeadMore.setVisibility(View.VISIBLE);
			mHeadMore.setText(leftOneModel.getMORE_TEXT());
		} else {
			// INVISIBLE rather than GONE keeps the link's space in the header.
			mHeadMore.setVisibility(View.INVISIBLE);
		}

		// 标题
		mHeadLayout.setVisibility(View.VISIBLE);
		// The header hides only when the name is empty and the more flag is not "1". Name "" with
		// flag "0" gives a GONE header; name "" with flag "1" keeps it showing only the "more"
		// link.
		if (Util.isNotEmpty(leftOneModel.getNAME())) {
			mHeadTitle.setVisibility(View.VISIBLE);
			mHeadTitle.setText(leftOneModel.getNAME());
		} else {
			mHeadTitle.setVisibility(View.GONE);
			if (!("1").equals(leftOneModel.getMORE_FLAG())) {
				mHeadLayout.setVisibility(View.GONE);
			}
		}

	}

	/**
	 * 无图状态修正距离（最低下的view为参照）
	 * 
	 * @param img
	 * @param id
	 *            numAnchor
	 */
	private void setNoJsImg(ImageView img, int id) {
		RelativeLayout.LayoutParams leftLp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		leftLp.addRule(RelativeLayout.BELOW, id);
		leftLp.addRule(RelativeLayout.RIGHT_OF, id);
		leftLp.bottomMargin = Util.dip2px(mContext, 3);
		leftLp.topMargin = Util.dip2px(mContext, 3);
		img.setLayoutParams(leftLp);
	}

	/**
	 * 实时修正最长的textview位置
	 * 
	 * @param numAnchor
	 *            （最长view为参考的id）
	 * @param img
	 * @param textViews
	 *            （参与比较的textview集合）
	 */
	private void setImageViewPosition(int numAnchor, ImageView img, TextView... textViews) {
		float[] len = new float[3];
		for (int i = 0; i < textViews.length; i++) {
			TextPaint paint = textViews[i].getPaint();
			len[i] = paint.measureText(textViews[i].getText().toString());
		}
		float max = len[0];
		int position = 0;
		for (int i = 1; i < len.length; i++) {
			if (max < len[i]) {
				max = len[i];
				position = i;
			}
		}
		RelativeLayout.LayoutParams leftLp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		leftLp.addRule(RelativeLayout.RIGHT_OF, textViews[position].getId());
		leftLp.addRule(RelativeLayout.BELOW, numAnchor);
		leftLp.bottomMargin = Util.dip2px(mContext, 3);
		img.setLayoutParams(leftLp);
	}

	/**
	 * Flag "1" hides every given view and any other value, null included, shows them all; the
	 * constant-first equals keeps a null flag from throwing.
	 */
	private void setViewVisable(String flag, View... args) {

		if (("1").equals(flag)) {

			for (int i = 0; i < args.length; i++) {
				args[i].setVisibility(View.GONE);
			}
		} else {
			for (int i = 0; i < args.length; i++) {
				args[i].setVisibility(View.VISIBLE);
			}
		}

	}

	private void setImg(View img, String url) {
		// FinalBitmap loads the url into the view asynchronously, with defaultpic_big passed as
		// its default picture.
		mFb.display(img, url, R.drawable.defaultpic_big);
	}

	/**
	 * An empty string hides and clears the view. Otherwise it sets the text, then a size in sp
	 * parsed as an integer, then a parsed color such as "#FF0000". A parse failure is caught and
	 * logged after the text is set. So a size of "14.5" throws, and the color step is skipped too.
	 */
	private void setTextStr(TextView textView, String str, String size, String color) {
		try {

			if (Util.isNotEmpty(str)) {
				textView.setVisibility(View.VISIBLE);
				textView.setText(str);
				if (!(Util.isEmpty(size))) {
					textView.setTextSize(Integer.parseInt(size));
				}
				if (!Util.isEmpty(color)) {
					textView.setTextColor(Color.parseColor(color));
				}

			} else {
				textView.setText("");
				textView.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			LogUtil.e(LOG_TAG, "setSize", e);
		}
	}

	@Override
	public void onClick(View v) {
		// Stays "" for an id outside the cases, so parseInt below throws and no navigation
		// happens, though the click is still logged.
		String eventId = "";
		String id = "";
		String viewType = leftOneModel.getVIEW_TYPE();
		// The label is "newIndexLeftTwo" plus a cell suffix; a top-left tap on a type "3" block
		// logs "newIndexLeftTwo55LeftTop", while the "more" link adds no suffix.
		StringBuffer umengStr = new StringBuffer();
		umengStr.append("newIndexLeftTwo");
		switch (v.getId()) {
		case R.id.more:
			eventId = leftOneModel.getMORE_BTN_EVENT_ID();
			id = leftOneModel.getMORE_BTN_ID();
			break;
		// 左上
		case R.id.left_top_layout:
		case R.id.left_top_title_one:
		case R.id.left_top_title_two:
		case R.id.left_top_title_three:
		case R.id.left_top_img:
			eventId = leftOneModel.getLEFT_TOP_EVENT_ID();
			id = leftOneModel.getLEFT_TOP_ID();
			if (TYPE_THREE.equals(viewType)) {
				umengStr.append("55LeftTop");
			} else {
				umengStr.append("79LeftTop");
			}
			break;
		// 左下
		case R.id.left_bottom_layout:
		case R.id.left_bottom_title_one:
		case R.id.left_bottom_title_two:
		case R.id.left_bottom_title_three:
		case R.id.left_bottom_img:
			eventId = leftOneModel.getLEFT_BOTTOM_EVENT_ID();
			id = leftOneModel.getLEFT_BOTTOM_ID();
			if (TYPE_THREE.equals(viewType)) {
				umengStr.append("55LeftBottom");
			} else {
				umengStr.append("79LeftBottom");
			}
			break;
		// 右
		case R.id.right_layout:
		case R.id.right_title_one:
		case R.id.right_title_two:
		case R.id.right_img:
		case R.id.buy_now:
			eventId = leftOneModel.getRIGHT_EVENT_ID();
			id = leftOneModel.getRIGHT_ID();
			if (TYPE_THREE.equals(viewType)) {
				umengStr.append("55Right");
			} else {
				umengStr.append("79Right");
			}
			break;
		}
		// Logging runs for every click, before and regardless of whether the event id parses.
		Util.uMengLog(umengStr.toString(), mContext, eventId, id, viewPosition);
		try {
			// A null or non-numeric event id throws a NumberFormatException here; it is caught
			// with anything handlerEvent throws, so a bad configuration skips navigation instead
			// of crashing the tap.
			getIntentByEventId(Integer.parseInt(eventId), id);
		} catch (Exception e) {
			LogUtil.e(LOG_TAG, "", e);
		}
	}

	private void getIntentByEventId(int eventId, String id) {
		// The last two arguments are the same fixed values for every click from this block.
		HandlerEventActivity.handlerEvent(mContext, eventId, id, null, "1");
	}
}
