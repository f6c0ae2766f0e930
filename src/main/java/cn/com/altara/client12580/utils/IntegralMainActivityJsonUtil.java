/*
 * Turns JSONArray payloads for the points centre into lists of model objects. Callers get the one
 * shared instance through getInstance, which stores the given context on it. Each parser builds a
 * fresh list, skips entries that are not JSON objects, and fills missing keys with fixed defaults.
 * A null array yields an empty list rather than null.
 */
package cn.com.altara.client12580.utils;

import android.content.Context;

import cn.com.altara.client12580.model.IntegralCenterModel;
import cn.com.altara.client12580.model.IntegralGood;
import cn.com.altara.client12580.model.IntegralListTitle;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class IntegralMainActivityJsonUtil {
	private Context ctx;
	private  String 	LOG_TAG ="IntegralMainActivityJsonUtil";
	public static IntegralMainActivityJsonUtil getInstance(Context ctx) {
		// Every call overwrites the context on the single shared instance, so all holders see the
		// most recently passed context.
		jsonUtil.ctx = ctx;
		return jsonUtil;
	}

	/**
	 * Created when the class initialises, which happens before getInstance can first run, so
	 * getInstance never returns null.
	 */
	private static IntegralMainActivityJsonUtil jsonUtil = new IntegralMainActivityJsonUtil();

	private IntegralMainActivityJsonUtil() {

	}
	public 	List<IntegralCenterModel>   getIntegralCenter(JSONArray JsonArray){
		List<IntegralCenterModel> 	list		= new ArrayList<IntegralCenterModel>();
		if (JsonArray != null) {
			for (int i = 0; i < JsonArray.length(); i++) {
				
				// optJSONObject gives null for non-object entries, and those entries are skipped,
				// so the result can be shorter than the input.
				JSONObject json = JsonArray.optJSONObject(i);
				if(json==null){
					continue;
				}
			    
				IntegralCenterModel model =new IntegralCenterModel();
				model.setId(json.optString("id", ""));
				model.setName(json.optString("recName", ""));
				model.setImage(json.optString("recPathClient", ""));
				// Missing keys become empty strings, so none of these four fields is left null.
				model.setUrl(json.optString("linkAddClient",""));
			    
				list.add(model);
			}
		}

		return 	list;
		
	}
	
	public 	List<IntegralListTitle>   getIntegralListTitlt(JSONArray JsonArray){
		List<IntegralListTitle> 	list		= new ArrayList<IntegralListTitle>();
		if (JsonArray != null) {
			for (int i = 0; i < JsonArray.length(); i++) {
				
				JSONObject json = JsonArray.optJSONObject(i);
				if(json==null){
					continue;
				}
				IntegralListTitle model =new IntegralListTitle();
				// Both floorId and id are read from the same "id" key, so the two fields hold the
				// same value.
				model.setFloorId(json.optString("id",""));
				model.setFollorType(json.optString("floorType",""));
				model.setId(json.optString("id",""));
				model.setTitle(json.optString("floorTitle",""));
				
			    
				list.add(model);
			}
		}

		return 	list;
		
	}
	
	public 	List<IntegralGood>   getIntegralList(JSONArray JsonArray){
		List<IntegralGood> 	list		= new ArrayList<IntegralGood>();
		if (JsonArray != null) {
			for (int i = 0; i < JsonArray.length(); i++) {
				
				JSONObject json = JsonArray.optJSONObject(i);
				if(json==null){
					continue;
				}
			    IntegralGood model =new IntegralGood();
			    // Numeric ids that are missing or not numeric become 0.
			    model.setId(json.optLong("id", 0));
				model.setItemName(json.optString("itemName",""));
				model.setItemId(json.optLong("itemId", 0));
				model.setPicPath(json.optString("picPath", ""));
				model.setShopPrice(json.optString("shopPrice", ""));
				// A missing or non-numeric "event_ID" becomes 106.
				model.setEventId(json.optInt("event_ID", 106));
				
				list.add(model);
			}
		}

		return 	list;
		
	}
	
}
