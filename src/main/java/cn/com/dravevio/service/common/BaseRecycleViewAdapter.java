/*
 * Abstract RecyclerView adapter base that adds a span-size hook, letting subclasses decide how
 * many grid columns each position occupies.
 */
package cn.com.dravevio.service.common;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

public abstract class BaseRecycleViewAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    protected abstract int getSpanSize(GridLayoutManager layoutManager, int position);

    public void removeByViewType(int viewType){

    }

}
