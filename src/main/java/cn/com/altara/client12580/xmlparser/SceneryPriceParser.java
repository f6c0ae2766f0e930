package cn.com.altara.client12580.xmlparser;

import cn.com.altara.client12580.model.Scenery;
import cn.com.altara.client12580.utils.LogUtil;

import java.io.StringReader;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * 景区门票价格XML解析类：每个 policy 节点为一种门票价格
 */
public class SceneryPriceParser extends ParserModel {

	/** 景区ID */
	public int sceneryId;

	/** 门票价格列表 */
	public ArrayList<Scenery.Price> priceList;

	private static final String LOG_TAG = "SceneryPriceParser";

	public SceneryPriceParser() {
		methodName = "GetSceneryPrice";
		reqTime = reqTime();
	}

	@Override
	public void parserXML(String xml) {
		try {
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			factory.setNamespaceAware(true);
			XmlPullParser parser = factory.newPullParser();
			parser.setInput(new StringReader(xml));

			Scenery.Price p = null;
			String textsContent = "";
			for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
				switch (event) {
					case XmlPullParser.START_TAG:
						textsContent = "";
						String start = parser.getName();
						if ("header".equals(start)) {
							getResponseHeader(parser);
						} else if ("policy".equals(start)) {
							p = new Scenery.Price();
							if (priceList == null) {
								priceList = new ArrayList<Scenery.Price>();
							}
							priceList.add(p);
						}
						break;
					case XmlPullParser.TEXT:
						textsContent = parser.getText();
						break;
					case XmlPullParser.END_TAG:
						String name = parser.getName();
						if (p == null) {
							break;
						}
						String t = textsContent.trim();
						if ("policy".equals(name)) {
							p = null;
						} else if ("ticketId".equals(name)) {
							p.ticketId = toInt(t);
						} else if ("ticketName".equals(name)) {
							p.ticketName = t;
						} else if ("price".equals(name)) {
							p.price = toDouble(t);
						} else if ("tcPrice".equals(name)) {
							p.tcPrice = toDouble(t);
						} else if ("dpPrize".equals(name)) {
							p.dpPrize = toDouble(t);
						} else if ("realName".equals(name)) {
							p.realName = toInt(t);
						} else if ("maxT".equals(name)) {
							p.maxT = toInt(t);
						} else if ("minT".equals(name)) {
							p.minT = toInt(t);
						} else if ("gMode".equals(name)) {
							p.gMode = t;
						} else if ("orderUrl".equals(name)) {
							p.orderUrl = t;
						} else if ("policyId".equals(name)) {
							p.policyId = toInt(t);
						} else if ("policyName".equals(name)) {
							p.policyName = t;
						} else if ("remark".equals(name)) {
							p.remark = t;
						} else if ("pMode".equals(name)) {
							p.pMode = toInt(t);
						} else if ("useCard".equals(name)) {
							p.useCard = toInt(t);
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
		sb.append(" <sceneryId>").append(sceneryId).append(" </sceneryId>");
		sb.append(" </body>");
		sb.append("</request>");
		return sb.toString();
	}
}
