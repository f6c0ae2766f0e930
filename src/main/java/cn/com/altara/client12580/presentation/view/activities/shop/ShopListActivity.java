/*
 * Shows a paged list of local shops for a category, trade area, keyword or map position, and lets
 * the user narrow it with distance, catalog and order popups. onCreate reads the saved city,
 * builds the request object and category tree, then handleLaunchIntent turns the launch extras
 * into query fields; most of its branches subscribe to the location service. Location updates
 * reach onLocationChanged, which decides whether to reload. Each fetch goes through loadShops,
 * which hands the current fields to ShopDataRequest, and results come back through the callback
 * and handler objects built with this activity. Selection indexes, counts and district catalogs
 * are static fields, so they are shared beyond one instance.
 */
package cn.com.altara.client12580.presentation.view.activities.shop;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.module.statistics.Analytics;
import cn.com.altara.client12580.module.location.CachedLocationResult;
import cn.com.altara.client12580.module.location.CityManager;
import cn.com.altara.client12580.module.location.LocationResult;
import cn.com.altara.client12580.presentation.logic.district.CityStore;
import cn.com.altara.client12580.presentation.logic.district.DistrictData;
import cn.com.altara.client12580.presentation.logic.shop.ShopDataRequest;
import cn.com.altara.client12580.presentation.model.dto.Catalog;
import cn.com.altara.client12580.presentation.model.dto.Moree;
import cn.com.altara.client12580.presentation.model.dto.ShopListQuestDto;
import cn.com.altara.client12580.presentation.view.BaseActivity;
import cn.com.altara.client12580.presentation.view.activities.PageCallback;
import cn.com.altara.client12580.presentation.view.activities.RequestCallback;
import cn.com.altara.client12580.presentation.view.activities.SearchActivity;
import cn.com.altara.client12580.presentation.view.activities.UmSlidingActivityGroup;
import cn.com.altara.client12580.presentation.view.activities.map.MapListActivity;
import cn.com.altara.client12580.presentation.view.adapter.ShopListAdapter;
import cn.com.altara.client12580.presentation.view.application.AppState;
import cn.com.altara.client12580.presentation.view.application.UmApplication;
import cn.com.altara.client12580.presentation.view.widgets.CatalogPopup;
import cn.com.altara.client12580.presentation.view.widgets.CatalogPopupAdapter;
import cn.com.altara.client12580.presentation.view.widgets.FilterPopup;
import cn.com.altara.client12580.presentation.view.widgets.OnCatalogSelectListener;
import cn.com.altara.client12580.presentation.view.widgets.OnSelectItemListener;
import cn.com.altara.client12580.presentation.view.widgets.ResultsListView;
import cn.com.altara.client12580.presentation.view.widgets.SelectPanel;
import cn.com.altara.client12580.util.AccountUtil;
import cn.com.altara.client12580.util.CategoryUtil;
import cn.com.altara.client12580.util.CityCodeUtil;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.util.StringUtil;
import cn.com.altara.client12580.util.ThemeManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Observer;

/**
 * @description 本地商户搜索结果列表页
 */
public class ShopListActivity extends BaseActivity
{

  /* Request Parameters */
  private Moree moreClassQuest;
  /**
   * Set only when launched from a map with a chosen position; while non-null the request always
   * sends located false, and the order tab asks for the non-location order options.
   */
  private ShopListQuestDto mapInfoDto; // 地图搜索跳转Dto
  /**
   * Position of the selected entry in categories and in that entry's c list; selectCategory,
   * resetFilters and the launch handling clear the isSelected flags at the old pair before moving
   * it, so exactly the current pair stays marked.
   */
  public static int categoryIndex = 0;
  public static int subCategoryIndex = 0;
  /* View Elements */
  private TextView catalogTileText;
  static final String logTag = LogUtil.makeTag( ShopListActivity.class, true );
  TextView distanceText;
  TextView orderText;
  private TextView catalogText;

  private Button mapButton;

  private LinearLayout distanceLayout;
  private LinearLayout catalogLayout;
  private LinearLayout privilegeLayout;
  private LinearLayout tileTextLayout;

  private Button backButton;

  ResultsListView resultsListView;

  /* Indexes */
  public static int districtIndex = 0;

  private IntentFilter userPresentFilter;

  /* View Properties */
  private boolean resetList;
  /* Flags for Location */
  private boolean isLocated;
  public static int lastFilterIndex = 0;
  /**
   * Group and child positions in districtCatalogs last matched by buildDistrictCatalogs, both
   * reset to 0 before matching; the district popup opens at this pair.
   */
  public static int selectedDistrictIndex = 0;
  public static int selectedSubDistrictIndex = 0;
  public static int sortIndex = 0;
  /**
   * Compared with pageNum to decide when the list footer switches to all-loaded, and passed to the
   * map screen as total.
   */
  public static int totalCount = 0;
  public static int pageSize = 0;
  /**
   * Page worked out from the last visible row when the map opens; onActivityResult compares it
   * with the page the map returns to decide whether to scroll.
   */
  private int mapPageNum;

  FilterPopup filterPopup;

  CatalogPopup catalogPopup;

  CatalogPopup distancePopup;

  /**
   * When true, loadShops keeps the coordinates instead of clearing them, and restartSearch asks
   * for a fresh fix before loading.
   */
  public static boolean isLocationMode = true;

  boolean isObserving = false;

  /**
   * Passed to getOrderOptions; when it is 0, resetOrderIfCoupon turns a coupon order back into
   * popular.
   */
  public static int filterMode = 1;
  /* Cached Data */
  String typeCode = "", districtName = "", orderBy = "popular", keyword = "",
      latitude, longitude, cityId, markType;
  /**
   * Starts at 1; a first-page load copies shopName into keyword and scrolls the list back to the
   * top.
   */
  int pageNum = 1;
  /**
   * Rebuilt by buildDistrictCatalogs: index 0 is the all-district entry and district i of the data
   * sits at i + 1.
   */
  public static ArrayList<Catalog> districtCatalogs;
  ArrayList<Catalog> categories;
  /* Shared Objects */
  Context context;
  String myCity;
  private Intent launchIntent;
  LocationResult locationResult;
  private CachedLocationResult cachedLocation;
  CityManager locator;
  private DistrictData districtData;
  private CatalogPopupAdapter catalogAdapter;
  private CatalogPopupAdapter distanceAdapter;
  ShopListAdapter adapter;
  private TextView lbsText;
  private ShopDataRequest shopDataRequest;
  private InputMethodManager inputMethodManager; // 软键盘的管理类
  String categoryName;
  private RelativeLayout lbsLayout;

  LinearLayout errorLayout;
  TextView errorText; // 错误界面文字
  TextView errorSubText; // 错误界面副标题文字
  ImageView errorImage; // 错误界面图标
  Button errorRefreshButton; // 错误界面刷新按钮

  LinearLayout nullLayout;
  TextView nullLayoutText;
  private TextView nullLayoutSubText;
  private Button nullRefreshButton;

  private String areaName = "";

