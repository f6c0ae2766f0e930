/*
 * Shows a city picker whose list depends on the key_from_which extra: mode 0 lists all cities, 1
 * station cities, 2 choiceness cities, and any other value ends with result code -100. onCreate
 * builds the rows (a location row, history rows for modes 0 and 1, hot cities, then lettered
 * cities), derives the letter index from them, then attaches the list, side letter bar and
 * auto-complete search to listener classes built with this activity. finishWithResult returns the
 * selected name and id. An observer on CityManager is registered only once loading succeeds, and
 * is removed on finish and on destroy.
 */
package cn.com.altara.client12580.presentation.view.activities.cityset;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.util.CityCodeUtil;
import cn.com.altara.client12580.util.VoiceInputHelper;
import cn.com.altara.client12580.module.city.CityRepository;
import cn.com.altara.client12580.module.location.CityManager;
import cn.com.altara.client12580.module.location.LocationInfo;
import cn.com.altara.client12580.model.CityModel;
import cn.com.altara.client12580.presentation.model.dto.LifeCityDto;
import cn.com.altara.client12580.presentation.view.adapter.CityCommonListAdapter;
import cn.com.altara.client12580.presentation.view.BaseActivity;
import cn.com.altara.client12580.presentation.view.application.AppState;
import cn.com.altara.client12580.presentation.view.widgets.LetterListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Observer;
import java.util.regex.Pattern;

public class CityCommonActivity extends BaseActivity
{

    private CityManager cityManager;
    /**
     * Rows shown by the list, in display order: the location row at index 0, history rows right
     * after it, hot cities, then the mode's cities. It is null when loading failed.
     */
    ArrayList<CityModel> cityModels;

