/*
 * Serves as one flat, serializable record for a home-page entry, with a slot for each kind of
 * section content plus an int viewType. The slots cover banners, ads, local-life lists, floor
 * layouts, countdown and hot-selling blocks, weather, and the title and more-link strings. Nothing
 * here decides which slot is filled: every object field starts null, viewType starts at -1, and
 * each setter stores the reference it receives without copying or checking it. Two accessor pairs
 * share the mIndexGoodsModelsList field, so writing through either name changes what both return.
 */
package cn.com.altara.client12580.model;

import java.io.Serializable;
import java.util.List;

/**
 * @Description 首页数据Model
 */
public class IndexModel implements Serializable {
    /**
     * Static constant equal to the simple class name; because it is static, it is not part of the
     * serialized state.
     */
    public static final String TAG = "IndexModel";
    /**
     * 头部广告Bean
     */
    private List<ADModel> mADModelList;
    /**
     * Stored exactly as given. For Java serialization of this record to succeed, this field and
     * every other non-null field value must itself be serializable.
     */
    private HomeUserInfoModel userInfoModel;
    /**
     * 看左右滑动的Bean
     */
    private RouteModel routeModel;
    /**
     * The single japanTitleBean and the japanTitleBeansList below are independent fields: setting
     * one leaves the other untouched, so callers must fill whichever one they read.
     */
    private JapanTitleBean japanTitleBean;
    private List<JapanTitleBean> japanTitleBeansList;

    private List<IndexGoodViewModel> mIndexGoodViewModelList;
    /**
     * 本地生活
     */
    private List<LocalLifeModel> mLocalLifeModelList;
    /**
     * 中间750*160
     */
    private GoodsModel mGoodsModelFloorViewTypeZero;
    /**
     * 左3右1
     */
    private IndexThreeLeftOneModel mGoodsModelFloorViewTypeOneORTwo;
    /**
     * 左3右两个
     */
    private IndexThreeLeftTwoModel mGoodsModelFloorViewTypeThreeORFour;

    /*
    新盒子 bean
     */
    private HalfModel halfModel;
    /*
    新盒子 title  天气
     */
    private WeatherModel weatherModel;
    /**
     * Exposed as getNormalModel and setNormalModel, without the m prefix the field uses.
     */
    private NewIndexNormalModel mNormalModel;

    /**
     * 用来判断试viewtype的
     */
    private IndexGoodsNewModel mIndexGoodsNewModel;
    /**
     * Backing field for both the getmIndexGoodsModelsList/setmIndexGoodsModelsList pair and the
     * getIndexGoodsModelsList/setIndexGoodsModelsList pair, so the two pairs are interchangeable.
     */
    private List<IndexGoodsModel> mIndexGoodsModelsList;

    /**
     * 首页的底部B2C 左右滑动的那个
     */
    private IndexB2cModel mGoodsModelFloorViewTypeFive;

    /**
     * 抢购数据
     */
    private IndexCountDownModel mIndexCountDownModel;

    public List<JapanTitleBean> getJapanTitleBeansList() {
        return japanTitleBeansList;
    }

    /**
     * Stores the list reference as is; a null argument clears the list, and japanTitleBean is not
     * touched.
     */
    public void setJapanTitleBeansList(List<JapanTitleBean> japanTitleBeansList) {
        this.japanTitleBeansList = japanTitleBeansList;
    }

    public JapanTitleBean getJapanTitleBean() {
        return japanTitleBean;
    }

    public void setJapanTitleBean(JapanTitleBean japanTitleBean) {
        this.japanTitleBean = japanTitleBean;
    }

