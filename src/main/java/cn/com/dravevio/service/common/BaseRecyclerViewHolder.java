/*
 * Base row holder that keeps the Context it was built with and requires each subclass to fill its
 * views from a BaseRecyclerModel in bindView.
 */
package cn.com.dravevio.service.common;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class BaseRecyclerViewHolder extends RecyclerView.ViewHolder {

    protected Context context;

    public BaseRecyclerViewHolder(Context context, View itemView) {
        super(itemView);
        this.context = context;
    }

    public abstract void bindView(BaseRecyclerModel model);

}
