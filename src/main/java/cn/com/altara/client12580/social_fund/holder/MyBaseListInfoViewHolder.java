/*
 * Shows one label and value pair in a recycler row. getCurView inflates health_infos_list, the
 * constructor binds tvHealth1 and tvHealth2 through ButterKnife, and bindView copies a
 * RecyclerItemModel's text into the first view and its value into the second.
 */
package cn.com.altara.client12580.social_fund.holder;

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
import cn.com.altara.client12580.social_fund.model.RecyclerItemModel;

public class MyBaseListInfoViewHolder extends BaseRecyclerViewHolder {
    @Bind(R.id.tv_health1)
    TextView tvHealth1;
    @Bind(R.id.tv_health2)
    TextView tvHealth2;
    public static final String TAG = "MyBaseListInfoViewHolder";

    public MyBaseListInfoViewHolder(Context context, View convertView) {
        super(context,convertView);
        // Binding has to happen here, before any bindView call, or both TextView fields would
        // still be null when setText runs.
        ButterKnife.bind(this,convertView);
    }

    public static View getCurView(Context context, ViewGroup parent) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        return layoutInflater.inflate(R.layout.health_infos_list, parent,
                false);
    }
    @Override
    public void bindView(BaseRecyclerModel baseModel1) {
        // Only RecyclerItemModel items may be routed to this holder; any other model type throws
        // ClassCastException on this cast.
        RecyclerItemModel baseModel = (RecyclerItemModel) baseModel1;
        tvHealth1.setText(baseModel.getText());
        tvHealth2.setText(baseModel.getValue());
    }
}
