/*
 * Holds the static title row shown above the hot goods list. The view comes from the title layout
 * and bindView ignores its data, so the row looks the same for every model.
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

public class HotGoodsTitleViewHolder extends BaseRecyclerViewHolder{


    public static View getCurrentView(ViewGroup parent, Context context) {
        return LayoutInflater.from(context).inflate(R.layout.listitem_hot_goods_title, parent, false);
    }

    public HotGoodsTitleViewHolder(Context context, View view) {
        super(context, view);
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void bindView(BaseRecyclerModel data) {

    }
}
