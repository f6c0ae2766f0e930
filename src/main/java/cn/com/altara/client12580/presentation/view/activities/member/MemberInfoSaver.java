package cn.com.altara.client12580.presentation.view.activities.member;

import android.content.Context;

import cn.com.altara.client12580.util.ThemeManager;

import org.json.JSONObject;

/**
 * 把服务器给的会员信息(积分、点评数、图片数、签到数、昵称)存进设置,并显示在会员中心
 */
class MemberInfoSaver {

	private static final String[] KEYS = { "member_point", "comment_count", "image_count", "signin_count",
			"member_mname" };

	private MemberInfoSaver() {
	}

	static void save(MemberMainActivity activity, JSONObject info) {
		Context context = activity.getApplicationContext();
		ThemeManager prefs = ThemeManager.getInstance();
		for (String key : KEYS) {
			if (info.has(key)) {
				prefs.putString(context, key, info.optString(key));
			}
		}
		activity.scoreView.setText(prefs.getString(context, "member_point"));
		activity.commentNumView.setText(prefs.getString(context, "comment_count"));
		activity.pictureNumView.setText(prefs.getString(context, "image_count"));
		activity.signNumView.setText(prefs.getString(context, "signin_count"));
	}
}
