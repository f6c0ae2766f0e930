/*
 * ViewPager adapter for banner images, built on RecyclingPagerAdapter, which hands recycled views
 * back to getView. Each page is a bare ImageView loaded from the model's image path. Tapping it
 * turns the model's event id into an int and passes it, together with the jump id, to
 * HandlerEventActivity. With infinite loop on, the pager reports Integer.MAX_VALUE pages and
 * getPosition wraps them back onto the real list.
 */
package cn.com.altara.client12580.indexTeam.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.com.altara.client12580.adapter.RecyclingPagerAdapter;
import cn.com.altara.client12580.HandlerEventActivity;
import cn.com.altara.client12580.R;
import cn.com.altara.client12580.indexTeam.model.GoodListBanner;
import cn.com.altara.client12580.utils.ImageLoadUtil;

import java.util.List;

/**
 * 首页轮播banner adapter
 */
public class GoldBunnerImagePagerAdapter extends RecyclingPagerAdapter {
    private Context context;
    private List<GoodListBanner> modelList;
    /**
     * Read once in the constructor; the wrap in getPosition stays correct only while the list
     * keeps this size.
     */
    private int size;
    /**
     * Off by default; getCount and getPosition read it on every call, so the setter changes both.
     */
    private boolean isInfiniteLoop;


    public GoldBunnerImagePagerAdapter(Context context, List<GoodListBanner> list) {
        this.context = context;
        this.modelList = list;
        this.size = modelList.size();
        this.isInfiniteLoop = false;
    }

    @Override
    public int getCount() {
        // Infinite loop
        return isInfiniteLoop ? Integer.MAX_VALUE : modelList.size();
    }

    /**
     * get really position
     *
     * @param position
     * @return
     */
    private int getPosition(int position) {
        // For example, with 3 banners page 7 maps to 7 % 3 = 1, the second banner.
        return isInfiniteLoop ? position % size : position;
    }

    @Override
    public View getView(int position, View view, ViewGroup container) {
        // final so the click listener below captures the model for this page and not one from an
        // earlier bind.
        final GoodListBanner model = modelList.get(getPosition(position));
        ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
			holder.imageView = new ImageView(context);
			holder.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            view = holder.imageView;
            // setTag with a key needs an app resource id, so R.string.app_name is used only as the
            // key under which the holder is stored.
            view.setTag(R.string.app_name, holder);
        } else {
            holder = (ViewHolder) view.getTag(R.string.app_name);
        }
		
		// Set again on every bind, because a recycled view would otherwise keep the listener, and
		// the model, of the page it showed before.
		holder.imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                String eventId = model.getEVENT_ID();
                String id = model.getJUMP_ID();
				// No name is sent with the event; the call below also passes a fixed "1".
				String name = "";
				// The event id must be numeric; otherwise the tap is ignored.
				int event;
				try {
					event = Integer.parseInt(eventId);
				} catch (NumberFormatException e) {
					return;
				}
				getIntentByEventId(event, id, name);
			}
		});
		
        ImageLoadUtil.loadImg(context, model.getIMG_PATH(), holder.imageView);

        return view;
    }

    private static class ViewHolder {
        ImageView imageView;
    }

    private void getIntentByEventId(int eventId, String id, String name) {
        HandlerEventActivity.handlerEvent(context, eventId, id, name, "1");
    }

    public boolean isInfiniteLoop() {
        return isInfiniteLoop;
    }

    /**
     * Returns this so the call can be chained right after the constructor.
     */
    public GoldBunnerImagePagerAdapter setInfiniteLoop(boolean isInfiniteLoop) {
        this.isInfiniteLoop = isInfiniteLoop;
        return this;
    }

}
