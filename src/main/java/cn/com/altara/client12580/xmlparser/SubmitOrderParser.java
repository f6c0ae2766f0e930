/*
 * Builds the request XML that submits a scenic-spot ticket order and reads the order serial id
 * back from the reply. The caller fills the public fields, sends the text from packageData, and
 * passes the response text to parserXML, which sets orderSerialId. The constructor sets the
 * inherited methodName and reqTime before either call.
 */
package cn.com.altara.client12580.xmlparser;

import cn.com.altara.client12580.utils.LogUtil;

import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * 提交景区门票订单
 */

public class SubmitOrderParser extends ParserModel {
    private static final String LOG_TAG = "SubmitOrderParser";
    /** 景区ID  */
    public String sceneryId;
    /** 预订人姓名  */
    public String bookingName;
    /** 预订人手机  */
    public String bookingMobile;
    /** 出行人姓名  */
    public String travelerName;
    /** 出行人手机  */
    public String travelerMobile;
    /** 出行时间  */
    public String travelDate;
    /** 购票数量  */
    public int ticketNumber;
    /** 票价ID  */
    public int ticketPriceId;
    
    /**
     * These three are optional: when null, packageData leaves their elements out of the body.
     */
    public String refId;
    public String remark;
    public String papersNum;
    
    /**
     * Set only by parserXML. It keeps its earlier value when the reply has no orderSerialId
     * element or parsing fails.
     */
    public String orderSerialId;

    public SubmitOrderParser() {
        methodName = "SubmitOrderCompletely";
        reqTime = reqTime();
    }

    @Override
    public void parserXML(String xml) {

        try {
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            factory.setNamespaceAware(true);
            XmlPullParser xpp = factory.newPullParser();
            xpp.setInput(new StringReader(xml));
            int eventType;
            String name = null;
            // Holds the text of the latest TEXT event. Whitespace between tags also produces TEXT
            // events, so it is overwritten often.
            String tempString = "";
            eventType = xpp.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                case XmlPullParser.START_DOCUMENT:
                    break;
                case XmlPullParser.START_TAG:
                    name = xpp.getName();
                    if ("header".equals(name)) {
                        // The parser itself is handed over, so any events getResponseHeader
                        // consumes are not seen by this loop.
                        getResponseHeader(xpp);
                    }
                    break;
                case XmlPullParser.TEXT:
                    tempString = xpp.getText();
                    break;
                case XmlPullParser.END_TAG:
                    // Match the tag being closed. tempString holds the last text seen, so this
                    // picks up orderSerialId only when that element has no child elements.
                    if ("orderSerialId".equals(xpp.getName())) {
                        orderSerialId = tempString;
                    }
                    break;
                default:
                    break;
                }
                eventType = xpp.next();
                
            }
        } catch (Exception e) {
            // Any parse or setup exception is logged as a warning and swallowed, so callers see
            // only an unchanged orderSerialId.
            LogUtil.w(LOG_TAG, e.toString());
        }

    }

    @Override
    public String packageData() {
        StringBuilder sb = new StringBuilder();
        sb.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
        sb.append("<request>");
        sb.append(this.getHeadXmlInfo());
        sb.append(" <body>");
        // Every closing tag is written with a leading space, so each value gets a trailing space:
        // sceneryId "12" is sent as "12 ". A null required field goes through escapeXml unchanged,
        // and StringBuilder appends it as the text "null".
        sb.append(" <sceneryId>").append(escapeXml(sceneryId)).append(" </sceneryId>");
        sb.append(" <bookingName>").append(escapeXml(bookingName)).append(" </bookingName>");
        sb.append(" <bookingMobile>").append(escapeXml(bookingMobile)).append(" </bookingMobile>");
        sb.append(" <travelerName>").append(escapeXml(travelerName)).append(" </travelerName>");
        sb.append(" <travelerMobile>").append(escapeXml(travelerMobile)).append(" </travelerMobile>");
        sb.append(" <travelDate>").append(escapeXml(travelDate)).append(" </travelDate>");
        // The int fields need no escaping and are sent as 0 when never set.
        sb.append(" <ticketNumber>").append(ticketNumber).append(" </ticketNumber>");
        sb.append(" <ticketPriceId>").append(ticketPriceId).append(" </ticketPriceId>");
        // Unlike the required fields above, these elements are written only for non-null values.
        if(refId!=null){
            sb.append(" <refId>").append(escapeXml(refId)).append(" </refId>");
        }
        if(remark!=null){
            sb.append(" <remark>").append(escapeXml(remark)).append(" </remark>");
        }
        if(papersNum!=null){
            sb.append(" <papersNum>").append(escapeXml(papersNum)).append(" </papersNum>");
        }
        sb.append(" </body>");
        sb.append("</request>");
        return sb.toString();
    }

    // 转义XML特殊字符，null原样返回
    private static String escapeXml(String value) {
        if (value == null) {
            return null;
        }
        // "&" must be replaced first, or the entities added by the later replaces would be escaped
        // again. For example, "a<b&c" becomes "a&lt;b&amp;c".
        return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
