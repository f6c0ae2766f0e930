/*
 * Receives push-service broadcasts and handles two actions. A message broadcast carries a JSON
 * string, which showNotification parses into a PushDto and turns into a status-bar notification.
 * When the app is not in the foreground, the message's first command picks the activity the
 * notification opens. A receive broadcast carries a call result; on a successful bind, the user id
 * and channel id are read from its JSON and saved through ActiveService.saveBindInfo and
 * ThemeManager.
 */
package cn.com.altara.client12580.module.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.util.ThemeManager;
import cn.com.altara.client12580.module.network.ActiveService;
import cn.com.altara.client12580.presentation.logic.navigation.IntentFactory;
import cn.com.altara.client12580.presentation.model.dto.Command;
import cn.com.altara.client12580.presentation.model.dto.PushDto;
import cn.com.altara.client12580.presentation.view.activities.UmSlidingActivityGroup;
import cn.com.altara.client12580.presentation.view.activities.active.ActiveDetailActivity;
import cn.com.altara.client12580.presentation.view.activities.member.MemberMainActivity;
import cn.com.altara.client12580.presentation.view.activities.shop.ShopDetailsActivity;
import cn.com.altara.client12580.presentation.view.activities.travel.TravelHtmlActivity;

import com.google.gson.Gson;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 作用：接收百度推送消息并显示通知
 * 
 */
public class PushMessageReceiver extends BroadcastReceiver {

	public static final String TAG = LogUtil.getTag(PushMessageReceiver.class, true);

