/*
 * Shows the home page's top banners in a view pager, taking them from the IndexModel's top banner
 * list at construction. Each banner's model type picks its page: 1 is a weather view, 2 is a route
 * view, and 3 is a full-bleed ad image that dispatches its event when clicked. getPosition turns
 * pager positions into list indices, and every lookup goes through it. When infinite looping is
 * switched on with setInfiniteLoop, the pager reports Integer.MAX_VALUE pages and positions wrap
 * around the list.
 */
package cn.com.altara.client12580.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.com.altara.client12580.HandlerEventActivity;
import cn.com.altara.client12580.R;
import cn.com.altara.client12580.model.ADModel;
import cn.com.altara.client12580.model.IndexModel;
import cn.com.altara.client12580.model.RouteModel;
import cn.com.altara.client12580.model.TopBannerBaseModel;
import cn.com.altara.client12580.model.WeatherModel;
import cn.com.altara.client12580.utils.ImageLoadUtil;
import cn.com.altara.client12580.widget.NewIndexRouteView;
import cn.com.altara.client12580.widget.WeatherInfoView;

import java.util.List;

public class NewIndexHeaderAdapter extends RecyclingPagerAdapter {
	public static final String TAG = "NewIndexHeaderAdapter";
	private Context context;
	private boolean isInfiniteLoop;
	/**
	 * Banner count, read once in the constructor; getPosition uses it as the wrap-around modulus.
	 */
	private int size;
	private List<TopBannerBaseModel> mTopBannerList;
	private IndexModel mIndexModel;

	@Override
	public int getCount() {
		// With looping on, the pager gets Integer.MAX_VALUE pages, and each one maps back into the
		// list through getPosition.
		return isInfiniteLoop ? Integer.MAX_VALUE : mTopBannerList.size();
	}

	public NewIndexHeaderAdapter(Context context, IndexModel indexModel) {
		this.context = context;
		mIndexModel = indexModel;
		mTopBannerList = mIndexModel.getTopBannerList();
		size = mTopBannerList.size();
		isInfiniteLoop = false;
	}

	private void getIntentByEventId(int eventId, String id, String name) {
		HandlerEventActivity.handlerEvent(context, eventId, id, name, "1");
	}

	/**
	 * Maps a pager position to the real banner index.
	 */
	private int getPosition(int position) {
		// Example: with 3 banners and looping on, pager position 7 gives 7 % 3 = 1, the second
		// banner; with looping off the position is used as is.
		return isInfiniteLoop ? position % size : position;
	}

	@Override
	public int getViewTypeCount() {
		return super.getViewTypeCount();
	}

	@Override
	public int getItemViewType(int position) {
		// The banner's model type is used directly as the view type, and getView switches on it.
		return mTopBannerList.get(getPosition(position)).getModelType();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup container) {

		// Every matched case builds a new view and does not reuse the passed convertView; any
		// other type falls through and returns convertView unchanged.
		switch (getItemViewType(position)) {
		case 1:
			Holder holder1 = new Holder();
			holder1.weatherView = new WeatherInfoView(context,
					((WeatherModel) mTopBannerList.get(getPosition(position))))
					.getView();
			convertView = holder1.weatherView;
			break;
		case 2:
			Holder holder2 = new Holder();
			holder2.routeView = new NewIndexRouteView(context,
					((RouteModel) mTopBannerList.get(getPosition(position)))).getView();
			convertView = holder2.routeView;
			break;
		case 3:

				final ADModel adModel = (ADModel) mTopBannerList
						.get(getPosition(position));
				Holder holder3 = new Holder();
				holder3.img = new ImageView(context);
				holder3.img.setScaleType(ImageView.ScaleType.FIT_XY);
				holder3.img.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						String eventId = adModel.getEvent_id();
						String id = adModel.getId();
						String name = adModel.getName();
						// The event id is parsed on every click. A missing or non-numeric
						// value is ignored and the click does nothing.
						int event;
						try {
							event = Integer.parseInt(eventId);
						} catch (NumberFormatException e) {
							return;
						}
						getIntentByEventId(event, id, name);
					}
				});
				// main_default_big is passed as the fallback image for the ad's path.
				ImageLoadUtil.loadImg(context, adModel.getPath(), holder3.img,
						R.drawable.main_default_big);
				convertView = holder3.img;
			
			break;

		default:
			break;
		}

		return convertView;
	}

	public boolean isInfiniteLoop() {
		return isInfiniteLoop;
	}

	/**
	 * Returns this, so the call can be chained right after the constructor.
	 */
	public NewIndexHeaderAdapter setInfiniteLoop(boolean isInfiniteLoop) {
		this.isInfiniteLoop = isInfiniteLoop;
		return this;
	}

	/**
	 * Only used as a local holder inside getView; it is never stored as a view tag.
	 */
	class Holder {
		ImageView img;
		View weatherView;
		View routeView;
	}

}
