/*
 * Shows one row per RoutePlanItemModel in a list of route options. getView builds a title from the
 * model's line names, joined by an inline separator image, and fills in the time, stop count,
 * walking distance, boarding stop and first bus. A live arrival status is shown when the model has
 * a station id. Views are reused through a ButterKnife-bound ViewHolder kept in each row's tag.
 */
package cn.com.altara.client12580.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.model.RoutePlanItemModel;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.Util;

import java.util.ArrayList;
import java.util.List;

public class RoutePlanListAdapter extends BaseAdapter {

	public static final String LOG_TAG = "RoutePlanListAdapter";
	private LayoutInflater layoutInflater;
	/**
	 * The list is public and callers fill or replace it directly. getCount and getView read it as
	 * it stands.
	 */
	public List<RoutePlanItemModel> list = new ArrayList<RoutePlanItemModel>();
	/**
	 * The holder field is overwritten at the start of every getView, so it only ever refers to the
	 * row being drawn.
	 */
	private ViewHolder holder;
	private Context context;
	

	public RoutePlanListAdapter(Context context) {
		this.context = context;
		layoutInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return list.size();
		
	}

	@Override
	public Object getItem(int position) {
		// getItem returns the position as an Integer rather than the model. Callers that need the
		// model must read list themselves.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		holder = null;
		if (convertView == null) {
			convertView = layoutInflater.inflate(R.layout.listitem_route_plan,
					null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		try {
			RoutePlanItemModel model = list.get(position);
			if (model != null) {
				String nameString = "";
				
				// Empty names are skipped and the rest are joined with a separator img tag. For
				// ["1路", "", "2路"], nameString becomes "1路   <img src='traffic_separate'/>   2路".
				for(int i = 0 ; i < model.nameList.size() ; i++){
					String name = model.nameList.get(i);
					if(Util.isNotEmpty(name)){
						if(Util.isEmpty(nameString)){
							nameString = name;
						}else{
							nameString = nameString + "   <img src='traffic_separate'/>   " + name;
						}
					}
				}
				
				// The ImageGetter turns each img source name into a drawable through
				// Util.getResourceId. Html draws an image within its drawable bounds, so setBounds
				// to the intrinsic size is what gives the image a visible size.
				CharSequence charSequence = Html.fromHtml(nameString, 
						new Html.ImageGetter() {
							
							@Override
							public Drawable getDrawable(String source) {
								Drawable drawable = context.getResources().getDrawable(
										Util.getResourceId(source));
								drawable.setBounds(0, 0,
										drawable.getIntrinsicWidth(),
										drawable.getIntrinsicHeight());
								return drawable;
							}
						}, null);
				holder.tvBusName.setText(charSequence);
				
				holder.tvPlanTime.setText(model.time);
				holder.tvPlanStations.setText(model.stations + "站");
				holder.tvPlanWalkDistance.setText("步行" + model.walkDistance
						+ "米");
				holder.tvGetOnStation.setText(model.getOnStation);
				// The status area is hidden again on every bind because a reused row may have
				// shown it for another model. Only a parsed arrival count makes it visible.
				holder.llBustatus.setVisibility(android.view.View.GONE);
				holder.tvBus.setText(model.firstBus);

				// The status is used only when stationId is non-empty and not "-1". A realTimeNo
				// of "0" shows "即将进站", and "2" shows "还有2站". An empty realTimeNo leaves -1 and
				// sets "暂无信息".
				if (cn.com.dravevio.service.util.Util.isNotEmpty(model.stationId)
				&& !"-1".equals(model.stationId)) {
				int realTimeNo = -1;
				if (cn.com.dravevio.service.util.Util.isNotEmpty(model.realTimeNo)) {
				realTimeNo = Integer.valueOf(model.realTimeNo);
				}
				if (realTimeNo != -1) {
					holder.llBustatus.setVisibility(android.view.View.VISIBLE);
					if (realTimeNo == 0) {
						holder.tvBustatus.setText("即将进站");
					} else {
						holder.tvBustatus.setText("还有" + model.realTimeNo + "站");
					}
				} else {
					holder.tvBustatus.setText("暂无信息");
				}
				}

			}
		} catch (Exception e) {
			LogUtil.e(LOG_TAG, "getView()", e);
		}

		return convertView;
	}

	static class ViewHolder {
		@Bind(R.id.tvBusName) TextView tvBusName;
		@Bind(R.id.tvPlanTime) TextView tvPlanTime;
		@Bind(R.id.tvPlanStations) TextView tvPlanStations;
		@Bind(R.id.tvPlanWalkDistance) TextView tvPlanWalkDistance;
		@Bind(R.id.tvTopLine) TextView tvTopLine;
		@Bind(R.id.tvBus) TextView tvBus;
		@Bind(R.id.tvBustatus) TextView tvBustatus;
		@Bind(R.id.llBustatus) LinearLayout llBustatus;
		@Bind(R.id.tvGetOnStation) TextView tvGetOnStation;
		
		ViewHolder(View view){
			ButterKnife.bind(this, view);
		}
	}
}
