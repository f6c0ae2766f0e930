package cn.com.altara.client12580.xmlparser;

import cn.com.altara.client12580.model.Scenery;
import cn.com.altara.client12580.utils.LogUtil;

import java.io.StringReader;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * 景区列表XML解析类：按关键字、城市或经纬度（半径）分页搜索景区，每页10条
 */
public class SceneryListParser extends ParserModel {

	/** 页码，从1开始 */
	public int page;

	public String clientIp;

	/** 关键字（城市名或景区名） */
	public String keyword;

	public String cityId;

	public String latitude;

	public String longitude;

	/** 坐标系 */
	public String cs;

	/** 搜索半径（米） */
	public String radius;

	/** 排序方式 */
	public String sortType;

	/** 结果总数 */
	public int totalCount;

	/** 本页景区 */
	public ArrayList<Scenery> sceneryList = new ArrayList<Scenery>();

	private static final String LOG_TAG = "SceneryListParser";

	public SceneryListParser() {
		methodName = "GetSceneryList";
		reqTime = reqTime();
	}

	@Override
	public void parserXML(String xml) {
		try {
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			factory.setNamespaceAware(true);
			XmlPullParser parser = factory.newPullParser();
			parser.setInput(new StringReader(xml));

			Scenery s = null;
			String textsContent = "";
			for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
				switch (event) {
					case XmlPullParser.START_TAG:
						textsContent = "";
						String start = parser.getName();
						if ("header".equals(start)) {
							getResponseHeader(parser);
						} else if ("sceneryList".equals(start)) {
							String total = parser.getAttributeValue(null, "totalCount");
							if (total != null) {
								totalCount = Integer.parseInt(total.trim());
							}
						} else if ("scenery".equals(start)) {
							s = new Scenery();
							sceneryList.add(s);
						}
						break;
					case XmlPullParser.TEXT:
						textsContent = parser.getText();
						break;
					case XmlPullParser.END_TAG:
						String name = parser.getName();
						String t = textsContent.trim();
						if ("totalCount".equals(name)) {
							totalCount = toInt(t);
						} else if (s == null) {
							break;
						} else if ("scenery".equals(name)) {
							s = null;
						} else if ("sceneryId".equals(name)) {
							s.id = toInt(t);
						} else if ("sceneryName".equals(name)) {
							s.name = t;
						} else if ("sceneryAlias".equals(name)) {
							s.sceneryAlias = t;
						} else if ("sceneryAddress".equals(name)) {
							s.address = t;
						} else if ("gradeId".equals(name)) {
							s.gradeId = t;
						} else if ("imgPath".equals(name)) {
							s.imgPath = t;
						} else if ("distance".equals(name)) {
							s.distance = toDouble(t);
						} else if ("amountAdv".equals(name)) {
							s.amountAdv = toDouble(t);
						} else if ("commentCount".equals(name)) {
							s.commentCount = toInt(t);
						} else if ("lat".equals(name)) {
							s.lat = t;
						} else if ("lon".equals(name)) {
							s.lon = t;
						} else if ("cityId".equals(name)) {
							s.city.cityId = toInt(t);
						} else if ("cityName".equals(name)) {
							s.city.cityName = t;
						}
						break;
				}
			}
		} catch (Exception e) {
			LogUtil.w(LOG_TAG, e.toString());
		}
	}

	private static int toInt(String s) {
		return s.length() == 0 ? 0 : Integer.parseInt(s);
	}

	private static double toDouble(String s) {
		return s.length() == 0 ? 0 : Double.parseDouble(s);
	}

	@Override
	public String packageData() {
		StringBuilder sb = new StringBuilder();

		sb.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
		sb.append("<request>");
		sb.append(getHeadXmlInfo());
		sb.append(" <body>");
		sb.append(" <clientIp>").append(escapeXml(clientIp)).append(" </clientIp>");
		sb.append(" <page>").append(page).append(" </page>");
		sb.append(" <pageSize>").append(10).append(" </pageSize>");
		appendOptional(sb, "keyword", keyword);
		appendOptional(sb, "cityId", cityId);
		appendOptional(sb, "latitude", latitude);
		appendOptional(sb, "longitude", longitude);
		appendOptional(sb, "cs", cs);
		appendOptional(sb, "radius", radius);
		appendOptional(sb, "sortType", sortType);
		sb.append(" </body>");
		sb.append("</request>");
		return sb.toString();
	}

	// 未设置的条件不放入报文
	private static void appendOptional(StringBuilder sb, String tag, String value) {
		if (value != null) {
			sb.append(" <").append(tag).append(">").append(escapeXml(value)).append(" </").append(tag).append(">");
		}
	}

	// 转义XML特殊字符，null原样返回
	private static String escapeXml(String value) {
		if (value == null) {
			return null;
		}
		return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
}
