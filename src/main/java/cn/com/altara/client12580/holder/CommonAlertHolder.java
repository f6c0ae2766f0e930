/*
 * Holds a row whose layout the caller chooses: getCurrentView inflates the given layout resource
 * into parent without attaching it, and bindView ignores the model, so the row shows the layout
 * unchanged.
 */
package cn.com.altara.client12580.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.com.dravevio.service.common.BaseRecyclerModel;
import cn.com.dravevio.service.common.BaseRecyclerViewHolder;

public class CommonAlertHolder extends BaseRecyclerViewHolder {
    public CommonAlertHolder(Context context, View view) {
        super(context, view);
    }

    @Override
    public void bindView(BaseRecyclerModel model) {

    }

    public static View getCurrentView(ViewGroup parent, Context context,int layout) {
        return LayoutInflater.from(context).inflate(layout, parent, false);
    }
}
