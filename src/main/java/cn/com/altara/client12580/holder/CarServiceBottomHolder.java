/*
 * Provides a recycler row inflated from activity_car_service_bottom. Its bindView sets nothing, so
 * the row looks the same for any model. The nested ViewHolder is a separate plain binding helper
 * for btnCleanCar and is not created by the outer holder.
 */
package cn.com.altara.client12580.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.com.dravevio.service.common.BaseRecyclerModel;
import cn.com.dravevio.service.common.BaseRecyclerViewHolder;
import cn.com.altara.client12580.R;

public class CarServiceBottomHolder extends BaseRecyclerViewHolder {


    /**
     * Returns the inflated view without attaching it to parent.
     */
    public static View getCurrentView(ViewGroup parent, Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.activity_car_service_bottom, parent, false);
        return view;
    }


    public CarServiceBottomHolder(Context context, View view) {
        super(context, view);
        ButterKnife.bind(this, view);

    }

    @Override
    public void bindView(BaseRecyclerModel viewType) {


    }

    static class ViewHolder {
        @Bind(R.id.btnCleanCar)
        Button btnCleanCar;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