    /**
     * 热销商品bean
     */
    private IndexHotBean mIndexHotBean;
    /**
     * 猜你喜欢数据Bean
     */
    private IndexGoodsModel mIndexGoodsModel;
    /**
     * Colour, title and shelf identifier are kept as raw strings, with no format check or
     * conversion in this class.
     */
    private String bgColor;
    private String title;
    private String shelfId;
    private String alertStr;
    /**
     * The four more-prefixed strings are independent fields. Nothing here requires them to be set
     * together, so any of them may be null while the others are filled.
     */
    private String moreFlag;
    private String moreID;
    private String moreText;
    private String moreEventId;
    /**
     * 头部banner
     */
    private List<TopBannerBaseModel> mTopBannerList;
    /**
     * Starts at -1, so a fresh instance reports -1 from getViewType until setViewType runs; as a
     * primitive it is never null.
     */
    private int viewType = -1;

    public int getViewType() {
        return viewType;
    }

    /**
     * Accepts any int with no range check, including negatives such as -1 again.
     */
    public void setViewType(int viewType) {
        this.viewType = viewType;
    }



    public List<ADModel> getADModelList() {
        return mADModelList;
    }

    /**
     * The parameter keeps its capitalised name. The list is stored by reference, so later edits by
     * the caller change what getADModelList returns.
     */
    public void setADModelList(List<ADModel> ADModelList) {
        mADModelList = ADModelList;
    }

    public List<LocalLifeModel> getLocalLifeModelList() {
        return mLocalLifeModelList;
    }

    public void setLocalLifeModelList(List<LocalLifeModel> localLifeModelList) {
        mLocalLifeModelList = localLifeModelList;
    }

    public GoodsModel getGoodsModelFloorViewTypeZero() {
        return mGoodsModelFloorViewTypeZero;
    }

    public void setGoodsModelFloorViewTypeZero(GoodsModel goodsModelFloorViewTypeZero) {
        mGoodsModelFloorViewTypeZero = goodsModelFloorViewTypeZero;
    }

    public IndexThreeLeftOneModel getGoodsModelFloorViewTypeOneORTwo() {
        return mGoodsModelFloorViewTypeOneORTwo;
    }

    public void setGoodsModelFloorViewTypeOneORTwo(IndexThreeLeftOneModel goodsModelFloorViewTypeOneORTwo) {
        mGoodsModelFloorViewTypeOneORTwo = goodsModelFloorViewTypeOneORTwo;
    }

    public IndexThreeLeftTwoModel getGoodsModelFloorViewTypeThreeORFour() {
        return mGoodsModelFloorViewTypeThreeORFour;
    }

    public void setGoodsModelFloorViewTypeThreeORFour(IndexThreeLeftTwoModel goodsModelFloorViewTypeThreeORFour) {
        mGoodsModelFloorViewTypeThreeORFour = goodsModelFloorViewTypeThreeORFour;
    }

    public IndexB2cModel getGoodsModelFloorViewTypeFive() {
        return mGoodsModelFloorViewTypeFive;
    }

    public void setGoodsModelFloorViewTypeFive(IndexB2cModel goodsModelFloorViewTypeFive) {
        mGoodsModelFloorViewTypeFive = goodsModelFloorViewTypeFive;
    }

    public IndexCountDownModel getIndexCountDownModel() {
        return mIndexCountDownModel;
    }

    public void setIndexCountDownModel(IndexCountDownModel indexCountDownModel) {
        mIndexCountDownModel = indexCountDownModel;
    }

    public IndexHotBean getIndexHotBean() {
        return mIndexHotBean;
    }

    public void setIndexHotBean(IndexHotBean indexHotBean) {
        mIndexHotBean = indexHotBean;
    }

    public IndexGoodsModel getIndexGoodsModel() {
        return mIndexGoodsModel;
    }

    public void setIndexGoodsModel(IndexGoodsModel indexGoodsModel) {
        mIndexGoodsModel = indexGoodsModel;
    }

    /**
     * The accessor name keeps the field's m prefix; it returns the IndexGoodsNewModel reference,
     * or null if none was set.
     */
    public IndexGoodsNewModel getmIndexGoodsNewModel() {
        return mIndexGoodsNewModel;
    }

