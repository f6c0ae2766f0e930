/*
 * Keeps the pinned ("top") conversations for type 0 and for every other type, each as a map from
 * conversation id to weight. Both maps load lazily from SimpleStore on first access. After each
 * change the map is written back as a JSON array, together with one weight counter shared by both
 * maps. Each pin takes the next counter value, so later pins get larger weights, and a weight of
 * -1 means not pinned. All state is static and shared by every caller.
 */
package com.huawei.rcs.message;

import android.text.TextUtils;

import com.huawei.rcs.utils.logger.Logger;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TopConversations {
    private static Logger logger = Logger.getLogger(TopConversations.class.getSimpleName());
    
    private static HashMap<Long, Integer> singleTopMap;
    private static HashMap<Long, Integer> groupTopMap;

    private static int currentWeight;
    
	/**
	 * Returns the map's live key set, so later toggles and removals show up in it.
	 */
	public static Set<Long> getConversationIds(int type) {
    	return getMap(type).keySet();
    }
    
    /**
     * -1 when the conversation is not pinned for this type.
     */
    public static Integer getWeight(int type, long conversationId) {
    	Integer weight = getMap(type).get(conversationId);
    	return weight == null ? -1 : weight;
    }
    
    /**
     * Toggling an absent id pins it. With currentWeight 5, it is stored with weight 6 and the
     * counter becomes 6. Toggling it again removes it, and either way the map and counter are
     * saved.
     */
    public static void toggleTop(int type, long conversationId){
    	Map<Long, Integer> topMap = getMap(type);
    	boolean top = getWeight(type, conversationId).intValue() == -1;
    	if(top){
    		topMap.put(conversationId, ++currentWeight);
    	}else{
    		topMap.remove(conversationId);
    	}
    	saveData(type);
    }
    
    /**
     * Saves only when something was actually removed.
     */
    public static void removeTop(int type, long conversationId){
    	Integer weight = getMap(type).remove(conversationId);
    	if(weight != null){
    		saveData(type);
    	}
    }
    
    /**
     * Type 0 selects the single map; any other value selects the group map.
     */
    private static HashMap<Long, Integer> getMap(int type){
    	initData();
    	return type == 0 ? singleTopMap : groupTopMap;
    }

    /**
     * Loading is keyed on singleTopMap alone, so it runs only once. An empty stored string leaves
     * the matching map empty.
     */
    private static void initData() {
    	if(singleTopMap == null){
        	String singleTopData = com.huawei.rcs.message.SimpleStore.getTopData(0);
        	String groupTopData = com.huawei.rcs.message.SimpleStore.getTopData(1);
        	currentWeight = com.huawei.rcs.message.SimpleStore.getCurrentWeight();
        	logger.debug("initData() CURRENT_WEIGHT:" + currentWeight + ", singleTopData:" + singleTopData + "," +
        			"groupTopData:" + groupTopData);
    		singleTopMap = new HashMap<Long, Integer>();
    		groupTopMap = new HashMap<Long, Integer>();
    		if(!TextUtils.isEmpty(singleTopData)){
    			singleTopMap = parseData(singleTopData);
    		}
    		if(!TextUtils.isEmpty(groupTopData)){
    			groupTopMap = parseData(groupTopData);
    		}
    	}
    }
    
    /**
     * Walks the array from the end, so for a duplicated id the last entry wins: [{7, weight 2},
     * {7, weight 5}] yields 7→5. Entries with a missing or negative conversationId are dropped,
     * and a missing weight becomes 0. On a parse error, the entries read before it are kept.
     */
    private static HashMap<Long, Integer> parseData(String data) {
    	HashMap<Long, Integer> map = new HashMap<Long, Integer>();
        try {
        	JSONArray array = new JSONArray(data);
        	JSONObject json = null;
        	for(int i = array.length() - 1 ; i >= 0 ; i--){
        		json = array.getJSONObject(i);
        		long conversationId = json.optLong("conversationId", -1);
        		int weight = json.optInt("weight");
        		if(conversationId >= 0 && !map.containsKey(conversationId)){
        			map.put(conversationId, weight);
        		}
        	}
        } catch (JSONException e) {
            logger.error("parse() error data:" + data, e);
        }
        return map;
    }
    
    private static void saveData(int type){
		// Entries are written in the map's iteration order. The counter is saved too, since
		// toggleTop may have advanced it.
		Set<Map.Entry<Long, Integer>> entries = (type == 0 ? singleTopMap : groupTopMap).entrySet();
    	JSONArray array = new JSONArray();
    	for(Map.Entry<Long, Integer> entry : entries){
    		JSONObject json = new JSONObject();
        	try {
        		json.put("conversationId", entry.getKey());
        		json.put("weight", entry.getValue());
				array.put(json);
			} catch (JSONException e) {
	            logger.error("saveData() error key:" + entry.getKey() + ", " +
	            		"value:" + entry.getValue(), e);
			}
    	}
    	com.huawei.rcs.message.SimpleStore.saveTopData(type, array.toString());
    	com.huawei.rcs.message.SimpleStore.saveCurrentWeight(currentWeight);
    }
}
