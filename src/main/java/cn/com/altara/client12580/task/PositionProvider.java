/*
 * Fetches the user's saved addresses through an HttpTask and fills the home and company
 * PositionData held by a RouteModel. It then stores their address, coordinates and city in
 * preferences. getLocationPosition starts the request, and the reply arrives in onSuccess or
 * onException, which report to an optional PositionResult. Only entries named with the two fixed
 * home and company labels are used; others are ignored.
 */
package cn.com.altara.client12580.task;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;

import cn.com.altara.client12580.model.AccountInfo;
import cn.com.altara.client12580.model.PositionData;
import cn.com.altara.client12580.model.RouteModel;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.PreferenceUtil;
import cn.com.altara.client12580.utils.Util;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 业务提供器
 *
 */
public class PositionProvider implements HttpTaskListener {

    public PositionProvider(Context context, RouteModel modle, PositionResult positionResult) {
        this.mContext = context;
        this.mRouteModel = modle;
        this.posResult = positionResult;
    }

    /**
     * Request id matched in onSuccess; other ids are ignored.
     */
    private final int GETPOSITION = 10;
    public final static String TAG = "PositionProvider";

    private RouteModel mRouteModel;
    private Context mContext;
    /**
     * Last started task, kept so a repeated call can cancel it.
     */
    private HttpTask taskGetPosition;
    private PositionResult posResult;


    /**
     * 获取常用地址
     */
    public void getLocationPosition() {
        // A pending request is cancelled so only the newest reply is handled.
        if (taskGetPosition != null) {
            taskGetPosition.cancel(true);
        }
        taskGetPosition = new HttpTask(GETPOSITION, this);
        // The body carries the app version and the user id; a missing uid is sent as an empty
        // string.
        JSONObject obj = new JSONObject();
        try {
            obj.put("VERSION", Util.getVersionName(mContext));
            String onlyId = AccountInfo.uid;
            obj.put("userId", onlyId == null ? "" : onlyId);
            String kw = Util.getVerifyString();
            String sid = PreferenceUtil.getValue(mContext, "store_alliance", "SID", "");
            // Before Honeycomb the task runs with execute and four arguments. From Honeycomb on it
            // runs on the thread pool executor, in parallel with other AsyncTasks, and also passes
            // a fifth argument that replaces the version header.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB)
                taskGetPosition.execute("http://api.service.example:8080/client_new/v1/myLocation/myLocationList", obj.toString(), kw, sid);
            else
                taskGetPosition.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "http://api.service.example:8080/client_new/v1/myLocation/myLocationList", obj.toString(), kw, sid, "3.4.0");

        } catch (Exception ex) {
            LogUtil.w(TAG, "getLocationPosition", ex);
        }
    }

    /**
     * 解析常用地址数据
     *
     * @param jsonArray
     */
    private void parsePositionData(JSONArray jsonArray) {
        try {
            // If a label occurs more than once, the later entry overwrites the earlier one.
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject data = jsonArray.getJSONObject(i);
                String name = data.optString("name");
                if (name.equals("我的家")) {
                    setHomePositionData(data);
                } else if (name.equals("我的公司")) {
                    setCompanyPositionData(data);
                }
            }

        } catch (Exception ex) {
            LogUtil.w(TAG, "parsePositionData", ex);
        }
    }

    /**
     * 解析常用地址,设置家地址数据
     */
    private void setHomePositionData(JSONObject data) {

        // Fields are written into the object the RouteModel already holds, so that object must be
        // non-null; missing JSON keys become empty strings via optString.
        PositionData homeModel = mRouteModel.getHomePosition();
        homeModel.positionName = data.optString("name");
        homeModel.positionId = data.optString("id");
        homeModel.positionUserId = data.optString("userId");
        homeModel.positionAddress = data.optString("address");
        // mapDim feeds latitude and mapLong feeds longitude.
        homeModel.positionLatitude = data.optString("mapDim");
        homeModel.positionLongitude = data.optString("mapLong");
        homeModel.positionMobile = data.optString("mobile");
        homeModel.positionUpdateTime = data.optString("updateTime");
        // Preference keys are prefixed with the mall user id; for example, id u1 gives
        // u1homeAddress, and a null id gives the prefix null. The city is not read from the reply,
        // so the stored value is whatever the model already had.
        PreferenceUtil.saveValue(mContext, "store_alliance", AccountInfo.mallUserId + "homeAddress", mRouteModel.getHomePosition().positionAddress);
        PreferenceUtil.saveValue(mContext, "store_alliance", AccountInfo.mallUserId + "homeLat", mRouteModel.getHomePosition().positionLatitude + "");
        PreferenceUtil.saveValue(mContext, "store_alliance", AccountInfo.mallUserId + "homeLon", mRouteModel.getHomePosition().positionLongitude + "");
        PreferenceUtil.saveValue(mContext, "store_alliance", AccountInfo.mallUserId + "homeCity", mRouteModel.getHomePosition().city);

    }

    /**
     * 解析常用地址,设置公司地址数据
     */
    private void setCompanyPositionData(JSONObject data) {

        PositionData companyModel = mRouteModel.getCompanyPosition();
        companyModel.positionName = data.optString("name");
        companyModel.positionId = data.optString("id");
        companyModel.positionUserId = data.optString("userId");
        companyModel.positionAddress = data.optString("address");
        companyModel.positionLatitude = data.optString("mapDim");
        companyModel.positionLongitude = data.optString("mapLong");
        companyModel.positionMobile = data.optString("mobile");
        companyModel.positionUpdateTime = data.optString("updateTime");
        // Uses the same key scheme as the home entry with a work prefix; for example, u1workLat.
        PreferenceUtil.saveValue(mContext, "store_alliance", AccountInfo.mallUserId + "workAddress", mRouteModel.getCompanyPosition().positionAddress);
        PreferenceUtil.saveValue(mContext, "store_alliance", AccountInfo.mallUserId + "workLat", mRouteModel.getCompanyPosition().positionLatitude + "");
        PreferenceUtil.saveValue(mContext, "store_alliance", AccountInfo.mallUserId + "workLon", mRouteModel.getCompanyPosition().positionLongitude + "");
        PreferenceUtil.saveValue(mContext, "store_alliance", AccountInfo.mallUserId + "workCity", mRouteModel.getCompanyPosition().city);

    }

    @Override
    public void onSuccess(int requestId, JSONObject obj) {
        switch (requestId) {
            case GETPOSITION:
                try {
                    // The lowercase flag key is read here, unlike the uppercase FLAG checked
                    // inside HttpTask.
                    String flag = obj.optString("flag");

                    // A flag of "00-00" counts as success even with an empty or missing datas
                    // array; any other flag reports PosError.
                    if ("00-00".equals(flag)) {
                        JSONArray arr = obj.optJSONArray("datas");
                        if (null != arr && arr.length() > 0) {
                            parsePositionData(arr);
                        }
                        if (posResult != null)
                            posResult.PosSuccess();
                    } else if (posResult != null) {
                        posResult.PosError();
                    }

                } catch (Exception ex) {
                    // An exception here is only logged, so neither PosSuccess nor PosError fires.
                    LogUtil.w(TAG, "onSuccess-GETPOSITION", ex);
                }
                break;
            default:
        }
    }

    @Override
    public void onException(int requestId) {
        // Network, status and parsing failures in HttpTask all arrive here as PosError.
        if (posResult != null)
            posResult.PosError();
    }

    public interface PositionResult {
        /**
         * 获取家和公司位置信息成功
         */
        void PosSuccess();

        /**
         * 获取家和公司位置信息失败
         */
        void PosError();

    }
}
