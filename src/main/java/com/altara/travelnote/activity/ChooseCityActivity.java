/*
 * Shows cities grouped by letter in a sticky-header grid, filled by a background download. A
 * letter bar on the right scrolls the grid to a letter's group, and a search box filters cities
 * into a separate result list. onCreate builds the views and adapters first, then starts
 * GetCityInfoTask. On the main thread, the task parses one JSON array per letter from A to Z into
 * CityBean objects, numbers the groups, fills sectionMap and refreshes the grid adapter. The
 * letter bar depends on sectionMap, so it only scrolls after a load that returned cities.
 */
package com.altara.travelnote.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.altara.R;
import com.altara.common.activity.BaseActivity;
import com.altara.common.utils.JSONUtils;
import com.altara.common.utils.TravelHttpData;
import com.altara.travelnote.adapter.CityAdapter;
import com.altara.travelnote.adapter.CitySearchAdapter;
import com.altara.travelnote.bean.CityBean;
import com.altara.travelnote.view.stickygridheaders.OnclikViewRight;
import com.altara.travelnote.view.stickygridheaders.SeekBar_Right;
import com.altara.travelnote.view.stickygridheaders.StickyGridHeadersGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description: [选择城市页面]
 */
public class ChooseCityActivity extends BaseActivity {



    private StickyGridHeadersGridView cityList;
    private CityAdapter adapter;
    private SeekBar_Right citySeekBar_Right;
    private TextView tag;
    /**
     * Maps a key letter A–Z to the 1-based section number given to its group; stays null until a
     * load yields at least one city.
     */
    private Map<String,Integer> sectionMap;
    /**
     * Next section number to hand out; starts at 1, rises by one for each new letter while
     * sections are assigned, and is never reset.
     */
    private int section = 1;

    private EditText citySearchEdit;
    private ListView citySearcListView;
    private LinearLayout citySearchLv;
    private CitySearchAdapter citySearchAdapter;

