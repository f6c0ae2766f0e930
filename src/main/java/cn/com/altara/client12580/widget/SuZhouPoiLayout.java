/*
 * A row that inflates the POI layout into itself and fills it from the TrafficNearStationModel
 * passed to the constructor.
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
import cn.com.altara.client12580.traffic.model.TrafficNearStationModel;

public class SuZhouPoiLayout extends LinearLayout {
	public final String TAG = "PoiLayout";
	private Context mContext;
	private View view;
	private TrafficNearStationModel info;
	private ImageView imgPoiType;
	private TextView tvPoiName;
	private LinearLayout llPoiName;
	private FrameLayout llPoi;

	
	public SuZhouPoiLayout(Context context, TrafficNearStationModel info) {
		super(context);
		mContext = context;
		this.info = info;
		initView();
	}

	
	private void initView() {
		view = LayoutInflater.from(mContext).inflate(R.layout.layout_poi, this);
		imgPoiType = (ImageView) view.findViewById(R.id.imgPoiType);
		tvPoiName = (TextView) view.findViewById(R.id.tvPoiName);
		llPoiName = (LinearLayout) view.findViewById(R.id.llPoiName);

		llPoi = (FrameLayout) view.findViewById(R.id.llPoi);

		setLayout(info);
	}

	private void setLayout(TrafficNearStationModel info) {

		String name = info.getName();

		// Only type 1 is handled: it gets the bus icon, shows the name row and sets the name. Any
		// other type leaves the inflated layout unchanged.
		switch (info.getType()) {
		case 1:

			imgPoiType.setImageResource(R.drawable.traffic_poi_bus);
			tvPoiName.setText(name);
			llPoiName.setVisibility(View.VISIBLE);
			break;

		default:
			break;
		}

	}
}
