/*
 * Shows the picker used to set the current city. The list always has a location row, history rows,
 * hot cities, then the search cities. How a choice leaves the activity depends on the
 * key_from_which extra: mode 0 stores it as my_city and restarts UmSlidingActivityGroup, mode 1
 * returns it only when it differs from my_city, and mode 2 flags ChoicenessPresenter and returns
 * it. In mode 0 the back key and an empty load also return to that group and save history with the
 * beijing string. An observer on CityManager is registered first thing and removed on exit.
 */
package cn.com.altara.client12580.presentation.view.activities.cityset;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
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
import cn.com.altara.client12580.util.CityCodeUtil;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.util.ThemeManager;
import cn.com.altara.client12580.util.VoiceInputHelper;
import cn.com.altara.client12580.module.city.CityRepository;
import cn.com.altara.client12580.module.location.CityManager;
import cn.com.altara.client12580.module.location.LocationInfo;
import cn.com.altara.client12580.presentation.presenter.choiceness.ChoicenessPresenter;
import cn.com.altara.client12580.model.CityModel;
import cn.com.altara.client12580.presentation.model.dto.LifeCityDto;
import cn.com.altara.client12580.presentation.view.adapter.CitySetListAdapter;
import cn.com.altara.client12580.presentation.view.BaseActivity;
import cn.com.altara.client12580.presentation.view.activities.UmSlidingActivityGroup;
import cn.com.altara.client12580.presentation.view.application.AppState;
import cn.com.altara.client12580.presentation.view.widgets.LetterListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Observer;
import java.util.regex.Pattern;

public class CitySetActivity extends BaseActivity
{

    private static final String TAG = LogUtil.getTag( CitySetActivity.class, true );
    /**
     * Shared by every instance of this activity; loadHistory overwrites it on each build.
     */
    public static int baseCount = 0;
    private CityManager cityDataManager;
    /**
     * Display rows: the location row at index 0, history rows ("+") right after it, hot cities
     * labelled 热门, then search cities with their own letters.
     */
    ArrayList<CityModel> cityModels;
    private List<LifeCityDto> cityDtos;
    CityRepository cityManagerRepository;
    private ArrayList<String> letterIndex;
    /**
     * Launch intent, kept so copySmsRecipient can read its extras when a later exit builds a new
     * intent.
     */
    private Intent intent;
    private TextView titleText;
    /**
     * The observer is registered before any data loads, so every exit path has to remove it. Mode
     * 0's empty-load branch removes it explicitly, and the other branch leaves it to onDestroy.
     * History rows and the letter index must be built before initViews, and the views before
     * adapters and listeners.
     */
    @SuppressWarnings("unchecked")
	@Override
    protected void onCreate( Bundle savedInstanceState )
    {
       
        super.onCreate( savedInstanceState );

        setContentView( R.layout.city_set_layout );
        cityDataManager = CityManager.getInstance(this);
        cityDataManager.addObserver( cityObserver );
        cityDataManager.setRefreshing( true );
        lbsRequester = new VoiceInputHelper( this, 1126 );
        intent = getIntent();
        if( intent != null )
        {
            // With no launch intent fromWhich stays at its default 0, and a missing extra gives
            // -1. Any value other than 0, 1 or 2 still loads the list; it only changes the title,
            // the header and how the activity exits.
            fromWhich = intent.getIntExtra( "key_from_which", -1 );
        }
        //加载数据
        cityModels = buildCityList();
        // buildCityList returns null when the search-city list is missing or empty.
        if( cityModels==null || cityModels.isEmpty() )
        {
            // 出错，返回
            if( fromWhich == 0 )
            {
                cityDataManager.deleteObserver( cityObserver );
                Intent backIntent = new Intent();
                backIntent.putExtra( "key_from_which", fromWhich );
                backIntent.setFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP );
                backIntent.setClass( getApplicationContext(),
                        UmSlidingActivityGroup.class );
                copySmsRecipient(backIntent);
                startActivity( backIntent );
                CityCodeUtil.saveHistoryCity( historyCities, getResources()
                        .getString( R.string.beijing ) );
                finish();
                return;
            }
            else
            {
                // Other fromWhich values finish without setting a result, so the caller gets
                // RESULT_CANCELED.
                finish();
                return;
            }

        }
        // History rows are inserted inside buildLetterIndex, so the views and adapter set up next
        // see the final rows and positions.
        buildLetterIndex( cityModels );
        initViews();
        // Mode 2 gets the choiceness title; every other mode gets the standard city title.
        if( fromWhich == 2 )
        {
            titleText.setText( getApplicationContext().getResources()
                    .getString( R.string.city_setcity_choic ) );

        }
        else
        {
            titleText.setText( getApplicationContext().getResources()
                    .getString( R.string.city_setcity ) );
        }