    /**
     * List given to CityAdapter at construction and scanned by the search filter; the loader
     * builds its own local list of the same name and passes that to refreshUi instead.
     */
    private List<CityBean> cityBeans = new ArrayList<CityBean>();
    private List<CityBean> citySearchBeans = new ArrayList<CityBean>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.umessage_activity_choose_city);
        // initComponent must run before initData, because the task's result handler uses the
        // adapter created there.
        initComponent();
        initData();
        listener();
    }

    private void initComponent() {
        initTitle();
        tvTitle.setText("搜索");
        cityList = (StickyGridHeadersGridView) findViewById(R.id.city_list);
        adapter=new CityAdapter(this,cityBeans);
        cityList.setAdapter(adapter);
        citySeekBar_Right = (SeekBar_Right) findViewById(R.id.citySeekBar_Right);
        citySeekBar_Right.setOnclikViewRight(onclikViewRight);
        tag = (TextView) findViewById(R.id.pinyin_tag);
        citySearchEdit = (EditText) findViewById(R.id.et_search_choose_city);
        citySearchLv = (LinearLayout) findViewById(R.id.city_search_lv);
        citySearcListView = (ListView) findViewById(R.id.search_list);
        citySearchAdapter = new CitySearchAdapter(this,citySearchBeans);
        citySearcListView.setAdapter(citySearchAdapter);
        citySearchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String keyWord = s.toString();
                // An empty box hides the result panel and leaves the last results in the adapter.
                if (keyWord.isEmpty()){
                    citySearchLv.setVisibility(View.GONE);
                }else {
                    List<CityBean> citySearchList = new ArrayList<>();
                    int cityLength = cityBeans.size();
                    for (int i = 0;i<cityLength;i++){
                        CityBean bean = cityBeans.get(i);
                        // Case-sensitive substring test against either the city name or its
                        // spelling.
                        if (bean.getRegionName().contains(keyWord) || bean.getNameSpell().contains(keyWord)){
                            citySearchList.add(bean);
                        }
                    }
                    // Results are rebuilt on every change to the text and the panel is shown even
                    // when nothing matches.
                    citySearchAdapter.refreshUi(citySearchList);
                    citySearchLv.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    private void initData(){
        new GetCityInfoTask().execute();
    }


    /**
     * Letter bar callbacks: press or drag shows the touched letter in the tag and scrolls to its
     * group, and release hides the tag.
     */
    private OnclikViewRight onclikViewRight = new OnclikViewRight() {
        @Override
        public void seteventUP() {
            tag.setVisibility(View.GONE);
        }
        @Override
        public void seteventDownAndMove(String first) {
            // Requires a non-empty string, since charAt(0) throws otherwise.
            char str = first.charAt(0);
            StringBuffer sbStr = new StringBuffer();
            // Normalizes to an uppercase key to match the A–Z keys of sectionMap; a non-letter
            // gives an empty key, which finds no entry, so nothing scrolls.
            if (Character.isUpperCase(str)) {
                sbStr.append(str);
            }
            if (Character.isLowerCase(str)) {
                sbStr.append(Character.toUpperCase(str));
            }
            String firstStr = sbStr.toString();
            // The tag shows the raw string, not the normalized key.
            tag.setText(first);
            tag.setVisibility(View.VISIBLE);

                // sectionMap is only built once the city data has loaded
                if (sectionMap != null && sectionMap.get(firstStr)!=null) {
                    // Section numbers start at 1 but getHeaderPosition takes a 0-based header
                    // index; e.g. if C is the second letter with cities, its value 2 becomes index
                    // 1.
                    int postinInMap = sectionMap.get(firstStr) - 1;
                    if (adapter != null) {
                        Log.e("123", "postinInMap=======" + postinInMap);
                        int positonImGridView = cityList.getHeaderPosition(postinInMap);
                        Log.e("123", "positonImGridView=======222222" + positonImGridView);
                        // A negative position means no header was found, so the grid stays where
                        // it is.
                        if (positonImGridView > -1) {
                            Log.e("WHJ", "section:" + postinInMap + "  position int :" + positonImGridView);
                            cityList.setSelection(positonImGridView);
                        }
                    }
                }

        }
    };

    private void listener() {

    }

    /**
     *  获取城市信息数据
     */
    private class GetCityInfoTask extends AsyncTask<String,String,String>{
        @Override
        protected String doInBackground(String... strings) {
            // Runs off the main thread; the raw response string goes to onPostExecute on the main
            // thread.
            return TravelHttpData.getInstance().getCityInfo();
        }
        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // A null or empty response is dropped without any message.
            if (s != null && !s.isEmpty()){
                Log.d("TAG","s====" + s);
                try {
                    JSONObject response = new JSONObject(s);
                    JSONObject cityList = JSONUtils.getJSONObject(response,"cityList");
                    List<CityBean> cityBeans = new ArrayList<>();
                    // Reads keys "A" to "Z" in order, 65 being the code of 'A', so the combined
                    // list comes out grouped alphabetically; letters that are missing or have
                    // empty arrays are skipped.
                    for (int i = 0;i<26;i++){
                        String py = "" + (char)(65 + i);
                        JSONArray cityArr = JSONUtils.getJSONArray(cityList,py);
                        if (cityArr!=null && cityArr.length()>0){
                            int cityArrLength = cityArr.length();
                            for (int j = 0 ;j<cityArrLength;j++){
                                CityBean bean = new CityBean();
                                // Each city keeps the key it was listed under; sections come from
                                // this key, not from firstLetter.
                                bean.setPy(py);
                                // A non-object element throws JSONException, which drops the whole
                                // load and shows the failure message.
                                JSONObject itemObject = cityArr.getJSONObject(j);
                                bean.setFirstLetter(JSONUtils.getString(itemObject,"firstLetter",""));
                                bean.setId(JSONUtils.getString(itemObject,"id",""));
                                bean.setIsShow(JSONUtils.getString(itemObject,"isShow",""));
                                bean.setNameSpell(JSONUtils.getString(itemObject,"nameSpell",""));
                                bean.setParentRegion(JSONUtils.getString(itemObject,"parentRegion",""));
                                bean.setRegionCode(JSONUtils.getString(itemObject,"regionCode",""));
                                bean.setRegionLevel(JSONUtils.getString(itemObject,"regionLevel",""));
                                bean.setRegionName(JSONUtils.getString(itemObject,"regionName",""));
                                bean.setSort_Letter(JSONUtils.getString(itemObject,"sort_Letter",""));
                                cityBeans.add(bean);
                            }
                        }
                    }
                    if (cityBeans!=null && cityBeans.size()>0){
                        sectionMap = new HashMap<>();
                        for (ListIterator<CityBean> it = cityBeans.listIterator();it.hasNext();){
                            CityBean bean = it.next();
                            // The first city of each letter claims the next section number and the
                            // rest reuse it; with cities only under A and C, A gets 1 and C gets
                            // 2.
                            String kindName = bean.getPy().substring(0,1);
                            if (!sectionMap.containsKey(kindName)){
                                bean.setSection(section);
                                sectionMap.put(kindName, section);
                                section++;
                            }else {
                                bean.setSection(sectionMap.get(kindName));
                            }
                        }
                        // Only this local list reaches the grid adapter.
                        adapter.refreshUi(cityBeans);
                    }else {
                        // An empty result is reported the same way as a parse failure.
                        showMsg("未能成功获取城市列表数据！");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    showMsg("未能成功获取城市列表数据！");
                }
            }
        }
    }

}
