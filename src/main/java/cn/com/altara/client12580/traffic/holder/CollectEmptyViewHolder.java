/*
 * Shows a placeholder row when a collected-stations or collected-lines list is empty:
 * getCurrentView inflates the row, the constructor binds its text view through ButterKnife, and
 * bindView picks the message from the model's viewType.
 */
package cn.com.altara.client12580.traffic.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.com.dravevio.service.common.BaseRecyclerModel;
import cn.com.dravevio.service.common.BaseRecyclerViewHolder;
import cn.com.altara.client12580.R;

public class CollectEmptyViewHolder extends BaseRecyclerViewHolder {

    @Bind(R.id.traffic_collect_station)
    TextView trafficCollectStation;

    public static View getCurrentView(ViewGroup parent, Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.collect_station_empty, parent, false);
        return view;
    }

    public CollectEmptyViewHolder(Context context, View itemView) {
        super(context, itemView);

        ButterKnife.bind(this, itemView);
    }

    @Override
    public void bindView(BaseRecyclerModel model) {
        // A null model leaves whatever text the view already has. viewType 2, which
        // CollectStationViewHolder uses for its placeholder, gets the station message; any other
        // value, such as the 4 added by CollectLineViewHolder, gets the line message.
        if (model != null) {
            if (model.viewType == 2) {
                trafficCollectStation.setText("暂无收藏相关站台");
            } else {
                trafficCollectStation.setText("暂无收藏相关线路");
            }
        }
    }
}
