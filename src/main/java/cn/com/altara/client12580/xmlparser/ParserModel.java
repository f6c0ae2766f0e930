/*
 * Base for XML request and response models. A subclass sets methodName and reqTime. Its
 * packageData wraps the header from getHeadXmlInfo around a request body, and its parserXML reads
 * the reply, passing the header section to getResponseHeader to fill actionCode, rspType, rspCode
 * and rspDesc. The header's digital sign is computed from methodName and reqTime, so both must be
 * set before the header is built.
 */
package cn.com.altara.client12580.xmlparser;

import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.ValidateDigitalSign;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.xmlpull.v1.XmlPullParser;

/**
 * xml 报文解析基类
 *
 */
public abstract class ParserModel {

	/** 业务编码 */
	protected String actionCode;
	/** 业务方法名称 */
	protected String methodName;
	/** 报文类型：response */
	protected String rspType;
	/** 响应码 ：000000 */
	public String rspCode;
	/** 响应描述：处理成功 */
	public String rspDesc;
	/** 请求时间 */
	protected String reqTime;
	private final static String LOG_TAG = "ParserModel";

	/**
	 * 组装请求报文头
	 *
	 */
	public String getHeadXmlInfo() {
		// Reads the current methodName and reqTime fields. String concatenation writes a null
		// value as the text null.
		String reqXML = " <header>"
				+ "<version>"
				+ ValidateDigitalSign.VERSION
				+ "</version>"
				+ "<accountID>"
				+ ValidateDigitalSign.ACCOUNTKID
				+ "</accountID>"
				+ "<serviceName>"
				+ ""
				+ methodName
				+ ""
				+ "</serviceName>"
				+ "<digitalSign>"
				+ ValidateDigitalSign.digitalSign(methodName, reqTime)
				+ "</digitalSign><reqTime>" + reqTime + "</reqTime> " + "\t  </header>";
		return reqXML;
	}


	/**
	 * 生成请求时间
	 *
	 */
	public String reqTime() {
		// Formats the current local time with zero padding to the millisecond, so 9:05:03.007 is
		// written as 09:05:03.007 after the yyyy-MM-dd date.
		Calendar cal = Calendar.getInstance();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
		return sdf.format(cal.getTime());
	}

	/**
	 * 组装请求报文体
	 */
	public abstract String packageData();

	/**
	 * 解析响应数据
	 *
	 */
	public abstract void parserXML(String xml);


	/**
	 * 获取 响应报文中的head数据
	 *
	 */
	protected void getResponseHeader(XmlPullParser parser) {
		// Starts at the parser's current position and keeps the text of the latest TEXT event,
		// resetting it to empty at each start tag. A matching end tag stores that text, so
		// <rspCode>000000</rspCode> gives rspCode 000000. It returns at </header>, leaving the
		// parser there, and errors are only logged.
		try {
			String textsContent = "";
			for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
				String name = null;
				switch (event) {
					case XmlPullParser.START_TAG:
						name = parser.getName();
						textsContent = "";
						break;
					case XmlPullParser.TEXT:
						textsContent = parser.getText();
						break;
					case XmlPullParser.END_TAG:
						name = parser.getName();
						if ("actionCode".equals(name)) {
							actionCode = textsContent;
						} else if ("rspType".equals(name)) {
							rspType = textsContent;
						} else if ("rspCode".equals(name)) {
							rspCode = textsContent;
						} else if ("rspDesc".equals(name)) {
							rspDesc = textsContent;
						}

						if ("header".equals(name)) {
							return;
						}
						break;
				}
			}
		} catch (Exception e) {
			LogUtil.w(LOG_TAG, e.toString());
		}
	}


}