        initListAdapter();
        bindListeners();
        initSearchView();
    }

    private RelativeLayout searchLayout;

    protected void initViews()
    {
        clearButton = (ImageView)findViewById( R.id.search_clear_button );
        searchLayout = (RelativeLayout)findViewById( R.id.home_search_layout );
        searchInput = (AutoCompleteTextView)findViewById( R.id.seekname );

        acronymTextView = (TextView)findViewById( R.id.acromytxt );
        titleText = (TextView)findViewById( R.id.city_set_title );
        voiceButton = (Button)findViewById( R.id.voice_btn );
        cityListView = (ListView)findViewById( R.id.list );
        letterList = (LetterListView)findViewById( R.id.city_abc_list );
        letterList.setSource( letterIndex );
    }
 
    /**
     * Forwards the intent_key_sms_to_which extra from the launch intent only when it is non-empty,
     * so the navigation intents sent to the main group keep that value.
     */
    private void copySmsRecipient(Intent backIntent)
    {
         String smsTo =intent.getStringExtra("intent_key_sms_to_which");
         if (!TextUtils.isEmpty(smsTo))
         {
             backIntent.putExtra("intent_key_sms_to_which", smsTo);
         }
   }
    
    /**
     * Uses the same row layout as CityCommonActivity, but the cities always come from
     * getCitiesForSearch whatever the mode, and these DTOs also feed the search box. A missing or
     * empty list makes the whole result null even when hot cities exist. The location row's name
     * is null for an unknown status.
     */
    private ArrayList<CityModel> buildCityList()
    {
        ArrayList<CityModel> cityModels = new ArrayList<CityModel>();
        cityManagerRepository = new CityRepository( this );
        String lbsCityName = getLbsCityName();
        CityModel lbsCity = new CityModel();
        lbsCity.setName( lbsCityName );
        lbsCity.setLetter( "@" );
        lbsCity.setIs_lbs( "@" );
        cityModels.add( lbsCity );
        List<LifeCityDto> hotCity = cityManagerRepository.getHotCities();
        if( hotCity != null&&!hotCity.isEmpty() )
        {
        	for(LifeCityDto hotCell:hotCity)
        	{
                CityModel hotC = new CityModel();
                hotC.setName( hotCell.na);
                hotC.setLetter( "热门" );
                hotC.setAcronym( hotCell.ss );
                cityModels.add( hotC );
        		
        	}
        }

        cityDtos = cityManagerRepository.getCitiesForSearch();

        if( cityDtos != null&&!cityDtos.isEmpty() )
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

    protected void bindListeners()
    {
        clearButton.setOnClickListener( new CitySetClearClickListener(this) );

        voiceButton.setOnClickListener( new CitySetVoiceClickListener(this) );

        cityListView.setOnItemClickListener( itemClickListener );
        letterList.setOnClickListener( new CitySetLetterClickListener(this) );
        letterList.setOnTouchingLetterChangedListener( new CitySetLetterListener(this) );
        cityListView.setOnScrollListener( new CitySetScrollListener(this) );

    }

    private void initSearchView()
    {
        CitySearchAdapter<LifeCityDto> searchAdapter = new CitySearchAdapter<LifeCityDto>(
                this, R.layout.v_list_item, cityDtos, "keynamehome" );
        // A threshold of 1 shows suggestions after a single typed character, in a drop-down
        // anchored under the search layout.
        searchInput.setDropDownAnchor( R.id.home_search_layout );
        searchInput.setAdapter( searchAdapter );
        searchInput.setThreshold( 1 );
        searchInput.setOnTouchListener( new CitySetSearchTouchListener(this) );
        searchInput.addTextChangedListener( new CitySetSearchTextWatcher(this) );
        searchInput.setOnItemClickListener( new CitySetSearchItemClickListener(this) );

    }

    /**
     * Must run after buildLetterIndex, which loads historyCities. Mode 2 always gets the
     * current-city header, and other modes get it only when history exists. The header is added
     * before setAdapter and takes position 0, so list positions are then one ahead of cityModels
     * indexes.
     */
    protected void initListAdapter()
    {
        if( fromWhich == 2 )
        {
            cityListView.addHeaderView( this.createHeaderView() );

        }
        else if( historyCities.size() != 0 )
        {
            cityListView.addHeaderView( this.createHeaderView() );
        }

        cityAdapter = new CitySetListAdapter( this, cityModels );
        cityListView.setAdapter( cityAdapter );
        cityListView.setDivider( null );

    }
    /**
     * In mode 2 the header shows the stored choiceness_city_name preference, or the app's current
     * city when that preference is empty. Other modes always show the app's current city. The
     * location button is hidden.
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

        if( fromWhich == 2 )
        {
            if( !"".equals( ThemeManager.getInstance().getString( this,
            	        "choiceness_city_name" ) ) )
            {
                itemContent.setText( ThemeManager.getInstance().getString( this,
                	        "choiceness_city_name" ) );
            }
            else
            {
                itemContent.setText( AppState.getInstance(this).getCityName() );
            }

        }
        else
        {
            itemContent.setText( AppState.getInstance(this).getCityName() );
        }
        lbsImageBtn.setVisibility( View.GONE );
        return convertView;
    }

    // 构建城市索引
    List<String> itemLetters = new ArrayList<String>();
    /**
     * Maps each letter to the first row of its run. A letter that reappears after another letter
     * keeps the later run's start.
     */
    HashMap<String, Integer> letterPositions = new HashMap<String, Integer>();

    /**
     * Inserts history first, then scans cityModels once, recording each row's letter and the first
     * index of each run. Example: [@, +, 热门, 热门, A, B, B] gives positions {@:0, +:1, 热门:2, A:4,
     * B:5} and letterIndex [热门, A, B].
     */
    private void buildLetterIndex( ArrayList<CityModel> cms )
    {
        letterIndex = new ArrayList<String>();
        // 加载历史记录
        loadHistory();
        for( int i = 0; i < cityModels.size(); ++i )
        {
            String letter = cityModels.get( i ).getLetter();
            String previousLetter = i - 1 >= 0 ? cityModels.get( i - 1 ).getLetter()
                    : " ";

            if( !previousLetter.equals( letter ) )
            {
                letterPositions.put( letter, i );
                if( !letter.equals( "+" ) && !letter.equals( "@" ) )
                {
                    letterIndex.add( letter );
                }
            }
            itemLetters.add( letter );
        }
    }

    CitySetListAdapter cityAdapter;

    ListView cityListView;
    LetterListView letterList;
    // 按钮
    ImageView clearButton;

    TextView acronymTextView;
    /**
     * Loaded by loadHistory during buildLetterIndex; initListAdapter reads it afterwards to decide
     * on the header.
     */
    List<String> historyCities;

    AutoCompleteTextView searchInput;
    boolean isSearching;

    Button voiceButton;

    /**
     * Removes the observer for exits that skipped an explicit removal, such as the empty-load
     * branch for modes other than 0, and releases the voice helper.
     */
    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        cityDataManager.deleteObserver( cityObserver );
        lbsRequester.release();
    }

    /**
     * A single Intent serves as the result and, in mode 0, as the navigation intent. Mode 0 saves
     * the choice as my_city and sends name, id and mode 0 to the main group with CLEAR_TOP,
     * setting no result. Mode 1 sets RESULT_OK only when the choice differs from my_city;
     * otherwise the caller sees RESULT_CANCELED. Mode 2 sets the presenter flags and RESULT_OK,
     * and other modes just finish.
     */
    public void finishWithResult()
    {
        cityDataManager.deleteObserver( cityObserver );
        Intent data = new Intent();
        data.putExtra( "key_city_set_name", selectedCityName );
        data.putExtra( "key_city_set_id", selectedCityId );
        if( fromWhich == 0 )
        {
            ThemeManager.getInstance().putString( this,
                    "my_city", selectedCityName );

            data.putExtra( "key_from_which", 0 );
            data.setFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP );
            data.setClass( getApplicationContext(),
                    UmSlidingActivityGroup.class );
            copySmsRecipient(data);
            startActivity( data );
        }
        else if( fromWhich == 1 )
        {
            String mycity = ThemeManager.getInstance().getString( this,
                    "my_city" );
            data.putExtra( "key_from_which", 1 );
            if( !selectedCityName.equals( mycity ) )
            {
                setResult( RESULT_OK, data );
            }

        }
        else if( fromWhich == 2 )
        {
            setCityFlags();
            setResult( RESULT_OK, data );
        }

        finish();
    }

    String selectedCityName;
    String selectedCityId;
    /**
     * Selects the exit behaviour in finishWithResult, dispatchKeyEvent and the empty-load branch
     * of onCreate.
     */
    private int fromWhich;

    Observer cityObserver = new CitySetObserver(this);


    AdapterView.OnItemClickListener itemClickListener =  new CitySetItemClickListener(this);

    /**
     * Same mapping as CityCommonActivity's: the first character upper-cased when it is an ASCII
     * letter, and "#" for anything else, null or blank.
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
     * Intercepts only the key-up of BACK, and only in modes 0 and 1. Mode 0 repeats the empty-load
     * exit: the observer is removed, the main group restarts with the sms recipient, and history
     * is saved with the beijing string. Mode 1 just finishes. Both cases consume the event, so
     * that key-up never reaches the superclass. Key-down events and all other modes fall through.
     */
    @Override
    public boolean dispatchKeyEvent( KeyEvent event )
    {
        boolean toreturn = true;
        if( event.getKeyCode() == KeyEvent.KEYCODE_BACK )
        {
            if( event.getAction() == KeyEvent.ACTION_UP )
            {
                if( fromWhich == 0 )
                {
                    cityDataManager.deleteObserver( cityObserver );
                    Intent backIntent = new Intent();
                    backIntent.putExtra( "key_from_which", fromWhich );
                    backIntent.setFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP );
                    backIntent.setClass( getApplicationContext(),
                            UmSlidingActivityGroup.class );
                    copySmsRecipient(backIntent);
                    startActivity( backIntent );
                    CityCodeUtil.saveHistoryCity( historyCities, getResources()
                            .getString( R.string.beijing ) );
                    finish();
                    return toreturn;
                }
                else if( fromWhich == 1 )
                {
                    finish();
                    return toreturn;
                }
            }
        }
        toreturn = super.dispatchKeyEvent( event );
        return toreturn;
    }

    /** 语音输入帮助者 */
    VoiceInputHelper lbsRequester;

    private Handler lbsHandler = new CitySetHandler(this);

    String lbsStatusText;

    /**
     * Uses the same status mapping as getLbsCityName and stores it in lbsStatusText before posting
     * message 3 to lbsHandler. With no location info nothing is posted and the text stays null.
     */
    final void refreshLbsName()
    {
        LocationInfo info = AppState.getInstance(this).getLocationInfo();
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
     * No info or status 0 gives the in-progress string, 1 the located city name, 2 the failure
     * string and 3 the no-network string. Any other status returns null.
     */
    private String getLbsCityName()
    {
        LocationInfo info = AppState.getInstance(this).getLocationInfo();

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

    /**
     * 加载历史地址
     */
    private void loadHistory()
    {

        // This static count is separate from CityCommonActivity's. It is set from each freshly
        // built list, before any history row is inserted.
        baseCount = cityModels.size();
        // Takes no history type, unlike CityCommonActivity's version. Because baseCount was just
        // set to the current size, hasHistory is false here and the rows are simply added.
        historyCities = CityCodeUtil.getHistoryCities();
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
     * 是否已经插入历史地区
     */
    private boolean hasHistory()
    {
        // Counts any rows above baseCount as inserted history.
        return cityModels.size() > baseCount ? true : false;
    }

    /**
     * 移除历史地址的item
     */
    private void removeHistoryItems()
    {
        // Every row beyond baseCount is taken to be a history row directly after the location row.
        // For example, baseCount 40 and size 43 remove three rows from index 1 before the current
        // history is re-added.
        int removeCount = cityModels.size() - baseCount;
        for( int i = 1; i <= removeCount; i++ )
        {
            cityModels.remove( 1 );
        }
        addHistoryItems();
    }

    /**
     * Inserting at i + 1 keeps the stored history order right after the location row at index 0:
     * history [X, Y] turns [@, 热门, ...] into [@, X, Y, 热门, ...].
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

    /**
     * Sets two static flags on ChoicenessPresenter. It is called only from mode 2 of
     * finishWithResult, before the result is set.
     */
    private void setCityFlags()
    {
        ChoicenessPresenter.cityChanged = true;
        ChoicenessPresenter.cityReloadNeeded = true;
    }

}
