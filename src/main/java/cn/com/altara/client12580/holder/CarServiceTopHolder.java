/*
 * Holds the banner area at the top of the vehicle-service list. bindView builds a LooperViewPager
 * for the model's ad list and passes it the static view field and the touch callback. That
 * callback is set through setTouchLis, which must run before bindView for the callback to reach
 * the pager. ButterKnife routes taps on the refresh icon to onClick.
 */
package cn.com.altara.client12580.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.dravevio.service.common.BaseRecyclerModel;
import cn.com.dravevio.service.common.BaseRecyclerViewHolder;
import cn.com.altara.client12580.R;
import cn.com.altara.client12580.model.entity.CarServiceTopModel;
import cn.com.altara.client12580.widget.LooperViewPager;

public class CarServiceTopHolder extends BaseRecyclerViewHolder {

    @Bind(R.id.imgPosition)
    ImageView imgPosition;
    @Bind(R.id.tvPosition)
    TextView tvPosition;
    @Bind(R.id.imgRefresh)
    ImageView imgRefresh;
    @Bind(R.id.imgTop)
    ImageView imgTop;
    /**
     * Static, so a single value is shared by every holder instance; whatever assigns it affects
     * each holder's bindView.
     */
    public static View view;
    private LooperViewPager.TouchLis touchLis;

    public void setTouchLis(LooperViewPager.TouchLis touchLis) {
        this.touchLis = touchLis;
    }

    public static View getCurrentView(ViewGroup currentView, Context context) {
        return LayoutInflater.from(context).inflate(R.layout.activity_main_ad_area, currentView, false);
    }

    public CarServiceTopHolder(Context context, View itemView) {
        super(context, itemView);
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void bindView(BaseRecyclerModel model) {
        CarServiceTopModel carServiceListModel = (CarServiceTopModel) model;
        // A new pager helper is created on each bind from the holder's context and is fed the
        // model's mADList.
        LooperViewPager looperViewPager = new LooperViewPager(context);
        looperViewPager.getLooperView(carServiceListModel.mADList, view, touchLis);
    }

    @OnClick(R.id.imgRefresh)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imgRefresh:
                break;
        }
    }

}
