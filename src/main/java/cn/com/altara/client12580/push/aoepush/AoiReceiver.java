/*
 * On the wake-up rebind broadcast, starts a fresh SDK instance with a new callback on the
 * application context; setAoiSDK is not called, so that callback's onInit sets no tags.
 */
package cn.com.altara.client12580.push.aoepush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.cmcc.aoe.push.aoeSDK.AoiSDK;

public class AoiReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		Log.d("AOEDemoActivity", "onReceive");
		if (intent.getAction().equals("com.aoe.action.WAKEUP_APP_REBIND")) {//唤醒
			AoiSDK mAoiSDK = new AoiSDK();
			AOEDemoCallback callback = new AOEDemoCallback(context.getApplicationContext());
			String appKeyString="YOUR_AOE_APP_ID";
			mAoiSDK.init(context.getApplicationContext(), appKeyString, callback);
		}

	}

}
