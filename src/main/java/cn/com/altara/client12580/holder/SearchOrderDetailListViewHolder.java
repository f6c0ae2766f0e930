/*
 * Provides an order search row inflated from item_search_order; binding leaves the row exactly as
 * the layout defines it.
 */
package cn.com.altara.client12580.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import cn.com.dravevio.service.common.BaseRecyclerModel;
import cn.com.dravevio.service.common.BaseRecyclerViewHolder;
import cn.com.altara.client12580.BaseActivity;
import cn.com.altara.client12580.R;

/**
 * 查询订单
 */
public class SearchOrderDetailListViewHolder extends BaseRecyclerViewHolder {

    private BaseActivity mActivity;


    public static View getCurrentView(ViewGroup parent, Context context) {
        return LayoutInflater.from(context).inflate(R.layout.item_search_order, parent, false);
    }


    /**
     * The activity is stored and ButterKnife runs on the row view before any binding.
     */
    public SearchOrderDetailListViewHolder(BaseActivity activity, Context context, View view) {
        super(context, view);
        mActivity = activity;
        ButterKnife.bind(this, view);

    }

    /**
     * Any model, null included, is accepted and ignored, so the row's content does not change from
     * item to item.
     */
    @Override
    public void bindView(BaseRecyclerModel model) {


    }


}
