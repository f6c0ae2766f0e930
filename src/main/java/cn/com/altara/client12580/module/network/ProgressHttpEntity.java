package cn.com.altara.client12580.module.network;

import android.os.RecoverySystem;

import org.apache.http.entity.ByteArrayEntity;

import java.io.IOException;
import java.io.OutputStream;

/**
 * 上传请求体,写出时按百分比报告进度
 */
public class ProgressHttpEntity extends ByteArrayEntity {

	private final byte[] body;
	private final RecoverySystem.ProgressListener listener;

	public ProgressHttpEntity(byte[] body, RecoverySystem.ProgressListener listener) {
		super(body);
		this.body = body;
		this.listener = listener;
	}

	@Override
	public void writeTo(OutputStream out) throws IOException {
		int chunk = 4096;
		for (int off = 0; off < body.length; off += chunk) {
			int len = Math.min(chunk, body.length - off);
			out.write(body, off, len);
			if (listener != null) {
				listener.onProgress((int) ((off + len) * 100L / body.length));
			}
		}
		out.flush();
	}
}
