/*
 * Downloads a list of spots and shows them, and tapping one opens ListDetailActivity with that
 * spot's id. The title comes from the "from_activity" extra. The fetch uses the "from_area_query"
 * extra when present and otherwise queries by that source key and the current city id. A progress
 * dialog covers the download and is hidden whether it succeeds or fails.
 */
package com.altara.travelnote.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.altara.R;
import com.altara.common.activity.BaseActivity;
import com.altara.common.utils.ConstantParameters;
import com.altara.common.utils.TravelHttpData;
import com.altara.travelnote.adapter.ListAdapter;
import com.altara.travelnote.bean.IndexSpotBean;

import java.util.List;

/**
 * 从网络获取旅游信息
 */
public class ListActivity extends BaseActivity {

    private ListView listView;

    /**
     * Created only when data arrives; the click handler reads items from it.
     */
    private ListAdapter mAdapter;

    private static final String TAG = ListActivity.class.getSimpleName();

    // 判断是从哪个界面跳转过来
    private String FROM_WHERE_KEY;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.umessage_activity_list);
        // Both extras are read before initComponent because the title depends on the first; either
        // may be null.
        FROM_WHERE_KEY = getIntent().getStringExtra("from_activity");
        FROM_AREA = getIntent().getStringExtra("from_area_query");
        initComponent();
        initData();
    }

    private void initComponent() {
        initTitle();
        String titleString = "";
        // A missing or unrecognized key leaves the title empty.
        if ("to_spot_live".equals(FROM_WHERE_KEY)) {
            titleString = mContext.getString(R.string.xq_lyou_title_live);
        } else if ("to_spot_voice".equals(FROM_WHERE_KEY)) {
            titleString = mContext.getString(R.string.xq_lyou_title_voice);
        } else if ("to_charm_china".equals(FROM_WHERE_KEY)) {
            titleString = mContext.getString(R.string.xq_lyou_title_charm);
        }
        tvTitle.setText(titleString);
        listView = (ListView) findViewById(R.id.listview_broadcast_list);
    }

    /**
     * Area id from the launching intent; when non-null it takes precedence over the source-based
     * query.
     */
    private String FROM_AREA = null;

    private void initData() {
        new ListDataTask().execute();
    }

    private class ListDataTask extends AsyncTask<String, String, List<IndexSpotBean>> {

        @Override
        protected void onPreExecute() {
            // The dialog shown here is hidden on both the failure and the success path below.
            showCustomProgrssDialog(null);
        }

        @Override
        protected List<IndexSpotBean> doInBackground(String... params) {
            if (FROM_AREA != null) {
                return TravelHttpData.getInstance().getSpotByAreaId(FROM_AREA);
            }
            return TravelHttpData.getInstance().getHttpListData(FROM_WHERE_KEY, ConstantParameters.getCityId());
        }

        @Override
        protected void onPostExecute(List<IndexSpotBean> beanList) {

            // Only null counts as failure; an empty list still builds an adapter and simply shows
            // no rows.
            if (beanList == null) {
                hideCustomProgressDialog();
                showMsg(R.string.xq_lyou_get_data_fail);
                return;
            }
            mAdapter = new ListAdapter(mContext, beanList, imageOptions);
            listView.setAdapter(mAdapter);
            // The click listener is installed only once mAdapter exists, so taps are not handled
            // before a successful load.
            listen();
            hideCustomProgressDialog();
        }
    }

    private void listen() {

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(ListActivity.this, ListDetailActivity.class);
                // The detail screen receives the spot id under the "to_detail" extra.
                String spotId = ((IndexSpotBean) mAdapter.getItem(position)).getID();
                intent.putExtra("to_detail", spotId);
                startActivity(intent);
            }
        });
    }
}
