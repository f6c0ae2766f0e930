/*
 * Provides the end-of-list row, inflated from listitem_nomore, whose content comes wholly from the
 * layout.
 */
package cn.com.altara.client12580.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import cn.com.dravevio.service.common.BaseRecyclerModel;
import cn.com.dravevio.service.common.BaseRecyclerViewHolder;
import cn.com.altara.client12580.R;

/**
 * No more holder
 */
public class NoMoreHolder extends BaseRecyclerViewHolder {

    public static View getCurrentView(ViewGroup parent, Context context) {
        return LayoutInflater.from(context).inflate(R.layout.listitem_nomore, parent, false);
    }

    public NoMoreHolder(Context context, View view) {
        super(context, view);
        ButterKnife.bind(this, view);
    }

    /**
     * The model is ignored, so binding any item, null included, leaves the row unchanged.
     */
    @Override
    public void bindView(BaseRecyclerModel model) {

    }
}
