/*
 * Binds Partner records to a GridView through AsyncListAdapter by handing the grid, page size and
 * retry callback to the superclass. The holder has no fields, and the bindView and setViewContent
 * hooks leave each cell exactly as inflated.
 */
package cn.com.altara.client12580.adapter;

import android.content.Context;
import android.view.View;
import android.widget.GridView;

import cn.com.altara.client12580.model.Partner;

public class TeamBuyPartnerListAdapter extends AsyncListAdapter<Partner, TeamBuyPartnerListAdapter.PartnerViewHolder> {

    public TeamBuyPartnerListAdapter(Context context, GridView gridView, int perPageSize, RetryCallback callback) {
        super(context, gridView, perPageSize, callback);
    }

    @Override
    public PartnerViewHolder getViewHolder() {
        return new PartnerViewHolder();
    }

    @Override
    public void bindView(PartnerViewHolder holder, View view) {
    }

    @Override
    public void setViewContent(PartnerViewHolder holder, final Partner model) {
    }

    public class PartnerViewHolder {
    }
}
