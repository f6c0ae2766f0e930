/*
 * Lists tour notes: the screen first shows an empty list, ListDataTask fetches the notes off the
 * main thread and hands them to the adapter, and tapping a row opens TourNoteDetailActivity for
 * that note's id.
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
import com.altara.common.utils.TravelHttpData;
import com.altara.travelnote.adapter.TourNoteListAdapter;
import com.altara.travelnote.bean.TourNoteShotBean;

import java.util.List;

public class ListTourNoteActivity extends BaseActivity {

    private ListView listView;
    private TourNoteListAdapter tourNoteListAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.umessage_activity_list);
        initComponent();
        initListener();
        // Runs after the adapter is attached, since onPostExecute updates it.
        new ListDataTask().execute();
    }

    private void initComponent() {
        initTitle();
        String titleString = mContext.getString(R.string.xq_lyou_title_guide);
        tvTitle.setText(titleString);
        listView = (ListView) findViewById(R.id.listview_broadcast_list);
        // Starts with no data; updateList fills it once the task finishes.
        tourNoteListAdapter = new TourNoteListAdapter(mContext, null);
        listView.setAdapter(tourNoteListAdapter);
    }

    private void initListener() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(mContext, TourNoteDetailActivity.class);
                // The row's bean comes from the adapter, so the position refers to the list the
                // adapter currently holds.
                String tourId = ((TourNoteShotBean) tourNoteListAdapter.getItem(position)).getId();
                // The detail screen reads the note id under this key.
                intent.putExtra("to_guide_detail", tourId);
                startActivity(intent);
            }
        });
    }

    private class ListDataTask extends AsyncTask<String, String, List<TourNoteShotBean>> {
        @Override
        protected void onPreExecute() {
            showCustomProgrssDialog(null);
        }

        @Override
        protected List<TourNoteShotBean> doInBackground(String... params) {
            // A null result signals failure and leads to the error message in onPostExecute.
            List<TourNoteShotBean> tourNoteShotBeanList = TravelHttpData.getInstance().getHttpTourListData();
            return tourNoteShotBeanList;
        }

        @Override
        protected void onPostExecute(List<TourNoteShotBean> beanList) {
            // The progress dialog is hidden on both paths.
            if (beanList == null) {
                hideCustomProgressDialog();
                showMsg(R.string.xq_lyou_get_data_fail);
            } else {
                tourNoteListAdapter.updateList(beanList);
                hideCustomProgressDialog();
            }
        }
    }
}
