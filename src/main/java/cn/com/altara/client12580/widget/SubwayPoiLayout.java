/*
 * A row that inflates the subway POI layout into itself and sets its icon and name from the
 * SubwayExitModel given at construction.
 */
package cn.com.altara.client12580.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.traffic.model.SubwayExitModel;

import java.util.regex.Pattern;

public class SubwayPoiLayout extends LinearLayout {


	public final String TAG = "PoiLayout";
	private Context mContext;
	private View view;
	private SubwayExitModel info;
	ImageView imgPoiType;
	TextView tvSubwayExit,tvPoiName;
	LinearLayout llPoiName;
	
	public SubwayPoiLayout(Context context, SubwayExitModel info) {
		super(context);
		mContext = context;
		this.info = info;
		initView();
	}

	private void initView() {
		view = LayoutInflater.from(mContext).inflate(R.layout.layout_subway_poi, this);
		 tvSubwayExit=(TextView) view.findViewById(R.id.tvSubwayExit);
		 tvPoiName=(TextView) view.findViewById(R.id.tvPoiName);
		 llPoiName=(LinearLayout) view.findViewById(R.id.llPoiName);
		 imgPoiType=(ImageView) view.findViewById(R.id.imgPoiType);
	
		setLayout(info);
	}

	private void setLayout(SubwayExitModel info) {

		String name = info.getName();

		String regEx = "[^0-9]";
		Pattern p = Pattern.compile(regEx);
		p.matcher(name);
		
		
		// Type 1 shows the name row with the bus icon. Type 3 only sets the bicycle icon and
		// leaves the name row as inflated. Other types change nothing.
		switch (info.getType()) {
		case 1:
			llPoiName.setVisibility(View.VISIBLE);
			tvPoiName.setText(name);
			imgPoiType.setImageResource(R.drawable.traffic_poi_bus);
			break;
		case 3:
			imgPoiType.setImageResource(R.drawable.traffic_subway_bicycle);
			break;

		default:
			break;
		}

	}
}
