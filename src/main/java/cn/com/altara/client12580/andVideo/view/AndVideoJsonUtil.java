/*
 * Turns home-feed JSON into a flat list of recycler row models. getInstance returns one shared
 * instance and rebinds its context on each call. getJsonFromFile uses that context to read an
 * app-private file into a string. getData walks the LIST array: an AD entry becomes one ad row
 * (viewType 1), added only if getAd yields ads. A FLOOR entry with data becomes a header row
 * (viewType 2) followed by one item row (viewType 3) per object from getFloor. Other types are
 * skipped, and the adapter is notified once at the end.
 */
package cn.com.altara.client12580.andVideo.view;

import android.content.Context;

import cn.com.dravevio.service.common.BaseRecycleViewAdapter;
import cn.com.dravevio.service.common.BaseRecyclerModel;
import cn.com.altara.client12580.andVideo.model.AndVideoAdModel;
import cn.com.altara.client12580.andVideo.model.AndVideoFilterModel;
import cn.com.altara.client12580.andVideo.model.AndVideoItemModel;
import cn.com.altara.client12580.model.ADModel;
import cn.com.altara.client12580.utils.LogUtil;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AndVideoJsonUtil {
	
	public static final String LOG_TAG = "AndVideoJsonUtil";
	
	private Context ctx;
	/**
	 * Created eagerly; the context field is shared, so the most recent getInstance caller's
	 * context is the one used.
	 */
	private static AndVideoJsonUtil jsonUtil = new AndVideoJsonUtil();

	private AndVideoJsonUtil() {
	}

	public static AndVideoJsonUtil getInstance(Context context) {
		jsonUtil.ctx = context;
		return jsonUtil;
	}

	/**
	 * Reads in 1 KB chunks and decodes with the platform default charset. Any failure is logged;
	 * if it happens before decoding, the method returns the empty string.
	 */
	public String getJsonFromFile(String fileName) {
		String result = "";
		try {
			LogUtil.e(LOG_TAG, "fileName = " + fileName);
			FileInputStream inputStream = ctx.openFileInput(fileName);
			ByteArrayOutputStream arrayOutputStream = new ByteArrayOutputStream();
			byte[] bytes = new byte[1024];
			int len = -1;
			while ((len = inputStream.read(bytes)) != -1) {
				arrayOutputStream.write(bytes, 0, len);
			}
			byte[] content_byte = arrayOutputStream.toByteArray();
			result = new String(content_byte);
			
			inputStream.close();
			arrayOutputStream.close();

		} catch (Exception e) {
			LogUtil.e(LOG_TAG, "getJsonFromFile()", e);
		}
		return result;
	}

	/**
	 * Rows are appended to the caller's list without clearing it, in the order of the JSON
	 * entries.
	 */
	public void getData(JSONObject json, List<BaseRecyclerModel> homeIndexModelList, BaseRecycleViewAdapter adapter) {

		JSONArray jsonArray = json.optJSONArray("LIST");

		if (jsonArray != null && jsonArray.length() > 0) {
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jsonObject = jsonArray.optJSONObject(i);
				String type = jsonObject.optString("TYPE");
				if ("AD".equals(type)) {
					JSONArray adArray = jsonObject.optJSONArray("DATA");
					AndVideoAdModel indexModel = new AndVideoAdModel();
					indexModel.viewType = 1; // AD 广告区域

					// Ads parsed here get an empty type string.
					indexModel.setAdModelList(getAd("", adArray)); // 赋值
					if (null != indexModel) {
						if (indexModel.getAdModelList() != null && indexModel.getAdModelList().size() > 0) {
							homeIndexModelList.add(indexModel);
						}
					}

				} else if ("FLOOR".equals(type)) {
					JSONArray floorArray = jsonObject.optJSONArray("DATA");

					if (floorArray != null && floorArray.length() > 0) {
						AndVideoFilterModel andVideoFilterModel = new AndVideoFilterModel();
						andVideoFilterModel.viewType = 2;

						// TYPE is always "FLOOR" on this branch.
						andVideoFilterModel.setTYPE(jsonObject.optString("TYPE"));
						andVideoFilterModel.setNAME(jsonObject.optString("NAME"));
						andVideoFilterModel.setMORENAME(jsonObject.optString("MORENAME"));
						andVideoFilterModel.setID(jsonObject.optString("ID"));
						andVideoFilterModel.setEVENT_ID(jsonObject.optString("EVENT_ID"));
						andVideoFilterModel.setIMG(jsonObject.optString("IMG"));

						// The header is added before its items. It stays even when no element of
						// DATA is an object and getFloor returns nothing.
						homeIndexModelList.add(andVideoFilterModel);

						List<AndVideoItemModel> andVideoItemModelList = getFloor(floorArray);

						if (andVideoItemModelList != null && andVideoItemModelList.size() > 0) {
							homeIndexModelList.addAll(andVideoItemModelList);

						}
					}
				}
			}

		}

		adapter.notifyDataSetChanged();
	}

	/**
	 * Returns an empty list for a null or empty array. Elements that are not objects are skipped,
	 * and missing fields become "".
	 */
	public List<AndVideoItemModel> getFloor(JSONArray temp) {

		List<AndVideoItemModel> list = new ArrayList<AndVideoItemModel>();

		AndVideoItemModel model;
		JSONObject json;
		if (temp != null && temp.length() > 0) {
			for (int i = 0; i < temp.length(); i++) {
				model = new AndVideoItemModel();
				json = temp.optJSONObject(i);

				if (null != json) {
					model.viewType = 3;
					
					model.setNAME(json.optString("NAME", ""));
					model.setDESC(json.optString("DESC", ""));
					model.setID(json.optString("ID", ""));
					model.setEVENT_ID(json.optString("EVENT_ID", ""));
					model.setIMG(json.optString("IMG", ""));
					list.add(model);
				}
			}
		}
		return list;
	}

	
	/**
	 * Every model gets the given type. The image comes from IMG_PATH, whereas floor items read
	 * IMG.
	 */
	public List<ADModel> getAd(String type, JSONArray temp) {
		List<ADModel> list = new ArrayList<ADModel>();
		ADModel model;
		JSONObject json;
		if (temp != null && temp.length() > 0) {
			for (int i = 0; i < temp.length(); i++) {
				model = new ADModel();
				json = temp.optJSONObject(i);
				if (null != json) {
					model.setType(type);
					model.setName(json.optString("NAME", ""));
					model.setEvent_id(json.optString("EVENT_ID", ""));
					model.setId(json.optString("ID", ""));
					model.setPath(json.optString("IMG_PATH", ""));

					list.add(model);
				}
			}
		}
		return list;
	}
}
