/*
 * Draws one previously visited district and turns a tap on it into a final choice. The adapter
 * inflates the row with getCurrentView and builds the holder with the activity hosting the list.
 * bindView fills the name and address and hides the distance. The click handler records the visit,
 * stores the district and closes that activity with a success result.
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

public class DistrictHistoryViewHolder extends BaseRecyclerViewHolder {

    @Bind(R.id.tvDistrictName)
    TextView tvDistrictName;

    @Bind(R.id.tvAddress)
    TextView tvAddress;

    @Bind(R.id.tvDistance)
    TextView tvDistance;

    @Bind(R.id.ll)
    LinearLayout ll;


    public static final String TAG = DistrictHistoryViewHolder.class.getSimpleName();


    /**
     * Host activity: the click handler uses it as the database context, to store the district, and
     * to return the result and finish.
     */
    BaseActivity nearDistrictListActivity;

    public static View getCurrentView(ViewGroup parent, Context context) {
        return LayoutInflater.from(context).inflate(R.layout.listitem_choose_district, parent, false);
    }

    public DistrictHistoryViewHolder(Context context, View itemView, BaseActivity nearDistrictListActivity) {
        super(context, itemView);
        this.nearDistrictListActivity = nearDistrictListActivity;
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void bindView(BaseRecyclerModel model) {
        // Expects a non-null DistrictModel. There is no null check here, and any other model type
        // fails at this cast.
        final DistrictModel districtModel = (DistrictModel) model;
        tvDistrictName.setText(districtModel.districtName);
        tvAddress.setText(districtModel.address);
        tvDistance.setVisibility(View.GONE);

        ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent data = new Intent();

                DistrictHistoryDao historyDao = new DistrictHistoryDao(nearDistrictListActivity);
                historyDao.updateHistory(districtModel);

                Util.saveDistrict(nearDistrictListActivity, districtModel);
                // The result has to be set before finish so the caller receives RESULT_OK. The
                // intent carries no extras.
                nearDistrictListActivity.setResult(nearDistrictListActivity.RESULT_OK, data);
                nearDistrictListActivity.finish();

            }
        });

    }
}
