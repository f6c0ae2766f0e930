package cn.com.altara.client12580.module.network;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;

/**
 * 解析 gzip 压缩的 html,返回 html 文本;未压缩的数据按原文返回
 */
public class HtmlzDataParser extends BaseDataParser {

	@Override
	public Object parse(byte[] data, Class<?> targetClass) throws Exception {
		if (data.length < 2 || (data[0] & 0xff) != 0x1f || (data[1] & 0xff) != 0x8b) {
			return text(data);
		}
		InputStream in = new GZIPInputStream(new ByteArrayInputStream(data));
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		int n;
		while ((n = in.read(buf)) > 0) {
			out.write(buf, 0, n);
		}
		in.close();
		return text(out.toByteArray());
	}
}
