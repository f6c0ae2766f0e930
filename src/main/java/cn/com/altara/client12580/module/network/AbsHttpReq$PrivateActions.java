/*
 * Collects the client, device, account, network and theme values sent with every request, together
 * with the list of actions to run, and turns them into the JSON text of the request body. The
 * constructor reads most values from the application once. toString then refreshes location and
 * model and serializes the whole object with Gson. AbsHttpReq.buildBody calls setActions before
 * toString.
 */
package cn.com.altara.client12580.module.network;

import android.app.Application;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.util.NetworkUtil;
import cn.com.altara.client12580.util.ThemeManager;
import cn.com.altara.client12580.module.location.LocationInfo;
import cn.com.altara.client12580.presentation.view.application.AppState;
import cn.com.altara.client12580.presentation.view.application.UmApplication;

import java.util.List;
import java.util.Locale;

/**
 * Gson writes each non-static, non-transient field under its Java name, so renaming a CP_ field or
 * actions changes the key the server receives.
 */
public class AbsHttpReq$PrivateActions {
    private List<Action> actions;
    final AbsHttpReq request;
    private String CP_TPL;
    private String CP_RESVER;
    private String CP_PUBRESPATH;
    private float CP_LON;
    private float CP_LAT;
    private String CP_TOUCH;
    private String CP_CH;
    private String CP_PRT;
    private String CP_CITYID;
    private String CP_IMEI;
    private String CP_MODEL;
    private String CP_PLTFM;
    private String CP_RATIO;
    private String CP_UID;
    private String CP_VER;
    private String CP_PHONENUM;
    private String CP_PWD;
    private String CP_NETTYPE;
    private String CP_NETINFO;

    public AbsHttpReq$PrivateActions(AbsHttpReq req) {
        this.request = req;
        CP_TPL = "android";
        CP_RESVER = "1.0";
        CP_PUBRESPATH = "file:///android_asset/more/public";
        // Coordinates start at 0 and stay there unless toString finds a known location.
        CP_LON = 0;
        CP_LAT = 0;
        CP_TOUCH = "1";
        Application app = UmApplication.getApplication();
        CP_CH = app.getString(R.string.app_channel);
        CP_PRT = app.getString(R.string.app_product);
        CP_CITYID = AppState.getInstance(app).getCityId();
        CP_IMEI = NetworkUtil.getImei(app);
        CP_MODEL = android.os.Build.MODEL;
        CP_PLTFM = app.getString(R.string.app_platform);
        // Screen size as width*height in pixels, for example 1080*1920.
        CP_RATIO = NetworkUtil.getDisplayMetrics(app).widthPixels + "*"
                + NetworkUtil.getDisplayMetrics(app).heightPixels;
        CP_UID = ThemeManager.getInstance().getString(app, "member_memberid");
        CP_VER = "Android" + android.os.Build.VERSION.RELEASE;
        CP_PHONENUM = ThemeManager.getInstance().getString(app, "member_phone");
        CP_PWD = ThemeManager.getInstance().getString(app, "member_pw");
        CP_NETTYPE = NetworkUtil.getNetworkType(app).toLowerCase(Locale.getDefault());
        CP_NETINFO = NetworkUtil.getNetworkInfo(app);

        // CP_TPL keeps its "android" default unless the current theme is one of the four listed,
        // which map to the codes 000 through 003.
        int theme = ThemeManager.getInstance().getTheme(app);
        if (theme == R.style.AppTheme_Default) {
            CP_TPL = "000";
        } else if (theme == R.style.AppTheme_blue) {
            CP_TPL = "001";
        } else if (theme == R.style.AppTheme_gray) {
            CP_TPL = "002";
        } else if (theme == R.style.AppTheme_rose) {
            CP_TPL = "003";
        }
    }

    public void setActions(List<Action> actions) {
        this.actions = actions;
    }

    @Override
    public String toString() {
        LocationInfo latlng = AppState.getInstance(UmApplication.getApplication())
                .getLocation();
        if (latlng != null) {
            // Read on every toString call, so each serialization carries the latest fix rather
            // than one taken in the constructor.
            CP_LAT = latlng.latitude;
            CP_LON = latlng.longitude;
        }
        CP_MODEL = CP_MODEL.replace(" ", "-");//将型号中的空格用-代替
        // disableHtmlEscaping leaves characters such as <, >, & and = unescaped in the JSON. Null
        // fields, such as an actions list that was never set, are omitted because Gson skips nulls
        // by default.
        return new com.google.gson.GsonBuilder().disableHtmlEscaping().create().toJson(this);
    }
}
