/*
 * Shows the empty-state row of an order list, inflated from listitem_order_empty, whose message
 * text comes from an EmptyModel.
 */
package cn.com.altara.client12580.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.com.dravevio.service.common.BaseRecyclerModel;
import cn.com.dravevio.service.common.BaseRecyclerViewHolder;
import cn.com.dravevio.service.common.EmptyModel;
import cn.com.altara.client12580.R;

/**
 * 订单空view
 */
public class OrderEmptyViewHolder extends BaseRecyclerViewHolder {


    @Bind(R.id.tvEmpty)
    TextView tvEmpty;

    public static View getCurrentView(ViewGroup parent, Context context) {
        return LayoutInflater.from(context).inflate(R.layout.listitem_order_empty, parent, false);
    }

    public OrderEmptyViewHolder(Context context, View view) {

        super(context, view);
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void bindView(BaseRecyclerModel model) {
        // The cast expects an EmptyModel; a null model leaves the text as the layout or an earlier
        // binding set it, and the message comes from getEmpty as given.
        EmptyModel emptyModel = (EmptyModel) model;
        if(emptyModel != null){
            tvEmpty.setText(emptyModel.getEmpty());
        }

    }


}
