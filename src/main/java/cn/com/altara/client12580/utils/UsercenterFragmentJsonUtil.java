/*
 * Maps JSON arrays into lists of user-center models and reads a file from app-private storage as
 * UTF-8 text. One shared instance serves every caller. Its context is replaced on each getInstance
 * call, and getJsonFromFile uses whichever context was passed last.
 */
package cn.com.altara.client12580.utils;

import android.content.Context;

import cn.com.altara.client12580.model.UsercenterBottomLineModel;
import cn.com.altara.client12580.model.UsercenterTopFourModel;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class UsercenterFragmentJsonUtil {

    private static UsercenterFragmentJsonUtil jsonUtil = new UsercenterFragmentJsonUtil();
    private String LOG_TAG = "UsercenterFragmentJsonUtil";
    private Context ctx;

    private UsercenterFragmentJsonUtil() {

    }

    /**
     * Overwrites the shared context on every call, so callers holding the instance see the most
     * recent context.
     */
    public static UsercenterFragmentJsonUtil getInstance(Context context) {
        jsonUtil.ctx = context;
        return jsonUtil;
    }

    /**
     * A null array gives an empty list, and entries that are not objects are skipped. Missing keys
     * default to "", except ISHOT, which defaults to "0", and ID, which defaults to -1.
     */
    public List<UsercenterTopFourModel> getUsercenterLayout(JSONArray temp) {
        List<UsercenterTopFourModel> list = new ArrayList<UsercenterTopFourModel>();
        if (temp != null) {
            for (int i = 0; i < temp.length(); i++) {
                JSONObject json = temp.optJSONObject(i);
                if (json != null) {
                    UsercenterTopFourModel model = new UsercenterTopFourModel();
                    model.setImage(json.optString("IMG", ""));
                    model.setName(json.optString("NAME", ""));
                    model.setColor(json.optString("COLOR", ""));
                    model.setSize(json.optString("SIZE", ""));
                    model.setHot(json.optString("ISHOT", "0"));
                    model.setBtnEventId(json.optString("EVENT_ID", ""));
                    model.setDetail(json.optString("DETAIL", ""));
                    model.setId(json.optInt("ID", -1));
                    list.add(model);
                }
            }
        }
        return list;
    }

    /**
     * Same skipping rules as getUsercenterLayout. ALERT_COLOR and NAME_COLOR default to "0", and
     * TYPE and ID fall back to optString's own empty-string default.
     */
    public List<UsercenterBottomLineModel> getFloor(JSONArray temp) {
        List<UsercenterBottomLineModel> list = new ArrayList<UsercenterBottomLineModel>();

        if (temp != null) {
            for (int i = 0; i < temp.length(); i++) {
                JSONObject json = temp.optJSONObject(i);
                if (json != null) {
                    UsercenterBottomLineModel model = new UsercenterBottomLineModel();
                    model.setImage(json.optString("IMG", ""));
                    model.setName(json.optString("NAME", ""));
                    model.setAlert(json.optString("ALERT", ""));
                    model.setAlertSize(json.optString("ALERT_SIZE", ""));
                    model.setAlertColor(json.optString("ALERT_COLOR", "0"));
                    model.setNameColor(json.optString("NAME_COLOR", "0"));
                    model.setNameSize(json.optString("NAME_SIZE", ""));
                    model.setBtnEventId(json.optString("EVENT_ID", ""));
                    model.setType(json.optString("TYPE"));
                    model.setId(json.optString("ID"));
                    list.add(model);
                }
            }
        }
        return list;
    }

    /**
     * Opens the file named cityName in the app's files directory. Any exception, such as a missing
     * file, is logged and yields "".
     */
    public String getJsonFromFile(String cityName) {

        String result = "";
        try {

            FileInputStream inputStream = ctx.openFileInput(cityName);
            byte[] bytes = new byte[1024];
            ByteArrayOutputStream arrayOutputStream = new ByteArrayOutputStream();
            int len;
            while ((len = inputStream.read(bytes)) != -1) {
                arrayOutputStream.write(bytes, 0, len);
            }
            inputStream.close();
            arrayOutputStream.close();
            // Decoding the whole buffer at once keeps multi-byte UTF-8 characters intact when they
            // straddle a 1024-byte chunk boundary.
            result = new String(arrayOutputStream.toString("UTF-8"));

        } catch (Exception e) {
            LogUtil.e("LocalLifeActivity", "getJsonString", e);
        }
        return result;
    }
}
