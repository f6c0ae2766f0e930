/*
 * Supplies one page of icon buttons to an AdapterView: the constructor copies up to eight
 * LocalLifeModel entries for the given page index, and getView renders each as an icon, a name and
 * an optional hot badge, reusing rows through a LocalItem tag. Icons come either from a remote URL
 * through ImageLoadUtil or from a drawable resource looked up by name. setIconSize must be called
 * before rows are first created, since icon size is applied only when a row is inflated.
 */
package cn.com.altara.client12580.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.model.LocalLifeModel;
import cn.com.altara.client12580.utils.ImageLoadUtil;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.Util;

import java.util.ArrayList;
import java.util.List;

public class FoodLocalAdapter extends BaseAdapter {

	/**
	 * 上下文
	 */
	private Context mContext;

	/**
	 * 当前页的按钮列表
	 */
	private List<LocalLifeModel> mLocalBtnList;

	/**
	 * Icon width and height in dip; while either is 0 the layout's own icon size is kept and the
	 * name gets a fixed color instead.
	 */
	private float w;
	private float h;

	public static final int APP_PAGE_SIZE = 8;

	/**
	 * Page p covers indices p*8 to p*8+7, clipped to the list: with 11 buttons, page 1 holds
	 * entries 8, 9 and 10, and a page beyond the end is empty.
	 */
	public FoodLocalAdapter(Context context, List<LocalLifeModel> listBtn, int page) {
		mContext = context;
		int s = page * APP_PAGE_SIZE;
		int e = s + APP_PAGE_SIZE;
		mLocalBtnList = new ArrayList<LocalLifeModel>();
		for (int i = s; i < listBtn.size() && i < e; i++) {
			mLocalBtnList.add(listBtn.get(i));
		}
	}

	@Override
	public int getCount() {
		return mLocalBtnList.size();
	}

	@Override
	public Object getItem(int position) {
		return mLocalBtnList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public void setIconSize(float w, float h) {
		this.w = w;
		this.h = h;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View view = convertView;
		final LocalItem appItem;
		if (null == convertView) {
			// Size and color choices happen only for newly inflated rows; recycled rows keep what
			// they got then.
			view = LayoutInflater.from(mContext).inflate(R.layout.app_food_item, null);
			appItem = new LocalItem();
			appItem.mAppIcon = (ImageView) view.findViewById(R.id.ivAppIcon);
			appItem.mHotIcon = (ImageView) view.findViewById(R.id.local_item_hot);
			appItem.mAppName = (TextView) view.findViewById(R.id.tvAppName);
			LogUtil.e("MainLocalAdapter", "w=" + w + " h=" + h);
			if (w == 0 || h == 0) {
				appItem.mAppName.setTextColor(mContext.getResources().getColor(R.color.index_left_title_two_color));
			} else {
				appItem.mAppIcon.setScaleType(ImageView.ScaleType.FIT_CENTER);
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(Util.dip2px(mContext, w), Util
						.dip2px(mContext, h));// 设置图标大小
				params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
				appItem.mAppIcon.setLayoutParams(params);
			}
			view.setTag(appItem);
		} else {
			appItem = (LocalItem) view.getTag();
		}

		LocalLifeModel model = mLocalBtnList.get(position);
		String imgPath = model.getBtnImg();
		// Paths beginning with http are fetched with the local_nomal placeholder; any other value
		// is a drawable name with a trailing .png removed first, so icon_food.png resolves as
		// icon_food.
		if (imgPath.startsWith("http")) {
			setImg(imgPath, appItem.mAppIcon);
		} else {
			if (imgPath.endsWith(".png")) {
				imgPath = imgPath.substring(0, imgPath.length() - 4);
			}
			appItem.mAppIcon.setImageResource(Util.getImgIdByImgName(mContext, imgPath));

		}

		Util.setTextColorSizeName(appItem.mAppName, model.getColor(), model.getSize(), model.getBtnName());
		// The badge is set both ways because a recycled row may still show it from an earlier
		// button.
		if ("1".equals(model.getHot())) {
			appItem.mHotIcon.setVisibility(View.VISIBLE);
		} else {
			appItem.mHotIcon.setVisibility(View.GONE);
		}
		return view;
	}

	private void setImg(String imagePath, ImageView ad) {
		// Null paths and paths of length 0 or 1 are skipped, leaving the icon as it was.
		if (null != imagePath && imagePath.length() > 1) {
			ImageLoadUtil.loadImg(mContext, imagePath, ad, R.drawable.local_nomal);
		}
	}

	/**
	 * Shows the bitmap as a drawable and plays Util's fade-in animation on the view.
	 */
	public void fadeInDisplay(ImageView imageView, Bitmap bitmap) {
		imageView.setImageDrawable(new BitmapDrawable(imageView.getResources(), bitmap));
		imageView.startAnimation(Util.getFadeInAnimation());
	}

	/**
	 * 本地应用类
	 */
	class LocalItem {
		// 应用图标
		ImageView mAppIcon;
		ImageView mHotIcon;
		// 应用名字
		TextView mAppName;
	}
}
