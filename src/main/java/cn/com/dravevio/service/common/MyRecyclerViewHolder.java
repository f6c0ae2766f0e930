/*
 * Base view holder that keeps the Context given at construction and makes each subclass fill its
 * item view from a BaseRecyclerModel and its position.
 */
package cn.com.dravevio.service.common;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class MyRecyclerViewHolder extends RecyclerView.ViewHolder{
    protected Context context;

    public MyRecyclerViewHolder(Context context,View itemView) {
        super(itemView);
        this.context = context;
    }
    public abstract void bindView(BaseRecyclerModel data, int position);
}
