/*
 * Asks the server whether this terminal may send red packets and acts on the answer.
 * checkUserAuthen posts the terminal id under request id 3, and this same object receives the
 * HttpTask callbacks. A 00-00 flag stores the returned user name and an auth marker in the
 * store_alliance preferences, then opens SendRedBagActivity. An 11-11 flag removes the marker and
 * shows the server's message. A failure shows a toast chosen by network state.
 */
package cn.com.altara.client12580.task;

import android.content.Context;
import android.content.Intent;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.SendRedBagActivity;
import cn.com.altara.client12580.model.AccountInfo;
import cn.com.altara.client12580.utils.PreferenceUtil;
import cn.com.altara.client12580.utils.Util;

import org.json.JSONException;
import org.json.JSONObject;

public class RedBagAutheProvider implements HttpTaskListener {

	private static final int HTTPCODE_CHECKUSER = 3; // 检查发送红包权限
	private HttpTask checkUserAuthenTask;
	private boolean hasCheckedAuth;
	private String userName;
	private Context context;
	
	public RedBagAutheProvider(Context context) {
		this.context = context;
	}

	public void checkUserAuthen() {
		JSONObject jsonObject = new JSONObject();
		try {
			String kw = Util.getVerifyString();
			String sid = PreferenceUtil.getValue(context, "store_alliance", "SID", "");
			jsonObject.put("terminalId", AccountInfo.terminalId);
			// Any earlier check is cancelled before the field is replaced, so the field holds only
			// the latest task.
			if (checkUserAuthenTask != null) {
				checkUserAuthenTask.cancel(true);
			}
			this.checkUserAuthenTask = new HttpTask(HTTPCODE_CHECKUSER,this);
			checkUserAuthenTask.execute(new String[]{"http://api.luckymoney.example:8080/client-luckymoney/v1/luckymoney/chktargetstore", jsonObject.toString(), kw,sid });
		} catch (JSONException e) {
		}

	}
	
	@Override
	public void onSuccess(int requestId, JSONObject results) {
		// Flags other than 00-00 and 11-11 change no state or preferences and show nothing.
		if(requestId == HTTPCODE_CHECKUSER){
			String flag = results.optString("flag");
			String msg=results.optString("msg");
		    if("00-00".equals(flag)){
		    	// The name falls back to empty when the response has no userName.
		    	userName =  results.optString("userName","");
		    	hasCheckedAuth = true;
		    	PreferenceUtil.saveValue(context, "store_alliance", "REDBAG_NAME", userName);
		    	PreferenceUtil.saveValue(context, "store_alliance", "REDBAG_AUTH", "true");
		    	Intent intent = new Intent(context, SendRedBagActivity.class);
		    	context.startActivity(intent);
		    }else if("11-11".equals(flag)){
		    	hasCheckedAuth = false;
		    	PreferenceUtil.removeValue(context, "store_alliance", "REDBAG_AUTH");
		    	Util.showToast(context, msg);
		    }	
		}
			
	}

	@Override
	public void onException(int requestId) {
		if(requestId == HTTPCODE_CHECKUSER){
			boolean state = Util.isNetworkAvailable(context.getApplicationContext());
			if(!state){
				Util.showToast(context, R.string.connect_server_failed);
			}else{
				Util.showToast(context, R.string.error_msg_34);
			}	
		}	
	}
}
