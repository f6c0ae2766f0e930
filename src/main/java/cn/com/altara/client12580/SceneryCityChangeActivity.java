/*
 * Lets the user pick a city for scenery listings, either from recent picks, a hot-city block and
 * letter sections, or by typing into an auto-complete field. onCreate loads the recent picks from
 * preferences along with the tag and city string arrays. initTagList then flattens these into
 * ALcity, one list where each section header sits before its cities. ALtag holds the header names
 * and tagList the letters for the side index. A city tapped in the list is saved to the recent
 * picks and opens SceneryListActivity, while a typed suggestion is returned to the caller.
 * initTagList must run before the adapters are built, since it creates the lists they display.
 */
package cn.com.altara.client12580;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;

import cn.com.altara.client12580.adapter.SceneryAutoCityAdapter;
import cn.com.altara.client12580.adapter.SceneryCityListAdapter;
import cn.com.altara.client12580.adapter.SceneryTagAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SceneryCityChangeActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * Caps how many earlier picks addHistoryCity keeps behind the new one, so at most five names
     * are stored.
     */
    private static final int MOST_CITY_NUM = 4;
    private static final String HOT_CITY = "HOT_CITY";
    private SceneryCityListAdapter mAdapter;
    private ListView city_list;
    private ListView tag_list;
    private ArrayList<String> ALtag;
    private ArrayList<String> ALcity;
    private String[] tagArray;
    private String SAVE_KEY = "MOST_SELECT_CITY";
    private List<String> mostWords;
    private AutoCompleteTextView auto_city;
    private String[] cityArray;
    private SceneryTagAdapter tagAdapter;
    private SceneryAutoCityAdapter autoAdapter;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scenery_city_select);
        setHeadTitle(R.string.change_city);
        auto_city = (AutoCompleteTextView) this.findViewById(R.id.tv_city);
        city_list = (ListView) this.findViewById(R.id.cityList);
        tag_list = (ListView) this.findViewById(R.id.tagList);
        findViewById(R.id.btn_return).setOnClickListener(this);
        SharedPreferences preferences = getSharedPreferences(HOT_CITY, Context.MODE_PRIVATE);
        // Recent picks are stored as one space-separated string with the newest first. A missing
        // or blank value gives an empty list, which drops the recent-picks section from the city
        // list.
        String mostSelect = preferences.getString(SAVE_KEY, null);
        if (mostSelect != null && mostSelect.trim().length() > 0) {
            mostWords = Arrays.asList(mostSelect.split(" "));
        } else {
            mostWords = new ArrayList<String>();
        }
        tagArray = this.getResources().getStringArray(R.array.cityTag);
        cityArray = this.getResources().getStringArray(R.array.scenery_city_data);
        autoAdapter = new SceneryAutoCityAdapter(this);
        this.auto_city.setAdapter(autoAdapter);
        auto_city.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Re-filters the suggestions on every keystroke; Filter.filter runs asynchronously
                // and publishes its own results.
                autoAdapter.getFilter().filter(s);
                autoAdapter.notifyDataSetChanged();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        auto_city.setOnItemClickListener(this);
        initTagList();
        mAdapter = new SceneryCityListAdapter(this, ALtag, ALcity);
        city_list.setAdapter(mAdapter);
        city_list.setOnItemClickListener(this);
        tagAdapter = new SceneryTagAdapter(this, tagList);
        tag_list.setAdapter(tagAdapter);
        tag_list.setOnItemClickListener(this);
    }

    private ArrayList<String> tagList;

    private void initTagList() {
        ALtag = new ArrayList<String>();
        ALcity = new ArrayList<String>();
        tagList = new ArrayList<String>();
        ArrayList<String> listtmp = new ArrayList<String>();
        // Index 0 of tagArray heads the recent picks and index 1 the hot cities, so only tags from
        // index 2 onward go into the side index.
        for (int i = 0; i < tagArray.length; i++) {
            if (i != 0 && i != 1) {
                tagList.add(tagArray[i]);
            }
            // With no recent picks, index 0 matches neither branch and is skipped, so that header
            // is absent from both ALtag and ALcity.
            if (mostWords.size() > 0 && i == 0) {
                ALtag.add(tagArray[0]);
                ALcity.add(tagArray[0]);
                addListWords(mostWords);
            } else if (i != 0) {
                // ALtag gets every tag from index 1 on, but ALcity gets a letter header only when
                // that letter has at least one city, so the two lists can differ.
                ALtag.add(tagArray[i]);
                if (i == 1) {
                    ALcity.add(tagArray[i]);
                    returnListByHot("hot");
                } else {
                    ArrayList<String> tmplist = returnListByLetter(tagArray[i]);
                    if (tmplist.size() > 0) {
                        ALcity.add(tagArray[i]);
                        addListWords(tmplist);
                    }
                }
            }
        }
    }

    private void addListWords(List<String> list) {
        for (int i = 0; i < list.size(); i++) {
            ALcity.add(list.get(i));
        }
    }

    /**
     * Each entry is read as a name, a '-', and then text whose first character is its index
     * letter. For "Name-abc", start is 4 and substring(5, 6) is "a", so tag "A" matches and "Name"
     * is added. Every entry needs a '-' for the name cut to work.
     */
    private ArrayList<String> returnListByLetter(String keyword) {
        ArrayList<String> list = new ArrayList<String>();
        for (int i = 0; i < cityArray.length; i++) {
            int start = cityArray[i].indexOf("-");
            if (keyword.equalsIgnoreCase(cityArray[i].substring(start + 1, start + 2))) {
                list.add(cityArray[i].substring(0, cityArray[i].indexOf("-")));
            }
        }
        return list;
    }

    /**
     * Adds leading entries that contain the keyword and stops at the first one that doesn't. Hot
     * cities must therefore come first in the array, because a matching entry placed later is
     * never reached.
     */
    private void returnListByHot(String keyword) {
        for (int i = 0; i < cityArray.length; i++) {
            if (cityArray[i].contains(keyword)) {
                ALcity.add(cityArray[i].substring(0, cityArray[i].indexOf("-")));
            } else {
                break;
            }
        }
    }

    public void onClick(View v) {
        switch (v.getId()) {
            // The return button closes the screen without setting a result; other ids go to
            // BaseActivity's handler.
            case R.id.btn_return:
                finish();
                break;
            default:
                super.onClick(v);
                break;
        }
    }

    private void addHistoryCity(String cityname) {
        // Puts the new pick first, then the earlier picks. For example, stored "A B C D E" with
        // pick "C" gives "C A B D", since only the first four old names are read and the repeated
        // C is skipped.
        StringBuffer sb = new StringBuffer();
        sb.append(cityname);
        int size = mostWords.size() > MOST_CITY_NUM ? MOST_CITY_NUM : mostWords.size();
        for (int i = 0; i < size; i++) {
            String word = mostWords.get(i);
            if (!cityname.equals(word)) {
                sb.append(' ');
                sb.append(word);
            }
        }
        SharedPreferences preferences = getSharedPreferences(HOT_CITY, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(SAVE_KEY, sb.toString());
        // commit writes synchronously, so the new order is saved before the activity moves on and
        // finishes.
        editor.commit();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (parent.getId()) {
            // Clicks from a parent without an id, here the auto-complete suggestion list, return
            // the chosen name to the caller with result code 0 and leave the history unchanged.
            case View.NO_ID:
                Intent intent = new Intent();
                intent.putExtra("CITY_NAME", autoAdapter.getItem(position));
                setResult(0, intent);
                finish();
                break;
            case R.id.cityList:
                // Header rows are ignored because their text is in ALtag. A city whose name equals
                // a tag would be ignored the same way.
                if (!ALtag.contains(ALcity.get(position))) {
                    addHistoryCity(ALcity.get(position));
                    intent = new Intent(SceneryCityChangeActivity.this, SceneryListActivity.class);
                    intent.putExtra("TAG", 2);
                    intent.putExtra("CITY_NAME", ALcity.get(position));
                    startActivity(intent);
                    finish();
                }
                break;
            case R.id.tagList:
                // Jumps the city list to the header row of the tapped letter, located by that
                // header's position in ALcity.
                if (ALtag.contains(tagList.get(position))) {
                    int pos = ALcity.indexOf(tagList.get(position));
                    city_list.setSelection(pos);
                }
                break;
        }

    }
}
