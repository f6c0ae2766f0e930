package cn.com.altara.client12580.xmlparser;

import cn.com.altara.client12580.utils.LogUtil;

import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * 景区交通指南XML解析类：交通说明与景区经纬度
 */
public class SceneryTrafficParser extends ParserModel {

	/** 景区ID */
	public int sceneryId;

	/** 交通指南（HTML） */
	public String traffic;

	public double longitude;

	public double latitude;

	private static final String LOG_TAG = "SceneryTrafficParser";

	public SceneryTrafficParser() {
		methodName = "GetSceneryTrafficInfo";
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
						if ("traffic".equals(name)) {
							traffic = textsContent;
						} else if ("lon".equals(name)) {
							try {
								longitude = Double.parseDouble(textsContent.trim());
							} catch (NumberFormatException e) {
								LogUtil.w(LOG_TAG, e.toString());
							}
						} else if ("lat".equals(name)) {
							try {
								latitude = Double.parseDouble(textsContent.trim());
							} catch (NumberFormatException e) {
								LogUtil.w(LOG_TAG, e.toString());
							}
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
