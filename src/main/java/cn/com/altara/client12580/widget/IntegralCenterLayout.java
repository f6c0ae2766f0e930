/*
 * Builds, once and on first request, a view that fills one cell per list item with an image, a
 * name and a click target. Cells are found through resource names ending in the item index, so the
 * layout must hold a matching cell for each list position. The row holding the later cells is
 * shown only when there are more than three items. Each cell stores the item's url as a tag under
 * R.id.tag_first and passes clicks to the listener given to the constructor.
 */
package cn.com.altara.client12580.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.model.IntegralCenterModel;
import cn.com.altara.client12580.utils.ImageLoadUtil;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.Util;

import java.util.List;

public class IntegralCenterLayout {
	public static final float APP_PAGE_SIZE = 4;
	private Context mContext;
	private LayoutInflater mInflater;
	private View.OnClickListener mLocalListener;
	private View mLocalLifeView;
	private TextView mLocalLifeLbl;
	private List<IntegralCenterModel> mIntegralCenterList;
	private String linerString;
	private String imgString;
	private String textString;

	private int width;
	private LinearLayout linearLayoutTwo;
	private LinearLayout mLocalLifeLineOne;
	private LinearLayout mLocalLifeLineTwo;
	private LinearLayout mLocalLifeLineThree;
	private LinearLayout mLocalLifeLineFour;

	private ImageView mLocalLifeImgOne;
	private ImageView mLocalLifeImgTwo;
	private ImageView mLocalLifeImgThree;
	private ImageView mLocalLifeImgFour;

	private TextView mLocalLifeOne;
	private TextView mLocalLifeTwo;
	private TextView mLocalLifeThree;
	private TextView mLocalLifeFour;

	public IntegralCenterLayout(Context ctx, View.OnClickListener l,
			List<IntegralCenterModel> list) {
		this.mContext = ctx;
		this.mInflater = LayoutInflater.from(mContext);
		this.mLocalListener = l;
		this.mIntegralCenterList = list;
	}

	public View getLocalView() {
		// The inflated view is cached, so the list is read only on the first call, and later
		// changes to the list do not appear.
		return mLocalLifeView != null ? mLocalLifeView : initLocalView();
	}

	private View initLocalView() {
		// Inflated without a parent, so the caller attaches the returned view.
		mLocalLifeView = mInflater.inflate(R.layout.integal_center_layout, null);
		linearLayoutTwo = (LinearLayout) mLocalLifeView
				.findViewById(R.id.linear_two);
		linerString = "locallife_";
		imgString = "tembuy_img_";
		textString = "tembuy_name_";
		mLocalLifeLbl = (TextView) mLocalLifeView
				.findViewById(R.id.locallife_typename);
		// 获取屏幕宽度
		WindowManager wm = (WindowManager) mContext
				.getSystemService(Context.WINDOW_SERVICE);
		// Screen width in pixels, used to size each item image as a square one sixth of that
		// width.
		width = wm.getDefaultDisplay().getWidth();
		LogUtil.d("LocalLifeLayout", "width:" + width);

		setUpLocalLife();

		return mLocalLifeView;
	}

	private void setUpLocalLife() {
		// Four or more items make the second row visible.
		if(mIntegralCenterList.size()>3){
			linearLayoutTwo.setVisibility(View.VISIBLE);
		}else{
			linearLayoutTwo.setVisibility(View.GONE);
		}
		for (int i = 0; i < mIntegralCenterList.size(); i++) {
			IntegralCenterModel mLocalLife = mIntegralCenterList.get(i);
			// Index i selects the cells named locallife_i, tembuy_img_i and tembuy_name_i, for
			// example locallife_0 for the first item.
			String liner = linerString + i;
			String img = imgString + i;
			String text = textString + i;
			int linearId = Util.getIdByString(mContext, liner);
			int imgId = Util.getIdByString(mContext, img);
			int textId = Util.getIdByString(mContext, text);
			
			mLocalLifeView.findViewById(linearId).setVisibility(View.VISIBLE);
			mLocalLifeView.findViewById(linearId).setTag(R.id.tag_first,
					mLocalLife.getUrl());
			mLocalLifeView.findViewById(linearId).setVisibility(View.VISIBLE);
			mLocalLifeView.findViewById(linearId).setOnClickListener(
					mLocalListener);
			// Example: a screen 720 pixels wide gives image cells of 120 x 120.
			LinearLayout.LayoutParams para = new LinearLayout.LayoutParams(
					width / 6, width / 6);
			((ImageView) mLocalLifeView.findViewById(imgId))
					.setLayoutParams(para);

			String imagePath =  mLocalLife.getImage();
			// local_nomal is passed to the loader as the fallback drawable for this image.
			ImageLoadUtil.loadImg(mContext, imagePath,
					((ImageView) mLocalLifeView.findViewById(imgId)),
					R.drawable.local_nomal);

			((TextView) mLocalLifeView.findViewById(textId)).setText(mLocalLife.getName());
		}

	}
}
