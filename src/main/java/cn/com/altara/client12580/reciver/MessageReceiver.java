/*
 * Receives callbacks from the Tencent XG push SDK. When a notification is shown, it parses the
 * "umsg" field of the custom content into a PushMessage. It rebroadcasts that message as
 * ACTION_PUSH_MESSAGE and stores it in the local message table unless a row with the same msgId
 * exists. It then counts the new message by category against four preference switches. The other
 * callbacks only build a text, log it and hand it to the empty show method.
 */
package cn.com.altara.client12580.reciver;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;

import cn.com.altara.client12580.StoreAllianceApp;
import cn.com.altara.client12580.push.model.PushDModel;
import cn.com.altara.client12580.push.model.PushMessage;
import cn.com.altara.client12580.push.model.XGNotification;
import cn.com.altara.client12580.utils.DBAdapter;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.PreferenceUtil;
import cn.com.altara.client12580.utils.Util;

import com.google.gson.Gson;
import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushRegisterResult;
import com.tencent.android.tpush.XGPushShowedResult;
import com.tencent.android.tpush.XGPushTextMessage;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 实现自定义推送消息接收器需要继承XGPushBaseReceiver抽象类, 下面的方法需要重载（至少重载一个）：
 *public void onRegisterResult(Context context, int errorCode, XGPushRegisterResult message);//注册的回调
 *public void onUnregisterResult(Context context, int errorCode);//反注册的回调 
 *public void onSetTagResult(Context context, int errorCode, String tagName);//设置标签的回调
 *public void onDeleteTagResult(Context context, int errorCode, String tagName);//删除标签的回调
 *public void onTextMessage(Context context, XGPushTextMessage message);//文本消息的回调
 *public void onNotifactionClickedResult(Context context,XGPushClickedResult message);//通知被点击的回调
 *public void onNotifactionShowedResult(Context context,XGPushShowedResult message);//通知被展示的回调
 */

public class MessageReceiver extends XGPushBaseReceiver {
	
	// 日志标签
	public static final String LogTag = "TPushReceiver";

	/**
	 * Per-category switches, reloaded from preferences on each shown notification before counting;
	 * each defaults to true when no value is saved.
	 */
	private boolean sysSwitch,logSwitch,actSwitch,notSwitch;
	
	// 消息展示（当前不做处理）
	private void show(Context context, String text) {
	}

