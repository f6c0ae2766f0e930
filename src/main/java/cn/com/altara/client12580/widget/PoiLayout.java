/*
 * Inflates layout_poi into this LinearLayout and picks an icon from the type of the given PoiInfo.
 * The PoiInfo must be non-null, because its name and type are read during construction.
 */
package cn.com.altara.client12580.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.altara.client12580.R;

import com.baidu.mapapi.search.core.PoiInfo;

public class PoiLayout extends LinearLayout {
	public final String TAG = "PoiLayout";

	private Context context;

	private PoiInfo info;

	private View view;
	private ImageView imgPoiType;
	private TextView tvPoiName;
	private FrameLayout llPoi;
	private LinearLayout llPoiName;

	public PoiLayout(Context context, PoiInfo info) {
		super(context);
		this.context = context;
		this.info = info;
		initView();
	}

	private void initView() {
		view = LayoutInflater.from(context).inflate(R.layout.layout_poi, this);
		imgPoiType = (ImageView) view.findViewById(R.id.imgPoiType);
		tvPoiName = (TextView) view.findViewById(R.id.tvPoiName);
		llPoiName = (LinearLayout) view.findViewById(R.id.llPoiName);
		llPoi = (FrameLayout) view.findViewById(R.id.llPoi);
		setLayout(info);
	}

	private void setLayout(PoiInfo info) {
		String poiName = info.name;
		// Bus stations get the bus icon and show their name; subway stations get the subway icon
		// and leave the name block as the layout set it; any other type gets the bicycle icon with
		// the name block removed from layout.
		if (info.type == PoiInfo.POITYPE.BUS_STATION) {
			imgPoiType.setImageResource(R.drawable.traffic_poi_bus);
			tvPoiName.setText(poiName);
			llPoiName.setVisibility(View.VISIBLE);

		} else if (info.type == PoiInfo.POITYPE.SUBWAY_STATION) {
			imgPoiType.setImageResource(R.drawable.poi_subway);
		} else {
			imgPoiType.setImageResource(R.drawable.poi_bicycle);
			llPoiName.setVisibility(View.GONE);
		}

	}
}
