/*
 * Holds a contact card's names and three phone lists. It converts them to and from a JSON string
 * with the keys familyName, firstName, middleName, vcardName, mobileTel, homeTel and workTel.
 * toString writes that JSON and parse reads it back, while the avatar bitmap is left out of both.
 * getVcardNumber picks one number, preferring mobile, then home, then work.
 */
package com.huawei.rcs.message;

import android.graphics.Bitmap;

import com.huawei.rcs.log.LogApi;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VCardEntry implements Serializable {
    public String familyName;
    public String firstName;
    public String middleName;
    public Bitmap vCardAvatar;
    public List<String> homeTelList;
    public List<String> mobileTelList;
    public List<String> workTelList;
    public String vcardName;
    
    /**
     * The lists start empty, so toString, getVcardNumber and parse can use them without null
     * checks.
     */
    public VCardEntry() {
    	mobileTelList = new ArrayList<String>();
    	homeTelList = new ArrayList<String>();
    	workTelList = new ArrayList<String>();
	}

	/**
	 * Each field is put in its own try, so one failure does not stop the rest. With org.json,
	 * putting a null name removes the key, and parse then reads that name back as "".
	 */
	public String toString(){
		String result = "";
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("familyName", familyName);
		} catch (JSONException e) {
			LogApi.e("VCardEntry", "JSON exception is" + e.getMessage());
		}
		try {
			jsonObject.put("firstName", firstName);
		} catch (JSONException e) {
			LogApi.e("VCardEntry", "JSON exception is" + e.getMessage());
		}
		try {
			jsonObject.put("middleName", middleName);
		} catch (JSONException e) {
			LogApi.e("VCardEntry", "JSON exception is" + e.getMessage());
		}
		try {
			jsonObject.put("vcardName", vcardName);
		} catch (JSONException e) {
			LogApi.e("VCardEntry", "JSON exception is" + e.getMessage());
		}
		
		try {
			JSONArray jsonArray = new JSONArray();
			for(int i = 0; i < mobileTelList.size(); i++){
				jsonArray.put(mobileTelList.get(i));
			}
			jsonObject.put("mobileTel", jsonArray);
		} catch (JSONException e) {
			LogApi.e("VCardEntry", "JSON exception is" + e.getMessage());
		}
		
		try {
			JSONArray jsonArray = new JSONArray();
			for(int i = 0; i < homeTelList.size(); i++){
				jsonArray.put(homeTelList.get(i));
			}
			jsonObject.put("homeTel", jsonArray);
		} catch (JSONException e) {
			LogApi.e("VCardEntry", "JSON exception is" + e.getMessage());
		}
		try {
			JSONArray jsonArray = new JSONArray();
			for(int i = 0; i < workTelList.size(); i++){
				jsonArray.put(workTelList.get(i));
			}
			jsonObject.put("workTel", jsonArray);
		} catch (JSONException e) {
			LogApi.e("VCardEntry", "JSON exception is" + e.getMessage());
		}
		
		result = jsonObject.toString();
	
		LogApi.d("VCardEntry", "toString() result:" + result);
		return result;
	}
	
	/**
	 * Returns the first number of the first non-empty list, in the order mobile, home, work, or
	 * null when all three are empty.
	 */
	public String getVcardNumber(){
		String number = null;
		if(mobileTelList.size() > 0){
			number = mobileTelList.get(0);
		}else if(homeTelList.size() > 0){
			number = homeTelList.get(0);
		}else if(workTelList.size() > 0){
			number = workTelList.get(0);
		}
		return number;
	}
	
	/**
	 * Invalid JSON, or a missing or non-array homeTel, mobileTel or workTel, makes the whole
	 * result null rather than partly filled. Names are read with optString, so missing names
	 * become "".
	 */
	public static VCardEntry parse(String data){
		JSONObject jsonObject;
		VCardEntry vCardEntry = null;
		try {
			jsonObject = new JSONObject(data);
			vCardEntry = new VCardEntry();
			vCardEntry.familyName = jsonObject.optString("familyName");
			vCardEntry.firstName = jsonObject.optString("firstName");
			vCardEntry.middleName = jsonObject.optString("middleName");
			vCardEntry.vcardName = jsonObject.optString("vcardName");
			
			JSONArray jsonArray = jsonObject.getJSONArray("homeTel");
			for(int i = 0; i < jsonArray.length(); i++){
				vCardEntry.homeTelList.add(jsonArray.getString(i));
			}
			jsonArray = jsonObject.getJSONArray("mobileTel");
			for(int i = 0; i < jsonArray.length(); i++){
				vCardEntry.mobileTelList.add(jsonArray.getString(i));
			}
			jsonArray = jsonObject.getJSONArray("workTel");
			for(int i = 0; i < jsonArray.length(); i++){
				vCardEntry.workTelList.add(jsonArray.getString(i));
			}
		} catch (JSONException e) {
			vCardEntry = null;
		}
		return vCardEntry;
	}
}
