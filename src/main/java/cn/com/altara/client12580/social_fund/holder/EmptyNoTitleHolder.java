/*
 * Supplies a recycler-list row whose look never depends on data: getCurView inflates
 * empty_title_no, the constructor wraps that view, and bindView does nothing, so binding any model
 * leaves the row unchanged.
 */
package cn.com.altara.client12580.social_fund.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.com.dravevio.service.common.BaseRecyclerModel;
import cn.com.dravevio.service.common.BaseRecyclerViewHolder;
import cn.com.altara.client12580.R;

public class EmptyNoTitleHolder extends BaseRecyclerViewHolder {
    public static final String TAG = "EmptyNoTitleHolder";

    public EmptyNoTitleHolder(Context context, View convertView) {
        super(context,convertView);
    }

    /**
     * The parent is passed with attachToRoot false so the inflater can apply the parent's layout
     * params while the RecyclerView stays in charge of adding the view.
     */
    public static View getCurView(Context context, ViewGroup parent) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        return layoutInflater.inflate(R.layout.empty_title_no, parent,
                false);
    }
    @Override
    public void bindView(BaseRecyclerModel baseModel) {

    }
}
