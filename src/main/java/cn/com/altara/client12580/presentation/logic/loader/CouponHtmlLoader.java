package cn.com.altara.client12580.presentation.logic.loader;

import android.app.Activity;
import android.os.Handler;

import cn.com.altara.client12580.module.network.ActiveService;
import cn.com.altara.client12580.presentation.logic.collect.ICodeMsgHandler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 优惠券会员介绍页:向服务器取页面,存进缓存目录的 index.html;
 * 成功时给 handler 发 MSG_LOADED(obj 为页面文件的路径),失败时发 MSG_FAILED
 */
public class CouponHtmlLoader {

	public static final int MSG_LOADED = 1;
	public static final int MSG_FAILED = 0;

	private final Activity activity;
	private final Handler handler;
	private final String cacheDir;

	public CouponHtmlLoader(Activity activity, Handler handler, String cacheDir) {
		this.activity = activity;
		this.handler = handler;
		this.cacheDir = cacheDir;
	}

	public void load() {
		ActiveService.requestCouponMemberIntro(new ICodeMsgHandler<String>() {
			@Override
			public void handleResult(String html) {
				String path = html == null ? null : save(html);
				if (path == null) {
					handler.sendEmptyMessage(MSG_FAILED);
				} else {
					handler.obtainMessage(MSG_LOADED, path).sendToTarget();
				}
			}
		});
	}

	private String save(String html) {
		File dir = new File(cacheDir);
		File file = new File(dir, "index.html");
		FileOutputStream out = null;
		try {
			dir.mkdirs();
			out = new FileOutputStream(file);
			out.write(html.getBytes("UTF-8"));
			return file.getPath();
		} catch (IOException e) {
			return null;
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
				}
			}
		}
	}
}
