/*
 * Plain holder of seven public String fields, all null until assigned.
 */
package cn.com.altara.client12580.model;

public class SingleTuan {
    public String detail;
    public String image;
    public String left_time;
    public String product;
    public String teamPrice;
    public String title;
    public String tuan_id;
}
