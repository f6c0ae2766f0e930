/*
 * Recycler row that shows one line of text. getCurrentView inflates listitem_empty, the
 * constructor binds tvEmpty through ButterKnife, and bindView copies a ServiceEditItemModel's
 * empty string into it.
 */
package cn.com.dravevio.service.service.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.com.dravevio.service.common.BaseRecyclerModel;
import cn.com.dravevio.service.common.BaseRecyclerViewHolder;
import cn.com.dravevio.service.service.model.entity.ServiceEditItemModel;
import cn.com.altara.client12580.R;

public class ServiceEmptyViewViewHolder extends BaseRecyclerViewHolder {

    @Bind(R.id.tvEmpty)
    TextView tvEmpty;

    public ServiceEmptyViewViewHolder(Context mCon, View itemView) {
        super(mCon, itemView);
        ButterKnife.bind(this, itemView);
    }

    public static View getCurrentView(ViewGroup parent, Context activity) {
        // attachToRoot is false: parent only supplies layout params, and the recycler attaches the
        // view itself.
        return LayoutInflater.from(activity).inflate(R.layout.listitem_empty, parent, false);
    }

    @Override
    public void bindView(BaseRecyclerModel model) {
        // A model of another type throws ClassCastException here. A null model passes the cast and
        // is skipped by the check below.
        ServiceEditItemModel item = (ServiceEditItemModel) model;
        if(item != null){
            tvEmpty.setText(item.empty);
        }
    }

}
