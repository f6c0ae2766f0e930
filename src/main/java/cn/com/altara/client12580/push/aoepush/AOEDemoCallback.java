/*
 * Receives AOE push SDK callbacks. Init, unregister, upstream post, push-state and tag results are
 * logged or shown as toasts, while pushed data becomes stored messages and notifications.
 * onNotifyData decodes the payload, takes the JSON under "umsg" and maps it through Gson into a
 * PushMessage and then a PushDModel. It stores the model only when no row with the same msgId
 * exists, then counts the new message against four category switches read from preferences. A
 * notification is posted only when at least one enabled category counted it, and setAoiSDK must be
 * called before onInit for tags to be set.
 */
package cn.com.altara.client12580.push.aoepush;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.util.Log;
import android.widget.Toast;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.push.NotificationDetailsActivity;
import cn.com.altara.client12580.push.model.PushDModel;
import cn.com.altara.client12580.push.model.PushMessage;
import cn.com.altara.client12580.utils.DBAdapter;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.PreferenceUtil;
import cn.com.altara.client12580.utils.Util;

import com.cmcc.aoe.push.aoeSDK.AOEError;
import com.cmcc.aoe.push.aoeSDK.AoiCallback;
import com.cmcc.aoe.push.aoeSDK.AoiSDK;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONObject;

public class AOEDemoCallback implements AoiCallback{
	private static final String TAG = "AOEDemoCallback";
	
	private Context mContext;
	/**
	 * The four switches are reloaded from the store_alliance preferences, defaulting to true, on
	 * every successful onNotifyData, so they only reflect the latest read.
	 */
	private boolean sysSwitch;//系统是否推送
	private boolean actSwitch;//活动是否推送
	private boolean logSwitch;//物流是否推送
	private boolean notSwitch;//抢购，优惠，固话是否推送
	/**
	 * Null until setAoiSDK is called; while null, onInit skips setting tags.
	 */
	private AoiSDK aoiSDK; 
	
	public AOEDemoCallback(Context aContext) {
		mContext = aContext;
	}
	
	public void setAoiSDK(AoiSDK aoiSDK) {
		this.aoiSDK = aoiSDK;
	}
  

	@Override
	public void onInit(int error, String token) {
		Log.d(TAG, "onInit = " + error + ", token: "
				+ token);
		// Tags are set only when init reports 0, and the setTags return code is only logged.
		if (error == 0) {
			System.out.println("token = " + token);
			//请开发者按实际业务要求添加tag 
			ArrayList<String> tags = new ArrayList<String>();
			tags.add("苏州");
			tags.add("南京");
			if (aoiSDK!=null ) {
				int responseCode = aoiSDK.setTags(tags);
				LogUtil.e("setTags", "reponse code="+responseCode);
			}				
		}
	}
	@Override
	public void onUnregister(int error) {
		if  (error == AOEError.AOE_ERROR_NONE) {
			  Toast.makeText(mContext, "成功注销",
			   Toast.LENGTH_LONG).show();
		}	 else {
			  Toast.makeText(mContext, "注销失败",
			   Toast.LENGTH_LONG).show();
			 }
	}
	
