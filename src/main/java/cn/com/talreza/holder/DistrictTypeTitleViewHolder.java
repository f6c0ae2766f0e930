/*
 * Draws the section header above the plain district rows. The adapter inflates it with
 * getCurrentView and builds the holder, which binds the title view. bindView then chooses between
 * two fixed titles based on the model's view type.
 */
package cn.com.talreza.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.com.dravevio.service.common.BaseRecyclerModel;
import cn.com.dravevio.service.common.BaseRecyclerViewHolder;
import cn.com.altara.client12580.R;

public class DistrictTypeTitleViewHolder extends BaseRecyclerViewHolder {


    @Bind(R.id.tvTitle)
    TextView tvTitle;

    public DistrictTypeTitleViewHolder(Context context, View itemView) {
        super(context, itemView);
        ButterKnife.bind(this, itemView);
    }


    @Override
    public void bindView(BaseRecyclerModel model) {
        if (model != null) {
            // View type 1 gets the first title and any other type gets the second. A null model
            // leaves the previous text in place.
            tvTitle.setText(model.viewType == 1 ? "搜索结果" : "附近小区");
        }
    }

    public static View getCurrentView(ViewGroup parent, Context context) {
        return LayoutInflater.from(context).inflate(R.layout.listitem_title, parent, false);
    }


}
