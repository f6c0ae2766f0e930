/*
 * Builds a search screen with a text field, a search button and two result lists, one for spots
 * and one for guides, each with a label and an indicator view. onCreate finds the views first and
 * then wires the listeners in listen. The text watcher copies every edit into inputString, the one
 * piece of state the screen keeps. SearchSpotTask is an AsyncTask typed to return a
 * SearchSpotGuideBean, showing a progress dialog before its background work.
 */
package com.altara.travelnote.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.altara.R;
import com.altara.common.activity.BaseActivity;
import com.altara.travelnote.bean.SearchSpotGuideBean;

/**
 * 搜索景点页面
 */
public class SearchSpotActivity extends BaseActivity {
    private EditText eSearch;
    private ImageView iSearch;
    private TextView tSpot, tGuide, tSpotIndicator, tGuideIndcator;
    private ListView spotListView, guideListView;

    /**
     * Latest text in the search field; starts empty, so it is never null.
     */
    private String inputString = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.umessage_activity_search_spot);
        // Views must be found before listen attaches listeners to them.
        initComponent();
        initData();
        listen();
    }

    private void initComponent() {
        initTitle();
        tvTitle.setText("搜索");
        eSearch = (EditText) findViewById(R.id.et_search_search_spot);
        iSearch = (ImageView) findViewById(R.id.iv_search_search_spot);
        tSpot = (TextView) findViewById(R.id.spot_list_search_spot);
        tSpotIndicator = (TextView) findViewById(R.id.indicator_spot_list_search_spot);
        tGuide = (TextView) findViewById(R.id.guide_list_search_spot);
        tGuideIndcator = (TextView) findViewById(R.id.indicator_guide_list_search_spot);
        spotListView = (ListView) findViewById(R.id.spot_listview_search_spot);
        guideListView = (ListView) findViewById(R.id.guide_listview_search_spot);
    }

    private void initData() {


    }

    private void listen() {
        eSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every edit and stores the whole current text, not just the changed part,
                // so the field always mirrors the input.
                inputString = s.toString();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        iSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        spotListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });
        guideListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });
    }

    /**
     * Background task for a search, typed to produce a SearchSpotGuideBean for the result lists.
     */
    class SearchSpotTask extends AsyncTask<String, String, SearchSpotGuideBean> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Shown on the main thread before doInBackground runs.
            showCustomProgrssDialog(null);
        }

        @Override
        protected SearchSpotGuideBean doInBackground(String... params) {

            // A null result is what onPostExecute receives.
            return null;
        }

        @Override
        protected void onPostExecute(SearchSpotGuideBean searchSpotGuideBean) {
            super.onPostExecute(searchSpotGuideBean);

        }
    }
}