  LinearLayout selectLayout;
  private LinearLayout titleLayout;

  private String orderByValue = "";
  private String nearOrderBy = "";
  private String shopName = "";
  private String pageSizeText;
  // 里程
  String distanceParam = "";
  private ShopUserPresentReceiver userPresentReceiver;
  int tempIndexA = 0;
  int tempIndexB = 0;
  /**
   * Reset to false by registerLocation and restartSearch; when true, a good fix updates the
   * coordinates and moved distance inside handleLocationResult, and onLocationChanged may skip
   * reloading.
   */
  boolean hasFixedLocation = false;

  /**
   * Picks what the distance tab opens: true shows the fixed distance options, false the district
   * popup; setLocationMode stores the inverse of its argument here.
   */
  boolean isDistanceMode = true;

  // 是否已经有结果显示完
  boolean hasResultsLoaded = false;

  boolean isFirstLoad = true;

  private double distance = 0.0;

  /**
   * Lets the first failed fix, or the first fix in another city, fall back once to a city-wide
   * list; cleared by that fallback.
   */
  boolean canAutoLocate = true;
  /**
   * Point used for the last location-based load; distance is measured from it when a new fix
   * arrives.
   */
  float userLatitude = 0.0f;
  float userLongitude = 0.0f;
  /**
   * Makes setOrderMode change the order only on its first call for a search result.
   */
  private boolean firstSortPending = true;
  /**
   * Set by the city-wide fallback after a failed fix; updateResultList shows the toast once and
   * clears it, and a good fix clears it too.
   */
  private boolean showLbsToast = false;
  boolean isDefaultFilter = true;

  boolean isOrderDefault = true;
  private ImageView lbsRefreshImage;
  private ImageView catalogImage;

  public static String locationName;

  /**
   * Cleared when a train-ticket launch fixes the city, so a fix in another city then never prompts
   * to switch.
   */
  private boolean allowCityChange = true;
  private boolean fromHome = false;

  boolean isSearchResult = false;

  private boolean isKeywordSearch = false;
  /**
   * From the map_search extra; value 1 keeps the coordinates in loadShops even when not located.
   */
  private int mapSearchType = -1;

  /**
   * Each listener and the handler is built with this activity and exists before onCreate runs, so
   * they can reach its package-private fields and final methods.
   */
  PageCallback pageListener = new ShopPageCallback( this );
  private RequestCallback resultCallback = new ShopRequestCallback( this );
  private OnSelectItemListener itemSelectListener = new ShopItemSelectListener( this );
  private ShopTouchCallback touchListener = new ShopTouchHandler( this );
  Handler handler = new ShopHandler( this );
  private OnCatalogSelectListener catalogSelectListener = new ShopCatalogSelectListener( this );
  private OnCatalogSelectListener distanceSelectListener = new ShopDistanceSelectListener( this );
  Observer locationObserver = new ShopLocationObserver( this );

  @Override
  protected void onCreate( Bundle savedInstanceState )
  {
    super.onCreate( savedInstanceState );

    setContentView( R.layout.shop_list_main_layout );

    // Views must be found before listeners are attached and before handleLaunchIntent writes
    // labels into them.
    findViews();

    setListeners();

    context = this.getApplicationContext();

    // cityId is derived from the saved city name; handleLaunchIntent may replace it for a map or
    // train-ticket launch.
    myCity = ThemeManager.getInstance().getString( context, "my_city" );
    cityId = CityCodeUtil.getCityId( myCity );

    shopDataRequest = new ShopDataRequest();
    shopDataRequest.setAccount( AccountUtil.getAccount() );

    launchIntent = getIntent();

    // context and cityId are needed first: initCategories reads strings through context, and
    // handleLaunchIntent compares and sends cityId.
    initCategories();

    handleLaunchIntent();

    inputMethodManager = (InputMethodManager) this
        .getSystemService( Context.INPUT_METHOD_SERVICE );
    initListListeners();

  }

