/*
 * One stop in a subway detail, with the same fields as Stands in a separate type.
 */
package cn.com.altara.client12580.traffic.model;

public class SubwayDetailStands {

    public String pid;
    public String name;
    public String inTime;
    public String outTime;
    public Double x;
    public Double y;
}
