/*
 * Requests a driving route between the home and company positions held in a RouteModel from a
 * backend service through HttpTask. The parsed distance, duration and traffic text are written
 * back into the same model, and RouteInterface is notified. Each getRoute call flips the model's
 * direction, so successive calls alternate between the two trips.
 */
package cn.com.altara.client12580.task;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;

import cn.com.altara.client12580.model.RouteModel;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.PreferenceUtil;
import cn.com.altara.client12580.utils.Util;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetRouteProvider implements HttpTaskListener {
	public static final String TAG = "GetRouteProvider";

	/**
	 * Request id given to HttpTask; onSuccess does not check it.
	 */
	private final int GETPOSITION = 10;

	private Context mContext;

	private RouteModel mRouteModel;

	private RouteInterface mRouteInterface;

	public GetRouteProvider(Context ctx, RouteModel model,
			RouteInterface routeAPI) {
		mContext = ctx;
		mRouteModel = model;
		mRouteInterface = routeAPI;
	}

	public void getRoute() {
		// Cancels the previous request so that only the latest one delivers results.
		if (taskGetPosition != null) {
			taskGetPosition.cancel(true);
		}
		taskGetPosition = new HttpTask(GETPOSITION, this);
		JSONObject jObject = new JSONObject();
		try {
			String sourceLatlon = "";
			String sourceRegion = "";
			String destinationLatlon = "";
			String destinationRegion = "";
			// An empty or "home" direction routes from home to company and marks the model "work";
			// any other value routes back and marks it "home".
			if (Util.isEmpty(mRouteModel.getDirection())
					|| "home".equals(mRouteModel.getDirection())) {
				sourceLatlon = mRouteModel.getHomePosition().positionLatitude
						+ "," + mRouteModel.getHomePosition().positionLongitude;
				sourceRegion = mRouteModel.getHomePosition().city;

				destinationLatlon = mRouteModel.getCompanyPosition().positionLatitude
						+ ","
						+ mRouteModel.getCompanyPosition().positionLongitude;
				destinationRegion = mRouteModel.getCompanyPosition().city;

				mRouteModel.setDirection("work");
			} else {
				sourceLatlon = mRouteModel.getCompanyPosition().positionLatitude
						+ ","
						+ mRouteModel.getCompanyPosition().positionLongitude;
				sourceRegion = mRouteModel.getCompanyPosition().city;

				destinationLatlon = mRouteModel.getHomePosition().positionLatitude
						+ "," + mRouteModel.getHomePosition().positionLongitude;
				destinationRegion = mRouteModel.getHomePosition().city;

				mRouteModel.setDirection("home");
			}
			// Positions are sent as "latitude,longitude" pairs, with the city names as regions.
			String param = "mode=driving&origin=" + sourceLatlon
					+ "&destination=" + destinationLatlon + "&origin_region="
					+ sourceRegion + "&destination_region=" + destinationRegion
					+ "&output=json";

			jObject.put("param", param);
			String kw = Util.getVerifyString();
			String sid = PreferenceUtil.getValue(mContext, "store_alliance",
					"SID", "");
			// Before Honeycomb the task runs through execute with four arguments; later versions
			// use the thread pool executor and pass an extra fifth argument.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
				taskGetPosition
						.execute(
								"http://service.example:8080/client_new/v1/myLocation/getBaiduLocation",
								jObject.toString(), kw, sid);
			} else {
				taskGetPosition
						.executeOnExecutor(
								AsyncTask.THREAD_POOL_EXECUTOR,
								"http://service.example:8080/client_new/v1/myLocation/getBaiduLocation",
								jObject.toString(), kw, sid, "3.4.0");
			}
		} catch (Exception e) {
			LogUtil.w("PositionProvider", "getLocationPosition", e);
		}
	}

	/************************* 位置请求 ************************/
	private HttpTask taskGetPosition;

	@Override
	public void onSuccess(int id, JSONObject jsonObject) {
		String flag = jsonObject.optString("flag");
		try {
			// Only flag "00-00" together with status "0" is handled; any other reply calls neither
			// routeSuccess nor routeError.
			if ("00-00".equals(flag)) {
				String status = jsonObject.optString("status");
				if ("0".equals(status)) {
					JSONObject resultObject = jsonObject.optJSONObject("result");
					String condition = resultObject
							.optString("traffic_condition", "0");
					mRouteModel.setTrafficCondition(getCondition(condition));

					JSONArray routesArray = resultObject
							.optJSONArray("routes");
					JSONObject routesObject = routesArray.optJSONObject(0);
					String distance = routesObject.optString("distance");
					// Integer division by 1000 truncates: "2500" gives "2km", and "800" gives 0,
					// which is raised to "1km".
					int s = Integer.parseInt(distance) / 1000;
					s = s == 0 ? 1 : s;
					mRouteModel.setDistance(String.valueOf(s) + "km");

					String duration = routesObject.optString("duration");
					// Same truncation for minutes: "90" gives 1, and anything under 60 is also
					// shown as 1.
					int min = Integer.parseInt(duration) / 60;
					min = min == 0 ? 1 : min;
					mRouteModel.setDuration(String.valueOf(min) + "分钟");

					if (mRouteInterface != null) {
						mRouteInterface.routeSuccess();
					}
				}
			}

		} catch (Exception e) {
			LogUtil.w(TAG, "onSuccess", e);
			if (mRouteInterface != null) {
				mRouteInterface.routeError();
			}
		}

	}

	@Override
	public void onException(int id) {

	}

	public interface RouteInterface {
		public void routeSuccess();

		public void routeError();
	}

	private String getCondition(String code) {
		// Maps codes 0–3 to traffic texts; any other code yields an empty string.
		String condition = "";
		if ("0".equals(code)) {
			condition = "暂无路况";
		} else if ("1".equals(code)) {
			condition = "畅通";

		} else if ("2".equals(code)) {
			condition = "缓行";

		} else if ("3".equals(code)) {
			condition = "拥堵";

		}
		return condition;
	}
}
