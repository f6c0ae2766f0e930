/*
 * Request body whose region code selects the lines returned in ResponseLine.
 */
package cn.com.altara.client12580.traffic.model;

public class RequestLine {

    public String regionCode;
}
