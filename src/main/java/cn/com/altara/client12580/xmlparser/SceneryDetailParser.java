/*
 * Builds the GetSceneryDetail request for sceneryId and fills public fields from the XML reply
 * using a namespace-aware pull parser. The constructor fixes methodName and sets reqTime once, and
 * packageData reuses both for the signed header. parserXML passes the header to getResponseHeader,
 * then stores each known element's text when its end tag arrives. City and province objects are
 * created at their start tags, where they get their ids, and receive their names at their end
 * tags.
 */
package cn.com.altara.client12580.xmlparser;

import cn.com.altara.client12580.model.Scenery;
import cn.com.altara.client12580.utils.LogUtil;

import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * 景区详情XML解析类
 *
 */
public class SceneryDetailParser extends ParserModel {

	/** 景区ID */
	public int sceneryId;

	public double amountAdvice;

	/** 景区名称 */
	public String sceneryName;

	public String sceneryAlias;

	/** 景区描述 */
	public String intro;

	/** 总评级 */
	public String grade;

	/** 景区地址 */
	public String address;

	/** 景区的市 */
	public Scenery.City city;

	/** 景区的省 */
	public Scenery.Province province;

	/** 购票须知 */
	public String buyNotie;

	/** 支付方式 */
	public String payMode;

	public String lon;

	public String lat;

	private static final String LOG_TAG = "SceneryDetailParser";

	/**
	 * reqTime is set once here, so every request built from the same instance carries the same
	 * time.
	 */
	public SceneryDetailParser() {
		methodName = "GetSceneryDetail";
		reqTime = reqTime();
	}

	@Override
	public void parserXML(String xml) {
		// Any exception, such as a non-numeric amountAdvice or a city tag without attributes,
		// stops parsing and is only logged. Fields set before the failure keep their values.
		try {
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			factory.setNamespaceAware(true);
			XmlPullParser parser = factory.newPullParser();
			parser.setInput(new StringReader(xml));

			String name = null;
			String textsContent = "";
			for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
				switch (event) {
					case XmlPullParser.START_TAG:
						name = parser.getName();
						textsContent = "";
						// getResponseHeader returns at </header>, and this loop's next() continues
						// after it, so header elements never reach the checks below.
						if ("header".equals(name)) {
							getResponseHeader(parser);
						} else if ("city".equals(name)) {
							city = new Scenery.City();
							// getAttributeValue(0) reads the first attribute, whatever its name.
							// For example, <city id="321">Hangzhou</city> gives cityId 321 here
							// and cityName Hangzhou at the end tag.
							city.cityId = Integer.parseInt(parser.getAttributeValue(0));
						} else if ("province".equals(name)) {
							province = new Scenery.Province();
							province.provinceId = Integer.parseInt(parser.getAttributeValue(0));
						}
						break;
					case XmlPullParser.TEXT:
						textsContent = parser.getText();
						break;
					case XmlPullParser.END_TAG:
						// 使用当前结束标签的名称
						name = parser.getName();
						if ("sceneryName".equals(name)) {
							sceneryName = textsContent;
						} else if ("intro".equals(name)) {
							intro = textsContent;
						} else if ("grade".equals(name)) {
							grade = textsContent;
						} else if ("sceneryAddress".equals(name)) {
							address = textsContent;
						} else if ("city".equals(name)) {
							city.cityName = textsContent;
						} else if ("province".equals(name)) {
							province.provinceName = textsContent;
						} else if ("buyNotice".equals(name)) {
							buyNotie = textsContent;
						} else if ("payMode".equals(name)) {
							payMode = textsContent;
						} else if ("lon".equals(name)) {
							lon = textsContent;
						} else if ("lat".equals(name)) {
							lat = textsContent;
						} else if ("sceneryAlias".equals(name)) {
							sceneryAlias = textsContent;
						} else if ("amountAdvice".equals(name)) {
							// 35.5 parses to 35.5, while an empty or non-numeric value throws and
							// ends parsing through the catch.
							amountAdvice = Double.parseDouble(textsContent);
						}
						break;
				}
			}
		} catch (Exception e) {
			LogUtil.w(LOG_TAG, e.toString());
		}
	}

	/**
	 * Wraps the signed header and a body holding sceneryId and a fixed cs of 2. sceneryId is 0
	 * unless set before the call, and 12 is written as <sceneryId>12 </sceneryId>.
	 */
	@Override
	public String packageData() {
		StringBuilder sb = new StringBuilder();

		sb.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
		sb.append("<request>");
		sb.append(getHeadXmlInfo());
		sb.append(" <body>");
		sb.append(" <sceneryId>").append(sceneryId).append(" </sceneryId>");
		sb.append(" <cs>").append(2).append(" </cs>");
		sb.append(" </body>");
		sb.append("</request>");
		return sb.toString();
	}
}
