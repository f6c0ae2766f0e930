/*
 * Builds the map marker view for one bicycle station by inflating layout_bicycle_poi into itself
 * and putting the station's part name into the name label. The label gets the same name whatever
 * isShowDistance is.
 */
package cn.com.altara.client12580.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.model.BicycleStationModel;

/**
 * 自定义POI标记图片
 * 
 */
public class BicycleStationPoiLayout extends LinearLayout {

	private BicycleStationModel info;
	private Context context;
	private View view;

	private TextView tvPoiName;
	private ImageView imgPoiType;
	public final String TAG = "BicycleStationPoiLayout";
	private boolean isShowDistance = false;

	public BicycleStationPoiLayout(Context context, BicycleStationModel info,
			boolean isShowDistance) {
		super(context);
		this.context = context;
		this.info = info;
		this.isShowDistance = isShowDistance;
		initView();
	}

	private void initView() {
		// Passing this as the root attaches the inflated layout to this LinearLayout, so the
		// returned view is this layout and the lookups below search it.
		view = LayoutInflater.from(context).inflate(
				R.layout.layout_bicycle_poi, this);
		imgPoiType = (ImageView) view.findViewById(R.id.imgPoiType);
		tvPoiName = (TextView) view.findViewById(R.id.tvPoiName);
		// Must run after the lookups above, because it writes into tvPoiName.
		setLayout(this.info);
	}

	private void setLayout(BicycleStationModel info) {
		final String name = info.getPartName();
		if (isShowDistance) {
			tvPoiName.setText(name);
		} else {
			tvPoiName.setText(name);
		}

	}

}
