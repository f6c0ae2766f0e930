/*
 * Serializable cinema entry whose fields are all Strings, counts and distance included, so numeric
 * use needs parsing.
 */
package cn.com.altara.client12580.model;

import java.io.Serializable;

public class MovieTheatre implements Serializable {

    private static final long serialVersionUID = 1L;
    public String id;
    public String name;
    public String areaid;
    public String areaname;
    public String image;
    public String counts;
    public String distance;
    public String exchangeticket;
}
