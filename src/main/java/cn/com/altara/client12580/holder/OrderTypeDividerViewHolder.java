/*
 * Provides a divider row between order types, inflated from listitem_order_type_divider, with
 * nothing to fill per item.
 */
package cn.com.altara.client12580.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.com.dravevio.service.common.BaseRecyclerModel;
import cn.com.dravevio.service.common.BaseRecyclerViewHolder;
import cn.com.altara.client12580.R;

/**
 * 订单类型分隔view
 */
public class OrderTypeDividerViewHolder extends BaseRecyclerViewHolder {


    public static View getCurrentView(ViewGroup parent, Context context) {
        return LayoutInflater.from(context).inflate(R.layout.listitem_order_type_divider, parent, false);
    }

    /**
     * No ButterKnife call is made, as the holder declares no bound fields.
     */
    public OrderTypeDividerViewHolder(Context context, View view) {

        super(context, view);
    }

    /**
     * The model is ignored, so every divider row looks the same.
     */
    @Override
    public void bindView(BaseRecyclerModel model) {


    }
}
