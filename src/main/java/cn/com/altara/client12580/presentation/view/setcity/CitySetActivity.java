/*
 * Lets the user pick a city from one list made of a location row, recently chosen cities, hot
 * cities and all cities, with a letter bar for jumping and an autocomplete search box. onCreate
 * registers a location observer and asks for a fix, builds the rows, inserts history rows, derives
 * the letter index, then binds views, the list, listeners and search in that order. The chosen
 * name and id leave through finishWithResult, whose target depends on the "key_from_which" extra.
 * The observer is removed in onDestroy, in finishWithResult and on the fromWhich 0 exits.
 */
package cn.com.altara.client12580.presentation.view.setcity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.module.city.CityRepository;
import cn.com.altara.client12580.module.location.AppModuleManager;
import cn.com.altara.client12580.module.location.LocationInfo;
import cn.com.altara.client12580.presentation.application.AppContainer;
import cn.com.altara.client12580.model.CityModel;
import cn.com.altara.client12580.presentation.model.dto.LifeCityDto;
import cn.com.altara.client12580.presentation.view.BaseActivity;
import cn.com.altara.client12580.presentation.view.UmSlidingActivityGroup;
import cn.com.altara.client12580.presentation.view.adapter.CityListAdapter2;
import cn.com.altara.client12580.presentation.view.myloginmember.MyLetterListView;
import cn.com.altara.client12580.util.AppPreferences;
import cn.com.altara.client12580.util.CityUtil2;
import cn.com.altara.client12580.util.VoiceInputHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Observer;
import java.util.regex.Pattern;

public class CitySetActivity extends BaseActivity {
    boolean pendingFlag;
    /**
     * Read from the "key_from_which" extra and left at -1 when it is missing; the branches handle
     * 0, 1, 2 and 4, and any other value takes the defaults.
     */
    int fromWhich;
    
    /**
     * Holds one entry per cityList row, that row's letter, in list order, so it stays the same
     * length as cityList.
     */
    List<String> letterSequence = new ArrayList<String>();
    /**
     * Maps each letter to the cityList index where its group starts, for example "@" to 0. These
     * are list indexes, so with a header view the ListView position is one higher.
     */
    HashMap<String, Integer> letterPositions = new HashMap<String, Integer>();
    /**
     * Letters shown on the index bar; the location "@" and history "+" groups are kept off it.
     */
    private ArrayList<String> indexLetters;
    
    String selectedCityName;
    String selectedCityId;
    
    CityListAdapter2 cityAdapter;
    
    ArrayList<CityModel> cityList;
    List<String> historyCities;
    String lbsLocationText;
    private AppModuleManager locationObservable;
    private List<LifeCityDto> lifeCities;
    
    private RelativeLayout homeSearchLayout;
    ImageView searchClearButton;
    Button voiceButton;
    AutoCompleteTextView searchInput;
    TextView acronymText;
    ListView cityListView;
    MyLetterListView letterListView;
    private TextView titleText;
    
    Observer lbsObserver = new LbsObserver(this);
    
    AdapterView.OnItemClickListener itemClickListener = new CityListItemClickListener(this);
    
    VoiceInputHelper lbsRequester;
    private Handler handler = new LocationHandler(this);
    CityRepository cityDataSource;
    
    /**
     * Static, so one value is shared by every instance; prepareHistory sets it to the row count
     * before history rows go in.
     */
    public static int cityBaseCount = 0;
    
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        this.setContentView(R.layout.city_selsct);
        
        // The observer is added before requestLocation so an update from that request can reach
        // lbsObserver.
        locationObservable = AppModuleManager.getInstance(this);
        locationObservable.addObserver(lbsObserver);
        locationObservable.requestLocation(true);
        lbsRequester = new VoiceInputHelper(this, 1126);
        
        Intent intent = getIntent();
        if (intent != null) {
            // The default of -1 keeps a launch without the extra out of all fromWhich branches.
            fromWhich = intent.getIntExtra("key_from_which", -1);
        }
        
        // Null comes back when the all-cities list is null or empty, even if hot cities exist.
        cityList = buildCityList();
        
        if (cityList == null || cityList.isEmpty()) {
            // From entry 0 there is no screen to return to, so it opens UmSlidingActivityGroup
            // with CLEAR_TOP and stores the beijing string as a history city. The return stops
            // views and listeners from being bound for an empty list.
            if (fromWhich == 0) {
                locationObservable.deleteObserver(lbsObserver);
                
                Intent intent2 = new Intent();
                intent2.putExtra("key_from_which", fromWhich);
                intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent2.setClass(getApplicationContext(), UmSlidingActivityGroup.class);
                startActivity(intent2);
                CityUtil2.addHistoryCity(historyCities, getResources().getString(R.string.beijing));
                finish();
                return;
            } else {
                finish();
                return;
            }
        }
        