    CityRepository cityRepository;
    /**
     * Letters for the side letter bar, in first-seen order. The history "+" and location "@"
     * markers are left out, but the hot-city label is kept.
     */
    private ArrayList<String> letterIndex;
    private List<LifeCityDto> cityDtos;
    private TextView titleText;
    /**
     * The order of steps matters. The rows must exist before buildLetterIndex inserts history and
     * computes positions. The letter index must exist before initViews hands it to the letter bar.
     * The views must exist before adapters and listeners are attached.
     */
    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.city_set_layout );
        cityManager = CityManager.getInstance(this);
        Intent receivedIntent = getIntent();
        // With no launch intent, fromWhich keeps its default 0, so mode 0 is used. A missing extra
        // gives -1, which matches no mode, so cityDtos stays null and the error branch runs.
        if( receivedIntent != null )
        {
            fromWhich = receivedIntent.getIntExtra( "key_from_which", -1 );
        }
        lbsRequester = new VoiceInputHelper( this, 1126 );
        // 加载数据
        cityModels = loadCityModels();
        // Null means the mode's repository list was null or empty, or the mode was unknown. The
        // caller then gets result code -100 with empty name and id extras.
        if( cityModels == null )
        {
            // 出错，返回
            Intent data = new Intent();
            data.putExtra( "key_city_set_name", "" );
            data.putExtra( "key_city_set_id", "" );
            setResult( -100, data );
            finish();
        }
        else
        {
            buildLetterIndex();
            initViews();
            getLbsCityName();
            initListAdapter();
            bindListeners();
            initSearchView();
            // Registration happens only on the success path, so the error branch has no observer
            // to remove.
            cityManager.addObserver( cityObserver );
            cityManager.setRefreshing( true );
        }
    }

    protected void initViews()
    {
        clearButton = (ImageView)findViewById( R.id.search_clear_button );
        searchInput = (AutoCompleteTextView)findViewById( R.id.seekname );
        acronymTextView = (TextView)findViewById( R.id.acromytxt );
        titleText = (TextView)findViewById( R.id.city_set_title );
        cityListView = (ListView)findViewById( R.id.list );
        letterList = (LetterListView)findViewById( R.id.city_abc_list );
        letterList.setSource( letterIndex );
        voiceButton = (Button)findViewById( R.id.voice_btn );

        // Only mode 2 uses the alternate title string; modes 0 and 1 use the standard title.
        if( this.fromWhich == 2 )
        {
            titleText.setText( this.getString( R.string.city_setcity_station ) );
        }
        else
        {
            titleText.setText( this.getApplicationContext().getResources()
                    .getString( R.string.city_setcity ) );
        }
    }

    protected void bindListeners()
    {
        clearButton.setOnClickListener( new CitySetClearClickListener(this) );

        voiceButton.setOnClickListener( new CityCommonVoiceClickListener(this) );

        cityListView.setOnItemClickListener( itemClickListener );

        letterList.setOnTouchingLetterChangedListener( new CitySetLetterListener(this) );

        cityListView.setOnScrollListener( new CitySetScrollListener(this) );
    }

    private void initSearchView()
    {
        CitySearchAdapter<LifeCityDto> searchAdapter = new CitySearchAdapter<LifeCityDto>(
                this, R.layout.v_list_item, cityDtos, "keynamehome" );
        searchInput.setAdapter( searchAdapter );
        searchInput.setDropDownAnchor( R.id.home_search_layout );
        // A threshold of 1 shows suggestions after a single typed character, in a drop-down
        // anchored under the search layout.
        searchInput.setThreshold( 1 );

        searchInput.setOnTouchListener( new CityCommonSearchTouchListener(this) );
        searchInput.addTextChangedListener( new CitySetSearchTextWatcher(this) );
        searchInput.setOnItemClickListener( new CityCommonSearchItemClickListener(this) );
    }

    protected void initListAdapter()
    {
        // Only mode 1 gets a header, which shows the city from the city_name extra. The header is
        // added before setAdapter and takes list position 0, so in that mode list position p maps
        // to cityModels index p - 1.
        if( fromWhich == 1 )
        {
            cityListView.addHeaderView( this.createHeaderView() );
        }

        cityAdapter = new CityCommonListAdapter( this, cityModels );
        cityListView.setAdapter( cityAdapter );
        cityListView.setDivider( null );
    }

    /**
     * Letter of every row, at the same index as cityModels when the index was built.
     */
    List<String> itemLetters = new ArrayList<String>();
    /**
     * First row index of each run of equal letters. A letter that reappears after a different
     * letter is overwritten with the later run's start.
     */
    HashMap<String, Integer> letterPositions = new HashMap<String, Integer>();

    /**
     * Runs after history rows are inserted, so all positions include them. Example: rows [@, +, +,
     * 热门, 热门, A, A, B] give letterPositions {@:0, +:1, 热门:3, A:5, B:7} and letterIndex [热门, A, B].
     */
    private void buildLetterIndex()
    {
        letterIndex = new ArrayList<String>();
        // 加载历史记录
        if( fromWhich == 0 )
        {
            // Mode 0 reads history of type 2 and mode 1 reads type 1; mode 2 gets no history rows.
            loadHistory( 2 );
        }
        else if( fromWhich == 1 )
        {
            loadHistory( 1 );
        }
        else if( fromWhich == 2 )
        {
        }
        for( int i = 0; i < cityModels.size(); ++i )
        {
            String letter = cityModels.get( i ).getLetter();
            // The first row is compared against a space, which no letter equals, so it always
            // starts a run.
            String previousLetter = i - 1 >= 0 ? cityModels.get( i - 1 ).getLetter() : " ";
            itemLetters.add( letter );
            if( !previousLetter.equals( letter ) )
            {
                letterPositions.put( letter, i );

                if( letter.equals( "+" ) || letter.equals( "@" ) )
                {
                    continue;
                }
                letterIndex.add( letter );
            }

        }

    }

    List<String> historyCities;
    /**
     * The row count of the freshly built list, set before any history row is inserted.
     * hasHistory and removeHistoryItems count history rows against it.
     */
    public static int baseCount = 0;

    /**
     * Builds rows in a fixed order: the location row first, then hot cities labelled 热门, then the
     * mode's cities with their own letters. The location row's name comes from getLbsCityName and
     * is null for an unknown status. If the mode's list is missing or empty, the whole result is
     * null even when hot cities were found.
     */
    private ArrayList<CityModel> loadCityModels()
    {
        cityRepository = new CityRepository(this);
        if( fromWhich == 0 )
        {
            cityDtos = cityRepository.getAllCities();
        }
        else if( fromWhich == 1 )
        {
            cityDtos = cityRepository.getStationCities();
        }
        else if( fromWhich == 2 )
        {
            cityDtos = cityRepository.getChoicenessCities();
        }
        ArrayList<CityModel> cityModels = new ArrayList<CityModel>();
        String lbsCityName = getLbsCityName();
        CityModel lbsCity = new CityModel();
        lbsCity.setName( lbsCityName );
        lbsCity.setLetter( "@" );
        lbsCity.setIs_lbs( "@" );
        cityModels.add( lbsCity );
        List<LifeCityDto> hotCities = cityRepository.getHotCities();
        if( hotCities != null&&!hotCities.isEmpty())
        {
        	for(LifeCityDto  city:hotCities){
        		CityModel cityModel = new CityModel();
        		cityModel.setName( city.na );
        		cityModel.setLetter( "热门" );
        		cityModel.setAcronym( city.ss );
        		cityModels.add( cityModel );
        	
        	}
        	
        }
        if( cityDtos != null&&!cityDtos.isEmpty())
        {
        	
        	for(LifeCityDto  city:cityDtos){
        		CityModel cityModel = new CityModel();
        		cityModel.setName( city.na );
        		cityModel.setLetter( city.getLetter() );
        		cityModel.setAcronym( city.ss );
        		cityModels.add( cityModel );

        	}

    	
        }
        else
        {
            cityModels = null;
        }
        return cityModels;
    }

    CityCommonListAdapter cityAdapter;

    ListView cityListView;
    LetterListView letterList;
    // 按钮
    ImageView clearButton;
    TextView acronymTextView;

    AutoCompleteTextView searchInput;
    boolean isSearching;

    Button voiceButton;

    /**
     * Removes the observer, then returns RESULT_OK with selectedCityName and selectedCityId, which
     * must already be set.
     */
    public void finishWithResult()
    {
        cityManager.deleteObserver( cityObserver );
        Intent data = new Intent();
        data.putExtra( "key_city_set_name", selectedCityName );
        data.putExtra( "key_city_set_id", selectedCityId );
        setResult( RESULT_OK, data );
        finish();
    }

    String selectedCityName;
    String selectedCityId;
    /**
     * 0：获取所有城市 1：获取火车站城市 2：精选城市
     */
    int fromWhich;

    Observer cityObserver = new CityCommonObserver(this);

    AdapterView.OnItemClickListener itemClickListener = new CityCommonItemClickListener(this);

    /**
     * Returns the upper-cased first character when it is an ASCII letter, otherwise "#". For
     * example, " beijing" gives "B", "北京" gives "#", and null or blank input gives "#".
     */
    private String toLetter( String s )
    {
        if( s == null )
        {
            return "#";
        }
        if( s.trim().length() == 0 )
        {
            return "#";
        }
        char head = s.trim().substring( 0, 1 ).charAt( 0 );
        Pattern pattern = Pattern.compile( "^[A-Za-z]+$" );
        if( pattern.matcher( ( head + "" ) ).matches() )
        {
            return ( head + "" ).toUpperCase();
        }
        return "#";
    }

    /**
     * Maps the location status to row text. No info or status 0 gives the in-progress string, 1
     * the located city name, 2 the failure string and 3 the no-network string. Any other status
     * returns null.
     */
    private String getLbsCityName()
    {
        LocationInfo info = AppState.getInstance( this ).getLocationInfo();
        String lbsCityName = null;
        if( null == info )
        {
            lbsCityName = getApplication().getResources().getString(
                    R.string.lbs_request_ing );
        }
        else
        {
            switch ( info.status )
            {
                case 1:

                    lbsCityName = info.cityName;
                    break;

                case 0:
                    lbsCityName = getApplication().getResources().getString(
                            R.string.lbs_request_ing );
                    break;

                case 2:
                    lbsCityName = getApplication()
                            .getResources()
                            .getString(
                                    R.string.lbs_request_fail );
                    break;

                case 3:
                    lbsCityName = getApplication().getResources().getString(
                            R.string.lbs_request_fail_no_net );
                    break;

                default:
                    break;

            }
        }
        return lbsCityName;
    }

    /** 语音输入帮助者 */
    VoiceInputHelper lbsRequester;

    private Handler lbsHandler = new CityCommonHandler(this);
    /**
     * Set by refreshLbsName just before it posts message 3 to lbsHandler.
     */
    String lbsStatusText;

    /**
     * Uses the same status mapping as getLbsCityName, but only when location info exists. With no
     * info the text stays null and nothing is posted, where getLbsCityName would give the
     * in-progress string.
     */
    final void refreshLbsName()
    {
        LocationInfo info = AppState.getInstance( this ).getLocationInfo();
        lbsStatusText = null;
        if( info != null )
        {
            switch ( info.status )
            {
                case 1:
                    lbsStatusText = info.cityName;
                    break;
                case 0:
                    lbsStatusText = getApplication().getResources().getString(
                            R.string.lbs_request_ing );
                    break;
                case 2:
                    lbsStatusText = getApplication()
                            .getResources()
                            .getString(
                                    R.string.lbs_request_fail );
                    break;
                case 3:
                    lbsStatusText = getApplication().getResources().getString(
                            R.string.lbs_request_fail_no_net );
                    break;
                default:
                    break;
            }

            lbsHandler.sendEmptyMessage( 3 );
        }
    }

    /**
     * Must run while cityModels holds only freshly loaded rows, because baseCount is taken from
     * its size here. Right after that assignment hasHistory is false, so in this flow the history
     * rows are simply added.
     */
    private void loadHistory( int cityType )
    {
        baseCount = cityModels.size();
        historyCities = CityCodeUtil.getHistoryCities( cityType );
        if( historyCities != null && historyCities.size() > 0 )
        {
            if( hasHistory() )
            {
                removeHistoryItems();
            }
            else
            {
                addHistoryItems();
            }
        }
    }

    /**
     * Treats every row beyond baseCount as a history row sitting directly after the location row.
     * It removes that many rows from index 1, then re-inserts the current history. Example:
     * baseCount 40 and size 43 remove three rows at index 1.
     */
    private void removeHistoryItems()
    {
        int removeCount = cityModels.size() - baseCount;
        for( int i = 1; i <= removeCount; i++ )
        {
            cityModels.remove( 1 );
        }
        addHistoryItems();
    }

    /**
     * Inserting at i + 1 keeps stored order right after the location row: history [X, Y] turns [@,
     * 热门, ...] into [@, X, Y, 热门, ...].
     */
    private void addHistoryItems()
    {
        for( int i = 0; i < historyCities.size(); ++i )
        {
            CityModel model = new CityModel();
            model.setLetter( "+" );
            model.setIs_history( "+" );
            model.setName( historyCities.get( i ) );
            cityModels.add( i + 1, model );
        }
    }

    private boolean hasHistory()
    {
        return cityModels.size() > baseCount ? true : false;
    }

    /**
     * Reuses the list item layout with its location button hidden. The hint shows the select-city
     * string, and in mode 1 the content shows the city_name extra.
     */
    private View createHeaderView()
    {
        LayoutInflater mInflater = LayoutInflater.from( this );
        View convertView = mInflater.inflate(
                R.layout.city_list_item_layout, null );
        TextView textView = (TextView)convertView
                .findViewById( R.id.text_first_char_hint );

        TextView itemContent = (TextView)convertView.findViewById( R.id.content );
        ImageButton lbsImageBtn = (ImageButton)convertView
                .findViewById( R.id.buttonlbs );

        textView.setText( R.string.city_select_city );

        if( fromWhich == 1 )
        {
            Intent intent = getIntent();
            itemContent.setText( intent.getStringExtra( "city_name" ) );
        }
        lbsImageBtn.setVisibility( View.GONE );
        return convertView;
    }

    /**
     * Removes the observer for exits that skipped finishWithResult, and releases the voice helper
     * created in onCreate.
     */
    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        cityManager.deleteObserver( cityObserver );
        lbsRequester.release();
    }
}
