package cn.com.altara.client12580.xmlparser;

import cn.com.altara.client12580.utils.LogUtil;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.TreeSet;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * 景区图片列表XML解析类：图片地址为 baseUrl + 尺寸("宽_高") + '/' + 图片路径
 */
public class SceneryImageParser extends ParserModel {

	/** 景区ID */
	public int sceneryId;

	/** 图片地址前缀 */
	public String baseUrl;

	/** 图片路径 */
	public ArrayList<String> imagePathList = new ArrayList<String>();

	/** 可选的图片尺寸，如 "480_320" */
	public TreeSet<String> imageSizeList = new TreeSet<String>();

	private static final String LOG_TAG = "SceneryImageParser";

	public SceneryImageParser() {
		methodName = "GetSceneryImageList";
		reqTime = reqTime();
	}

	@Override
	public void parserXML(String xml) {
		try {
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			factory.setNamespaceAware(true);
			XmlPullParser parser = factory.newPullParser();
			parser.setInput(new StringReader(xml));

			String textsContent = "";
			for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
				switch (event) {
					case XmlPullParser.START_TAG:
						textsContent = "";
						if ("header".equals(parser.getName())) {
							getResponseHeader(parser);
						}
						break;
					case XmlPullParser.TEXT:
						textsContent = parser.getText();
						break;
					case XmlPullParser.END_TAG:
						String name = parser.getName();
						if ("baseUrl".equals(name)) {
							baseUrl = textsContent.trim();
						} else if ("imagePath".equals(name)) {
							imagePathList.add(textsContent.trim());
						} else if ("size".equals(name)) {
							imageSizeList.add(textsContent.trim());
						}
						break;
				}
			}
		} catch (Exception e) {
			LogUtil.w(LOG_TAG, e.toString());
		}
	}

	@Override
	public String packageData() {
		StringBuilder sb = new StringBuilder();

		sb.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
		sb.append("<request>");
		sb.append(getHeadXmlInfo());
		sb.append(" <body>");
		sb.append(" <sceneryId>").append(sceneryId).append(" </sceneryId>");
		sb.append(" </body>");
		sb.append("</request>");
		return sb.toString();
	}
}
