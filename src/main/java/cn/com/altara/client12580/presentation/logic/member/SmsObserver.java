package cn.com.altara.client12580.presentation.logic.member;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 收件箱来了新短信:最新一条里有 6 位数字验证码时,以 MSG_AUTH_CODE 发给 handler(obj 为验证码)
 */
public class SmsObserver extends ContentObserver {

	public static final int MSG_AUTH_CODE = 301;
	private static final Pattern CODE = Pattern.compile("(?<!\\d)(\\d{6})(?!\\d)");

	private final Handler handler;
	private final Context context;

	public SmsObserver(Handler handler, Context context) {
		super(handler);
		this.handler = handler;
		this.context = context;
	}

	@Override
	public void onChange(boolean selfChange) {
		Cursor c = null;
		try {
			c = context.getContentResolver().query(Uri.parse("content://sms/inbox"), new String[] { "body" }, null,
					null, "date desc");
			if (c != null && c.moveToFirst()) {
				Matcher m = CODE.matcher(c.getString(0) == null ? "" : c.getString(0));
				if (m.find()) {
					handler.obtainMessage(MSG_AUTH_CODE, m.group(1)).sendToTarget();
				}
			}
		} catch (SecurityException e) {
			// 没有读短信的权限时由用户自己输入
		} finally {
			if (c != null) {
				c.close();
			}
		}
	}
}
