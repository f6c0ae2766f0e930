/*
 * Shows a paged list of car-wash shops near the user, with membership voucher, banner and tip
 * cards mixed into the same recycler list. onCreate loads cached district names for the current
 * city from the local FinalDb table, builds the sort/district popup, and starts the first load. On
 * a fresh load, requestServiceList also asks for vouchers (or the open-membership banner) and
 * tips, besides the shop page and the district list. Replies arrive through two onSuccess
 * callbacks keyed by request id and are merged into homeIndexModelList, where each card kind is
 * tagged by viewType. Choices in the popup change sort or district and run request again.
 */
package cn.com.altara.client12580;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.dravevio.service.common.BaseRecyclerModel;
import cn.com.dravevio.service.common.BaseRecyclerViewActivity;
import cn.com.dravevio.service.common.GridSpanSizeLookUp;
import cn.com.dravevio.service.home.model.MemberInfo;
import cn.com.dravevio.service.home.model.entity.CarVoucherListModel;
import cn.com.dravevio.service.home.model.entity.CarWashVipModel;
import cn.com.dravevio.service.home.model.entity.HomePicListModel;
import cn.com.dravevio.service.home.presenter.CarServicePresenter;
import cn.com.dravevio.service.home.presenter.impl.CarServicePresenterImpl;
import cn.com.dravevio.service.http.listener.HttpTaskListener;
import cn.com.dravevio.service.model.ErrorCode;
import cn.com.altara.client12580.adapter.CarServiceRecycleViewAdapter;
import cn.com.altara.client12580.adapter.CarSortListAdapter;
import cn.com.altara.client12580.adapter.CarSortRightListAdapter;
import cn.com.altara.client12580.adapter.IndexListAdapter;
import cn.com.altara.client12580.carSearch.activity.WashCarSearchActivity;
import cn.com.altara.client12580.carSearch.model.ResponseBannerModel;
import cn.com.altara.client12580.carSearch.model.ResponseSmallTipVo;
import cn.com.altara.client12580.holder.CarServiceTipHolder;
import cn.com.altara.client12580.location.BaiduLocationService;
import cn.com.altara.client12580.model.AccountInfo;
import cn.com.altara.client12580.model.CarServiceCityArea;
import cn.com.altara.client12580.model.CityArea;
import cn.com.altara.client12580.model.LocalLifeModel;
import cn.com.altara.client12580.model.OrderTypeBean;
import cn.com.altara.client12580.model.Shop;
import cn.com.altara.client12580.model.entity.EnterpriseInfo;
import cn.com.altara.client12580.model.vo.RequestCarServiceListVo;
import cn.com.altara.client12580.model.vo.RequestCityAreaListVo;
import cn.com.altara.client12580.model.vo.ResponseCarServiceListVo;
import cn.com.altara.client12580.model.vo.ResponseCityAeaListVo;
import cn.com.altara.client12580.task.HttpTask;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.MainActivityJsonUtil;
import cn.com.altara.client12580.utils.PreferenceUtil;
import cn.com.altara.client12580.utils.Util;
import cn.com.altara.client12580.widget.ListFilterPopupWindow;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.tsz.afinal.FinalDb;
import net.tsz.afinal.core.AsyncTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CarServiceActivity extends BaseRecyclerViewActivity implements View.OnClickListener, HttpTaskListener, cn.com.altara.client12580.task.HttpTaskListener, CarServiceTipHolder.TouchLis {
    private static final String LOG_TAG = "CarServiceActivity";

    @Bind(R.id.bar_icon)
    ImageView barIcon;
    @Bind(R.id.btn_return)
    LinearLayout btnReturn;
    @Bind(R.id.head_title)
    TextView headTitle;
    @Bind(R.id.pic_head_right)
    ImageView picHeadRight;
    @Bind(R.id.teambuy_share)
    LinearLayout teambuyShare;
    @Bind(R.id.head_register)
    TextView headRegister;
    @Bind(R.id.exit)
    TextView exit;
    @Bind(R.id.linearLayout1)
    FrameLayout linearLayout1;
    @Bind(R.id.imgPosition)
    ImageView imgPosition;
    @Bind(R.id.tvPosition)
    TextView tvPosition;
    @Bind(R.id.imgRefresh)
    ImageView imgRefresh;
    @Bind(R.id.llRefresh)
    LinearLayout llRefresh;
    @Bind(R.id.rlPosition)
    RelativeLayout rlPosition;
    @Bind(R.id.imgTop)
    ImageView imgTop;
    @Bind(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @Bind(R.id.tvRight)
    TextView tvRight;
    @Bind(R.id.tvCarShop)
    TextView tvCarShop;
    @Bind(R.id.imgBar)
    ImageView imgBar;
    @Bind(R.id.llMapBar)
    LinearLayout llMapBar;
    @Bind(R.id.imgSearch)
    ImageView imgSearch;
    @Bind(R.id.llSearch)
    LinearLayout llSearch;
    @Bind(R.id.lfLeft)
    ListFilterPopupWindow lfLeft;
    @Bind(R.id.lfRight)
    ListFilterPopupWindow lfRight;
    @Bind(R.id.llCenter)
    LinearLayout llCenter;
    
    CarServicePresenter carServicePresenter;

    /**
     * Single backing list for the adapter, with entries told apart by viewType. The code adds 5
     * when the first page is empty, 7 when a later page is empty, 8 when the list request fails, 6
     * for the voucher card, 9 for the banner, 10 for tips, and 3 just before a fresh page of
     * shops.
     */
    List<BaseRecyclerModel> homeIndexModelList;//页面数据资源
    private AnimationDrawable locationAnim;
    private Integer pageSize = 10;

    /** 一级列表适配器 */
    public CarSortListAdapter mAdapter;
    /** 二级列表适配器 */
    public CarSortRightListAdapter rAdapter;

    public  List<OrderTypeBean> mSortList;
    public  List<OrderTypeBean> mAreaList;
    public List<OrderTypeBean> mOrderSelectList;
    /**
     * Holds what the popup's right column shows: a copy of either mSortList or mAreaList. The
     * copies share bean objects with their source, so selection flags persist across switches.
     */
    public List<OrderTypeBean> mSortRightList;

    private MainActivityJsonUtil mJsonUtil;

    /**
     * District filter sent with each list request. Empty means no filter; the label 全部区域 is turned
     * into empty before sending.
     */
    public String district = "";
    /**
     * Numeric id of the chosen sort option, parsed from the right-column bean id. It starts at 1,
     * the option popUp marks selected first.
     */
    public int sort = 1;

    private boolean needRefresh = false;
    private List<LocalLifeModel> mLocalLifeList;
    private List<List<LocalLifeModel>> mLocalLifeLists;

    
    private String link;
    private JSONObject jsonObj;
    private String updateTime;

    private String tempAddress = "";
    private Boolean refresh = false;

    public String rightId = "";

    /**
     * Latitude (y) and longitude (x) sent with list requests. They stay "0" until a location fix
     * succeeds, and keep the last good fix when a later fix fails.
     */
    private String ucoordy = "0";
    private String ucoordx = "0";
    private String address;
    private IndexListAdapter adapterIndex;
    private Boolean isLoading = false;

    /**
     * Request ids for the HttpTask callbacks handled in onSuccess(int, JSONObject). They differ
     * from 0 and 4, used for presenter requests, and from 1, used by doSearch.
     */
    private final int GET_CAR_WASH = 90;
    private final int GET_CAR_VIP_OPEN = 91;
    private final int GET_CAR_SMALL_TIP = 92;
    private PopupWindow pop;
    private Animation animation;
    private LocationClient mClient;
    private String curCityName;
    private String areaCode;
    /**
     * Threshold for the scroll listener. With the default of 1, llCenter becomes visible once the
     * first visible position is 2 or more.
     */
    private int topCount = 1;
    private int scorllDistance = 0;

    private HttpTask topTask;
    private HttpTask voucherTask;

    private String longitude;
    private String latitude;

    private String voucherName;


    /**
     * dbVersion of the cached district rows. It stays 0 when none are cached, and then
     * requestAreaList leaves it out of the request.
     */
    private int version;
    private FinalDb finalDb;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_service);
        ButterKnife.bind(this);
        mSortList = new ArrayList<>();
        mAreaList = new ArrayList<>();
        // City name comes from the "city" preference. It is used as the key for cached districts
        // and as the area name in requestAreaList.
        curCityName = Util.getCityName(setting.getString("city", ""));
        areaCode = setting.getString("areacode", "3205");

        finalDb = FinalDb.create(this);
        List<CarServiceCityArea> len = finalDb.findAll(CarServiceCityArea.class);
        LogUtil.d("devlog","len:"+len.size());
        // Loads cached district rows for the current city. Single quotes in the name are doubled
        // so the name stays one quoted SQL literal.
        List<CarServiceCityArea> carServiceCityAreas = finalDb.findAllByWhere(CarServiceCityArea.class, "cityName == '" +  String.valueOf(curCityName).replace("'", "''") + "'");

         // With cached rows, mAreaList is rebuilt in row order with ids "0", "1", …, and the first
         // entry marked selected. version takes the first row's dbVersion so requestAreaList can
         // send it back.
         if (carServiceCityAreas!=null&&carServiceCityAreas.size()>0&&carServiceCityAreas.get(0)!=null) {
            LogUtil.d("devlog", "carServiceCityAreas:" + carServiceCityAreas.size());
            mAreaList.clear();
             for (int i = 0;i < carServiceCityAreas.size(); i++) {
                 OrderTypeBean bean = new OrderTypeBean(String.valueOf(i), carServiceCityAreas.get(i).countyName);
                 if (i == 0){
                     bean.setSelect(true);
                 }
                 mAreaList.add(bean);
             }
                version=carServiceCityAreas.get(0).dbVersion;
                 } else {
             LogUtil.d("devlog", "carServiceCityAreas:" +"00");
         }
        btnReturn.setOnClickListener(this);
        headTitle.setText("10元洗车");
        llCenter.setVisibility(View.GONE);

        // popUp adds the two sort options into mSortList, so it must follow that list's creation.
        // homeIndexModelList and the adapter must exist before requestServiceList, which removes
        // cards from the list.
        popUp();
        carServicePresenter = new CarServicePresenterImpl();
        homeIndexModelList = new ArrayList<>();
        animation = AnimationUtils.loadAnimation(activity, R.anim.nearby_location_anim);
        initRecycleView();
        // Page 0 together with action -1 is the combination requestServiceList treats as a fresh
        // first load.
        pageNo = 0;
        requestServiceList(0, -1);
    }

    /**
     * Runs the same fresh first load as onCreate, including the voucher, tip and district
     * requests.
     */
    public void research() {
        requestServiceList(0, -1);
    }

    private void doSearch() {
        // Cancels any earlier task of this kind so only the newest reply reaches onSuccess under
        // id 1.
        if (topTask != null) {
            topTask.cancel(true);
            topTask = null;
        }
        topTask = new HttpTask(1, this);
        JSONObject json = new JSONObject();
        try {
            json.put("areaCode", areaCode);
            json.put("updateTime", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String kw = Util.getVerifyString();
        String sid = PreferenceUtil.getValue(activity, "store_alliance", "SID", "");
        // Below Honeycomb, plain execute is used; otherwise the task goes on the shared thread
        // pool so it can run alongside the other HttpTasks started on this screen. The same
        // pattern is repeated in each request method below.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            topTask.execute("http://api.example:8080/client_new/v1/car/getCarIndex", json.toString(), kw, sid);
        } else {
            topTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "http://api.example:8080/client_new/v1/car/getCarIndex", json.toString(), kw, sid);
        }
    }

    //请求开通会员的Banner
    private HttpTask getCarVipOpenTask;
    /**
     * Asks for the open-membership banner pictures with an empty JSON body. The reply lands in
     * onSuccess under GET_CAR_VIP_OPEN.
     */
    private void getOpenVipBanner() {
        if (getCarVipOpenTask != null) {
            getCarVipOpenTask.cancel(true);
            getCarVipOpenTask = null;
        }
        getCarVipOpenTask = new HttpTask(GET_CAR_VIP_OPEN, this);
        String kw = Util.getVerifyString();
        String sid = PreferenceUtil.getValue(activity, "store_alliance", "SID", "");
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            getCarVipOpenTask.execute("http://api.example:8080/client_new/v1/car/queryCarPicture", "{}", kw, sid);
        } else {
            getCarVipOpenTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "http://api.example:8080/client_new/v1/car/queryCarPicture", "{}", kw, sid);

        }
    }




    private HttpTask getCarTipTask;
    /**
     * Asks for the first five tips (pageNo 0, pageSize 5). The reply lands in onSuccess under
     * GET_CAR_SMALL_TIP.
     */
    private void getSmallTips() {
        if (getCarTipTask != null) {
            getCarTipTask.cancel(true);
            getCarTipTask = null;
        }
        getCarTipTask = new HttpTask(GET_CAR_SMALL_TIP, this);
        JSONObject json = new JSONObject();
        try {
            json.put("pageNo", 0);
            json.put("pageSize", 5);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String kw = Util.getVerifyString();
        String sid = PreferenceUtil.getValue(activity, "store_alliance", "SID", "");
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            getCarTipTask.execute("http://api.example:8080/client_new/v1/car/getCarTip", json.toString(), kw, sid);
        } else {
            getCarTipTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "http://api.example:8080/client_new/v1/car/getCarTip", json.toString(), kw, sid);

        }
    }




    private HttpTask getCarWashVoucherTask;
    /**
     * Only a logged-in user with a non-empty terminalId gets the voucher query; everyone else goes
     * straight to the banner request. A reply with isVip 0 also falls back to the banner in
     * onSuccess.
     */
    private void getCarWashVoucher() {
        if (!AccountInfo.isLogon) {
            getOpenVipBanner();
        } else {
            if (AccountInfo.terminalId.isEmpty()) {
                getOpenVipBanner();
            } else {
                if (getCarWashVoucherTask != null) {
                    getCarWashVoucherTask.cancel(true);
                    getCarWashVoucherTask = null;
                }
                getCarWashVoucherTask = new HttpTask(GET_CAR_WASH, this);
                JSONObject json = new JSONObject();
                try {
                    json.put("phone", AccountInfo.terminalId);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                String kw = Util.getVerifyString();
                String sid = PreferenceUtil.getValue(activity, "store_alliance", "SID", "");
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                    getCarWashVoucherTask.execute("http://api.example:8080/client_new/v1/car/queryCarTicket", json.toString(), kw, sid);
                } else {
                    getCarWashVoucherTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "http://api.example:8080/client_new/v1/car/queryCarTicket", json.toString(), kw, sid);
                }
            }
        }
    }

    /**
     * Reloads page 0 after a popup choice. actionType -1 makes setListData treat the reply as a
     * fresh load and clear old shop cards. Unlike requestServiceList, it does not refetch
     * vouchers, tips or districts.
     */
    public void request() {
        refresh = true;
        pageNo = 0;
        actionType = -1;
        showInfoProgressDialog();
        requestData(0);
    }

    public void initRecycleView() {
        adapter = new CarServiceRecycleViewAdapter(this, homeIndexModelList, this);
        // Four-column grid. GridSpanSizeLookUp decides how many columns each item takes, based on
        // the adapter.
        mLayoutManager = new GridLayoutManager(this, 4);
        mLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        mLayoutManager.setSpanSizeLookup(new GridSpanSizeLookUp(mLayoutManager, adapter));
        recyclerview.setLayoutManager(mLayoutManager);
        setRecycleViewRefresh();
        recyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Shows llCenter only after the user scrolls past the first topCount + 1
                // positions, and hides it again when scrolling back up.
                int position = mLayoutManager.findFirstVisibleItemPosition();
                if (position >= topCount + 1) {
                    llCenter.setVisibility(View.VISIBLE);
                } else {
                    llCenter.setVisibility(View.GONE);
                }
            }
        });
    }


    @Override
    protected void requestServiceList(int pageNo, int paramActionType) {
        actionType = paramActionType;
        // True for the first load (page 0, action -1) and for any action 0. Such loads clear the
        // map's shop list, remove old cards of types 4, 5 and 8, and refetch voucher and tip
        // cards. isLoading is set so requestList does not show the progress dialog a second time.
        if ((pageNo == 0 && -1 == paramActionType) || paramActionType == 0) {
            showInfoProgressDialog();
            isLoading = true;
            CarShopListBaiduMap.shopList.clear();
            removeByViewType(4);
            removeByViewType(5);
            removeByViewType(8);
            getCarWashVoucher();
            getSmallTips();
        }
        requestList(pageNo, paramActionType);
    }


    /**
     * 联网请求
     *
     * @param pageNo          页面index
     * @param paramActionType 页面属性
     */
    private void requestList(int pageNo, int paramActionType) {
        // Shows the dialog only for action -1 when requestServiceList has not already done so, for
        // example when isLoading was cleared by an earlier reply.
        if (!isLoading && paramActionType == -1) {
            showInfoProgressDialog();
        }
        // Actions 0 and -1 always fetch page 0 plus the district list. Any other action is paging
        // and fetches only the given page; for example, requestList(3, 1) calls requestData(3).
        if (paramActionType == 0 || -1 == paramActionType) {
            requestData(0);
            requestAreaList();
        } else {
            requestData(pageNo);
        }
    }

    @Override
    public void onSuccess(int requestId, Object object) {
        // Any presenter reply clears isLoading, including the district reply with id 4.
        isLoading = false;
        switch (requestId) {
            case 0:
                hideInfoProgressDialog();
                ResponseCarServiceListVo vo = (ResponseCarServiceListVo) object;
                setListData(vo);
                break;


            case 4:
                LogUtil.d("devlog","REQUESTID_4");
                ResponseCityAeaListVo cityAreaListVo = (ResponseCityAeaListVo) object;
                if (ErrorCode.SUCCESS.getCode().equals(cityAreaListVo.getFlag())) {
                    LogUtil.d("devlog","cityAreaListVo,cityAreaListVo.dbVersion:"+cityAreaListVo.dbVersion);
                    setCityAreaListData(cityAreaListVo.data , cityAreaListVo.dbVersion);
                }
                break;
            default:
                break;
        }
    }





    /**
     * The first entry's countyName holds every district, comma-separated. For example, "A,B" gives
     * beans with ids "0" and "1", with A selected. Old cached rows for the city are deleted before
     * the new ones are saved.
     */
    private void setCityAreaListData(List<CityArea> vo , String dbVersion) {
        if (vo != null && vo.size() >  0 && vo.get(0).countyName.length() >  0){
                String[] countyNames = vo.get(0).countyName.split("\\,");
                CarServiceCityArea carServiceCityArea = new CarServiceCityArea();
                finalDb.deleteByWhere(CarServiceCityArea.class,"cityName == '" +  String.valueOf(curCityName).replace("'", "''") + "'");
            // mAreaList is replaced here, but the right column picks up the new entries only the
            // next time the district entry is chosen in the left column.
            mAreaList.clear();
            for (int i = 0; i < countyNames.length; i++) {
                OrderTypeBean bean = new OrderTypeBean(String.valueOf(i),countyNames[i]);
                LogUtil.d("devlog", "bean:"+countyNames[i]);
                if (i == 0){
                    bean.setSelect(true);
                }
                mAreaList.add(bean);
                carServiceCityArea.cityName = curCityName;
                carServiceCityArea.countyName = countyNames[i];
                // dbVersion must be a decimal integer string, or Integer.valueOf throws.
                carServiceCityArea.dbVersion=Integer.valueOf(dbVersion);
                if (carServiceCityArea!=null){
                    finalDb.save(carServiceCityArea);
                    LogUtil.d("devlog", "save");
                }
            }
            List<CarServiceCityArea> ll = finalDb.findAll(CarServiceCityArea.class);
            LogUtil.d("devlog","ll.size:"+ll.size());
        }
    }








    private void setListData(ResponseCarServiceListVo vo) {

        // flag "00-00" is the success code; any other flag only posts message 11.
        mHandler.sendEmptyMessage(10);
        String flag = vo.flag;
        String msg = vo.msg;
        if ("00-00".equals(flag)) {
            if (vo.listMd != null && vo.listMd.size() > 0) {
                // On a fresh load, pageNo is reset and every old shop-related card (3, 4, 5, 7, 8)
                // is removed. A single viewType 3 entry then goes in ahead of the new shops.
                if (actionType == 0||actionType == -1) {
                    pageNo = 0;
                    removeByViewType(4);
                    removeByViewType(5);
                    removeByViewType(8);
                    removeByViewType(7);
                    CarShopListBaiduMap.shopList.clear();
                    removeByViewType(3);
                    BaseRecyclerModel baseRecyclerModel = new BaseRecyclerModel();
                    baseRecyclerModel.viewType = 3;
                    homeIndexModelList.add(baseRecyclerModel);
                    adapter.notifyDataSetChanged();
                }
                List<EnterpriseInfo> resultList = vo.listMd;
                for (int i = 0; i < resultList.size(); i++) {
                    Shop shop = new Shop();
                    shop.id = resultList.get(i).entid;
                    shop.name = resultList.get(i).entname;
                    // entpoint holds "lon,lat". For example, "120.6,31.3" gives baidulon 120.6 and
                    // baidulat 31.3, and the same values are copied into lon and lat. A value
                    // without a comma, or with non-numeric parts, throws here.
                    shop.baidulon = Double.valueOf(resultList.get(i).entpoint.split(",")[0]);
                    shop.baidulat = Double.valueOf(resultList.get(i).entpoint.split(",")[1]);
                    shop.lat = shop.baidulat;
                    shop.lon = shop.baidulon;
                    shop.area = resultList.get(i).link;
                    shop.address = resultList.get(i).entaddress;
                    shop.space = resultList.get(i).entdistance;
                    if (shop != null) {
                        CarShopListBaiduMap.shopList.add(shop);
                    }
                }
                // The raw EnterpriseInfo entries go into the recycler list, while the converted
                // Shop copies go to the map's static list. pageNo then advances, so after the
                // first page it is 1.
                homeIndexModelList.addAll(resultList);
                pageNo++;
            } else {
                LogUtil.d("devlog:", "" + pageNo);
                mHandler.sendEmptyMessage(11);
                // pageNo still 0 means no page has loaded, so an empty-state card (viewType 5) is
                // shown. Otherwise the end-of-list card (viewType 7) is added and the endless
                // adapter stops asking for more pages.
                if (pageNo == 0) {//第一次加载无数据
                    if( actionType == 0||actionType == -1) {
                        removeByViewType(4);
                        removeByViewType(7);
                        removeByViewType(8);
                        removeByViewType(5);
                    }
                    BaseRecyclerModel carServiceModuleModel = new BaseRecyclerModel();
                    carServiceModuleModel.viewType = 5;
                    homeIndexModelList.add(carServiceModuleModel);
                    adapter.notifyDataSetChanged();

                } else {//翻页的时候无数据
                    if( actionType == 0||actionType == -1) {
                        removeByViewType(7);
                    }
                    // Shrinks the stored scroll distance by 25dp, converted to pixels, as the
                    // end-of-list card is added.
                    scorllDistance -= Util.dip2px(activity, 25.0F);
                    BaseRecyclerModel carServiceModuleModel = new BaseRecyclerModel();
                    carServiceModuleModel.viewType = 7;
                    homeIndexModelList.add(carServiceModuleModel);
                    endlessRecyclerViewAdapter.stopAppending();
                    adapter.notifyDataSetChanged();
                }
            }
        } else {
            mHandler.sendEmptyMessage(11);
        }
    }

    /**
     * 网络异常处理
     *
     * @param id 请求id
     */

    @Override
    public void onException(int id) {
        // The base class handles the failure first. Message 11 is then posted, as in the failure
        // paths of setListData.
        super.onException(id);
        mHandler.sendEmptyMessage(11);
        switch (id) {
            case 0:
                BaseRecyclerModel carServiceModuleModel = new BaseRecyclerModel();
                carServiceModuleModel.viewType = 8;
                homeIndexModelList.add(carServiceModuleModel);
                adapter.notifyDataSetChanged();
                break;
            case 4:
                LogUtil.d("devlog","REQUESTID_4");
                // Adds one placeholder entry only when no districts are known. Its 未匹配到 text makes
                // rightItemClick and getSubCateRight skip it rather than filter or reload.
                if (mAreaList.size() == 0) {
                    OrderTypeBean bean = new OrderTypeBean("0", "未匹配到相关区域");
                    if (mAreaList==null||mAreaList.size()<=0) {
                        mAreaList.add(bean);
                    }
                }
                break;
            default:
                break;
        }
    }


    /**
     * Builds the two-column filter popup. The left column has two entries, sort (id "1") and
     * district choice (id "2"). The right column starts with the two sort options, distance first
     * and selected.
     */
    private void popUp() {
        LayoutInflater inflater = LayoutInflater.from(activity);
        final View view = inflater.inflate(R.layout.car_shop_select_pop_view, null);
        lvCateLeft = (ListView) view.findViewById(R.id.lvCateLeft);
        lvCateRight = (ListView) view.findViewById(R.id.lvCateRight);
        mOrderSelectList = new ArrayList<OrderTypeBean>();
        mSortRightList = new ArrayList<OrderTypeBean>();
        OrderTypeBean bean1 = new OrderTypeBean("1", "智能排序");
        OrderTypeBean bean2 = new OrderTypeBean("2", "区域选择");

        if (activity instanceof CarServiceActivity) {
            bean1.setSelect(true);
        } else if (activity instanceof CarServiceActivity) {
            bean2.setSelect(true);
        }
        //添加一级列表数据
        mOrderSelectList.add(bean1);
        mOrderSelectList.add(bean2);

        OrderTypeBean bean3 = new OrderTypeBean("1", "距离-由近到远");
        OrderTypeBean bean4 = new OrderTypeBean("2", "订单-由多到少");
        if (activity instanceof CarServiceActivity) {
            bean3.setSelect(true);
        } else if (activity instanceof CarServiceActivity) {
            bean4.setSelect(true);
        }

        mSortList.add(bean3);
        mSortList.add(bean4);
        //设置排序集合
        mSortRightList.addAll(mSortList);




        OrderTypeBean bean5 = new OrderTypeBean("1", "吴中区");
        OrderTypeBean bean6 = new OrderTypeBean("2", "相城区");
        OrderTypeBean bean7 = new OrderTypeBean("3", "工业园区");
        OrderTypeBean bean8 = new OrderTypeBean("4", "金阊区");
        OrderTypeBean bean9 = new OrderTypeBean("5", "高新区");
        OrderTypeBean bean10 = new OrderTypeBean("6", "姑苏区");
        if (activity instanceof CarServiceActivity) {
            bean5.setSelect(true);
        }
        mAdapter = new CarSortListAdapter(activity, mOrderSelectList);
        rAdapter = new CarSortRightListAdapter(activity, mSortRightList);
        lvCateLeft.setAdapter(mAdapter);
        lvCateLeft.setOnItemClickListener(itemClick);
        lvCateRight.setAdapter(rAdapter);
        lvCateRight.setOnItemClickListener(rightItemClick);

        WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        int height = wm.getDefaultDisplay().getHeight();
        pop = new PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, false);
        // Dims everything behind the list with a semi-transparent black background.
        pop.setBackgroundDrawable(new ColorDrawable(0xb0000000));
        // A touch released above or below the llList bounds dismisses the popup. Returning true
        // consumes every touch on the popup's root view.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int height = view.findViewById(R.id.llList).getTop();
                int bottom = view.findViewById(R.id.llList).getBottom();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height || y > bottom) {
                        pop.dismiss();
                    }
                }
                return true;
            }
        });
        // Outside-touchable together with focusable lets the popup close on outside taps and take
        // key events while shown.
        pop.setOutsideTouchable(true);
        pop.setFocusable(true);
    }

    /**
     * Sets the whole window's alpha. poponDismissListener restores it to 1.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }


    private ListView lvCateLeft;
    private ListView lvCateRight;
    public String leftId;
    private String sortRight = "1";
    private String nameRight = "";

    /**
     * 点击排序或者区域选择
     */
    AdapterView.OnItemClickListener rightItemClick = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Marks only the tapped entry selected. Tapping the already selected entry just closes
            // the popup, without reloading. Tapping the placeholder leaves every entry unselected,
            // and getSubCateRight then closes the popup without a request.
            for (int i = 0; i < mSortRightList.size(); i++) {
                OrderTypeBean bean = mSortRightList.get(i);
                if (i == position && !bean.getName().contains("未匹配到")) {
                    if (bean.isSelect()) {
                        pop.dismiss();
                        return;
                    }
                    bean.setSelect(true);
                } else {
                    bean.setSelect(false);
                }
            }
            rAdapter.notifyDataSetChanged();
            getSubCateRight(position);
        }
    };

    private void getSubCateRight(int pos) {
        sortRight = mSortRightList.get(pos).getId();
        nameRight = mSortRightList.get(pos).getName();
        // Sort options are told apart by the "-" in their names, so their id becomes sort; for
        // example, id "2" gives sort 2. Any other real entry is a district name.
        if (nameRight.contains("-")) {
            sort = Integer.valueOf(sortRight);
        } else if (!nameRight.contains("未匹配到")) {
            district = nameRight;
            if ("全部区域".equals(district)) {
                district = "";
            }
        }
        if (!nameRight.contains("未匹配到")) {
            request();
        }
        pop.dismiss();
    }

    AdapterView.OnItemClickListener itemClick = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            mOrderSelectList.get(position).getId();
            String name = mOrderSelectList.get(position).getName();
            // Marks only the tapped left entry selected, then swaps the right column's contents to
            // match.
            for (int i = 0; i < mOrderSelectList.size(); i++) {
                OrderTypeBean bean = mOrderSelectList.get(i);
                if (i == position) {
                    bean.setSelect(true);
                } else {
                    bean.setSelect(false);
                }
            }
            mAdapter.notifyDataSetChanged();
            getSubCate(position);
        }
    };

    private void getSubCate(int pos) {
        mSortRightList.clear();
        // Position 0 shows the sort options; any other position shows the districts. The same bean
        // objects are reused, so their selected state survives switching back and forth.
        if (pos == 0) {
            mSortRightList.addAll(mSortList);
        } else {
            mSortRightList.addAll(mAreaList);
        }
        rAdapter.notifyDataSetChanged();
    }

    public  void removeByViewType(int viewType) {
        // Removes every entry with the given type, through the iterator to avoid
        // ConcurrentModificationException. Callers must notify the adapter themselves.
        for (Iterator<BaseRecyclerModel> iter = homeIndexModelList.iterator(); iter.hasNext(); ) {
            BaseRecyclerModel baseRecyclerModel = iter.next();
            if (baseRecyclerModel.viewType == viewType) {
                iter.remove();
            }
        }
    }


    /**
     * 组装参数，发送网络请求
     *
     * @param pageNo
     */
    private void requestData(int pageNo) {
        RequestCarServiceListVo vo = new RequestCarServiceListVo();
        vo.pageindex = pageNo;
        // Reads the shared location fix. The coordinates are updated only when
        // Util.isLocationSuccess accepts it.
        BDLocation bdLocation = BaiduLocationService.bdLocation;
        if (Util.isLocationSuccess(bdLocation)) {
            LogUtil.d("devlog", "success");
            ucoordy = String.valueOf(bdLocation.getLatitude());
            ucoordx = String.valueOf(bdLocation.getLongitude());
        }
        if ("全部区域".equals(district)) {
            district = "";
        }
        vo.ucoordy = ucoordy;
        vo.ucoordx = ucoordx;
        vo.district = district;
        // City is read fresh from the "city" preference on each request, rather than taken from
        // the field set in onCreate.
        String curCityName = Util.getCityName(setting.getString("city", ""));
        vo.cityid = curCityName;
        vo.sort = sort;
        // Request id 0 routes the reply to setListData and a failure to the error card in
        // onException.
        carServicePresenter.requestCarShopList(0, vo, this);
    }


    private void requestAreaList() {
        RequestCityAreaListVo vo = new RequestCityAreaListVo();
        LogUtil.d("devlog", "curCityName:" + curCityName);
        vo.areaName=curCityName;
        // The cached version is sent only when rows were found in onCreate. Request id 4 routes
        // the reply to setCityAreaListData.
        if (version!=0){
            vo.dbVersion=String.valueOf(version);
        }
        carServicePresenter.requestAreaList(4, vo, this);

    }

    @Override
    @OnClick({R.id.llMapBar, R.id.shopSearch, R.id.rlPosition, R.id.llSearch})
    public void onClick(View v) {
        switch (v.getId()) {
            // btn_return reaches this handler through the listener set in onCreate; the other four
            // ids come from the binder.
            case R.id.btn_return:
                finish();
                break;
            case R.id.llSearch:
                pop.showAsDropDown(v);
                break;
            case R.id.llMapBar:
                intentMap();
                break;
            case R.id.shopSearch:
                Intent intent = new Intent(activity, WashCarSearchActivity.class);
                startActivity(intent);
                break;
            case R.id.rlPosition:
                // Shows a locating message and starts the refresh-icon animation, sets
                // needRefresh, then asks the base class to start the location service.
                tvPosition.setText("正在定位，请稍后");
                imgRefresh.startAnimation(animation);
                needRefresh = true;
                startLoc();
                break;
            default:
                break;
        }
    }


    public void startLoc() {
        startLocationService(this);
    }

    @Override
    public void touch() {
        // Pull-to-refresh stays disabled from the tip holder's touch callback until its cancel
        // callback.
        swipeRefreshLayout.setEnabled(false);
    }

    @Override
    public void cancel() {
        swipeRefreshLayout.setEnabled(true);
    }

    public void intentMap() {
        try {
            Intent intent = new Intent(this, CarShopListBaiduMap.class);
            intent.putExtra("latitude", latitude);
            intent.putExtra("longitude", longitude);
            intent.putExtra("pooncresitionAddress", address);
            intent.putExtra("showPostionType", 0);
            // CLEAR_TOP reuses an existing map activity above this one. Request code 100 is sent,
            // but onActivityResult checks only the result code.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivityForResult(intent, 100);
        } catch (Exception e) {
            LogUtil.e(LOG_TAG, "onClick", e);
        }
    }

    @Override
    public void onSuccess(int id, JSONObject jsonObject) {
        switch (id) {
            case GET_CAR_WASH:
                if ("00-00".equals(jsonObject.optString("flag"))) {
                    // On a fresh load, the old voucher card is removed, and also the banner when
                    // the user is a logged-in VIP.
                    if(actionType==0||actionType==-1) {
                        removeByViewType(6);
                        if (AccountInfo.isLogon && 1 == jsonObject.optInt("isVip")) {
                            removeByViewType(9);//是会员时移除开通会员的Banner
                        }
                    }
                    JSONArray data = jsonObject.optJSONArray("data");
                    JSONArray combo = jsonObject.optJSONArray("combo");
                    CarVoucherListModel carVoucherListModel = new CarVoucherListModel();
                    carVoucherListModel.isLogin = true;
                    carVoucherListModel.list = new ArrayList<>();
                    carVoucherListModel.combo = new ArrayList<>();
                    carVoucherListModel.isVip = jsonObject.optInt("isVip");//0不是VIP，1是VIP
                    // A non-VIP gets the banner instead: the banner is requested and the switch
                    // exits without adding a voucher card.
                    if (carVoucherListModel.isVip == 0) {
                        getOpenVipBanner();//不是会员的时候，显示开通会员的Banner
                        break;
                    } else {
                        carVoucherListModel.viewType = 6;
                    }

                    int len;
                    if (data!=null&&data.length() != 0) {
                        len = data.length();
                        JSONObject model = null;
                        for (int i = 0; i < len; i++) {
                            try {
                                model = data.getJSONObject(i);
                                String code = model.optString("code");
                                int codeStatus = model.optInt("codeStatus");
                                String expireDate = model.optString("expireDate");
                                String itemName = model.optString("itemName");
                                int itemQuantity = model.optInt("itemQuantity");
                                String smsContent = model.optString("smsContent");
                                String transDate = model.optString("transDate");
                                String validDate = model.optString("validDate");
                                String text = model.optString("text");
                                Long itemId= model.optLong("itemId");
                                CarWashVipModel carWashVipModel = new CarWashVipModel();
                                carWashVipModel.setCode(code);
                                carWashVipModel.setCodeStatus(codeStatus);
                                carWashVipModel.setExpireDate(expireDate);
                                carWashVipModel.setItemName(itemName);
                                carWashVipModel.setItemQuantity(itemQuantity);
                                carWashVipModel.setSmsContent(smsContent);
                                carWashVipModel.setTransDate(transDate);
                                carWashVipModel.setValidDate(validDate);
                                carWashVipModel.setText(text);
                                carWashVipModel.setItemTd(itemId);
                                carVoucherListModel.list.add(carWashVipModel);
                            } catch (JSONException e) {
                                e.printStackTrace();
                                break;
                            }
                        }
                    }
                    if (combo != null && combo.length() > 0) {
                        len = combo.length();
                        JSONObject model = null;
                        for (int i = 0; i < len; i++) {
                            try {
                                model = combo.getJSONObject(i);
                                MemberInfo memberInfo = new MemberInfo();
                                memberInfo.setComboText(model.optString("comboText"));
                                carVoucherListModel.combo.add(memberInfo);
                            } catch (JSONException e) {
                                e.printStackTrace();
                                break;
                            }
                        }
                    }
                    // Voucher, banner and tip replies can arrive in any order. Each voucher or
                    // banner card goes to index 0, so the last one to arrive ends up first.
                    homeIndexModelList.add(0,carVoucherListModel);
                    adapter.notifyDataSetChanged();
                } else {
                    Util.showToast(this, "网络拥堵，暂未查询到会员信息");
                }
                break;
            case GET_CAR_VIP_OPEN:
                ResponseBannerModel bannerVo = new Gson().fromJson(jsonObject.toString(), ResponseBannerModel.class);
                if (ErrorCode.SUCCESS.getCode().equals(bannerVo.getFlag())) {
                    if(actionType==0||actionType==-1) {
                        removeByViewType(9);
                    }
                    HomePicListModel homePicListModel = new HomePicListModel();
                    homePicListModel.viewType = 9;
                    homePicListModel.datas = new ArrayList<>();
                    // With more than two banner pictures, one is dropped: the first for logged-in
                    // users, the second otherwise. For example, [a,b,c] becomes [b,c] when logged
                    // in and [a,c] when not.
                    if (bannerVo.datas != null && bannerVo.datas.size() > 2) {
                        if (AccountInfo.isLogon) {
                            bannerVo.datas.remove(0);
                        } else {
                            bannerVo.datas.remove(1);
                        }
                    }
                    if (bannerVo.datas != null) {
                        homePicListModel.datas.addAll(bannerVo.datas);
                    }
                    homeIndexModelList.add(0,homePicListModel);
                    adapter.notifyDataSetChanged();
                }
                break;

            case GET_CAR_SMALL_TIP:
                ResponseSmallTipVo smallTipVo = new Gson().fromJson(jsonObject.toString(), ResponseSmallTipVo.class);
                if ("00-00".equals(smallTipVo.getFlag())) {
                    if(actionType==0||actionType==-1) {
                        removeByViewType(10);
                    }
                    if (smallTipVo.data != null && smallTipVo.data.size() > 0) {
                        smallTipVo.viewType = 10;
                        // Tips go just after the first card. Nothing is inserted into an empty
                        // list, though the adapter is still notified.
                        if (homeIndexModelList.size() > 0) {
                            homeIndexModelList.add(1,smallTipVo);
                        }
                        adapter.notifyDataSetChanged();
                    }
                }
                break;
            default:
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.e(LOG_TAG, "onActivityResult");
        // Any return carrying the base class's RESULT_CODE reloads vouchers, whatever the request
        // code.
        if (resultCode == RESULT_CODE) {
            getCarWashVoucher();
        }
    }


    class poponDismissListener implements PopupWindow.OnDismissListener {
        @Override
        public void onDismiss() {
            backgroundAlpha(1f);
        }
    }
}
