/*
 * Fills a three-slot layout, one slot on the left and two stacked on the right, from an
 * IndexModel, using fields and helpers from IndexThreeLeftOneView. getInstance stores the model
 * and binds the children through the parent's initChildView. setUp then copies list entries 0, 1
 * and 2 into the left, right-top and right-bottom slots and shows or hides the header. onClick
 * replaces the parent's handler, so taps on a slot read the same entries from the IndexModel.
 */
package cn.com.altara.client12580.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.model.IndexGoodViewModel;
import cn.com.altara.client12580.model.IndexModel;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.Util;

public class IndexThreeLeftOneForNewView extends IndexThreeLeftOneView {
	public static final String TAG = "IndexThreeLeftOneForNewView";

	private IndexModel mIndexModel;

	public IndexThreeLeftOneForNewView(Context ctx) {
		super(ctx);
	}

	/**
	 * Adds nothing of its own; it only delegates to the parent's inflation.
	 */
	@Override
	public View getCurView(ViewGroup viewGroup) {
		return super.getCurView(viewGroup);
	}

	public void getInstance(IndexModel model, View view, int pos) {
		// The model must be set before setUp, which reads it, and the children must be bound first
		// because setUp writes into them.
		this.mIndexModel = model;
		super.initChildView(view);
		setUp();
	}

	private void setUp() {
		// The list must hold at least three entries. With fewer, get(1) or get(2) throws
		// IndexOutOfBoundsException, and any entries past index 2 are ignored.
		setImg(mLeftImg,
				mIndexModel.getIndexGoodViewModelList().get(0).getImgPath());
		setTextStr(mLeftTitleLbl, mIndexModel.getIndexGoodViewModelList()
						.get(0).getTitle(),
				mIndexModel.getIndexGoodViewModelList().get(0).getTitleSize(),
				mIndexModel.getIndexGoodViewModelList().get(0).getTitleColor());
		setTextStr(mLeftTitleTwoLbl, mIndexModel.getIndexGoodViewModelList()
						.get(0).getSubTitle(),
				mIndexModel.getIndexGoodViewModelList().get(0)
						.getSubTitleSize(),
				mIndexModel.getIndexGoodViewModelList().get(0)
						.getSubTitleColor());

		setImg(mRightTopImg, mIndexModel.getIndexGoodViewModelList().get(1)
				.getImgPath());
		setTextStr(mRightTopTitleLbl, mIndexModel.getIndexGoodViewModelList()
						.get(1).getTitle(),
				mIndexModel.getIndexGoodViewModelList().get(1).getTitleSize(),
				mIndexModel.getIndexGoodViewModelList().get(1).getTitleColor());
		setTextStr(mRightTopTitleTwoLbl, mIndexModel.getIndexGoodViewModelList()
						.get(1).getSubTitle(),
				mIndexModel.getIndexGoodViewModelList().get(1)
						.getSubTitleSize(),
				mIndexModel.getIndexGoodViewModelList().get(1)
						.getSubTitleColor());

		setImg(mRightBottomImg, mIndexModel.getIndexGoodViewModelList().get(2)
				.getImgPath());
		setTextStr(mRightBottomTitleLbl, mIndexModel.getIndexGoodViewModelList()
						.get(2).getTitle(),
				mIndexModel.getIndexGoodViewModelList().get(2).getTitleSize(),
				mIndexModel.getIndexGoodViewModelList().get(2).getTitleColor());
		setTextStr(mRightBottomTitleTwoLbl, mIndexModel.getIndexGoodViewModelList()
						.get(2).getSubTitle(),
				mIndexModel.getIndexGoodViewModelList().get(2)
						.getSubTitleSize(),
				mIndexModel.getIndexGoodViewModelList().get(2)
						.getSubTitleColor());

		// The header shows only when the title is not empty. The more button then shows only when
		// moreFlag is exactly "1", so "true" or null hides it.
		if (Util.isNotEmpty(mIndexModel.getTitle())) {
			mHeadLayout.setVisibility(View.VISIBLE);
			mHeadTitle.setVisibility(View.VISIBLE);
			mHeadTitle.setText(mIndexModel.getTitle());
			if ("1".equals(mIndexModel.getMoreFlag())) {
				mHeadMore.setVisibility(View.VISIBLE);
			} else {
				mHeadMore.setVisibility(View.GONE);
			}
		} else {
			mHeadLayout.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		String eventId = "";
		String id = "";
		String key = "";
		String value = "";
		switch (v.getId()) {
			case R.id.more:
				// The more button reads from leftOneModel, not mIndexModel, and leaves key and
				// value empty for the log call below.
				eventId = leftOneModel.getMORE_BTN_EVENT_ID();
				id = leftOneModel.getMORE_BTN_ID();
				break;
			case R.id.left_img:
			case R.id.left_layout:
			case R.id.left_title_one:
			case R.id.left_title_two:
			case R.id.buying_count_view:
				key = "hotServiceLeft";
				value = mIndexModel.getIndexGoodViewModelList().get(0).getTitle();
				eventId = mIndexModel.getIndexGoodViewModelList().get(0).getEventId();
				id = mIndexModel.getIndexGoodViewModelList().get(0).getId();
				break;
			case R.id.right_top_img:
			case R.id.right_top_layout:
			case R.id.right_top_title_one:
			case R.id.right_top_title_two:
			case R.id.right_top_title_three:
				key = "hotServiceRightUp";
				value = mIndexModel.getIndexGoodViewModelList().get(1).getTitle();
				eventId = mIndexModel.getIndexGoodViewModelList().get(1).getEventId();
				id = mIndexModel.getIndexGoodViewModelList().get(1).getId();
				break;
			case R.id.right_bottom_img:
			case R.id.right_bottom_layout:
			case R.id.right_bottom_title_one:
			case R.id.right_bottom_title_two:
			case R.id.right_bottom_title_three:
				key = "hotServiceRightDown";
				value = mIndexModel.getIndexGoodViewModelList().get(2).getTitle();
				eventId = mIndexModel.getIndexGoodViewModelList().get(2).getEventId();
				id = mIndexModel.getIndexGoodViewModelList().get(2).getId();
				break;
			default:
				break;
		}
		// uMengLog runs before parseInt, so a tap with an empty or non-numeric event id is still
		// logged, but the thrown exception stops navigation.
		try {
			Util.uMengLog(key, mContext, value);
			getIntentByEventId(Integer.parseInt(eventId), id);
		} catch (Exception e) {
			LogUtil.e(TAG, "", e);
		}
	}
}
