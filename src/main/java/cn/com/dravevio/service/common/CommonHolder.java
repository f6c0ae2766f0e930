/*
 * Holder whose bindView does nothing, for rows that need no data. getCurrentView inflates the
 * given layout with the parent's layout params, without attaching it, and leaves attachment to the
 * caller.
 */
package cn.com.dravevio.service.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class CommonHolder extends MyRecyclerViewHolder {

    public CommonHolder(Context context, View itemView) {
        super(context, itemView);
    }

    @Override
    public void bindView(BaseRecyclerModel baseModel, int position) {

    }

    public static View getCurrentView(ViewGroup parent, Context context, int layoutId) {

        View view = LayoutInflater.from(context).inflate(layoutId, parent, false);
        return view;
    }
}
