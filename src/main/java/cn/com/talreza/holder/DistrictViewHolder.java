/*
 * Draws one district found nearby or by search and turns a tap on it into a final choice. The
 * adapter inflates the row with getCurrentView and passes the hosting activity to the constructor.
 * bindView fills the texts and shows the type tag only for one combination of values. The click
 * handler updates the history with the district, saves it and closes the activity with a success
 * result.
 */
package cn.com.talreza.holder;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.com.dravevio.service.common.BaseRecyclerModel;
import cn.com.dravevio.service.common.BaseRecyclerViewHolder;
import cn.com.talreza.db.DistrictHistoryDao;
import cn.com.talreza.model.DistrictModel;
import cn.com.altara.client12580.BaseActivity;
import cn.com.altara.client12580.R;
import cn.com.altara.client12580.utils.Util;

public class DistrictViewHolder extends BaseRecyclerViewHolder {


    @Bind(R.id.tvDistrictName)
    TextView tvDistrictName;

    @Bind(R.id.tvType)
    TextView tvType;

    @Bind(R.id.tvAddress)
    TextView tvAddress;

    @Bind(R.id.tvDistance)
    TextView tvDistance;

    @Bind(R.id.ll)
    LinearLayout ll;

    /**
     * Host activity, used as the database context, for saving the district and for returning the
     * result.
     */
    private BaseActivity nearDistrictListActivity;

    public static View getCurrentView(ViewGroup parent, Context context) {
        return LayoutInflater.from(context).inflate(R.layout.listitem_choose_district, parent, false);
    }

    public DistrictViewHolder(BaseActivity nearDistrictListActivity,Context context, View itemView) {
        super(context, itemView);
        this.nearDistrictListActivity = nearDistrictListActivity;

        ButterKnife.bind(this, itemView);
    }

    @Override
    public void bindView(BaseRecyclerModel model) {
        final DistrictModel districtModel = (DistrictModel) model;
        if (districtModel != null) {
            tvDistrictName.setText(districtModel.districtName);

            // The tag shows only when type is 7 and view type is 2 at the same time. Either value
            // on its own hides it.
            tvType.setVisibility(
                    districtModel.type == 7 &&
                            districtModel.viewType == 2 ? View.VISIBLE : View.GONE);
            tvAddress.setText(districtModel.address);
            tvDistance.setText(districtModel.distance);

            ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Follows the same sequence as the history rows: write the history, save the
                    // district, then set the result before finish so it is delivered. The intent
                    // carries no extras.
                    Intent data = new Intent();

                    DistrictHistoryDao historyDao = new DistrictHistoryDao(nearDistrictListActivity);
                    historyDao.updateHistory(districtModel);

                    Util.saveDistrict(nearDistrictListActivity, districtModel);
                    nearDistrictListActivity.setResult(nearDistrictListActivity.RESULT_OK, data);
                    nearDistrictListActivity.finish();
                }
            });

        }
    }
}
