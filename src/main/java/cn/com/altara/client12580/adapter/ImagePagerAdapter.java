/*
 * Builds the pages of a recycling pager of ad images, one stretched ImageView per ADModel, loaded
 * through FinalBitmap with its disk cache under the "ad" cache path. On a tap, if the network is
 * up, it parses the model's event id and passes it with the id and name to
 * HandlerEventActivity.handlerEvent. It then logs two analytics events through Util.uMengLog. With
 * infinite looping on, getCount reports Integer.MAX_VALUE and each position wraps back to a list
 * index.
 */
package cn.com.altara.client12580.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.com.altara.client12580.HandlerEventActivity;
import cn.com.altara.client12580.R;
import cn.com.altara.client12580.model.ADModel;
import cn.com.altara.client12580.task.CacheInFileUtils;
import cn.com.altara.client12580.utils.Util;

import java.util.List;

import net.tsz.afinal.FinalBitmap;

/**
 * 扩展PagerAdapter增加新属性。
 */
public class ImagePagerAdapter extends RecyclingPagerAdapter {
	
	private Context context;
	private boolean isInfiniteLoop; 
	private List<ADModel> modelList;
	/**
	 * Captured once in the constructor and used as the divisor in getPosition, so the list must
	 * not change size afterwards.
	 */
	private int size;
	private final static String INDEX_PIC_KEY="indexPicAd"; 
	private final static String INDEX_PIC_VALUE = "首页焦点图"; 
	
	public ImagePagerAdapter(Context context,List<ADModel> list) {
		this.context = context;
		this.modelList = list;
		size = modelList.size();
		isInfiniteLoop = false;
		String cachePath = CacheInFileUtils.getCachePath(context, "ad");
		mFb = FinalBitmap.create(context);
		mFb.configDiskCachePath(cachePath);
	}

	@Override
	public int getCount() {
		return isInfiniteLoop ? Integer.MAX_VALUE : modelList.size();
	}
	
	private int getPosition(int position) {
		// The modulo maps the large virtual range onto the list: with 5 ads, position 12 gives
		// index 2, the third ad.
		return isInfiniteLoop ? position % size : position;
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup container) {
		ViewHolder viewHolder;
		View itemView = null;
		
		if(modelList != null && modelList.size() > 0) {
			final ADModel model = modelList.get(getPosition(position));

			if (convertView == null) {
				viewHolder = new ViewHolder();
				viewHolder.imageView = new ImageView(context);
				viewHolder.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
				convertView = viewHolder.imageView;
				// A keyed tag with a resource id as the key leaves the view's plain tag free.
				convertView.setTag(R.string.app_name, viewHolder);

			} else {
				viewHolder = (ViewHolder) convertView.getTag(R.string.app_name);
			}
			viewHolder.imageView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if (Util.isNetworkAvailable(context)) {
						
						final String event_id = model.getEvent_id();
						final String id = model.getId();
						final String name = model.getName();
						
						// An event_id that is not a decimal integer string opens nothing.
						final int eventId;
						try {
							eventId = Integer.parseInt(event_id);
						} catch (NumberFormatException e) {
							return;
						}
						// Logging comes after the parse, so a null or unparsable event_id, which
						// Integer.parseInt rejects with NumberFormatException, neither opens
						// anything nor logs.
						getIntentByEventId(eventId, id, name);
						if(!Util.isEmpty(id)){
							// The per-slot key is indexPicAd plus the 1-based list index, for
							// example indexPicAd3 for index 2. The value logged is the ad's id, or
							// its event_id when the id is empty.
							Util.uMengLog(INDEX_PIC_KEY+(getPosition(position) + 1), context, id);
						}else{
							Util.uMengLog(INDEX_PIC_KEY+(getPosition(position) + 1), context, event_id);
						}
						Util.uMengLog(INDEX_PIC_KEY, context, INDEX_PIC_VALUE);
					}else {
						Util.showToast(context, "网络连接失败，请检查网络");
					}
					
				}
			});
			
			mFb.display(viewHolder.imageView, model.getPath(), R.drawable.main_default_big);
			itemView = convertView;
		}
		
		return itemView;
	}
	
	private void getIntentByEventId(int event_id,String id,String name) {
		HandlerEventActivity.handlerEvent(context, event_id, id, name, "1");
	}
	
	public boolean isInfiniteLoop() {
		return isInfiniteLoop;
	}

	/**
	 * Returns this so the call can be chained onto the constructor.
	 */
	public ImagePagerAdapter setInfiniteLoop(boolean isInfiniteLoop) {
		this.isInfiniteLoop = isInfiniteLoop;
		return this;
	}

	private static class ViewHolder {
		ImageView imageView;
	}
	
	/**
	 * Created and pointed at the cache path in the constructor; every getView displays through it,
	 * with main_default_big as the fallback image.
	 */
	private FinalBitmap mFb;
}