        // Must run before bindViews, which hands indexLetters to the letter bar, and before
        // setupList, which reads historyCities that prepareHistory loads.
        buildLetterIndex(cityList);
        
        bindViews();
        
        if (fromWhich == 2) {
            titleText.setText(getApplicationContext().getResources().getString(R.string.city_setcity_choic));
        } else {
            titleText.setText(getApplicationContext().getResources().getString(R.string.city_setcity));
        }
        
        setupList();
        bindListeners();
        setupSearch();
    }
    
    protected void bindViews() {
        searchClearButton = (ImageView) findViewById(R.id.search_clear_button);
        
        homeSearchLayout = (RelativeLayout) findViewById(R.id.home_search_layout);
        searchInput = (AutoCompleteTextView) findViewById(R.id.seekname);
        acronymText = (TextView) findViewById(R.id.acromytxt);
        
        titleText = (TextView) findViewById(R.id.city_set_title);
        voiceButton = (Button) findViewById(R.id.voice_btn);
        cityListView = (ListView) findViewById(R.id.list);
        letterListView = (MyLetterListView) findViewById(R.id.city_abc_list);
        letterListView.setSource(indexLetters);
    }
    
    /**
     * Rows come out in the order location row, hot cities, all cities; history rows are added
     * later after row 0. It also sets cityDataSource and lifeCities, which setupSearch uses as the
     * suggestion source.
     */
    private ArrayList<CityModel> buildCityList() {
        
        ArrayList<CityModel> cityList = new ArrayList<CityModel>();
        
        cityDataSource = new CityRepository(this);
        
        // LBS
        CityModel cityModel = new CityModel();
        // Filled from the location status at build time; refreshLocationText recomputes the text
        // when the location changes.
        cityModel.setName(getLocationText());
        // The "@" letter keeps this row out of the index bar and gives it position 0 in
        // letterPositions.
        cityModel.setLetter("@");
        cityModel.setIs_lbs("@");
        cityList.add(cityModel);
        
        // 热门城市
        List<LifeCityDto> hotcities = cityDataSource.getHotCities();
        if (hotcities != null && !hotcities.isEmpty()) {
            for (LifeCityDto city : hotcities) {
                cityModel = new CityModel();
                cityModel.setName(city.na);
                // Every hot city gets the empty letter, so they form one group whose key is the
                // empty string, and that key is added to the bar.
                cityModel.setLetter("");
                cityModel.setAcronym(city.ss);
                cityList.add(cityModel);
            }
        }
        
        // 所有城市
        List<LifeCityDto> cities = cityDataSource.getAllCities();
        lifeCities = cities;
        if (cities != null && !cities.isEmpty()) {
            for (LifeCityDto city : cities) {
                cityModel = new CityModel();
                cityModel.setName(city.na);
                cityModel.setLetter(city.getLetter());
                cityModel.setAcronym(city.ss);
                cityList.add(cityModel);
            }
        } else {
            cityList = null;
        }
        
        return cityList;
    }
    
    protected void bindListeners() {
        searchClearButton.setOnClickListener(new ClearClickListener(this));
        voiceButton.setOnClickListener(new VoiceClickListener(this));
        cityListView.setOnItemClickListener(itemClickListener);
        letterListView.setOnClickListener(new LetterListClickListener(this));
        letterListView.setOnTouchingLetterChangedListener(new LetterTouchListener(this));
        cityListView.setOnScrollListener(new CityScrollListener(this));
    }
    
    private void setupSearch() {
        // The dropdown hangs under home_search_layout and, with a threshold of 1, suggestions
        // start after the first typed character.
        SearchAdapter searchAdapter = new SearchAdapter<LifeCityDto>(this, R.layout.v_list_item, lifeCities, "keynamehome");
        searchInput.setDropDownAnchor(R.id.home_search_layout);
        searchInput.setAdapter(searchAdapter);
        searchInput.setThreshold(1);
        
        searchInput.setOnTouchListener(new SearchTouchListener(this));
        
        searchInput.addTextChangedListener(new SearchTextWatcher(this));
        
        searchInput.setOnItemClickListener(new SearchItemClickListener(this));
    }
    
    protected void setupList() {
        
        // For fromWhich 2 the header always shows; for other entries it shows only when there is
        // history, and never for entry 4. Headers are added before setAdapter, which older Android
        // versions require.
        if (fromWhich == 2) {
            
            cityListView.addHeaderView(createHeaderView());
            
        } else if (fromWhich != 4 && historyCities.size() != 0) {
            cityListView.addHeaderView(createHeaderView());
        }
        
        cityAdapter = new CityListAdapter2(this, cityList);
        cityListView.setAdapter(cityAdapter);
        cityListView.setDivider(null);
    }
    
    private View createHeaderView() {
        // Reuses the list item layout for a single header row showing the current city.
        View view = LayoutInflater.from(this).inflate(R.layout.city_list_item, null);
        TextView textFirstChar = (TextView) view.findViewById(R.id.text_first_char_hint);
        TextView content = (TextView) view.findViewById(R.id.content);
        ImageButton lbs = (ImageButton) view.findViewById(R.id.buttonlbs);
        
        textFirstChar.setText(R.string.city_select_city);
        if (fromWhich == 2) {
            // For entry 2 a stored "choiceness_city_name" wins when it is not empty; otherwise the
            // container's city name is shown.
            if (!"".equals(AppPreferences.getInstance().getString(this, "choiceness_city_name"))) {
                content.setText(AppPreferences.getInstance().getString(this, "choiceness_city_name"));
            } else {
                content.setText(AppContainer.getInstance(this).getCityName());
            }
        } else {
            content.setText(AppContainer.getInstance(this).getCityName());
        }
        
        // The header shows no location button.
        lbs.setVisibility(View.GONE);
        
        return view;
    }
    
    /**
     * Gives "#" for null or blank input; otherwise it trims, takes the first character and
     * uppercases it when it matches the pattern, falling back to "#".
     */
    private String toIndexLetter(String preLetter) {
        String letter = "#";
        
        if (preLetter == null) {
            letter = "#";
        } else if (preLetter.trim().length() == 0) {
            letter = "#";
        } else {
            char firstChar = preLetter.trim().substring(0, 1).charAt(0);
            Pattern pattern = Pattern.compile("");
            if (pattern.matcher(firstChar + "").matches()) {
                letter = (firstChar + "").toUpperCase();
            } else {
                letter = "#";
            }
        }
        
        return letter;
    }
    
    /**
     * A group starts wherever a row's letter differs from the row before; the first row compares
     * against a single space so it always starts one. Example: letters @,+,+,"",A,A,B give
     * positions @→0, +→1, ""→3, A→4, B→6 and a bar of "", A, B.
     */
    private void buildLetterIndex(ArrayList<CityModel> cityList) {
        indexLetters = new ArrayList<String>();
        
        String letter;
        String nowLetter;
        String previousLetter;
        
        // History rows must be in cityList before the scan so the "+" group gets its position.
        prepareHistory();
        
        for (int i = 0; i < cityList.size(); i++) {
            letter = cityList.get(i).getLetter();
            nowLetter = cityList.get(i).getLetter();
            
            if (i - 1 >= 0) {
                previousLetter = cityList.get(i - 1).getLetter();
            } else {
                previousLetter = " ";
            }
            
            if (!previousLetter.equals(nowLetter)) {
                // A letter that appears again after another letter overwrites its earlier position
                // and is added to the bar a second time.
                letterPositions.put(letter, i);
                // 最近选择还有GPS不在索引条内
                if (!letter.equals("+") && !letter.equals("@")) {
                    indexLetters.add(letter);
                }
            }
            
            letterSequence.add(letter);
        }
    }
    
    private void prepareHistory() {
        
        // The base count is taken before history rows are inserted, so extra rows can later be
        // told apart from the base list.
        cityBaseCount = cityList.size();
        
        historyCities = CityUtil2.getHistoryCities();
        
        if (historyCities != null && historyCities.size() > 0) {
            // With rows already past the base count, old history rows are removed before the new
            // ones go in; otherwise the history is inserted directly.
            if (hasExtraEntries()) {
                removeOldHistory();
            } else {
                insertHistory();
            }
        }
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the location manager from notifying this activity once it is destroyed.
        locationObservable.deleteObserver(lbsObserver);
    }
    
    /**
     * Relies on selectedCityName and selectedCityId being set by the selection listeners before it
     * runs.
     */
    public void finishWithResult() {
        locationObservable.deleteObserver(lbsObserver);
        Intent intent = new Intent();
        intent.putExtra("key_city_set_name", selectedCityName);
        intent.putExtra("key_city_set_id", selectedCityId);
        // Entry 0 stores the name as "my_city" and restarts UmSlidingActivityGroup with CLEAR_TOP
        // instead of returning a result.
        if (fromWhich == 0) {
            AppPreferences.getInstance().putString(this, "my_city", selectedCityName);
            intent.putExtra("key_from_which", 0);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.setClass(getApplicationContext(), UmSlidingActivityGroup.class);
            startActivity(intent);
        } else if (fromWhich == 1) {
            String city = AppPreferences.getInstance().getString(this, "my_city");
            intent.putExtra("key_from_which", 1);
            // Entry 1 returns RESULT_OK only when the city changed; picking the stored "my_city"
            // again sets no result. Entries other than 0, 1, 2 and 4 finish with no result.
            if (!selectedCityName.equals(city)) {
                setResult(RESULT_OK, intent);
            }
        } else if (fromWhich == 2) {
            setResult(RESULT_OK, intent);
        } else if (fromWhich == 4) {
            setResult(RESULT_OK, intent);
        }
        finish();
    }
    
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the release of Back is handled, so the press half still reaches the default
        // dispatch.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            
            // Entry 0 leaves exactly as the empty-list case in onCreate does; returning true keeps
            // the default Back handling from also running.
            if (fromWhich == 0) {
                locationObservable.deleteObserver(lbsObserver);
                
                Intent intent = new Intent();
                intent.putExtra("key_from_which", fromWhich);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.setClass(getApplicationContext(), UmSlidingActivityGroup.class);
                startActivity(intent);
                CityUtil2.addHistoryCity(historyCities, getResources().getString(R.string.beijing));
                finish();
                
                return true;
            } else if (fromWhich == 1) {
                finish();
                return true;
            }
            
        }
        return super.dispatchKeyEvent(event);
    }
    
    final void refreshLocationText() {
        
        LocationInfo location = AppContainer.getInstance(this).getLocation();
        
        // Cleared first, so a null location or a status outside 0 to 3 leaves it null.
        lbsLocationText = null;
        
        if (location != null) {
            switch (location.status) {
            case 0:
                lbsLocationText = getApplication().getResources().getString(R.string.lbs_request_ing);
                break;
            case 1:
                lbsLocationText = location.cityName;
                break;
            case 2:
                lbsLocationText = getApplication().getResources().getString(R.string.lbs_request_fail);
                break;
            case 3:
                lbsLocationText = getApplication().getResources().getString(R.string.lbs_request_fail_no_net);
                break;
            }
            
            // Only sent when a location exists; the handler picks up lbsLocationText after this.
            handler.sendEmptyMessage(3);
        }
        
    }
    
    /**
     * Same status mapping as refreshLocationText but returns the text; a null location counts as
     * still requesting, and an unknown status gives null.
     */
    private String getLocationText() {
        
        LocationInfo location = AppContainer.getInstance(this).getLocation();
        
        String lbsLocationText = null;
        
        if (location == null) {
            lbsLocationText = getApplication().getResources().getString(R.string.lbs_request_ing);
        } else {
            switch (location.status) {
            case 0:
                lbsLocationText = getApplication().getResources().getString(R.string.lbs_request_ing);
                break;
            case 1:
                lbsLocationText = location.cityName;
                break;
            case 2:
                lbsLocationText = getApplication().getResources().getString(R.string.lbs_request_fail);
                break;
            case 3:
                lbsLocationText = getApplication().getResources().getString(R.string.lbs_request_fail_no_net);
                break;
            }
        }
        
        return lbsLocationText;
    }
    
    private boolean hasExtraEntries() {
        return cityList.size() > cityBaseCount;
    }
    
    /**
     * Removes count rows at index 1 one at a time, which takes out the block right after the
     * location row, then inserts the current history there.
     */
    private void removeOldHistory() {
        int count = cityList.size() - cityBaseCount;
        for (int i = 1; i <= count; i++) {
            cityList.remove(1);
        }
        insertHistory();
    }
    
    private void insertHistory() {
        for (int i = 0; i < historyCities.size(); i++) {
            CityModel model = new CityModel();
            model.setLetter("+");
            model.setIs_history("+");
            model.setName(historyCities.get(i));
            // Inserting at i + 1 puts history rows right after the location row in stored order;
            // for two names they land at 1 and 2 and the hot cities shift down by two.
            cityList.add(i + 1, model);
        }
    }

}
