/*
 * Builds the user-center top panel and keeps a shopping-cart count badge on it. The first
 * getLocalView call inflates the layout and binds each model in the list to the views whose
 * resource names end in that model's index. Later calls return the same view, so binding happens
 * once. Every entry container carries its button event id as a tag and shares one click listener.
 * setNumText uses the badge views that initLocalView looks up, so it only works after getLocalView
 * has been called.
 */
package cn.com.altara.client12580.widget;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.model.UsercenterTopFourModel;
import cn.com.altara.client12580.utils.ImageLoadUtil;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.Util;

import java.util.List;

/**
 * 个人中心上面4个板块
 * 
 */
public class UsercenterLayoutTopFour {

	private Context mContext;
	private LayoutInflater mInflater;
	private View.OnClickListener mUsercenterListener;
	private List<UsercenterTopFourModel> mUsercenterList;
	private int width;
	private String linerString;
	private String imgString;
	private String textString;
	public final static float APP_PAGE_SIZE = 4f;
	private LinearLayout line;
	private View mLocalLifeView;

	private LinearLayout mUsercenterLineOne;
	private ImageView mUsercenterImgOne;
	private TextView mUsercenterOne;

	private LinearLayout mUsercenterLineTwo;
	private ImageView mUsercenterImgTwo;
	private TextView mUsercenterTwo;

	private LinearLayout mUsercenterLineThree;
	private ImageView mUsercenterImgThree;
	private TextView mUsercenterThree;

	private LinearLayout mUsercenterLineFour;
	private ImageView mUsercenterImgFour;
	private TextView mUsercenterFour;

	private LinearLayout llShoppingCartNum;
	private TextView tvShoppingCartNum;
	/**
	 * The badge text size from the layout, in pixels, captured so setNumText can restore it after
	 * the "99+" case shrinks the text.
	 */
	private float mDefaultNumTextSize;

	public UsercenterLayoutTopFour(Context ctx, View.OnClickListener localLifeListener,
			List<UsercenterTopFourModel> usercenterList) {
		this.mContext = ctx;
		this.mInflater = LayoutInflater.from(mContext);
		this.mUsercenterListener = localLifeListener;
		this.mUsercenterList = usercenterList;
	}

	/**
	 * 设置购物车数量对应的布局
	 * 
	 * @param num
	 */
	public void setNumText(String num) {
		// Only the count text is hidden here; the llShoppingCartNum container keeps whatever
		// visibility it already had.
		if (Util.isEmpty(num) || "0".equals(num)) {
			tvShoppingCartNum.setVisibility(View.GONE);
		} else {
			// A non-numeric string makes Integer.valueOf throw NumberFormatException. Example:
			// "150" shows "99+" at a smaller size, while "42" shows "42" at the default size.
			int iNum = Integer.valueOf(num);
			String showNum = iNum > 99 ? "99+" : num;
			tvShoppingCartNum.setText(showNum);
			tvShoppingCartNum.setVisibility(View.VISIBLE);
			llShoppingCartNum.setVisibility(View.VISIBLE);
			if(iNum>99){
				// setTextSize(float) is in sp units, but the restore below must say
				// COMPLEX_UNIT_PX because getTextSize returned pixels.
				tvShoppingCartNum.setTextSize(10F);
			} else {
				tvShoppingCartNum.setTextSize(TypedValue.COMPLEX_UNIT_PX, mDefaultNumTextSize);
			}
		
		}
	}

	/**
	 * The view is built lazily and once, so changes to the model list after the first call are not
	 * reflected.
	 */
	public View getLocalView() {
		if (mLocalLifeView != null) {
			return mLocalLifeView;
		} else {
			initLocalView();
			return mLocalLifeView;
		}
	}

	private void initLocalView() {
		// With a null parent, the root's layout params are not applied until the caller adds the
		// view to a container.
		mLocalLifeView = mInflater.inflate(R.layout.usercenter_four_top, null);
		
		llShoppingCartNum = (LinearLayout) mLocalLifeView.findViewById(R.id.llShoppingCartNum);
		tvShoppingCartNum = (TextView) mLocalLifeView.findViewById(R.id.tvShoppingCartNum);
		mDefaultNumTextSize = tvShoppingCartNum.getTextSize();
		// These prefixes are joined with a list index in setUpLocalLife to form view resource
		// names.
		linerString = "usercenter_";
		imgString = "usercenter_img_";
		textString = "usercenter_name_";
		// The screen width is stored in width and logged.
		WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
		width = wm.getDefaultDisplay().getWidth();
		LogUtil.d("LocalLifeLayout", "width:" + width);
		setUpLocalLife();

	}

	private void setUpLocalLife() {
		for (int i = 0; i < mUsercenterList.size(); i++) {
			UsercenterTopFourModel mLocalLife = mUsercenterList.get(i);
			// For i = 2 this builds "usercenter_2", "usercenter_img_2" and "usercenter_name_2",
			// and Util.getIdByString turns them into ids. The layout needs such views for every
			// index in the list.
			String liner = linerString + i;
			String img = imgString + i;
			String text = textString + i;
			int linearId = Util.getIdByString(mContext, liner);
			int imgId = Util.getIdByString(mContext, img);
			int textId = Util.getIdByString(mContext, text);
			// The shared listener can read this tag_first value to tell which entry was tapped.
			mLocalLifeView.findViewById(linearId).setTag(R.id.tag_first, mLocalLife.getBtnEventId());
			mLocalLifeView.findViewById(linearId).setOnClickListener(mUsercenterListener);
			String imagePath = mLocalLife.getImage();
			// R.drawable.local_nomal is passed to the loader as the default image.
			ImageLoadUtil.loadImg(mContext, imagePath, ((ImageView) mLocalLifeView.findViewById(imgId)),
					R.drawable.local_nomal);
			((TextView) mLocalLifeView.findViewById(textId)).setText(mLocalLife.getName());
		}
	}

}
