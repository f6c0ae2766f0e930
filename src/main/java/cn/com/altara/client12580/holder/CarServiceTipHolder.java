/*
 * Shows a rotating strip of short tips in the vehicle-service list. bindView takes the tip list
 * from a ResponseSmallTipVo. When the list has at least one entry, it hands the activity, the
 * ViewFlipper and the list to a new CarTipActiveProvider and calls initData. A null or empty list
 * leaves the flipper as it was.
 */
package cn.com.altara.client12580.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ViewFlipper;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.com.dravevio.service.common.BaseRecyclerModel;
import cn.com.dravevio.service.common.BaseRecyclerViewHolder;
import cn.com.altara.client12580.CarServiceActivity;
import cn.com.altara.client12580.R;
import cn.com.altara.client12580.carSearch.model.CarSmallTipModel;
import cn.com.altara.client12580.carSearch.model.ResponseSmallTipVo;
import cn.com.altara.client12580.task.CarTipActiveProvider;

import java.util.List;

public class CarServiceTipHolder extends BaseRecyclerViewHolder {

    @Bind(R.id.small_tips_text)
    ViewFlipper smallTipsText;
    @Bind(R.id.llCarTip)
    LinearLayout llCarTip;
    private List<CarSmallTipModel> tipList;
    private ResponseSmallTipVo smallTipModel;
    private CarServiceActivity activity;
    private TouchLis mTouchLis;

    public static View getCurrentView(ViewGroup currentView, Context context) {
        return LayoutInflater.from(context).inflate(R.layout.activity_car_service_small_tip, currentView, false);
    }

    /**
     * Takes a CarServiceActivity rather than a plain Context because CarTipActiveProvider is built
     * from it; the touch callback is kept with the holder.
     */
    public CarServiceTipHolder(CarServiceActivity context, View itemView, TouchLis touch) {
        super(context, itemView);
        this.activity = context;
        mTouchLis = touch;
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void bindView(BaseRecyclerModel model) {
        smallTipModel = (ResponseSmallTipVo) model;
        tipList = smallTipModel.data;
        if(tipList!=null&&tipList.size()>0){
            // A new provider is built on each bind, so rebinding this holder runs initData again
            // on the same flipper.
            CarTipActiveProvider smallTip = new CarTipActiveProvider(activity, smallTipsText, tipList);
            smallTip.initData();
        }

    }

    /**
     * Callback pair for a touch event and a cancel event, passed in through the constructor.
     */
    public interface TouchLis {
        void touch();

        void cancel();
    }


}
