// Stand-in for the Huawei RCS SDK's SciShare (file sharing). Transfers need the RCS server, so there are none
// to cancel, reject or ask about; transfer ids are generated here, and a shared location is written to and
// read from its file as a small XML document.
package com.huawei.sci;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SciShare {

	public static String genGlobalTransferId() {
		return UUID.randomUUID().toString().replace("-", "");
	}

	public static int cancel(long transferId) {
		return 0;
	}

	public static int reject(long shareId) {
		return 0;
	}

	public static String getFileHash(long transferId) {
		return null;
	}

	public static String getSipInstance(long transferId) {
		return null;
	}

	private static String esc(String s) {
		return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	private static String unesc(String s) {
		return s.replace("&lt;", "<").replace("&gt;", ">").replace("&amp;", "&");
	}

	public static int saveRcsLocFile(String body, String longitude, String latitude, String accuracy, String fileName,
			String globalId) {
		String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<rcsenvelope id=\"" + esc(globalId) + "\">\n"
				+ "<label>" + esc(body) + "</label>\n<longitude>" + esc(longitude) + "</longitude>\n<latitude>"
				+ esc(latitude) + "</latitude>\n<accuracy>" + esc(accuracy) + "</accuracy>\n</rcsenvelope>\n";
		try {
			File f = new File(fileName);
			if (f.getParentFile() != null) {
				f.getParentFile().mkdirs();
			}
			OutputStream out = new FileOutputStream(f);
			try {
				out.write(xml.getBytes("UTF-8"));
			} finally {
				out.close();
			}
			return 0;
		} catch (IOException e) {
			return 1;
		}
	}

	public static int readRcsLocFile(String[] bodies, String[] longitudes, String[] latitudes, String[] accuracies,
			String fileName) {
		try {
			InputStream in = new FileInputStream(fileName);
			String xml;
			try {
				byte[] data = new byte[(int) new File(fileName).length()];
				int n = 0;
				while (n < data.length) {
					int r = in.read(data, n, data.length - n);
					if (r < 0) {
						break;
					}
					n += r;
				}
				xml = new String(data, 0, n, "UTF-8");
			} finally {
				in.close();
			}
			bodies[0] = tag(xml, "label");
			longitudes[0] = tag(xml, "longitude");
			latitudes[0] = tag(xml, "latitude");
			accuracies[0] = tag(xml, "accuracy");
			return 0;
		} catch (IOException e) {
			return 1;
		}
	}

	private static String tag(String xml, String name) {
		Matcher m = Pattern.compile("<" + name + ">(.*?)</" + name + ">", Pattern.DOTALL).matcher(xml);
		return m.find() ? unesc(m.group(1)) : null;
	}
}
