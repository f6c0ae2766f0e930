/*
 * Shows bus route records as list rows on top of AsyncListAdapter. getViewHolder makes an empty
 * RouteHolder, and bindView fills its four TextViews from a row view. setViewContent then writes a
 * BusRouteData's id, name, distance and time into them, so bindView must run on a holder before
 * setViewContent uses it.
 */
package cn.com.altara.client12580.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.model.BusRouteData;

public class BusRouteAdapter extends AsyncListAdapter<BusRouteData, BusRouteAdapter.RouteHolder> {

    public BusRouteAdapter(Context context, ListView list, int itemLayoutId,
			RetryCallback callback) {
		super(context, list, itemLayoutId, callback);
		this.context = context;
	}

	/**
	 * Caches a row's four looked-up TextViews, so that setViewContent can write to them without
	 * calling findViewById again.
	 */
	public class RouteHolder {
		TextView routeId;
		TextView routeName;
		TextView routeDistance;
		TextView routeTime;
    }

    @Override
    public RouteHolder getViewHolder() {
		return new RouteHolder();
	}

    @Override
    public void bindView(RouteHolder holder, View view) {
    	holder.routeId = (TextView)view.findViewById(R.id.routeId);
    	holder.routeName = (TextView)view.findViewById(R.id.routeName);
    	holder.routeDistance = (TextView)view.findViewById(R.id.routeDistance);
    	holder.routeTime = (TextView)view.findViewById(R.id.routeTime);
    }

    @Override
    public void setViewContent(RouteHolder holder, BusRouteData contact) {
    	holder.routeId.setText(contact.routeId);
    	holder.routeName.setText(contact.routeName);
    	holder.routeDistance.setText(contact.routeDistance);
    	holder.routeTime.setText(contact.routeTime);
	}
}
