// Stand-in for the AOE push SDK's AoiCallback: the answers of the push channel.
package com.cmcc.aoe.push.aoeSDK;

public interface AoiCallback {
	void onInit(int error, String token);

	void onUnregister(int error);

	void onPostData(int error, byte[] buff);

	void onNotifyData(int error, byte[] buff);

	void onSetPushState(int error);

	void onSetTags(int error);
}