	public PushMessageReceiver() {
		super();
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		
		LogUtil.d(TAG,">>> Receive intent: \r\n" + intent);		
		LogUtil.d(TAG, "intent========="+intent.getAction());
		// ----收到推送消息---
		if (intent.getAction().equals(
				"com.baidu.android.pushservice.action.MESSAGE")) {
			// The payload is the raw JSON text, handed unchanged to showNotification.
			String message = intent.getExtras().getString(
					"message_string");
			LogUtil.i(TAG, "onMessage: " + message);
			showNotification(message, context);
		} else if (intent.getAction().equals(
				"com.baidu.android.pushservice.action.RECEIVE")) {
			// 接收到接口调用结果（如绑定）
			String method = intent.getStringExtra("method");
			// A missing extra reads as 0, which the bind check below counts as success.
			int errorCode = intent.getIntExtra("error_msg",
					0);
			// Decodes the content bytes with the platform default charset.
			String content = new String(
					intent.getByteArrayExtra("content"));
			LogUtil.d(TAG, "onMessage: method : " + method);
			LogUtil.d(TAG, "onMessage: result : " + errorCode);
			LogUtil.d(TAG, "onMessage: content : " + content);
			if (method.equals("method_bind")
					&& errorCode == 0) {

				try {
					
					JSONObject jsonContent = new JSONObject(content)
							.getJSONObject("response_params");
					// Both ids are read before anything is saved, so if either key is missing, the
					// JSONException skips all three saves.
					String userId = jsonContent.getString("user_id");
					String channelid = jsonContent.getString("channel_id");
					LogUtil.d(TAG, "onMessage: userId : " + userId);
					// Sends the channel id, a slash, then the user id. Example: channel "c7" and
					// user "u42" give "c7/u42".
					ActiveService.saveBindInfo(null, channelid+"/"+userId);
					// 保存baidu的userId
					ThemeManager.getInstance().saveString(context,
							"user_id", userId);
					
					// 保存baidu的channelid
					ThemeManager.getInstance().saveString(context,
							"channel_id", channelid);
					
					
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	// =====显示通知==========
	private void showNotification(String messageJson, Context context) {
		// The intent starts with no target component. A command below or the home fallback sets
		// one before the PendingIntent is built.
		String title = null, text = null;
		Intent intent = new Intent();
		Gson gson = new Gson();
		List<Command> cmd = null;
		int k = 0;

		// A null or empty message produces no notification.
		if (messageJson == null || "".equals(messageJson)) {
			return;
		}
		boolean isRunningForeground = AppStateUtil.isRunningForeground(context);
		try {
			// A parse failure returns at once, so a malformed message shows nothing. A null dto
			// instead leaves title, text and commands null, and a notification is still posted.
			PushDto dto = gson.fromJson(messageJson, PushDto.class);
			if (dto != null) {
				text = dto.getMessage();
				title = dto.getTitle();
				cmd = dto.getCommands();// 获得指令消息
			}
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
		
		// 如果消息携带指令，不是前台消息且携带指令
		if (cmd != null && cmd.size() > 0) {
			k = cmd.size();//取指令数
			Command com = new Command();			
			// Commands are used only while the app is in the background, and only the first one is
			// read. In the foreground, the intent falls through to the home activity.
			if(!isRunningForeground && 0 < k) {  // 取出消息中的当前指令
				com = cmd.get(0);
				
				if (com.getA() != null) {
					// Maps action codes to screens: PA01 home, PA06 and PA12 a travel page with
					// flight or hotel extras from IntentFactory, PB03 shop details, PA10 member,
					// BR an activity page. A null or unknown code opens home.
					if (com.getA().equals("PA01")) {// 启动到主页
						LogUtil.d(TAG,"type:主页");					
						intent.setClass(context, UmSlidingActivityGroup.class);					
					} else if (com.getA().equals("PA06")) {// 机票
						LogUtil.d(TAG,"type:航班");
						intent.setClass(context, TravelHtmlActivity.class);
						//向intent中添加额外的参数
						IntentFactory.addFlightExtras(intent);						
					} else if (com.getA().equals("PA12")) {// 酒店
						LogUtil.d(TAG,"type:酒店");
						intent.setClass(context, TravelHtmlActivity.class);
						IntentFactory.addHotelExtras(intent);
					} else if (com.getA().equals("PB03")) {// 详情
						//获取消息中携带的参数
						String pb03_id = (String)com.getP().get("id");
						intent.putExtra("shop_rebate_shopid", pb03_id);
						LogUtil.d(TAG,"type:详情+id:"+pb03_id);
						intent.setClass(context, ShopDetailsActivity.class);
					} else if (com.getA().equals("PA10")) {// 会员
						LogUtil.d(TAG,"type:会员");						
						intent.setClass(context, MemberMainActivity.class);
					} else if (com.getA().equals("BR")) {// 活动						
						String url = buildActionUrl(com);
						// buildActionUrl gives null when the command has no parameter map, and the
						// notification then opens home.
						if(url != null){
							intent.putExtra("intent_key_url",url);
							LogUtil.d(TAG,"type:活动"+url);
							intent.setClass(context, ActiveDetailActivity.class);
						}else{
							intent.setClass(context, UmSlidingActivityGroup.class);
						}
					} else {
						intent.setClass(context, UmSlidingActivityGroup.class);
					}
					
				} else {// 启动到主页
					
					intent.setClass(context, UmSlidingActivityGroup.class);
				}				
			}
		}
		
		// 定义Notification的各种属性
		NotificationManager notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		
		long when = System.currentTimeMillis();
		
		Notification notification = new Notification();
		
		notification.icon = R.drawable.ic_launcher; // 设置状态栏图标
		
		// The message body doubles as the ticker text shown when the notification arrives.
		CharSequence tickerText = text;
		
		// 通知时在状态栏显示的内容
		notification.tickerText = tickerText;
		notification.when = when;
		// 点击后自动清除
		notification.flags = Notification.FLAG_AUTO_CANCEL;
		// Only sound is taken from the defaults; the auto-cancel flag set above removes the
		// notification once it is tapped.
		notification.defaults = Notification.DEFAULT_SOUND; // 设置声音
		
		// 创建PendingIntent
		if (intent.getComponent() == null) {
			intent.setClass(context, UmSlidingActivityGroup.class);
		}
		// NEW_TASK is needed to start an activity from a receiver's context. CLEAR_TOP drops any
		// activities above an existing instance of the target.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("show_notification", 12);
		
		LogUtil.d(TAG,"通知栏--------------------------");
		
		// Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent, so each new push
		// overwrites the previous one's extras.
		PendingIntent contentIntent = PendingIntent.getActivity(context, 0, intent,
		
		PendingIntent.FLAG_UPDATE_CURRENT);
		
		notification.setLatestEventInfo(context, title, text, contentIntent);
		
		// The fixed id 0 makes each notification replace the one before it instead of stacking.
		notificationManager.notify(0, notification);
	}
	
	/**
	 * 构建活动url
	 */
	private String buildActionUrl(Command cmd){
		String ret = null;
		// Returns null when the command or its parameter map is missing.
		if(cmd != null && cmd.getP() != null){
			String host = (String)cmd.getP().get("h");
			String action = (String)cmd.getP().get("q");
			// Host "A" selects the built-in portal prefix. Any other host is joined to q with a
			// slash: h "m.shop" and q "act/9" give "m.shop/act/9".
			if(host.equals("A")){
				ret = "http://m.portal.example/" + action;
			}else{
				ret = host+"/"+action;
			}
		}
		return ret;
	}
}