  /**
   * Click Handle. e.g. Catalog, Filters..
   */
  @Override
  public void onClick( View v )
  {

    switch ( v.getId() )
    {
    case R.id.resultmainBackButton:
      // The back button's label decides its role: when it reads the home string it returns to the
      // home group, clearing activities above it; otherwise it opens search, whose result comes
      // back under request code 35.
      if ( backButton.getText().toString()
          .equals( getString( R.string.home ) ) )
      {
        // 返回主页
        Intent newIntent = new Intent();
        newIntent.setFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP );
        newIntent.setClass( getApplicationContext(),
            UmSlidingActivityGroup.class );
        startActivity( newIntent );
      }
      else
      {
        Intent searchIntent = new Intent( this, SearchActivity.class );
        // The hint puts the current catalog label between two fixed strings, and the current
        // keyword is passed so search can be prefilled.
        searchIntent.putExtra( "key_search_edittext_hint", context
            .getString( R.string.result_list_serah_ex )
            + catalogText.getText().toString()
            + context.getString( R.string.result_list_serah_ca ) );
        searchIntent.putExtra( "key_start_for_result", true );
        searchIntent.putExtra( "key_intent_from_home", fromHome );
        searchIntent.putExtra( "key_search_string", keyword );
        startActivityForResult( searchIntent, 35 );
      }
      break;
    case R.id.resultsMapButton:
      Analytics.onEvent( "FMS", getClass().getName() );
      // Copies the current query into a ShopListQuestDto so the map screen can run the same
      // search; its result returns under 3124.
      Intent intent = new Intent( ShopListActivity.this, MapListActivity.class );
      // 封装参数
      ShopListQuestDto mapListQuestDto = new ShopListQuestDto();
      mapListQuestDto.cate = categoryIndex;
      mapListQuestDto.keyword = keyword;
      mapListQuestDto.lat = latitude;
      mapListQuestDto.lon = longitude;
      mapListQuestDto.order_by = orderByValue;
      mapListQuestDto.p = pageNum;
      mapListQuestDto.ps = pageSizeText;
      mapListQuestDto.trade_name = districtName;
      mapListQuestDto.type = typeCode;
      mapListQuestDto.dis = distanceParam;
      mapListQuestDto.cityId = cityId;
      mapListQuestDto.nearOrderBy = nearOrderBy;
      mapListQuestDto.mark = markType;
      mapListQuestDto.count = pageSize;
      mapListQuestDto.total = totalCount;

      intent.putExtra( "map_list_quest", mapListQuestDto );
      intent.putExtra( "hotel_or_hotel", 1 );
      // Map pages hold ten rows, so the last visible row is divided by ten and rounded with rint:
      // row 14 gives 1.4 → 1, and row 25 gives 2.5 → 2 because rint rounds halves to even.
      mapPageNum = (int) Math
          .rint( resultsListView.getLastVisiblePosition() / 10.0f );
      // 当在第一屏时,计算结果为0,此时页码应该为1
      if ( mapPageNum == 0 )
      {
        mapPageNum++;
      }
      intent.putExtra( "map_page_num", mapPageNum );
      startActivityForResult( intent, 3124 );
      break;
    case R.id.distanceLinearLayout:
      // true shows a fixed distance list built from ShopDataRequest.distanceOptions; false shows
      // the district popup, whose dismissal goes to ShopDistanceDismissListener.
      if ( isDistanceMode )
      {
        // 距离联动菜单
        filterPopup = new FilterPopup( v );
        SelectPanel distancePanel = new SelectPanel( this, 0,
            distanceText.getText().toString(), context.getString( R.string.all_city ),
            itemSelectListener, StringUtil.toSelectList( ShopDataRequest.distanceOptions ) );

        filterPopup.setContentView( distancePanel.getView() );
      }
      else
      {

        filterPopup = new FilterPopup( v, distanceSelectListener );

        showDistancePopup();
        filterPopup.setOnDismissListener( new ShopDistanceDismissListener( this ) );
      }
      break;
    case R.id.catalogViewLinearLayout:
      // The FilterPopup here is given distanceSelectListener, while catalog choices themselves go
      // to catalogSelectListener inside showCatalogPopup.
      filterPopup = new FilterPopup( v, distanceSelectListener );

      filterPopup.setOnDismissListener( new ShopCatalogDismissListener( this ) );
      showCatalogPopup();
      break;
    case R.id.privilegeLinearLayout:
      // 优惠联动菜单
      filterPopup = new FilterPopup( v );

      // Order options get -1 as second argument when a map position is set or outside location
      // mode, and 0 in location mode.
      if ( mapInfoDto != null )
      {
        SelectPanel orderPanel = new SelectPanel( this, 1,
            orderText.getText().toString(), context.getString( R.string.order ),
            itemSelectListener, StringUtil.getOrderOptions( categoryIndex, -1, filterMode ) );

        filterPopup.setContentView( orderPanel.getView() );

      }
      else
      {
        if ( isLocationMode )
        {
          SelectPanel orderPanel = new SelectPanel( this, 1,
              orderText.getText().toString(), context.getString( R.string.order ),
              itemSelectListener, StringUtil.getOrderOptions( categoryIndex, 0, filterMode ) );

          filterPopup.setContentView( orderPanel.getView() );

        }
        else
        {
          SelectPanel orderPanel = new SelectPanel( this, 1,
              orderText.getText().toString(), context.getString( R.string.order ),
              itemSelectListener, StringUtil.getOrderOptions( categoryIndex, -1, filterMode ) );

          filterPopup.setContentView( orderPanel.getView() );
        }
      }
      break;
    case R.id.shop_null_layout_refresh_btn:
      // 没有获得相关数据时点击进入添加行为
      openAddShop();
      break;
    case R.id.resultmain_lbs_resfesh_imageView:
      // 定位圈
      locator.requestLocation( true );
      break;
    case R.id.view_error_layout_refresh_btn:
      // The error button's label picks the action: the refresh string restarts the search from
      // page 1, and any other label opens the add-shop screen.
      if ( errorRefreshButton.getText().equals( getString( R.string.result_refresh ) ) )
      {
        // 刷新
        restartSearch();
      }
      else
      {
        // 添加行为
        openAddShop();
      }
      break;
    }
  }

  /**
   * Opens the add-shop screen prefilled with the current city and the typed shop name; reached
   * from the empty-result button and the error button.
   */
  final void openAddShop()
  {
    Analytics.onEvent( "FTJ", getClass().getName() );
    Intent intent3 = new Intent( ShopListActivity.this, ShopAddActivity.class );
    intent3.putExtra( "add_shop_cityId", cityId );
    intent3.putExtra( "add_shop_name", shopName );

    startActivity( intent3 );
  }

  /**
   * 控件实例化
   */
  protected void findViews()
  {
    resultsListView = (ResultsListView) this
        .findViewById( R.id.resultsListView1 );
    distanceLayout = (LinearLayout) this
        .findViewById( R.id.distanceLinearLayout );
    catalogLayout = (LinearLayout) this
        .findViewById( R.id.catalogViewLinearLayout );
    privilegeLayout = (LinearLayout) this
        .findViewById( R.id.privilegeLinearLayout );
    mapButton = (Button) this.findViewById( R.id.resultsMapButton );
    distanceText = (TextView) this.findViewById( R.id.resultmain_dis_textView );
    orderText = (TextView) this.findViewById( R.id.resultmain_orderTextView );

    catalogImage = (ImageView) this.findViewById( R.id.catalogImageView );
    catalogTileText = (TextView) this
        .findViewById( R.id.resultmain_catalogTileTextView );
    catalogText = (TextView) this
        .findViewById( R.id.resultmain_catalogTextView );

    lbsRefreshImage = (ImageView) this
        .findViewById( R.id.resultmain_lbs_resfesh_imageView );
    lbsText = (TextView) this.findViewById( R.id.resultmainLbsTextView );

    tileTextLayout = (LinearLayout) this
        .findViewById( R.id.resultmain_tile_txtLinearLayout );
    selectLayout = (LinearLayout) this.findViewById( R.id.selectLinearLayout );
    titleLayout = (LinearLayout) this
        .findViewById( R.id.resul_title_LinearLayout );

    errorLayout = (LinearLayout) this.findViewById( R.id.shop_failure_layout );
    backButton = (Button) this.findViewById( R.id.resultmainBackButton );
    errorRefreshButton = (Button) errorLayout
        .findViewById( R.id.view_error_layout_refresh_btn );
    lbsLayout = (RelativeLayout) this.findViewById( R.id.lbsRelativeLayout );
    errorText = (TextView) errorLayout
        .findViewById( R.id.view_error_layout_textview );
    errorSubText = (TextView) errorLayout
        .findViewById( R.id.view_error_layout_textview1 );
    errorImage = (ImageView) errorLayout
        .findViewById( R.id.view_error_layout_imageView );
    // The error layout starts hidden; loadShops and updateResultList hide it again on each load.
    errorLayout.setVisibility( View.GONE );

    nullLayout = (LinearLayout) this.findViewById( R.id.shop_null_layout );
    nullLayoutText = (TextView) this
        .findViewById( R.id.shop_null_layout_textview );
    nullLayoutSubText = (TextView) this
        .findViewById( R.id.shop_null_layout_textview1 );
    nullRefreshButton = (Button) this
        .findViewById( R.id.shop_null_layout_refresh_btn );

    // Stays disabled until updateResultList enables it, so the button does nothing while the first
    // load runs.
    backButton.setEnabled( false );

  }

  /**
   * 添加监听
   */
  protected void setListeners()
  {
    distanceLayout.setOnClickListener( this );
    catalogLayout.setOnClickListener( this );
    privilegeLayout.setOnClickListener( this );
    backButton.setOnClickListener( this );
    mapButton.setOnClickListener( this );
    lbsRefreshImage.setOnClickListener( this );

    errorRefreshButton.setOnClickListener( this );
    nullRefreshButton.setOnClickListener( this );

    // The title area gets a touch wrapper around touchListener rather than a click listener.
    tileTextLayout
        .setOnTouchListener( new ShopTouchListener( this, touchListener ) );
  }

  /**
   * 加载更多监听
   */

  private void initListListeners()
  {
    // Load-more at the list end and pull-to-refresh are both handed to listeners built with this
    // activity.
    resultsListView.setmGetMoreDataListener( new ShopMoreDataListener( this ) );

    // 下拉刷新监听
    resultsListView.setonRefreshListener( new ShopRefreshDataListener( this ) );
  }

  final void hideLbsLayout()
  {
    lbsLayout.setVisibility( View.GONE );
  }

  private void showLbsLayout()
  {
    lbsLayout.setVisibility( View.VISIBLE );
  }

  /**
   * Maps a top-level category name to a category index, sub-index and typeCode, moving the
   * isSelected flags in categories; the old pair is cleared first so it is unmarked before the new
   * pair is marked.
   */
  private void selectCategory( String categoryName )
  {
    categories.get( categoryIndex ).isSelected = false;
    categories.get( categoryIndex ).c.get( subCategoryIndex ).isSelected = false;

    // A name matching no branch leaves both indexes as they were, so the same pair is unmarked and
    // marked again and only categoryName changes; the train-ticket name maps to sub-entry 10 under
    // index 3.
    if ( categoryName.equals( context.getString( R.string.dinning ) ) )
    {
      categoryIndex = 1;
      subCategoryIndex = 0;
      typeCode = "1000";
    }
    else if ( categoryName.equals( context.getString( R.string.recreation ) ) )
    {
      categoryIndex = 2;
      subCategoryIndex = 0;
      typeCode = "2000";
    }
    else if ( categoryName.equals( context.getString( R.string.shopping_consume ) ) )
    {
      categoryIndex = 4;
      subCategoryIndex = 0;
      typeCode = "3000";
    }
    else if ( categoryName.equals( context.getString( R.string.women_fashion ) ) )
    {
      categoryIndex = 8;
      subCategoryIndex = 0;
      typeCode = "4000";
    }
    else if ( categoryName.equals( context.getString( R.string.hotel_stay ) ) )
    {
      categoryIndex = 5;
      subCategoryIndex = 0;
      typeCode = "9000";
    }
    else if ( categoryName.equals( context.getString( R.string.life_conveniece ) ) )
    {
      categoryIndex = 3;
      subCategoryIndex = 0;
      typeCode = "5000";
    }
    else if ( categoryName.equals( context.getString( R.string.auto_service ) ) )
    {
      categoryIndex = 9;
      subCategoryIndex = 0;
      typeCode = "6000";
    }
    else if ( categoryName.equals( context.getString( R.string.estate_medium ) ) )
    {
      categoryIndex = 7;
      subCategoryIndex = 0;
      typeCode = "8000";
    }
    else if ( categoryName.equals( context.getString( R.string.education_cultural ) ) )
    {
      categoryIndex = 6;
      subCategoryIndex = 0;
      typeCode = "7000";
    }
    else if ( categoryName.equals( context.getString( R.string.all_classify ) ) )
    {
      categoryIndex = 0;
      subCategoryIndex = 0;
      typeCode = "";
    }
    else if ( categoryName.equals( context.getString( R.string.train_tickets ) ) )
    {
      categoryIndex = 3;
      subCategoryIndex = 10;
      typeCode = "5010";
    }
    this.categoryName = categoryName;

    categories.get( categoryIndex ).isSelected = true;
    categories.get( categoryIndex ).c.get( subCategoryIndex ).isSelected = true;

  }

  /**
   * 发起请求
   */
  final void loadShops()
  {
    // Keyword searches keep the location bar hidden; each load hides errors and greys out the back
    // and map buttons until results arrive.
    if ( !isKeywordSearch )
    {
      showLbsLayout();
    }
    errorLayout.setVisibility( View.GONE );
    setBackEnabled( false );
    disableMapButton();

    // Coordinates are kept in location mode or when located; otherwise, unless map_search was 1,
    // they and nearOrderBy are cleared and resetList asks the request to start a new list.
    if ( isLocationMode || isLocated )
    {
      resetList = false;
    }
    else
    {
      if ( mapSearchType != 1 )
      {
        latitude = "";
        longitude = "";
        nearOrderBy = "";
        resetList = true;
      }
    }

    // The distance order travels in nearOrderBy with an empty orderByValue, and any other order
    // goes in orderByValue; e.g. popular gives orderByValue popular and an empty nearOrderBy.
    if ( orderBy.equals( "dis" ) )
    {
      this.nearOrderBy = "dis";
      orderByValue = "";
    }
    else
    {

      nearOrderBy = "";
      orderByValue = this.orderBy;
    }
    // A map-position launch always sends located false, whatever the device fix.
    if ( mapInfoDto == null )
    {
      shopDataRequest.setLocated( Boolean.valueOf( isLocated ) );
    }
    else
    {
      shopDataRequest.setLocated( false );
    }

    // The title gets the typed shop name and the catalog label gets categoryName; setTitleTexts
    // fills in empty values.
    setTitleTexts( shopName, categoryName );

    // A first page takes the typed shop name as keyword; later pages keep the keyword their search
    // began with.
    if ( pageNum == 1 )
    {
      keyword = shopName;
    }
    shopDataRequest.request( this, resultCallback, categoryIndex, handler, districtName,
        typeCode, orderByValue, nearOrderBy, cityId, latitude, longitude,
        "" + pageNum, pageSizeText, keyword, distanceParam, resultsListView,
        markType, resetList );
    // Only a first-page load resets the list's paging state and scrolls to the top; later pages
    // leave the scroll position alone.
    if ( pageNum == 1 )
    {
      resultsListView.resetState();
      resultsListView.setSelection( 0 );
    }
  }

  /**
   * 加载下一页
   */
  final void loadNextPage()
  {
    // Advances the page before loading, so a load-more from page 2 requests page 3.
    pageNum++;

    loadShops();
  }

  /**
   * 
   * 加载前一页
   */
  final void loadPreviousPage()
  {
    // Never goes below 1 and sends no request itself.
    if ( pageNum > 1 )
    {
      pageNum--;
    }

  }

  /**
   * Applies only in filterMode 0: a coupon order falls back to popular, and the order label is
   * reset with it.
   */
  private void resetOrderIfCoupon()
  {
    if ( filterMode == 0
        && orderByValue.equals( "coupon" ) )
    {
      orderBy = "popular";
      orderText.setText( getString( R.string.result_list_select_oreder_gz_jx ) );
    }
  }

  /**
   * 更新内容 显示\隐藏不同的介面元件
   */
  final void updateResultList()
  {
    // Re-enables back, shows the list and filter bar, and hides the empty and error views before
    // the adapter is refreshed.
    setBackEnabled( true );
    // we need to show the list view
    resultsListView.setVisibility( View.VISIBLE );

    // and also the category bar
    nullLayout.setVisibility( View.GONE );
    selectLayout.setVisibility( View.VISIBLE );

    // and the error layout dissappear
    errorLayout.setVisibility( View.GONE );

    resetOrderIfCoupon();
    resultsListView.resetFooter();
    if ( adapter != null )
    {
      adapter.notifyDataSetChanged();
    }

    // Shown once, after the city-wide fallback set showLbsToast, then cleared.
    if ( showLbsToast )
    {
      Toast.makeText( UmApplication.getInstance().getApplicationContext(),
          context.getString( R.string.result_list_lbs_toast ), Toast.LENGTH_SHORT )
          .show();
      showLbsToast = false;
    }

    resultsListView.onRefreshComplete();
    // All-loaded is cleared first and set again only when a rule below matches, so each update
    // starts from a loadable state.
    resultsListView.setAllLoaded( false );
    if ( pageNum == 1 && totalCount == 1 )
    {
      resultsListView.setBootomString( getString( R.string.result_add_list ) );
      resultsListView.setAllLoaded( true );
    }
    if ( pageNum == 1 && totalCount > 1
        && ShopDataRequest.shops != null
        && ShopDataRequest.shops.size() > 0 )
    {
    }
    // totalCount is compared with the page number: pageNum 3 with totalCount 3 marks the list
    // fully loaded and shows the add-shop footer text.
    if ( pageNum >= totalCount )
    {
      resultsListView.setBootomString( getString( R.string.result_add_list ) );
      resultsListView.setAllLoaded( true );
    }
    // Once any shop is listed, isSearchResult drops to false, and setOrderMode then leaves the
    // order alone.
    if ( ShopDataRequest.shops.size() > 0 )
    {
      isSearchResult = false;
    }
  }

  private void handleLaunchIntent()
  {
    // Starts from a new empty static shops list and a new adapter, so rows left from an earlier
    // instance are not shown.
    disableMapButton();
    ShopDataRequest.shops = new ArrayList<>();
    adapter = shopDataRequest.createAdapter();
    resultsListView.setAdapter( adapter );

    // The extras are applied in a fixed order and later branches override earlier ones: trade
    // area, category, more-class request, keyword, map position, then a last category pass for
    // train tickets.
    String categoryNameParam = launchIntent.getStringExtra( "category_name" );
    String districtNameParam = launchIntent.getStringExtra( "trainBook" );
    fromHome = launchIntent.getBooleanExtra( "key_intent_from_home", false );
    String searchString = launchIntent
        .getStringExtra( "key_search_string" );
    // 商圈
    String[] trade_name = launchIntent.getExtras().getStringArray( "trade_name" );
    // 更多分类
    moreClassQuest = (Moree) this.getIntent().getSerializableExtra(
        "shopmoreclass_quest" );
    // 地图跳转地址
    mapInfoDto = (ShopListQuestDto) this.getIntent().getSerializableExtra(
        "mapinfo" );
    mapSearchType = launchIntent.getIntExtra( "map_search", -1 );

    // 商圈
    if ( trade_name != null )
    {
      // Expects at least two entries, trade area then station. The left-button value clears every
      // field, the all-station value searches the trade area as districtName, and otherwise the
      // station becomes districtName.
      selectCategory( context.getString( R.string.all_classify ) );

      buildDistrictCatalogs( trade_name[0], trade_name[1] );
      if ( trade_name[0].equals( context
          .getString( R.string.train_ticket_address_button_left ) ) )
      {
        setQueryParams( "", "", "", "", "", "", "", "", pageNum, "", "" );
      }
      else if ( trade_name[1].equals( context
          .getString( R.string.train_ticket_address_all ) ) )
      {
        setQueryParams( "", trade_name[0], trade_name[0], "", "", "", "", "",
            pageNum, "", "" );
      }
      else
      {
        setQueryParams( "", trade_name[1], "", "", "", "", "", "", pageNum, "",
            "" );
      }
      // Trade-area searches hide the location bar, put the distance tab in district mode and use
      // markType 1.
      hideLbsLayout();
      setLocationMode( true );
      isDistanceMode = false;
      markType = "1";
      registerLocation();

    }
    // 分类
    if ( categoryNameParam != null )
    {
      // Category launches use location mode, the distance list and markType 2.
      selectCategory( categoryNameParam );
      setQueryParams( categoryNameParam, "", "", "", "", "", "", "", pageNum,
          "", "" );
      isLocationMode = true;
      isDistanceMode = true;
      markType = "2";
      registerLocation();
    }
    // Takes the indexes, type code and name straight from the request instead of matching a name,
    // moving the flags the same way selectCategory does.
    if ( moreClassQuest != null )
    {
      categories.get( categoryIndex ).isSelected = false;
      categories.get( categoryIndex ).c.get( subCategoryIndex ).isSelected = false;
      categoryIndex = moreClassQuest.fu;
      subCategoryIndex = moreClassQuest.zi;
      typeCode = moreClassQuest.type;
      categoryName = moreClassQuest.name;
      categories.get( categoryIndex ).isSelected = true;
      categories.get( categoryIndex ).c.get( subCategoryIndex ).isSelected = true;
      isLocationMode = true;

      isDistanceMode = true;
      markType = "2";
      registerLocation();
    }
    // 关键字
    if ( searchString != null )
    {
      // Keyword searches select all categories, use the district picker and markType 1;
      // isSearchResult lets the first setOrderMode call choose the order.
      setQueryParams( "", "", "", "", "", searchString, "", "", pageNum, "",
          "" );
      selectCategory( context.getString( R.string.all_classify ) );
      setLocationMode( true );
      hideLbsLayout();
      isKeywordSearch = true;
      isDistanceMode = false;
      isSearchResult = true;
      markType = "1";
      registerLocation();
    }
    else
    {
      // Without a keyword the location bar is shown again, even if the trade-area branch above hid
      // it.
      showLbsLayout();

    }
    // This branch loads at once with the map's city and coordinates instead of waiting for a
    // location fix.
    if ( mapInfoDto != null )
    {
      markType = "2";
      categoryIndex = 0;
      subCategoryIndex = 0;
      cityId = mapInfoDto.cityId;
      setQueryParams( getString( R.string.all_classify ), "", "", "", "",
          "", mapInfoDto.lat, mapInfoDto.lon, pageNum, "", "" );
      lbsText.setText( "所选位置：" + mapInfoDto.address );
      setLocationMode( false );
      loadShops();
    }
    // categoryName may have been set by any branch above; selecting it again keeps the flags in
    // step, and for train tickets a trainBook extra overrides the city and blocks city switching.
    if ( categoryName != null && !categoryName.equals( "" ) )
    {
      selectCategory( categoryName );
      // 火车票分类
      if ( categoryName.equals( context.getString( R.string.train_tickets ) ) )
      {
        // 火车票的出发城市
        if ( districtNameParam != null && !"".equals( districtNameParam ) )
        {
          myCity = CityCodeUtil.getCityName( districtNameParam );
          allowCityChange = false;
          cityId = districtNameParam;
        }
      }
    }
    // The title is refreshed from keyword and categoryName after every branch has run.
    setTitleTexts( keyword, categoryName );
  }

  final void restartSearch()
  {
    // Starts again at page 1; in location mode without a map position it asks for a fresh fix and
    // the load follows from the location observer, otherwise it loads at once.
    pageNum = 1;
    hasFixedLocation = false;
    errorLayout.setVisibility( View.GONE );
    resultsListView.resetState();

    if ( !isLocationMode || mapInfoDto != null )
    {
      loadShops();
    }
    else
    {
      lbsText.setText( R.string.lbs_request_ing );
      locator.requestLocation( true );
    }
  }

  /**
   * 初始化分类列表
   */
  private void initCategories()
  {
    // Builds the category tree once, prepending an all entry so loaded entry i ends at index i +
    // 1; if loading throws, categories stays the empty list created first, without the all entry.
    if ( categories == null )
    {
      categories = new ArrayList<Catalog>();

      Catalog allCatalog = new Catalog();
      allCatalog.k = context.getString( R.string.all_classify );
      allCatalog.p = 0;
      allCatalog.isSelected = false;

      Catalog trainCatalog = new Catalog();
      trainCatalog.k = context
          .getString( R.string.train_ticket_address_all );
      trainCatalog.isSelected = false;
      trainCatalog.p = 1;
      trainCatalog.id = "";

      allCatalog.c.add( trainCatalog );

      try
      {
        categories = StringUtil
            .parseCatalogs( CategoryUtil.loadCategoryData( context ) );
        // 插入到分类列表中
        categories.add( 0, allCatalog );
      }
      catch ( IOException e )
      {
        e.printStackTrace();
      }
      catch ( ClassNotFoundException e )
      {
        e.printStackTrace();
      }
    }
  }

  /**
   * Builds a new catalog popup on each call, opens it at the current category pair and installs
   * its view into filterPopup, so filterPopup must already exist.
   */
  private void showCatalogPopup()
  {
    catalogPopup = new CatalogPopup(
        ShopListActivity.this, catalogSelectListener );
    catalogAdapter = new CatalogPopupAdapter(
        ShopListActivity.this, catalogPopup, categories, 0 );
    catalogPopup.setAdapter( catalogAdapter );
    catalogPopup.setSelection( categoryIndex, subCategoryIndex );
    catalogPopup.setOnDismissListener( new ShopCatalogPopupDismissListener( this ) );
    catalogPopup.init();
    catalogPopup.setSelectedGroup( categoryIndex );

    filterPopup.setContentView( catalogPopup.getContentView() );
    catalogPopup.showSelection();

  }

  /**
   * Drops the category and type, returns to page 1, falls back to popular when the current order
   * is not offered, and moves the selection to the all entry at 0/0 before reloading; catalogPopup
   * and filterPopup must exist.
   */
  final void resetFilters()
  {
    this.categoryName = "";
    typeCode = "";
    isDefaultFilter = false;
    pageNum = 1;
    if ( isOrderMissing() )
    {
      orderBy = "popular";
      orderText.setText( context.getString( R.string.result_list_select_oreder_gz_jx ) );
    }

    categories.get( categoryIndex ).isSelected = false;
    categories.get( categoryIndex ).c.get( subCategoryIndex ).isSelected = false;
    categories.get( 0 ).isSelected = true;
    categories.get( 0 ).c.get( 0 ).isSelected = true;
    categoryIndex = 0;
    subCategoryIndex = 0;
    loadShops();
    catalogPopup.clearSelection();
    filterPopup.dismiss();
  }

  /**
   * Returns true when orderBy is not among the order options for the current category and mode; an
   * empty orderBy is first set to dis. E.g. popular found in the options returns false, and absent
   * returns true.
   */
  final boolean isOrderMissing()
  {
    int catalogIndex = 0;
    boolean containsOrder = false;
    if ( isLocationMode )
    {
      catalogIndex = 0;
    }
    else
    {
      catalogIndex = -1;
    }
    if ( orderBy.equals( "" ) )
    {
      orderBy = "dis";
    }
    // The second argument is 0 in location mode and -1 otherwise, the same choice the order tab
    // makes.
    int alaSize = StringUtil.getOrderOptions( categoryIndex, catalogIndex, filterMode ).size();
    for ( int i = 0; i < alaSize; i++ )
    {
      if ( StringUtil
          .getOrderOptions( categoryIndex, catalogIndex, filterMode ).get( i ).vlaue
          .equals( orderBy ) )
      {
        return containsOrder;
      }
    }
    containsOrder = true;
    return containsOrder;
  }

  /**
   * Built from districtCatalogs, so buildDistrictCatalogs must have run; opens at the stored
   * district pair.
   */
  private void showDistancePopup()
  {
    distancePopup = new CatalogPopup(
        ShopListActivity.this, distanceSelectListener );
    distanceAdapter = new CatalogPopupAdapter(
        ShopListActivity.this, distancePopup, districtCatalogs,
        1 );
    distancePopup.setAdapter( distanceAdapter );
    distancePopup.setSelection( selectedDistrictIndex, selectedSubDistrictIndex );
    distancePopup.setOnDismissListener( new ShopDistancePopupDismissListener( this ) );
    distancePopup.init();
    distancePopup.setSelectedGroup( selectedDistrictIndex );

    filterPopup.setContentView( distancePopup.getContentView() );
    // The height cap adds the title, the filter bar, 60 and twice the location bar: heights 50, 40
    // and 30 give 50 + 40 + 60 + 60 = 210.
    distancePopup.setMaxHeight( titleLayout.getHeight() + selectLayout.getHeight()
        + 60
        + lbsLayout.getHeight() * 2 );

  }

  /**
   * The first argument goes to the title and the second to the catalog label. An empty first
   * argument falls back to the second, or to the shop-list string when the second is empty or
   * all-categories; an empty second becomes all-categories, so ("", "") shows the shop-list title.
   */
  private void setTitleTexts( String categoryName, String districtName )
  {
    if ( "".equals( categoryName ) )
    {
      if ( "".equals( districtName ) || getString( R.string.all_classify ).equals( districtName ) )
      {

        categoryName = getString( R.string.shop_list );
      }
      else
      {
        categoryName = districtName;
      }
    }
    if ( "".equals( districtName ) )
    {
      districtName = getString( R.string.all_classify );
    }

    catalogTileText.setText( categoryName );
    catalogText.setText( districtName );

  }

  private void disableMapButton()
  {
    // A first-page load also clears hasResultsLoaded; the button stays grey and disabled until
    // enableMapButton runs.
    if ( pageNum == 1 )
    {
      hasResultsLoaded = false;
    }
    mapButton.setEnabled( false );
    mapButton.setTextColor( getResources().getColor( R.color.window_grey ) );
  }

  final void enableMapButton()
  {
    mapButton.setTextColor( 0xffFFFFFF );
    mapButton.setEnabled( true );
  }

  private void setBackEnabled( boolean b )
  {
    // The label turns grey when disabled and white when enabled, so the state shows.
    backButton.setEnabled( b );
    if ( b )
    {
      backButton.setTextColor( 0xffffffff );
    }
    else
    {
      backButton.setTextColor( getResources().getColor( R.color.window_grey ) );
    }
  }

  private void registerLocation()
  {
    // Prepares a receiver and filter for the user-present broadcast, then subscribes
    // locationObserver to the location service and asks for a fix; onDestroy removes the observer.
    userPresentReceiver = new ShopUserPresentReceiver( this );
    userPresentFilter = new IntentFilter();
    // 接收用户点亮屏幕并且已经解锁
    userPresentFilter.addAction( Intent.ACTION_USER_PRESENT );
    hasFixedLocation = false;
    locator = CityManager.getInstance( this );
    locator.addObserver( locationObserver );
    locator.requestLocation( true );
    isObserving = true;
  }

  /**
   * Reads the current and last location from AppState, updates the location bar and returns
   * whether a usable fix exists; a null result returns false and leaves the bar unchanged.
   */
  private Boolean handleLocationResult()
  {
    locationResult = AppState.getInstance( context ).getLocation();
    cachedLocation = AppState.getInstance( context ).getLastLocation();
    // 定位结果处理
    isLocated = false;
    if ( locationResult == null )
    {
      return isLocated;
    }
    else
    {
      switch ( locationResult.status )
      {
      case 0:
        // 正在定位
        lbsText.setText( getResources()
            .getString( R.string.lbs_request_ing ) );
        lbsRefreshImage.setVisibility( View.GONE );
        isLocated = false;
        break;
      case 1:
        // 定位成功
        lbsText.setText( "我在：" + locationResult.address );
        lbsRefreshImage.setVisibility( View.GONE );
        isLocated = true;
        // Coordinates and moved distance are updated here only while a fixed location is held;
        // otherwise onLocationChanged copies them.
        if ( hasFixedLocation )
        {
          latitude = Float.toString( locationResult.latitude );
          longitude = Float.toString( locationResult.longitude );
          distance = CityCodeUtil.getDistance( userLatitude, userLongitude,
              locationResult.latitude, locationResult.longitude );
        }
        break;
      case 2:
        // 定位失败
        lbsText.setText( "定位失败，请尝试刷新重新获取位置" );
        lbsRefreshImage.setVisibility( View.GONE );
        isLocated = false;
        long ms = System.currentTimeMillis();
        // E.g. a cached fix 45000 ms old is accepted, while one 70000 ms old is past the 60000 ms
        // limit and is not.
        if ( cachedLocation != null && ms - cachedLocation.time < 60 * 1000
            && cachedLocation.latitude != 0 )
        {
          // 如果没有超过1分钟且纬度不为零,则用上一次定位
          isLocated = true;
          locationResult = cachedLocation;
          lbsText.setText( "我在：" + locationResult.address );
          lbsRefreshImage.setVisibility( View.GONE );
          if ( hasFixedLocation )
          {
            latitude = Float.toString( locationResult.latitude );
            longitude = Float.toString( locationResult.longitude );
            distance = CityCodeUtil.getDistance( userLatitude, userLongitude,
                locationResult.latitude, locationResult.longitude );
          }

        }
        else if ( canAutoLocate )
        {
          // 第一次进来位置失败，进来自身城市的列表
          showLbsToast = true;
          // canAutoLocate is cleared so this city-wide fallback loads only once.
          canAutoLocate = false;
          markType = "1";
          setLocationMode( true );
          loadShops();

        }
        break;
      case 3:
        lbsText.setText( "定位失败,请检查网络设置..." );
        lbsRefreshImage.setVisibility( View.GONE );
        isLocated = false;
        // Message 6 is sent when rows are already listed and message 3 when none are; the handler
        // decides what is shown.
        if ( ShopDataRequest.shops != null
            && ShopDataRequest.shops.size() > 0 )
        {
          handler.sendEmptyMessage( 6 );
        }
        else
        {
          handler.sendEmptyMessage( 3 );
        }
        break;
      }
      return isLocated;
    }
  }

  /**
   * Runs on each location update; with a usable fix it either reloads around the user in the
   * current city or, for another city, prompts to switch or falls back once to a city-wide list.
   */
  final void onLocationChanged()
  {
    if ( handleLocationResult() )
    {
      // Non-keyword searches switch the distance tab to the distance options and use markType 2.
      if ( !isKeywordSearch )
      {
        setLocationMode( false );
        markType = "2";
      }
      // A usable fix cancels any pending fallback toast.
      showLbsToast = false;
      String locationCityId = locationResult.cityName;
      if ( locationCityId.equals( myCity ) )
      {
        isLocationMode = true;
        // Skips the reload while a fixed location is held and the user moved less than 500, as
        // measured by getDistance, from the last load point.
        if ( distance < 500.0 && hasFixedLocation && canAutoLocate && isLocationMode )
        {
          return;
        }
        userLatitude = locationResult.latitude;
        userLongitude = locationResult.longitude;
        latitude = Float.toString( locationResult.latitude );
        longitude = Float.toString( locationResult.longitude );
        // Reloads from page 1 with the fix as both the query coordinates and the new reference
        // point.
        pageNum = 1;
        // 设置排序方式
        setOrderMode( false );
        loadShops();
      }
      else
      {
        // 定位城市与当前城市不同时判断加载原有城市或切换城市
        if ( AppState.getInstance( context ).isCitySwitchEnabled()
            && allowCityChange )
        {
          // Asked only when AppState allows city switching and no train-ticket launch blocked it;
          // the listener is given the new city's id.
          AccountUtil.promptCityChange( ShopListActivity.this, locationCityId,
              new ShopLocationResultListener( this,
                  locationCityId ) );
        }
        else if ( canAutoLocate )
        {
          // Otherwise, only once, the saved city's list is shown in district mode, leaving
          // location mode.
          isLocationMode = false;
          canAutoLocate = false;
          markType = "1";
          setLocationMode( true );
          setOrderMode( false );
          loadShops();
        }
      }
    }
  }

  @Override
  protected void onDestroy()
  {
    // locator is set only by registerLocation, so a launch that never registered has nothing to
    // remove.
    if ( locator != null )
    {
      locator.deleteObserver( locationObserver );
      LogUtil.info( logTag, "onDestroy取消定位监听" );
    }
    super.onDestroy();
  }

  @Override
  protected void onResume()
  {
    super.onResume();
  }

  /**
   * 设置查询字段(参数)
   */
  private void setQueryParams( String categoryName, String districtName,
      String areaName, String orderBy, String orderByValue, String keyword,
      String latitude, String longitude, int pageNum, String pageSizeText,
      String distanceText )
  {
    // Overwrites the query fields together; keyword is stored as both shopName and keyword, and
    // the last argument goes to distanceParam, not to the distance tab label.
    this.categoryName = categoryName;
    this.districtName = districtName;
    this.areaName = areaName;
    this.shopName = keyword;
    this.keyword = keyword;
    this.latitude = latitude;
    this.longitude = longitude;
    this.pageNum = pageNum;
    this.pageSizeText = pageSizeText;
    this.distanceParam = distanceText;

  }

  /**
   * true puts the distance tab in district mode, showing districtName or, when none is set,
   * all-district after building the district catalogs, and stores false in isDistanceMode; false
   * stores true and shows the short form of locationName when present.
   */
  private void setLocationMode( boolean isDistanceMode )
  {
    if ( isDistanceMode )
    {
      if ( districtName.equals( "" ) )
      {
        // 全部地区
        buildDistrictCatalogs( context.getString( R.string.all_district ),
            context.getString( R.string.train_ticket_address_all ) );
        districtName = ""; // 重置
        distanceText.setText( context.getString( R.string.all_district ) );
      }
      else
      {
        distanceText.setText( districtName );
      }
      this.isDistanceMode = false;
    }
    else
    {
      this.isDistanceMode = true;

      if ( locationName != null && !locationName.equals( "" ) )
      {
        distanceText.setText( StringUtil.getShortName( locationName ) );
      }

    }

  }

  /**
   * Rebuilds districtCatalogs for cityId, marking the entries that match tradeName and stationName
   * and saving their positions in the static selection indexes.
   */
  private void buildDistrictCatalogs( String tradeName, String stationName )
  {
    districtCatalogs = new ArrayList<Catalog>();

    String myCityCode = CityCodeUtil.getCityId( ThemeManager.getInstance().getString( context, "my_city" ) );
    // The home city's districts come from AppState; any other city loads them from the raw trade
    // resource.
    if ( cityId.equals( myCityCode ) )
    {
      // 如果搜索的是自己的城市
      districtData = AppState.getInstance( context ).getDistrictData( myCityCode );
    }
    else
    {
      // 如果搜索的是其他城市的商圈
      DistrictData districtDataObject = new DistrictData();
      CityStore.loadDistrictData( context, cityId, districtDataObject,
          R.raw.life_trade );
      districtData = districtDataObject;
    }

    // Without district data, or with no district names, the else branch greys out and disables the
    // distance tab instead.
    if ( districtData != null
        && districtData.districtNames.size() != 0 )
    {
      int districtCount = districtData.districtNames.size();
      // 全部
      Catalog allCatalog = new Catalog();
      allCatalog.k = context.getString( R.string.all_district );
      allCatalog.isSelected = tradeName.equals( context
          .getString( R.string.all_district ) );
      selectedDistrictIndex = 0;

      Catalog trainCatalog = new Catalog();
      trainCatalog.k = context.getString( R.string.train_ticket_address_all );
      trainCatalog.isSelected = allCatalog.isSelected;
      selectedSubDistrictIndex = 0;
      allCatalog.c.add( trainCatalog );

      districtCatalogs.add( allCatalog );

      // Loops with the static districtIndex; each district's list starts with an all-stations
      // entry, so area j - 1 sits at j. E.g. tradeName matching district 2 and stationName
      // matching its area 4 give selected indexes 3 and 5.
      for ( districtIndex = 0; districtIndex < districtCount; districtIndex++ )
      {

        Catalog district = new Catalog();
        district.k = districtData.districtNames.get( districtIndex );
        district.isSelected = tradeName
            .equals( district.k );
        if ( district.isSelected )
        {
          selectedDistrictIndex = districtIndex + 1;
        }

        int subDistrictCount = districtData.districtAreas.get(
            districtData.districtNames.get( districtIndex ) ).size();

        for ( int j = 0; j < subDistrictCount + 1; j++ )
        {
          if ( j == 0 )
          {
            Catalog station = new Catalog();
            station.k = context.getString( R.string.train_ticket_address_all );

            if ( district.isSelected )
            {
              selectedSubDistrictIndex = 0;
              station.isSelected = stationName.equals( context.getString( R.string.train_ticket_address_all ) );
            }
            district.c.add( station );
          }
          else
          {
            Catalog station = new Catalog();
            station.k = districtData.districtAreas.get(
                districtData.districtNames.get( districtIndex ) ).get( j - 1 )
                .getName();

            if ( district.isSelected )
            {
              station.isSelected = stationName
                  .equals( station.k );

              if ( station.isSelected )
              {
                selectedSubDistrictIndex = j;

              }
            }
            district.c.add( station );
          }
        }
        districtCatalogs.add( district );
      }
      // sortIndex copies the matched district position, 0 when no district matched.
      sortIndex = selectedDistrictIndex;
    }
    else
    {
      // 地区不可用
      distanceText.setTextColor( getResources().getColor(
          R.color.window_grey ) );
      ImageView disImageView = (ImageView) this
          .findViewById( R.id.disImageView );
      disImageView
          .setImageResource( R.drawable.btn_common_tab_drop_down_pressed );
      distanceLayout.setEnabled( false );
    }
  }

  @Override
  protected void onActivityResult( int requestCode, int resultCode, Intent intent )
  {
    // Cancelled results change nothing.
    if ( resultCode == RESULT_OK )
    {
      switch ( requestCode )
      {
      // Search result: restarts at page 1 with the returned keyword and keeps the other fields.
      case 35:
        String keyword = intent
            .getStringExtra( "key_search_string" );
        pageNum = 1;
        setQueryParams( categoryName, districtName, areaName, orderBy, cityId,
            keyword, latitude, longitude, pageNum, pageSizeText, distanceParam );
        loadShops();
        break;
      // Map result: the map may have grown the shared shops list, so pageNum is recomputed at ten
      // rows a page, rounding up; e.g. 23 rows with pageNum 2: 23 > 20, 23 / 10 = 2, and 23 != 20
      // raises it to 3.
      case 3124:
        if ( adapter != null )
        {
          adapter.notifyDataSetChanged();
          if ( ShopDataRequest.shops != null
              && ShopDataRequest.shops.size() > pageNum * 10 )
          {
            pageNum = ShopDataRequest.shops.size() / 10;
            if ( ShopDataRequest.shops.size() != pageNum * 10 )
            {
              pageNum++;
            }

            if ( pageNum >= totalCount )
            {
              resultsListView.setAllLoaded( true );
              resultsListView.setBootomString( getString( R.string.result_add_list ) );
            }
          }

        }
        int fi_Last_Visible_Item = intent.getIntExtra(
            MapListActivity.PAGE_EXTRA, 1 );
        LogUtil.debug( "324234", mapPageNum + "-------"
            + fi_Last_Visible_Item );
        // When the map ended on another page, the list scrolls to row page * 10 - 8, so page 3
        // gives row 22.
        if ( mapPageNum != fi_Last_Visible_Item )
        {
          resultsListView.setSelection( fi_Last_Visible_Item * 10 - 8 );
        }
        break;
      }
    }
  }

  /**
   * Acts only for a search result and only on the first call: true picks the distance order and
   * false picks popular, and each later call just keeps firstSortPending false.
   */
  final void setOrderMode( boolean isDistanceMode )
  {
    if ( isSearchResult )
    {
      if ( firstSortPending )
      {
        if ( isDistanceMode )
        {
          orderBy = "dis";
          orderText.setText( getString( R.string.distance ) );
        }
        else
        {
          orderBy = "popular";
          orderText.setText( getString( R.string.result_list_select_oreder_gz_jx ) );
        }

      }
      firstSortPending = false;
    }
  }

}
