package cn.com.altara.client12580.presentation.helper.scan;

import android.content.Context;

import cn.com.altara.client12580.module.network.ActiveService;
import cn.com.altara.client12580.presentation.logic.collect.ICodeMsgHandler;

import java.io.File;

/**
 * 人脸识别:把照片交给服务器,结果页存进 files/faces/<时间> 目录;release 删掉除保留目录外的旧结果
 */
public class ScanHelper {

	/** 结果目录交给 handler,失败时交 null */
	public void scan(final Context context, String photoPath, final ICodeMsgHandler<String> handler) {
		final File dir = new File(context.getFilesDir(), "faces/" + System.currentTimeMillis());
		ActiveService.scanFace(new ICodeMsgHandler<String>() {
			@Override
			public void handleResult(String html) {
				handler.handleResult(html != null && ActiveService.saveHtmlz(dir, html) ? dir.getPath() : null);
			}
		}, photoPath);
	}

	public void release(String keepPath) {
		if (keepPath == null) {
			return;
		}
		File[] olds = new File(keepPath).getParentFile().listFiles();
		if (olds == null) {
			return;
		}
		for (File old : olds) {
			if (!old.getPath().equals(keepPath)) {
				delete(old);
			}
		}
	}

	private static void delete(File f) {
		File[] children = f.listFiles();
		if (children != null) {
			for (File c : children) {
				delete(c);
			}
		}
		f.delete();
	}
}
