/*
 * Shows one page of a grid of small icon buttons, each page copying up to eight entries from the
 * full button list. getView reuses recycled cells through a LocalItem holder kept in the view tag.
 * It loads the icon remotely for web addresses and from a drawable resource by name otherwise. It
 * shows a "hot" badge on items flagged as hot.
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
import android.widget.TextView;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.model.LocalLifeModel;
import cn.com.altara.client12580.utils.ImageLoadUtil;
import cn.com.altara.client12580.utils.Util;

import java.util.ArrayList;
import java.util.List;

public class MainLocalSmallAdapter extends BaseAdapter {

	private Context mContext;
	private List<LocalLifeModel> mLocalBtnList;

	/**
	 * Page n copies indices n*8 through n*8+7, so page 2 of a 20-item list holds indices 16 to 19.
	 */
	public static final int APP_PAGE_SIZE = 8;

	public MainLocalSmallAdapter(Context context, List<LocalLifeModel> listBtn, int page) {
		this.mContext = context;

		int pageFrontSize = page * APP_PAGE_SIZE;
		int pageLastSize = pageFrontSize + APP_PAGE_SIZE;

		this.mLocalBtnList = new ArrayList<LocalLifeModel>();
		// Stops at the end of the list or the end of the page, whichever comes first; a page past
		// the end yields an empty adapter.
		for (int i = pageFrontSize; i < listBtn.size() && i < pageLastSize; i++) {
			this.mLocalBtnList.add(listBtn.get(i));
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

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LocalItem appItem;

		if (convertView == null) {
			// Uses the small item layout, which also contains the hot badge view.
			convertView = LayoutInflater.from(mContext).inflate(R.layout.app_item_small, null);
			appItem = new LocalItem();
			appItem.mAppIcon = (ImageView) convertView.findViewById(R.id.ivAppIcon);
			appItem.mHotIcon = (ImageView) convertView.findViewById(R.id.local_item_hot);
			appItem.mAppName = (TextView) convertView.findViewById(R.id.tvAppName);
			convertView.setTag(appItem);
		} else {
			appItem = (LocalItem) convertView.getTag();
		}

		LocalLifeModel model = mLocalBtnList.get(position);

		String imgPath = model.getBtnImg();
		// Paths starting with "http" go to the remote loader; other paths are drawable resource
		// names.
		if (imgPath.startsWith("http")) {
			setImg(imgPath, appItem.mAppIcon);
		} else {
			String imgStr = imgPath;
			// Strips a trailing ".png" because resource lookup by name works without the
			// extension.
			if (imgPath.endsWith(".png")) {
				imgStr = imgPath.substring(0, imgPath.length() - 4);
			}
			appItem.mAppIcon.setImageResource(Util.getImgIdByImgName(mContext, imgStr));
		}

		Util.setTextColorSizeName(appItem.mAppName, model.getColor(), model.getSize(), model.getBtnName());

		// Only the exact string "1" shows the badge; null or any other value hides it. The hide
		// branch matters because a recycled cell may still show the badge from its earlier item.
		if ("1".equals(model.getHot())) {// 0正常 1热门
			appItem.mHotIcon.setVisibility(View.VISIBLE);
		} else {
			appItem.mHotIcon.setVisibility(View.GONE);
		}

		return convertView;
	}

	// 加载图片
	private void setImg(String imagePath, ImageView ad) {

		// Paths that are null or one character long or less are skipped, and the view keeps its
		// current image.
		if (imagePath == null || imagePath.length() <= 1) {
			return;
		}

		// local_nomal is passed to the loader as the fallback image.
		ImageLoadUtil.loadImg(mContext, imagePath, ad, R.drawable.local_nomal);
	}

	/**
	 * Sets the bitmap as a drawable built with the view's resources and plays Util's fade-in
	 * animation.
	 */
	public void fadeInDisplay(ImageView imageView, Bitmap bitmap) {
		imageView.setImageDrawable(new BitmapDrawable(imageView.getResources(), bitmap));
		imageView.startAnimation(Util.getFadeInAnimation());
	}

	class LocalItem {
		ImageView mAppIcon;
		TextView mAppName;
		ImageView mHotIcon;// 热

	}
}