    public void setmIndexGoodsNewModel(IndexGoodsNewModel mIndexGoodsNewModel) {
        this.mIndexGoodsNewModel = mIndexGoodsNewModel;
    }

    /**
     * Returns the same list object as getIndexGoodsModelsList.
     */
    public List<IndexGoodsModel> getmIndexGoodsModelsList() {
        return mIndexGoodsModelsList;
    }

    /**
     * Writes the field that getIndexGoodsModelsList reads, replacing any list set through
     * setIndexGoodsModelsList.
     */
    public void setmIndexGoodsModelsList(List<IndexGoodsModel> mIndexGoodsModelsList) {
        this.mIndexGoodsModelsList = mIndexGoodsModelsList;
    }

    public String getBgColor() {
        return bgColor;
    }

    public void setBgColor(String bgColor) {
        this.bgColor = bgColor;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getShelfId() {
        return shelfId;
    }

    public void setShelfId(String shelfId) {
        this.shelfId = shelfId;
    }

    public WeatherModel getWeatherModel() {
        return weatherModel;
    }

    public void setWeatherModel(WeatherModel weatherModel) {
        this.weatherModel = weatherModel;
    }

    public HalfModel getHalfModel() {
        return halfModel;
    }

    public void setHalfModel(HalfModel halfModel) {
        this.halfModel = halfModel;
    }

    public NewIndexNormalModel getNormalModel() {
        return mNormalModel;
    }

    public void setNormalModel(NewIndexNormalModel normalModel) {
        mNormalModel = normalModel;
    }

    public String getAlertStr() {
        return alertStr;
    }

    public void setAlertStr(String alertStr) {
        this.alertStr = alertStr;
    }

    public RouteModel getRouteModel() {
        return routeModel;
    }

    public void setRouteModel(RouteModel routeModel) {
        this.routeModel = routeModel;
    }

    public List<IndexGoodViewModel> getIndexGoodViewModelList() {
        return mIndexGoodViewModelList;
    }

    public void setIndexGoodViewModelList(List<IndexGoodViewModel> indexGoodViewModelList) {
        mIndexGoodViewModelList = indexGoodViewModelList;
    }

    /**
     * Reads the same field as getmIndexGoodsModelsList; for example, after
     * setmIndexGoodsModelsList(a) this returns a.
     */
    public List<IndexGoodsModel> getIndexGoodsModelsList() {
        return mIndexGoodsModelsList;
    }

    /**
     * Overwrites any value set by setmIndexGoodsModelsList, because both write
     * mIndexGoodsModelsList.
     */
    public void setIndexGoodsModelsList(List<IndexGoodsModel> indexGoodsModelsList) {
        mIndexGoodsModelsList = indexGoodsModelsList;
    }

    public String getMoreFlag() {
        return moreFlag;
    }

    public void setMoreFlag(String moreFlag) {
        this.moreFlag = moreFlag;
    }

    public String getMoreID() {
        return moreID;
    }

    public void setMoreID(String moreID) {
        this.moreID = moreID;
    }

    public String getMoreText() {
        return moreText;
    }

    public void setMoreText(String moreText) {
        this.moreText = moreText;
    }

    public String getMoreEventId() {
        return moreEventId;
    }

    public void setMoreEventId(String moreEventId) {
        this.moreEventId = moreEventId;
    }

    /**
     * Returns the stored banner list reference, or null when unset; no empty list is substituted.
     */
    public List<TopBannerBaseModel> getTopBannerList() {
        return mTopBannerList;
    }

    public void setTopBannerList(List<TopBannerBaseModel> topBannerList) {
        mTopBannerList = topBannerList;
    }


    /**
     * Returns the stored user-info object or null; the getter does no lookup or lazy creation.
     */
    public HomeUserInfoModel getUserInfoModel() {
        return userInfoModel;
    }

    public void setUserInfoModel(HomeUserInfoModel userInfoModel) {
        this.userInfoModel = userInfoModel;
    }
}