	/**
	 * Any exception from parsing, the database or building fields is caught at the end and
	 * printed, and the remaining steps are skipped.
	 */
	@Override
	public void onNotifactionShowedResult(Context context,XGPushShowedResult notifiShowedRlt) {
		if (context == null || notifiShowedRlt == null) {
			return;
		}
		try{
			String content = "";
			String customContent = notifiShowedRlt.getCustomContent();
			LogUtil.e(LogTag, customContent);
			JSONObject obj;
			obj = new JSONObject(customContent);
			// A missing or null "umsg" leaves content empty, so the method returns before anything
			// is broadcast or stored.
			if (!obj.isNull("umsg")) {
				content = obj.optString("umsg");

			}
			if (content == null || content.length() <= 0) {
				return;
			}
			LogUtil.e(LogTag, "msgString = " + content);

	    	PushMessage msg = new Gson().fromJson(
					content, PushMessage.class);
			
	    	// Title and content come from the shown notification, overriding whatever the "umsg"
	    	// JSON held for them.
	    	msg.setContent(notifiShowedRlt.getContent());
	    	msg.setTitle(notifiShowedRlt.getTitle());
	    	Intent intent = new Intent("ACTION_PUSH_MESSAGE");
	    	intent.putExtra("message", msg);
	    	context.sendBroadcast(intent);
	    	
	    	// Builds the row to store, with status "0" and the message re-serialised under fixed
	    	// keys. Each value is turned into a string first, so a null field is stored as "null".
	    	PushDModel pushDModel = new PushDModel();
	    	pushDModel.createTime = msg.getTime();
	    	pushDModel.msgId = notifiShowedRlt.getMsgId()+"";
	    	pushDModel.statue = "0";
	    	JSONObject msgObj = new JSONObject();
	    	msgObj.put("IMG_STATION", "" + msg.getImageState());
	    	msgObj.put("EVENTCONTENT", "" + msg.getEventContent());
	    	msgObj.put("EVENTID", "" + msg.getEventId());
	    	msgObj.put("CONTENT", "" + msg.getContent());
	    	msgObj.put("IMG_PATH", "" + msg.getImageUrl());
	    	msgObj.put("TYPE", "" + msg.getType());
	    	msgObj.put("TITLE", "" + msg.getTitle());
	    	msgObj.put("buttonName", "" + msg.getButtonName());
	    	pushDModel.message = msgObj.toString();
	    	// Opened on the application instance rather than the callback's context, and closed
	    	// once the insert is done.
	    	DBAdapter dbAdapter = new DBAdapter(StoreAllianceApp.getInstance());
	    	dbAdapter.open();
	    	
	    	// 数据库中尚不存在的消息
	    	ArrayList<PushDModel> nlist = getUnexistList(pushDModel, dbAdapter);
	    	
	    	// The list holds at most this one model, so a msgId that is already stored inserts
	    	// nothing.
	    	if(nlist.size() > 0){
	    		dbAdapter.insertMessageInfo(nlist);
	    	}
	    	dbAdapter.close();
	    	
	    	sysSwitch = PreferenceUtil.getValue(
					StoreAllianceApp.getInstance(), "store_alliance", "SHOW_SYS_PUSH", true);
	    	
	    	logSwitch = PreferenceUtil.getValue(
					StoreAllianceApp.getInstance(), "store_alliance", "SHOW_LOG_PUSH", true);
	    	
	    	actSwitch = PreferenceUtil.getValue(
					StoreAllianceApp.getInstance(), "store_alliance", "SHOW_ACT_PUSH", true);
	    	
	    	notSwitch = PreferenceUtil.getValue(
					StoreAllianceApp.getInstance(), "store_alliance", "SHOW_NOT_PUSH", true);
	    	
	    	// Counts only the newly inserted message, and only when its category's switch is on.
	    	int actNum = 0,sysNum = 0,notNum = 0,logNum = 0;
	    	
	    	for(PushDModel model : nlist){
      			try{      				
	                // The type comes from Util.paresJSON on the stored model and must parse as an
	                // int. Otherwise the exception is logged and that row counts nowhere.
	                switch (Integer.parseInt(Util.paresJSON(model).getType())) {  
		            	// Type -1 counts under actSwitch; 1, 2, 3 and 12 under notSwitch; 4 under
		            	// logSwitch; 0, 5, 6, 7, 8 and 11 under sysSwitch; any other value, such
		            	// as 9, counts nowhere.
		            	case -1 :
		            		if(actSwitch)
		            		{
			            		++actNum;
		            		}
		            		
		            		break;
	                	case 1 :
	                	case 2 :
	                	case 3 :
	                	case 12 : 
	                		if(notSwitch)
	                		{
		            			++notNum;
	                		}
	                		
	                		break;
	                	case 4 : 
	                		if(logSwitch)
	                		{
		            			++logNum;
	                		}
		            		
	                		break;
	                	case 0 :
	                	case 5 :
	                	case 6 :
	                	case 7 :
	                	case 8 :
	                	case 11 : 
	                		if(sysSwitch)
	                		{
		            			++sysNum;
	                		}
		            		
	                		break;
	                }
      			}catch (Exception e){
      				LogUtil.w("MessageReceiver", "err :" , e);
      			}

	    	}
	    	// Example: one new type 4 message with SHOW_LOG_PUSH true gives logNum 1, so the
	    	// notification is assembled. With that switch false, every count stays 0 and this
	    	// block is skipped.
	    	if(actNum != 0 || sysNum != 0 || notNum != 0 || logNum != 0){
	    		// 有需要提醒的消息时组装通知信息
				XGNotification notific = new XGNotification();
				notific.setMsg_id(notifiShowedRlt.getMsgId());
				notific.setTitle(notifiShowedRlt.getTitle());
				notific.setContent(notifiShowedRlt.getContent());
				notific.setNotificationActionType(notifiShowedRlt.getNotificationActionType());
				notific.setActivity(notifiShowedRlt.getActivity());
				// Local time at the moment of display, formatted like 2000-01-31 13:05:09.
				String notifyTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Calendar.getInstance().getTime());
				notific.setUpdate_time(notifyTime);
				show(context, "您有1条新消息, 通知被展示 ， " + notifiShowedRlt.toString());
	    	}
		}catch(Exception e){
			e.printStackTrace();
		}

	}

	/**
	 * Error code 0 means success; any other code is appended to the failure text, which is only
	 * logged.
	 */
	@Override
	public void onUnregisterResult(Context context, int errorCode) {
		if (context == null) {
			return;
		}
		String text = "";
		if (errorCode == 0) {
			text = "反注册成功";
		} else {
			text = "反注册失败" + errorCode;
		}
		LogUtil.d(LogTag, text);
		show(context, text);

	}

	/**
	 * Same pattern as unregistering, with the tag name quoted in the text and a nonzero code
	 * appended on failure.
	 */
	@Override
	public void onSetTagResult(Context context, int errorCode, String tagName) {
		if (context == null) {
			return;
		}
		String text = "";
		if (errorCode == 0) {
			text = "\"" + tagName + "\"设置成功";
		} else {
			text = "\"" + tagName + "\"设置失败,错误码：" + errorCode;
		}
		LogUtil.d(LogTag, text);
		show(context, text);

	}

	/**
	 * Same pattern as setting a tag, but for tag deletion.
	 */
	@Override
	public void onDeleteTagResult(Context context, int errorCode, String tagName) {
		if (context == null) {
			return;
		}
		String text = "";
		if (errorCode == 0) {
			text = "\"" + tagName + "\"删除成功";
		} else {
			text = "\"" + tagName + "\"删除失败,错误码：" + errorCode;
		}
		LogUtil.d(LogTag, text);
		show(context, text);

	}

	// 通知点击回调 actionType=2为该消息被清除，actionType=0为该消息被点击
	@Override
	public void onNotifactionClickedResult(Context context,
			XGPushClickedResult message) {

		// Action types other than 0 and 2 leave the text empty. Only the "key" entry of the custom
		// content is read, and only for logging; malformed JSON is printed and otherwise ignored.
		if (context == null || message == null) {
			return;
		}
		String text = "";
		if (message.getActionType() == 0L) {
			text = "通知被打开 :" + message;
		} else if (message.getActionType() == 2L) {
			text = "通知被清除 :" + message;
		}
		// 获取自定义key-value的方法
		String customContent = message.getCustomContent();
		if (customContent != null && customContent.length() != 0) {
			JSONObject obj;
			try {
				obj = new JSONObject(customContent);
				if (!obj.isNull("key")) {
					String value = obj.getString("key");
					LogUtil.d(LogTag, "get custom value:" + value);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		LogUtil.d(LogTag, text);
		show(context, text);
	}

	// 注册时的回调
	@Override
	public void onRegisterResult(Context context, int errorCode,
			XGPushRegisterResult message) {

		if (context == null || message == null) {
			return;
		}
		String text = "";
		// Error code 0 is success; the result's own string form opens the text either way.
		if (errorCode == 0) {
			text = message + "注册成功";
			message.getToken();
		} else {
			text = message + "注册失败，错误码：" + errorCode;
		}
		LogUtil.d(LogTag, text);
		show(context, text);

	}

	// 消息透传回调
	@Override
	public void onTextMessage(Context context, XGPushTextMessage message) {
		// Pass-through messages are only logged, first the "key" custom value when present, then
		// the whole message.
		String text = "收到消息:" + message.toString();
		// 获取自定义key-value的方法
		String customContent = message.getCustomContent();
		if (customContent != null && customContent.length() != 0) {
			JSONObject obj;
			try {
				obj = new JSONObject(customContent);
				if (!obj.isNull("key")) {
					String value = obj.getString("key");
					LogUtil.d(LogTag, "get custom value:" + value);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		LogUtil.d(LogTag, text);
		show(context, text);
	}
	
	/**
	 * Looks up m.msgId. It returns a list holding m when the query gives null or no rows, and an
	 * empty list otherwise, closing the cursor in both cases. Synchronized on this receiver
	 * instance, so it orders overlapping calls only on the same instance.
	 */
	private synchronized ArrayList<PushDModel> getUnexistList(PushDModel m, 
			DBAdapter dbAdapter){
		ArrayList<PushDModel> list = null;
		
		Cursor cursor = dbAdapter.queryOneMessageInfo(m.msgId);	
		
    	list = new ArrayList<PushDModel>();
		if(cursor == null || cursor.getCount() == 0){
    		list.add(m);
    	}

		if(cursor != null){
			cursor.close();
		}
		
		return list;
	}
}
