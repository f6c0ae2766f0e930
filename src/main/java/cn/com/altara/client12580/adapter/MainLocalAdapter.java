/*
 * Shows one page of a grid of icon buttons. The constructor copies up to eight consecutive entries
 * of the full button list into a private list, and every other method reads only that copy.
 * getView inflates a cell or reuses a recycled one, taking its cached LocalItem from the view tag.
 * It then loads the icon through ImageLoadUtil when the path is a web address, or from a drawable
 * resource looked up by name otherwise. An icon size given through setIconSize before cells are
 * inflated gives new cells a fixed-size, fit-centre icon.
 */
package cn.com.altara.client12580.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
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
import cn.com.altara.client12580.utils.Util;

import java.util.ArrayList;
import java.util.List;

public class MainLocalAdapter extends BaseAdapter {
	
	private Context mContext;
	private List<LocalLifeModel> mLocalBtnList;
	/**
	 * Icon height and width in dp, set by setIconSize; while either is 0 (the default), cells keep
	 * the layout's own icon size.
	 */
	private float h;
	private float w;
	
	/**
	 * Page n covers indices n*8 through n*8+7 of the full button list.
	 */
	public static final int APP_PAGE_SIZE = 8;
	
	public MainLocalAdapter(Context context, List<LocalLifeModel> listBtn, int page){
		this.mContext = context;
		
		int pageFrontSize = page * APP_PAGE_SIZE;
		int pageLastSize = pageFrontSize + APP_PAGE_SIZE;
		
		this.mLocalBtnList = new ArrayList<LocalLifeModel>();
		// Both bounds are checked, so a short last page is simply smaller: page 1 of an 11-item
		// list copies indices 8, 9 and 10, and a page past the end leaves the adapter empty.
		for ( int i=pageFrontSize; i<listBtn.size() && i<pageLastSize; i++) {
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

	/**
	 * The size is applied only when a cell is first inflated, so call this before the grid creates
	 * its views; cells built earlier keep their old layout params.
	 */
	public void setIconSize(float w, float h) {
		this.w = w;
		this.h = h;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LocalItem appItem;

		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.app_item, null);
			appItem = new LocalItem();
			appItem.mAppIcon = (ImageView) convertView.findViewById(R.id.ivAppIcon);
			appItem.mAppName = (TextView) convertView.findViewById(R.id.tvAppName);
			
			if(w!=0 && h!=0){
				appItem.mAppIcon.setScaleType(ImageView.ScaleType.FIT_CENTER);
				// The dp values are converted to pixels for the current screen before building the
				// icon's layout params.
				RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(Util.dip2px(mContext, w), Util.dip2px(mContext, h));
				appItem.mAppIcon.setLayoutParams(lp);
			}else{
				appItem.mAppName.setTextColor(Color.parseColor("#333333"));
			}
			
			convertView.setTag(appItem);
		} else {
			appItem = (LocalItem) convertView.getTag();
		}
		
		LocalLifeModel model = mLocalBtnList.get(position);
		
		String imgPath = model.getBtnImg();
		// A path starting with "http" is loaded remotely; anything else is treated as the name of
		// a drawable resource.
		if(imgPath.startsWith("http")){
			setImg(imgPath, appItem.mAppIcon);
		}else{
			String imgStr = imgPath;
			// Resource names carry no extension, so "food.png" is looked up as "food".
			if(imgPath.endsWith(".png")){
				imgStr=imgPath.substring(0, imgPath.length() - 4);
			}
			appItem.mAppIcon.setImageResource(Util.getImgIdByImgName(mContext, imgStr));
		}
		
		Util.setTextColorSizeName(appItem.mAppName, model.getColor(), model.getSize(), model.getBtnName());
		
		return convertView;
	}
	
	//加载图片
	private void setImg(String imagePath,ImageView ad) {
		
		// A null path, or one of one character or less, leaves the image view with whatever it
		// already showed.
		if(imagePath == null || imagePath.length()<=1){
			return;
		}
		
		ImageLoadUtil.loadImg(mContext, imagePath, ad,R.drawable.local_nomal);
	}
	
    /**
     * Wraps the bitmap in a drawable using the view's own resources, then starts Util's fade-in
     * animation on the view.
     */
    public void fadeInDisplay(ImageView imageView, Bitmap bitmap) {    
      imageView.setImageDrawable(new BitmapDrawable(imageView.getResources(), bitmap));
      imageView.startAnimation(Util.getFadeInAnimation());
	}
    
	/**
	 * Per-cell holder stored in the view's tag, so a recycled cell skips the findViewById lookups.
	 */
	class LocalItem {
		ImageView mAppIcon;
		TextView mAppName;
	}
}
