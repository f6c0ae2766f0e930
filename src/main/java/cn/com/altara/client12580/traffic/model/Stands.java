/*
 * One stop of a SubwayLine: name, id, in and out times and boxed coordinates.
 */
package cn.com.altara.client12580.traffic.model;

public class Stands {

    public String name;
    public String pid;
    public String inTime;
    public String outTime;
    public Double x;
    public Double y;
}
