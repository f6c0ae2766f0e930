package cn.com.altara.client12580.presentation.view.activities.member;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import cn.com.altara.client12580.presentation.logic.member.AuthCodeHelper;
import cn.com.altara.client12580.presentation.model.dto.HeadPortraitDto;
import cn.com.altara.client12580.util.ThemeManager;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 自己上传过的头像到了:列出它们(请求失败时显示失败视图);换头像成功:记下并带 RESULT_OK 关闭
 */
class HeadIconHandler extends Handler {

	private final MemberEditHeadIconActivity activity;

	HeadIconHandler(MemberEditHeadIconActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == AuthCodeHelper.MSG_HEAD_ICONS) {
			if (msg.arg1 == 0) {
				activity.showFail();
				return;
			}
			activity.showSuccess();
			JSONArray icons = ((JSONObject) msg.obj).optJSONArray("icons");
			for (int i = 0; icons != null && i < icons.length(); i++) {
				JSONObject o = icons.optJSONObject(i);
				HeadPortraitDto dto = new HeadPortraitDto();
				dto.imageId = o.optString("imageId");
				dto.imagePath = o.optString("imagePath");
				dto.checked = dto.imageId.equals(activity.headIconImageId);
				activity.customIcons.add(dto);
			}
			activity.customAdapter.notifyDataSetChanged();
		} else if (msg.what == AuthCodeHelper.MSG_UPDATE_HEAD_ICON && msg.arg1 == 1) {
			JSONObject result = (JSONObject) msg.obj;
			ThemeManager prefs = ThemeManager.getInstance();
			prefs.putString(activity, "key_member_headicon_type", result.optString("type", "0"));
			prefs.putString(activity, "key_member_headicon_imageid", result.optString("imageId", activity.headIconImageId));
			activity.setResult(Activity.RESULT_OK);
			activity.finish();
		}
	}
}