	@Override
	public void onPostData(int error, byte[] buff) {
		// Decoded with the platform default charset, unlike the UTF-8 decoding in onNotifyData.
		String buf = new String(buff);
		Log.d(TAG, "onPostData = " + error + " buf:" + buf);
		if (error == AOEError.AOE_ERROR_NONE) {
			Toast
					.makeText(mContext, "上行数据发送成功 buf = " + buf, Toast.LENGTH_LONG)
					.show();
		} else if (error == AOEError.AOE_ERROR_POST_OVERFLOW) {
			Toast.makeText(mContext, "发送队列满", Toast.LENGTH_LONG).show();
		} else if (error == AOEError.AOE_ERROR_TIME_OUT) {
			Toast.makeText(mContext, "超时", Toast.LENGTH_LONG).show();
		} else if (error == AOEError.AOE_ERROR_POST_TOO_LONG) {
			Toast.makeText(mContext, "发送消息过长", Toast.LENGTH_LONG).show();
		} else {
			Toast.makeText(mContext, "上行数据发送失败", Toast.LENGTH_LONG).show();
		}

	}
	
	
	/**
	 * 透传消息接收回调
	 * error透传消息错误码    其中0代表成功
	 * buff透传消息的相关信息，是一个byte数组
	 */
	@Override
	public void onNotifyData(int error, byte[] buff) {
		String buf = new String(buff);
		Log.e(TAG, "onNotifyData = " + error + " buf:" + buf);
		try {
			if (error == AOEError.AOE_ERROR_NONE) {
				String msgReceiver =	new String(buff, "UTF-8");
				LogUtil.e(TAG, "msgReceiver="+msgReceiver);
				// This substring check drops payloads without the umsg key before any JSON parse;
				// a payload that only mentions umsg elsewhere goes on, and a missing or empty umsg
				// value returns at the next check.
				if (!msgReceiver.contains("umsg")) {
					return;
				}				
				JSONObject obj = new JSONObject(msgReceiver);
				String msgString = null;
				if (!obj.isNull("umsg")) {
					msgString = obj.optString("umsg");
				}
				
				if (null ==msgString||msgString.length()<=0) {
					return;
				}		
				Gson gson=new Gson();
				PushMessage pushMessage=gson.fromJson(msgString, PushMessage.class);
				PushDModel pushDModel=new PushDModel();
				pushDModel.createTime=pushMessage.getTime();
				pushDModel.msgId=""+pushMessage.getMsgId();
				pushDModel.statue="0";//默认未读
				JSONObject msgObj=new JSONObject();
				// Each field goes through string concatenation, so a null field is stored as the
				// text "null" rather than left out.
				msgObj.put("IMG_STATION", ""+pushMessage.getImageState());
				msgObj.put("EVENTCONTENT", ""+pushMessage.getEventContent());
				msgObj.put("EVENTID", ""+pushMessage.getEventId());
				msgObj.put("CONTENT", ""+pushMessage.getContent());
				msgObj.put("IMG_PATH", ""+pushMessage.getImageUrl());
				msgObj.put("TYPE", ""+pushMessage.getType());
				msgObj.put("TITLE", ""+pushMessage.getTitle());
				pushDModel.message=msgObj.toString();
				DBAdapter dbAdapter=new DBAdapter(mContext);
				dbAdapter.open();//获取推送消息
				// Yields an empty list when a row with this msgId already exists, so a repeated
				// push is neither inserted nor counted and raises no notification.
				ArrayList<PushDModel>nlist=getUnexistList(pushDModel,dbAdapter);
				if (nlist.size()>0) {
					dbAdapter.insertMessageInfo(nlist);
				}
				dbAdapter.close();
				int actNum=0;
				int sysNum=0;
				int notNum=0;
				int logNum=0;
				
				sysSwitch=PreferenceUtil.getValue(mContext, "store_alliance", "SHOW_SYS_PUSH",true);
				logSwitch=PreferenceUtil.getValue(mContext, "store_alliance","SHOW_LOG_PUSH",true);
				actSwitch=PreferenceUtil.getValue(mContext, "store_alliance", "SHOW_ACT_PUSH",true);
				notSwitch=PreferenceUtil.getValue(mContext, "store_alliance","SHOW_NOT_PUSH",true);
				for(PushDModel model:nlist){
					try {
						PushMessage   pmodel =Util.paresJSON(model);
						// A type string that is not an integer throws here; the per-item catch
						// logs it and the message adds to no count. Example: type "4" with
						// SHOW_LOG_PUSH false leaves logNum at 0, so the message is stored but not
						// notified.
						switch(Integer.parseInt(pmodel.getType())){
						/*-1 精彩活动推送
						0 系统通知 广播 
						1 抢购推送
						2 优惠推送
						3 固话推送 
						4 物流推送
						5 假日提示*/
						case -1:
							if (actSwitch) {
								actNum=actNum+1;
							}break;
						// Types 6, 7 and 8, absent from the list above, also count as system
						// notices.
						case 0:
						case 5:
						case 6:
						case 7:
						case 8:
							if (sysSwitch) {
								sysNum=sysNum+1;
							} break;
						case 1:
						case 2:
						case 3:
							if (notSwitch) {
								notNum=notNum+1;
							}
							
							break;
						// 物流宣传
						case 4:						
							if (logSwitch) {
								logNum=logNum+1;
							}
							
							
							break;

						default:
							break;
						}
					} catch (Exception e) {
						LogUtil.w("MessageReceiver", "err :", e);
					}
				}
				// All four counts at zero means no enabled category matched, so nothing is shown.
				if (actNum==0&&sysNum==0&&notNum==0&&logNum==0) {
					
				}else {
					// The notification is built from the first parsed pushMessage, not from the
					// per-item model parsed again in the loop.
					showNotify(pushMessage);
				}
				
				
			
			}
		} catch (Exception ex) {
			// Malformed JSON or Gson failures land here and are only printed.
			ex.printStackTrace();
		}
	}

	private synchronized void showNotify(PushMessage pmodel) {
		NotificationManager manager=(NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
		Intent intent = new Intent(mContext, NotificationDetailsActivity.class);
		intent.putExtra("msgString", new Gson().toJson(pmodel));
		int msgId=0;
		try {
			// A missing or non-numeric msgId leaves 0, so such messages share one request code and
			// one notification id and replace each other.
			msgId=Integer.valueOf(pmodel.getMsgId());
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The msgId is the request code, so each notification keeps its own PendingIntent extra.
		PendingIntent pendingIntent = PendingIntent.getActivity(mContext, msgId, intent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		Notification.Builder builder = new Notification.Builder(mContext);
		builder.setContentTitle(pmodel.getTitle())
		.setContentText(pmodel.getContent())
		.setContentIntent(pendingIntent)
		.setSmallIcon(R.drawable.icon)
		.setWhen(System.currentTimeMillis())
		.setAutoCancel(true);
		Notification notification = builder.getNotification();
		manager.notify(msgId, notification);	
	}

	/**
	 * Returns at most one element: the model when the query gives a null or empty cursor,
	 * otherwise nothing; the cursor is closed either way.
	 */
	private synchronized ArrayList<PushDModel> getUnexistList(PushDModel model,DBAdapter dbAdapter) {
		ArrayList<PushDModel>mlist=new ArrayList<PushDModel>();		
		
		Cursor cursor=dbAdapter.queryOneMessageInfo(model.msgId);
		if (cursor!=null&&cursor.getCount()!=0) {
			
		}else{
			mlist.add(model);
		}
		if (cursor!=null) {
			cursor.close();
		}
		
		
		return mlist;


	}

	
	/**
	 * 设置Push信道状态回调
	 */
	@Override
	public void onSetPushState(int error) {
		Log.d(TAG, "onSetPushState = " + error);
		if (error == AOEError.AOE_ERROR_NONE) {
			  Toast.makeText(mContext, "Push状态设置成功", Toast.LENGTH_LONG).show();
			 } else if (error == AOEError.AOE_ERROR_TIME_OUT) {
			  Toast.makeText(mContext, "超时", Toast.LENGTH_LONG).show();
			 } else {
			  Toast.makeText(mContext, "Push状态设置失败",
			   Toast.LENGTH_LONG).show();
			 }
	}


	@Override
	public void onSetTags(int arg0) {
		
	}

}
